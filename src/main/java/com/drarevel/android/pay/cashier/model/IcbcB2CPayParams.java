package com.drarevel.android.pay.cashier.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 工行部分
 */
@Keep
public final class IcbcB2CPayParams implements Serializable {
    public String interfaceName;
    public String interfaceVersion;
    public String tranData;
    public String merSignMsg;
    public String merCert;
}
