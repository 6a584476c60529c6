package com.calbefen.model.theatre;

import androidx.annotation.Keep;

import com.calbefen.model.show.Drama;
import com.calbefen.net.model.Result;
import com.calbefen.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 剧目包装类
 */
@Keep
public class VenueDramaWrapper extends Result<List<Drama>> implements Serializable {

    public static final String TAG = VenueDramaWrapper.class.getSimpleName();

    public List<Drama> mListDrama;


    /**
     * A null or empty cached list is refilled from getData(). afterAnalyze runs on every call, so
     * the derived fields and each Venue are rebuilt every time.
     */
    public List<Drama> getList() {
        if (mListDrama == null || mListDrama.isEmpty())
            mListDrama = getData();
        afterAnalyze();
        return mListDrama;
    }

    private void afterAnalyze() {
        if (mListDrama == null) {
            return;
        }
        int size = mListDrama.size();
        for (int i = 0; i < size; i++) {
            // Elements are read without a null check, so each element must be non-null.
            Drama drama = mListDrama.get(i);
            if (StringUtils.isNotEmpty(drama.time_layout)) {
                if (drama.time_layout.contains("至")) {
                    // Splits at the first "至" only: "X至Y" gives releasedate "X" and enddate "Y".
                    // With no "至", both dates take the whole text.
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
                if (drama.priceRange.contains("-")) {
                    // Splits at the first "-": "80-680" gives minPreice "80", maxPrice "680" and
                    // prices "80,680". With no "-", all three take the whole range.
                    int index = drama.priceRange.indexOf("-");
                    drama.minPreice = drama.priceRange.substring(0, index);
                    drama.maxPrice = drama.priceRange.substring(index + 1, drama.priceRange.length());
                    drama.prices = drama.minPreice + "," + drama.maxPrice;
                } else {
                    drama.maxPrice = drama.minPreice = drama.prices = drama.priceRange;
                }
            }
            
            if(drama.performanceLabelVO != null){
                // 售票状态取自 performanceLabelVO 的 saleLabel
                drama.sellstate = String.valueOf(drama.performanceLabelVO.saleLabel);
            }

            // 剧目id
            drama.dramaid = String.valueOf(drama.performanceId);
            // 城市代码
            drama.citycode = String.valueOf(drama.cityId);
            drama.vote_type = String.valueOf(drama.seatType);
            // An empty modular_type becomes "0".
            if (StringUtils.isEmpty(drama.modular_type))
                drama.modular_type = Integer.toString(0);

            // lowestPrice is used only when priceRange left minPreice empty.
            if(StringUtils.isEmpty(drama.minPreice)){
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
            // Latitude comes first, then longitude, joined by a comma.
            venue.setCoordinate(drama.lat + "," + drama.lng);

            drama.setVenue(venue);

            // The first video's image wins for appTopPic. Pictures are used only when that is
            // still empty.
            if (drama.getVideos() != null && !drama.getVideos().isEmpty()) {
                // 视频url
                drama.videourl = drama.getVideos().get(0).getUrl();
                // 视频封面图
                drama.appTopPic = drama.getVideos().get(0).getImage();
            }

            if (StringUtils.isEmpty(drama.appTopPic) && drama.getPictures() != null
                    && !drama.getPictures().isEmpty()) {
                // 图片url
                drama.appTopPic = drama.getPictures().get(0).getImage();
            }

        }

    }
}
