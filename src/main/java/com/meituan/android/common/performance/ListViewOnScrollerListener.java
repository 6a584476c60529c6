package com.meituan.android.common.performance;

import android.widget.AbsListView;

import com.meituan.android.common.performance.statistics.fps.FpsMonitor;

import java.lang.reflect.Field;

public class ListViewOnScrollerListener implements AbsListView.OnScrollListener {

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fling and touch scrolling both count as active. Any other state value is ignored.
        switch (scrollState) {
            case SCROLL_STATE_FLING:
            case SCROLL_STATE_TOUCH_SCROLL:
                FpsMonitor.getInstance().onScrollActive();
                break;
            case SCROLL_STATE_IDLE:
                FpsMonitor.getInstance().onScrollIdle();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void setOnScrollerListener(Object listView) {
        if (listView instanceof AbsListView) {
            try {
                // The field is looked up on AbsListView itself because getDeclaredField does not
                // search superclasses, so a subclass's Class would not find it.
                Class<?> absListViewClass = Class.forName("android.widget.AbsListView");
                Field field = absListViewClass.getDeclaredField("mOnScrollListener");
                field.setAccessible(true);
                // only attach when no other scroll listener is set
                if (field.get(listView) == null) {
                    ((AbsListView) listView).setOnScrollListener(this);
                }
            } catch (Throwable throwable) {
            }
        }
    }
}
