package com.calrevex.model.drama;

import androidx.annotation.Keep;

import com.calrevex.base.util.DateUtils;
import com.calrevex.util.StringUtils;
import com.calrevex.model.CommonModel;
import com.calrevex.model.Feed;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Fields list several alternate JSON names so one model can be parsed from differently shaped
 * responses. When more than one name is present, the last one read wins.
 */
@Keep public class SreachDrama extends Feed implements CommonModel, Serializable {

    public static final String TAG = SreachDrama.class.getSimpleName();
    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 3901064579356370639L;

    @SerializedName(value = "citycode", alternate = {"city_id", "cityId"}) public String citycode;

    @SerializedName("description") public String description;

    @SerializedName(value = "cityname", alternate = {"city_name", "cityName"})
    public String cityname;

    public String content;
    @SerializedName(value = "dramaid", alternate = {"onlineId", "id"}) public String dramaid;

    @SerializedName(value = "dramaname", alternate = {"itemTitleCN", "item_title_cn", "item_title"})
    public String dramaname;

    @SerializedName(value = "logo", alternate = {"item_pic", "img_url"}) public String logo;

    public String length;

    @SerializedName(value = "minPreice", alternate = {"min_price", "priceinfo"})
    public String minPreice;

    @SerializedName(value = "maxPrice", alternate = {"max_price", "priceMax"})
    public String maxPrice;

    @SerializedName(value = "enddate", alternate = {"end_time", "endTime"}) public String enddate;

    @SerializedName(value = "releasedate", alternate = {"startTime", "start_time"})
    public String releasedate;

    @SerializedName(value = "thirdPartyDesc") public String thirdPartyDesc;

    @SerializedName(value = "theatreaddress") public String theatreaddress;

    /**
     * Filled from venueName first, then replaced by venue.name in afterAnalyze when that name is
     * non-empty.
     */
    @SerializedName("venueName") public String theatrenames;

    public String tagColor = "#F58300";

    public String prices;
    public String showTimeDesc = "";
    @SerializedName(value = "time_layout", alternate = "show_time") public String time_layout;

    public String state;

    public String tagPromotion = "";
    public String priceDesc = "";

    public String language;
    @SerializedName(value = "type", alternate = {"type_name", "itemTypePName"}) public String type;
    @SerializedName(value = "priceRangeType") public String priceRangeType;
    @SerializedName("images") public String images;
    @SerializedName(value = "pictures") public List<Picture> pictures;
    @SerializedName(value = "venue") public Venue venue;
    @SerializedName(value = "vote_type", alternate = "voteType") public String vote_type;
    @SerializedName("sale_countdown_status") public boolean self;

    /**
     * A non-static inner class, so every Picture belongs to an enclosing SreachDrama instance.
     */
    @Keep public class Picture implements Serializable {
        @SerializedName("image") public String image;
        @SerializedName("desc") public String desc;
        @SerializedName("sort") public String sort;

        public String getDesc() {
            return desc;
        }

        public String getImage() {
            return image;
        }

        public String getSort() {
            return sort;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }

    @Keep public static class Venue implements Serializable {
        public String id;
        public String name;
        public String desc;
        public String coordinate;
        public String addr;

        public String getAddr() {
            return addr;
        }

        public String getCoordinate() {
            return coordinate;
        }

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setCoordinate(String coordinate) {
            this.coordinate = coordinate;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public List<Picture> getPictures() {
        return pictures;
    }

    public String getPriceRangeType() {
        return priceRangeType;
    }

    public Venue getVenue() {
        return venue;
    }

    /**
     * Normalizes fields in place after parsing, so the raw timestamps are no longer kept. Only
     * non-empty values are reformatted.
     */
    @Override public void afterAnalyze() {
        if (StringUtils.isNotEmpty(releasedate)) {
            this.releasedate = DateUtils.formatTimestamp(this.releasedate);
        }
        if (StringUtils.isNotEmpty(this.enddate)) {
            this.enddate = DateUtils.formatTimestamp(this.enddate);
        }
        // prices comes from the two bounds. For example, min "80" and max "380" give "80,380", and
        // only min "80" gives "80". If both are empty, prices keeps whatever it held before.
        if (StringUtils.isNotEmpty(this.minPreice)) {
            if (StringUtils.isNotEmpty(this.maxPrice)) {
                this.prices = this.minPreice + "," + this.maxPrice;
            } else {
                this.prices = this.minPreice;
            }
        } else if (StringUtils.isNotEmpty(this.maxPrice)) {
            this.prices = this.maxPrice;
        }
        if (venue != null && StringUtils.isNotEmpty(venue.getName())) {
            theatrenames = venue.getName();
        }
        // Only a null check, so an empty images string still replaces logo.
        if (images != null) logo = images;
    }

    //是否未开票，1代表未开票
    public boolean isPriceUnSet() {
        // Only the exact string "1" counts. Null, empty and every other value mean false.
        return StringUtils.isNotEmpty(this.priceRangeType) && "1".equals(this.priceRangeType);
    }

    public void setPictures(List<Picture> pictures) {
        this.pictures = pictures;
    }

    public void setPriceRangeType(String priceRangeType) {
        this.priceRangeType = priceRangeType;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }

    public String sellstate;
    public String highlight;
    public String priceText;
    public String generalmark;
    public String showCal;
    public String openSeat;
}
