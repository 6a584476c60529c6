package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Base for followable recommendation items. attentioned starts as "", these methods set it to
 * lowercase "yes" or "no", and subclasses compare it ignoring case.
 */
public class RecommendCircle extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String attentioned;
    public String tag;

    public RecommendCircle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08facd5c23a3618653b7a002fe84687b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08facd5c23a3618653b7a002fe84687b", new Class[0], Void.TYPE);
            return;
        }
        this.tag = "";
        this.attentioned = "";
    }

    public void attentioned() {
        this.attentioned = "yes";
    }

    public void unattentioned() {
        this.attentioned = "no";
    }
}
