package com.calrevex.model.json;

import com.calrevex.model.Feed;
import com.google.gson.annotations.SerializedName;

public class ValidationCaptchaFeed extends Feed {

    /**
     * Filled by Gson from the "data" key. It stays null when the response lacks that key, and no
     * setter is offered.
     */
    @SerializedName("data")
    private DataBean data;

    public static class DataBean {
        @SerializedName("captchaId")
        private String captchaId;
        @SerializedName("url")
        private String url;

        public String getCaptchaId() {
            return captchaId;
        }

        public void setCaptchaId(String captchaId) {
            this.captchaId = captchaId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public DataBean getData() {
        return data;
    }

}
