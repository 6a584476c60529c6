package com.calrevex.views.autoloadview;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calrevex.R;
import com.calbefen.view.CommonLoadView;

import java.util.List;

/**
 * 上拉加载recyclerview：最后一个item可见并停止滚动时加载下一页，可选下拉刷新。
 */
public class AutoPagedRecyclerView extends LinearLayout {
    /**
     * Page size: a page with fewer items than this is taken as the last one and stops further
     * loads.
     */
    public static int MAX = 20;
    protected RecyclerView mRecyclerView;
    private AutoPagedAdapter mAdapter;
    private CommonLoadView mLoadView;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * 0 makes fillData replace the adapter's data; any other value makes it append.
     */
    private int mFrom = 0;
    private OnRefreshListener mOnRefreshListener;
    private IAutoDataLoader iLoader;
    protected Context context;
    protected boolean isLoadWalaComplete = false;
    /**
     * Set while a next-page request is in flight so repeated triggers don't issue duplicate loads;
     * fillData clears it.
     */
    protected boolean loadMore = false;

    public void setOnRefreshListener(OnRefreshListener mOnRefreshListener) {
        this.mOnRefreshListener = mOnRefreshListener;
    }

    public AutoPagedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be set before initLayout, because loadLayout, which subclasses may override,
        // inflates with it.
        this.context = context;
        initLayout();

    }

    private void initLayout() {
        loadLayout();
        mRecyclerView = (RecyclerView) findViewById(R.id.autopaged_reyclerView);
        mLoadView = (CommonLoadView) findViewById(R.id.tipRL);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.autopaged_refreshlayout);

        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Runs after mRecyclerView is found, so overrides can use or cast it.
        afterLoadLayout();
    }

    public void loadLayout() {
        LayoutInflater.from(context).inflate(R.layout.auto_paged_layout, this);
    }

    public void afterLoadLayout() {

    }

    public void setAdapterAndLoader(AutoPagedAdapter autoPagedAdapter, IAutoDataLoader iDataLoader) {
        setAdapterAndLoader(autoPagedAdapter, iDataLoader, false);
    }

    /**
     * flag enables pull-to-refresh; when false the gesture is disabled. Also starts loading the
     * first page at offset 0.
     */
    public void setAdapterAndLoader(AutoPagedAdapter autoPagedAdapter, IAutoDataLoader iDataLoader, boolean flag) {
        mAdapter = autoPagedAdapter;
        iLoader = iDataLoader;
        if (flag) {
            mRefreshLayout.setEnabled(true);
            mRefreshLayout.setProgressViewOffset(true, 0, 100);
            mRefreshLayout.setColorSchemeResources(R.color.theme);
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshData(true);
                }
            });
        } else {
            mRefreshLayout.setEnabled(false);
        }
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean mLastItemVisible;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Only a downward scroll that reaches the last item arms the load; the load itself
                // waits for the scroll to go idle.
                mLastItemVisible = (dy > 0) && (lastVisibleItemPosition == layoutManager.getItemCount() - 1);
                super.onScrolled(recyclerView, dx, dy);
            }


            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE && mLastItemVisible) {
                    loadMore();
                }
                super.onScrollStateChanged(view, scrollState);
            }
        });

        if (iLoader != null) {
            iLoader.loadData(0, this);
        }
        // Retry from the load view always reloads from offset 0.
        mLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {

            @Override
            public void commonLoad() {
                if (iLoader != null) {
                    iLoader.loadData(0, AutoPagedRecyclerView.this);
                }
            }

        });

    }

    public void loadMore() {
        // The offset sent to the loader is the content count, while mFrom records the adapter's
        // full item count.
        loadMore(mAdapter.getContentCount());
    }

    public void loadMore(int index) {
        if (isLoadWalaComplete || loadMore)
            return;
        loadMore = true;
        if (iLoader != null) {
            // Makes the next fillData append rather than replace.
            mFrom = mAdapter.getItemCount();
            iLoader.loadData(index, AutoPagedRecyclerView.this);
        }
    }

    public boolean ifLoadMore() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        //最后一个item显示的时候
        return lastVisibleItemPosition == layoutManager.getItemCount() - 1;
    }

    /**
     * flag true means a pull gesture and notifies the listener; false shows the load view's
     * spinner instead.
     */
    public void refreshData(boolean flag) {
        if (flag && null != mOnRefreshListener) {
            mOnRefreshListener.onRefresh();
        }
        if (!flag) {
            mLoadView.startLoad();
        }
        if (iLoader != null) {
            iLoader.loadData(0, this);
        }
        mAdapter.refreshData();
    }

    public void resetFromIndex() {
        mFrom = 0;
    }

    @SuppressWarnings("rawtypes")
    public void fillData(List items, boolean abloadfail) {
        isLoadWalaComplete = false;
        loadMore = false;
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (abloadfail) {
            if (mAdapter.getContentCount() == 0) {
                mLoadView.loadFail();
                return;
            }
        } else {
            //完成一次刷新，或者加载完成
            if (mFrom == 0) {
                mAdapter.updataData(items);
            } else {
                mAdapter.addData(items);
            }
            // Empty after update or append means no data at all; further loads stop.
            if (mAdapter.getContentCount() == 0) {
                isLoadWalaComplete = true;
                mLoadView.noData(R.drawable.default_noactivity);
                return;
            } else if (items == null || items.size() < MAX) {
                isLoadWalaComplete = true;
                mLoadView.loadSuccess();
                mAdapter.loadComplete();
                return;
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
        mLoadView.loadSuccess();
    }

    /**
     * Returns true while the load view is shown or the list is at its top.
     */
    public boolean canScrollUp() {
        if (mLoadView.getVisibility() == View.VISIBLE) {
            return true;
        }
        return !mRecyclerView.canScrollVertically(-1);
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void notifyItemChanged(int positon) {
        // Positions outside the adapter are ignored.
        if (mAdapter != null && positon >= 0 && positon < mAdapter.getItemCount()) {
            mAdapter.notifyItemChanged(positon);
        }
    }

    public void removeItemAndNotifyDatasetChanged(int index) {
        if (mAdapter != null) {
            mAdapter.removeItemAndNotifyDatasetChanged(index);
            if (mAdapter.getContentCount() == 0) {
                mLoadView.noData(R.drawable.default_noactivity);
            }
            //数据少于一页时继续加载
            if (!isLoadWalaComplete && !loadMore && mAdapter.getContentCount() < MAX && iLoader != null) {
                loadMore(mAdapter.getContentCount());
            }
        }
    }

    public AutoPagedAdapter getAdapter() {
        return mAdapter;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface IAutoDataLoader {
        public void loadData(int start, AutoPagedRecyclerView autoPagedRecyclerView);
    }
}
