/*
 * Orders adapter positions as headers first, then the entries of data, then footers, and
 * getItemViewType and onBindViewHolder map each position back to its segment. Header and footer
 * rows reuse the very View objects held in the two lists: onCreateViewHolder finds the view by its
 * reserved type and detaches it from any earlier parent before wrapping it. Header types are
 * handed out once per view and remembered, while footer types come from the footer's current
 * index. Only item rows are ever bound; header and footer views keep whatever content their owners
 * put in them.
 */
package com.drarevel.android.common.view.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list adapter whose rows are framed by header views (at the top) and footer views (at the
 * bottom). Item rows are made by createItemView / bindItemView with positions counted in the
 * item list (headers not included).
 */
public abstract class HeaderFooterAdapter<T> extends BaseListAdapter<T, AdapterViewHolder> {
    /** View types of header rows: base + a number kept by each header view; footer rows: base + index of the view. */
    public static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    /**
     * Integer.MIN_VALUE / 2 leaves the range below it free for header types; both ranges are
     * negative, so item types of 0 or above never collide with them.
     */
    public static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    public List<View> headerViews = new ArrayList<>();
    public List<View> footerViews = new ArrayList<>();
    /**
     * Keeps the same type for a header view across calls; the entry is dropped when the view is
     * removed.
     */
    private final Map<View, Integer> headerTypes = new HashMap<>();
    /**
     * Grows by one for each new header view and never goes back down, so a removed header's type
     * is not handed out again; onCreateViewHolder uses it as the exclusive upper bound of the
     * header types issued so far.
     */
    private int nextHeaderType = TYPE_HEADER_BASE;
    /** The same inflater as layoutInflater. */
    public LayoutInflater inflater;

    public HeaderFooterAdapter(Context context) {
        super(context, null);
        inflater = layoutInflater;
    }

    /** The view of one item row of the given type (see getItemType). */
    public abstract View createItemView(ViewGroup parent, int viewType);

    /** Fills the row of the item at position (counted in the item list). */
    public abstract void bindItemView(AdapterViewHolder holder, int position);

    /** The view type of the item at position (counted in the item list); 0 by default. */
    public int getItemType(int position) {
        return 0;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // The new header is the last header, so its position is the header count minus one, e.g. 0
        // for the first header.
        notifyItemInserted(headerViews.size() - 1);
    }

    public void removeHeaderView(View view) {
        int index = headerViews.indexOf(view);
        if (index >= 0) {
            headerViews.remove(index);
            headerTypes.remove(view);
            notifyItemRemoved(index);
        }
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        // Computed after the add, so getItemCount() - 1 is the new footer's position: with 1
        // header, 3 items and now 2 footers it is 5.
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeFooterView(View view) {
        int index = footerViews.indexOf(view);
        if (index >= 0) {
            footerViews.remove(index);
            // The footer at index i sat at headers + items + i; removing it only moves the footers
            // after it.
            notifyItemRemoved(getHeaderCount() + data.size() + index);
        }
    }

    public List<View> getHeaderViews() {
        return headerViews;
    }

    public List<View> getFooterViews() {
        return footerViews;
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + data.size() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        if (position < headerCount) {
            // headerType assigns a type the first time it sees a view.
            return headerType(headerViews.get(position));
        }
        int itemPosition = position - headerCount;
        if (itemPosition >= data.size()) {
            // Example: with 2 headers and 3 items, position 6 gives itemPosition 4, so footer
            // index 1 and type TYPE_FOOTER_BASE + 1.
            return TYPE_FOOTER_BASE + (itemPosition - data.size());
        }
        return getItemType(itemPosition);
    }

    @Override
    public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header types lie in [TYPE_HEADER_BASE, nextHeaderType); the loop looks for the header
        // that holds this type, and when no current header has it, control falls through to the
        // footer check and then to createItemView.
        if (viewType >= TYPE_HEADER_BASE && viewType < nextHeaderType) {
            for (View header : headerViews) {
                if (Integer.valueOf(viewType).equals(headerTypes.get(header))) {
                    // A View can have only one parent, so it is detached from any earlier parent
                    // before RecyclerView adds it again.
                    return new AdapterViewHolder(detach(header));
                }
            }
        }
        // The type minus the base is the footer's current index in footerViews.
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + footerViews.size()) {
            return new AdapterViewHolder(detach(footerViews.get(viewType - TYPE_FOOTER_BASE)));
        }
        return new AdapterViewHolder(createItemView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(AdapterViewHolder holder, int position) {
        int itemPosition = position - getHeaderCount();
        // Header and footer positions fall outside [0, data.size()) and are left unbound.
        if (itemPosition >= 0 && itemPosition < data.size()) {
            bindItemView(holder, itemPosition);
        }
    }

    @Override
    public void insertItem(T item, int position) {
        data.add(position, item);
        // Offset by the header count so the right row is announced: item 0 after 2 headers is
        // position 2.
        notifyItemInserted(getHeaderCount() + position);
    }

    @Override
    public long getItemId(int position) {
        // The adapter position itself is the id, so an item's id changes whenever rows before it
        // are added or removed.
        return position;
    }

    private int headerType(View view) {
        Integer type = headerTypes.get(view);
        if (type == null) {
            type = nextHeaderType++;
            headerTypes.put(view, type);
        }
        return type;
    }

    private static View detach(View view) {
        // Removes the view from its current ViewGroup parent, if it has one, so it can be attached
        // to a new one.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
