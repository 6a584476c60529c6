package com.calrevex.cinema;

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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.BaseActivity;
import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.cache.CinemaDetailCache;
import com.calrevex.more.MachinePositionActivity;
import com.calrevex.movie.SelectGoodsActivity;
import com.calrevex.activity.common.ShowImageActivity;
import com.calrevex.util.Constant;
import com.calrevex.util.ErrorCode;
import com.calrevex.util.MapUtils;
import com.calrevex.util.StringUtils;
import com.calrevex.view.ExpandTextView;
import com.calrevex.view.IListLoadStateListener;
import com.calrevex.view.LoadLayout;
import com.calrevex.view.MyListView;
import com.calrevex.view.MyListView.OnFloatDisplayStateListener;
import com.calrevex.view.ScoreView;
import com.calrevex.view.SelfFitImgView;
import com.calrevex.wala.LoginActivity;
import com.calrevex.wala.SendWalaActivity;
import com.calrevex.activity.wala.WalaDetailActivity;
import com.calrevex.model.Cinema;
import com.calrevex.model.CinemaDetail;
import com.calrevex.model.CinemaDetailFeed;
import com.calrevex.xml.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.Picture;
import com.calrevex.model.PictureListFeed;
import com.calrevex.xml.model.StatisticFeed;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionListener;
import unnamed.CinemaCollectManager;
import unnamed.CinemaDetailCallback;
import unnamed.CinemaDetailImageGetter;
import unnamed.CinemaDetailLoader;
import unnamed.CinemaDetailMessageHandler;
import unnamed.CollectRequest;
import unnamed.CommentListAdapter;
import unnamed.CommentRequest;
import unnamed.FeedCallbacks.FeedCallback;
import unnamed.ImageLoader;
import unnamed.PictureRequest;
import unnamed.WalaCommentManager;

/**
 * Cinema detail page: a header with info, feature tags and pictures above hot and newest walas.
 * Collect state is local when logged out and server-side when logged in, and it is returned to the
 * caller on finish.
 */
public class CinemaDetailActivity extends BaseActivity implements
		OnClickListener, OnFloatDisplayStateListener {
	public static final String IS_COLLECT = "is_collect";
	public static final String CINEMA_ID = "cinema_id";
	private TextView titleText;
	private View headerView;
	private TextView nameText;
	private TextView addressText;
	private SelfFitImgView galleryView;
	private TextView subwayText;
	private TextView busText;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private CinemaDetailFeed cinemaDetailFeed;
	private String cinemaId;// 影院的ID值
	private String cinemaName;// 影院的名称
	private Cinema cinema;
	private MyListView walaListView;// 评论列表的显示
	private CommentListAdapter commentAdapter;
	private LinearLayout ticketsLayout;
	private LinearLayout bottomLayout, subwayLayout, busLayout, trafficLayout, featureContainer,
			interestLayout, featureGalleryLayout, loadingCover, topLayout, summaryLayout, writeWalaLayout;
	private ImageView headerPlayButton, floatPlayButton, interestIndicator, logoImage, popcornIcon;
	private View noResultView, retryView, loadingView, guideCover, titleBar, hotWalasLayout, popcornLayout;
	protected IListLoadStateListener iLoadStateListener;
	private TextView walaTitle, hotWalasTitle;
	private ExpandTextView featureText;
	private String filterType;// 区分用户想要看这个电影院哪些信息
	private final int modeFirst = 1;
	private final int modeSecond = 2;
	private int loadOffset = 0;// 默认评论列表分页条目开始位置
	private ScoreView scoreView;
	private final int pageSize = 10;
	private boolean isRefreshing = true;// 是否刷新状态
	private boolean isFirstHotLoad = true;
	private TextView featureDesc;
	private TextView characteristicText;
	private boolean collectPending = false;// 收藏是否等待,操作不快速切换
	private boolean isPlayShown = false;// 显示播放的按钮
	private boolean isTrackingScroll = true;// 是否追踪滚动事件
	private int[] screenLocation = { 0, 0 };
	private int layoutBottomY = 0; // 显示顶部图片布局高度，用于控制播放按钮的显示/隐藏
	private LoadLayout loadLayout;
	private String cachedKey;
	private boolean fromSpecialEntry = false;// 入口标识
	private List<Comment> comments = null;
	private final int fromIndexCode = 4;
	private WalaCommentManager walaHelper;
	private String cinemaLogo;
	private ActionListener callback = new CinemaDetailCallback(this);
	private Handler uiHandler = new CinemaDetailMessageHandler(this);
	Html.ImageGetter imageGetter = new CinemaDetailImageGetter(this);

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Constant.largeScreen) {
			setContentView(R.layout.cinema_detail_layout_large);
		} else {
			setContentView(R.layout.cinema_detail_layout_low);
		}
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 布局加载器
		imageLoader = ImageLoader.getInstance(this.getApplicationContext());
		// An extra "flag" of 1 marks the special entry, which hides the header play button and
		// turns off scroll tracking.
		if (getIntent().getIntExtra("flag", 0) == 1)
			fromSpecialEntry = true;
		// Views must exist before listeners are bound and data is loaded.
		initViews();
		bindListeners();
		initData();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		bottomLayout = (LinearLayout) findViewById(R.id.cinema_bottom_layout);
		topLayout = (LinearLayout) findViewById(R.id.cinema_layout_top);
		titleText = (TextView) findViewById(R.id.movie_top_title);
		floatPlayButton = (ImageView) findViewById(R.id.cinema_layout_play);
		walaListView = (MyListView) findViewById(R.id.cinema_detail_wala_listview);
		writeWalaLayout = (LinearLayout) findViewById(R.id.cinema_layout_writewala);
		interestLayout = (LinearLayout) findViewById(R.id.cinema_layout_interest);
		interestIndicator = (ImageView) findViewById(R.id.cinema_interest_indicator);
		if (Constant.largeScreen) {
			headerView = inflater.inflate(R.layout.cinema_detail_header, null);
		} else {
			headerView = inflater.inflate(R.layout.cinema_detail_header_low, null);
		}
		logoImage = (ImageView) headerView.findViewById(R.id.cinema_detail_logo);
		nameText = (TextView) headerView.findViewById(R.id.cinema_detail_name);
		scoreView = (ScoreView) headerView.findViewById(R.id.cinema_detail_score);
		addressText = (TextView) headerView.findViewById(R.id.cinema_detail_address);
		featureDesc = (TextView) headerView.findViewById(R.id.cinema_detail_feature_des);
		featureContainer = (LinearLayout) headerView.findViewById(R.id.cinema_detail_container);
		headerPlayButton = (ImageView) headerView.findViewById(R.id.cinema_detail_play);
		featureText = (ExpandTextView) headerView.findViewById(R.id.cinema_detail_content_summary);
		summaryLayout = (LinearLayout) headerView
				.findViewById(R.id.cinema_detail_summary_layout);
		galleryView = (SelfFitImgView) headerView
				.findViewById(R.id.movie_detail_gallery_container);
		trafficLayout = (LinearLayout) headerView.findViewById(R.id.llcinameTraffic);
		subwayLayout = (LinearLayout) headerView.findViewById(R.id.llcinemaSubWay);
		busLayout = (LinearLayout) headerView.findViewById(R.id.llcinemaBus);
		subwayText = (TextView) headerView.findViewById(R.id.cinema_detail_subway);
		busText = (TextView) headerView.findViewById(R.id.cinema_detail_bus);
		walaTitle = (TextView) headerView.findViewById(R.id.cinema_detail_wala_title_ll);
		hotWalasLayout = headerView.findViewById(R.id.hot_walas_layout);
		hotWalasContent = (LinearLayout) headerView.findViewById(R.id.hot_walas_content);
		hotWalasTitle = (TextView) headerView.findViewById(R.id.hot_walas_title);
		characteristicText = (TextView) headerView.findViewById(R.id.cinema_detail_summary);
		ticketsLayout = (LinearLayout) headerView.findViewById(R.id.cinema_detail_tickets_layout);
		featureGalleryLayout = (LinearLayout) headerView
				.findViewById(R.id.cinema_detail_gallery_container);
		// The header is added as not selectable, so taps on it never reach the item click listener
		// below.
		walaListView.addHeaderView(headerView, null, false);// 不能点击
		noResultView = inflater.inflate(R.layout.news_wala_no_result, null);
		retryView = inflater.inflate(R.layout.news_wala_retry, null);
		loadingView = inflater.inflate(R.layout.news_wala_loading, null);
		walaListView.setLoadingView(loadingView);
		walaListView.setRetryView(retryView);
		walaListView.setNoMoreView(noResultView);
		guideCover = findViewById(R.id.cinema_guide_cover);
		guideCover.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				guideCover.setVisibility(View.GONE);
			}
		});
		if (Constant.isXXLarge) {
			walaListView.setPaddingBottom(150);
		} else if (Constant.isXLarge) {
			walaListView.setPaddingBottom(100);
		} else if (Constant.largeScreen) {
			walaListView.setPaddingBottom(70);
		} else {
			walaListView.setPaddingBottom(40);
		}
		loadingCover = (LinearLayout) findViewById(R.id.cinema_layout_loading_cover);
		titleBar = findViewById(R.id.cinema_layout_top);
		loadLayout = (LoadLayout) findViewById(R.id.load_layout);
		loadLayout.startLoading();
		popcornLayout = findViewById(R.id.movie_top_home_layout);
		popcornIcon = (ImageView) findViewById(R.id.movie_top_home);
		popcornIcon.setImageResource(R.drawable.cenima_popcornbig);
		// Shown only when the detail reports popcorn "1".
		popcornLayout.setVisibility(View.INVISIBLE);
		popcornLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CinemaDetailActivity.this,
						SelectGoodsActivity.class);
				intent.putExtra("CINEMA_GOODS", true);
				intent.putExtra("CINEMA_ID",
						CinemaDetailActivity.getCinemaId(CinemaDetailActivity.this));
				intent.putExtra("CINEMA_NAME",
						CinemaDetailActivity.getCinemaName(CinemaDetailActivity.this));
				startActivity(intent);

			}
		});
	}

	private void bindListeners() {
		logoImage.setOnClickListener(this);
		// 标题点击
		titleBar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				walaListView.smoothScrollToPosition(0);
			}
		});
		// 影院详情点击事件
		featureText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				featureText.expandView();
			}
		});
		// 地址点击事件
		addressText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cinemaDetailFeed == null || cinemaDetailFeed.getCinemaDetail() == null) {
					return;
				}
				CinemaDetail cinemaDetail = cinemaDetailFeed.getCinemaDetail();
				// At most six decimals, with no trailing zeros. For example, 121.47 becomes
				// "121.47".
				DecimalFormat df = new DecimalFormat("###.######");
				String baiduLatitude = df.format(cinemaDetail.pointY);
				String baiduLongitude = df.format(cinemaDetail.pointX);
				// When selectMap returns false, the in-app map screen opens instead.
				if(!MapUtils.selectMap(CinemaDetailActivity.this, baiduLatitude, baiduLongitude, getCinemaName(CinemaDetailActivity.this))){
					//打开集成地图
					Intent intent = new Intent(CinemaDetailActivity.this,
							CinemaMapsActivity.class);
					intent.putExtra("cinemaName", cinemaDetail.cinemaName);
					intent.putExtra("booking", cinemaDetail.booking);
					intent.putExtra("address", cinemaDetail.address);
					intent.putExtra("pointX", cinemaDetail.pointX);
					intent.putExtra("pointY", cinemaDetail.pointY);
					intent.putExtra("logo", cinemaDetail.logo);
					startActivity(intent);
				}
			}
		});
		// 添加收藏
		interestLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (collectPending)
					return;
				if (cinemaDetailFeed == null || cinemaDetailFeed.getCinemaDetail() == null)
					return;
				// Set before the request starts. It is cleared in onPostCommon of the server
				// calls, or at the end of CollectTask, so repeated taps send only one request.
				collectPending = true;
				// Logged-in users collect on the server. Logged-out users collect in the local
				// CinemaCollectManager.
				if (isLogin()) {
					if (StringUtils.isNotBlank(cinemaDetailFeed.getCinemaDetail().iscollect)
							&& "1".equals(cinemaDetailFeed.getCinemaDetail().iscollect)) {
						removeCollect("cinema",
								CinemaDetailActivity.getCinemaId(CinemaDetailActivity.this));
					} else {
						addCollect("cinema",
								CinemaDetailActivity.getCinemaId(CinemaDetailActivity.this));
					}
				} else {
					// 本地收藏操作
					new CollectTask().execute();
				}
			}
		});
		// 评论添加
		writeWalaLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Integer user_state = (Integer) getAppSession().get("user_state");
				if (user_state != null && 1 == user_state) {// 已登录
					Intent intent = new Intent(CinemaDetailActivity.this,
							SendWalaActivity.class);
					intent.putExtra("name",
							CinemaDetailActivity.getCinemaName(CinemaDetailActivity.this));
					intent.putExtra("relatedid",
							CinemaDetailActivity.getCinemaId(CinemaDetailActivity.this));
					intent.putExtra("tag", "cinema");
					intent.putExtra("wala_type", 1);
					startActivityForResult(intent, 1005);
				} else {
					// Dialog 65539 leads to reDo, which opens login with request code 5.
					showDialog(65539,"提示",
							getString(R.string.write_wala_not_login));
				}
			}
		});
		walaListView.setDivider(null);
		setIListLoadStateListener(walaListView);
		walaListView.setOnFloatDisplayStateListener(this);
		walaListView.setOnLoadHistoryListener(new MyListView.OnLoadHistoryListener() {
			@Override
			public void onLoad() {
				// 加载历史条目，计算偏移量
				loadOffset = CinemaDetailActivity.getCommentAdapter(CinemaDetailActivity.this).getCount();
				// Paging continues only when the list holds a non-zero multiple of pageSize. For
				// example, 20 items loads the next page at offset 20, but 15 items means the last
				// page came back short, so nothing more is requested.
				if (loadOffset == 0 || loadOffset % pageSize != 0) {
					return;
				}
				loadNewComments("cinema",
						CinemaDetailActivity.getCinemaId(CinemaDetailActivity.this), loadOffset,
						pageSize);
			}
		});
		walaListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CinemaDetailActivity.this,
						WalaDetailActivity.class);
				// With a header added, parent.getAdapter() returns the header-wrapping adapter, so
				// position counts the header and still maps to the right comment.
				intent.putExtra("comment",
						(Comment) parent.getAdapter().getItem(position));
				intent.putExtra("wala_parent_id",
						CinemaDetailActivity.getCinemaId(CinemaDetailActivity.this));
				intent.putExtra("wala_parent_name",
						CinemaDetailActivity.getCinemaName(CinemaDetailActivity.this));
				startActivityForResult(intent, 1005);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		featureText.fresh();
	}

	private void updatePlayButtonVisibility() {
		if (isTrackingScroll) {
			screenLocation[0] = 0;
			screenLocation[1] = 0;
			headerPlayButton.getLocationOnScreen(screenLocation);
			// Once the header play button scrolls above the top bar's bottom edge, the floating
			// button takes its place. isPlayShown stops visibility from being set again on every
			// scroll event.
			if (screenLocation[1] < layoutBottomY) {
				if (!isPlayShown) {
					floatPlayButton.setVisibility(View.VISIBLE);
					headerPlayButton.setVisibility(View.INVISIBLE);
					isPlayShown = true;
				}
			} else {
				if (isPlayShown) {
					floatPlayButton.setVisibility(View.INVISIBLE);
					headerPlayButton.setVisibility(View.VISIBLE);
					isPlayShown = false;
				}
			}
		}
	}

	/**
	 * Fails on a missing session cache, a missing key or a null entry. Only a non-null feed counts
	 * as a hit.
	 */
	private ErrorCode<CinemaDetailFeed> getCachedDetail(String cinemaid) {
		CinemaDetailCache cinemaDetailCache = (CinemaDetailCache) getAppSession()
				.get(CalrevexApp.CINEMA_DETAIL_CACHE);
		if (cinemaDetailCache == null) {
			return ErrorCode.getFailure("");
		}
		if (!cinemaDetailCache.cinemaDetailMap.containsKey(cinemaid)) {
			return ErrorCode.getFailure("");
		}
		CinemaDetailFeed cachedFeed = cinemaDetailCache.cinemaDetailMap
				.get(cinemaid);
		if (cachedFeed != null) {
			return ErrorCode.getSuccessReturn(cachedFeed);
		}
		return ErrorCode.getFailure("");
	}

	/**
	 * Creates the session cache on first use and stores it back in the session.
	 */
	private void cacheDetail(CinemaDetailFeed detailFeed, String cinemaid) {
		CinemaDetailCache cinemaDetailCache = (CinemaDetailCache) getAppSession()
				.get(CalrevexApp.CINEMA_DETAIL_CACHE);
		if (cinemaDetailCache == null) {
			cinemaDetailCache = new CinemaDetailCache();
		}
		cinemaDetailCache.cinemaDetailMap.put(cinemaid, detailFeed);
		getAppSession().put(CalrevexApp.CINEMA_DETAIL_CACHE, cinemaDetailCache);
	}

	private ErrorCode<CommentFeed> getCachedComments(String key) {
		CinemaDetailCache cinemaDetailCache = (CinemaDetailCache) getAppSession()
				.get(CalrevexApp.CINEMA_DETAIL_CACHE);
		if (cinemaDetailCache == null) {
			return ErrorCode.getFailure("");
		}
		if (!cinemaDetailCache.commentMap.containsKey(key)) {
			return ErrorCode.getFailure("");
		}
		CommentFeed commentFeed = cinemaDetailCache.commentMap.get(key);
		if (commentFeed != null) {
			return ErrorCode.getSuccessReturn(commentFeed);
		}
		return ErrorCode.getFailure("");
	}

	private void cacheComments(CommentFeed commentFeed, String key) {
		// 评论不做缓存
	}

	public void setCinemaInfo(final CinemaDetail cinemaDetail) {
		// Hot walas load first: offset 0, up to 5 items. The newest list follows when that request
		// ends.
		loadHotComments("cinema",
				CinemaDetailActivity.getCinemaId(CinemaDetailActivity.this), 0, 5);
		bottomLayout.setVisibility(View.VISIBLE);
		// Reads the collect flag from the cinemaDetailFeed field, not the parameter. Callers must
		// assign cinemaDetailFeed before calling this.
		if ("1".equals(cinemaDetailFeed.getCinemaDetail().iscollect)) {
			interestIndicator.setImageResource(R.drawable.icon_intrested);
		} else {
			interestIndicator.setImageResource(R.drawable.icon_notintrested);
		}
		if (StringUtils.isNotBlank(cinemaDetail.popcorn)
				&& cinemaDetail.popcorn.equals("1")) {
			popcornLayout.setVisibility(View.VISIBLE);
		}
		if (cinema == null) {
			cinema = cinemaDetail.copyToCinema(new Cinema());
		}
		cinemaLogo = cinemaDetail.logo;
		cinemaName = cinemaDetail.cinemaName;
		nameText.setText(cinemaName);
		scoreView.setText(cinemaDetail.score);
		// 未开启在线购票时，播放按钮换成查看时间的图片
		if (!"1".equals(cinema.booking)) {
			headerPlayButton.setImageResource(R.drawable.btn_check_time_xml);
			floatPlayButton.setImageResource(R.drawable.btn_check_time_xml);
		}

		Bitmap resizeBitmap;
		if (Constant.isXXLarge) {
			resizeBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.red_dot_big);
		} else {
			resizeBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.red_dot);
		}
		ImageSpan mImgSpan = new ImageSpan(resizeBitmap, ImageSpan.ALIGN_BOTTOM);


		// "[icon]" is a placeholder at the end of the address that the image span covers. For an
		// address of 5 characters the span runs from 5 to 11.
		String source = cinemaDetail.address + "[icon]";
		SpannableString sb = new SpannableString(source); // 初始化Sapnable的字符串内容

		sb.setSpan(mImgSpan, sb.length() - "[icon]".length(), sb.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		addressText.setText(sb);
		String hlight = "<font color=\"#000000\">影院特色：</font>";
		String fn = hlight + cinemaDetail.feature;
		featureText.setText(Html.fromHtml(fn));
		// 当地铁线路和车站出入口信息为空，其他交通信息也为空，则这块信息不存在
		if ("".equals(cinemaDetail.transport)) {
			busLayout.setVisibility(View.GONE);
		} else
			busText.setText(cinemaDetail.transport);
		// Null parts count as empty. The subway row is hidden only when line name, station and
		// exit are all missing.
		String line = "";
		line += cinemaDetail.linename == null ? "" : cinemaDetail.linename;
		line += cinemaDetail.stationname == null ? "" : cinemaDetail.stationname;
		line += cinemaDetail.exitnumber == null ? "" : cinemaDetail.exitnumber;
		if (line.equals("")) {
			subwayLayout.setVisibility(View.GONE);
		} else
			subwayText.setText(line);
		// The whole traffic block goes away only when both bus and subway text are empty.
		if ("".equals(cinemaDetail.transport) && "".equals(line))
			trafficLayout.setVisibility(View.GONE);
		if (StringUtils.isEmpty(cinemaDetail.feature))
			featureText.setVisibility(View.GONE);
		if (StringUtils.isEmpty(cinemaDetail.characteristic))
			summaryLayout.setVisibility(View.GONE);
		else {
			hlight = "<font color=\"#000000\">特色影厅：</font>";
			fn = hlight + cinemaDetail.characteristic;
			characteristicText.setText(Html.fromHtml(fn));
		}
		showFeatureTags(cinemaDetail);
		if (StringUtils.isNotBlank(cinemaDetail.diaryid)) {
			final String diaryId = cinemaDetail.diaryid;
			ticketsLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CinemaDetailActivity.this,
							MachinePositionActivity.class);
					intent.putExtra("diary_id",
							diaryId);
					startActivity(intent);
				}
			});
		} else {
			ticketsLayout.setVisibility(View.GONE);
		}
		loadingCover.setVisibility(View.GONE);
		// 查询收藏状态
		if (isLogin())
			queryCollectState("cinema", cinemaId);
		// Requests up to 4 pictures from offset 0. The first one becomes the logo.
		loadCinemaPictures("cinema", cinemaId, 0, 4);
	}

	private void showFeatureTags(final CinemaDetail cinemaDetail) {
		boolean hasMatchedTag = false;
		Map<String, String> tagMap = new HashMap<String, String>();
		// A tag the user filtered by goes into the list first, but only when the cinema has detail
		// text for it.
		if (StringUtils.isNotBlank(filterType)) {// 先添加用户带过来的tag
			if (filterType.equals("park") && StringUtils.isNotBlank(cinemaDetail.stop_car_detail)) {
				tagMap.put("park", filterType);
				hasMatchedTag = true;
			} else if (filterType.equals("visacard") && StringUtils.isNotBlank(cinemaDetail.unionpay_detail)) {
				tagMap.put("visacard", filterType);
				hasMatchedTag = true;
			} else if (filterType.equals("imax") && StringUtils.isNotBlank(cinemaDetail.imax)) {
				tagMap.put("imax", filterType);
				hasMatchedTag = true;
			} else if (filterType.equals("child") && StringUtils.isNotBlank(cinemaDetail.child)) {
				tagMap.put("child", filterType);
				hasMatchedTag = true;
			} else if (filterType.equals("popcorn") && StringUtils.isNotBlank(cinemaDetail.sale)) {
				tagMap.put("sale", filterType);
				hasMatchedTag = true;
			} else if (filterType.equals("pairseat") && StringUtils.isNotBlank(cinemaDetail.pairseat)) {
				tagMap.put("pairseat", filterType);
				hasMatchedTag = true;
			}
		}
		if (StringUtils.isNotBlank(cinemaDetail.stop_car_detail) && !tagMap.containsKey("park")) {// 有停车的添加
			tagMap.put("park", "park");
		}
		if (StringUtils.isNotBlank(cinemaDetail.unionpay_detail) && !tagMap.containsKey("visacard")) {
			tagMap.put("visacard", "visacard");
		}
		if (StringUtils.isNotBlank(cinemaDetail.glasses_3d_money) && !tagMap.containsKey("3D")) {
			tagMap.put("3D", "3D");
		}
		if (StringUtils.isNotBlank(cinemaDetail.food) && !tagMap.containsKey("food")) {
			tagMap.put("food", "food");
		}
		if (StringUtils.isNotBlank(cinemaDetail.imax) && !tagMap.containsKey("imax")) {
			tagMap.put("imax", "imax");
		}
		if (StringUtils.isNotBlank(cinemaDetail.child) && !tagMap.containsKey("child")) {
			tagMap.put("child", "child");
		}
		if (StringUtils.isNotBlank(cinemaDetail.restregion) && !tagMap.containsKey("restregion")) {
			tagMap.put("restregion", "restregion");
		}
		if (StringUtils.isNotBlank(cinemaDetail.pairseat) && !tagMap.containsKey("pairseat")) {
			tagMap.put("pairseat", "pairseat");
		}
		if (StringUtils.isNotBlank(cinemaDetail.sale) && !tagMap.containsKey("sale")) {
			tagMap.put("sale", "sale");
		}
		// Refund is listed only when isrefund contains "true". Its description is fixed text, not
		// a server field.
		if (StringUtils.isNotBlank(cinemaDetail.isrefund) && !tagMap.containsKey("refund") && cinemaDetail.isrefund.contains("true")) {
			tagMap.put("refund", "refund");
		}
		List<String> menuTags = new ArrayList<String>();
		// filterType is rewritten to the map key of its tag ("popcorn" becomes "sale") so that the
		// loop below can skip it and not add it twice. For example, filterType "popcorn" with a
		// non-blank sale gives ["sale", ...others].
		if (hasMatchedTag) {// 匹配的TAG
			if (filterType.equals("park"))
				filterType = "park";
			else if (filterType.equals("visacard"))
				filterType = "visacard";
			else if (filterType.equals("imax"))
				filterType = "imax";
			else if (filterType.equals("child"))
				filterType = "child";
			else if (filterType.equals("popcorn"))
				filterType = "sale";
			else if(filterType.equals("pairseat"))
				filterType = "pairseat";
			menuTags.add(filterType);
		}
		// HashMap order is undefined. Only the matched filter tag is sure to come first; the other
		// tags may appear in any order.
		for (String key : tagMap.keySet()) {
			if (!key.equals(filterType))
				menuTags.add(key);
		}
		for (String key : menuTags) {
			addInfoItem(key);
		}
		// With no tags the whole block is hidden. Otherwise the first tag starts selected and its
		// detail text is shown.
		if (featureContainer.getChildCount() == 0) {
			featureGalleryLayout.setVisibility(View.GONE);
		} else {
			featureGalleryLayout.setVisibility(View.VISIBLE);
			featureDesc.setVisibility(View.VISIBLE);
			// Each tag view carries its detail text as its tag, set in addInfoItem.
			featureDesc.setText((String) featureContainer.getChildAt(0).getTag());
			View item0 = featureContainer.getChildAt(0);
			TextView itemText0 = (TextView) item0
					.findViewById(R.id.other_info_text);
			itemText0.setTextColor(getResources().getColor(R.color.black));
			item0.setBackgroundResource(R.drawable.cinema_feature_top_selected);
			int padding = 5;
			if (Constant.isXXLarge) {
				padding = 20;
			} else if (Constant.isXLarge) {
				padding = 15;
			} else if (Constant.largeScreen) {
				padding = 10;
			}
			item0.setPadding(0, 0, 0, padding);
		}
	}

	/**
	 * Builds one tag view whose tag holds the text shown when it is selected. Unknown types get no
	 * icon, text or tag. Bottom padding grows with screen class: 5, 10, 15 or 20.
	 */
	private void addInfoItem(String type) {
		View item = inflater.inflate(R.layout.cinema_other_info_item, null);
		ImageView itemImage = (ImageView) item
				.findViewById(R.id.other_info_icon);
		final TextView itemText = (TextView) item
				.findViewById(R.id.other_info_text);
		if (type.equalsIgnoreCase("park")) {
			itemImage.setImageResource(R.drawable.info_park);
			itemText.setText("停车场");
			item.setTag(cinemaDetailFeed.getCinemaDetail().stop_car_detail);
		} else if (type.equalsIgnoreCase("visacard")) {
			itemImage.setImageResource(R.drawable.info_creditcard);
			itemText.setText("刷卡");
			item.setTag(cinemaDetailFeed.getCinemaDetail().unionpay_detail);
		} else if (type.equalsIgnoreCase("3D")) {
			itemImage.setImageResource(R.drawable.info_3dglass);
			itemText.setText("3D");
			item.setTag(cinemaDetailFeed.getCinemaDetail().glasses_3d_money);
		} else if (type.equalsIgnoreCase("food")) {
			itemImage.setImageResource(R.drawable.info_resturant);
			itemText.setText("餐饮");
			item.setTag(cinemaDetailFeed.getCinemaDetail().food);
		} else if (type.equalsIgnoreCase("imax")) {
			itemImage.setImageResource(R.drawable.info_imax);
			itemText.setText("IMAX");
			item.setTag(cinemaDetailFeed.getCinemaDetail().imax);
		} else if (type.equalsIgnoreCase("child")) {
			itemImage.setImageResource(R.drawable.info_child);
			itemText.setText("儿童优惠");
			item.setTag(cinemaDetailFeed.getCinemaDetail().child);
		} else if (type.equalsIgnoreCase("restregion")) {
			itemImage.setImageResource(R.drawable.info_rest);
			itemText.setText("休息区");
			item.setTag(cinemaDetailFeed.getCinemaDetail().restregion);
		} else if (type.equalsIgnoreCase("pairseat")) {
			itemImage.setImageResource(R.drawable.info_lovers);
			itemText.setText("情侣座");
			item.setTag(cinemaDetailFeed.getCinemaDetail().pairseat);
		} else if (type.equalsIgnoreCase("sale")) {
			itemImage.setImageResource(R.drawable.info_sale);
			itemText.setText("套餐");
			item.setTag(cinemaDetailFeed.getCinemaDetail().sale);
		} else if (type.equalsIgnoreCase("refund")) {
			itemImage.setImageResource(R.drawable.info_refound);
			itemText.setText("退票");
			item.setTag("支持退票");
		}
		int padding = 5;
		if (Constant.isXXLarge) {
			padding = 20;
		} else if (Constant.isXLarge) {
			padding = 15;
		} else if (Constant.largeScreen) {
			padding = 10;
		}
		final View infoItem = item;
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				featureDesc.setText((String) v.getTag());
				itemText.setTextColor(getResources().getColor(R.color.black));
				infoItem.setBackgroundResource(R.drawable.cinema_feature_top_selected);
				int padding = 5;
				if (Constant.isXXLarge) {
					padding = 20;
				} else if (Constant.isXLarge) {
					padding = 15;
				} else if (Constant.largeScreen) {
					padding = 10;
				}
				// A background can carry its own padding and replace the view's, so the bottom
				// padding is set again after each background change.
				infoItem.setPadding(0, 0, 0, padding);
				// Resets every other tag to the unselected look, so only the tapped tag shows as
				// selected.
				for (int i = 0; i < featureContainer.getChildCount(); i++) {
					View item = featureContainer.getChildAt(i);
					if (item == infoItem)
						continue;
					TextView itemText = (TextView) item
							.findViewById(R.id.other_info_text);
					itemText.setTextColor(getResources().getColor(R.color.black));
					item.setBackgroundResource(R.color.transparent);
					item.setPadding(0, 0, 0, padding);
				}
			}
		});
		item.setPadding(0, 0, 0, padding);
		featureContainer.addView(item);
	}

	private LinearLayout hotWalasContent;

	private void initData() {
		// 初始化数据
		final Intent intent = getIntent();
		cinema = (Cinema) intent.getSerializableExtra("cinemaModel");
		filterType = intent.getStringExtra("filterType");
		// The cinema model from the intent takes priority for the id. The "cinemaId" extra is used
		// only without it.
		final String id = intent.getStringExtra("cinemaId");
		if (cinema != null) {
			cinemaId = cinema.cinemaId;
		} else {
			cinemaId = id;
		}
		// 页面标题
		cinemaName = intent.getStringExtra("topTitle");
		titleText.setText("影院详情");
		if (fromSpecialEntry)
			headerPlayButton.setVisibility(View.INVISIBLE);
		applyCinemaModel();

		// 初始化评论列表
		comments = new ArrayList<Comment>();
		// The adapter gets the id and name as they are at this point.
		commentAdapter = new CommentListAdapter(comments, CinemaDetailActivity.this,
				CinemaDetailActivity.getCinemaId(CinemaDetailActivity.this),
				CinemaDetailActivity.getCinemaName(CinemaDetailActivity.this),
				"cinema");
		walaListView.setAdapter(commentAdapter);
		walaListView.setListItemLoadListener(commentAdapter);

		// 影院详情信息
		ErrorCode<CinemaDetailFeed> errorCode = getCachedDetail(cinemaId);
		if (errorCode.isSuccess()) {
			cinemaDetailFeed = errorCode.getRetval();
			// 未登录时使用本地收藏状态
			if (!isLogin()) {
				if (CinemaCollectManager.getInstance(getApplicationContext()).isCollected(
						cinemaDetailFeed.getCinemaDetail().cinemaId)) {
					cinemaDetailFeed.getCinemaDetail().iscollect = "1";
				} else {
					cinemaDetailFeed.getCinemaDetail().iscollect = "0";
				}
				cacheDetail(cinemaDetailFeed, cinemaId);
			}
			setCinemaInfo(cinemaDetailFeed.getCinemaDetail());
		} else {
			loadDetail(cinemaId, (String) getAppSession().get("city_code"));
		}
		headerPlayButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cinemaDetailFeed == null || cinemaDetailFeed.getCinemaDetail() == null) {
					return;
				}
				Intent intent = new Intent(CinemaDetailActivity.this,
						CinemaIntroActivity.class);
				intent.putExtra("cinemaModel", cinemaDetailFeed.getCinemaDetail()
						.copyToCinema(new Cinema()));
				intent.putExtra("topTitle", titleText.getText().toString());
				intent.putExtra("cinemaLogo", cinemaLogo);
				startActivity(intent);
			}
		});
		floatPlayButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cinemaDetailFeed == null || cinemaDetailFeed.getCinemaDetail() == null) {
					return;
				}
				Intent intent = new Intent(CinemaDetailActivity.this,
						CinemaIntroActivity.class);
				intent.putExtra("cinemaModel", cinemaDetailFeed.getCinemaDetail()
						.copyToCinema(new Cinema()));
				intent.putExtra("topTitle", titleText.getText().toString());
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes the guide cover, if it is showing.
			if (guideCover.getVisibility() == View.VISIBLE) {
				guideCover.setVisibility(View.GONE);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (resultCode == 10) {
				showWatingDialog("正在刷新内容...");
				loadDetail(cinemaId, (String) getAppSession().get("city_code"));
			}
		} else if (requestCode == 1005) {
			// loadOffset and isRefreshing are reset so the reload starts from the top, without a
			// cursor, on the refresh path.
			if (resultCode == 10) {// 新评论发表成功,刷新最新评论
				loadHotComments("cinema",
						CinemaDetailActivity.getCinemaId(CinemaDetailActivity.this), 0, 5);
				loadOffset = 0;
				isRefreshing = true;
				showLoading();
				loadNewComments("cinema",
						CinemaDetailActivity.getCinemaId(CinemaDetailActivity.this), loadOffset,
						pageSize);
			}
		} else if (requestCode == 5) {
			if (resultCode == 10) {
				Intent intent = new Intent(this, SendWalaActivity.class);
				intent.putExtra("name", cinemaName);
				intent.putExtra("relatedid",
						CinemaDetailActivity.getCinemaId(CinemaDetailActivity.this));
				intent.putExtra("rate_flag", 0);
				intent.putExtra("tag", "cinema");
				intent.putExtra("wala_type", 1);
				startActivityForResult(intent, 1005);
			}
		} else if (requestCode == 1001) {
			if (resultCode == 10) {
				if (commentAdapter != null) {
					commentAdapter.refresh();
				}
			}
		} else if (requestCode == 2001) {
			if (resultCode == 10 && walaHelper != null) {
				walaHelper.onResultOk();
			}
		}
	}

	/**
	 * On a hit the cached feed goes to the handler as message 1. On a miss the newest comments
	 * load from loadOffset.
	 */
	private void loadCachedComments(String key) {
		ErrorCode<CommentFeed> errorCode = getCachedComments(key);
		if (errorCode.isSuccess()) {
			loadLayout.endLoading();
			Message message = uiHandler.obtainMessage(1);
			message.obj = errorCode.getRetval();
			uiHandler.sendMessage(message);
		} else {

			loadNewComments("cinema", key, loadOffset, pageSize);
		}
	}

	private void applyCinemaModel() {
		if (cinema == null) {
			return;
		}
		cinemaName = cinema.cinemaName;
		nameText.setText(cinemaName);
		scoreView.setText(cinema.score);
	}

	private void loadDetail(final String cinemaid, String cityCode) {
		FeedCallback callback = new FeedCallback() {
			@Override
			public void toast(String msg) {
				showErrorDialog(CinemaDetailActivity.this, msg);
			}

			@Override
			public void preLoad() {

			}

			@Override
			public void onPostCommon() {
				dismissWaitingDialog();
			}

			@Override
			public void onLoad(Feed feed) {
				cinemaDetailFeed = (CinemaDetailFeed) feed;
				// Only a local "collected" overrides the loaded flag; otherwise the loaded value
				// stays.
				if (!isLogin()) {
					if (CinemaCollectManager.getInstance(getApplicationContext()).isCollected(
							cinemaDetailFeed.getCinemaDetail().cinemaId)) {
						cinemaDetailFeed.getCinemaDetail().iscollect = "1";
					}
				}
				cacheDetail(cinemaDetailFeed, cinemaid);
				setCinemaInfo(cinemaDetailFeed.getCinemaDetail());
			}

			@Override
			public void error() {
				showDialog(-3);
			}
		};
		CinemaDetailLoader.loadDetail(callback, cinemaid, cityCode);
	}

	@Override
	public void showErrorDialog(Context context, String message) {
		// Confirming the error closes the page.
		if (!isFinish) {
			new AlertDialog.Builder(context)
					.setMessage(message)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle("提示")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).create().show();
		}
	}

	@Override
	protected void reDo(int errorCode) {
		switch (errorCode) {
		case 65537:
			loadDetail(cinemaId, (String) getAppSession().get("city_code"));
			break;
		case 65539:
			startActivityForResult(new Intent(this, LoginActivity.class),
					5);
			break;
		default:
			break;
		}
	}

	private void addCollect(String tag, String tagId) {
		CollectRequest.addCollect(new FeedCallback() {
			@Override
			public void toast(String msg) {
				showToast(msg);
			}

			@Override
			public void preLoad() {
			}

			@Override
			public void onPostCommon() {
				collectPending = false;
			}

			@Override
			public void onLoad(Feed feed) {
				StatisticFeed stFeed = (StatisticFeed) feed;
				if ("success".equals(stFeed.getStatistic().result)) {
					CinemaDetailActivity.this.cinemaDetailFeed.getCinemaDetail().iscollect = "1";
					cacheDetail(CinemaDetailActivity.this.cinemaDetailFeed,
							CinemaDetailActivity.getCinemaId(CinemaDetailActivity.this));
					interestIndicator.setImageResource(R.drawable.icon_intrested);
					showToast("添加成功");
				}
			}

			@Override
			public void error() {
				showToast("操作失败");
			}
		}, tag, tagId);
	}

	private void removeCollect(String tag, String tagId) {
		CollectRequest.cancelCollect(new FeedCallback() {
			@Override
			public void toast(String msg) {
				showToast(msg);
			}

			@Override
			public void preLoad() {
			}

			@Override
			public void onPostCommon() {
				collectPending = false;
			}

			@Override
			public void onLoad(Feed feed) {
				StatisticFeed stFeed = (StatisticFeed) feed;
				if ("success".equals(stFeed.getStatistic().result)) {
					CinemaDetailActivity.this.cinemaDetailFeed.getCinemaDetail().iscollect = "0";
					interestIndicator.setImageResource(R.drawable.icon_notintrested);
					cacheDetail(CinemaDetailActivity.this.cinemaDetailFeed,
							CinemaDetailActivity.getCinemaId(CinemaDetailActivity.this));
					showToast("取消成功");
				}
			}

			@Override
			public void error() {
				showToast("操作失败");
			}
		}, tag, tagId);
	}

	private void loadHotComments(String tag, String tagId, int offset,
			int pageSize) {
		FeedCallback callback = new FeedCallback() {

			@Override
			public void preLoad() {
				if (isFirstHotLoad) {
					hotWalasTitle.setText(Html.fromHtml("最<FONT COLOR=\"#cc6600\">热</FONT>哇啦"));
				}
			}

			@Override
			public void error() {
				CinemaDetailActivity.getHotWalasLayout(CinemaDetailActivity.this).setVisibility(
						View.GONE);
			}

			@Override
			public void onLoad(Feed feed) {
				CommentFeed commentFeed = (CommentFeed) feed;
				Message message = uiHandler
						.obtainMessage(2);
				message.obj = commentFeed.getCommentList();
				uiHandler.sendMessage(message);
			}

			@Override
			public void toast(String msg) {
				CinemaDetailActivity.getHotWalasLayout(CinemaDetailActivity.this).setVisibility(
						View.GONE);
			}

			@Override
			public void onPostCommon() {
				// Only the first hot-wala load chains into the newest-wala load, so the newest
				// list starts after the hot block has settled. Later hot reloads leave the newest
				// list to their caller, as in onActivityResult.
				if (isFirstHotLoad) {
					isFirstHotLoad = false;
					hotWalasTitle.setVisibility(View.VISIBLE);
					loadCachedComments(CinemaDetailActivity.getCinemaId(CinemaDetailActivity.this));
				}
			}
		};
		CommentRequest.loadComments(callback, tag, tagId,
				(String) getAppSession().get("city_code"),
				"hot", offset, pageSize, null);
	}

	private void loadNewComments(String tag, String tagId, int offset,
			int pageSize) {
		FeedCallback callback = new FeedCallback() {
			@Override
			public void preLoad() {
				if (isRefreshing) {
					CinemaDetailActivity.getWalaTitle(CinemaDetailActivity.this).setText(
							Html.fromHtml("最<FONT COLOR=\"#cc6600\">新</FONT>哇啦"));
				}
			}

			@Override
			public void error() {
				// Retry is shown only for paging failures; a failed refresh shows no retry row.
				if (!isRefreshing) {
					showRetry();
				}
			}

			@Override
			public void onLoad(Feed feed) {
				CommentFeed commentFeed = (CommentFeed) feed;
				if (isRefreshing) {
					cacheComments(commentFeed, CinemaDetailActivity.getCinemaId(CinemaDetailActivity.this));
				}
				Message message = uiHandler
						.obtainMessage(1);
				message.obj = commentFeed;
				uiHandler.sendMessage(message);
			}

			@Override
			public void toast(String msg) {
				showNoMore();

			}

			@Override
			public void onPostCommon() {
				if (isRefreshing) {
					loadLayout.endLoading();
					featureText.fresh();
				}
			}
		};
		String cityCode = (String) getAppSession().get("city_code");
		List<Comment> list = commentAdapter.getComments();
		// A refresh, or an empty list, sends no cursor. Paging sends the commentid of the last
		// comment shown, so the next page starts after it. This is why isRefreshing must be reset
		// before a reload.
		CommentRequest
				.loadComments(callback, tag, tagId, cityCode, null, offset, pageSize,
						(isRefreshing || list == null || list.size() <= 0) ? null
								: list.get(list.size() - 1).commentid);
	}

	private void loadCinemaPictures(String tag, String tagId, int offset,
			int pageSize) {
		FeedCallback callback = new FeedCallback() {
			@Override
			public void toast(String msg) {
				// When pictures fail, the plain logo is loaded and the logo stops being clickable,
				// so the picture viewer never opens without pictures.
				logoImage.setTag(cinemaLogo);
				imageLoader.loadImage(cinemaLogo, CinemaDetailActivity.this, logoImage);
				showToast(msg);
				logoImage.setClickable(false);
			}

			@Override
			public void preLoad() {

			}

			@Override
			public void onPostCommon() {
				galleryView.setVisibility(View.GONE);
			}

			@Override
			public void onLoad(Feed feed) {
				PictureListFeed pictureListFeed = (PictureListFeed) feed;
				// An empty list falls back to the plain logo and stops the logo from being
				// clickable.
				if (pictureListFeed.getPicList() == null
						|| pictureListFeed.getPicList().isEmpty()) {
					logoImage.setTag(cinemaLogo);
					imageLoader.loadImage(cinemaLogo, CinemaDetailActivity.this, logoImage);

					logoImage.setClickable(false);
					return;
				}
				Picture picture = pictureListFeed.getPicList().get(0);
				logoImage.setTag(picture.getCinemaLogoPic());
				imageLoader.loadImage(picture.getCinemaLogoPic(),
						CinemaDetailActivity.this, logoImage);
				cinemaLogo = picture.getCinemaLogoPic();
				// The full list is kept in the session under "picturelistFeed", beside the first
				// picture used as logo.
				getAppSession().put(
						"picturelistFeed",
						((PictureListFeed) feed).getPicList());
			}

			@Override
			public void error() {
				logoImage.setTag(cinemaLogo);
				imageLoader.loadImage(cinemaLogo, CinemaDetailActivity.this, logoImage);
				logoImage.setClickable(false);
			}
		};
		PictureRequest.loadPictures(callback, tag, tagId, offset, pageSize);
	}

	public void initCinemaPicList(PictureListFeed pictureListFeed) {
		if (pictureListFeed == null || pictureListFeed.getPicList() == null) {
			return;
		}
		// The full list goes into the session, but at most fromIndexCode (4) thumbnails are shown.
		// For example, 7 pictures give 4 thumbnails with picid 0 to 3.
		List<Picture> picList = pictureListFeed.getPicList();
		getAppSession().put("picturelistFeed", picList);
		if (picList.size() > fromIndexCode) {
			picList = picList.subList(0, fromIndexCode);
		}
		for (int i = 0; i < picList.size(); i++) {
			final int position = i;

			RelativeLayout item = (RelativeLayout) inflater.inflate(
					R.layout.movie_play_item, null);
			ImageView cover = (ImageView) item.findViewById(R.id.imgScShot);
			// 影院图片不显示播放图标
			ImageView play = (ImageView) item.findViewById(R.id.imgPlay);
			play.setVisibility(View.GONE);
			cover.setTag(picList.get(i).getPicpath());
			cover.setBackgroundResource(R.drawable.picshadow);
			imageLoader.loadImageWithMode(
					picList.get(i).getPicpath(),
					CinemaDetailActivity.this, cover, 0);
			item.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			item.setPadding(3, 3, 3, 3);
			OnClickListener listener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CinemaDetailActivity.this,
							ShowImageActivity.class);
					intent.putExtra("picid", position);
					startActivity(intent);
				}
			};
			item.setOnClickListener(listener);
			galleryView.addView(item);
		}
		if (picList.size() > 0) {
			galleryView.setVisibility(View.VISIBLE);
		} else {
			galleryView.setVisibility(View.GONE);
		}
	}

	/*
	 * 设置显示列表状态
	 * 
	 * @param IListLoadStateListener 加载状态
	 */
	protected void setIListLoadStateListener(IListLoadStateListener listener) {
		iLoadStateListener = listener;
	}

	/*
	 * 显示加载loading
	 */
	public void showLoading() {
		if (iLoadStateListener != null) {
			iLoadStateListener.onShowLoading();
		}
	}

	/*
	 * 显示重试
	 */
	protected void showRetry() {
		if (iLoadStateListener != null) {
			iLoadStateListener.onShowRetry();
		}
	}

	/**
	 * 显示已加载所有条目
	 */
	public void showNoMore() {
		if (iLoadStateListener != null) {
			iLoadStateListener.onShowNoResult();
		}
	}

	/**
	 * 隐藏加载loading
	 */
	protected void hideLoading() {
		if (iLoadStateListener != null) {
			iLoadStateListener.onHideLoading();
		}
	}

	/*
	 * 隐藏重试
	 */
	protected void hideRetry() {
		if (iLoadStateListener != null) {
			iLoadStateListener.onHideRetry();
		}
	}

	protected Adapter getAdapter() {
		return commentAdapter;
	}

	@Override
	public void cal() {
		// On the special entry the header play button is hidden from the start, so the
		// scroll-driven swap is skipped.
		if (!fromSpecialEntry) {
			// A zero layoutBottomY means the top bar has not been measured yet. It is measured
			// once, on the first scroll event. For example, a bar at y=50 with height 80 gives
			// 130.
			if (layoutBottomY == 0) {
				topLayout.getLocationOnScreen(screenLocation);
				int layoutHeight = topLayout.getHeight();
				layoutBottomY = screenLocation[1] + layoutHeight;
			}
			updatePlayButtonVisibility();
		}
	}

	private void queryCollectState(String tag, String tagID) {
		CollectRequest.queryCollect(new FeedCallback() {
			@Override
			public void toast(String msg) {
				showToast(msg);
			}

			@Override
			public void preLoad() {
			}

			@Override
			public void onPostCommon() {
			}

			@Override
			public void onLoad(Feed feed) {
				StatisticFeed stFeed = (StatisticFeed) feed;
				if ("1".equals(stFeed.getStatistic().result)) {
					cinemaDetailFeed.getCinemaDetail().iscollect = "1";
					interestIndicator.setImageResource(R.drawable.icon_intrested);
				} else {
					cinemaDetailFeed.getCinemaDetail().iscollect = "0";
					interestIndicator.setImageResource(R.drawable.icon_notintrested);
				}
				cacheDetail(cinemaDetailFeed, CinemaDetailActivity.getCinemaId(CinemaDetailActivity.this));
			}

			@Override
			public void error() {
			}
		}, tag, tagID);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cinema_detail_logo:
			Intent intent = new Intent(CinemaDetailActivity.this,
					ShowImageActivity.class);
			intent.putExtra("picid", 0);
			intent.putExtra("parent_tag", "cinema");
			intent.putExtra("relatedId", CinemaDetailActivity.getCinemaId(CinemaDetailActivity.this));
			intent.putExtra("from_index", fromIndexCode);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Static accessors give outside code access to private state; setters return the value they
	 * assign.
	 */
	public static int setLoadOffset(CinemaDetailActivity activity, int offset) {
		activity.loadOffset = offset;
		return offset;
	}

	public static WalaCommentManager setWalaHelper(CinemaDetailActivity activity, WalaCommentManager w) {
		activity.walaHelper = w;
		return w;
	}

	public static String setCachedKey(CinemaDetailActivity activity, String value) {
		activity.cachedKey = value;
		return value;
	}

	public static boolean isRefreshing(CinemaDetailActivity activity) {
		return activity.isRefreshing;
	}

	public static boolean setRefreshing(CinemaDetailActivity activity, boolean flag) {
		activity.isRefreshing = flag;
		return flag;
	}

	public static CommentListAdapter getCommentAdapter(CinemaDetailActivity activity) {
		return activity.commentAdapter;
	}

	public static TextView getWalaTitle(CinemaDetailActivity activity) {
		return activity.walaTitle;
	}

	public static View getHotWalasLayout(CinemaDetailActivity activity) {
		return activity.hotWalasLayout;
	}

	public static WalaCommentManager getWalaHelper(CinemaDetailActivity activity) {
		return activity.walaHelper;
	}

	public static LinearLayout getHotWalasContent(CinemaDetailActivity activity) {
		return activity.hotWalasContent;
	}

	class CollectTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Returns 0 when removed, 1 when added and -1 when the store reports failure.
		 * onPostExecute maps these to the flag, icon and toast.
		 */
		@Override
		protected Integer doInBackground(Void... params) {
			if (cinemaDetailFeed != null && "1".equals(cinemaDetailFeed.getCinemaDetail().iscollect)) {
				if (CinemaCollectManager.getInstance(getApplicationContext()).removeCollect(
						cinemaDetailFeed.getCinemaDetail().cinemaId)) {
					return 0;
				} else {
					return -1;
				}
			} else {
				if (CinemaCollectManager.getInstance(getApplicationContext()).addCollect(cinema)) {
					return 1;
				} else {
					return -1;
				}
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Runs on the UI thread. collectPending is cleared for every result, failures
			// included.
			if (result == 0) {
				cinemaDetailFeed.getCinemaDetail().iscollect = "0";
				cacheDetail(cinemaDetailFeed, CinemaDetailActivity.getCinemaId(CinemaDetailActivity.this));
				interestIndicator.setImageResource(R.drawable.icon_notintrested);
				showToast("取消成功");
			} else if (result == 1) {
				cinemaDetailFeed.getCinemaDetail().iscollect = "1";
				cacheDetail(cinemaDetailFeed, CinemaDetailActivity.getCinemaId(CinemaDetailActivity.this));
				interestIndicator.setImageResource(R.drawable.icon_intrested);
				showToast("收藏成功");
			} else if (result == -1) {
				showToast("操作失败");
			}
			collectPending = false;
		}
	}

	/**
	 * isFinish is set first so no error dialog is shown while closing. The caller gets the cinema
	 * id and collect state only once the detail has loaded.
	 */
	public void finish() {
		isFinish = true;
		// 返回收藏状态
		if (cinemaDetailFeed != null && cinemaDetailFeed.getCinemaDetail() != null) {
			Intent intent = new Intent();
			intent.putExtra(CINEMA_ID, cinemaId);
			if("1".equals(cinemaDetailFeed.getCinemaDetail().iscollect))
				intent.putExtra(IS_COLLECT, true);
			else
				intent.putExtra(IS_COLLECT, false);
			setResult(RESULT_OK,intent);
		}
		super.finish();
	}
	
	public static String getCinemaId(CinemaDetailActivity activity) {
		return activity.cinemaId;
	}
	
	public static String getCinemaName(CinemaDetailActivity activity) {
		return activity.cinemaName;
	}
	
	public static ActionListener getCallback(CinemaDetailActivity activity){
		return activity.callback;
	}
}
