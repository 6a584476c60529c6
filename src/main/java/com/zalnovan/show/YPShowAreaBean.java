package com.zalnovan.show;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.List;

/**
 * Seating area of a show, bound by Gson by field name except for nameX.
 */
public class YPShowAreaBean implements UnProguardable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String bg_img;
    private String entrance;
    private String floor;
    /**
     * Bound from the JSON key "name"; the field may be renamed only while this annotation stays.
     */
    @SerializedName("name")
    private String nameX;
    private List<YPShowSeatBean> seats;
    /**
     * Taken as sent and never recomputed. setSeats leaves it unchanged, so it can differ from
     * seats.size().
     */
    private int seats_size;
    /**
     * Kept as text, unlike the int seats_size.
     */
    private String total_seats;

    public YPShowAreaBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8d6e77f36e07cce536df657b6e3698d2", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8d6e77f36e07cce536df657b6e3698d2", new Class[0], Void.TYPE);
        }
    }

    public String getEntrance() {
        return this.entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public String getFloor() {
        return this.floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getTotal_seats() {
        return this.total_seats;
    }

    public void setTotal_seats(String total_seats) {
        this.total_seats = total_seats;
    }

    public String getBg_img() {
        return this.bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public String getNameX() {
        return this.nameX;
    }

    public void setNameX(String nameX) {
        this.nameX = nameX;
    }

    public int getSeats_size() {
        return this.seats_size;
    }

    public void setSeats_size(int seats_size) {
        this.seats_size = seats_size;
    }

    public List<YPShowSeatBean> getSeats() {
        return this.seats;
    }

    public void setSeats(List<YPShowSeatBean> seats) {
        this.seats = seats;
    }
}
