package com.meituan.android.movie.tradebase.deal.indep;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import android.widget.OverScroller;

import com.meituan.android.movie.tradebase.R;

import java.lang.reflect.Field;

/**
 * Pull-to-zoom container. The scroll view holds a vertical LinearLayout: first the header
 * FrameLayout (zoom view below header view), then the content view.
 */
public class MoviePullToZoomScrollViewEx extends PullToZoomBase<NestedScrollView> {

    public boolean headerHeightFixed = false;
    public OnScrollListener scrollListener;
    public FrameLayout headerLayout;
    public LinearLayout contentLayout;
    public int headerHeight;
    public View scrollContentView;
    /**
     * Ease-out curve: with x = input - 1 it returns x^5 + 1. So 0 gives 0, 0.5 gives 0.96875 and 1
     * gives 1, and inputs past 1 give values above 1.
     */
    public static final Interpolator ZOOM_INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            float input2 = input - 1.0f;
            return (((input2 * input2) * input2) * (input2 * input2)) + 1.0f;
        }
    };

    public HeaderZoomAnimator zoomAnimator = this. new HeaderZoomAnimator();


    public interface OnScrollListener {
        void onScroll(int top, int headerHeight);
    }

    public MoviePullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public MoviePullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((ZoomScrollView) scrollView).setOnScrollViewChangedListener(
                new OnScrollViewChangedListener() {
                    @Override
                    public void onScrollViewChanged(int l, int t, int oldl, int oldt) {

                        // Scroll the header with a parallax effect while it is partly visible
                        if (isZoomEnabled() && isHeaderShowing()) {
                            // How far the header is hidden: headerHeight - header bottom +
                            // scrollY. For example, 600 - 600 + 200 gives 200; the contents shift
                            // down 130, so they drift up at 35% of the scroll speed. Outside (0,
                            // headerHeight) the offset is reset.
                            float newScrollValue = (float) (headerHeight
                                    - headerLayout.getBottom() + scrollView.getScrollY());
                            if (newScrollValue > 0 && newScrollValue < headerHeight) {
                                headerLayout.scrollTo(0, -((int) (newScrollValue * 0.65)));
                            } else if (headerLayout.getScrollY() != 0) {
                                headerLayout.scrollTo(0, 0);
                            }

                        }
                    }
                });
    }

    /**
     * 判断是否滑动到了顶部.
     */
    @Override
    public boolean isAtTop() {
        return scrollView.getScrollY() == 0;
    }

    @Override
    public void animateRestore() {
        // Shrinks the header back over 200 ms.
        zoomAnimator.start(200);
    }

    @Override
    public void applyHeaderOffset(int offset) {
        // A running restore is stopped so it does not fight the drag.
        if (zoomAnimator != null && !zoomAnimator.isFinished()) {
            zoomAnimator.cancel();
        }
        ViewGroup.LayoutParams localLayoutParams = headerLayout.getLayoutParams();
        // The sign of offset is ignored; header height is always headerHeight plus |offset|.
        localLayoutParams.height = (Math.abs(offset) + headerHeight);
        headerLayout.setLayoutParams(localLayoutParams);

        // The zoom view is resized only when the height was set through setHeaderLayoutParams.
        if (headerHeightFixed) {
            ViewGroup.LayoutParams params = zoomView.getLayoutParams();
            params.height = (Math.abs(offset) + headerHeight);
            zoomView.setLayoutParams(params);
        }
    }

    @Override
    public NestedScrollView createScrollView(Context context, AttributeSet attrs) {
        ZoomScrollView scrollView = new ZoomScrollView(context, attrs);
        scrollView.setId(R.id.scrollview);
        return scrollView;
    }

    /**
     * Re-adds the zoom view before the header view, so the header view draws on top.
     */
    public final void refreshHeaderViews() {
        if (headerLayout != null) {
            headerLayout.removeAllViews();
            if (zoomView != null) {
                headerLayout.addView(zoomView);
            }
            if (headerView != null) {
                headerLayout.addView(headerView);
            }
        }
    }

    @Override
    public void initAttributes(TypedArray a) {
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout = new FrameLayout(getContext());
        if (zoomView != null) {
            headerLayout.addView(zoomView);
        }
        if (headerView != null) {
            headerLayout.addView(headerView);
        }

        // Load the content view
        int id = a.getResourceId(R.styleable.PullToZoomView_movieContentView, 0);
        if (id > 0) {
            // Inflated without a parent, so the layout's root layout parameters are not applied.
            scrollContentView = LayoutInflater.from(getContext()).inflate(id, null, false);
        }
        contentLayout.addView(headerLayout);
        if (scrollContentView != null) {
            contentLayout.addView(scrollContentView);
        }
        // Children may draw outside their parent's bounds, so they are not cut off while zooming.
        contentLayout.setClipChildren(false);
        headerLayout.setClipChildren(false);
        scrollView.addView(contentLayout);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // headerHeight is taken once, from the first layout that has a zoom view, unless
        // setHeaderLayoutParams already set it. Later layouts with an enlarged header keep the
        // original value.
        if ((headerHeight == 0) && (zoomView != null)) {
            headerHeight = headerLayout.getHeight();
        }
    }

    /**
     * layoutParams.height must be an exact pixel size. MATCH_PARENT or WRAP_CONTENT would make
     * headerHeight negative.
     */
    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        if (headerLayout != null) {
            headerLayout.setLayoutParams(layoutParams);
            headerHeight = layoutParams.height;
            headerHeightFixed = true;
        }
    }

    @Override
    public void setHeaderView(View view) {
        if (view != null) {
            this.headerView = view;
            refreshHeaderViews();
        }
    }

    /**
     * 设置用户标记header为可见或在边界拉动时隐藏.
     *
     * @param hideHeader true 表示header在边界拉动时被隐藏
     */
    @Override
    public void setHideHeaderFlag(boolean hideHeader) {
        // The flag only changes once headerLayout exists; calls before initAttributes are ignored.
        if (hideHeader != isHideHeader()) {
            if (headerLayout != null) {
                super.setHideHeaderFlag(hideHeader);
                if (hideHeader) {
                    headerLayout.setVisibility(View.GONE);
                } else {
                    headerLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnScrollStopListener(OnScrollStopListener listener) {
        ((ZoomScrollView) scrollView).setOnScrollStopListener(listener);
    }

    /**
     * A null view is ignored. The new content replaces the old at the end of contentLayout.
     */
    public void setScrollContentView(View contentView) {
        if (contentView != null) {
            if (scrollContentView != null) {
                contentLayout.removeView(scrollContentView);
            }
            scrollContentView = contentView;
            contentLayout.addView(scrollContentView);
        }
    }

    @Override
    public void setZoomView(View zoomView) {
        if (zoomView != null) {
            this.zoomView = zoomView;
            refreshHeaderViews();
        }
    }

    /**
     * Shrinks the header from its current scale toward headerHeight, re-posting itself each frame
     * until the scale reaches 1 or it is cancelled.
     */
    public class HeaderZoomAnimator implements Runnable {

        public boolean finished = true;
        public long startTime;
        public long duration;
        public float startScale;

        HeaderZoomAnimator() {
        }

        public void cancel() {
            finished = true;
        }

        public boolean isFinished() {
            return finished;
        }

        @Override
        public void run() {
            if (zoomView == null || finished || (startScale <= 1.0D)) {
                return;
            }
            // Elapsed fraction measured with SystemClock.uptimeMillis. For example, startScale
            // 1.5 at k 0.5 gives scale 1.0156, so 609px for headerHeight 600.
            float k = ((float) (SystemClock.uptimeMillis() - startTime)) / duration;
            float scale = startScale - (startScale - 1.0F) * ZOOM_INTERPOLATOR.getInterpolation(k);
            ViewGroup.LayoutParams localLayoutParams = headerLayout.getLayoutParams();
            // Once k reaches 1 the scale drops to 1 or below and the loop stops, leaving the last
            // height set.
            if (scale > 1.0F) {
                localLayoutParams.height = ((int) (scale * headerHeight));
                headerLayout.setLayoutParams(localLayoutParams);
                if (headerHeightFixed) {
                    ViewGroup.LayoutParams zoomParams = zoomView.getLayoutParams();
                    zoomParams.height = ((int) (scale * headerHeight));
                    zoomView.setLayoutParams(zoomParams);
                }
                MoviePullToZoomScrollViewEx.this.post(this);
                return;
            }
            finished = true;
        }

        public void start(long duration) {
            if (zoomView != null) {
                startTime = SystemClock.uptimeMillis();
                this.duration = duration;
                // For example, bottom 900 over headerHeight 600 gives 1.5. A scale of 1 or less
                // makes run return at once.
                startScale = ((float) headerLayout.getBottom() / headerHeight);
                finished = false;
                MoviePullToZoomScrollViewEx.this.post(this);
            }
        }
    }

    public class ZoomScrollView extends NestedScrollView {

        public boolean hasScrolled;
        public OverScroller scroller;
        public boolean isBeingDragged = false;
        public boolean isTouching;
        public OnScrollStopListener scrollStopListener;
        public OnScrollViewChangedListener scrollViewChangedListener;

        public ZoomScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
            isTouching = false;
            hasScrolled = false;
        }

        /**
         * 通知scroll的停止.
         */
        public final void notifyScrollStopIfNeeded() {
            // Fires at most once per scroll: hasScrolled is set in onScrollChanged and cleared
            // here. While scroller is null this never fires.
            if (scroller != null && scroller.isFinished() && !isBeingDragged && !isTouching) {
                if (!hasScrolled) {
                    return;
                }
                hasScrolled = false;
                if (scrollStopListener != null) {
                    scrollStopListener.onScrollStop();
                }
            }
        }

        @Override
        public void computeScroll() {
            super.computeScroll();
            // Runs every frame of a fling, so the stop is caught as the fling ends.
            notifyScrollStopIfNeeded();
        }

        /**
         * 覆写滑动改变的方法.
         */
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            hasScrolled = true;
            if (scrollViewChangedListener != null) {
                scrollViewChangedListener.onScrollViewChanged(l, t, oldl, oldt);
            }
            if (scrollListener != null) {
                // Negative offsets are reported as 0.
                scrollListener.onScroll(Math.max(t, 0), headerHeight);
            }
        }


        /**
         * 触摸 .
         */
        @Override
        public boolean onTouchEvent(MotionEvent paramMotionEvent) {
            boolean result = super.onTouchEvent(paramMotionEvent);
            switch (paramMotionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    isTouching = true;
                    break;

                // The check runs on release too, to catch a scroll that ends without a fling.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isTouching = false;
                    notifyScrollStopIfNeeded();
                    break;
            }
            return result;
        }

        public void setOnScrollStopListener(OnScrollStopListener listener) {
            scrollStopListener = listener;
            try {
                // Reads private NestedScrollView fields by reflection. If a name does not match,
                // the error is logged and scroller stays null. isBeingDragged keeps the value read
                // here.
                Class<?> clz = Class.forName("androidx.core.widget.NestedScrollView");
                Field draggedField = clz.getDeclaredField("mIsBeingDragged");
                Field scrollerField = clz.getDeclaredField("mScroller");
                scrollerField.setAccessible(true);
                draggedField.setAccessible(true);
                scroller = (OverScroller) scrollerField.get(this);
                isBeingDragged = (boolean) draggedField.get(this);
            } catch (ClassNotFoundException ex) {
                Log.e("error", ex.getMessage());
            } catch (IllegalAccessException ex) {
                Log.e("error", ex.getMessage());
            } catch (NoSuchFieldException ex) {
                Log.e("error", ex.getMessage());
            }
        }

        public void setOnScrollViewChangedListener(OnScrollViewChangedListener listener) {
            scrollViewChangedListener = listener;
        }
    }

    public interface OnScrollStopListener {
        void onScrollStop();
    }

    public interface OnScrollViewChangedListener {
        void onScrollViewChanged(int l, int t, int oldl, int oldt);
    }

}
