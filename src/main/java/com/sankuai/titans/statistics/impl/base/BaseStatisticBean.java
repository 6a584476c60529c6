package com.sankuai.titans.statistics.impl.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseStatisticBean {
    /**
     * 上报状态码
     */
    @Expose
    @SerializedName("code")
    public String code;

}
