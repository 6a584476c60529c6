package com.calrevex.model;

import androidx.annotation.Keep;

import com.zalnovan.ypbuild.UnProguardable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class CinemaDiscount implements Serializable, UnProguardable {

    /**
     * Both values are kept as the raw strings from the JSON.
     */
    @SerializedName("type")
    public String type;

    @SerializedName("id")
    public String id;

}
