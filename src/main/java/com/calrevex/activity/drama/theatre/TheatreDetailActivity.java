package com.calrevex.activity.drama.theatre;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.IBinder;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.movie.ShareBaseDialog;
import com.calrevex.activity.wala.WalaSend2Activity;
import com.calrevex.base.BaseActivity;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.model.drama.Theatre;
import com.calrevex.model.drama.TheatreDetail;
import com.calrevex.model.drama.TheatreDetailFeed;
import com.calrevex.service.WalaSendService;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.VoteCommentState;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.views.AutoHScrollListview;
import com.calrevex.views.BigImagePreview;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.ImageWithTextView;
import com.calrevex.views.autoloadview.TheatreWalaRecycleView;

import unnamed.CacheCleaner;
import unnamed.CacheKeyBuilder;
import unnamed.DataCache;
import unnamed.DeviceUtils;
import unnamed.EventBusHelper;
import unnamed.FavoriteManager;
import unnamed.ImageLoader;
import unnamed.ImageResponseListener;
import unnamed.PageStatsTracker;
import unnamed.ScreenUtils;
import com.share.library.ShareContent;
import com.share.library.ShareHelper;
import unnamed.SharePlatformItem;
import unnamed.ShareUtils;
import unnamed.StringChecker;
import unnamed.TheatreDetailRequester;
import unnamed.TheatreWalaListenerFactory;
import unnamed.WalaAdapterClickFactory;

public class TheatreDetailActivity extends BaseActivity implements View.OnClickListener,
		TheatreDetailRequester.Callback, CommonLoadView.CommonLoadListener {
	private final String tag = TheatreDetailActivity.class.getSimpleName();
	/**
	 * 信息展示View
	 */
	protected CommonLoadView loadView;
	/**
	 * 动态列表
	 */
	private TheatreWalaRecycleView walaListView;

	/**
	 * 返回按钮
	 */
	private ImageView backImage;
	/**
	 * 分享按钮
	 */
	private ImageView shareImage;
	/**
	 * 喜欢按钮
	 */
	private ImageWithTextView likeView;

	/**
	 * 提交评论
	 */
	private TextView writeWalaView;

	private Bitmap firstPicBitmap;

	/**
	 * 信息展示View标题
	 */
	private TextView titleView;

	private BigImagePreview bigImagePreview;

	/**
	 * 底部评论栏
	 */
	private View bottomBar;

	private View detailView;
	private View titleDivider;
	private View titleTopMarginView;
	private View titleBackground;
	private View backContainer;
	private TheatreDetail theatreDetail;
	protected boolean loaded = false;
	private Theatre theatre;
	private String theatreId;
	private String theatreName;
	private boolean fromLink;
	/** 喜欢/收藏 */
	private boolean liked;

	/**
	 * Yields a blank RGB_565 bitmap sized by the share image dimens. It returns null if creation
	 * throws or runs out of memory.
	 */
	private ShareHelper.BitmapProvider defaultBitmapProvider = new ShareHelper.BitmapProvider() {

		@Override
		public Bitmap getBitmap() {
			try {
				int w = getResources().getDimensionPixelSize(
						R.dimen.share_img_size_w);
				int h = getResources().getDimensionPixelSize(
						R.dimen.share_img_size_h);
				Bitmap photo = Bitmap.createBitmap(w, h,
						Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(photo);
				return photo;
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError error) {
				error.printStackTrace();
			}
			return null;
		}
	};
	/** 滚动状态，文字标题是否可见*/
	private boolean titleCollapsed;
	private PageStatsTracker pageStatsTracker;
	private WalaSendService walaSendService;
	private ServiceConnection walaServiceConnection;
	//标识是否点击了新增评论,用来防止多次点击
	//在onResume()中重置为false，在点击了新增评论时置为true
	private boolean posting = false;

	@Override
	protected boolean disableActionBarDivider() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideActionBar();
		theatre = (Theatre) getIntent().getSerializableExtra("theatre_model");
		theatreId = getIntent().getStringExtra("theatre_id");
		theatreName = getIntent().getStringExtra("theatre_name");
		fromLink = getIntent().getBooleanExtra("mLink", false);
		SDKInitializer.initialize(CalrevexApp.getAppContext());
		pageStatsTracker = new PageStatsTracker(getApplicationContext());

		// A passed theatre model overrides the id and name extras. Without one, a model is built
		// from the extras so favorites and wala sending always have a non-null theatre.
		if (theatre != null) {
			theatreId = theatre.theatreid;
			theatreName = theatre.theatrename;
		} else {
			theatre= new Theatre();
			theatre.theatreid = theatreId;
			theatre.theatrename = theatreName;
		}

		//初始化控件们
		initViews();
		initListeners();

		titleView.setText(theatreName);
		//加载剧院详情
		loadTheatreDetail(theatreId);
		EventBusHelper.get().register(this);
		Intent intent = new Intent(this, WalaSendService.class);
		// On connect, restores the unsent temporary comment for this theatre and the current user.
		// This happens only when a user id and a theatre id are both present.
		walaServiceConnection = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				walaSendService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				walaSendService = ((WalaSendService.LocalBinder) service).getService();
				String userId = DeviceUtils.getUserId(mthis);
				if (walaSendService != null &&
						!TextUtils.isEmpty(userId) &&
						StringChecker.isNotEmpty(theatreId)) {
					walaListView.setTmpComment(walaSendService.findComment(theatreId, userId));
				}
			}
		};
		bindService(intent, walaServiceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (pageStatsTracker != null) {
			pageStatsTracker.pause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBusHelper.get().unregister(this);
		if (walaServiceConnection != null) {
			unbindService(walaServiceConnection);
			if (pageStatsTracker != null) {
				pageStatsTracker.destroy();
			}
		}
	}

	private void dispatchWalaEvent(WalaState walaState) {
		walaListView.onEventWala(walaState);
	}

	private void dispatchCommentEvent(CommentState commentState) {
		walaListView.onEventComment(commentState);
	}

	private void dispatchVoteCommentEvent(VoteCommentState voteCommentState) {
		walaListView.onEventVoteComment(voteCommentState);
	}

	/**
	 * Puts list position 1 just below the overlaid status and action bars. titleCollapsed is set
	 * before updateTitleBar so the like icon picks its collapsed variant.
	 */
	private void dispatchEditCommentEvent(EditCommentState editCommentState) {
		walaListView.onEventEditComment(editCommentState);
		((LinearLayoutManager) walaListView.getLayoutManager()).scrollToPositionWithOffset(1, getActionBarHeight() + getStatusBarHeight());
		titleCollapsed = true;
		updateTitleBar(true);
	}

	/**
	 * Event types other than 6, 8, 10 and 11 are ignored. Each cast assumes the event's data
	 * object matches its type code.
	 */
	public void onEventMainThread(EventDeliverModel eventDeliverModel) {
		Object data = eventDeliverModel.payload;
		switch (eventDeliverModel.eventType) {
			case 6:
				dispatchWalaEvent((WalaState) data);
				break;
			case 8:
				dispatchCommentEvent((CommentState) data);
				break;
			case 10:
				dispatchVoteCommentEvent((VoteCommentState) data);
				break;
			case 11:
				dispatchEditCommentEvent((EditCommentState) data);
				break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the double-tap guard set by openWalaSend.
		posting = false;
		if (pageStatsTracker != null) {
			pageStatsTracker.resume();
		}
	}

	private void initViews() {
		loadView = (CommonLoadView) findViewById(R.id.tipRL);
		walaListView = (TheatreWalaRecycleView) findViewById(R.id.cinema_detail_wala_listview);
		backImage = (ImageView) findViewById(R.id.cinema_detail_title_back);
		backContainer = findViewById(R.id.cinema_detail_title_back_container);
		titleView = (TextView) findViewById(R.id.cinema_detail_title_title);
		titleTopMarginView = findViewById(R.id.cinema_detail_header_title_topmargin);
		titleDivider = findViewById(R.id.cinema_detail_title_divider);
		titleBackground = findViewById(R.id.cinema_detail_header_title_background);
		shareImage = (ImageView) findViewById(R.id.cinema_detail_share);
		shareImage.setVisibility(View.GONE);
		writeWalaView = (TextView) findViewById(R.id.cinema_detail_writewala);
		bottomBar = findViewById(R.id.cinema_detail_funtion_bottom);

		likeView = (ImageWithTextView) findViewById(R.id.cinema_detail_like);


		detailView = findViewById(R.id.cinema_detail);
		bigImagePreview = provide();

		walaListView.setBigImg(bigImagePreview);
		// Any exception here leaves the status background at its layout height. This includes a
		// missing view or other layout params.
		try {
			View statusbg = detailView.findViewById((R.id.xiaomi_status_backgroud_cinema));
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusbg.getLayoutParams();
			layoutParams.height = ScreenUtils.getStatusBarHeight(this);
		} catch (Exception e) {

		}
	}

	private void initListeners() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleTopMarginView.getLayoutParams();
		layoutParams.height = ScreenUtils.getStatusBarHeight(this);

		// The title background spans status bar plus action bar, since the action bar is hidden
		// and the layout is drawn under it.
		RelativeLayout.LayoutParams tbLayoutParams = (RelativeLayout.LayoutParams) titleBackground.getLayoutParams();
		tbLayoutParams.height = ScreenUtils.getStatusBarHeight(mthis) + getActionBarHeight();

		loadView.setCommonLoadListener(this);
		likeView.setOnClickListener(this);
		shareImage.setOnClickListener(this);
		bottomBar.setOnClickListener(this);
		backContainer.setOnClickListener(this);
		bigImagePreview.Init(detailView, this);
		// Horizontal auto-scrolling inside list items runs only while this activity is active.
		walaListView.getWalaAdapter().setIScrollStateGetter(new AutoHScrollListview.IScrollStateGetter() {

			@Override
			public boolean scrollOpen() {
				return activityActive;
			}

			@Override
			public boolean finished() {
				return !activityActive;
			}
		});
		walaListView.setListener(TheatreWalaListenerFactory.create(this));
		walaListView.getWalaAdapter().setOnClickListener(WalaAdapterClickFactory.create(this));
	}

	/**
	 * Shows the collapsed title bar while the list's total height fits within the screen plus one
	 * action bar. For example, a 1920 px screen with a 144 px action bar gives a 2064 px
	 * threshold; 2064 still shows it and 2065 hides it.
	 */
	private void updateTitleByScroll(int totalHeight) {
		if (totalHeight <= ScreenUtils.getScreenHeight(mthis) + getActionBarHeight()) {
			titleCollapsed = true;
			updateTitleBar(true);
		} else {
			titleCollapsed = false;
			updateTitleBar(false);
		}
	}

	/**
	 * The retry and delete buttons act on the list's temporary comment. They do nothing until the
	 * send service is bound.
	 */
	private void handleCommentAction(View view) {
		switch (view.getId()) {
			case R.id.btn_retry: {
				if (walaSendService != null) {
					walaSendService.sendComment(walaListView.getTmpComment());
				}
				break;
			}
			case R.id.btn_edit: {
				openWalaSend();
				break;
			}
			case R.id.btn_delete: {
				if (walaSendService != null) {
					walaSendService.deleteComment(walaListView.getTmpComment());
				}
				break;
			}
		}
	}

	/**
	 * The guard reads the field that onLoadTheatreDetailSuccess assigns just before this call. A
	 * feed without a detail therefore leaves the load view, title and wala list untouched.
	 */
	private void onTheatreDetailLoaded(TheatreDetail theatreDetail) {
		if (this.theatreDetail != null) {
			loaded = true;
			this.theatreDetail = theatreDetail;
			theatreName = theatreDetail.theatrename;
			FavoriteManager.get(this).save(theatreDetail, false);
			loadView.loadSuccess();
			titleView.setText(theatreDetail.theatrename);
			updateLikeState(theatreDetail);
			walaListView.setTheatre(theatreDetail);
			walaListView.loadWalas(theatreDetail.theatreid, "theatre");
		}
	}

	/**
	 * Picks one of four icons: liked or not, crossed with the collapsed or expanded title bar.
	 */
	private void updateLikeState(Theatre theatreDetail) {
		liked = FavoriteManager.get(this).isFavorite(theatreDetail);
		if (liked) {
			if (titleCollapsed) {
				likeView.setImgResource(R.drawable.icon_biglike);
			} else {
				likeView.setImgResource(R.drawable.theatre_datail_title_liked);
			}
		} else {
			if (titleCollapsed) {
				likeView.setImgResource(R.drawable.icon_bigdislike_orange);
			} else {
				likeView.setImgResource(R.drawable.theatre_detail_title_like);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cinema_detail_funtion_bottom:
				doUmengCustomEvent("Theatre_PostWala", theatreDetail != null ? theatreDetail.theatrename : theatreName);
				if (DeviceUtils.isLogin(this)) {
					openWalaSend();
				} else {
					DeviceUtils.login(this, new DeviceUtils.LoginCallback() {

						@Override
						public void userLogin() {
							openWalaSend();
						}

						@Override
						public void fail() {
						}
					});
				}
				break;
			case R.id.cinema_detail_title_back_container: {
				if (fromLink) {
					openMainActivity();
				} else {
					finish();
				}
				break;
			}
			case R.id.cinema_detail_like: {
				if (DeviceUtils.isLogin(this)) {
					toggleLike();
				} else {
					DeviceUtils.login(this, new DeviceUtils.LoginCallback() {

						@Override
						public void userLogin() {
							toggleLike();
						}

						@Override
						public void fail() {

						}
					});
				}
			}
			break;
			case R.id.cinema_detail_share:
				new ShareBaseDialog(this, R.style.shareDialog,
						new ShareBaseDialog.onShareListener() {
							@Override
							public void onShareWeixin() {
								trackShare("ShareWX", 2000);
								ShareContent shareContent = buildWeixinShare();
								ShareHelper.share(TheatreDetailActivity.this, shareContent,
										new SharePlatformItem(SharePlatformItem.WEIXIN, getResources().getString(R.string.share_wx)),
										null);
							}

							@Override
							public void onShareSina() {
								trackShare("ShareSina", 2300);
								ShareContent shareContent = buildWeiboShare();
								// The choice is made at tap time. Without a loaded first picture,
								// the blank default bitmap is shared instead.
								ShareHelper.BitmapProvider bitmapProvider = (firstPicBitmap == null) ?
										defaultBitmapProvider :
										new ShareHelper.BitmapProvider() {
											@Override
											public Bitmap getBitmap() {
												return firstPicBitmap == null ?
														null :
														firstPicBitmap;
											}
										};
								ShareHelper.share(TheatreDetailActivity.this, shareContent,
										new SharePlatformItem(SharePlatformItem.WEIBO, getResources().getString(R.string.share_weibo)),
										bitmapProvider);
							}

							@Override
							public void onShareQQ() {
								trackShare("ShareQQ", 2200);
								ShareContent shareContent = buildQqShare();
								ShareHelper.BitmapProvider bitmapProvider = (firstPicBitmap == null) ?
										defaultBitmapProvider :
										new ShareHelper.BitmapProvider() {
											@Override
											public Bitmap getBitmap() {
												return firstPicBitmap == null ?
														null :
														firstPicBitmap;
											}
										};
								ShareHelper.share(TheatreDetailActivity.this, shareContent,
										new SharePlatformItem(SharePlatformItem.QQ, getResources().getString(R.string.share_qq)),
										bitmapProvider);
							}

							@Override
							public void onShareFriend() {
								trackShare("ShareFriend", 2100);
								ShareContent shareContent = buildFriendShare();
								ShareHelper.share(TheatreDetailActivity.this, shareContent,
										new SharePlatformItem(SharePlatformItem.WEIXIN_TIMELINE, getResources().getString(R.string.share_wxtimeline)),
										null);
							}
						}).show();
				break;
		}
	}

	protected void toggleLike() {
		doLike();
	}

	private void trackShare(String label, long logId) {
		// Tags the share with a per-platform label and log id, for example "ShareWX" and 2000.
		appendLabel(label, "@PIC");
		appendValue(logId, 6);
	}

	/**
	 * The favorite is toggled on the intent-built theatre model, while the icon is refreshed from
	 * the loaded detail. The cached detail's iscollect is then rewritten from the theatre's new
	 * favorite state, so the next cached read matches the toggle.
	 */
	private void doLike() {
		FavoriteManager.get(this).toggleFavorite(theatre);
		updateLikeState(theatreDetail);
		saveTheatreDetail(FavoriteManager.get(this).isFavorite(theatre));
	}

	/**
	 * Back while the big image preview is open closes the preview and consumes the key instead of
	 * leaving. When opened from a link, the main activity is also started.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bigImagePreview.isShowBigImg()) {
				if (fromLink) {
					openMainActivity();
				}
				bigImagePreview.BigImgOut();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	private void openMainActivity() {
		Intent intent = new Intent(this, CalrevexMainActivity.class);
		startActivity(intent);
	}

	/**
	 * Animates only on a real change: showing when the title is not yet visible, or hiding when it
	 * is. Repeated calls with the same value do nothing, so scroll callbacks can call this freely.
	 */
	private void updateTitleBar(boolean show) {
		if (show && titleView.getVisibility() != View.VISIBLE) {
			AlphaAnimation showAlphaAnim = new AlphaAnimation(0f, 1f);
			showAlphaAnim.setDuration(200);
			titleBackground.setVisibility(View.VISIBLE);
			titleBackground.startAnimation(showAlphaAnim);
			backImage.setImageResource(R.drawable.icon_back_red);
			if (liked) {
				if (titleCollapsed) {
					likeView.setImgResource(R.drawable.icon_biglike);
				} else {
					likeView.setImgResource(R.drawable.theatre_datail_title_liked);
				}
			} else {
				if (titleCollapsed) {
					likeView.setImgResource(R.drawable.icon_bigdislike_orange);
				} else {
					likeView.setImgResource(R.drawable.theatre_detail_title_like);
				}
			}
			shareImage.setImageResource(R.drawable.share_orange_bg);
			ScaleAnimation scaleAnim = new ScaleAnimation(0f, 1f, 0f, 1f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			scaleAnim.setDuration(200);
			titleView.setVisibility(View.VISIBLE);
			titleView.startAnimation(scaleAnim);
			titleDivider.setVisibility(View.VISIBLE);
		} else if (!show && titleView.getVisibility() == View.VISIBLE) {
			AlphaAnimation showAlphaAnim = new AlphaAnimation(1f, 0f);
			showAlphaAnim.setDuration(200);
			titleBackground.setVisibility(View.INVISIBLE);
			titleBackground.startAnimation(showAlphaAnim);
			backImage.setImageResource(R.drawable.cinema_back_arrow);
			if (liked) {
				if (titleCollapsed) {
					likeView.setImgResource(R.drawable.icon_biglike);
				} else {
					likeView.setImgResource(R.drawable.theatre_datail_title_liked);
				}
			} else {
				if (titleCollapsed) {
					likeView.setImgResource(R.drawable.icon_bigdislike_orange);
				} else {
					likeView.setImgResource(R.drawable.theatre_detail_title_like);
				}
			}
			shareImage.setImageResource(R.drawable.cinema_detail_title_share);
			ScaleAnimation scaleAnim = new ScaleAnimation(1f, 0f, 1f, 0f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			scaleAnim.setDuration(200);
			titleView.setVisibility(View.GONE);
			titleView.startAnimation(scaleAnim);
			titleDivider.setVisibility(View.GONE);
		}
	}

	@Override
	public void commonLoad() {
		loadTheatreDetail(theatreId);
	}

	@Override
	protected boolean enableActionBarOverlay() {
		return true;
	}

	@Override
	protected int getContentView() {
		return R.layout.theatre_detail_layout;
	}

	/**
	 * An empty id sends no request, and the load view is left as it is.
	 */
	private void loadTheatreDetail(String theatreId) {
		if (StringChecker.isNotEmpty(theatreId)) {
			// The activity tag labels the request. Results come back through the Callback methods.
			TheatreDetailRequester.request(tag, theatreId, this);
		}
	}

	@Override
	public void onLoadTheatreDetailSuccess(TheatreDetailFeed theatreDetailFeed) {
		if (theatreDetailFeed != null) {
			theatreDetail = theatreDetailFeed.getTheatreDetail();
			if (theatreDetail != null) {
				loadFirstPicBitmap();
			}
			onTheatreDetailLoaded(theatreDetail);
		}
	}

	@Override
	public void onLoadTheatreDetailFailed(String msg) {
		showToast(msg);
		// Only the first load switches to the failure view. A failed reload after a success keeps
		// the shown content and just toasts the message.
		if (loaded == false) {
			loadView.loadFail();
		}
	}

	/**
	 * Loads asynchronously, so shares made before the image arrives use the fallbacks. A null
	 * result keeps any earlier bitmap.
	 */
	private void loadFirstPicBitmap() {
		ImageLoader.getInstance(this).load(theatreDetail.firstpic, new ImageResponseListener() {

			@Override
			public void onResponse(Bitmap bitmap) {
				if (bitmap != null) {
					firstPicBitmap = bitmap;
				}
			}
		});
	}

	public ShareContent buildQqShare() {
		if (theatreDetail == null) {
			return null;
		}
		ShareContent shareContent = new ShareContent();
		shareContent.title = theatreDetail.theatrename;
		shareContent.content = "地址：" + theatreDetail.address;
		shareContent.url = ShareUtils.getShareUrl(theatreId);
		return shareContent;
	}

	public ShareContent buildWeiboShare() {
		if (theatreDetail == null) {
			return null;
		}
		ShareContent shareContent = new ShareContent();
		shareContent.content = "☃ #" + theatreDetail.theatrename + "# 在"
				+ theatreDetail.address + " @示例票务";
		shareContent.url = ShareUtils.getShareUrl(theatreId);
		return shareContent;
	}

	public ShareContent buildFriendShare() {
		if (theatreDetail == null) {
			return null;
		}
		ShareContent shareContent = new ShareContent();
		shareContent.title = theatreDetail.theatrename + " @示例票务";
		shareContent.content = "地址：" + theatreDetail.address;
		// Falls back to the bundled drawable while the first picture has not arrived.
		shareContent.bitmap = (firstPicBitmap == null) ?
				BitmapFactory.decodeResource(getResources(), R.drawable.bk_cenima) :
				firstPicBitmap;
		shareContent.imageUrl = theatreDetail.firstpic;
		shareContent.url = ShareUtils.getShareUrl(theatreId);
		return shareContent;
	}

	public ShareContent buildWeixinShare() {
		if (theatreDetail == null) {
			return null;
		}
		ShareContent shareContent = new ShareContent();
		shareContent.title = theatreDetail.theatrename;
		shareContent.content = "地址：" + theatreDetail.address;
		shareContent.bitmap = (firstPicBitmap == null) ?
				BitmapFactory.decodeResource(getResources(), R.drawable.bk_cenima) :
				firstPicBitmap;
		shareContent.imageUrl = theatreDetail.firstpic;
		shareContent.url = ShareUtils.getShareUrl(theatreId);
		return shareContent;
	}

	/**
	 * iscollect is stored as "1" or "0". The entry is keyed by the theatre id under the full
	 * detail prefix.
	 */
	protected void saveTheatreDetail(boolean collected) {
		if (theatreDetail != null) {
			// Clears the cache before the updated detail is written below.
			CacheCleaner.clear(getApplicationContext());
			theatreDetail.iscollect = collected ? "1"
					: "0";
			TheatreDetailFeed theatreDetailFeed = new TheatreDetailFeed();
			theatreDetailFeed.setTheatreDetail(theatreDetail);
			String key = CacheKeyBuilder.build("full_theatre_detail",
					theatreId);
			// 缓存24小时
			DataCache.get(this).put(key, theatreDetailFeed,
					24 * 60 * 60);
		}
	}

	/**
	 * posting blocks repeated taps from opening several send screens. onResume clears it once this
	 * activity is back in front.
	 */
	public void openWalaSend() {
		if (posting) {
			//已经点击了
			return;
		}
		posting = true;
		Intent intent = new Intent(this, WalaSend2Activity.class);
		intent.putExtra("related_id", theatreId);
		intent.putExtra("related_name", theatreName);
		intent.putExtra("related_tag", "theatre");
		intent.putExtra("Theatre_MODEL",theatre);

		// SINGLE_TOP avoids stacking a second send screen if one is already on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.bk_fade_in, 0);
	}

	// 供列表回调转发滚动高度与点击事件
	public static void forwardScroll(TheatreDetailActivity instance, int totalHeight) {
		instance.updateTitleByScroll(totalHeight);
	}

	/**
	 * Lets list listeners route button clicks into the private handler.
	 */
	public static void forwardClick(TheatreDetailActivity instance, View view) {
		instance.handleCommentAction(view);
	}
}
