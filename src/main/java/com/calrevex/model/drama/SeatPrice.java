package com.calrevex.model.drama;

import com.calrevex.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds one price tier as strings, exactly as received. Nothing is converted here, so maxbuy and
 * price have to be parsed by whoever uses them.
 */
public class SeatPrice {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String price;//票价
    public String seattype; //表示座位类型
    public String priceid;
    public String color;
    public String remark;
    public String maxbuy; //限购数量
    public String flag;
    public String itemPriceid;
    public String retail; //(NY）零售标。N 非零售票 Y 零售票

    public SeatPrice() {
        // If PatchProxy reports a patch for this constructor, the patch runs. Otherwise the
        // constructor does nothing.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb5ef98e67789db6742d8b3af18f5020", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb5ef98e67789db6742d8b3af18f5020", new Class[0], Void.TYPE);
        }
    }

    public boolean isRetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "897a814b3644dfa10e47729c17c8293c", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "897a814b3644dfa10e47729c17c8293c", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (StringUtils.isURLStringEmpty(this.retail) || !this.retail.equalsIgnoreCase("N")) {
            return true;
        }
        return false;
    }
}
