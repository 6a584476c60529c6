package com.calrevex.net;

import com.calrevex.util.StringUtils;

public class UrlKeys {

    /**
     * Returns null for a null or empty url; a null suffix gives "url_null".
     */
    public static String buildKey(String url, String suffix) {
        if(StringUtils.isEmpty(url)){
            return null;
        }
        return url+"_"+suffix;
    }
}
