package com.drarevel.android.common.view.recyclerview;

import android.util.SparseArray;
import android.view.View;

import com.drarevel.android.common.view.ViewHelper;

/**
 * 按照 sparse 方式存储
 */
public class SparseViewHolder extends ViewHelper {

    /**
     * Caches view lookups by resource id.
     */
    public final SparseArray<View> views = new SparseArray<>();

    public SparseViewHolder(View parent) {
        super(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int resId) {
        View view = views.get(resId);
        // A missing view is stored as null, but get returns null again, so the lookup repeats on
        // each call.
        if (view == null) {
            view = this.view.findViewById(resId);
            views.put(resId, view);
        }
        return (T) view;
    }

}
