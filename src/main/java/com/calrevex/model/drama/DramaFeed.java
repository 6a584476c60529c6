package com.calrevex.model.drama;

import com.calrevex.model.CommonModel;
import com.calrevex.util.StringUtil;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.net.YPResponse;

import java.io.Serializable;

/**
 * Single drama detail. The drama comes from "data", and afterAnalyze fills its older compatibility
 * fields.
 */
public class DramaFeed extends YPResponse implements CommonModel, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -4198894576678980883L;
    @SerializedName("data")
    private Drama drama;

    public DramaFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e420ba41cb187e1382d3e4d91a2427fe", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e420ba41cb187e1382d3e4d91a2427fe", new Class[0], Void.TYPE);
        }
    }

    public Drama getDrama() {
        return drama;
    }

    public void setDrama(Drama drama) {
        this.drama = drama;
    }

    @Override
    public void afterAnalyze() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b5b93a52fd9fa40d4e62a1bf501a0bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b5b93a52fd9fa40d4e62a1bf501a0bc", new Class[0], Void.TYPE);
            return;
        }

        // 根据time_layout 初始化兼容字段releasedate ，enddate
        if (StringUtil.isNotEmpty(drama.time_layout)) {
            // Splits at the first "至". "A至B" gives releasedate "A" and enddate "B". Without "至",
            // both dates take the whole string.
            if (drama.time_layout.contains("至")) {
                int i = drama.time_layout.indexOf("至");
                drama.releasedate = drama.time_layout.substring(0, i);
                drama.enddate = drama.time_layout.substring(i + 1, drama.time_layout.length());
            } else {
                drama.releasedate = drama.time_layout;
                drama.enddate = drama.time_layout;
            }
        }

        //兼容原有逻辑,如果有 最大最小价格，那么 prices 字段也拼成i最大最小字符串
        if(StringUtil.isNotEmpty(drama.priceRange)) {
            // Splits at the first "-". "80-680" gives min "80", max "680" and prices "80,680",
            // while "80" sets all three to "80".
            if (drama.priceRange.contains("-")) {
                int i = drama.priceRange.indexOf("-");
                drama.minPreice = drama.priceRange.substring(0, i);
                drama.maxPrice = drama.priceRange.substring(i + 1, drama.priceRange.length());
                drama.prices = drama.minPreice + "," + drama.maxPrice;
            } else{
                drama.minPreice = drama.priceRange;
                drama.maxPrice = drama.priceRange;
                drama.prices = drama.maxPrice;
            }
        }
        if (drama.performanceLabelVO != null) {
            drama.sellstate = String.valueOf(drama.performanceLabelVO.saleLabel);
        }

        //兼容逻辑
        drama.dramaid = String.valueOf(drama.performanceId);
        drama.citycode = String.valueOf(drama.cityId);
        drama.vote_type = String.valueOf(drama.seatType);
        if(StringUtil.isEmpty(drama.modular_type)){
            drama.modular_type = "0";
        }
        // lowestPrice is used only when priceRange did not already supply a minimum.
        if(StringUtil.isEmpty(drama.minPreice)) {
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
        // The coordinate is built latitude first: "lat,lng".
        venue.setCoordinate(drama.lat + "," + drama.lng);
        drama.setVenue(venue);

        // The first video sets both videourl and appTopPic. The first picture is used only when
        // appTopPic is still empty after that.
        if(drama.videos!=null && drama.videos.size()>0) {
            drama.videourl  = drama.videos.get(0).getUrl();
            drama.appTopPic = drama.videos.get(0).getImage();
        }
        if(StringUtil.isEmpty(drama.appTopPic) && drama.pictures!=null)
        {
            if(drama.pictures.size()>0){
                drama.appTopPic = drama.pictures.get(0).getImage();
            }
        }
    }
}
