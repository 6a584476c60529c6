package com.calrevex.model.json;

import com.calrevex.model.Feed;

import java.io.Serializable;
import java.util.List;

public class RecommendShowFeed extends Feed implements Serializable {

    public RecommendShow data;

    /**
     * Two separate lists of the same item type; either may be null.
     */
    public static class RecommendShow implements Serializable {
        public List<DramaRecommend> dramaRecommend1;
        public List<DramaRecommend> dramaRecommend2;
    }

    /**
     * Same fields as Show, but a separate Serializable type.
     */
    public static class DramaRecommend implements Serializable{
        public String summary;
        public String link;
        public String relatedid;
        public String ordernum;
        public String title;
        public String logo;
    }
}
