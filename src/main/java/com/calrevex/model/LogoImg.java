package com.calrevex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson maps the big, middle and small keys; an absent key leaves its field null.
 */
public class LogoImg implements Serializable {
    @SerializedName("big")
    public String big;
    @SerializedName("middle")
    public String middle;
    @SerializedName("small")
    public String small;
}
