package com.meituan.android.movie.tradebase.show;

import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.meituan.android.movie.tradebase.R;

/**
 * Moves pinnedView between its slot in the scroll content and pinnedParent, so it stays visible
 * while scrollY is between startPinnedY and startPinnedPlusY.
 */
public final class PinnedScrollHandler implements NestedScrollView.OnScrollChangeListener {
    public ViewGroup originalParent;
    public boolean paddingApplied = false;
    public ViewGroup pinnedParent;
    public View pinnedView;
    public View positionMarker;
    public int scrollY;
    /**
     * Shared output of computeOffset; each call overwrites it, so read it before the next call.
     */
    public Point scratchPoint = new Point();
    public NestedScrollView scrollView;
    public ViewGroup showList;
    public View noShowRoot;
    public View noDataView;

    public int startPinnedY;
    public int startPinnedPlusY;
    public int pinnedHeight;

    public boolean isPinned = false;

    public PinnedScrollHandler(ViewGroup parent, NestedScrollView nestedScrollView, View view) {
        this.originalParent = (ViewGroup) view.getParent();
        this.pinnedParent = parent;
        this.scrollView = nestedScrollView;
        this.pinnedView = view;
        this.positionMarker = nestedScrollView.findViewById(R.id.my_tag_position);
        this.showList = (ViewGroup)nestedScrollView.findViewById(R.id.show_list);
        this.noShowRoot = nestedScrollView.findViewById(R.id.movie_no_show_root);
        this.noDataView = nestedScrollView.findViewById(R.id.nodata);
    }

    public final void resetTopMargin() {
        ((ViewGroup.MarginLayoutParams) this.pinnedView.getLayoutParams()).topMargin = 0;
    }

    /**
     * Runs once. The minimum height lets the content scroll far enough for the slot to reach the
     * top, e.g. slot at 600 px with an 1800 px viewport gives 2400 px.
     */
    public final void applyPadding() {
        if (!this.paddingApplied) {
            this.computeOffset(this.originalParent);
            int minHeight = this.scratchPoint.y + this.scrollView.getHeight();
            paddingApplied = true;
            this.scrollView.getChildAt(0).setMinimumHeight(minHeight);
        }
    }


    /**
     * Needs a content_for_pinned view inside the scroll view; its current parent becomes the slot
     * it returns to.
     */
    public static PinnedScrollHandler create(ViewGroup pinnedParent, NestedScrollView scrollView){
        return new PinnedScrollHandler(pinnedParent, scrollView, scrollView.findViewById(R.id.content_for_pinned));
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Pinning logic is skipped unless the no-data view is GONE.
        if(!this.isNoDataHidden()) return;
        this.recordPositions();
        Log.e("galleryBottom", this.positionMarker.getBottom() + ", pinnedHeight=" + this.pinnedHeight + ", galleryHeight=" + this.positionMarker.getHeight());
        // Unpins above the slot, or when the end bound is not below the start bound.
        if (scrollY < this.startPinnedY || this.startPinnedPlusY <= this.startPinnedY) {
            this.setPinned(false);
        } else {
            // The whole view fits above the end bound, so it pins at top margin 0.
            if(this.startPinnedY <= scrollY && scrollY + this.pinnedHeight <= this.startPinnedPlusY){
                setPinned(true);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)this.pinnedView.getLayoutParams();
                if(lp.topMargin != 0){
                    lp.topMargin = 0;
                    this.pinnedView.requestLayout();
                }
            }else if(scrollY + this.pinnedHeight > this.startPinnedPlusY) {
                setPinned(true);
                ((ViewGroup.MarginLayoutParams)this.pinnedView.getLayoutParams()).topMargin = this.startPinnedPlusY - scrollY - this.pinnedHeight;
                this.pinnedView.requestLayout();
            }

        }
    }

    public final void recordPositions(){
        this.scrollY = this.scrollView.getScrollY();
        this.computeOffset(this.originalParent);
        this.startPinnedY = this.scratchPoint.y;
        // The end bound is the no-show view's top when it is visible, otherwise the top of the
        // show list's last child.
        if(this.noShowRoot.getVisibility() == View.VISIBLE){
            this.computeOffset(this.noShowRoot);
            this.startPinnedPlusY = this.scratchPoint.y;
        }else{
            // With no children, getChildAt(-1) returns null and computeOffset leaves scratchPoint
            // at startPinnedY, so the view stays unpinned.
            int last = this.showList.getChildCount() - 1;
            this.computeOffset(this.showList.getChildAt(last));
            this.startPinnedPlusY = this.scratchPoint.y;
        }

        this.pinnedHeight = this.pinnedView.getHeight();
        Log.e("data", "scrollY=" + this.scrollY + ", startPinnedY=" + this.startPinnedY + ", startPinnedPlusY=" + this.startPinnedPlusY);
    }

    public final void setPinned(boolean pinned){
        // isPinned changes only inside the posted runnables, and each runnable re-checks the
        // view's current parent before moving it.
        if(this.isPinned == pinned) return;
        if (pinned) {
            if (this.pinnedParent.indexOfChild(this.pinnedView) > -1) {
                return;
            }
            // Holding the slot at the view's height keeps the content below from jumping up when
            // the view leaves.
            this.originalParent.getLayoutParams().height = this.pinnedView.getHeight();
            this.resetTopMargin();
            // Posted to the current thread's looper, so the move happens after this scroll
            // callback returns.
            new Handler().post(()->{
                this.applyPadding();
                ViewGroup parent = (ViewGroup) this.pinnedView.getParent();
                if (parent != this.pinnedParent) {
                    parent.removeView(this.pinnedView);
                    this.pinnedParent.addView(this.pinnedView);
                }
                this.isPinned = true;
            });
        } else {
            if (this.originalParent.indexOfChild(this.pinnedView) > -1) {
                return;
            }
            new Handler().post(()->{
                this.resetTopMargin();
                ViewGroup parent = (ViewGroup) this.pinnedView.getParent();
                if (parent != this.originalParent) {
                    parent.removeView(this.pinnedView);
                    this.originalParent.addView(this.pinnedView);
                }
                this.isPinned = false;
            });
        }
    }

    public final boolean isNoDataHidden(){
        return this.noDataView.getVisibility() == View.GONE;
    }

    // Stores the view's offset relative to the scroll view in scratchPoint.
    public final void computeOffset(View view) {
        // A null view leaves scratchPoint unchanged.
        if (view != null) {
            this.scratchPoint.set(0, 0);
            this.accumulateOffset(this.scrollView, (ViewGroup) view.getParent(), view, this.scratchPoint);
        }
    }

    /**
     * Sums getLeft/getTop up the parent chain until root, excluding root itself; these ignore
     * scrolling, so the result is in content coordinates comparable with scrollY.
     */
    public final void accumulateOffset(ViewGroup root, ViewGroup parent, View target, Point point) {
        point.x += target.getLeft();
        point.y += target.getTop();
        if (parent != null && !parent.equals(root)) {
            this.accumulateOffset(root, (ViewGroup) parent.getParent(), parent, point);
        }
    }
}
