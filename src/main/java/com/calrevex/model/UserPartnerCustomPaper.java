package com.calrevex.model;

import com.google.gson.annotations.SerializedName;

public class UserPartnerCustomPaper extends Feed {
    /**
     * Gson fills these from the JSON keys "content" and "tradeNo".
     */
    @SerializedName("content")
    public String content;
    @SerializedName("tradeNo") 
    public String tradeNo;
}
