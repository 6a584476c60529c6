package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.handmark.pulltorefresh.library.view.b_2;

/**
 * Pull-to-refresh wrapper whose loading views sit inside the list as well as in the base header
 * and footer. The two copies are swapped while refreshing.
 */
public class PullToRefreshRecyclerViewV2 extends PullToRefreshBase<b_2> {

	public static final String TYPE_LOADING_VIEW = "PullToRefreshRecyclerViewV2-loading-view";
	public b_2 mRefreshableView;
	public FrameLayout mLvFooterLoadingFrame;
	public LoadingLayout mHeaderLoadingView;
	public LoadingLayout mFooterLoadingView;

	public PullToRefreshRecyclerViewV2(Context context) {
		super(context);
		// Scrolling stays enabled while a refresh is running.
		setDisableScrollingWhileRefreshing(false);
	}

	public PullToRefreshRecyclerViewV2(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDisableScrollingWhileRefreshing(false);
	}

	public PullToRefreshRecyclerViewV2(Context context, Mode mode) {
		super(context, mode);
		setDisableScrollingWhileRefreshing(false);
	}

	@Override
	public boolean isReadyForPullDown() {
		boolean readyForPullDown = false;
		// An empty list counts as scrolled to the top, so pull-down is always allowed.
		if (mRefreshableView.getChildCount() <= 0) {
			return true;
		}
		// 第一个可见条目的位置
		int firstVisibleItemPosition = mRefreshableView.getChildAdapterPosition(mRefreshableView.getChildAt(0));
		// Pull-down is ready only when g() gives 0 for the first child and that child's top is
		// exactly 0. Any gap or overlap blocks it.
		if (firstVisibleItemPosition == 0) {
			// 数据列表第一个条目的顶部
			int firstVisibleItemTop = mRefreshableView.getChildAt(0).getTop();
			// 条目顶部未到顶
			if (firstVisibleItemTop != 0) {
				readyForPullDown = false;
			} else {
				readyForPullDown = true;
			}
		} else {
			readyForPullDown = false;
		}
		return readyForPullDown;
	}

	@Override
	public boolean isReadyForPullUp() {
		boolean readyForPullUp = false;
		if (mRefreshableView.getChildCount() <= 0 || mRefreshableView.getAdapter() == null) {
			return false;
		}
		int lastVisibleItemPosition = mRefreshableView.getChildAdapterPosition(mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1));
		// Pull-up is ready only when g() for the last child reaches itemCount - 1 and that child's
		// bottom does not pass getBottom().
		if (lastVisibleItemPosition >= mRefreshableView.getAdapter().getItemCount() - 1) {
			// 最后一个可见条目的底部未超出容器底部
			if (mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1).getBottom() <= mRefreshableView.getBottom()) {
				readyForPullUp = true;
			}

			else {
				readyForPullUp = false;
			}
		} else {
			readyForPullUp = false;
		}
		return readyForPullUp;
	}

	@Override
	public b_2 createRefreshableView(Context context, AttributeSet attrs) {
		mRefreshableView = new b_2(context, attrs);
		// Vertical and not reversed, because the pull-down and pull-up checks assume items run top
		// to bottom.
		LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		mRefreshableView.setLayoutManager(layoutManager);

		mRefreshableView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// One TypedArray is shared by both createLoadingView calls. It is recycled only after both
		// have read it.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		FrameLayout headerViewLayout = new FrameLayout(context);
		mHeaderLoadingView = createLoadingView(context, Mode.PULL_DOWN_TO_REFRESH, a);
		headerViewLayout.addView(mHeaderLoadingView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// The in-list loading views start GONE and are shown only by setRefreshingInternal.
		mHeaderLoadingView.setVisibility(View.GONE);

		headerViewLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mRefreshableView.a(TYPE_LOADING_VIEW, headerViewLayout);

		mLvFooterLoadingFrame = new FrameLayout(context);
		mFooterLoadingView = createLoadingView(context, Mode.PULL_UP_TO_REFRESH, a);
		mLvFooterLoadingFrame.addView(mFooterLoadingView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		mFooterLoadingView.setVisibility(View.GONE);

		a.recycle();

		// A fixed id lets the framework save and restore this view's state.
		mRefreshableView.setId(android.R.id.list);

		return mRefreshableView;
	}

	@Override
	public void resetHeader() {
		RecyclerView.Adapter adapter = mRefreshableView.getAdapter();
		// Same conditions as setRefreshingInternal. When that method fell back to the base class,
		// the in-list views were never shown, so only the base reset is needed.
		if (!getShowViewWhileRefreshing() || adapter == null || adapter.getItemCount() == 0) {
			super.resetHeader();
			return;
		}

		final Mode currentMode = getCurrentMode();
		FrameLayout originalLoadingLayout;
		LoadingLayout listViewLoadingView;
		int selectionToScrollToOnReset = 0;
		// For a header height of 120 this is -120 when pulling down and +120 when pulling up.
		int scrollToHeightOnReset = -getHeaderHeight();
		boolean scrollLvToEdge;

		switch (currentMode) {
		case PULL_UP_TO_REFRESH:
			originalLoadingLayout = getFooterLayout();
			listViewLoadingView = mFooterLoadingView;
			// Index of the last item, for example 19 when there are 20 items.
			selectionToScrollToOnReset = adapter.getItemCount() - 1;
			scrollToHeightOnReset = getHeaderHeight();
			scrollLvToEdge = mRefreshableView.getLastVisiblePosition() == selectionToScrollToOnReset;
			break;
		case PULL_DOWN_TO_REFRESH:
		default:
			// 在下拉刷新时的布局
			originalLoadingLayout = getHeaderLayout();
			listViewLoadingView = mHeaderLoadingView;
			scrollToHeightOnReset = -getHeaderHeight();
			// 顶部条目的位置
			scrollLvToEdge = mRefreshableView.getFirstVisiblePosition() == 0;
			break;
		}

		// Always show the original loading layout
		originalLoadingLayout.setVisibility(View.VISIBLE);

		// 避免在刷新时滚动轴，并且当前选中项在顶部/底部时，再次悬停造成的显示混乱
		// 重置悬停的像素
		if (scrollLvToEdge && getState() != 3) {
			mRefreshableView.scrollToPosition(selectionToScrollToOnReset);
			setHeaderScroll(scrollToHeightOnReset);
		}

		// 下面内容为重置加载中视图
		listViewLoadingView.setVisibility(View.GONE);
		listViewLoadingView.reset();

		// Runs last, after the in-list view is hidden and the original layout is visible again.
		super.resetHeader();
	}

	/**
	 * 设置背景图片Drawable
	 * 
	 * @param imageDrawable
	 */
	public void setFrameImageBackground(Drawable imageDrawable) {
		// Applied to both the base header and the in-list header so the two copies match when they
		// swap. The footer is not changed.
		getHeaderLayout().setFrameImageBackground(imageDrawable);
		mHeaderLoadingView.setFrameImageBackground(imageDrawable);
		refreshLoadingViewsHeight();
	}

	/**
	 * 设置背景图片Visibility
	 * 
	 * @param visibility
	 */
	public void setFrameImageVisibility(int visibility) {
		getHeaderLayout().setFrameImageVisibility(visibility);
		mHeaderLoadingView.setFrameImageVisibility(visibility);
	}

	/**
	 * 设置头部Loading视图背景
	 * 
	 * @param drawable
	 */
	public void setHeaderBackground(Drawable drawable) {
		mHeaderLoadingView.setBackgroundDrawable(drawable);
	}

	/**
	 * 设置头部Header显示状态
	 * 
	 * @param visibility
	 */
	public void setHeaderTextVisibility(int visibility) {
		getHeaderLayout().setHeaderTextVisibility(visibility);
		mHeaderLoadingView.setHeaderTextVisibility(visibility);
	}

	/**
	 * 设置下拉刷新Loading图片Drawable
	 * 
	 * @param imageDrawable
	 */
	@Override
	public void setLoadingDrawable(Drawable imageDrawable) {
		getHeaderLayout().setLoadingDrawable(imageDrawable);
		mHeaderLoadingView.setLoadingDrawable(imageDrawable);
		refreshLoadingViewsHeight();
	}

	/**
	 * 设置加载动画图片的Visibility
	 * 
	 * @param visibility
	 */
	public void setLoadingVisibility(int visibility) {
		getHeaderLayout().setLoadingVisibility(visibility);
		mHeaderLoadingView.setLoadingVisibility(visibility);
	}

	/**
	 * 设置下拉显示图片
	 * 
	 * @param imageDrawable
	 */
	public void setPullImageDrawable(Drawable imageDrawable) {
		getHeaderLayout().setPullImageDrawable(imageDrawable);
		mHeaderLoadingView.setPullImageDrawable(imageDrawable);
		refreshLoadingViewsHeight();
	}

	/**
	 * 设置下拉显示图片
	 * 
	 * @param pullImageDrawable
	 * @param animate
	 */
	public void setPullImageDrawable(Drawable pullImageDrawable, boolean animate) {
		getHeaderLayout().setPullImageDrawable(pullImageDrawable, animate);
		mHeaderLoadingView.setPullImageDrawable(pullImageDrawable, animate);
		refreshLoadingViewsHeight();
	}

	/**
	 * 设置下拉图片Visibility
	 * 
	 * @param visibility
	 */
	public void setPullImageVisibility(int visibility) {
		getHeaderLayout().setPullImageVisibility(visibility);
		mHeaderLoadingView.setPullImageVisibility(visibility);
	}

	/**
	 * 设置刷新过程操作提示(拉动刷新，释放刷新；)
	 * 
	 * @param pullLabel
	 * @param mode
	 */
	@Override
	public void setPullLabel(String pullLabel, Mode mode) {
		super.setPullLabel(pullLabel, mode);
		// Each in-list view gets the label only if the mode allows its direction. Either view may
		// still be null.
		if ((null != mHeaderLoadingView) && (mode.canPullDown())) {
			mHeaderLoadingView.setPullLabel(pullLabel);
		}
		if ((null != mFooterLoadingView) && (mode.canPullUp())) {
			mFooterLoadingView.setPullLabel(pullLabel);
		}
	}

	@Override
	public void setRefreshingInternal(boolean doScroll) {
		// If the RecyclerView is empty, fall back to the default behaviour
		RecyclerView.Adapter adapter = mRefreshableView.getAdapter();
		if (!getShowViewWhileRefreshing() || adapter == null || adapter.getItemCount() == 0) {
			super.setRefreshingInternal(doScroll);
			return;
		}

		// Passes false so the base class does no scrolling of its own. This method handles
		// scrolling below.
		super.setRefreshingInternal(false);

		final Mode currentMode = getCurrentMode();
		FrameLayout originalLoadingLayout;
		LoadingLayout listViewLoadingView;
		int selection;
		int scrollToY;
		switch (currentMode) {
		case PULL_UP_TO_REFRESH:
			originalLoadingLayout = getFooterLayout();
			listViewLoadingView = mFooterLoadingView;
			selection = adapter.getItemCount() - 1;
			// Shifts the current scroll by one header height. For example, scrollY -120 with
			// header 120 gives 0 when pulling down.
			scrollToY = getScrollY() - getHeaderHeight();
			break;
		case PULL_DOWN_TO_REFRESH:
		default:
			// 刷新过程中上面加载的部分
			originalLoadingLayout = getHeaderLayout();
			listViewLoadingView = mHeaderLoadingView;
			selection = 0;
			scrollToY = getScrollY() + getHeaderHeight();
			break;
		}

		if (doScroll) {
			// 滚动高度
			setHeaderScroll(scrollToY);
		}

		// 使原滚动的加载图标不显示
		originalLoadingLayout.setVisibility(View.INVISIBLE);
		// Show the RecyclerView Loading View
		listViewLoadingView.setVisibility(View.VISIBLE);
		// 显示动画
		listViewLoadingView.refreshing();

		if (doScroll) {
			// Make sure the RecyclerView is scrolled to show the loading
			// header/footer
			mRefreshableView.scrollToPosition(selection);

			// Scrolls back to 0 after i() has been given the edge index, 0 or itemCount - 1.
			smoothScrollTo(0);
		}
	}

	/**
	 * 设置刷新过程中显示的标签
	 * 
	 * @param refreshingLabel
	 * @param mode
	 */
	@Override
	public void setRefreshingLabel(String refreshingLabel, Mode mode) {
		super.setRefreshingLabel(refreshingLabel, mode);
		if ((null != mHeaderLoadingView) && (mode.canPullDown())) {
			mHeaderLoadingView.setRefreshingLabel(refreshingLabel);
		}
		if ((null != mFooterLoadingView) && (mode.canPullUp())) {
			mFooterLoadingView.setRefreshingLabel(refreshingLabel);
		}
	}

	/**
	 * 设置释放刷新过程中显示的标签
	 * 
	 * @param releaseLabel
	 * @param mode
	 */
	@Override
	public void setReleaseLabel(String releaseLabel, Mode mode) {
		super.setReleaseLabel(releaseLabel, mode);
		if ((null != mHeaderLoadingView) && (mode.canPullDown())) {
			mHeaderLoadingView.setReleaseLabel(releaseLabel);
		}
		if ((null != mFooterLoadingView) && (mode.canPullUp())) {
			mFooterLoadingView.setReleaseLabel(releaseLabel);
		}
	}

	public void setTextColor(int color) {
		getHeaderLayout().setTextColor(color);
		mHeaderLoadingView.setTextColor(color);
	}
}
