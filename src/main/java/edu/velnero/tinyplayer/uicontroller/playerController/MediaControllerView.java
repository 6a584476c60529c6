package edu.velnero.tinyplayer.uicontroller.playerController;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.FloatMath;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import edu.velnero.tinyplayer.uicontroller.BatteryView;
import edu.velnero.tinyplayer.uicontroller.DefnInfoUI;
import edu.velnero.tinyplayer.uicontroller.DigitalClock;
import edu.velnero.tinyplayer.uicontroller.UIControllerListener;
import edu.velnero.tinyplayer.uicontroller.UIconfig;
import edu.velnero.tinyplayer.uicontroller.UIconfig.RESPANSESTATE;
import edu.velnero.tinyplayer.uicontroller.Utils;
import edu.velnero.tinyplayer.uicontroller.Utils.DIRECTORY;
import edu.velnero.tinyplayer.uicontroller.playerController.api.IMediaControllerView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Player overlay with a title bar, bottom controls, definition and show-more overlays, and swipe
 * gestures for volume and seeking. The layout is chosen from orientation when built and rebuilt on
 * size changes.
 */
@SuppressLint("ClickableViewAccessibility")
public class MediaControllerView extends FrameLayout
		implements IMediaControllerView {
	public enum VideoState {
		PLAY_START, PLAY_PAUSE, PLAY_IDLE, PLAY_END
	}

	public static final int DISABLE = -1;
	public static final int IDLE = 0;
	public static final int SCROLL_HORIZONTAL = 2;
	public static final int SCROLL_VERTICAL = 3;
	private static final int STARTCHANGE = 103;

	private int mDownVolume;
	private MyVolumeReceiver mVolumeReceiver;
	private int mMaxVolume;
	private List<DefnInfoUI> mDefnInfoUIs;

	/** 当前播放状态 */
	private VideoState mVideoState = VideoState.PLAY_IDLE;
	/** 开始/暂停按钮 */
	private ImageView mStartPauseButton;
	/** 播放时间 */
	private TextView mCurrentPlayTime;
	/** 总时间 */
	private TextView mTotleTime;
	/** 播放进度 */
	private AnimaitonSeekBar mPlaySeekBar;

	private boolean mIsShowController = true;
	/** 视频标题 **/
	private TextView mTitle;
	/** 全屏按钮 **/
	private ImageView mFullScreen;

	private ImageView mScreenShotBtn;

	/** 控制栏 */
	private LinearLayout mControllerLayout;
	private LinearLayout mTitleLayout;
	private LinearLayout mScreenShotLayout;

	/** 初始按钮 */
	private LinearLayout mStartLayout;
	/** 返回按钮 */
	private ImageView mBack;
	/** 电池状态以及时间 */
	private BatteryView mPower;
	private LinearLayout mPowerLayout;

	private ImageView mDragTime;
	private TextView mTimeView;
	private Boolean mIsLimit = false;
	private Boolean mIsDlnaShowing = false;

	/** scale */
	private float oldDist;
	private float newDist;
	private float scaleRate = 1f;
	private boolean mScale = false;
	private int mAxis = 0;

	private TextView mCurrentPlayTimeAfter;
	private ImageView mMore;
	private TextView mDanmu;

	/** more 界面 */
	private LinearLayout mShowMoreLayout;
	/** defn */
	private TextView mDefination;
	private LinearLayout mDefnLayout;
	private String mCurrentDefn = null;
	/** episode */
	private TextView mEpisode;
	private LinearLayout mEspiLayout;

	/**
	 * Touching a bar restarts the DEALVIEW countdown. After 5 s it closes any open overlay and
	 * shows the controller again.
	 */
	View.OnClickListener mLisTodo = new OnClickListener() {
		@Override
		public void onClick(View v) {
			resetMessage(DEALVIEW, 5000);
		}
	};

	/**
	 * Tapping outside the definition list closes it, releases the fixed controller and restarts
	 * the 5 s auto-hide.
	 */
	View.OnClickListener mDefnLayoutClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mDefnLayout != null && mDefnLayout.getVisibility() == View.VISIBLE) {
				mDefnLayout.setVisibility(View.GONE);
				mFixController = false;
				mHandler.removeMessages(HIDE_CONTROLLER);
				mHandler.removeMessages(DEALVIEW);
				showController();
				mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
			}
		}
	};

	View.OnClickListener mShowMoreClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mShowMoreLayout != null && mShowMoreLayout.getVisibility() == View.VISIBLE) {
				mShowMoreLayout.setVisibility(View.GONE);
				mFixController = false;
				mHandler.removeMessages(HIDE_CONTROLLER);
				mHandler.removeMessages(DEALVIEW);
				showController();
				mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
			}
		}
	};

	private Context mContext;
	private UIControllerListener mPlayListener;
	private static final int UPDATAUI = 4;
	private static final int HIDE_CONTROLLER = 1;
	private static final int PLAY_EVENT = 2;
	private static final int UPDATETIMER = 3;
	private static final int HIDE_BANNAR = 5;
	private static final int UPDATE_BANNAR = 6;
	/**
	 * Minutes are not wrapped into hours, so 3725000 ms formats as "62:05".
	 */
	protected static final String TIME_FORMAT_WITHOUT_HOUR = "%02d:%02d";
	public static final int UPDATEBANNAR_DOWNLOAD = 7;
	private static final int DEALVIEW = 8;
	private static final int PRELOAD = 9;
	private static final int ALLOCDLNA = 10;
	private static final int DEALLOCDLNA = 11;
	protected int mMin;
	protected int mSec;

	/**
	 * A Handler built without a Looper binds to the thread that constructs this view. Timer ticks
	 * and DLNA notifications post here so that text and visibility changes run on that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg != null){
				switch (msg.what) {
				case HIDE_BANNAR:
					break;
				case ALLOCDLNA:
					mIsDlnaShowing = true;
					// DLNA volume uses a 0..100 range. DEALLOCDLNA restores the device stream
					// maximum.
					mMaxVolume = 100;
					break;
				case DEALLOCDLNA:
					mIsDlnaShowing = false;
					mMaxVolume = mAudioManager
							.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					break;
				case UPDATE_BANNAR:
					break;
				case UPDATAUI:
					updateUI(msg.arg1);
					break;
				case UPDATEBANNAR_DOWNLOAD:
					break;

				case HIDE_CONTROLLER:
					// Auto-hide is skipped while the seek bar is dragged, while DLNA is showing,
					// or before start. Nothing re-arms it from here.
					if (!mIsSeeking && !mIsDlnaShowing && !mIsBeforeStart) {
						hideController();
						mHandler.sendEmptyMessageDelayed(HIDE_BANNAR, 3000);
					}
					break;
				case DEALVIEW:
					dealview();
					break;
				case PLAY_EVENT:
					break;
				case PRELOAD:
					mPlayListener.preLoading();
					break;
				case UPDATETIMER:
					try {
						mCurrentPlayTime
								.setText(String.format(TIME_FORMAT_WITHOUT_HOUR, mMin, mSec));
						if (mPlayListener != null) {
							// Each tick also refreshes the right-hand total, so a duration that
							// becomes known after start gets shown.
							int totlePlayTime = (int) (mPlayListener
									.getTotlePlayTime());
							setTotleTimeAfter(totlePlayTime);
						}
					} catch (Exception e) {
					}
				}
			}
		}
	};

	protected boolean mIsSeeking = false;

	private UIconfig.CONFIG mConfig;
	private boolean mIsBeforeStart = false;
	private boolean mHaveScreenShot = false;

	private int mChangeState = 0;
	private boolean mIsfullScreen = false;

	public MediaControllerView(Context context,
			UIControllerListener Listener, Boolean isLimit, Boolean mIsBeforeStart) {
		super(context);
		mContext = context;
		mPlayListener = Listener;
		mConfig = UIconfig.mCurrentConfig;
		mHaveScreenShot = mConfig.mHaveScreenShot;
		mIsLimit = isLimit;
		this.mIsBeforeStart = mIsBeforeStart;
		this.mIsBeforeStart = false;
		createControllerUI(); // 创建控制栏
		if (mPlaySeekBar != null) {
			// Seeking stays disabled until startInit enables the bar.
			mPlaySeekBar.setEnabled(false);
		}
		createTitleUI(); // Title
		if (mHaveScreenShot) {
			createCaptureUI(); // 截图
		}

		if (Utils.getScreenOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
			mIsfullScreen = false;
		} else {
			mIsfullScreen = true;
		}

		mGestureDetector = new GestureDetector(context,
				new GestureListener());
		mAudioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		mMaxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		VoiceGestureUI();

		ProgressUI();

		mChangeState = 0;
		// 消费点击事件
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	private void createUI() {
		createControllerUI();
		mIsShowController = true;
		if (mHaveScreenShot) {
			// 截图
			createCaptureUI();
		}
		if (mControllerLayout.getVisibility() == View.VISIBLE) {
			mHandler.removeMessages(HIDE_CONTROLLER);
			mHandler.removeMessages(HIDE_BANNAR);
			mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
		}
	}

	private void createCaptureUI() {

		mScreenShotLayout = new LinearLayout(mContext);
		mScreenShotLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		mScreenShotBtn = new ImageView(mContext);
		Drawable screenShot = Utils.DRAWABLEFROMASSETS("screen_shot.png",
				DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity / 2);
		mScreenShotBtn.setImageDrawable(screenShot);
		LayoutParams layoutParams;
		// Hit area is 59×40 dp in portrait and 79×60 dp in landscape.
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			layoutParams = new LayoutParams(
					(int) (59 * Utils.sDensity), (int) (40 * Utils.sDensity));
		} else {
			layoutParams = new LayoutParams(
					(int) (79 * Utils.sDensity), (int) (60 * Utils.sDensity));
		}
		mScreenShotBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPlayListener != null)
					mPlayListener
							.UIClickResponse(RESPANSESTATE.SCREENSHOT_CLICK);
			}
		});
		mScreenShotLayout.addView(mScreenShotBtn, layoutParams);
		addView(mScreenShotLayout);
		// In portrait the button is hidden and unhooked unless the shot-lite option is on.
		// showController repeats this check.
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			if(!UIconfig.mCurrentConfig.mHaveShotLite) {
				mScreenShotLayout.setVisibility(View.GONE);
				mScreenShotBtn.setOnClickListener(null);
			}
		}
	}

	private Animation mFadeOutAnim;
	private Animation mFadeInAnim;

	private void createTitleUI() {
		mTitleLayout = new MyLinearLayout(mContext);
		mTitleLayout.setGravity(Gravity.TOP);
		mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		if (Utils.getScreenOrientation(mContext) != Configuration.ORIENTATION_PORTRAIT) {
			mTitleLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("fullplayer_mask_top.9.png"
					, DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity / 2));
		}
		mTitleLayout.setOnClickListener(mLisTodo);
		/** 返回按钮 */
		mBack = new ImageView(mContext);
		int paddingleft = (int) (16 * Utils.sDensity);
		mBack.setPadding(paddingleft, 0, 0, 0);
		mBack.setImageDrawable(setbg("ic_back_bg_player.png" , "ic_back_bg_player_s.png" , DIRECTORY.COMMON));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		mBack.setScaleType(ScaleType.CENTER);

		mTitleLayout.addView(mBack, params);

		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			if (UIconfig.mCurrentConfig.mHaveBackLiteBtn) {
				mBack.setVisibility(View.VISIBLE);
			} else {
				mBack.setVisibility(View.GONE);
			}
		} else {
			if (UIconfig.mCurrentConfig.mHaveBackBtn) {
				mBack.setVisibility(View.VISIBLE);
			} else {
				mBack.setVisibility(View.GONE);
			}
		}
		mBack.setVisibility(View.GONE);
		mBack.setOnClickListener(mBackListener);

		/** 标题 */

		mTitle = new TextView(mContext);
		if (mPlayListener != null && mPlayListener.getVideoInfoUI() != null
				&& mPlayListener.getVideoInfoUI().getmTitle() != null) {
			mTitle.setText(mPlayListener.getVideoInfoUI().getmTitle());
		} else {
			mTitle.setText("");
		}
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		} else {
			mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		}
		mTitle.setTextColor(Color.WHITE);
		mTitle.setSingleLine(true);
		mTitle.setEllipsize(TextUtils.TruncateAt.END);
		mTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.5f);
		mTitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				resetMessage(HIDE_CONTROLLER, 5000);
			}
		});
		mTitleLayout.addView(mTitle, params2);

		/** 弹幕 */
		mDanmu = new TextView(mContext);

		LinearLayout.LayoutParams danmuparams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		danmuparams.leftMargin = (int)(12 * Utils.sDensity);
		danmuparams.rightMargin = (int)(12 * Utils.sDensity);
		danmuparams.gravity = Gravity.CENTER;

		mDanmu.setGravity(Gravity.CENTER);
		mDanmu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

		if (!mIsBullet) {
			mDanmu.setTextColor(Color.WHITE);
			mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("fullplayer_danmu_off.png"
					, DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity / 2));
		} else {
			mDanmu.setTextColor(Color.rgb(255, 112, 0));
			mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("fullplayer_danmu_on.png"
					, DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity / 2));
		}

		mTitleLayout.addView(mDanmu , danmuparams);
		mDanmu.setOnClickListener(mDanmuListener);

		if (mConfig!=null &&mConfig.mHaveDanmu && mIsHaveDanmu && UIconfig.mVideoHasDanmu) {
			mDanmu.setVisibility(View.VISIBLE);
		} else {
			mDanmu.setVisibility(View.GONE);
		}

		/** 更多 */
		int left = (int) (12 * Utils.sDensity);
		int right = (int) (12 * Utils.sDensity);
		mMore = new ImageView(mContext);
		mMore.setScaleType(ScaleType.CENTER);
		mMore.setImageDrawable(setbgWithScale("icon_more_white.png" ,
				"icon_more_white.png" ,
				DIRECTORY.COMMON, (float) (14.0 / 21.0) , (float) (14.0/21.0)));
		mMore.setPadding(left, 0, right, 0);
		LinearLayout.LayoutParams moreparams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		if (mConfig!=null &&!mConfig.mHaveShowMore) {
			mMore.setVisibility(View.GONE);
		}
		mTitleLayout.addView(mMore, moreparams);
		mMore.setOnClickListener(mShowMoreListener);

		/** 电池状态 **/
		mPowerLayout = new LinearLayout(mContext);
		mPowerLayout.setGravity(Gravity.CENTER);
		mPowerLayout.setOrientation(LinearLayout.VERTICAL);
		mPower = new BatteryView(mContext);
		mPower.setScaleType(ScaleType.CENTER);
		LinearLayout.LayoutParams powerlayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, 0.5f);
		mPowerLayout.setGravity(Gravity.CENTER);
		mPowerLayout.addView(mPower, powerlayout);

		LinearLayout.LayoutParams timerlayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, 0.5f);
		DigitalClock clock = new DigitalClock(mContext);
		clock.setGravity(Gravity.CENTER);
		clock.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		clock.setTextColor(Color.rgb(255, 255, 255));
		mPowerLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				resetMessage(HIDE_CONTROLLER, 5000);
			}
		});
		mPowerLayout.addView(clock, timerlayout);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params3.leftMargin = (int) (12 * Utils.sDensity);
		params3.rightMargin = (int) (16 * Utils.sDensity);
		params3.gravity = Gravity.CENTER;

		mTitleLayout.addView(mPowerLayout, params3);

		int heightPixels = getCurrentHeigth();
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, heightPixels);
		lp.gravity = Gravity.TOP;
		addView(mTitleLayout, lp);
		// This call decides the final visibility of back, title, danmu, more and battery,
		// overriding what was set above.
		dealTitleView(true);
	}

	/**
	 * In portrait the strip stays visible but transparent, with its content blanked. In landscape
	 * it slides in from 110 px above over 100 ms, but only when it is not already visible.
	 */
	private void dealTitleView(boolean show) {
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			mTitleLayout.setVisibility(View.VISIBLE);
			mBack.setVisibility(View.INVISIBLE);
			mTitle.setVisibility(View.INVISIBLE);
			mDanmu.setVisibility(View.GONE);
			mMore.setVisibility(View.GONE);
			mPowerLayout.setVisibility(View.GONE);
			mTitleLayout.setBackgroundColor(Color.TRANSPARENT);
		} else {
			if (show) {

				if (mConfig != null && ! mConfig.mHaveBackBtn) {
					mBack.setVisibility(View.INVISIBLE);
					mBack.setOnClickListener(null);
				} else {
					mBack.setVisibility(View.VISIBLE);
				}
				if (mPlayListener != null
						&& mPlayListener.getVideoInfoUI() != null
						&& mPlayListener.getVideoInfoUI().getmTitle() != null) {
					mTitle.setText(mPlayListener.getVideoInfoUI().getmTitle());
				} else {
					mTitle.setText("");
				}
				mTitle.setVisibility(View.VISIBLE);
				
				if (mConfig!=null &&mConfig.mHaveDanmu && mIsHaveDanmu && UIconfig.mVideoHasDanmu) {
					mDanmu.setVisibility(View.VISIBLE);
				} else {
					mDanmu.setVisibility(View.GONE);
				}
				if (mConfig!=null &&!mConfig.mHaveShowMore) {
					mMore.setVisibility(View.GONE);
					mMore.setOnClickListener(null);
				} else {
					mMore.setVisibility(View.VISIBLE);
				}
				mPowerLayout.setVisibility(View.VISIBLE);
				if (mTitleLayout.getVisibility() != View.VISIBLE) {
					mFadeInAnim = new TranslateAnimation(
							Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
							0.0f, Animation.ABSOLUTE, -110.0f,
							Animation.ABSOLUTE, 0.0f);
					mFadeInAnim.reset();
					mFadeInAnim.setDuration(100);
					mTitleLayout.setVisibility(View.VISIBLE);
					mTitleLayout.setAnimation(mFadeInAnim);
					mFadeInAnim.startNow();
				}
			} else {
				mFadeOutAnim = new TranslateAnimation(
						Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
						0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
						-110.0f);
				mFadeOutAnim.reset();
				mFadeOutAnim.setDuration(100);
				mFadeOutAnim.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						// Visibility switches to GONE as soon as the slide-out starts, not when it
						// ends.
						mTitleLayout.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
					}
				});
				mTitleLayout.setAnimation(mFadeOutAnim);
				mFadeOutAnim.startNow();
			}
		}
	}

	/**
	 * Both images are scaled by 0.4 × density in portrait and 0.45 × density in landscape. Pressed
	 * and focused use the click image. StateListDrawable takes the first matching entry, so the
	 * enabled and empty entries must stay after the pressed and focused ones.
	 */
	public StateListDrawable setbg(String imgname, String imgclickname, DIRECTORY dir) {
		StateListDrawable newsld = new StateListDrawable();

		float density;

		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			density = 2 * Utils.sDensity / 5;
		} else {
			density = 9 * Utils.sDensity / 20;
		}

		Drawable bg = Utils.DRAWABLEFROMASSETS(imgname, dir, mContext, density);
		Drawable focus = Utils.DRAWABLEFROMASSETS(imgclickname, dir, mContext, density);
		Drawable pressed = Utils.DRAWABLEFROMASSETS(imgclickname, dir, mContext, density);

		newsld.addState(View.PRESSED_ENABLED_STATE_SET , pressed);
		newsld.addState(View.ENABLED_FOCUSED_STATE_SET , focus);
		newsld.addState(View.ENABLED_STATE_SET , bg);
		newsld.addState(View.FOCUSED_STATE_SET , focus);
		newsld.addState(View.EMPTY_STATE_SET , bg);
		return newsld;
	}

	/**
	 * Same as setbg, but the caller's factors are multiplied by density. The more icon passes
	 * 14/21, about 0.667.
	 */
	public StateListDrawable setbgWithScale(String imgname, String imgclickname, DIRECTORY dir,
			float portraitdensity, float landdensity) {
		StateListDrawable newsld = new StateListDrawable();

		float density;
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			density = portraitdensity * Utils.sDensity;
		} else {
			density = landdensity * Utils.sDensity;
		}

		Drawable bg = Utils.DRAWABLEFROMASSETS(imgname, dir, mContext, density);
		Drawable focus = Utils.DRAWABLEFROMASSETS(imgclickname, dir, mContext, density);
		Drawable pressed = Utils.DRAWABLEFROMASSETS(imgclickname, dir, mContext, density);

		newsld.addState(View.PRESSED_ENABLED_STATE_SET , pressed);
		newsld.addState(View.ENABLED_FOCUSED_STATE_SET , focus);
		newsld.addState(View.ENABLED_STATE_SET , bg);
		newsld.addState(View.FOCUSED_STATE_SET , focus);
		newsld.addState(View.EMPTY_STATE_SET , bg);
		return newsld;
	}

	/**
	 * Bar container that records when it consumed a touch, for the portrait pass-through in
	 * dispatchTouchEvent.
	 */
	private class MyLinearLayout extends LinearLayout {
		public MyLinearLayout(Context context) {
			super(context);
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			boolean result = super.dispatchTouchEvent(ev);
			if (result ) {
				// Marks that a bar took the touch. The outer dispatchTouchEvent reads and clears
				// this in portrait.
				isTouchController = true;
			} 
			return result;
		}
		
	}
	
	/**
	 * Horizontal scroll container for the definition row.
	 */
	private class HozLinearLayout extends HorizontalScrollView {
		
		public HozLinearLayout(Context context) {
			super(context);
		}
	}

	private void createControllerUI() {
		mControllerLayout = new MyLinearLayout(mContext);
		mControllerLayout.setGravity(Gravity.BOTTOM);
		mControllerLayout.setOrientation(LinearLayout.HORIZONTAL);
		if (Utils.getScreenOrientation(mContext) != Configuration.ORIENTATION_PORTRAIT) {
			mControllerLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("fullplayer_mask_bottom.9.png"
					, DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity / 2));
		}
		mControllerLayout.setOnClickListener(mLisTodo);
		/** 暂停播放按钮 */
		mStartPauseButton = new ImageView(mContext);
		if (mVideoState == VideoState.PLAY_START) {
			mStartPauseButton.setImageDrawable(Utils.DRAWABLEFROMASSETS(
					"miniplayer_bottom_pause.png" , DIRECTORY.CONTROLLERBASE,
					mContext, Utils.sDensity / 2));
		} else {
			mStartPauseButton.setImageDrawable(Utils.DRAWABLEFROMASSETS("miniplayer_bottom_play.png"
					, DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity / 2));
		}

		int leftPadding = 0;
		int rightPadding = 0;

		/** 按钮 **/
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			leftPadding = (int) (12 * Utils.sDensity);
			rightPadding = (int) (12 * Utils.sDensity);
		} else {
			leftPadding = (int) (22.5 * Utils.sDensity);
			rightPadding = (int) (6 * Utils.sDensity);
		}

		mStartPauseButton.setPadding(leftPadding, 0, rightPadding, 0);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		mStartPauseButton.setScaleType(ScaleType.CENTER);
		mStartPauseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Button cycle: ended reopens from 0 and marks idle; playing pauses; idle or
				// paused starts. The last two also restart the 5 s auto-hide.
				if (mVideoState == VideoState.PLAY_END) {
					mPlayListener.reOpen(0, null, null, null);
					mVideoState = VideoState.PLAY_IDLE;
				} else if (VideoState.PLAY_IDLE != mVideoState && VideoState.PLAY_PAUSE != mVideoState) {
					mPlayListener.startPlayOnClick(false);

					mVideoState = VideoState.PLAY_PAUSE;
					mStartPauseButton.setImageDrawable(Utils.DRAWABLEFROMASSETS(
							"miniplayer_bottom_play.png"
							, DIRECTORY.CONTROLLERBASE,
							mContext, Utils.sDensity / 2));
					resetMessage(HIDE_CONTROLLER, 5000);
				} else {
					// 开始播放
					mPlayListener.startPlayOnClick(true);
					mVideoState = VideoState.PLAY_START;
					mStartPauseButton.setImageDrawable(Utils.DRAWABLEFROMASSETS(
							"miniplayer_bottom_pause.png"
							, DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity / 2));
					resetMessage(HIDE_CONTROLLER, 5000);
				}
			}
		});
		if (!mIsBeforeStart) {
			mControllerLayout.addView(mStartPauseButton, params);
		} else {
			mStartLayout = new MyLinearLayout(mContext);
			float density;
			if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
				density = 2 * Utils.sDensity / 5;
			} else {
				density = 2 * Utils.sDensity / 3;
			}
			ImageView startBackImage = new ImageView(mContext);
			startBackImage.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("miniplayer_button_play.png"
					, DIRECTORY.CONTROLLERBASE, mContext, density));

			startBackImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mPlayListener != null) {
						mPlayListener.startPlayOnClick(true);
						mStartLayout.setVisibility(View.INVISIBLE);
						mIsBeforeStart = false;
					}
				}
			});

			LinearLayout.LayoutParams startParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			mStartLayout.setGravity(Gravity.CENTER);

			mStartLayout.setPadding(0, 0, 0, (int) (10 * Utils.sDensity));
			mStartLayout.addView(startBackImage);

			addView(mStartLayout, startParams);
		}

		mCurrentPlayTime = new TextView(mContext);

		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		mCurrentPlayTime.setGravity(Gravity.CENTER);
		mCurrentPlayTime.setText("00:00");
		mCurrentPlayTime.setTextColor(Color.rgb(255, 255, 255));
		if (mIsBeforeStart) {
			int paddingleft = (int) (12 * Utils.sDensity);
			mCurrentPlayTime.setPadding(paddingleft, 0, 0, 0);
		}
		mCurrentPlayTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				resetMessage(HIDE_CONTROLLER, 5000);
			}
		});
		mControllerLayout.addView(mCurrentPlayTime, params2);
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE) {
			mCurrentPlayTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		} else {
			mCurrentPlayTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
		}

		mTotleTime = new TextView(mContext);
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		mTotleTime.setGravity(Gravity.CENTER);
		long totlePlayTime = 0;
		// Total time fallback order: the cached mLastTotleTime, then the listener's total in ms,
		// then the info duration in seconds times 1000, then a zero placeholder.
		if (mLastTotleTime != 0) {
			setTotalTime(mLastTotleTime);
		} else {
			if (mPlayListener != null) {
				totlePlayTime = mPlayListener.getTotlePlayTime();
			}
			if (totlePlayTime != 0) {
				setTotalTime((int) totlePlayTime);
			} else if (mPlayListener != null
					&& mPlayListener.getVideoInfoUI() != null
					&& 0 != mPlayListener.getVideoInfoUI().getmDuration()) {
				setTotalTime(mPlayListener.getVideoInfoUI().getmDuration() * 1000);
			} else {
				if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE) {
					mTotleTime.setText("00:00");
				} else {
					mTotleTime.setText("/00:00");
				}
			}
		}
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE) {
			mTotleTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		} else {
			mTotleTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
		}
		// In landscape mCurrentPlayTimeAfter shows the total on the right, so this label is hidden
		// unless before start.
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE) {
			if (!mIsBeforeStart) {
				mTotleTime.setVisibility(View.GONE);
			}
		}
		mTotleTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				resetMessage(HIDE_CONTROLLER, 5000);
			}
		});

		mTotleTime.setTextColor(Color.rgb(255, 255, 255));
		mControllerLayout.addView(mTotleTime, params4);

		LinearLayout seekbarlayout = new LinearLayout(mContext);
		seekbarlayout.setGravity(Gravity.CENTER);
		seekbarlayout.setOrientation(LinearLayout.HORIZONTAL);
		mIsSeeking = false;
		/** 处理SeekBar进度 **/
		mPlaySeekBar = new AnimaitonSeekBar(mContext); // 播放进度
		if (mVideoState == VideoState.PLAY_IDLE) {
			mPlaySeekBar.setEnabled(false);
			mPlaySeekBar.setClickable(false);
		}
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			leftPadding = (int) (15 * Utils.sDensity);
			rightPadding = (int) (15 * Utils.sDensity);
		} else {
			leftPadding = (int) (20 * Utils.sDensity);
			rightPadding = (int) (20 * Utils.sDensity);
		}
		mPlaySeekBar.setPadding(leftPadding, 0, rightPadding, 0);
		LinearLayout.LayoutParams seekbarparms = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, 1);
		mPlaySeekBar.setMinimumHeight((int) (300 * Utils.sDensity));
		mPlaySeekBar.setMinimumWidth((int) (300 * Utils.sDensity));
		mPlaySeekBar.setIndeterminate(false);

		Drawable primalDrawable = mPlaySeekBar.getProgressDrawable();

		// Rebuilds the progress drawable layer by layer, matching layer ids. The progress layer is
		// wrapped in a ClipDrawable clipped from the left, so its level (0..10000) sets the filled
		// width. The current level is copied over.
		if (primalDrawable != null) {
			if (primalDrawable instanceof LayerDrawable) {
				LayerDrawable progressLayer = (LayerDrawable) primalDrawable;
				Drawable[] progressDrawables = new Drawable[progressLayer
						.getNumberOfLayers()];

				for (int index = 0; index < progressLayer.getNumberOfLayers(); index++) {
					int id = progressLayer.getId(index);
					switch (id) {
					case android.R.id.background:
						Drawable backDrawable = Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_background_1.9.png"
								, DIRECTORY.COMMON, mContext, Utils.sDensity * 3 / 2);
						progressDrawables[index] = backDrawable;
						break;
					case android.R.id.secondaryProgress:
						Drawable secondaryDrawable = Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_background_1.9.png"
								, DIRECTORY.COMMON, mContext, Utils.sDensity * 3 / 2);
						progressDrawables[index] = secondaryDrawable;
						break;
					case android.R.id.progress:
						Drawable progressDrawable = progressLayer
								.getDrawable(index);
						Drawable progressDrawableFiliter = Utils.DRAWABLEFROMASSETS("progress_bg04.9.png"
								, DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity * 3 / 2);
						ClipDrawable clipDrawable = new ClipDrawable(progressDrawableFiliter, Gravity.LEFT,
								ClipDrawable.HORIZONTAL);
						clipDrawable.setLevel(progressDrawable.getLevel());
						progressDrawables[index] = clipDrawable;
						break;
					}
				}

				LayerDrawable drawable = new LayerDrawable(progressDrawables);
				mPlaySeekBar.setProgressDrawable(drawable);
			}
		}
		mPlaySeekBar.setFocusable(true);
		float density;
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			density = 9 * Utils.sDensity / 20;
		} else {
			density = Utils.sDensity / 2;
		}

		Drawable[] drawables = new Drawable[2];
		drawables[0] = Utils.DRAWABLEFROMASSETS("player_thumb_ani1.png", DIRECTORY.CONTROLLERBASE, mContext, density);
		drawables[1] = Utils.DRAWABLEFROMASSETS("fullplayer_progress_point.png", DIRECTORY.CONTROLLERBASE, mContext, density);

		LayerDrawable la1 = new LayerDrawable(drawables);
		Drawable[] drawables2 = new Drawable[2];
		drawables2[0] = Utils.DRAWABLEFROMASSETS("player_thumb_ani2.png", DIRECTORY.CONTROLLERBASE, mContext, density);
		drawables2[1] = Utils.DRAWABLEFROMASSETS("fullplayer_progress_point.png", DIRECTORY.CONTROLLERBASE, mContext, density);
		LayerDrawable la2 = new LayerDrawable(drawables2);
		Drawable[] drawables3 = new Drawable[2];
		drawables3[0] = Utils.DRAWABLEFROMASSETS("player_thumb_ani3.png", DIRECTORY.CONTROLLERBASE, mContext, density);
		drawables3[1] = Utils.DRAWABLEFROMASSETS("fullplayer_progress_point.png", DIRECTORY.CONTROLLERBASE, mContext, density);
		LayerDrawable la3 = new LayerDrawable(drawables3);
		Drawable[] drawables4 = new Drawable[2];
		drawables4[0] = Utils.DRAWABLEFROMASSETS("player_thumb_ani4.png", DIRECTORY.CONTROLLERBASE, mContext, density);
		drawables4[1] = Utils.DRAWABLEFROMASSETS("fullplayer_progress_point.png", DIRECTORY.CONTROLLERBASE, mContext, density);
		LayerDrawable la4 = new LayerDrawable(drawables4);
		Drawable[] drawables5 = new Drawable[2];
		drawables5[0] = Utils.DRAWABLEFROMASSETS("fullplayer_progress_light.png", DIRECTORY.CONTROLLERBASE, mContext, density);
		drawables5[1] = Utils.DRAWABLEFROMASSETS("fullplayer_progress_point.png", DIRECTORY.CONTROLLERBASE, mContext, density);
		LayerDrawable la5 = new LayerDrawable(drawables5);

		// Thumb cycle: plain point 10 ms, four ring frames of 50 ms each, then the light frame for
		// 10 ms, about 230 ms per loop.
		AnimationDrawable anim = new AnimationDrawable();
		anim.addFrame(Utils.DRAWABLEFROMASSETS("fullplayer_progress_point.png", DIRECTORY.CONTROLLERBASE, mContext, density), 10);
		anim.addFrame(la1, 50);
		anim.addFrame(la2, 50);
		anim.addFrame(la3, 50);
		anim.addFrame(la4, 50);
		anim.addFrame(la5, 10);
		Drawable thumb = Utils.DRAWABLEFROMASSETS("progress_button.png", DIRECTORY.CONTROLLERBASE, mContext, density);

		mPlaySeekBar.setThumb(anim);
		// Progress runs 0..1000, and every position conversion in this class assumes that scale.
		mPlaySeekBar.setMax(1000);
		// progress_button.png is only measured here; half its width sets the thumb offset.
		mPlaySeekBar.setThumbOffset(thumb.getIntrinsicWidth() / 2);

		try {
			// Looked up by reflection so the call is skipped when the seek bar class lacks the
			// method. Every failure is ignored.
			Method method = mPlaySeekBar.getClass().getMethod("setEnableRoundCorner", boolean.class);
			method.invoke(mPlaySeekBar, false);
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
		mPlaySeekBar.setSecondaryProgress(0);
		Utils.setFieldValue(mPlaySeekBar, "mOnlyIndeterminate", false);

		mPlaySeekBar.setOnSeekBarChangeListener(mSeekBarListener);
		seekbarlayout.addView(mPlaySeekBar, seekbarparms);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				200, LayoutParams.MATCH_PARENT, 1);
		mControllerLayout.addView(seekbarlayout, params3);

		mCurrentPlayTimeAfter = new TextView(mContext);

		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		mCurrentPlayTimeAfter.setGravity(Gravity.CENTER);
		if (mLastTotleTime != 0) {
			setTotleTimeAfter(mLastTotleTime);
		} else {
			totlePlayTime = 0;
			if (mPlayListener != null) {
				totlePlayTime = mPlayListener.getTotlePlayTime();
			}
			if (totlePlayTime != 0) {
				setTotleTimeAfter((int) totlePlayTime);
			} else {
				if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE) {
					mCurrentPlayTimeAfter.setText("00:00");
				} else {
					mCurrentPlayTimeAfter.setText("/00:00");
				}
			}
		}
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE) {
			mCurrentPlayTimeAfter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		} else {
			mCurrentPlayTimeAfter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
		}

		mCurrentPlayTimeAfter.setTextColor(Color.rgb(255, 255, 255));

		leftPadding = (int) (10 * Utils.sDensity);
		rightPadding = (int) (10 * Utils.sDensity);
		mCurrentPlayTimeAfter.setPadding(leftPadding, 0, rightPadding, 0);
		mControllerLayout.addView(mCurrentPlayTimeAfter, params5);
		// The right-hand total shows only in landscape and not before start.
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT
				|| mIsBeforeStart) {
			mCurrentPlayTimeAfter.setVisibility(View.GONE);
		}
		mCurrentPlayTimeAfter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				resetMessage(HIDE_CONTROLLER, 5000);
			}
		});

		mFullScreen = new ImageView(mContext);
		mFullScreen.setImageDrawable(setbgWithScale("control_icon_full_screen_n.png",
				"control_icon_full_screen_p.png", DIRECTORY.CONTROLLERBASE,
				(float) 1 / 2, (float) 1 / 2));
		leftPadding = 0;
		rightPadding = (int) (12 * Utils.sDensity);
		mFullScreen.setPadding(leftPadding, 0, rightPadding, 0);
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		mFullScreen.setScaleType(ScaleType.CENTER);
		mControllerLayout.addView(mFullScreen, params6);

		mFullScreen.setOnClickListener(mFullScreenLis);

		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE) {
			mFullScreen.setVisibility(View.GONE);
		}
		int[][] states = new int[][] { View.PRESSED_ENABLED_STATE_SET,
				View.ENABLED_FOCUSED_STATE_SET, View.ENABLED_STATE_SET,
				View.FOCUSED_STATE_SET, View.EMPTY_STATE_SET };
		int[] colors = new int[] { Color.parseColor("#FF7F00"),
				Color.parseColor("#FF7F00"), Color.parseColor("#FFFFFF"),
				Color.parseColor("#FF7F00"), Color.parseColor("#FFFFFF") };
		ColorStateList csl = new ColorStateList(states, colors);
		mDefination = new TextView(mContext);
		leftPadding = (int) (18 * Utils.sDensity);
		rightPadding = (int) (15 * Utils.sDensity);
		mDefination.setPadding(leftPadding, 0, rightPadding, 0);
		LinearLayout.LayoutParams definationParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		if (mPlayListener != null
				&& mPlayListener.getVideoInfoUI() != null
				&& mPlayListener.getVideoInfoUI().getmCurDefn() != null
				&& mPlayListener.getVideoInfoUI().getmCurDefn()
						.getmDefnShowName() != null) {
			// Only the first two characters of the show name are shown; a shorter name makes
			// substring throw.
			mDefination.setText(mPlayListener.getVideoInfoUI().getmCurDefn()
					.getmDefnShowName().substring(0, 2));
		} else {
			mDefination.setText("标清");
		}
		mDefination.setTextColor(csl);
		mDefination.setGravity(Gravity.CENTER);
		mControllerLayout.addView(mDefination, definationParams);
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			mDefination.setVisibility(View.GONE);
		}
		if (mConfig!=null &&!mConfig.mHaveDefn) {
			mDefination.setVisibility(View.GONE);
		}
		mDefination.setOnClickListener(mDefnClickListener);

		mEpisode = new TextView(mContext);
		leftPadding = (int) (15 * Utils.sDensity);
		rightPadding = (int) (15 * Utils.sDensity);
		mEpisode.setPadding(leftPadding, 0, rightPadding, 0);
		LinearLayout.LayoutParams episodeparams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		if (mPlayListener != null
				&& mPlayListener.getVideoInfoUI() != null
				&& mPlayListener.getVideoInfoUI().getVideoItemType() != null) {
			mEpisode.setText(mPlayListener.getVideoInfoUI().getVideoItemType());
		} else {
			mEpisode.setText("剧集");
		}
		mEpisode.setSingleLine(true);
		mEpisode.setTextColor(csl);
		mEpisode.setGravity(Gravity.CENTER);
		mEpisode.setVisibility(View.GONE);
		mControllerLayout.addView(mEpisode, episodeparams);
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			mEpisode.setVisibility(View.GONE);
		}

		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			mEpisode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			mDefination.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		} else {
			mEpisode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			mDefination.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		}
		mEpisode.setOnClickListener(mespiClickListener);

		int heightPixels = getCurrentHeigth();
		FrameLayout.LayoutParams parm = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, heightPixels);
		parm.gravity = Gravity.BOTTOM;
		deallive();
		addView(mControllerLayout, parm);
	}

	public void deallive() {
		if (mPlayListener != null
				&& mPlayListener.getVideoInfoUI() != null
				&& 1 == mPlayListener.getVideoInfoUI().getmPlayType()) {
			// Play type 1 hides the time labels and the seek bar. INVISIBLE keeps their space, so
			// the other controls do not shift.
			if (mCurrentPlayTime != null && mTotleTime != null
					&& mPlaySeekBar != null) {
				mCurrentPlayTime.setVisibility(View.INVISIBLE);
				mTotleTime.setVisibility(View.INVISIBLE);
				mPlaySeekBar.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Bar height is 40 dp in portrait and 52 dp in landscape, shared by the title and bottom bars.
	 * At density 3 that is 120 and 156 px.
	 */
	private int getCurrentHeigth() {
		int heightPixels;
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			heightPixels = (int) (40 * Utils.sDensity);
		} else {
			heightPixels = (int) (52 * Utils.sDensity);
		}
		return heightPixels;
	}

	private int mCurrentVolume;
	private long mNewPosition = 0;

	private float distanceV;
	private float distanceH;
	private int state = -1;

	public boolean onTouchEvent11(MotionEvent event) {
		int index = event.getAction();
		switch (index & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// The starting volume is captured at finger-down, so each scroll step is computed from
			// it rather than accumulated.
			if (!mIsDlnaShowing)
				mDownVolume = mAudioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
			else
				mDownVolume = mPlayListener.getDlnaVolume();
			break;
		default:
			break;
		}

		if (mConfig!=null&&mConfig.mHaveMultiTouchScale) {
			switch (index & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_DOWN:
				// Scaling starts when a second finger goes down and ends when a non-primary finger
				// lifts.
				if (mAxis == 0) {
					mScale = true;
					oldDist = FloatMath.sqrt((event.getX(0) - event
							.getX(1))
							* (event.getX(0) - event.getX(1))
							+ (event.getY(0) - event.getY(1))
							* (event.getY(0) - event.getY(1)));
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				mScale = false;
				break;
			default:
				break;
			}
			if (mScale) {
				switch (index & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_MOVE:
					newDist = FloatMath.sqrt((event.getX(0) - event
							.getX(1))
							* (event.getX(0) - event.getX(1))
							+ (event.getY(0) - event.getY(1))
							* (event.getY(0) - event.getY(1)));
					// Each move adds the change in finger distance divided by 100, then clamps to
					// [1, 3]. Example: fingers spreading by 50 px adds 0.5. oldDist is advanced
					// after each move so the same spread is not counted twice.
					scaleRate = scaleRate + (newDist - oldDist) / 100;
					if (scaleRate < 1) {
						scaleRate = 1;
					} else if (scaleRate > 3) {
						scaleRate = 3;
					}
					int X = 0;
					int Y = 0;
					if (event.getPointerCount() == 2) {
						// The midpoint of the two fingers is the scale centre, and X is negated in
						// the call. With any other pointer count both stay 0.
						X = (int) (event.getX(0) + event.getX(1)) / 2;
						Y = (int) (event.getY(0) + event.getY(1)) / 2;
					}
					mPlayListener.setVideoScaleParam(-X, Y, scaleRate);
					oldDist = newDist;
					break;
				default:
					break;
				}
			}
		}
		mGestureDetector.onTouchEvent(event);
		switch (index & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On release the seek hint is hidden, the thumb animation stopped and the 5 s
			// auto-hide re-armed.
			if (mGesturePlayLayout != null) {
				if (mGesturePlayLayout.getVisibility() == View.VISIBLE) {
					mGesturePlayLayout.setVisibility(View.GONE);
					mPlaySeekBar.stopThumbAnimation();
					mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
					mSeekState = false;
				}
			}
			if (mVoiceLayout != null) {
				if (mVoiceLayout.getVisibility() == View.VISIBLE) {
					mVoiceLayout.setVisibility(View.GONE);
				}
			}
			if (mPlayListener != null) {
				// Only a seek gesture commits on release. Volume was already applied on each
				// scroll step.
				if (state == 2) {
					mPlayListener.seekPlayOnClick((int) mNewPosition);
				}
			}
			state = -1;
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Gestures are handled here only in landscape and are then always consumed. In portrait
		// they come through dealTouch, and this returns false.
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE) {
			onTouchEvent11(event);
			return true;
		}
		return false;
	}

	private boolean isTouchController = false;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = false;
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE) {
			result = super.dispatchTouchEvent(ev);
		} else {
			// In portrait the event counts as consumed only when a MyLinearLayout bar handled it;
			// otherwise false lets the touch reach views under this overlay. In landscape the
			// normal result is returned.
			if (super.dispatchTouchEvent(ev)) {
				if (isTouchController) {
					isTouchController = false;
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Tap toggles the bars. In landscape, vertical swipes set volume and horizontal swipes preview
	 * a seek.
	 */
	private class GestureListener extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent ev) {
			// While an overlay fixes the controller, a tap closes the overlay instead of toggling
			// the bars. While DLNA is showing, taps are ignored and left unconsumed.
			if (!mFixController) {
				if(mIsDlnaShowing) return false;
				if (mIsShowController) {
					mIsShowController = false;
					hideController();
					mHandler.removeMessages(HIDE_CONTROLLER);
					mHandler.sendEmptyMessageDelayed(HIDE_BANNAR, 3000);
				} else {
					mIsShowController = true;
					showController();
					mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
				}
			} else {
				dealview();
				mHandler.removeMessages(DEALVIEW);
			}
			if(mIsDlnaShowing) return false;
			return true;
		}

		@Override
		public boolean onScroll(final MotionEvent e1, MotionEvent e2,
				float distanceX , float distanceY) {
			// A null event is treated as consumed without any action.
			if (e1 == null || e2 == null)
				return true;

			if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
				return true;
			}

			if (mDefnLayout != null) {
				if (mDefnLayout.getVisibility() == View.VISIBLE) {
					return true;
				}
			}

			if (mShowMoreLayout != null){
				if (mShowMoreLayout.getVisibility() == View.VISIBLE){
					return true;
				}
			}
			if (mEspiLayout != null){
				if (mEspiLayout.getVisibility() == View.VISIBLE){
					return true;
				}
			}
			if (mPlayListener != null) {
				mPlayListener.hideLoading();
			}
			distanceH = e2.getX() - e1.getX();
			distanceV = e1.getY() - e2.getY();
			// state locks a gesture to the first axis it matched: 3 for volume, 2 for seek, -1
			// before either. It is reset on ACTION_UP or ACTION_CANCEL, so one swipe never
			// switches between volume and seek.
			if (Math.abs(distanceV) > VERTICAL_MIN_DISTANCE && Math.abs(distanceY) > Math.abs(distanceX) && state != 2) {
				state = 3;
				if(mIsDlnaShowing)  distanceV = distanceV / 2;
				// An upward swipe makes distanceV positive and raises the volume relative to the
				// level captured at ACTION_DOWN. Example: height 1080 px, max 15, 500 px up gives
				// 1.08 * 500 * 15 / 1080 = 7.5, truncated to 7 steps above the start. About 93% of
				// the height covers the whole range. While DLNA is showing, the distance is halved
				// and the max is 100.
				mCurrentVolume = (int) (1.08f * distanceV * mMaxVolume / height) + mDownVolume;
				
				if (mCurrentVolume < 0)
					mCurrentVolume = 0;
				if (mCurrentVolume > mMaxVolume) {
					mCurrentVolume = mMaxVolume;
				}
				// The percent label comes from the clamped value, e.g. 7 of 15 shows 46%.
				float newPercent = (float) mCurrentVolume / (float) mMaxVolume
						* (float) 100;
				if (!mIsDlnaShowing)
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC , mCurrentVolume, 0);
				else mPlayListener.setDlnaVolume(mCurrentVolume);
				if (mVoiceLayout.getVisibility() != View.VISIBLE) {
					mVoiceLayout.setVisibility(View.VISIBLE);
				}
				if (mGesturePlayLayout.getVisibility() != View.GONE) {
					mGesturePlayLayout.setVisibility(View.GONE);
				}
				mTimeView.setText(Integer.toString((int) newPercent) + "%");
				if (mCurrentVolume == 0) {
					mDragTime.setImageDrawable(Utils.DRAWABLEFROMASSETS(
							"control_volume_center_mute.png"
							, DIRECTORY.CONTROLLERBASE, mContext,
							Utils.sDensity / 2));
				} else {
					mDragTime.setImageDrawable(Utils.DRAWABLEFROMASSETS("control_volume_center.png"
							, DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity / 2));
				}

			} else if (Math.abs(distanceH) > HORIZONTAL_MIN_DISTANCE
					&& Math.abs(distanceX) > Math.abs(distanceY) && state != 3) {
			    // Play type 1 has no horizontal seeking, and state is left unset.
			    if(mPlayListener==null) return true;
				if(mPlayListener.getVideoInfoUI()==null) return true;
				if(mPlayListener.getVideoInfoUI().getmPlayType()==1) return true;
				state = 2;
				// The first horizontal step shows the controller, starts the thumb animation and
				// cancels auto-hide. mSeekState stops this from repeating until release.
				if (!mSeekState) {
					if (mPlaySeekBar != null) {
						mPlaySeekBar.startThumbAnimation();
						mIsShowController = true;
						showController();
						mHandler.removeMessages(HIDE_CONTROLLER);
						mSeekState = true;
					}
				}
				if (mGesturePlayLayout.getVisibility() != View.VISIBLE) {
					mGesturePlayLayout.setVisibility(View.VISIBLE);
				}
				if (mVoiceLayout.getVisibility() != View.GONE) {
					mVoiceLayout.setVisibility(View.GONE);
				}
				seekRel(distanceH / width);
			}
			return true;
		}

	}

	private int width;
	private int height;

	private GestureDetector mGestureDetector;

	private AudioManager mAudioManager;
	private LinearLayout mVoiceLayout;

	private TextView mProgeressView;

	private LinearLayout mGesturePlayLayout;

	private ImageView mGesture;

	private void showController() {
		mIsShowController = true;
		// The bar slides up from 110 px below over 100 ms.
		mFadeInAnim = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
				Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 110.0f,
				Animation.ABSOLUTE, 0.0f);
		mFadeInAnim.reset();
		mFadeInAnim.setDuration(100);
		mControllerLayout.setVisibility(View.VISIBLE);
		if (mIsBeforeStart && mStartLayout != null) {
			mStartLayout.setVisibility(View.VISIBLE);
		}
		mControllerLayout.setAnimation(mFadeInAnim);
		mFadeInAnim.startNow();

		dealTitleView(true);

		// Portrait without shot-lite returns here, so the screenshot button stays hidden.
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			if (!UIconfig.mCurrentConfig.mHaveShotLite) {
				if (mScreenShotLayout != null) {
					mScreenShotLayout.setVisibility(View.GONE);
				}
				return;
			}
		}
		if (mHaveScreenShot) {
			if (mScreenShotLayout != null) {
				mScreenShotLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	private boolean mIsHaveDanmu = true;

	private void hideController() {
		mIsShowController = false;
		mFadeOutAnim = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
				Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
				Animation.ABSOLUTE, 110.0f);
		mFadeOutAnim.reset();
		mFadeOutAnim.setDuration(100);
		// The bar goes GONE at once, and the slide animation is started after that.
		mControllerLayout.setVisibility(View.GONE);
		if (mIsBeforeStart && mStartLayout != null) {
			mStartLayout.setVisibility(View.VISIBLE);
		}
		mControllerLayout.setAnimation(mFadeOutAnim);
		mFadeOutAnim.startNow();

		dealTitleView(false);

		if (mHaveScreenShot) {
			if (mScreenShotLayout != null) {
				mScreenShotLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void setListener(UIControllerListener Listener) {
		mPlayListener = Listener;
	}

	private static final int VERTICAL_MIN_DISTANCE = 10;

	private static final int HORIZONTAL_MIN_DISTANCE = 10;

	/** 处理seekbar的滚动 **/
	private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			mIsSeeking = false;
			if (mPlayListener != null
					&& mPlayListener.getVideoInfoUI() != null
					&& 1 == mPlayListener.getVideoInfoUI().getmPlayType()) {
				// For play type 1 releasing the bar only snaps it back to 0.
				mPlaySeekBar.setProgress(0);
			} else {
				if (mVideoState == VideoState.PLAY_END) {

					if (mPlayListener != null) {
						// After playback has ended, the same whole-percent math is applied to the
						// cached mLastTotleTime. That position goes to reOpen instead of a seek,
						// and the state returns to PLAY_IDLE.
						mPlayListener.reOpen(seekBar.getProgress() / 10 * mLastTotleTime / 100, null, null, null);
					}
					mVideoState = VideoState.PLAY_IDLE;
				} else {
					// The seek bar runs 0..1000, but progress / 10 first truncates to a whole
					// percent (0..100) before scaling. Example: progress 537 on a 600000 ms video
					// gives 53 * 600000 / 100 = 318000 ms.
					int position = (int) (seekBar.getProgress() / 10 * mPlayListener.getTotlePlayTime()) / 100;
					// A target less than 3000 ms from the end is pulled back to total minus 3000.
					// Example: total 100000 ms, release at 99% gives 99000, which is 1000 ms from
					// the end, so the seek goes to 97000.
					if (mPlayListener.getTotlePlayTime() - position < 3000) {
						mPlayListener.seekPlayOnClick((int) (mPlayListener.getTotlePlayTime() - 3000));
					} else {
						mPlayListener.seekPlayOnClick((int) (seekBar.getProgress() / 10 * mPlayListener.getTotlePlayTime()) / 100);
					}
					resetMessage(HIDE_CONTROLLER, 5000);
					mPlaySeekBar.stopThumbAnimation();
				}
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			mIsSeeking = true;

			mPlaySeekBar.startThumbAnimation();
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if (fromUser) {
				// Same whole-percent math as the release handler, so the label moves in 1% steps
				// while dragging. The text itself is written by the handler on UPDATETIMER.
				int position = (int) (seekBar.getProgress() / 10 * mPlayListener.getTotlePlayTime()) / 100;
				int totalSeconds = position / 1000;
				int min = totalSeconds / 60;
				int sec = totalSeconds % 60;
				setCurrentTime(min, sec);
				mHandler.sendEmptyMessage(UPDATETIMER);
			}

		}
	};
	private boolean mIsPreLoad = false;
	private boolean mFixController = false;
	private boolean mSeekState = false;

	private boolean mIsChangeDefn = false;
	private int mLastTotleTime = 0;
	/**
	 * 点击全屏按钮事件处理
	 */
	View.OnClickListener mFullScreenLis = new OnClickListener() {
		public void onClick(View v) {
			if (mPlayListener != null) {
				mPlayListener.fullScreenOnClick();
				mIsfullScreen = true;
			}
		}
	};

	private void seekRel(float percent) {
		if(mPlayListener == null) return ;
		long totalTime = mPlayListener.getTotlePlayTime();
		// && binds tighter than ||, so this reads: no known duration, and either dragging back
		// while idle or ended. In that case both hint overlays are hidden and no position is
		// computed.
		if (totalTime == 0
				&& (percent < 0 && mVideoState == VideoState.PLAY_IDLE || mVideoState == VideoState.PLAY_END)) {
			if (mGesturePlayLayout.getVisibility() != View.GONE)
				mGesturePlayLayout.setVisibility(View.GONE);
			if (mVoiceLayout.getVisibility() != View.GONE)
				mVoiceLayout.setVisibility(View.GONE);
		} else {
			// The offset is added to the live play position on every scroll event. The seek is
			// only issued on ACTION_UP in onTouchEvent11, using the last mNewPosition.
			long position = mPlayListener.getPlayPostion();
			if (position < 0) {
				position = 0;
			}
			// percent is the finger's horizontal travel divided by the view width. Videos longer
			// than 120000 ms map a full-width swipe to a quarter of the duration times 1.01;
			// shorter ones map it to a fixed 4 minutes. Example: 600000 ms video, half-width
			// swipe: 150000 * 0.5 * 1.01 = 75750 ms forward.
			if (totalTime > 120000) {
				mNewPosition = position
						+ (long) ((totalTime / 4) * percent * 1.01f);
			} else {
				mNewPosition = position + (long) (4 * percent * 60 * 1000);
			}
			if (mNewPosition > position) {
				mGesture.setImageDrawable(Utils.DRAWABLEFROMASSETS("img_drag_forward.png"
						, DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity / 2));
			} else {
				mGesture.setImageDrawable(Utils.DRAWABLEFROMASSETS("img_drag_back.png"
						, DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity / 2));
			}

			// The result is kept in [0, total - 3000], so a gesture seek never lands in the last 3
			// seconds. The bar uses the same 0..1000 scale: 75000 of 600000 ms gives 125.
			if (mNewPosition > totalTime - 3000) {
				mNewPosition = totalTime - 3000;
			} else if (mNewPosition < 0) {
				mNewPosition = 0;
			}
			mProgeressView.setText(String.format(TIME_FORMAT_WITHOUT_HOUR,
					mNewPosition / 1000 / 60, mNewPosition / 1000 % 60));
			if (totalTime > 0) {
				mPlaySeekBar.setProgress((int) (mNewPosition * 1000 / totalTime));
			}
		}
	}

	private void upDateDefn(List<DefnInfoUI> list, String defn) {
		mDefnLayout.removeAllViews();
		LinearLayout linearLayout = null;
		linearLayout = new LinearLayout(mContext);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		for (int index = 0; index < list.size(); index++) {
			TextView tv = new TextView(mContext);
			tv.setText(list.get(index).getmDefnShowName());
			if (list.get(index).getmDefn().equals(defn)) {
				mCurrentDefn = defn;
				tv.setTextColor(Color.rgb(255, 112, 0));
				mDefination
						.setText(list.get(index).getmDefnShowName().substring(0, 2));
			} else {
				tv.setTextColor(Color.WHITE);
			}
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			tv.setGravity(Gravity.CENTER);
			// The id is the list index; getRadioButtonListener reads it back to pick the entry.
			tv.setId(index);
			tv.setOnClickListener(getRadioButtonListener(index));
			LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams((int) (180 * Utils.sDensity),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params5.topMargin = (int) (15 * Utils.sDensity);
			params5.gravity = Gravity.CENTER;
			linearLayout.addView(tv, params5);
			if (index != list.size() - 1) {
				TextView tv2 = new TextView(mContext);
				LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams((int) (180 * Utils.sDensity),
						(int) (1 * Utils.sDensity));
				params6.topMargin = (int) (15 * Utils.sDensity);
				tv2.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("control_line_heng.png"
						, DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity / 2));
				linearLayout.addView(tv2, params6);
			}
		}
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mDefnLayout.addView(linearLayout, params4);
	}

	/**
	 * Portrait shows "/mm:ss" after the current time; landscape shows bare "mm:ss". The value is
	 * also cached for rebuilds and for reopening after the end.
	 */
	private void setTotalTime(int totlePlayTime) {
		mLastTotleTime = totlePlayTime;
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			mTotleTime.setText("/"
					+ String.format(TIME_FORMAT_WITHOUT_HOUR,
							totlePlayTime / 1000 / 60, totlePlayTime / 1000
									% 60));
		} else if (!mIsBeforeStart) {
			mTotleTime.setText(String.format(TIME_FORMAT_WITHOUT_HOUR,
					totlePlayTime / 1000 / 60, totlePlayTime / 1000 % 60));
		} else {
			mTotleTime.setText("/"
					+ String.format(TIME_FORMAT_WITHOUT_HOUR,
							totlePlayTime / 1000 / 60, totlePlayTime / 1000
									% 60));
		}
	}

	/**
	 * Caches the total like setTotalTime and writes the right-hand label.
	 */
	private void setTotleTimeAfter(int totlePlayTime) {
		mLastTotleTime = totlePlayTime;
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			mCurrentPlayTimeAfter.setText("/"
					+ String.format(TIME_FORMAT_WITHOUT_HOUR,
							totlePlayTime / 1000 / 60, totlePlayTime / 1000
									% 60));
		} else {
			mCurrentPlayTimeAfter.setText(String.format(TIME_FORMAT_WITHOUT_HOUR,
					totlePlayTime / 1000 / 60, totlePlayTime / 1000 % 60));
		}
	}

	private void setCurrentTime(int min, int sec) {
		mSec = sec;
		mMin = min;
	}

	@Override
	public void updateView(boolean mIsbeforestart) {
		mIsBeforeStart = mIsbeforestart;
		mIsBeforeStart = false;
		if (mHandler != null) {
			Message message = new Message();
			message.what = UPDATAUI;
			message.arg1 = STARTCHANGE;
			mHandler.sendMessage(message);
		}
	}

	/** 显示更多界面 **/
	private void showMore() {
		mShowMoreLayout.setVisibility(View.VISIBLE);
		// Fixes the controller so that taps close this overlay; DEALVIEW closes it after 5 s
		// unless the countdown is reset.
		mShowMoreLayout.setOnClickListener(mShowMoreClickListener);
		mFixController = true;
		mHandler.removeMessages(HIDE_CONTROLLER);
		mHandler.sendEmptyMessageDelayed(DEALVIEW , 5000);
	}

	/**
	 * Builds a new hidden definition overlay: a horizontally scrolling row with the current entry
	 * outlined and in orange.
	 */
	private void defnListShow(List<DefnInfoUI> list, String defn) {
		if (list != null) {
			mDefnInfoUIs = list;

			if (mDefnLayout != null) {
				if (mDefnLayout.getVisibility() == View.VISIBLE) {
					mDefnLayout.setVisibility(View.GONE);
					mDefnLayout = null;
				}
			}
			mDefnLayout = new LinearLayout(mContext);
			mDefnLayout.setOnClickListener(mDefnLayoutClickListener);
			mDefnLayout.setGravity(Gravity.CENTER);
			mDefnLayout.setOrientation(LinearLayout.HORIZONTAL);

			mDefnLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png"
					, DIRECTORY.COMMON, mContext, Utils.sDensity / 2));
			HozLinearLayout hozLayout = new HozLinearLayout(mContext);
			LinearLayout linearLayout = null;
			linearLayout = new LinearLayout(mContext);

			for (int index = 0; index < list.size(); index++) {
				TextView tv = new TextView(mContext);
				tv.setText(list.get(index).getmDefnShowName());
				tv.setPadding((int) (20 * Utils.sDensity)
						, 0, (int) (20 * Utils.sDensity), 0);
				tv.setSingleLine(true);
				tv.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT);
				params5.gravity = Gravity.CENTER;
				params5.leftMargin = (int) (15 * Utils.sDensity);
				tv.setId(index);
				tv.setOnClickListener(getRadioButtonListener(index));
				if (list.get(index).getmDefn().equals(defn)) {
					GradientDrawable pressed = new GradientDrawable();
					pressed.setCornerRadius((int) (50 * Utils.sDensity));
					pressed.setStroke((int) (2 * Utils.sDensity)
							, Color.rgb(255, 112, 0) );
					tv.setBackgroundDrawable(pressed);

					tv.setTextColor(Color.rgb(255, 112, 0));
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					mCurrentDefn = defn;
				} else {
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					tv.setTextColor(Color.WHITE);
				}

				linearLayout.addView(tv, params5);
			}

			LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					(int) (30 * Utils.sDensity));
			params7.leftMargin = (int) (15 * Utils.sDensity);
			hozLayout.addView(linearLayout, params7);
			mDefnLayout.addView(hozLayout);

			FrameLayout.LayoutParams params9 = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			addView(mDefnLayout, params9);
			mDefnLayout.setVisibility(View.GONE);
		}
	}

	private View.OnClickListener getRadioButtonListener(final int index) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				if (mPlayListener != null
						&& mPlayListener.getVideoInfoUI() != null
						&& mPlayListener.getVideoInfoUI().getmDefnList() != null) {

					// View ids are list indexes, so mDefnInfoUIs must be in the same order as the
					// list the rows were built from. Picking the current definition (compared
					// ignoring case) does nothing.
					if (mCurrentDefn.equalsIgnoreCase(mDefnInfoUIs
							.get(v.getId()).getmDefn())) {
						return;
					}
					upDateDefn(mPlayListener.getVideoInfoUI().getmDefnList(), mDefnInfoUIs.get(v.getId()).getmDefn());
					// Set before reOpen so that stopTimer keeps the current UI instead of showing
					// the ended state.
					mIsChangeDefn = true;
					mPlayListener.reOpen((int) mPlayListener.getPlayPostion(), null,
							mDefnInfoUIs.get(v.getId()).getmDefn(), null);
				}
				if (mDefnLayout != null) {
					mDefnLayout.setVisibility(View.GONE);
					mHandler.removeMessages(DEALVIEW);
				}
			}
		};
	}

	@Override
	public void playTimer() {
		setTotalTime((int) mPlayListener.getTotlePlayTime());
		// Ticks every 1000 ms on the Timer's own thread, starting immediately. The task cancels
		// the timer once the duration reads 0 or less.
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (!mIsSeeking) {
					double postion = (double) mPlayListener.getPlayPostion();
					float totlePlayTime = mPlayListener.getTotlePlayTime();
					
					if(  totlePlayTime <= 0 &&  mTimer != null) {
						mTimer.cancel();
						mTimer = null;
					}
					// Preload fires once per playback when the position is within the last 3000
					// ms. Example: total 600000, position 597500 triggers it. startInit clears
					// mIsPreLoad.
					if (totlePlayTime - 3000.0f < postion && postion != 0 && totlePlayTime != 0) {
						if (mPlayListener != null && mIsPreLoad == false) {
							mIsPreLoad = true;
							mHandler.sendEmptyMessage(PRELOAD);
						}
					}
					// Progress is the position in per mille of the duration, e.g. 90000 of 600000
					// ms gives 150.
					try {
						if( totlePlayTime==0) {
							mPlaySeekBar.setProgress(0);
						}else 
							mPlaySeekBar.setProgress((int) (1000 * postion / totlePlayTime));
					} catch (Throwable t) {
					}
					// Minutes and seconds are stored in fields for the handler, which formats the
					// label on its own thread.
					double second = postion / 1000;
					int min = (int) second / 60;
					int sec = (int) second % 60;
					setCurrentTime(min, sec);
					mHandler.sendEmptyMessage(UPDATETIMER);
				}
			}
		}, 0, 1000);
	}

	@Override
	public void stopTimer() {
		if (mPlaySeekBar != null) {
			mPlaySeekBar.setEnabled(false);
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		// During a definition switch mIsChangeDefn is set before reOpen, so the end-of-play reset
		// is skipped. startInit clears the flag.
		if (!mIsChangeDefn) {
			mVideoState = VideoState.PLAY_END;
			if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
				mTotleTime.setText("/00:00");
			} else {
				mTotleTime.setText("00:00");
			}
			mCurrentPlayTime.setText("00:00");
			mPlaySeekBar.setProgress(0);
			mStartPauseButton.setImageDrawable(Utils.DRAWABLEFROMASSETS("miniplayer_bottom_play.png"
					, DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity / 2));
			mHandler.removeMessages(HIDE_CONTROLLER);
			showController();
			mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
		}
	}

	private void updateUI(int flag) {
		// The bottom bar, start overlay and screenshot button are removed and built again, since
		// their sizes and contents depend on orientation at creation.
		removeView(mControllerLayout);
		if (mStartLayout != null) {
			removeView(mStartLayout);
		}
		if (mHaveScreenShot) {
			removeView(mScreenShotLayout);
		}
		createUI();

		// STARTCHANGE keeps the existing title bar and only refreshes its text. Any other flag
		// removes it and builds a new one.
		if (flag == STARTCHANGE && mTitleLayout != null) {
			if (mTitle != null && mPlayListener != null && mPlayListener.getVideoInfoUI() != null
					&& mPlayListener.getVideoInfoUI().getmTitle() != null) {
				mTitle.setText(mPlayListener.getVideoInfoUI().getmTitle());
				dealTitleView(true);
			}
		} else {
			removeView(mTitleLayout);
			createTitleUI();
		}
	}

	@Override
	public void startInit(Context context) {
		if (mControllerLayout != null
				&& mControllerLayout.getVisibility() == View.VISIBLE) {
			showController();
		} else {
			updateUI(STARTCHANGE);
		}
		if (mPlaySeekBar != null) {
			mPlaySeekBar.setClickable(true);
		}
		deallive();
		mVideoState = VideoState.PLAY_START;
		// A new playback lets preload fire again and clears the definition-switch flag.
		mIsPreLoad = false;
		mIsChangeDefn = false;
		mStartPauseButton.setImageDrawable(setbg ("control_icon_pause_n.png", "control_icon_pause_s.png",DIRECTORY.CONTROLLERBASE));
		if (mControllerLayout.getVisibility() == View.VISIBLE) {
			mHandler.removeMessages(HIDE_CONTROLLER);
			mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
		}
		if (mPlaySeekBar != null) {
			mPlaySeekBar.setEnabled(true);
		}
		if (mPlayListener != null && mPlayListener.getVideoInfoUI() != null
				&& mPlayListener.getVideoInfoUI().getmTitle() != null) {
			mTitle.setText(mPlayListener.getVideoInfoUI().getmTitle());
		}
		if (mPlayListener != null
				&& mPlayListener.getVideoInfoUI() != null
				&& mPlayListener.getVideoInfoUI().getmCurDefn() != null
				&& mPlayListener.getVideoInfoUI().getmCurDefn()
						.getmDefnShowName() != null) {
			mDefination.setText(mPlayListener.getVideoInfoUI().getmCurDefn()
					.getmDefnShowName().substring(0, 2));
		}

		if (mPlayListener != null
				&& mPlayListener.getVideoInfoUI() != null
				&& mPlayListener.getVideoInfoUI().getmDefnList() != null
				&& mPlayListener.getVideoInfoUI().getmCurDefn() != null
				&& mPlayListener.getVideoInfoUI().getmCurDefn()
						.getmDefnShowName() != null) {
			defnListShow(mPlayListener.getVideoInfoUI().getmDefnList()
					, mPlayListener.getVideoInfoUI().getmCurDefn().getmDefn());
		}

		if (mEspiLayout != null) {
			if (mEspiLayout.getVisibility() == View.VISIBLE) {
				mEspiLayout.setVisibility(View.GONE);
				mEspiLayout = null;
			}
		}

		if (mShowMoreLayout != null) {
			if (mShowMoreLayout.getVisibility() == View.VISIBLE) {
				mShowMoreLayout.setVisibility(View.GONE);
				mShowMoreLayout = null;
			}
		}

		// A new show-more overlay is built and added hidden on every start. MyVolumeReceiver casts
		// mShowMoreLayout to ShowMoreView, so it must stay that type.
		mShowMoreLayout = new ShowMoreView(context
				, mPlayListener, mHandler, mConfig);
		mShowMoreLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png"
				, DIRECTORY.COMMON, mContext, Utils.sDensity / 2));

		FrameLayout.LayoutParams params8 =
				new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params8.gravity = Gravity.CENTER;
		mShowMoreLayout.setOnClickListener(mShowMoreClickListener);
		addView(mShowMoreLayout, params8);
		mShowMoreLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// width and height feed the seek and volume gesture formulas and stay 0 until the first
		// layout.
		width = w;
		height = h;
		// 首次测量不重建界面
		if (mChangeState != 0) {
			// Later size changes rebuild the bars, because sizes, padding and which controls show
			// are picked from orientation at build time.
			Message message = new Message();
			message.what = UPDATAUI;
			message.arg1 = STARTCHANGE;
			mHandler.sendMessage(message);
		} else {
			mChangeState = 1;
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/** 音量手势提示 **/
	private void VoiceGestureUI() {
		mVoiceLayout = new LinearLayout(mContext);
		mVoiceLayout.setGravity(Gravity.CENTER);
		LinearLayout voiceLayout = new LinearLayout(mContext);
		voiceLayout.setGravity(Gravity.CENTER);
		voiceLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png"
				, DIRECTORY.COMMON, mContext, Utils.sDensity / 2));
		voiceLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mDragTime = new ImageView(mContext);
		mDragTime.setImageDrawable(Utils.DRAWABLEFROMASSETS("control_volume_center.png"
				, DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity / 2));
		voiceLayout.addView(mDragTime, params);
		mTimeView = new TextView(mContext);
		mTimeView.setText("8%");
		mTimeView.setTextColor(Color.WHITE);
		mTimeView.setTextSize(14);
		params.topMargin = (int) (4 * Utils.sDensity);
		voiceLayout.addView(mTimeView, params);
		LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(
				(int) (90 * Utils.sDensity), (int) (80 * Utils.sDensity));
		innerParams.gravity = Gravity.CENTER;
		mVoiceLayout.addView(voiceLayout, innerParams);
		LinearLayout.LayoutParams outerParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		outerParams.gravity = Gravity.CENTER;
		mVoiceLayout.setVisibility(View.GONE);
		addView(mVoiceLayout, outerParams);
	}

	/** 进度手势提示 **/
	private void ProgressUI() {
		mGesturePlayLayout = new LinearLayout(mContext);
		mGesturePlayLayout.setGravity(Gravity.CENTER);
		LinearLayout progressLayout = new LinearLayout(mContext);
		progressLayout.setGravity(Gravity.CENTER);
		progressLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png"
				, DIRECTORY.COMMON, mContext, Utils.sDensity / 2));
		progressLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mGesture = new ImageView(mContext);
		progressLayout.addView(mGesture, params);
		mProgeressView = new TextView(mContext);
		mProgeressView.setText("00:00");
		mProgeressView.setTextColor(Color.WHITE);
		mProgeressView.setTextSize(14);
		params.topMargin = (int) (4 * Utils.sDensity);
		progressLayout.addView(mProgeressView, params);
		LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(
				(int) (90 * Utils.sDensity), (int) (80 * Utils.sDensity));
		innerParams.gravity = Gravity.CENTER;
		mGesturePlayLayout.addView(progressLayout, innerParams);
		LinearLayout.LayoutParams outerParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		outerParams.gravity = Gravity.CENTER;
		mGesturePlayLayout.setVisibility(View.GONE);
		addView(mGesturePlayLayout, outerParams);
	}

	/**
	 * Closes whichever overlay is open, releases the fixed controller, clears mIsSeeking, shows
	 * the bars and restarts the 5 s auto-hide.
	 */
	private void dealview() {
		mIsSeeking = false;
		if (mDefnLayout != null) {
			if (mDefnLayout.getVisibility() == View.VISIBLE) {
				mDefnLayout.setVisibility(View.GONE);
			}
		}
		if (mEspiLayout != null) {
			if (mEspiLayout.getVisibility() == View.VISIBLE) {
				mEspiLayout.setVisibility(View.GONE);
			}
		}
		if (mShowMoreLayout != null && mShowMoreLayout.getVisibility() == View.VISIBLE) {
			mShowMoreLayout.setVisibility(View.GONE);
		}
		mFixController = false;
		mHandler.removeMessages(DEALVIEW);
		mHandler.removeMessages(HIDE_CONTROLLER);

		showController();
		mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER , 5000);
	}

	private OnClickListener mBackListener = new OnClickListener() {
		public void onClick(View v) {
			if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
				if (mPlayListener != null) {
					mPlayListener.UIClickResponse(RESPANSESTATE.BACK_CLICK);
				}
			} else {
				if (mPlayListener != null) {
					mIsfullScreen = false;
					mPlayListener
							.UIClickResponse(RESPANSESTATE.BACK_CLICK_ON_FULLSCREEN);
					mPlayListener.exitFullScreen();
				}
			}
		}
	};
	
	private OnClickListener mDefnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// Ignored before playback starts.
			if (mVideoState == VideoState.PLAY_IDLE) {
				return;
			}
			if (mPlayListener != null) {
				mPlayListener.hideLoading();
			}
			// The list is built on first tap; if the video info is still incomplete, nothing
			// opens. Opening fixes the controller, and DEALVIEW closes it after 5 s.
			if (mDefnLayout != null) {
				mDefnLayout.setVisibility(View.VISIBLE);
				mFixController = true;
				hideController();
				mHandler.removeMessages(HIDE_CONTROLLER);
				mHandler.sendEmptyMessageDelayed(DEALVIEW, 5000);
			} else {
				if (mPlayListener != null
						&& mPlayListener.getVideoInfoUI() != null
						&& mPlayListener.getVideoInfoUI().getmDefnList() != null
						&& mPlayListener.getVideoInfoUI().getmCurDefn() != null
						&& mPlayListener.getVideoInfoUI().getmCurDefn()
								.getmDefnShowName() != null) {
					defnListShow(
							mPlayListener.getVideoInfoUI().getmDefnList(),
							mPlayListener.getVideoInfoUI().getmCurDefn()
									.getmDefn());
				}
				if (mDefnLayout == null) {
					return;
				}
				mDefnLayout.setVisibility(View.VISIBLE);
				mFixController = true;
				hideController();
				mHandler.removeMessages(HIDE_CONTROLLER);
				mHandler.sendEmptyMessageDelayed(DEALVIEW, 5000);
			}
		}
	};

	private OnClickListener mespiClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			
			if (mVideoState == VideoState.PLAY_IDLE) {
				return;
			}
			hideController();
			if (mPlayListener != null) {
				mPlayListener.hideLoading();
			}
			mEspiLayout.setVisibility(View.VISIBLE);
			mFixController = true;
			hideController();
			mHandler.removeMessages(HIDE_CONTROLLER);
			mHandler.sendEmptyMessageDelayed(DEALVIEW, 5000);
		}
	};

	@Override
	public void addViewTo(ViewGroup group) {
		group.addView(this);
	}

	
	private boolean mIsBullet = false;
	private OnClickListener mDanmuListener = new OnClickListener() {
		public void onClick(View v) {
			if (mIsBullet) {
				mDanmu.setTextColor(Color.WHITE);
				mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("fullplayer_danmu_off.png"
						, DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity / 2));
				mIsBullet = false;
				if (mPlayListener != null) {
					mPlayListener.stopDanmu();
				}
			} else {
				mDanmu.setTextColor(Color.rgb(255, 112, 0));
				mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("fullplayer_danmu_on.png"
						, DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity / 2));
				mIsBullet = true;
				// Danmu starts only in fullscreen; turning it off always stops it.
				if (mPlayListener != null && mIsfullScreen) {
					mPlayListener.startDanmu();
				}
			}
			resetMessage(HIDE_CONTROLLER, 5000);
		}
	};
	
	
	private OnClickListener mDlnaListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			mPlayListener.prepareDlnaOnClick();
			if (!mIsShowController) {
				showController();
			}
			if (mPlayListener != null) {
				mPlayListener.hideLoading();
			}
		}
	};

	private OnClickListener mShowMoreListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			
			if (mVideoState == VideoState.PLAY_IDLE) {
				return;
			}
			hideController();
			if (mPlayListener != null) {
				mPlayListener.hideLoading();
			}
			showMore();
		}
	};

	@Override
	public void preparedDanmu(boolean isPreared) {
		// Without prepared danmu the button is made INVISIBLE. mIsHaveDanmu keeps it hidden in
		// later title refreshes.
		if (!isPreared) {
			if (mConfig.mHaveDanmu && mDanmu != null) {
				mDanmu.setVisibility(View.INVISIBLE);
				mIsHaveDanmu = false;
			}

		} else if (mConfig.mHaveDanmu && mDanmu != null) {
			if (mIsfullScreen) {
				mDanmu.setVisibility(View.VISIBLE);
				if (mIsBullet && mPlayListener != null) {
					mPlayListener.startDanmu();
				}
			}
			mIsHaveDanmu = true;
		}
	}

	@Override
	public void addTheView(View view) {
		this.addView(view);
		// Overlays are raised after the new view in this order, so the last one, the volume hint,
		// ends up topmost.
		this.bringChildToFront(mTitleLayout);
		this.bringChildToFront(mControllerLayout);
		this.bringChildToFront(mShowMoreLayout);
		this.bringChildToFront(mDefnLayout);
		this.bringChildToFront(mEspiLayout);
		this.bringChildToFront(mGesturePlayLayout);
		this.bringChildToFront(mVoiceLayout);
	}

	@Override
	public void preparedDlna(boolean isPress) {
		// Posted to the handler so the DLNA flag and volume range change on the handler's thread.
		if (isPress) {
			mHandler.sendEmptyMessage(ALLOCDLNA);
		} else {
			mHandler.sendEmptyMessage(DEALLOCDLNA);
		}
	}

	/**
	 * Keeps the show-more audio control in step with system volume.
	 */
	private class MyVolumeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A system volume change refreshes the audio control inside the show-more overlay.
			if ((action.equals("android.media.VOLUME_CHANGED_ACTION"))) {
				if (mShowMoreLayout != null) {
					((ShowMoreView) mShowMoreLayout).updateAudio();
				}
			}
		}
	}
	
	private void registerReceiver() {
		// The null check keeps to one registration. Attach registers and detach unregisters, and
		// errors from either are ignored.
		if (mVolumeReceiver == null) {
			mVolumeReceiver = new MyVolumeReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.media.VOLUME_CHANGED_ACTION");
			try {
				mContext.registerReceiver(mVolumeReceiver, filter);
			} catch (Exception ex) {
			}
		}
	}

	private void unRegisterReceiver() {
		if (mVolumeReceiver != null) {
			try {
				mContext.unregisterReceiver(mVolumeReceiver);
			} catch (Exception ex) {
			}
			mVolumeReceiver = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		unRegisterReceiver();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		registerReceiver();
		super.onAttachedToWindow();
	}
	
	@Override
	public boolean dealTouch(MotionEvent event) {
		// Portrait entry for touches forwarded by the host. It always returns false so the host
		// keeps the event. onScroll returns early in portrait, so volume and seek swipes do
		// nothing there; taps and pinch still apply.
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			onTouchEvent11(event);
		}
		return false;
	}

	@Override
	public void pausePlaying() {
		if (mStartPauseButton != null) {
			mStartPauseButton.setImageDrawable(Utils.DRAWABLEFROMASSETS("miniplayer_bottom_play.png"
					, DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity / 2));
		}
	}

	@Override
	public void resumePlaying() {
		if (mStartPauseButton != null) {
			mStartPauseButton.setImageDrawable(Utils.DRAWABLEFROMASSETS("miniplayer_bottom_pause.png"
					, DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity / 2));
		}
	}

	private Timer mTimer;

	@Override
	public void release() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}
	
	@Override
	public void setViewVisibility(int visibility) {
		this.setVisibility(visibility);
	}
	@Override
	public void Adcomplete() {
		if(mStartPauseButton != null) {
			// After an ad the state is set to paused, so the next tap on the button starts
			// playback.
			mVideoState = VideoState.PLAY_PAUSE;
			mStartPauseButton.setImageDrawable(Utils.DRAWABLEFROMASSETS(
					"miniplayer_bottom_play.png"
					,  DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity / 2));
		}
		
		if (mControllerLayout.getVisibility() != View.VISIBLE) {
			showController();
		}
	}
	
	/**
	 * Removing first restarts the countdown instead of queueing a second message.
	 */
	private void resetMessage(int what , long delay){
		if(mHandler != null){
			mHandler.removeMessages(what);
			mHandler.sendEmptyMessageDelayed(what, delay);
		}
	}
}
