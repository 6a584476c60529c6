package com.calrevex.model;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.net.YPResponse;

import java.util.List;

/**
 * Gson model. Each field is bound by its SerializedName key, so Java names can change but keys
 * must match the response. Absent numeric keys stay 0.
 */
public class CinemaYPRFeed extends YPResponse {
    @SerializedName("data")
    public DataBean data;

    /**
     * Nested beans are static so Gson can build them without an outer instance.
     */
    public static class DataBean {
        @SerializedName("extra")
        public ExtraBean extra;
        @SerializedName("list")
        public List<ListBean> list;

        public static class ExtraBean {
            @SerializedName("total_count")
            public int totalCount;
            @SerializedName("total_page")
            public int totalPage;
        }

        public static class ListBean {
            @SerializedName("addr")
            public String addr;
            @SerializedName("area")
            public int area;
            @SerializedName("area_name")
            public String areaName;
            @SerializedName("card_dis")
            public CardDisBean cardDis;
            @SerializedName("change")
            public int change;
            @SerializedName("cinema_brand")
            public String cinemaBrand;
            @SerializedName("cinema_name")
            public String cinemaName;
            @SerializedName("cinema_no")
            public int cinemaNo;
            @SerializedName("coordinate")
            public String coordinate;
            /**
             * Wildcard lists: Gson keeps elements as generic JSON values, not model objects.
             */
            @SerializedName("discount_all")
            public List<?> discountAll;
            @SerializedName("discount_des")
            public String discountDes;
            @SerializedName("distance")
            public String distance;
            @SerializedName("favor")
            public int favor;
            @SerializedName("is_card")
            public int isCard;
            @SerializedName("label")
            public LabelBean label;
            @SerializedName("mem_card")
            public int memCard;
            @SerializedName("mem_price")
            public int memPrice;
            @SerializedName("min_price")
            public int minPrice;
            @SerializedName("refund")
            public int refund;
            @SerializedName("snack")
            public int snack;
            @SerializedName("special")
            public List<?> special;
            @SerializedName("star")
            public int star;

            /**
             * No fields, so Gson reads the object and keeps nothing from it.
             */
            public static class CardDisBean {
            }

            public static class LabelBean {
            }
        }
    }
}
