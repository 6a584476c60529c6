package com.drarevel.android.pay.cashier.codelog;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.drarevel.android.pay.cashier.exception.ServerException;

/**
 * 日志上报上下文信息
 */
public final class LogContext {

    // 不同层级，用于归类
    public static String TYPE_API = "API"; // 接口错误
    public static String TYPE_CODE = "code"; // 代码错误

    // 事件分类
    public static String CATEGORY_CASHIER = "收银台";
    public static String CATEGORY_SDK_CALL = "SDK唤起";
    public static String CATEGORY_PAY_FAILED = "支付失败";

    // 支付渠道
    public static String CHANNEL_WECHAT = "微信";
    public static String CHANNEL_ALIPAY = "支付宝";
    public static String CHANNEL_ICBC = "工行";
    public static String CHANNEL_UNIONPAY = "银联";
    public static String CHANNEL_CCB = "建行";
    public static String CHANNEL_ABC = "农行";
    public static String CHANNEL_CLOUD_QUICKPAY = "云闪付";



    /**
     * Any string is accepted; PayResultTracker passes its source here, not a TYPE_ value.
     */
    public String errorType, category, channel;

    public LogContext(String errorType, String category, String channel) {
        this.errorType = errorType;
        this.category = category;
        this.channel = channel;
    }

    /**
     * ServerException and subclasses count as API errors; anything else, null included, counts as
     * a code error.
     */
    public static String errorTypeOf(Throwable throwable) {
        if (throwable instanceof ServerException) {
            return TYPE_API;
        } else {
            return TYPE_CODE;
        }
    }

    /**
     * Turns a channel id into a readable label. Both 2 and 5 map to Alipay, and 8 gives an empty
     * label. An unknown id such as 11 gives "channelId:11".
     */
    public static String channelLabel(int channelId, @Nullable String seType) {
        switch (channelId) {
            case 1:
                return CHANNEL_WECHAT;
            case 2:
            case 5:
                return CHANNEL_ALIPAY;
            case 3:
                return CHANNEL_UNIONPAY;
            case 4:
                return CHANNEL_ICBC;
            case 9:
                return CHANNEL_ABC;
            case 13:
                return CHANNEL_CCB;
            case 8:
                return "";
            case 6:
                return CHANNEL_CLOUD_QUICKPAY;
            // For 7 the label comes from seType. An unknown value gives "seType:<value>"; a null
            // or empty one gives "".
            case 7:
                if (!TextUtils.isEmpty(seType)) {
                    switch (seType) {
                        case "02":
                            return BRAND_SAMSUNG;
                        case "04":
                            return BRAND_HUAWEI;
                        case "25":
                            return BRAND_XIAOMI;
                        case "27":
                            return BRAND_MEIZU;
                        default:
                            return "seType:" + seType;
                    }
                }
                return "";
            default:
                return "channelId:" + channelId;
        }
    }

    /**
     * For example, ("code", "收银台", "微信") gives "[code][收银台][微信]"; null fields print as "null".
     */
    public String describe() {
        return "[" + errorType + "][" + category + "][" + channel + "]";
    }



    // 厂商
    public static String BRAND_XIAOMI = "小米";
    public static String BRAND_HUAWEI = "华为";
    public static String BRAND_MEIZU = "魅族";
    public static String BRAND_SAMSUNG = "三星";




    public static String CATEGORY_WEB_LOAD = "web加载";




    // Web相关描述
    public static String PAGE_NOT_FOUND_LABEL = "PageNotFound";




}
