/*
 * Every endpoint method builds through one of three helpers that set the full address, the http
 * type and the channel id; optional values are then added only when non-null. GET calls also carry
 * the city code, while user GETs and every POST carry the sign-in token header. Several public
 * methods are other names that return the same build, each call making a new param.
 */
package unnamed;

import com.calrevex.base.LoginHelper;
import com.calrevex.model.PfRequst;
import com.calrevex.net.ActorParamBuilder;
import com.calrevex.util.AppConfig;
import com.calrevex.util.CityUtil;
import com.jaldaria.MYHost;
import com.zalnovan.net.YPParam;

/**
 * Parameters of the json (gwapp) api calls of the movie, seat, pay and vip card screens: address,
 * http method (0 GET, 1 POST) and values, in the form of {@link ActorParamBuilder}. Values that
 * depend on the user or city are read when the method runs.
 */
public final class ParamFactory {
    /**
     * Every path below is appended to this base, e.g. "/cinemas" becomes the base followed by
     * /gwapp/api/v1/cinemas.
     */
    private static final String API = MYHost.calrevexBase + "/gwapp/api/v1";

    private ParamFactory() {
    }

    /**
     * Turns any value into its string form, e.g. the int 12 into "12", but keeps null as null so
     * add can drop it.
     */
    private static String text(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Base of the anonymous GET calls; the city code is read from the app context on each build,
     * so a city change shows in the next one.
     */
    private static YPParam get(String path) {
        YPParam param = new YPParam();
        param.setUrl(API + path);
        // 0 is GET in the YPParam http type values used throughout this class.
        param.setHttpType(0);
        param.addParams("channelId", "80001");
        param.addParams("ci", CityUtil.getCityCode(AppConfig.context));
        return param;
    }

    /**
     * GET plus the current token as a header, for answers that depend on the signed-in user; the
     * token is read at build time.
     */
    private static YPParam userGet(String path) {
        YPParam param = get(path);
        param.addHeader("token", LoginHelper.getInstance().getToken());
        return param;
    }

    /**
     * Unlike get, no city code is added here; every POST carries the token.
     */
    private static YPParam post(String path) {
        YPParam param = new YPParam();
        param.setUrl(API + path);
        param.setHttpType(1);
        param.addParams("channelId", "80001");
        param.addHeader("token", LoginHelper.getInstance().getToken());
        return param;
    }

    /**
     * A key whose value is null is skipped, so optional arguments left null never appear as
     * parameters; the same param is returned for chaining.
     */
    private static YPParam add(YPParam param, String key, Object value) {
        String text = text(value);
        if (text != null) {
            param.addParams(key, text);
        }
        return param;
    }

    // ---- announcements (notices shown on a screen; type names the screen) ----

    /** The notices of the screen of the given type, for the cinema and movie when given. */
    public static YPParam createAnnounceParam(String type, String cinemaId, String movieId) {
        // Each of type, cinema and movie is sent only when non-null, so with cinemaId and movieId
        // null only the screen type is asked for.
        YPParam param = get("/announcements");
        add(param, "type", type);
        add(param, "cinemaId", cinemaId);
        add(param, "movieId", movieId);
        return param;
    }

    /**
     * Another entry name for the same build as createAnnounceParam.
     */
    public static YPParam announceParam(String type, String cinemaId, String movieId) {
        return createAnnounceParam(type, cinemaId, movieId);
    }

    public static YPParam getAnnounceParam(String type, String cinemaId, String movieId) {
        return createAnnounceParam(type, cinemaId, movieId);
    }

    /** As createAnnounceParam (the show pay screen's notices). */
    public static YPParam createParam(String type, String cinemaId, String movieId) {
        return createAnnounceParam(type, cinemaId, movieId);
    }

    /** The cinema list screen's default call: the cinemas of the city. */
    public static YPParam createDefaultParam() {
        // No filter values are added; the city comes from the ci value every GET carries.
        return get("/cinemas");
    }

    /** The cities of the show service. */
    public static YPParam getCityListUrl() {
        // Built from YPParam.show() against the show service base, not the gwapp base, so none of
        // the channel or city values of get are added.
        YPParam param = YPParam.show();
        param.setUrl(ApiConfig.SHOW_BASE_URL + "/cities");
        param.setHttpType(0);
        return param;
    }

    // ---- movie detail ----

    public static YPParam movieDetailParam(String movieId) {
        // Gives the same result as movieDetailParams; the detail, actor and poster params come
        // from ActorParamBuilder, not from the helpers here.
        return ActorParamBuilder.movieDetailParam(movieId);
    }

    public static YPParam movieDetailParams(String movieId) {
        return ActorParamBuilder.movieDetailParam(movieId);
    }

    public static YPParam actorParams(String movieId) {
        return ActorParamBuilder.getMovieActorsParam(movieId);
    }

    public static YPParam posterParams(String movieId) {
        return ActorParamBuilder.build(movieId);
    }

    /** A page of the news of a movie. */
    public static YPParam movieNewsParams(String movieId, String page, String pageSize) {
        // movieId goes straight into the path; page and pageSize are sent only when non-null, so
        // leaving both null asks without paging values.
        YPParam param = get("/movies/" + movieId + "/news");
        add(param, "page", page);
        add(param, "pageSize", pageSize);
        return param;
    }

    /** The goods (derivatives) of a movie. */
    public static YPParam storeParams(String movieId) {
        return get("/movies/" + movieId + "/goods");
    }

    /** The music of a movie. */
    public static YPParam musicParams(String movieId) {
        return get("/movies/" + movieId + "/music");
    }

    /** The box office figures of a movie. */
    public static YPParam boxOfficeParams(PfRequst request) {
        return get("/movies/" + (request == null ? null : request.movieId) + "/boxoffice");
    }

    /**
     * The screenings of a movie in the cinemas of the user's city, by date (NPSActivity). No call
     * of this endpoint is in the code; the path follows the other movie endpoints.
     */
    public static YPParam movieScreeningsParams(int movieId) {
        // The int id is written in decimal into the path, e.g. 42 gives /movies/42/screenings.
        return get("/movies/" + movieId + "/screenings");
    }

    /** Whether the user wants to see the movie. */
    public static YPParam wantStatusParam(String movieId) {
        // Built with the token, as the answer is about the signed-in user.
        return userGet("/movies/" + movieId + "/want");
    }

    // ---- vip cards ----

    /** The user's vip cards: status "1" the active ones, "2" the history. */
    public static YPParam createVCardListParam(String status) {
        YPParam param = userGet("/vcards");
        // A null status sends no status value at all.
        add(param, "status", status);
        return param;
    }

    /** Activates a vip card with its password. */
    public static YPParam createActivateParam(String password, String verifyCode) {
        // POST, so password and verifyCode go with the token header and without a city code.
        YPParam param = post("/vcards/activate");
        add(param, "password", password);
        add(param, "verifyCode", verifyCode);
        return param;
    }

    // ---- order and pay ----

    /** The pay types offered for an order of the given kind (1 ticket, 12 vip card). */
    public static YPParam createPayTypeParam(int orderType) {
        YPParam param = userGet("/payment/types");
        // The int is always sent as its decimal text, e.g. "12" for a vip card order.
        add(param, "orderType", orderType);
        return param;
    }

    public static YPParam createPayTypeParams(int orderType) {
        return createPayTypeParam(orderType);
    }

    /** The order of locked seats, to be confirmed. */
    public static YPParam createSeatParam(Object scheduleId, Object lockId, Object seatCount, Object playTime,
                                          Object movieType, Object roomType, Object costPrice, Object unitPrice,
                                          Object movieId) {
        // All nine values are Objects turned into text by add; any null one is left out rather
        // than sent empty.
        YPParam param = post("/orders/confirm");
        add(param, "scheduleId", scheduleId);
        add(param, "lockId", lockId);
        add(param, "seatCount", seatCount);
        add(param, "playTime", playTime);
        add(param, "movieType", movieType);
        add(param, "roomType", roomType);
        add(param, "costPrice", costPrice);
        add(param, "unitPrice", unitPrice);
        add(param, "movieId", movieId);
        return param;
    }

    /** The coupons the user can use on the order. */
    public static YPParam createCouponParam(Object scheduleId, Object seatCount, Object cinemaId, Object phone,
                                            Object orderId) {
        // A token GET, so unlike the confirm call it also carries the city code.
        YPParam param = userGet("/coupons/usable");
        add(param, "scheduleId", scheduleId);
        add(param, "seatCount", seatCount);
        add(param, "cinemaId", cinemaId);
        add(param, "phone", phone);
        add(param, "orderId", orderId);
        return param;
    }

    public static YPParam couponParam(Object scheduleId, Object seatCount, Object cinemaId, Object phone,
                                      Object orderId) {
        return createCouponParam(scheduleId, seatCount, cinemaId, phone, orderId);
    }

    /** How many bonus (red packet) coupons the user has. */
    public static YPParam bonusNumberParam() {
        return userGet("/bonus/count");
    }

    /** The state of an order. */
    public static YPParam orderParam(String orderId) {
        // The order id goes into the path; the token ties the lookup to the signed-in user.
        return userGet("/orders/" + orderId);
    }

    /**
     * Pays an order: the pay type and its merchant, bank, mode and gateway, the coupons used
     * (see CouponParser.couponParam), the rights and the goods bought with it.
     */
    public static YPParam payParam(String payType, String orderId, String phone, String goodsIds,
                                   String goodsNums, String merchantCode, String bankCode, String paymentMode,
                                   String gatewayCode, Object coupons, String rightsId, String goodsId,
                                   int goodsNum) {
        YPParam param = post("/payment");
        add(param, "payType", payType);
        add(param, "orderId", orderId);
        add(param, "phone", phone);
        add(param, "goodsIds", goodsIds);
        add(param, "goodsNums", goodsNums);
        add(param, "merchantCode", merchantCode);
        add(param, "bankCode", bankCode);
        add(param, "paymentMode", paymentMode);
        add(param, "gatewayCode", gatewayCode);
        // coupons may be any object; its String.valueOf text is what gets sent.
        add(param, "coupons", coupons);
        add(param, "rightsId", rightsId);
        add(param, "goodsId", goodsId);
        // goodsNum is a primitive, so zero stands for no goods: only a positive count is sent,
        // e.g. 2 goes as "2" while 0 is left out.
        if (goodsNum > 0) {
            add(param, "goodsNum", goodsNum);
        }
        return param;
    }
}
