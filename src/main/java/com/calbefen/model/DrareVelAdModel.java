package com.calbefen.model;

import androidx.annotation.Keep;

import com.calbefen.model.ad.AdCandidate;
import com.calbefen.model.ad.MaterialContent;
import com.calbefen.model.ad.Monitor;

import java.io.Serializable;
import java.util.List;

@Keep
public class DrareVelAdModel implements Serializable {
    public long materialId;
    public long adId;
    public String link;
    public String extLink;
    public String image;
    public MaterialContent content;
    public String slogan;
    public long frame;
    /**
     * Each candidate carries its own content list, separate from the single content field.
     */
    public List<AdCandidate> candidates;
    public int delayTime;
    public int maxShowCount;
    public Monitor monitor;

    public List<AdCandidate> getCandidates() {
        return candidates;
    }

    public void setCandidates(List<AdCandidate> candidates) {
        this.candidates = candidates;
    }
}
