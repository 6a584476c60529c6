package com.calbefen.model.pay;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;

@Keep
public class MYPrePayInfoResponse extends Result<MYPrePayInfo> implements Serializable {

    /**
     * Alias for getData(), returning the payload exactly as parsed.
     */
    public MYPrePayInfo getPrePayInfo() {
        return getData();
    }
}
