package com.calrevex.activity.cinema;

import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Watches touches on a list to follow a pull-down gesture that starts at the top. It reports to
 * the listener, through onTopPaddingAdding, whether the header should be shown or hidden.
 */
public class ListViewScrollHelper implements View.OnTouchListener,
		AbsListView.OnScrollListener {

	private static final String TAG = "ListViewScrollHelper";
	private static final int RELEASE_To_REFRESH = 0;
	private static final int PULL_To_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;
	private static final int LOADING = 4;

	// 实际的padding的距离与界面上偏移距离的比例
	private final static int RATIO = 3;

	// 用于保证startY的值在一个完整的touch事件中只被记录一次
	private boolean isRecored;
	/**
	 * Kept current by onScroll. startY is only recorded while this is 0, so a gesture begun
	 * mid-list is ignored until the list reaches the top.
	 */
	private int firstItemIndex;

	/**
	 * While this stays 0, any drag at or below the start point meets the RELEASE_To_REFRESH
	 * threshold.
	 */
	private int headContentHeight = 0;

	private int startY;
	private int state = DONE;

	public interface OnStateChanged {
		public void showHeader();

		public void hideHeader();
	}

	private ListViewScrollHelper.OnStateChanged listener;
	private ListView view;

	public ListViewScrollHelper(ListView view,
			ListViewScrollHelper.OnStateChanged listener) {
		this.listener = listener;
		this.view = view;
		state = DONE;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisiableItem,
			int visibleItemCount, int totalItemCount) {
		firstItemIndex = firstVisiableItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final View firstItem = view.getChildAt(0);
		if (firstItem != null) {
			final Rect visble = new Rect();
			firstItem.getLocalVisibleRect(visble);
			Log.e("RECT",visble.left+":"+visble.top+":"+visble.right+":"+visble.bottom);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (firstItemIndex == 0 && !isRecored) {
				isRecored = true;
				startY = (int) event.getY();
				Log.v(TAG, "在down时候记录当前位置‘");
			}
			break;

		case MotionEvent.ACTION_UP:

			if (state != REFRESHING && state != LOADING) {
				if (state == DONE) {
					// 什么都不做
				}
				if (state == PULL_To_REFRESH) {
					state = DONE;
					changeHeaderViewByState();
					Log.v(TAG, "由下拉刷新状态，到done状态");
				}
				if (state == RELEASE_To_REFRESH) {
					state = DONE;
					changeHeaderViewByState();
					onRefresh();
					Log.v(TAG, "由松开刷新状态，到done状态");
				}
			}

			// Cleared on every release so the next gesture records its own startY.
			isRecored = false;

			break;

		case MotionEvent.ACTION_MOVE:
			int tempY = (int) event.getY();

			if (!isRecored && firstItemIndex == 0) {
				Log.v(TAG, "在move时候记录下位置");
				isRecored = true;
				startY = tempY;
			}

			if (state != REFRESHING && isRecored && state != LOADING) {

				// 保证在设置padding的过程中，当前的位置一直是在head，否则如果当列表超出屏幕的话，当在上推的时候，列表会同时进行滚动
				// 可以松手去刷新了
				if (state == RELEASE_To_REFRESH) {

					view.setSelection(0);

					// 往上推了，推到了屏幕足够掩盖head的程度，但是还没有推到全部掩盖的地步
					if (((tempY - startY) / RATIO < headContentHeight)
							&& (tempY - startY) > 0) {
					}
					// 回到了起点
					else if (tempY - startY == 0) {
						state = DONE;
						changeHeaderViewByState();
						Log.v(TAG, "由松开刷新状态转变到done状态");
					}
				}
				// 还没有到达显示松开刷新的时候,DOne或者是PULL_To_REFRESH状态
				if (state == PULL_To_REFRESH) {
					view.setSelection(0);

					// 下拉到可以进入RELEASE_TO_REFRESH的状态
					if ((tempY - startY) / RATIO >= headContentHeight) {
						state = RELEASE_To_REFRESH;
						changeHeaderViewByState();
						Log.v(TAG, "由done或者下拉刷新状态转变到松开刷新");
					}
					// 上推到顶了
					else if (tempY - startY <= 0) {
						state = DONE;
						changeHeaderViewByState();
						Log.v(TAG, "由DOne或者下拉刷新状态转变到done状态");
					}
				}

				// done状态下
				if (state == DONE) {
					// Any downward movement from DONE enters PULL_To_REFRESH.
					if (tempY - startY > 0) {
						state = PULL_To_REFRESH;
						changeHeaderViewByState();
					}
					else {
						// Upward drags are passed unscaled, so about 20 px upward hides the
						// header.
						onTopPaddingAdding(tempY - startY);
					}
				}

				if (state == PULL_To_REFRESH) {
				}
				if (state == RELEASE_To_REFRESH) {
					// Scaled by RATIO: a 60 px downward drag gives 20 and shows the header.
					onTopPaddingAdding((tempY - startY) / RATIO);
				}

			}
			break;
		}
		// The list still handles every event itself, so normal scrolling keeps working.
		return view.onTouchEvent(event);
	}

	// 状态改变时调用
	public void changeHeaderViewByState() {
	}

	public void onRefresh() {
	}

	/**
	 * Movement between -19 and 19 changes nothing. With no listener this does nothing.
	 */
	public void onTopPaddingAdding(int added) {
		if (listener != null) {
			if (added >= 20) {
				listener.showHeader();
			} else if (added <= -20) {
				listener.hideHeader();
			}
		}
	}
}
