package com.jaldaria.show.model;

import java.io.Serializable;
import java.util.List;

public class DrareVelAdModel implements Serializable {
    public String link;
    public String image;
    public String slogan;
    public int delayTime;
    public int maxShowCount;
    public MaterialContent content;
    public long materialId;
    /**
     * Next to the single content, candidates holds further AdCandidate entries, each with its own
     * material list.
     */
    public List<AdCandidate> candidates;
    public long adId;
    public Monitor monitor;
    public long frame;

}
