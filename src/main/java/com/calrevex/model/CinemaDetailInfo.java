package com.calrevex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CinemaDetailInfo implements Serializable {
    /**
     * 平台码
     */
    @SerializedName("displayDevice")
    public ArrayList<String> displayDevice;
    /**
     * cinema logo地址(多个)
     */
    @SerializedName("logoImgList")
    public ArrayList<LogoImg> cinemaLogoList;

}
