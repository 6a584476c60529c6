package com.calrevex.activity.movie;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.FutureMovieAdapter;
import com.calrevex.activity.movie.adapter.HotMovieAdapter;
import com.calrevex.activity.movie.adapter.RankMovieAdapter;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieFeed;
import com.calrevex.views.CommonLoadView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calrevex.net.ApiRequest;
import unnamed.CacheKeys;
import unnamed.CacheManager;
import unnamed.ErrorInfo;
import unnamed.LocationUtils;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHandler;
import unnamed.StringUtils;

/**
 * Three-tab movie screen (hot, future, rank). Each tab is one ViewPager page with its own list and
 * CommonLoadView, and all three are loaded independently on create.
 */
public class MovieCategoryActivity extends BaseActivity implements ActionBar.TabListener {

	/**
	 * Tag order hot, future, rank must match the page order built in initVps, since toTag and
	 * onPageSelected treat tab index and page index as the same number.
	 */
	private static final String INDEX_HOT = "INDEX_HOT";

	private static final String INDEX_FUTURE = "INDEX_FUTURE";

	private static final String INDEX_RANK = "INDEX_RANK";

	private final String FIELDS = "gcedition,logo,moviename,movieid,imdbid,state,releasedate,director,type,highlight,"
			+ "collectedtimes,presell,boughtcount,xiangkan,clickedtimes,generalmark,length,minprice,actors,englishname,language,videoid";

	private List<View> vpViews;

	private ListView listViewHot;

	private ListView listViewFuture;

	private ListView listViewRank;

	private CommonLoadView loadingHot;

	private CommonLoadView loadingFuture;

	private CommonLoadView loadingRank;

	private ViewPager vp;

	private LayoutInflater inflater;

	private HotMovieAdapter adapterHot;

	private FutureMovieAdapter adapterFuture;

	private RankMovieAdapter adapterRank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = getLayoutInflater();
		vp = (ViewPager) findViewById(R.id.simple_category_vp);
		final ActionBar actionBar = getBaseActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// The pager adapter is set here, before the tabs are added, because adding a tab can
		// select it, and onTabSelected moves the pager.
		initVps();
		actionBar.addTab(actionBar.newTab().setTag(INDEX_HOT)
				.setText(getString(R.string.movie_hot)).setTabListener(this));
		actionBar.addTab(actionBar.newTab().setTag(INDEX_FUTURE)
				.setText(getString(R.string.movie_future)).setTabListener(this));
		actionBar.addTab(actionBar.newTab().setTag(INDEX_RANK)
				.setText(getString(R.string.movie_rank)).setTabListener(this));
		// Kept in a field so the reload listeners repeat the request for the same city.
		cityCode = LocationUtils.getCityCode(this);
		loadMovies(cityCode);
		loadFutureMovies(cityCode);
		loadRankMovies(cityCode);
	}

	private void initVps() {
		vpViews = new ArrayList<View>();
		View view = inflater.inflate(R.layout.simple_listview_with_loading,
				null);
		listViewHot = (ListView) view.findViewById(R.id.simple_listview);
		loadingHot = (CommonLoadView) view.findViewById(R.id.tipRL);
		loadingHot.setCommonLoadListener(mHotReload);
		vpViews.add(view);
		view = inflater.inflate(R.layout.simple_listview_with_loading, null);
		listViewFuture = (ListView) view.findViewById(R.id.simple_listview);
		loadingFuture = (CommonLoadView) view.findViewById(R.id.tipRL);
		loadingFuture.setCommonLoadListener(mFutureReload);
		vpViews.add(view);
		view = inflater.inflate(R.layout.simple_listview_with_loading, null);
		listViewRank = (ListView) view.findViewById(R.id.simple_listview);
		final View rankHeader = inflater.inflate(R.layout.simple_rank_title,
				null);
		final TextView rankTime = (TextView) rankHeader
				.findViewById(R.id.rank_item_time);
		rankTime.setText(getTime());
		// Added as non-selectable, so the header takes no item clicks; it shifts row positions in
		// listViewRank by one.
		listViewRank.addHeaderView(rankHeader, null, false);
		loadingRank = (CommonLoadView) view.findViewById(R.id.tipRL);
		loadingRank.setCommonLoadListener(mRankReload);
		vpViews.add(view);
		vp.setAdapter(new ViewListPagerAdapter());
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				getBaseActionBar().setSelectedNavigationItem(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Returns yesterday's date followed by a whole-day range. For example, day-of-year 60 gives
	 * day 59 of the same year. On day 1 it moves to the last day of the previous year, taken as
	 * 366 when that year divides by 4, else 365.
	 */
	private String getTime() {
		final Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int dayCount = calendar.get(Calendar.DAY_OF_YEAR);
		int year = calendar.get(Calendar.YEAR);
		if (dayCount == 1) {
			calendar.set(Calendar.YEAR, year - 1);
			// 判断闰年
			calendar.set(Calendar.DAY_OF_YEAR, ((year - 1) % 4 == 0) ? 366
					: 365);
		} else {
			calendar.set(Calendar.DAY_OF_YEAR, dayCount - 1);
		}
		Date previousDate = calendar.getTime();
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		return format.format(previousDate) + " 00:00" + "~24:00";
	}

	/**
	 * Pages are the three views built once in initVps and kept in vpViews. destroyItem only
	 * detaches a view, and instantiateItem reattaches the same object.
	 */
	class ViewListPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return vpViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The identity check works because instantiateItem returns the page view itself as the
			// page key.
			return arg0 == ((View) arg1);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ViewPager pViewPager = ((ViewPager) container);
			pViewPager.removeView(vpViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ViewPager pViewPager = ((ViewPager) container);
			pViewPager.addView(vpViews.get(position));
			return vpViews.get(position);
		}
	}

	@Override
	protected void onPull2RefreshStarted(View refreshView) {

	}

	@Override
	protected boolean enableActionPull2Refresh() {
		return false;
	}

	@Override
	protected int getContentView() {
		return R.layout.simple_viewpager_category;
	}

	@Override
	protected int[] theseChildrenArePullable() {
		return null;
	}

	private String cityCode;

	private CommonLoadView.CommonLoadListener mHotReload = new CommonLoadView.CommonLoadListener() {

		@Override
		public void commonLoad() {
			loadMovies(cityCode);
		}

	};

	private CommonLoadView.CommonLoadListener mFutureReload = new CommonLoadView.CommonLoadListener() {

		@Override
		public void commonLoad() {
			loadFutureMovies(cityCode);
		}

	};

	private CommonLoadView.CommonLoadListener mRankReload = new CommonLoadView.CommonLoadListener() {

		@Override
		public void commonLoad() {
			loadRankMovies(cityCode);
		}

	};

	private void loadVollyImg(final ImageView imageView, final String url) {
		RequestManager.getInstance(this).loadImage(imageView, url);
	}

	private void loadMovies(final String cityCode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("citycode", cityCode);
		params.put("method",
				"com.calrevex.mobile.movie.getCurHotMovies");
		ApiRequest req = new ApiRequest(17, params,
				new ResponseHandler.ResponseCallback<Feed>() {
					@Override
					public void onErrorResponse(ErrorInfo error) {
						loadingHot.loadFail();
					}

					@Override
					public void onResponse(Feed response) {
						MovieFeed movieFeed = (MovieFeed) response;
						if (movieFeed != null
								&& StringUtils.isValid(movieFeed.code)) {
							// Stored under the same key that is passed to request below.
							CacheManager.getInstance(MovieCategoryActivity.this).put(
									CacheKeys.buildKey("HOT_MOVIE", cityCode),
									movieFeed);
							initMovies(movieFeed);
						} else {
							loadingHot.loadFail();
						}
					}

					@Override
					public void onStart() {
						loadingHot.startLoad();
					}
				});
		// The value returned by request goes straight to initMovies, which ignores null or
		// anything that is not a MovieFeed. The network result later takes the same path through
		// the callback.
		Object ret = RequestManager.getInstance(this).request(
				CacheKeys.buildKey("HOT_MOVIE", cityCode), req, true);
		initMovies(ret);

	}

	private void initMovies(Object response) {
		if (response != null && response instanceof MovieFeed) {
			MovieFeed movieFeed = (MovieFeed) response;
			// The first feed builds the adapter, the click handler and the success state. Later
			// feeds only replace content, so loadSuccess runs once.
			if (adapterHot == null) {
				adapterHot = new HotMovieAdapter(MovieCategoryActivity.this,
						movieFeed.getMovieList(), null);
				listViewHot.setAdapter(adapterHot);
				listViewHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(MovieCategoryActivity.this,
								MovieDetailActivity.class);
						// position equals the adapter index, since listViewHot has no header.
						intent.putExtra("movie_model",
								(Movie) adapterHot.getItem(position));
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
					}
				});
				loadingHot.loadSuccess();
			} else {
				adapterHot.updateContent(movieFeed.getMovieList());
			}
		}
	}

	private void loadFutureMovies(final String cityCode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("citycode", cityCode);
		params.put("tag", "all");
		params.put("method",
				"com.calrevex.mobile.movie.futureMovieList");
		ApiRequest req = new ApiRequest(17, params,
				new ResponseHandler.ResponseCallback<Feed>() {
					@Override
					public void onErrorResponse(ErrorInfo error) {
						loadingFuture.loadFail();
					}

					@Override
					public void onResponse(Feed response) {
						MovieFeed movieFeed = (MovieFeed) response;
						if (movieFeed != null
								&& StringUtils.isValid(movieFeed.code)) {
							CacheManager.getInstance(MovieCategoryActivity.this).put(
									CacheKeys.buildKey("FUTURE_MOVIE",
											cityCode), movieFeed);
							initFutureMovies(movieFeed);
						} else {
							loadingFuture.loadFail();
						}
					}

					@Override
					public void onStart() {
						loadingFuture.startLoad();
					}
				});
		Object ret = RequestManager.getInstance(this).request(
				CacheKeys.buildKey("FUTURE_MOVIE", cityCode), req,
				true);
		initFutureMovies(ret);

	}

	private void initFutureMovies(Object response) {
		if (response != null && response instanceof MovieFeed) {
			MovieFeed movieFeed = (MovieFeed) response;
			if (adapterFuture == null) {
				adapterFuture = new FutureMovieAdapter(
						MovieCategoryActivity.this,
						movieFeed.getParsedFutureMovieList(), null);
				listViewFuture.setAdapter(adapterFuture);
				listViewFuture.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(MovieCategoryActivity.this,
								MovieDetailActivity.class);
						intent.putExtra("movie_model",
								(Movie) adapterFuture.getItem(position));
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
					}
				});
				loadingFuture.loadSuccess();
			} else {
				adapterFuture.updateContent(movieFeed.getParsedFutureMovieList());
			}
		}
	}

	private void loadRankMovies(final String cityCode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("citycode", cityCode);
		// Only the top 10 entries are requested.
		params.put("maxnum", "10");
		params.put("method",
				"com.calrevex.mobile.movie.lastDayRankMovieList");
		ApiRequest req = new ApiRequest(17, params,
				new ResponseHandler.ResponseCallback<Feed>() {
					@Override
					public void onErrorResponse(ErrorInfo error) {
						loadingRank.loadFail();
					}

					@Override
					public void onResponse(Feed response) {
						MovieFeed movieFeed = (MovieFeed) response;
						if (movieFeed != null
								&& StringUtils.isValid(movieFeed.code)) {
							CacheManager.getInstance(MovieCategoryActivity.this).put(
									CacheKeys.buildKey("HOT_RANK",
											cityCode), movieFeed);
							initRankMovies(movieFeed);
						} else {
							loadingRank.loadFail();
						}
					}

					@Override
					public void onStart() {
						loadingRank.startLoad();
					}
				});
		Object ret = RequestManager.getInstance(this).request(
				CacheKeys.buildKey("HOT_RANK", cityCode), req, true);
		initRankMovies(ret);

	}

	private void initRankMovies(Object response) {
		if (response != null && response instanceof MovieFeed) {
			MovieFeed movieFeed = (MovieFeed) response;
			if (adapterRank != null) {
				adapterRank.updateContent(movieFeed.getMovieList());
			}
		}
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		toTag((String) tab.getTag());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	/**
	 * Matching ignores case; an unknown tag leaves the pager where it is.
	 */
	private void toTag(String tag) {
		if (INDEX_HOT.equalsIgnoreCase(tag)) {
			vp.setCurrentItem(0, true);
		} else if (INDEX_FUTURE.equalsIgnoreCase(tag)) {
			vp.setCurrentItem(1, true);
		} else if (INDEX_RANK.equalsIgnoreCase(tag)) {
			vp.setCurrentItem(2);
		}
	}
}
