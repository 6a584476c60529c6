package com.meituan.android.movie.tradebase.movielist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that draws the current group's header over the list and slides it up as the next header
 * arrives.
 */
public class MoviePinnedHeaderListView extends ListView {
    public View headerView;
    public float headerOffset;
    /**
     * Width mode from the last onMeasure, reused to measure the header.
     */
    public int measureMode;
    public int headerSection = 0;
    public boolean pinHeaders = true;
    public int headerPosition = 0;

    public MoviePinnedHeaderListView(Context context) {
        super(context);
    }

    public MoviePinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinHeaders(boolean pinHeaders) {
        this.pinHeaders = pinHeaders;
    }

    /**
     * Measures again only when the header position changes or there is no view to reuse.
     * Non-header positions get an empty View.
     */
    public final View obtainHeaderView(int position, View convertView, MovieListItemProvider provider) {
        View headerView;
        boolean needMeasure = position != headerPosition || convertView == null;

        if (provider.isGroupHeader(position)) {
            headerView = provider.getHeaderView(position, convertView, this);
        } else {
            headerView = new View(getContext());
        }

        if (needMeasure)
            measureAndLayoutHeader(headerView);

        headerPosition = position;
        return headerView;
    }

    public final void measureAndLayoutHeader(View headerView) {
        if (headerView == null) return;

        // Skips work unless a layout was requested. Uses the exact height when the layout params
        // give a positive height; otherwise the height is unspecified, so the header takes its
        // content height.
        if (headerView.isLayoutRequested()) {
            int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), measureMode);
            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
            int headerHeight;
            if (layoutParams != null && (headerHeight = layoutParams.height) > 0) {
                headerHeight = MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY);
            } else {
                headerHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            headerView.measure(widthSpec, headerHeight);
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the pinned header covers them; the clip limits it to the
        // header's measured height.
        super.dispatchDraw(canvas);

        if (pinHeaders && headerView != null) {
            final int state = canvas.save();
            canvas.translate(0, headerOffset);
            canvas.clipRect(0, 0, getWidth(), headerView.getMeasuredHeight());
            headerView.draw(canvas);
            canvas.restoreToCount(state);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measureMode = MeasureSpec.getMode(widthMeasureSpec);
    }

    // Updates the pinned header and its offset for the current scroll position.
    public void onScroll(AbsListView view, final MovieListItemProvider adapter, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (adapter != null && adapter.getCount() != 0 && pinHeaders) {
            ListView listView = (ListView) view;
            if (firstVisibleItem >= listView.getHeaderViewsCount()) {
                int firstItem = firstVisibleItem - listView.getHeaderViewsCount();

                int headerPosition = adapter.findGroupHeaderPosition(firstItem);

                // A negative value means no group header at or above the first item, so nothing is
                // pinned.
                if (headerPosition >= 0) {
                    int section = adapter.getSectionIndex(headerPosition);
                    // Passes the current view as convertView only while the section is unchanged;
                    // a new section gets a fresh view.
                    headerView = obtainHeaderView(headerPosition, headerSection == section ? headerView : null, adapter);
                    measureAndLayoutHeader(headerView);
                    headerSection = section;
                } else {
                    headerView = null;
                }

                headerOffset = 0.0f;

                for (int i = firstItem; i < firstItem + visibleItemCount; i++) {
                    if (adapter.isGroupHeader(i)) {
                        // The child index is relative to the first visible item.
                        final View child = view.getChildAt(i - firstItem);
                        child.setVisibility(View.VISIBLE);
                        if (headerView != null) {
                            float headerTop = child.getTop();
                            // When a group header's top is within [0, pinned height], the pinned
                            // header moves up. Height 40, top 30, child height 40 gives an offset
                            // of -10.
                            if (headerView.getMeasuredHeight() >= headerTop && headerTop >= 0) {
                                headerOffset = headerTop - child.getHeight();
                            }
                        }
                    }
                }
                invalidate();
                return;
            }
        }

        // Reached when pinning is off, the adapter is empty, or list header views are showing;
        // clears the pinned header.
        headerView = null;
        headerOffset = 0;
        for (int i = firstVisibleItem; i < (firstVisibleItem + visibleItemCount); i++) {
            final View child = view.getChildAt(i);
            if (child != null) {
                child.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
    }
}
