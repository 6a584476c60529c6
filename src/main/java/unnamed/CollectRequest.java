/*
 * Static wrappers that each build the parameter map for one api method, add every non-null
 * argument, and pass the map with a feed type to FeedLoader, which answers through the
 * FeedCallback. The collection calls share collectParams, which also adds the signed-in member's
 * encode as read at call time. Several public names only forward to one implementation, so a
 * change in behaviour belongs in the implementation, not the forwarding method.
 */
package unnamed;

import com.calrevex.util.user.UserManager;

import java.util.HashMap;

/**
 * Open api calls of the old screens that answer through a {@link FeedCallbacks.FeedCallback}:
 * collections, a member's walas and info, the ticket bill text, the date line and ticket
 * printing. Method names, parameters and answer types are those the newer screens use for the
 * same calls.
 */
public final class CollectRequest {
    /** Plain result of an action (StatisticFeed). */
    private static final int TYPE_RESULT = 4;
    /**
     * Feed types handed to FeedLoader, one for each answer shape these calls expect.
     */
    private static final int TYPE_COMMENTS = 6;
    private static final int TYPE_MEMBER = 29;
    private static final int TYPE_SCHEDULE = 58;

    private CollectRequest() {
    }

    /**
     * Null values are left out, so the server sees the key as absent rather than as an empty
     * value.
     */
    private static void put(HashMap<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    /**
     * memberEncode is read from UserManager on every call. If it is null, the key is not sent.
     */
    private static HashMap<String, String> collectParams(String method, String tag, String relatedId) {
        HashMap<String, String> params = FeedLoader.params(method);
        put(params, "memberEncode", UserManager.getMemberEncode());
        put(params, "tag", tag);
        put(params, "relatedid", relatedId);
        return params;
    }

    /** Collects the thing (tag "cinema", "movie", "member" ...) with id relatedId. */
    public static void addCollect(FeedCallbacks.FeedCallback callback, String tag, String relatedId) {
        FeedLoader.load(callback, TYPE_RESULT,
                collectParams("com.calrevex.mobile.member.addCollection", tag, relatedId));
    }

    /**
     * Forwards to addCollect.
     */
    public static void addCollection(FeedCallbacks.FeedCallback callback, String tag, String relatedId) {
        addCollect(callback, tag, relatedId);
    }

    /** Cancels the collection of the thing. */
    public static void cancelCollect(FeedCallbacks.FeedCallback callback, String tag, String relatedId) {
        FeedLoader.load(callback, TYPE_RESULT,
                collectParams("com.calrevex.mobile.member.cancelCollection", tag, relatedId));
    }

    /**
     * Forwards to cancelCollect.
     */
    public static void cancelCollection(FeedCallbacks.FeedCallback callback, String tag, String relatedId) {
        cancelCollect(callback, tag, relatedId);
    }

    /**
     * Whether the member collected the thing: result "1" when collected. No other screen makes
     * this call, so its method name follows the add/cancel calls beside it.
     */
    public static void queryCollect(FeedCallbacks.FeedCallback callback, String tag, String relatedId) {
        // Same parameters and feed type as the add and cancel calls; only the method differs.
        FeedLoader.load(callback, TYPE_RESULT,
                collectParams("com.calrevex.mobile.member.isCollection", tag, relatedId));
    }

    /**
     * Forwards to queryCollect.
     */
    public static void getIsCollection(FeedCallbacks.FeedCallback callback, String tag, String relatedId) {
        queryCollect(callback, tag, relatedId);
    }

    /** A page of the walas of a member (CommentFeed); addTime is the cursor, null for the first. */
    public static void requestComments(FeedCallbacks.FeedCallback callback, String memberId, int from,
                                       int maxNum, String addTime) {
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.movie.footmark");
        // from and maxnum are always sent. memberId and addTime are sent only when not null, so a
        // first page without a cursor omits addTime.
        params.put("from", String.valueOf(from));
        params.put("maxnum", String.valueOf(maxNum));
        put(params, "memberId", memberId);
        put(params, "addTime", addTime);
        FeedLoader.load(callback, TYPE_COMMENTS, params);
    }

    /** The public info of a member (Member). */
    public static void requestMemberInfo(FeedCallbacks.FeedCallback callback, String memberId,
                                         String memberEncode) {
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.member.otherMemberInfo");
        // The key is spelled memberid here, unlike memberId in requestComments.
        put(params, "memberid", memberId);
        put(params, "memberEncode", memberEncode);
        FeedLoader.load(callback, TYPE_MEMBER, params);
    }

    /**
     * The signed-in member's account (Member with balance, wabi, points). No other screen makes
     * this call, so its method name follows the member calls beside it.
     */
    public static void load(FeedCallbacks.FeedCallback callback, String memberEncode, String cityCode) {
        // Not to be confused with the two-argument load further down, which loads the date line
        // instead of the account.
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.member.memberInfo");
        put(params, "memberEncode", memberEncode);
        put(params, "citycode", cityCode);
        FeedLoader.load(callback, TYPE_MEMBER, params);
    }

    /**
     * Forwards to the three-argument load.
     */
    public static void loadMemberInfo(FeedCallbacks.FeedCallback callback, String memberEncode, String cityCode) {
        load(callback, memberEncode, cityCode);
    }

    /**
     * Forwards to the three-argument load.
     */
    public static void loadMember(FeedCallbacks.FeedCallback callback, String memberEncode, String cityCode) {
        load(callback, memberEncode, cityCode);
    }

    /** Sets the text printed on the ticket of the order. */
    public static void customizeBill(FeedCallbacks.FeedCallback callback, String content, String tradeNo) {
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.order.ticketOrderPrintMsg");
        put(params, "content", content);
        put(params, "tradeNo", tradeNo);
        FeedLoader.load(callback, TYPE_RESULT, params);
    }

    /** The member's date line (UserScheduleFeed); userEncode null means the signed-in member. */
    public static void loadUserSchedule(String userEncode, FeedCallbacks.FeedCallback callback) {
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.order.orderScheduleV53");
        // A null userEncode falls back to the signed-in member's encode. If that is null too, no
        // memberEncode is sent.
        put(params, "memberEncode", userEncode != null ? userEncode : UserManager.getMemberEncode());
        // hiddenFeature is always sent as "0".
        params.put("hiddenFeature", "0");
        FeedLoader.load(callback, TYPE_SCHEDULE, params);
    }

    /** The date line, from the api at url (every api call goes to the one open api address). */
    public static void load(String url, FeedCallbacks.FeedCallback callback) {
        // The url argument is not used. The call always goes through loadUserSchedule for the
        // signed-in member.
        loadUserSchedule(null, callback);
    }

    /** Prints the tickets of the orders (comma separated trade numbers) at a cinema machine. */
    public static void printOrders(FeedCallbacks.FeedCallback callback, String cinemaId, String randCode,
                                   String machineNo, String memberEncode, String tradeNos) {
        // Every argument is optional through put. tradeNos is one comma-separated string covering
        // all the orders.
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.order.printTicketOrderListByTradenos");
        put(params, "cinemaid", cinemaId);
        put(params, "randcode", randCode);
        put(params, "machineno", machineNo);
        put(params, "memberEncode", memberEncode);
        put(params, "tradenos", tradeNos);
        FeedLoader.load(callback, TYPE_RESULT, params);
    }

    /** Whether the tickets of the orders were printed: result "1" when they were. */
    public static void queryPrintStatus(FeedCallbacks.FeedCallback callback, String memberEncode, String tradeNos) {
        // Shares the result feed type with printOrders and sends the same tradenos string.
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.order.validPrintListByTradenos");
        put(params, "memberEncode", memberEncode);
        put(params, "tradenos", tradeNos);
        FeedLoader.load(callback, TYPE_RESULT, params);
    }
}
