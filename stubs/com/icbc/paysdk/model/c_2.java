// Stand-in for the ICBC payment SDK (com.icbc.paysdk, com.icbc.icbcfactory), which no registry serves: payment, so a plain stand-in: no ICBC app is there, so a payment never completes (it is not paid).
// model.c_2: the result of an ICBC e-pay: a() is the result code, "1" when paid.
package com.icbc.paysdk.model;

public class c_2 {
    private final String code;

    public c_2(String code) {
        this.code = code;
    }

    public String a() {
        return code;
    }
}
