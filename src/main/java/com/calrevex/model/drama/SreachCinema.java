package com.calrevex.model.drama;

import androidx.annotation.Keep;

import com.calrevex.util.StringUtils;
import com.calrevex.model.Cinema;
import com.calrevex.model.CinemaDiscount;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

/**
 * Gson fills a field from its primary name or any alternate. If the JSON holds several of them,
 * the last one read wins.
 */
@Keep public class SreachCinema implements Serializable, Comparator<Cinema> {
    @SerializedName(value = "coordinate", alternate = {"Coordinate"})
    public String coordinate = "";
    @SerializedName(value = "cinemaBrand", alternate = {"cinema_brand", "CinemaBrand"})
    public String cinemaBrand = "";
    @SerializedName(value = "cinemaId", alternate = {"cinema_no", "CinemaNo", "id"})
    public String cinemaId = "";
    @SerializedName(value = "cinemaName", alternate = {"cinema_name", "CinemaName", "name"})
    public String cinemaName = "";
    @SerializedName(value = "address", alternate = {"addr", "Address"})
    public String address = "";
    @SerializedName("longitude")
    public Double longitude = 0d;
    @SerializedName("latitude")
    public Double latitude = 0d;
    public Double pointX = 0d;
    public Double pointY = 0d;
    public Double bpointX = 0d;
    public Double bpointY = 0d;
    public String score = "";
    public String booking = "";
    public String logo = "";
    public String firstpic = "";
    public String contactphone = "";
    public String hasBeenTo = "";
    public String countdes = "";
    public String collectedtimes = "";
    public String distance;
    public float distanceYp;
    public float minPrice;
    @SerializedName("discount_des")
    public String disDes;
    @SerializedName("t_paper")
    public int customTicket;
    @SerializedName("discount_all")
    public List<CinemaDiscount> discountAll;
    @SerializedName("min_price")
    public String min_price;
    @SerializedName("is_card")
    public int isCard;

    public String characteristic;
    public String icon = "";
    public String characteristicIcon;
    public List<Cinema.IconItem> itemList;

    @SerializedName("mem_card")
    public String memCard = "";
    @SerializedName("favor")
    public String iscollect = "";
    @SerializedName("snack")
    public String snack;
    @SerializedName("refund")
    public String refund = "";

    /**
     * Prefers bpointX and falls back to pointX only when bpointX is 0. A null bpointX throws on
     * unboxing.
     */
    public Double getDefaultX() {
        return bpointX == 0 ? pointX : bpointX;
    }

    public Double getDefaultY() {
        return bpointY == 0 ? pointY : bpointY;
    }

    public List<CinemaDiscount> getDiscountAll() {
        return discountAll;
    }

    public List<Cinema.IconItem> getItemList() {
        return itemList;
    }

    /**
     * Opposite preference to getDefaultX: pointX first, then bpointX when pointX is 0.
     */
    public Double getX() {
        return pointX == 0 ? bpointX : pointX;
    }

    public Double getY() {
        return pointY == 0 ? bpointY : pointY;
    }

    public void setDiscountAll(List<CinemaDiscount> discountAll) {
        this.discountAll = discountAll;
    }

    public void setItemList(List<Cinema.IconItem> itemList) {
        this.itemList = itemList;
    }

    /**
     * 序列化对象时的唯一识别ID
     */
    public static final long serialVersionUID = 6574493114170587229L;
    //已售剩余数量
    public int numSize;

    /**
     * Changing serialVersionUID makes previously serialized instances fail to deserialize.
     */
    public String playitemcount;
    //爆米花信息
    public String popcorn;
    public static final String SPLITESTR = "&&&";

    /**
     * Nine fields are joined with SPLITESTR in a fixed order, so anything splitting this string
     * depends on that order and count. A null field appears as the text "null", and a field
     * containing "&&&" shifts every later part.
     */
    @Override public String toString() {
        return cinemaId + SPLITESTR + cinemaName + SPLITESTR + score + SPLITESTR + address
                + SPLITESTR + booking + SPLITESTR + hasBeenTo + SPLITESTR + pointX
                + SPLITESTR + pointY + SPLITESTR + popcorn;
    }

    @Override public int compare(Cinema cinema, Cinema cinema1) {
        if (cinema != null && cinema1 != null) {
            if (!StringUtils.isEmpty(cinema.cinemaId)
                    && !StringUtils.isEmpty(cinema1.cinemaId)
                    && cinema.cinemaId.equalsIgnoreCase(cinema1.cinemaId)) {
                return 1;
            }
        }
        return 0;
    }


    public SreachCinema(String id, String name) {
        this.cinemaId = id;
        this.cinemaName = name;
    }

    public SreachCinema() {
    }

    public String cinemaDatail;
    public String card_dis;
}
