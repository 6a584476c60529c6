package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;
import com.calbefen.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Same per-item derivation as DramaDetailWrapper.afterAnalyze; a change to one should be mirrored
 * in the other.
 */
@Keep
public class DramaListFeed extends Result<List<Drama>> implements Serializable {

    public static final long serialVersionUID = 7965023468912581592L;

    public List<Drama> mListDrama;

    /**
     * Loads and processes the list once; a null or empty cached list re-reads getData and
     * processes it again on each call.
     */
    public List<Drama> getDramaList() {
        if (mListDrama == null || mListDrama.isEmpty()) {
            mListDrama = getData();
            afterAnalyze();
        }
        return mListDrama;
    }

    /**
     * Changes the Drama objects in place, deriving display strings from raw ids, prices and dates.
     */
    private void afterAnalyze() {
        if (mListDrama == null) {
            return;
        }
        int dramaCount = mListDrama.size();
        for (int i = 0; i < dramaCount; i++) {
            Drama drama = mListDrama.get(i);
            if (StringUtils.isNotEmpty(drama.time_layout)) {
                if (drama.time_layout.contains("至")) {
                    int index = drama.time_layout.indexOf("至");
                    drama.releasedate = drama.time_layout.substring(0, index);
                    drama.enddate = drama.time_layout
                            .substring(index + 1, drama.time_layout.length());
                } else {
                    drama.releasedate = drama.time_layout;
                    drama.enddate = drama.time_layout;
                }
            }

            if (StringUtils.isNotEmpty(drama.priceRange)) {
                // Only the first '-' splits: "80-100-200" gives min "80" and max "100-200".
                if (drama.priceRange.contains("-")) {
                    int index = drama.priceRange.indexOf("-");
                    drama.minPreice = drama.priceRange.substring(0, index);
                    drama.maxPrice = drama.priceRange.substring(index + 1, drama.priceRange.length());
                    drama.prices = drama.minPreice + "," + drama.maxPrice;
                } else {
                    drama.minPreice = drama.priceRange;
                    drama.maxPrice = drama.priceRange;
                    drama.prices = drama.priceRange;
                }
            }

            if (drama.performanceLabelVO != null) {
                drama.sellstate = String.valueOf(drama.performanceLabelVO.saleLabel);
            }

            drama.dramaid = String.valueOf(drama.performanceId);
            drama.citycode = String.valueOf(drama.cityId);
            drama.vote_type = String.valueOf(drama.seatType);

            if (StringUtils.isEmpty(drama.modular_type)) {
                drama.modular_type = Integer.toString(0);
            }

            // Runs after the priceRange split, so lowestPrice fills minPreice only when no range
            // was given.
            if (StringUtils.isEmpty(drama.minPreice)) {
                drama.minPreice = String.valueOf(drama.lowestPrice);
            }

            try {
                drama.order_limit = Integer.valueOf(drama.inventoryCount);
            } catch (NumberFormatException e) {
            }

            Drama.Venue venue = new Drama.Venue();
            venue.setId(String.valueOf(drama.shopId));
            venue.setName(drama.theatrenames);
            venue.setAddr(drama.theatreaddress);
            // Coordinate is "lat,lng", in that order.
            venue.setCoordinate(drama.lat + "," + drama.lng);
            drama.setVenue(venue);

            if (drama.getVideos() != null && !drama.getVideos().isEmpty()) {
                drama.videourl = drama.getVideos().get(0).getUrl();
                drama.appTopPic = drama.getVideos().get(0).getImage();
            }

            // The video image takes priority; the first picture is the fallback.
            if (StringUtils.isEmpty(drama.appTopPic) && drama.getPictures() != null &&
                    !drama.getPictures().isEmpty()) {
                drama.appTopPic = drama.getPictures().get(0).getImage();
            }
        }
    }
}
