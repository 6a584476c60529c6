package com.calrevex.model;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

public class SeatInfoBean implements UnProguardable, Serializable {
    @SerializedName("code")
    public String code;
    @SerializedName("unitPrice")
    public int unitPrice;
    @SerializedName("memberPrice")
    public int memberPrice;

    @SerializedName("qrCode")
    public String qrCode;

    /**
     * The key is spelled "seatLable" as the JSON sends it; changing it breaks parsing.
     */
    @SerializedName("seatLable")
    public String seatLable;

    @SerializedName("originalCode")
    public String originalCode;

    /**
     * These fields have no annotation, so their keys are the field names.
     */
    public int showOriginCode;
    public String votingCode;
    public String verificationCode;

    public String votingCodeStr;
    public String verificationCodevStr;
}
