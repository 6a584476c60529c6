package com.calrevex.activity.hotact;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.cinema.CinemaDetailActivity;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.movie.MovieDetailActivity;
import com.calrevex.activity.movie.SeatWapActivity;
import com.calrevex.activity.movie.SelectSeatActivity;
import com.calrevex.base.DetailBaseActivity;
import com.calrevex.model.ActCinema;
import com.calrevex.model.ActCinemaFeed;
import com.calrevex.model.CinemaDetail;
import com.calrevex.model.CinemaDetailFeed;
import com.calrevex.model.CommendAct;
import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieFeed;
import com.calrevex.model.Play;
import com.calrevex.util.ImageParamUtils;
import com.calrevex.util.LocationUtil;
import com.calrevex.util.MovieAppUtil;
import com.calrevex.util.StringUtils;
import com.calrevex.util.SysUtil;
import com.calrevex.util.Tools;
import com.calrevex.views.ActivityPlayViews;
import com.calrevex.views.CharacterRoomView;
import com.calrevex.views.ReplyHeadLogoViews;
import com.calrevex.views.ScoreView;
import com.calrevex.views.TextWithImgView;
import com.handmark.pulltorefresh.library.PullAllRefreshListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import unnamed.ActivityHandler;
import unnamed.ApiError;
import com.calrevex.net.ApiRequest;
import unnamed.CacheKeys;
import unnamed.CacheManager;
import unnamed.LoginHelper;
import unnamed.LoginManager;
import unnamed.MovieDetailExtras;
import unnamed.RatingTouchListener;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHelper;
import unnamed.ShareModule;
import unnamed.ShareTaskInfo;
import com.calrevex.net.ShareUrls;
import com.calrevex.activity.movie.adapter.WalaListAdapter;
import unnamed.WalaViewState;

public class HotActDetailActivity extends DetailBaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener {

	private View pullLayout;

	private View walaTitleView, relatedTitleView, fastbuyTitleView;
	//参加按钮，宣传页
	private Button joinButton;
	//logo,活动名，时间ICON，时间，
	private ImageView logoView, dateIconView;
	private TextView titleView, dateView, joinedView, joinEndView, addTimeView,
			summaryView;

	private LinearLayout relatedLayout, relatedContentLayout, fastbuyLayout,
			fastbuyContentLayout;
	
	private View playLayout, summaryLayout, wapView;

	private ReplyHeadLogoViews joinHeadPicsView;

	/**
	 * These message codes are sent to handler. Every network and cache callback passes results
	 * through it instead of updating views directly.
	 */
	private final int msgStarMeetList = 1, msgJoinSuccess = 2, msgCancelSuccess = 3,
			msgMovieDetail = 4, msgCinemaDetail = 5;
	
	private CommendAct activityModel;
	private String activityId, activityName;
	
	private Bitmap logoBitmap;
	private LayoutInflater inflater;

	private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd"),
			monthDayFormat = new SimpleDateFormat("MM月dd日"),
			monthDayWeekFormat = new SimpleDateFormat("MM月dd日 E");

	private int memberCount = 0;

	/**
	 * These are the fields requested by the partial refresh. Any name added here must also be
	 * copied onto the model in handleFeed, or the new value is fetched and dropped.
	 */
	private final String joinFields = "hasMpi,membercount,isJoin,isInterest,ispay,categoryid,category,tag,relatedid";

	private View.OnTouchListener touchListener = new RatingTouchListener(this);

	/**
	 * These static bridges give code outside this class access to the private model, counters and
	 * view builders.
	 */
	public static CommendAct getCommendAct(HotActDetailActivity activity) {
		return activity.activityModel;
	}

	public static void showCinemaDetail(HotActDetailActivity activity, CinemaDetail detail) {
		activity.addCinemaView(detail);
	}

	public static void showMovie(HotActDetailActivity activity, Movie movie) {
		activity.addMovieView(movie);
	}

	public static void showStarMeetCinemas(HotActDetailActivity activity, List list) {
		activity.addStarMeetCinemas(list);
	}

	public static void showJoinState(HotActDetailActivity activity, boolean isJoin, int memberCount) {
		activity.updateJoinButton(isJoin, memberCount);
	}

	/**
	 * Pre-increment, so the caller receives the new count: 5 becomes 6 and 6 is returned. The
	 * decrement has no lower bound at zero.
	 */
	public static int increaseMemberCount(HotActDetailActivity activity) {
		return ++activity.memberCount;
	}

	public static void saveCommendAct(HotActDetailActivity activity) {
		activity.cacheCommendAct();
	}

	public static int decreaseMemberCount(HotActDetailActivity activity) {
		return --activity.memberCount;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inflater = LayoutInflater.from(this);
		
		activityId = getIntent().getStringExtra("activityid");
		activityName = getIntent().getStringExtra("activityname");
		// A model passed in the intent takes precedence, and its id replaces the "activityid"
		// extra.
		activityModel = (CommendAct) getIntent().getSerializableExtra("activitymodel");
		if (activityModel != null)
			activityId = activityModel.activityid;

		// initViews must run before setupViews, which reads the views it finds. Both run after
		// activityId is set, because the comment adapter captures it.
		initViews();

		setupViews();

		loadActivity(activityId, true, true);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private void initViews() {
		walaListView = (PullAllRefreshListView) findViewById(R.id.hotact_detail_wala_listview);
		// Loading more by pulling is disabled; further pages come from loadWalas.
		walaListView.disablePullLoad();

		View headerView = inflater.inflate(R.layout.hotact_detail_header_layout,
				null);
		pullLayout = headerView.findViewById(R.id.hotact_detail_heade_pull_layout);

		logoView = (ImageView) headerView
				.findViewById(R.id.hotact_detail_header_logo);

		titleView = (TextView) headerView
				.findViewById(R.id.hotact_detail_header_title);

		dateIconView = (ImageView) headerView
				.findViewById(R.id.hotact_detail_header_date_icon);
		
		dateView = (TextView) headerView
				.findViewById(R.id.hotact_detail_header_date);
		
		playLayout = headerView
				.findViewById(R.id.hotact_detail_play_layout);

		joinedView = (TextView) headerView
				.findViewById(R.id.hotact_detail_header_joined);

		joinEndView = (TextView) headerView
				.findViewById(R.id.hotact_detail_header_join_end);

		joinButton = (Button) headerView
				.findViewById(R.id.hotact_detail_header_join);

		joinHeadPicsView = (ReplyHeadLogoViews) headerView
				.findViewById(R.id.hotact_detail_header_join_headpics);

		addTimeView = (TextView) headerView
				.findViewById(R.id.hotact_detail_header_addtime);

		summaryView = (TextView) headerView
				.findViewById(R.id.hotact_detail_header_summery);
		
		summaryLayout = headerView
				.findViewById(R.id.hotact_detail_header_summery_layout);

		wapView = headerView.findViewById(R.id.hotact_detail_header_wap);

		fastbuyLayout = (LinearLayout) headerView
				.findViewById(R.id.hotact_detail_header_fastbuy_layout);

		fastbuyContentLayout = (LinearLayout) headerView
				.findViewById(R.id.hotact_detail_header_fastbuy_content_layout);

		fastbuyTitleView = headerView
				.findViewById(R.id.hotact_detail_header_fastbuy_title);

		relatedLayout = (LinearLayout) headerView
				.findViewById(R.id.hotact_detail_header_related_layout);

		relatedContentLayout = (LinearLayout) headerView
				.findViewById(R.id.hotact_detail_header_related_content_layout);

		relatedTitleView = headerView
				.findViewById(R.id.hotact_detail_header_related_title);

		walaTitleLayout = headerView
				.findViewById(R.id.hotact_detail_header_wala_title_layout);

		walaTitleView = headerView
				.findViewById(R.id.hotact_detail_header_wala_title);
		
		// The header scrolls as the first row of the inner list. The pull-path view stretches the
		// logo area when the header is pulled.
		PullAllRefreshListView.PullPathListView realListView = (PullAllRefreshListView.PullPathListView) walaListView.getRefreshableView();
        realListView.addHeaderView(headerView);
        realListView.setPullPathView(pullLayout, logoView);
	}

	private void setupViews() {
		resetLogoViewHeight(logoView);
		
		joinButton.setOnClickListener(this);
		wapView.setOnClickListener(this);
		summaryView.setOnClickListener(this);

		relatedTitleView.setPadding(20, 0, 20, 0);
		fastbuyTitleView.setPadding(20, 0, 20, 0);
		walaTitleView.setPadding(20, 0, 20, 0);

		WalaViewState walaState = new WalaViewState();
		// The 3 here must match getType, which also returns 3.
		walaAnimAdapter = new WalaListAdapter(this, walaState, comments,
				activityId, activityName, getRelatedTag(), 3);

		walaListView.setAdapter(walaAnimAdapter);
		
		walaListView.setOnScrollListener(this);
		
		addListViewOnRefluseListener();
	}

	private void bindActivity(final CommendAct activity, final boolean needMore) {

		if (activity == null)
			return;

		loadComplete();
		
		commonLoadView.loadSuccess();
		
		walaAnimAdapter.setParentName(activity.title);
		walaAnimAdapter.setRelatedInfo(activityId, activityName, activity.logo, "");

		// The logo is downloaded only on a full bind. The join-field refresh leaves the image and
		// logoBitmap untouched.
		if (needMore)
			RequestManager.getInstance(getApplicationContext()).loadBitmap(
					ImageParamUtils.getFullPicArg(activity.getActDetailLogo()),
					new ResponseHelper.ResponseListener() {
						@Override
						public void onErrorResponse(ApiError error) {
						}

						@Override
						public void onStart() {
						}

						@Override
						public void onResponse(Object response) {
							Bitmap bitmap = (Bitmap) response;
							onLogoLoaded(bitmap);
						}
						
						public void onLogoLoaded(Bitmap bitmap) {
							//这里只是显示bitmap
							logoView.setImageBitmap(bitmap);
							// The WeChat share modules read this bitmap. Until the download
							// finishes they share a null image.
							logoBitmap = bitmap;
						}

					});

		StringBuffer dateBuffer = new StringBuffer();
		try {
			// The date row and its icon appear only when startdate is set. The row reads as start
			// date, start time, " ~ ", end date, end time. A blank part leaves only its separator
			// space behind.
			if (StringUtils.isNotBlank(activity.startdate)) {
				dateBuffer.append(monthDayWeekFormat.format(isoDateFormat
						.parse(activity.startdate)));
				dateBuffer.append(" ");

				if (StringUtils.isNotBlank(activity.starttime))
					dateBuffer.append(activity.starttime);

				dateBuffer.append(" ~ ");
				if (StringUtils.isNotBlank(activity.enddate))
					dateBuffer.append(monthDayWeekFormat.format(isoDateFormat
							.parse(activity.enddate)));

				dateBuffer.append(" ");
				if (StringUtils.isNotBlank(activity.endtime))
					dateBuffer.append(activity.endtime);

				dateIconView.setVisibility(View.VISIBLE);
				dateView.setText(dateBuffer.toString());
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		titleView.setText(activity.title);

		if (StringUtils.isNotBlank(activity.summary)) {
			summaryLayout.setVisibility(View.VISIBLE);

			StringBuffer buffer = new StringBuffer();
			// The add date in "MM月dd日" form is joined to the nickname with no separator, so
			// "2014-05-03" plus nickname "abc" shows "05月03日abc". An unparsable date leaves only
			// the nickname.
			if (StringUtils.isNotBlank(activity.addtime)) {
				try {
					buffer.append(monthDayFormat.format(isoDateFormat
							.parse(activity.addtime)));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			buffer.append(activity.nickname);
			addTimeView.setText(buffer.toString());
			summaryView.setText(activity.summary);
		} else {
			summaryLayout.setVisibility(View.GONE);
		}

		// membercount must be a plain integer string. When it is blank, the previous count is
		// kept.
		if (StringUtils.isNotBlank(activity.membercount))
			memberCount = Integer.valueOf(activity.membercount);

		long dayCount = Tools.dateDiff(isoDateFormat.format(new Date()),
				activity.duetime, "yyyy-MM-dd");

		// A difference of zero days still counts as open, so registration stays enabled on the due
		// date itself. When closed, the button keeps its view but ignores taps and is drawn at
		// alpha 120 of 255.
		if (dayCount >= 0) {
			joinEndView.setText("活动" + dayCount + "天后结束报名");
			joinButton.setClickable(true);
			joinButton.getBackground().setAlpha(255);
		} else {
			joinEndView.setText("活动报名已结束");
			joinButton.setClickable(false);
			joinButton.getBackground().setAlpha(120);
		}

		// Only "1" counts as interested or joined. Null or any other value reads as false.
		isLike = "1".equals(activity.isInterest) ? true : false;

		updateJoinButton(
				"1".equals(activity.isJoin) ? true
						: false, memberCount);

		if (StringUtils.isNotBlank(activity.joinHeadpic)) {
			// joinHeadpic is a comma-separated list of image addresses, one avatar per entry.
			String[] imgs = activity.joinHeadpic.split(",");
			if (imgs != null && imgs.length > 0) {
				Vector<String> pics = new Vector<String>();
				for (int i = 0; i < imgs.length; i++)
					pics.add(imgs[i]);

				joinHeadPicsView.setDate(pics);
				joinHeadPicsView.setVisibility(View.VISIBLE);
			}
		} else
			joinHeadPicsView.setVisibility(View.GONE);

		// When ispay is "1" the play section is hidden; any other value shows it.
		if ("1".equals(activity.ispay))
			playLayout.setVisibility(View.GONE);
		else
			playLayout.setVisibility(View.VISIBLE);

		//有场次时加载活动影院
		if(StringUtils.isNotBlank(activity.hasMpi) && "1".equals(activity.hasMpi))
			loadStarMeetCinemas(activity.activityid);
		//如果是电影，加载电影信息
		else if (StringUtils.isNotBlank(activity.category)
				&& "movie".equals(activity.category)
				&& StringUtils.isNotBlank(activity.categoryid))
			loadMovieDetail(activity.categoryid);
		//其余的加载活动关联影院
		else if (StringUtils.isNotBlank(activity.tag)
				&& "cinema".equals(activity.tag)
				&& StringUtils.isNotBlank(activity.relatedid)
				&& !"0".equalsIgnoreCase(activity.relatedid))
			loadCinemaDetail(activity.relatedid);

		// The comment list loads 10 items per page for the "activity" tag.
		loadWalas(null, getRelatedTag(), activityId, getCityCode(),
				walaFrom, 10, false);
	}

	private void updateJoinButton(final boolean isJoin, final int memberCount) {
		if (isJoin)
			joinButton.setText("已报名参加");
		else
			joinButton.setText("报名参加");
		
		StringBuffer buffer = new StringBuffer();
		buffer.append("<BIG><Font color=#ee6c2d>").append(memberCount)
				.append("</Font></BIG>").append("<SMALL>")
				.append("人已报名").append("</SMALL>");
		// The count is shown large in orange, followed by a small "人已报名" label.
		joinedView.setText(Html.fromHtml(buffer.toString()));
	}

	private void addMovieView(final Movie movie) {
		
		// Cleared first because the movie card can be bound more than once, for example from cache
		// and then from the network. Clearing prevents duplicate cards.
		relatedContentLayout.removeAllViews();
		
		View view = inflater
				.inflate(R.layout.act_movie_item_layout, null);
		
		ImageView logoView = (ImageView) view
				.findViewById(R.id.act_movie_item_logo);
		
		View markLayout = view.findViewById(R.id.act_movie_item_mark_layout);
		
		RatingBar markView = (RatingBar) view
				.findViewById(R.id.act_movie_item_mark);
		
		ScoreView scorView = (ScoreView) view
				.findViewById(R.id.act_movie_item_mark_score);
		
		TextView lightView = (TextView) view
				.findViewById(R.id.act_movie_item_movielight);
		
		TextWithImgView featureView = (TextWithImgView) view
				.findViewById(R.id.act_movie_item_feature);
		
		markView.setOnTouchListener(touchListener);
		
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HotActDetailActivity.this,
						MovieDetailActivity.class);
				intent.putExtra(MovieDetailExtras.MOVIE, movie);
				startActivity(intent);
			}
		});
		
		RequestManager.getInstance(this).displayImage(logoView,
					ImageParamUtils.appendMovieGridSmall(movie.logo));
		
		if (StringUtils.isNotBlank(movie.generalMark)) {
			markLayout.setVisibility(View.VISIBLE);
			scorView.setText(movie.generalMark, 20, 14);
			// Marks are on a ten-point scale and the bar has five stars, so "8.6" shows 4.3 stars.
			// The mark must parse as a float.
			markView.setRating(Float.valueOf(movie.generalMark) / 2);
		} else {
			markLayout.setVisibility(View.GONE);
		}

		lightView.setText(movie.highlight);
		
		int editionResId = MovieAppUtil.GetMoiveEdition(movie.gcedition);
		// Slot 0 holds the presale badge and slot 1 the edition badge. A slot left at 0 has no
		// image.
		int[] chatImages = new int[2];
		if (StringUtils.isNotBlank(movie.presell)
				&& "1".equalsIgnoreCase(movie.presell))
			chatImages[0] = R.drawable.icon_presale_s;
		// The value returned for the edition is used as an index into IMG_MOVIE_EDITION_LOW. Zero
		// means no edition badge.
		if (editionResId != 0)
			chatImages[1] = MovieAppUtil.IMG_MOVIE_EDITION_LOW[editionResId];
		
		featureView.setImageText(movie.movieName, chatImages, movie.numSize);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		relatedContentLayout.addView(view, params);
		
		relatedLayout.setVisibility(View.VISIBLE);
	}

	private void addCinemaView(final CinemaDetail cinema) {
		
		// The movie card and the cinema card share this container, so each one replaces whatever
		// was shown before.
		relatedContentLayout.removeAllViews();

		View view = inflater.inflate(R.layout.act_cinema_item_layout,
				null);
		
		TextView cinemaNameView = (TextView) view.findViewById(R.id.act_cinema_item_cinemaname);
		CharacterRoomView characteristicView = (CharacterRoomView) view.findViewById(R.id.act_cinema_item_cinema_feature);
		TextView cinemaAddressView = (TextView) view.findViewById(R.id.act_cinema_item_cinemaaddress);
		RatingBar ratingBar = (RatingBar) view.findViewById(R.id.act_cinema_item_mark);
		ScoreView scoreView = (ScoreView) view.findViewById(R.id.act_cinema_item_mark_score);
		
		View bottomLineView = view.findViewById(R.id.act_cinema_item_bottomline);
		bottomLineView.setVisibility(View.GONE);
		ratingBar.setOnTouchListener(touchListener);
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HotActDetailActivity.this,
						CinemaDetailActivity.class);
				intent.putExtra("cinema_model", cinema);
				startActivity(intent);
			}
		});
		
		characteristicView.displayCharacterView(cinema.characteristic, false);
		cinemaNameView.setText(cinema.cinemaName);
		cinemaAddressView.setText(cinema.address);
		
		if (StringUtils.isNotBlank(cinema.score)) {
			// Like the movie mark, the score is halved to fit the five-star bar: "9.0" shows 4.5
			// stars.
			ratingBar.setRating(Float.valueOf(cinema.score) / 2);
			scoreView.setText(cinema.score, 22, 16);
		} else {
			ratingBar.setVisibility(View.GONE);
			scoreView.setVisibility(View.GONE);
		}
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		relatedContentLayout.addView(view, params);
		relatedLayout.setVisibility(View.VISIBLE);

	}

	private void addStarMeetCinemas(List<ActCinema> actCinemas) {

		// A null or empty list hides the whole fast-buy section, and its old rows are left in
		// place.
		if (actCinemas == null || actCinemas.isEmpty()) {
			fastbuyLayout.setVisibility(View.GONE);
			return;
		}
		fastbuyLayout.setVisibility(View.VISIBLE);

		fastbuyContentLayout.removeAllViews();

		for (int position = 0, count = actCinemas.size(); position < count; position++) {

			final ActCinema cinema = actCinemas.get(position);
			View view = inflater.inflate(
					R.layout.act_cinema_item_layout, null);
			
			View starMeetLayout = view
					.findViewById(R.id.act_cinema_item_starmeet_layout);
			
			TextView starMeetIdxView = (TextView) view
					.findViewById(R.id.act_cinema_item_starmeet_index);
			
			TextView starMeetDateView = (TextView) view
					.findViewById(R.id.act_cinema_item_starmeet_date);
			
			TextView starMeetRemarkView = (TextView) view
					.findViewById(R.id.act_cinema_item_starmeet_remark);
			
			TextView cinemaNameView = (TextView) view
					.findViewById(R.id.act_cinema_item_cinemaname);
			
			CharacterRoomView characteristicView = (CharacterRoomView) view
					.findViewById(R.id.act_cinema_item_cinema_feature);
			
			TextView cinemaAddressView = (TextView) view
					.findViewById(R.id.act_cinema_item_cinemaaddress);
			
			RatingBar ratingBar = (RatingBar) view
					.findViewById(R.id.act_cinema_item_mark);
			
			ScoreView ratingScore = (ScoreView) view
					.findViewById(R.id.act_cinema_item_mark_score);
			
			ActivityPlayViews plays = (ActivityPlayViews) view
					.findViewById(R.id.act_cinema_item_plays);
			
			View bottomLineView = view
					.findViewById(R.id.act_cinema_item_bottomline);
			
			ratingBar.setOnTouchListener(touchListener);
			
			// The divider is hidden only on the last cinema, so there is no line under the list.
			if (position == count - 1)
				bottomLineView.setVisibility(View.GONE);

			characteristicView.displayCharacterView(cinema.characteristic, false);
			cinemaNameView.setText(cinema.cinemaname);
			cinemaAddressView.setText(cinema.address);

			if (StringUtils.isNotBlank(cinema.generalmark)) {
				ratingBar.setRating(Float.valueOf(cinema.generalmark) / 2);
				ratingScore.setText(cinema.generalmark, 22, 16);
			} else {
				ratingBar.setVisibility(View.GONE);
				ratingScore.setVisibility(View.GONE);
			}

			if (cinema.getPlayList() != null && cinema.getPlayList().size() != 0) {
				// A date that fails to parse stops the remaining plays of this cinema. The cinema
				// row is still added, with the plays built so far.
				try {
					int size = cinema.getPlayList().size();
					int width = SysUtil.getScreenWidth(this) / 5;

					for (int i = 0; i < size; i++) {
						final Play play = cinema.getPlayList().get(i);
						// Only the first play decides whether the star-meet header is shown for
						// this cinema.
						if (i == 0) {
							if (play.isMeetShow()) {
								
								starMeetLayout.setVisibility(View.VISIBLE);

								// The session index is zero-padded to two digits: position 0 shows
								// "01", position 8 shows "09", position 9 shows "10".
								if (position < 9)
									starMeetIdxView.setText("0"
											+ (position + 1));
								else
									starMeetIdxView.setText(String
											.valueOf(position + 1));
								// 明星见面日
								if (StringUtils.isNotBlank(play.playdate))
									starMeetDateView
											.setText(monthDayFormat
													.format(isoDateFormat
															.parse(play.playdate))
													+ " " + play.playweek);

								starMeetRemarkView.setText(Html
										.fromHtml(play.playguest));

							} else {
								starMeetLayout.setVisibility(View.GONE);
							}
						}
						
						View playItemView = inflater.inflate(
								R.layout.act_cinema_play_item_layout, null);
						
						View playDateLayout = playItemView.findViewById(R.id.act_cinema_play_item_date_layout);
						
						View playPriceLayout = playItemView.findViewById(R.id.act_cinema_play_item_price_layout);
						
						View playPriceArrow = playItemView.findViewById(R.id.act_cinema_play_item_price_arrow);
						
						TextView playDateView = (TextView) playItemView.findViewById(R.id.act_cinema_play_item_playdate);
						
						TextView playTimeView = (TextView) playItemView.findViewById(R.id.act_cinema_play_item_playtime);
						
						TextView playPriceView = (TextView) playItemView.findViewById(R.id.act_cinema_play_item_price);
						
						// A seatStatus of "0" greys the cell and hides its arrow. The cell stays
						// clickable, and openSeatSelection refuses it.
						if ("0".equals(play.seatStatus)) {
							playDateLayout.setBackgroundColor(getResources().getColor(R.color.bk_light));
							playPriceLayout.setBackgroundResource(R.drawable.activity_bggrey_xml);
							playPriceArrow.setVisibility(View.GONE);
						}
						
						playItemView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								openSeatSelection(play);
							}
						});
						
						// Star-meet plays show only the time, in a larger font. Regular plays show
						// the date as "MM月dd日" above the time.
						if (play.isMeetShow()) {
							playDateView.setVisibility(View.GONE);
							playTimeView.setText(play.playtime);
							playTimeView.setTextSize(18);
						} else {
							// 显示日期
							if (StringUtils.isNotBlank(play.playdate))
								playDateView.setText(monthDayFormat
										.format(isoDateFormat
												.parse(play.playdate)));
	
							// 显示时间
							playTimeView.setText(play.playtime);
						}
	
						String price = play.gewaprice;

						StringBuffer buffer = new StringBuffer();
						// The price is trimmed before being wrapped in HTML, with a small "元"
						// after it.
						buffer.append("<BIG>").append(price.trim()).append("</BIG>")
								.append("<SMALL>元</SMALL>");
						playPriceView.setText(Html.fromHtml(buffer.toString()));
						
						// The second argument is the cell height, fixed at a fifth of the screen
						// width, so a 720 px wide screen gives 144 px cells.
						plays.addView(playItemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, width));
						
					}

				} catch (ParseException e) {
					e.printStackTrace();
				}

			}

			fastbuyContentLayout.addView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

	}

	/**
	 * 点击播放,进入选座界面
	 * 
	 * @param play
	 */
	private void openSeatSelection(final Play play) {
		// Only seatStatus "1" can be booked. "0" plays are greyed out in the list, but every other
		// value is refused here as well.
		if ("1".equals(play.seatStatus))
			if (LoginHelper.isLogin(this)) {
				doUmengCustomEvent("MOVIE_ACT_MPID", "选座");
				
				// Plays whose isFromWD is true open the web seat page; all others open the native
				// seat picker. Both get the play id as "mpid".
				if (play.isFromWD()) {
					Intent intent = new Intent(this, SeatWapActivity.class);
					intent.putExtra("mpid", play.id);
					intent.putExtra("title", play.movieName);
					startActivity(intent);
				} else {
					Intent intent = new Intent(this, SelectSeatActivity.class);
					intent.putExtra("mpid", play.id);
					intent.putExtra("moviename", play.movieName);
					startActivity(intent);
				}
			} else {
				LoginHelper.login(this);
			}
		else
			showToast(R.string.no_buy);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotact_detail_header_join:
			// 报名参加
			if (LoginHelper.isLogin(this))
				if ("0".equals(activityModel.isJoin))
					joinActivity(activityId);
				else
					cancelJoinActivity(activityId);
			else
				LoginHelper.loginWithCallback(this, new LoginHelper.LoginCallback2() {
					
					@Override
					public void userLogin() {
						// After login the whole activity is fetched again without the cache, so
						// the join state reflects the newly signed-in user.
						loadActivity(activityId, false, true);
					}

					@Override
					public void fail() {
						
					}
				});
			break;
		case R.id.hotact_detail_header_summery:
		case R.id.hotact_detail_header_wap:
			if (activityModel != null) {
				Intent intent = new Intent(HotActDetailActivity.this,
						AdActivity.class);
				intent.putExtra("content", activityModel.content);
				intent.putExtra("title", activityModel.title);
				intent.putExtra("share", false);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void commonLoad() {
		loadActivity(activityId, true, true);
	}
	
	private Handler handler = new ActivityHandler(this);

	@Override
	protected void onPull2RefreshStarted(View refreshView) {
	}

	@Override
	protected boolean enableActionPull2Refresh() {
		return false;
	}

	@Override
	public int getContentView() {
		return R.layout.hotact_detail_layout;
	}

	@Override
	protected int[] theseChildrenArePullable() {
		return null;
	}

	@Override
	protected String getRelatedTag() {
		return "activity";
	}

	@Override
	protected String getRelatedId() {
		return activityId;
	}

	@Override
	protected String getRelatedName() {
		return activityName;
	}

	/**
	 * Logged-out users never read from the cache, so join state is never shown from an earlier
	 * session. With needMore false only the fields in joinFields are requested and merged into the
	 * current model. With needMore true the whole activity is fetched and replaces the model.
	 */
	private void loadActivity(final String activityId, boolean needCache, final boolean needMore) {
		if (!LoginManager.getInstance().isLogin()) {
			needCache = false;
		}
		HashMap<String, String> inputs = new HashMap<String, String>();
		inputs.put("activityid", activityId);
		inputs.put("isSimpleHtml", "Y");
		inputs.put("width","320");
		if (!needMore) {
			inputs.put("fields", joinFields);
		}
		inputs.put("method", "com.calrevex.mobile.activity.getMovieActivityDetail");
		ApiRequest request = new ApiRequest(CommendAct.class,
				CommendAct.getProperties(), "data", inputs,
				new ResponseHelper.ResponseListener() {
					@Override
					public void onErrorResponse(ApiError error) {
						showToast(error.getMessage());
						// The fail screen appears only if nothing has been bound yet. A failed
						// refresh keeps the cached content on screen.
						if (!loadComplete)
							commonLoadView.loadFail();
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onResponse(Object response) {
						handleFeed((Feed) response);
					}

					public void handleFeed(Feed feed) {
						if (feed != null && !StringUtils.isNotBlank(feed.error)
								&& feed.getResult() != null) {
							if (!needMore) {
								CommendAct tmp = (CommendAct) feed.getResult();
								// Merge only when the reply is for the activity still on screen;
								// the id comparison ignores case. Title, summary and logo stay as
								// they were from the full load. This path assumes activityModel
								// was already set by an earlier full bind.
								if (activityId.equalsIgnoreCase(tmp.activityid)) {
									getCommendAct(HotActDetailActivity.this).hasMpi = tmp.hasMpi;
									getCommendAct(HotActDetailActivity.this).membercount = tmp.membercount;
									getCommendAct(HotActDetailActivity.this).isJoin = tmp.isJoin;
									getCommendAct(HotActDetailActivity.this).joinHeadpic = tmp.joinHeadpic;
									getCommendAct(HotActDetailActivity.this).isInterest = tmp.isInterest;
									getCommendAct(HotActDetailActivity.this).ispay = tmp.ispay;
									getCommendAct(HotActDetailActivity.this).categoryid = tmp.categoryid;
									getCommendAct(HotActDetailActivity.this).category = tmp.category;
									getCommendAct(HotActDetailActivity.this).tag = tmp.tag;
									getCommendAct(HotActDetailActivity.this).relatedid = tmp.relatedid;
								}
							} else {
								activityModel = (CommendAct) feed.getResult();
							}
							// This key is activity id plus city code, and must match
							// cacheCommendAct and setFavor so later edits overwrite the same
							// entry.
							Feed cacheFeed = new Feed();
							cacheFeed.setObject(getCommendAct(HotActDetailActivity.this));
							CacheManager.getInstance(getApplicationContext()).put(CacheKeys.build("activity_detail", activityId + LocationUtil.getCityCode(getApplicationContext())), cacheFeed , 24 * 60 * 60);
							bindActivity(getCommendAct(HotActDetailActivity.this), needMore);
						} else {
							showToast(feed);
							if (!loadComplete)
								commonLoadView.loadFail();
						}
					}
				}, false);
		request.setCacheTime(60 * 60);
		Object object = RequestManager.getInstance(getApplicationContext()).addRequest(CacheKeys.build("activity_detail", activityId + LocationUtil.getCityCode(getApplicationContext())), request, !needCache);
		// A non-null return is handled as a cached Feed. The cached activity is bound at once,
		// then a second call fetches only the join fields without the cache. If the cached result
		// is null, the second call reloads everything instead.
		if (object != null) {
			activityModel = (CommendAct) ((Feed) object).getResult();
			if (activityModel != null) {
				bindActivity(activityModel, true);
				loadActivity(activityId, false, false);
			} else {
				loadActivity(activityId, false, true);
			}
		}
	}
	
	/**
	 * Rewrites the cached activity, wrapped in a Feed with a one-hour lifetime, so that a later
	 * open reads back locally changed join state.
	 */
	private void cacheCommendAct() {
		if (activityModel != null) {
			Feed feed = new Feed();
			feed.setObject(activityModel);
			CacheManager.getInstance(this).put(CacheKeys.build("activity_detail", activityId + LocationUtil.getCityCode(getApplicationContext())), feed, 60 * 60);
		}
	}

	@Override
	protected void setFavor(boolean isclick) {
		if (activityModel != null) {
			// Updates the cached copy so the interest flag survives reopening the page. It does
			// nothing when no activity has been loaded.
			activityModel.isInterest = isclick ? "1" : "0";
			Feed feed = new Feed();
			feed.setObject(activityModel);
			CacheManager.getInstance(this).put(CacheKeys.build("activity_detail", activityId + LocationUtil.getCityCode(getApplicationContext())), feed, 60 * 60);
		}
	}
	
	/**
	 * 加载明星见面的影院
	 * 
	 * @param activityId
	 */
	private void loadStarMeetCinemas(final String activityId) {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("activityid", activityId);
		headers.put("method", "com.calrevex.mobile.playItem.opiListByActivity");

		// Star-meet sessions are cached for a day, keyed by activity only and not by city. A
		// cached copy is posted through the same message as a fresh reply.
		ApiRequest request = new ApiRequest(68, headers,
				new ResponseHelper.ResponseListener() {
					@Override
					public void onResponse(Object response) {
						handleFeed((Feed) response);
					}

					public void handleFeed(Feed feed) {
						if (feed != null && StringUtils.isBlank(feed.code)) {
							ActCinemaFeed actFeed = (ActCinemaFeed) feed;

							Message msg = handler
									.obtainMessage(msgStarMeetList);
							List<ActCinema> actCinemaList = actFeed
									.getActCinemaList();
							msg.obj = actCinemaList;
							handler.sendMessage(msg);
						} else {
							showToast(feed.error);
						}
					}

					@Override
					public void onErrorResponse(ApiError error) {
						showToast(error.getMessage());
					}

					@Override
					public void onStart() {

					}
				});
		request.setCacheTime(24 * 60 * 60);
		
		Object cacheObj = RequestManager.getInstance(getApplicationContext()).addRequest(
				CacheKeys.build("play_list_by_activity", activityId),
				request, false);

		if (cacheObj != null) {
			ActCinemaFeed actFeed = (ActCinemaFeed) cacheObj;

			Message msg = handler.obtainMessage(msgStarMeetList);
			List<ActCinema> actCinemaList = actFeed
					.getActCinemaList();
			msg.obj = actCinemaList;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 参加活动
	 * 
	 * @param activityId
	 */
	private void joinActivity(final String activityId) {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("activityid", activityId);
		// One place is requested per join or cancel.
		headers.put("joinnum", "1");
		headers.put("method", "com.calrevex.mobile.activity.joinActivity");

		ApiRequest request = new ApiRequest(4, headers,
				new ResponseHelper.ResponseListener() {
					@Override
					public void onResponse(Object response) {
						handleFeed((Feed) response);
					}

					public void handleFeed(Feed feed) {
						dismissloading();
						CommonResult commonResult = (CommonResult) feed;
						if (commonResult != null
								&& StringUtils.isBlank(commonResult.code)) {
							showToast("报名成功");
							handler.sendEmptyMessage(msgJoinSuccess);
						} else
							showToast(commonResult);
					}

					@Override
					public void onErrorResponse(ApiError error) {
						showToast(error.getMessage());
						dismissloading();
					}

					@Override
					public void onStart() {
						showLoading(getString(R.string.detail_loading));
					}
				});

		// Join and cancel use an empty cache key and the opposite flag to the cached loads. The
		// loading dialog shown in onStart is dismissed on both success and error.
		RequestManager.getInstance(getApplicationContext()).addRequest("", request, true);
	}

	/**
	 * 取消参加活动
	 * 
	 * @param activityId
	 */
	private void cancelJoinActivity(final String activityId) {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("activityid", activityId);
		headers.put("joinnum", "1");
		headers.put("method", "com.calrevex.mobile.activity.cancelJoinActivity");

		ApiRequest request = new ApiRequest(4, headers,
				new ResponseHelper.ResponseListener() {
					@Override
					public void onResponse(Object response) {
						handleFeed((Feed) response);
					}

					public void handleFeed(Feed feed) {
						dismissloading();
						CommonResult commonResult = (CommonResult) feed;
						if (commonResult != null
								&& StringUtils.isBlank(commonResult.code)) {
							showToast("取消报名成功");
							handler.sendEmptyMessage(msgCancelSuccess);
						} else
							showToast(commonResult);
					}

					@Override
					public void onErrorResponse(ApiError error) {
						showToast(error.getMessage());
						dismissloading();
					}

					@Override
					public void onStart() {
						showLoading(getString(R.string.detail_loading));
					}
				});

		RequestManager.getInstance(getApplicationContext()).addRequest("", request, true);
	}

	private void loadCinemaDetail(final String cinemaId) {
		final String cityCode = getCityCode();
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("cinemaid", cinemaId);
		headers.put("citycode", cityCode);
		headers.put("method", "com.calrevex.mobile.cinema.cinemaDetail");

		ApiRequest request = new ApiRequest(11, headers,
				new ResponseHelper.ResponseListener() {
					@Override
					public void onResponse(Object response) {
						handleFeed((Feed) response);
					}

					@Override
					public void onErrorResponse(ApiError error) {
						showToast(error.getMessage());
					}

					@Override
					public void onStart() {
					}

					public void handleFeed(Feed feed) {
						if (feed != null && StringUtils.isBlank(feed.code)) {
							CinemaDetailFeed cinemaDetailFeed = (CinemaDetailFeed) feed;
							CinemaDetail cinemaDetail = cinemaDetailFeed
									.getCinemaDetail();

							Message msg = handler.obtainMessage(msgCinemaDetail);
							msg.obj = cinemaDetail;
							handler.sendMessage(msg);
						} else {
							showToast(feed);
						}
					}
				});
		request.setCacheTime(24 * 60 * 60);
		// The cinema detail cache key combines cinema id and city code, so the same cinema is
		// cached separately per city.
		Object cacheObj = RequestManager.getInstance(getApplicationContext()).addRequest(CacheKeys.build("cinema_detail", cinemaId + cityCode), request, false);
		if (cacheObj != null) {
			CinemaDetailFeed cinemaDetailFeed = (CinemaDetailFeed) cacheObj;
			CinemaDetail cinemaDetail = cinemaDetailFeed.getCinemaDetail();
			Message msg = handler.obtainMessage(msgCinemaDetail);
			msg.obj = cinemaDetail;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 加载电影详情
	 * 
	 * @param movieId
	 */
	private void loadMovieDetail(final String movieId) {

		String cityCode = LocationUtil.getCityCode(getApplicationContext());

		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("movieid", movieId);
		headers.put("citycode", cityCode);
		headers.put("method", "com.calrevex.mobile.movie.movieDetail");

		ApiRequest request = new ApiRequest(17, headers,
				new ResponseHelper.ResponseListener() {
					@Override
					public void onResponse(Object response) {
						handleFeed((Feed) response);
					}

					public void handleFeed(Feed feed) {
						if (feed != null && StringUtils.isBlank(feed.code)) {
							MovieFeed movieFeed = (MovieFeed) feed;

							if (movieFeed.movieList != null
									&& movieFeed.movieList.size() > 0) {
								// Only the first movie in the reply is shown; an empty list shows
								// no movie card.
								Movie movie = movieFeed.movieList.get(0);
								Message msg = handler
										.obtainMessage(msgMovieDetail);
								msg.obj = movie;
								handler.sendMessage(msg);
							}
						} else {
							showToast(feed.error);
						}
					}

					@Override
					public void onErrorResponse(ApiError error) {
						showToast(error.getMessage());
					}

					@Override
					public void onStart() {

					}
				});
		request.setCacheTime(24 * 60 * 60);
		Object cacheObj = RequestManager.getInstance(getApplicationContext()).addRequest(
				CacheKeys.build("movie_detail", movieId + cityCode), request,
				false);

		if (cacheObj != null) {
			MovieFeed movieFeed = (MovieFeed) cacheObj;
			if (movieFeed.movieList != null && movieFeed.movieList.size() > 0) {
				Movie movie = movieFeed.movieList.get(0);
				Message msg = handler.obtainMessage(msgMovieDetail);
				msg.obj = movie;
				handler.sendMessage(msg);
			}	
		}

	}

	@Override
	public ShareModule getShareQQModule() {
		// Every share module is null until an activity has been loaded.
		if (activityModel == null)
			return null;
		
		ShareModule module = new ShareModule();
		module.title = activityModel.title + " @示例应用";
		module.url = ShareUrls.getActivityUrl(activityModel.activityid);
		module.imageUrl = activityModel.logo;
		
		return module;
	}

	@Override
	public ShareModule getShareQZONEModule() {
		if (activityModel == null)
			return null;
		
		ShareModule module = new ShareModule();
		module.title = activityModel.title + " @示例应用";
		module.url = ShareUrls.getActivityUrl(activityModel.activityid);
		module.imageUrl = activityModel.logo;
		
		return module;
	}

	@Override
	public ShareModule getShareWEIBOModule() {
		if (activityModel == null)
			return null;
		
		ShareModule module = new ShareModule();
		
		module.text = activityModel.title + " @示例应用 "
				+ ShareUrls.getActivityUrl(activityModel.activityid);
		
		return module;
	}

	@Override
	public ShareModule getShareTENCENTModule() {
		if (activityModel == null)
			return null;
		
		ShareModule module = new ShareModule();
		
		module.text = activityModel.title + " @示例应用 "
				+ ShareUrls.getActivityUrl(activityModel.activityid);
		return module;
	}

	@Override
	public ShareModule getShareSMSModule() {
		if (activityModel == null)
			return null;
		
		ShareModule module = new ShareModule();
		
		module.text = activityModel.title + " @示例应用 "
				+ ShareUrls.getActivityUrl(activityModel.activityid);
		return module;
	}

	@Override
	public ShareModule getShareWXModule() {
		return buildShareModule();
	}

	@Override
	public ShareModule getShareFRIENDSModule() {
		return buildShareModule();
	}

	private ShareModule buildShareModule() {
		if (activityModel == null)
			return null;
		
		ShareModule module = new ShareModule();
		
		module.title = activityModel.title;
		
		module.text = activityModel.summary;
		
		// WeChat and Moments share the title, summary, the WeChat-specific link and the downloaded
		// logo bitmap, instead of an image address.
		module.url = ShareUrls.getActivityWeixinUrl(activityModel.activityid);
		
		module.bitmap = logoBitmap;
		
		return module;
	}

	@Override
	public ShareTaskInfo.ShareTaskCallback getShareTask() {
		return null;
	}

	@Override
	protected CommendAct getActModel() {
		return activityModel;
	}

	@Override
	protected int getType() {
		return 3;
	}
	
	/**
	 * -1 means no row has been on top yet.
	 */
	private int lastScrollPosition = -1;
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (walaAnimAdapter != null && walaAnimAdapter.getCount() > 0) {
			int position = walaListView.getRefreshableView().getFirstVisiblePosition();
			WalaListAdapter.ViewHolder holder = (WalaListAdapter.ViewHolder) walaAnimAdapter.getItem(position);
			if (holder != null) {
				// When a new item becomes the top row, it starts its animation. The first time, it
				// is passed true and marked as scrolled; afterwards it is passed false. The
				// previous top row's animation is then ended.
				if (lastScrollPosition != position) {
					if (holder.isScrollEd) {
						holder.recommentsLayout.startScroll(false);
					} else {
						holder.recommentsLayout.startScroll(true);
						holder.isScrollEd = true;
					}
					WalaListAdapter.ViewHolder lastHolder = (WalaListAdapter.ViewHolder) walaAnimAdapter.getItem(lastScrollPosition);
					if (lastHolder != null) {
						lastHolder.recommentsLayout.endScroll();
					}
				} else {
					// When the same row stays on top, its animation restarts without the
					// first-time flag.
					holder.recommentsLayout.startScroll(false);
				}
				lastScrollPosition = position;
			}
		}
	}

}
