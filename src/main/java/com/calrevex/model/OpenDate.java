package com.calrevex.model;

import com.calrevex.util.DateEqualUtil;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class OpenDate implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -6170165789157720908L;
    public String opendate;
    public String status;
    public String subscribeDate;
    public boolean isWholeTheater;
    public boolean isMovieDis;

    /**
     * True for any status other than "1" in any case, including null and the default "".
     */
    public boolean canNotBuy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ed97e2bd40e6feb0a656d998d89c744", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ed97e2bd40e6feb0a656d998d89c744", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return !"1".equalsIgnoreCase(this.status);
    }

    /**
     * A subscription is marked only by a non-empty subscribeDate.
     */
    public boolean isSubscribe() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac94e70e625b3e317ad3e75026ca237e", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac94e70e625b3e317ad3e75026ca237e", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return StringUtils2.isNotEmpty(this.subscribeDate);
    }

    /**
     * A plain open date has none of the three markers. For example, subscribeDate "" with both
     * flags false gives true.
     */
    public boolean isOpenDate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b053d9639a9f999654c2fcfaf93930e", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b053d9639a9f999654c2fcfaf93930e", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return (isSubscribe() || this.isWholeTheater || this.isMovieDis) ? false : true;
    }

    /**
     * The subscription label wins over the whole-theater one. Only dates with neither get the
     * formatted opendate.
     */
    public String getIndicatorShowText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5df0d8d387cbd3139ff5af5ad74a8e83", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5df0d8d387cbd3139ff5af5ad74a8e83", new Class[0], String.class);
        }
        if (isSubscribe()) {
            return "\u9884\u7ea6";
        }
        if (this.isWholeTheater) {
            return "\u5305\u573a";
        }
        return DateEqualUtil.formatDate(this.opendate);
    }

    /**
     * Returns opendate as stored, which is "" by default.
     */
    public String toString() {
        return this.opendate;
    }

    /**
     * Redirected construction skips these defaults and leaves the strings null.
     */
    public OpenDate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e902bf79f46fcc055a357c52d5156b3c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e902bf79f46fcc055a357c52d5156b3c", new Class[0], Void.TYPE);
            return;
        }
        this.opendate = "";
        this.status = "";
        this.subscribeDate = "";
    }
}
