package com.calrevex.model;

import androidx.annotation.Keep;

import com.calrevex.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

@Keep
public class Cinema implements Serializable, Comparator<Cinema> {

    /**
     * Separator for toString; the values themselves are not escaped.
     */
    public static final String SPLITESTR = "&&&";
    /**
     * Fixed so serialized Cinema objects keep matching after the fields change.
     */
    public static final long serialVersionUID = 6574493114170587229L;
    @SerializedName(value = "coordinate", alternate = {"Coordinate"})
    public String coordinate = "";
    @SerializedName("mem_card")
    public String memCard = "";//是否是 mem_card
    @SerializedName("min_price")
    public String min_price;
    /**
     * Not bound to a JSON key; the parsed price text is in min_price.
     */
    public float minPrice = 0.0f;//最低价
    @SerializedName("favor")
    public String iscollect = "";
    @SerializedName("is_card")
    public int isCard;
    @SerializedName("refund")
    public String refund = "";//是否可退票
    @SerializedName("t_paper")
    public int customTicket;

    public String popcorn;
    @SerializedName("snack")
    public String snack;
    @SerializedName("discount_all")
    public List<CinemaDiscount> discountAll;
    @SerializedName("discount_des")
    public String disDes;//优惠说明

    public List<CinemaDiscount> getDiscountAll() {
        return discountAll;
    }

    public void setDiscountAll(List<CinemaDiscount> discountAll) {
        this.discountAll = discountAll;
    }

    public String playitemcount;

    public float distanceYp;
    public String distance;
    //基本信息
    @SerializedName(value = "cinemaBrand", alternate = {"CinemaBrand", "cinema_brand"})
    public String cinemaBrand = "";
    @SerializedName(value = "cinemaId", alternate = {"CinemaNo", "cinema_no", "id"})
    public String cinemaId = "";
    @SerializedName(value = "cinemaName", alternate = {"CinemaName", "cinema_name", "name"})
    public String cinemaName = "";
    @SerializedName(value = "address", alternate = {"Address", "addr"})
    public String address = "";
    @SerializedName("longitude")
    public Double longitude = 0.0d;
    @SerializedName("latitude")
    public Double latitude = 0.0d;
    public Double pointX = 0.0d;
    public Double pointY = 0.0d;
    public Double bpointX = 0.0d; //bd经度
    public Double bpointY = 0.0d;//bd纬度
    public String score = "";// 评价分

    public int numSize;
    public String countdes = "";
    public String booking = "";
    public String logo = "";
    public String firstpic = ""; //电影院图片
    public String contactphone = "";
    public String hasBeenTo = "";
    public String collectedtimes = "";
    public String icon = "";

    public Cinema() {
    }

    /**
     * Prefers the bd longitude. It falls back to pointX only when bpointX is exactly 0.0.
     */
    public Double getDefaultX() {
        return bpointX == 0.0d ? pointX : bpointX;
    } // 优先取bd的经度

    public Double getDefaultY() {
        return bpointY == 0.0d ? pointY : bpointY;
    }  // 优先取bd的纬度

    /**
     * Opposite preference to getDefaultX: pointX first, and bpointX only when pointX is exactly
     * 0.0.
     */
    public Double getX() {
        return pointX == 0.0d ? bpointX : pointX;
    } // 优先取 pointX

    public Double getY() {
        return pointY == 0.0d ? bpointY : pointY;  // 优先取 pointY
    }

    // 特别报道
    public List<IconItem> itemList;

    public String characteristic;
    public String characteristicIcon;
    @Keep
    public static class IconItem implements Serializable {
        public String imgIcon = ""; //特别报道icon
        public String url = "";	  // 特别报道 点击后的跳转链接
        public String icon = ""; //价格 后面的icon img
        public String description = "";	 // 特别说明
        /** Shown in the schedule list too ("showInPlayList" of the server is "1"). */
        public boolean showInPlayList;

        public IconItem(){}
        /**
         * Only the image size is set; the text fields keep their "" defaults.
         */
        public IconItem(int imgWidth, int imgHeight) {
            this.imgWidth = imgWidth;
            this.imgHeight = imgHeight;

        }

        public int imgWidth;
        public int imgHeight;
    }

    public List<IconItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<IconItem> itemList) {
        this.itemList = itemList;
    }

    /**
     * Returns 1 when both ids match ignoring case, and 0 otherwise, including for null or empty
     * ids.
     */
    @Override
    public int compare(Cinema left, Cinema right) {
        if (left != null && right != null && !StringUtils.isEmpty(left.cinemaId) && !StringUtils.isEmpty(right.cinemaId)) {
            return left.cinemaId.equalsIgnoreCase(right.cinemaId) ? 1 : 0;
        }
        return 0;
    }

    public Cinema(String resultId, String cinemaName) {
        this.cinemaId = resultId;
        this.cinemaName = cinemaName;
    }

    /**
     * Order is id, name, score, address, booking, hasBeenTo, pointX, pointY, popcorn, joined by
     * "&&&". A null popcorn shows as "null".
     */
    public String toString() {
        return this.cinemaId + SPLITESTR + this.cinemaName + SPLITESTR + this.score + SPLITESTR + this.address + SPLITESTR + this.booking + SPLITESTR + this.hasBeenTo + SPLITESTR + this.pointX + SPLITESTR + this.pointY + SPLITESTR + this.popcorn;
    }

    public String cinemaDatail;
    public String showIcons;
    public String card_dis;

    /** The cinema's icons (the showIcons JSON list: imgIcon, imgWight, imgHeight). */
    public List<IconItem> getShowIcons() {
        return com.calrevex.util.MovieIconHelper.parseIconItems(showIcons);
    }

    /** Whether the user follows the cinema. */
    public boolean hasFocused() {
        return "1".equals(iscollect);
    }

    public boolean hasFavored() {
        return hasFocused();
    }

    /** Whether the user has been to the cinema (bought tickets there). */
    public boolean hasBeenTo() {
        return collectedtimes != null && collectedtimes.trim().length() > 0 && !"0".equals(collectedtimes.trim());
    }

    public String transport;
    public String playmoviecount;
    public String priceinfo;
}
