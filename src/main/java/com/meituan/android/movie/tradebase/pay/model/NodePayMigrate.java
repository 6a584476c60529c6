package com.meituan.android.movie.tradebase.pay.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class NodePayMigrate implements Serializable {
    public String notice;
    public String note;
    public String desc;
    public String tip;
    /**
     * migratable, display and migrating are separate flags; none is derived from another here.
     */
    public boolean migratable;
    public boolean display;
    public float commissionMoney;
    public float seatCommissionMoney;
    public boolean migrating;
}
