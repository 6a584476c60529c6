/*
 * Builds request parameters for the comment detail endpoints and sends them through one helper,
 * send, which tags each request with the context and queues it in HttpRequestManager. The parsed
 * Feed is then passed to one of the callback interfaces. Every public method reports start
 * synchronously before the request is queued, then later calls either the loaded/success method or
 * the failed one. Failure text comes from error(), which uses the server's message when present
 * and FAIL otherwise. Transport errors always report FAIL. The three calls that return no data
 * share call(), which only checks success.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.ReCommentFeed;
import com.calrevex.net.ApiRequest;

import java.util.HashMap;

/**
 * The open-api calls of a wala/question detail (QuestionDetailActivity), as the wala detail screen
 * makes them: the comment (comment.commentDetail, feed type 6), its replies
 * (comment.replyCommentList, type 15), a reply (comment.reCommentAdd) and the flower of the
 * comment (comment.addFlower, which toggles it). Each reports start, then result or the error text.
 */
public final class CommentApi {

    /**
     * Receives a single comment: the first element of the detail feed's comment list.
     */
    public interface CommentCallback {
        void onCommentStart();

        void onCommentLoaded(Comment comment);

        void onCommentFailed(String err);
    }

    /**
     * Receives a whole page of replies as the feed object, without unpacking it.
     */
    public interface CommentFeedCallback {
        void onReCommentStart();

        void onReCommentLoaded(ReCommentFeed feed);

        void onReCommentFailed(String err);
    }

    /** Start / success / failure of a call that returns no data. */
    public interface ResultCallback {
        void onStart();

        void onSuccess();

        void onFail(String err);
    }

    /**
     * Marker subtypes with no members of their own; a screen can implement one listener per action
     * while call() treats them all as a ResultCallback.
     */
    public interface CommentFlowerCallback extends ResultCallback {
    }

    public interface ReCommentFlowerCallback extends ResultCallback {
    }

    public interface ReplyCallback extends ResultCallback {
    }

    /**
     * Fallback failure text, used for every transport error and for server failures that carry no
     * error message.
     */
    private static final String FAIL = "网络异常，请稍后重试";

    private CommentApi() {
    }

    /**
     * Every request is tagged with the caller's context, so all requests queued from one screen
     * share that tag.
     */
    private static void send(Context context, int type, HashMap<String, String> params, Response.Listener<Feed> listener) {
        ApiRequest<Feed> request = new ApiRequest<Feed>(type, params, listener);
        request.setTag(context);
        HttpRequestManager.getInstance(context).addRequest("", request, true);
    }

    /**
     * A null feed, or a feed whose error is null or empty, gives FAIL; a feed with error "bad id"
     * gives "bad id".
     */
    private static String error(Feed feed) {
        return feed != null && feed.error != null && feed.error.length() > 0 ? feed.error : FAIL;
    }

    public static void loadComment(Context context, String commentId, final CommentCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("commentid", commentId);
        params.put("method", "com.calrevex.mobile.comment.commentDetail");
        // Start is reported before the request is queued, so the screen's loading state is in
        // place before any result callback.
        callback.onCommentStart();
        send(context, 6, params, new Response.Listener<Feed>() {
            @Override
            public void onResponse(Feed feed) {
                // Success needs a CommentFeed that reports success and holds a non-empty list. A
                // successful feed with an empty list still counts as a failure and reports
                // error(feed), which is FAIL unless the feed carries an error text.
                if (feed instanceof CommentFeed && feed.success() && ((CommentFeed) feed).commentList != null
                        && !((CommentFeed) feed).commentList.isEmpty()) {
                    callback.onCommentLoaded(((CommentFeed) feed).commentList.get(0));
                } else {
                    callback.onCommentFailed(error(feed));
                }
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                callback.onCommentFailed(FAIL);
            }
        });
    }

    /**
     * A page of replies from beginIndex. order is the screen's sort: "1" newest first, else oldest
     * first (the isAsc of the reply list).
     */
    public static void loadReComments(Context context, String order, String commentId, String beginIndex,
                                      String pageSize, final CommentFeedCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("commentid", commentId);
        // The sort flag is inverted: order "1" sends isAsc "0" (descending), and any other order,
        // including null, sends "1". "1".equals(order) keeps a null order from throwing.
        params.put("isAsc", "1".equals(order) ? "0" : "1");
        // Paging values are passed through as given strings, with no parsing or range check.
        params.put("from", beginIndex);
        params.put("maxnum", pageSize);
        params.put("method", "com.calrevex.mobile.comment.replyCommentList");
        callback.onReCommentStart();
        send(context, 15, params, new Response.Listener<Feed>() {
            @Override
            public void onResponse(Feed feed) {
                // Unlike loadComment, a successful feed with no replies still counts as loaded.
                if (feed instanceof ReCommentFeed && feed.success()) {
                    callback.onReCommentLoaded((ReCommentFeed) feed);
                } else {
                    callback.onReCommentFailed(error(feed));
                }
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                callback.onReCommentFailed(FAIL);
            }
        });
    }

    /**
     * Shared by the flower and reply calls: it sends feed type 4 and accepts any Feed that reports
     * success, without reading any data from it.
     */
    private static void call(Context context, HashMap<String, String> params, final ResultCallback callback) {
        callback.onStart();
        send(context, 4, params, new Response.Listener<Feed>() {
            @Override
            public void onResponse(Feed feed) {
                // A null feed is treated as a failure and gets FAIL through error().
                if (feed != null && feed.success()) {
                    callback.onSuccess();
                } else {
                    callback.onFail(error(feed));
                }
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                callback.onFail(FAIL);
            }
        });
    }

    /** Toggles the user's flower on the comment (addFlower flips it on the server). */
    public static void toggleCommentFlower(Context context, String commentId, boolean flowered, CommentFlowerCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("commentid", commentId);
        params.put("method", "com.calrevex.mobile.comment.addFlower");
        // Goes through call(), so the callback learns only success or failure, not the resulting
        // flower state or count.
        call(context, params, callback);
    }

    /**
     * Toggles the user's flower on a reply. No call for a reply's flower is in the code; this one
     * sends the reply's id to the comment flower method.
     */
    public static void toggleReCommentFlower(Context context, String reCommentId, boolean flowered,
                                             ReCommentFlowerCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Same method name as the comment flower call, but the id goes under the key recommentid
        // instead of commentid.
        params.put("recommentid", reCommentId);
        params.put("method", "com.calrevex.mobile.comment.addFlower");
        call(context, params, callback);
    }

    /** Replies to the comment, or to one member's reply ("回复@nickname:" before the text, as the wala detail does). */
    public static void sendReply(Context context, String commentId, String memberId, String nickname, String text,
                                 ReplyCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("commentid", commentId);
        // The prefix is added only for a non-empty nickname: nickname "abc" and text "hi" give
        // "回复@abc:hi", while a null or empty nickname sends the text unchanged.
        params.put("body", nickname != null && nickname.length() > 0 ? "回复@" + nickname + ":" + text : text);
        params.put("method", "com.calrevex.mobile.comment.reCommentAdd");
        call(context, params, callback);
    }
}
