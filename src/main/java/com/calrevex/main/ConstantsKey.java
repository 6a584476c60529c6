package com.calrevex.main;

/**
 * Extra keys and tags shared between screens. Sender and reader must use the same constant. Keys
 * are case-sensitive, and some share a value, e.g. TAG_DRAMA and DRAMA are both "drama".
 * COME_FROM_CINEMA_OR_MOVIE and WALA_LEFT_MARGIN are mutable statics: any writer changes them
 * process-wide, and they return to their initial values when the process restarts.
 */
public class ConstantsKey {

    public static final String CINEMA_MODEL = "cinema_model";

    /**
     * 电影
     */
    public static final String MOVIE_MODEL = "movie_model";

    public static final String RELATED_MOVIE_MODEL = "related_movie_model";

    public static final String THEATRE_MODEL = "theatre_model";


    public static final String ACTOR_MODEL = "actor_model";

    public static final String DRAMA_MODEL = "drama_model";

    /**
     * Request code for startActivityForResult; it must differ from other request codes handled by
     * the same activity.
     */
    public static final int MOVIE_CIRCLE_REQUEST_CODE = 10;

    /**
     * Kept apart from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell this result
     * from a plain finish or back press.
     */
    public static final int MOVIE_CIRCLE_RESULT_CODE = 20;

    public static final String MOVIE_CIRCLE_TYPE = "moviecircletype";

    public static final String TAG_MOVIE = "movie";

    public static final String TAG_DRAMA = "drama";

    public static final String TAG_CINEMA = "cinema";

    public static final String TAG_STAR = "star";

    public static final String TAG_ACTIVITY = "activity";

    public static final String MAIN_OPEN_TYPE = "main_open_type";

    public static final String MOVIE_ID = "movieid";

    public static final String ACTOR_ID = "actor_id";

    public static final String ACTOR_ITEM = "actor";

    public static final String CINEMA_ID = "cinemaid";

    public static final String MOVIE_NAME = "moviename";

    public static final String MOVIE_LOGO = "movielogo";

    public static final String MOVIE_GENERALMARK = "moviegeneralMark";

    public static final String MOVIE_GCEDITION = "moviegcedition";

    public static final String MOVIE_LENGTH = "movielength";

    public static final String MOVIE_MUSIC_LIST = "moviemusiclist";

    public static final String TITLE = "title";

    public static final String CARDNO = "cardno";

    public static final String IS_FROM_MESSAGE = "is_from_message";

    // 是否从微信跳转过来的
    public static final String FROM_WX = "from_wx";

    public static final String SHOW_DOWNLOAD = "show_download";

    public static final String CINEMA_NAME = "cinemaname";

    public static final String CINEMA_ADDRESS = "cinemaaddress";

    public static final String DRAMA = "drama";

    public static final String DRAMA_ID = "dramaid";

    public static final String DRAMA_NAME = "dramaname";

    public static final String DRAMA_LOGO = "drama_logo";

    public static final String HOTACT_ID = "activityid";

    public static final String HOTACT_NAME = "activityname";

    public static final String HOTACT_MODEL = "activitymodel";

    public static final String LABEL_TAG = "biglabel";

    public static final String SHOW_BUNDLE = "show_bundle";

    /**
     * "theatre_id" here and "theaterid" in THEATREID are different keys; a reader must use the one
     * its sender wrote.
     */
    public static final String THEATRE_ID = "theatre_id";

    public static final String THEATREID = "theaterid";

    public static final String ACTOR_NAME = "actor_name";

    public static final String THEATRE_NAME = "theatre_name";

    public static final String MOVIE_MUSIC_COVER = "fromCover";

    public static final String LINK_URL = "linkUrl";

    public static final String LINK_TITLE = "linkTitle";

    public static final String LINK_WEB = "url";

    public static final String IS_TO_BUY = "is_to_buy";

    public static final String FROMRECEPTION = "fromReception";


    public static final String DOWNLOAD_URL = "download_url";

    public static final String PLAYDATE = "playdate";

    public static final String SEAT = "seat";

    public static final String ORDERID = "orderid";

    public static final String SPCODE = "spcode";

    public static final String MPID = "mpid";

    public static final String SEAT_WAP_URL = "SEAT_WAP_URL";

    public static final String USERTICKETPASS = "userticketpass";

    public static final String LOGIN_ERROR_REASON = "loginerrorreason";

    public static final String MOVIE_ISFUTURE = "is_future";

    public static final String CINEMA_LIST_FILTERID= "filterid";

    public static final String CINEMA_LIST_FILTERNAME= "filtername";
    public static final String ADVANCE_DATE = "advance_date";

    public static final String IS_ADVANCE = "is_advance";

    // 来自那个Fragment 用于选择电影的标记
    public static int COME_FROM_CINEMA_OR_MOVIE = 0;
    // 影院地图页详情传递的参数有 经纬度，影院名字，影院地址
    public static final String CINEMA_MAP_LATITUDE = "latitude";

    public static final String CINEMA_MAP_LONGITUDE = "longitude";

    /**
     * The cinema map keys use generic names ("name", "address"); putting them in a bundle that
     * carries other extras with those names overwrites them.
     */
    public static final String CINEMA_MAP_NAME = "name";

    public static final String CINEMA_MAP_ADDRESS = "address";


    // 剧院详情页地址传递的参数有 经纬度
    public static final String THEATRE_MAP_LATITUDE = "lat";

    /**
     * Theatre coordinates travel as "lat"/"lng", not the cinema map's "latitude"/"longitude";
     * readers must match the pair used.
     */
    public static final String THEATRE_MAP_LONGITUDE = "lng";

    public static final String DRAMATYPE = "dramaType";

    public static final String DRAMA_FROM_SEARCH = "DramaFromSearch";

    // 是否留言板的左方有空间
    public static boolean WALA_LEFT_MARGIN = true;

    public static final String WALA_SEND_TYPE = "commenttag";

    public static final String WALA_SEND_ID = "relatedid";

    public static final String DISCOUNT_ID = "discountid";

    public static final String DISCOUNT_URL = "DISCOUNT_URL";

    public static final String CAN_BUY = "can_buy";

    public static final String TRADENO = "tradeno";

    public static final String WHETHERYOUHUI = "whether_youhui";

    // 电影日志
    public static final String FOOTMARK = "FootMark";

    //优惠信息
    public static final String DISCOUNT = "DISCOUNT";

    public static final String MYWALLET = "MyWallet";

    public static final String MLINK = "mLink";

    public static final String MOVIE_FROM = "MovieFrom";

    public static final String MOVIE_FROM_MAIN = "MovieFromMain";

    public static final String FEEDBACK = "feedback";

    //详情页的剧详情页FRagment tag
    public static final String DRAMA_DETAIL_FRAGMENT_TAG = "drama_detail_fragment_tag";

    //详情页的电影详情页FRagment tag
    public static final String MOVIE_DETAIL_FRAGMENT_TAG = "movie_detail_fragment_tag";

    public static final String MEETING_TITLE = "meetingTitle";

    public static final String MEETING_ID = "meetingId";

    public static final String MOVIE_BUNDLE = "movieBundle";

    public static final int INDEX_DRAMA = 1;

    public static final int INDEX_CONCERT = 3;
}
