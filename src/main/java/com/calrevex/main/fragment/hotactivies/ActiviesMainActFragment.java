package com.calrevex.main.fragment.hotactivies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.ActAdvertSlider;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.movie.music.MusicIndicatorManager;
import com.calrevex.activity.movie.music.MusicIndicatorView;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.model.ActAdsFeed;
import com.calrevex.model.Advert;
import com.calrevex.model.CommendAct;
import com.calrevex.model.CommendActFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.json.ActRecommend;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.PagePoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActStateEvent;
import unnamed.ApiError;
import unnamed.ApiListeners;
import com.calrevex.net.ApiRequest;
import unnamed.BaseFragment;
import unnamed.BigActivityViewHolder;
import unnamed.CityUtils;
import unnamed.EventDispatcher;
import unnamed.EventStats;
import unnamed.HotActivityViewHolder;
import unnamed.HttpRequestManager;
import unnamed.LoginHelper;
import unnamed.PageState;
import unnamed.ToastUtils;
import unnamed.UrlConfig;

/**
 * Shows the activities page. The list holds an optional slider head, an optional function row,
 * then the activity rows, under a title bar that fades in as the head scrolls away.
 */
@SuppressLint({ "ValidFragment", "ResourceAsColor" })
public class ActiviesMainActFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
		LoginHelper.LoginListener, CommonLoadView.CommonLoadListener {

	private View mView;

	// mLinks is static, so the last call sets it for every instance. When it is true, the back
	// button opens CalrevexMainActivity before finishing.
	public static ActiviesMainActFragment newIntance(Boolean links) {
		mLinks = links;
		ActiviesMainActFragment aust = new ActiviesMainActFragment();
		Bundle arg = new Bundle();
		aust.setArguments(arg);
		return aust;
	}

	private static boolean mLinks;

	private AbstractBaseActivity mthis;
	private BroadcastReceiver brr;
	private TextView tvCityName;
	private View mStatusBar;
	private CommonLoadView commonLoadView;
	private RecyclerView mActListView;
	private ActiviesMainActFragment.ActivitiesAdapter actAdapter;
	private View topBar;
	private View topDivider;
	private ActAdsFeed actAdsFeed;
	private List<ActRecommend> actRecomend = new ArrayList<>();
	private MusicIndicatorView mIndicatorView;
	private int topHeight = 0;
	private List<CommendAct> commentActsL;
	private View mBackContainer;
	private ImageView mActivitiesMainBack;
	// Both fields are static and shared by all instances. mPagerScoy holds the last negative
	// screen y of the head logo. It starts at -1.
	private static int mPagerScoy = -1;
	private static boolean mHasPagerChangeListenter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventDispatcher.getInstance().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mthis = (AbstractBaseActivity) getActivity();
		mView = inflater.inflate(R.layout.user_center_activities_main,
				container, false);
		mStatusBar = mView.findViewById(R.id.actionbar_status);
		int statusBarHeight = ((AbstractBaseActivity) getActivity())
				.getStatusBarHeight();

		// The status bar placeholder is resized only for a positive height. Otherwise the layout's
		// own size stays.
		if (statusBarHeight > 0) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
			mStatusBar.setLayoutParams(layoutParams);
		}

		tvCityName = (TextView) mView.findViewById(R.id.city_name);

		commonLoadView = (CommonLoadView) mView.findViewById(R.id.tipRL);
		commonLoadView.setNoDataStr(getString(R.string.tip_activity_no));
		commonLoadView.setCommonLoadListener(this);

		mActListView = (RecyclerView) mView.findViewById(R.id.act_list);
        mActListView.setLayoutManager(new LinearLayoutManager(mthis));
		actAdapter = new ActivitiesAdapter(this.getActivity());
		mActListView.setAdapter(actAdapter);

		topBar = mView.findViewById(R.id.act_topbar);
		topDivider = mView.findViewById(R.id.act_top_divider);
        View musicBtn = mView.findViewById(R.id.music_indicator_btn);
        musicBtn.setOnClickListener(v -> MusicIndicatorManager.indicatorClicked(getActivity()));
        mIndicatorView = (MusicIndicatorView) musicBtn.findViewById(R.id.music_indicator);
		// Full top bar height, for example a 24 px status bar plus a 48 px action bar gives 72 px.
		// It is used for the title threshold and the list margin.
		topHeight = ((AbstractBaseActivity) getActivity()).getStatusBarHeight()
				+ getResources().getDimensionPixelOffset(R.dimen.actionbar_height);

		brr = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				// A settings change clears all feeds and scrolls to the top before reloading. With
				// actAdsFeed null, hasBanner and hasFunction are false, so no head or function row
				// is counted.
				if ("change_setting_change"
						.equalsIgnoreCase(arg1.getAction())) {
					scrollToTop();
					actAdsFeed = null;
					commentActsL = null;
					actRecomend = null;
					if (actAdapter != null) {
						actAdapter.notifyDataSetChanged();
					}
					initData();
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("change_setting_change");
		getActivity().registerReceiver(brr, filter);

		mBackContainer = mView.findViewById(R.id.activities_main_back_container);
		mActivitiesMainBack = (ImageView) mView.findViewById(R.id.activities_main_back);
		mBackContainer.setOnClickListener(v -> {
			if (mLinks) {
				startActivity(new Intent(getActivity(), CalrevexMainActivity.class));
				getActivity().finish();
			} else {
				getActivity().finish();
			}
		});

		initData();
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The label is filled but stays hidden until onShowTitle(true).
		tvCityName.setText("活动·" + CityUtils.getCityName(getActivity()));
		tvCityName.setVisibility(View.INVISIBLE);
		// doUmengCustomEvent records exposure only while this flag is true.
		PageState.activityPageResumed = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		PageState.activityPageResumed = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (getActivity() != null && brr != null)
			getActivity().unregisterReceiver(brr);
		// Removes the scroll listeners added in onaddActivitesItem.
		mActListView.clearOnScrollListeners();
		EventDispatcher.getInstance().unregister(this);
	}

	private void actState(ActStateEvent event){
		// The list may have changed since the event was posted. Positions past the end are
		// ignored.
		if (actAdapter == null || actAdapter.getItemCount() <= event.position) {
			return;
		}
		// The row is refreshed only if it still holds the same activity. Head and function rows
		// give a null id, so they never match.
		if (event.activityId.equalsIgnoreCase(actAdapter.getCommentId(event.position))) {
			actAdapter.notifyItemChanged(event.position);
		}
	}

	// Called by EventDispatcher for posted events. Only type 3 is handled, and its payload is cast
	// to ActStateEvent.
	public void onEventMainThread(EventDeliverModel eg) {
		Object o = eg.payload;
		switch (eg.eventType) {
		case 3:
			actState((ActStateEvent) o);
			break;
		default:
			break;
		}
	}

	private void initData() {
		readMain();
	}

	@Override
	public void commonLoad() {
		readMain();
	}

	public void refresh() {
		readMain();
	}

	// Rows are laid out as [head if hasBanner][function if hasFunction][activities...]. With both
	// present, activity 0 sits at position 2.
	class ActivitiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

		LayoutInflater inflater;

		public ActivitiesAdapter(Context context){
			inflater = LayoutInflater.from(context);
		}

		private List<CommendAct> mActivity;
		private final int TYPE_HEAD = 1; // head
		private final int TYPE_FUNCTION = 4; // function
		private final int TYPE_NORMAL_ACT = 2; // 普通banner，没有背景图片
		private final int TYPE_BIG_ACT = 3; // 大的，有背景图片

		public void setCommonBanner() {
			notifyItemChanged(0);
		}

		/**
		 * Notifies all rows, since the number of activity rows may change. For example, with a
		 * banner, a function row and 5 activities, positions 2 to 6 hold the activities.
		 */
		public void setCommonList(List<CommendAct> commentActsList) {
			this.mActivity = commentActsList;
			int start = 0;
			if (hasBanner()) {
				start++;
			}
			if (hasFunction()) {
				start++;
			}
			notifyDataSetChanged();
		}

		@Override
		public int getItemCount() {
			int item = 0;
			if (hasBanner()) {
				item++;
			}
			if (hasFunction()) {
				item++;
			}
			// A null or empty list adds no rows.
			int acts = ToastUtils.isEmpty(mActivity) ? 0 : mActivity.size();
			return item + acts;
		}

		public String getCommentId(int position){
			if (!ToastUtils.isEmpty(mActivity)) {
				CommendAct item = getActivityByPosition(position);
				if (item != null) {
					return item.activityid;
				}
			}
			return null;
		}

		/**
		 * Turns an adapter position into a list index by skipping the head and function rows. It
		 * returns null for those rows or for an index out of range.
		 */
		private CommendAct getActivityByPosition(int position){
			if (!ToastUtils.isEmpty(mActivity)) {
				int start = 0;
				if (hasBanner()) {
					start++;
				}
				if (hasFunction()) {
					start++;
				}

				int index = position - start;
				if (ToastUtils.isValidIndex(mActivity, index)) {
					return mActivity.get(index);
				}
			}
			return null;
		}

	    private boolean hasBanner(){
	    	return actAdsFeed != null && !ToastUtils.isEmpty(actAdsFeed.commendActs);
	    }

	    private boolean hasFunction(){
            return actAdsFeed != null && !ToastUtils.isEmpty(actAdsFeed.actRecomend);
        }

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			int itemType = getItemViewType(position);

			if (itemType == TYPE_HEAD) {
				((HeadViewHolder) holder).changeHead(actAdsFeed);
			} else if (itemType == TYPE_NORMAL_ACT) {
				CommendAct item = getActivityByPosition(position);
				((HotActivityViewHolder) holder).bind(item);
			} else if (itemType == TYPE_BIG_ACT) {
				CommendAct item = getActivityByPosition(position);
				((BigActivityViewHolder) holder).bind(item);
			} else if(itemType == TYPE_FUNCTION) {
				((FunctionViewHolder)holder).resetView(actRecomend);
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder = null;
			if (viewType == TYPE_HEAD) {
				View view = inflater.inflate(R.layout.main_activities_head_layout, parent, false);
				holder = new HeadViewHolder(view);
			} else if (viewType == TYPE_NORMAL_ACT) {
				View view = inflater.inflate(R.layout.item_movie_hotacticity, parent, false);
				holder = new HotActivityViewHolder(view, parent.getContext());
			} else if (viewType == TYPE_BIG_ACT) {
				View view = inflater.inflate(R.layout.item_movie_recommend_acticity, parent, false);
				holder = new BigActivityViewHolder(view);
			} else if (viewType == TYPE_FUNCTION) {
				View view = inflater.inflate(R.layout.main_activities_function_layout, parent, false);
				holder = new FunctionViewHolder(ActiviesMainActFragment.this.getActivity(), view);
			}
			return holder;
		}

		@Override
		public int getItemViewType(int position) {
			// The function row is at position 1 when a banner exists, otherwise at 0. All other
			// positions are activity rows, and isBigPic picks their layout.
			if (position == 0 && hasBanner()) {
				return TYPE_HEAD;
			} else if (position == (hasBanner() ? 1: 0) && hasFunction()) {
				return TYPE_FUNCTION;
			} else {
				if (getActivityByPosition(position).isBigPic) {
					return TYPE_BIG_ACT;
				} else {
					return TYPE_NORMAL_ACT;
				}
			}
		}
	}

	public class HeadViewHolder extends RecyclerView.ViewHolder {

		public View logo;
		public View headView;
		private SliderLayout viewPager;
		private PagePoint pagePoint;

		public HeadViewHolder(View itemView) {
			super(itemView);
			logo = itemView.findViewById(R.id.head_logo);
			headView = itemView.findViewById(R.id.headView);
			viewPager = (SliderLayout) itemView.findViewById(R.id.view_pager);

			pagePoint = (PagePoint) itemView
					.findViewById(R.id.activities_main_pagepoint);
			// Logo and headView both take the movie header height.
			pagePoint.setPaddingSpaceWidth(ToastUtils.dip2px(getContext(), 10f));

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) logo
					.getLayoutParams();
			params.height = ((AbstractBaseActivity) itemView.getContext())
					.getMovieHeaderHeight();
			params = (RelativeLayout.LayoutParams) headView.getLayoutParams();
			params.height = ((AbstractBaseActivity) itemView.getContext())
					.getMovieHeaderHeight();
			// Counts page 0 as seen when the head is built, since onPageSelected does not fire for
			// the first page.
			doUmengCustomEvent(0);
			viewPager.setOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					pagePoint.updateMark(position);
					doUmengCustomEvent(position);
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
		}

		private void doUmengCustomEvent(int position) {
			// Counts at most once per 1000 ms, and only while the head is at least partly on
			// screen. For example, with a pager 600 px high, a logo y of -700 skips the count. The
			// throttle flag is set even when the page is not resumed.
			if (!mHasPagerChangeListenter
					&& mPagerScoy >= -viewPager.getHeight()) {
				mHasPagerChangeListenter = true;
				new Handler().postDelayed(() -> mHasPagerChangeListenter = false, 1000);
				if (!PageState.activityPageResumed) {
					return;
				}
				int size = 0;
				if (actAdsFeed != null && actAdsFeed.commendActs != null) {
					size = actAdsFeed.commendActs.size();
				}
				// The slider may report positions beyond the slide count. For example, position 7
				// with 3 slides gives page 1, and no slides gives 0.
				int page = (size > 0) ? (position %= size) : 0;
				EventStats.onEvent(getActivity(),
						"EXPOSURE_ACTIVITY_OPERATEVIEW", page+"");
			}
		}

		/**
		 * Rebuilds all sliders on each bind. Page dots are added only for more than one slide. A
		 * null feed leaves the head as it was.
		 */
		public void changeHead(ActAdsFeed actAdsFeed) {
			if (actAdsFeed != null) {
				List<CommendAct> commendActs = actAdsFeed.commendActs;
				if (commendActs != null && commendActs.size() > 0) {
					logo.setVisibility(View.GONE);
					headView.setVisibility(View.VISIBLE);
					viewPager.removeAllSliders();
					for (int i = 0; i < commendActs.size(); i++) {
						Advert advert = new Advert();
						advert.link = commendActs.get(i).mobileUrl;
						advert.advLogo = commendActs.get(i).logo;
						advert.activityId = commendActs.get(i).activityid;
						advert.content = commendActs.get(i).content;
						advert.title = commendActs.get(i).title;
						ActAdvertSlider activitiesSlider = new ActAdvertSlider(
								logo.getContext(), advert);
						viewPager.addSlider(activitiesSlider);
					}
					if (commendActs.size() > 1) {
						pagePoint.addView(commendActs.size(), logo.getContext());
					}
					viewPager.updateView();
				} else {
					headView.setVisibility(View.GONE);
					logo.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void userLogin() {
		toRedPack();
	}

	@Override
	public void fail() {
	}

	private void toRedPack() {
		// Drops repeated taps that come in quick succession.
		if (ToastUtils.isFastClick()) {
			return;
		}
		Intent intent = new Intent(getActivity(), AdActivity.class);
		intent.putExtra("title", "领红包");
		intent.putExtra("link", UrlConfig.getRedPackUrl());
		intent.putExtra("login", true);
		intent.putExtra("bindphone", true);
		startActivity(intent);
	}

	private void onaddActivitesItem(Feed commonFeed) {
		if (commonFeed != null && commonFeed.success()) {
			commentActsL = ((CommendActFeed) commonFeed).getCommendActList();
			if (actAdapter != null && commentActsL != null) {
				actAdapter.setCommonList(commentActsL);
			}
		} else {
			commentActsL = new ArrayList<>();
			commentActsL.clear();
		}
		// Sizes the top bar to the status bar plus action bar height.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, topHeight);
		topBar.setLayoutParams(layoutParams);

		mActListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView root, int dx, int dy) {
				super.onScrolled(root, dx, dy);
				// With no banner, the title stays as onReadMain set it.
				if (actAdsFeed == null
						|| ToastUtils.isEmpty(actAdsFeed.commendActs)) {
					return;
				}
				View v = mActListView.getLayoutManager().getChildAt(0);
				if (v != null && v.findViewById(R.id.head_logo) != null) {
					View logo = v.findViewById(R.id.head_logo);
					View pagerView = v
							.findViewById(R.id.main_activity_container);
					int[] location = new int[2];
					logo.getLocationOnScreen(location);

					int pagerHeight = pagerView.getHeight();
					// The title shows once the logo has moved up past the pager height minus
					// topHeight. For example, a 600 px pager and a 200 px topHeight show it when
					// the logo y is below -400.
					int pagerActionHeightOffset = pagerHeight - topHeight;
					if (location[1] >= -pagerActionHeightOffset) {
						onShowTitle(false);
					} else {
						onShowTitle(true);
					}

					// Only offsets above the screen top are stored. Otherwise the previous value
					// stays.
					if (location[1] < 0) {
						mPagerScoy = location[1];
					}
				} else {
					onShowTitle(true);
				}
			}
		});
	}

	private void onReadMain(Feed commonFeed) {
		if (commonFeed != null && commonFeed.success()) {
			commonLoadView.loadSuccess();
			ActAdsFeed actAdsFeed = (ActAdsFeed) commonFeed;
			this.actRecomend = actAdsFeed.actRecomend;
			this.actAdsFeed = actAdsFeed;
			// With no banner, the list is pushed below the top bar and the title stays visible,
			// because nothing would scroll it into view.
			if (this.actAdsFeed != null
					&& (this.actAdsFeed.commendActs == null || this.actAdsFeed.commendActs
							.size() < 1)) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mActListView
						.getLayoutParams();
				layoutParams.setMargins(0, topHeight, 0, 0);
				mActListView.setLayoutParams(layoutParams);
				onShowTitle(true);
			}
			// Refreshes row 0 with the new feed before fetching the activity list.
			actAdapter.setCommonBanner();
			// The activity list is requested only after the index call succeeds.
			getActivitesItem();
		} else {
			commonLoadView.loadFail();
		}
	}

	private void readMain() {
        if (tvCityName != null) {
            tvCityName.setText("活动·" + CityUtils.getCityName(getActivity()));
        }
		// hasBanner and hasFunction read false until the response arrives.
		if (this.actAdsFeed != null) {
			actAdsFeed = null;
			actAdapter.notifyDataSetChanged();
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("citycode", CityUtils.getCityCode(getActivity().getApplicationContext()));
		map.put("method", "com.calrevex.mobile.activity.index");
		ApiRequest actRequest = new ApiRequest(72, map,
				new ApiListeners.ResponseListener<Feed>() {
					@Override
					public void onErrorResponse(ApiError error) {
						// An error is passed on as null so that onReadMain shows the load failure.
						onReadMain(null);
					}

					@Override
					public void onResponse(Feed response) {
						onReadMain(response);
					}

					@Override
					public void onStart() {

					}
				});
        HttpRequestManager.getInstance(getActivity().getApplicationContext()).addRequest("", actRequest, true);
	}

	private void getActivitesItem() {
		commentActsL = null;
		actAdapter.notifyDataSetChanged();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("from", "0");
		// Fetches up to 1000 items from offset 0 in one request.
		map.put("maxnum", "1000");
		map.put("method", "com.calrevex.mobile.activity.hotList");
		ApiRequest actRequest = new ApiRequest(89, map,
				new ApiListeners.ResponseListener<Feed>() {
					@Override
					public void onErrorResponse(ApiError error) {
						onaddActivitesItem(null);
					}

					@Override
					public void onResponse(Feed response) {
						onaddActivitesItem(response);
					}

					@Override
					public void onStart() {

					}
				});
        HttpRequestManager.getInstance(CalrevexApp.getAppContext()).addRequest("", actRequest,
                true);
	}

	// Fades the title bar over 150 ms. The visibility checks make repeated calls with the same
	// value do nothing, so onScrolled can call this on every scroll step.
	private void onShowTitle(boolean isShow) {
		if (isShow && topBar.getVisibility() != View.VISIBLE) {
			AlphaAnimation topAnimation = new AlphaAnimation(0f, 1.0f);
			topAnimation.setDuration(150L);
			topBar.startAnimation(topAnimation);
			topBar.setVisibility(View.VISIBLE);
			topBar.setBackgroundColor(getResources().getColor(R.color.white));
			tvCityName.setTextColor(Color.rgb(0, 0, 0));
			tvCityName.setVisibility(View.VISIBLE);
			topDivider.setVisibility(View.VISIBLE);
			mIndicatorView.switchIndicator(isShow);
		} else if (!isShow && topBar.getVisibility() == View.VISIBLE) {
			AlphaAnimation topAnimation = new AlphaAnimation(1.0f, 0f);
			topAnimation.setDuration(150L);
			topBar.startAnimation(topAnimation);
			topBar.setBackgroundColor(Color.TRANSPARENT);
			tvCityName.setTextColor(Color.rgb(255, 255, 255));
			tvCityName.setVisibility(View.INVISIBLE);
			topBar.setVisibility(View.INVISIBLE);
			topDivider.setVisibility(View.INVISIBLE);
			mIndicatorView.switchIndicator(isShow);
		}
	}

	@Override
	public void scrollToTop() {
		// The title is hidden first because the head is back in view at position 0.
		onShowTitle(false);
		mActListView.scrollToPosition(0);
	}

	@Override
	public void onRefresh() {
		initData();
	}

}
