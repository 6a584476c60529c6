/*
 * Names the address of every old-screen call, but every constant holds the same string, read once
 * from NetConfig.getApiUrl when this class is initialised. The call actually made is chosen by the
 * parameters the caller sends, not by which constant it uses.
 */
package unnamed;

import com.calrevex.util.NetConfig;

/**
 * Addresses of the old screens' api calls. All of them are the open api's one endpoint; the call
 * itself is named by the "method" parameter the caller sends.
 */
public final class ApiUrls {
    /**
     * Because getApiUrl is a method call, these fields are not compile-time constants. Other
     * classes read them at run time, and their first use of ApiUrls triggers the NetConfig call. A
     * later change to what getApiUrl returns is not reflected here.
     */
    private static final String API_URL_BASE = NetConfig.getApiUrl();

    /**
     * Every constant from here on holds this same value. Two of them always compare equal, so code
     * cannot tell calls apart by address; that must be done through the request parameters.
     */
    public static final String API_URL = API_URL_BASE;
    public static final String ACT_DETAIL = API_URL_BASE;
    public static final String ADD_COLLECTION = API_URL_BASE;
    public static final String ADVERT_URL = API_URL_BASE;
    public static final String BIND_CARD = API_URL_BASE;
    public static final String CANCEL_COLLECTION = API_URL_BASE;
    public static final String CANCEL_DISCOUNT = API_URL_BASE;
    public static final String CANCEL_ORDER = API_URL_BASE;
    public static final String CANCEL_PAY_CARD = API_URL_BASE;
    public static final String CHECK_NICKNAME_URL = API_URL_BASE;
    public static final String CINEMA_LIST = API_URL_BASE;
    public static final String CONFIRM_CARD_PAY = API_URL_BASE;
    public static final String COUNTY_LIST = API_URL_BASE;
    public static final String GET_DISCOUNT_LIST = API_URL_BASE;
    public static final String GET_VALID_TIME = API_URL_BASE;
    public static final String IS_JOIN_DRAW_URL = API_URL_BASE;
    public static final String JOIN_DRAW_URL = API_URL_BASE;
    public static final String LOGIN_URL = API_URL_BASE;
    public static final String MEMBER_PAY_CARD_LIST = API_URL_BASE;
    public static final String MOBILE_REGISTER_URL = API_URL_BASE;
    public static final String MOVIES_BY_CINEMA = API_URL_BASE;
    public static final String MOVIE_DIARY = API_URL_BASE;
    public static final String OPEN_DATES = API_URL_BASE;
    public static final String OPEN_DATE_URL = API_URL_BASE;
    public static final String ORDER_DETAIL = API_URL_BASE;
    public static final String ORDER_LIST = API_URL_BASE;
    public static final String PLAY_LIST = API_URL_BASE;
    public static final String PLAY_LIST_URL = API_URL_BASE;
    public static final String SEND_MOBILE_CHECK_URL = API_URL_BASE;
    public static final String SHOW_PAY_METHOD_LIST = API_URL_BASE;
    public static final String SUBWAY_LIST = API_URL_BASE;
    public static final String UPDATE_MEMBER_INFO_URL = API_URL_BASE;
    public static final String USE_CARD = API_URL_BASE;
    public static final String USE_POINT = API_URL_BASE;
    /**
     * The lower-camel-case names hold the same single value as the upper-case ones.
     */
    public static final String balancePayUrl = API_URL_BASE;
    public static final String confirmBalancePayUrl = API_URL_BASE;
    public static final String loginImgUrl = API_URL_BASE;
    public static final String openCountUrl = API_URL_BASE;
    public static final String payMethodUrl = API_URL_BASE;
    public static final String selectPayMethodUrl = API_URL_BASE;
    public static final String selectWbPayMethodUrl = API_URL_BASE;
    public static final String showWbPayMethodUrl = API_URL_BASE;
    public static final String validTimeUrl = API_URL_BASE;

    /**
     * The private constructor leaves the class as a holder of constants only.
     */
    private ApiUrls() {
    }
}
