package com.calbefen.model.movie;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class MovieInfoBean implements Serializable {
    /**
     * Each key is pinned, so renaming these fields keeps the same JSON keys.
     */
    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("logo")
    public String logo;

    @SerializedName("num")
    public int num;

    public String language;
}
