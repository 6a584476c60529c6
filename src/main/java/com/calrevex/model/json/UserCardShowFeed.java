package com.calrevex.model.json;

import com.calrevex.model.Feed;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserCardShowFeed extends Feed implements Serializable {

    /**
     * Keys equal the field names but are pinned by SerializedName, so renaming a field leaves the
     * JSON key unchanged. Dates stay strings.
     */
    @SerializedName("drama")
    public List<DramaBean> drama;

    public static class DramaBean {
        @SerializedName("dramaid")
        public String dramaid;
        @SerializedName("dramaname")
        public String dramaname;
        @SerializedName("logo")
        public String logo;
        @SerializedName("releasedate")
        public String releasedate;
        @SerializedName("enddate")
        public String enddate;
        @SerializedName("opentime")
        public String opentime;
    }
}
