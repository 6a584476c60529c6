/*
 * A RecyclerView layout manager that keeps one scroll offset in pixels and rebuilds every visible
 * child from it. onLayoutChildren measures the first item once to learn the shared item size,
 * applies any pending scrollToPosition and clamps the offset. fill then places each item whose
 * span overlaps the padded area, asks the ItemTransformer for scale and translation, recycles
 * leftovers and calls updateCenterItem. Scrolling only changes the offset and calls fill again, so
 * the center position always follows offset divided by item size.
 */
package com.meituan.android.movie.tradebase.show.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays equally sized items out in one row (HORIZONTAL) or column (VERTICAL) so that the item at the
 * scroll position sits in the middle of the RecyclerView; the first and the last item can reach
 * the middle too. Every laid-out child is shaped by the ItemTransformer from its distance to the
 * middle, counted in item sizes (0 for the center item, 1 for its neighbour after it, -1 before).
 * Listeners hear when another item becomes the center item.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Values for the orientation argument; any other value scrolls in neither direction and is
     * laid out like VERTICAL, since fill only tests for HORIZONTAL.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Given a laid-out child, its signed distance from the middle in item sizes and its adapter
     * position, returns the transform to apply, or null to leave the child as it is; a returned
     * object is passed to ItemTransform.recycle once its values are copied.
     */
    public interface ItemTransformer {
        ItemTransform transform(@NonNull View item, float offset, int adapterPosition);
    }

    /**
     * Told the new center position each time it changes, including NO_POSITION when the adapter
     * becomes empty.
     */
    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int position);
    }

    public final int orientation;
    public ItemTransformer itemTransformer;
    /**
     * Notified in insertion order; updateCenterItem loops over a copy, so a listener may add or
     * remove listeners from inside its callback.
     */
    public final List<OnCenterItemSelectionListener> selectionListeners = new ArrayList<>();
    /** Scroll distance in pixels from the first item being centered. */
    public int scrollOffset;
    /**
     * Decorated size of item 0, measured once and used for every item; 0 means not yet measured
     * and makes onLayoutChildren measure again.
     */
    public int itemWidth;
    public int itemHeight;
    /**
     * Position asked for by scrollToPosition, turned into scrollOffset at the next layout and then
     * reset to NO_POSITION.
     */
    public int pendingPosition = RecyclerView.NO_POSITION;
    /**
     * Last center position reported to listeners, compared against so they are notified only on a
     * change.
     */
    public int centerItemPosition = RecyclerView.NO_POSITION;

    public CarouselLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
        // Relayout so the new transformer is applied to all visible children at once.
        requestLayout();
    }

    public void addOnItemSelectionListener(@NonNull OnCenterItemSelectionListener listener) {
        selectionListeners.add(listener);
    }

    public void removeOnItemSelectionListener(@NonNull OnCenterItemSelectionListener listener) {
        selectionListeners.remove(listener);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        // With no children there is nothing to scroll, so RecyclerView sends no scroll deltas
        // before the first fill.
        return orientation == HORIZONTAL && getChildCount() > 0;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL && getChildCount() > 0;
    }

    public final int itemSize() {
        return orientation == HORIZONTAL ? itemWidth : itemHeight;
    }

    public final int maxScrollOffset() {
        // The last item is centered when the offset is (count - 1) * size, e.g. 5 items of 200 px
        // give 800; zero items give 0 instead of a negative limit.
        return Math.max(0, (getItemCount() - 1) * itemSize());
    }

    public final int clampOffset(int offset) {
        // Keeps the offset within 0..maxScrollOffset, so neither end item can be dragged past the
        // middle.
        return Math.max(0, Math.min(offset, maxScrollOffset()));
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Empty adapter: drop all views, reset the offset and let listeners hear NO_POSITION.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            updateCenterItem();
            return;
        }
        // The size comes from item 0 alone: it is added, measured with margins and decorations,
        // then recycled, so every item is placed as if it had this size.
        if (itemWidth == 0 || itemHeight == 0) {
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            itemWidth = getDecoratedMeasuredWidth(first);
            itemHeight = getDecoratedMeasuredHeight(first);
            removeAndRecycleView(first, recycler);
        }
        // A pending scrollToPosition replaces the current offset, e.g. position 3 with 200 px
        // items gives 600.
        if (pendingPosition != RecyclerView.NO_POSITION) {
            scrollOffset = pendingPosition * itemSize();
            pendingPosition = RecyclerView.NO_POSITION;
        }
        // Clamp again, since the item count may have shrunk after the offset was set.
        scrollOffset = clampOffset(scrollOffset);
        fill(recycler);
    }

    /**
     * Re-adds the children that overlap the visible area at the current scroll offset.
     */
    public final void fill(RecyclerView.Recycler recycler) {
        // Every child goes to scrap first; getViewForPosition takes back from scrap the views
        // still needed, and the rest are recycled after the loop.
        detachAndScrapAttachedViews(recycler);
        int size = itemSize();
        // Nothing has been measured yet, so no item can be placed.
        if (size <= 0) {
            return;
        }
        boolean horizontal = orientation == HORIZONTAL;
        int extent = horizontal ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        int start = horizontal ? getPaddingLeft() : getPaddingTop();
        // Middle of the padded area; item i is centered here exactly when scrollOffset equals i *
        // size.
        int center = start + extent / 2;
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            // Leading edge of item i, e.g. extent 1000, no padding, size 200 and offset 300 give
            // for i = 2 an edge of 500 - 100 + 400 - 300 = 500.
            int itemStart = center - size / 2 + i * size - scrollOffset;
            // Skip items lying fully outside the padded area; every position is still walked, so
            // the loop grows with the item count.
            if (itemStart + size < start || itemStart > start + extent) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            if (horizontal) {
                // Centers the child across the scroll axis within the padding.
                int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - height) / 2;
                layoutDecorated(child, itemStart, top, itemStart + width, top + height);
            } else {
                int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - width) / 2;
                layoutDecorated(child, left, itemStart, left + width, itemStart + height);
            }
            // Distance in item sizes from the middle: in the example above item 2 spans 500..700,
            // so (600 - 500) / 200 = 0.5.
            applyTransform(child, (itemStart + size / 2f - center) / size, i);
        }
        // The scrap list is copied because recycleView takes each view out of scrap, which would
        // change the list during the loop.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
        // Every fill re-checks the center, so both layout and scrolling notify listeners.
        updateCenterItem();
    }

    public final void applyTransform(View child, float offset, int position) {
        if (itemTransformer == null) {
            return;
        }
        ItemTransform transform = itemTransformer.transform(child, offset, position);
        if (transform == null) {
            return;
        }
        // View properties are set directly, replacing the values of the previous fill.
        child.setScaleX(transform.scaleX);
        child.setScaleY(transform.scaleY);
        child.setTranslationX(transform.translationX);
        child.setTranslationY(transform.translationY);
        // The transform is handed back to ItemTransform.recycle right after its values are copied
        // and is not touched afterwards.
        ItemTransform.recycle(transform);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the matching axis scrolls; the other reports 0 consumed.
        return orientation == HORIZONTAL ? scrollBy(dx, recycler) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? scrollBy(dy, recycler) : 0;
    }

    public final int scrollBy(int delta, RecyclerView.Recycler recycler) {
        // The consumed distance is what the clamp allowed: at offset 780 of max 800 a delta of 50
        // moves only 20, which tells RecyclerView the edge was reached.
        int newOffset = clampOffset(scrollOffset + delta);
        int consumed = newOffset - scrollOffset;
        scrollOffset = newOffset;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        // Out-of-range positions are ignored; a valid one waits in pendingPosition until
        // onLayoutChildren applies it.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Needs a measured item size to work out the distance.
        if (position < 0 || position >= getItemCount() || itemSize() <= 0) {
            return;
        }
        // Distance from the current offset to the offset that centers the target; RecyclerView
        // then feeds it back in steps through scrollHorizontallyBy or scrollVerticallyBy.
        int delta = position * itemSize() - scrollOffset;
        if (orientation == HORIZONTAL) {
            recyclerView.smoothScrollBy(delta, 0);
        } else {
            recyclerView.smoothScrollBy(0, delta);
        }
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // A new adapter may bring items of another size, so the cached size is cleared and
        // measured again at the next layout.
        removeAllViews();
        scrollOffset = 0;
        itemWidth = 0;
        itemHeight = 0;
    }

    /**
     * The adapter position of the item nearest to the middle, or NO_POSITION when empty.
     */
    public int getCenterItemPosition() {
        if (getItemCount() == 0 || itemSize() <= 0) {
            return RecyclerView.NO_POSITION;
        }
        // Nearest item by rounding: offset 300 with 200 px items gives 1.5, rounded to 2, and the
        // result is kept within 0..count - 1.
        int position = Math.round(scrollOffset / (float) itemSize());
        return Math.max(0, Math.min(position, getItemCount() - 1));
    }

    public int getCenterPosition() {
        return getCenterItemPosition();
    }

    /**
     * Pixels to scroll (along the orientation) so that the center item sits exactly in the
     * middle; 0 when it already does.
     */
    public int getCenterOffset() {
        int position = getCenterItemPosition();
        // Target offset of the center item minus the current one, e.g. offset 300 with center 2
        // gives 400 - 300 = 100.
        return position == RecyclerView.NO_POSITION ? 0 : position * itemSize() - scrollOffset;
    }

    public final void updateCenterItem() {
        // Listeners hear only a change, so repeated fills with the same center stay quiet.
        int position = getCenterItemPosition();
        if (position != centerItemPosition) {
            centerItemPosition = position;
            for (OnCenterItemSelectionListener listener : new ArrayList<>(selectionListeners)) {
                listener.onCenterItemChanged(position);
            }
        }
    }
}
