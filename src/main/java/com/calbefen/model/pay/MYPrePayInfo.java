package com.calbefen.model.pay;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Pre-pay data. needRedirect stays false when the response omits it.
 */
@Keep
public class MYPrePayInfo implements Serializable {
    public String payToken;
    public String tradeNo;
    public String payUrl;
    public String payType;
    public String h5Url;
    public boolean needRedirect;
}
