package com.calrevex.model.drama;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID. Changing that value makes previously serialized
 * Strategy objects unreadable.
 */
public class Strategy implements Serializable, Comparable<Strategy> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -8602717138124465651L;
    public String addtime;
    public String description;
    public int dramaid;
    public int id;
    public String platform;
    public String raidersType;
    public Integer sortnum;
    public String title;
    public String updatetime;

    public Strategy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a6efb47da34e2628e9d4163820e64563", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a6efb47da34e2628e9d4163820e64563", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int compareTo(Strategy strategy) {
        if (PatchProxy.isSupport(new Object[]{strategy}, this, changeQuickRedirect, false, "f0f5245fc8068208b7a19518725e4dac", 4611686018427387904L, new Class[]{Strategy.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{strategy}, this, changeQuickRedirect, false, "f0f5245fc8068208b7a19518725e4dac", new Class[]{Strategy.class}, Integer.TYPE)).intValue();
        }
        // Sorts by sortnum in ascending order. Both objects need a non-null sortnum, because
        // comparing against a null Integer throws NullPointerException.
        return this.sortnum.compareTo(strategy.sortnum);
    }
}
