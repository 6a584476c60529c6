/*
 * Builds a fixed view tree at construction: this FrameLayout holds a SwipeRefreshLayout, which
 * holds a ScrollView around a vertical LinearLayout column. Rows register through addItemView into
 * items, and every relayout rebuilds the column from the rows that have a position, in ascending
 * order. Scroll changes go through onScrolled, which reports the offset and raises onEndReached
 * once per arrival at the bottom. That once-per-arrival rule is guarded by endReachedSent, which
 * setDataViewTypeList and reloadData also clear.
 */
package com.meituan.android.mrn.component.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.component.utils.ViewEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The MRN list: the rows JS renders (MRNListItemView) stacked in position order in a scrolling
 * column, with optional pull-to-refresh. Sends "onPullRefresh", "onScroll" and "onEndReached".
 */
public class MRNListView extends FrameLayout {
    public final SwipeRefreshLayout refreshLayout;
    public final ScrollView scrollView;
    public final LinearLayout column;
    /**
     * This holds every registered row, placed or not, while column holds only the rows with a
     * position.
     */
    public final List<MRNListItemView> items = new ArrayList<>();
    /**
     * Never null after setDataViewTypeList, which replaces null with an empty list.
     */
    public List<Integer> dataViewTypeList = new ArrayList<>();
    public ReadableMap loadingData;
    /**
     * Latch for onEndReached. It is set when the event is sent and cleared when the bottom is left
     * or the data is reset, so one arrival sends one event.
     */
    public boolean endReachedSent;

    public MRNListView(Context context) {
        super(context);
        refreshLayout = new SwipeRefreshLayout(context);
        // Pull-to-refresh stays off until setMode picks PULL_DOWN_TO_REFRESH.
        refreshLayout.setEnabled(false);
        scrollView = new ScrollView(context);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // The column matches the ScrollView's width and wraps its rows' height, which gives the
        // scroll range.
        scrollView.addView(column, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshLayout.addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ViewEvent.send(MRNListView.this, "onPullRefresh", null);
            }
        });
        // Every scroll change notice that reaches this listener leads to onScrolled.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new android.view.ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                onScrolled();
            }
        });
    }

    public void setMode(ListRefreshMode.Mode mode) {
        refreshLayout.setEnabled(mode == ListRefreshMode.Mode.PULL_DOWN_TO_REFRESH);
    }

    public void onRefreshComplete() {
        // Stops the spinner started by the pull gesture after JS has handled onPullRefresh.
        refreshLayout.setRefreshing(false);
    }

    public void setDataViewTypeList(List<Integer> types) {
        dataViewTypeList = types == null ? new ArrayList<Integer>() : types;
        // New data may be longer, so the end-reached latch is cleared to allow the event again.
        endReachedSent = false;
    }

    public void setLoadingData(ReadableMap data) {
        loadingData = data;
    }

    public void addItemView(MRNListItemView item) {
        // Null rows and rows already registered are ignored, so repeated adds never duplicate a
        // row.
        if (item == null || items.contains(item)) {
            return;
        }
        items.add(item);
        relayoutItems();
    }

    public void removeAllItemViews() {
        items.clear();
        // Clears both the registry and the shown rows, so a later relayout has nothing to bring
        // back.
        column.removeAllViews();
    }

    public void onItemPositionChanged(MRNListItemView item) {
        relayoutItems();
    }

    /**
     * Puts the rows in position order; rows without a position stay out.
     */
    public void relayoutItems() {
        // For example, rows with positions 3, -1 and 0 end up shown as 0 then 3, and the -1 row
        // stays only in items.
        List<MRNListItemView> sorted = new ArrayList<>();
        for (MRNListItemView item : items) {
            if (item.getPosition() >= 0) {
                sorted.add(item);
            }
        }
        Collections.sort(sorted, new Comparator<MRNListItemView>() {
            @Override
            public int compare(MRNListItemView a, MRNListItemView b) {
                // Sorts ascending by position. Collections.sort is stable, so rows with equal
                // positions keep their registration order.
                return a.getPosition() - b.getPosition();
            }
        });
        // The column is rebuilt from scratch on each call rather than moved piecewise.
        column.removeAllViews();
        for (MRNListItemView item : sorted) {
            ViewParent parent = item.getParent();
            // A View can have only one parent, so each row is detached first; otherwise addView
            // would throw.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(item);
            }
            column.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void reloadData() {
        // Clears the latch and reorders the rows. No data is fetched here.
        endReachedSent = false;
        relayoutItems();
    }

    /**
     * Scrolls so that the row at index starts offset pixels below the top.
     */
    public void scrollToIndexWithOffset(int index, final int offset) {
        // Index means a row's position, not its child index. If no shown row has that position,
        // nothing scrolls.
        for (int i = 0; i < column.getChildCount(); i++) {
            View child = column.getChildAt(i);
            if (child instanceof MRNListItemView && ((MRNListItemView) child).getPosition() == index) {
                // The row's top is read now, from the current layout, and used later.
                final int top = child.getTop();
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        // This runs on a later turn of the UI thread. For example, top 1200 with
                        // offset 100 scrolls to 1100, and an offset larger than top clamps to 0.
                        scrollView.scrollTo(0, Math.max(0, top - offset));
                    }
                });
                return;
            }
        }
    }

    public void onScrolled() {
        WritableMap map = Arguments.createMap();
        // Converts pixels to density-independent units, so a 300 px scroll at density 2 reports
        // 150.
        map.putDouble("y", scrollView.getScrollY() / getResources().getDisplayMetrics().density);
        ViewEvent.send(this, "onScroll", map);
        // This is the number of pixels left below the viewport. With column 2000, viewport 800 and
        // scrollY 1200 it is 0, so the end is reached.
        int bottom = column.getHeight() - scrollView.getHeight() - scrollView.getScrollY();
        // An empty column sends no event, and the latch stops further scrolling at the bottom from
        // repeating it.
        if (bottom <= 0 && !endReachedSent && column.getChildCount() > 0) {
            endReachedSent = true;
            ViewEvent.send(this, "onEndReached", null);
        } else if (bottom > 0) {
            // Leaving the bottom re-arms the event for the next arrival.
            endReachedSent = false;
        }
    }
}
