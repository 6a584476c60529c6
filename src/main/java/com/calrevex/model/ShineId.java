package com.calrevex.model;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

public class ShineId implements UnProguardable, Serializable {
    /**
     * Either a "movieId" key or an "actorId" key fills id.
     */
    @SerializedName(alternate = {"actorId"}, value = "movieId")
    public String id;
}
