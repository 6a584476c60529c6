package com.drarevel.android.pay.cashier.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CcbPayParam implements Serializable {
    public String ccbUrl; // 建行跳转url
}
