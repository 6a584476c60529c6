package com.calrevex.model.drama;

import com.calrevex.model.Feed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Wraps a single Style. mStyle stays null until setStyle is called, because the constructor never
 * assigns it.
 */
public class StyleFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Style mStyle;

    public StyleFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b042fef933781a0414bc479a22548d00", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b042fef933781a0414bc479a22548d00", new Class[0], Void.TYPE);
        }
    }

    public Style getStyle() {
        return this.mStyle;
    }

    public void setStyle(Style style) {
        this.mStyle = style;
    }
}
