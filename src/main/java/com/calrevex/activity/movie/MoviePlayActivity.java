package com.calrevex.activity.movie;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.cinema.CinemaDetailActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Cinema;
import com.calrevex.model.CinemaDetailFeed;
import com.calrevex.model.DiscountAd;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieFeed;
import com.calrevex.model.OpenDateFeed;
import com.calrevex.model.Play;
import com.calrevex.model.PlayFeed;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.MoviePlayView;
import com.calrevex.views.MyScrollView;
import com.calrevex.views.ScoreView;
import com.calrevex.views.ScrollIndicator;

import java.util.HashMap;

import com.calrevex.net.ApiRequest;
import unnamed.CacheKeys;
import unnamed.DateUtils;
import unnamed.ErrorInfo;
import unnamed.LocationUtils;
import unnamed.LoginManager;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHandler;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * Shows the show times of one movie at one cinema, one tab per open date. Tapping a show time
 * leads to seat selection, after a login check and a discount check where they apply.
 */
public class MoviePlayActivity extends BaseActivity implements View.OnClickListener, CommonLoadView.CommonLoadListener, ScrollIndicator.OnIndicatorItemClickListener, LoginManager.UserLoginListener {

	private ScrollIndicator indicator;
	// 电影列表
	private MoviePlayView moviePlayView;
	
	private Cinema cinema;
	private Movie movie;
	private String citycode;
	private Play mPlay;
	
	private String[] opendateArr;// 观影日期
	private String intentPlayDate;
	
	private OpenDateFeed mOpenDateFeed;
	private PlayFeed playFeed;
	private HashMap<String, String> postdata = new HashMap<String, String>();
	private String edition;
	private CommonLoadView commonLoadView;
	private TextView cinemaNameTxt;
	private TextView cinemaAddressTxt;
	private ScoreView cinemaScore;
	private String playOpendate;
	private LinearLayout indicatorFloat;
	private LinearLayout cinemaLayout;
	private MyScrollView mscroller;
	private AlertDialog.Builder login_builder;
	private DiscountAd discount;
	/**
	 * Index into opendateArr of the selected date.
	 */
	private int opendateIndex = 0;
	@Override
	protected void onPull2RefreshStarted(View refreshView) {
		// empty
	}
	@Override
	protected boolean enableActionPull2Refresh() {
		return false;
	}
	@Override
	protected int getContentView() {
		return R.layout.movie_play_layout;
	}
	@Override
	protected int[] theseChildrenArePullable() {
		return null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViews();
		initViews();
		initData();
	}
	
	/**
	 * 开始滑动计算高度
	 */
	private int height = 0;
	/**
	 * Used only to post delayed runnables.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
		}
	};
	
	private MyScrollView.OnScrollListener scrollListener = new MyScrollView.OnScrollListener(){

		@Override
		public void onScroll() {
			// Computed lazily on the first scroll, because the action bar height and the window
			// frame top are only known after layout.
			if (height == 0) {
				height = getActionBarHeight();
				Rect frame = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				height += frame.top;
			}
			int[] location = new int[2];
			indicator.getLocationInWindow(location);
			// Once the date indicator has scrolled up to the status bar plus action bar height,
			// its content moves into the floating bar pinned at the top. A y of 0 is ignored
			// because it is what the view reports before it has been laid out.
			if (location[1]!=0 && location[1] <= height) {
				
				if (indicatorFloat.getVisibility() != View.VISIBLE) {
					indicatorFloat.setVisibility(View.VISIBLE);
					indicatorFloat.addView(indicator.getContent());
				}
			} else {
				// Scrolling back down returns the content to the in-page indicator. The content
				// must never be attached to both parents at once, so removeAllViews comes before
				// addContent.
				if (location[1]!=0 && indicatorFloat.getChildCount()>0) {
					indicatorFloat.removeAllViews();
					indicator.addContent();
					indicatorFloat.setVisibility(View.GONE);
				}
			}
		}
		
	};
	/**
	 * Reloads the current date's plays on return, for example from seat selection. On the first
	 * resume playOpendate is still null, so nothing loads.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (mscroller != null) {
			mscroller.scrollTo(0, 0);
		}
		if (StringUtils.isNotBlank(playOpendate)) {
			loadMoviePlayList(playOpendate);
		}
	}

	private void findViews() {
		mscroller = (MyScrollView) findViewById(R.id.mscroller);
		cinemaLayout = (LinearLayout) findViewById(R.id.cinema_layout);
		cinemaNameTxt = (TextView) findViewById(R.id.cinema_name);
		cinemaAddressTxt = (TextView) findViewById(R.id.address);
		
		cinemaScore = (ScoreView) findViewById(R.id.cinema_score);
		indicator = (ScrollIndicator) findViewById(R.id.opendateLL);
		indicatorFloat = (LinearLayout) findViewById(R.id.opendateLL_Float);
		moviePlayView = (MoviePlayView) findViewById(R.id.cinema_play_list);
		commonLoadView = (CommonLoadView) findViewById(R.id.tipRL);
		commonLoadView.setBackgroundResource(R.color.common_bg);
		commonLoadView.setCommonLoadListener(this);
		commonLoadView.setNoDataStr(getString(R.string.cinema_no_play));
	}
	
	private void initViews() {
		mscroller.setOnScrollListener(scrollListener);
		indicator.setOnIndicatorItemClickListener(this);
		cinemaLayout.setOnClickListener(this);
		moviePlayView.setOnClickEventListener(clickEventListener);
	}
	private void initData() {
		citycode = LocationUtils.getCityCode(getApplicationContext());
		movie = (Movie) getIntent().getSerializableExtra("movie_model");
		cinema = (Cinema) getIntent().getSerializableExtra("cinema_model");
		String cinemaId = getIntent().getStringExtra("cinemaid");
		String movieId = getIntent().getStringExtra("movieid");
		intentPlayDate = getIntent().getStringExtra("playdate");
		edition = getIntent().getStringExtra("moviegcedition");
		discount = (DiscountAd) getIntent().getSerializableExtra("DISCOUNT");
		// Bare models built from ids carry no name, address, score or length. The detail requests
		// and the first play fill these in later.
		if (movie == null && StringUtils.isNotEmpty(movieId)) {
			movie = new Movie();
			movie.movieid = movieId;
		}
		if (cinema == null && StringUtils.isNotEmpty(cinemaId)) {
			cinema = new Cinema();
			cinema.cinemaId = cinemaId;
		}
		if (movie== null || cinema==null) {
			showToast("缺少参数");
			finish();
			return;
		}
		cinemaNameTxt.setText(cinema.cinemaName);
		cinemaAddressTxt.setText(cinema.address);
		cinemaScore.setText(cinema.score);
		
		loadData();
		
		// With a discountid, open dates are fetched only after the discount request answers, so
		// the date request can carry discount.discountid.
		String discountid = getIntent().getStringExtra("discountid");
		if (StringUtils.isNotBlank(discountid)) {
			getDiscount(discountid);
		}else{
			getOpenDateList();
		}
		//  没有影院地址 和分数时
		if (StringUtils.isBlank(cinema.address) || StringUtils.isEmpty(cinema.score)) {
			getCinemaDetail();
		}
		// movie.length is also passed to setPlayArgs, so it is fetched when the intent lacks it.
		if (StringUtils.isBlank(movie.length)) {
			getMovieDetail();
		}
	}
	
	private void loadData() {
		// 设置标题
		if (discount != null && StringUtils.isNotBlank(discount.title)) {
			setCustomTitle(discount.title);
		}else if (StringUtils.isNotEmpty(movie.movieName)) {
			setCustomTitle(movie.movieName);
		}else{
			setCustomTitle(getString(R.string.play_title));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.cinema_layout:
			Intent intent = new Intent(this, CinemaDetailActivity.class);
			intent.putExtra("cinema_model", cinema);
			intent.putExtra("can_buy", false);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * The retry action of the load view restarts from the date list.
	 */
	@Override
	public void commonLoad() {
		getOpenDateList();
	}

	/**
	 * 点击场次，进入选座系统
	 */
	private void toSelectSeat() {
		// Acts only if the chosen play belongs to the selected date; otherwise it returns without
		// feedback.
		if (mPlay != null && playOpendate.equalsIgnoreCase(mPlay.opendate)) {
			// isFromWD plays use the web seat page at selectSeatURL. All other plays go to the
			// native screen, but only after their date validates.
			if (mPlay.isFromWD()) {
				Intent intent = new Intent(this, SeatWapActivity.class);
				intent.putExtra("mpid", mPlay.id);
				intent.putExtra("title", mPlay.movieName);
				intent.putExtra("SEAT_WAP_URL", mPlay.selectSeatURL);
				intent.putExtra("discountid", mPlay.discountid);
				if (discount != null) {
					intent.putExtra("DISCOUNT", discount);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			} else {
				//判断,如果字符串不是一个合法日期
				String[] validDate = DateUtils.validateDates(new String[]{playOpendate});
				if (validDate==null || validDate.length==0) {
					showToast("数据错误，重新加载试试");
					return;
				}
				Intent intent = new Intent(this, SelectSeatActivity.class);
				intent.putExtra("mpid", mPlay.id);
				// The movie name from the intent or movie detail takes priority over the play's
				// own name.
				if (StringUtils.isNotEmpty(movie.movieName)) {
					intent.putExtra("moviename", movie.movieName);
				}else{
					intent.putExtra("moviename", mPlay.movieName);
				}
				intent.putExtra("discountid", mPlay.discountid);
				if (discount != null) {
					intent.putExtra("DISCOUNT", discount);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		}
	}
	
	/**
	 * After logging in from the dialog, continues with the play chosen before login.
	 */
	@Override
	public void userLogin() {
		clickEventListener.onSuccess();
	}
	
	@Override
	public void fail() {
	}

	@Override
	public void onItemClick(int index, int scrollX, String title) {
		// With the floating bar showing, the page scrolls back to the top so the new date's list
		// starts from its first item.
		if (indicatorFloat.getVisibility() == View.VISIBLE) {
			mscroller.smoothScrollTo(0, 0);
		}
		// Tapping the tab that is already selected reloads only when playFeed is null. That
		// happens while a daytime load is in flight or after it failed.
		if (index != opendateIndex || playFeed == null) {
			opendateIndex = index;
			playOpendate = opendateArr[opendateIndex];
			scheduleIndicatorControls();
		}
	}
	
	/**
	 * Full-width parentheses are turned into ASCII ones before matching. intentPlayDate is not
	 * normalized, so it must already use ASCII parentheses to match. Only the first matching date
	 * is taken.
	 */
	private void initDateIndicator() {
		opendateArr = new String[mOpenDateFeed.getOpenDateList().size()];
		boolean flag = false;
		for (int i = 0; i < mOpenDateFeed.getOpenDateList().size(); i++) {
			opendateArr[i] = mOpenDateFeed.getOpenDate(i).opendate
					.replace("）", ")").replace("（", "(");
			// 只有第一次进入判断是否有指定日期
			if (!flag && StringUtils.isNotBlank(intentPlayDate) && intentPlayDate.trim().equals(opendateArr[i].trim())) {
				opendateIndex = i;
				flag = true;
			}
		}
		// opendateIndex survives a reload, for example a retry or the refetch after a discount
		// resolves. If the new list is shorter, the index falls back to the first date.
		if (opendateIndex > opendateArr.length - 1)
			opendateIndex = 0;
		// If the first date cannot be bought and other dates exist, the selection moves to the
		// next date after 800 ms, wrapping to 0 past the end. That date is not checked here;
		// loadMoviePlayList clears the list if it cannot be bought either.
		if (opendateIndex == 0 && mOpenDateFeed.getOpenDate(opendateIndex).canNotBuy() && opendateArr.length > 1) {
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// 手动过滤opendate
					if (opendateIndex >= opendateArr.length - 1)
						opendateIndex = 0;
					else
						opendateIndex += 1;
					playOpendate = opendateArr[opendateIndex];
					String[] date = DateUtils.formatDates(opendateArr);
					indicator.initWithArgs(date, opendateIndex);
					loadMoviePlayList(playOpendate);
				}
			}, 800L);
			
			
		} else {
			playOpendate = opendateArr[opendateIndex];// 当前观影日期
			String[] date = DateUtils.formatDates(opendateArr);
			indicator.initWithArgs(date, opendateIndex);
			loadMoviePlayList(playOpendate);
		}
	}
	
	private Runnable mIndicatorControlRunner = new Runnable() {
		public void run() {
			loadMoviePlayList(playOpendate);
		}
	};
	
	/**
	 * Debounces tab taps. Within 100 ms only the last tap triggers a request, for whatever
	 * playOpendate is by then.
	 */
	private void scheduleIndicatorControls() {
		mHandler.removeCallbacks(mIndicatorControlRunner);
		mHandler.postDelayed(mIndicatorControlRunner, 100L);
		
	}
	
	/**
	 * Buyability is checked through opendateIndex, not the opendate argument, so callers must keep
	 * opendateIndex and playOpendate in step. An out-of-range index or an unbuyable date clears
	 * the list instead of requesting.
	 */
	private void loadMoviePlayList(String opendate) {
		if (mOpenDateFeed!=null
				&& mOpenDateFeed.getOpenDateList().size() > opendateIndex
				&& !mOpenDateFeed.getOpenDate(opendateIndex).canNotBuy()) {
			getPlayList(opendate);
		} else {
			moviePlayView.clearPlays();
		}
	}
	
	private boolean isCurrent(String movieId, String opendate) {
		return movie.movieid.equalsIgnoreCase(movieId)
				&& opendate.equalsIgnoreCase(playOpendate);
	}
	
	/**
	 * isCache is true only on the midnight path. A daytime empty list never reaches here, because
	 * onPlayLoad routes it to the midnight request. So "no plays" appears only when the midnight
	 * list is empty too.
	 */
	public synchronized void setPlayView(PlayFeed playFeed, String opendate,
			boolean isCache) {
		if (playFeed == null || playFeed.getPlayList() == null
				|| playFeed.getPlayList().size() == 0) {
			if (isCache)
				moviePlayView.showNoPlays();
			return;
		}
		// 设置影院名称、地址
		if (StringUtils.isBlank(cinema.cinemaName)) {
			cinema.cinemaName = playFeed.getPlay(0).cineamName;
			cinemaNameTxt.setText(cinema.cinemaName);
		}
		if (StringUtils.isBlank(cinema.address)) {
		}
		// Only the daytime feed is kept, so the null check in onItemClick reflects the daytime
		// load alone.
		if (!isCache) {
			this.playFeed = playFeed;
		}
		// Stamps the feed with movie and date. onClickEnabled compares against these and rejects
		// clicks on items left over from another date.
		playFeed.setMovieId(movie.movieid);
		playFeed.setPlayDate(opendate);
		moviePlayView.addPlay(playFeed.getPlayList(), isCache);
		moviePlayView.setPlayArgs(movie.movieid, opendate, movie.length, isCache);
	}

	/**
	 * 处理夜场数据加载成功
	 * 
	 * @param resultObj
	 * @param opendate
	 */
	private void onMiddleNightLoad(Object resultObj, String opendate) {
		// A late response for a date the user has already left is dropped.
		if (playOpendate.equalsIgnoreCase(opendate) && resultObj != null) {
			PlayFeed playFeed = (PlayFeed) resultObj;
			setPlayView(playFeed, opendate, true);
		}
	}


	/**
	 * 白天数据加载成功
	 * 
	 * @param resultObj
	 * @param opendate
	 */
	private void onPlayLoad(Object resultObj, String opendate) {
		// Same rule as the midnight handler. mDate is captured in onStart, so a response is
		// matched to the date it was requested for, not to the current one.
		if (playOpendate.equalsIgnoreCase(opendate)) {
			if (resultObj == null) {
				dismissloading();
				ToastUtils.show(this, "网络错误!");
			} else {
				dismissloading();
				playFeed = (PlayFeed) resultObj;
				if (playFeed == null || playFeed.getPlayList() == null) {
					ToastUtils.show(this, "加载失败!");
					moviePlayView.showNoPlays(true);
					return;
				}
				if (StringUtils.isNotBlank(playFeed.error)) {
					showToast(playFeed.error);
					moviePlayView.showNoPlays(true);
					return;
				}
				
				// The midnight request always follows the daytime response. If the daytime list is
				// empty, the midnight plays are the only content.
				if (playFeed.getPlayList().size() == 0) {
					// 加载夜场数据
					getMiddleNightPlays(opendate);
				} else if (playFeed.getPlayList().size() > 0) {
					// 设置白天数据
					setPlayView(playFeed, opendate, false);
					// 加载夜场数据
					getMiddleNightPlays(opendate);
				}
			}
		}
	}

	private void onOpenDateLoad(Object resultObj) {
		mOpenDateFeed = (OpenDateFeed) resultObj;
		// Cleared before any date is chosen. Until then, onClickEnabled rejects every item and
		// onResume does not reload.
		playOpendate = "";
		if (mOpenDateFeed == null || StringUtils.isNotBlank(mOpenDateFeed.error) || mOpenDateFeed.getOpenDateList() == null) {
			commonLoadView.loadFail();
		} else {
			if (mOpenDateFeed.getOpenDateList().size() == 0) {
				commonLoadView.noData();
			} else {
				commonLoadView.loadSuccess();
				initDateIndicator();
			}
		}
	}

	/**
	 * 获取影院在这一天的夜场场次
	 */
	private void getMiddleNightPlays(String opendate) {
		// This shared map is cleared and refilled by getMiddleNightPlays, getPlayList and
		// getOpenDateList. The other requests build their own maps.
		postdata.clear();
		postdata.put("mpiFrom", "movie");
		postdata.put("cinemaid", cinema.cinemaId);
		postdata.put("movieid", movie.movieid);
		postdata.put("playdate", opendate);
		if (discount != null) {
			postdata.put("discountid", discount.discountid);
		}
		if (StringUtils.isNotBlank(edition)) {
			postdata.put("characteristic", edition);
		}
		postdata.put("method", "com.calrevex.mobile.playItem.midnightOpiList");
		ApiRequest request = new ApiRequest(12, postdata, new ResponseHandler.ResponseCallback<Feed>() {
			String mDate;
			@Override
			public void onResponse(Feed result) {
				onMiddleNightLoad(result, mDate);
			}

			@Override
			public void onStart() {
				mDate = opendate;
			}

			@Override
			public void onErrorResponse(ErrorInfo error) {
			}
			
		});
		RequestManager.getInstance(getApplicationContext()).addRequest("", request, true);
	}

	private void getPlayList(String opendate) {
		RequestManager.getInstance(getApplicationContext()).cancelRequests();
		postdata.clear();
		postdata.put("mpiFrom", "movie");
		postdata.put("cinemaid", cinema.cinemaId);
		postdata.put("movieid", movie.movieid);
		postdata.put("playdate", opendate);
		postdata.put("citycode", citycode);
		if (discount != null) {
			postdata.put("discountid", discount.discountid);
		}
		if (StringUtils.isNotBlank(edition)) {
			postdata.put("characteristic", edition);
		}
		postdata.put("method", "com.calrevex.mobile.playItem.curMpiList");
		ApiRequest request = new ApiRequest(12, postdata, new ResponseHandler.ResponseCallback<Feed>() {
			String mDate;

			@Override
			public void onResponse(Feed result) {
				onPlayLoad(result, mDate);
			}

			@Override
			public void onStart() {
				// playFeed is nulled and the list emptied when the request starts. A tap on the
				// same tab meanwhile therefore counts as a reload.
				mDate = opendate;
				playFeed = null;
				moviePlayView.removeAllItems();
				showLoading(getString(R.string.play_loading));
			}

			@Override
			public void onErrorResponse(ErrorInfo error) {
				onPlayLoad(null, mDate);
			}
			
		});
		RequestManager.getInstance(getApplicationContext()).addRequest("", request, true);
	}

	private void getOpenDateList() {
		postdata.clear();
		postdata.put("cinemaid", cinema.cinemaId);
		postdata.put("movieid", movie.movieid);
		postdata.put("citycode", citycode);
		if (discount != null) {
			postdata.put("discountid", discount.discountid);
		}
		if (StringUtils.isNotBlank(edition)) {
			postdata.put("characteristic", edition);
		}
		postdata.put("method", "com.calrevex.mobile.playItem.openDateListV53");
		ApiRequest request = new ApiRequest(13, postdata, new ResponseHandler.ResponseCallback<Feed>() {

			@Override
			public void onResponse(Feed result) {
				onOpenDateLoad(result);
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onErrorResponse(ErrorInfo error) {
				onOpenDateLoad(null);
			}
			
		});
		RequestManager.getInstance(getApplicationContext()).addRequest("", request, true);
	}

	public void onRequestCinemaDetail(Feed resultObj){
		if (resultObj != null && resultObj.success()) {
			CinemaDetailFeed cinemaDetailFeed = (CinemaDetailFeed) resultObj;
			// 影院信息
			cinema.address = cinemaDetailFeed.getCinemaDetail().address;
			cinemaAddressTxt.setText(cinema.address);
			cinemaScore.setText(cinema.score);
		}
	}
	/**
	 * 单独请求影院信息
	 */
	public void getCinemaDetail(){
		String citycode = LocationUtils.getCityCode(getApplicationContext());
		HashMap<String, String> postdata = new HashMap<String, String>();
		postdata.put("cinemaid", cinema.cinemaId);
		postdata.put("citycode", citycode);
		postdata.put("fields", "address,score");
		postdata.put("method", "com.calrevex.mobile.cinema.cinemaDetail");
		ApiRequest request = new ApiRequest(11, postdata, new ResponseHandler.ResponseCallback<Feed>() {

			@Override
			public void onResponse(Feed result) {
				onRequestCinemaDetail(result);
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onErrorResponse(ErrorInfo error) {
			}
			
		});
		// 先读缓存出来后加载网络
		Feed cache = (Feed) RequestManager.getInstance(getApplicationContext()).addRequest(CacheKeys.buildKey("cinema_detail", cinema.cinemaId + citycode), request, false);
		if (cache != null) {
			onRequestCinemaDetail(cache);
		}
	}
	/**
	 * 电影详情
	 * @param feed
	 */
	private void onRequestMovieDetail(Feed feed){
		// Only the first movie of the feed is used. Length is always copied; name and title change
		// only when a name is present.
		MovieFeed movieFeed = (MovieFeed) feed;
		if (movieFeed != null) {
			Movie movieDetail = movieFeed.getMovie(0);
			if (movieDetail != null) {
				movie.length = movieDetail.length;
				if (StringUtils.isNotEmpty(movieDetail.movieName)) {
					movie.movieName = movieDetail.movieName;
					setCustomTitle(movieDetail.movieName);
				}
			}
		}
	}
	/**
	 * 请求影片相关信息
	 */
	public void getMovieDetail(){
		String citycode = LocationUtils.getCityCode(getApplicationContext());
		HashMap<String, String> postdata = new HashMap<String, String>();
		postdata.put("movieid", movie.movieid);
		postdata.put("citycode", citycode);
		postdata.put("fields", "moviename,length");
		postdata.put("method", "com.calrevex.mobile.movie.movieDetail");
		ApiRequest request = new ApiRequest(17, postdata, new ResponseHandler.ResponseCallback<Feed>() {

			@Override
			public void onResponse(Feed result) {
				onRequestMovieDetail(result);
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onErrorResponse(ErrorInfo error) {
			}
			
		});
		// 先读缓存出来后加载网络
		Object cache = RequestManager.getInstance(getApplicationContext()).addRequest(CacheKeys.buildKey("movie_detail", movie.movieid + citycode), request, false);
		if (cache != null) {
			onRequestMovieDetail((MovieFeed)cache);
		}
	}
	/**
	 * 获取Opi权限
	 */
	public void opiSpAuth(){
		HashMap<String, String> postdata = new HashMap<String, String>();
		postdata.put("mpid", mPlay.id);
		postdata.put("discountid", discount.discountid);
		postdata.put("method", "com.calrevex.mobile.playItem.opiSpAuth");
		ApiRequest request = new ApiRequest(4, postdata, new ResponseHandler.ResponseCallback<Feed>() {

			@Override
			public void onResponse(Feed result) {
				dismissloading();
				// Only a non-success result blocks seat selection. A null result and a request
				// error both proceed to toSelectSeat.
				if (result != null && !result.success()) {
					new AlertDialog.Builder(MoviePlayActivity.this,R.style.AlertDialog).setMessage(result.error.replace("；", "。"))
					.setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface arg0, int which) {
							arg0.dismiss();
						}
					}).setCancelable(true).create().show();
				}else{
					toSelectSeat();
				}
			}

			@Override
			public void onStart() {
				showLoading();
			}

			@Override
			public void onErrorResponse(ErrorInfo error) {
				dismissloading();
				toSelectSeat();
			}
			
		});
		
		RequestManager.getInstance(getApplicationContext()).addRequest(null, request, true);

	}
	@Override
	protected boolean enableShakeListener() {
		return true;
	}
	private void getDiscount(String discountid) {
		HashMap<String, String> postdata = new HashMap<String, String>();
		postdata.put("discountid", discountid);
		postdata.put("method", "com.calrevex.phoneAdver.discountAdvert");
		ApiRequest request = new ApiRequest(74, postdata, new ResponseHandler.ResponseCallback<Feed>() {
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onResponse(Feed result) {
				if (result != null && result.success()) {
					discount = (DiscountAd) result;
					loadData();
					getOpenDateList();
				} else {
					getOpenDateList();
				}
			}
			
			@Override
			public void onErrorResponse(ErrorInfo error) {
				getOpenDateList();
			}
		});
		
		RequestManager.getInstance(getApplicationContext()).addRequest(null, request, true);

	}
	
	private MoviePlayView.OnClickEventListener clickEventListener = new MoviePlayView.OnClickEventListener() {
		
		@Override
		public boolean onCheckLogin(){
			// Only isFromWD plays need a login; all others pass.
			if (mPlay.isFromWD()) {
				return LoginManager.checkLogin(MoviePlayActivity.this);
			}
			return true;
		}

		@Override
		public void onShowLoginDialog() {
			// Avoids showing a dialog for an activity that is finishing.
			if (!activityFinish) {
				login_builder = new AlertDialog.Builder(MoviePlayActivity.this,R.style.AlertDialog);
				login_builder.setTitle("提示").setMessage("登录后,可以快速选座购票!")
						.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								LoginManager.login(MoviePlayActivity.this, MoviePlayActivity.this);
								login_builder = null;
							}
						}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								login_builder = null;
							}
						});
				login_builder.create().show();
			}
		}

		
		@Override
		public boolean onClickEnabled(String movieId, String opendate) {
			return movie.movieid.equalsIgnoreCase(movieId)
					&& playOpendate.equalsIgnoreCase(opendate);
		}

		@Override
		public void onShowNoBuy(String note) {
			String error = StringUtils.isEmpty(note) ? getString(R.string.no_buy) : note;
			showToast(error);
		}

		@Override
		public void onShowError() {
			showToast("请等待数据刷新");
		}

		@Override
		public void onPrepareData(Play play) {
			mPlay = play;
		}

		@Override
		public void onSuccess() {
			// With a discount, the server must authorize the play first. mPlay and discount are
			// both non-null on this path.
			if (discount == null) {
				toSelectSeat();
			} else {
				opiSpAuth();
			}
		}
	};
}
