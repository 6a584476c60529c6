/*
 * Extends RecyclerView with header views shown before the adapter's items. setAdapter wraps any
 * adapter in an inner adapter that prefixes the headers, shifts every position by the header count
 * and forwards the inner adapter's change events with that shift. Headers live in an
 * insertion-ordered map shared by the view and the wrapper, so a header's index is its insertion
 * order.
 */
package com.handmark.pulltorefresh.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView that can carry header views above the adapter's items (a(type, view)); the adapter
 * set on it is wrapped so the headers come first.
 */
public class b_2 extends RecyclerView {
    /**
     * Insertion order gives the header order. Putting an existing type again replaces its view but
     * keeps its place.
     */
    private final Map<String, View> mHeaders = new LinkedHashMap<>();
    /**
     * The current wrapper, or null when no adapter is set. a() uses it to refresh the list after a
     * header change.
     */
    private HeaderAdapter mWrapper;

    public b_2(Context context) {
        super(context);
    }

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds (or replaces) the header view kept under type.
     */
    public void a(String type, View view) {
        // With no adapter set yet the header is only stored, and it appears once setAdapter wraps
        // an adapter.
        mHeaders.put(type, view);
        if (mWrapper != null) {
            mWrapper.notifyDataSetChanged();
        }
    }

    public int getHeaderCount() {
        return mHeaders.size();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Clearing the adapter drops the wrapper too, so later header changes notify nobody.
        if (adapter == null) {
            mWrapper = null;
            super.setAdapter(null);
            return;
        }
        mWrapper = new HeaderAdapter(adapter);
        super.setAdapter(mWrapper);
    }

    /**
     * Positions are wrapper positions, headers included. With two headers, the first inner item is
     * position 2.
     */
    public int getFirstVisiblePosition() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        }
        // For other layout managers the first attached child stands in for the first visible item.
        // That child may be partly off screen.
        return getChildCount() > 0 ? getChildAdapterPosition(getChildAt(0)) : NO_POSITION;
    }

    public int getLastVisiblePosition() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        return getChildCount() > 0 ? getChildAdapterPosition(getChildAt(getChildCount() - 1)) : NO_POSITION;
    }

    private class HeaderAdapter extends Adapter<ViewHolder> {
        /**
         * Header view types start at half of Integer.MIN_VALUE and go up by header index, so
         * header 0 has that base and header 3 has base + 3.
         */
        private static final int HEADER_TYPE_BASE = Integer.MIN_VALUE / 2;
        private final Adapter mInner;

        HeaderAdapter(Adapter inner) {
            mInner = inner;
            // Stable ids are off, since headers have no ids of their own.
            setHasStableIds(false);
            // The observer shifts the inner adapter's positions past the headers. Inner item 0
            // changing with three headers is reported as position 3.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + mHeaders.size(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + mHeaders.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + mHeaders.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // Moves and whole-set changes are not shifted but reported as a full refresh.
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * A fresh list is built from the map on each call, so an index lookup reads the current
         * header order.
         */
        private List<View> headers() {
            return new ArrayList<>(mHeaders.values());
        }

        @Override
        public int getItemViewType(int position) {
            // The header count is read live from the map, so a header added after wrapping shifts
            // all inner positions at once.
            if (position < mHeaders.size()) {
                return HEADER_TYPE_BASE + position;
            }
            return mInner.getItemViewType(position - mHeaders.size());
        }

        @Override
        @SuppressWarnings("unchecked")
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Turns the type back into a header index. Inner types outside the header range give
            // an index outside 0 to headerCount-1 and go to the inner adapter.
            int index = viewType - HEADER_TYPE_BASE;
            if (index >= 0 && index < mHeaders.size()) {
                View header = headers().get(index);
                // A header view can have only one parent, so it is detached before being wrapped
                // in a new holder.
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                return new ViewHolder(header) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header holders carry their fixed view and need no binding. Only positions past the
            // headers are shifted and bound by the inner adapter.
            if (position >= mHeaders.size()) {
                mInner.onBindViewHolder(holder, position - mHeaders.size());
            }
        }

        @Override
        public int getItemCount() {
            // With no headers this equals the inner count. With two headers and five items it is
            // seven.
            return mHeaders.size() + mInner.getItemCount();
        }
    }
}
