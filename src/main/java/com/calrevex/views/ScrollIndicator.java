package com.calrevex.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.model.OpenDate;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalnovan.cinema.model.YPCinemaFilmDiscount;
import com.zalnovan.cinema.model.YPMovieSchedule;
import com.zalnovan.cinema.model.YPMovieScheduleContent;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatUtils;
import unnamed.ScreenUtils;
import unnamed.ToastUtils;
import unnamed.UiHandler;

/**
 * 滚动的 indicator
 * 
 */
@NBSInstrumented
public class ScrollIndicator extends LinearLayout implements View.OnClickListener {
	private Context context;
	private LinearLayout dateLL, mView, mCurrentView;
	private int focusIndex, itemHeight, margin;
	/**
	 * scraps holds the item views currently shown, in position order. scraps.get(i) must be the
	 * view for index i, because the tag, setPreIcon and setDiscountInfo all rely on that.
	 */
	private List<LinearLayout> scraps = new ArrayList<LinearLayout>();
	private LayoutInflater mInflater;
	private ScrollIndicatorHorizontalScrollView scrollLayout;
	private int[] itemWidth;
	private int screenWidth;
	/**
	 * lives holds detached item views waiting to be reused by getItem.
	 */
	private List<LinearLayout> lives = new ArrayList<LinearLayout>();
	private YPMovieSchedule mFilmSchedule;

	private List<OpenDate> openDateList;
	private View noDataView;

	private boolean subscribeOn;

	private OnIndicatorItemClickListener mListener;

	public interface OnIndicatorItemClickListener {
		void onItemClick(int index, int scrollX, @Nullable String title);
	}

	public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
		this.mListener = listener;
	}

	public ScrollIndicator(Context context) {
		this(context, null);
	}

	public ScrollIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		margin = ToastUtils.dipToPx(context, 10);
		screenWidth = ScreenUtils.getScreenWidth(context);
		itemHeight = getResources().getDimensionPixelSize(R.dimen.playdate_indicator_height);
		mView = (LinearLayout) mInflater.inflate(R.layout.cinema_movie_play_opendate, null);
		scrollLayout = (ScrollIndicatorHorizontalScrollView) mView.findViewById(R.id.cinema_play_inditator_layout);
		dateLL = (LinearLayout) mView.findViewById(R.id.cinema_play_inditator);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(mView, params);
	}

	/**
	 * 无日期数据
	 */
	public void showNoDate() {
		removeAllItems();
		if (noDataView == null) {
			noDataView = mInflater.inflate(R.layout.no_data_view, null);
		}
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
		// Raw pixels, not dp.
		params.setMargins(20, 0, 0, 0);
		dateLL.addView(noDataView, params);
	}

	/**
	 * 取得控件
	 */
	public View getContent() {
		// The height is frozen at the measured value before mView is detached, so this layout
		// keeps its size. dateLL and scrollLayout still refer to the returned view.
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, getMeasuredHeight()));
		removeView(mView);
		return mView;
	}

	/**
	 * Puts the date row that getContent() handed out back into this view (when it has been taken
	 * out of the floating bar); the frozen height stays.
	 */
	public void addContent() {
		if (mView != null && mView.getParent() == null) {
			addView(mView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * 参数 openDateList
	 * 
	 * @param focusIndex
	 *            默认选择项的索引
	 */
	public void initWithArgs(List<OpenDate> openDateList, int focusIndex) {
		if (openDateList == null || openDateList.size() == 0) {
			return;
		}
		String[] titles = new String[openDateList.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = openDateList.get(i).getIndicatorShowText();
		}
		initItems(openDateList, titles, focusIndex);
	}

	/**
	 * The same row with each title shown as given (the caller has formatted the dates). No date
	 * carries a subscribe, presale or whole-theater mark then.
	 */
	public void initWithArgs(String[] titles, int focusIndex) {
		if (titles == null || titles.length == 0) {
			return;
		}
		initItems(null, titles, focusIndex);
	}

	private void initItems(List<OpenDate> openDateList, String[] titles, int focusIndex) {
		removeAllItems();
		this.openDateList = openDateList;
		this.itemWidth = new int[titles.length];
		for (int i = 0; i < titles.length; i++) {
			LinearLayout tempView = getItem();
			TextView titleView = (TextView) tempView.findViewById(R.id.cinema_indicator_item_title);
			titleView.setText(titles[i]);
			// Item width is the text width + 20 + padding, and a large screen adds a further 10 +
			// padding. With text 100 and padding 28 this is 148, or 186 on a large screen.
			// calScrollOffset uses these widths.
			int width = (int) (titleView.getPaint().measureText(titles[i]));
			int padding = ToastUtils.dipToPx(context, 14);
			LayoutParams layout;
			if (ScreenUtils.isLargeScreen(context)) {
				itemWidth[i] = width + 20 + padding + 10 + padding;
				layout = new LayoutParams(itemWidth[i], itemHeight);
			} else {
				itemWidth[i] = width + 20 + padding;
				layout = new LayoutParams(itemWidth[i], itemHeight);
			}
			ImageView split = (ImageView) tempView.findViewById(R.id.cinema_indicator_item_spilt);
			if (i == focusIndex) {
				mCurrentView = tempView;
				split.setVisibility(View.VISIBLE);
				titleView.setTextColor(CalrevexApp.getAppContext().getResources().getColor(R.color.msg_time_sel));
				titleView.setSelected(true);
			} else {
				split.setVisibility(View.INVISIBLE);
				titleView.setTextColor(CalrevexApp.getAppContext().getResources().getColor(R.color.msg_time_normal));
				titleView.setSelected(false);
			}
			tempView.setTag(i);
			tempView.setOnClickListener(this);
			// The first item gets a 5dp left margin and the last a 5dp right margin; the items
			// between are spaced by margin on the left.
			if (i == 0) {
				layout.leftMargin = ToastUtils.dipToPx(context, 5);
			} else if (i == titles.length - 1) {
				layout.rightMargin = ToastUtils.dipToPx(context, 5);
			} else {
				layout.leftMargin = margin;
			}
			dateLL.addView(tempView, layout);
			tempView.setGravity(Gravity.CENTER);
		}
		this.focusIndex = focusIndex;
		// Only a non-first selection is scrolled, and the scroll runs in a posted task after the
		// items have been added.
		if (this.focusIndex > 0) {
			new UiHandler().post(() -> scrollLayout.smoothScrollTo(calScrollOffset(), 0));
		}
		// showPreicon
		setSubscribeIcon();
		// setSubscribeIcon runs before setWholeTheaterIcon. If both fall on the same item, the
		// whole-theater drawable replaces the subscribe one, since both set the left drawable.
		setPreIcon(this.focusIndex);
		setWholeTheaterIcon(this.focusIndex);

	}

	public void setCurrentViewSelected(boolean selected) {
		if (mCurrentView != null) {
			mCurrentView.setSelected(selected);
		}
	}

	/**
	 * Returns the scroll that centres the focused item on screen, or 0 when the item's centre is
	 * already left of the middle. Example: items 150px wide, focus 4 and screen 720 give 600 + 75
	 * = 675, so the offset is 675 - 360 = 315. An index past itemWidth gives 0.
	 */
	private int calScrollOffset() {
		if (itemWidth == null || itemWidth.length <= focusIndex) {
			return 0;
		}
		int itemWidthPassed = 0;
		for (int i = 0; i < focusIndex; i++) {
			itemWidthPassed += itemWidth[i];
		}
		int target = itemWidthPassed + itemWidth[focusIndex] / 2;
		int offset = 0;
		if (target > screenWidth / 2) {
			offset = target - screenWidth / 2;
		}
		return offset;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The tag is the position set when the item was built. Tapping the current item does
		// nothing and does not notify the listener.
		int index = (Integer) v.getTag();
		if (index == focusIndex) {
			NBSEventTraceEngine.onClickEventExit();
			return;
		}
		focusIndex = index;

		ImageView split = (ImageView) v.findViewById(R.id.cinema_indicator_item_spilt);
		if (mCurrentView != null) {
			LinearLayout pre = mCurrentView;
			if (scraps != null) {
				// The indicator is hidden on every item except the tapped one, not only on the
				// previous selection.
				for (int i = 0; i < scraps.size(); i++) {
					if (i == index) {
						continue;
					}
					LinearLayout item = scraps.get(i);
					ImageView split1 = (ImageView) item.findViewById(R.id.cinema_indicator_item_spilt);
					split1.setVisibility(View.INVISIBLE);
				}
			}
			split.setVisibility(View.INVISIBLE);
			TextView title = (TextView) pre.findViewById(R.id.cinema_indicator_item_title);
			title.setTextColor(CalrevexApp.getAppContext().getResources().getColor(R.color.msg_time_normal));
			title.setSelected(false);
		}
		mCurrentView = (LinearLayout) v;
		split.setVisibility(View.VISIBLE);

		TextView title = (TextView) mCurrentView.findViewById(R.id.cinema_indicator_item_title);
		title.setTextColor(CalrevexApp.getAppContext().getResources().getColor(R.color.msg_time_sel));
		title.setSelected(true);
		scrollLayout.smoothScrollTo(calScrollOffset(), 0);
		if (mListener != null) {
			// focusIndex is already updated, so this offset is the same one just scrolled to.
			mListener.onItemClick(index, calScrollOffset(), title.getText().toString());
		}

		// showPreicon
		setWholeTheaterIcon(focusIndex);
		setPreIcon(focusIndex);
		NBSEventTraceEngine.onClickEventExit();

	}

	/**
	 * 设置当前要显示到前面的项,外部使用调用
	 * 
	 * @param index
	 */
	public void setCurrentItem(int index) {
		// Unlike onClick, this does not notify the listener. Indexes at or beyond the shown items,
		// or equal to the current one, are ignored.
		if (index >= scraps.size() || index == focusIndex)
			return;
		focusIndex = index;
		if (mCurrentView != null) {
			LinearLayout pre = mCurrentView;
			ImageView split = (ImageView) mCurrentView.findViewById(R.id.cinema_indicator_item_spilt);
			split.setVisibility(View.INVISIBLE);
			TextView title = (TextView) pre.findViewById(R.id.cinema_indicator_item_title);
			title.setTextColor(CalrevexApp.getAppContext().getResources().getColor(R.color.msg_time_normal));
			title.setSelected(false);
		}
		mCurrentView = scraps.get(focusIndex);
		TextView textView = (TextView) mCurrentView.findViewById(R.id.cinema_indicator_item_title);
		ImageView splitView = (ImageView) mCurrentView.findViewById(R.id.cinema_indicator_item_spilt);

		splitView.setVisibility(View.VISIBLE);
		textView.setTextColor(CalrevexApp.getAppContext().getResources().getColor(R.color.msg_time_sel));
		textView.setSelected(true);
		scrollLayout.smoothScrollTo(calScrollOffset(), 0);

		// showPreicon
		setWholeTheaterIcon(focusIndex);
		setPreIcon(focusIndex);

	}

	/**
	 * Shown items go to lives instead of being dropped, so the next init reuses them.
	 */
	private void removeAllItems() {
		dateLL.removeAllViews();
		lives.addAll(scraps);
		scraps.clear();
	}

	private LinearLayout getItem() {
		LinearLayout mView = null;
		if (lives.size() > 0) {
			mView = lives.get(0);
			lives.remove(0);
			TextView tvText = (TextView) mView.findViewById(R.id.cinema_indicator_item_title);
			// A reused item can still carry a subscribe or whole-theater icon and a selected state
			// from its last use, so both are cleared before it is appended to scraps.
			tvText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			tvText.setSelected(false);
			scraps.add(mView);

		} else {
			mView = (LinearLayout) mInflater.inflate(R.layout.movie_date_indicator_item, null);
			scraps.add(mView);
		}
		return mView;
	}

	/**
	 * 设置订阅已经开启
	 */
	public void subscribeOn() {
		subscribeOn = true;
		setSubscribeIcon();
	}

	/**
	 * 设置订阅已经取消
	 */
	public void subscribeOff() {
		subscribeOn = false;
		setSubscribeIcon();
	}

	private void setSubscribeIcon() {
		if (openDateList == null)
			return;
		int index = -1;
		// Scanning from the end puts the subscribe icon on the last subscribable date only, and
		// only if that item is shown.
		for (int i = openDateList.size() - 1; i >= 0; --i) {
			if (openDateList.get(i).isSubscribe() && i < scraps.size()) {
				index = i;
				break;
			}
		}
		if (index >= 0 && index < scraps.size()) {
			View view = scraps.get(index);
			TextView title = (TextView) view.findViewById(R.id.cinema_indicator_item_title);
			Drawable drawable = context.getResources().getDrawable(
					subscribeOn ? R.drawable.selector_icon_on_subscribe : R.drawable.selector_icon_off_subscribe);
			title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}
	}

	private void setPreIcon(int preFocusIndex) {
		if (openDateList == null)
			return;
		int size = openDateList.size();
		for (int i = 0; i < size; i++) {
			OpenDate openDate = openDateList.get(i);
			// Requires one shown item per entry in openDateList. The selected date gets the
			// highlighted discount icon and the others the plain one.
			View view = scraps.get(i);
			ImageView imageView = (ImageView) view.findViewById(R.id.movie_dis);
			if (openDate.isMovieDis) {
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageResource(i == preFocusIndex ? R.drawable.icon_huior : R.drawable.icon_huiw);
			} else {
				imageView.setVisibility(View.GONE);
			}

		}

	}

	private void setWholeTheaterIcon(int preFocusIndex) {
		if (openDateList == null)
			return;
		int index = -1;
		// The whole-theater icon goes on the first such date only.
		for (int i = 0; i < openDateList.size(); ++i) {
			if (openDateList.get(i).isWholeTheater && i < scraps.size()) {
				index = i;
				break;
			}
		}
		if (index >= 0 && index < scraps.size()) {
			View view = scraps.get(index);
			TextView title = (TextView) view.findViewById(R.id.cinema_indicator_item_title);
			title.setCompoundDrawablePadding(15);
			Drawable drawableRight = context.getResources().getDrawable(R.drawable.icon_bcyyc);
			title.setCompoundDrawablesWithIntrinsicBounds(drawableRight, null, null, null);

		}
	}

	/**
	 * 取得子选项view
	 * 
	 * @param index
	 * @return
	 */
	public View getChildDateItem(int index) {
		if (null != dateLL && dateLL.getChildCount() > index)
			return dateLL.getChildAt(index);
		return null;
	}

	public void setScrollViewListener(CustomHorizontalScrollView.ScrollViewListener listener) {
		scrollLayout.setScrollViewListener(listener);
	}

	/**
	 * 影院初始化
	 * 
	 * @param focusIndex
	 *            默认选择项的索引
	 */

	public void initData(YPMovieSchedule yPMoveSchedule, int focusIndex) {

		if (yPMoveSchedule == null || yPMoveSchedule.sche == null || yPMoveSchedule.sche.isEmpty()) {
			return;
		}

		removeAllItems();
		this.mFilmSchedule = yPMoveSchedule;
		this.itemWidth = new int[yPMoveSchedule.sche.size()];
		for (int i = 0; i < yPMoveSchedule.sche.size(); i++) {
			LinearLayout tempView = getItem();
			TextView titleView = (TextView) tempView.findViewById(R.id.cinema_indicator_item_title);
			String openData = yPMoveSchedule.sche.get(i).date;
			String showTime = DateFormatUtils.formatScheduleDate(openData);
			titleView.setText(showTime);
			int width = (int) (titleView.getPaint().measureText(showTime));
			int padding = ToastUtils.dipToPx(context, 14);
			LayoutParams layout;
			if (ScreenUtils.isLargeScreen(context)) {
				itemWidth[i] = width + 20 + padding + 10 + padding;
				layout = new LayoutParams(itemWidth[i], itemHeight);
			} else {
				itemWidth[i] = width + 20 + padding;
				layout = new LayoutParams(itemWidth[i], itemHeight);
			}
			ImageView split = (ImageView) tempView.findViewById(R.id.cinema_indicator_item_spilt);
			if (i == focusIndex) {
				mCurrentView = tempView;
				split.setVisibility(View.VISIBLE);
				titleView.setTextColor(CalrevexApp.getAppContext().getResources().getColor(R.color.msg_time_sel));
				titleView.setSelected(true);
			} else {
				split.setVisibility(View.INVISIBLE);
				titleView.setTextColor(CalrevexApp.getAppContext().getResources().getColor(R.color.msg_time_normal));
				titleView.setSelected(false);
			}
			tempView.setTag(i);
			tempView.setOnClickListener(this);
			if (i == 0) {
				layout.leftMargin = ToastUtils.dipToPx(context, 5);
			} else if (i == yPMoveSchedule.sche.size() - 1) {
				layout.rightMargin = ToastUtils.dipToPx(context, 5);
			} else {
				layout.leftMargin = margin;
			}
			dateLL.addView(tempView, layout);
			tempView.setGravity(Gravity.CENTER);
		}
		this.focusIndex = focusIndex;
		if (this.focusIndex > 0) {
			new UiHandler().post(() -> scrollLayout.smoothScrollTo(calScrollOffset(), 0));
		}
		// showPreicon
		setDiscountInfo(this.focusIndex);

	}

	/**
	 * 显示打折信息
	 * 
	 * @param preFocusIndex
	 */
	private void setDiscountInfo(int preFocusIndex) {

		if (mFilmSchedule == null || mFilmSchedule.sche == null || mFilmSchedule.sche.isEmpty()) {
			return;
		}
		// i follows the schedule order, matching the scraps order built in initData. A date with a
		// discount always shows the highlighted icon, whatever the focus.
		int i = 0;
		for (YPMovieScheduleContent schedule : mFilmSchedule.sche) {

			boolean isMovieDis = false;
			if (mFilmSchedule.disLabel != null && !mFilmSchedule.disLabel.isEmpty()) {
				for (YPCinemaFilmDiscount dis : mFilmSchedule.disLabel)
					if (TextUtils.equals(dis.date, schedule.date)) {
						isMovieDis = true;
						break;
					}

			}
			View daysItemView = scraps.get(i);
			ImageView imageView = (ImageView) daysItemView.findViewById(R.id.movie_dis);
			if (isMovieDis) {
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageResource(R.drawable.icon_huior);
				i++;
			} else {
				imageView.setVisibility(View.GONE);
				i++;
				continue;

			}

		}

	}

}
