package com.calrevex.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calrevex.model.ypbuild.UnProguardable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Feed implements Serializable, UnProguardable {

    public static final String STATUS_OK = "200";
    public static final long serialVersionUID = 3882593805010103829L;
    public String result;
    public String errcode;
    public String code;
    public String error;
    @SerializedName(value = "message", alternate = {"msg"})
    public String msg;

    //code 为空时返回 errcode
    public String getCode() {
        return (!TextUtils.isEmpty(code)) ? code : errcode;
    }

    //code 为空或者为 0000 时表示成功
    public boolean success() {
        return TextUtils.isEmpty(getCode()) || "0000".equalsIgnoreCase(getCode());
    }

}
