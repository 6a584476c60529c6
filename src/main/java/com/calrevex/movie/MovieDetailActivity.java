package com.calrevex.movie;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.ShareBaseActivity;
import com.calrevex.cache.MovieDetailCache;
import com.calrevex.cache.WalaLoadStateCache;
import com.calrevex.more.HotActListActivity;
import com.calrevex.more.ScoreDetailActivity;
import com.calrevex.util.CommHttpClientUtil;
import com.calrevex.util.Constant;
import com.calrevex.util.DateUtil;
import com.calrevex.util.ErrorCode;
import com.calrevex.util.ImageParamUtils;
import com.calrevex.util.MyAsyncTask;
import com.calrevex.util.StringUtils;
import com.calrevex.util.Utils;
import com.calrevex.view.ExpandTextView;
import com.calrevex.view.IListLoadStateListener;
import com.calrevex.view.LoadLayout;
import com.calrevex.view.MyListView;
import com.calrevex.view.ScoreView;
import com.calrevex.view.SelfFitImgView;
import com.calrevex.wala.LoginActivity;
import com.calrevex.wala.SendWalaActivity;
import com.calrevex.activity.wala.WalaDetailActivity;
import com.calrevex.model.Cinema;
import com.calrevex.xml.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.Feed;
import com.calrevex.xml.model.FutureMovie;
import com.calrevex.xml.model.HotMovie;
import com.calrevex.xml.model.LongCommentFeed;
import com.calrevex.model.Movie;
import com.calrevex.xml.model.MovieDetail;
import com.calrevex.xml.model.MovieDetailFeed;
import com.calrevex.xml.model.MovieVideo;
import com.calrevex.xml.model.MovieVideoListFeed;
import com.calrevex.model.Picture;
import com.calrevex.model.PictureListFeed;
import com.calrevex.xml.model.StatisticFeed;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ActionListener;
import unnamed.ApiUrls;
import unnamed.CollectRequest;
import unnamed.CommentListAdapter;
import unnamed.CommentRequest;
import unnamed.FavoriteManager;
import unnamed.FeedCallbacks;
import unnamed.FeedParser;
import unnamed.HotFeedLoader;
import unnamed.ImageLoader;
import unnamed.MovieDetailHandler;
import unnamed.PictureRequest;
import unnamed.WalaChangedTagListener;
import unnamed.WalaCommentManager;
import com.calrevex.activity.common.MovieVideoActivity;

public class MovieDetailActivity extends ShareBaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, MyListView.OnFloatDisplayStateListener, ImageLoader.OnLoadImageListener {

	private static final String KEY_MOVIE = "KEY_CINEMA_MOVIE";
	private static final int LOGIN_ADDCOLLECTION_REQUEST_CODE = 1;
	public static final String MOVIE_ID = "movieid";
	public static final String IS_COLLECT = "is_collect"; 
	private static final int LOGIN_SENDWALA_REQUEST_CODE=3;
	private static final int LOGIN_USER_REQUEST_CODE = 5;
	private static final int LOGIN_SHOW_SHAREDIALOG = 7;
	private LinearLayout writeWala;
	private final int REFLUSE_NEW_WARA = 1;
	private final int REFLUSE_HOT_WALA=2;
	private final int LOAD_LOGO_BITMAP = 3;
	private int commentsFrom = 0;
	private final int commentsNum = 10;


	private final int pictureMaxNum=4;
	private final int videoMaxNum = 4;

	private String movieDirector="";
	private String movieActors="";
	
	private long releaseDate;
	private HotMovie movieModel;
	private FutureMovie futureMovie;
	private String movieId;
	private String movieLogo;
	private String movieScore;

	
	// Content Title
	private TextView opendate;
	private TextView director;
	private TextView actors;
	private TextView type;
	private TextView area;
	private TextView length;
	private String moviename;
	// Content View
	private ImageView logoView;
	private ImageView videoView;
	private RatingBar ratingBar;
	private ScoreView scoreview;
	private ImageView play;
	private RelativeLayout rlaction;
	
	private Button btnYP;
	private Button btnHD;
	private Button btnZX;
	private TextView movieSummary;
	private ExpandTextView movieDescripe;
	private LinearLayout longCommentLayout;
	private SelfFitImgView movieGallery;
	private SelfFitImgView movieGallery2;
	private LinearLayout summaryLayout;
	
	// headerView
	private View walaHeader;
	// bottom button
	private LinearLayout addInterest;

	private ImageView interestLogo;
	private ImageView clickToSelect;
	

	private TextView interestText;
	private boolean scrollToLoad = true;
	private ImageLoader imageLoader;
	
	private LoadLayout loadLayout;

	private LinearLayout loadingCover;

	private View loadingFooter;
	private View retryFooter;
	private View nullFooter;
	private CommentListAdapter walaAdapter;


	private boolean firstLoadWala = true;

	private boolean firstLoadHotWala = true;

	private boolean careClicked = false;

	private String tempMemberid;

	private boolean isLoginFresh = false;


	private Movie movie;

	private int MOVIE_TYPE = 0;

	private final static int TYPE_MOVIE_DETAIL_NOTYPE = 0;
	private final static int TYPE_MOVIE_DETAIL_HOTMOVIE = 1;
	private final static int TYPE_MOVIE_DETAIL_FUTRUEMOVIE = 2;
	private final static int TYPE_MOVIE_COLLECTED = 3;

	private boolean isClickableForSummary = true;
	private MovieDetailFeed movieDetailFeed;
	private LinearLayout topBackLayout;
	private ImageView topBack;

	private TextView topTitle;

	private View top;

	private boolean hideTicketSelect;


	private String movieLength;

	private int futureType = -1;
	
	private int index = 0;
	
	private Intent intent;
	private int[] xy = new int[]{0,0};


	private String walaTag = "WalaAdapter";
	private boolean fromWX;

	private ActionListener walaChangedTagHandler = new WalaChangedTagListener(this);

	private String videoid;
	
	private Handler handler = new MovieDetailHandler(
			MovieDetailActivity.this);

	private LongCommentFeed longCommentFeed;

	private View shareLayout;

	private ImageView shareImg;

	private String shareContent;

	private String highLight;

	private View guide;

	private boolean logoLoad;

	private boolean isVisible = false;
	private boolean shouldBeVisible = true;

	private LinearLayout hotWalasConentLayout;

	private WalaCommentManager hotWalaContaint;

	private View hotWalasLayout;

	private TextView hotWalasTitle;

	private TextView walaTitleLL;

	private LayoutInflater mInflater;

	private LinearLayout bottomLayout;

	private MyListView walaListView;

	private View guideLeft;

	private LinearLayout scoreLayout;

	protected IListLoadStateListener iLoadStateListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(Constant.largeScreen){
			setContentView(R.layout.movie_detail_layout);
		}else{
			setContentView(R.layout.movie_detail_layout_low);
		}

		fromWX = false;
		mInflater = (LayoutInflater)getSystemService
	            (Context.LAYOUT_INFLATER_SERVICE);
		
		imageLoader = ImageLoader.getInstance(getApplicationContext());
		
		Intent intent = getIntent();
		int flag = intent.getIntExtra("flag", 0);
		if (flag == 1) {
			hideTicketSelect = true;
		}

		// Views must exist before initData, because it writes to them.
		findViews();
		initData();
	}

	private void findViews() {
		bottomLayout = (LinearLayout) findViewById(R.id.movie_bottom_layout);
		topBack = (ImageView )findViewById(R.id.movie_top_back);
		topBack.setOnClickListener(this);
		topTitle = (TextView)findViewById(R.id.movie_top_title);
		topBackLayout = (LinearLayout)findViewById(R.id.movie_top_back_layout);
		walaListView = (MyListView) findViewById(R.id.movie_detail_wala_listview);
		// List header
		
		if(Constant.largeScreen){
			walaHeader = mInflater.inflate(R.layout.movie_detail_header, null);
		}else{
			walaHeader = mInflater.inflate(R.layout.movie_detail_header_low,null);
		}
		// The header is not selectable, so item clicks come only from comment rows. The wrapping
		// adapter maps each position to its comment.
		walaListView.addHeaderView(walaHeader, null, false);
		
		nullFooter = mInflater.inflate(R.layout.news_wala_no_result, null);
		retryFooter = mInflater.inflate(R.layout.news_wala_retry, null);
		loadingFooter = mInflater.inflate(R.layout.news_wala_loading, null);

        
        walaListView.setLoadingView(loadingFooter);
        walaListView.setRetryView(retryFooter);
        walaListView.setNoMoreView(nullFooter);
        
        // The bottom padding grows with screen class: 150, 100, 70 or 40.
        if(Constant.isXXLarge){
        	walaListView.setPaddingBottom(150);
        }else if(Constant.isXLarge){
        	walaListView.setPaddingBottom(100);
        }else if(Constant.largeScreen){
        	walaListView.setPaddingBottom(70);
        }else{
        	walaListView.setPaddingBottom(40);
        }
        
		
		videoView = (ImageView) walaHeader.findViewById(R.id.movie_detail_video);
		logoView = (ImageView) walaHeader.findViewById(R.id.movie_detail_logo);
		logoView.setOnClickListener(this);

		director = (TextView) walaHeader.findViewById(R.id.movie_detail_director);
		actors = (TextView) walaHeader.findViewById(R.id.movie_detail_actors);
		type = (TextView) walaHeader.findViewById(R.id.movie_detail_type);
		area = (TextView) walaHeader.findViewById(R.id.movie_detail_area);
		length = (TextView) walaHeader.findViewById(R.id.movie_detail_length);
		opendate = (TextView) walaHeader.findViewById(R.id.movie_detail_opendate);
		play = (ImageView) walaHeader.findViewById(R.id.movie_detail_play);
		rlaction = (RelativeLayout) findViewById(R.id.rlaction);
		scoreLayout = (LinearLayout) findViewById(R.id.movie_detail_score_layout);
		ratingBar = (RatingBar) findViewById(R.id.movie_detail_score_ratingbar);
		
		scoreview = (ScoreView)walaHeader.findViewById(R.id.tvMovieScore);
		
		
		btnYP = (Button) walaHeader.findViewById(R.id.btnYingPing);
		btnHD = (Button) walaHeader.findViewById(R.id.btnHuoDong);
		btnZX = (Button) walaHeader.findViewById(R.id.btnZiXun);
		
		walaTitleLL = (TextView) walaHeader.findViewById(R.id.movie_detail_wala_title_ll);
		hotWalasLayout = walaHeader.findViewById(R.id.hot_walas_layout);
		hotWalasConentLayout = (LinearLayout) walaHeader.findViewById(R.id.hot_walas_content);
		hotWalasTitle = (TextView) walaHeader.findViewById(R.id.hot_walas_title);

		play.setOnClickListener(this);
		scoreLayout.setOnClickListener(this);
		btnYP.setOnClickListener(this);
		btnHD.setOnClickListener(this);
		btnZX.setOnClickListener(this);
		movieSummary = (TextView) walaHeader
				.findViewById(R.id.movie_detail_summary);
		movieDescripe = (ExpandTextView) walaHeader
				.findViewById(R.id.movie_detail_content_summary);
		movieDescripe.setOnClickListener(this);
		longCommentLayout = (LinearLayout) walaHeader.findViewById(R.id.movie_detail_comment_layout);
		longCommentLayout.setOnClickListener(this);
		
		movieGallery = (SelfFitImgView) walaHeader.findViewById(R.id.movie_detail_gallery_container);
		movieGallery2 = (SelfFitImgView) walaHeader.findViewById(R.id.movie_detail_gallery_container2);
		summaryLayout = (LinearLayout) walaHeader.findViewById(R.id.movie_detail_summary_layout);
		summaryLayout.setOnClickListener(this);
		addInterest = (LinearLayout) findViewById(R.id.movie_layout_interest);
		addInterest.setOnClickListener(this);
		writeWala = (LinearLayout) findViewById(R.id.movie_layout_writewala);
		writeWala.setOnClickListener(this);
		interestLogo = (ImageView) findViewById(R.id.movie_interest_indicator);
		interestText = (TextView) findViewById(R.id.movie_interest_text);
		clickToSelect = (ImageView) findViewById(R.id.movie_layout_play);
		clickToSelect.setOnClickListener(this);
		loadingCover = (LinearLayout) findViewById(R.id.movie_layout_loading_cover);
		loadLayout = (LoadLayout)findViewById(R.id.load_layout);
		loadLayout.startLoading();
		
		guide = findViewById(R.id.movie_guide_cover);
		guide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				guide.setVisibility(View.GONE);
			}
		});
		
		
		
		guideLeft = findViewById(R.id.mark_left);
		
		walaListView.setDivider(null);
		
		setIListLoadStateListener(walaListView);
		
		walaListView.setOnFloatDisplayStateListener(this);
		
		walaListView.setOnLoadHistoryListener(new MyListView.OnLoadHistoryListener() {
			
			@Override
			public void onLoad() {
				// The next page is requested only when the adapter holds a nonzero multiple of 10
				// (commentsNum) comments. With 20 comments, the request starts at 20. With 23, the
				// last page came back short, so nothing more is asked for. With 0, the first load
				// has not filled the list yet.
				commentsFrom = walaAdapter.getCount();
				if (commentsFrom!= 0 && commentsFrom %10==0) {
					getCommentListTask("movie", movieId, commentsFrom, commentsNum);
				}
			}
		});
		walaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MovieDetailActivity.this,
						WalaDetailActivity.class);
				intent.putExtra("comment", (Comment) parent
						.getAdapter().getItem(position));
				intent.putExtra("wala_parent_name", moviename);
				intent.putExtra("wala_parent_id", movieId);
				startActivityForResult(intent, 1005);
			}
		});
		
		
		top = findViewById(R.id.movie_layout_top);
		top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				walaListView.smoothScrollToPosition(0);
			}
		});
		
		// Touches on the stars are passed to scoreLayout so that a tap opens the score screen.
		// Returning true keeps the bar from being changed directly.
		ratingBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				scoreLayout.onTouchEvent(event);
				return true;
			}
		});
		
		
		shareLayout = findViewById(R.id.movie_top_home_layout);
		shareImg = (ImageView) findViewById(R.id.movie_top_home);
		shareImg.setImageResource(R.drawable.icon_share);
		shareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShareModule();
			}
		});
		shareLayout.setVisibility(View.INVISIBLE);
	}
	
	private void initGuidePos(){
		if(!fromWX){
			// The guide is shown only once per KEY_MOVIE, and only when the page was not opened
			// from the bare-id entry. It is also skipped for hot or collected movies and for
			// future movies that already have a ticket or schedule button.
			if (MOVIE_TYPE != TYPE_MOVIE_COLLECTED&&MOVIE_TYPE != TYPE_MOVIE_DETAIL_HOTMOVIE && futureType != FutureMovie.FUTURE_TYPE_OPI && futureType != FutureMovie.FUTURE_TYPE_MPI) {
				//"KEY_CINEMA_MOVIE" as showHelp's key
				if(shouldShowHelp(KEY_MOVIE)){

					guide.setVisibility(View.VISIBLE);
					
			            Bitmap bitmap = BitmapFactory.decodeResource(
			                  getResources(),
			                  Constant.largeScreen?R.drawable.mask_intrested:R.drawable.mask_intrested_low);
			            
			           int buttonWidth = bitmap.getWidth();
			           
			           int halfWidth = loadingCover.getWidth();
			           
			            // This centres the button inside the left half. With a 720-pixel cover and
			            // a 150-pixel button, the spacer is (360-150)/2 = 105. Zero or less means
			            // there is no room, and the spacer is hidden.
			            int marginLeft = (halfWidth/2 - buttonWidth)/2;
			            
			            if(marginLeft<=0){
			            	guideLeft.setVisibility(View.GONE);
			            }else{
			            	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) guideLeft.getLayoutParams();
			            	params.width = marginLeft;
			            	guideLeft.setLayoutParams(params);
			            }
	                    changeShowHelp(KEY_MOVIE);
				}
			}
		}
	}

	public void setActionLayoutVisable(int visable) {
		rlaction.setVisibility(visable);
		// The summary is clickable only while the action row is visible.
		if(visable == View.VISIBLE)
			isClickableForSummary = true;
		else
			isClickableForSummary = false;
	}

	private void initData() {

		intent = getIntent();
		movieModel = (HotMovie)intent.getSerializableExtra("movieModel");
		futureMovie = (FutureMovie) intent.getSerializableExtra("futureMovie");
		movie = (Movie) intent.getSerializableExtra("movie");
		movieDetailFeed = (MovieDetailFeed) intent
				.getSerializableExtra("movieDetailFeed");

		MOVIE_TYPE = TYPE_MOVIE_DETAIL_NOTYPE;
		setActionLayoutVisable(View.VISIBLE);

		// The extras are checked in a fixed order: movieModel, then futureMovie, then movie, then
		// a bare "movieid" string. Only the bare-id entry sets fromWX and leaves moviename empty
		// until details arrive.
		if (movieModel != null) {
			MOVIE_TYPE = TYPE_MOVIE_DETAIL_HOTMOVIE;
			movieId = movieModel.movieId;
			moviename = movieModel.movieName;
			movieLogo = movieModel.logo;
			movieScore = movieModel.generalMark;
			logoView.setTag(movieModel.logo);
			imageLoader.load(movieModel.logo, this, this);
			shareContent = "导演："+movieModel.director+"\n主演："+movieModel.actor;
		} else if (futureMovie != null) {
			MOVIE_TYPE = TYPE_MOVIE_DETAIL_FUTRUEMOVIE;
			movieId = futureMovie.id;
			moviename = futureMovie.movieName;
			movieLogo = futureMovie.logo;
			movieScore = futureMovie.generalMark;
			logoView.setTag(futureMovie.logo);
			imageLoader.load(futureMovie.logo, this, this);

			futureType = intent.getIntExtra("noPlayBtn",FutureMovie.FUTURE_TYPE_NONE);
			if(futureType == FutureMovie.FUTURE_TYPE_MPI){
				play.setImageResource(R.drawable.btn_check_time_xml);
				clickToSelect.setImageResource(R.drawable.btn_check_time_xml);
			}else if(futureType == FutureMovie.FUTURE_TYPE_OPI){
				play.setImageResource(R.drawable.btn_buy_ticket_xml);
				clickToSelect.setImageResource(R.drawable.btn_buy_ticket_xml);
			}else{
				play.setVisibility(View.INVISIBLE);
				shouldBeVisible = false;
			}

			interestText.setText("想看");

			scoreLayout.setVisibility(View.GONE);
			
			shareContent = parseDate(futureMovie.releasedate) + "类型："+futureMovie.type+"\n导演："+futureMovie.director+"\n主演："+futureMovie.actors;
		} else if (movie != null) {
			MOVIE_TYPE = TYPE_MOVIE_COLLECTED;
			movieId = movie.movieid;
			moviename = movie.movieName;
			movieLogo = movie.logo;
			movieScore = movie.generalMark;
			logoView.setTag(movie.logo);
			imageLoader.load(movie.logo, this, this);

			shareContent = "导演："+movie.director+"\n主演："+movie.actors;
		} else {
			String id = getIntent().getStringExtra("movieid");
			if(StringUtils.isNotEmpty(id)){
				fromWX = true;
				movieId = id;
				moviename="";
			}else{
				showToast("参数错误");
				finish();
			}
		}
		
		topTitle.setText(moviename);

		if (movieDetailFeed != null) {
			doSomthingInThis(movieDetailFeed);
		}
		
		if(hideTicketSelect){
			play.setVisibility(View.INVISIBLE);
			scoreLayout.setVisibility(View.GONE);
		}
		
		walaAdapter = new CommentListAdapter(
				new ArrayList<Comment>(), this, movieId, moviename,
				"movie");

		walaAdapter.setChangedTagHandler(walaChangedTagHandler);
		
		walaListView.setAdapter(walaAdapter);
		walaListView.setListItemLoadListener(walaAdapter);
		ErrorCode<MovieDetailFeed> cacheMovieDetailCode = getCacheMovieDetail(movieId);
		if (cacheMovieDetailCode.isSuccess()) {
			movieDetailFeed = cacheMovieDetailCode.getRetval();
			MovieDetail movieDetail = movieDetailFeed.getMovieDetail();
			if (movieDetail != null) {
				// Logged-out users have no server-side collect state. The flag is rebuilt from the
				// local FavoriteManager and written back to the cache. Logged-in users get it from
				// getIsCollectionTask in setMovieInfo.
				if (!isLogin()) {
					if (FavoriteManager.getInstance(getApplicationContext())
							.isCollected(movieDetail.movieId)) {
						movieDetail.iscollect = "1";
					} else {
						movieDetail.iscollect = "0";
					}
					putCacheMovieDetail(movieDetailFeed, movieId);
				}
				setMovieInfo(movieDetailFeed.getMovieDetail());
			} else {
				getMovieDetailTask(movieId);
			}
		} else {
			getMovieDetailTask(movieId);
		}
	}
	private String parseDate(long date) {
		try {
			Date temp = new Date(date);
			// This gives a two-digit month and day followed by the release suffix and a newline.
			// It is used as the first line of a future movie's share text.
			SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
			return format.format(temp)+"上映\n";
		} catch (Exception e) {
		}
		return "";
	}
	
	
	/**
	 * A cached first page is pushed through the same REFLUSE_NEW_WARA message as a network result,
	 * so both take one display path.
	 */
	private void loadCommentByMovie(String movieid){
		ErrorCode<CommentFeed> cacheWalaListCode = getCacheMovieCommentList(movieid);
		if (cacheWalaListCode.isSuccess()) {
			loadLayout.endLoading();
			final Message message = handler.obtainMessage(REFLUSE_NEW_WARA);
			message.obj = cacheWalaListCode.getRetval();
			handler.sendMessage(message);
		}else{
			getCommentListTask("movie", movieid, commentsFrom, commentsNum);
		}
	}
	public void setMovieInfo(MovieDetail movieDetail) {
		if (movieDetail == null) {
			finish();
		} else {
			
			// mpicount and opicount must parse as integers when not blank. A blank value counts as
			// 0.
			int mpicount = StringUtils.isNotBlank(movieDetail.mpicount) ? Integer.parseInt(movieDetail.mpicount):0;
			int opicount = StringUtils.isNotBlank(movieDetail.opicount) ? Integer.parseInt(movieDetail.opicount):0;
			// opicount takes precedence over mpicount. When both are 0, the play button is hidden
			// for good, because shouldBeVisible is set to false.
			if(opicount>0){
				play.setVisibility(View.VISIBLE);
				play.setImageResource(R.drawable.btn_buy_ticket_xml);
				clickToSelect.setImageResource(R.drawable.btn_buy_ticket_xml);
			}else if (mpicount>0) {
				play.setVisibility(View.VISIBLE);
				play.setImageResource(R.drawable.btn_check_time_xml);
				clickToSelect.setImageResource(R.drawable.btn_check_time_xml);
			}else {
				play.setVisibility(View.INVISIBLE);
				shouldBeVisible = false;
			}

			releaseDate = movieDetail.releasedate;
			
			String score = movieDetail.generalMark;
			// If the detail has no score, the score from the launching model is used instead.
			if(StringUtils.isBlank(score)){
				score = movieScore;
			}
			
			if (StringUtils.isNotBlank(score)) {
				// The score is on a 10-point scale and the bar on a 5-star one. For example, "8.6"
				// gives 4.3 stars.
				ratingBar.setRating(Float.valueOf(score)/2);
				scoreview.setText(score,15, 12);
			} else {
				ratingBar.setVisibility(View.GONE);
				scoreview.setVisibility(View.GONE);
			}

			bottomLayout.setVisibility(View.VISIBLE);
			
			
			
			// 1 已收藏 0 未收藏

			if ("1".equals(movieDetail.iscollect)) {
				interestLogo.setImageResource(R.drawable.icon_intrested);
			} else {
				interestLogo.setImageResource(R.drawable.icon_notintrested);
			}

			if (StringUtils.isNotBlank(movieDetail.videoid)) {
				videoView.setVisibility(View.VISIBLE);
				logoView.setClickable(true);
				videoid = movieDetail.videoid;
			} else {
				videoView.setVisibility(View.GONE);
				logoView.setClickable(false);
			}

			logoView.setTag(movieDetail.logo);
			imageLoader.load(movieDetail.logo, this, this);
			// Only the bare-id entry reaches here with a blank name, so the name from the
			// launching model wins when there is one.
			if(StringUtils.isBlank(moviename)){
				moviename = movieDetail.movieName;
			}
			movieLogo = movieDetail.logo;
			movieScore = movieDetail.generalMark;
			
			topTitle.setText(moviename);
			movieLength = movieDetail.length;

			// A release date of 0 means none is known, and the row is hidden.
			if (movieDetail.releasedate != 0) {
				String date = DateUtil.format(new Date(movieDetail.releasedate), "yyyy-MM-dd");
				opendate.setText(Html
						.fromHtml("上映 : "+date));
			} else
				opendate.setVisibility(View.GONE);

			app.movieLength = movieDetail.length;

			if (StringUtils.isNotBlank(movieDetail.length)) {
				length.setText(Html
						.fromHtml("片长  : "+ 
								Utils.formatMovieLength(movieDetail.length)));
			} else
				length.setVisibility(View.GONE);

			if (StringUtils.isNotBlank(movieDetail.director)) {
				director.setText(Html
						.fromHtml("导演 : " + movieDetail.director));
				movieDirector = movieDetail.director;
			} else{
				director.setVisibility(View.GONE);
				movieDirector="";
			}

			if (StringUtils.isNotBlank(movieDetail.actors)) {
				actors.setText(Html
						.fromHtml("主演 : " + movieDetail.actors));
				movieActors = movieDetail.actors;
			} else{
				actors.setVisibility(View.GONE);
				movieActors = "";
			}

			if (StringUtils.isNotBlank(movieDetail.type)) {
				type.setText(Html
						.fromHtml("类型 : "+ movieDetail.type));
			} else
				type.setVisibility(View.GONE);
			
			if(futureMovie==null){
				shareContent = "导演："+movieDetail.director+"\n主演："+movieDetail.actors;
			}
			
			String _state = movieDetail.state;
			// The language is appended in brackets: state "A" with language "B" shows "A(B)".
			if(StringUtils.isNotBlank(movieDetail.language)) _state+="("+movieDetail.language+")";
			
			if(StringUtils.isNotBlank(_state)){
				area.setText(Html
						.fromHtml("地区 : "+ _state));
			}else
				area.setVisibility(View.GONE);
			
			if(StringUtils.isNotBlank(movieDetail.highlight)){
				movieSummary.setText(Html
						.fromHtml("<b>“ </b>"+movieDetail.highlight+"<b> ”</b>"));
				highLight = movieDetail.highlight;
			}
			else {
				movieSummary.setText(Html.fromHtml(getString(R.string.no_review)));
				summaryLayout.setVisibility(View.GONE);
			}
			longCommentLayout.setVisibility(View.GONE);
			if(StringUtils.isBlank(movieDetail.content))
				movieDescripe.setVisibility(View.GONE);
			else
				movieDescripe.setText(movieDetail.content);

			loadingCover.setVisibility(View.GONE);
			handler.sendEmptyMessage(LOAD_LOGO_BITMAP);
			
			initGuidePos();
			// 获取收藏状态
			if (isLogin()) {
				getIsCollectionTask("movie", movieId);
			}
			getPictureListTask("movie", movieId, 0, pictureMaxNum);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if(!hideTicketSelect){
			// An index of 0 means the top bar's bottom edge on screen has not been measured yet.
			// If it measures 0, it is measured again on the next call.
			if (index == 0) {
				topBackLayout.getLocationOnScreen(xy);
				index = xy[1] + topBackLayout.getHeight();
			}
			initFloatPlay();
		}
	}

	private void initFloatPlay() {
		if (shouldBeVisible) {
			// xy is shared with the index measurement, so it is cleared before reuse.
			xy[0] = 0;
			xy[1] = 0;
			if (rlaction.getVisibility() == View.VISIBLE) {
				play.getLocationOnScreen(xy);
				// Once the inline play button scrolls above the top bar's bottom edge, the
				// floating clickToSelect replaces it. isVisible keeps each swap from repeating on
				// every scroll event.
				if (xy[1] < index) {
					if (!isVisible) {
						clickToSelect.setVisibility(View.VISIBLE);
						play.setVisibility(View.INVISIBLE);
						isVisible = true;
					}
				} else {
					if (isVisible) {
						clickToSelect.setVisibility(View.INVISIBLE);
						play.setVisibility(View.VISIBLE);
						isVisible = false;
					}
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		// Scroll state 0 means idle. Position 0 is the header view, so comments sit at positions
		// 1..size. A last visible position of at least size means the final comment row is on
		// screen.
		if (scrollState == 0 && scrollToLoad// 滚动停止，并且底部显示
				&& view.getLastVisiblePosition() >= walaAdapter.getComments().size()) {
			getCommentListTask("movie", movieId, commentsFrom, commentsNum);
		}

	}

	@Override
	public void onClick(View v) {

		if (v == logoView) {
			if(videoid!=null){
				Intent intent = new Intent(this, MovieVideoActivity.class);
				intent.putExtra("videoid", videoid);
				Utils.Log(TAG, "videoId = " + videoid);
				startActivity(intent);
			}
		} else if (v == addInterest) {
			// careClicked blocks repeated taps while a toggle is in flight. It is cleared in
			// onPostCommon of the server requests, or in onToggleResult for the local toggle.
			if(!careClicked) {
				careClicked = true;
			} else{
				return;
			}
			if (movieDetailFeed != null && movieDetailFeed.getMovieDetail() != null) {
				// Logged-in users toggle on the server. Logged-out users toggle the local
				// FavoriteManager store in the background.
				if (isLogin()) {
					if (StringUtils.isNotBlank(movieDetailFeed.getMovieDetail().iscollect)&& "1".equals(movieDetailFeed.getMovieDetail().iscollect)) {
						getCancelCollectionTask("movie", movieId);
					} else {
						getAddCollectionTask("movie", movieId);
					}
				} else {
					(new CollectToggleTask()).execute();
				}
			}

		} else if (v == play||v == clickToSelect) {
			if(movieDetailFeed !=null && movieDetailFeed.getMovieDetail()!=null){
				Intent intent;
				// If a cinema was passed in, this goes straight to that cinema's show times.
				// Otherwise it opens the cinema list for the movie.
				if(this.intent.getSerializableExtra("cinema")==null){
					intent = new Intent(this, MovieCinemaListActivity.class);
					intent.putExtra("movieId", movieId);
					intent.putExtra("movieName", moviename);
					intent.putExtra("movieLogo", movieLogo);
					intent.putExtra("movieScore", movieScore);
					intent.putExtra("length", movieLength);
				}else{
					intent = new Intent(this, MoviePlayActivity.class);
					intent.putExtra("movieId", movieId);
					intent.putExtra("movieName", moviename);
					intent.putExtra("cinemaModel", (Cinema)this.intent.getSerializableExtra("cinema"));
				}
				startActivity(intent);
			}
		} else if (v == writeWala) {
			walaTag = "WalaAdapter";
			if (isLogin()) {
				Intent intent = new Intent(this, SendWalaActivity.class);
				intent.putExtra("name", moviename);
				intent.putExtra("relatedid", movieId);
				intent.putExtra("tag", "movie");
				intent.putExtra("wala_type", 1);
				startActivityForResult(intent, 1005);
			} else {
				showLoginDialog(65539);
			}

		}  else if (v == longCommentLayout) {
			// 影评条
			ErrorCode<LongCommentFeed> code = getCacheCommentsDetail(movieId);
			if(code.isSuccess()){
				longCommentFeed = code.getRetval();
				if(longCommentFeed != null && 
						longCommentFeed.getCommentList().size() > 0){
					Intent intent = new Intent(this,LongCommentsActivity.class);
					intent.putExtra("movieid", movieId);
					intent.putExtra("moviename", moviename);
					startActivity(intent);
				}else{
					showToast("暂时没有影评");
				}
			}else {
				new LongCommentLoadTask().execute("0");
			}

		} else if (v == topBack) {
			finish();
		} else if (v == movieDescripe) {
			movieDescripe.expandView();
		} else if (v == btnYP||v==summaryLayout) {
			//影评列表
			Intent intent = new Intent(this, CommentsAndWalaListActivity.class);
			intent.putExtra("SIDE", 1);
			intent.putExtra("MOVIEID", movieId);
			intent.putExtra("MOVIENAME", moviename);
			startActivity(intent);
		} else if (v == btnHD) {
			Intent intent = new Intent(this, HotActListActivity.class);
			intent.putExtra("movieid", movieId);
			intent.putExtra("moviename", moviename);
			startActivity(intent);
		} else if (v == btnZX) {
			Intent intent = new Intent(this, MovieNewsListActivity.class);
			intent.putExtra("movieid", movieId);
			intent.putExtra("moviename", moviename);
			startActivity(intent);
		}else if (v == summaryLayout && isClickableForSummary) {
			Intent intent = new Intent(this, CommentsAndWalaListActivity.class);
			intent.putExtra("SIDE", 1);
			intent.putExtra("MOVIEID", movieId);
			intent.putExtra("MOVIENAME", moviename);
			startActivity(intent);

		}else if (v == scoreLayout && movieDetailFeed != null && movieDetailFeed.getMovieDetail()!= null) {
			//打分
			Intent intent = new Intent(this, ScoreDetailActivity.class);
			intent.putExtra("relatedid", movieId);
			intent.putExtra("score", movieDetailFeed.getMovieDetail().generalMark);
			intent.putExtra("tag", "movie");
			intent.putExtra("title_name", moviename);
			startActivityForResult(intent, 1005);
		}
	}

	/**
	 * Returns failure when there is no cache, no entry for the movie, or a blank state.
	 */
	private ErrorCode<String> getCacheWalaState(String movieid) {
		WalaLoadStateCache walaCache = (WalaLoadStateCache) getAppSession().get(
				CalrevexApp.WALA_STATE_CACHE);
		if (walaCache == null) {
			return ErrorCode.getFailure("");
		}
		if (!walaCache.movieWalaMap.containsKey(movieid)) {
			return ErrorCode.getFailure("");
		}
		String state = walaCache.movieWalaMap.get(movieid);
		if (StringUtils.isNotBlank(state)) {
			return ErrorCode.getSuccessReturn(state);
		}
		return ErrorCode.getFailure("");
	}

	private void putCacheWalaState(String state, String movieid) {
		WalaLoadStateCache walaCache = (WalaLoadStateCache) getAppSession().get(
				CalrevexApp.WALA_STATE_CACHE);
		if (walaCache == null) {
			walaCache = new WalaLoadStateCache();
		}

		// Only the first state stored for a movie is kept. Later calls for the same movie id are
		// ignored.
		if (!walaCache.movieWalaMap.containsKey(movieid)) {
			walaCache.movieWalaMap.put(movieid, state);
			getAppSession().put(CalrevexApp.WALA_STATE_CACHE, walaCache);
		}

	}

	/**
	 * Returns failure when there is no cache, no entry for the movie, or a null feed.
	 */
	private ErrorCode<MovieDetailFeed> getCacheMovieDetail(String movieid) {
		MovieDetailCache detailCache = (MovieDetailCache) getAppSession().get(
				CalrevexApp.MOVIE_DETAIL_CACHE);
		if (detailCache == null) {
			return ErrorCode.getFailure("");
		}
		if (!detailCache.movieDetailMap.containsKey(movieid)) {
			return ErrorCode.getFailure("");
		}
		MovieDetailFeed feed = detailCache.movieDetailMap.get(movieid);
		if (feed != null) {
			return ErrorCode.getSuccessReturn(feed);
		}
		return ErrorCode.getFailure("");

	}

	private void putCacheMovieDetail(MovieDetailFeed cinemaDetailFeed,
			String movieid) {
		MovieDetailCache detailCache = (MovieDetailCache) getAppSession().get(
				CalrevexApp.MOVIE_DETAIL_CACHE);
		if (detailCache == null) {
			detailCache = new MovieDetailCache();
		}

		// Unlike the comment cache, this always overwrites the movie's entry. It stores the cache
		// back into the session in case it was just created.
		detailCache.movieDetailMap.put(movieid, cinemaDetailFeed);
		getAppSession().put(CalrevexApp.MOVIE_DETAIL_CACHE, detailCache);

	}

	private ErrorCode<CommentFeed> getCacheMovieCommentList(String movieid) {
		MovieDetailCache detailCache = (MovieDetailCache) getAppSession().get(
				CalrevexApp.MOVIE_DETAIL_CACHE);
		if (detailCache == null) {
			return ErrorCode.getFailure("");
		}
		if (!detailCache.commentMap.containsKey(movieid)) {
			return ErrorCode.getFailure("");
		}
		CommentFeed feed = detailCache.commentMap.get(movieid);
		if (feed != null) {
			return ErrorCode.getSuccessReturn(feed);
		}
		return ErrorCode.getFailure("");
	}

	private void putCacheMovieCommentList(CommentFeed commentListFeed,
			String movieid) {
		// 缓存第一页数据
		if (commentListFeed != null) {

			MovieDetailCache detailCache = (MovieDetailCache) getAppSession()
					.get(CalrevexApp.MOVIE_DETAIL_CACHE);
			if (detailCache == null) {
				detailCache = new MovieDetailCache();
			}
			// Only the first non-empty page is cached for a movie. An existing entry is never
			// replaced, so later pages and reloads leave it as it is.
			if (!detailCache.commentMap.containsKey(movieid)
					&& !commentListFeed.getCommentList().isEmpty()) {

				detailCache.commentMap.put(movieid, commentListFeed);
				getAppSession().put(CalrevexApp.MOVIE_DETAIL_CACHE, detailCache);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back first closes the guide overlay instead of leaving the page.
		if(keyCode == KeyEvent.KEYCODE_BACK&&guide.getVisibility() == View.VISIBLE){
			guide.setVisibility(View.GONE);
			result =  true;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		movieDescripe.fresh();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		if (requestCode == LOGIN_ADDCOLLECTION_REQUEST_CODE) {
			// Result code 10 is the success signal from the child screens handled here.
			if (resultCode == 10) {
				// 刷新movieDetailFeed
				isLoginFresh = true;
				showWatingDialog("正在刷新内容...");
				getMovieDetailTask(movieId);
			}
		} else if (requestCode == 1005) {
			// After posting or scoring, the hot walas are reloaded and the newest list restarts
			// from offset 0 as a first load.
			if (resultCode == 10) {
				
				getHotCommentListTask("movie", movieId, 0, 5);
				commentsFrom = 0;
				firstLoadWala = true;
				showLoading();
				getCommentListTask("movie", movieId, commentsFrom, commentsNum);
			}
		} else if (requestCode == LOGIN_USER_REQUEST_CODE) {
			if (resultCode == 10) {
				Intent intent = new Intent(this, SendWalaActivity.class);
				intent.putExtra("memberid", tempMemberid);
				startActivity(intent);
			}
		} else if (requestCode == LOGIN_SENDWALA_REQUEST_CODE) {
			if (resultCode == 10) {
				Intent intent = new Intent(this, SendWalaActivity.class);
				intent.putExtra("name", moviename);
				intent.putExtra("relatedid", movieId);
				intent.putExtra("tag", "movie");
				intent.putExtra("wala_type", 1);
				startActivityForResult(intent, 1005);
			}
		} else if (requestCode == LOGIN_SHOW_SHAREDIALOG) {
			if (resultCode == 10) {
				showShareModule();
			}
		} else if (requestCode == 1001){
			if(resultCode == 10){
				if(walaAdapter!=null){
					walaAdapter.refresh();
				}
			}
		} else if (requestCode == 2001){
			if(resultCode==10){
				if(hotWalaContaint!=null){
					hotWalaContaint.refresh();
				}
			}
		}
	}

	private void getMovieDetailTask(String movieid) {

		HotFeedLoader.load(new FeedCallbacks.FeedCallback() {
			
			@Override
			public void toast(String detailMsg) {
				showErrorDialog(MovieDetailActivity.this, detailMsg);
			}
			
			@Override
			public void preLoad() {
				
			}
			
			@Override
			public void onLoad(Feed feed) {
				movieDetailFeed = (MovieDetailFeed) feed;
				// For logged-out users the flag is only ever raised to "1" from local favourites.
				// If the movie is not a local favourite, the server value is kept.
				if (!isLogin()) {
					if(movieDetailFeed.getMovieDetail() != null){
						if (FavoriteManager.getInstance(getApplicationContext())
								.isCollected(movieDetailFeed.getMovieDetail().movieId)) {
							movieDetailFeed.getMovieDetail().iscollect = "1";
						}
					}
				}
				
				
				doSomthingInThis(movieDetailFeed);
				setMovieInfo(movieDetailFeed.getMovieDetail());
			}
			
			@Override
			public void error() {
				showDialog(-3);
			}
			
			@Override
			public void onPostCommon() {
				dismissWaitingDialog();
			}
		},movieid, (String)getAppSession().get("city_code"));

	}

	@Override
	public void showErrorDialog(Context context, String detailMsg) {
		if(!isFinish){
			new AlertDialog.Builder(context)
			.setMessage(detailMsg)
			.setIcon(android.R.drawable.ic_dialog_info)
			.setTitle("提示")
			.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							// Confirming the error closes the page, since it cannot be shown
							// without details.
							finish();
						}

					}).create().show();
		}
	}

	private void doSomthingInThis(final MovieDetailFeed movidFeed) {

		if (movidFeed != null) {

			// A feed that carries an error message shows the dialog and is not cached.
			if (StringUtils.isNotBlank(movidFeed.error)) {
				showErrorDialog(MovieDetailActivity.this, movidFeed.error);
			} else {
				putCacheMovieDetail(movidFeed, movieId);
			}
		}
	}

	private void getAddCollectionTask(String tag1, String id1) {
		CollectRequest.addCollection(new FeedCallbacks.FeedCallback() {

			@Override
			public void toast(String detailMsg) {
				showToast(detailMsg);
			}

			@Override
			public void preLoad() {
			}

			@Override
			public void onPostCommon() {
				careClicked = false;
			}

			@Override
			public void onLoad(Feed feed) {
				StatisticFeed statisticFeed = (StatisticFeed) feed;

				// Only a "success" result changes the flag. Otherwise only careClicked is reset,
				// in onPostCommon.
				if ("success".equals(statisticFeed.getStatistic().result)) {

					movieDetailFeed.getMovieDetail().iscollect = "1";
					interestLogo.setImageResource(R.drawable.icon_intrested);
					// 缓存
					putCacheMovieDetail(movieDetailFeed, movieId);
					showToast("添加成功");
				}
			}
			
			@Override
			public void error() {
				showToast("操作失败");
			}
		}, tag1, id1);
	}

	private void getCancelCollectionTask(String tag1, String id1) {
		CollectRequest.cancelCollection(new FeedCallbacks.FeedCallback() {

			@Override
			public void toast(String detailMsg) {
				showToast(detailMsg);
			}

			@Override
			public void preLoad() {
			}

			@Override
			public void onPostCommon() {
				careClicked = false;
			}

			@Override
			public void onLoad(Feed feed) {
				StatisticFeed statisticFeed = (StatisticFeed) feed;

				if ("success".equals(statisticFeed.getStatistic().result)) {

						movieDetailFeed.getMovieDetail().iscollect = "0";
						interestLogo.setImageResource(R.drawable.icon_notintrested);
						putCacheMovieDetail(movieDetailFeed, movieId);
						showToast("取消成功");
				}
			}

			@Override
			public void error() {
				showToast("操作失败");
			}
		}, tag1, id1);
	}

	private void getCommentListTask(String tag1, String tagid, int from,
			int maxnum) {

		FeedCallbacks.FeedCallback callback = new FeedCallbacks.FeedCallback() {
		
			@Override
			public void toast(String detailMsg) {
				// A toast from the comment request is treated as the end of the list. Scroll
				// loading stops, and "nomore" is recorded for the movie. The footer is shown only
				// after the first page.
				scrollToLoad = false;
				if(!firstLoadWala){
					showNoMore();
				}
				putCacheWalaState("nomore", movieId);
				// This is also called when the comment list reports no more data. changeShowHelp
				// keeps the guide from showing twice.
				initGuidePos();
			}
			
			@Override
			public void preLoad() {
				 if (firstLoadWala) {
					walaTitleLL.setText(Html.fromHtml("最<FONT COLOR=\"#cc6600\">新</FONT>哇啦"));
				}
			}
			
			@Override
			public void onLoad(Feed obj) {
				CommentFeed feed = (CommentFeed)obj;
				if(firstLoadWala){
					putCacheMovieCommentList(feed, movieId);
				}
				final Message message = handler.obtainMessage(REFLUSE_NEW_WARA);
				message.obj = obj;
				handler.sendMessage(message);
			}
			
			@Override
			public void error() {
				// Scroll loading stops on error. The retry footer appears only when a first page
				// is already on screen.
				scrollToLoad = false;
				if(!firstLoadWala){
					showRetry();
				}
			}
			
			@Override
			public void onPostCommon() {
				// The loading overlay is ended only by the first comment load, success or not.
				if(firstLoadWala){
					loadLayout.endLoading();
					movieDescripe.fresh();
				}
			}
		}; 
		
		
		String citycode = (String)getAppSession().get("city_code");
		List<Comment> comments = walaAdapter.getComments();
		// The last argument is a paging cursor. On the first load, or while the list is empty, it
		// is null. Otherwise it is the commentid of the last comment shown, and it is sent
		// together with the from offset.
		CommentRequest.load(callback,tag1, tagid,citycode,  null, from, maxnum, !(firstLoadWala||comments==null||comments.isEmpty())?comments.get(comments.size()-1).commentid:null);
	}

	private void getHotCommentListTask(String tag1, String tagid, int from,
			int maxnum) {

		FeedCallbacks.FeedCallback callback = new FeedCallbacks.FeedCallback() {
			
			@Override
			public void toast(String detailMsg) {
				// Any failure hides the whole hot-wala section rather than showing an empty block.
				hotWalasLayout.setVisibility(View.GONE);
			}
			
			@Override
			public void preLoad() {
				 if (firstLoadHotWala) {
					 hotWalasTitle.setText(Html.fromHtml("最<FONT COLOR=\"#cc6600\">热</FONT>哇啦"));
				 }
			}
			
			@Override
			public void onLoad(Feed feed) {
				CommentFeed commentFeed = (CommentFeed) feed;
				final Message message = handler.obtainMessage(REFLUSE_HOT_WALA);
				message.obj = commentFeed.getCommentList();
				handler.sendMessage(message);
			}
			
			@Override
			public void error() {
				hotWalasLayout.setVisibility(View.GONE);
			}
			
			@Override
			public void onPostCommon() {
				// The newest wala list is loaded only after the first hot-wala request finishes,
				// whatever its outcome. Later hot reloads, from onActivityResult, do not trigger
				// it again.
				if (firstLoadHotWala) {
					firstLoadHotWala = false;
					loadCommentByMovie(movieId);
				}
			}
		};
		
		String citycode = (String)getAppSession().get("city_code");
		CommentRequest.load(callback ,tag1, tagid,citycode, "hot", from, maxnum, null);
	}

	private void initCommentList() {
		// The long comment screen is opened only when at least one comment came back. Otherwise a
		// toast is shown.
		if (longCommentFeed != null && (longCommentFeed.getCommentList().size()) > 0) {

			putCacheCommentsDetail(longCommentFeed, movieId);

			ErrorCode<LongCommentFeed> cacheCommentsDetail = getCacheCommentsDetail(movieId);
			if (cacheCommentsDetail.isSuccess()) {
				System.out.println("1111");
			} else {
				System.out.println("2222");
			}

			Intent intent = new Intent(this,LongCommentsActivity.class);
			intent.putExtra("movieid", movieId);
			intent.putExtra("moviename", moviename);
			startActivity(intent);
		} else {
			showToast("暂时没有影评哦");
		}
	}

	private void putCacheCommentsDetail(LongCommentFeed commentListFeed,
			String movieid) {
	}

	private ErrorCode<LongCommentFeed> getCacheCommentsDetail(String movieid) {
		MovieDetailCache detailCache = (MovieDetailCache) getAppSession().get(
				CalrevexApp.LONG_COMMENT_CACHE);
		if (detailCache == null) {
			return ErrorCode.getFailure("");
		}
		if (!detailCache.longCommentMap.containsKey(movieid)) {
			return ErrorCode.getFailure("");
		}
		LongCommentFeed longComment = detailCache.longCommentMap.get(movieid);
		if (longComment != null) {
			return ErrorCode.getSuccessReturn(longComment);
		}
		return ErrorCode.getFailure("");

	}

	@Override
	protected void reDo(int reDoType) {
		switch (reDoType) {
		case LOGIN_SENDWALA_REQUEST_CODE:
			startActivityForResult(new Intent(this,LoginActivity.class), reDoType);
			break;
		// 65537 is the dialog shown when long comments fail to load. Confirming it reloads the
		// movie detail.
		case 65537:
			getMovieDetailTask(this.movieId);
			break;
		// 65539 is the type passed to showLoginDialog. It uses LOGIN_SENDWALA_REQUEST_CODE so that
		// a successful login opens SendWalaActivity.
		case 65539:
			startActivityForResult(new Intent(this,LoginActivity.class), LOGIN_SENDWALA_REQUEST_CODE);
			break;
		default:
			break;
		}
	}

	private void showLoginDialog(final int type) {
		showDialog(type, "提示", getString(R.string.write_wala_not_login));

	}

	private void getIsCollectionTask(String tag1, String id1) {
		CollectRequest.getIsCollection(new FeedCallbacks.FeedCallback() {
			
			@Override
			public void toast(String detailMsg) {
				Utils.Log(TAG, "Add Collection failure! error:" + detailMsg);
				showToast(detailMsg);
			}
			
			@Override
			public void preLoad() {
			}
			
			@Override
			public void onPostCommon() {
			}
			
			@Override
			public void onLoad(Feed feed) {
				StatisticFeed statisticFeed = (StatisticFeed) feed;

				Utils.Log(TAG, "Add Collection success"
						+ statisticFeed.getStatistic().result);
				
				String result = statisticFeed.getStatistic().result;
				
				// "1" means collected. Any other result is treated as not collected. Both cases
				// are cached.
				if ("1".equals(result)) {
					movieDetailFeed.getMovieDetail().iscollect = "1";
					putCacheMovieDetail(movieDetailFeed, movieId);
					interestLogo.setImageResource(R.drawable.icon_intrested);
				}else {
					movieDetailFeed.getMovieDetail().iscollect = "0";
					putCacheMovieDetail(movieDetailFeed, movieId);
					interestLogo.setImageResource(R.drawable.icon_notintrested);
				}
			}
			
			@Override
			public void error() {
				
			}
		}, tag1, id1);
	}
	
	
	// ※※※※※※※※※※※※※※※※※※※※ 影评※※※※※※※※※※※※※※※※※※※※
	class LongCommentLoadTask extends MyAsyncTask<String, Void, Integer> {

		private LongCommentLoadTask() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWatingDialog("正在加载影评...");
		}

		@Override
		protected Integer doInBackground(String... params) {
			return requestLongComments(params);

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dismissWaitingDialog();
			// -2 means the request or parse failed. 1 means longCommentFeed was set, and
			// initCommentList then decides whether there is anything to open.
			if (result == -2) {
				showDialog(65537);
				Utils.Log(TAG, "GetLongCommentListTask failure!");
			} else {
				if (result == 1) {
					initCommentList();
				}
			}
		}

		// 请求长影评
		protected Integer requestLongComments(String... params) {

			HashMap<String, String> httpheaderParams = new HashMap<String, String>();
			HashMap<String, String> mapParams;
			httpheaderParams.put("key",
					"YOUR_API_KEY");
			httpheaderParams.put("encryptCode", StringUtils
					.md5("YOUR_API_KEY"
							+ "YOUR_API_SECRET"));
			httpheaderParams.put("mid", movieId);
			httpheaderParams.put("from", params[0]);
			httpheaderParams.put("version", "1.0");
			httpheaderParams.put("appVersion",(String)getAppSession().get("version"));
			httpheaderParams.put("method",
					"com.calrevex.mobile.diary.movieDiaryList");

			mapParams = (HashMap<String, String>) CommHttpClientUtil
					.ParserParamsAPI2(httpheaderParams);

			try {
				CommHttpClientUtil.getInstance().makeHTTPRequest(
						ApiUrls.MOVIE_DIARY,
						mapParams,
						null,
						new CommHttpClientUtil.OnResponseReceivedListener() {

							@Override
							public void onResponseReceived(
									InputStream responseIputStream, int responceState) {
								// This runs inside requestLongComments on the background thread
								// and sets the field directly. The null check after the call is
								// what turns an unparsed response into -2.
								if (responseIputStream != null) {
									FeedParser feedParser = new FeedParser();
									longCommentFeed = (LongCommentFeed) feedParser
											.parse(
													44,
													responseIputStream);
								}
							}
						},1);
				if (longCommentFeed == null) {
					throw new IOException();
				}

			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}

			return 1;

		}

	}

	class CollectToggleTask extends AsyncTask<Void, Void, Integer> {

		private CollectToggleTask() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {

			// -1 means failure, 0 means removed from local favourites, and 1 means added.
			// onToggleResult maps these back onto the flag, the icon and the cache.
			Integer result = -1;

			if (movieDetailFeed != null && "1".equals(movieDetailFeed.getMovieDetail().iscollect)) {
				boolean temp = FavoriteManager.getInstance(
						getApplicationContext()).removeCollect(
						movieDetailFeed.getMovieDetail().movieId);
				if (temp)
					result = 0;
			}else{
				MovieDetail movieDetail = movieDetailFeed.getMovieDetail();
				// The local favourites store takes a Movie, so one is built from the detail
				// fields.
				Movie movie = new Movie();
				movie.actors = movieDetail.actors;
				movie.director = movieDetail.director;
				movie.generalMark = movieDetail.generalMark;
				movie.length = movieDetail.length;
				movie.logo = movieDetail.logo;
				movie.movieid = movieDetail.movieId;
				movie.movieName = movieDetail.movieName;
				movie.releasedate = movieDetail.releasedate != 0 ? DateUtil.format(new Date(movieDetail.releasedate), "yyyy-MM-dd") : null;
				boolean temp = FavoriteManager.getInstance(
						getApplicationContext()).addCollect(movie);
				if (temp)
					result = 1;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			onToggleResult(result);
		}

		protected void onToggleResult(Integer result) {
			if (result == 0) {
				movieDetailFeed.getMovieDetail().iscollect = "0";
				putCacheMovieDetail(movieDetailFeed, movieId);
				interestLogo.setImageResource(R.drawable.icon_notintrested);
				showToast("取消成功");
			} else if (result == 1) {
				movieDetailFeed.getMovieDetail().iscollect = "1";
				putCacheMovieDetail(movieDetailFeed, movieId);
				interestLogo.setImageResource(R.drawable.icon_intrested);
				showToast("收藏成功");
			} else if (result == -1) {
				showToast("操作失败");
			}

			// This is reset on every outcome, so the interest button works again after a failure.
			careClicked = false;
		}
	}

	/**
	 * 获取电影的图片的地址
	 * @param tag
	 * @param movieId
	 * @param from
	 * @param maxnum
	 */
	private void getPictureListTask(String tag, final String movieId,
			int from, int maxnum) {
		PictureRequest.load(new FeedCallbacks.FeedCallback() {
			
			@Override
			public void toast(String detailMsg) {
				showToast(detailMsg);
				movieGallery.setVisibility(View.GONE);
			}
			
			@Override
			public void preLoad() {
				
			}
			
			@Override
			public void onLoad(Feed feed) {
				PictureListFeed pictureListFeed = (PictureListFeed) feed;
				List<Picture> pictureList = pictureListFeed.getPicList();
				// The full picture list is stored in the session, even when it is null or empty.
				// At most 4 thumbnails are shown, matching pictureMaxNum.
				getAppSession().put("picturelistFeed", pictureList);
				if (pictureList != null && pictureList.size() > 0) {
					int pictureSize = pictureList.size() > 4 ? 4 : pictureList
							.size();
					List<String> pictureURLs = new ArrayList<String>();
					for (int i = 0; i < pictureSize; i++) {
						pictureURLs.add(pictureList.get(i)
								.getSmallpic());
					}
					movieGallery.setPictureURLs(pictureURLs, "movie", movieId);
					movieGallery.setVisibility(View.VISIBLE);
				} else {
					movieGallery.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void error() {
				movieGallery.setVisibility(View.GONE);
			}

			@Override
			public void onPostCommon() {
				// 获取热门评论
				getHotCommentListTask("movie", movieId, 0, 5);
			}
		}, tag, movieId, from, maxnum);
	}

	/**
	 * 获取电影的视频的地址
	 * 
	 * @param tagid
	 * @param from
	 * @param maxnum
	 */
	private void getMovieVideoListTask(final String tagid, int from, int maxnum) {

		HotFeedLoader.load(new FeedCallbacks.FeedCallback() {
			
			@Override
			public void toast(String detailMsg) {
				showToast(detailMsg);
				movieGallery2.setVisibility(View.GONE);
			}
			
			@Override
			public void preLoad() {
			}
			
			@Override
			public void onLoad(Feed feed) {
				MovieVideoListFeed movieVideoListFeed = (MovieVideoListFeed) feed;
				List<MovieVideo> videoList = movieVideoListFeed.getmvList();
				if (videoList != null && videoList.size() > 0) {
					int videoSize = videoList.size() > 4 ? 4 : videoList
							.size();
					List<String> videoURLs = new ArrayList<String>();
					List<String> videoIds = new ArrayList<String>();
					// The id and URL lists are filled in the same order, so index i of each refers
					// to the same video. At most 4 are shown.
					for (int i = 0; i < videoSize; i++) {
						MovieVideo movieVideo = videoList
								.get(i);
						videoURLs.add(movieVideo.img);
						videoIds.add(movieVideo.videoid);
					}
					movieGallery2.setVideoIds(videoIds);
					movieGallery2.setPictureURLs(videoURLs, "movie", tagid);
					movieGallery2.setVisibility(View.VISIBLE);
				} else {
					movieGallery2.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void error() {
				movieGallery2.setVisibility(View.GONE);
			}
			
			@Override
			public void onPostCommon() {
				
			}
		},tagid, from, maxnum);
	}
	
	protected void setIListLoadStateListener(IListLoadStateListener listener){
		this.iLoadStateListener = listener;
	}
	
	public void showLoading() {
		if(iLoadStateListener!=null) iLoadStateListener.onShowLoading();
	}
	
	protected void showRetry() {
		if(iLoadStateListener!=null) iLoadStateListener.onShowRetry();
	}
	
	public void showNoMore() {
		if(iLoadStateListener!=null) iLoadStateListener.onShowNoResult();
	}
	
	protected void hideLoading(){
		if(iLoadStateListener!=null) iLoadStateListener.onHideLoading();
	}
	
	protected void hideRetry(){
		if(iLoadStateListener!=null) iLoadStateListener.onHideRetry();
	}

	@Override
	public void cal() {
		if(!hideTicketSelect){
			if (index == 0) {
				topBackLayout.getLocationOnScreen(xy);
				index = xy[1] + topBackLayout.getHeight();
			}
			initFloatPlay();
		}
	}
	
	@Override
	public void finish() {
		// isFinish is set first so that showErrorDialog shows nothing once the activity is
		// closing.
		isFinish = true;
		// The caller receives the movie id and the final collect state, but only when details were
		// loaded.
		if(movieDetailFeed!=null&&movieDetailFeed.getMovieDetail()!=null){
			Intent intent = new Intent();
			intent.putExtra(MOVIE_ID, movieId);
			if("1".equals(movieDetailFeed.getMovieDetail().iscollect)){
				intent.putExtra(IS_COLLECT, true);
			}else{
				intent.putExtra(IS_COLLECT, false);
			}
			setResult(RESULT_OK, intent);
		}
		super.finish();
	}

	@Override
	public String getShareImg() {
		return movieLogo;
	}

	@Override
	public String getShareContent() {
		if (futureMovie != null)
			return "电影 #" + moviename + "#  " + parseDate() + "  导演："
					+ movieDirector + " 主演：" + movieActors + "  更多详情";
		return "推荐电影#"
				+ moviename
				+ "# "
				+ movieScore
				+ "分 "
				+ (StringUtils.isBlank(highLight)?"":highLight)
				+ " 想要随时随地选座购票不排队？立刻下载【影票通 @ 电影】";
	}

	@Override
	public String getName() {
		return moviename;
	}

	@Override
	public String getScore() {
		return movieScore;
	}

	private String parseDate() {
		try {
			SimpleDateFormat format = new SimpleDateFormat("MM-dd");
			return format.format(new Date(releaseDate));
		} catch (Exception e) {
		}
		return "";
	}

	@Override
	public String getShareSms() {
		if (futureMovie != null)
			return "电影 《" + moviename + "》 " + parseDate() + "  导演："
					+ movieDirector + " 主演：" + movieActors + "  更多详情 m.ticketapp.example";
		return "电影《" + moviename + "》   " + movieScore + "分 \""
				+ highLight + "\" 立即选座购票 m.ticketapp.example";
	}

	@Override
	public String getWXName() {
		return "《"+moviename+"》";
	}

	@Override
	public String getWXShareContent() {
		if(futureMovie!=null) return shareContent;
		// Future movies share the prepared text. Others prefer the highlight and fall back to that
		// text when it is blank.
		return "评分："+movieScore+"\n"+(StringUtils.isBlank(highLight)?shareContent:highLight);
	}

	@Override
	public byte[] getData() {
		// The logo is reloaded by the URL kept in the logoView tag, which is updated each time a
		// logo load starts.
		Bitmap bmp = ImageParamUtils.parsePic(imageLoader
				.loadBitmap(this, (String)logoView.getTag()));
		return Utils.bmpToByteArray(bmp, true);
	}
	
	@Override
	public Bitmap getBitmap() {
		return ImageParamUtils.parsePic(imageLoader.loadBitmap(this, (String)logoView.getTag()));
	}

	@Override
	public String getUrl() {
		return "http://m.ticketapp.example/touch/share/moviedetail.xhtml?movieid="+movieId;
	}

	@Override
	public int getShareSource() {
		return 1;
	}

	@Override
	public void onload(Bitmap bitmap) {
		// Null bitmaps are dropped. Others are passed to the handler with LOAD_LOGO_BITMAP.
		if(bitmap!=null){
			Message message = handler.obtainMessage(LOAD_LOGO_BITMAP,bitmap);
			handler.sendMessage(message);
		}
	}

	// Accessors for unnamed.MovieDetailHandler and unnamed.WalaChangedTagListener, which stand in
	// for inner classes of this screen and so read and set its private state through these.
	public static CommentListAdapter getCommentAdapter(MovieDetailActivity activity) {
		return activity.walaAdapter;
	}

	public static boolean isFirstLoadWala(MovieDetailActivity activity) {
		return activity.firstLoadWala;
	}

	public static boolean setFirstLoadWala(MovieDetailActivity activity, boolean flag) {
		activity.firstLoadWala = flag;
		return flag;
	}

	public static boolean setScrollToLoad(MovieDetailActivity activity, boolean flag) {
		activity.scrollToLoad = flag;
		return flag;
	}

	public static View getHotWalasLayout(MovieDetailActivity activity) {
		return activity.hotWalasLayout;
	}

	public static LinearLayout getHotWalasContent(MovieDetailActivity activity) {
		return activity.hotWalasConentLayout;
	}

	public static WalaCommentManager setWalaHelper(MovieDetailActivity activity, WalaCommentManager w) {
		activity.hotWalaContaint = w;
		return w;
	}

	public static WalaCommentManager getWalaHelper(MovieDetailActivity activity) {
		return activity.hotWalaContaint;
	}

	public static ImageView getLogoView(MovieDetailActivity activity) {
		return activity.logoView;
	}
}
