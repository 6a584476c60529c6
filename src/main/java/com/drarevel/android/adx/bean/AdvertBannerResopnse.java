/*
 * Holds the parsed reply of the banner position request: a success flag, an error with code and
 * message, and a list of positions whose configs carry the ad image, links, material id and
 * monitor URLs for click and view tracking.
 */
package com.drarevel.android.adx.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AdvertBannerResopnse {

    public boolean success;
    public ErrorBean error;
    public List<DataBean> data;

    @Keep
    public static class ErrorBean {
        public int code;
        public String message;

    }
    @Keep
    public static class DataBean {

        public int positionId;
        public String postionName;
        public int type;
        public List<ConfigBean> config;
    }
    @Keep
    public static class ConfigBean {

        public int adId;
        public String extLink;
        public int frame;
        public String image;
        public String link;
        public int materialId;
        public Monitor monitor;
    }
    @Keep
    public static class Monitor {

        public String clickUrl;
        public String viewUrl;
    }
}
