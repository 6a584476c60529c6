package com.calrevex.model.drama;

import com.calrevex.model.Feed;

import java.util.ArrayList;
import java.util.List;

public class TheatrePreviewFeed extends Feed {
    private static final long serialVersionUID = 1L;

    private List<DramaTheatreArea> areaList;
    public String logo;

    public TheatrePreviewFeed() {
        areaList = new ArrayList<>();
    }
    /**
     * Null areas are dropped here.
     */
    public void addTheatreArea(DramaTheatreArea theatreArea){
        if(theatreArea != null){
            areaList.add(theatreArea);
        }
    }
    /**
     * Returns the live list, so changes made through it affect this feed.
     */
    public List<DramaTheatreArea> getTheatreAreaList(){
        return  areaList;
    }
}
