package com.drarevel.android.pay.cashier.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UnionPayParam implements Serializable {
    public String tn;
}
