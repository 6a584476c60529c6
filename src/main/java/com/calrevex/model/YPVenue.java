package com.calrevex.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class YPVenue implements Serializable {
    /**
     * JSON keys shopId and shopName map to id and name.
     */
    @SerializedName("shopId")
    public String id;
    @SerializedName("shopName")
    public String name;
    /**
     * 售卖中的剧目数量
     */
    @SerializedName("sellingPerformanceNumber")
    public int onShowNum;
    /**
     * 商家剧院第一页剧目
     */
    @SerializedName("firstPagePerformance")
    public List<ShowItem> onShowItems;

    public List<ShowItem> getOnShowItems() {
        return onShowItems;
    }

    public void setOnShowItems(List<ShowItem> onShowItems) {
        this.onShowItems = onShowItems;
    }

    @Keep
    public static class ShowItem implements Serializable {
        @SerializedName("id")
        public String id;
        /**
         * onlineId comes from performanceId and is separate from id.
         */
        @SerializedName("performanceId")
        public String onlineId;
        @SerializedName("posterUrl")
        public String imgUrl;
        @SerializedName("name")
        public String itemTitleCn;
    }
}
