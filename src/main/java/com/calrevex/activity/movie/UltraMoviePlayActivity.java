package com.calrevex.activity.movie;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.cinema.PlayBaseActivity;
import com.calrevex.main.ConstantsKey;
import com.calrevex.model.Cinema;
import com.calrevex.model.DiscountAd;
import com.calrevex.model.Movie;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.headedvp.MoviePlayViewPager;

import com.calrevex.util.StringUtils2;

public class UltraMoviePlayActivity extends PlayBaseActivity {

	public static final String INTENT_FROM_RECEPTION = "intent_from_reception";

	private Movie movie;
	private Cinema cinema;
	private BroadcastReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound before initViews wires listeners onto mPlayView and before initData
		// fills it.
		findViews();
		initViews();
		initData();

		// The receiver lives from creation until onDestroy. A refresh broadcast reloads the
		// subscription state in the pager, and a finish broadcast closes this screen.
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if("ACTION_REFRESH_INFO".equals(action)){
					((MoviePlayViewPager)mPlayView).refreshSubscribe();
				}else if("GWCONFIRM_FINISH".equals(action)){
					UltraMoviePlayActivity.this.finish();
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_REFRESH_INFO");
		filter.addAction("GWCONFIRM_FINISH");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if( receiver != null )
			unregisterReceiver(receiver);
	}

	private void findViews(){
		mPlayView = (MoviePlayViewPager)findViewById(R.id.movie_ultra_vp);
		subcribeLayout = findViewById(R.id.subcribe_item);
		subcribeDetail = (LinearLayout)findViewById(R.id.subscribe_detail);
		subcribeBtn = (TextView)findViewById(R.id.subscribe_btn);
		subcribeTitle = (TextView)findViewById(R.id.subscribe_title);
		commonLoadView = (CommonLoadView)findViewById(R.id.tipRL);
		commonLoadView.setCommonLoadListener(this);
		commonLoadView.setNoDataStr(getString(R.string.cinema_no_play));
		commonLoadView.startLoad();
	}

	public void initViews() {
		mPlayView.setIPlayLoadListener(this);
		mPlayView.setSubscribeCallback(this);
		mPlayView.setScrollerListener(this);
		mPlayView.setGuideShowListener(this);
	}

	public void initData() {
		ConstantsKey.COME_FROM_CINEMA_OR_MOVIE = 0;
		movie = (Movie) getIntent().getSerializableExtra("movie_model");
		cinema = (Cinema) getIntent().getSerializableExtra("cinema_model");
		String cinemaId = getIntent().getStringExtra("cinemaid");
		String movieId = getIntent().getStringExtra("movieid");
		String playDate = getIntent().getStringExtra("playdate");
		String movieName = getIntent().getStringExtra("moviename");
		String movieGcEdition = getIntent().getStringExtra("moviegcedition");
		DiscountAd discount = (DiscountAd) getIntent().getSerializableExtra("DISCOUNT");
        fromReception = getIntent().getBooleanExtra(INTENT_FROM_RECEPTION,false);
		// When there is no serialized movie or cinema, one is rebuilt from its id extra, carrying
		// only that id.
		if(movie == null && StringUtils2.isNotBlank(movieId)){
			movie = new Movie();
			movie.movieid = movieId;
		}
		if(cinema == null && StringUtils2.isNotBlank(cinemaId)){
			cinema = new Cinema();
			cinema.cinemaId = cinemaId;
		}
		// Movie and cinema are both required. Without either one the screen shows a toast, closes
		// and skips the pager setup.
		if( movie == null||cinema==null){
			showToast("缺少参数");
			finish();
			return;
		}
		String discountId = getIntent().getStringExtra("discountid");
		((MoviePlayViewPager)mPlayView).setIsAdvance(getIntent().getBooleanExtra("is_advance", false));
		((MoviePlayViewPager)mPlayView).setContent(movie, cinema, discount,discountId,movieGcEdition, playDate,movie.length);
		// Title priority is the discount title, then the movie's own name, then the moviename
		// extra, then the default play title.
		if(discount != null && StringUtils2.isNotEmpty(discount.title))
			setCustomTitle(discount.title);
		else if(StringUtils2.isNotBlank(movie.moviename) )
			setCustomTitle(movie.moviename);
		else if(StringUtils2.isNotBlank(movieName)){
			setCustomTitle(movieName);
		}else{
			setCustomTitle(this.getString(R.string.play_title));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// This event is logged for every menu item before the default handling runs.
		doUmengCustomEvent("Ultra_Movie_Play_Back", "返回");
		return super.onOptionsItemSelected(item);
	}

	@Override
	public int getContentView() {
		return R.layout.movie_play_ultra_layout;
	}

	/**
	 * This is the reload entry for the load view, whose listener was set to this activity in
	 * findViews.
	 */
	@Override
	public void commonLoad() {
		((MoviePlayViewPager)mPlayView).loadOpenDate();
	}
}
