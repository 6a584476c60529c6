package com.calrevex.model;

import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * Fields are strings as received. The constructor sets most of them to empty strings so callers
 * can read them without null checks, though characteristic and unbookingReason stay null.
 */
public class Play implements Serializable {
    private static final long serialVersionUID = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String cineamId;
    public String cineamName;
    public String characteristic;
    public String characteristicIcon;
    public String diffmin;
    public String disDes;
    public String discountid;
    public String edittion;
    public boolean endFlag;
    public String gewaprice;
    public String id;
    public String language;
    public boolean isNextDay;
    public String movieId;
    public String movieLogo;
    public String movieName;
    public String opendate;
    public String opentype;
    public String playEndTime;
    public String playdate;
    public String playguest;
    public String playlength;
    public String playroom;
    public String playtime;
    public String playweek;
    public String price;
    public String remark;
    public String roomType;
    public String roomid;
    public String seatAmountStatus;
    public String seatStatus;
    public String selectSeatURL;
    public String signtype;
    public int topFlag;
    public String ticketstatus;
    public String unbookingReason;

    /**
     * When PatchProxy dispatches the call, the defaults below are not applied here.
     */
    public Play() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5e9adf8348d663806d8cd5df90a4e1b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5e9adf8348d663806d8cd5df90a4e1b", new Class[0], Void.TYPE);
            return;
        }
        this.id = "";
        this.language = "";
        this.edittion = "";
        this.playroom = "";
        this.opendate = "";
        this.playtime = "";
        this.playdate = "";
        this.playweek = "";
        this.playlength = "";
        this.playguest = "";
        this.price = "";
        this.gewaprice = "";
        this.seatStatus = "";
        this.roomType = "";
        this.roomid = "";
        this.opentype = "";
        this.ticketstatus = "";
        this.remark = "";
        this.seatAmountStatus = "";
        this.signtype = "";
        this.movieId = "";
        this.movieName = "";
        this.cineamName = "";
        this.cineamId = "";
        this.endFlag = false;
        this.playEndTime = "";
        this.isNextDay = false;
        this.movieLogo = "";
        this.diffmin = "";
        this.disDes = "";
        this.selectSeatURL = "";
        this.discountid = "";
        this.characteristicIcon = "";
    }

    /**
     * True exactly when selectSeatURL is not blank; the empty default from the constructor gives
     * false.
     */
    public boolean isFromWD() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80a29a42a091d2a241e29eece1adedec", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80a29a42a091d2a241e29eece1adedec", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (!StringUtils2.isNotBlank(this.selectSeatURL)) {
            return false;
        }
        return true;
    }

    /**
     * True only when signtype equals "starmeet", ignoring case; null, blank or any other value
     * gives false.
     */
    public boolean isMeetShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "846725068207da71e4ba06c34f0b5e85", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "846725068207da71e4ba06c34f0b5e85", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (!StringUtils2.isNotBlank(this.signtype) || !"starmeet".equalsIgnoreCase(this.signtype)) {
            return false;
        }
        return true;
    }
}
