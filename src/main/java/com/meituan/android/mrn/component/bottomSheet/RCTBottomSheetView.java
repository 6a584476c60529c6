package com.meituan.android.mrn.component.bottomSheet;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.x;
import com.meituan.android.mrn.component.utils.ViewUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class RCTBottomSheetView extends FrameLayout implements NestedScrollingParent2 {
    private static final String TAG = "RCTBottomSheetView";
    static final int STATE_COLLAPSED = 5;
    static final int STATE_EXPANDED = 3;
    static final int STATE_HALF_EXPANDED = 4;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_SETTLING = 2;
    private static final int DRAG_NONE = 0;
    private static final int DRAG_VERTICAL_NESTED_SCROLL = 2;
    private static final int DRAG_HORIZONTAL_SCROLL = 1;
    public static final int HEIGHT_MODE_AUTO = 1;
    public static final int HEIGHT_MODE_FIXED = -1;

    @IntDef({STATE_COLLAPSED, STATE_EXPANDED, STATE_HALF_EXPANDED, STATE_DRAGGING, STATE_SETTLING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    @IntDef({DRAG_NONE, DRAG_HORIZONTAL_SCROLL, DRAG_VERTICAL_NESTED_SCROLL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DragState {
    }

    @IntDef({HEIGHT_MODE_FIXED, HEIGHT_MODE_AUTO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HeightMode {
    }

    public static abstract class BottomSheetCallback {
        public abstract void onStateChanged(@NonNull RCTBottomSheetView bottomSheet, @State int newState);
        public abstract void onSlide(@NonNull RCTBottomSheetView bottomSheet, @State int state, int currentHeight);
    }

    @State
    private int state = STATE_COLLAPSED;
    @State
    private int lastSettledState = STATE_COLLAPSED;
    @DragState
    private int dragState = 0;
    private boolean horizontalDragStarted = false;

    private float screenRatio = 1f;
    private boolean halfExpandedEnabled = false;
    private int halfExpandedHeight = -1;
    private int currentHeight = 0;
    private int heightMode = HEIGHT_MODE_FIXED;
    private int minHeightForAutoFit = 0;
    private boolean maskClosable = true;
    private boolean horizontalDragEnabled = false;

    private BottomSheetCallback callback = null;
    private SettleRunnable settleRunnable = null;
    private ViewDragHelper viewDragHelper;
    private WeakReference<View> scrollingChildRef;
    private WeakReference<View> coreViewRef;
    private final ArrayList<BottomSheetCallback> callbacks = new ArrayList<>();
    private float maxFlingVelocity;
    private int touchSlop;

    private int activePointerId;
    private boolean scrollingChildTouched;
    private boolean maskTouched;
    private int initialTouchX;
    private int initialTouchY;
    private int lastTouchX;
    private int lastTouchY;
    private VelocityTracker velocityTracker;
    private boolean pendingNestedSettle;

    public RCTBottomSheetView(@NonNull Context context) {
        this(context, null);
    }

    public RCTBottomSheetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RCTBottomSheetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        screenRatio = (float) x.a(context) / (float) x.b(context);
        viewDragHelper = ViewDragHelper.create(this, 1.0f, new DragHelperCallback());
    }

    public void setBottomSheetCallback(@NonNull BottomSheetCallback callback) {
        this.callback = callback;
    }

    public int getState() {
        return state;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        FLog.a(TAG, String.format("dispatchTouchEvent event:%s", ev));
        // Each new gesture drops the old velocity data and the cached scrolling and core views, so
        // they are looked up again.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            resetTracking();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Every event reaches the tracker, including those children handle, so the release
        // velocity covers the whole gesture.
        velocityTracker.addMovement(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int nestedScrollAxes, int type) {
        FLog.a(TAG, String.format("onStartNestedScroll child%s,target%s,type:%s", child, target,type));
        // Only touch-driven vertical nested scrolls are accepted; non-touch (fling) scrolls are
        // refused, so the sheet never moves from a list fling. The pending settle flag is cleared
        // for the new gesture.
        if (type == ViewCompat.TYPE_TOUCH) {
            pendingNestedSettle = false;
            boolean result = (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
            FLog.a(TAG, String.format("onStartNestedScroll TYPE_TOUCH result:%s",result));
            return result;
        }
        return false;
    }

    @Override
    public void computeScroll() {
        FLog.a(TAG, "computeScroll");
        if (viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        FLog.a(TAG, String.format("onInterceptTouchEvent event:%s",event));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragState = 0;
                horizontalDragStarted = false;
                scrollingChildTouched = false;
                maskTouched = false;
                initialTouchX = lastTouchX = (int) event.getX();
                initialTouchY = lastTouchY = (int) event.getY();
                // While settling, the hit test is skipped and the event goes on to ViewDragHelper.
                if (state != STATE_SETTLING) {
                    View scrollingChild = getScrollingChild();
                    if (scrollingChild != null && isPointInView(scrollingChild, initialTouchX, initialTouchY)) {
                        activePointerId = event.getPointerId(event.getActionIndex());
                        scrollingChildTouched = true;
                        FLog.a(TAG, String.format("ACTION_DOWN scrollingChild.canScrollVertically(-1):%s",scrollingChild.canScrollVertically(-1)));
                        FLog.a(TAG, String.format("ACTION_DOWN scrollingChild.canScrollVertically(1):%s",scrollingChild.canScrollVertically(1)));
                    } else if (maskClosable) {
                        maskTouched = true;
                        FLog.a(TAG, "onInterceptTouchEvent ACTION_DOWN mask area");
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a horizontal drag qualifies, this view takes the rest of the gesture from
                // its children.
                if (checkHorizontalDragIntercept(event)) {
                    FLog.a(TAG, "onInterceptTouchEvent ACTION_MOVE checkDragCollapse true");
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragState = 0;
                horizontalDragStarted = false;
                scrollingChildTouched = false;
                maskTouched = false;
                activePointerId = -1;
                break;
        }
        if (viewDragHelper != null && viewDragHelper.shouldInterceptTouchEvent(event)) {
            FLog.a(TAG, "onInterceptTouchEvent shouldInterceptTouchEvent true");
            return true;
        }
        FLog.a(TAG, "onInterceptTouchEvent false");
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        FLog.a(TAG, String.format("onTouchEvent event:%s",event));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();
                int dx = x - lastTouchX;
                int dy = y - lastTouchY;
                FLog.a(TAG, String.format("onTouchEvent ACTION_MOVE,dx:%s,dy:%s",dx,dy));
                lastTouchX = x;
                lastTouchY = y;
                if (dragState == DRAG_HORIZONTAL_SCROLL) {
                    //横向位移换算为纵向拖动距离
                    int distance = -(int)((float) dx * screenRatio);
                    FLog.a(TAG, String.format("onTouchEvent dragChildVertical ,distance:%s,mCurrentHeight:%s,getHeight():%s,dx:%s,dy:%s",distance,currentHeight,getHeight(),dx,dy));
                    dragChildVertical(distance);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (maskClosable && maskTouched && state == STATE_HALF_EXPANDED) {
                    //点击到了mask，并且状态为半开，直接关闭
                    FLog.a(TAG, "onTouchEvent click mask area when half expanded");
                    close(true);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (dragState == DRAG_HORIZONTAL_SCROLL) {
                    settleOnRelease();
                }
                dragState = 0;
                break;
        }


        // A mask touch on a half-open sheet never reaches ViewDragHelper, so it cannot start a
        // drag.
        if (maskClosable && maskTouched && state == STATE_HALF_EXPANDED) {
            //点击到了mask，不交给child处理
            FLog.a(TAG, "onTouchEvent touch mask area when half expanded");
            return true;
        }

        if (viewDragHelper != null) {
            viewDragHelper.processTouchEvent(event);
        }

        return state == STATE_DRAGGING;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        FLog.a(TAG,String.format("onNestedScrollAccepted child%s,target:%s,axes:%s, type:%s", child, target, axes, type));
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        FLog.a(TAG,String.format("onNestedPreScroll target%s,dx:%s,dy:%s, type:%s", target, dx, dy, type));
        // Non-touch scrolls never move the sheet.
        if (type == ViewCompat.TYPE_NON_TOUCH) return;

        if (dy > 0) {
            // 向上滑动
            // 尝试展开面板
            if (currentHeight < getHeight()) {
                // Grow the sheet before the list scrolls, by no more than the room left. With
                // height 1000 and currentHeight 600, dy 50 consumes 50 and leaves DRAGGING; dy 500
                // consumes only 400 and lands on EXPANDED.
                int offsetY = Math.min(getHeight() - currentHeight, dy);
                View child = getChild();
                if (child != null) {
                    ViewCompat.offsetTopAndBottom(child, -offsetY);
                    dragState = DRAG_VERTICAL_NESTED_SCROLL;
                }
                int finalHeight = currentHeight + offsetY;
                setStateInternal(finalHeight < getHeight() ? STATE_DRAGGING : STATE_EXPANDED);
                setCurrentHeightInternal(finalHeight);
                if (offsetY > 0) {
                    // Remember that the sheet was left mid-way, so onStopNestedScroll settles it
                    // to a resting state.
                    pendingNestedSettle = state == STATE_DRAGGING;
                }
                consumed[1] = offsetY;
            }
        } if (dy < 0) {
            // 向下滑动
            if (!target.canScrollVertically(-1) && currentHeight > 0) {
                // 尝试收起面板
                int offsetY = Math.max(-currentHeight, dy);
                View child = getChild();
                if (child != null) {
                    ViewCompat.offsetTopAndBottom(child, -offsetY);
                    dragState = DRAG_VERTICAL_NESTED_SCROLL;
                }
                int finalHeight = currentHeight + offsetY;
                setStateInternal(finalHeight <= 0 ? STATE_COLLAPSED : STATE_DRAGGING);
                setCurrentHeightInternal(finalHeight);
                pendingNestedSettle = state == STATE_DRAGGING;
                consumed[1] = offsetY;
            }
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        FLog.a(TAG, String.format("onNestedScroll target:%s, dxConsumed:%s, dyConsumed:%s, dxUnconsumed:%s, dyUnconsumed:%s, type:%s", target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type));
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        FLog.a(TAG,String.format("onStopNestedScroll target%s,type:%s", target, type));
        if (dragState == DRAG_VERTICAL_NESTED_SCROLL) {
            dragState = 0;
        }
        // A sheet dragged fully open is marked EXPANDED without an animation.
        if (getHeight() > 0 && currentHeight >= getHeight()) {
            setStateInternal(STATE_EXPANDED);
            return;
        }
        if (!this.pendingNestedSettle) return;
        // Settle using the Y velocity of the whole gesture, which dispatchTouchEvent records.
        settleToState(computeTargetStateForAxis(false), false);
        pendingNestedSettle = false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        FLog.a(TAG,String.format("onNestedPreFling target:%s, velocityX:%s, velocityY:%s", target, velocityX, velocityY));
        boolean should = false;
        View scrollingChild = getScrollingChild();
        if (scrollingChild != null) {
            FLog.a(TAG,"onNestedPreFling");
            // Consume the fling while the sheet is not fully open, if it moves the content up or
            // the list is already at its top, so the list does not fling under a partly open
            // sheet.
            if (target == scrollingChild && state != STATE_EXPANDED &&
                    (velocityY > 0 || !target.canScrollVertically(-1))) {
                should = true;
            }
        }
        return should;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        onNestedPreScroll(target, dx, dy, consumed, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return onStartNestedScroll(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onStopNestedScroll(View target) {
        onStopNestedScroll(target, ViewCompat.TYPE_TOUCH);
        String a = null;
        try {
            FLog.a(TAG,"a:"+a.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 根据不同状态设置子View的顶部位置
        if (state == STATE_EXPANDED) {
            setCurrentHeightInternal(getHeight());
        } else if (state == STATE_HALF_EXPANDED) {
            setCurrentHeightInternal(getHalfExpandedHeight());
        }
        updateChildLayout(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Custom measuring applies only outside React and only in AUTO mode.
        if(isHostedInReact() || heightMode != HEIGHT_MODE_AUTO) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        // 1) 先把宿主测成给定的规格
        setMeasuredDimension(widthSpec, heightSpec);

        // 2) 第一个子 View
        View child = getChild();
        if (child == null) return;

        LayoutParams lp = (LayoutParams) child.getLayoutParams();

        // 宽：使用宿主的 widthSpec + child 自己的 margin + width
        int childWidthSpec = ViewGroup.getChildMeasureSpec(
                widthSpec,
                getPaddingLeft() + getPaddingRight()
                        + lp.leftMargin + lp.rightMargin,
                lp.width
        );

        // 高：取 currentHeight 与最小高度中的较大值，精确测量
        int usedHeight = Math.max(getMinHeightForAutoFit(), this.currentHeight);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(
                usedHeight,
                MeasureSpec.EXACTLY
        );

        child.measure(childWidthSpec, childHeightSpec);

    }

    private void updateChildLayout(boolean offset) {
        View child = getChild();
        if (child != null) {
            // The child's top sits currentHeight above the bottom edge, so 0 hides the sheet and
            // getHeight() shows it fully; with height 1000 and currentHeight 400 the child top is
            // 600.
            int childTop = getHeight() - currentHeight;
            int childBottom = childTop + child.getMeasuredHeight();
            // When offset is true the child keeps its position and is not laid out again.
            if (!offset) {
                child.layout(child.getLeft(), childTop, child.getLeft()+child.getMeasuredWidth(), childBottom);
            }
            if (isHostedInReact() && heightMode == HEIGHT_MODE_AUTO) {
                View core = getCoreView();
                if (core != null && core.getParent() instanceof ViewGroup) {
                    int width = core.getWidth();
                    int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                    int top = getTopOffsetTo(child, core);
                    // The core view fills the visible height below its own top inside the child:
                    // currentHeight 500 with the core 80 px down gives 420.
                    int usedHeight = Math.max(getMinHeightForAutoFit(), this.currentHeight) - top;
                    int heightSpec = MeasureSpec.makeMeasureSpec(usedHeight, MeasureSpec.EXACTLY);
                    core.measure(widthSpec, heightSpec);
                    core.layout(core.getLeft(), core.getTop(), core.getRight(), core.getTop()+core.getMeasuredHeight());
                }
            }
        }
    }

    /**
     * Listeners are told only about real changes, list entries before the single callback.
     * lastSettledState records only resting states, never DRAGGING or SETTLING.
     */
    private void setStateInternal(@State int state) {
        if (state != this.state) {
            this.state = state;
            for (int i = 0; i < callbacks.size(); i++) {
                callbacks.get(i).onStateChanged(this, state);
            }
            if (callback != null) {
                callback.onStateChanged(this, state);
            }
        }
        if (state != lastSettledState) {
            if (state == STATE_COLLAPSED || state == STATE_HALF_EXPANDED || state == STATE_EXPANDED) {
                this.lastSettledState = state;
            }
        }
    }

    /**
     * Equal values are ignored. In AUTO mode each change relays out, but only after the first
     * layout (height > 0): directly when hosted in React, otherwise through a layout request.
     */
    private void setCurrentHeightInternal(int currentHeight) {
        FLog.a(TAG, "setCurrentHeightInternal currentHeight:"+currentHeight + ", mCurrentHeight:"+this.currentHeight);
        if (currentHeight != this.currentHeight) {
            this.currentHeight = currentHeight;
            // React-hosted views lay out the core view here directly; other hosts get a new layout
            // pass.
            if (heightMode == HEIGHT_MODE_AUTO && getHeight() > 0) {
                if (isHostedInReact()) {
                    updateChildLayout(true);
                } else {
                    requestLayout();
                }
            }
            for (int i = 0; i < callbacks.size(); i++) {
                callbacks.get(i).onSlide(this, state, this.currentHeight);
            }
            if (callback != null) {
                callback.onSlide(this, state,this.currentHeight);
            }
        }
    }

    public void setHalfExpandedEnable(boolean enable) {
        this.halfExpandedEnabled = enable;
        FLog.a(TAG, "setHalfExpandedEnable enable:"+enable);
    }

    public void setHalfExpandedHeight(int halfExpandedHeight) {
        FLog.a(TAG, "setHalfExpandedHeight height:"+halfExpandedHeight+ ", mHalfExpandedHeight:"+this.halfExpandedHeight+", mState:"+state);
        // Non-positive values are ignored and the previous value stays. The default -1 means half
        // the sheet height.
        if (halfExpandedHeight <= 0) {
            return;
        }
        this.halfExpandedHeight = halfExpandedHeight;
        if (state == STATE_HALF_EXPANDED) {
            setCurrentHeightInternal(halfExpandedHeight);
        }
        requestLayout();
    }

    public void setHeightMode(@HeightMode int heightMode) {
        FLog.a(TAG, "setHeightMode mode:"+heightMode);
        this.heightMode = heightMode;
        requestLayout();
    }

    public void setMinHeightForAutoFit(int minHeightForAutoFit) {
        FLog.a(TAG, "setMinHeightForAutoFit minHeight:"+minHeightForAutoFit);
        this.minHeightForAutoFit = minHeightForAutoFit;
        requestLayout();
    }

    public void setMaskClosable(boolean maskClosable) {
        FLog.a(TAG, "setMaskClosable maskClosable:"+maskClosable);
        this.maskClosable = maskClosable;
    }

    public void setHorizontalDragEnable(boolean horizontalDragEnable) {
        this.horizontalDragEnabled = horizontalDragEnable;
    }

    public void show(boolean halfExpanded, boolean animate) {
        FLog.a(TAG, "show halfExpanded:"+halfExpanded+", animate:"+animate);
        if (animate) {
            int state = halfExpandedEnabled && halfExpanded ? STATE_HALF_EXPANDED : STATE_EXPANDED;
            // While a layout is pending the settle is posted, so it uses the laid-out height.
            if (isLayoutRequested()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        settleToState(state, false);
                    }
                });
            } else {
                settleToState(state, false);
            }
        } else {
            if (halfExpandedEnabled && halfExpanded) {
                setStateInternal(STATE_HALF_EXPANDED);
                int height = getHalfExpandedHeight();
                // Before the first layout the height is 0; the height is left alone and onLayout
                // sets it later.
                if (height > 0) {
                    setCurrentHeightInternal(height);
                }
            } else {
                setStateInternal(STATE_EXPANDED);
                setCurrentHeightInternal(getHeight());
            }
            requestLayout();
        }
    }

    public void close(boolean animate) {
        FLog.a(TAG, "close animate:"+animate);
        if (animate) {
            if (isLayoutRequested()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        settleToState(STATE_COLLAPSED, false);
                    }
                });
            } else {
                settleToState(STATE_COLLAPSED, false);
            }
        } else {
            setStateInternal(STATE_COLLAPSED);
            setCurrentHeightInternal(0);
            requestLayout();
        }
    }

    private final class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(1);
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            FLog.a(TAG, String.format("onViewPositionChanged changedView:%s, left:%s, top:%s, dx:%s, dy: %s", changedView, left, top, dx, dy));
            //根据坐标确定current
            setCurrentHeightInternal(currentHeight - dy);
        }

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            FLog.a(TAG, "tryCaptureView child:"+child+", pointerId:"+pointerId+", mState:"+state);
            // A second capture is refused while a drag is already running.
            if (state == STATE_DRAGGING) {
                FLog.a(TAG,"tryCaptureView STATE_DRAGGING");
                return false;
            }
            if (scrollingChildTouched) {
                View scrollingChild = getScrollingChild();
                // A touch on the list is captured only when the sheet is fully open and the list
                // cannot scroll either way. Otherwise nested scrolling moves the sheet.
                if (scrollingChild != null && state == STATE_EXPANDED && !scrollingChild.canScrollVertically(-1) && !scrollingChild.canScrollVertically(1)) {
                    FLog.a(TAG,"tryCaptureView scroll can't scroll");
                    return true;
                }
                FLog.a(TAG,"tryCaptureView scroll can nestedscroll");
                // 考虑NestedScrollingChild优先消费触摸事件
                return false;
            }
            // When fully open and the list is not at its top, the drag belongs to the list.
            if (state == STATE_EXPANDED && activePointerId == pointerId) {
                View scrollingChild = getScrollingChild();
                if (scrollingChild != null && scrollingChild.canScrollVertically(-1)) {
                    FLog.a(TAG,"tryCaptureView scroll can't canScrollVertically");
                    return false;
                }
            }
            FLog.a(TAG,"tryCaptureView ensure");
            return true;
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return getHeight();
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            FLog.a(TAG, String.format("clampViewPositionVertical child:%s, top:%s, dy:%s", child, top, dy));
            // Keeping the top in 0..getHeight() keeps currentHeight in the same range.
            return MathUtils.clamp(top, 0, getHeight());
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            FLog.a(TAG, String.format("onViewReleased releasedChild:%s, xvel:%s, yvel:%s", releasedChild, xvel, yvel));
            int targetState = computeTargetState(yvel);
            settleToState(targetState, true);
        }

    }

    /**
     * A positive yvel means downward, toward collapse. Above the minimum velocity the direction
     * decides the state. Below it, the nearest resting height wins: with height 1000 and half 400,
     * under 200 collapses, under 700 goes to half, and anything else expands.
     */
    private int computeTargetState(float yvel) {
        int state;
        float minVelocity = viewDragHelper.getMinVelocity();
        if (Math.abs(yvel) > minVelocity) {
            if (yvel > 0) {
                // The half state is skipped when it equals the full height.
                if (halfExpandedEnabled && getHalfExpandedHeight() != getHeight()) {
                    if (currentHeight > getHalfExpandedHeight()) {
                        state = STATE_HALF_EXPANDED;
                    } else if (yvel > minVelocity * 25.0f) {
                        state = STATE_COLLAPSED;
                    } else if (currentHeight < getHalfExpandedHeight() - x.a(getContext(), 100.0f)){
                        state = STATE_COLLAPSED;
                    } else {
                        state = STATE_HALF_EXPANDED;
                    }
                } else {
                    state = STATE_COLLAPSED;
                }
            } else {
                if (halfExpandedEnabled && getHalfExpandedHeight() != getHeight() && currentHeight <= getHalfExpandedHeight()) {
                    state = STATE_HALF_EXPANDED;
                } else {
                    state= STATE_EXPANDED;
                }
            }
        } else {
            // 没有明显速度时，根据当前高度推断目标状态
            if (halfExpandedEnabled && getHalfExpandedHeight() < getHeight()) {
                if (currentHeight < getHalfExpandedHeight()/2) {
                    state = STATE_COLLAPSED;
                } else if(currentHeight < (getHalfExpandedHeight() + getHeight())/2) {
                    state = STATE_HALF_EXPANDED;
                } else {
                    state = STATE_EXPANDED;
                }
            } else {
                if (currentHeight < getHeight()/2) {
                    state = STATE_COLLAPSED;
                } else {
                    state = STATE_EXPANDED;
                }
            }
        }
        return state;
    }

    /**
     * A horizontal drag settles on its X velocity; rightward is positive and counts as closing.
     */
    private void settleOnRelease() {
        if (getHeight() > 0 && currentHeight >= getHeight()) {
            setStateInternal(STATE_EXPANDED);
            return;
        }
        int settleState = computeTargetStateForAxis(true);
        // A horizontal drag that began from EXPANDED never rests at half; it closes instead.
        if (settleState == STATE_HALF_EXPANDED && lastSettledState == STATE_EXPANDED) {
            settleState = STATE_COLLAPSED;
        }
        settleToState(settleState, false);
    }

    private void resetTracking() {
        activePointerId = -1;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        scrollingChildRef = null;
        coreViewRef = null;
    }

    private float getXVelocity() {
        if (velocityTracker == null) {
            return 0f;
        }
        // Velocities are in pixels per second, capped at the system maximum fling velocity.
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        return velocityTracker.getXVelocity(activePointerId);
    }

    private float getYVelocity() {
        if (velocityTracker == null) {
            return 0f;
        }
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        return velocityTracker.getYVelocity(activePointerId);
    }

    private int computeTargetStateForAxis(boolean horizontal) {
        float velocity = horizontal ? getXVelocity() : getYVelocity();
        return computeTargetState(velocity);
    }

    private boolean checkHorizontalDragIntercept(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        FLog.a(TAG,String.format("onInterceptTouchEvent ACTION_MOVE,x:%s,y:%s",x ,y));
        if (state == STATE_HALF_EXPANDED || state == STATE_EXPANDED) {
            int dx = x - initialTouchX;
            int dy = y - initialTouchY;

            FLog.a(TAG,String.format("onInterceptTouchEvent checkIfUsingHorizontalDrag,x:%s,y:%s,dx:%s,dy:%s",x ,y,dx,dy));
            if (shouldCaptureHorizontalDrag(dx, dy)) {
                FLog.a(TAG,String.format("onInterceptTouchEvent intercept Horizontal ,x:%s,y:%s,dx:%s,dy:%s",x, y, dx, dy));
                dragState = DRAG_HORIZONTAL_SCROLL;
                return true;
            }
        }
        return false;
    }

    /**
     * Only a rightward move counts, and it must be larger than the vertical move and past the
     * touch slop. The first move that qualifies only sets horizontalDragStarted and returns false;
     * the capture happens on the next move.
     */
    private boolean shouldCaptureHorizontalDrag(int dx, int dy) {
        if (!horizontalDragEnabled) {
            return false;
        }
        if (dragState == DRAG_HORIZONTAL_SCROLL || horizontalDragStarted) {
            return true;
        }
        if (dragState == DRAG_NONE && (state == STATE_HALF_EXPANDED || state == STATE_EXPANDED)) {
            if (dx > 0 && dx > Math.abs(dy) && dx > touchSlop) {
                horizontalDragStarted = true;
            }
        }
        return false;
    }

    /**
     * Returns the distance actually applied, clamped to the range
     * -currentHeight..getHeight()-currentHeight; it returns 0 when the sheet is already at that
     * limit.
     */
    private int dragChildVertical(int dragDiff) {
        if (dragDiff > 0) {
            if (currentHeight < getHeight()) {
                int targetHeight = Math.min(getHeight()-currentHeight, dragDiff);
                View child = getChild();
                if (child != null) {
                    ViewCompat.offsetTopAndBottom(child, -targetHeight);
                    dragState = DRAG_HORIZONTAL_SCROLL;
                    FLog.a(TAG, String.format("dragChildVertical offsetTopAndBottom ,distance:%s,mCurrentHeight:%s,getHeight():%s,offsetY:%s",dragDiff, currentHeight, getHeight(), targetHeight));
                }
                int finalHeight = currentHeight + targetHeight;
                // 设置状态
                setStateInternal(finalHeight < getHeight() ? STATE_DRAGGING : STATE_EXPANDED);
                setCurrentHeightInternal(finalHeight);
                return targetHeight;
            }
        } else if (dragDiff < 0){
            if (currentHeight > 0) {
                int targetHeight = Math.max(-currentHeight, dragDiff);
                View child = getChild();
                if (child != null) {
                    ViewCompat.offsetTopAndBottom(child, -targetHeight);
                    dragState = DRAG_HORIZONTAL_SCROLL;
                    FLog.a(TAG, String.format("dragChildVertical offsetTopAndBottom,distance:%s,mCurrentHeight:%s,getHeight():%s,offsetY:%s",dragDiff, currentHeight, getHeight(), targetHeight));
                }
                int finalHeight = currentHeight + targetHeight;
                // 设置状态
                setStateInternal(finalHeight <= 0 ? STATE_COLLAPSED : STATE_DRAGGING);
                setCurrentHeightInternal(finalHeight);
                return targetHeight;
            }
        }
        return 0;
    }

    /**
     * Target tops: 0 for expanded, height minus half height for half, the full height for
     * collapsed. If the helper does not start a settle, the state is set at once.
     */
    void settleToState(int state, boolean settleFromViewDragHelper) {
        View child = getChild();
        if (child == null) {
            return;
        }
        int top = 0;
        if (state == STATE_HALF_EXPANDED) {
            int halfExpandedHeight = getHalfExpandedHeight();
            top = getHeight() - halfExpandedHeight;
        } else if (state == STATE_COLLAPSED) {
            top = getHeight();
        }
        boolean canDragged = false;
        if (settleFromViewDragHelper) {
            canDragged = viewDragHelper.settleCapturedViewAt(child.getLeft(), top);
        } else {
            canDragged = viewDragHelper.smoothSlideViewTo(child, child.getLeft(), top);
        }
        if (canDragged) {
            setStateInternal(STATE_SETTLING);
            // One runnable is reused. If it is already queued, only its target changes, so
            // repeated calls never queue a second loop.
            if (settleRunnable == null) {
                settleRunnable =
                        new SettleRunnable(child, state);
            }
            if (!settleRunnable.settleQueued) {
                settleRunnable.targetState = state;
                ViewCompat.postOnAnimation(child, settleRunnable);
                settleRunnable.settleQueued = true;
            } else {
                settleRunnable.targetState = state;
            }
        } else {
            setStateInternal(state);
        }
    }

    private class SettleRunnable implements Runnable {
        private final View childView;
        @State
        private int targetState;
        private boolean settleQueued;

        SettleRunnable(View view, @State int state) {
            this.childView = view;
            this.targetState = state;
        }

        @Override
        public void run() {
            if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(childView, this);
            } else if (state == STATE_SETTLING && targetState == STATE_HALF_EXPANDED &&
                    getHeight() > 0 && getHalfExpandedHeight() == getHeight() && currentHeight == getHeight()) {
                setStateInternal(STATE_EXPANDED);
            } else {
                setStateInternal(targetState);
            }
            // Cleared after every run so the next settleToState can queue it again.
            this.settleQueued = false;
        }
    }

    /**
     * Sums getTop() up the parent chain until the ancestor; if the ancestor is not on the chain,
     * it sums up to the root.
     */
    private int getTopOffsetTo(View ancestor, View target) {
        if (target == ancestor) {
            return 0;
        }
        int top = target.getTop();
        ViewParent parent = target.getParent();
        if (parent instanceof ViewGroup) {
            top += getTopOffsetTo(ancestor, (View) parent);
        }
        return top;
    }

    private View findCoreView(View child) {
        // Depth-first; the first view of type BottomSheetCoreView or with that content description
        // wins.
        if (child instanceof BottomSheetCoreView || "bottomsheet_coreview".equals(child.getContentDescription())) {
            return child;
        }
        if (child instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) child;
            for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
                View result = findCoreView(viewGroup.getChildAt(i));
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }


    @Nullable
    private View getChild() {
        View child = null;
        if (getChildCount() > 0) {
            child = getChildAt(0);
        }
        return child;
    }

    @Nullable
    private View getCoreView() {
        View child = null;
        View result = null;
        if (coreViewRef != null) {
            result = coreViewRef.get();
        }
        if (result == null && getChildCount() > 0) {
            child = getChildAt(0);
            result = findCoreView(child);
            if (result != null) {
                coreViewRef = new WeakReference<>(result);
            } else if (child != null && getChildCount() <= 1) {
                result = child;
                coreViewRef = new WeakReference<>(result);
            }
        }
        return result;
    }

    @Nullable
    private View getScrollingChild() {
        View child = null;
        View scrollingChild = null;
        if (scrollingChildRef != null) {
            scrollingChild = scrollingChildRef.get();
        }
        if (scrollingChild == null && getChildCount() > 0) {
            child = getChildAt(0);
            View scroll = findScrollingChild(child);
            // If none is found, nested scrolling is enabled on any ScrollView below and the search
            // is repeated. The result is cached until the next ACTION_DOWN.
            if (scroll == null) {
                setupScrollView(child);
            }
            scrollingChild = findScrollingChild(child);
            if (scrollingChild != null) {
                scrollingChildRef = new WeakReference<>(scrollingChild);
            }
        }
        return scrollingChild;
    }

    /**
     * 查找可滚动View
     */
    private View findScrollingChild(View view) {
        // Depth-first; returns the first RecyclerView or e_2 that also passes the ViewCompat.isNestedScrollingEnabled
        // check.
        if (ViewCompat.isNestedScrollingEnabled(view) && (view instanceof RecyclerView || view instanceof com.facebook.react.views.scroll.e_2)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
                View scrollingChild = findScrollingChild(viewGroup.getChildAt(i));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }
        return null;
    }

    // 获取半展开高度 如果没设置，默认为BottomSheet高度一半
    private int getHalfExpandedHeight() {
        // An explicit half height is capped at the sheet height; if none is set, it is half the
        // sheet height.
        if (halfExpandedHeight > 0) {
            return Math.min(getHeight(), halfExpandedHeight);
        } else {
            return getHeight()/2;
        }
    }

    private int getMinHeightForAutoFit() {
        // Capped at the sheet height, and 0 before the first layout.
        return Math.min(getHeight(), this.minHeightForAutoFit);
    }

    private boolean isHostedInReact() {
        return getContext() instanceof ReactContext;
    }

    private void setupScrollView(View view) {
        if (view == null) return;
        if (view instanceof ScrollView) {
            // 设置ScrollView支持嵌套滚动
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setNestedScrollingEnabled(true);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                // 递归查找ScrollView
                setupScrollView(viewGroup.getChildAt(i));
            }
        }
    }

    private boolean isPointInView(View view, int x, int y) {
        Rect rect = obtainRect();
        getViewRect(view, rect);
        // The pooled rect is returned even if the test throws.
        try {
            return rect.contains(x, y);
        } finally {
            releaseRect(rect);
        }
    }

    private void getViewRect(View view, Rect rect) {
        ViewUtils.getRectRelativeTo(this, view, rect);
    }

    /**
     * Holds at most 12 spare rects; obtainRect makes a new one when the pool is empty.
     */
    private static final androidx.core.util.Pools.Pool<Rect> sRectPool = new androidx.core.util.Pools.SimplePool<>(12);

    @NonNull
    private static Rect obtainRect() {
        Rect rect = sRectPool.acquire();
        if (rect == null) {
            rect = new Rect();
        }
        return rect;
    }

    private static void releaseRect(@NonNull Rect rect) {
        rect.setEmpty();
        sRectPool.release(rect);
    }
}
