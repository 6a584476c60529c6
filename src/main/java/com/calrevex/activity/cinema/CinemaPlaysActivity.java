package com.calrevex.activity.cinema;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.MovieDetailActivity;
import com.calrevex.activity.movie.SeatWapActivity;
import com.calrevex.activity.movie.SelectSeatActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.DiscountAd;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieFeed;
import com.calrevex.model.OpenDateFeed;
import com.calrevex.model.Play;
import com.calrevex.model.PlayFeed;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.MovieDescView;
import com.calrevex.views.MoviePlayView;
import com.calrevex.views.MyScrollView;
import com.calrevex.views.PosterGallery;
import com.calrevex.views.ScoreView;
import com.calrevex.views.ScrollIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.ErrorInfo;
import unnamed.ImageUtils;
import unnamed.LocationUtils;
import unnamed.LoginManager;
import unnamed.MovieAdapter;
import unnamed.PlayUtils;
import com.zalnovan.net.RequestManager;
import com.calrevex.net.ApiRequest;
import unnamed.ResponseHandler;
import unnamed.TimeUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class CinemaPlaysActivity extends BaseActivity implements View.OnClickListener, CommonLoadView.CommonLoadListener
				, ScrollIndicator.OnIndicatorItemClickListener, LoginManager.LoginListener{

	/**
	 * This label is also the marker value stored in opendateArr and compared with equals().
	 */
	public static final String SUBSCRIB = "预约";
	
	//电影院电影
	private PosterGallery movieGallery;
	//电影详情
	private LinearLayout cinemaMovieLayout;
	private MovieDescView movieDescView;
	private ScoreView score;
	private TextView movieDescTxt;
	private View quotation;
	//上方日期面板
	private ScrollIndicator indicator;
	private MoviePlayView moviePlayView;
	//加载
	private CommonLoadView commonLoadView;
	private MyScrollView mscroller;
	
	private int height;
	
	//指示器浮动
	private LinearLayout indicatorFloat;
	
	private String citycode;
	private String cinemaId; 
	private String movieId;
	private PlayFeed playFeed;
	private String playOpendate;
	private MovieFeed movieFeed;
	
	private Map<String, OpenDateFeed> cacheOpenDateFeed = new HashMap<String, OpenDateFeed>();
	private HashMap<String, String> postdata = new HashMap<String, String>();
	private Play mPlay;
	
	private SubscribeHolder subscribe;
	
	private String movieName;
	private String movieLength;
	private String generalMark;
	
	/**
	 * Hour of day (24-hour clock) from which checkShowNextDate moves the selection past today.
	 */
	private final int HOUR = 22;
	
 	private MovieAdapter movieAdapter;
 	
 	private OpenDateFeed mOpenDateFeed;
 	
 	private DiscountAd discount;
 	
 	private String openDate; //PlayDate
 	 
	@Override
	protected void onPull2RefreshStarted(View refreshView) {
		
	}

	@Override
	protected boolean enableActionPull2Refresh() {
		return false;
	}
 
	@Override
	protected int getContentView() {
		return R.layout.cinema_play_layout;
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
	
	@Override
	public void onResume(){
		super.onResume();
		// Coming back resets the scroll and reloads the plays for the shown date, as long as both
		// a movie and a date are selected.
		if (mscroller != null) {
			mscroller.scrollTo(0,0);
		}
		if(StringUtils.isNotEmpty(playOpendate) && StringUtils.isNotEmpty(movieId)){
			loadMoviePlayList(movieId, playOpendate);
		}
		
	}

	private void findViews() {
		mscroller = (MyScrollView) findViewById(R.id.mscroller);
		movieGallery = (PosterGallery) findViewById(R.id.cinema_movies_container);
		cinemaMovieLayout = (LinearLayout) findViewById(R.id.cinema_movie_layout);
		movieDescView = (MovieDescView) findViewById(R.id.movieDescView);
		score = (ScoreView) findViewById(R.id.cinema_movie_score);
		movieDescTxt = (TextView) findViewById(R.id.moviedesc);
		quotation = findViewById(R.id.quotation);
		indicator = (ScrollIndicator) findViewById(R.id.opendateLL);
		indicatorFloat = (LinearLayout) findViewById(R.id.opendateLL_Float);
		moviePlayView = (MoviePlayView) findViewById(R.id.cinema_play_list);
		
		commonLoadView = (CommonLoadView) findViewById(R.id.tipRL);
		commonLoadView.setBackgroundResource(R.color.common_bg);
		commonLoadView.setCommonLoadListener(this);
		commonLoadView.setNoDataStr(getString(R.string.cinema_no_play));
	}
	
	private void initViews() {
		movieDescView.display("正在加载...", null, "0.0");
		movieDescTxt.setText("");
		// Selection callbacks arrive only after a fling stops, so passing posters do not trigger
		// loads.
		movieGallery.setCallbackDuringFling(false);
		movieGallery.toMicroMove();
		movieGallery.setOnItemSelectedListener(itemSelectedListener);
		mscroller.setOnScrollListener(scrollListener);
		indicator.setOnIndicatorItemClickListener(this);
		cinemaMovieLayout.setOnClickListener(this);
		moviePlayView.setOnClickEventListener(clickEventListener);
		
		subscribe = new SubscribeHolder(this);
	}
	

	private void initData() {
		citycode = LocationUtils.getCityCode(getApplicationContext());
		
		cinemaId = getIntent().getStringExtra("cinemaid");
		openDate = getIntent().getStringExtra("playdate");
		movieId = getIntent().getStringExtra("movieid");
		discount = (DiscountAd) getIntent().getSerializableExtra("DISCOUNT");
		loadData();

		// With a discount id, movies load only after the discount request finishes. A response
		// that arrives but is not a success loads nothing.
		String discountId = getIntent().getStringExtra("discountid");
		if(StringUtils.isNotEmpty(discountId)){
			getDiscount(discountId);
		}else{
			getMoviesAndPlayDates();
		}
	}
	
	private void loadData(){
		if(discount != null && StringUtils.isNotEmpty(discount.title)){
			setCustomTitle(discount.title);
		}else{
			setCustomTitle(getIntent().getStringExtra("cinemaname"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cinema_movie_layout:
			if(movieFeed != null && movieFeed.movieList != null && movieGallery != null){
				int position = (int) movieGallery.getSelectedItemId();
				if(position < movieFeed.movieList.size()){
					Movie movie = movieFeed.movieList.get(position);
					Intent intent = new Intent(this, MovieDetailActivity.class);
					intent.putExtra("can_buy", false);
					intent.putExtra("movie_model",  movie);
					startActivity(intent);
				}
			}
			
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(int groupPosition, int index, String title) {
		// When the floating bar is showing, jump back to the top so the inline indicator and play
		// list are in view.
		if(indicatorFloat.getVisibility() == View.VISIBLE){
			mscroller.smoothScrollTo(0, 0);
		}
		opendateIndex = groupPosition;
		playOpendate = opendateArr[opendateIndex];
		if(playOpendate.equals(SUBSCRIB)){
			// SUBSCRIB is always the last slot and is only added after a non-empty date list, so
			// index - 1 is the last real open date and never negative.
			subscribe.init(cinemaId, movieId, PlayUtils.toSubscribeDate(opendateArr[opendateIndex - 1]));
			moviePlayView.setVisibility(View.GONE);
		} else {
			subscribe.hide();
			moviePlayView.setVisibility(View.VISIBLE);
			scheduleIndicatorControls();
		}
	}

	@Override
	public void commonLoad() {
		getMoviesAndPlayDates();
	}

	private AlertDialog.Builder login_builder;
	
	private void toSelectSeat(){
		// mPlay is set by onPrepareData and may belong to a movie or date the user has since left;
		// in that case nothing opens.
		if(mPlay == null || !isCurrent(mPlay.movieId, mPlay.opendate)){
			return;
		}
		
		if(mPlay.isFromWD()){		//跳转到外链
			Intent intent = new Intent(this, SeatWapActivity.class);
			intent.putExtra("mpid", mPlay.id);
			intent.putExtra("title", mPlay.movieName);
			intent.putExtra("SEAT_WAP_URL", mPlay.selectSeatURL);
			intent.putExtra("discountid", mPlay.discountid);
			if(discount != null){
				intent.putExtra("DISCOUNT", discount);
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		} else {
			// Seat selection needs playOpendate to survive PlayUtils.filterDates; otherwise it
			// asks the user to reload.
			String[] posDate = PlayUtils.filterDates(new String[]{playOpendate});
			if(posDate == null || posDate.length == 0){
				//当数据为空时
				showToast("数据错误，重新加载试试");
				return;
			}
			Intent intent = new Intent(this, SelectSeatActivity.class);
			intent.putExtra("mpid", mPlay.id);
			intent.putExtra("moviename", movieName);
			intent.putExtra("discountid", mPlay.discountid);
			if(discount != null){
				intent.putExtra("DISCOUNT", discount);
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
	}
	
	@Override
	public void fail() {
		
	}
	
	@Override
	public void userLogin() {
		clickEventListener.onSuccess();
	}
	
	private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener(){

		@Override
		public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
			Movie movie = movieFeed.movieList.get(position);
			// Only the first selection or a different movie resets the description and the plays;
			// selecting the same movie again does nothing.
			if(movieName == null || !movie.movieid.equalsIgnoreCase(movieId)){
				movieId = movie.movieid;
				movieName = movie.movieName;
				movieLength = movie.length;
				generalMark = movie.generalMark;
				Bitmap cover = BitmapFactory.decodeResource(getResources(), ImageUtils.getIconResIds(movie.icon)[0]);
				movieDescView.display(movieName, cover, generalMark);
				if(StringUtils.isNotEmpty(movie.highlight)){
					movieDescTxt.setText(movie.highlight);
					movieDescTxt.setVisibility(View.VISIBLE);
					quotation.setVisibility(View.VISIBLE);
				}else{
					movieDescTxt.setVisibility(View.GONE);
					quotation.setVisibility(View.GONE);
				}
				moviePlayView.removeAllItems();
				scheduleDismissOnScreenControls();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
		
	};
	
	private void initMovieList(){
		if(movieAdapter == null){
			int selection = 0;
			if(StringUtils.isNotEmpty(movieId)){
				// Preselects the movie passed in the intent; otherwise the first poster is
				// selected.
				selection = movieFeed.getMovieIndex(movieId);
			}
			movieAdapter = new MovieAdapter(this, movieFeed.getMovieList());
			movieGallery.setAdapter(movieAdapter);
			movieGallery.setSelection(selection);
			movieAdapter.notifyDataSetChanged();
		}
	}
	
	private MyScrollView.OnScrollListener scrollListener = new MyScrollView.OnScrollListener() {
		
		@Override
		public void onScroll() {
			
			// Computed once on first scroll: action bar height plus the top of the visible frame,
			// i.e. the y at which content goes under the title area.
			if(height == 0){
				height = getActionBarHeight();
				
				Rect rect = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
				
				height += rect.top;
			}
			
			int[] indicatorLoc = new int[2];
			indicator.getLocationInWindow(indicatorLoc);
			
			// A y of 0 is treated as not laid out. The content is only moved back when the
			// indicator is positioned below the title area again and the floating copy holds it.
			if(indicatorLoc[1] == 0 || indicatorLoc[1] > height){
				if(indicatorLoc[1] != 0 && indicatorFloat.getChildCount() > 0){
					indicatorFloat.removeAllViews();
					indicator.addContent();
					indicatorFloat.setVisibility(View.GONE);
				}
			}else{
				
				// The visibility check keeps indicator.getContent() from being added to the
				// floating bar twice.
				if(indicatorFloat.getVisibility() != View.VISIBLE){
					indicatorFloat.setVisibility(View.VISIBLE);
					indicatorFloat.addView(indicator.getContent());
				}
			}
		}
	};
	
	private void initDateIndicator(String movieId, String playDate){
		String[] indicatorDates = PlayUtils.toIndicatorDates(opendateArr);
		if(!this.movieId.equalsIgnoreCase(movieId)){
			return;
		}
		indicator.initWithArgs(indicatorDates, opendateIndex);
		loadMoviePlayList(movieId, playDate);
	}
	
	//演出日期
	private int opendateIndex = 0;
    private String[] opendateArr;
    
    private static final int SELECT_OPENDATE_LOAD_DELAY = 100;
    
    /**
     * This debounces the date load by SELECT_OPENDATE_LOAD_DELAY ms. Fast gallery changes only
     * load the last selected movie.
     */
    private void scheduleDismissOnScreenControls() {
    	mHandler.removeCallbacks(mDismissOnScreenControlRunner);
    	mHandler.postDelayed(mDismissOnScreenControlRunner, SELECT_OPENDATE_LOAD_DELAY);
    }

	private Runnable mDismissOnScreenControlRunner = new Runnable() {
		@Override
		public void run() {
			getOpenDate();
		}
	};
	
 	/**
 	 * The open dates come from the movie feed already loaded. cache=false means they are also
 	 * stored in cacheOpenDateFeed.
 	 */
 	private void getOpenDate() {
 		opendateIndex = 0;
		String movieId = this.movieId;
		RequestManager.getInstance(getApplicationContext()).cancelAll();
		int itemId = movieGallery.getSelectedItemPosition();
		onOpenDateLoad(movieFeed.movieList.get(itemId).openDateFeed, false, movieId);
	}
	
    private void scheduleIndicatorControls() {
    	mHandler.removeCallbacks(mIndicatorControlRunner);
    	mHandler.postDelayed(mIndicatorControlRunner, SELECT_OPENDATE_LOAD_DELAY);
    }

	private Runnable mIndicatorControlRunner = new Runnable() {
		@Override
		public void run() {
			loadMoviePlayList(movieId, playOpendate);
		}
	};
	
	private void loadMoviePlayList(String movieId, String playDate){
		
		// This also covers the SUBSCRIB slot: its index equals the list size, so the plays are
		// cleared instead of requested.
		if(mOpenDateFeed == null || mOpenDateFeed.getOpenDateList().size() <= opendateIndex 
				|| mOpenDateFeed.getOpenDate(opendateIndex).canNotBuy()){
			moviePlayView.clearPlays();
		}else{
			getPlayList(movieId, playDate);
		}
	}

	//HOUR点以后，默认选中今天的下一个日期
	private void checkShowNextDate(String[] playdates) {
		boolean late = false;
		boolean isToday = false;
		int index = 0;
		Calendar cld = Calendar.getInstance(); 
		cld.setTimeInMillis(TimeUtils.currentTime()); 
		// The hour comes from currentTime(), but the date below is formatted from serverTime.
		if(cld.get(Calendar.HOUR_OF_DAY) >= HOUR){
			late = true;
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String nowDate = sdf.format(new Date(TimeUtils.serverTime));
		// index is left at -1 after every non-matching date and is only kept when today is found.
		// The shift below needs both the late hour and today in the list.
		for(int i=0;i<playdates.length;i++){
			if(nowDate.equals(playdates[i])){
				isToday = true;
				index = i;
				break;
			}
			index = -1;
		}
		
		if(late && isToday){
			// For example, with 3 dates plus SUBSCRIB (length 4): today at 0 becomes 1, and today
			// at 2 becomes 3, the SUBSCRIB slot. Only index + 1 > 3 wraps to 0.
			if(index+1 > playdates.length-1 || index == -1){ 
				index = 0;
			} else {
				index++;
			} 
			opendateIndex = index;
		}
	}
	
	/**
	 * Midnight results are appended without replacing this.playFeed, so the field keeps the
	 * regular list.
	 */
	public synchronized void setPlayView(PlayFeed playFeed, String movieid, String playDate, boolean midnightOpi){
		if(playFeed == null || playFeed.getPlayList() == null || playFeed.getPlayList().size() == 0){
			if(midnightOpi){
				moviePlayView.showNoPlays();
			}
			return;
		}
		if(!midnightOpi) this.playFeed = playFeed;
		playFeed.setMovieId(movieid);
		playFeed.setPlayDate(playDate);
		moviePlayView.addPlay(playFeed.getPlayList(), midnightOpi);
		moviePlayView.setPlayArgs(movieid, playDate, movieLength, midnightOpi);
	}
	
	/**
	 * Every play response carries the movie id and date it was requested for. Results that no
	 * longer match the selection are dropped here.
	 */
	private boolean isCurrent(String movieid, String opendate){
		if(movieId.equalsIgnoreCase(movieid) && opendate.equalsIgnoreCase(playOpendate)){
			return true;
		}
		return false;
	}
	
	private void onMiddleNightLoad(Object obj, String movieId, String playDate){
		if(!isCurrent(movieId, playDate) || obj == null){
			return;
		}
		setPlayView((PlayFeed)obj, movieId, playDate, true);
	}

	private void onPlayLoad(Object obj, String movieId, String playDate){
		
		if(!isCurrent(movieId, playDate)){
			return;
		}
		
		dismissloading();
		if(obj == null){
			ToastUtils.show(this, "网络错误!");
		}else{
			this.playFeed = (PlayFeed) obj;
			
			if(playFeed == null || playFeed.getPlayList() == null){
				ToastUtils.show(this, "加载失败!");
				moviePlayView.showNoPlays(true);
				return;
			}
			if(StringUtils.isNotEmpty(playFeed.error)){
				showToast(playFeed.error);
				moviePlayView.showNoPlays(true);
			}else if(playFeed.getPlayList().size() == 0){
				getMiddleNightPlays(movieId, playDate);				//加载零点场
			}else if(playFeed.getPlayList().size() > 0){
				setPlayView(playFeed, movieId, playDate, false);
				getMiddleNightPlays(movieId, playDate);				//加载零点场
			}
		}
	}
	
	private void onOpenDateLoad(Object obj, boolean cache, String mid){
		
		// Reset first, so isCurrent() rejects any play response still in flight until a new date
		// is chosen.
		playOpendate = "";
		
		mOpenDateFeed = ((OpenDateFeed)obj);
		if((mOpenDateFeed == null && cache) || (mOpenDateFeed == null && !cache)) return;
		
		// Only feeds that did not come from the map are stored, keyed by the movie id the request
		// was made for. This happens even when that movie is no longer the selected one.
		if(!cache){
			cacheOpenDateFeed.put(mid, mOpenDateFeed);	// 缓存
		}
		
		// The user may have moved to another movie while this feed was loading, so only the
		// current movie updates the indicator.
		if(!mid.equalsIgnoreCase(movieId)){
			return;
		}
		
		if(mOpenDateFeed.getOpenDateList() == null
				|| mOpenDateFeed.getOpenDateList().size() <= 0) {
			indicator.showNoDate();
			return;
		}
		
		// One slot more than there are open dates; the extra last slot holds SUBSCRIB. For
		// example, 3 open dates give a length of 4, with "预约" at index 3, so that index equals
		// getOpenDateList().size().
		opendateArr = new String[mOpenDateFeed.getOpenDateList().size()+1];
		for (int i = 0; i < mOpenDateFeed.getOpenDateList().size(); i++) {
			opendateArr[i] = mOpenDateFeed.getOpenDate(i).opendate.replace("）", ")").replace("（", "(");
		}
		opendateArr[opendateArr.length - 1] = SUBSCRIB;
		if(mid.equalsIgnoreCase(movieId)){
			if(StringUtils.isNotEmpty(openDate)){
				for(int i=0;i< opendateArr.length; i++){
					// An open date passed in the intent wins over the late-hour rule; the last
					// matching slot is used.
					if((opendateArr[i]).equals(openDate)){
						opendateIndex = i;
					}
				}
			}else{
				checkShowNextDate(opendateArr);
			}
			// Keeps the index in range when the date list is shorter than a previously chosen
			// index.
			if(opendateIndex > opendateArr.length-1){
				opendateIndex = 0;
			}
			// If the first date can't be bought and there is at least one more slot, move on to
			// the next slot after 800 ms, wrapping to 0 at the end. With a single real date, the
			// next slot is the SUBSCRIB entry.
			if(opendateIndex == 0 && mOpenDateFeed.getOpenDate(opendateIndex).canNotBuy() && opendateArr.length > 1){
				mHandler.postDelayed(new Runnable() {
					public void run() {
						if(opendateIndex >= opendateArr.length - 1){
							opendateIndex = 0;
						} else {
							opendateIndex += 1;
						}
						playOpendate = opendateArr[opendateIndex];
						initDateIndicator(mid, playOpendate);
					}
				}, 800);
			} else {
				playOpendate = opendateArr[opendateIndex];
				initDateIndicator(mid, playOpendate);
			}
		}
	}
	
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			
		}
	};

	private void onMovieLoad(Object obj, boolean cache){
		
		MovieFeed movieFeed = (MovieFeed) obj;
		if(movieFeed == null && cache) 
			return;
		
		if(movieFeed == null){
			commonLoadView.loadFail();
		} else {
			if(StringUtils.isNotEmpty(movieFeed.error)){
				commonLoadView.loadFail();
				showToast(movieFeed.error);
			} else if (movieFeed.getMovieList() == null || movieFeed.getMovieList().size() == 0) {
				commonLoadView.noData();
			} else {
				commonLoadView.loadSuccess();
				if(this.movieFeed == null){
					this.movieFeed = new MovieFeed();
					this.movieFeed.movieList = new ArrayList<Movie>();
				}
				// Later loads append to the existing list. The adapter is built only once, in
				// initMovieList().
				this.movieFeed.movieList.addAll(movieFeed.movieList);
				initMovieList();
			}
		}
	} 
	
	private void getMiddleNightPlays(final String movieid, final String playdate) {
		// postdata is shared by several requests and is cleared first, so keys such as citycode
		// from an earlier request are not sent along.
		postdata.clear();
		
		postdata.put("mpiFrom", "cinema");
		postdata.put("movieid", movieid);
		postdata.put("cinemaid", cinemaId);
		postdata.put("playdate", playdate);
		if(discount != null){
			postdata.put("discountid", discount.discountid);
		}
		postdata.put("method", "com.calrevex.mobile.playItem.midnightOpiList");
		ApiRequest request = new ApiRequest(12,
			postdata, new ResponseHandler.ResponseCallback<Feed>() {

			private String mid;
			private String mDate;

			@Override
			public void onResponse(Feed feed) {
				onMiddleNightLoad(feed, this.mid, this.mDate);
			}

			@Override
			public void onErrorResponse(ErrorInfo error) {
			}

			@Override
			public void onStart() {
				this.mid = movieid;
				this.mDate = playdate;
			}
		});
		RequestManager.getInstance(this).addRequest("", request, true);
	}
	
	private void getPlayList(final String itemId, final String date) {
		// Cancels every pending request, including midnight and open-date ones, so only the latest
		// play list request can land.
		RequestManager.getInstance(getApplicationContext()).cancelAll();
		postdata.clear();
		postdata.put("mpiFrom", "cinema");
		postdata.put("cinemaid", cinemaId);
		postdata.put("movieid", itemId);
		postdata.put("playdate", date);
		postdata.put("citycode", citycode);
		if(discount != null){
			postdata.put("discountid", discount.discountid);
		}
		postdata.put("method", "com.calrevex.mobile.playItem.curMpiList");
		ApiRequest request = new ApiRequest(12,
			postdata, new ResponseHandler.ResponseCallback<Feed>() {

			private String mid;
			private String mDate;

			@Override
			public void onResponse(Feed feed) {
				onPlayLoad(feed, mid, mDate);
			}

			@Override
			public void onErrorResponse(ErrorInfo error) {
				onPlayLoad(null, mid, mDate);
			}

			@Override
			public void onStart() {
				this.mid = itemId;
				this.mDate = date;
				// The captured id and date decide later in isCurrent() whether the response is
				// still wanted.
				playFeed = null;
				moviePlayView.removeAllItems();
				showLoading(getString(R.string.play_loading));
			}
		});
		RequestManager.getInstance(this).addRequest("", request, true);
	}
	
	//加载影片及日期
	private void getMoviesAndPlayDates(){
		postdata.clear();
		postdata.put("cinemaid", cinemaId);
		if(discount != null){
			postdata.put("discountid", discount.discountid);
		}
		postdata.put("method", "com.calrevex.mobile.playItem.moviePlaydateByCinema");
		ApiRequest request = new ApiRequest(17,
			postdata, new ResponseHandler.ResponseCallback<Feed>() {

			@Override
			public void onResponse(Feed feed) {
				onMovieLoad(feed, false);
			}

			@Override
			public void onErrorResponse(ErrorInfo error) {
				onMovieLoad(null, false);
			}

			@Override
			public void onStart() {
			}
		});
		RequestManager.getInstance(this).addRequest("", request, true);
	}
	
	//加载日期
	private void getOpenDateList(final String mid){
		
		if(cacheOpenDateFeed.get(mid) != null){
			onOpenDateLoad(cacheOpenDateFeed.get(mid), true, mid);
			return;
		}
		
		postdata.clear();
		postdata.put("cinemaid", cinemaId);
		postdata.put("movieid", mid);
		postdata.put("citycode", citycode);
		if(discount != null){
			postdata.put("discountid", discount.discountid);
		}
		postdata.put("method", "com.calrevex.mobile.playItem.openDateListV53");
		ApiRequest request = new ApiRequest(13,
				postdata, new ResponseHandler.ResponseCallback<Feed>() {

					private String mId;

					@Override
					public void onResponse(Feed feed) {
						onOpenDateLoad(feed, false, mId);
					}

					@Override
					public void onErrorResponse(ErrorInfo error) {
						onOpenDateLoad(null, false, mId);
					}

					@Override
					public void onStart() {
						this.mId = mid;
					}
				});
		RequestManager.getInstance(this).addRequest("", request, true);
	}
	
	//加载电影
	private void getMoviesList() {
		postdata.clear();
		postdata.put("cinemaid", cinemaId);
		if(discount != null){
			postdata.put("discountid", discount.discountid);
		}
		postdata.put("method", "com.calrevex.mobile.movie.getMovieByCinemaid");
		ApiRequest request = new ApiRequest(17,
				postdata, new ResponseHandler.ResponseCallback<Feed>() {

					@Override
					public void onResponse(Feed feed) {
						onMovieLoad(feed, false);
					}

					@Override
					public void onErrorResponse(ErrorInfo error) {
						onMovieLoad(null, false);
					}

					@Override
					public void onStart() {
					}
				});
		RequestManager.getInstance(this).addRequest("", request, true);
	}

	@Override
	protected boolean enableShakeListener() {
		return true;
	}

	private MoviePlayView.OnClickEventListener clickEventListener = new MoviePlayView.OnClickEventListener(){
		@Override
		public boolean onCheckLogin() {
			// Only plays for which isFromWD() is true require login. All others pass straight on.
			if(mPlay.isFromWD()){
				return LoginManager.isLogin(CinemaPlaysActivity.this);
			}
			return true;
		}
		
		@Override
		public void onShowLoginDialog(){
			// Showing a dialog on a finishing activity is skipped.
			if(activityFinish){
				return;
			}
			login_builder = new AlertDialog.Builder(CinemaPlaysActivity.this, com.calrevex.R.style.AlertDialog);
			login_builder.setTitle("提示").setMessage("登录后,可以快速选座购票!")
			.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					LoginManager.login(CinemaPlaysActivity.this, CinemaPlaysActivity.this);
					login_builder = null;
				}
			}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					login_builder = null;
				}
			});
			login_builder.create().show();
		}


		@Override
		public boolean onClickEnabled(String mid, String opendate) {
			return movieId.equalsIgnoreCase(mid) && playOpendate.equalsIgnoreCase(opendate);
		}

		@Override
		public void onShowNoBuy(String dstr){
			if(StringUtils.isEmpty(dstr)) dstr = getString(R.string.no_buy);
			showToast(dstr);
		}
		
		@Override
		public void onShowError(){
			showToast("请等待数据刷新");
		}

		@Override
		public void onPrepareData(Play play) {
			mPlay = play;
		}
		
		@Override
		public void onSuccess(){
			// With a discount, the server must authorize the play first. A failure response shows
			// its error, while a request error still continues to seat selection.
			if(discount == null){
				toSelectSeat();
			}else{
				opiSpAuth();
			}
		}
	};
	
	 
	public void opiSpAuth(){
		HashMap<String, String> postdata = new HashMap<String, String>();
		postdata.put("mpid", mPlay.id);
		postdata.put("discountid", discount.discountid);
		postdata.put("method", "com.calrevex.mobile.playItem.opiSpAuth");
		ApiRequest request = new ApiRequest(4, postdata,
				new ResponseHandler.ResponseCallback<Feed>() {
					@Override
					public void onStart() {
						showLoading();
					}
					public void onResponse(final Feed response) {
						dismissloading();
						if (response != null && !response.success()) {
							new AlertDialog.Builder(CinemaPlaysActivity.this, com.calrevex.R.style.AlertDialog)
							.setMessage(response.error.replace("；", "。")).setTitle("提示")
							.setPositiveButton("确定", new DialogInterface.OnClickListener(){
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
							}).setCancelable(true).create().show();
						} else{
							toSelectSeat();
						}
						
					}
					@Override
					public void onErrorResponse(ErrorInfo error) {
						dismissloading();
						toSelectSeat();
					}
				});
		RequestManager.getInstance(getApplicationContext()).addRequest(null, request, true);
	}
	
	private void getDiscount(String discountId){
		HashMap<String, String> postdata = new HashMap<String, String>();
		postdata.put("discountid", discountId);
		postdata.put("method", "com.calrevex.phoneAdver.discountAdvert");
		ApiRequest request = new ApiRequest(74, postdata,
				new ResponseHandler.ResponseCallback<Feed>() {
					@Override
					public void onStart() {
					}
					public void onResponse(Feed response) {
						if (response != null && response.success()) {
							discount = (DiscountAd) response;
							loadData();
							getMoviesAndPlayDates();
						}
						
					}
					@Override
					public void onErrorResponse(ErrorInfo error) {
						// On a request error the movies are still loaded, without a discount.
						getMoviesAndPlayDates();
					}
				});
		RequestManager.getInstance(getApplicationContext()).addRequest(null, request, true);
	}
	
}
