// Stand-in for the ICBC payment SDK (com.icbc.paysdk, com.icbc.icbcfactory), which no registry serves: payment, so a plain stand-in: no ICBC app is there, so a payment never completes (it is not paid).
// model.d_2: an error of an ICBC e-pay: a() is the kind of error.
package com.icbc.paysdk.model;

public class d_2 {
    private final String errorType;

    public d_2(String errorType) {
        this.errorType = errorType;
    }

    public String a() {
        return errorType;
    }
}
