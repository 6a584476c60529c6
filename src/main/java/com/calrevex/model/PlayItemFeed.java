package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlayItemFeed extends Feed {
    private static final long serialVersionUID = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    private Play playItem;

    /**
     * This is a void method, not a constructor; only an explicit call creates playItem.
     */
    public void PlayItemFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "77539233268f410d06c20540e2dab541", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "77539233268f410d06c20540e2dab541", new Class[0], Void.TYPE);
        } else {
            this.playItem = new Play();
        }
    }

    /**
     * Leaves playItem null, so getPlayItem returns null until setPlayItem or the method above
     * runs.
     */
    public PlayItemFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71c7a92e70fe960cccf9021b1cf91e36", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71c7a92e70fe960cccf9021b1cf91e36", new Class[0], Void.TYPE);
        }
    }

    public Play getPlayItem() {
        return this.playItem;
    }

    public void setPlayItem(Play item) {
        this.playItem = item;
    }
}
