package com.calrevex.model.drama;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.calrevex.util.DateUtils;
import unnamed.StringUtils;

/**
 * Builds the drama's display fields from the raw fields after parsing; the JSON "images" array
 * lands in mPictures.
 */
public class DetailDramaWithPictures extends Drama {

    @SerializedName(value = "images")
    public List<Picture> mPictures;

    @Override
    public List<Picture> getPictures() {
        return mPictures;
    }

    @Override
    public void setPictures(List<Picture> pictures) {
        this.mPictures = pictures;
    }

    @Override
    public void afterAnalyze() {

        // Each date is reformatted only when present, so empty or null values stay untouched.
        if (StringUtils.isNotEmpty(releasedate)) {
            releasedate = DateUtils.formatDate(releasedate);
        }
        if (StringUtils.isNotEmpty(enddate)) {
            enddate = DateUtils.formatDate(enddate);
        }
        if (StringUtils.isNotEmpty(minPreice)) {
            if (StringUtils.isNotEmpty(maxPrice)) {
                // Both bounds give "min,max", for example "80" and "680" give "80,680"; with only
                // one bound it is used alone.
                prices = minPreice + "," + maxPrice;
            } else {
                prices = minPreice;
            }
        } else if (StringUtils.isNotEmpty(maxPrice)) {
            prices = maxPrice;
        }
        if (venue != null && StringUtils.isNotEmpty(venue.getName())) {
            theatrenames = venue.getName();
        }
        // Must run before the cover fallback below, which reads pictures.
        pictures = mPictures;

        if(videos != null && videos.size()>0){
            videourl = videos.get(0).getUrl();
            appTopPic = videos.get(0).getImage();
        }

        // The first video's image wins; the first picture is used only when that is empty.
        if (StringUtils.isEmpty(appTopPic) && pictures != null && pictures.size() > 0) {
            appTopPic = pictures.get(0).getImage();
        }
    }
}
