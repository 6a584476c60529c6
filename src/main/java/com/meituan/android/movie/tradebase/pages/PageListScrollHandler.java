package com.meituan.android.movie.tradebase.pages;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.drarevel.fluid.core.FluidException;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieCompatPullToRefreshView;
import com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.view.MoviePointsLoopView;

import rx.Observable;
import rx.functions.Action1;

/**
 * 和具体的分页逻辑无关的列表实现
 */

public final class PageListScrollHandler<D> implements AbsListView.OnScrollListener {
    public ListView listView;
    public PageController<D> controller;
    public AbsListView.OnScrollListener scrollListener;
    public MoviePointsLoopView footerView;

    public PageListScrollHandler(ListView listView, PageController<D> controller) {
        this.listView = listView;
        this.controller = controller;
        // The footer is inflated without a parent and stays hidden until a next page starts
        // loading or fails.
        this.footerView = (MoviePointsLoopView)View.inflate(listView.getContext(), R.layout.movie_layout_page_list_footer, null);
        this.footerView.setVisibility(View.GONE);
        this.footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                footerView.setText("加载中...");
                footerView.setEnabled(false);
                PageListScrollHandler.this.controller.loadNext();
            }
        });
        // Visibility is toggled on the footer inside this container, and the container stays
        // attached to the list.
        FrameLayout footerContainer = new FrameLayout(listView.getContext());
        footerContainer.addView(footerView);
        this.listView.addFooterView(footerContainer);
    }

    public final boolean isFooterVisible() {
        return this.footerView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Triggers when the last row, which counts the footer, is on screen. The visible-footer
        // check stops repeat triggers while loading or while an error is shown.
        if (firstVisibleItem + visibleItemCount == totalItemCount && !isFooterVisible() && controller.canLoadMore()) {
            controller.loadNext();
            if (controller.pageState.getChunks().size() > 0) {
                footerView.setVisibility(View.VISIBLE);
                footerView.setText("加载中...");
                footerView.setEnabled(false);
            }
        }

        if (scrollListener != null) {
            this.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            this.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public final void bindListener() {
        this.listView.setOnScrollListener(this);
        // Because results come from a ReplaySubject, earlier snapshots are delivered straight away
        // on subscribe.
        controller.getResults().subscribe(this::onPageChanged);

    }

    public static <D> PageListScrollHandler<D> attach(ListView listView, PageController<D> controller) {
        PageListScrollHandler<D> handler = new PageListScrollHandler<D>(listView, controller);
        handler.bindListener();
        return handler;
    }


    public PageListScrollHandler<D> setScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        return this;
    }


    public void onPageChanged(PageSnapshot<D> snapshot) {
        // "appended" means the state holds at least one item, not that this snapshot added one.
        boolean appended = !snapshot.state.getItems().isEmpty();
        // Reload failures arrive as RefreshException and are never shown in the footer.
        boolean error = snapshot.error != null && !(snapshot.error instanceof PageController.RefreshException);
        // The footer shows an error only when items already exist. A failure with nothing loaded
        // is left to the loading layout.
        if (appended && error) {
            if (isFluidError(snapshot.error)) {
                // A fluid error disables the footer, so tapping cannot retry. Other errors leave
                // it enabled, so the click listener reloads.
                footerView.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_next_page_load_fluid_error));
                footerView.setEnabled(false);
            } else {
                footerView.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_next_page_load_error));
                footerView.setEnabled(true);
            }
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    public final boolean isFluidError(Throwable error) {
        // Walks the cause chain, so a FluidException wrapped in another exception is still found.
        for (; error != null; error = error.getCause()) {
            if (error instanceof FluidException) {
                return true;
            }
        }
        return false;
    }



    public void stopRefreshing(MovieCompatPullToRefreshView pullToRefreshView) {
        pullToRefreshView.subscribe(Observable.just(false));
    }

    public void updateLayoutState(MovieLoadingLayoutBase layout, PageSnapshot<D> snapshot) {
        boolean appended = !snapshot.state.getItems().isEmpty();
        boolean error = snapshot.error != null;
        if (!appended && error) {
            // 一开始就失败
            layout.setState(3);
        } else {
            // With no error shown, the state depends only on whether any item is loaded.
            layout.setState(appended ? 1 : 2);
        }
    }

    public void bindRefresh(MovieCompatPullToRefreshView pullToRefreshView, MovieLoadingLayoutBase layout) {
        pullToRefreshView.getRefreshEvents().subscribe(new Action1<Object>() {
            @Override
            public void call(Object ignore) {
                controller.reload();
            }
        });

        controller.getResults().subscribe(new Action1<PageSnapshot<D>>() {
            @Override
            public void call(PageSnapshot<D> snapshot) {
                // Every snapshot, success or failure, stops the pull-to-refresh indicator.
                stopRefreshing(pullToRefreshView);
                updateLayoutState(layout, snapshot);

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e("page", String.valueOf(throwable.getMessage()));
            }
        });

        // Retrying from the error layout reloads through the refresh loader, then sets the layout
        // to state 0.
        layout.setOnErrorLayoutClickListener(errorLayout -> {
            controller.reload();
            layout.setState(0);
        });
    }

}
