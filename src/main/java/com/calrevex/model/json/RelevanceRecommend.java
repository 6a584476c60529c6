package com.calrevex.model.json;

import java.io.Serializable;
import java.util.List;

/**
 * Three independent lists by kind; any may be null.
 */
public class RelevanceRecommend implements Serializable {
    public List<DramaRelevance> dramaList;
    public List<ActorRelevance> starList;
    public List<MovieRelevance> movieList;
}
