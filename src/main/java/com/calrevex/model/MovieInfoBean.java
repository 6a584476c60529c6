package com.calrevex.model;

import androidx.annotation.Keep;

import com.zalnovan.ypbuild.UnProguardable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class MovieInfoBean implements Serializable, UnProguardable {

    @SerializedName("id")
    public int id;
    /** The movie's id in this app's own system (the id above is the ticket service's). */
    public String calrevexId;
    @SerializedName("logo")
    public String logo;
    @SerializedName("name")
    public String name;
    @SerializedName("num")
    public int num;
    public String language;

    public java.util.List<SeatInfoBean> seatInfo;
    public String showTime;
    public int refundFlag;
    public String refundMsg;
    public String showType;
    public String hallName;
}
