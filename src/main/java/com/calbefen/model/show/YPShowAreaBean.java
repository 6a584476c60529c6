package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One seating area of a show, with its own seat list.
 */
@Keep
public class YPShowAreaBean implements Serializable {
    /**
     * The payload key "name" fills nameX. The field can be renamed as long as this annotation
     * value stays "name".
     */
    @SerializedName("name")
    public String nameX;
    public String floor;
    public String entrance;
    public String bg_img;
    /**
     * seats_size is a separate count. Nothing here keeps it equal to seats.size().
     */
    public int seats_size;
    /**
     * total_seats is a string, unlike the int seats_size.
     */
    public String total_seats;
    public List<YPShowSeatBean> seats;

    public String getBg_img() {
        return bg_img;
    }

    public String getEntrance() {
        return entrance;
    }

    public String getFloor() {
        return floor;
    }

    public String getNameX() {
        return nameX;
    }

    public List<YPShowSeatBean> getSeats() {
        return seats;
    }

    public int getSeats_size() {
        return seats_size;
    }

    public String getTotal_seats() {
        return total_seats;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setNameX(String nameX) {
        this.nameX = nameX;
    }

    public void setSeats(List<YPShowSeatBean> seats) {
        this.seats = seats;
    }

    public void setSeats_size(int seats_size) {
        this.seats_size = seats_size;
    }

    public void setTotal_seats(String total_seats) {
        this.total_seats = total_seats;
    }
}
