package com.calrevex.model;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * Gson binds both fields by their SerializedName keys, not field names.
 */
public class CinemaSpecial implements UnProguardable, Serializable {
    @SerializedName("text")
    public String text;
    @SerializedName("type")
    public String type;
}
