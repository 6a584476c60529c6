/*
 * Lets callers fetch a row's child view by id through AdapterViewHolder's findViewById and change
 * its visibility. A missing id is skipped silently, and setVisibility returns the holder so calls
 * can be chained.
 */
package com.drarevel.android.common.view.recyclerview.adapter;

import android.view.View;

/**
 * An AdapterViewHolder that also hands out its child views and sets their visibility.
 */
public class BaseViewHolder extends AdapterViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** The child view with the given id (null when there is none). */
    public View getView(int viewId) {
        return findViewById(viewId);
    }

    public BaseViewHolder setVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }
}
