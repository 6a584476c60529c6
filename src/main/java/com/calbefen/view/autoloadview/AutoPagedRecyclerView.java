package com.calbefen.view.autoloadview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calbefen.R;
import com.calbefen.view.CommonLoadView;

import java.util.List;

/**
 * Vertical list with swipe refresh and a status view. It asks an IAutoDataLoader for the next page
 * when the user scrolls to the end.
 */
public class AutoPagedRecyclerView extends LinearLayout {
    public RecyclerView mRecyclerView;
    public AutoPagedAdapter mAdapter;
    public SwipeRefreshLayout mRefreshLayout;
    public IAutoDataLoader iLoader;
    public int mFrom = 0;
    public CommonLoadView mLoadView;
    /**
     * Static page size shared by every instance. A page shorter than this is treated as the last
     * page.
     */
    public static int MAX = 20;
    public boolean isLoadWalaComplete = false;
    public boolean loadMore = false;
    public Context context;

    public AutoPagedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    /**
     * loadLayout must run before the views are looked up. afterLoadLayout runs once they are
     * found.
     */
    private void initLayout() {
        loadLayout();
        mRecyclerView = (RecyclerView) findViewById(R.id.autopaged_reyclerView);
        mLoadView = (CommonLoadView) findViewById(R.id.tipRL);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.autopaged_refreshlayout);
        this.mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.mRecyclerView.setLayoutManager(mLayoutManager);
        afterLoadLayout();
    }

    public void afterLoadLayout() {
    }

    public static int getMAX() {
        return MAX;
    }

    public static void setMAX(int MAX) {
        AutoPagedRecyclerView.MAX = MAX;
    }

    /**
     * True when the status view is showing or when the list is already at its top.
     */
    public boolean canScrollUp() {
        if (mLoadView.getVisibility() == VISIBLE) {
            return true;
        }
        return !this.mRecyclerView.canScrollVertically(-1);
    }

    /**
     * Loader callback. Both loading flags are cleared first so the next page can be requested.
     * When failed is true, the data is left alone and only the status view changes: fail if
     * empty, success otherwise.
     */
    public void fillData(List list, boolean failed) {
        isLoadWalaComplete = false;
        loadMore = false;
        if (mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        if (failed) {
            if (this.mAdapter.getContentCount() == 0) {
                mLoadView.loadFail();
                return;
            }
            mLoadView.loadSuccess();
            return;
        }
        // mFrom of 0 means the first page, which replaces the contents. Any other value appends.
        if (this.mFrom == 0) {
            this.mAdapter.updataData(list);
        } else {
            this.mAdapter.addData(list);
        }

        if (this.mAdapter.getContentCount() == 0) {
            isLoadWalaComplete = true;
            mLoadView.noData(R.drawable.default_noactivity, "您还没有收藏哦");
            return;
        }
        // A null or short page ends paging. With MAX 20, a page of 12 switches the footer to the
        // end state and stops further loadMore calls.
        if ((list == null) || (list.size() < MAX)) {
            isLoadWalaComplete = true;
            mLoadView.loadSuccess();
            this.mAdapter.loadComplete();
            return;
        } else {
            this.mAdapter.notifyDataSetChanged();
        }
        mLoadView.loadSuccess();
    }

    public AutoPagedAdapter getAdapter() {
        return this.mAdapter;
    }

    /**
     * True when the last adapter position, the footer, is visible.
     */
    public boolean ifLoadMore() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.mRecyclerView.getLayoutManager();
        return layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1;
    }

    public void loadLayout() {
        LayoutInflater.from(this.context).inflate(R.layout.auto_paged_layout, this);
    }

    public void loadMore() {
        loadMore(this.mAdapter.getContentCount());
    }

    public void notifyDataSetChanged() {
        if (this.mAdapter != null) {
            this.mAdapter.notifyDataSetChanged();
        }
    }

    public void notifyItemChanged(int position) {
        if ((this.mAdapter == null) || (position < 0) || (position >= this.mAdapter.getItemCount())) {
            return;
        }
        this.mAdapter.notifyItemChanged(position);
    }

    /**
     * Requests more only when paging is not finished, no request is pending and fewer than MAX
     * items are shown. mFrom counts the footer, so 5 items give 6.
     */
    public void notifyRefresh() {
        if (this.mAdapter == null) {
            return;
        }
        if (this.mAdapter.getContentCount() == 0) {
            mLoadView.noData(R.drawable.default_noactivity, "您还没有收藏哦");
        }
        if (isLoadWalaComplete)
            return;
        if (loadMore)
            return;
        if (this.mAdapter.getContentCount() >= MAX)
            return;
        if (this.iLoader != null) {
            this.loadMore = true;
            this.mFrom = this.mAdapter.getItemCount();
            this.iLoader.loadData(this.mAdapter.getContentCount(), this);
        }
    }

    /**
     * true comes from the swipe gesture. It notifies the listener and skips the status view's
     * loading state.
     */
    public void refreshData(boolean fromSwipe) {
        if (fromSwipe && this.mOnRefreshListener != null) {
            this.mOnRefreshListener.onRefresh();
        }
        if (!fromSwipe)
            mLoadView.startLoad();
        if (this.iLoader != null)
            this.iLoader.loadData(0, this);
        this.mAdapter.refreshData();
    }

    /**
     * After a removal the list may drop below MAX, so the same checks as notifyRefresh decide
     * whether to fetch more.
     */
    public void removeItemAndNotifyDatasetChanged(int position) {
        if (this.mAdapter == null)
            return;
        this.mAdapter.removeItemAndNotifyDatasetChanged(position);

        if (this.mAdapter.getContentCount() == 0) {
            mLoadView.noData(R.drawable.default_noactivity, "您还没有收藏哦");
        }

        if (isLoadWalaComplete)
            return;
        if (loadMore)
            return;
        if (this.mAdapter.getContentCount() >= MAX)
            return;
        if (this.iLoader != null) {
            this.loadMore = true;
            this.mFrom = this.mAdapter.getItemCount();
            this.iLoader.loadData(this.mAdapter.getContentCount(), this);
        }
    }

    public void resetFromIndex() {
        this.mFrom = 0;
    }

    public void setAdapterAndLoader(AutoPagedAdapter adapter, IAutoDataLoader loader) {
        setAdapterAndLoader(adapter, loader, false);
    }

    /**
     * With refreshEnabled, the swipe gesture calls refreshData(true); otherwise swipe is disabled.
     * The first page is requested immediately.
     */
    public void setAdapterAndLoader(AutoPagedAdapter adapter, IAutoDataLoader loader, boolean refreshEnabled) {
        this.mAdapter = adapter;
        this.iLoader = loader;
        if (refreshEnabled) {
            mRefreshLayout.setEnabled(true);
            mRefreshLayout.setProgressViewOffset(true, 0, 100);
            mRefreshLayout.setColorSchemeResources(R.color.theme);
            mRefreshLayout.setOnRefreshListener(() -> refreshData(true));
        } else {
            mRefreshLayout.setEnabled(false);
        }
        this.mRecyclerView.setAdapter(this.mAdapter);
        this.mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            public boolean mLastItemVisible;

            public void onScrollStateChanged(RecyclerView param1RecyclerView, int param1Int) {
                // State 0 is idle. The next page loads only once scrolling stops after the last
                // row was reached.
                if ((param1Int == 0) && (this.mLastItemVisible)) {
                    AutoPagedRecyclerView.this.loadMore();
                }
                super.onScrollStateChanged(param1RecyclerView, param1Int);
            }

            public void onScrolled(RecyclerView param1RecyclerView, int param1Int1, int param1Int2) {

                LinearLayoutManager layoutManager = (LinearLayoutManager) AutoPagedRecyclerView.this.mRecyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Only a downward scroll counts, so a footer that is visible on a short list does
                // not trigger paging on its own.
                this.mLastItemVisible = (param1Int2 > 0) && (lastVisibleItem == -1 + layoutManager.getItemCount());
                super.onScrolled(param1RecyclerView, param1Int1, param1Int2);
            }
        });
        if (this.iLoader != null) {
            this.iLoader.loadData(0, this);
        }
        // Retrying from the status view restarts at offset 0.
        mLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
            @Override
            public void commonLoad() {
                if (iLoader != null) {
                    iLoader.loadData(0, AutoPagedRecyclerView.this);
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.mOnRefreshListener = listener;
    }

    /**
     * The loadMore flag blocks duplicate requests until fillData clears it. A nonzero mFrom makes
     * fillData append rather than replace.
     */
    public void loadMore(int offset) {
        if (isLoadWalaComplete)
            return;
        if (this.loadMore)
            return;
        this.loadMore = true;
        if (this.iLoader != null) {
            this.mFrom = this.mAdapter.getItemCount();
            this.iLoader.loadData(offset, this);
        }
    }

    /**
     * Implementations are expected to deliver their result through fillData.
     */
    public static interface IAutoDataLoader {
        void loadData(int offset, AutoPagedRecyclerView recyclerView);
    }

    public OnRefreshListener mOnRefreshListener;

    public static interface OnRefreshListener {
        void onRefresh();
    }
}
