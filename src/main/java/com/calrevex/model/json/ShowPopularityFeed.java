package com.calrevex.model.json;

import com.calrevex.model.Feed;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShowPopularityFeed extends Feed implements Serializable {
    @SerializedName("dramaList")
    public DramaListBean dramaList;

    public static class DramaListBean implements Serializable {
        /**
         * index_countdown_commend and commend share CommendBean, and every key is pinned by
         * SerializedName.
         */
        @SerializedName("index_countdown_commend")
        public List<CommendBean> index_countdown_commend;
        @SerializedName("drama")
        public List<DramaBean> drama;
        @SerializedName("commend")
        public List<CommendBean> commend;
    }
}
