package com.calbefen.view.autoloadview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calbefen.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for a paged list: the content rows are followed by exactly one footer row, which shows
 * either the loading state or the end state.
 */
public abstract class AutoPagedAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_LOADING = 2;
    public static final int TYPE_END = 3;

    public List<T> mContents;
    public HashMap<String, String> mKeysMap;

    public boolean isLoadComplete = false;
    public boolean isNeedLoad = true;
    public boolean mShowSelectIcon = false;
    public LayoutInflater mInflater;
    public Context context;

    public AutoPagedAdapter(Context context, List<T> list) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        fillData(list);
    }

    /**
     * Appends items in order, skipping any that isExist reports. A null list is ignored and leaves
     * the contents untouched, so they may stay null.
     */
    private void fillData(List<T> list) {
        if (list == null) {
            return;
        }

        if (mContents == null) {
            mContents = new ArrayList<>();
        }

        // Passing false creates the keys map if absent without clearing it, so appending a page
        // keeps the keys already stored.
        initKeysMap(false);
        for (T t : list) {
            if (!isExist(t)) {
                mContents.add(t);
            }
        }
    }

    private void initKeysMap(boolean isRefresh) {
        if (mKeysMap == null) {
            mKeysMap = new HashMap<>();
        }
        if (isRefresh) {
            mKeysMap.clear();
        }
    }

    public void addData(List<T> list) {
        fillData(list);
    }

    public abstract void onBindData(RecyclerView.ViewHolder holder, int position);

    public int getContentCount() {
        return mContents == null ? 0 : mContents.size();
    }

    public T getItem(int position) {
        if ((position < 0) || (mContents == null) || (position >= mContents.size())) {
            return null;
        }
        return mContents.get(position);
    }

    /**
     * The count always includes the footer row, even when contents are null or empty: 0 items give
     * 1 and 20 items give 21.
     */
    public int getItemCount() {
        if ((mContents == null) || (mContents.isEmpty())) {
            return 1;
        }
        return mContents.size() + 1;
    }

    /**
     * The last position is always the footer. It switches to TYPE_END once loadComplete has run.
     */
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return isLoadComplete ? TYPE_END : TYPE_LOADING;
        }
        return TYPE_CONTENT;
    }

    public void loadComplete() {
        isLoadComplete = true;
        notifyDataSetChanged();
    }

    /**
     * Footer rows carry no item, so only content positions reach onBindData.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if ((getItemViewType(position) != TYPE_LOADING) && (getItemViewType(position) != TYPE_END)) {
            onBindData(holder, position);
        }
    }

    public abstract RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType);

    /**
     * Only TYPE_LOADING is built here. TYPE_END and content types go to onCreateHolder, so
     * subclasses must handle TYPE_END. isNeedLoad is read at creation time only.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_LOADING) {
            View foot = mInflater.inflate(R.layout.walalist_loading_layout, parent, false);
            holder = new LoadingViewHolder(foot);
            foot.setVisibility(isNeedLoad ? View.VISIBLE : View.GONE);
        } else {
            holder = onCreateHolder(parent, viewType);
        }
        return holder;
    }

    /**
     * The default keeps every item. Override it to drop duplicates while filling.
     */
    public boolean isExist(T item) {
        return false;
    }

    /**
     * Empties the contents, clears the keys and sets the footer back to the loading state.
     */
    public void refreshData() {
        mContents = new ArrayList<>();
        initKeysMap(true);
        isLoadComplete = false;
        notifyDataSetChanged();
    }

    public void removeItemAndNotifyDatasetChanged(int position) {
        if ((position < getContentCount()) && (position >= 0)) {
            mContents.remove(position);
        }
        notifyItemRemoved(position);
    }

    public void removeItemAndNotifyDatasetChanged(T t) {
        if ((t == null) || (mContents == null) || (mContents.isEmpty())) {
            return;
        }
        int mContentIndex = mContents.indexOf(t);
        if (0 <= mContentIndex) {
            removeItemAndNotifyDatasetChanged(mContentIndex);
        }
    }

    /**
     * Items not found are skipped. A single full notification follows all removals.
     */
    public void removeItems(List<T> list) {
        if ((list == null) || (mContents == null) || (mContents.isEmpty())) {
            return;
        }
        for (T t : list) {
            int mContentIndex = mContents.indexOf(t);
            if ((mContentIndex < getContentCount()) && (mContentIndex >= 0)) {
                mContents.remove(mContentIndex);
            }
        }
        notifyDataSetChanged();
    }

    public void setNeedLoadView(boolean needLoad) {
        isNeedLoad = needLoad;
    }

    public void setShowSelectIcon(boolean show) {
        mShowSelectIcon = show;
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents without notifying the view. A null list leaves them empty and clears
     * the keys.
     */
    public void updataData(List<T> list1) {
        mContents = new ArrayList<>();
        if (list1 != null) {
            fillData(list1);
        } else {
            initKeysMap(true);
        }
    }
}
