/*
 * Gson model of the common service answer wrapper. The generic type T is the shape of "data", and
 * callers check isSuccess before using it.
 */
package com.sankuai.meituan.mapsdk.mapcore.config;

import com.google.gson.annotations.SerializedName;

/** The envelope of map service answers: a status code (0 is success), a message and the data. */
public class BaseBean<T> {

    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public T data;

    public boolean isSuccess() {
        // Any nonzero code is a failure, whatever the message says.
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
