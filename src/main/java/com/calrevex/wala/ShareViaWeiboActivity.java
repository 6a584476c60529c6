package com.calrevex.wala;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.cangol.oauth1.OAuthToken;
import com.calrevex.BaseActivity;
import com.calrevex.R;
import com.calrevex.more.AuthorizeActivity;
import com.calrevex.util.Constant;
import com.calrevex.util.MovieAppUtil;
import com.calrevex.util.StringUtils;
import com.calrevex.util.Utils;
import com.calrevex.view.DateLineView;
import com.calrevex.view.ScoreView;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieFeed;
import com.calrevex.model.Play;
import com.calrevex.model.PlayFeed;
import com.calrevex.xml.model.UserOrderSchedule;
import com.calrevex.xml.model.UserScheduleFeed;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import unnamed.SsoAuthorizer;
import unnamed.FeedCallbacks;
import unnamed.PlayFeedFetcher;
import unnamed.ShareHandler;
import unnamed.OAuthService;
import unnamed.TencentOAuthService;
import unnamed.WeiboClient;
import unnamed.SinaOAuthService;
import unnamed.SsoHandler;
import unnamed.NetworkChecker;
import unnamed.ImageLoader;

public class ShareViaWeiboActivity extends BaseActivity {

	/**
	 * 附加在微博内容末尾的下载链接
	 */
	private final String DOWN_LOAD_URL = "http://t.cn/Sb2z2G";

	public final static int AUTHORIZE_REQUEST_CODE = 1;
	
	/**
	 * Values of the "sharesource" extra; each selects how the shared picture is built.
	 */
	public static final int SHARE_FROM_MOVIEDETAIL = 1;
	public static final int SHARE_FROM_MOVIEPLAY = 2;
	public static final int SHARE_FROM_CINEMAPLAY = 3;
	public static final int SHARE_FROM_SEAT = 4;
	public static final int SHARE_FROM_DATETIMELINE = 5;
	public static final int SHARE_FROM_WEBPAGE = 6;
	public static final String SHARE_MOVIE = "SHARE_MOVIE";
	public static final String SHARE_PLAY = "SHARE_PLAY";
	public static final String SHARE_CINEMA = "SHARE_CINEMA";
	public static final String MOVIE_DATE = "SHARE_TYPE";
	public static final String MOVIE_NAME = "SHARE_TYPE";
	public static final String MOVIE_CINEMA = "SHARE_TYPE";

	/**
	 * Both the counter and the truncation include the appended suffix in this limit.
	 */
	private final static int MAX_SIZE = 140;// 分享微博最大字数限制
	private static final String SPLIT = " / ";
	
	private Button backBtn;
	private TextView topTitle;
	private Button nextBtn;

	private String logo;
	private String content;
	private String name;
	private String score;
	private byte[] data;
	private Bitmap bitmap;
	private byte[] picData = null;
	private Button shareButton;
	private ImageView shareImg;
	private EditText shareContent;
	private TextView shareSize;

	private TextView titleView;
	private ScoreView scoreView;

	private WeiboClient mWeibo;
	private String shareType = "";
	private ProgressDialog proDialog;
	private OAuthService mOAuthService;
	private int flag;
	private boolean imgLoaded = false;
	private boolean canPreView = false;
	private ImageLoader imageLoader;
	private View previewMask;
	private ImageView previewThumb;
	private String key;
	private SharedPreferences sp;

	private static final int CLICK_TO_CLOSE = 4;

	private final int HANDLER_SCHEDULE_WHAT = 1;
	private View loading;
	
	private String extras;
	private String day;
	private String week;
	private String month;
	private Feed feed;
	private Typeface tf;
	private MovieFeed movieFeed;
	private SsoHandler mSsoHandler;
	
	private Handler handler = new ShareHandler(this);

	/**
	 * @see {@link Activity#onCreate}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		System.gc();
		setContentView(R.layout.sync_sharing);

		imgLoaded = false;

		tf = Typeface.createFromAsset(getAssets(), "font/DS-DIGII.TTF");

		imageLoader = ImageLoader.from(getApplicationContext());
		
		// 初始化视图
		findViews();
		initViews();

		// 摇动的监听
		enableShakeListener();

		// 初始化微博SDK
		this.mWeibo = WeiboClient.create(getString(R.string.sina_app_key),
				"http://m.ticketapp.example");
	}

	private void findViews() {
		// 顶部返回键
		backBtn = (Button) findViewById(R.id.btn_back);
		topTitle = (TextView) findViewById(R.id.top_title);
		// 顶部下一步按钮
		nextBtn = (Button) findViewById(R.id.btn_next);

		// 预览的图片
		shareImg = (ImageView) findViewById(R.id.share_img);

		// 输入微博 shareContent微博内容 shareSize剩余字数
		shareContent = (EditText) findViewById(R.id.share_content);
		shareSize = (TextView) findViewById(R.id.share_num);
		// 分享至新浪微博
		shareButton = (Button) findViewById(R.id.share_btn);
		// 标题
		titleView = (TextView) findViewById(R.id.share_title);
		// 评分
		scoreView = (ScoreView) findViewById(R.id.share_score);
		
		//预览
		previewMask = findViewById(R.id.preview_mask);
		previewThumb = (ImageView) findViewById(R.id.preview_thumb);
		
		loading = findViewById(R.id.sync_sharing_loading);
	}

	/**
	 * 初始化UI
	 */
	private void initViews() {
		backBtn.setVisibility(View.INVISIBLE);
		nextBtn.setText("未授权");
		nextBtn.setVisibility(View.INVISIBLE);

		Intent intent = getIntent();
		flag = intent.getIntExtra("weibo", -1);
		// finish() only schedules the close, so the rest of initViews still runs with flag -1.
		if (flag == -1) {
			finish();
		}

		logo = intent.getStringExtra("logo");
		content = intent.getStringExtra("content");
		name = intent.getStringExtra("name");
		score = intent.getStringExtra("score");
		int link = intent.getIntExtra("sharesource", 0);
		// sharesource defaults to 0, which falls to the default branch and closes the activity.
		// The default's position among the cases does not change matching.
		switch (link) {
		case SHARE_FROM_DATETIMELINE:
			Serializable feedSerializable = intent.getSerializableExtra("feed");
			if (feedSerializable != null) {
				feed = (Feed) feedSerializable;
			}
			
			if(feed != null){
				loading.setVisibility(View.VISIBLE);
				new DateLineShareTask().execute();
			}
			break;
			
		default:
			showToast("分享内容有误");
			finish();
			break;
		case SHARE_FROM_MOVIEPLAY:
			// 影讯分享
			Serializable serializableExtra = intent.getSerializableExtra("feed");
			if (serializableExtra != null) {
				feed = (Feed) serializableExtra;
			}
			extras = intent.getStringExtra("extra");
			if (StringUtils.isNotBlank(extras)) {
				// The MOVIEPLAY extra holds "=="-separated name, date (yyyy-MM-dd) and address.
				// Any other field count builds no picture.
				String[] split = extras.split("==");
				if (split.length == 3) {
					new PlaysThumbTask().execute(split);
				}
			}
			break;
		case SHARE_FROM_WEBPAGE:
		case SHARE_FROM_MOVIEDETAIL:
			// 电影详情(未选场次)分享
			break;
		case SHARE_FROM_CINEMAPLAY:
			// 影院场次分享,通过截图
			extras = intent.getStringExtra("extra");
			if (StringUtils.isNotBlank(extras)) {
				// The CINEMAPLAY extra holds four fields: name, date, address and traffic.
				// split[1], the date, is also the query date for the play feed.
				String[] split = extras.split("==");
				if (split.length == 4) {
					loadCinemaMoviePlays(split, intent.getStringExtra("id"), split[1]);

				}
			}
			break;
		case SHARE_FROM_SEAT:
			// 购票页面分享
			data = intent.getByteArrayExtra("data");
			String source = intent.getStringExtra("source");

			if (data != null && data.length > 0) {
				new ImageShareTask().execute(source);
			}
			break;
		}

		initContentView();
	}

	/**
	 * 初始化内容
	 */
	private void initContentView() {

		if (StringUtils.isNotBlank(name))
			titleView.setText(name);
		else
			titleView.setVisibility(View.GONE);

		if (StringUtils.isNotBlank(score))
			scoreView.setText(score);
		else
			scoreView.setVisibility(View.GONE);

		if (StringUtils.isNotBlank(this.logo)) {
			shareImg.setTag(logo);
			imageLoader.display(logo,ShareViaWeiboActivity.this,shareImg);
		}

		if (StringUtils.isNotBlank(content)) {
			shareContent.setText(content);
			// The counter reserves room for the suffix doShare appends. A 100-character text with
			// an 18-character suffix shows 22/140.
			shareSize.setText(MAX_SIZE - content.length() - DOWN_LOAD_URL.length() + "/" + MAX_SIZE);
		}

		sp = this.getSharedPreferences("Calrevex", MODE_PRIVATE);

		// flag 3 selects the Tencent key and title; every other flag uses the Sina ones.
		key = this.flag == 3 ? "sync_qq" : "sync_sina";

		topTitle.setText(this.flag == 3 ? "腾讯微博" : "新浪微博");

		initState();

		shareContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s != null && !StringUtils.isBlank(s.toString())) {
					int urlLen = DOWN_LOAD_URL.length();

					int size = s.length() + urlLen;
					// setText inside onTextChanged calls this listener again; the nested call sees
					// a length under the limit, so it goes only one level deep.
					if (size >= MAX_SIZE) {
						shareSize.setTextColor(Color.RED);
						// Text is cut to MAX_SIZE - urlLen - 1 characters, so text plus suffix is
						// at most 139. With an 18-character suffix the text keeps 121 characters.
						shareContent.setText(s.subSequence(0, MAX_SIZE
								- urlLen - 1));
						shareContent
								.setSelection(MAX_SIZE - urlLen - 1);
						size = MAX_SIZE;
					} else {
						shareSize.setTextColor(getResources().getColor(
								R.color.more_gray));
					}
					shareSize.setText(MAX_SIZE - size + "/" + MAX_SIZE);
				} else {
					shareSize.setText(MAX_SIZE + "/" + MAX_SIZE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		/**
		 * 确认发送微博
		 */
		shareButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 检测是否有授权，如果没有授权，跳转到授权界面 1 新浪 3 腾讯
				boolean auth = sp.getBoolean(key, false);
				if (auth) {
					doShare();
				} else {
					// Single sign-on is tried only for Sina (flag 1) with a network; otherwise the
					// authorize screen opens and onActivityResult resumes the share.
					if(flag==1 && NetworkChecker.isAvailable(ShareViaWeiboActivity.this)){
						mSsoHandler = new SsoHandler(ShareViaWeiboActivity.this, mWeibo);
						SsoAuthorizer.SsoAuthorizeCallback authCallback = new SsoAuthorizer.SsoAuthorizeCallback() {
							@Override
							public void onAuthorized(boolean isAuthed,
									OAuthToken oauthToken) {
								if(isAuthed){
									doShare();
								}
							}
						};
						mSsoHandler.authorize(new SsoAuthorizer(ShareViaWeiboActivity.this, authCallback));
					}else{
						Intent intent = new Intent(ShareViaWeiboActivity.this,
								AuthorizeActivity.class);
						intent.putExtra("FLAG_SNS", flag);
						startActivityForResult(intent, AUTHORIZE_REQUEST_CODE);
					}
				}
			}
		});
		
		//点击遮罩收起
		previewMask.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				previewMask.setVisibility(View.GONE);
			}
		});
		//点击图片收起
		previewThumb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				previewMask.setVisibility(View.GONE);
			}
		});
		//点击原图
		shareImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The preview opens only after a thumbnail task has succeeded and set bitmap.
				if(imgLoaded && canPreView){
					previewThumb.setImageBitmap(bitmap);
					previewMask.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void doShare() {
		content = this.shareContent.getEditableText().toString() + DOWN_LOAD_URL;
		if (StringUtils.isBlank(content)) {
			showToast("微博内容不能为空！");
		} else {
			// When no picture bytes exist yet, this call captures the shown image into picData
			// and then sends. With no image shown yet it only shows a notice and returns.
			if(picData==null){
				boolean gen = generatePicFromImageView();
				if(!gen){
					showToast("图片还未载入完毕");
					return;
				}
			}
			if (flag == 3) {
				new TencentShareTask().execute();
			} else {
				new SinaShareTask().execute();
			}
		}
	}

	/**
	 * Builds the shared picture from raw image bytes passed in the intent. On success it sets
	 * bitmap and picData and enables the preview.
	 */
	class ImageShareTask extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			return this.buildImageThumb(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			this.onImageThumbReady(result);
		}

		@Override
		protected void onPreExecute() {
			loading.setVisibility(View.VISIBLE);
		}

		protected Integer buildImageThumb(String... params) {
			try {
				boolean isSeat = false;
				if (params != null && params.length > 0
						&& StringUtils.isNotBlank(params[0])) {
					String source = params[0];
					isSeat = "seat".equalsIgnoreCase(source);
				}

				// 生成图片
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();

				// Seat images keep their size; others are doubled, e.g. 300x200 becomes 600x400.
				// picData keeps the original bytes, not the scaled bitmap.
				if(!isSeat){
					Matrix matrix = new Matrix();
					matrix.postScale(2, 2);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
							height, matrix, true);
				}else {
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
				}
				picData = data;
				return 1;
			} catch (Exception e) {
				e.printStackTrace();
				showToast("图片生成失败");
				return -1;
			}
		}

		protected void onImageThumbReady(Integer result) {
			if (result == 1) {
				imgLoaded = true;
				canPreView = true;
				shareImg.setImageBitmap(bitmap);
			} else {
				imgLoaded = false;
				canPreView = false;
			}
			loading.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * @param cinema 影院信息
	 */
	private void loadCinemaMoviePlays(final String[] cinema, String cinemaid, String date) {
		PlayFeedFetcher.fetch(new FeedCallbacks.FeedCallback() {
			
			@Override
			public void toast(String info) {
			}
			
			@Override
			public void preLoad() {
				loading.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoad(Feed feed) {
				// The thumbnail task starts only after the feed loads. params follow the order
				// name, date, address, traffic.
				movieFeed = (MovieFeed) feed;
				new CinemaThumbTask().execute(cinema[0], cinema[1],
						cinema[2], cinema[3]);
			}

			@Override
			public void error() {
			}

			@Override
			public void onPostCommon() {
			}
			
		}, cinemaid, date);
	}

	/**
	 * Renders the cinema layout, with one row per movie from movieFeed, offscreen into a PNG in
	 * picData.
	 */
	class CinemaThumbTask extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			return this.buildCinemaThumb(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			this.onCinemaThumbReady(result);
		}

		@Override
		protected void onPreExecute() {
		}

		protected Integer buildCinemaThumb(String... params) {
			View shareView = getLayoutInflater().inflate(
					R.layout.share_cinema_thumb, null);
			TextView name = (TextView) shareView
					.findViewById(R.id.share_cinema_title);
			TextView address = (TextView) shareView
					.findViewById(R.id.share_cinema_address);
			TextView day = (TextView) shareView
					.findViewById(R.id.share_cinema_date);
			TextView week = (TextView) shareView
					.findViewById(R.id.share_cinema_week);
			TextView traffic = (TextView) shareView
					.findViewById(R.id.share_cinema_traffic);
			LinearLayout movieContent = (LinearLayout) shareView
					.findViewById(R.id.share_cinema_content);
			
			name.setText(params[0]);
			address.setText("地址：" + params[2]);
			boolean parsed = parseDate(params[1]);
			if(parsed){
				day.setText(ShareViaWeiboActivity.this.day);
				week.setText(ShareViaWeiboActivity.this.month + "·" + ShareViaWeiboActivity.this.week);
			}
			traffic.setText("交通：" + params[3]);
			if(movieFeed!=null){
				List<Movie> movieList = movieFeed.getMovieList();
				for (int i = 0; i < movieList.size(); i++) {
					View play = getLayoutInflater().inflate(
							R.layout.share_movie_item_thumb, null);
					ImageView logoi = (ImageView) play
							.findViewById(R.id.hot_item_logo);
					TextView moviename = (TextView) play
							.findViewById(R.id.hot_item_name);
					ScoreView moviescore = (ScoreView) play
							.findViewById(R.id.tvMovieGeneralMark);
					ImageView edition = (ImageView) play
							.findViewById(R.id.imgMovieIcon0);
					ImageView scale = (ImageView) play
							.findViewById(R.id.imgMovieIcon1);
					TextView detail = (TextView) play
							.findViewById(R.id.hot_item_edition);
					TextView actors = (TextView) play
							.findViewById(R.id.hot_item_director_and_actor);
					play.findViewById(R.id.schedule_item_line);
					
					Movie movie = movieList.get(i);
					logoi.setTag(movie.logo);
					imageLoader.display(movie.logo,ShareViaWeiboActivity.this,logoi);
					moviescore.setText(movie.generalMark);
					detail.setText(setupString(
							parseTime(movie.length),
							movie.language,
							movie.type));
					
					// An edition icon takes 3 ems from the name. On screens 720 px and wider the
					// name gets 12 - 3 = 9 ems; on narrower screens 7 - 3 = 4.
					int editionMark = 3;
					int editionIndex = MovieAppUtil
							.GetMoiveEdition(movie.gcedition);
					// Edition index 0 means no edition icon is shown; the name then keeps its full
					// width.
					if(editionIndex==0){
						edition.setVisibility(View.GONE);
						editionMark = 0;
					}else{
						edition.setVisibility(View.VISIBLE);
					}
					edition.setBackgroundResource(MovieAppUtil.IMG_MOVIE_EDITION_SMALL[editionIndex]);
					
					int maxEms = Constant.screenWidth >= 720 ? 12 : 7;
					scale.setVisibility(View.GONE);
					moviename.setMaxEms(maxEms-editionMark);
					moviename.setText(movie.movieName);
					
					actors.setText(setupTime(movie.playtimes));
					
					movieContent.addView(play);
				}
			}
			try {
				DisplayMetrics outMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
				
				// Width is fixed to the screen and height is left unspecified, so the view grows
				// to its full content height. layout() must run before draw(), or the view has
				// zero size.
				shareView.measure(
						MeasureSpec.makeMeasureSpec(outMetrics.widthPixels, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				shareView.layout(0, 0, shareView.getMeasuredWidth(), shareView.getMeasuredHeight());
				int h = shareView.getMeasuredHeight();
				int w = shareView.getMeasuredWidth();
				// ARGB_8888 takes 4 bytes per pixel; a 1080x3000 snapshot needs about 13 MB.
				bitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);
				shareView.draw(new Canvas(bitmap));

				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument has no effect on the output.
				bitmap.compress(CompressFormat.PNG, 100, bos);
				picData = bos.toByteArray();
				return 1;
			} catch (Exception e) {
				e.printStackTrace();
				showToast("图片生成失败");
				return -1;
			}
		}

		protected void onCinemaThumbReady(Integer result) {
			if (result == 1) {
				imgLoaded = true;
				canPreView = true;
				shareImg.setImageBitmap(bitmap);
			} else {
				imgLoaded = false;
				canPreView = false;
			}
			loading.setVisibility(View.GONE);
		}
	}

	/**
	 * Renders the movie's play list offscreen into a PNG in picData.
	 */
	class PlaysThumbTask extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			return this.buildPlaysThumb(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			this.onPlaysThumbReady(result);
		}

		@Override
		protected void onPreExecute() {
			loading.setVisibility(View.VISIBLE);
		}

		protected Integer buildPlaysThumb(String... params) {
			View shareView = getLayoutInflater().inflate(
					R.layout.share_plays_thumb, null);
			TextView name = (TextView) shareView
					.findViewById(R.id.share_movie_title);
			TextView address = (TextView) shareView
					.findViewById(R.id.share_movie_address);
			TextView day = (TextView) shareView
					.findViewById(R.id.share_movie_date);
			TextView week = (TextView) shareView
					.findViewById(R.id.share_movie_week);
			LinearLayout content = (LinearLayout) shareView
					.findViewById(R.id.share_movie_content);
			name.setText("《" + params[0] + "》 最新影讯");
			address.setText(params[2]);
			boolean parsed = parseDate(params[1]);
			if(parsed){
				day.setText(ShareViaWeiboActivity.this.day);
				week.setText(ShareViaWeiboActivity.this.month + "·" + ShareViaWeiboActivity.this.week);
			}
			// Play rows are added only when the feed is a PlayFeed; otherwise the picture shows
			// just the header.
			if (feed != null && feed instanceof PlayFeed) {
				java.util.List<Play> playList = ((PlayFeed) feed).getPlayList();
				for (int i = 0; i < playList.size(); i++) {
					View play = getLayoutInflater().inflate(
							R.layout.share_play_item_thumb, null);
					TextView playtime = (TextView) play
							.findViewById(R.id.schedule_item_playtime);
					TextView playroom = (TextView) play
							.findViewById(R.id.schedule_item_playroom);
					TextView edition = (TextView) play
							.findViewById(R.id.schedule_item_edition);
					TextView gewaPrice = (TextView) play
							.findViewById(R.id.schedule_item_gewaprice);
					TextView price = (TextView) play
							.findViewById(R.id.schedule_item_price);
					ImageView type = (ImageView) play
							.findViewById(R.id.schedule_item_type);
					play.findViewById(R.id.schedule_item_line);
					Play m = playList.get(i);
					if (m.isMeetShow()) {
						type.setVisibility(View.VISIBLE);
						type.setImageResource(R.drawable.icon_meetshow);
					} else if (m.isNextDay) {
						type.setVisibility(View.VISIBLE);
						type.setImageResource(R.drawable.icon_nextday);
					} else {
						type.setVisibility(View.GONE);
					}
					playtime.setTypeface(tf);
					playtime.setText("  " + m.playtime);
					edition.setText(m.language + m.edittion);
					playroom.setText(m.playroom);
					if (StringUtils.isNotBlank(m.price)) {
						price.setText("￥" + m.price);
					}
					if (StringUtils.isNotBlank(m.gewaprice)) {
						gewaPrice.setText("￥" + m.gewaprice);
					}
					// The list price is drawn struck through next to the site price.
					price.getPaint().setColor(Color.BLACK);
					price.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG);
					LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					content.addView(play, layoutParams);
				}
			}
			try {
				DisplayMetrics outMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
				
				shareView.measure(
						MeasureSpec.makeMeasureSpec(outMetrics.widthPixels, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				shareView.layout(0, 0, shareView.getMeasuredWidth(), shareView.getMeasuredHeight());
				int h = shareView.getMeasuredHeight();
				int w = shareView.getMeasuredWidth();
				bitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);
				shareView.draw(new Canvas(bitmap));

				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				bitmap.compress(CompressFormat.PNG, 100, bos);
				picData = bos.toByteArray();
				return 1;
			} catch (Exception e) {
				e.printStackTrace();
				showToast("图片生成失败");
				return -1;
			}
		}

		protected void onPlaysThumbReady(Integer result) {
			if (result == 1) {
				imgLoaded = true;
				canPreView = true;
				shareImg.setImageBitmap(bitmap);
			} else {
				imgLoaded = false;
				canPreView = false;
			}
			loading.setVisibility(View.GONE);
		}
	}

	
	/**
	 * Renders the first order schedule as a timeline picture, scaled by screen width.
	 */
	class DateLineShareTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			return this.buildDateLineShare(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			this.onDateLineShareReady(result);
		}

		@Override
		protected void onPreExecute() {
			loading.setVisibility(View.VISIBLE);
		}

		protected Integer buildDateLineShare(Void... params) {
			View shareView = getLayoutInflater().inflate(
					R.layout.user_date_line_share_layout, null);
			
			// Only the first schedule is shared. An empty list gives -1; the null check below
			// covers a null first element.
			if (((UserScheduleFeed)feed).getOrderScheduleList().isEmpty()) {
				return -1;
			}
			UserOrderSchedule userOrderSchedule = ((UserScheduleFeed)feed).getOrderScheduleList().get(0);
			DateLineView dateLineView = (DateLineView) shareView
					.findViewById(R.id.user_date_line_share_main);
			if(userOrderSchedule == null){
				return -1;
			}
			if (StringUtils.isNotBlank(userOrderSchedule.movieLogo)) {
				final ImageView topImage = (ImageView) shareView
						.findViewById(R.id.date_line_share_top_image);
				// The logo loads asynchronously. The snapshot drawn below holds whatever the
				// ImageView shows at that moment.
				ImageLoader.ImageLoadListener listener = new ImageLoader.ImageLoadListener() {

					@Override
					public void onload(Bitmap bitmap) {
						topImage.setImageBitmap(bitmap);
					}
				};
				imageLoader.load(userOrderSchedule.movieLogo, listener, getApplicationContext());
			}
			dateLineView.setDateLineDatas(null,
					userOrderSchedule.getDateLineDataList(), userOrderSchedule.movieName);
			try {
				DisplayMetrics outMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
				shareView.measure(MeasureSpec.makeMeasureSpec(
						outMetrics.widthPixels, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0,
								MeasureSpec.UNSPECIFIED));
				shareView.layout(0, 0, shareView.getMeasuredWidth(),
						shareView.getMeasuredHeight());
				int h = shareView.getMeasuredHeight();
				int w = shareView.getMeasuredWidth();
				bitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);
				shareView.draw(new Canvas(bitmap));

				Matrix matrix = new Matrix();
				// The snapshot is shrunk on wide screens: 1080 px wide becomes 540, 720 becomes
				// 504, narrower screens stay at 1.0.
				float scale = getScaleValue();
				matrix.postScale(scale, scale); //长和宽放大缩小的比例
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
				
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// For PNG the quality value 60 is ignored; only the scale applied above reduces
				// size.
				bitmap.compress(CompressFormat.PNG, 60, bos);
				picData = bos.toByteArray();
				return 1;
			} catch (Exception e) {
				e.printStackTrace();
				showToast("图片生成失败");
				return -1;
			}
		}

		protected void onDateLineShareReady(Integer result) {
			if (result == 1) {
				imgLoaded = true;
				canPreView = true;
				shareImg.setImageBitmap(bitmap);
			} else {
				imgLoaded = false;
				canPreView = false;
			}
			loading.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Parses a yyyy-MM-dd string into the day, month and week fields and returns true. On a parse
	 * failure it returns false and leaves the fields unchanged.
	 */
	private boolean parseDate(String da){
		boolean ret = false;
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = dateformat.parse(da);
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			this.day = c.get(Calendar.DAY_OF_MONTH)+"";
			// Calendar months start at 0, so +1 gives 1 to 12.
			this.month = (c.get(Calendar.MONTH)+1)+"月";
			switch (c.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.MONDAY:
				week = "周一";
				break;
			case Calendar.TUESDAY:
				week = "周二";
				break;
			case Calendar.WEDNESDAY:
				week = "周三";
				break;
			case Calendar.THURSDAY:
				week = "周四";
				break;
			case Calendar.FRIDAY:
				week = "周五";
				break;
			case Calendar.SATURDAY:
				week = "周六";
				break;
			case Calendar.SUNDAY:
				week = "周日";
				break;

			default:
				break;
			}
			ret = true;
		} catch (Exception e) {
		}
		return ret;
	}
	
	/**
	 * Screen width 1080 and above gives 0.5, 720 to 1079 gives 0.7, anything narrower gives 1.0.
	 */
	private float getScaleValue() {
		float ret = 1.0F;
		if (Constant.screenWidth>=1080) {
			ret = 0.5F;
		}else if(Constant.screenWidth>=720){
			ret = 0.7F;
		}
		return ret;
	}
	
	/**
	 * Turns a "<minutes>分钟" string into hours and minutes, e.g. "125分钟" becomes "2小时5分钟". Text
	 * without that suffix is returned unchanged. A non-integer before the suffix throws
	 * NumberFormatException.
	 */
	private String parseTime(String t){
		if(StringUtils.isNotBlank(t)){
			if(t.contains("分钟")){
				String tt = t.replace("分钟", "");
				int ret = Integer.valueOf(tt) /60;
				t = ret + "小时"+Integer.valueOf(tt)%60 + "分钟";
			}
		}
		return t;
	}
	
	/**
	 * Joins the non-blank parts with " / " and trims a trailing separator. ("2小时5分钟", "英语", "")
	 * gives "2小时5分钟 / 英语".
	 */
	private String setupString(String t, String s, String k){
		StringBuffer sb2 = new StringBuffer();
		if(StringUtils.isNotBlank(t)){
			sb2.append(t).append(SPLIT);
		}
		if(StringUtils.isNotBlank(s)){
			sb2.append(s).append(SPLIT);
		}
		if(StringUtils.isNotBlank(k)){
			sb2.append(k);
		}
		t = sb2.toString();
		// 去掉末尾多余的分隔符
		if(StringUtils.isNotBlank(t)&&t.endsWith(SPLIT)){
			return t.substring(0, t.lastIndexOf(SPLIT));
		}
		return t;
	}
	
	/**
	 * Joins comma-separated times with " | " and breaks the line once, after the fifth entry.
	 * Seven entries give "a | b | c | d | e" on one line and "f | g" on the next. A blank input
	 * gives "".
	 */
	private String setupTime(String t){
		if(StringUtils.isNotBlank(t)){
			String[] time = t.split(",");
			StringBuffer rest = new StringBuffer();
			for (int j = 0; j < time.length; j++) {
				rest.append(time[j]);
				if(j==4 && j< time.length-1){
					rest.append("\n");
				}else if(j< time.length-1){
					rest.append(" | ");
				}
			}
			t = rest.toString();
		} else {
			t = "";
		}
		return t;
	}

	private boolean generatePicFromImageView() {
		boolean ret = false;
		if (this.shareImg.getDrawable() != null) {
			// The cast requires the ImageView to hold a BitmapDrawable; any other drawable type
			// throws ClassCastException.
			Bitmap bitMap = ((BitmapDrawable) this.shareImg.getDrawable()).getBitmap();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitMap.compress(CompressFormat.PNG, 100, baos);
			picData = baos.toByteArray();
			ret = true;
		}
		return ret;
	}

	/**
	 * 初始化第三方分享信息
	 */
	private void initState() {
		// Without authorization the top button opens the authorize screen. With authorization it
		// stays hidden.
		boolean auth = this.sp.getBoolean(key, false);
		if (!auth) {
			nextBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ShareViaWeiboActivity.this,
							AuthorizeActivity.class);
					intent.putExtra("FLAG_SNS", flag);
					startActivityForResult(intent, AUTHORIZE_REQUEST_CODE);
				}
			});
		} else {
			nextBtn.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The shared bitmap is released here. onDestroy is the last point where the activity still
		// holds it.
		if (bitmap != null) {
			bitmap.recycle();
		}
		bitmap = null;
		System.gc();
	}

	/**
	 * 
	 * @see {@link Activity#onResume}
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back first closes an open preview and only closes the activity when no preview is
			// shown.
			if (previewMask.getVisibility() == View.VISIBLE) {
				previewMask.setVisibility(View.GONE);
				retValue = true;
				break;
			}
			this.finish();
			retValue = true;
			break;
		default:
			retValue = super.onKeyDown(keyCode, event);
			break;
		}
		return retValue;
	}
	
	/**
	 * 发送第三方微博
	 */
	class SinaShareTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			return this.shareToSina(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			this.onSinaShareResult(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWatingDialog("正在发送到新浪微博...");
		}

		protected Integer shareToSina(Void... params) {
			try {
				SharedPreferences prefs = ShareViaWeiboActivity.this
						.getSharedPreferences("Calrevex",
								MODE_PRIVATE);
				// Sina tokens are stored under keys ending in 1, Tencent under keys ending in 3,
				// matching flag.
				String oauthToken = prefs.getString("AccessToken1",
						null);
				String oauthTokenSecret = prefs.getString(
						"AccessSecret1", null);
				String userId = prefs
						.getString("AccessUserId1", null);
				String OpenId = prefs.getString("AccessOpenId1", null);
				String expires_in = prefs.getString(
						"AccessExpireIn1", null);
				HashMap<String, String> paramMap = new HashMap<String, String>();
				// With no stored token nothing is sent, and the task still returns 1.
				if (oauthToken != null) {
					OAuthToken accessToken = new OAuthToken(oauthToken,
							oauthTokenSecret, userId, OpenId, expires_in, "");
					mOAuthService = new SinaOAuthService(
							getString(R.string.sina_app_key),
							getString(R.string.sina_app_secret));
					paramMap.put("status", content);
					// A picture is uploaded when picData exists. Only the literal "SUCCESS" counts
					// as success; any other reply or exception gives -2.
					String _result = picData==null ? 
							mOAuthService.request(paramMap, accessToken) : 
								mOAuthService.upload(paramMap, picData,accessToken);
					if (!"SUCCESS".equals(_result)) {
						return -2;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return -2;
			}
			return 1;
		}

		protected void onSinaShareResult(Integer result) {
			dismissWaitingDialog();
			if (result == -2) {
				Utils.Log(TAG, "SyncSinaTask failure!");
				showToast("分享失败!");
			} else if (result == 1) {
				// 操作成功
				Utils.Log(TAG, "SyncSinaTask success!");
				showToast("分享成功!");
				ShareViaWeiboActivity.this.finish();
			}
		}
	}

	class TencentShareTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			return this.shareToTencent(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			this.onTencentShareResult(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWatingDialog("正在发送到腾讯微博...");
		}

		protected Integer shareToTencent(Void... params) {
			try {
				SharedPreferences prefs = ShareViaWeiboActivity.this
						.getSharedPreferences("Calrevex",
								MODE_PRIVATE);
				String oauthToken = prefs.getString("AccessToken3",
						null);
				String oauthTokenSecret = prefs.getString(
						"AccessSecret3", null);
				String userId = prefs
						.getString("AccessUserId3", null);
				String OpenId = prefs.getString("AccessOpenId3", null);
				String expires_in = prefs.getString(
						"AccessExpireIn3", null);
				HashMap<String, String> paramMap = new HashMap<String, String>();
				if (oauthToken != null) {
					OAuthToken accessToken = new OAuthToken(oauthToken,
							oauthTokenSecret, userId, OpenId, expires_in, "");
					mOAuthService = new TencentOAuthService(
							getString(R.string.qq_app_key),
							getString(R.string.qq_app_secret));
					paramMap.put("content", content);
					paramMap.put("format", "json");
					String _result = picData==null ? 
							mOAuthService.request(paramMap, accessToken) : 
								mOAuthService.upload(paramMap, picData,accessToken);
					if (!"SUCCESS".equals(_result)) {
						return -2;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return -2;
			}
			return 1;
		}

		protected void onTencentShareResult(Integer result) {
			dismissWaitingDialog();
			if (result == -2) {
				Utils.Log(TAG, "SyncTencentTask failure!");
				showToast("分享失败!");
			} else if (result == 1) {
				// 操作成功
				Utils.Log(TAG, "SyncTencentTask success!");
				showToast("分享成功!");
				ShareViaWeiboActivity.this.finish();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Utils.Log(TAG, "requestCode="+requestCode+",resultCode="+resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Results for CLICK_TO_CLOSE are skipped here. Only a successful authorize result restarts
        // the share.
        if (requestCode != CLICK_TO_CLOSE) {
			if (requestCode == AUTHORIZE_REQUEST_CODE && resultCode == RESULT_OK) {
				doShare();
			}
        }
        // The SSO handler sees every result so its login can complete.
        if(mSsoHandler != null){
        	mSsoHandler.onActivityResult(requestCode, resultCode, data);
        }
    }
}
