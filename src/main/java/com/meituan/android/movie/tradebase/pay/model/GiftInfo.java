package com.meituan.android.movie.tradebase.pay.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class GiftInfo implements Serializable {
    public boolean isSelected = false;
    public String url;
    public int useStatus;
    /**
     * cardCode and password start as empty strings, so they read as "" rather than null until they
     * are set.
     */
    public String cardCode = "";
    public String password = "";

    public String instructionTitle;
    public String instruction;
    public String sellDesc;
    public String pointCardNo;
    public String wpPointCardNo;
    public String codePlaceholderDesc;
    public String pointDesc;
    public String validEndDate;
    public String validItemDesc;

}
