package com.calrevex.movie;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.ShareBaseActivity;
import com.calrevex.adapter.MoviePlayAdapter;
import com.calrevex.cinema.CinemaDetailActivity;
import com.calrevex.activity.cinema.ListViewScrollHelper;
import com.calrevex.util.CommHttpClientUtil;
import com.calrevex.util.ImageParamUtils;
import com.calrevex.util.StringUtils;
import com.calrevex.util.TimeHelper;
import com.calrevex.util.Utils;
import com.calrevex.view.MyScrollView;
import com.calrevex.view.ScrollIndicator;
import com.calrevex.wala.LoginActivity;
import com.calrevex.model.Cinema;
import com.calrevex.model.Feed;
import com.calrevex.model.OpenDateFeed;
import com.calrevex.model.Play;
import com.calrevex.model.PlayFeed;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.FeedCallbacks;
import unnamed.FeedParser;
import unnamed.ImageLoader;
import unnamed.PlayDateHelper;
import unnamed.PlayFeedFetcher;
import unnamed.PlayHandler;
import unnamed.ScreenControlRunner;
import com.calrevex.activity.movie.SelectSeatActivity;

public class MoviePlayActivity extends ShareBaseActivity implements MoviePlayAdapter.OnPlayClickListener, ListViewScrollHelper.OnStateChanged,
		ScrollIndicator.OnIndicatorItemClickListener {

	private static final int RELOAD_DATE = 12;
	private static final int RELOAD_PLAYLIST = 13;
	private LinearLayout playListView;
	MyScrollView scrollView;
	private View bgHead;
	private View bgLine;
	private String cinemaId;
	private String cinemaName;
	private String address;
	private String citycode;
	private LinearLayout dateLoadingView;
	private TextView topTitle;
	private TextView nameText;
	private TextView addressText;
	private HorizontalScrollView scrollLayout;
	private ScrollIndicator dateIndicator;
	private MoviePlayAdapter playAdapter;
	private LinearLayout addressLayout;
	private String movieId, movieLogo, movieScore, movieName;

	public static final int LOGIN_REQUEST_CODE = 2;
	private View nullTxtView;
	private String intentPlayDate;
	private String playOpendate = "";
	private String playEdittion = "";
	private String playLanguage = "";
	private String[] language = new String[] {};
	private String[] edittion = new String[] {};
	private String[] opendate = new String[] {};
	private HashMap<String, PlayFeed> loadedList = new HashMap<String, PlayFeed>();
	// 当前选择的时间戳
	private int opendateIndex = 0;

	private boolean firstInitSp = true;
	private boolean firstInitDateSp = true;
	// 为一次性处理数据的存储容器
	private PlayFeed mPlayFeed;
	private OpenDateFeed mOpenDateFeed;

	private HashMap<String, String> noDataCache = new HashMap<String, String>();

	public static final int SELECTCINEMA_REQUEST_CODE = 1;

	private ImageView gpsBtn;

	private Intent intent;

	private String movieLength;
	private View progressCenter;
	private Cinema cinemaModel;
	private String playDate;
	private int scrollOffset = 0;
	private ImageLoader imageLoader;
	private boolean isFromWD;

	private String mpid;
	private String playtime;
	private String gewaPrice;
	private String playRoom;

	public static final int SHARE_DIALOG = 3;
	private LayoutInflater mInflater;
	View stickyHeader;
	View stickyHeaderCopy;
	LinearLayout topContainer;
	LinearLayout stickyContainer;
	int headerHeight;
	int progressHeight;
	int[] locationInWindow = new int[2];
	private ImageView shareImg;
	private View shareLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movie_play_layout_large);
		imageLoader = ImageLoader.getInstance(getApplicationContext());
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		playService = new PlayDateHelper(this);
		// Set one second in the past so the first loadMovieList call clears the 500 ms throttle.
		TimerForGetMoviePlayList = System.currentTimeMillis() - 1000 * 1;
		// findViews must run before initData, since initGetData writes into the views and the
		// share layout. playService is created above for the same reason, because initData clears
		// it.
		findViews();
		initData();
		initViews();
		enableShakeListener();
	}

	// 恢复进度视图的高度并滚动回顶部
	void restoreProgressHeight() {
		// Nothing to restore until a play list has loaded once and recorded the height.
		if (progressHeight == 0)
			return;
		progressCenter.getLayoutParams().height = progressHeight;
		scrollView.smoothScrollTo(0, 0);
	}

	private void findViews() {
		stickyHeader = mInflater.inflate(R.layout.movie_play_common, null);
		stickyHeaderCopy = mInflater.inflate(R.layout.movie_play_common, null);
		topTitle = (TextView) findViewById(R.id.movie_top_title);
		scrollView = (MyScrollView) findViewById(R.id.mscroller);
		topContainer = (LinearLayout) findViewById(R.id.rel_a);
		stickyContainer = (LinearLayout) findViewById(R.id.rel_a_2);
		topContainer.addView(stickyHeader);
		nameText = (TextView) findViewById(R.id.movie_play_name);
		addressText = (TextView) findViewById(R.id.movie_play_address);
		gpsBtn = (ImageView) findViewById(R.id.movie_play_gps);
		addressLayout = (LinearLayout) findViewById(R.id.cinema_intro_address_layout);
		bgLine = findViewById(R.id.movie_play_line_bg);
		bgHead = findViewById(R.id.movie_play_line_head_bg);
		playListView = (LinearLayout) findViewById(R.id.movie_play_list);
		playListView.setFocusable(false);
		// 日期栏滚动到标题栏下方时移入固定容器，滚回时移出
		scrollView.m = new MyScrollView.Method() {
			@Override
			public void method() {
				// Measured once, on first scroll, with 50 px added, so the swap happens slightly
				// before the bar reaches the title.
				if (headerHeight == 0)
					headerHeight = findViewById(R.id.head).getMeasuredHeight() + 50;
				topContainer.getLocationInWindow(locationInWindow);
				if (locationInWindow[1] <= headerHeight) {
					// A y of 0 is ignored in both directions, so that reading never moves the
					// header.
					if (locationInWindow[1] == 0)
						return;
					if (stickyContainer.getVisibility() != View.VISIBLE) {
						// Swap the date bar into the fixed container once its top reaches the
						// title area. The copy is added before index 0 is removed, so topContainer
						// keeps its height and the page does not jump. The original must leave
						// topContainer before stickyContainer can take it, since a view can have
						// only one parent.
						topContainer.addView(stickyHeaderCopy);
						topContainer.removeViewAt(0);
						stickyContainer.addView(stickyHeader);
						stickyContainer.setVisibility(View.VISIBLE);
					}
				} else {
					if (locationInWindow[1] == 0)
						return;
					if (stickyContainer.getChildCount() > 0 && stickyContainer.getVisibility() != View.INVISIBLE) {
						// Reverse of the swap above: drop the header from the fixed container,
						// drop the placeholder copy, and put the real header back in the scroll
						// content.
						stickyContainer.removeViewAt(0);
						topContainer.removeViewAt(0);
						topContainer.addView(stickyHeader);
						stickyContainer.setVisibility(View.INVISIBLE);
					}
				}
			}
		};
		scrollLayout = (HorizontalScrollView) stickyHeader.findViewById(R.id.movie_play_inditator_layout);
		dateLoadingView = (LinearLayout) stickyHeader.findViewById(R.id.movie_play_date_loading);

		dateIndicator = (ScrollIndicator) stickyHeader.findViewById(R.id.movie_play_inditator);

		// 温馨提示没影片放映
		nullTxtView = findViewById(R.id.movie_noplays_view_center);
		progressCenter = findViewById(R.id.progress_view_center);

		shareLayout = findViewById(R.id.movie_top_home_layout);
		shareImg = (ImageView) findViewById(R.id.movie_top_home);
		shareImg.setImageResource(R.drawable.icon_share);
		shareLayout.setVisibility(View.INVISIBLE);
		shareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing is offered only after a load has finished and the current feed holds at
				// least one play.
				if (playLoading == false && getPlayFeed(MoviePlayActivity.this) != null && getPlayFeed(MoviePlayActivity.this).getPlayCount() != 0) {
					showShareModule(true, true, true, false);
				} else {
					showToast("当日没有场次可以分享");
				}
			}
		});
	}

	private void initGetData() {
		// 城市代号
		citycode = (String) getAppSession().get("city_code");

		// 获取信息
		intent = getIntent();
		// Two sets of extras are read. With a cinemaModel they come from the app screens. Without
		// one they use the same keys that getUrl writes into the share link.
		cinemaModel = (Cinema) intent.getSerializableExtra("cinemaModel");
		if (cinemaModel != null) {
			intentPlayDate = intent.getStringExtra("playDate");
			movieId = intent.getStringExtra("movieId");
			movieLogo = intent.getStringExtra("movieLogo");
			movieScore = intent.getStringExtra("generalMark");
			movieName = intent.getStringExtra("movieName");
			movieLength = intent.getStringExtra("length");
			cinemaId = cinemaModel.cinemaId;
			cinemaName = cinemaModel.cinemaName;
			address = cinemaModel.address;
		} else {
			// 分享特用
			intentPlayDate = intent.getStringExtra("date");
			movieId = intent.getStringExtra("movieid");
			movieName = intent.getStringExtra("moviename");
			cinemaId = intent.getStringExtra("cinemaid");
			cinemaName = intent.getStringExtra("cinemaname");
			address = intent.getStringExtra("cinemaaddress");
			movieLength = intent.getStringExtra("movielength");
			shareLayout.setVisibility(View.INVISIBLE);
		}
		nameText.setText(cinemaName);
		topTitle.setText(movieName);
		addressText.setText(address);
	}

	private void initData() {
		initGetData();
		if (StringUtils.isNotBlank(intent.getStringExtra("detailIconGone")))
			gpsBtn.setVisibility(View.GONE);

		playService.clear();

		dateIndicator.initialize();

		// 获取场次日期
		OpenDateTask dateasy = new OpenDateTask();
		dateasy.execute((Void) null);
	}

	private void initViews() {
		if (cinemaModel != null)
			addressLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (gpsBtn.getVisibility() != View.VISIBLE)
						return;
					Intent intent = new Intent(MoviePlayActivity.this, CinemaDetailActivity.class);
					intent.putExtra("cinemaModel", cinemaModel);
					intent.putExtra("topTitle", cinemaModel.cinemaName);
					intent.putExtra("flag", 1);
					startActivity(intent);
				}
			});
		else
			shareLayout.setVisibility(View.GONE);
	}

	private long TimerForGetMoviePlayList;

	private void initDateIndicator(OpenDateFeed openDateFeed) {
		shareLayout.setVisibility(View.VISIBLE);
		String[] sm = new String[openDateFeed.getOpenDateList().size()];
		// Full-width brackets are turned into ASCII ones so the requested date can match the list.
		// The flag stops at the first match, so a repeated date keeps its first index.
		boolean i = StringUtils.isNotBlank(intentPlayDate);
		for (int j = 0; j < openDateFeed.getOpenDateList().size(); j++) {
			sm[j] = openDateFeed.getOpenDateList().get(j).opendate.replace("）", ")").replace("（", "(");
			if (i && intentPlayDate.trim().equals(sm[j].trim())) {
				opendateIndex = j;
				i = false;
			}
		}

		String[] spinnerWeek = TimeHelper.convertFormatMix(sm);

		// An index left from an earlier list that no longer fits falls back to the first date.
		if (opendateIndex > opendate.length - 1) {
			opendateIndex = 0;
		}
		// The offset is kept and applied once, after the first play list has loaded.
		scrollOffset = dateIndicator.initWithArgs(spinnerWeek, opendateIndex);
		dateIndicator.setOnIndicatorItemClickListener(this);
		playOpendate = opendate[opendateIndex];

		loadMovieList();
	}

	// 已缓存当日场次时直接显示，否则请求场次
	private void loadMovieList() {
		// loadedList caches one PlayFeed per normalised date string. A cached date is shown
		// without a new request.
		if (loadedList.get(playOpendate) == null) {
			Utils.Log(TAG, "GetMoviePlayListTask exec");
			// Requests within 500 ms of the previous one are dropped, not queued. A date tapped in
			// that window gets no list until it is selected again.
			if (System.currentTimeMillis() - TimerForGetMoviePlayList > 500) {
				TimerForGetMoviePlayList = System.currentTimeMillis();
				PlayListTask getplaylySync = new PlayListTask();
				getplaylySync.execute(playOpendate);
			}
		} else {
			Utils.Log(TAG, "playOpendate:" + playOpendate);
			if (loadedList.get(playOpendate) == null || loadedList.get(playOpendate).getPlayList() == null
					|| loadedList.get(playOpendate).getPlayList().size() == 0) {
				playListView.setVisibility(View.GONE);
				nullTxtView.setVisibility(View.VISIBLE);
				progressCenter.setVisibility(View.GONE);
			} else {
				// what = 100 goes to mHandler after 100 ms, so the cached list is shown on a later
				// pass of the message loop.
				Message msg = new Message();
				msg.what = 100;
				mHandler.sendMessageDelayed(msg, 100);
			}
		}
	}

	/**
	 * 监听返值键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back always finishes the screen and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			flag = true;
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * 代表的属性结果：如果为10则成功
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == LOGIN_REQUEST_CODE) {
			// After a login started by reDo, the purchase resumes with the play stored by
			// onPrepareData.
			if (resultCode == 10) {
				onSuccess();
			}

		} else if (requestCode == SHARE_DIALOG) {
			if (resultCode == 10)
				showShareModule(true, true, true, false);
		}
	}

	@Override
	protected void reDo(int id) {
		switch (id) {
		case RELOAD_PLAYLIST:
			// Play-list retry needs a selected date. Date-list retry always runs again.
			if (StringUtils.isNotBlank(playOpendate)) {
				PlayListTask getplaylySync = new PlayListTask();
				getplaylySync.execute(playOpendate);
			}
			break;
		case RELOAD_DATE:
			OpenDateTask dateasy = new OpenDateTask();
			dateasy.execute((Void) null);
			break;
		case LOGIN_REQUEST_CODE:
			startActivityForResult(new Intent(this, LoginActivity.class), id);
			break;
		default:
			break;
		}
	}

	// 为场次请求凌晨场次
	private void getMiddleNightPlays(final String movieid, final String date) {
		FeedCallbacks.FeedCallback mCallback = new FeedCallbacks.FeedCallback() {

			@Override
			public void toast(String msg) {
			}

			@Override
			public void preLoad() {
			}

			@Override
			public void onPostCommon() {
			}

			@Override
			public void onLoad(Feed feed) {
				PlayFeed playFeed = (PlayFeed) feed;
				// Plays are merged only if the response carries a movie id, the date is still
				// selected and it holds at least one play. If no adapter exists yet, this feed
				// becomes the date's list and its cache entry.
				if (StringUtils.isNotBlank(playFeed.movieid) && date.equalsIgnoreCase(getPlayOpendate(MoviePlayActivity.this))
						&& playFeed.getPlayCount() != 0) {
					if (nullTxtView.getVisibility() == View.VISIBLE) {
						nullTxtView.setVisibility(View.GONE);
						bgHead.setVisibility(View.GONE);
					}

					if (getPlayAdapter(MoviePlayActivity.this) != null) {
						getPlayAdapter(MoviePlayActivity.this).mergeList(playFeed.getPlayList());
						getPlayAdapter(MoviePlayActivity.this).setPlayArgs(getMovieId(MoviePlayActivity.this), date);
						getPlayAdapter(MoviePlayActivity.this).addView(getPlayListView(MoviePlayActivity.this),
								getProgressCenter(MoviePlayActivity.this));
					} else {
						MoviePlayActivity.setPlayFeed(MoviePlayActivity.this, playFeed);
						MoviePlayActivity.getPlayFeed(MoviePlayActivity.this).setPlayDate(date);
						MoviePlayActivity.getLoadedList(MoviePlayActivity.this).put(date, MoviePlayActivity.getPlayFeed(MoviePlayActivity.this));
						MoviePlayActivity.setPlayAdapter(
								MoviePlayActivity.this,
								new MoviePlayAdapter(MoviePlayActivity.this, MoviePlayActivity.getPlayFeed(MoviePlayActivity.this).getPlayList(),
										MoviePlayActivity.getMovieLength(MoviePlayActivity.this)));
						MoviePlayActivity.getPlayAdapter(MoviePlayActivity.this).setPlayArgs(getMovieId(MoviePlayActivity.this), date);
						MoviePlayActivity.getPlayAdapter(MoviePlayActivity.this).setClickListener(MoviePlayActivity.this);
						MoviePlayActivity.getPlayAdapter(MoviePlayActivity.this).addView(getPlayListView(MoviePlayActivity.this),
								getProgressCenter(MoviePlayActivity.this));
					}
				}
			}

			@Override
			public void error() {

			}
		};
		PlayFeedFetcher.fetch(mCallback, movieid, cinemaId, date);
	}

	class OpenDateTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			HashMap<String, String> metadata = new HashMap<String, String>();
			metadata.put("key", "YOUR_APP_KEY");
			metadata.put("encryptCode", StringUtils.md5("YOUR_APP_KEY_PRIVATE_KEY"));
			metadata.put("cinemaid", cinemaId);
			metadata.put("movieid", getMovieId(MoviePlayActivity.this));
			metadata.put("citycode", citycode);
			metadata.put("method", "com.calrevex.mobile.playItem.openDateList");
			metadata = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(metadata);
			CommHttpClientUtil util = null;
			try {
				util = CommHttpClientUtil.getInstance();
				util.makeHTTPRequest(ApiUrls.OPEN_DATE_URL, metadata, null, new CommHttpClientUtil.OnResponseReceivedListener() {
					@Override
					public void onResponseReceived(InputStream resultJson, int id) {
						if (resultJson == null)
							return;
						FeedParser parser = new FeedParser();
						mOpenDateFeed = (OpenDateFeed) parser.parse(13, resultJson);
					}
				}, 1);
				// A feed still unset after the request counts as a failure and reports -2.
				if (mOpenDateFeed == null) {
					throw new IOException();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (result == -2) {
				Utils.Log(TAG, "GetOpenDateTask failure!");
				showDialog(RELOAD_DATE);
			} else if (result == 1) {
				Utils.Log(TAG, "GetOpenDateTask success!" + mOpenDateFeed.getOpenDateList().size());
				if (mOpenDateFeed.getOpenDateList() != null && mOpenDateFeed.getOpenDateList().size() > 0) {
					opendate = new String[mOpenDateFeed.getOpenDateList().size()];
					for (int i = 0; i < mOpenDateFeed.getOpenDateList().size(); i++) {
						opendate[i] = mOpenDateFeed.getOpenDate(i).opendate.replace("）", ")").replace("（", "(");
					}

					initDateIndicator(mOpenDateFeed);
				}
			}
		}
	}

	private boolean playLoading = true;

	class PlayListTask extends AsyncTask<String, Void, Integer> {
		/**
		 * The date this task asked for. The user may pick another date before it finishes, so the
		 * result is filed under this date, not the current one.
		 */
		private String requestedDate;

		/** The feed parsed from this task's own response, or null if none arrived. */
		private PlayFeed requestedFeed;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			playLoading = true;
		}

		@Override
		protected Integer doInBackground(String... s) {
			HashMap<String, String> metadata = new HashMap<String, String>();
			metadata.put("key", "YOUR_APP_KEY");
			metadata.put("encryptCode", StringUtils.md5("YOUR_APP_KEY_PRIVATE_KEY"));
			metadata.put("cinemaid", cinemaId);
			metadata.put("movieid", getMovieId(MoviePlayActivity.this));
			metadata.put("playdate", s[0]);
			requestedDate = s[0];
			metadata.put("citycode", citycode);
			metadata.put("method", "com.calrevex.mobile.playItem.curMpiList");
			metadata.put("version", "1.0");
			metadata.put("appVersion", (String) getAppSession().get("version"));
			metadata = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(metadata);
			try {
				CommHttpClientUtil.getInstance().makeHTTPRequest(ApiUrls.PLAY_LIST_URL, metadata, null, new CommHttpClientUtil.OnResponseReceivedListener() {
					@Override
					public void onResponseReceived(InputStream resultJson, int id) {
						if (resultJson == null)
							return;
						FeedParser parser = new FeedParser();
						requestedFeed = (PlayFeed) parser.parse(12,
								resultJson);
					}
				}, 1);
				if (requestedFeed == null) {
					throw new IOException();
				}
				MoviePlayActivity.setPlayFeed(MoviePlayActivity.this, requestedFeed);
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			playLoading = false;
			super.onPostExecute(result);

			// The progress view's height is taken once, before it is hidden, so
			// restoreProgressHeight can bring it back.
			if (progressHeight == 0)
				progressHeight = getProgressCenter(MoviePlayActivity.this).getMeasuredHeight();
			getProgressCenter(MoviePlayActivity.this).setVisibility(View.GONE);

			if (result == -2) {
				// The retry dialog appears only for the date still on screen. Failures for dates
				// the user has left stay silent.
				if (requestedDate.equalsIgnoreCase(getPlayOpendate(MoviePlayActivity.this))) {
					showDialog(RELOAD_PLAYLIST);
					Utils.Log(TAG, "GetMoviePlayListTask failure!");
				}
			} else if (result == 1) {
				Utils.Log(TAG, "GetMoviePlayListTask success!");
				// The result is always cached under its own date, even if the user has moved on.
				MoviePlayActivity.getPlayFeed(MoviePlayActivity.this).setPlayDate(requestedDate);
				MoviePlayActivity.getLoadedList(MoviePlayActivity.this).put(requestedDate, MoviePlayActivity.getPlayFeed(MoviePlayActivity.this));
				// The screen is only updated when the loaded date is still the one selected. Late
				// results for other dates only fill the cache.
				if (requestedDate.equalsIgnoreCase(getPlayOpendate(MoviePlayActivity.this))) {
					if (MoviePlayActivity.getPlayFeed(MoviePlayActivity.this).getPlayList() != null && MoviePlayActivity.getPlayFeed(MoviePlayActivity.this).getPlayList().size() > 0) {
						if (MoviePlayActivity.getPlayAdapter(MoviePlayActivity.this) == null) {
							MoviePlayActivity.setPlayAdapter(
									MoviePlayActivity.this,
									new MoviePlayAdapter(MoviePlayActivity.this, MoviePlayActivity.getPlayFeed(MoviePlayActivity.this).getPlayList(),
											MoviePlayActivity.getMovieLength(MoviePlayActivity.this)));
							MoviePlayActivity.getPlayAdapter(MoviePlayActivity.this).setPlayArgs(getMovieId(MoviePlayActivity.this), requestedDate);
							MoviePlayActivity.getPlayAdapter(MoviePlayActivity.this).setClickListener(MoviePlayActivity.this);
							MoviePlayActivity.getPlayAdapter(MoviePlayActivity.this).addView(getPlayListView(MoviePlayActivity.this),
									getProgressCenter(MoviePlayActivity.this));
						} else {
							MoviePlayActivity.getPlayAdapter(MoviePlayActivity.this).setmList(MoviePlayActivity.getPlayFeed(MoviePlayActivity.this).getPlayList());
							MoviePlayActivity.getPlayAdapter(MoviePlayActivity.this).setPlayArgs(getMovieId(MoviePlayActivity.this), requestedDate);
							MoviePlayActivity.getPlayAdapter(MoviePlayActivity.this).addView(getPlayListView(MoviePlayActivity.this),
									getProgressCenter(MoviePlayActivity.this));
						}

						bgHead.setVisibility(View.INVISIBLE);
						// After the regular list is shown, a second request for the same date may
						// add more plays.
						getMiddleNightPlays(MoviePlayActivity.getMovieId(MoviePlayActivity.this), requestedDate);
					} else if (MoviePlayActivity.getPlayFeed(MoviePlayActivity.this).getPlayList() != null
							&& MoviePlayActivity.getPlayFeed(MoviePlayActivity.this).getPlayList().size() == 0) {
						if (!requestedDate.equalsIgnoreCase(getPlayOpendate(MoviePlayActivity.this)))
							return;
						bgHead.setVisibility(View.GONE);
						bgLine.setVisibility(View.GONE);
						getPlayListView(MoviePlayActivity.this).setVisibility(View.GONE);
						getProgressCenter(MoviePlayActivity.this).setVisibility(View.GONE);

						nullTxtView.setVisibility(View.VISIBLE);
						getMiddleNightPlays(MoviePlayActivity.getMovieId(MoviePlayActivity.this), requestedDate);
					}

					// 设置初始开启的选项卡
					if (firstScroll) {
						// An offset of 0 means the selected tab is already in view, so no scroll
						// is done.
						if (scrollOffset != 0)
							scrollLayout.smoothScrollTo(scrollOffset, 0);
						firstScroll = false;
					}
				}
			}
		}
	}

	private boolean firstScroll = true;

	@Override
	public void onItemClick(int index, int x) {
		// Switching dates shows the progress view and hides the list at once. The load itself is
		// left to the deferred runner.
		restoreProgressHeight();
		progressCenter.setVisibility(View.VISIBLE);
		nullTxtView.setVisibility(View.GONE);
		playListView.setVisibility(View.INVISIBLE);

		opendateIndex = index;
		playOpendate = opendate[opendateIndex];
		scrollLayout.smoothScrollTo(x, 0);
		scheduleDismissOnScreenControls();
	}

	private Runnable mDismissOnScreenControlRunner = new ScreenControlRunner(this);
	private Handler mHandler = new PlayHandler(this);

	private void scheduleDismissOnScreenControls() {
		// Removing the pending runner first means quick taps collapse into one run, 500 ms after
		// the last tap.
		mHandler.removeCallbacks(mDismissOnScreenControlRunner);
		mHandler.postDelayed(mDismissOnScreenControlRunner, 500);
	}

	private void showLoginDialog(int id) {
		showDialog(id, "提示", "登录后,可以快速选座购票!");
	}

	/**** 分享 *****/
	@Override
	public String getShareImg() {

		return null;
	}

	@Override
	public String getShareContent() {

		return "我在『影票通 @ 电影』看到#" + movieName + "# #" + cinemaName + "#" + playOpendate + "放映场次，你也下载试试，还可以查影讯、随时随地选座购票";
	}

	@Override
	public String getName() {
		return movieName;
	}

	@Override
	public String getScore() {
		return movieScore;
	}

	@Override
	public String getShareSms() {

		return "";
	}

	@Override
	public Feed getFeed() {

		return mPlayFeed;
	}

	@Override
	public String getExtra() {

		return movieName + "==" + playOpendate + "==" + cinemaName;
	}

	@Override
	public String getWXName() {

		return "《" + movieName + "》排片";
	}

	@Override
	public int getShareSource() {
		return 2;
	}

	@Override
	public String getWXShareContent() {

		if (cinemaModel != null) {
			if (mPlayFeed != null && mPlayFeed.getPlayCount() != 0) {
				return "影院:" + cinemaName + "\n" + "排片:" + getPlayString();
			} else {
				return "影院:" + cinemaName + "\n地址:" + cinemaModel.address;
			}
		}
		return "";
	}

	// 设置排片场次
	private String getPlayString() {
		if (mPlayFeed == null || mPlayFeed.getPlayCount() <= 0)
			return "";

		int count = mPlayFeed.getPlayCount();
		StringBuffer sb = new StringBuffer();
		int isTwo = 0;
		// Times are joined with "|". The first line holds two, then three per line. With six plays
		// t0..t5 the result is "t0|t1|\nt2|t3|t4|\nt5", and each broken line ends with "|".
		for (int i = 0; i < count; i++) {
			sb.append(mPlayFeed.getPlay(i).playtime);
			if (i != count - 1) {
				sb.append("|");
				if (isTwo == 0) {
					if ((i + 1) % 2 == 0) {
						isTwo++;
						sb.append("\n");
					}
				} else {
					if ((i - 1) % 3 == 0) {
						sb.append("\n");
					}
				}
			}
		}

		return sb.toString();
	}

	@Override
	public Bitmap getBitmap() {
		return ImageParamUtils.parsePic(imageLoader.loadImage(this, movieLogo));
	}

	@Override
	public String getUrl() {
		// The query keys match the ones initGetData reads when no cinemaModel is passed.
		if (cinemaModel != null) {
			return "http://m.cinema-tickets.example/touch/share/movieplay.xhtml" + "?movieid=" + movieId + "&moviename=" + movieName + "&cinemaid=" + cinemaId
					+ "&cinemaname=" + cinemaName + "&cinemaaddress=" + cinemaModel.address + "&date=" + playOpendate + "&movielength="
					+ movieLength;
		} else
			return "";

	}
	/**** 分享 *****/

	/** 选座 start **/
	private PlayDateHelper playService;

	@Override
	public boolean onCheckLogin() {

		return isLogin();
	}

	@Override
	public boolean onClickEnabled(String playId, String date) {

		// Only plays for the currently selected date are clickable.
		return playOpendate.equalsIgnoreCase(date);
	}

	@Override
	public void onPrepareData(Play play) {
		// This must run before onSuccess. It stores the chosen play's id, time, price, room and
		// source, which onSuccess and a later login result use.
		playService.clear();
		playService.setPlayList(mPlayFeed.getPlayList(), playOpendate);
		app.setPlayFeed(mPlayFeed);
		mpid = play.id;
		playtime = play.playtime;
		gewaPrice = play.gewaprice;
		playRoom = play.playroom;
		isFromWD = play.isFromWD();
	}

	@Override
	public void onShowError() {
		showToast("请等待数据刷新");
	}

	@Override
	public void onShowLoginDialog() {
		showLoginDialog(LOGIN_REQUEST_CODE);
	}

	@Override
	public void onShowNoBuy() {
		showToast(R.string.no_buy);
	}

	@Override
	public void onSuccess() {

		if (isFromWD) {
			Intent intent = new Intent(this, SeatWapActivity.class);
			intent.putExtra("mpid", mpid);
			intent.putExtra("title", movieName);
			startActivity(intent);
		} else {
			Intent intent;
			intent = new Intent(MoviePlayActivity.this, SelectSeatActivity.class);
			intent.putExtra("mpid", mpid);
			intent.putExtra("playroom", playRoom);
			intent.putExtra("playtime", playtime);
			intent.putExtra("cinemaName", cinemaName);
			intent.putExtra("address", address);
			intent.putExtra("movieName", movieName);

			// If the date cannot be converted, a toast is shown and the seat screen is not opened.
			String[] temp = TimeHelper.convertFormat(new String[] { playOpendate });
			if (temp == null || temp.length == 0) {
				showToast("数据错误，重新加载试试");
			} else {
				intent.putExtra("opendate", temp[0]);
				intent.putExtra("playOpendate", playOpendate);
				intent.putExtra("gewaPrice", gewaPrice);
				intent.putExtra("length", movieLength);
				intent.putExtra("generalMark", movieScore);
				startActivity(intent);
			}
		}
	}

	/** 选座 end **/
	@Override
	public void showHeader() {
		if (addressLayout.getVisibility() != View.VISIBLE)
			addressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideHeader() {
		if (addressLayout.getVisibility() != View.GONE)
			addressLayout.setVisibility(View.GONE);
	}

	/**
	 * Static accessors give inner tasks and callbacks access to these private fields.
	 */
	public static MoviePlayAdapter setPlayAdapter(MoviePlayActivity instance, MoviePlayAdapter adapter) {
		instance.playAdapter = adapter;
		return instance.playAdapter;
	}

	public static PlayFeed setPlayFeed(MoviePlayActivity instance, PlayFeed feed) {
		instance.mPlayFeed = feed;
		return instance.mPlayFeed;
	}

	public static PlayFeed getPlayFeed(MoviePlayActivity instance) {
		return instance.mPlayFeed;
	}

	public static String getMovieId(MoviePlayActivity instance) {
		return instance.movieId;
	}

	public static View getProgressCenter(MoviePlayActivity instance) {
		return instance.progressCenter;
	}

	public static String getPlayOpendate(MoviePlayActivity instance) {
		return instance.playOpendate;
	}

	public static HashMap getLoadedList(MoviePlayActivity instance) {
		return instance.loadedList;
	}

	public static MoviePlayAdapter getPlayAdapter(MoviePlayActivity instance) {
		return instance.playAdapter;
	}

	public static String getMovieLength(MoviePlayActivity instance) {
		return instance.movieLength;
	}

	public static LinearLayout getPlayListView(MoviePlayActivity instance) {
		return instance.playListView;
	}

	public static void callLoadMovieList(MoviePlayActivity instance) {
		instance.loadMovieList();
	}
}
