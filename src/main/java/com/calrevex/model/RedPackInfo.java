package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Name and value are kept as strings and stay null until set, because the constructor assigns
 * nothing.
 */
public class RedPackInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String redPackName;
    private String redPackValue;

    public RedPackInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f11802279749f9558ced30e4edd3934", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f11802279749f9558ced30e4edd3934", new Class[0], Void.TYPE);
        }
    }

    public String getRedPackName() {
        return this.redPackName;
    }

    public void setRedPackName(String redPackName) {
        this.redPackName = redPackName;
    }

    public String getRedPackValue() {
        return this.redPackValue;
    }

    public void setRedPackValue(String redPackValue) {
        this.redPackValue = redPackValue;
    }
}
