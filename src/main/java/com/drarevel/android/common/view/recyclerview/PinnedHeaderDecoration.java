package com.drarevel.android.common.view.recyclerview;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.android.common.view.recyclerview.adapter.ItemViewProvider;

/**
 * Draws the section header of the first visible item pinned at the start edge of a
 * HeaderFooterRcview. It is recomputed on scroll and on adapter changes.
 */
public class PinnedHeaderDecoration extends RecyclerView.AdapterDataObserver implements PinnedHeaderListener {

    /**
     * No reference is returned; the registrations made in the constructor keep the instance in
     * use.
     */
    public static void attach(HeaderFooterRcview recyclerView, ItemViewProvider adapter) {
        new PinnedHeaderDecoration(recyclerView, adapter);
    }

    public LinearLayoutManager layoutManager;
    public ItemViewProvider adapter;
    public HeaderFooterRcview recyclerView;

    public View pinnedView;
    public float pinnedOffset;
    public int pinnedSectionId = 0;

    public int widthMode;
    public int heightMode;
    public PinnedHeaderSpec headerSpec;

    public PinnedHeaderDecoration(HeaderFooterRcview recyclerView, ItemViewProvider adapter) {
        this.recyclerView = recyclerView;
        this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        this.adapter = adapter;

        this.recyclerView.getAdapter().registerAdapterDataObserver(this);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updatePinnedOffset();
            }
        });
        // Replaces any pinned listener already set on this view.
        this.recyclerView.setPinnedHeaderListeners(this);
    }

    /**
     * Computed once from the first pinned view and then cached. Later views reuse it, along with
     * the widthMode and heightMode recorded at that time.
     */
    public PinnedHeaderSpec getHeaderSpec() {
        if (headerSpec == null) {
            final ViewGroup.LayoutParams lp = pinnedView.getLayoutParams();
            int wS = 0, hS = 0;

            if (lp != null && lp.width > 0) {
                wS = View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY);
            } else {
                // 默认为 orientation = vertical
                if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
                    // In a vertical list the width follows the list's measured width and the
                    // parent's width mode. The height below is unspecified, so the header takes
                    // its natural height. Horizontal lists mirror this.
                    wS = View.MeasureSpec.makeMeasureSpec(recyclerView.getMeasuredWidth(), widthMode);
                } else {
                    wS = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                }
            }

            if (lp != null && lp.height > 0) {
                hS = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
            } else {
                if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
                    hS = View.MeasureSpec.makeMeasureSpec(recyclerView.getMeasuredHeight(), heightMode);
                } else {
                    hS = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                }
            }

            headerSpec = new PinnedHeaderSpec(wS, hS);
        }
        return headerSpec;
    }

    public final void layoutPinnedView() {
        if (pinnedView == null) {
            return;
        }
        // Measures only when a layout was requested, so a reused view is not re-measured on every
        // scroll.
        if (pinnedView.isLayoutRequested()) {
            final PinnedHeaderSpec headerSpec = getHeaderSpec();
            pinnedView.measure(headerSpec.getWidthSpec(), headerSpec.getHeightSpec());
            // Laid out at the origin; onPinnedDraw positions it by translating the canvas.
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        }
    }

    /**
     * 计算悬停布局的位置偏移
     */
    public void updatePinnedOffset() {
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

        // Nothing is pinned when there is no data or while a list header view is still the first
        // visible item.
        if (adapter == null || adapter.getCount() == 0 || firstVisiblePosition < recyclerView.getHeaderCount()) {
            pinnedView = null;
            pinnedOffset = 0f;
            recyclerView.invalidate();
            return;
        }

        findPinnedView();
        // The getItemSpan result is taken as the current section's position, and the loop skips
        // that position.
        int nextSectionPosition = adapter.getItemSpan(firstVisiblePosition);
        for (int i = firstVisiblePosition; i < layoutManager.findLastVisibleItemPosition(); i++) {
            //next section header
            if (i != nextSectionPosition) {
                if (adapter.isEnabled(i)) {
                    final View childAt = recyclerView.getChildAt(i - firstVisiblePosition);
                    if (pinnedView != null) {
                        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
                            final float top = childAt.getTop();
                            // Push-up effect. Example: pinned height 40, next header top 25, child
                            // height 40 gives an offset of -15, so the pinned bottom meets the
                            // next header's top.
                            if (pinnedView.getMeasuredHeight() >= top
                                    && top > 0f) {
                                pinnedOffset = top - childAt.getHeight();
                            }
                        } else {
                            final float left = childAt.getLeft();
                            final float width = pinnedView.getMeasuredWidth();
                            if (width >= left) {
                                // Example: left 30, width 50 gives an offset of -20.
                                pinnedOffset = left - width;
                            }
                        }
                    }
                }
            }
        }

        // The first data item sits at or below the top edge, so its own header is visible in place
        // and nothing is pinned.
        if (layoutManager.getOrientation() == RecyclerView.VERTICAL
                && firstVisiblePosition == recyclerView.getHeaderCount()
                && adapter.isEnabled(firstVisiblePosition)
                && recyclerView.getChildAt(0).getTop() >= 0) {
            pinnedView = null;
            pinnedOffset = 0f;
        }

        recyclerView.invalidate();
    }

    public final void findPinnedView() {
        final int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        final int spanId = adapter.getItemSpan(firstVisiblePosition);
        if (spanId >= 0) {
            final int sectionId = adapter.getItemViewType(spanId);
            // The current view is reused and rebound while the section type matches; otherwise the
            // adapter builds a new one.
            if (pinnedSectionId == sectionId) {
                pinnedView = adapter.getView(spanId, pinnedView, recyclerView);
                layoutPinnedView();
            } else {
                pinnedView = null;
            }

            if (pinnedView == null) {
                pinnedView = adapter.getView(spanId, pinnedView, recyclerView);
                layoutPinnedView();
            }

            pinnedSectionId = sectionId;
        } else {
            pinnedView = null;
            pinnedSectionId = -1;
        }

        // Always reset here; updatePinnedOffset recomputes it after calling this method.
        pinnedOffset = 0f;
    }

    @Override
    public void onPinnedDraw(Canvas canvas) {
        if (pinnedView == null) {
            return;
        }

        // Save and restore keep the translate and clip from affecting later drawing on the list's
        // canvas.
        final int save = canvas.save();

        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            canvas.translate(0, pinnedOffset);
            canvas.clipRect(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        } else {
            canvas.translate(pinnedOffset, 0);
            canvas.clipRect(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        }

        pinnedView.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public void onPinnedMeasure(int wS, int hS) {
        // Only the modes are kept; getHeaderSpec takes sizes from the measured list.
        widthMode = View.MeasureSpec.getMode(wS);
        heightMode = View.MeasureSpec.getMode(hS);
    }

    @Override
    public void onChanged() {
        super.onChanged();
        // Only onChanged is overridden, so item-range notifications do not refresh the pinned
        // header.
        updatePinnedOffset();
    }

    public static class PinnedHeaderSpec {

        public int widthSpec;
        public int heightSpec;

        public PinnedHeaderSpec(int widthSpec, int heightSpec) {
            this.widthSpec = widthSpec;
            this.heightSpec = heightSpec;
        }

        public int getWidthSpec() {
            return widthSpec;
        }

        public int getHeightSpec() {
            return heightSpec;
        }

    }
}
