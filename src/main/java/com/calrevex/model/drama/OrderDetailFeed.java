package com.calrevex.model.drama;

import com.calrevex.model.Feed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderDetailFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    private Order mOrder;

    /**
     * Creates the Order up front, so getOrder returns an empty Order rather than null after normal
     * construction.
     */
    public OrderDetailFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b1af1485a1dc33744b0419312b257880", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b1af1485a1dc33744b0419312b257880", new Class[0], Void.TYPE);
        } else {
            mOrder = null;
            mOrder = new Order();
        }
    }

    public Order getOrder() {
        return mOrder;
    }
}
