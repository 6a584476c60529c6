package com.calrevex.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.zalnovan.ypbuild.UnProguardable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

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
    public String jumpUrl;
    public String alertScore;
    public String alertScoreDesc;
    public String errmsg;
    /** Items an item-class api request read; the first of them is also the feed's object. */
    public transient List<Object> objectList;
    public transient Object object;

    @SuppressWarnings("rawtypes")
    public List getObjectList() {
        return objectList;
    }

    public void setObjectList(List<Object> list) {
        objectList = list;
        object = list != null && !list.isEmpty() ? list.get(0) : null;
    }

    public Object getResult() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /** errmsg when the api gave one, else error. */
    public String getErrorMsg() {
        return !TextUtils.isEmpty(errmsg) ? errmsg : error;
    }

    //code 为空时返回 errcode
    public String getCode() {
        return (!TextUtils.isEmpty(code)) ? code : errcode;
    }

    //code 为空或者为 0000 时表示成功
    public boolean success() {
        return TextUtils.isEmpty(getCode()) || "0000".equalsIgnoreCase(getCode());
    }

    /**
     * The tag-to-field map the XML reader fills a plain feed with: code, error, result, errcode,
     * msg and errmsg, each under its own name. Builds a new map on each call.
     */
    public static java.util.HashMap<String, String> getParserPropertyMap() {
        java.util.HashMap<String, String> map = new java.util.HashMap<String, String>();
        for (String f : new String[]{"code", "error", "result", "errcode", "msg", "errmsg"}) {
            map.put(f, f);
        }
        return map;
    }
}
