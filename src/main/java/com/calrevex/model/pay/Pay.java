/*
 * Serializable bean holding a payUrl and the list of PayParam name/value pairs that go with it.
 * The setters store the given references as they are.
 */
package com.calrevex.model.pay;

import java.io.Serializable;
import java.util.List;

public class Pay implements Serializable {

    public List<PayParam> payParams;
    public String payUrl;

    public List<PayParam> getPayParams() {
        return payParams;
    }

    public void setPayParams(List<PayParam> payParams) {
        this.payParams = payParams;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }
}
