package com.calrevex.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.SeatWapActivity;
import com.calrevex.activity.movie.SelectSeatActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Cinema;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieFeed;
import com.calrevex.model.Play;
import com.calrevex.model.PlayFeed;
import com.calrevex.util.ImageParamUtils;
import com.calrevex.util.MovieAppUtil;
import com.calrevex.util.StringUtils;
import com.calrevex.util.Utils;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.ScoreView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiError;
import com.calrevex.net.ApiRequest;
import unnamed.LoginHelper;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHelper;

/**
 * Shows the films playing at a cinema and the schedule for the selected film. When setArgs has
 * fixed a film, the film strip is hidden and only that film's schedule is loaded.
 */
public class CinemaMapPlayView extends LinearLayout implements View.OnClickListener, CommonLoadView.CommonLoadListener,LoginHelper.LoginCallback2{
	public String TAG = CinemaMapPlayView.class.getSimpleName();
	private Context context;
	private LayoutInflater mInflater;
	private View cinemaMovieLL;
	private CommonLoadView commonLoadView;
	private Cinema cinema;
	private PlayFeed playFeed;
	private MovieFeed movieFeed;
	private Movie movie;
	private View mBaseView;
	private HashMap<String,String> postdata = new HashMap<String,String>();
	private Map<String, MovieFeed> cacheMovieFeed = new HashMap<String, MovieFeed>();
	private String openDate;//放映时间开始时间
	private Typeface tf;
	public static final String CIF_CINEMA = "cif_cinema";
	private View noplay;
	
	//影院播放
	private LinearLayout movieHSV;
	
	private ImageView editionIcon;
	private ScoreView score;
	private TextView movienameTxt;
	//播放列表
	private LinearLayout playlayout;
	//已指定影片
	private boolean fromMovie;
	
	class MovieItemHolder{
		View baseView;
		ImageView imgPoster;
	}

	public CinemaMapPlayView(Context context) {
		super(context);
		onCreateView(context);
	}

	public CinemaMapPlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		onCreateView(context);
	}

	public CinemaMapPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		onCreateView(context);
	}
	
	public void onCreateView(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.cinema_play_map, this);
		findViews();
		initViews();
	}

	private void findViews() {
		commonLoadView = (CommonLoadView) findViewById(R.id.tipRL);
		commonLoadView.setCommonLoadListener(this);
		commonLoadView.setNoDataStr(context.getResources().getString(R.string.cinema_no_play));
		commonLoadView.setBackgroundResource(R.color.common_bg);
		cinemaMovieLL = findViewById(R.id.cinema_movies_header_ll);
		noplay = findViewById(R.id.noplayLL);
		playlayout = (LinearLayout)findViewById(R.id.cinema_play_list);
		movieHSV = (LinearLayout) findViewById(R.id.cinema_movies_container);
		movienameTxt = (TextView) findViewById(R.id.cinema_movie_name);
		score = (ScoreView) findViewById(R.id.cinema_movie_score);
		editionIcon = (ImageView) findViewById(R.id.cinema_movie_edtion);
	}

	private void initViews() {
		tf = Typeface.createFromAsset(context.getAssets(), "font/DS-DIGII.TTF");
		// The schedule is always requested for the date on which this view was created, in
		// yyyy-MM-dd form. The date is not advanced if the view outlives the day.
		openDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_base:
			doPlay(v);
			break;
		case R.id.buyBtn:
			toSelectSeat((Play) v.getTag());
			break;
		}
	}

	/**
	 * Call this before setData, because initData reads fromMovie to decide which path to load. A
	 * null film or a blank movieid is ignored and the film strip stays visible.
	 */
	public void setArgs(Movie movie){
		if (movie!=null && StringUtils.isNotBlank(movie.movieid)) {
			this.movie = movie;
			cinemaMovieLL.setVisibility(GONE);
			fromMovie = true;
		}
	}
	
	public void setData(Bundle bundle){
		if(bundle!=null){
			Cinema ci = (Cinema) bundle.getSerializable(CIF_CINEMA);
			// Reloads only when the cinema id changes, so passing the same cinema again does
			// nothing. ci.cinemaId must be non-null because equals is called on it.
			if(ci!=null && (cinema==null || !ci.cinemaId.equals(cinema.cinemaId))){
				cinema = ci;
				initData();
			}
		}
	}

	/**
	 * Requires cinema to be set. The schedule rows are cleared first so rows from the previous
	 * cinema never remain visible.
	 */
	private void initData() {
		playlayout.removeAllViews();
		commonLoadView.startLoad();
		if(!fromMovie){
			movieHSV.removeAllViews();
			movienameTxt.setText("正在加载...");
			score.setText("0.0");
			getMoviesList(cinema.cinemaId);
		}else{
			// With no tapped view, doPlay uses the film given to setArgs.
			doPlay(null);
		}
	}

	@Override
	public void commonLoad() {
		initData();
	}

	@Override
	public void fail() {
		
	}
	@Override
	public void userLogin() {
		// Resumes seat selection for the play saved when login was requested.
		toSelectSeat(play);
	}
	
	private Play play;
	/**
	 * The pending play is cleared on every call and is kept only while a login is in progress.
	 * Plays where isFromWD() is true require login and open SeatWapActivity. Other plays open
	 * SelectSeatActivity.
	 */
	private void toSelectSeat(Play play){
		if(play!=null){
			this.play = null;
			if (play.isFromWD()) {
				if (!LoginHelper.isLoggedIn(context)) {
					this.play = play;
					LoginHelper.login((BaseActivity)context, this);
				} else {
					Intent intent = new Intent(context, SeatWapActivity.class);
					intent.putExtra("mpid", play.id);
					intent.putExtra("title", play.movieName);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(intent);
				}
			} else {
				Intent intent = new Intent(context, SelectSeatActivity.class);
				intent.putExtra("mpid", play.id);
				if (movie != null && StringUtils.isNotEmpty(movie.movieName)) {
					intent.putExtra("moviename", movie.movieName);
				} else {
					intent.putExtra("moviename", play.movieName);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(intent);
			}
		}
	}
	
	private void  setMovieDesc(){
		if(movie!=null){
			movienameTxt.setText(movie.movieName);
			score.setText(movie.generalMark);
			movienameTxt.setText(movie.movieName);
			score.setText(movie.generalMark);
			int editionIndex = MovieAppUtil.GetMoiveEdition(movie.gcedition);
			if (editionIndex == 0) {
				editionIcon.setVisibility(GONE);
			} else {
				editionIcon.setVisibility(VISIBLE);
			}
			editionIcon.setBackgroundResource(MovieAppUtil.IMG_MOVIE_EDITION_SMALL[editionIndex]);
		}
	}

	private void doPlay(View baseView) {
		// A null view, or a film fixed by setArgs, keeps the current movie. movie must be non-null
		// by the time getPlayList is called below.
		if(baseView != null && !fromMovie){
			movie = (Movie) baseView.getTag();
			if (movie == null) {
				return;
			}
			// A repeat tap on the highlighted film is ignored only once a schedule response has
			// been stored in playFeed.
			if (baseView == mBaseView && playFeed != null) {// 是否为选中状态
				return;// 不处理重复选择
			}
			if (mBaseView != null) {
				// Resource 0 removes the highlight from the previously selected film.
				mBaseView.setBackgroundResource(0);
			}
			mBaseView = baseView;
			mBaseView.setBackgroundResource(R.color.theme);
		}
		this.setMovieDesc();
		noplay.setVisibility(GONE);
		// The old schedule is hidden and cleared before the request, so it is not shown under the
		// new film's header.
		playlayout.setVisibility(GONE);
		playlayout.removeAllViews();
		getPlayList(movie.movieid, openDate);
	}
	
	private void initMovieList() {

		// Requires movieFeed to be non-null. It is filled by onLoadMovieList.
		if (movieFeed.movieList.size() == 0) {

			return;
		}
		View convertView ;
		MovieItemHolder holder ;
		
		for (int i = 0; i < movieFeed.movieList.size(); i++) {
			convertView = null;
			holder = null;

			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.cinema_list_map_movie_item, null);
				holder = new MovieItemHolder();
				holder.baseView = convertView.findViewById(R.id.item_base);
				holder.imgPoster = (ImageView) convertView.findViewById(R.id.imgMoviePoster);
				convertView.setTag(holder);

			} else {

				holder = (MovieItemHolder) convertView.getTag();
			}

			Movie movie = movieFeed.movieList.get(i);
			holder.baseView.setTag(movie);

			holder.baseView.setOnClickListener(this);
			RequestManager.getInstance(context).load(holder.imgPoster,ImageParamUtils.appendMovieGridSmall(movie.logo));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.rightMargin = Utils.dip2px(context, 4);
			movieHSV.addView(convertView, params);
			// The first film is selected automatically, which starts its schedule request.
			if (i == 0) {
				doPlay(holder.baseView);
			}
		}
	}
	
	/**
	 * 初始化排期数据
	 */
	private void initPlayList() {
		// Every row is added to playlayout. Only rows whose seatStatus is "1" and that have a gewaprice are bookable.
		for(Play p:playFeed.getPlayList()){
			View view = mInflater.inflate(R.layout.cinema_list_map_play_item, null);
			TextView tvTime = (TextView) view.findViewById(R.id.schedule_item_playtime);
			TextView tvEdition = (TextView) view.findViewById(R.id.schedule_item_type);
			TextView tvGewaPrice = (TextView) view.findViewById(R.id.schedule_item_gewaprice);
			ImageView ivTag = (ImageView) view.findViewById(R.id.schedule_time_type);
			ImageView ivSeatState = (ImageView) view.findViewById(R.id.schedule_item_count);
			Button btnBuy = (Button) view.findViewById(R.id.buyBtn);
			View amountLL = view.findViewById(R.id.schedule_item_price_ll);
			View content  =  view.findViewById(R.id.schedule_item_content_inner);
			btnBuy.setTag(p);
			btnBuy.setOnClickListener(this);
			tvTime.setTypeface(tf);
			tvTime.setText(p.playtime);
			
			StringBuilder sb = new StringBuilder();
			// Language and edition are joined with "/" only when both are present.
			if (StringUtils.isNotBlank(p.language) && StringUtils.isNotBlank(p.edittion)){
				sb.append(p.language).append("/").append(p.edittion);
			}else{
				sb.append(p.language).append(p.edittion);
			}
			tvEdition.setText(sb);
			if (StringUtils.isNotBlank(p.gewaprice)) {
				tvGewaPrice.setText("￥"+p.gewaprice);
			}
			if (p.isMeetShow()) {
				ivTag.setVisibility(View.VISIBLE);
				ivTag.setImageResource(R.drawable.icon_meetshow);
			} else if (p.isNextDay) {
				ivTag.setVisibility(View.VISIBLE);
				ivTag.setImageResource(R.drawable.icon_nextday);
			} else {
				ivTag.setVisibility(View.GONE);
			}

			if ("1".equals(p.seatStatus) && StringUtils.isNotBlank(p.gewaprice)) {
				tvTime.setTextColor(Color.BLACK);
				tvEdition.setTextColor(0xFF636363);
				amountLL.setVisibility(View.VISIBLE);

				if (StringUtils.isNotBlank(p.seatAmountStatus)) {
					// The value "0" shows the sold-out icon and "1" shows the few-left icon. Any
					// other value hides the icon.
					if ("0".equalsIgnoreCase(p.seatAmountStatus)) {
						ivSeatState.setImageResource(R.drawable.icon_soldout);
						ivSeatState.setVisibility(View.VISIBLE);
					} else if ("1".equalsIgnoreCase(p.seatAmountStatus)) {
						ivSeatState.setImageResource(R.drawable.icon_less);
						ivSeatState.setVisibility(View.VISIBLE);
					} else {
						ivSeatState.setVisibility(View.GONE);
					}
				} else {
					ivSeatState.setVisibility(View.GONE);
				}
			}else {

				btnBuy.setVisibility(View.INVISIBLE);

				tvTime.setTextColor(0xFFA7A9AC);
				tvEdition.setTextColor(0xFFA7A9AC);

				amountLL.setVisibility(View.INVISIBLE);
				content.setBackgroundResource(R.color.play_unavail);
				ivSeatState.setVisibility(View.GONE);
			}
			playlayout.addView(view);
		}
	}
	
	private void onLoadMovieList(Feed feed, String cinemaId,boolean fromCache){
		// Accepts only a non-null feed with a blank error. Anything else shows the failure state.
		if(feed!=null&&!StringUtils.isNotBlank(feed.error)){
			MovieFeed mf = (MovieFeed)feed;
			// Only network results are cached. The result is stored even if the user has since
			// switched cinema, so switching back is served from the cache.
			if(!fromCache)
				cacheMovieFeed.put(cinemaId, mf);
			// Discards a response for a cinema that is no longer shown.
			if (!cinemaId.equals(cinema.cinemaId)) {
				return;
			}
			if(mf==null|| mf.getMovieList()==null|| mf.getMovieList().size() == 0)commonLoadView.noData();else{
				commonLoadView.loadSuccess();
			}
			// One movieFeed is reused for every cinema and is cleared before the new films are
			// copied into it.
			if(movieFeed==null){
				movieFeed = new MovieFeed();
				movieFeed.movieList = new ArrayList<Movie>();
			}else{
				movieFeed.movieList.clear();
			}
			if(mf.movieList!=null)
				movieFeed.movieList.addAll(mf.movieList);
			if(movieFeed.movieList.size()>0)
				initMovieList();
		}else{
			commonLoadView.loadFail();
			if(feed!=null&& StringUtils.isNotBlank(feed.error)){
			}
		}
	}
	
	/**
	 * Does nothing when no cinema is set. postdata is shared with getMoviesList and is cleared
	 * before each request.
	 */
	private void getPlayList(final String mid,final String mPlaydate){
		if(cinema!=null){
			final String cid = cinema.cinemaId;
			postdata.clear();
			postdata.put("cinemaid", cinema.cinemaId);
			postdata.put("mpiFrom", "cinema");
			postdata.put("movieid", mid);
			postdata.put("playdate", mPlaydate);
			postdata.put("method", "com.calrevex.mobile.playItem.curMpiList");
			
			ApiRequest gwr = new ApiRequest(12, postdata, new ResponseHelper.ResponseListener<Feed>() {
				private String itemId;
				private String date;
				@Override
				public void onErrorResponse(ApiError error) {
					// On error the no-play view is hidden. When a film is fixed, the load view shows the failure.
					noplay.setVisibility(GONE);
					if (fromMovie) {
						commonLoadView.loadFail();
					}
				}

				@Override
				public void onResponse(Feed response) {
					// itemId is captured in onStart. A late response for a film or cinema that is no
					// longer selected is dropped.
					if (itemId.equals(movie.movieid) && cid.equals(cinema.cinemaId)) {
						commonLoadView.loadSuccess();
						playlayout.removeAllViews();
						playFeed = (PlayFeed) response;
						if (playFeed != null
								&& playFeed.getPlayList() != null
								&& playFeed.getPlayList().size() > 0) {
							playFeed.setMovieId(itemId);
							playFeed.setPlayDate(date);
							noplay.setVisibility(GONE);
							playlayout.setVisibility(VISIBLE);
							initPlayList();
						} else if (playFeed == null
								|| playFeed.getPlayList() == null
								|| playFeed.getPlayList().size() == 0) {
							playlayout.setVisibility(GONE);
							noplay.setVisibility(VISIBLE);
						}
					}
				}

				@Override
				public void onStart() {
					itemId =mid;
					date = mPlaydate;
				}
			});
			RequestManager.getInstance(context).request("", gwr, true);
		}
	}
	
	
	private void getMoviesList(final String cid){
		// Films are cached per cinema id for the life of this view, with no expiry.
		if(cacheMovieFeed.get(cid)!=null){
			onLoadMovieList(cacheMovieFeed.get(cid), cid, true);
		}else{
			postdata.clear();
			postdata.put("cinemaid", cid);
			postdata.put("from", "0");
			postdata.put("method", "com.calrevex.mobile.movie.getMovieByCinemaid");
			ApiRequest gwr = new ApiRequest(17, postdata, new ResponseHelper.ResponseListener<Feed>() {
				private String mCinemaId;
				@Override
				public void onErrorResponse(ApiError error) {
					onLoadMovieList(null, mCinemaId, false);
				}

				@Override
				public void onResponse(Feed response) {
					onLoadMovieList(response, mCinemaId, false);
				}

				@Override
				public void onStart() {
					mCinemaId  = cid;
				}
			});
			RequestManager.getInstance(context).request("", gwr, true);
		}
	}
}
