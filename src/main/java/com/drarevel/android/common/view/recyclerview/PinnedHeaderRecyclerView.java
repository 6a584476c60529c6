package com.drarevel.android.common.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.android.common.view.recyclerview.adapter.ItemViewProvider;

/**
 * <pre>
 * 悬浮的 header view
 *
 * 需要注意的是，该 recyclerview 只允许存在 header view 悬浮
 * </pre>
 */
public class PinnedHeaderRecyclerView extends RecyclerView {

    public int pinnedSectionId = 0;
    public View pinnedHeader;
    public float pinnedOffset;

    public int widthMode;
    public int heightMode;
    public HeaderMeasureSpec headerMeasureSpec;
    public boolean shouldPin = true;
    public int pinnedPosition = 0;
    public int orientation = RecyclerView.VERTICAL;

    public PinnedHeaderRecyclerView(Context context) {
        this(context, null);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Re-measures only when the position differs from pinnedPosition or no view is reused.
     * pinnedPosition records the last measured position.
     */
    public final View obtainPinnedView(int position, View convertView, ItemViewProvider adapter) {
        boolean addWidthDifferentItemView = false;
        if (position != pinnedPosition || convertView == null) {
            addWidthDifferentItemView = true;
        }
        View headerView = adapter.getView(position, convertView, this);
        if (addWidthDifferentItemView) {
            measureHeaderView(headerView);
            pinnedPosition = position;
        }
        return headerView;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shouldPin && pinnedHeader != null) {
            int saveCount = canvas.save();
            // The clip limits drawing to the list's width and the header's measured height.
            canvas.translate(orientation == VERTICAL ? 0 : pinnedOffset, orientation == VERTICAL ? pinnedOffset : 0);
            canvas.clipRect(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
            pinnedHeader.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Modes are recorded after every measure. Only the values present when
        // getHeaderMeasureSpec first runs are used, because its result is cached.
        widthMode = MeasureSpec.getMode(widthSpec);
        heightMode = MeasureSpec.getMode(heightSpec);
    }

    /**
     * Cached after the first call. setHeaderViewMeasureSpec replaces the cache, and passing null
     * makes the next header recompute it.
     */
    public HeaderMeasureSpec getHeaderMeasureSpec(View headerView) {
        if (headerMeasureSpec == null) {
            final ViewGroup.LayoutParams lp = headerView.getLayoutParams();
            int wS = 0, hS = 0;

            // Only a positive layout size is measured exactly. MATCH_PARENT, WRAP_CONTENT and 0
            // fall through to the orientation-based specs.
            if (lp != null && lp.width > 0) {
                wS = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            } else {
                // 默认为 orientation = vertical
                if (orientation == RecyclerView.VERTICAL) {
                    wS = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), widthMode);
                } else {
                    wS = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                }
            }

            if (lp != null && lp.height > 0) {
                hS = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else {
                if (orientation == RecyclerView.VERTICAL) {
                    // The cross axis is unspecified, so in a vertical list the header takes its
                    // natural height.
                    hS = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                } else {
                    hS = MeasureSpec.makeMeasureSpec(0, heightMode);
                }
            }

            headerMeasureSpec = new HeaderMeasureSpec(wS, hS);
        }

        return headerMeasureSpec;
    }

    /**
     * 测量布局大小
     */
    public final void measureHeaderView(View headerView) {
        if (headerView == null) {
            return;
        }
        // Skips measuring when no layout is requested, so reused headers keep their size.
        if (headerView.isLayoutRequested()) {
            final HeaderMeasureSpec headerMeasureSpec = getHeaderMeasureSpec(headerView);
            headerView.measure(headerMeasureSpec.getWidthSpec(), headerMeasureSpec.getHeightSpec());
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
    }

    public int getOrientation() {
        return orientation;
    }

    public void setHeaderViewMeasureSpec(HeaderMeasureSpec headerMeasureSpec) {
        this.headerMeasureSpec = headerMeasureSpec;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * 设置是否需要悬挂
     *
     * @param shouldPin true - 悬挂，false - 不悬挂
     */
    public void setShouldPin(boolean shouldPin) {
        this.shouldPin = shouldPin;
    }

    /**
     * 计算悬浮布局
     */
    public void updatePinnedHeader(RecyclerView parent, ItemViewProvider adapter, int firstVisiblePosition, int sectionCount) {

        // With pinning disabled or no data, the header and offset are cleared before any lookup.
        if (adapter == null || adapter.getCount() == 0 || !shouldPin) {
            pinnedHeader = null;
            pinnedOffset = 0f;
            invalidate();
            return;
        }

        int realPosition = firstVisiblePosition;

        // A negative result clears the pinned header.
        int sectionPosition = adapter.getItemSpan(firstVisiblePosition);
        if (sectionPosition >= 0) {
            int section = adapter.getItemViewType(sectionPosition);

            View convertView = null;
            // A view is reused only when the section type matches the last pinned one.
            if (pinnedSectionId == section) {
                convertView = pinnedHeader;
            }

            pinnedHeader = obtainPinnedView(sectionPosition, convertView, adapter);
            // This does nothing unless a layout is still requested after obtainPinnedView.
            measureHeaderView(pinnedHeader);
            pinnedSectionId = section;
        } else {
            pinnedHeader = null;
        }

        // Horizontal only. If the first item is enabled and its left edge plus padding reaches the
        // header's left padding, it is shown in place and nothing is pinned.
        if (adapter.isEnabled(realPosition) && pinnedHeader != null && orientation == HORIZONTAL) {
            View firstView = parent.getChildAt(0);
            // currently pinned header is leaved
            if (firstView.getLeft() + firstView.getPaddingLeft() >= pinnedHeader.getPaddingLeft()) {
                pinnedHeader = null;
            }
        }

        pinnedOffset = 0f;
        // Scans the sectionCount - 1 items after the first visible one. The child index i -
        // realPosition assumes child 0 is at firstVisiblePosition.
        for (int i = realPosition + 1; i < realPosition + sectionCount; i++) {
            if (adapter.isEnabled(i)) {
                View childAt = parent.getChildAt(i - realPosition);
                if (pinnedHeader != null) {
                    if (orientation == VERTICAL) {
                        final float top = childAt.getTop();
                        // Example: header height 40, top 25, child height 40 gives an offset of
                        // -15.
                        if (pinnedHeader.getMeasuredHeight() >= top && top > 0f) {
                            pinnedOffset = top - childAt.getHeight();
                        }
                    } else {
                        final float left = childAt.getLeft();
                        float width = pinnedHeader.getMeasuredWidth();

                        if (width >= left) {
                            pinnedOffset = left - width;
                        }
                    }
                }
            }
        }

        invalidate();
    }

    public static class HeaderMeasureSpec {

        public int widthSpec;
        public int heightSpec;

        public HeaderMeasureSpec(int widthSpec, int heightSpec) {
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
