package com.drarevel.android.pay.cashier.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Promotion entry listed under a pay channel. Field names form the data shape, so renaming one
 * changes it.
 */
@Keep
public class BankActivity implements Serializable {
    public int id;
    public String name;
    public String logo;
    public String comment;
    public String tag;
}
