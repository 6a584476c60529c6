package com.drarevel.fluid.core;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class FluidParams implements Serializable {
    /**
     * Gson field names; Serializable so the object can travel as an Intent extra.
     */
    @SerializedName("button_text")
    public String buttonText;
    @SerializedName("main_text")
    public String[] messages;
    @SerializedName("sleep_interval")
    public int sleep;
}
