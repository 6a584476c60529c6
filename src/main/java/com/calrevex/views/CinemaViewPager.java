package com.calrevex.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevex.R;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.main.fragment.CinemaFragment;
import com.calrevex.model.DiscountAd;
import com.calrevex.model.Feed;
import com.calrevex.model.OpenDateFeed;
import com.calrevex.stateasync.model.EventFilterModel;
import com.calrevex.stateasync.model.RefreshMessage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

import unnamed.AppInfoHelper;
import com.calrevex.net.FeedRequest;
import unnamed.ImageLoadError;
import unnamed.ImageLoader;
import unnamed.ResponseCallbacks;
import unnamed.StatisticsHelper;
import com.calrevex.util.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UiHandler;

/**
 * Vertical container that shows a loading view until the open-date request finishes, then a header
 * with the date indicator, a filter summary bar and a ViewPager with one CinemaListView page per
 * open date (one page when there are no dates).
 */
public class CinemaViewPager extends LinearLayout implements CommonLoadView.CommonLoadListener, ScrollIndicator.OnIndicatorItemClickListener {
	public static HashMap<String, String> lastFilterMap;
	private AbstractBaseActivity activity;
	protected OpenDateFeed mOpenDateFeed;
	private ViewPager mainViewPager;
	protected ScrollIndicator indicator;
	private CommonLoadView commonLoadView;
	private CinemaListView currentView;
	private TextView hasSelectedView;
	private TextView areaTextView;
	private TextView characterTextView;
	private TextView serviceTextView;
	private TextView timeTextView;
	private TextView cancelTextView;
	private LinearLayout completeLayout;
	protected CinemaPageAdpater cinemaPageAdpater;
	protected int opendateIndex = 0;
	protected int mViewPagerIndex = 0;
	public String advance_date;
	private LayoutInflater layoutInflater;
	protected String intentPlayDate;
	protected String playOpendate;
	public int mType;
	protected String movieId;
	public String mItemId = "";
	public String mOrderId = "";
	protected String[] opendateArr;
	private CinemaListView.OnFilterClickListener onFilterListener;
	protected UiHandler mHandler = new UiHandler();
	private CinemaFragment cinemaFragment;
	private View headView;
	private boolean disableDateSelect = false;
	public CinemaViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		layoutInflater = LayoutInflater.from(context);
		initViews();
	}

	private void initViews() {
		setOrientation(LinearLayout.VERTICAL);
		commonLoadView = new CommonLoadView(getContext());
		commonLoadView.setCommonLoadListener(this);
		commonLoadView.setNoDataStr(R.string.tip_cinema_no);
		addView(commonLoadView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// This loading view is removed by removeAllViews() in initCurCinemaListView once dates
		// arrive or date selection is skipped.
		commonLoadView.startLoad();
	}
	private void requstCinemaList() {
		if(currentView != null) {
			currentView.setData(activity, false);
			currentView.setWholeTheater(isCurrentWholeTheater());
			// Both results are stored first so that filterOrder runs even when filter already
			// reports a change; the list is requested at most once.
			boolean changeType = currentView.filter(mType, "", mItemId, "");
			boolean changeType1 = currentView.filterOrder("", mOrderId);
			if (changeType || changeType1) currentView.getCinemaList(true);
		}
	}
	protected void showToast(String errCode) {
		Toast.makeText(getContext(), errCode, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void commonLoad() {
	}

	@Override
	public void onItemClick(int index, int total, @Nullable String label) {
		mainViewPager.setCurrentItem(index, true);
	}
	/****************************calender init start*****************************************/

	private void initDateIndicator() {
		// Only the first entry whose label matches intentPlayDate is taken; j marks that a match
		// was found.
		final boolean flag = !StringUtils2.isEmpty(intentPlayDate);
		opendateArr = new String[mOpenDateFeed.getOpenDateList().size()];
		for (int j = 0, i = 0; i < mOpenDateFeed.getOpenDateList().size(); i++) {
			if (mOpenDateFeed.getOpenDate(i).isWholeTheater)
				opendateArr[i] = "包场";
			else {
				if (mOpenDateFeed.getOpenDate(i).isSubscribe()) {
					opendateArr[i] = "预约";
				} else {
					opendateArr[i] = mOpenDateFeed.getOpenDate(i).opendate;
				}
			}
			// The match is against the display label, so whole-theater and subscribe dates can
			// only match their fixed labels, not their real date.
			if (j == 0 && flag && intentPlayDate.trim().equals(opendateArr[i].trim())) {
				opendateIndex = i;
				j = 1;
			}
		}
		// opendateIndex can be left over from an earlier, longer feed, so it is clamped back to 0.
		if (opendateIndex > opendateArr.length - 1 || opendateIndex < 0) {
			opendateIndex = 0;
		}
		// Index 0 with more than one date means the first page is not picked as is: a leading
		// whole-theater date is skipped to index 1, and a date that cannot be bought moves on to
		// the next one.
		if (opendateIndex == 0 && mOpenDateFeed.getOpenDateCount() > 1) {
			if (mOpenDateFeed.getOpenDate(0).isWholeTheater) {
				if ((mOpenDateFeed.getOpenDate(1).canNotBuy()) && mOpenDateFeed.getOpenDateCount() > 2) {
					jumpToTommorrow(1);
				} else {
					jumpToTheDay(1);
				}
			} else {
				if (mOpenDateFeed.getOpenDate(0).canNotBuy()) {
					jumpToTommorrow(0);
				} else {
					jumpToTheDay(0);
				}
			}
		} else {
			jumpToTheDay(opendateIndex);
		}
		if (mOpenDateFeed.getCommonDateCount() > 0) indicator.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the page at index without animation, then 800 ms later animates to the following date.
	 * The shown callers always leave a date after index, so the guard holds.
	 */
	private void jumpToTommorrow(int index) {//跳到明天
		opendateIndex = index;
		if (mOpenDateFeed.getOpenDateCount() > index + 1) {
			indicator.initWithArgs(mOpenDateFeed.getOpenDateList(), index);
			mainViewPager.setCurrentItem(index, false);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// opendateIndex is read when the runnable runs, so a page change within the
					// 800 ms moves the target too. From the last date it wraps to 0.
					int j = opendateIndex;
					if (opendateIndex >= opendateArr.length - 1)
						j = 0;
					else j++;
					playOpendate = opendateArr[j];
					indicator.setCurrentItem(j);
					mainViewPager.setCurrentItem(j, true);
				}
			}, 800);
		}
	}

	/**
	 * Selects the page without animation and makes the indicator start at the same index.
	 */
	private void jumpToTheDay (int index) {
		playOpendate = opendateArr[index];
		indicator.initWithArgs(mOpenDateFeed.getOpenDateList(), index);
		mainViewPager.setCurrentItem(index, false);
	}

	/****************************calender init end********************************************/
	private void onOpenDateLoad(Object feed) {
		mOpenDateFeed = (OpenDateFeed) feed;
		playOpendate = "";
		// A feed whose only date is whole theater is emptied here, so it takes the no-date path
		// below.
		if (mOpenDateFeed != null && mOpenDateFeed.getOpenDateCount() == 1
				&& mOpenDateFeed.getOpenDate(0).isWholeTheater) {
			mOpenDateFeed.removeItem(0);
		}
		// Both paths rebuild the views. Only the path with dates fills opendateArr and refreshes
		// the adapter, so the page count follows the dates.
		if (mOpenDateFeed == null || StringUtils2.isNotEmpty(mOpenDateFeed.error) || mOpenDateFeed.getOpenDateList() == null || mOpenDateFeed.getOpenDateList().size() == 0) {
			opendateArr = null;
			opendateIndex = 0;
			initCurCinemaListView();
		} else {
			initCurCinemaListView();
			initDateIndicator();
			cinemaPageAdpater.notifyDataSetChanged();
		}

	}
	/**
	 * Replaces all children, including the loading view, with header, filter bar and pager. It
	 * must run before initDateIndicator, which uses indicator and mainViewPager.
	 */
	private void initCurCinemaListView() {
		removeAllViews();
		//header part
		headView = layoutInflater.inflate(R.layout.cinema_list_header, null);
		//init view start
		mainViewPager = new ViewPager(getContext());
		// ViewPager needs an id to save and restore its state.
		mainViewPager.setId(R.id.headed_viewpager_id);
		// Pages are found with findViewWithTag, which only finds pages that are currently
		// instantiated.
		mainViewPager.setOffscreenPageLimit(3);
		addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		completeLayout = (LinearLayout) layoutInflater.inflate(R.layout.cinema_complete_filter, null);
		// The filter summary bar is 40dp high with a 1px top gap and stays hidden until
		// getSomething fills it.
		LayoutParams completeParams = new LayoutParams(LayoutParams.MATCH_PARENT, ToastUtils.dp2px(getContext(), 40));
		completeParams.setMargins(0, 1, 0, 0);
		completeLayout.setVisibility(GONE);
		addView(completeLayout, completeParams);
		hasSelectedView = (TextView) completeLayout.findViewById(R.id.id_has_selected);
		areaTextView = (TextView) completeLayout.findViewById(R.id.id_complete_area);
		characterTextView = (TextView) completeLayout.findViewById(R.id.id_complete_character);
		serviceTextView = (TextView) completeLayout.findViewById(R.id.id_complete_service);
		timeTextView = (TextView) completeLayout.findViewById(R.id.id_complete_time);
		cancelTextView = (TextView) completeLayout.findViewById(R.id.cancel_filter);
		cancelTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				completeLayout.setVisibility(GONE);
				RefreshMessage message = new RefreshMessage();
				Intent intent = new Intent();
				// Receivers of the "cancel" action are told the filter was cleared.
				intent.setAction("cancel");
				activity.sendBroadcast(intent);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		// Zero height with weight 1 lets the pager fill the space left under the header and filter
		// bar.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		layoutParams.weight = 1;
		addView(mainViewPager, layoutParams);
		// The indicator is in the inflated header, so this lookup must come after the header is
		// added. It stays hidden until initDateIndicator finds common dates.
		indicator = (ScrollIndicator) findViewById(R.id.opendateLL);
		indicator.setOnIndicatorItemClickListener(this);
		indicator.setVisibility(View.GONE);
		indicator.setScrollViewListener(new CustomHorizontalScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged() {
				StatisticsHelper.onEvent(getContext(), "click_cinema_scroll", "滑动");
			}
		});
		//set content
		cinemaPageAdpater = new CinemaPageAdpater();
		mainViewPager.setAdapter(cinemaPageAdpater);
		mainViewPager.setOnPageChangeListener(mOnPageChangeListener);
		// Pages are created later in instantiateItem, which also sets currentView for the page at
		// opendateIndex.
		currentView = (CinemaListView) mainViewPager.findViewWithTag(0);
	}
	protected ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageSelected(int position) {
			NBSEventTraceEngine.onPageSelectedEnter(position, this);
			indicator.setCurrentItem(position);
			mViewPagerIndex = position;
			// Reselecting the page already recorded, such as the first setCurrentItem, does not
			// reload the list. The indicator and mViewPagerIndex are still updated.
			if (position == opendateIndex) {
				NBSEventTraceEngine.onPageSelectedExit();
				return;
			}
			opendateIndex = position;
			//toggle feature title for whole-theater dates
			if(cinemaFragment != null && mOpenDateFeed != null && position >= 0 && position < mOpenDateFeed.getOpenDateCount()) {
				cinemaFragment.toggleFeatureTitle(mOpenDateFeed.getOpenDate(position).isWholeTheater);
			}
			View view = mainViewPager.findViewWithTag(position); 
			if(view != null && view instanceof CinemaListView) {
				currentView = (CinemaListView) view;
				requstCinemaList();
			}
			if(opendateIndex < opendateArr.length) playOpendate = opendateArr[opendateIndex];
			NBSEventTraceEngine.onPageSelectedExit();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * Fills the filter summary bar. The switch falls through, so size n shows the first n items,
	 * and each item gets "、" when a later one follows. For 3 items this gives "A、", "B、", "C". Any
	 * other size shows the bar with all four hidden.
	 */
	public void getSomething(EventFilterModel eventFilterModel) {
		if (completeLayout != null) {
			completeLayout.setVisibility(VISIBLE);
			timeTextView.setVisibility(INVISIBLE);
			areaTextView.setVisibility(INVISIBLE);
			characterTextView.setVisibility(INVISIBLE);
			serviceTextView.setVisibility(INVISIBLE);
			String length = "";
			String one = "";
			String two = "";
			int size = eventFilterModel.selectedItems.size();
			switch (size){
				case 4:
					length = "、";
					timeTextView.setVisibility(VISIBLE);
					timeTextView.setText(eventFilterModel.selectedItems.get(3));
				case 3:
					one = "、";
					serviceTextView.setVisibility(VISIBLE);
					serviceTextView.setText(eventFilterModel.selectedItems.get(2) + length);
				case 2:
					two = "、";
					characterTextView.setVisibility(VISIBLE);
					characterTextView.setText(eventFilterModel.selectedItems.get(1) + one);
				case 1:
					areaTextView.setVisibility(VISIBLE);
					areaTextView.setText(eventFilterModel.selectedItems.get(0) + two);
					break;
			}
		}
	}
	/***************** remember to set play id, otherwise show error cinema list**/
	public void loadList(){
		// Without date selection there is no date request, only a single undated page.
		if (!disableDateSelect) {
			getOpenDateList();
		} else {
			initCurCinemaListView();
		}
	}
	
	protected boolean loadReminder() {
		return false;
	}
	/**
	 * Requests the open dates of movieId in the current city.
	 */
	protected void getOpenDateList(){
		String citycode = AppInfoHelper.getCityCode(getContext());
		HashMap<String, String> params = new HashMap<String, String>() ;
		params.put("movieid", movieId);
		params.put("citycode", citycode);
		params.put("method", "com.calrevex.mobile.playItem.openDatelListByMovie");
		FeedRequest request = new FeedRequest(13, params, new ResponseCallbacks.ResponseListener<Feed>() {
 			@Override
			public void onStart() {
			}
			@Override
			public void onResponse(Feed response) {
				onOpenDateLoad(response);
			}
			@Override
			public void onErrorResponse(ImageLoadError error) {
				// A failed request turns date selection off and rebuilds with a single page. The
				// flag keeps loadList from requesting again.
				disableDateSelect = true;
				loadList();
			}
		});
		ImageLoader.getInstance(getContext()).sendRequest("", request, true);
	}
	
	public void onReceive(String action) {
		if(currentView != null) {
			currentView.onReceive(action);
		}
	}
	
	public void setOnFilterClickListener(CinemaListView.OnFilterClickListener onFilterListener) {
		this.onFilterListener = onFilterListener;
	}
	
	public void refresh() {
		if(currentView != null) {
			currentView.refresh();
		}
	}
	
	public void initModel(CinemaListView cinemaListView) {
		if(this.onFilterListener != null) {
			cinemaListView.setOnFilterClickListener(onFilterListener);
		}
	}
	
	public void scrollToTop() {
		if(currentView != null) {
			currentView.scrollToTop();
		}
	}
	
	/**
	 * mOrderId is kept even without a current page, so requstCinemaList applies it when a page
	 * becomes current.
	 */
	public void filterOrder(String times, String optype){
		mOrderId = optype;
		if(currentView == null) return ;
		if(currentView.filterOrder("", optype)){
			currentView.getCinemaList(true);
		}
	}
	/**
	 * mType and mItemId are kept for later pages in the same way, and reapplied by
	 * requstCinemaList.
	 */
	public void filter(int type, String locationItem, String itemId, String itemIdFeature) {
		this.mType = type;
		this.mItemId = itemId;
		if(currentView == null) return ;
		if(currentView.filter(this.mType, "", mItemId, "")){
			currentView.getCinemaList(true);
		}
	}
	
	public String getItemId() {
		return currentView != null ? currentView.mItemId : "";
	}
	
	public String getItemIdFedature() {
		return currentView != null ? currentView.mItemIdFeature : "";
	}

	/**
	 * Keeps the fragment and reports whether the activity's "movieBundle" holds a non-empty
	 * movieid and a DISCOUNT entry. The activity is stored only when non-null.
	 */
	public boolean setData(AbstractBaseActivity activity, CinemaFragment cinemaFragment) {
		this.cinemaFragment = cinemaFragment;
		return isDiscount(activity);
	}
	
	private boolean isDiscount(AbstractBaseActivity activity) {
		Bundle bundle = null;
		DiscountAd discountAd = null;
		if(activity != null) {
			this.activity = activity;
			if (activity.getIntent() != null) {
				bundle = activity.getIntent().getBundleExtra("movieBundle");
			}
		}
		if (bundle != null) {
			if (StringUtils2.isNotEmpty(bundle.getString("movieid"))) {
				discountAd = (DiscountAd) bundle.getSerializable("DISCOUNT");
			}
		}
		return discountAd != null;
	}

	public void setData(Bundle data) {
		if(currentView != null) {
			currentView.setData(data, false);
		}
	}
	
	/**
	 * Date selection is off when movieId is empty or when the caller asks for it.
	 */
	public void setMovieId(String movieId, boolean disableDateSelect) {
		this.movieId = movieId;
		this.disableDateSelect = !StringUtils2.isNotEmpty(this.movieId) ? true : false;
		if (!this.disableDateSelect && disableDateSelect) this.disableDateSelect = true;
	}
	private boolean isCurrentWholeTheater(){
		return mOpenDateFeed != null && opendateIndex >= 0 && opendateIndex < mOpenDateFeed.getOpenDateCount() ? mOpenDateFeed.getOpenDate(opendateIndex).isWholeTheater : false;
	}

	public class CinemaPageAdpater extends PagerAdapter{
		protected CinemaPageAdpater() {

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Every call inflates a new page. Its tag is its position, which destroyItem and
			// onPageSelected use to find it again.
			CinemaListView view = (CinemaListView) layoutInflater.inflate(R.layout.cinema_adapter_item, null);
			container.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			initModel(view);
			if (opendateArr != null) {
				view.setPlayDate(opendateArr[position]);
			} else if(StringUtils2.isNotEmpty(advance_date)) {
				view.setAdvanceDate(advance_date);
			}
			view.setTag(position);
			// The page at opendateIndex becomes currentView and loads its list as soon as it is
			// created.
			if(position == opendateIndex) {
				currentView = view;
				requstCinemaList();
			}
			// Only the page at the feed's first open-date index fetches cinema plays.
			if(mOpenDateFeed != null && position == mOpenDateFeed.getFirstOpendateIndex()) {
				view.setIsGetCinemaPlays(true);
			} else {
				view.setIsGetCinemaPlays(false);
			}
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, final int position, Object object) {
			View view = mainViewPager.findViewWithTag(position);
			container.removeView(view);
		}

		@Override
		public int getCount() {
			// With no dates there is still one page, which holds the undated list.
			return opendateArr == null ? 1 : opendateArr.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		// pages are always recreated on notifyDataSetChanged()
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
