package com.calrevex.activity.movie;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.cinema.CinemaListActivity;
import com.calrevex.activity.common.MovieVideoActivity;
import com.calrevex.activity.common.ShowImageActivity;
import com.calrevex.base.DetailBaseActivity;
import com.calrevex.model.Cinema;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieFeed;
import com.calrevex.model.Picture;
import com.calrevex.model.PictureListFeed;
import com.calrevex.util.BlurViewHelper;
import com.calrevex.util.ImageParamUtils;
import com.calrevex.util.LocationUtil;
import com.calrevex.util.StrUtils;
import com.calrevex.util.StringUtils;
import com.calrevex.util.SysUtil;
import com.calrevex.util.Utils;
import com.calrevex.views.DetailDialog;
import com.calrevex.view.ExpandTextView;
import com.calrevex.views.CalrevexHorizontalLayout;
import com.calrevex.views.ScoreView;
import com.handmark.pulltorefresh.library.PullAllRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiError;
import com.calrevex.net.ApiRequest;
import unnamed.CacheKeys;
import unnamed.CacheManager;
import unnamed.MovieDetailExtras;
import unnamed.MovieShareTaskCallback;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHelper;
import unnamed.ShareModule;
import unnamed.ShareTaskInfo;
import com.calrevex.net.ShareUrls;
import com.calrevex.activity.movie.adapter.WalaListAdapter;
import unnamed.WalaViewState;

/**
 * 电影详情页面
 */
public class MovieDetailActivityOld extends DetailBaseActivity implements View.OnClickListener, AbsListView.OnScrollListener{
    /** Set when the movie has no showtimes yet ("等待排片"). */
    private boolean UP_COMING = false;
    
	private String movieId;
	private String movieName;
	
	private View headerPullLayout;
	private TextView movieNameView;
	private TextView highlightView;
	private TextView ticketScopeView;
	private TextView onlinePlaysView;
	private TextView flowTicketScopeView;
	private TextView flowOnlinePlaysView;
	private ImageView logoView;
	private ImageView briefIconView;
	private ScoreView scoreView;
	private CalrevexHorizontalLayout moviesLayout;
	private View walaTitleView;
	private View summaryLayout;
	private View summaryTitleView;
	private ExpandTextView summaryView;
	private View playLayout;
	private View flowPlayLayout;
	private Button buyTicketButton;
	private Button flowBuyTicketButton;
	private boolean canBuy = true;
    private LayoutInflater inflater;
    private Movie movie;
    private Cinema cinema;
    private int headerTopY = -1;
    private boolean isTitleShown;
    private Handler handler = new Handler();
    private Bitmap posterBitmap;
    private Bitmap shareBitmap;
    
	@Override
	protected int[] theseChildrenArePullable() {
	    return new int[]{R.id.movie_detail_wala_listview};
	}
	@Override
	protected boolean enableActionPull2Refresh(){
	    return false;
    }
	@Override
	protected void onPull2RefreshStarted(View pullRereshView){}
	@Override
    public int getContentView() {
        return R.layout.movie_detail_layout;
    }
	@Override
	protected String getRelatedTag() {
        return "movie";
    }
	@Override
	protected String getRelatedId() {
        return movieId;
    }
	@Override
	protected String getRelatedName() {
        return movieName;
    }
    @Override
	protected int getType() {
    	return 1;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        inflater = LayoutInflater.from(this);
        
        movieId = getIntent().getStringExtra("movieid");
        movieName = getIntent().getStringExtra("moviename");
        canBuy = getIntent().getBooleanExtra("can_buy", true);
        movie = (Movie) getIntent().getSerializableExtra(MovieDetailExtras.EXTRA_MOVIE);
        cinema = (Cinema) getIntent().getSerializableExtra("cinema_model");
        // A Movie extra takes priority over the movieid and moviename extras.
        if(movie!=null){
        	movieId = movie.movieid;
        	movieName = movie.movieName;
        }
        
        initViews();
        bindListeners();
        // Always loads by movieId, even when a Movie came in the intent, so the intent object is
        // replaced by the loaded one.
        loadMovieDetail(movieId, true);
    }
    
	@Override
	public void onStart() {
		super.onStart();
	}
    
    private void initViews(){
        walaListView = (PullAllRefreshListView) findViewById(R.id.movie_detail_wala_listview);
        // The header is inflated with no parent and added to the list as a header, so it scrolls
        // with the walas.
        View headerView = inflater.inflate(R.layout.movie_detail_header_layout_old, null);
        headerPullLayout = headerView.findViewById(R.id.movie_detail_heade_pull_layout);
        logoView = (ImageView)headerView.findViewById(R.id.movie_detail_header_logo);
        movieNameView = (TextView) headerView.findViewById(R.id.movie_detail_header_movie_name);
        highlightView = (TextView) headerView.findViewById(R.id.movie_detail_header_hightlight);
        briefIconView = (ImageView) headerView.findViewById(R.id.movie_detail_header_movie_brief_icon);
        scoreView = (ScoreView) headerView.findViewById(R.id.movie_detail_header_movie_score);

        moviesLayout = (CalrevexHorizontalLayout) headerView.findViewById(R.id.movie_detail_header_movies_layout);
        
        playLayout = headerView.findViewById(R.id.movie_detail_play_layout);
        buyTicketButton = (Button) headerView.findViewById(R.id.movie_detail_header_buyticket);
        
        summaryLayout = headerView.findViewById(R.id.movie_detail_header_summary_layout);
        summaryTitleView = headerView.findViewById(R.id.movie_detail_header_summary_title);
        walaTitleLayout = headerView.findViewById(R.id.movie_detail_header_wala_title_layout);
        walaTitleView = headerView.findViewById(R.id.movie_detail_header_wala_title);
        summaryView = (ExpandTextView)headerView.findViewById(R.id.movie_detail_header_summary);
        ticketScopeView = (TextView) headerView.findViewById(R.id.movie_detail_header_ticket_scope);
        onlinePlaysView = (TextView) headerView.findViewById(R.id.movie_detail_header_online_plays);
        
        // The floating play bar views come from the activity layout, not the header, so they stay
        // fixed while the header scrolls away.
        flowTicketScopeView = (TextView) findViewById(R.id.movie_detail_flow_play_ticket_scope);
        flowOnlinePlaysView = (TextView) findViewById(R.id.movie_detail_flow_play_online_plays);
        
        flowPlayLayout = findViewById(R.id.movie_detail_flow_play_layout);
        flowBuyTicketButton = (Button) findViewById(R.id.movie_detail_flow_play_buyticket);
        
        @SuppressWarnings("unchecked")
		PullAllRefreshListView.PullPathListView listView = (PullAllRefreshListView.PullPathListView)walaListView.getRefreshableView();
        listView.addHeaderView(headerView);
        listView.setPullPathView(headerPullLayout, logoView);
    }
    
   /**
    * Loads two sizes from one logo URL. The big grid image becomes the visible poster, its blurred
    * backdrop and posterBitmap, used by the QQ and QZONE shares. The header-logo size is kept only
    * as shareBitmap for the WX and FRIENDS shares.
    */
   private void loadPosters(final String logoUrl, final ImageView imageView){
       RequestManager.getInstance(this).loadBitmap(ImageParamUtils.appendMovieGridBig(logoUrl), new ResponseHelper.ResponseListener() {
	   
		@Override
		public void onStart() {
			
		}
		
		@Override
		public void onResponse(final Object response) {
			setPoster((Bitmap)response);			
		}
		
		public void setPoster(Bitmap response){
			if(response!=null){
				imageView.setImageBitmap(response);
				posterBitmap = response;
				//blur view
				handler.post(new BlurViewHelper(imageView, response));
			}
		}
		
		// Failures are ignored, so the matching bitmap field keeps its previous value, which is
		// null if nothing has loaded yet.
		@Override
		public void onErrorResponse(ApiError error) {
			
		}
	});
       RequestManager.getInstance(this).loadBitmap(ImageParamUtils.appendHeaderLogo(logoUrl), new ResponseHelper.ResponseListener() {
		   
		@Override
		public void onStart() {
			
		}
		
		@Override
		public void onResponse(final Object response) {
			setShareBitmap((Bitmap)response);			
		}
		
		public void setShareBitmap(Bitmap response){
			if(response!=null){
				shareBitmap = response;
			}
		}
		
		@Override
		public void onErrorResponse(ApiError error) {
			
		}
	});
   }
  
    private void showMovie(Movie movie){
    	if(movie != null){
    		loadComplete();
            this.movie = movie;
            commonLoadView.loadSuccess();
            
            // When buying is disabled, both the header play bar and the floating play bar are
            // hidden.
            if(canBuy){
            	playLayout.setVisibility(View.VISIBLE);
            }else{
            	playLayout.setVisibility(View.GONE);
            	flowPlayLayout.setVisibility(View.GONE);
            }
            
            briefIconView.setVisibility(View.VISIBLE);
            
    		// A blank or "0" cinemacount means no showtimes. The page is marked UP_COMING and both
    		// buy buttons are dimmed and made unclickable.
    		if(StringUtils.isNotBlank(movie.cinemacount) && !"0".equals(movie.cinemacount)){
    			buyTicketButton.setText("排片购票");
    			flowBuyTicketButton.setText("排片购票");
    			
    			buyTicketButton.getBackground().setAlpha(255);
    			flowBuyTicketButton.getBackground().setAlpha(255);
    			
    			buyTicketButton.setClickable(true);
    			flowBuyTicketButton.setClickable(true);
    		}else{
    			UP_COMING = true;
    			buyTicketButton.setText("等待排片");
    			flowBuyTicketButton.setText("等待排片");
    			
    			// Alpha 120 of 255 leaves the button background a little under half opaque. The
    			// header and floating buttons always get the same text, alpha and clickability.
    			buyTicketButton.getBackground().setAlpha(120);
    			flowBuyTicketButton.getBackground().setAlpha(120);
    			
    			buyTicketButton.setClickable(false);
    			flowBuyTicketButton.setClickable(false);
    		}
    		
    		walaAnimAdapter.setParentName(movie.movieName);
    		walaAnimAdapter.setRelatedInfo(movieId, movieName, movie.logo, movie.generalMark);
    		
    		logoView.setVisibility(View.VISIBLE);
    		loadPosters(movie.logo, logoView);
    		
    		if(StringUtils.isNotBlank(movie.content)){
    			summaryView.setText(movie.content);
        		summaryLayout.setVisibility(View.VISIBLE);
    		}else{
    			summaryLayout.setVisibility(View.GONE);
    		}
    		
    		scoreView.setText(movie.generalMark, 20, 14);
    		movieNameView.setText(movie.movieName);
    		
    		if (StringUtils.isNotBlank(movie.highlight)) {
				// The suffix " |icon" is only a placeholder that the ImageSpan covers with the
				// quotation image. The span starts at highlight.length(). Example: highlight "好看"
				// has length 2, setStr has length 8, and the span covers 2..8.
				String setStr = movie.highlight + " |icon";
				Bitmap imageV = BitmapFactory.decodeResource(getResources(),R.drawable.icon_quotation_shadow);
				ImageSpan imgspan = new ImageSpan(imageV, ImageSpan.ALIGN_BASELINE);
				SpannableString str = new SpannableString(setStr);
				// EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either
				// edge.
				str.setSpan(imgspan, movie.highlight.length(), setStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				highlightView.setText(str);
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.movie_hightligh);
				highlightView.startAnimation(animation);
			}else{
				highlightView.setText("");
			}

    		// isLike mirrors the server flag. Only "1" counts as collected.
    		if("1".equals(movie.iscollect)){
    			isLike = true;
    		}else{
    			isLike = false;
    		}
    		
    		if(StringUtils.isNotBlank(movie.pricedes)){
    			String formatStr = StrUtils.formatPlayPriceStr(movie.pricedes);
    			ticketScopeView.setText(Html.fromHtml(formatStr));
    			flowTicketScopeView.setText(Html.fromHtml(formatStr));
    		}
    		onlinePlaysView.setText(movie.countdes);
    		flowOnlinePlaysView.setText(movie.countdes);
    		supportInvalidateOptionsMenu();
    		
    		// Pictures and hot walas are requested only after a movie has been shown, which can
    		// happen once from cache and again from the network.
    		loadPictureList(getRelatedTag(), movieId, 1, 10);
    		loadWalas("hot", getRelatedTag(), movieId, getCityCode(), 0, 3, false);
        }
    }
    
    private void bindListeners(){
    	
    	resetLogoViewHeight(logoView);
    	summaryTitleView.setPadding(20, 0, 20, 0);
    	walaTitleView.setPadding(20, 0, 20, 0);
    	
    	briefIconView.setOnClickListener(this);
		walaListView.setOnScrollListener(this);
    	buyTicketButton.setOnClickListener(this);
    	flowBuyTicketButton.setOnClickListener(this);
    	
    	WalaViewState walaViewState = new WalaViewState();
    	
    	// The adapter starts with the intent's movieId and movieName. showMovie updates it through
    	// setMovieInfo once the detail arrives.
    	walaAnimAdapter = new WalaListAdapter(this, walaViewState, comments,
				movieId, movieName, getRelatedTag(), 3);
    	
		walaListView.setAdapter(walaAnimAdapter);
		walaListView.disablePullLoad();
		
		addListViewOnRefluseListener();
    }
    
    /**
     * Tiles are appended to moviesLayout and nothing is removed first. When the movie has a
     * videoid, a video tile comes first.
     */
    private void showPictures(final ArrayList<Picture> pictures){
    	// Integer division happens at each step. Example: a screen height of 1280 gives 213 wide,
    	// then 213/5 = 42, times 3 gives 126 high.
    	int itemWidth = SysUtil.getScreenHeight(getApplicationContext())/6;
    	int itemHeight = itemWidth/5*3;
    	if(movie!=null && StringUtils.isNotBlank(movie.videoid)){
    		View view = inflater.inflate(R.layout.movie_picture_item, null);
    		view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					uploadGAEvent("HOME", "NAVI", "VideoFromDetail", 30L);
					Intent intent = new Intent(MovieDetailActivityOld.this, MovieVideoActivity.class);
					intent.putExtra("VIDEO_ID", movie.videoid);
					startActivity(intent);
				}
			});
    		ImageView logoView1 = (ImageView) view.findViewById(R.id.movie_picture_logo);
    		view.findViewById(R.id.movie_picture_isplay).setVisibility(View.VISIBLE);
            RequestManager.getInstance(this).displayImage(logoView1, ImageParamUtils.appendMovieGridSmall(movie.logo));
            moviesLayout.addView(view, new ViewGroup.LayoutParams(itemWidth, itemHeight));
            moviesLayout.setVisibility(View.VISIBLE);
    	}
    	if(pictures != null && pictures.size()>0){
    		for(int i=0; i<pictures.size(); i++){
    			final Picture picture = pictures.get(i);
    			View view = inflater.inflate(R.layout.movie_picture_item, null);
        		// The tag holds the tile's index in pictures. The "picid" extra below therefore
        		// carries that position, not a picture id.
        		view.setTag(i);
        		view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int picid = (Integer) v.getTag();
						Intent intent = new Intent(MovieDetailActivityOld.this, ShowImageActivity.class);
						intent.putExtra("picid", picid);
						intent.putExtra("parent_tag", "movie");
						intent.putExtra("relatedId", movieId);
						// from_index is the list size plus one.
						intent.putExtra("from_index", pictures.size()+1);
						intent.putExtra("pictures", pictures);
						startActivity(intent);
					}
				});
        		ImageView logoView1 = (ImageView) view.findViewById(R.id.movie_picture_logo);
                RequestManager.getInstance(this).displayImage(logoView1, ImageParamUtils.appendMovieGridSmall(picture.getPictureUrl()));
                moviesLayout.addView(view, new ViewGroup.LayoutParams(itemWidth, itemHeight));
                moviesLayout.setVisibility(View.VISIBLE);
    		}
    	}
    }
    
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.movie_detail_header_buyticket:
		case R.id.movie_detail_flow_play_buyticket:
			// Without a preselected cinema, the user picks one from the cinema list. With one, the
			// page goes straight to that cinema's showtimes for this movie.
			if(cinema==null){
	    		Intent intent = new Intent(this, CinemaListActivity.class);
				intent.putExtra("movieid", movieId);
				intent.putExtra("movielength", movie.length);
				intent.putExtra("moviename", movieName);
				intent.putExtra("moviegeneralMark", movie.generalMark);
				intent.putExtra("moviegcedition", movie.gcedition);
	    		startActivity(intent);
	    	}else{
	    		Intent intent = new Intent(this, MoviePlayActivity.class);
	    		intent.putExtra(MovieDetailExtras.EXTRA_MOVIE, movie);
	    		intent.putExtra("cinema_model", cinema);
	    		startActivity(intent);
	    	}
			break;
		case R.id.movie_detail_header_movie_brief_icon:
			showFlowDialog();
			break;
		}
	}
	
	/**
	 * Builds the detail dialog. Rows whose field is blank are hidden, while the highlight line is
	 * only set when present.
	 */
	private void showFlowDialog(){
		
		View view = inflater.inflate(R.layout.movie_detail_flowdialog_layout, null);
		
		ImageView logoView = (ImageView) view.findViewById(R.id.movie_detail_flowdialog_logo);
		TextView highlightView = (TextView) view.findViewById(R.id.movie_detail_flowdialog_hightlight);
		TextView movieNameView = (TextView) view.findViewById(R.id.movie_detail_flowdialog_movie_name);
		ScoreView scoreView = (ScoreView) view.findViewById(R.id.movie_detail_flowdialog_movie_score);
		View onShowDateLayoutView = view.findViewById(R.id.movie_detail_flowdialog_onShowDate_layout);
		TextView onShowDateView = (TextView) view.findViewById(R.id.movie_detail_flowdialog_onShowDate);
		View stateLayoutView = view.findViewById(R.id.movie_detail_flowdialog_state_layout);
		TextView stateView = (TextView) view.findViewById(R.id.movie_detail_flowdialog_state);
		View typeLayoutView = view.findViewById(R.id.movie_detail_flowdialog_type_layout);
		TextView typeView = (TextView) view.findViewById(R.id.movie_detail_flowdialog_type);
		View languageLayoutView = view.findViewById(R.id.movie_detail_flowdialog_language_layout);
		TextView languageView = (TextView) view.findViewById(R.id.movie_detail_flowdialog_language);
		View lengthLayoutView = view.findViewById(R.id.movie_detail_flowdialog_length_layout);
		TextView lengthView = (TextView) view.findViewById(R.id.movie_detail_flowdialog_length);
		View directorLayoutView = view.findViewById(R.id.movie_detail_flowdialog_director_layout);
		TextView directorView = (TextView) view.findViewById(R.id.movie_detail_flowdialog_director);
		View actorsLayoutView = view.findViewById(R.id.movie_detail_flowdialog_actors_layout);
		TextView actorsView = (TextView) view.findViewById(R.id.movie_detail_flowdialog_actors);
		
		if(movie != null){
			// This reuses loadPosters on the dialog's logo view, which also replaces posterBitmap
			// and shareBitmap with the new responses.
			loadPosters(movie.logo, logoView);
			scoreView.setText(movie.generalMark, 20, 14);
			movieNameView.setText(movie.movieName);
			if (StringUtils.isNotBlank(movie.highlight)) {
				String setStr = movie.highlight + " |icon";
				Bitmap imageV = BitmapFactory.decodeResource(getResources(),R.drawable.icon_quotation_shadow);
				ImageSpan imgspan = new ImageSpan(imageV, ImageSpan.ALIGN_BASELINE);
				SpannableString str = new SpannableString(setStr);
				str.setSpan(imgspan, movie.highlight.length(), setStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				highlightView.setText(str);
			}
			if(StringUtils.isNotBlank(movie.releasedate)){
				onShowDateView.setText(movie.releasedate);
			}else{
				onShowDateLayoutView.setVisibility(View.GONE);
			}
			if(StringUtils.isNotBlank(movie.state)){
				stateView.setText(movie.state);
			}else{
				stateLayoutView.setVisibility(View.GONE);
			}
			if(StringUtils.isNotBlank(movie.type)){
				typeView.setText(movie.type);
			}else{
				typeLayoutView.setVisibility(View.GONE);
			}
			if(StringUtils.isNotBlank(movie.language)){
				languageView.setText(movie.language);
			}else{
				languageLayoutView.setVisibility(View.GONE);
			}
			if(StringUtils.isNotBlank(movie.length)){
				lengthView.setText(movie.length);
			}else{
				lengthLayoutView.setVisibility(View.GONE);
			}
			if(StringUtils.isNotBlank(movie.director)){
				directorView.setText(movie.director);
			}else{
				directorLayoutView.setVisibility(View.GONE);
			}
			if(StringUtils.isNotBlank(movie.actors)){
				actorsView.setText(movie.actors);
			}else{
				actorsLayoutView.setVisibility(View.GONE);
			}
		}
		
		DetailDialog dialog = new DetailDialog(MovieDetailActivityOld.this, view);
		dialog.show();
		
		// The logo height is set after show() to 2/7 of the screen height. The blur is delayed 100
		// ms, presumably so it can run after the dialog has laid out.
		ViewGroup.LayoutParams params = logoView.getLayoutParams();
		params.height = SysUtil.getScreenHeight(getApplicationContext())*2/7;
		logoView.setLayoutParams(params);
		handler.postDelayed(new BlurViewHelper(logoView), 100);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	/**
	 * Runs on every scroll event. headerTopY is taken once from the logo's screen Y, retrying
	 * while it is still 0 or negative because the view may not be laid out yet. When the header's
	 * play bar reaches or passes that Y, the floating bar replaces it.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if(headerTopY<=0){
			int[] location = {0,0};
			logoView.getLocationOnScreen(location);
	        headerTopY = location[1];
		}
		int[] location = {0,0};
		playLayout.getLocationOnScreen(location);
		if(location[1]<=headerTopY){
			// isTitleShown makes each swap happen once per crossing instead of on every scroll
			// callback.
			if(!isTitleShown){
				buyTicketButton.setVisibility(View.INVISIBLE);
				flowPlayLayout.setVisibility(View.VISIBLE);
				isTitleShown = true;
			}
		}else{
			if(isTitleShown){
				buyTicketButton.setVisibility(View.VISIBLE);
				flowPlayLayout.setVisibility(View.INVISIBLE);
				isTitleShown = false;
			}
		}
	}
	
	@Override
	public void commonLoad(){
		loadMovieDetail(movieId, true);
	}
	
	/**
	 * Cache first: addRequest may hand back a cached MovieFeed, which is shown at once while the
	 * request runs. checkCache is passed negated as the last addRequest argument.
	 */
	private void loadMovieDetail(String movieId, final boolean checkCache) {
    	final String cityCode = getCityCode();
		final HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("movieid", movieId);
		paramsMap.put("citycode", cityCode);
    	paramsMap.put("method", "com.calrevex.mobile.movie.movieDetail");
    	ApiRequest apiRequest = new ApiRequest(17, paramsMap, new ResponseHelper.ResponseListener() {
    		@Override
            public void onStart() {
            }
    		@Override
    		public void onResponse(final Object response) {
    			handleResponse((Feed)response);
			}
			public void handleResponse(final Feed response){
    			// A blank code means success. Any other code, or a null response, falls to the
    			// toast branch.
    			if(response != null && StringUtils.isBlank(response.code)){
    				MovieFeed movieFeed = (MovieFeed)response;
                    if(movieFeed.movieList!=null && movieFeed.movieList.size()>0){
                    	movie = movieFeed.movieList.get(0);
                        showMovie(movie);
                    }else if(!loadComplete){
                    	commonLoadView.noData();
                    }
    			}else{
    				 showToast(response);
    				 if(!loadComplete){
    					 commonLoadView.noData();
    				 }
    			}
    		}
			@Override
			public void onErrorResponse(final ApiError error) {
				Utils.showToast(MovieDetailActivityOld.this, error.getMessage());
				if(!loadComplete){
					commonLoadView.loadFail();
				}
			}
    	});
    	// 86400 is 24*60*60. setFavor writes the same entry with the same lifetime.
    	apiRequest.setCacheTime(86400);
    	Object dataObj=RequestManager.getInstance(getApplicationContext()).addRequest(CacheKeys.getKey("movie_detail", movieId+cityCode), apiRequest, !checkCache);
    	// A cached feed with no movie triggers one more call with checkCache false, which flips
    	// the last addRequest argument to true.
    	if(dataObj!=null){
    		MovieFeed movieFeed = (MovieFeed)dataObj;
    		if(movieFeed!=null){
    			Movie movie = movieFeed.getMovie(0);
    			if(movie!=null){
    				showMovie(movie);
    			}else{
    				loadMovieDetail(movieId, false);
    			}
    		}else{
    			loadMovieDetail(movieId, false);
    		}
    	}
	}
	
	private void loadPictureList(String relatedTag, String relatedId, int from, int maxnum){
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("tag", relatedTag);
		paramsMap.put("relatedid", relatedId);
		paramsMap.put("from", String.valueOf(from));
		paramsMap.put("maxnum", String.valueOf(maxnum));
		paramsMap.put("method", "com.calrevex.mobile.picture.pictureList");
		ApiRequest apiRequest = new ApiRequest(45, paramsMap, new ResponseHelper.ResponseListener() {
			@Override
            public void onStart() {
            }
			@Override
			public void onResponse(final Object response) {
				handleResponse((Feed)response);
			}
			public void handleResponse(final Feed response){
				if(response != null && StringUtils.isBlank(response.code)){
					PictureListFeed pictureListFeed = (PictureListFeed)response;
					showPictures(pictureListFeed.getPicList());
				}else{
					 showToast(response);
				}
			}
			@Override
			public void onErrorResponse(final ApiError error) {
				showToast(error.getMessage());
			}
		});
		// 604800 is 7*86400, a week if the value is in seconds.
		apiRequest.setCacheTime(604800);
		// The key joins tag, id, from and maxnum, so each page size has its own cache entry.
		Object dataObj=RequestManager.getInstance(getApplicationContext()).addRequest(CacheKeys.getKey("picture_list", relatedTag+relatedId+from+maxnum), apiRequest, false);
		if(dataObj!=null){
			PictureListFeed pictureListFeed = (PictureListFeed)dataObj;
			showPictures(pictureListFeed.getPicList());
		}
	}
    
	@Override
    public ShareModule getShareQQModule() {
		ShareModule share = null;
		// Every share builder returns null until a movie has been loaded.
		if(movie == null){
	    }else{
	        share = new ShareModule();
	        share.title = movie.movieName+"-"+movie.generalMark;
	        share.content = movie.highlight+" @示例平台";
	        share.bitmap = posterBitmap;
	        share.url = ShareUrls.getMovieUrl(movieId);
	        share.imageUrl = movie.logo;
        }
	    return share;
	}

	@Override
	public ShareModule getShareQZONEModule() {
		ShareModule share = null;
		if(movie == null){
	    }else{
	    	share = new ShareModule();
	    	share.title = movie.movieName+"-"+movie.generalMark;
	    	share.content = movie.highlight+" @示例平台";
	    	share.bitmap = posterBitmap;
	    	share.url = ShareUrls.getMovieUrl(movieId);
	    	share.imageUrl = movie.logo;
        }
        return share;
	}

	@Override
	public ShareModule getShareWEIBOModule() {
		ShareModule share = null;
		if(movie == null){
	    }else{
	    	share = new ShareModule();
			share.content = "☞ "+movie.highlight+" ★ #"+movie.movieName+"# 在 @示例平台 上评"+movie.generalMark+"分 "+ShareUrls.getMovieUrl(movieId);
        }
		return share;
	}
	@Override
	public ShareModule getShareTENCENTModule() {
		ShareModule share = null;
		if(movie == null){
	    }else{
	    	share = new ShareModule();
			share.content = "☞ "+movie.highlight+" ★ #"+movie.movieName+"# 在 @示例平台 上评"+movie.generalMark+"分 "+ShareUrls.getMovieUrl(movieId);
        }
		return share;
	}
	@Override
	public ShareModule getShareSMSModule() {
		ShareModule share = null;
		if(movie == null){
	    }else{
	    	share = new ShareModule();
			// The "据说" clause is left out when the highlight is blank.
			share.content = "刚看到 "+movie.movieName+" 这部好片子，立马想到share给你！这片在示例平台上被评了 "+movie.generalMark+"分。"+(StringUtils.isNotBlank(movie.highlight)?"据说："+movie.highlight : "")+" "+ShareUrls.getMovieUrl(movieId);
        }
		return share;
	}
	@Override
	public ShareModule getShareWXModule() {
		ShareModule share = null;
		if(movie == null){
	    }else{
	    	share = new ShareModule();
			share.title = movie.highlight;
			share.content = movie.movieName+"在 @示例平台 上评"+movie.generalMark;
			share.bitmap = shareBitmap;
			share.url = ShareUrls.getMovieUrl(movieId);
        }
		return share;
	}
	@Override
	public ShareModule getShareFRIENDSModule() {
		ShareModule share = null;
		if(movie == null){
	    }else{
	    	share = new ShareModule();
			share.title = movie.highlight;
			share.content = movie.movieName+"在 @示例平台 上评"+movie.generalMark;
			share.bitmap = shareBitmap;
			share.url = ShareUrls.getMovieUrl(movieId);
        }
	    return share;
	}
	
	@Override
	public ShareTaskInfo.ShareTaskCallback getShareTask() {
		return shareTask;
	}
	
	private ShareTaskInfo.ShareTaskCallback shareTask = new MovieShareTaskCallback(this);
	@Override
	protected Movie getMovieModel() {
		return movie==null?null:movie;
	}

	/**
	 * Rewrites the cached detail feed with the new iscollect value, so the next cache hit in
	 * loadMovieDetail shows the current favourite state. The key is built the same way as in
	 * loadMovieDetail, from movieId plus a city code.
	 */
	@Override
	protected void setFavor(boolean isFavor) {
		if(movie != null){
	        String cityCode = LocationUtil.getCityCode(getApplicationContext());
        	this.movie.iscollect = isFavor ? "1" : "0";
            MovieFeed movieFeed = new MovieFeed();
            movieFeed.addItem(movie);
            CacheManager.getInstance(this).put(CacheKeys.getKey("movie_detail", movieId+cityCode), movieFeed, 86400);
		}
    }
}
