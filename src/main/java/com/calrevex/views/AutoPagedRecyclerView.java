package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrevex.R;
import com.calrevex.base.view.CommonLoadView;

import java.util.List;

/**
 * RecyclerView 滑动加载更多 该控件在RecyclerView的基础上，对其滑动加载数据进行处理 在滑动到最底部且未加载完数据时，加载底部控件，用于显示数据加载过程
 * 用法说明: 在xml中添加该控件后，在代码中调用 setAdapterAndLoader。
 * 注：需要先实例化AutoPagedAdapter,并实现必要的方法。
 */
public class AutoPagedRecyclerView extends LinearLayout {

    public Context context;
    public RecyclerView mRecyclerView;/* RecyclerView */
    /** 加载数据成功后，list的长度，小于时不可以再加载 */
    public static final int MAX = 20;
    public IAutoDataLoader iLoader;
    public AutoPagedAdapter mAdapter;/* 自定义 Adapter */
    /**
     * Zero means the next fillData replaces the contents; any other value appends.
     */
    public int mFrom = 0;
    public boolean isLoadWalaComplete = false; // 加载完成的标志
    public CommonLoadView mLoadView;
    public SwipeRefreshLayout mRefreshLayout;/* 下拉刷新容器 */
    /**
     * Set while a request is running and cleared only in fillData, so at most one load-more
     * request is outstanding.
     */
    public boolean loadMore = false; // 是否正在加载更多
    public OnRefreshListener mOnRefreshListener;

    public interface IAutoDataLoader {
        /**
         * 加载数据
         *
         * @param from
         *            从第几条开始加载
         * @param mRecyclerView
         *            该类对象
         */
        void loadData(int from, AutoPagedRecyclerView mRecyclerView);
    }

    public AutoPagedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    private void initLayout() {
        loadLayout();
        this.mRecyclerView = (RecyclerView) findViewById(R.id.autopaged_reyclerView);
        this.mLoadView = ((CommonLoadView) findViewById(R.id.tipRL));
        this.mRefreshLayout = ((SwipeRefreshLayout) findViewById(R.id.autopaged_refreshlayout));
        this.mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.mRecyclerView.setLayoutManager(layoutManager);
        afterLoadLayout();
    }

    public void loadLayout(){
        LayoutInflater.from(context).inflate(R.layout.auto_paged_layout, this);
    }

    public void afterLoadLayout(){};

    /**
     * 加载视图显示时，或列表已无法向上滚动时返回 true
     **/
    public boolean canScrollUp() {
        if (mLoadView.getVisibility() == View.VISIBLE)
            return true;
        return !this.mRecyclerView.canScrollVertically(-1);

    }

    /**
     * 设置Adapter、Loader 滚动到底部时自动加载数据
     */
    public void setAdapterAndLoader(AutoPagedAdapter adapter, IAutoDataLoader loader) {
        setAdapterAndLoader(adapter, loader, false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /**
     * 设置Adapter、Loader 滚动到底部时自动加载数据
     * @param isCanRefresh 是否支持下拉刷新
     */
    public void setAdapterAndLoader(AutoPagedAdapter adapter, IAutoDataLoader loader, boolean isCanRefresh) {
        this.mAdapter = adapter;
        this.iLoader = loader;
        if (isCanRefresh) {
            mRefreshLayout.setEnabled(true);
            mRefreshLayout.setProgressViewOffset(true, 0, 100);
            mRefreshLayout.setColorSchemeResources(R.color.theme);
            mRefreshLayout.setOnRefreshListener(() -> refreshData(true));
        } else
            mRefreshLayout.setEnabled(false);

        mRecyclerView.setAdapter(this.mAdapter);
        // setOnScrollListener replaces any listener set before.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            public boolean mLastItemVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastItemVisible) {
                    loadMore();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // A load is armed only on a downward scroll with the last position, the footer,
                // visible. It fires once scrolling becomes idle.
                mLastItemVisible = (dy > 0) && lastVisibleItem == layoutManager.getItemCount() - 1;
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The first page is requested as soon as the adapter is set. A retry from the load view
        // also starts from 0.
        if (iLoader != null)
            iLoader.loadData(0, this);
        mLoadView.setCommonLoadListener(() -> {
            if (iLoader != null)
                iLoader.loadData(0, AutoPagedRecyclerView.this);
        });
    }

    public void resetFromIndex(){
        mFrom = 0;
    }

    public boolean ifLoadMore(){
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        return layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1;
    }

    /**
     * 刷新数据，从头重新加载
     * @param isSlide 是否下拉刷新
     */
    public void refreshData(boolean isSlide) {
        if(isSlide && mOnRefreshListener != null) mOnRefreshListener.onRefresh();
        if (!isSlide) {
            mLoadView.showLoading();
        }
        if (iLoader != null)
            iLoader.loadData(0, AutoPagedRecyclerView.this);
        mAdapter.refreshData();
    }

    /**
     * 当滑动到最底部的时候，继续加载数据
     */
    public void loadMore() {
        // The loader gets the content count, while mFrom records getItemCount, which includes the
        // footer. With 20 items the loader gets 20 and mFrom becomes 21.
        loadMore(mAdapter.getContentCount());
    }

    public void loadMore(int position) {
        // No request is sent once the last page is in or while one is pending.
        if (isLoadWalaComplete)
            return;
        if (loadMore)
            return;
        loadMore = true;
        if (iLoader != null) {
            this.mFrom = mAdapter.getItemCount();
            iLoader.loadData(position, this);
        }
    }

    /**
     * 数据加载完成后，调用
     *
     * @param walaContents
     *            加载得来的数据
     * @param isStart
     *            是否为第一次加载
     */
    public void fillData(List walaContents, boolean isStart) {
        // Both flags are reset before anything else, so every return path below unblocks the next
        // load.
        isLoadWalaComplete = false;
        loadMore = false;
        if(mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A start call adds no data. It shows the error view only when the adapter is still empty,
        // and otherwise hides the load view.
        if (isStart) {
            if (mAdapter.getContentCount() == 0) {
                mLoadView.showError();
                return;
            }
        } else {
            // After a refresh or on the first page mFrom is 0, so the list is replaced; otherwise
            // the page is appended.
            if(mFrom == 0)
                mAdapter.updataData(walaContents);
            else
                mAdapter.addData(walaContents);
            if (mAdapter.getContentCount() == 0) { // 没有数据,这里展示空页面
                isLoadWalaComplete = true;
                mLoadView.showNoDataWithTip(R.drawable.default_noactivity, "您还没有收藏哦");
                return;
            }
            // A short page ends paging. 15 items marks the list complete and shows the end footer;
            // exactly 20 keeps paging on.
            if(walaContents == null || walaContents.size() < MAX){
                isLoadWalaComplete = true;
                mLoadView.hide();
                mAdapter.loadComplete();
                return;
            } else
                mAdapter.notifyDataSetChanged();
        }
        mLoadView.hide();
    }

    /**
     * 获取Adapter
     */
    public AutoPagedAdapter getAdapter() {
        return mAdapter;
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void notifyItemChanged(int position) {
        if (mAdapter != null && position >= 0 && position < mAdapter.getItemCount()) {
            mAdapter.notifyItemChanged(position);
        }
    }

    public interface OnRefreshListener {

        void onRefresh();
    }

    public void notifyRefresh(){
        if(mAdapter == null)
            return;
        if (mAdapter.getContentCount() == 0) { // 没有数据,这里展示空页面
            mLoadView.showNoDataWithTip(R.drawable.default_noactivity, "您还没有收藏哦");
        }
        // 20 matches MAX. If content drops below one page while more may exist, the next page is
        // requested right away.
        if(!isLoadWalaComplete && !loadMore && mAdapter.getContentCount() < 20 && iLoader != null) {
            loadMore(mAdapter.getContentCount());
        };
    }

    public void removeItemAndNotifyDatasetChanged(int position) {
        if(mAdapter == null)
            return;
        mAdapter.removeItemAndNotifyDatasetChanged(position);
        if (mAdapter.getContentCount() == 0) { // 没有数据,这里展示空页面
            mLoadView.showNoDataWithTip(R.drawable.default_noactivity, "您还没有收藏哦");
        }
        // Same top-up as notifyRefresh, after a removal.
        if(!isLoadWalaComplete && !loadMore && mAdapter.getContentCount() < 20 && iLoader != null) {
            loadMore(mAdapter.getContentCount());
        };
    }

}
