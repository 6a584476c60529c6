/*
 * Serializable name/value pair of strings, reachable both as public fields and through getters and
 * setters that add no checks.
 */
package com.calrevex.model.pay;

import java.io.Serializable;

public class PayParam implements Serializable {

    public String paramValue;
    public String paramName;

    public String getParamValue() {
        return paramValue;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
