package com.meituan.android.movie.tradebase.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.LayoutRes;
import androidx.collection.SparseArrayCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * The children of this layout are exactly the holders' item views, in the same order as
 * childViews.
 */
public class MovieSingleViewTypeFlowLayout extends MovieFlowLayout {

    public ItemAdapter adapter;
    public AdapterDataObserver dataSetObserver;
    public ArrayList<ViewHolder> childViews;

    public MovieSingleViewTypeFlowLayout(Context context) {
        super(context);
    }

    public MovieSingleViewTypeFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieSingleViewTypeFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An empty or absent adapter drops every child and holder. Otherwise existing holders are
     * rebound in place and only the missing ones are inflated, so a data set change does not
     * reinflate existing items.
     */
    public void refreshViews() {
        if (adapter == null || adapter.getCount() == 0) {
            removeAllViews();
            if (childViews != null) {
                childViews.clear();
            }
            return;
        }

        // Reuse existing holders, creating new ones only for extra items
        for (int i = 0; i < adapter.getCount(); i++) {
            ViewHolder viewHolder;
            if (i < childViews.size()) {
                viewHolder = childViews.get(i);
            } else {
                viewHolder = adapter.createViewHolder(this);
                childViews.add(viewHolder);
                addView(ViewHolder.getItemView(viewHolder));
            }
            adapter.bindViewHolder(viewHolder, i);
        }

        // Drop surplus holders from the end
        int end = childViews.size() - 1;
        // Removal by index relies on childViews and the child views sharing positions. For
        // example, 5 holders and 3 items removes index 4, then index 3.
        while (adapter.getCount() < childViews.size()) {
            childViews.remove(end);
            removeViewAt(end);
            end = childViews.size() - 1;
        }
    }

    public ItemAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * The single observer moves from the old adapter to the new one, so the old adapter stops
     * triggering refreshViews. childViews is replaced before refreshViews, which needs it non-null
     * whenever the adapter has items.
     */
    public void setAdapter(ItemAdapter adapter) {
        if (this.adapter != null && dataSetObserver != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }

        this.adapter = adapter;
        this.childViews = new ArrayList<>();
        removeAllViews();

        if (this.adapter != null) {
            if (dataSetObserver == null) {
                dataSetObserver = new AdapterDataObserver();
            }

            this.adapter.registerDataSetObserver(dataSetObserver);
        }

        refreshViews();
    }

    public static abstract class ItemAdapter<T> extends BaseAdapter {
        public List<T> items;
        @LayoutRes
        public final int layoutRes;

        public ItemAdapter(List<T> items, @LayoutRes int layoutRes) {
            this.items = items;
            this.layoutRes = layoutRes;
        }

        public ViewHolder createViewHolder(ViewGroup parent) {
            // attachToRoot is false here; refreshViews adds the view itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(layoutRes, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            onViewHolderCreated(viewHolder);
            return viewHolder;
        }

        public abstract void bindViewHolder(ViewHolder viewHolder, int position);

        public void onViewHolderCreated(ViewHolder viewHolder) {
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items != null ? items.get(position) : 0;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return convertView;
        }

    }

    public static final class ViewHolder {
        public final SparseArrayCompat<View> viewCache;
        public View itemView;

        public ViewHolder(View view) {
            this.itemView = view;
            viewCache = new SparseArrayCompat<>(4);
        }

        /**
         * Lookups are cached per holder. An id absent from the item layout throws
         * NoSuchElementException rather than returning null.
         */
        public <T extends View> T findView(int viewId) {
            View view = viewCache.get(viewId);

            if (view != null) {
                return (T) view;
            }
            view = itemView.findViewById(viewId);

            if (view == null) {
                throw new NoSuchElementException("no this viewId");
            }
            viewCache.put(viewId, view);
            return (T) view;
        }

        public static View getItemView(ViewHolder viewHolder) {
            return viewHolder.itemView;
        }

    }

    public class AdapterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Every notifyDataSetChanged on the adapter rebinds all holders.
            refreshViews();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    }
}
