/*
 * Turns user identifiers into display labels through one shared, stateless instance. Mobile
 * numbers of 11 digits are masked, and sign-in platform codes are mapped through a fixed table.
 * getMobileDesc and getMobileCity are getNickname under other names.
 */
package com.calrevex.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Display names of users who are known only by a mobile number or by the platform they signed in
 * with: the number is shown masked ("138****5678"), a platform code by its Chinese name.
 */
public class MobileInfoHelper {
    private static final MobileInfoHelper INSTANCE = new MobileInfoHelper();
    /**
     * Filled once in the static block and only read afterwards. Several codes map to the same
     * name.
     */
    private static final Map<String, String> SOURCES = new HashMap<String, String>();

    static {
        SOURCES.put("weixin", "微信");
        SOURCES.put("wechat", "微信");
        SOURCES.put("wx", "微信");
        SOURCES.put("qq", "QQ");
        SOURCES.put("sina", "新浪微博");
        SOURCES.put("weibo", "新浪微博");
        SOURCES.put("alipay", "支付宝");
        SOURCES.put("taobao", "淘宝");
        SOURCES.put("cmcc", "中国移动");
        SOURCES.put("chinamobile", "中国移动");
        SOURCES.put("unicom", "中国联通");
        SOURCES.put("telecom", "中国电信");
    }

    public static MobileInfoHelper getInstance() {
        return INSTANCE;
    }

    /** The number with its middle four digits hidden; "" when it is not an 11-digit number. */
    public String getNickname(String mobile) {
        if (mobile == null) {
            return "";
        }
        String m = mobile.trim();
        // Only exactly 11 digits after trimming pass. Inner spaces, a country prefix or any other
        // length give an empty label.
        if (!m.matches("\\d{11}")) {
            return "";
        }
        // Keeps digits 0–2 and 7–10, so "12345678901" becomes "123****8901".
        return m.substring(0, 3) + "****" + m.substring(7);
    }

    /** The label of a wala posted from a mobile number (the masked number). */
    public String getMobileDesc(String mobile) {
        return getNickname(mobile);
    }

    /** The label shown for a mobile-number user in the wala lists (the masked number). */
    public String getMobileCity(String mobile) {
        return getNickname(mobile);
    }

    /** The Chinese name of a sign-in platform code; the code itself when it is not a known one. */
    public String getSourceName(String codeName) {
        if (codeName == null || codeName.trim().length() == 0) {
            return "";
        }
        // The code is trimmed and lower-cased with Locale.US, so " WeiXin" finds 微信 whatever the
        // device locale. An unknown code comes back trimmed but not lower-cased.
        String name = SOURCES.get(codeName.trim().toLowerCase(Locale.US));
        return name != null ? name : codeName.trim();
    }
}
