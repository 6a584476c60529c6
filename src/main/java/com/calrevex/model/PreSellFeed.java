package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class PreSellFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<PreSell> preSells;

    /**
     * When PatchProxy dispatches this call the list is not created here, which is why addItem
     * checks for null.
     */
    public PreSellFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "947e63e1ba0e71a24fd8aeb6f151c2d9", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "947e63e1ba0e71a24fd8aeb6f151c2d9", new Class[0], Void.TYPE);
            return;
        }
        this.preSells = new ArrayList<>();
    }

    public List<PreSell> getPreSells() {
        return this.preSells;
    }

    /**
     * Null entries are ignored. The list is created on first use if missing, so getPreSells may
     * still return null before any add.
     */
    public void addItem(PreSell preSell) {
        if (PatchProxy.isSupport(new Object[]{preSell}, this, changeQuickRedirect, false, "deaf0923c4653baa077b8042517c8098", 4611686018427387904L, new Class[]{PreSell.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{preSell}, this, changeQuickRedirect, false, "deaf0923c4653baa077b8042517c8098", new Class[]{PreSell.class}, Void.TYPE);
        } else if (preSell != null) {
            if (this.preSells == null) {
                this.preSells = new ArrayList<>();
            }
            this.preSells.add(preSell);
        }
    }
}
