/*
 * Extends ListView with a footer that holds a divider plus optional loading, retry and no-more
 * views, switched by the IListLoadStateListener calls. The list registers itself as its own scroll
 * listener and forwards each event to an outside listener. When the list settles at its end, it
 * asks for older items, guarded by the loading flag and the no-more view. Over-scrolling down at
 * the top starts a refresh that stays blocked until onRefreshComplete. Calling setOnScrollListener
 * from outside would replace the list itself as listener and stop both the history loads and the
 * float callbacks.
 */
package com.calrevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * ListView with a footer that shows the load state (loading, retry, no more items), a callback
 * when the end of the list is reached to load older items, and a pull-down at the top to
 * refresh.
 */
public class MyListView extends ListView implements IListLoadStateListener, AbsListView.OnScrollListener {

    public interface OnLoadHistoryListener {
        void onLoad();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Told about every scroll, e.g. to move a floating bar. */
    public interface OnFloatDisplayStateListener {
        /**
         * Called with no arguments on every onScroll, so the receiver reads the list's position
         * itself.
         */
        void cal();
    }

    /**
     * Added once in the constructor, so the state views inside it keep their place as the list's
     * last row.
     */
    private final LinearLayout footer;
    private final View footDivider;
    private View loadingView;
    private View retryView;
    private View noMoreView;
    private OnLoadHistoryListener onLoadHistoryListener;
    private OnRefreshListener onRefreshListener;
    private OnFloatDisplayStateListener onFloatDisplayStateListener;
    private AbsListView.OnScrollListener listItemLoadListener;
    /**
     * True from onShowLoading until a hide, retry or no-result call; while set, reaching the end
     * does not ask again.
     */
    private boolean loading;
    /**
     * Set when a refresh starts and cleared only by onRefreshComplete, so each pull triggers at
     * most one refresh.
     */
    private boolean refreshing;

    public MyListView(Context context) {
        this(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.VERTICAL);
        footDivider = new View(context);
        footDivider.setBackgroundColor(0xFFE5E5E5);
        footDivider.setVisibility(GONE);
        footer.addView(footDivider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        // Not selectable, so taps on the footer do not reach the item click listener.
        addFooterView(footer, null, false);
        super.setOnScrollListener(this);
    }

    private void putInFooter(View old, View view) {
        if (old != null) {
            footer.removeView(old);
        }
        if (view != null) {
            // A view can have only one parent, so it is detached from any earlier one first.
            if (view.getParent() != null) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            // New state views start hidden, and each is appended after the views already in the
            // footer.
            view.setVisibility(GONE);
            footer.addView(view);
        }
    }

    public void setLoadingView(View view) {
        putInFooter(loadingView, view);
        loadingView = view;
    }

    public void setRetryView(View view) {
        putInFooter(retryView, view);
        retryView = view;
    }

    public void setNoMoreView(View view) {
        putInFooter(noMoreView, view);
        noMoreView = view;
    }

    public void removeAllFooter() {
        footer.removeAllViews();
        // The divider is put back so it stays the footer's first child after the state views are
        // gone.
        footer.addView(footDivider);
        loadingView = null;
        retryView = null;
        noMoreView = null;
    }

    public void setFootDividerVisibility(int visibility) {
        footDivider.setVisibility(visibility);
    }

    public void setPaddingBottom(int paddingBottom) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), paddingBottom);
    }

    public void setOnLoadHistoryListener(OnLoadHistoryListener listener) {
        this.onLoadHistoryListener = listener;
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnFloatDisplayStateListener(OnFloatDisplayStateListener listener) {
        this.onFloatDisplayStateListener = listener;
    }

    /** The adapter (or anything else) that wants the list's scroll events too. */
    public void setListItemLoadListener(AbsListView.OnScrollListener listener) {
        this.listItemLoadListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    private static void show(View v, boolean visible) {
        if (v != null) {
            v.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void onShowLoading() {
        loading = true;
        show(loadingView, true);
        show(retryView, false);
        show(noMoreView, false);
    }

    @Override
    public void onHideLoading() {
        loading = false;
        show(loadingView, false);
    }

    @Override
    public void onShowRetry() {
        loading = false;
        show(loadingView, false);
        show(retryView, true);
    }

    @Override
    public void onHideRetry() {
        // Leaves the loading flag as it is, unlike the other state calls.
        show(retryView, false);
    }

    @Override
    public void onShowNoResult() {
        loading = false;
        show(loadingView, false);
        show(retryView, false);
        show(noMoreView, true);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listItemLoadListener != null) {
            listItemLoadListener.onScrollStateChanged(view, scrollState);
        }
        // Reaching the last row while idle asks for older items, unless a load runs or the end
        // was already shown.
        if (scrollState == SCROLL_STATE_IDLE && onLoadHistoryListener != null && !loading
                && getLastVisiblePosition() >= getCount() - 1
                && (noMoreView == null || noMoreView.getVisibility() != VISIBLE)) {
            onLoadHistoryListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listItemLoadListener != null) {
            listItemLoadListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (onFloatDisplayStateListener != null) {
            onFloatDisplayStateListener.cal();
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Pulling further down while the first row is at the top starts a refresh.
        if (isTouchEvent && deltaY < 0 && getFirstVisiblePosition() == 0 && !refreshing
                && onRefreshListener != null) {
            refreshing = true;
            onRefreshListener.onRefresh();
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}
