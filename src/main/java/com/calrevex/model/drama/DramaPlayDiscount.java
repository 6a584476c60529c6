package com.calrevex.model.drama;

import com.calrevex.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * Serializable. serialVersionUID below must stay as it is, or instances serialized with it will no
 * longer deserialize.
 */
public class DramaPlayDiscount implements Serializable {
    /**
     * 折扣信息
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1l;
    public String disid;
    public String price;
    public String oriprice;
    public String quantity;
    public String allownum;
    public String color;
    public String booking;
    public String maxbuy;

    public DramaPlayDiscount() {
        // If PatchProxy reports a replacement for this constructor, the call is sent there
        // instead.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "beae362b2c2860e6fb91a09e8d95a1ce", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "beae362b2c2860e6fb91a09e8d95a1ce", new Class[0], Void.TYPE);
        }
    }

    public boolean isBook() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f856d822188171bce7c1b5e816b9832", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f856d822188171bce7c1b5e816b9832", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Only the exact string "1" counts as bookable. The blank check keeps a null booking from
        // reaching equals.
        return StringUtils.isNotBlank(this.booking) && this.booking.equals("1");
    }
}
