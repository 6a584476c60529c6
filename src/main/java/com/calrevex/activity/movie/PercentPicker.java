package com.calrevex.activity.movie;

import android.net.Uri;

import com.calrevex.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Weighted random choice. Each added object owns a run of consecutive integers as wide as its
 * weight, and pick() draws a number from 0 up to the running total. For example, weights 30 and 70
 * own 0–29 and 30–99, so a draw of 0..99 returns the second object 70 times in 100.
 */
public class PercentPicker<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
private int mTotal;
    private List<IntRange<T>> mRanges;

    public PercentPicker() {
        // When a patch is registered, the patch replaces this constructor and the list is not
        // created here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a775aba1f89fc4ba362305bdf8b1ed36", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a775aba1f89fc4ba362305bdf8b1ed36", new Class[0], Void.TYPE);
        } else {
            mRanges = new ArrayList();
        }
    }

    public void addGravity(int percent, T obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(percent), obj}, this, changeQuickRedirect, false, "aaeed454dd488465bba2c548c22de622", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(percent), obj}, this, changeQuickRedirect, false, "aaeed454dd488465bba2c548c22de622", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // Zero or negative weights are dropped. The object can then never be picked, and no empty
        // or reversed range is stored.
        if (percent <= 0) {
            return;
        }
        // Ranges are laid end to end from the running total. After weights 30 then 70 they are
        // [0,29] and [30,99], and mTotal is 100. Adding the same object twice gives it two ranges.
        IntRange intRange = new IntRange(mTotal, (mTotal + percent) - 1, obj);
        mRanges.add(intRange);
        mTotal += percent;
    }

    /**
     * 选中一个Range
     */
    public T pick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a5f72cfda3c068d112e8acaefee3122c", 4611686018427387904L, new Class[0], Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a5f72cfda3c068d112e8acaefee3122c", new Class[0], Object.class);
        }
        // With nothing added, or only non-positive weights, there is nothing to draw from.
        if (mTotal <= 0) return null;
        int rand = DensityUtil.randomInt(mTotal);
        // Ranges are checked in insertion order. Null comes back only if the draw falls outside
        // every range.
        for (IntRange<T> range : mRanges) {
            if (range.contain(rand)) {
                return range.obj;
            }
        }
        return null;
    }

    /**
     * Builds a picker over list indices, weighted by each URL's integer "ratio" query parameter.
     * URLs without that parameter are left out, so some indices may never be picked. A null list
     * throws.
     */
    public static PercentPicker<Integer> parseThemePercent(List<String> adAboveTopics) {
        if (PatchProxy.isSupport(new Object[]{adAboveTopics}, null, changeQuickRedirect, true, "82120d36b5b1280e359712165a1b956c", 4611686018427387904L, new Class[]{List.class}, PercentPicker.class)) {
            return (PercentPicker) PatchProxy.accessDispatch(new Object[]{adAboveTopics}, null, changeQuickRedirect, true, "82120d36b5b1280e359712165a1b956c", new Class[]{List.class}, PercentPicker.class);
        }
        PercentPicker<Integer> percentPicker = new PercentPicker<>();
        for (int i = 0; i < adAboveTopics.size(); i++) {
            String url = adAboveTopics.get(i);
            String ratio = Uri.parse(url).getQueryParameter("ratio");
            if (ratio != null) {
                int r;
                try {
                    r = Integer.parseInt(ratio);
                } catch (NumberFormatException e) {
                    // A ratio that is not an integer stops parsing. Only the indices added before
                    // it are kept.
                    return percentPicker;
                }
                percentPicker.addGravity(r, i);
            }
        }
        return percentPicker;
    }

    /**
     * Inclusive integer range [from, to] with an optional payload.
     */
    public static class IntRange<T> {
        public static ChangeQuickRedirect changeQuickRedirect;
public int from;
        public int to;
        public T obj;

        public IntRange(int from, int to) {
            if (PatchProxy.isSupport(new Object[]{new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, "2f7658c1eb795dcb54d5526f7e8761ad", 6917529027641081856L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, "2f7658c1eb795dcb54d5526f7e8761ad", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            } else {
                this.from = from;
                this.to = to;
            }
        }

        public IntRange(int from, int to, T obj) {
            if (PatchProxy.isSupport(new Object[]{new Integer(from), new Integer(to), obj}, this, changeQuickRedirect, false, "9e68526c9b41f7749db49fc09e324be9", 6917529027641081856L, new Class[]{Integer.TYPE, Integer.TYPE, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(from), new Integer(to), obj}, this, changeQuickRedirect, false, "9e68526c9b41f7749db49fc09e324be9", new Class[]{Integer.TYPE, Integer.TYPE, Object.class}, Void.TYPE);
            } else {
                this.from = from;
                this.to = to;
                this.obj = obj;
            }
        }

        /**
         * True when the given range lies wholly inside this one, both ends included.
         */
        public boolean contain(IntRange range) {
            if (PatchProxy.isSupport(new Object[]{range}, this, changeQuickRedirect, false, "c166d1fad7731754ce50d4416e011dcd", 4611686018427387904L, new Class[]{IntRange.class}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{range}, this, changeQuickRedirect, false, "c166d1fad7731754ce50d4416e011dcd", new Class[]{IntRange.class}, Boolean.TYPE);
            }
            return range.from >= this.from && range.to <= this.to;
        }

        public boolean contain(int value) {
            return value >= from && value <= to;
        }
    }
}
