package com.calrevex.trade.loadingview;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrevex.trade.bridge.MovieLoadingLayoutImpl;

public final class LoadingViewWrappers {
  public static MovieLoadingLayoutImpl wrapWithLoading(@NonNull View contentView) {
    // The loading layout is built with the content view's own context.
    return wrapWithLoadingContext(contentView, contentView.getContext());
  }

  public static SwipeRefreshLayout wrapWithRefresh(@NonNull View contentView) {
    // contentView must not already have a parent, because addView rejects a child that is attached
    // elsewhere.
    SwipeRefreshLayout refreshLayout = new SwipeRefreshLayout(contentView.getContext());
    refreshLayout.addView(contentView);
    return refreshLayout;
  }

  public static MovieLoadingLayoutImpl wrapWithLoadingContext(@NonNull View contentView, Context context) {
    MovieLoadingLayoutImpl loadingLayout = new MovieLoadingLayoutImpl(context);
    loadingLayout.addView(contentView);
    return loadingLayout;
  }

  /**
   * Pull-to-refresh is allowed only when the list sits exactly at its top. A null list or one with
   * no child views keeps it disabled.
   */
  public static AbsListView.OnScrollListener createTopScrollListener(final SwipeRefreshLayout refreshLayout, final ListView listView) {
    return new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {}

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean enable = false;

        if (listView != null && listView.getChildCount() > 0) {
          // check if the first item of the list is visible
          boolean firstItemVisible = listView.getFirstVisiblePosition() == 0;
          // check if the top of the first item is visible
          boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() == 0;
          // enabling or disabling the refresh layout
          enable = firstItemVisible && topOfFirstItemVisible;
        }
        // This runs on every scroll callback, so the enabled state always follows the current
        // position.
        refreshLayout.setEnabled(enable);
      }
    };
  }
}
