package com.calbefen.model.theatre;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class TheatreDetail extends Theatre implements Serializable {
    /**
     * Keep this fixed so serialized instances stay readable after fields change.
     */
    public static final long serialVersionUID = 1L;

    /**
     * 特色
     */
    @SerializedName("feature")
    public String remark;

    public String title;// 标题
    public String link;// 链接
}
