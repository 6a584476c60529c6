package com.calrevex.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.ShareBaseActivity;
import com.calrevex.cinema.CinemaMapsActivity;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.activity.usercenter.MoreComplainActivity;
import com.calrevex.util.ImageParamUtils;
import com.calrevex.util.MapUtils;
import com.calrevex.util.StringUtils;
import com.calrevex.view.DateLineItemView;
import com.calrevex.view.DateLineView;
import com.calrevex.views.PosterGallery;
import com.calrevex.wala.LoginActivity;
import com.calrevex.wala.SendWalaActivity;
import com.calrevex.xml.model.DateLineData;
import com.calrevex.model.Feed;
import com.calrevex.xml.model.UserOrderSchedule;
import com.calrevex.xml.model.UserScheduleFeed;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateLineAdapter;
import unnamed.DateLineCache;
import unnamed.DateLineHandler;
import unnamed.DateLineOptListener;
import unnamed.CollectRequest;
import unnamed.FeedCallbacks;
import unnamed.ImageLoader;
import unnamed.LoginChecker;

/**
 * Shows the user's order schedules as a timeline with a gallery to pick one, and supplies the
 * share data for the selected schedule (orderSchedule).
 */
public class UserDateLineActivity extends ShareBaseActivity implements View.OnClickListener{
	private View backView;//返回
	private TextView titleView;//标题
	private ImageView homeButton;//分享按钮
	private View homeLayout;//分享按钮布局
	private PullToRefreshScrollView refreshScrollView;//上下拉放刷新
	private View loadingCover;//加载中进度条
	private View emptyView;//无数据显示
	private PosterGallery gallery = null;
	private ImageView topImage;
	private DateLineView dateLineView;//时间轴
	private final int requestLoad = 0x01;
	private final int requestSelect = 0x02;
	private final int requestNext = 0x03;
	private final int requestPrev = 0x04;
	private final int requestTop = 0x05;
	private final int requestBottom = 0x06;
	private final int requestLogin = 0x07;
	private String tradeNo = null;
	private boolean fromList = false;
	private boolean loaded = false;
	private ImageLoader imageLoader;
	private Camera camera = null;
	private int selectedIndex = 0;

	private UserOrderSchedule orderSchedule;
	private View horizontalScroll;//大座位图画廊
	private ImageView bigSeatImage;//大座位图

	private DateLineAdapter galleryAdapter = null;
	private List<UserOrderSchedule> schedules = new ArrayList<UserOrderSchedule>();//时间轴List
	private View bottomView = null;
	private View bottomContent = null;
	
	private DateLineItemView.DateLineOptHandler optHandler = new DateLineOptListener(this);
	
	/**
	 * Handler请求控制（业务请求） ；
	 * 1.请求整体业务数据
	 * 2.滑动时间轴
	 */
	private Handler handler = new DateLineHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_date_line_layout);
		tradeNo = getIntent().getStringExtra("tradeNo");
		imageLoader=ImageLoader.getInstance(getApplicationContext());
		bindViews();
		setupListeners();
		// A feed passed in the intent is shown at once without the loading cover. fromList then
		// makes finish() reopen the main screen.
		UserScheduleFeed result = (UserScheduleFeed) getIntent().getSerializableExtra("data_list");
		if(result != null){
			loadingCover.setVisibility(View.GONE);
			fromList = true;
			showSchedules(result);	
		}
		// The login check runs on a worker thread. Its result only posts messages or starts login,
		// so the load itself still goes through the handler.
		if(isLogin()){
			handler.sendEmptyMessage(requestLoad);
		}else{
			LoginChecker.LoginCallback callback = new LoginChecker.LoginCallback() {
				@Override
				public void onResult(boolean success) {
					if(success){
						handler.sendEmptyMessage(requestLoad);
					}else{
						UserDateLineActivity.this.startActivityForResult(new Intent(UserDateLineActivity.this, LoginActivity.class), requestLogin);
					}
				}
			};
			new Thread(new LoginChecker(this, callback)).start();
		}
	}

	private void bindViews(){
		backView = findViewById(R.id.movie_top_back_layout);
		titleView = (TextView) findViewById(R.id.movie_top_title);
		homeLayout = findViewById(R.id.movie_top_home_layout);
		homeButton = (ImageView) findViewById(R.id.movie_top_home);
		loadingCover = findViewById(R.id.loading_cover);
		emptyView = findViewById(R.id.user_dateline_null);
		refreshScrollView = (PullToRefreshScrollView)findViewById(R.id.user_dateline_pull_refresh_scrollview);
		gallery = (PosterGallery) findViewById(R.id.date_line_gallery);
		topImage = (ImageView) findViewById(R.id.date_line_top_image);
		dateLineView = (DateLineView) findViewById(R.id.user_date_line_main);
		bottomView = findViewById(R.id.user_date_line_buttom);//底部视图
		bottomContent = findViewById(R.id.user_date_line_buttom_content);
		horizontalScroll = findViewById(R.id.user_date_line_horizontal_scroll);//大座位图画廊
		bigSeatImage = (ImageView) findViewById(R.id.user_date_line_bigseatimage);//大座位图
	}

	private void setupListeners(){
		titleView.setText("观影伙伴");
		homeLayout.setVisibility(View.VISIBLE);
		homeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean bool = getUrl() != null;//有分享URL时，弹出完整分享框
				showShareModule(true, true, bool, bool, false);
			}
		});
		homeButton.setImageResource(R.drawable.icon_share);
		bigSeatImage.setOnClickListener(this);
		
		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				handler.sendEmptyMessage(requestLoad);
			}
		});

		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				Message message = handler.obtainMessage(requestSelect);
				// The gallery position travels boxed as an Integer in message.obj; requestSelect
				// from showSchedules uses the same form.
				message.obj = position;
				handler.sendMessage(message);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The camera is released on every pause so other apps can open it; setTorchOn reopens it
		// lazily.
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}
	
	/**
	 * Toggles the flash rather than only switching it on. Returns true only when the torch ends up
	 * on, and false on any failure, including when the camera cannot be opened.
	 */
	private boolean setTorchOn() {
		boolean ison = true;
		try {
			if (camera == null) {
				camera = Camera.open();
			}
			Camera.Parameters parameters = camera.getParameters();
			if ("torch".equals(parameters.getFlashMode())) {
				parameters.setFlashMode("off");
				ison = false;
			} else {
				parameters.setFlashMode("torch");
				ison = true;
			}
			camera.setParameters(parameters);
		} catch (Exception e) {
			e.printStackTrace();
			showToast("系统未开放启动手电筒功能");
			ison = false;
		}
		return ison;
	}
	
	private void openCinemaMap(String name, String lat, String lon) {
		if(!MapUtils.selectMap(this, lon, lat, name)){
			Intent intent = new Intent(this, CinemaMapsActivity.class);
			intent.putExtra("cinemaName", name);
			// The map page gets lat as pointX and lon as pointY, while selectMap takes lon before
			// lat.
			intent.putExtra("pointX", lat);
			intent.putExtra("pointY", lon);
			startActivity(intent);
		}
	}
	
	private void sendWala(String title, String relatedId){
		if(isLogin()){
			Intent intent = new Intent(UserDateLineActivity.this, SendWalaActivity.class);
			intent.putExtra("name", title);
			intent.putExtra("relatedid", relatedId);
			intent.putExtra("tag", "movie");
			intent.putExtra("wala_type", 1);
			startActivity(intent);
		} else {
			Intent intent = new Intent(UserDateLineActivity.this, LoginActivity.class);
			startActivity(intent);
		}
	}
	
	private void openComplainPage(){
		Intent intent = new Intent(UserDateLineActivity.this, MoreComplainActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the big seat image gallery, and only leaves the page when the gallery
		// is hidden.
		if(keyCode == KeyEvent.KEYCODE_BACK && horizontalScroll.getVisibility() == View.VISIBLE){
			horizontalScroll.setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void finish() {
		if(fromList){
			Intent intent = new Intent(UserDateLineActivity.this, CalrevexMainActivity.class);
			startActivity(intent);
		}
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == requestLogin){
			// Result code 10 from the login page reloads. Any other result, including cancel,
			// closes this page.
			if(resultCode == 10){
				handler.sendEmptyMessage(requestLoad);
				return;
			}else{
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		dateLineView.parentActivityDestory();
		super.onDestroy();
	}

	/**
	 * 分享的图片
	 */
	@Override
	public String getShareImg() {
		return null;
	}

	@Override
	public String getShareContent() {

		return (orderSchedule != null) ? "看《"+orderSchedule.movieName+"》我的观影小伙伴！我要不要告诉你这一切的美好，都源自我的伙伴，Ta低调贴心有内涵哦！《" +
				orderSchedule.movieName+"》到底怎么样？我不告诉你，一起去看吧。" : "";

	}

	@Override
	public String getName() {
		return "观影伙伴";
	}

	@Override
	public String getScore() {
		return "";
	}

	@Override
	public String getShareSms() {
		return "";
	}

	/** 
	* 分享用数据：原排期，及隐去座位链接和取票信息的副本
	*/ 
	@Override
	public Feed getFeed() {
		// Null when no schedule is selected. Otherwise the real schedule goes in first and a
		// masked clone second. If cloning fails, the feed holds only the real one.
		UserScheduleFeed feed = null;
		if(orderSchedule != null){
			try {
				feed = new UserScheduleFeed();
				feed.addOrderSchedule(orderSchedule);//真实值
				UserOrderSchedule ornSchedule = (UserOrderSchedule) orderSchedule.clone();//克隆完整数据
				List<DateLineData> lineDatas = ornSchedule.getDateLineDataList();
				for(DateLineData dateLineDate : lineDatas){
					String type = dateLineDate.getType();
					if("seatMap".equals(type)){
						dateLineDate.removieExtra("seatlink");
					}else if("takeInfo".equals(type)){
						dateLineDate.updateExtra("mobile", "****");
						dateLineDate.updateExtra("checkpass", "********");
					}
				}
				feed.addOrderSchedule(ornSchedule);
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		return feed;
	}
	
	@Override
	public String getWXName() {
		return (orderSchedule != null) ? "快看！！我的《" +orderSchedule.movieName+ "》观影小伙伴" : "";
	}
	
	@Override
	public String getWXTimelineShareContent() {
		return (orderSchedule != null) ? "我的《" +orderSchedule.movieName+ "》观影小伙伴，从此告别不靠谱！" : "";
	}
	
	
	
	@Override
	public String getWXShareContent() {
		return (orderSchedule != null) ? "有了Ta，没有不靠谱的迟到，没有白走的冤枉路，即便摸黑也能神速找到座位！" : "";
	}
	
	@Override
	public Bitmap getBitmap() {
		return ImageParamUtils.parsePic(imageLoader.loadImage(this, orderSchedule.movieLogo));
	}
	
	@Override
	public String getUrl() {
		// A blank link counts as none, so the share button opens the reduced share box.
		return (orderSchedule != null && StringUtils.isNotBlank(orderSchedule.shareLink)) ? orderSchedule.shareLink:null;
	}

	@Override
	public int getShareSource() {
		return 5;
	}

	/**
	 * A null feed or list keeps the current schedules. A single schedule hides the gallery and
	 * sends requestSelect with index 0 directly, since no gallery selection event would fire. A
	 * second load reuses the adapter and resets the selection to 0.
	 */
	private void showSchedules(UserScheduleFeed scheduleFeed) {
		if(scheduleFeed != null && scheduleFeed.getOrderScheduleList() != null){//有返回
			schedules.clear();
			schedules.addAll(scheduleFeed.getOrderScheduleList());
		}
		if(schedules.size() > 0){
			emptyView.setVisibility(View.GONE);
			topImage.setVisibility(View.VISIBLE);
			if(schedules.size() == 1){//如果只有一张
				gallery.setVisibility(View.GONE);
				Message message = handler.obtainMessage(requestSelect);
				message.obj = 0;
				handler.sendMessage(message);
			}else{
				gallery.setVisibility(View.VISIBLE);
				if(galleryAdapter == null){
					galleryAdapter = new DateLineAdapter(this, schedules);
					gallery.setAdapter(galleryAdapter);
				}else{
					galleryAdapter.notifyDataSetChanged();
					gallery.setSelection(0);
					Message message = handler.obtainMessage(requestSelect);
					message.obj = 0;
					handler.sendMessage(message);
				}
			}

		}else{// 无数据
			topImage.setVisibility(View.GONE);
			bottomView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	private void loadData(String url) {
		CollectRequest.load(url,
				new FeedCallbacks.FeedCallback() {

					@Override
					public void toast(String content) {
						showErrorDialog(UserDateLineActivity.this, content);
					}

					@Override
					public void preLoad() {
					}

					@Override
					public void onPostCommon() {
						loaded = true;
						// A pull-to-refresh load must end the refresh indicator, or it keeps
						// spinning.
						if (refreshScrollView.isRefreshing()) {// 若是刷新请求，则刷新完成
							refreshScrollView.onRefreshComplete();
						}
						// The cover is still showing only on the first load, which then continues
						// with requestNext.
						if (loadingCover.getVisibility() != View.GONE) {
							handler.sendEmptyMessage(requestNext);
						}
					}

					@Override
					public void onLoad(Feed result) {
						UserScheduleFeed scheduleFeed = (UserScheduleFeed) result;
						showSchedules(scheduleFeed);
						DateLineCache cache = DateLineCache.getInstance(getApplicationContext());
						// A null result also empties the cache. A failed save is only logged, and
						// the screen keeps the loaded data.
						if(scheduleFeed == null){
							cache.clear();
						}else{
							try {
								cache.save(scheduleFeed);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void error() {
						showDialog(65537);
					}
				});
	}

	/**
	 * The screen's messages: requestLoad shows the stored schedules (when none came with the
	 * intent) and fetches them again; requestSelect shows the schedule at the gallery position
	 * (an Integer in obj) on the date line; requestNext follows the first load and takes the
	 * loading cover away.
	 */
	public void handleDateLineMessage(Message msg) {
		switch (msg.what) {
			case requestLoad:
				if (!loaded && !fromList) {
					UserScheduleFeed cached = DateLineCache.getInstance(getApplicationContext()).getScheduleFeed();
					if (cached != null) {
						showSchedules(cached);
					}
				}
				loadData(tradeNo);
				break;
			case requestSelect:
				int index = msg.obj instanceof Integer ? (Integer) msg.obj : 0;
				if (index >= 0 && index < schedules.size()) {
					selectedIndex = index;
					orderSchedule = schedules.get(index);
					List<DateLineData> datas = orderSchedule.getDateLineDataList();
					dateLineView.setDateLineDatas(optHandler,
							datas == null ? new ArrayList<DateLineData>() : datas, orderSchedule.movieName);
					bottomView.setVisibility(View.VISIBLE);
				}
				break;
			case requestNext:
				loadingCover.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/** The big seat picture of the selected schedule, shown over the page. */
	public void onShowBigSeatImage(Bitmap bitmap) {
		if (bitmap != null) {
			bigSeatImage.setImageBitmap(bitmap);
			horizontalScroll.setVisibility(View.VISIBLE);
		}
	}

	/** Where the ticket machines of the cinema are (the cinema's diary id). */
	public void onMachinePosition(String diaryId) {
		Intent intent = new Intent(this, com.calrevex.more.MachinePositionActivity.class);
		intent.putExtra(com.calrevex.more.MachinePositionActivity.DIARY_ID, diaryId);
		startActivity(intent);
	}

	/** Writes a wala on the selected schedule's movie. */
	public void onSendWala() {
		if (orderSchedule != null) {
			sendWala(orderSchedule.movieName, orderSchedule.movieId);
		}
	}

	/** Rates the movie, which the wala editor does. */
	public void onScore() {
		onSendWala();
	}

	/** The cinema on a map ("cinemaname", "bpointx" longitude, "bpointy" latitude). */
	public void onToMap(java.util.Map<String, String> tag) {
		if (tag != null) {
			openCinemaMap(tag.get("cinemaname"), tag.get("bpointy"), tag.get("bpointx"));
		}
	}

	/** Switches the torch; true when it is now on. */
	public boolean onStartLight() {
		return setTorchOn();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.user_date_line_bigseatimage:
				horizontalScroll.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}


}
