package com.calrevex.model.drama;

import android.net.Uri;

import com.calrevex.util.StringUtils2;

import java.io.Serializable;

public class ThreaterAdvert implements Serializable {
    public String tag;
    public String logo;
    public String link;
    public String title;
    public String relatedId;
    public String summary;
    public String ordernum;

    /**
     * Every field starts as "" rather than null.
     */
    public ThreaterAdvert() {
        tag = "";
        logo = "";
        link = "";
        title = "";
        relatedId = "";
        summary = "";
        ordernum = "";
    }
    public static boolean isCalrevexUrl(String url) {
        if (StringUtils2.isEmpty(url)) {
            return false;
        } else {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (!"calrevex".equalsIgnoreCase(scheme)) {
                return false;
            } else {
                return true;
            }
        }
    }
}
