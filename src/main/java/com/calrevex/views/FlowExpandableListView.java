package com.calrevex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.calrevex.R;

/**
 * List view that draws a pinned group header over its rows, using its own scroll and group-click
 * listeners and loading more pages from a footer. The adapter must implement FlowHeaderAdapter.
 */
public class FlowExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {
	
	public static final String TAG = FlowExpandableListView.class.getSimpleName();
	
	/**
	 * Codes sent to scrollStateChanged. Only START and END are ever sent; FLING is never reported.
	 */
	public static final int SCROOL_START = 0;
	public static final int SCROOL_FLING = 1;
	public static final int SCROOL_END = 2;
	public static final int MAX_ALPHA = 255;
	public static final int ACTION_MOVE_DOWN = 1;
	public static final int ACTION_MOVE_UP = 2;
	
	public View mHeaderView;
	public boolean mHeaderViewVisible;
	
	public int mHeaderViewWidth;
	public int mHeaderViewHeight;

	public FlowHeaderAdapter mAdapter;
	public OnLoadNextPageListener onLoadNextPageListener;
	public FlowScrollHandler flowScrollHandler;
	
	public void setFlowScrollHandler(FlowScrollHandler flowScrollHandler) {
		this.flowScrollHandler = flowScrollHandler;
	}
	
	public int lastInvisibleGroupPosition = -1;
	public int mGroupPosition = -1;
	public int mChildPosition = -1;
	public int mTouchSlop;
	public float mLastMotionY = 0;
	public float mDownX;
	public float mDownY;
	/*
	 * 判断滑动中状态
	 */
	public boolean isTouch = false;
	/*
	 * 尾部加载更多的枷锁
	 */
	public Boolean stopFrequentRequst = false;
	/*
	 * 设置分组是否可以点击
	 */
	public boolean groupClickEnable = false;
	
	/**
	 * Starts at -1 so the first layout always positions the header.
	 */
	public int mOldState = -1;

	public FlowExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);

		setOnScrollListener(this);
		setOnGroupClickListener(this);
	}

	public FlowExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
		
		setOnScrollListener(this);
		setOnGroupClickListener(this);
	}

	private void init(Context context, AttributeSet attrs) {
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowExpandableListView);
		// Reads the first attribute in the FlowExpandableListView styleable by index.
		groupClickEnable = typedArray.getBoolean(0, false);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adaper) {
		super.setAdapter(adaper);
		// An adapter that does not implement FlowHeaderAdapter throws ClassCastException here.
		mAdapter = (FlowHeaderAdapter)adaper;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			// The header is not a child of the list, so it has to be measured by hand after the
			// list.
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mAdapter == null) {
			return;
		}
		long flatPos = getExpandableListPosition(getFirstVisiblePosition());
		int groupPosition = ExpandableListView.getPackedPositionGroup(flatPos);
		int childPosition = ExpandableListView.getPackedPositionChild(flatPos);
		int state = mAdapter.getFlowHeaderState(groupPosition, childPosition);
		// The header is laid out again only when the header state differs from the last layout.
		if(mHeaderView != null && state != mOldState){
			mOldState = state;
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
		}
		configureHeaderView(groupPosition, childPosition);
	}

	/**
	 * 设置当前HeaderView
	 * @param groupPosition
	 * @param childPosition
	 */
	public void configureHeaderView(int groupPosition, int childPosition) {
		// The cast is needed because FlowHeaderAdapter does not declare getGroupCount.
		if (mHeaderView == null || mAdapter == null || ((ExpandableListAdapter) mAdapter).getGroupCount() == 0) {
			return;
		}

		int state = mAdapter.getFlowHeaderState(groupPosition, childPosition);
		switch (state) {
		case FlowHeaderAdapter.PINNED_HEADER_GONE:
			mHeaderViewVisible = false;
			break;

		case FlowHeaderAdapter.PINNED_HEADER_VISIBLE:
			mAdapter.configureFlowHeader(mHeaderView, groupPosition, childPosition, MAX_ALPHA);
			// groupChanged fires once per change of the top group, not on every scroll.
			if(lastInvisibleGroupPosition!=groupPosition && flowScrollHandler!=null){
				lastInvisibleGroupPosition=groupPosition;
				flowScrollHandler.groupChanged(groupPosition);
			}
			// The header is laid out again only if it has moved, so steady scrolling avoids extra
			// layout passes.
			if (mHeaderView.getTop() != 0) {
				mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			}
			mHeaderViewVisible = true;
			break;

        case FlowHeaderAdapter.PINNED_HEADER_PUSHED_UP:
            // The bottom of the first visible row marks where the next group starts pushing the
            // header.
            View firstView = getChildAt(0);
            int bottom = firstView.getBottom();
            int headerHeight = mHeaderView.getHeight();
            int y;
            int alpha;
            //bottom到顶部离开的距离,[-headerHeight,0]
            if (bottom < headerHeight) {
                // Example: a header 100 px high with the row bottom at 40 gives y = -60 and alpha
                // = 40 * 255 / 100 = 102.
                y = (bottom - headerHeight);
                // 透明度随header被顶出的距离线性减小
                alpha = ((headerHeight + y) * MAX_ALPHA) / headerHeight;
            } else {
                y = 0;
                alpha = MAX_ALPHA;
            }
            mAdapter.configureFlowHeader(mHeaderView, groupPosition, childPosition, alpha);
			//获取group发送变化通知
            if(lastInvisibleGroupPosition!=groupPosition && flowScrollHandler!=null){
				lastInvisibleGroupPosition=groupPosition;
				flowScrollHandler.groupChanged(groupPosition);
			}
			// mHeaderView位置变化
            if (mHeaderView.getTop() != y) {
                // The header keeps its height and is shifted up by |y|.
                mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
            }
            mHeaderViewVisible = true;
                break;
        }
    }
	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
			if (mHeaderViewVisible) {
				// The header is drawn after the children so it covers the top rows.
				drawChild(canvas, mHeaderView, getDrawingTime());
			}
    }

    /**
     * 保存重试footView，在onShowFootRetry时添加
     * @param footerView
     */
    public void addFootRetryView(View footerView){
    	// The retry view is only stored here. It becomes a footer in onShowFootRetry.
    	this.mRetryView =footerView;
    }
    
    public void addFootLoadingView(View footerView){
    	addFooterView(footerView);
    	this.mLoadingView =footerView;
    }
    
    public void onShowFootLoading(){
    	stopFrequentRequst  = false;
    	if(mLoadingView!=null){
    		// Both footers are removed first so only one of loading or retry shows at a time.
    		if (getFooterViewsCount() > 0) {
        		removeFooterView(mLoadingView);
        		removeFooterView(mRetryView);
    		}
    		addFooterView(mLoadingView);
    	}
    }
    
    public void onShowFootRetry(){
    	stopFrequentRequst = false;
    	if(mRetryView!=null){
    		if (getFooterViewsCount() > 0) {
    			removeFooterView(mLoadingView);
    			removeFooterView(mRetryView);
    		}
    		addFooterView(mRetryView);
    	}
    }
    
    public void onAllFootView(){
    	// A true flag makes idle scrolling skip the next-page request until a show method clears
    	// it.
    	stopFrequentRequst = true;
		if(mLoadingView!=null){
    		removeFooterView(mLoadingView);
    	}
		if(mRetryView!=null){
			removeFooterView(mRetryView);
		}
    }
    
    public void onHideFootLoading(){
    	stopFrequentRequst = true;
    	if(mLoadingView!=null){
    		removeFooterView(mLoadingView);
    	}
    }
    
    public void onHideFootRetry(){
    	stopFrequentRequst = true;
    	if(mRetryView!=null){
    		removeFooterView(mRetryView);
    	}
    }
    
    public View mLoadingView;
    public View mRetryView;
    @Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	// A negative first position has no packed group or child, so it is skipped.
    	if(firstVisibleItem < 0)
    		return;   
		try{
			final long flatPos = getExpandableListPosition(firstVisibleItem);
			int groupPosition = ExpandableListView.getPackedPositionGroup(flatPos);
			int childPosition = ExpandableListView.getPackedPositionChild(flatPos);
			this.mGroupPosition = groupPosition;
			this.mChildPosition = childPosition;
			configureHeaderView(groupPosition,childPosition);
			if(flowScrollHandler!=null)flowScrollHandler.scroll(mGroupPosition,mChildPosition);
		}catch(Exception exception){
			// Errors from position lookup or the handler are logged and swallowed so scrolling
			// continues.
			Log.i(TAG, exception.toString(), exception);
		}
	}

	@Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			if(flowScrollHandler!=null) flowScrollHandler.scrollStateChanged(SCROOL_START, mGroupPosition, mChildPosition);
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			if(flowScrollHandler!=null) flowScrollHandler.scrollStateChanged(SCROOL_END, mGroupPosition, mChildPosition);
			synchronized (this.stopFrequentRequst) {//请求Adapter尾部的太频繁
				// Once a hide or all-loaded call has set the flag, return before loading.
				// Otherwise onLoad fires when the last position counted by getCount is visible at
				// idle.
				if(this.stopFrequentRequst) return;
				// 重要 ---> onLoadNextPage
				if (onLoadNextPageListener != null && getLastVisiblePosition() >= getCount() - 1) {
					this.stopFrequentRequst = true;
					onLoadNextPageListener.onLoad();
				}
			}
			break;
		}
    }

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mHeaderViewVisible) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isTouch = true;
				mLastMotionY = ev.getY();
				// 判断是否点击在header View中
		        mDownX = ev.getX();
		        mDownY = ev.getY();
		        // A press inside the header area, measured from the top-left, is consumed so the
		        // row beneath does not react.
		        if (mDownX <= mHeaderViewWidth && mDownY <= mHeaderViewHeight) {
		            return true;
		        }
				break;
			case MotionEvent.ACTION_MOVE://处理滚动事件
				isTouch = true;
				float nMotionY = ev.getY();
				// Movement within the touch slop is ignored. mLastMotionY moves only after a
				// reported move, so direction is measured from the last reported point.
				int move = (int)Math.abs(nMotionY - mLastMotionY);
                if (move > mTouchSlop) {
                	
                	if(nMotionY > mLastMotionY 	&& flowScrollHandler!=null){
                		flowScrollHandler.pointerMove(ACTION_MOVE_DOWN, mGroupPosition, mChildPosition);
                	}else if(nMotionY < mLastMotionY && flowScrollHandler!=null){
                		flowScrollHandler.pointerMove(ACTION_MOVE_UP, mGroupPosition, mChildPosition);
                	}
                    mLastMotionY = nMotionY;
                }
				break;
			case MotionEvent.ACTION_UP:
				isTouch = false;
				float upX = ev.getX();
                float upY = ev.getY();
                float offsetX = Math.abs(upX - mDownX);
                float offsetY = Math.abs(upY - mDownY);
                // A release inside the header area is consumed as well, which keeps taps on the
                // header from reaching the list.
                if (upX <= mHeaderViewWidth && upY <= mHeaderViewHeight && offsetX <= mHeaderViewWidth && offsetY <= mHeaderViewHeight) {
                    return true;
                }
				break;
			}
		}
		
		return super.onTouchEvent(ev);
	}
	
	private void headerViewClick(){
		int gp = ExpandableListView.getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
		if(mAdapter.getGroupClickStatus(gp) == 1){
			collapseGroup(gp);
			mAdapter.setGroupClickStatus(gp, 0);
		}else{
			expandGroup(gp);
			mAdapter.setGroupClickStatus(gp, 1);
		}
		setSelectedGroup(gp);
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Returning true always suppresses the default toggle. When groupClickEnable is false,
		// clicking never expands or collapses a group. Status 1 means expanded and 0 collapsed;
		// other values are ignored.
		if(groupClickEnable){
			if(mAdapter.getGroupClickStatus(groupPosition)==0){
				mAdapter.setGroupClickStatus(groupPosition, 1);
				parent.expandGroup(groupPosition);
			}else if(mAdapter.getGroupClickStatus(groupPosition)==1){
				mAdapter.setGroupClickStatus(groupPosition, 0);
				parent.collapseGroup(groupPosition);
			}
		}
		return true;
	}
	
	public interface FlowHeaderAdapter {

		int PINNED_HEADER_GONE = 0;
		int PINNED_HEADER_VISIBLE = 1;
		int PINNED_HEADER_PUSHED_UP = 2;

		/**
		 * Computes the desired state of the pinned header for the given position of the first visible list item.
		 * Allowed return values are {@link #PINNED_HEADER_GONE}, {@link #PINNED_HEADER_VISIBLE} or
		 * {@link #PINNED_HEADER_PUSHED_UP}.
		 */
		int getFlowHeaderState(int groupPosition, int childPosition);

		/**
		 * Configures the pinned header view to match the first visible list item.
		 * 
		 * @param header pinned header view.
		 * @param groupPosition group position of the first visible list item.
		 * @param childPosition child position of the first visible list item.
		 * @param alpha fading of the header view, between 0 and 255.
		 */
		void configureFlowHeader(View header, int groupPosition, int childPosition, int alpha);
		
		/**
		 * Uses 1 for expanded and 0 for collapsed, as read by onGroupClick.
		 */
		int getGroupClickStatus(int groupPosition);
		
		void setGroupClickStatus(int groupPosition, int status);
	}
	

	public void setHeaderView(View view) {
		mHeaderView = view;
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		setFadingEdgeLength(0);
		// Requests layout so onMeasure measures the new header.
		requestLayout();
	}

	public interface OnLoadNextPageListener {
		public void onLoad();
	}
	
	public void setOnLoadNextPageListener(OnLoadNextPageListener onLoadNextPageListener) {
		this.onLoadNextPageListener = onLoadNextPageListener;
	}
	
	public interface FlowScrollHandler {
		/**
		 * change the group title
		 * @param groupPosition
		 */
        void groupChanged(int groupPosition);
		
		/**
		 * @param groupPosition
		 * @param childPosition
		 */
        void scroll(int groupPosition, int childPosition);
        /**
         * action is ACTION_MOVE_DOWN or ACTION_MOVE_UP.
         */
        void pointerMove(int action, int groupPosition, int childPosition);
        void scrollStateChanged(int status, int groupPosition, int childPosition);

	}
}
