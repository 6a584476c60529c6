package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;
import com.calbefen.util.StringUtils;

import java.io.Serializable;

@Keep
public class DramaDetailWrapper extends Result<Drama> implements Serializable {

    public static final String TAG = DramaDetailWrapper.class.getSimpleName();
    // 已下线
    public static final String STATUS_DOWN_LINE = "1002";

    public Drama drama;

    /**
     * Copies the payload into drama on first call, then re-derives the display fields on every
     * call, so each call rewrites them from the raw fields.
     */
    public Drama getDrama() {
        if (drama == null) {
            drama = getData();
            drama.afterAnalyze();
        }
        afterAnalyze();
        return drama;
    }

    /**
     * Derives display fields from raw response fields. For example, time_layout "X至Y" gives
     * releasedate "X" and enddate "Y"; without 至 both get the whole string.
     */
    private void afterAnalyze() {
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
            // Splits at the first '-': "80-580" gives min "80", max "580" and prices "80,580".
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

        // Runs after the priceRange split, so lowestPrice is used only when no range filled
        // minPreice.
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
        venue.setCoordinate(drama.lat + "," + drama.lng);
        drama.setVenue(venue);

        if (drama.getVideos() != null && !drama.getVideos().isEmpty()) {
            drama.videourl = drama.getVideos().get(0).getUrl();
            drama.appTopPic = drama.getVideos().get(0).getImage();
        }

        // A video's image takes priority; the first picture is used only when appTopPic is still
        // empty.
        if (StringUtils.isEmpty(drama.appTopPic) && drama.getPictures() != null &&
                drama.getPictures().size() > 0) {
            drama.appTopPic = drama.getPictures().get(0).getImage();
        }

    }

    /**
     * True only for code "1002" with no payload; a 1002 that carries data does not count as
     * offline.
     */
    public boolean isDownLine() {
        return getCode().equals(STATUS_DOWN_LINE) && getData() == null;
    }
}
