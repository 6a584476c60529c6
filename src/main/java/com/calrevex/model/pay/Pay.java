package com.calrevex.model.pay;

import java.io.Serializable;

public class Pay implements Serializable {

    public String payParams;
    public String payUrl;

    public String getPayParams() {
        return payParams;
    }

    public void setPayParams(String payParams) {
        this.payParams = payParams;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }
}
