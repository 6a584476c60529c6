package com.calrevex.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Shows one cinema's movies as a poster strip and the selected movie's plays for today, with a buy
 * button on each bookable play.
 */
public class CinemaMapPlayFragment extends Fragment implements View.OnClickListener, CommonLoadView.CommonLoadListener, LoginHelper.LoginCallback{
	public String TAG = CinemaMapPlayFragment.class.getSimpleName();
	private View mView;
	private Cinema cinema;
	private Movie movie;
	private CommonLoadView commonLoadView;
	private MovieFeed movieFeed;
	private PlayFeed playFeed;
	private boolean fromMovie;
	private LayoutInflater mInflater;
	private View cinemaMovieLL;
	private View noplay;
	private LinearLayout playlayout;
	private LinearLayout movieHSV;
	
	private ScoreView score;
	private TextView movienameTxt;
	private ImageView editionIcon;
	
	private String openDate;
	
	private View mBaseView;
	private Map<String,MovieFeed> cacheMovieFeed = new HashMap<String,MovieFeed>();
	private HashMap<String, String> postdata = new HashMap<String, String>();
	private Play play; //登陆后去选座
	private Typeface tf;
	
	public static final String CIF_CINEMA = "cif_cinema"; //影院的arg
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		mView = mInflater.inflate(R.layout.cinema_play_map, null);
		findViews();
		initViews();
		return mView;
	}

	private void findViews() {
		commonLoadView = (CommonLoadView) mView.findViewById(R.id.tipRL);
		commonLoadView.setCommonLoadListener(this);
		commonLoadView.setNoDataStr(getString(R.string.cinema_no_play));
		commonLoadView.setBackgroundResource(R.color.common_bg);
		cinemaMovieLL = mView.findViewById(R.id.cinema_movies_header_ll);
		noplay = mView.findViewById(R.id.noplayLL);
		playlayout = (LinearLayout) mView.findViewById(R.id.cinema_play_list);
		movieHSV = (LinearLayout) mView.findViewById(R.id.cinema_movies_container);
		movienameTxt = (TextView) mView.findViewById(R.id.cinema_movie_name);
		score = (ScoreView) mView.findViewById(R.id.cinema_movie_score);
		editionIcon = (ImageView) mView.findViewById(R.id.cinema_movie_edtion);
	}
	
	private void initViews() {
		tf=Typeface.createFromAsset(getActivity().getAssets(), "font/DS-DIGII.TTF");
		// Play lists are always requested for the day the view was created, formatted as
		// yyyy-MM-dd.
		openDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	
	
	@Override
	public void onClick(View v) {
		int vid = v.getId();
		switch (vid) {
		case R.id.item_base:
			doPlay(v);
			break;
		case R.id.buyBtn:
			toSelectSeat((Play)v.getTag());
			break;
		}
	}
	
	/**
	 * Needs findViews to have run, since it hides the header through cinemaMovieLL. Once set,
	 * fromMovie stays true, the poster strip is never loaded and the movie cannot be changed by a
	 * click.
	 */
	public void setArgs(Movie movie){
		if(movie != null && StringUtils.isNotBlank(movie.movieid)){
			this.movie = movie;
			cinemaMovieLL.setVisibility(View.GONE);
			fromMovie = true;
		}
	}

	public void setData(Bundle data) {
		if(data == null){
			return;
		}
		Cinema cCinema = (Cinema) data.getSerializable(CIF_CINEMA);
		// Reloads only when the cinema differs by id from the one shown. Passing the same cinema
		// again keeps the current lists.
		if(cCinema != null 
				&& (cinema == null || !cCinema.cinemaId.equals(cinema.cinemaId))){
			cinema = cCinema;
			initData();
		}
	}

	private void initData() {
		playlayout.removeAllViews();
		commonLoadView.startLoad();
		// A fragment opened for one movie skips the poster strip and loads that movie's plays
		// directly.
		if (!fromMovie) {
			movieHSV.removeAllViews();
			movienameTxt.setText("正在加载...");
			score.setText("0.0");
			getMoviesList(cinema.cinemaId);
		}else{
			doPlay(null);
		}
	}
	
	
	
	@Override
	public void commonLoad() {
		// Retry from the load view repeats the whole load for the current cinema.
		initData();
	}

	@Override
	public void userLogin() {
		toSelectSeat(play);
	}
	@Override
	public void fail() {
		
	}

	private void toSelectSeat(Play play){
		if(play == null){
			return;
		}
		// When not logged in, the play is kept so userLogin can resume seat selection after login.
		// It is cleared once a seat screen is opened.
		if (!LoginHelper.isLogin(getActivity())) {
			this.play = play;
			LoginHelper.login((BaseActivity) getActivity(), this);
		} else {
			this.play = null;
			Intent intent = null;
			// Plays from WD open the web seat page. The rest open the native seat map, which
			// prefers the selected movie's name over the play's.
			if(play.isFromWD()){
				intent = new Intent(getActivity(), SeatWapActivity.class);
				intent.putExtra("mpid", play.id);
				intent.putExtra("title", play.movieName);
				startActivity(intent);
			}else{
				intent = new Intent(getActivity(), SelectSeatActivity.class);
				intent.putExtra("mpid", play.id);
				if(movie != null && StringUtils.isNotEmpty(movie.movieName)){
					intent.putExtra("moviename", movie.movieName);
				}else{
					intent.putExtra("moviename", play.movieName);
				}
				startActivity(intent);
			}
		}
	}
	
	
	private void setMovieDesc() {
		if (movie != null) {
			movienameTxt.setText(movie.movieName);
			score.setText(movie.generalMark);

			movienameTxt.setText(movie.movieName);
			score.setText(movie.generalMark);
			// Index 0 hides the icon. The index is also used to read IMG_MOVIE_EDITION_SMALL, so
			// it must stay within that array.
			int index = MovieAppUtil.GetMoiveEdition(movie.gcedition);
			if (index == 0) {
				editionIcon.setVisibility(View.GONE);
			} else {
				editionIcon.setVisibility(View.VISIBLE);
			}
			editionIcon.setBackgroundResource(MovieAppUtil.IMG_MOVIE_EDITION_SMALL[index]);
		}
	}

	private void doPlay(View v) {
		if(v != null && !fromMovie){
			movie = (Movie) v.getTag();
			// Clicking the poster that is already selected is ignored once its play list has
			// arrived. While playFeed is still null, the same click loads it again.
			if(movie == null || (v == mBaseView && playFeed != null)){
				return ;
			}
			if(mBaseView != null){
				mBaseView.setBackgroundResource(0);
			}
			mBaseView = v;
			mBaseView.setBackgroundResource(R.color.theme);
		}
		setMovieDesc();
		noplay.setVisibility(View.GONE);
		playlayout.setVisibility(View.GONE);
		playlayout.removeAllViews();
		getPlayList(movie.movieid, openDate);
	}
	
	/**
	 * 更新电影列表
	 */
	private void initMovieList() {
		if(movieFeed.movieList.size() == 0){
			return ;
		}
		for (int i = 0; i < movieFeed.movieList.size(); i++) {
			View moviec = null;
			MovieItemViewHolder holder = null;
			if(moviec == null){
				moviec = mInflater.inflate(R.layout.cinema_list_map_movie_item, null);
				holder = new MovieItemViewHolder();
				holder.baseView = moviec.findViewById(R.id.item_base);
				holder.imgPoster = (ImageView) moviec.findViewById(R.id.imgMoviePoster);
				moviec.setTag(holder);
			}
			Movie movie = movieFeed.movieList.get(i);
			holder.baseView.setTag(movie);
			holder.baseView.setOnClickListener(this);
			RequestManager.with(getActivity()).load(holder.imgPoster, ImageParamUtils.appendMovieGridSmall(movie.logo));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.rightMargin = Utils.dip2px(getActivity(), 4);
			movieHSV.addView(moviec, lp);
			// The first movie is selected right away, which highlights its poster and loads its
			// play list.
			if(i == 0){
				doPlay(holder.baseView);
			}
		}
	}

	private void initPlayList(){
		for (Play play : playFeed.getPlayList()) {
			View playc = mInflater.inflate(R.layout.cinema_list_map_play_item, null);
			TextView time = (TextView) playc.findViewById(R.id.schedule_item_playtime);
			TextView msg = (TextView) playc.findViewById(R.id.schedule_item_type);
			TextView price = (TextView) playc.findViewById(R.id.schedule_item_gewaprice);
			ImageView timeicon = (ImageView) playc.findViewById(R.id.schedule_time_type);
			ImageView countIcon = (ImageView) playc.findViewById(R.id.schedule_item_count);
			Button buyBtn = (Button) playc.findViewById(R.id.buyBtn);
			View priceView = playc.findViewById(R.id.schedule_item_price_ll);
			View timeView = playc.findViewById(R.id.schedule_item_content_inner);
			
			buyBtn.setTag(play);
			buyBtn.setOnClickListener(this);
			time.setTypeface(tf);
			time.setText(play.playtime);
			StringBuilder sb = new StringBuilder();
			// With both present this gives, for example, "English/3D". Otherwise the one that is
			// set is shown without a separator.
			if (StringUtils.isNotBlank(play.language)
					&& StringUtils.isNotBlank(play.edittion)) {
				sb.append(play.language).append("/").append(play.edittion);

			} else {
				sb.append(play.language).append(play.edittion);
			}
			msg.setText(sb);
			if (StringUtils.isNotBlank(play.gewaprice)) {
				price.setText("￥" + play.gewaprice);
			}
			if (play.isMeetShow()) {
				timeicon.setVisibility(View.VISIBLE);
				timeicon.setImageResource(R.drawable.icon_meetshow);
			} else if(play.isNextDay){
				timeicon.setVisibility(View.VISIBLE);
				timeicon.setImageResource(R.drawable.icon_nextday);
			}else {
				timeicon.setVisibility(View.GONE);
			}
			
			// Every play is added to the list. Only plays with seatStatus "1" and a price are bookable.
			if ("1".equals(play.seatStatus)& StringUtils.isNotBlank(play.gewaprice)) {
				time.setTextColor(Color.BLACK);
				msg.setTextColor(0xff636363);
				priceView.setVisibility(View.VISIBLE);
				
				// 0无票, 1较少
				if (StringUtils.isNotBlank(play.seatAmountStatus)) {
					if ("0".equalsIgnoreCase(play.seatAmountStatus)) {
						countIcon.setImageResource(R.drawable.icon_soldout);
						countIcon.setVisibility(View.VISIBLE);
					} else if ("1".equalsIgnoreCase(play.seatAmountStatus)) {
						countIcon.setImageResource(R.drawable.icon_less);
						countIcon.setVisibility(View.VISIBLE);
					} else {
						// Values other than "0" and "1" show no count icon.
						countIcon.setVisibility(View.GONE);
					}
				} else {
					countIcon.setVisibility(View.GONE);

				}
			} else {
				buyBtn.setVisibility(View.INVISIBLE);
				time.setTextColor(0Xffa7a9ac);
				msg.setTextColor(0Xffa7a9ac);
				priceView.setVisibility(View.INVISIBLE);
				timeView.setBackgroundResource(R.color.play_unavail);
				countIcon.setVisibility(View.GONE);
			}
			playlayout.addView(playc);
		}
	}

	class MovieItemViewHolder {
		View baseView;
		ImageView imgPoster;
	}
	private void onLoadMovieList(Feed feed, String cinemaId, boolean fromCache){
		if(feed == null || StringUtils.isNotBlank(feed.error)){
			commonLoadView.loadFail();
			if(feed != null && StringUtils.isNotBlank(feed.error)){
			}
			return ;
		}
		MovieFeed movieFeed = (MovieFeed) feed;
		// The feed is cached under the cinema it was requested for even when that cinema is no
		// longer shown, so a later visit reuses it. Cache hits pass fromCache and are not stored
		// again.
		if(!fromCache){
			cacheMovieFeed.put(cinemaId, movieFeed);
		}
		
		if(!cinemaId.equals(cinema.cinemaId)){ //异步时 不是同一家影院获取的电影，将不显示出来
			return ;
		}
		if(movieFeed == null || movieFeed.getMovieList() == null || movieFeed.getMovieList().size() == 0){
			commonLoadView.noData();
			return ;
		}else{
			commonLoadView.loadSuccess();
		}
		// this.movieFeed is reused across cinemas, and its list is replaced rather than appended
		// to.
		if(this.movieFeed == null){
			this.movieFeed = new MovieFeed();
			this.movieFeed.movieList = new ArrayList<Movie>();
		}else{
			this.movieFeed.movieList.clear();
		}
		this.movieFeed.movieList.addAll(movieFeed.movieList);
		if(this.movieFeed.movieList.size() > 0){
			initMovieList();
		}
	}
	/**
	 * 获得影院中某部电影的场次列表
	 */
	private void getPlayList(final String mid, final String mPlaydate) {
		// postdata is shared with getMoviesList, so it is cleared first to keep keys such as
		// "from" out of this request.
		postdata.clear();
		final String cid = cinema.cinemaId;
		postdata.put("cinemaid", cinema.cinemaId);
		postdata.put("mpiFrom", "cinema");
		postdata.put("movieid", mid);
		postdata.put("playdate", mPlaydate);
		postdata.put("method",
				"com.calrevex.mobile.playItem.curMpiList");

		ApiRequest request = new ApiRequest(
				12, postdata,
				new ResponseHelper.ResponseListener<Feed>() {
					private String itemId;
					private String date;

					@Override
					public void onStart() {
						itemId = mid;
						date = mPlaydate;
					}

					@Override
					public void onResponse(Feed feed) {
						// Drops a reply for a movie that is no longer selected, as another poster
						// may have been clicked before it arrived. itemId is fixed in onStart to
						// the movie this request asked for.
						if(!itemId.equals(movie.movieid) || !cid.equals(cinema.cinemaId)){
							return ;
						}
						commonLoadView.loadSuccess();
						playlayout.removeAllViews();
						playFeed = (PlayFeed) feed;
						if ( playFeed != null
								&& playFeed.getPlayList() != null
								&& playFeed.getPlayList().size() > 0) {
							playFeed.setMovieId(itemId);
							playFeed.setPlayDate(date);
							noplay.setVisibility(View.GONE);
							playlayout.setVisibility(View.VISIBLE);
							initPlayList();
						} else if (playFeed == null
								|| playFeed.getPlayList() == null
								|| playFeed.getPlayList().size() == 0) {
							playlayout.setVisibility(View.GONE);
							noplay.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onErrorResponse(ApiError error) {
						noplay.setVisibility(View.GONE);
						if(!itemId.equals(movie.movieid) || !cid.equals(cinema.cinemaId)){
							return ;
						}
						if(fromMovie){
							commonLoadView.loadFail();
						}
					}
				});
		RequestManager.with(getActivity()).request("",request,true);
		
	}
	/**
	 * 获得正在上映的电影列表
	 */
	private void getMoviesList(final String cid) {
		// A cinema whose movie list was loaded before is served from cacheMovieFeed without a
		// request.
		if(cacheMovieFeed.get(cid) != null){
			onLoadMovieList(cacheMovieFeed.get(cid), cid, true);
		}else{
			postdata.clear();
			postdata.put("cinemaid", cid);
			postdata.put("from", "0");
			postdata.put("method",
					"com.calrevex.mobile.movie.getMovieByCinemaid");
			ApiRequest request = new ApiRequest(17, postdata,
					new ResponseHelper.ResponseListener<Feed>() {
			
						private String mCinemaId;
						
						@Override
						public void onStart() {
							mCinemaId = cid;
						}
						
						@Override
						public void onResponse(Feed feed) {
							onLoadMovieList(feed, mCinemaId, false);
						}

						@Override
						public void onErrorResponse(ApiError error) {
							// A failed request is handled like a missing feed and shows the
							// load-failure state.
							onLoadMovieList(null, mCinemaId,false);
						}
					});
			RequestManager.with(getActivity()).request("",request,true);
		}
	}

}
