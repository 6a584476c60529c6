package com.calrevex.views.headedvp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import androidx.annotation.DrawableRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.cinema.CinemaMapActivity;
import com.calrevex.model.Cinema;
import com.calrevex.views.MovieTitleView;
import com.calrevex.views.PosterGallery;
import com.calrevex.views.ScoreView;
import com.calrevex.views.ScrollIndicator;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalnovan.cinema.model.YPCinemaDetail;
import com.zalnovan.cinema.model.YPCinemaSpecial;
import com.zalnovan.cinema.model.YPCinemaVipCard;
import com.zalnovan.cinema.model.YPMovieSchedule;
import com.zalnovan.cinema.model.YPMovieScheduleContent;
import com.zalnovan.movie.YPSortFeature;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AnalyticsTracker;
import com.calrevex.util.BlurUtils;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;
import unnamed.MovieIntents;
import unnamed.MovieScheduleAdapter;
import unnamed.PhoneListAdapter;
import unnamed.ResourceUtils;
import unnamed.ScreenUtils;
import com.calrevex.util.StringUtils2;
import unnamed.ToastUtils;

/**
 * Schedule pager for one cinema. A poster gallery picks the movie, a date strip picks the day, and
 * a slide-up panel shows cinema detail.
 */
@NBSInstrumented
public class CinemaPlayViewPager extends PlayViewPager implements View.OnClickListener {
	private LinearLayout cinemaMovieLayout;
	private View detailContent;
	private ViewStub detailStub;
	private View highLight;
	private TextView mCinemaDisContent;
	private TextView mCinemaDisTitle;
	private int mOldSelectedPosition;
	private MovieScheduleAdapter movieAdapter;
	private TextView movieDescTxt;
	private PosterGallery movieGallery;
	private ImageView movieGalleryBg;
	private MovieTitleView movieTitle;
	private ScoreView score;
	private TextView wantTipView;
	private View yp_rl_schedule_date;
	private View yp_rl_schedule_divider;
	private View yp_rl_schedule_poster;

	public CinemaPlayViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews();
	}

	@Override
	protected void initContent() {
		mPlayViewAdapter = new CinemaPlayViewAdpater();
		mainViewPager.setAdapter(mPlayViewAdapter);
	}

	private void initViews() {
		movieGallery = (PosterGallery) findViewById(R.id.cinema_movies_container);
		movieGalleryBg = (ImageView) findViewById(R.id.cinema_movies_container_bg);
		cinemaMovieLayout = (LinearLayout) findViewById(R.id.cinema_movie_layout);
		movieTitle = (MovieTitleView) findViewById(R.id.movieDescView);
		score = (ScoreView) findViewById(R.id.movieScoreView);
		wantTipView = (TextView) findViewById(R.id.yp_tc_want_tip);
		movieDescTxt = (TextView) findViewById(R.id.moviedesc);
		highLight = findViewById(R.id.movie_highlight);
		cinemaLabelLl = (LinearLayout) findViewById(R.id.cinema_play_label_ll);
		// Dividers go only between labels, so a single label has none.
		cinemaLabelLl.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		cinemaAddress = (TextView) findViewById(R.id.cinema_play_item_address);
		mCinemaDisTitle = (TextView) findViewById(R.id.cinema_play_header_distitle);
		mCinemaDisContent = (TextView) findViewById(R.id.cinema_play_header_discontent);
		cinemaPlayRl = (RelativeLayout) findViewById(R.id.cinema_play_rl);
		indicator = ((ScrollIndicator) findViewById(R.id.opendateLL));
		indicator.setOnIndicatorItemClickListener(this);
		movieTitle.setTitle("");
		score.setVisibility(View.GONE);
		yp_rl_schedule_poster = findViewById(R.id.yp_rl_schedule_poster);
		yp_rl_schedule_divider = findViewById(R.id.yp_rl_schedule_divider);
		yp_rl_schedule_date = findViewById(R.id.yp_rl_schedule_date);
		movieDescTxt.setText("");
		movieGallery.setCallbackDuringFling(false);
		movieGallery.toMicroMove();
		movieGallery.setOnItemSelectedListener(itemSelectedListener);
		movieGallery.setCallbackDuringFling(false);

		cinemaMovieLayout.setOnClickListener(this);
		cinemaPlayRl.setOnClickListener(this);
	}

	/**
	 * Returns isShow. The four schedule views are always toggled together.
	 */
	public boolean showScheduleComponent(boolean isShow) {
		boolean ret = true;
		if (isShow) {
			yp_rl_schedule_poster.setVisibility(View.VISIBLE);
			cinemaMovieLayout.setVisibility(View.VISIBLE);
			yp_rl_schedule_divider.setVisibility(View.VISIBLE);
			yp_rl_schedule_date.setVisibility(View.VISIBLE);
		} else {
			yp_rl_schedule_poster.setVisibility(View.GONE);
			cinemaMovieLayout.setVisibility(View.GONE);
			yp_rl_schedule_divider.setVisibility(View.GONE);
			yp_rl_schedule_date.setVisibility(View.GONE);
			ret = false;
		}

		return ret;
	}

	@Override
	protected void getHeadView() {
		headView = mInflater.inflate(R.layout.cinema_play_header, null);
	}

	@Override
	protected int getViewPagerHeight() {
		// The pager height is the screen height minus the status bar and fixed bands of 50dp and
		// 48dp.
		return ScreenUtils.getScreenHeight(getContext())
				- ToastUtils.dip2px(mContext, 50.0F) - ScreenUtils.getStatusBarHeight(mContext)
				- ToastUtils.dip2px(mContext, 48.0F);
	}

	@Override
	protected boolean loadReminder() {
		return true;

	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.cinema_movie_layout:
				// Opening the movie page needs a context and a movie id. Without them, the click
				// is ignored.
				if (mContext != null && !TextUtils.isEmpty(movieId)) {
					mContext.startActivity(MovieIntents.createMovieIntent(mContext, movieId));
				}
				break;
			case R.id.cinema_play_rl:
				popDetailDlg();
				// The analytics event is sent on every click, even when no detail panel can be
				// shown yet.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("fromCinema", cinemaName);
				map.put("fromMovie", movieName);
				AnalyticsTracker.trackEvent(getContext(), "ACTION_GotoCinemaDetail", map);
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	public boolean getCurrentMovieClicked() {
		return false;
	}

	public void setCurrentMovieClicked() {
	}

	public void initData(String movieId, String playDate, String cinemaId, boolean hasPid) {
		this.movieId = movieId;
		intentPlayDate = playDate;
		this.cinemaId = cinemaId;
		this.hasPid = hasPid;
	}

	public void setCardInfo(YPCinemaVipCard card) {
		cardInfo = card;
		// Before a schedule arrives, the card is only stored. The pager refreshes once
		// setSchedule() runs.
		if (mCinemaSchedule != null) {
			mPlayViewAdapter.notifyDataSetChanged();
		}
	}

	public void setSchedule(List<YPMovieSchedule> cs, YPCinemaDetail cd) {
		mCinemaSchedule = cs;
		mCinemaDetail = cd;
		// cd must not be null, because its fields are read right away.
		cinemaId = mCinemaDetail.id;
		cinemaName = mCinemaDetail.name;

		if (StringUtils2.isNotEmpty(mCinemaDetail.addr)) {
			cinemaAddress.setText(mCinemaDetail.addr);
		}
		setCinemaTag(mCinemaDetail);
		// An empty schedule hides the poster, movie row, divider and date strip, and leaves the
		// other fields untouched.
		if (mCinemaSchedule.isEmpty()) {
			showScheduleComponent(false);
		} else {
			showScheduleComponent(true);
			YPMovieSchedule movieSchedule = null;
			try {
				movieSchedule = getSchedule(movieId, mCinemaSchedule);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (movieSchedule != null && movieSchedule.sche != null
					&& !movieSchedule.sche.isEmpty()) {
				keepScheduleInfo(movieSchedule);
				int aSize = movieSchedule.sche.size();
				opendateArr = new String[aSize];
				opendateIndex = -1;
				movieLength = movieSchedule.longs;
				for (int i = 0; i < aSize; i++) {
					opendateArr[i] = movieSchedule.sche.get(i).date;
					// If the requested date has no showings, the next index is chosen instead.
					// When several entries match, the last match wins.
					if (!TextUtils.isEmpty(intentPlayDate) && TextUtils.equals(intentPlayDate, opendateArr[i])) {
						if (movieSchedule.sche.get(i).info != null
								&& !movieSchedule.sche.get(i).info.isEmpty()) {
							opendateIndex = i;
						} else {
							opendateIndex = Math.min(i + 1, aSize - 1);
						}
					}
				}
				// With no usable match for the requested date, falls back to the first date that
				// has any showings.
				if (-1 == opendateIndex) {
					int i = 0;
					opendateIndex = 0;
					for (YPMovieScheduleContent sc : movieSchedule.sche) {
						if (sc.info != null && !sc.info.isEmpty()) {
							opendateIndex = i;
							break;
						}
						i++;
					}
				}
				// The chosen date is written back so that switching movies later tries to keep the
				// same day.
				intentPlayDate = movieSchedule.sche.get(opendateIndex).date;
				mPlayViewAdapter.notifyDataSetChanged();
				if (StringUtils2.isNotEmpty(movieSchedule.posterUrl)) {		
						ImageLoader.getInstance(mContext).load(ImageUrlBuilder.buildUrl(movieSchedule.posterUrl), new ImageLoadListener() {
							
							@Override
							public void onResponse(Bitmap loadedImage) {
								movieGalleryBg.setImageBitmap(BlurUtils.blur(CalrevexApp.getAppContext(), loadedImage, 20));
							}
						}, true);
					
				}
				// The stored position is set before setSelection(). When the gallery reports that
				// same position, the listener sees no change and does not call switchMovie().
				mOldSelectedPosition = movieSchedule.index;
				movieAdapter = new MovieScheduleAdapter(getContext(), cs);
				movieGallery.setAdapter(movieAdapter);
				movieAdapter.setSelectedIndex(movieSchedule.index);
				movieGallery.setSelection(movieSchedule.index);
				initScheduleIndicator(movieSchedule);
			}
		}
	}

	private void switchMovie(int position) {
		if (mCinemaSchedule != null && !mCinemaSchedule.isEmpty() && position >= 0
				&& position <= mCinemaSchedule.size() - 1) {
			YPMovieSchedule movieSchedule = mCinemaSchedule.get(position);
			if (movieSchedule != null && movieSchedule.sche != null
					&& !movieSchedule.sche.isEmpty()) {
				// Reselecting the current movie does nothing. keepScheduleInfo() updates movieId
				// at once, before the delayed schedule load runs.
				if (!TextUtils.equals(movieId, movieSchedule.movieId)) {
					keepScheduleInfo(movieSchedule);
					mOldSelectedPosition = position;

					movieAdapter.setSelectedIndex(mOldSelectedPosition);
					// Acts as a debounce. Each new selection cancels the pending load, so only the
					// last movie chosen within 500 ms loads its schedule.
					mHandler.removeCallbacks(mLoadSchedule);
					mHandler.postDelayed(mLoadSchedule, 500L);
				}
			}
		}
	}

	/**
	 * Copies the movie's id, name and poster into the shared fields and fills the header. Released
	 * movies show a score; unreleased ones show the want-to-see count.
	 */
	private void keepScheduleInfo(YPMovieSchedule movieSchedule){
		movieId = movieSchedule.movieId;
		movieName = movieSchedule.movieName;
		movieLogo = movieSchedule.posterUrl;
		movieTitle.setTitle(movieSchedule.movieName);
		
		final String DATE_FORMAT = "yyyyMMdd";
		float mCurrentFilmGrade = 0.0f;
		boolean isStartPlay = false;
		try {
			// An unparseable score leaves the grade at 0, so no score text is set below.
			mCurrentFilmGrade = Float.parseFloat(movieSchedule.score);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// The date is parsed as yyyyMMdd in the default time zone. The movie counts as started
			// from local midnight of that day. If parsing fails, it is treated as not started.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
			long playDate = simpleDateFormat.parse(movieSchedule.date).getTime();
			long touchDate = System.currentTimeMillis();
			if (touchDate > playDate) {
				isStartPlay = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		int voter = 0;
		if (isStartPlay) {
			score.setVisibility(View.VISIBLE);
			wantTipView.setVisibility(View.GONE);
			try {
				voter = Integer.parseInt(movieSchedule.scoreCount);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The score view stays visible, but text is set only with more than 10 votes and a
			// positive grade. Otherwise it keeps whatever it showed before.
			if (voter > 10 && mCurrentFilmGrade > 0.0f) {
				score.setText(getFilmScoreStr(movieSchedule.score));
			}
		} else {
			score.setVisibility(View.GONE);
			wantTipView.setVisibility(View.VISIBLE);
			int wantToSee = 0;
			try{
				wantToSee = Integer.parseInt(movieSchedule.wantCount);
			}catch(Exception e){e.printStackTrace();}
			if (wantToSee > 0) {
				// Counts of 10000 or more are shown in units of 万 with one decimal. For example,
				// 12345 becomes 1.2345, which is formatted as "1.2万".
				if (wantToSee > 9999) {
					DecimalFormat df = new DecimalFormat(".0");
					String want = df.format(wantToSee / 10000.0f) + "万";
					SpannableStringBuilder builder = new SpannableStringBuilder(getContext().getString(R.string.yp_film_detail_desc, want));
					ForegroundColorSpan redSpan = new ForegroundColorSpan(ResourceUtils.getColor(getContext(),R.color.wala_relate_score));
					// The red span covers the first want.length() characters. The string resource
					// must therefore place the count at its very start.
					builder.setSpan(redSpan, 0, want.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					wantTipView.setText(builder);
				} else {
					// Below 10000, the raw wantCount string is shown as received, not the parsed
					// number.
					SpannableStringBuilder builder = new SpannableStringBuilder(getContext().getString(R.string.yp_film_detail_desc, movieSchedule.wantCount));
					ForegroundColorSpan redSpan = new ForegroundColorSpan(ResourceUtils.getColor(getContext(),R.color.wala_relate_score));
					builder.setSpan(redSpan, 0, movieSchedule.wantCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					wantTipView.setText(builder);
				}
			}
		}

		String style = movieSchedule.tags;
		if(!TextUtils.isEmpty(movieSchedule.tags)){
			// Only the first "/"-separated tag is shown. An empty tag string is passed through
			// unchanged.
			String[] displayStyle = movieSchedule.tags.split("/");
			if (displayStyle.length > 0) {
				style = displayStyle[0];
			}
		}
		String actor = movieSchedule.actor;
		if(!TextUtils.isEmpty(movieSchedule.actor)){
			String[] actores = movieSchedule.actor.split("/");
			// More than three actors are cut to the first two. For example, "A/B/C/D" becomes
			// "A/B", while three or fewer are shown whole.
			if (actores.length > 3) {
				actor = actores[0]+"/"+actores[1];
			}
		}
		movieDescTxt.setText(getResources().getString(R.string.yp_cinema_select_film_time_actors,
				style, movieSchedule.longs, actor));		
	}
	private void showSchedule() {
		// Reads the position stored by switchMovie(). It runs on the handler 500 ms after the last
		// switch.
		int chooseIndex = mOldSelectedPosition;
		YPMovieSchedule movieSchedule = mCinemaSchedule.get(chooseIndex);
		if (movieSchedule != null && movieSchedule.sche != null && !movieSchedule.sche.isEmpty()) {
			int aSize = movieSchedule.sche.size();
			opendateArr = new String[aSize];
			// Unlike setSchedule(), the index starts at 0 here, so a date missing from the new
			// movie shows its first date.
			opendateIndex = 0;
			movieLength = movieSchedule.longs;
			for (int i = 0; i < aSize; i++) {
				opendateArr[i] = movieSchedule.sche.get(i).date;
				if (!TextUtils.isEmpty(intentPlayDate) && TextUtils.equals(intentPlayDate, opendateArr[i])) {
					if (movieSchedule.sche.get(i).info != null
							&& !movieSchedule.sche.get(i).info.isEmpty()) {
						opendateIndex = i;
					} else {
						opendateIndex = Math.min(i + 1, aSize - 1);
					}
				}
			}
			intentPlayDate = movieSchedule.sche.get(opendateIndex).date;
			if (StringUtils2.isNotEmpty(movieSchedule.posterUrl)) {
				
					ImageLoader.getInstance(mContext).load(ImageUrlBuilder.buildUrl(movieSchedule.posterUrl), new ImageLoadListener() {
						
						@Override
						public void onResponse(Bitmap loadedImage) {
							movieGalleryBg.setImageBitmap(BlurUtils.blur(CalrevexApp.getAppContext(), loadedImage, 20));
						}
						
					}, true);
				
			}
			initScheduleIndicator(movieSchedule);
		}
	}

	private Runnable mLoadSchedule = new Runnable() {
		@Override
		public void run() {
			showSchedule();
		}
	};

	private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View contentView, int position, long id) {
			NBSEventTraceEngine.onItemSelectedEnter(contentView, position, this);
			// Selections made while a finger is on the gallery are ignored. Fling callbacks are
			// turned off in initViews(), so only the settled position switches the movie.
			if (mOldSelectedPosition != position && !movieGallery.getIsFingerOnTouch()) {
				switchMovie(position);
			}
			NBSEventTraceEngine.onItemSelectedExit();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	/**
	 * The score arrives in tenths: "85" becomes "8.5" by rounding half up to one decimal. A
	 * non-integer string such as "8.5" fails to parse and yields "".
	 */
	private String getFilmScoreStr(String score) {
		try {
			int r = Integer.parseInt(score);
			return new BigDecimal(r / 10.0f).setScale(1, RoundingMode.HALF_UP).toPlainString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 影院标签部分
	 * 
	 * @param cinemaSpecial
	 */
	private void setCinemaTag(YPCinemaDetail cinemaSpecial) {
		// Old labels are cleared first, even for a null detail, so repeated calls never stack
		// labels.
		cinemaLabelLl.removeAllViews();
		if (cinemaSpecial == null) {
			return;
		}
		List<Map<String, Integer>> specialRes = YPSortFeature.getCinemaSpecialRes(cinemaSpecial.sort_feature,
				cinemaSpecial.t_paper > 0);
		if (specialRes == null || specialRes.isEmpty()) {
			return;
		}
		int width = 0;
		int dividWidth = 0;
		int textviewMargin = getResources().getDimensionPixelSize(R.dimen.yp_12dp)*2;
		int screenWidth = ScreenUtils.getScreenWidth(getContext());
		dividWidth = (int) getResources().getDimension(R.dimen.yp_7dp);
		// space taken by the margins and the arrow beside the labels
		int reservedWidth = textviewMargin + findViewById(R.id.yp_cinema_detail_arrow).getMeasuredWidth()
				+ getResources().getDimensionPixelSize(R.dimen.yp_12dp);
		for (int i = 0; i < specialRes.size(); i++) {
			Bitmap bitmap = null;
			try {
				bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), specialRes.get(i).get("resId"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A resource that fails to decode is skipped without ending the loop, so the next
			// label is still measured.
			if (bitmap != null) {
				// A label is added only while the running width, the reserved space, this bitmap
				// and (i - 1) dividers still fit the screen. For example, width 600, reserved 120,
				// bitmap 200, i = 2 and divider 20 give 940, which fits a 1080 px screen. The
				// first label that does not fit ends the loop, so smaller labels after it are
				// never tried.
				if (width + reservedWidth + bitmap.getWidth() + (i - 1) * dividWidth <= screenWidth) {
					width += bitmap.getWidth();
					ImageView img = new ImageView(getContext());
					img.setImageBitmap(bitmap);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					if (i > 0) {
						width += dividWidth;
						params.leftMargin = dividWidth;
					}
					cinemaLabelLl.addView(img, params);
				} else {
					break;
				}
			}
		}
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)cinemaLabelLl.getLayoutParams();
		// The summed width only narrows the row. If the declared width is WRAP_CONTENT or
		// MATCH_PARENT, the negative constant is smaller and is kept.
		layoutParams.width = Math.min(layoutParams.width, width);
		cinemaLabelLl.setLayoutParams(layoutParams);
	}

	private void addSpecialTag(LinearLayout ll, @DrawableRes int iconRes, String content) {
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.yp_item_cinema_special, null);
		ImageView specialImageView = (ImageView) contentView.findViewById(R.id.yp_iv_cinema_special);
		TextView specialTextView = (TextView) contentView.findViewById(R.id.yp_tv_cinema_special);
		specialImageView.setImageResource(iconRes);
		specialTextView.setText(content);
		ll.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setViewStub(ViewStub vs) {
		detailStub = vs;
	}

	private boolean hasInflate() {
		return detailContent != null;
	}

	public boolean hasPopDlg() {
		return hasInflate() && detailContent.getVisibility() == View.VISIBLE;
	}

	public void dismissDetailDlg() {
		if (hasInflate()) {
			// The view is set to GONE first, then the slide-out animation plays on it.
			detailContent.setVisibility(View.GONE);
			detailContent.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_select_photo_bottom_out));
		}
	}

	/**
	 * The panel is inflated from the stub once, on the first click that has cinema detail. Later
	 * clicks only show it again. Its contents are filled at that first inflation and are not
	 * refreshed afterwards.
	 */
	private void popDetailDlg() {
		if (hasInflate()) {
			if (detailContent.getVisibility() != View.VISIBLE) {
				detailContent.setVisibility(View.VISIBLE);
				detailContent.startAnimation(
						AnimationUtils.loadAnimation(mContext, R.anim.anim_select_photo_bottom_in));
			}
		} else if (mCinemaDetail != null) {
			// setViewStub() must have been called before the first inflation. A ViewStub can be
			// inflated only once, which is why detailContent is kept.
			detailContent = detailStub.inflate();
			detailContent.setVisibility(View.VISIBLE);
			detailContent.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_select_photo_bottom_in));
			detailContent.findViewById(R.id.yp_iv_close_cinema_dlg).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissDetailDlg();
				}
			});

			detailContent.findViewById(R.id.yp_rl_cinema_addr).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Context context = detailContent.getContext();
					if (context == null) {
						return;
					}
					Cinema cinema = new Cinema();
					cinema.address = mCinemaDetail.addr;
					cinema.cinemaName = mCinemaDetail.name;
					cinema.pointY = mCinemaDetail.latitude;
					cinema.pointX = mCinemaDetail.longitude;
					Intent intent = new Intent(context, CinemaMapActivity.class);
					intent.putExtra("cinema_model", cinema);
					context.startActivity(intent);
				}
			});

			TextView specificAddr = (TextView) detailContent.findViewById(R.id.yp_tv_cinema_name);
			TextView cinemaAddr = (TextView) detailContent.findViewById(R.id.yp_tv_cinema_address);
			TextView startEndTime = (TextView) detailContent.findViewById(R.id.yp_tv_cinema_play_span);

			View cinemaContact = detailContent.findViewById(R.id.yp_rl_cinema_tel);
			final LinearLayout cinemaContactRl = (LinearLayout) detailContent.findViewById(R.id.yp_ll_cinema_tel);

			final RelativeLayout needtoShowRl = (RelativeLayout) detailContent.findViewById(R.id.yp_rl_cinema_special);
			final LinearLayout supportedServicesRl = (LinearLayout) detailContent
					.findViewById(R.id.yp_ll_cinema_special);
			if (TextUtils.isEmpty(mCinemaDetail.name)) {
				specificAddr.setText("");
			} else {
				specificAddr.setText(mCinemaDetail.name);
			}
			if (TextUtils.isEmpty(mCinemaDetail.addr)) {
				cinemaAddr.setText("");
			} else {
				cinemaAddr.setText(mCinemaDetail.addr);
			}
			String startEndTimeStr = null;
			if (mCinemaDetail.cinema_detail != null) {
				startEndTimeStr = mCinemaDetail.cinema_detail.businessHours;
			}
			if (TextUtils.isEmpty(startEndTimeStr)) {
				startEndTime.setVisibility(View.GONE);
			} else {
				startEndTime.setVisibility(View.VISIBLE);
				startEndTime.setText("营业时间："+startEndTimeStr);
			}

			// Phone rows are rebuilt from phoneList. The call row gets a listener only when there
			// is at least one number.
			cinemaContactRl.removeAllViews();
			if (mCinemaDetail.cinema_detail != null && mCinemaDetail.cinema_detail.phoneList != null
					&& !mCinemaDetail.cinema_detail.phoneList.isEmpty()) {
				for (String phone : mCinemaDetail.cinema_detail.phoneList) {
					TextView textView = new TextView(mContext);
					textView.setText(phone);
					textView.setTextColor(ResourceUtils.getColor(mContext, R.color.yp_5f5f5f));
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							mContext.getResources().getDimensionPixelSize(R.dimen.yp_11sp));
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					cinemaContactRl.addView(textView, params);
				}
				cinemaContact.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A single number opens the dialer with ACTION_DIAL, which needs no
						// permission. Several numbers open a chooser sheet.
						if (mCinemaDetail.cinema_detail.phoneList.size() == 1) {
							Uri uri = Uri.parse("tel:" + mCinemaDetail.cinema_detail.phoneList.get(0));
							Intent call = new Intent(Intent.ACTION_DIAL, uri);
							mContext.startActivity(call);
						} else {
							showCinemaTel(mCinemaDetail.cinema_detail.phoneList);
						}
					}
				});
			}

			// Every service tag, including the paper-ticket one, is added only when
			// specicalInfoList is present. Otherwise the whole section is hidden.
			if (mCinemaDetail.cinema_detail != null && mCinemaDetail.cinema_detail.specicalInfoList != null) {
				boolean needtoShow = false;
				// A positive t_paper adds the paper-ticket tag even when its message is empty.
				if (mCinemaDetail.t_paper > 0) {
					String t_paper_msg = "";
					if (!TextUtils.isEmpty(mCinemaDetail.t_paper_msg)) {
						t_paper_msg = mCinemaDetail.t_paper_msg;
					}
					addSpecialTag(supportedServicesRl, R.drawable.yp_cinema_special_ticket, t_paper_msg);
					needtoShow = true;
				}
				YPCinemaSpecial specialInfo = mCinemaDetail.cinema_detail.specicalInfoList;

				if (!TextUtils.isEmpty(specialInfo.refund)) {
					addSpecialTag(supportedServicesRl, R.drawable.yp_cinema_special_refund, specialInfo.refund);
					needtoShow = true;
				}

				if (!TextUtils.isEmpty(specialInfo.child)) {
					addSpecialTag(supportedServicesRl, R.drawable.yp_cinema_special_children, specialInfo.child);
					needtoShow = true;
				}
				if (!TextUtils.isEmpty(specialInfo.imax)) {
					addSpecialTag(supportedServicesRl, R.drawable.yp_cinema_special_imax, specialInfo.imax);
					needtoShow = true;
				}
				if (!TextUtils.isEmpty(specialInfo.glass)) {
					addSpecialTag(supportedServicesRl, R.drawable.yp_cinema_special_3d, specialInfo.glass);
					needtoShow = true;
				}
				if (!TextUtils.isEmpty(specialInfo.snack)) {
					addSpecialTag(supportedServicesRl, R.drawable.yp_cinema_special_sells, specialInfo.snack);
					needtoShow = true;
				}
				if (!TextUtils.isEmpty(specialInfo.machine)) {
					addSpecialTag(supportedServicesRl, R.drawable.yp_cinema_special_machine, specialInfo.machine);
					needtoShow = true;
				}

				if (!TextUtils.isEmpty(specialInfo.fresh_air)) {
					addSpecialTag(supportedServicesRl, R.drawable.yp_cinema_special_fresh, specialInfo.fresh_air);
					needtoShow = true;
				}

				if (!TextUtils.isEmpty(specialInfo.park)) {
					addSpecialTag(supportedServicesRl, R.drawable.yp_cinema_special_park, specialInfo.park);
					needtoShow = true;
				}

				if (!TextUtils.isEmpty(specialInfo.wifi)) {
					addSpecialTag(supportedServicesRl, R.drawable.yp_cinema_special_wifi, specialInfo.wifi);
					needtoShow = true;
				}

				if (!TextUtils.isEmpty(specialInfo.rest)) {
					addSpecialTag(supportedServicesRl, R.drawable.yp_cinema_special_rest, specialInfo.rest);
					needtoShow = true;
				}

				if (!TextUtils.isEmpty(specialInfo.card)) {
					addSpecialTag(supportedServicesRl, R.drawable.yp_cinema_special_card, specialInfo.card);
					needtoShow = true;
				}

				if (!TextUtils.isEmpty(specialInfo.couple)) {
					addSpecialTag(supportedServicesRl, R.drawable.yp_cinema_special_couple, specialInfo.couple);
					needtoShow = true;
				}

				if (!TextUtils.isEmpty(specialInfo.nearby)) {
					addSpecialTag(supportedServicesRl, R.drawable.yp_cinema_special_nearby, specialInfo.nearby);
					needtoShow = true;
				}
				if (!TextUtils.isEmpty(specialInfo.other)) {
					addSpecialTag(supportedServicesRl, R.drawable.yp_cinema_special_other, specialInfo.other);
					needtoShow = true;
				}
				// The section is shown only if at least one tag was added.
				if (needtoShow) {
					needtoShowRl.setVisibility(View.VISIBLE);
				} else {
					needtoShowRl.setVisibility(View.GONE);
				}
			} else {
				needtoShowRl.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows the numbers in a bottom sheet that closes on an outside touch.
	 */
	private void showCinemaTel(final List<String> phoneList) {
		LinearLayout contentllf = new LinearLayout(mContext);
		contentllf.setLayoutParams(
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		contentllf.setBackgroundColor(ResourceUtils.getColor(mContext, R.color.common_bg));

		final ListView phoneListView = new ListView(mContext);
		phoneListView.setDividerHeight(mContext.getResources().getDimensionPixelSize(R.dimen.yp_1px));
		phoneListView.setFadingEdgeLength(0);
		phoneListView.setFooterDividersEnabled(true);
		phoneListView.setAdapter(new PhoneListAdapter(phoneList));
		contentllf.addView(phoneListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		final Dialog dialog = new Dialog(mContext, R.style.shareDialog);
		dialog.setContentView(contentllf);

		Window window = dialog.getWindow();
		if (window != null) {
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.gravity = Gravity.BOTTOM;
			window.setAttributes(lp);
		}
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		phoneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row at position getChildCount() - 1 cancels the sheet. Every other row opens
				// the dialer with ACTION_DIAL, which does not place the call.
				if(phoneListView.getChildCount() - 1 == position){
					dialog.cancel();
				}else{
					Uri uri = Uri.parse("tel:"+phoneList.get(position));
					Intent it = new Intent();
					it.setAction(Intent.ACTION_DIAL);
					it.setData(uri);
					mContext.startActivity(it);	
					dialog.cancel();
				}
			}
		});
		
	}
}
