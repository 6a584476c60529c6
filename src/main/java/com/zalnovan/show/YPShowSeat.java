package com.zalnovan.show;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.math.BigDecimal;

public class YPShowSeat implements UnProguardable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String area_id;
    public String bid;
    public String c;
    @SerializedName("col")
    public String dc;
    @SerializedName("tpSeatId")
    public String id;
    public String item_id;
    public String name;
    public String price_ct_name;
    public String n;
    @SerializedName("row")
    public String dr;
    public String show_id;
    @SerializedName("seatName")
    public String seat_name;
    @SerializedName("priceName")
    public String price_name;
    public int salesPlanId;
    @SerializedName("status")
    public int st;
    public int t;
    @SerializedName("y")
    public int pc;
    @SerializedName("x")
    public int pr;
    public int price;
    public String rn;
    public String signature;
    public String pf;
    public int p;
    public int ticketClassId;
    public String tpSalesPlanID;
    public int type;
    /**
     * Gson accepts a JSON number or a numeric string here and keeps its exact decimal value.
     */
    public BigDecimal ticketPrice;
    public int rt;

    public YPShowSeat() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3bb43969cb44216096b5b04d70a68a1c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3bb43969cb44216096b5b04d70a68a1c", new Class[0], Void.TYPE);
        }
    }

    /**
     * True only when the status value is exactly 1.
     */
    public boolean isSellSeat() {
        return this.st == 1;
    }

    /**
     * True only for status 5, so no status satisfies both this and isSellSeat.
     */
    public boolean isMyLocked() {
        return this.st == 5;
    }
}
