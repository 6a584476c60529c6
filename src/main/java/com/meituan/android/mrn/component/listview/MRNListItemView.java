/*
 * Carries a row's list position and view type. Changing the position can tell JS about it and then
 * asks the enclosing MRNListView to reorder its rows, which it places by this position.
 */
package com.meituan.android.mrn.component.listview;

import android.content.Context;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.views.view.ReactViewGroup;
import com.meituan.android.mrn.component.utils.ViewEvent;

/**
 * One row of an MRN list, rendered by JS; its data position and view type say where the list
 * shows it. Hidden until JS gives it a position.
 */
public class MRNListItemView extends ReactViewGroup {
    /**
     * A value of -1 means no position yet, and MRNListView leaves such rows out of its column.
     */
    public int position = -1;
    public int viewType;

    public MRNListItemView(Context context) {
        super(context);
        setVisibility(View.INVISIBLE);
    }

    /**
     * notify: tell JS the item now stands at this position ("onUpdateItemPosition").
     */
    public void setPosition(int position, boolean notify) {
        int old = this.position;
        this.position = position;
        // JS hears only real changes, so setting the same position again sends nothing.
        if (notify && old != position) {
            WritableMap map = Arguments.createMap();
            map.putInt("position", position);
            ViewEvent.send(this, "onUpdateItemPosition", map);
        }
        // The relayout runs even when the position is unchanged, but only for a row already inside
        // a ViewGroup. It walks up to the nearest MRNListView ancestor, and if none is found
        // nothing is reordered.
        if (getParent() instanceof android.view.ViewGroup) {
            android.view.ViewParent p = getParent();
            while (p != null && !(p instanceof MRNListView)) {
                p = p.getParent();
            }
            if (p != null) {
                ((MRNListView) p).onItemPositionChanged(this);
            }
        }
    }

    public int getPosition() {
        return position;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}
