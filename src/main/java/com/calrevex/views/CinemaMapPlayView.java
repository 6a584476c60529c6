package com.calrevex.views;

import android.content.Context;
import android.content.Intent;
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
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.GewaraRequest;
import unnamed.ImageLoadError;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;
import unnamed.LoginUtils;
import unnamed.RedPackageLoader;
import unnamed.ResponseCallbacks;
import com.calrevex.util.StringUtils2;
import unnamed.ToastUtils;

@NBSInstrumented
public class CinemaMapPlayView extends LinearLayout implements View.OnClickListener, LoginUtils.LoginCallback, CommonLoadView.CommonLoadListener {
	
	public static final String CIF_CINEMA = "cif_cinema";
	public String TAG = CinemaMapPlayView.class.getSimpleName();
	private Cinema cinema;
	private Movie movie;

	//影院被movie跳转过来以后，movie不为空，cinemaMovie不显示
	private boolean fromMovie;
	
	private PlayFeed playFeed;
	private MovieFeed movieFeed;
	private Play play;
	
	private Context context;
	private LayoutInflater mInflater;
	private ImageView editionIcon;
	private CommonLoadView commonLoadView;
	
	private View noplay, mBaseView, cinemaMovieLL;
	private Typeface tf;
	private TextView movienameTxt;
	private ScoreView score;
	private LinearLayout playlayout, movieHSV;
	
	private HashMap<String, String> postdata = new HashMap<String, String>();
	private Map<String, MovieFeed> cacheMovieFeed = new HashMap<String, MovieFeed>();
	private String openDate;
	
	
	public CinemaMapPlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		onCreateView(context);
	}

	public CinemaMapPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		onCreateView(context);
	}

	public CinemaMapPlayView(Context context) {
		super(context);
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
		commonLoadView = (CommonLoadView)findViewById(R.id.tipRL);
		commonLoadView.setCommonLoadListener(this);
		commonLoadView.setNoDataStr(context.getResources().getString(R.string.cinema_no_play));
		
		cinemaMovieLL = findViewById(R.id.cinema_movies_header_ll);
		noplay = findViewById(R.id.noplayLL);
		playlayout = (LinearLayout) findViewById(R.id.cinema_play_list);
		movieHSV = (LinearLayout)findViewById(R.id.cinema_movies_container);
		movienameTxt = (TextView) findViewById(R.id.cinema_movie_name);
		score = (ScoreView) findViewById(R.id.cinema_movie_score);
		editionIcon = (ImageView) findViewById(R.id.cinema_movie_edtion);
	}
	


	private void initViews() {
		
		// Digital font used for the play times.
		tf = Typeface.createFromAsset(context.getAssets(), "font/DS-DIGII.TTF");
		// Plays are always requested for the date this view was created, formatted as yyyy-MM-dd.
		openDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		
	}
	

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch(v.getId()) {
		case R.id.item_base:
			doPlay(v);
			break;
			
		case R.id.buyBtn:		
			// Each buy button carries its Play as tag, set in initPlayList.
			toSelectSeat((Play) v.getTag());
			break;
			
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	/**
	 * Must be called before setData to take effect: with a movie set, the movie strip is hidden,
	 * fromMovie stays true and initData loads plays for this movie only.
	 */
	public void setArgs(Movie movie) {
		if (movie != null && StringUtils2.isNotEmpty(movie.movieid)) {
			this.movie = movie;
			cinemaMovieLL.setVisibility(View.GONE);
			fromMovie = true;
		}
	}
	

	public void setData(Bundle data) {
		if (data != null) {
			Cinema mcinemu = (Cinema)data.getSerializable(CIF_CINEMA);
			// Reload only when a different cinema arrives; passing the same cinemaId again keeps
			// the current lists.
			if (mcinemu != null && (cinema == null || !mcinemu.cinemaId.equals(cinema.cinemaId))) {
				cinema = mcinemu;
				initData();
			}
		}
	}

    private void initData() {
    	playlayout.removeAllViews();
    	commonLoadView.startLoad();
    	// Coming from a movie there is no movie strip to load, so plays are requested straight
    	// away for that movie.
    	if (!fromMovie) {
    		movieHSV.removeAllViews();
    		movienameTxt.setText("正在加载...");
    		score.setText("0.0");
    		getMoviesList(cinema.cinemaId);
    	} else {
    		doPlay(null);
    	}
    }
    

	@Override
	public void commonLoad() {
		initData();
	}

    @Override
    public void userLogin() {
    	toSelectSeat(play);
    }
    @Override
    public void fail() {
    }
    

	private void toSelectSeat(Play play) {	
		if (play != null) {
			// Any play left pending from an earlier login attempt is dropped before this one is
			// handled.
			this.play = null;			
			Intent intent;
			// Plays from WD need a logged-in user and open the web seat page; others open the
			// native seat selection.
			if (play.isFromWD()) {
				if (!LoginUtils.isLogin(context)) {
					// remember the play so userLogin() can continue after login
					this.play = play;
					// Requires the context to be a BaseActivity; userLogin() resumes with the
					// remembered play.
					LoginUtils.login((BaseActivity) context, CinemaMapPlayView.this);
					return;
				} else {
					intent = new Intent(context, SeatWapActivity.class);
					intent.putExtra("mpid", play.id);
					intent.putExtra("title", play.movieName);
					intent.putExtra("SEAT_WAP_URL", play.selectSeatURL);
					intent.putExtra("discountid", play.discountid);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				}
			} else {				
				intent = new Intent(context, SelectSeatActivity.class);
				intent.putExtra("mpid", play.id);
				// The name from the selected movie wins over the name carried by the play.
				if (movie != null && StringUtils2.isNotBlank(movie.moviename))
					intent.putExtra("moviename", movie.moviename);
				else
					intent.putExtra("moviename", play.movieName);
				intent.putExtra("discountid",play.discountid);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}
			context.startActivity(intent);
		}
	}
    
	private void setMovieDesc() {
		if (movie != null) {
			movienameTxt.setText(movie.moviename);
			score.setText(movie.generalMark);
			String url = RedPackageLoader.getEditionUrl(movie.gcedition);				
			if (StringUtils2.isEmpty(url)) {
				editionIcon.setVisibility(View.GONE);
			} else {
				editionIcon.setVisibility(View.VISIBLE);
				ImageLoader.get(context).displayImage(editionIcon, url, R.color.transparent, R.color.transparent);
			}
		}
	}
	
	private void doPlay(View v) {
		if (v != null && !fromMovie) {
			movie = (Movie) v.getTag();
			// A repeated tap on the already highlighted movie does nothing once its plays have
			// loaded.
			if (movie == null || (v == mBaseView && playFeed != null))
				return;
			if (mBaseView != null)
				mBaseView.setBackgroundResource(0);
			mBaseView = v;
			mBaseView.setBackgroundResource(R.color.theme);
		}				
		setMovieDesc();
		noplay.setVisibility(View.GONE);
		playlayout.setVisibility(View.GONE);
		playlayout.removeAllViews();
		// Needs movie to be non-null here, set either by setArgs or by the tapped item's tag.
		getPlayList(movie.movieid, openDate);
	}
	
	private void initMovieList() {
		if (movieFeed.movieList.size() == 0) 
			return;
		for (int i=0; i<movieFeed.movieList.size(); i++) {
			View view = null;
			MovieItemHolder holder = null;
			if (view == null) {
				view = mInflater.inflate(R.layout.cinema_list_map_movie_item, null);
				holder = new MovieItemHolder();
				holder.baseView = view.findViewById(R.id.item_base);
				holder.imgPoster = (ImageView) view.findViewById(R.id.imgMoviePoster);
				view.setTag(holder);
			} 
			Movie movie = movieFeed.movieList.get(i);
			holder.baseView.setTag(movie);	
			holder.baseView.setOnClickListener(this);
			ImageLoader.get(context).displayImage(holder.imgPoster, ImageUrlBuilder.buildUrl(movie.logo));
			
			LayoutParams lineLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lineLp.rightMargin = ToastUtils.dp2px(context, 4.0F);
			movieHSV.addView(view, lineLp);
			
			// The first movie is selected automatically so plays show without a tap.
			if (i == 0)
				doPlay(holder.baseView);	
		}
	}

	private void initPlayList() {
		List<Play> playList = playFeed.getPlayList();
		for (Play play : playList) {
			View base = mInflater.inflate(R.layout.cinema_list_map_play_item, null);
			TextView playtime = (TextView) base.findViewById(R.id.schedule_item_playtime);
			TextView playtype = (TextView) base.findViewById(R.id.schedule_item_type);
			TextView gewaprice = (TextView) base.findViewById(R.id.schedule_item_gewaprice);
			ImageView timeIcon = (ImageView) base.findViewById(R.id.schedule_time_type);
			ImageView countIcon = (ImageView) base.findViewById(R.id.schedule_item_count);
			Button buyBtn = (Button) base.findViewById(R.id.buyBtn);
			View priceLL = base.findViewById(R.id.schedule_item_price_ll);
			View content = base.findViewById(R.id.schedule_item_content_inner);
			buyBtn.setTag(play);
			buyBtn.setOnClickListener(this);
			
			playtime.setTypeface(tf);
			playtime.setText(play.playtime);
			StringBuilder sb = new StringBuilder();
			// Language and edition are joined with "/" only when both are present, e.g. "A" and
			// "B" give "A/B"; with one empty the other shows alone.
			if (StringUtils2.isNotEmpty(play.language) && StringUtils2.isNotEmpty(play.edittion)) {
				sb.append(play.language).append("/").append(play.edittion);
			} else {
				sb.append(play.language).append(play.edittion);
			}
			playtype.setText(sb);
			if(StringUtils2.isNotEmpty(play.gewaprice)) {
				gewaprice.setText("¥"+play.gewaprice);
			}					
			if (play.isMeetShow()) {
				timeIcon.setVisibility(View.VISIBLE);
				timeIcon.setImageResource(R.drawable.icon_starmeet);
			} else if (play.isNextDay) {
				timeIcon.setVisibility(View.VISIBLE);
				timeIcon.setImageResource(R.drawable.icon_nextday);
			} else 
				timeIcon.setVisibility(View.GONE);
			
			// Every play is added to playlayout. Only plays with seatStatus "1" and a price are bookable.
			if (!"1".equals(play.seatStatus) || !StringUtils2.isNotEmpty(play.gewaprice)) {
				buyBtn.setVisibility(View.INVISIBLE);
				playtime.setTextColor(0xffa7a9ac);
				playtype.setTextColor(0xffa7a9ac);
				priceLL.setVisibility(View.INVISIBLE);
				content.setBackgroundResource(R.color.play_unavail);
				countIcon.setVisibility(View.GONE);
				
			} else {
				playtime.setTextColor(0xff000000);
				playtype.setTextColor(0xff636363);
				priceLL.setVisibility(View.VISIBLE);
				if (StringUtils2.isNotEmpty(play.seatAmountStatus)) {
					// "0" shows the sold-out icon, "1" the few-seats icon; any other value hides
					// the count icon.
					if ("0".equalsIgnoreCase(play.seatAmountStatus)) {
						countIcon.setImageResource(R.drawable.icon_soldout);
						countIcon.setVisibility(View.VISIBLE);
					} else if ("1".equalsIgnoreCase(play.seatAmountStatus)) {
						countIcon.setImageResource(R.drawable.icon_less);
						countIcon.setVisibility(View.VISIBLE);
					} else
						countIcon.setVisibility(View.GONE);
				} else 
					countIcon.setVisibility(View.GONE);
			}
			playlayout.addView(base);
		}
	}
	
	class MovieItemHolder {
		View baseView;
		ImageView imgPoster;
	}
	
	
	private void onLoadMovieList(Feed response, String cid, boolean isCache) {
		if (response == null || StringUtils2.isNotEmpty(response.error)) {
			commonLoadView.loadFail();
			if (response != null && StringUtils2.isNotEmpty(response.error)) {
			}
		} else {
			MovieFeed result = (MovieFeed)response;
			
			// Only network results are cached, keyed by cinema id; a cached feed replayed from
			// getMoviesList is not stored again.
			if (!isCache)
				cacheMovieFeed.put(cid, result);
			// only apply results for the cinema currently shown
			if (cid.equals(cinema.cinemaId)) {
				if (result == null || result.getMovieList() == null || result.getMovieList().size() == 0) {
					commonLoadView.noData();
				} else 
					commonLoadView.loadSuccess();
				if (movieFeed == null) {
					movieFeed = new MovieFeed();
					movieFeed.movieList = new ArrayList<Movie>();
				} else {
					// The same list object is reused and refilled for each cinema.
					movieFeed.movieList.clear();
				}
				if (result.movieList != null)
					movieFeed.movieList.addAll(result.movieList);
				if (movieFeed.movieList.size() > 0) {
					initMovieList();
					
				}
			}
		}
	}
	
	
	private void getPlayList(final String mid, final String mPlaydate) {
		if (cinema == null)
			return;
		final String cid = cinema.cinemaId;
		// postdata is shared by both requests; clearing it keeps keys from the previous request
		// out of this one.
		postdata.clear();
		postdata.put("cinemaid", cinema.cinemaId);
		postdata.put("mpiFrom", "cinema");
		postdata.put("movieid", mid);
		postdata.put("playdate", mPlaydate);
		postdata.put("method", "com.calrevex.mobile.playItem.curMpiList");
		GewaraRequest request = new GewaraRequest(12, postdata,
                new ResponseCallbacks.ResponseListener<Feed>() {
					private String itemId;
					private String date;

                    @Override
                    public void onResponse(Feed response) {
                    	// ignore responses for a movie or cinema that is no longer selected
                    	if (!itemId.equals(movie.movieid) || !cid.equals(cinema.cinemaId))
                    		return;
                    	commonLoadView.loadSuccess();
                    	playlayout.removeAllViews();
                        playFeed = (PlayFeed) response;
                        if (playFeed == null || playFeed.getPlayList() == null || playFeed.getPlayList().size() <= 0) {
                            playlayout.setVisibility(View.GONE);
                            noplay.setVisibility(View.VISIBLE);
                        } else {
                            playFeed.setMovieId(itemId);
                            playFeed.setPlayDate(date);
                            noplay.setVisibility(View.GONE);
                            playlayout.setVisibility(View.VISIBLE);
                            initPlayList();
                        }
                    }
                    

                    @Override
                    public void onErrorResponse(ImageLoadError error) {
                        // On failure the no-play hint is hidden; the list stays hidden as doPlay
                        // left it. When a film is fixed, the load view shows the failure.
                        noplay.setVisibility(View.GONE);
                        if (fromMovie)
                        	commonLoadView.loadFail();
                    }
                    
                    @Override
                    public void onStart() {
                    	itemId = mid;
                    	date = mPlaydate;
                    }
                });
		ImageLoader.get(context).addRequest("", request, true);
	}
	
	private void getMoviesList(final String cid) {
		// A cinema already loaded is served from the cache without a request, so its movie list is
		// never refreshed for the life of this view.
		if (cacheMovieFeed.get(cid) != null) {
			onLoadMovieList(cacheMovieFeed.get(cid), cid, true);
		} else {
			postdata.clear();
			postdata.put("cinemaid", cid);
			postdata.put("from", "0");
			postdata.put("method", "com.calrevex.mobile.movie.getMovieByCinemaid");
			GewaraRequest request = new GewaraRequest(17, postdata,
	                new ResponseCallbacks.ResponseListener<Feed>() {
						private String mCinemaId;

	                    @Override
	                    public void onResponse(Feed response) {
	                    	onLoadMovieList(response, mCinemaId, false);
	                    }
	                    
	                    @Override
	                    public void onErrorResponse(ImageLoadError error) {
	                    	// A network failure is handled as a null response, which shows the
	                    	// load-failed state.
	                    	onLoadMovieList(null, mCinemaId, false);
	                    }
	                    
	                    @Override
	                    public void onStart() {
	                    	mCinemaId = cid;
	                    }
	                });
			ImageLoader.get(context).addRequest("", request, true);
		}
	}
		
	
}
