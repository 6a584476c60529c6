package com.zalnovan.cinema.model;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

public class YPCinemaSpecial implements UnProguardable, Serializable
{
    /**
     * Gson maps each numeric JSON key to the field below it; keys not listed here are dropped.
     */
    @SerializedName(value = "1")
    public String park;
    @SerializedName(value = "2")
    public String card;
    @SerializedName(value = "3")
    public String wifi;
    @SerializedName(value = "4")
    public String rest;
    @SerializedName(value = "5")
    public String nearby;
    @SerializedName(value = "6")
    public String couple;
    @SerializedName(value = "7")
    public String child;
    @SerializedName(value = "8")
    public String glass;
    @SerializedName(value = "9")
    public String other;
    @SerializedName(value = "11")
    public String fresh_air;
    @SerializedName(value = "1002")
    public String refund;
    @SerializedName(value = "1003")
    public String imax;
    @SerializedName(value = "1004")
    public String machine;
    @SerializedName(value = "1005")
    public String snack;

    /**
     * These are transient, so Gson and Java serialization skip them and they are set only through
     * the constructor.
     */
    public transient String value;
    public transient int  imgId;

    /**
     * With no no-argument constructor, Gson creates instances without running this one.
     */
    public YPCinemaSpecial(int imgId, String value){
        this.imgId = imgId;
        this.value = value;
    }
}
