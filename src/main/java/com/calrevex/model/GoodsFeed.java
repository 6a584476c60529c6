package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.pay.model.goods.Goods;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed of goods whose count is kept beside the list. Count matches goods.size() only while the
 * list is changed through setList and addItem.
 */
public class GoodsFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;

    public int count;
    public List<Goods> data;
    public List<Goods> goods;

    public GoodsFeed() {
        // When a patch is installed for a method, PatchProxy runs it and that method's own body is
        // skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "941d018d2250059fe39926b5a355b633", 6917529027641081856L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false,
                    "941d018d2250059fe39926b5a355b633", new Class[0],
                    Void.TYPE);
            return;
        }
        this.goods = new ArrayList();
    }


    public void setList(List<Goods> goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this,
                changeQuickRedirect, false, "450618b344425aa10d8689b11ee3158e",
                4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this,
                    changeQuickRedirect, false,
                    "450618b344425aa10d8689b11ee3158e",
                    new Class[]{List.class}, Void.TYPE);
            return;
        }
        // The caller's list is stored as is, so later changes made to it directly are not
        // reflected in count.
        this.goods = goods;
        // A null list gives count 0, and addItem then starts a new list.
        this.count = goods != null ? goods.size() : 0;
    }

    public void addItem(Goods item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect,
                false, "ef12b857d5498f378ebb8111aadad49b",
                4611686018427387904L, new Class[]{Goods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this,
                    changeQuickRedirect, false,
                    "ef12b857d5498f378ebb8111aadad49b", new Class[]{Goods.class},
                    Void.TYPE);
            return;
        }
        if (this.goods == null) {
            this.goods = new ArrayList();
        }
        this.goods.add(item);
        // Example: after setList with three items, one addItem makes count 4.
        this.count++;
    }


    public Goods getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this,
                changeQuickRedirect, false, "fb1302d7b86a5210b1287a11d268fab8",
                4611686018427387904L, new Class[]{Integer.TYPE}, Goods.class)) {
            return (Goods) PatchProxy.accessDispatch(
                    new Object[]{new Integer(position)}, this,
                    changeQuickRedirect, false,
                    "fb1302d7b86a5210b1287a11d268fab8", new Class[]{Integer.TYPE},
                    Goods.class);
        }
        // Positions at or past count return null instead of throwing. Position must not be
        // negative.
        if (position >= this.count || this.goods == null) {
            return null;
        }
        return this.goods.get(position);
    }

    public int getCount() {
        return this.count;
    }

}
