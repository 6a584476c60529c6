package com.zalnovan.net;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * Envelope fields shared by every reply of the show, pay and cinema services. Subclasses add the
 * payload (usually a field named data). The older services answer with code "0000" (or no code),
 * the newer ones with code "200".
 */
public class YPResponse implements UnProguardable, Serializable {
    public static final String CODE_OK = "0000";
    public static final String CODE_OK_V2 = "200";

    public String code;
    public String errcode;
    public String error;
    @SerializedName(value = "msg", alternate = {"message"})
    public String msg;

    public YPResponse() {
    }

    /**
     * code, or errcode when code is empty.
     */
    public String getCode() {
        return !TextUtils.isEmpty(code) ? code : errcode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getError() {
        return error;
    }

    /**
     * Older services: success is an empty code or "0000".
     */
    public boolean success() {
        String c = getCode();
        return TextUtils.isEmpty(c) || CODE_OK.equalsIgnoreCase(c) || CODE_OK_V2.equals(c);
    }

    /**
     * Newer services: success is code "200".
     */
    public boolean successV2() {
        return CODE_OK_V2.equals(getCode());
    }

    public boolean isSuccess() {
        return success();
    }
}
