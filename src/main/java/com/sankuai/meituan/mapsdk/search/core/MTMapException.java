package com.sankuai.meituan.mapsdk.search.core;

/**
 * Carries a numeric result code and a readable text, which comes either from parseMessage or from
 * the caller's reason and message. The class is final, so new error kinds are added as constants
 * rather than as subclasses.
 */
public final class MTMapException extends Exception {

    /**
     * Kept exactly as passed in, even when parseMessage has no case for it and falls back to the
     * unknown-server text.
     */
    public final int code;
    /**
     * Always equal to getMessage(): the mapped text for the one-argument constructor, or the
     * combined "reason [message]" text for the three-argument one.
     */
    public final String reason;

    /**
     * Get the result code of the exception
     */
    public int getCode() {
        // Same value as the public field, which is always the constructor argument unchanged.
        return code;
    }

    /**
     * Get exception reason
     */
    public String getReason() {
        // For the three-argument constructor this also contains the caller's message, not just the
        // reason argument.
        return reason;
    }

    /**
     * Constructing a map-based exception
     *
     * @param code the exception code
     */
    public MTMapException(int code) {
        // parseMessage can run here, before any field is set, because it is static and reads no
        // instance state.
        super(parseMessage(code));
        this.code = code;
        // For a code with no case, such as 1000, this is the unknown-server text while code still
        // holds 1000.
        this.reason = getMessage();
    }

    /**
     * Constructing a map-based exception
     *
     * @param code    the exception code
     * @param reason  the cause of the exception
     * @param message the exception message
     */
    public MTMapException(int code, String reason, String message) {
        // The reason argument is not stored on its own. With reason "A" and message "B", both
        // getMessage() and the reason field become "A [B]"; a null part prints as "null" through
        // String.format.
        super(String.format("%s [%s]", reason, message));
        // Not checked against parseMessage, so any int is accepted and no lookup takes place.
        this.code = code;
        this.reason = getMessage();
    }

    /**
     * Success
     */
    public static final int CODE_SUCCESS = 1000;

    /**
     * The query key is invalid
     */
    public static final int CODE_MTMAP_SEARCH_KEY_INVALID_ERROR = 1108;
    /**
     * Each code constant is paired with the text beside it, but a pair only reaches parseMessage
     * through an explicit case. A constant added without a case maps to the unknown-server text.
     */
    public static final String MTMAP_SEARCH_KEY_INVALID_ERROR = "地图key无效";
    /**
     * The signature was not verified
     */
    public static final int CODE_MTMAP_DIGITAL_SIGNATURE_ERROR = 1109;
    public static final String MTMAP_DIGITAL_SIGNATURE_ERROR = "数字签名未通过";
    /**
     * The request has not been authorized
     */
    public static final int CODE_MTMAP_REQUEST_NOT_AUTHORIZED_ERROR = 1110;
    public static final String MTMAP_REQUEST_NOT_AUTHORIZED_ERROR = "请求未被授权";
    /**
     * The requested function is not supported
     */
    public static final int CODE_MTMAP_OPERATION_UNSUPPORTED_ERROR = 1111;
    public static final String MTMAP_OPERATION_UNSUPPORTED_ERROR = "不支持的操作";
    /**
     * The request method is not supported
     */
    public static final int CODE_MTMAP_REQUEST_METHOD_UNSUPPORTED_ERROR = 1112;
    public static final String MTMAP_REQUEST_METHOD_UNSUPPORTED_ERROR = "请求方法不支持";
    /**
     * IP is not in the white list
     */
    public static final int CODE_MTMAP_IP_NOT_IN_WHITELIST_ERROR = 1113;
    public static final String MTMAP_IP_NOT_IN_WHITELIST_ERROR = "IP不在白名单内";
    /**
     * The domain name is not in the whitelist
     */
    public static final int CODE_MTMAP_DOMAIN_NAME_NOT_IN_WHITELIST_ERROR = 1114;
    public static final String MTMAP_DOMAIN_NAME_NOT_IN_WHITELIST_ERROR = "域名不在白名单内";
    /**
     * The request key is not authorized to call this type of service
     */
    public static final int CODE_MTMAP_REQUEST_SERVICE_TYPE_ERROR = 1116;
    public static final String MTMAP_REQUEST_SERVICE_TYPE_ERROR = "请求Key未被授权调用该类型服务";
    /**
     * Short-time access is too frequent
     */
    public static final int CODE_MTMAP_PERIOD_VISITS_FREQUENT_ERROR = 1120;
    public static final String MTMAP_PERIOD_VISITS_FREQUENT_ERROR = "短时访问频繁";
    /**
     * The daily visit quota was exceeded
     */
    public static final int CODE_MTMAP_DAILY_VISITS_EXCEEDED_ERROR = 1121;
    public static final String MTMAP_DAILY_VISITS_EXCEEDED_ERROR = "日访问量超额";

    /**
     * Parameter error
     */
    public static final int CODE_MTMAP_REQUEST_PARAMETER_ERROR = 1305;
    public static final String MTMAP_REQUEST_PARAMETER_ERROR = "请求参数错误";
    /**
     * The request point exceeded the maximum
     */
    public static final int CODE_MTMAP_REQUEST_POINTS_TOO_MANY_ERROR = 1650;
    public static final String MTMAP_REQUEST_POINTS_TOO_MANY_ERROR = "请求点数量太多";
    /**
     * The original distance of the request was too far
     */
    public static final int CODE_MTMAP_REQUEST_ORIGIN_DISTANCE_TOO_FAR_ERROR = 1651;
    public static final String MTMAP_REQUEST_ORIGIN_DISTANCE_TOO_FAR_ERROR = "请求原始距离太远";
    /**
     * There are no reachable bus lines
     */
    public static final int CODE_MTMAP_NO_REACHABLE_TRANSIT_ROUTE_ERROR = 1652;
    public static final String MTMAP_NO_REACHABLE_TRANSIT_ROUTE_ERROR = "没有可达的公交路线";
    /**
     * There are no bus stations nearby
     */
    public static final int CODE_MTMAP_NO_BUS_STOP_NEARBY_ERROR = 1653;
    public static final String MTMAP_NO_BUS_STOP_NEARBY_ERROR = "附近没有公交站点";


    /**
     * Missing required parameter
     */
    public static final int CODE_MTMAP_WITHOUT_REQUIRED_PARAMETER_ERROR = 1300;
    public static final String MTMAP_WITHOUT_REQUIRED_PARAMETER_ERROR = "缺少必要的参数";

    /**
     * Missing a dependent parameter
     */
    public static final int CODE_MTMAP_WITHOUT_DEPENDENT_PARAMETER_ERROR = 1301;
    public static final String MTMAP_WITHOUT_DEPENDENT_PARAMETER_ERROR = "缺少依赖的参数";

    /**
     * The parameter data type is incorrect
     */
    public static final int CODE_MTMAP_PARAMETER_DATA_TYPE_UNMATCHED_ERROR = 1302;
    public static final String MTMAP_PARAMETER_DATA_TYPE_UNMATCHED_ERROR = "参数数据类型错误";

    /**
     * The third-party request response is incorrect
     */
    public static final int CODE_MTMAP_THIRD_PART_REQUEST_RESPONSE_ERROR = 1303;
    public static final String MTMAP_THIRD_PART_REQUEST_RESPONSE_ERROR = "第三方请求响应错误";

    /**
     * Starting and ending points have no route
     */
    public static final int CODE_MTMAP_START_TO_END_NO_ROUTE_ERROR = 1605;
    public static final String MTMAP_START_TO_END_NO_ROUTE_ERROR = "起终点间无路径";

    /**
     * The exception is encountered when the client is parsed
     */
    public static final int CODE_MTMAP_PARSE_CLIENT_ERROR = 1810;
    public static final String MTMAP_PARSE_CLIENT_ERROR = "客户端解析异常";

    /**
     * Client verification data exception
     */
    public static final int CODE_MTMAP_VERIFY_DATA_CLIENT_ERROR = 1820;
    public static final String MTMAP_VERIFY_DATA_CLIENT_ERROR = "客户端验证数据异常";

    /**
     * Unknown exception in client
     */
    public static final int CODE_MTMAP_UNKNOWN_CLIENT_ERROR = 1890;
    public static final String MTMAP_UNKNOWN_CLIENT_ERROR = "客户端未知异常";


    /*
     * Server errors
     */

    /**
     * Server internal error
     */
    public static final int CODE_MTMAP_SERVER_INTERNAL_ERROR = 1500;
    public static final String MTMAP_SERVER_INTERNAL_ERROR = "服务端内部错误";

    /**
     * Server connection timed out
     */
    public static final int CODE_MTMAP_SERVER_CONNECT_TIMEOUT_ERROR = 1505;
    public static final String MTMAP_SERVER_CONNECT_TIMEOUT_ERROR = "服务端连接超时";

    /**
     * Cannot connect to the server address
     */
    public static final int CODE_MTMAP_SERVER_CANNOT_CONNECT_ERROR = 1510;
    public static final String MTMAP_SERVER_CANNOT_CONNECT_ERROR = "服务端无法连接";

    /**
     * The server failed to process the request
     */
    public static final int CODE_MTMAP_SERVER_PROCESS_REQUEST_ERROR = 1520;
    public static final String MTMAP_SERVER_PROCESS_REQUEST_ERROR = "服务端处理请求失败";

    /**
     * The server failed to parse the returned data
     */
    public static final int CODE_MTMAP_SERVER_PARSE_RESULT_ERROR = 1530;
    public static final String MTMAP_SERVER_PARSE_RESULT_ERROR = "服务端返回数据解析失败";

    /**
     * The third-party service timed out
     */
    public static final int CODE_MTMAP_THIRD_PART_SERVICE_TIMEOUT_ERROR = 1502;
    public static final String MTMAP_THIRD_PART_SERVICE_TIMEOUT_ERROR = "三方服务请求超时";

    /**
     * The third-party service has been shielded
     */
    public static final int CODE_MTMAP_THIRD_PART_SERVICE_SHIELD_ERROR = 1503;
    public static final String MTMAP_THIRD_PART_SERVICE_SHIELD_ERROR = "三方服务已屏蔽";

    /**
     * A Third-party service is unavailable
     */
    public static final int CODE_MTMAP_THIRD_PART_SERVICE_UNAVAILABLE_ERROR = 1501;
    public static final String MTMAP_THIRD_PART_SERVICE_UNAVAILABLE_ERROR = "第三方服务不可用";

    /**
     * Unknown exception in the server
     */
    public static final int CODE_MTMAP_UNKNOWN_SERVER_ERROR = 1999;
    public static final String MTMAP_UNKNOWN_SERVER_ERROR = "服务端未知异常";

    /**
     * The request failed and try again later
     */
    public static final int CODE_MTMAP_REQUEST_FAIL_AND_RETRY_LATER_ERROR = 1429;
    public static final String MTMAP_REQUEST_FAIL_AND_RETRY_LATER_ERROR = "请求失败稍后重试";

    /**
     * The request is successful but there are no results
     */
    public static final int CODE_MTMAP_REQUEST_SUCCESS_BUT_NO_RESULT_ERROR = 1404;
    /**
     * 1404 counts as an error even though the request itself succeeded, and parseMessage maps it
     * like any other failure.
     */
    public static final String MTMAP_REQUEST_SUCCESS_BUT_NO_RESULT_ERROR = "请求成功但无结果";

    /**
     * Wrong start and end point coordinates
     */
    public static final int CODE_MTMAP_START_OR_END_COORDINATE_ERROR = 1607;
    public static final String MTMAP_START_OR_END_COORDINATE_ERROR = "起终点坐标错误";

    /**
     * Starting points number exceed quota for batch route planning
     */
    public static final int CODE_MTMAP_START_POINTS_EXCEEDED_FOR_BATCH_ROUTE_ERROR = 1606;
    public static final String MTMAP_START_POINTS_EXCEEDED_FOR_BATCH_ROUTE_ERROR = "批量路线规划时起点数超额";

    /**
     * Wrong waypoint coordinates
     */
    public static final int CODE_MTMAP_WAYPOINT_COORDINATE_ERROR = 1609;
    public static final String MTMAP_WAYPOINT_COORDINATE_ERROR = "途经点坐标错误";

    /**
     * The number of waypoint is too much
     */
    public static final int CODE_MTMAP_WAYPOINTS_TOO_MANY_ERROR = 1610;
    public static final String MTMAP_WAYPOINTS_TOO_MANY_ERROR = "途经点数量太多";

    /**
     * Start or end point is too far away from the road
     */
    public static final int CODE_MTMAP_START_OR_END_NEARBY_NO_ROAD_ERROR = 1604;
    public static final String MTMAP_START_OR_END_NEARBY_NO_ROAD_ERROR = "起终点附近无道路";

    /**
     * The distance between the starting and ending points is too long
     */
    public static final int CODE_MTMAP_START_TO_END_TOO_FAR_ERROR = 1603;
    public static final String MTMAP_START_TO_END_TOO_FAR_ERROR = "起终点间距离太远";

    /**
     * The distance between the starting and ending points is too close
     */
    public static final int CODE_MTMAP_START_TO_END_TOO_CLOSE_ERROR = 1608;
    public static final String MTMAP_START_TO_END_TOO_CLOSE_ERROR = "起终点间距离太近";

    /**
     * Unsupported query coordinates outside mainland China
     */
    public static final int CODE_MTMAP_QUERY_COORDINATE_BEYOND_MAINLAND_ERROR = 1310;
    public static final String MTMAP_QUERY_COORDINATE_BEYOND_MAINLAND_ERROR = "查询坐标超出中国大陆";

    /**
     * There is no POI, AOI, or business district at the point
     */
    public static final int CODE_MTMAP_NOT_FOUND_POI_AOI_AREA_NEARBY_ERROR = 1311;
    public static final String MTMAP_NOT_FOUND_POI_AOI_AREA_NEARBY_ERROR = "周边没有POI,AOI,商圈，门址等";

    /**
     * ES query failed
     */
    public static final int CODE_MTMAP_ES_QUERY_FAILED_ERROR = 1701;
    public static final String MTMAP_ES_QUERY_FAILED_ERROR = "ES查询失败";

    /**
     * The query area is too large
     */
    public static final int CODE_MTMAP_QUERY_AREA_TOO_LARGE_ERROR = 1702;
    /**
     * This text itself names the 2000 square-kilometre limit, so the wording has to change if that
     * limit changes.
     */
    public static final String MTMAP_QUERY_AREA_TOO_LARGE_ERROR = "暂不支持查询面积大于2000平方公里区域的数据，请重试";

    /**
     * No matching data found in the area
     */
    public static final int CODE_MTMAP_REQUIRED_DATA_NOT_FOUND__ERROR = 1703;
    public static final String MTMAP_REQUIRED_DATA_NOT_FOUND__ERROR = "区域内未查询到对应数据";


    /**
     * 配置策略错误
     */
    public static final int CODE_MTMAP_SERVER_STRATEGY_CONFIG_ERROR = 1555;
    public static final String MTMAP_SERVER_STRATEGY_CONFIG_ERROR = "管理平台策略配置错误，请联系管理员";

    /**
     * Maps a result code to its user-facing text and never returns null. Codes without a case,
     * including CODE_SUCCESS (1000), get the unknown-server text. Case labels must be compile-time
     * constants, which is why the codes are static final ints. Two constants with the same value
     * would stop this switch from compiling.
     */
    public static String parseMessage(int code) {
        switch (code) {
            // Cases are grouped by topic, not by value. A switch matches by value, so reordering
            // them changes nothing.
            case CODE_MTMAP_NOT_FOUND_POI_AOI_AREA_NEARBY_ERROR:
                return MTMAP_NOT_FOUND_POI_AOI_AREA_NEARBY_ERROR;
            case CODE_MTMAP_QUERY_COORDINATE_BEYOND_MAINLAND_ERROR:
                return MTMAP_QUERY_COORDINATE_BEYOND_MAINLAND_ERROR;
            case CODE_MTMAP_ES_QUERY_FAILED_ERROR:
                return MTMAP_ES_QUERY_FAILED_ERROR;
            case CODE_MTMAP_QUERY_AREA_TOO_LARGE_ERROR:
                return MTMAP_QUERY_AREA_TOO_LARGE_ERROR;
            case CODE_MTMAP_REQUIRED_DATA_NOT_FOUND__ERROR:
                return MTMAP_REQUIRED_DATA_NOT_FOUND__ERROR;

            // The trailing numbers repeat the constants' values by hand and go stale if a value
            // changes.
            case CODE_MTMAP_SEARCH_KEY_INVALID_ERROR://1108
                return MTMAP_SEARCH_KEY_INVALID_ERROR;
            case CODE_MTMAP_DIGITAL_SIGNATURE_ERROR://1109
                return MTMAP_DIGITAL_SIGNATURE_ERROR;
            case CODE_MTMAP_REQUEST_NOT_AUTHORIZED_ERROR://1110
                return MTMAP_REQUEST_NOT_AUTHORIZED_ERROR;
            case CODE_MTMAP_OPERATION_UNSUPPORTED_ERROR://1111
                return MTMAP_OPERATION_UNSUPPORTED_ERROR;
            case CODE_MTMAP_REQUEST_METHOD_UNSUPPORTED_ERROR://1112
                return MTMAP_REQUEST_METHOD_UNSUPPORTED_ERROR;
            case CODE_MTMAP_IP_NOT_IN_WHITELIST_ERROR://1113
                return MTMAP_IP_NOT_IN_WHITELIST_ERROR;
            case CODE_MTMAP_DOMAIN_NAME_NOT_IN_WHITELIST_ERROR://1114
                return MTMAP_DOMAIN_NAME_NOT_IN_WHITELIST_ERROR;
            case CODE_MTMAP_REQUEST_SERVICE_TYPE_ERROR://1116
                return MTMAP_REQUEST_SERVICE_TYPE_ERROR;
            case CODE_MTMAP_PERIOD_VISITS_FREQUENT_ERROR://1120
                return MTMAP_PERIOD_VISITS_FREQUENT_ERROR;
            case CODE_MTMAP_DAILY_VISITS_EXCEEDED_ERROR://1121
                return MTMAP_DAILY_VISITS_EXCEEDED_ERROR;

            case CODE_MTMAP_REQUEST_PARAMETER_ERROR://1305
                return MTMAP_REQUEST_PARAMETER_ERROR;
            case CODE_MTMAP_REQUEST_POINTS_TOO_MANY_ERROR://1650
                return MTMAP_REQUEST_POINTS_TOO_MANY_ERROR;
            case CODE_MTMAP_REQUEST_ORIGIN_DISTANCE_TOO_FAR_ERROR://1651
                return MTMAP_REQUEST_ORIGIN_DISTANCE_TOO_FAR_ERROR;
            case CODE_MTMAP_NO_REACHABLE_TRANSIT_ROUTE_ERROR://1652
                return MTMAP_NO_REACHABLE_TRANSIT_ROUTE_ERROR;
            case CODE_MTMAP_NO_BUS_STOP_NEARBY_ERROR://1653
                return MTMAP_NO_BUS_STOP_NEARBY_ERROR;

            case CODE_MTMAP_WITHOUT_REQUIRED_PARAMETER_ERROR://1300
                return MTMAP_WITHOUT_REQUIRED_PARAMETER_ERROR;
            case CODE_MTMAP_WITHOUT_DEPENDENT_PARAMETER_ERROR://1301
                return MTMAP_WITHOUT_DEPENDENT_PARAMETER_ERROR;
            case CODE_MTMAP_PARAMETER_DATA_TYPE_UNMATCHED_ERROR://1302
                return MTMAP_PARAMETER_DATA_TYPE_UNMATCHED_ERROR;
            case CODE_MTMAP_THIRD_PART_REQUEST_RESPONSE_ERROR://1303
                return MTMAP_THIRD_PART_REQUEST_RESPONSE_ERROR;
            case CODE_MTMAP_PARSE_CLIENT_ERROR://1810
                return MTMAP_PARSE_CLIENT_ERROR;
            case CODE_MTMAP_VERIFY_DATA_CLIENT_ERROR://1820
                return MTMAP_VERIFY_DATA_CLIENT_ERROR;
            case CODE_MTMAP_UNKNOWN_CLIENT_ERROR://1890
                return MTMAP_UNKNOWN_CLIENT_ERROR;

            case CODE_MTMAP_SERVER_INTERNAL_ERROR://1500
                return MTMAP_SERVER_INTERNAL_ERROR;
            case CODE_MTMAP_SERVER_CONNECT_TIMEOUT_ERROR://1505
                return MTMAP_SERVER_CONNECT_TIMEOUT_ERROR;
            case CODE_MTMAP_SERVER_CANNOT_CONNECT_ERROR://1510
                return MTMAP_SERVER_CANNOT_CONNECT_ERROR;
            case CODE_MTMAP_SERVER_PROCESS_REQUEST_ERROR://1520
                return MTMAP_SERVER_PROCESS_REQUEST_ERROR;
            case CODE_MTMAP_SERVER_PARSE_RESULT_ERROR://1530
                return MTMAP_SERVER_PARSE_RESULT_ERROR;
            case CODE_MTMAP_THIRD_PART_SERVICE_TIMEOUT_ERROR://1502
                return MTMAP_THIRD_PART_SERVICE_TIMEOUT_ERROR;
            case CODE_MTMAP_THIRD_PART_SERVICE_SHIELD_ERROR://1503
                return MTMAP_THIRD_PART_SERVICE_SHIELD_ERROR;
            case CODE_MTMAP_THIRD_PART_SERVICE_UNAVAILABLE_ERROR://1501
                return MTMAP_THIRD_PART_SERVICE_UNAVAILABLE_ERROR;
            case CODE_MTMAP_UNKNOWN_SERVER_ERROR://1999
                return MTMAP_UNKNOWN_SERVER_ERROR;
            case CODE_MTMAP_REQUEST_SUCCESS_BUT_NO_RESULT_ERROR://1404
                return MTMAP_REQUEST_SUCCESS_BUT_NO_RESULT_ERROR;
            case CODE_MTMAP_REQUEST_FAIL_AND_RETRY_LATER_ERROR://1429
                return MTMAP_REQUEST_FAIL_AND_RETRY_LATER_ERROR;

            case CODE_MTMAP_START_OR_END_COORDINATE_ERROR://1607
                return MTMAP_START_OR_END_COORDINATE_ERROR;
            case CODE_MTMAP_START_POINTS_EXCEEDED_FOR_BATCH_ROUTE_ERROR://1606
                return MTMAP_START_POINTS_EXCEEDED_FOR_BATCH_ROUTE_ERROR;
            case CODE_MTMAP_WAYPOINT_COORDINATE_ERROR://1609
                return MTMAP_WAYPOINT_COORDINATE_ERROR;
            case CODE_MTMAP_WAYPOINTS_TOO_MANY_ERROR://1610
                return MTMAP_WAYPOINTS_TOO_MANY_ERROR;
            case CODE_MTMAP_START_OR_END_NEARBY_NO_ROAD_ERROR://1604
                return MTMAP_START_OR_END_NEARBY_NO_ROAD_ERROR;
            case CODE_MTMAP_START_TO_END_NO_ROUTE_ERROR://1605
                return MTMAP_START_TO_END_NO_ROUTE_ERROR;
            case CODE_MTMAP_START_TO_END_TOO_FAR_ERROR://1603
                return MTMAP_START_TO_END_TOO_FAR_ERROR;
            case CODE_MTMAP_START_TO_END_TOO_CLOSE_ERROR://1608
                return MTMAP_START_TO_END_TOO_CLOSE_ERROR;

            case CODE_MTMAP_SERVER_STRATEGY_CONFIG_ERROR://1555
                return MTMAP_SERVER_STRATEGY_CONFIG_ERROR;
            // This is also the path for 1999 itself, so the text alone cannot tell an explicit
            // unknown-server code from an unmapped one; the code field can.
            default:
                return MTMAP_UNKNOWN_SERVER_ERROR;
        }
    }


}
