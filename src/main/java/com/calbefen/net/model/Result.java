/*
 * Generic reply envelope mapped by Gson: success, code, msg, data and paging are public fields
 * bound to JSON keys by @SerializedName, with accessors over them. Callers read success() for the
 * outcome and getData() for the payload of type T.
 */
package com.calbefen.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Envelope of the show (drama) service replies: a success flag, a code, a message and the
 * payload in data. Subclasses fix T and may judge success differently (some services report it
 * only through the code).
 */
public class Result<T> implements Serializable {
    /**
     * The base success() does not use this; it is for checks such as CODE_OK.equals(code).
     */
    public static final String CODE_OK = "200";

    /**
     * Defaults to false, so a reply without this key counts as failed.
     */
    @SerializedName("success")
    public boolean success;
    @SerializedName("code")
    public String code;
    /**
     * Filled from either a "msg" or a "message" key; if both appear, Gson keeps the one read last.
     */
    @SerializedName(value = "msg", alternate = {"message"})
    public String msg;
    @SerializedName("data")
    public T data;
    @SerializedName("paging")
    public Paging paging;

    public Result() {
    }

    /**
     * The service's success flag.
     */
    public boolean success() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Paging of a list reply; null for replies that are not pages of a list.
     */
    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    /**
     * Where a page sits in the whole list: page number and size, the total count, and whether
     * more pages follow.
     */
    public static class Paging implements Serializable {
        /**
         * Missing keys leave hasMore false and the counts at 0.
         */
        @SerializedName("hasMore")
        public boolean hasMore;
        @SerializedName("pageNo")
        public int pageNo;
        @SerializedName("pageSize")
        public int pageSize;
        @SerializedName("totalHits")
        public int totalHits;

        public boolean isHasMore() {
            return hasMore;
        }

        public int getPageNo() {
            return pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalHits() {
            return totalHits;
        }
    }
}
