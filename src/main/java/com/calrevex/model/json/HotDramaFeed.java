package com.calrevex.model.json;

import com.calrevex.model.Feed;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HotDramaFeed extends Feed implements Serializable {

    /**
     * The drama, show and concert keys fill the three lists. A key missing from the response
     * leaves its list null.
     */
    @SerializedName("dramaList")
    public DramaListBean dramaList;

    public static class DramaListBean implements Serializable {
        @SerializedName("drama")
        public List<DramaBean> dramas;
        @SerializedName("show")
        public List<ExhibitionBean> exhibition;
        @SerializedName("concert")
        public List<ConcertBean> concerts;
    }
}
