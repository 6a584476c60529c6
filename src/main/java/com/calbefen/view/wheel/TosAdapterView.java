/*
 * Base for views that show adapter items with one selected item. Subclasses supply the adapter and
 * selection; this class reads count and items through the adapter and turns the current selection
 * into a listener call in fireSelected.
 */
package com.calbefen.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A view whose items come from an Adapter and of which one item is selected; tells an
 * OnItemSelectedListener when the selection changes.
 */
public abstract class TosAdapterView<T extends Adapter> extends ViewGroup {
    /**
     * Selection value for "no item", used when there is no adapter or it has no items.
     */
    public static final int INVALID_POSITION = -1;

    public interface OnItemSelectedListener {
        void onItemSelected(TosAdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(TosAdapterView<?> parent);
    }

    /**
     * Protected so subclasses can read it; fireSelected does nothing while it is null.
     */
    protected OnItemSelectedListener mOnItemSelectedListener;

    public TosAdapterView(Context context) {
        super(context);
    }

    public TosAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public abstract int getSelectedItemPosition();

    public abstract void setSelection(int position);

    public abstract View getSelectedView();

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return mOnItemSelectedListener;
    }

    /**
     * No adapter counts as zero items.
     */
    public int getCount() {
        T adapter = getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * A negative position or a missing adapter gives null; positions at or above the count go
     * straight to the adapter.
     */
    public Object getItemAtPosition(int position) {
        T adapter = getAdapter();
        return adapter == null || position < 0 ? null : adapter.getItem(position);
    }

    /**
     * Subclasses call this once a selection is final. An invalid position or an empty adapter
     * reports onNothingSelected; otherwise the listener gets the selected view, its position and
     * the adapter's item id for it.
     */
    protected void fireSelected() {
        if (mOnItemSelectedListener == null) {
            return;
        }
        int position = getSelectedItemPosition();
        if (position == INVALID_POSITION || getCount() == 0) {
            mOnItemSelectedListener.onNothingSelected(this);
        } else {
            mOnItemSelectedListener.onItemSelected(this, getSelectedView(), position, getAdapter().getItemId(position));
        }
    }
}
