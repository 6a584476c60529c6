package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * There are two adders. addItem assumes the constructor created the list, while add creates it
 * when null, for example after redirected construction.
 */
public class OrderPassListFeed extends Feed {
    private static final long serialVersionUID = 2482213808214519807L;
    private ArrayList<OrderPassFeed> orderPassFeedLise;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the live list, so changes made by callers are shared.
     */
    public ArrayList<OrderPassFeed> getPicList() {
        return this.orderPassFeedLise;
    }

    public OrderPassListFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b8ba1f5eb7a62994a2541d59588b2b7", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b8ba1f5eb7a62994a2541d59588b2b7", new Class[0], Void.TYPE);
        } else {
            this.orderPassFeedLise = new ArrayList();
        }
    }

    public void addItem(OrderPassFeed orderPassFeed) {
        if (PatchProxy.isSupport(new Object[]{orderPassFeed}, this, changeQuickRedirect, false, "babfdb31e84ec4a19740673860bb9945", 4611686018427387904L, new Class[]{OrderPassFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderPassFeed}, this, changeQuickRedirect, false, "babfdb31e84ec4a19740673860bb9945", new Class[]{OrderPassFeed.class}, Void.TYPE);
        } else {
            this.orderPassFeedLise.add(orderPassFeed);
        }
    }

    public void add(OrderPassFeed orderPassFeed) {
        if (PatchProxy.isSupport(new Object[]{orderPassFeed}, this, changeQuickRedirect, false, "096f896c4e4502eb29267acbfed5fb0e", 4611686018427387904L, new Class[]{OrderPassFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderPassFeed}, this, changeQuickRedirect, false, "096f896c4e4502eb29267acbfed5fb0e", new Class[]{OrderPassFeed.class}, Void.TYPE);
            return;
        }
        // Lazy creation keeps add working even when the list was never set.
        if (this.orderPassFeedLise == null) {
            this.orderPassFeedLise = new ArrayList();
        }
        this.orderPassFeedLise.add(orderPassFeed);
    }
}
