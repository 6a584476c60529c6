/*
 * Reply envelope that widens Feed's success check to also accept the newer services' code "200",
 * and adds accessors over Feed's code, msg and error fields.
 */
package com.zalnovan.net;

import com.calrevex.model.Feed;

/**
 * Envelope of the show, pay and cinema service replies: the app's Feed (code, errcode, error,
 * msg) plus the checks these services use. Subclasses add the payload (usually a field named
 * data). The older services answer with code "0000" (or no code), the newer ones with "200".
 */
public class YPResponse extends Feed {
    public static final String CODE_OK = "0000";
    public static final String CODE_OK_V2 = "200";

    /**
     * Finer result code some services add to code.
     */
    public String sub;

    public YPResponse() {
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
     * Feed's rule (an empty code or "0000"), and also the newer services' "200".
     */
    @Override
    public boolean success() {
        // So "0000" passes success() but fails successV2(); use successV2 only where "200" alone
        // counts.
        return super.success() || CODE_OK_V2.equals(getCode());
    }

    /**
     * Newer services: success is code "200".
     */
    public boolean successV2() {
        return CODE_OK_V2.equals(getCode());
    }

    /**
     * Gives the same result as success, "200" included, because it calls the overridden method.
     */
    public boolean isSuccess() {
        return success();
    }
}
