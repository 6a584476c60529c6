package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class GWDramaType implements Serializable {

    /**
     * Filled by DramaTypeListFeed with categoryId as a string.
     */
    public String dramaType;

    @SerializedName("categoryId")
    public Integer categoryId;

    @SerializedName("categoryName")
    public String name;
}
