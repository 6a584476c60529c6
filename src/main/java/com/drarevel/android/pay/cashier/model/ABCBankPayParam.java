package com.drarevel.android.pay.cashier.model;

import androidx.annotation.Keep;

@Keep
public class ABCBankPayParam {
    public String tokenId;
    public String payRedirectURL;
    public String method;
}
