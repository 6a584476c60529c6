/*
 * Two-field holder with getters only. tn and mode are filled by name from outside the class and
 * returned unchanged.
 */
package com.zalnovan.pay.model.movie;

import com.zalnovan.ypbuild.UnProguardable;

/**
 * UnionPay app pay parameters: the transaction number (tn) and the mode ("00" production, "01"
 * test) handed to the UnionPay plug-in.
 */
public class PayParameterUnionApp implements UnProguardable {
    private String tn;
    private String mode;

    public String getTn() {
        return tn;
    }

    public String getMode() {
        return mode;
    }
}
