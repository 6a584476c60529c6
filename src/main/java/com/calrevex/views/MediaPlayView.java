package com.calrevex.views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.bokecc.sdk.mobile.exception.b;
import com.bokecc.sdk.mobile.play.a;
import com.calrevex.R;
import com.calrevex.activity.common.VideoShareHelper;
import com.calrevex.activity.common.player.PopMenu;
import com.calrevex.activity.movie.music.AudioFocusHelper;
import com.calrevex.base.AnimationEndListener;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.VideoDetailFeed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.BitmapResponseListener;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.TimeUtil;
import com.calrevex.util.UrlUtils;
import com.calrevex.util.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.ShareContent;
import com.share.library.ShareDispatcher;
import com.share.library.SharePlatform;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机模式-视频播放模块
 */
public class MediaPlayView extends RelativeLayout implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {
	/**
	 * Host lifecycle: construct, call setActivity and setData, then forward onResume, onPause,
	 * onStop, onDestroy and keyDown.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String TAG = "MediaPlayActivity";
	private Context context;
	private ImageView playOp;
	private ImageView backPlayList;
	private LinearLayout playerTopLayout;// 顶部布局
	private RelativeLayout playerBottomLayout;// 底部布局
	private TextView playDuration;
	private TextView videoDuration;
	private SeekBar skbProgress;
	private TextView videoIdText;
	private ProgressBar bufferProgressBar;

	private SurfaceView surfaceView;

	private SurfaceHolder surfaceHolder;

	private a player;

	private WeakHandler playerHandler;
	private TimerTask timerTask;
	private Timer timer = new Timer();
	/**
	 * Index into screenSizeArray. 1 selects "100%".
	 */
	private int currentScreenSizeFlag = 1;
	private String[] screenSizeArray = new String[] { "满屏", "100%", "75%", "50%" };// 大小屏切换
	private PopMenu screenSizeMenu;// 大小屏切换菜单

	public PowerManager.WakeLock wakeLock = null;// 控制CPU在播放的时候不休眠;

	/**
	 * Message codes handled by playerHandler.
	 */
	private static final int CODE_UPDATE_PROGRESS = 1;// 进度条
	private static final int CODE_PLAY_CONTROLLER = 2;// 控制器显示/隐藏
	private static final int CODE_ALERT = 3;// 报错代码
	private boolean isPrepared;// 视频是否准备好
	private boolean isDisplay = false;// 是否显示播放器控制层面板
	private boolean isPaused;// 视频播放是否暂停
	
	protected String videoNo;
	protected String videoTitle;
	protected String movieId;
	protected String walaId;
	private Activity activity;
	
	private AudioFocusHelper mFocusHelper;

	public MediaPlayView(Context context) {
		this(context, null);
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "340cbbea2bc6ae6c1560b309968c8f07", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "340cbbea2bc6ae6c1560b309968c8f07", new Class[]{Context.class}, Void.TYPE);
		}
	}

	public MediaPlayView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "4036c8fda427332e3a7922cd41664e82", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "4036c8fda427332e3a7922cd41664e82", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
		}
	}

	public MediaPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// When a hot patch is installed for a method, PatchProxy runs the patched body and the
		// return skips the original. The same guard opens every method below.
		if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "8961f2bffbda1daf112f82d8a7ab481b", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "8961f2bffbda1daf112f82d8a7ab481b", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
		return;
		}
		setView(context);
	}
	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	private void setView(Context context) {
		if (PatchProxy.isSupport(new Object[] {
				context }, this, changeQuickRedirect, false, "1bd3166bd77bd70cfba881eabdf7625c", 4611686018427387904L, new Class[] { Context.class }, void.class)) {
			PatchProxy.accessDispatch(new Object[] { context }, this, changeQuickRedirect, false, "1bd3166bd77bd70cfba881eabdf7625c", new Class[] { Context.class }, void.class);
			return;
		}
		// The application context is kept for toasts and system services. Inflation uses the
		// passed context.
		this.context = context.getApplicationContext();

		addView(LayoutInflater.from(context).inflate(R.layout.common_media_play, null), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		videoShareHelper = new VideoShareHelper(context);
	}
	
	public void setData(String videoNo, String videoTitle, String movieId, String walaId, String logo) {
		if (PatchProxy.isSupport(new Object[]{videoNo, videoTitle, movieId, walaId, logo}, this, changeQuickRedirect, false, "6155af90c75d245bd2c08d6b78e6e4b4", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[]{videoNo, videoTitle, movieId, walaId, logo}, this, changeQuickRedirect, false, "6155af90c75d245bd2c08d6b78e6e4b4", new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE);
		return;
		}
		
		this.videoNo = videoNo;
		this.videoTitle = videoTitle;
		this.movieId = movieId;
		this.walaId = walaId;
		videoShareHelper.setData(videoNo, videoTitle, movieId, walaId, logo);
		// The detail request runs only when no title was passed.
		if(StringUtils2.isEmpty(videoTitle)) {
			requestVedioDetail(videoNo);
		}
		// Order matters. Views must be bound before initPlayInfo writes the title. The handler and
		// timerTask must exist before the timer schedules them. The player must exist before any
		// surface callback uses it.
		initView();
		initPlayHander();
		initPlayInfo();
		initScreenSizeMenu();
		// Both focus callbacks are empty, so losing focus does not pause playback.
		mFocusHelper = new AudioFocusHelper(context, new AudioFocusHelper.MusicFocusable() {
			
			@Override
			public void onLostAudioFocus() {
				
			}
			
			@Override
			public void onGainedAudioFocus() {
				
			}
		});
		mFocusHelper.requestFocus();
	}
	
	private boolean isShowShare = true;
	public void setIsShowShare(boolean isShowShare) {
		if (PatchProxy.isSupport(new Object[]{isShowShare}, this, changeQuickRedirect, false, "6e448d9f7e8f469f4fcb7f8d781ab1e4", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[]{isShowShare}, this, changeQuickRedirect, false, "6e448d9f7e8f469f4fcb7f8d781ab1e4", new Class[]{Boolean.TYPE}, Void.TYPE);
		return;
		}
		// playerBottomLayout is bound in initView, so this must be called after setData.
		this.isShowShare = isShowShare;
		playerBottomLayout.setVisibility(GONE);
	}
	
	public void setMovieModule(Movie movie) {
		if (PatchProxy.isSupport(new Object[]{movie}, this, changeQuickRedirect, false, "ab2e38f24c881ec231708cf7fafb260d", 4611686018427387904L, new Class[]{Movie.class}, Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[]{movie}, this, changeQuickRedirect, false, "ab2e38f24c881ec231708cf7fafb260d", new Class[]{Movie.class}, Void.TYPE);
		return;
		}
		videoShareHelper.setMovie(movie);
	}

	private void initView() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8784c1235e8dd5febd1f1956f45c3da6", 4611686018427387904L, new Class[0], Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8784c1235e8dd5febd1f1956f45c3da6", new Class[0], Void.TYPE);
		return;
		}
		surfaceView = (SurfaceView) findViewById(R.id.playerSurfaceView);
		playOp = (ImageView) findViewById(R.id.btnPlay);
		backPlayList = (ImageView) findViewById(R.id.backPlayList);
		videoshare = (ImageView) findViewById(R.id.videoshare);
		bufferProgressBar = (ProgressBar) findViewById(R.id.bufferProgressBar);

		videoIdText = (TextView) findViewById(R.id.videoIdText);
		playDuration = (TextView) findViewById(R.id.playDuration);
		videoDuration = (TextView) findViewById(R.id.videoDuration);
		playDuration.setText(TimeUtil.formatTime(0));
		videoDuration.setText(TimeUtil.formatTime(0));

		skbProgress = (SeekBar) findViewById(R.id.skbProgress);
		skbProgress.setOnSeekBarChangeListener(onSeekBarChangeListener);
		
		playerTopLayout = (LinearLayout) findViewById(R.id.playerTopLayout);
		playerBottomLayout = (RelativeLayout) findViewById(R.id.playerBottomLayout);
		rlShareLayout = (RelativeLayout) findViewById(R.id.rlShareLayout);
		tv_sharewx = (TextView) findViewById(R.id.tv_sharewx);
		tv_sharewxline = (TextView) findViewById(R.id.tv_sharewxline);
		tv_sharesina = (TextView) findViewById(R.id.tv_sharesina);

		playOp.setOnClickListener(onClickListener);
		backPlayList.setOnClickListener(onClickListener);
		videoshare.setOnClickListener(onClickListener);
		rlShareLayout.setOnClickListener(onClickListener);
		tv_sharewx.setOnClickListener(onClickListener);
		tv_sharewxline.setOnClickListener(onClickListener);
		tv_sharesina.setOnClickListener(onClickListener);

		// 为surfaceview添加Callback (implements
		// SurfaceHolder.Callback)
		surfaceHolder = surfaceView.getHolder();
		// 得到SurfaceHolder 对象
		surfaceHolder.addCallback(this);
		
		surfaceView.setOnTouchListener(touchListener);
	}

	private void initPlayHander() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e571f185d7adfdf01f9a391861cc7e3a", 4611686018427387904L, new Class[0], Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e571f185d7adfdf01f9a391861cc7e3a", new Class[0], Void.TYPE);
		return;
		}
		playerHandler = new WeakHandler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "f8a7d5e3965a71a4422ccbbcb599c90c", 4611686018427387904L, new Class[]{Message.class}, Boolean.TYPE)) {
					return (boolean)PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "f8a7d5e3965a71a4422ccbbcb599c90c", new Class[]{Message.class}, Boolean.TYPE);
				}
				boolean result = false;
				if (null == msg) {
					return result;
				}

				switch (msg.what) {
				case CODE_UPDATE_PROGRESS:
					if (null != player) {
						int currentPos = player.getCurrentPosition();
						int duration = player.getDuration();
						if (duration > 0) {
							// Maps playback time onto the bar. Example: max 100, position 30000 ms
							// of 120000 ms gives 25. The bar is only updated once the duration is
							// known (above 0).
							long pos = skbProgress.getMax() * currentPos / duration;
							playDuration.setText(TimeUtil.formatTime(player.getCurrentPosition()));
							skbProgress.setProgress((int) pos);
						}
						// 视频未在播放时恢复到暂停状态并显示控制层
						if (player.isPlaying() == false) {
							setLayoutVisibility(View.VISIBLE, true);
							player.pause();
							playOp.setImageResource(R.drawable.btn_play);
						}
					}
					break;

				// The controls are hidden only when they are showing and the video is playing. A
				// paused video keeps its controls.
				case CODE_PLAY_CONTROLLER:
					/*
					 * If the video is not playing, the play controller should
					 * be kept at display status.
					 */
					if (null != player && isDisplay && player.isPlaying()) {
						setLayoutVisibility(View.GONE, false);
					}
					break;
					
				case CODE_ALERT:
					// msg.arg1 carries the "what" code passed by onError. Only the three codes
					// below show a toast (with the code appended) and close the host activity. Any
					// other code leaves alertCode at 1 and is ignored.
					int alertCode = 1;
					String message = "";
					if (b.INVALID_REQUEST.a() == msg.arg1) {
						message = "无法播放此视频，请检查视频状态" + b.INVALID_REQUEST.a();
						alertCode = 0;
					} else if (b.NETWORK_ERROR.a() == msg.arg1) {
						message = "无法播放此视频，请检查网络状态" + b.NETWORK_ERROR.a();
						alertCode = 0;
					} else if (b.PROCESS_FAIL.a() == msg.arg1) {
						message = "无法播放此视频，请检查帐户信息" + b.PROCESS_FAIL.a();
						alertCode = 0;
					}
					// 提示错误并关闭页面
					if (alertCode == 0) {
						DensityUtil.showToast(context, message);
						if(activity != null) {
							activity.finish();
						}
					}
					break;

				default:
					break;
				}

				return result;
			}

		});

		// 定时刷新播放进度
		timerTask = new TimerTask() {

			@Override
			public void run() {
				// The timer thread only posts a message, so the progress and visibility work in
				// handleMessage runs on the handler's thread, not the timer thread. Ticks before
				// preparation are dropped.
				if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7637020f4a425314c24f5b4c940c531", 4611686018427387904L, new Class[0], Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7637020f4a425314c24f5b4c940c531", new Class[0], Void.TYPE);
				return;
				}
				if (!isPrepared) {
					return;
				}
				playerHandler.sendEmptyMessage(CODE_UPDATE_PROGRESS);
			}

		};
	}

	private void initPlayInfo() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ce0994d4e8f9259f38f455d3ae04a1c", 4611686018427387904L, new Class[0], Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ce0994d4e8f9259f38f455d3ae04a1c", new Class[0], Void.TYPE);
		return;
		}
		// Ticks every 1000 ms starting immediately. The timerTask must already exist, which is why
		// initPlayHander runs first in setData.
		timer.schedule(timerTask, 0, 1000);
		isPrepared = false;

		player = new a();
		// 创建播放器
		player.reset();
		// 播放器重置

		player.setOnErrorListener(this);

		videoIdText.setText(videoTitle);
		try {
			
			player.a(videoNo, "YOUR_USER_ID", "YOUR_API_KEY", context);
		} catch (Exception e) {
			DensityUtil.log(DensityUtil.LogLevel.ERROR, TAG, e.getMessage());
		}
	}

	private void initScreenSizeMenu() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e7a58ed9cc1cb967e8bd7af85c8ba71c", 4611686018427387904L, new Class[0], Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e7a58ed9cc1cb967e8bd7af85c8ba71c", new Class[0], Void.TYPE);
		return;
		}
		screenSizeMenu = new PopMenu(context, R.drawable.popdown, currentScreenSizeFlag);
		screenSizeMenu.addItems(screenSizeArray);
		screenSizeMenu.setOnItemClickListener(new PopMenu.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "d5b4b1c008b26d9362430ff5b2b431ca", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "d5b4b1c008b26d9362430ff5b2b431ca", new Class[]{Integer.TYPE}, Void.TYPE);
				return;
				}
				Toast.makeText(context, screenSizeArray[position], Toast.LENGTH_SHORT).show();
				// addRule must be applied before setLayoutParams so the centring is part of the
				// params handed to the surface.
				LayoutParams params = getScreenSizeParams(position);
				// Must be in sequence: modify layout params with prerequisite,
				// and invoke setLayoutParams.
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				surfaceView.setLayoutParams(params);
			}
		});
	}

	/**
	 * Sizes the surface for the menu index and also stores that index as the current choice.
	 * Fitting keeps the aspect ratio. Example: a 1080x1920 display and a 640x360 video both fit,
	 * so scale = min(1.6875, 5.33) = 1.6875, giving 1080x608 (607.5 rounded up). A 1920x1080 video
	 * exceeds the width, so ratio = max(1.78, 0.56) and the result is again 1080x608. "75%" then
	 * gives 810x456.
	 */
	private RelativeLayout.LayoutParams getScreenSizeParams(int position) {
		if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "f559db45c739706b1a5287fc99ec247c", 4611686018427387904L, new Class[]{Integer.TYPE}, RelativeLayout.LayoutParams.class)) {
		return (RelativeLayout.LayoutParams)PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "f559db45c739706b1a5287fc99ec247c", new Class[]{Integer.TYPE}, RelativeLayout.LayoutParams.class);
		}
		currentScreenSizeFlag = position;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();

		int videoWidth = player.getVideoWidth();
		int videoHeight = player.getVideoHeight();
		// Scale the video to fit the screen while keeping its aspect ratio
		int formatScreenWidth2;
		int formatScreenHeight2;
		if (videoWidth <= screenWidth && videoHeight <= screenHeight) {
			float scale = Math.min((float) screenWidth / videoWidth, (float) screenHeight / videoHeight);
			formatScreenWidth2 = (int) Math.ceil(videoWidth * scale);
			formatScreenHeight2 = (int) Math.ceil(scale * videoHeight);
		} else {
			float ratio = Math.max((float) videoWidth / screenWidth, (float) videoHeight / screenHeight);
			formatScreenWidth2 = (int) Math.ceil(videoWidth / ratio);
			formatScreenHeight2 = (int) Math.ceil(videoHeight / ratio);
		}
		int widthAuto = formatScreenWidth2;
		int heightAuto = formatScreenHeight2;
		String screenSizeStr = screenSizeArray[position];
		// Only entries with a '%' after the first character are scaled, e.g. "75%" becomes 75. The
		// single entry without '%' ignores the fitted size and fills the whole display, so the
		// aspect ratio is not kept.
		if (screenSizeStr.indexOf("%") > 0) {
			screenSizeStr = screenSizeStr.substring(0, screenSizeStr.indexOf("%"));
			int screenSize = TimeUtil.parseInt(screenSizeStr);
			widthAuto = formatScreenWidth2 * screenSize / 100;
			heightAuto = formatScreenHeight2 * screenSize / 100;
		} else {// 满屏
			widthAuto = windowManager.getDefaultDisplay().getWidth();
			heightAuto = windowManager.getDefaultDisplay().getHeight();

		}
		LayoutParams lp = new LayoutParams(widthAuto, heightAuto);
		return lp;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "41b5e1ba000c3f869b3caab26504382c", 4611686018427387904L, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "41b5e1ba000c3f869b3caab26504382c", new Class[]{SurfaceHolder.class}, Void.TYPE);
		return;
		}
		// The display is rebound each time the surface is created, e.g. when returning from the
		// background. If onPause paused playback, toggle resumes it and requests audio focus.
		// Otherwise preparation starts only while the video is not yet prepared.
		try {
			player.setDisplay(surfaceHolder);
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnBufferingUpdateListener(this);
			player.setOnPreparedListener(this);
			if (isPaused) {
				toggle();// 从暂停状态恢复播放
				isPaused = false;
			} else {
				if (!isPrepared) { // 如果视频没有准备好，准备视频
					player.prepareAsync();
					// 准备视频资源
				}
			}
		} catch (Exception e) {
			DensityUtil.log(DensityUtil.LogLevel.ERROR, TAG, e.getMessage());
		}
		DensityUtil.log(TAG, "surfaceCreated");
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (PatchProxy.isSupport(new Object[]{holder, format, width, height}, this, changeQuickRedirect, false, "4a1d630e0c00b5143f3ee848a220bd56", 4611686018427387904L, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[]{holder, format, width, height}, this, changeQuickRedirect, false, "4a1d630e0c00b5143f3ee848a220bd56", new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
		return;
		}
		try {
			// Fixes the buffer to the new surface size and rebinds it to the player.
			holder.setFixedSize(width, height);
			player.setDisplay(holder);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "5ba099e72b83f80ae38e36638d18c762", 4611686018427387904L, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "5ba099e72b83f80ae38e36638d18c762", new Class[]{SurfaceHolder.class}, Void.TYPE);
		return;
		}
		// The player keeps its last display. The next surfaceCreated rebinds it.
		DensityUtil.log(TAG, "surfaceDestroyed");
	}

	public void onFinish() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a9b462ad1ffea6ca2485bdd9fc6b9fba", 4611686018427387904L, new Class[0], Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a9b462ad1ffea6ca2485bdd9fc6b9fba", new Class[0], Void.TYPE);
		return;
		}
		if (player != null) {
			// isPrepared goes false so the gated controls and ticks stop until the video is
			// prepared again.
			player.stop();
			player.reset();
			isPrepared = false;
		}
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		if (PatchProxy.isSupport(new Object[]{player}, this, changeQuickRedirect, false, "e326659de95778d9e65335d252a383ab", 4611686018427387904L, new Class[]{MediaPlayer.class}, Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[]{player}, this, changeQuickRedirect, false, "e326659de95778d9e65335d252a383ab", new Class[]{MediaPlayer.class}, Void.TYPE);
		return;
		}
		DensityUtil.log(TAG, "onPrepared called...");
		// isPrepared gates the play button, taps, volume keys, sharing and the progress ticks.
		// None of them act before this point.
		isPrepared = true;
		// The parameter shadows the field; the field's player is the one started.
		this.player.start();
		bufferProgressBar.setVisibility(View.GONE);
		// The video size is known only after preparation, so the surface is sized here with the
		// current menu choice, which is initially "100%".
		LayoutParams params = getScreenSizeParams(currentScreenSizeFlag);
		// Must be in sequence: modify layout params with prerequisite, and
		// invoke setLayoutParams.
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		surfaceView.setLayoutParams(params);
		videoDuration.setText(TimeUtil.formatTime(this.player.getDuration()));

	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (PatchProxy.isSupport(new Object[]{mp, percent}, this, changeQuickRedirect, false, "997892f2c898dacb738b9d450f9f71fb", 4611686018427387904L, new Class[]{MediaPlayer.class, Integer.TYPE}, Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[]{mp, percent}, this, changeQuickRedirect, false, "997892f2c898dacb738b9d450f9f71fb", new Class[]{MediaPlayer.class, Integer.TYPE}, Void.TYPE);
		return;
		}
		// percent is 0–100 and is set directly, so it lines up with the primary progress only when
		// the bar's max is 100.
		skbProgress.setSecondaryProgress(percent);
	}

	public OnClickListener onClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "162ca0dc0b2da1b8206fef9b115915cb", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "162ca0dc0b2da1b8206fef9b115915cb", new Class[]{View.class}, Void.TYPE);
			return;
			}
			switch(v.getId()) {
			case R.id.videoshare:
				videoshare(true);
				break;
			case R.id.btnPlay:
				// toggle queries the player state, so the button does nothing until the video is
				// prepared.
				if (isPrepared) {
					toggle();
				}
			
				break;
			case R.id.rlShareLayout:
				videoshare(false);
				break;
			case R.id.tv_sharewx:
				if(!StringUtils2.isNullOrEmpty(videoShareHelper.videoShareLogo)) {
					ShareDispatcher.share(context, getShareWXModule(), new SharePlatform("Wechat", getResources().getString(R.string.share_wx)), null);
				} else {
					loadShareBitmap(1);
				}
				break;
			case R.id.tv_sharewxline:
				if(!StringUtils2.isNullOrEmpty(videoShareHelper.videoShareLogo)) {
					ShareDispatcher.share(context, getShareFRIENDSModule(), new SharePlatform("WechatMoments", getResources().getString(R.string.share_wxtimeline)), null);
				} else {
					loadShareBitmap(0);
				}
				break;
			case R.id.tv_sharesina:
				if(!StringUtils2.isNullOrEmpty(videoShareHelper.videoShareLogo)) {
					ShareDispatcher.share(context, getShareWEIBOModule(), new SharePlatform("SinaWeibo", getResources().getString(R.string.share_weibo)), null);
				} else {
					loadShareBitmap(2);
				}
				break;
			}
			
		}
	};

	private void loadShareBitmap(final int sharePlatform) {
		if (PatchProxy.isSupport(new Object[]{sharePlatform}, this, changeQuickRedirect, false, "b18a24b0b04b4cfeead27fe29c31613a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[]{sharePlatform}, this, changeQuickRedirect, false, "b18a24b0b04b4cfeead27fe29c31613a", new Class[]{Integer.TYPE}, Void.TYPE);
		return;
		}
		// The bitmap is fetched first only when none is cached and a logo URL exists. The share
		// then goes out even if the load returns null.
		if (videoShareHelper.shareBitmap == null && !TextUtils.isEmpty(videoShareHelper.videoShareLogo)) {
			ImageLoader2.getInstance(context).load(UrlUtils.buildUrl(videoShareHelper.videoShareLogo), new BitmapResponseListener() {

				@Override
				public void onResponse(Bitmap response) {
					if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "13842c83e08a92409f2d69fa8ec88312", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
					PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "13842c83e08a92409f2d69fa8ec88312", new Class[]{Bitmap.class}, Void.TYPE);
					return;
					}
					if (response != null) videoShareHelper.shareBitmap = response;
					toShare(sharePlatform);
				}
			});
		} else {
			toShare(sharePlatform);
		}
	}

	// 0: 朋友圈, 1: 微信, 2: 微博
	private void toShare(int sharePlatform) {
		if (PatchProxy.isSupport(new Object[]{sharePlatform}, this, changeQuickRedirect, false, "73e738f1c81f052e85d447b14b13f4f2", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[]{sharePlatform}, this, changeQuickRedirect, false, "73e738f1c81f052e85d447b14b13f4f2", new Class[]{Integer.TYPE}, Void.TYPE);
		return;
		}
		// 0 is Moments, 1 is Wechat, 2 is Weibo. Any other value shares nothing.
		if(sharePlatform == 0) {
			ShareDispatcher.share(context, getShareFRIENDSModule(), new SharePlatform("WechatMoments", getResources().getString(R.string.share_wxtimeline)), null);
		} else if(sharePlatform == 1) {
			ShareDispatcher.share(context, getShareWXModule(), new SharePlatform("Wechat", getResources().getString(R.string.share_wx)), null);
		} else if(sharePlatform == 2) {
			ShareDispatcher.share(context, getShareWEIBOModule(), new SharePlatform("SinaWeibo", getResources().getString(R.string.share_weibo)), null);
		}
	}
	
	private void toggle() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9283ccc0306c21ce90af460f0e64a4ba", 4611686018427387904L, new Class[0], Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9283ccc0306c21ce90af460f0e64a4ba", new Class[0], Void.TYPE);
		return;
		}
		// Pausing gives up audio focus. Resuming requests it again and hides the controls after 4
		// seconds.
		if (player.isPlaying()) {
			// 暂停播放并放弃音频焦点
			mFocusHelper.giveUpAudioFocus();
			player.pause();
			playOp.setImageResource(R.drawable.btn_play);
		} else {
			mFocusHelper.requestFocus();
			player.start();
			playOp.setImageResource(R.drawable.btn_pause);
			playerHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a1e239e3b3b8ffdb5caea22e884647b9", 4611686018427387904L, new Class[0], Void.TYPE)) {
					PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a1e239e3b3b8ffdb5caea22e884647b9", new Class[0], Void.TYPE);
					return;
					}

					setLayoutVisibility(View.GONE, false);
				}

			}, 4000);
		}
	}
	
	/**拖动进度条跳转播放位置**/
	public SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		public int progress = 0;

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (PatchProxy.isSupport(new Object[]{seekBar, progress, fromUser}, this, changeQuickRedirect, false, "e70e752d93edc84e603855b558932f8a", 4611686018427387904L, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{seekBar, progress, fromUser}, this, changeQuickRedirect, false, "e70e752d93edc84e603855b558932f8a", new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
			return;
			}
			// Converts bar units back to milliseconds. Example: 25 of max 100 on a 120000 ms video
			// gives 30000. This also runs for the timer's own setProgress calls, but a seek only
			// happens when the user releases the bar.
			this.progress = progress * player.getDuration() / seekBar.getMax();
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if (PatchProxy.isSupport(new Object[]{seekBar}, this, changeQuickRedirect, false, "a58c0c576baa99e4a5c48797a6b7e667", 4611686018427387904L, new Class[]{SeekBar.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{seekBar}, this, changeQuickRedirect, false, "a58c0c576baa99e4a5c48797a6b7e667", new Class[]{SeekBar.class}, Void.TYPE);
			return;
			}
			// Seeks to the last position computed in onProgressChanged, so the jump happens once
			// on release rather than on every drag step.
			player.seekTo(progress);
		}

	};
	
	private OnTouchListener touchListener = new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "fcaaa5d42bc914ff94a8c1816ec3b9f7", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
			return (boolean)PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "fcaaa5d42bc914ff94a8c1816ec3b9f7", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
			}
			if (isPrepared) {
				// Only ACTION_DOWN toggles the controls. Returning false leaves the touch
				// unconsumed.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (isDisplay) {
						setLayoutVisibility(View.GONE, false);
					} else {
						setLayoutVisibility(View.VISIBLE, true);
						// Clearing the pending hide first makes each tap restart the 3-second
						// countdown instead of stacking hides.
						playerHandler.removeMessages(CODE_PLAY_CONTROLLER);
						playerHandler.sendEmptyMessageDelayed(CODE_PLAY_CONTROLLER, 3000);
					}
				}

			}
			return false;
		}
	};
	
	
	private RelativeLayout rlShareLayout;
	private TextView tv_sharewx;
	private TextView tv_sharewxline;
	private TextView tv_sharesina;
	private ImageView videoshare;
	public VideoShareHelper videoShareHelper;
	private boolean shareIsShow = false;
	/**视频选择分享**/
	public ShareContent getShareWXModule() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2eb57ebc559934414f7d69a338e02303", 4611686018427387904L, new Class[0], ShareContent.class)) {
		return (ShareContent)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2eb57ebc559934414f7d69a338e02303", new Class[0], ShareContent.class);
		}
		return videoShareHelper.getShareWXModule();
	}
	
	public ShareContent getShareFRIENDSModule() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b0eaf5dd6f589149aeb07817e806526", 4611686018427387904L, new Class[0], ShareContent.class)) {
		return (ShareContent)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b0eaf5dd6f589149aeb07817e806526", new Class[0], ShareContent.class);
		}
		return videoShareHelper.getShareFRIENDSModule();
	}
	
	public ShareContent getShareWEIBOModule() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4fe84c7fdf57afbed99b4d4de15ae603", 4611686018427387904L, new Class[0], ShareContent.class)) {
		return (ShareContent)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4fe84c7fdf57afbed99b4d4de15ae603", new Class[0], ShareContent.class);
		}
		return videoShareHelper.getShareWXModule();
	}
	

	//弹出或收起分享的view
	private void videoshare(boolean reverse){
		if (PatchProxy.isSupport(new Object[]{reverse}, this, changeQuickRedirect, false, "2daea801d39edf5a84d1ef3c1de4d84c", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[]{reverse}, this, changeQuickRedirect, false, "2daea801d39edf5a84d1ef3c1de4d84c", new Class[]{Boolean.TYPE}, Void.TYPE);
		return;
		}
	    // Sharing is possible only after preparation. It pauses playback but leaves isPaused
	    // unset, so surfaceCreated will not resume it.
	    if(isPrepared){
	    	if (player.isPlaying()) {
	    		// 分享时暂停播放
				player.pause();
				playOp.setImageResource(R.drawable.btn_play);
			}
	    	videoshareAnimation(reverse);
	    }
		
	}
	/**
	 * 影厅视频播放选择分享
	 * @param shareIsShow 判断是进行弹出还是消失动画
	 */
	private void videoshareAnimation(boolean shareIsShow) {
		if (PatchProxy.isSupport(new Object[]{shareIsShow}, this, changeQuickRedirect, false, "6c4868dc6d40967f8babc33a847bb08b", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[]{shareIsShow}, this, changeQuickRedirect, false, "6c4868dc6d40967f8babc33a847bb08b", new Class[]{Boolean.TYPE}, Void.TYPE);
		return;
		}
		// Remembered so keyDown can close the panel on back.
		this.shareIsShow = shareIsShow;
		// The three buttons start 0, 40 and 80 ms apart. Each jumps up 400 px in 50 ms, then after
		// 50 ms bounces through one full 20 px sine cycle over 200 ms.
		if (shareIsShow) {
			rlShareLayout.setVisibility(View.VISIBLE);
			AnimationSet animationSet = new AnimationSet(false);
			Animation translateAnimation2 = new TranslateAnimation(0, 0, 20, 0);
			CycleInterpolator cycleInterpolator = new CycleInterpolator(1);
			translateAnimation2.setInterpolator(cycleInterpolator);
			translateAnimation2.setDuration(200);
			translateAnimation2.setStartOffset(50);
			TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 400, 0);
			translateAnimation.setDuration(50);

			animationSet.addAnimation(translateAnimation);
			animationSet.addAnimation(translateAnimation2);
			tv_sharewx.startAnimation(animationSet);

			AnimationSet animationSet1 = new AnimationSet(false);
			animationSet1.setStartOffset(40);
			Animation translateAnimation3 = new TranslateAnimation(0, 0, 20, 0);
			CycleInterpolator cycleInterpolator1 = new CycleInterpolator(1);
			translateAnimation3.setInterpolator(cycleInterpolator1);
			translateAnimation3.setDuration(200);
			translateAnimation3.setStartOffset(50);
			TranslateAnimation translateAnimation4 = new TranslateAnimation(0, 0, 400, 0);
			translateAnimation4.setDuration(50);

			animationSet1.addAnimation(translateAnimation4);
			animationSet1.addAnimation(translateAnimation3);
			tv_sharewxline.startAnimation(animationSet1);

			AnimationSet animationSet2 = new AnimationSet(false);
			animationSet2.setStartOffset(80);
			Animation translateAnimation5 = new TranslateAnimation(0, 0, 20, 0);
			CycleInterpolator cycleInterpolator2 = new CycleInterpolator(1);
			translateAnimation5.setInterpolator(cycleInterpolator2);
			translateAnimation5.setDuration(200);
			translateAnimation5.setStartOffset(50);
			TranslateAnimation translateAnimation6 = new TranslateAnimation(0, 0, 400, 0);
			translateAnimation6.setDuration(50);

			animationSet2.addAnimation(translateAnimation6);
			animationSet2.addAnimation(translateAnimation5);

			tv_sharesina.startAnimation(animationSet2);

		} else {
			// fillAfter keeps each button off-screen after sliding down 800 px.
			Animation translateAnimation7 = new TranslateAnimation(0, 0, 0, 800); // 向下移出屏幕
			Interpolator interpolator = new AccelerateInterpolator();
			translateAnimation7.setInterpolator(interpolator);
			translateAnimation7.setDuration(300);
			translateAnimation7.setFillAfter(true);
			tv_sharesina.startAnimation(translateAnimation7);

			Animation translateAnimation8 = new TranslateAnimation(0, 0, 0, 800);
			translateAnimation8.setDuration(200);
			translateAnimation8.setStartOffset(100);
			translateAnimation8.setFillAfter(true);
			Interpolator interpolator1 = new AccelerateInterpolator();
			translateAnimation8.setInterpolator(interpolator1);
			tv_sharewx.startAnimation(translateAnimation8);

			Animation translateAnimation10 = new TranslateAnimation(0, 0, 0, 800);
			translateAnimation10.setDuration(300);
			translateAnimation10.setStartOffset(200);
			translateAnimation10.setFillAfter(true);
			Interpolator interpolator3 = new AccelerateInterpolator();
			translateAnimation10.setInterpolator(interpolator3);
			// The Moments button ends last (200 + 300 = 500 ms against 300 ms for the others), so
			// the panel is hidden only when it finishes.
			translateAnimation10.setAnimationListener(new AnimationEndListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "017ac889578d173bc5ff1c2d6200e74d", 4611686018427387904L, new Class[]{Animation.class}, Void.TYPE)) {
					PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "017ac889578d173bc5ff1c2d6200e74d", new Class[]{Animation.class}, Void.TYPE);
					return;
					}
					rlShareLayout.setVisibility(View.GONE);
				}
			});
			tv_sharewxline.startAnimation(translateAnimation10);
		}
	}

	/**音量键按下时显示控制层**/
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "e85a460809ecd971badcfd8208c609ac", 4611686018427387904L, new Class[]{KeyEvent.class}, Boolean.TYPE)) {
		return (boolean)PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "e85a460809ecd971badcfd8208c609ac", new Class[]{KeyEvent.class}, Boolean.TYPE);
		}
		// The event is still passed on, so the volume keys keep changing volume while the controls
		// appear.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) && isPrepared) {
			setLayoutVisibility(View.VISIBLE, true);
		}
		return super.dispatchKeyEvent(event);
	}
	
	private void setLayoutVisibility(int visibility, boolean isDisplay) {
		if (PatchProxy.isSupport(new Object[]{visibility, isDisplay}, this, changeQuickRedirect, false, "aab4299365285e549b6ceba0063f6d50", 4611686018427387904L, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[]{visibility, isDisplay}, this, changeQuickRedirect, false, "aab4299365285e549b6ceba0063f6d50", new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
		return;
		}
		// Nothing changes, including isDisplay, until the player reports a positive duration. When
		// isShowShare is false, the top layout is left as it is.
		if (null != player && player.getDuration() > 0) {
			this.isDisplay = isDisplay;
			if(isShowShare)
			playerTopLayout.setVisibility(visibility);
			playerBottomLayout.setVisibility(visibility);
			playOp.setVisibility(visibility);
		}
	}
	
	/**
	 * 播放销毁timer
	 */
	public void onDestroy() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "708c29dcd7c0c781e920b7051b3a2dc7", 4611686018427387904L, new Class[0], Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "708c29dcd7c0c781e920b7051b3a2dc7", new Class[0], Void.TYPE);
		return;
		}
		// 放弃音频焦点
		mFocusHelper.giveUpAudioFocus();
		mFocusHelper = null;
		if (null != player) {
			player.release();
			player = null;
		}
		if (null != timerTask) {
			timerTask.cancel();
		}
		if (null != timer) {
			// A cancelled Timer cannot schedule again, so this view cannot play again after
			// onDestroy.
			timer.cancel();
		}
	}
	
	/**
	 * Declares the same three share-content getters this view exposes.
	 */
	public interface MdeiaShareModule {
		ShareContent getShareWXModule();
		ShareContent getShareFRIENDSModule();
		ShareContent getShareWEIBOModule();
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (PatchProxy.isSupport(new Object[]{mp, what, extra}, this, changeQuickRedirect, false, "841d1e94a93858f3bd0496e08f46f90d", 4611686018427387904L, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
		return (boolean)PatchProxy.accessDispatch(new Object[]{mp, what, extra}, this, changeQuickRedirect, false, "841d1e94a93858f3bd0496e08f46f90d", new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
		}
		DensityUtil.log(TAG, "onError");

		// Once the host activity is destroyed, no alert is posted, so nothing tries to toast or
		// finish a dead screen.
		if (isFinished()) { // 正在销毁
			return false;
		} else { // 未销毁，发送错误消息
			Message msg = new Message();
			msg.what = CODE_ALERT;
			msg.arg1 = what;
			playerHandler.sendMessage(msg);
		}
		// Returning false reports the error as unhandled under MediaPlayer's listener contract.
		return false;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public boolean isFinished() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b63fd0bbd4b5aecd34bedbd8c8d7d47", 4611686018427387904L, new Class[0], boolean.class)) {
		return (boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b63fd0bbd4b5aecd34bedbd8c8d7d47", new Class[0], boolean.class);
		}
		boolean isFinished = false;
		// Activity.isDestroyed exists only from API 17, so older devices and a missing activity
		// always report false.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
			return isFinished;
		if (null != activity) {
			isFinished = activity.isDestroyed();
		}
		return isFinished;
	}
	
	public void onPause() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6880d206b1a046385aff29fe06303e67", 4611686018427387904L, new Class[0], Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6880d206b1a046385aff29fe06303e67", new Class[0], Void.TYPE);
		return;
		}
		try{
			releaseWakeLock();
		}catch (Exception e){

		}
		// isPaused is set only when playback was actually running, so surfaceCreated resumes only
		// what was paused here.
		if (null != player && player.isPlaying()) {
			player.pause();
			isPaused = true;
		}
	}
	
	/**
	 * Only the wake lock is restored here. Playback resumes from surfaceCreated when the surface
	 * comes back.
	 */
	public void onResume() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01630f86d8b71dacdae63de1c9ff9d81", 4611686018427387904L, new Class[0], Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01630f86d8b71dacdae63de1c9ff9d81", new Class[0], Void.TYPE);
		return;
		}
		try{
			acquireWakeLock();
		}catch (Exception e){

		}
	}
	
	public void onStop() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "069d644b4b71fa373dc80110c01061a9", 4611686018427387904L, new Class[0], Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "069d644b4b71fa373dc80110c01061a9", new Class[0], Void.TYPE);
		return;
		}
		if (null != player) {
			// Unlike onPause, this leaves isPaused unset, so playback is not resumed automatically
			// afterwards.
			player.pause();
		}
	}
	
	public boolean keyDown(int keyCode, KeyEvent event) {
		if (PatchProxy.isSupport(new Object[]{keyCode, event}, this, changeQuickRedirect, false, "0f0372881d051dd1877fa615abd58269", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, boolean.class)) {
		return (boolean)PatchProxy.accessDispatch(new Object[]{keyCode, event}, this, changeQuickRedirect, false, "0f0372881d051dd1877fa615abd58269", new Class[]{Integer.TYPE, KeyEvent.class}, boolean.class);
		}
		// Notice: If the parent class method is invoked first, handling some
		// system
		// key events could be forwarded to sub components immediately.
		if (keyCode == KeyEvent.KEYCODE_BACK && shareIsShow) {
			videoshare(false);
			return true;
		}

		boolean ret = super.onKeyDown(keyCode, event);

		return ret;
	}
	
	// 定义获取CPU权限和释放CPU的方法
	private void acquireWakeLock() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f90c49c3689be7c9d6bb8b8723e6de0c", 4611686018427387904L, new Class[0], Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f90c49c3689be7c9d6bb8b8723e6de0c", new Class[0], Void.TYPE);
		return;
		}
		// Creates and acquires only when no lock is held by this view. SCREEN_DIM_WAKE_LOCK keeps
		// the screen on, dimmed, while playing.
		if (wakeLock == null) {
			PowerManager pMgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			wakeLock = pMgr.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}

	private void releaseWakeLock() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a14dc42c8554ad14a1e686b115b0a8d", 4611686018427387904L, new Class[0], Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a14dc42c8554ad14a1e686b115b0a8d", new Class[0], Void.TYPE);
		return;
		}
		// Clearing the reference lets the next acquireWakeLock build a fresh lock.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}
	
	private void requestVedioDetail(String videoNo){
		if (PatchProxy.isSupport(new Object[]{videoNo}, this, changeQuickRedirect, false, "1c496acb7b510d590a7895aa50f04561", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[]{videoNo}, this, changeQuickRedirect, false, "1c496acb7b510d590a7895aa50f04561", new Class[]{String.class}, Void.TYPE);
		return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("videoNo", videoNo);
		params.put("method", "com.calrevex.mobile.movie.videoDetail");
		ApiRequest request = new ApiRequest(112, params, new n.a<Feed>() {
			
			@Override
			public void onResponse(Feed response) {
				if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "6f8d926077510aa3dc642a636670f060", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "6f8d926077510aa3dc642a636670f060", new Class[]{Feed.class}, Void.TYPE);
				return;
				}
				// Failed or unsuccessful responses and network errors are ignored. The logo is
				// only filled in when none was supplied.
				if(response==null||(!response.success())){
					return ;
				}
				if(response instanceof VideoDetailFeed){
					VideoDetailFeed videoDetailFeed = (VideoDetailFeed)response;
					videoTitle = videoDetailFeed.videotitle;
					videoIdText.setText(videoTitle);
					if(StringUtils2.isEmpty(videoShareHelper.videoShareLogo)) videoShareHelper.videoShareLogo = videoDetailFeed.logo;
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
			}

			@Override
			public void onStart() {
				if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fbe955ace05a70994d8283d4831ed3ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fbe955ace05a70994d8283d4831ed3ac", new Class[0], Void.TYPE);
				}
			}
		});
		ImageLoader2.getInstance(context).load("", request,true);
	}
}
