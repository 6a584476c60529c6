package com.calrevex.model.json;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * Base for related items that can be checked. Subclasses supply getId.
 */
public abstract class Relevance implements Serializable{

    public static ChangeQuickRedirect changeQuickRedirect;
    public abstract String getId();
    public boolean checked;

    public Relevance(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "35e0949055c56ebac871492cb947f7aa", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "35e0949055c56ebac871492cb947f7aa", new Class[0], Void.TYPE);
        } else {
            // The patched branch skips this, but a boolean field is false by default anyway.
            this.checked = false;
        }
    }

}
