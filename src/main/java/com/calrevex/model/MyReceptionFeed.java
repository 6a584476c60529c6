package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class MyReceptionFeed extends Feed {
    private List<MyReception> list;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Appends in call order. It relies on the constructor having created list, so if construction
     * was redirected without setting it, this throws NullPointerException.
     */
    public void addMyReception(MyReception myReception) {
        if (PatchProxy.isSupport(new Object[]{myReception}, this, changeQuickRedirect, false, "e5ac13862085b7b48fbf6338fdb2d9c8", 4611686018427387904L, new Class[]{MyReception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{myReception}, this, changeQuickRedirect, false, "e5ac13862085b7b48fbf6338fdb2d9c8", new Class[]{MyReception.class}, Void.TYPE);
        } else {
            this.list.add(myReception);
        }
    }

    public MyReceptionFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dadc3914d8b06c52f31b2a5bfd44347a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dadc3914d8b06c52f31b2a5bfd44347a", new Class[0], Void.TYPE);
        } else {
            this.list = new ArrayList();
        }
    }

    /**
     * The list is live and shared with the caller.
     */
    public List<MyReception> getMyReceptionList() {
        return this.list;
    }
}
