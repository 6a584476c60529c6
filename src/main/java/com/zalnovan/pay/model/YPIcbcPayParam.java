/*
 * Holds five public string fields of a payment request, read and written directly.
 */
package com.zalnovan.pay.model;

import com.zalnovan.ypbuild.UnProguardable;

public class YPIcbcPayParam implements UnProguardable {

    public String interfaceVersion;
    public String interfaceName;
    public String tranData;
    public String merSignMsg;
    public String merCert;
}
