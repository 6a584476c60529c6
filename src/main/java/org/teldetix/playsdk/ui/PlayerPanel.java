package org.teldetix.playsdk.ui;

import org.teldetix.playsdk.listener.PopupListener;
import androidx.viewpager.widget.ViewPager;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import androidx.fragment.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.teldetix.playsdk.adapter.ViewPagerAdapter;
import org.teldetix.playsdk.ads.AdsPanlControl;
import org.teldetix.playsdk.image.Utils;
import org.teldetix.playsdk.listener.ScreenGestureDetectorListener;
import org.teldetix.playsdk.msg.MessageID;
import org.teldetix.playsdk.msg.UIHandler;
import org.teldetix.playsdk.player.AlbumOtherData;
import org.teldetix.playsdk.player.CornerAdInfoController;
import org.teldetix.playsdk.utils.ConstansManager;
import org.teldetix.playsdk.utils.DebugLog;
import org.teldetix.playsdk.utils.PlayTools;
import org.teldetix.playsdk.utils.ResourcesTool;
import org.teldetix.playsdk.utils.SharedPreferencesFactory;
import org.teldetix.playsdk.utils.StringUtils;
import org.teldetix.playsdk.view.FrameImageView;

/**
 * Drives the player overlay: control bars, loading, gesture indicators, ads, watermark, corner ad
 * and download layout. Every view is looked up in the activity, so the activity's layout must be
 * set before construction.
 */
public class PlayerPanel implements MessageID{
	private boolean isEpisodeMode;
	/** Full Screen Mode */
	boolean isLandscape;
	/** Currently paused */
	boolean isPaused;
	/** Parents Layout*/
	private LinearLayout rootLayout;
	/** Recommends container */
	private RelativeLayout recommendsLayout;
	/** Lists Adapter */
	private ViewPagerAdapter pagerAdapter;
	/** Lists container*/
	RecommendViews recommendViews;
	/** Top Layout*/
	private View topLayout;
	/** Bottom Layout*/
	private View bottomLayout;
	/** Video Title */
	private TextView titleView;
	/** Return Button */
	private TextView backButton;
	/** Pause Button */
	private TextView pauseButton;
	/** Setting Button */
	TextView settingButton;
	/** Setting Popup */
	PlayerSettingPopWin settingPopWin;
	/** Screen Mode Transfer Button */
	private TextView changeButton;
	/** Video Progress Bar */
	private SeekBar progressBar;
	/** Current Progress Textview */
	private TextView currentTimeView;
	/** Duration Progress Textview*/
	private TextView durationView;
	/** Video Watermark */
	private FrameImageView watermarkView;
	/** Corner Ads */
	private ImageView cornerButton;
	/** Corner Ads Popup*/
	private CornerPopup cornerPopup;
	/** Ads control */
	private AdsPanlControl adsControl;
	/** Ads Layout*/
	private RelativeLayout adsLayout;
	/** Qiyi Download Layout*/
	RelativeLayout downloadLayout;
	/** Qiyi Download Layout Close Button */
	private ImageView downloadCloseButton;
	/** Loading Layout */
	private View loadingLayout;
	/** Loading Logo*/
	private View loadingLogo;
	/** Loading Text */
	private TextView loadingText;
	/** Display Test Text */
	private TextView testTextView;
	/** Gesture Progress Layout*/
	private View gestureProgressLayout;
	/** Gesture Current Progress Time*/
	private TextView gestureProgressTime;
	/** Gesture Durtion Progress Time*/
	private TextView gestureProgressDuration;
	/** Gesture Change Volume Layout*/
	private View gestureVolumeLayout;
	/** Gesture Change Volume Progress*/
	private ProgressBar gestureVolumeProgress;
	/** Gesture Change Bright Layout*/
	private View gestureBrightLayout;
	/** Gesture Change Bright Progress */
	private ProgressBar gestureBrightProgress;
	/** Layout Params*/
	WindowManager.LayoutParams windowParams;
	/** Screen Gusture Listener */
	protected ScreenGestureDetectorListener mGestureListener;
	/** Gesture Detecting */
	protected GestureDetector mGestureDetector;
	/** Recommend Button*/
	TextView recommendButton;
	/** Episode Button*/
	TextView episodeButton;
	/** Top right Layout*/
	private View topRightLayout;
	/** Episode and Recommend Popup*/
	LinearLayout popupLayout;
	FragmentActivity activity;
	UIHandler uiHandler;
	
	public PlayerPanel(FragmentActivity activity,UIHandler handler){
		this.activity = activity;
		this.uiHandler = handler;
		rootLayout = (LinearLayout)this.activity.findViewById(ResourcesTool.getResourceIdForID("rootview"));
		topLayout = this.activity.findViewById(ResourcesTool.getResourceIdForID("topLayout"));
		bottomLayout = this.activity.findViewById(ResourcesTool.getResourceIdForID("bottomlayout"));
		topLayout.setOnTouchListener(touchListener); 
		bottomLayout.setOnTouchListener(touchListener);
		backButton = (TextView)this.activity.findViewById(ResourcesTool.getResourceIdForID("btn_back"));
		pauseButton = (TextView)this.activity.findViewById(ResourcesTool.getResourceIdForID("btn_pause"));
		progressBar = (SeekBar)this.activity.findViewById(ResourcesTool.getResourceIdForID("play_progress"));
		titleView = (TextView)this.activity.findViewById(ResourcesTool.getResourceIdForID("title"));
		currentTimeView = (TextView)this.activity.findViewById(ResourcesTool.getResourceIdForID("currentTime"));
		durationView = (TextView)this.activity.findViewById(ResourcesTool.getResourceIdForID("durationTime"));
		settingButton = (TextView)this.activity.findViewById(ResourcesTool.getResourceIdForID("btn_setting"));
		changeButton = (TextView)this.activity.findViewById(ResourcesTool.getResourceIdForID("btn_change"));
		recommendsLayout = (RelativeLayout)this.activity.findViewById(ResourcesTool.getResourceIdForID("recommends"));
		testTextView = (TextView)this.activity.findViewById(ResourcesTool.getResourceIdForID("testtext"));
		watermarkView = (FrameImageView)this.activity.findViewById(ResourcesTool.getResourceIdForID("play_watermark"));
		cornerButton = (ImageView)this.activity.findViewById(ResourcesTool.getResourceIdForID("btn_corner"));
		downloadLayout = (RelativeLayout)this.activity.findViewById(ResourcesTool.getResourceIdForID("qiyiDownloadLayout"));
		downloadCloseButton = (ImageView)this.activity.findViewById(ResourcesTool.getResourceIdForID("qiyiDownloadClose"));
		
		// Must run before the episode listeners below are attached, since it looks up the episode
		// and recommend buttons.
		initEpisodeViews();
		loadingLayout = this.activity.findViewById(ResourcesTool.getResourceIdForID("video_loadinglayout"));
		loadingLogo = this.activity.findViewById(ResourcesTool.getResourceIdForID("loading_logo"));
		loadingText = (TextView)this.activity.findViewById(ResourcesTool.getResourceIdForID("video_loading_text"));
		//In episode mode, the loading view is also added to the recommends layout
		if(isEpisodeMode){
			View loadingView = View.inflate(this.activity, ResourcesTool.getResourceIdForLayout("qiyisdk_loading"), null);
			recommendsLayout.addView(loadingView);
			View view = recommendsLayout.findViewById(ResourcesTool.getResourceIdForID("loadinglayout"));
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(layoutParams);
		}
		gestureProgressLayout = this.activity.findViewById(ResourcesTool.getResourceIdForID("gesture_progresslayout"));
		gestureProgressTime = (TextView)this.activity.findViewById(ResourcesTool.getResourceIdForID("gesture_progress_time"));
		gestureProgressDuration = (TextView)this.activity.findViewById(ResourcesTool.getResourceIdForID("gesture_progress_duration"));
		gestureVolumeLayout = this.activity.findViewById(ResourcesTool.getResourceIdForID("gesture_volumelayout"));
		gestureVolumeProgress = (ProgressBar)this.activity.findViewById(ResourcesTool.getResourceIdForID("gesture_volume_progress"));
		gestureBrightLayout = this.activity.findViewById(ResourcesTool.getResourceIdForID("gesture_bright_layout"));
		gestureBrightProgress = (ProgressBar)this.activity.findViewById(ResourcesTool.getResourceIdForID("gesture_bright_progress"));
		// Integer percentage of the max volume. For example, volume 7 with a max of 15 gives
		// 700/15 = 46.
		gestureVolumeProgress.setProgress(ConstansManager.mCurrentVolume*100/ConstansManager.MAX_VOLUME);
		//Initialize Screen Brightness to PlayerSDK's style, Default 75%
		windowParams = this.activity.getWindow().getAttributes();
		// Starts at 75%, and the brightness bar mirrors it as 75.
		windowParams.screenBrightness = 0.75f;
		gestureBrightProgress.setProgress((int)(windowParams.screenBrightness*100));
		if(cornerButton != null){
			// The ad at index 2 feeds the corner button. Without it the button is hidden, and
			// setCornerVisible then never shows it again.
			if(CornerAdInfoController.getInstance().getAdInfoByIndex(2) == null)cornerButton.setVisibility(View.GONE);
			else Utils.getImageFetcher(this.activity).loadImage(CornerAdInfoController.getInstance().getAdInfoByIndex(2).list_logo, cornerButton, ResourcesTool.getResourceIdForDrawable("qiyisdk_corner_default"));
		}
		// Lays out for the requested orientation; false because no ads are running yet.
		changeScreen(this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,false);
		// A stored 1 disables the download layout. Any other value, including the default 0,
		// enables it.
		if(SharedPreferencesFactory.get("KEY_APK_SUC",0) == 1){
			changeDownloadIcon(false);
		}else {
			changeDownloadIcon(true);
		}
		backButton.setOnClickListener(new BackClickListener(this));
		pauseButton.setOnClickListener(new PauseClickListener(this));
		settingButton.setOnClickListener(new SettingClickListener(this));
		changeButton.setOnClickListener(new ChangeScreenClickListener(this));
		if(isEpisodeMode){
			recommendButton.setOnClickListener(new RecommendClickListener(this));
			episodeButton.setOnClickListener(new EpisodeClickListener(this));
		}
		downloadLayout.setOnClickListener(new DownloadClickListener(this));
		downloadCloseButton.setOnClickListener(new DownloadCloseClickListener(this));
		cornerButton.setOnClickListener(new CornerClickListener(this));
	}
	/** Resume Auto Hiding Panel Handler*/
	final void resetHideDelay(){
		if(uiHandler != null){
			// Removing before resending keeps a single pending message 25, so the 5 s count
			// restarts from the latest call.
			if(uiHandler.hasMessages(25)) uiHandler.removeMessages(25);
			uiHandler.sendEmptyMessageDelayed(25, 5000);
		}
	}
	/** Clear Ads */
	private void clearAds(){
		if(adsControl != null) adsControl.removeAdsUIs();
		if(adsLayout != null)adsLayout.setVisibility(View.GONE);
		adsControl = null;
	}
	/** Set the text if the textView is not null */
	private static void setTextSafely(TextView tv, String text){
		if(tv!=null){
			tv.setText(text);
		}
	}
	/** SeekBar change*/
	private SeekBar.OnSeekBarChangeListener seekBarListener = new ProgressSeekBarListener(this);
	/** Touch listener of the top and bottom layouts*/
	View.OnTouchListener touchListener = new PanelTouchListener(this);
	
	/** Send the play or pause message depending on the current state */
	void togglePlay(View view){
		// Sends 20 when paused and 19 when playing, posted with a 10 ms delay instead of being
		// handled inline.
		if(uiHandler != null) uiHandler.sendEmptyMessageDelayed(isPaused?20:19, 10);
	}
	/** Enable/Disable SeekBar */
	private void setSeekEnabled(boolean enable){
		if(progressBar != null)progressBar.setEnabled(enable);
	}
	/** Whether the Qiyi app is installed or not*/
	private static boolean isApkInstalled(Activity activity){
		PackageInfo pi = null;
		try {
			// Throws NameNotFoundException when the package is absent; pi then stays null and the
			// method returns false.
			pi = activity.getPackageManager().getPackageInfo("com.qiyi.video", 0);
		} catch (PackageManager.NameNotFoundException e) {}
		DebugLog.log("checkApkPkg", pi);
		return pi != null;
	}
	/** Show or hide the setting popup */
	void showSettingPopWin(View view){
		if(settingPopWin == null) settingPopWin = new PlayerSettingPopWin(activity, new SettingPopWinListener(this));
		settingPopWin.showOrHidden(view);
		// Cancels the pending auto-hide when the clicked view is not yet selected, so the bars
		// stay up while the popup is open.
		if(!view.isSelected() && uiHandler.hasMessages(25)) uiHandler.removeMessages(25);
		settingButton.setSelected(true);
	}
	/** Change Watermark Visibility */
	private void setWatermarkVisible(boolean isVisible){
		if(watermarkView != null)watermarkView.setVisibility(isVisible?View.VISIBLE:View.GONE);
	}
	/** Change CornerButton Visibility */
	private void setCornerVisible(boolean isVisible){
		// With no ad at index 2 the button keeps its current state, which the constructor set to
		// GONE.
		if(CornerAdInfoController.getInstance().getAdInfoByIndex(2) == null) return;
		if(cornerButton != null) cornerButton.setVisibility(isVisible?View.VISIBLE:View.GONE);
	}
	/** Change screen gesture listenerr*/
	private void setGestureEnabled(boolean isVisible){
		if(mGestureListener != null)mGestureListener.setEnable(isVisible);
	}
	/** Finish the activity */
	void finishActivity(){
		activity.finish();
	}
	/** Ask to switch the orientation, passing 1 if currently portrait */
	void changeOrientation(){
		if(uiHandler != null){
			// arg1 is 1 when the requested orientation is portrait and 0 otherwise; arg2 is always
			// 0.
			uiHandler.obtainMessage(30, activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT?1:0, 0).sendToTarget();
		}
	}
	/** Display or Hiding or Creating recommend-relative UIs based on isEpisodeMode*/
	private void initEpisodeViews(){
		if(!isEpisodeMode)return;
		// The first call looks up the views; later calls only show or hide the episode button.
		if(topRightLayout == null){
			topRightLayout = activity.findViewById(ResourcesTool.getResourceIdForID("toprightlayout"));
			episodeButton = (TextView)activity.findViewById(ResourcesTool.getResourceIdForID("btn_episode"));
			recommendButton = (TextView)activity.findViewById(ResourcesTool.getResourceIdForID("btn_recommend"));
			popupLayout = (LinearLayout)activity.findViewById(ResourcesTool.getResourceIdForID("popup"));
			episodeButton.setId(0);
			recommendButton.setId(0);
		}else{
			//Hide the episode button when there is no other album data
			if(AlbumOtherData.getInstance().getOtherMaps()==null) episodeButton.setVisibility(View.GONE);
			else episodeButton.setVisibility(View.VISIBLE);
		}
	}
	/** Change ads count*/
	public void changeAdsTime(int time){
		if(adsControl != null){
			// Once every ad has played, message 33 is posted and the ad panel is torn down.
			// Otherwise the countdown shows the new time.
			if(adsControl.adsPlayCompletion()){
				//All ads playback is complete.
				if(uiHandler!=null)uiHandler.sendEmptyMessageDelayed(33, 10);
				initAdsPanel(false);
			}else{
				adsControl.updateAdsCount(time);
			}
		}
	}
	/** Change the state button to paused or not */
	public void changeBtnPauseStatus(boolean isPaused){
		if(pauseButton != null){
			this.isPaused = isPaused;
			pauseButton.setBackgroundResource(isPaused?ResourcesTool.getResourceIdForDrawable("qiyisdk_player_ctrl_play"):ResourcesTool.getResourceIdForDrawable("qiyisdk_player_ctrl_pause"));
		}
	}
	/** Enable/Disable the download layout*/
	public void changeDownloadIcon(boolean isInstall){
		if(downloadLayout != null) downloadLayout.setEnabled(isInstall);
	}
	/** Switch to Full-screen Mode or vertical screen*/
	public void changeScreen(boolean isLandscape, boolean isAds){
		rootLayout.setOrientation(isLandscape?LinearLayout.HORIZONTAL:LinearLayout.VERTICAL);
		// While ads are running, only the ad UI is relaid. The bar backgrounds, buttons and
		// isLandscape keep their old state.
		if(isAds && adsControl != null){
			adsControl.initChangeScreen();
		}else{
			settingButton.setVisibility(isLandscape?View.VISIBLE:View.GONE);
			topLayout.setBackgroundResource(ResourcesTool.getResourceIdForDrawable(isLandscape?"qiyisdk_detail_bg":"qiyisdk_top_bg"));
			bottomLayout.setBackgroundResource(ResourcesTool.getResourceIdForDrawable(isLandscape?"qiyisdk_detail_bg":"qiyisdk_bottom_bg"));
			changeButton.setBackgroundResource(ResourcesTool.getResourceIdForDrawable(isLandscape?"qiyisdk_player_ctrl_pro":"qiyisdk_player_ctrl_lan"));
			if(isEpisodeMode){
				topRightLayout.setVisibility(isLandscape?View.VISIBLE:View.GONE);
				if(recommendViews != null){
					// The recommend list has a single parent. It moves into the popup in landscape
					// and back to the recommends area in portrait. It must leave the old parent
					// first, since addView rejects a child that already has one.
					if(isLandscape){
						recommendsLayout.removeView(recommendViews);
						popupLayout.removeAllViews();
						popupLayout.addView(recommendViews);
					}else{
						popupLayout.removeView(recommendViews);
						recommendsLayout.removeAllViews();
						recommendsLayout.addView(recommendViews);
					}
					//Reset Content list items size
					if(this.isLandscape != isLandscape){
						this.isLandscape = isLandscape;
						recommendViews.changScreen(this.isLandscape);
					}
				}
			}else{
				this.isLandscape = isLandscape;
			}
			// Gestures are enabled only in landscape.
			setGestureEnabled(this.isLandscape);
		}
	}
	/** Show/Hiding Ads */
	public void initAdsPanel(boolean isAds){
		if(isAds){
			//Ads currently
			if(adsLayout == null) adsLayout = (RelativeLayout)activity.findViewById(ResourcesTool.getResourceIdForID("adsUIsLayout"));
			if(adsControl == null) adsControl = new AdsPanlControl(activity, uiHandler, adsLayout);
			// Hides the control bars if they are showing; gestures stay off while ads run.
			if(topLayout.getVisibility() == View.VISIBLE) showOrHiddenPanel();
			setGestureEnabled(false);
			adsLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
		}else{
			// Reapplies the stored silence setting when ads are dismissed.
			PlayTools.setSlience(PlayTools.getSlience());
			clearAds();
			setWatermarkVisible(true);
		}
	}
	 /** Buffer handling */
	public void onBuffer(int per){
		if(loadingLayout != null){
			// Below 100 the percentage shows without the logo; 100 or more hides the loading
			// layout.
			if(per < 100){
				showLoading(false);
				setTextSafely(loadingText, per+"%");
			}else{
				loadingLayout.setVisibility(View.GONE);
			}
		}
	}
	/** Release Resources*/
	public void onDestory(){
		if(adsControl!=null)adsControl.removeAdsUIs();
		adsControl = null;
	}
	/** Prepare Buffering Handling*/
	public void onPrepare(int posTime, int totalTime){
		setTextSafely(currentTimeView, StringUtils.stringForTime(posTime));
		setTextSafely(durationView, StringUtils.stringForTime(totalTime));
		setTextSafely(gestureProgressDuration, StringUtils.stringForTime(totalTime));
		// The gesture objects are created once, on the first prepare, and start disabled.
		// changeScreen below enables them in landscape unless ads are showing.
		if(mGestureListener == null){
			mGestureListener = new ScreenGestureDetectorListener(uiHandler);
			mGestureDetector = new GestureDetector(mGestureListener);
			setGestureEnabled(false);
		}
		// Any orientation other than portrait counts as landscape here, while the constructor
		// checks for landscape exactly.
		changeScreen(activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,adsControl!=null);
		// The max is set before the progress, because a SeekBar clamps progress to its current
		// max.
		progressBar.setMax(totalTime);
	    progressBar.setProgress(posTime);
	    setSeekEnabled(true);
	    // The watermark and corner button show only while the bars are hidden.
	    setWatermarkVisible(topLayout.getVisibility() == View.GONE);
	    setCornerVisible(topLayout.getVisibility() == View.GONE);
	    loadingLayout.setVisibility(View.GONE);
	    // Seeking is wired up only after the max matches the duration.
	    progressBar.setOnSeekBarChangeListener(seekBarListener);
	}
	/** Change seekbar progress when Playing */
	public void onProgressChanged(int progress){
		setTextSafely(currentTimeView, StringUtils.stringForTime(progress));
		progressBar.setProgress(progress);
	}
	/** Change the volume */
	public boolean onSound(int audioCurrent){
		boolean isLanscape = false;
		if(isLandscape){
			// Same scale as the constructor: 7 of 15 shows as 46.
			gestureVolumeProgress.setProgress(audioCurrent*100/ConstansManager.MAX_VOLUME);
			gestureVolumeLayout.setVisibility(View.VISIBLE);
			if(uiHandler.hasMessages(27)) uiHandler.removeMessages(27);
			// Each change restarts the 3 s timer for message 27, which showOrHiddenGesturelayout
			// treats as hide-all.
			uiHandler.sendEmptyMessageDelayed(27, 3*1000);
			isLanscape = true;
		}
		// True only in landscape, where the indicator was shown.
		return isLanscape;
	}
	/** Handle gesture*/
	public boolean onTouch(MotionEvent event){
		boolean consume = false;
		if(mGestureDetector != null){
			consume = mGestureDetector.onTouchEvent(event);
			if(mGestureListener != null)consume = mGestureListener.onTouch(event);
		}
		return consume;
	}
	/** Reset the panel */
	public void resetPanel(){
		showLoading(true);
		loadingText.setText(ResourcesTool.getResourceIdForString("text_loading"));
		progressBar.setProgress(0);
		setSeekEnabled(false);
		setGestureEnabled(false);
		clearAds();
		topLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		if(isEpisodeMode)popupLayout.setVisibility(View.GONE);
		setWatermarkVisible(false);
	}
	/** Set Test Text */
	public void setTestText(int res,int p2p){
		if(testTextView != null){
			testTextView.setText("res:"+res+"::p2p:"+p2p);
			testTextView.setVisibility(DebugLog.isDebug()?View.VISIBLE:View.GONE);
		}
	}
	/** Watermark Layout */
	public void setWaterMarkView(int height,int width){
		if(watermarkView != null){
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(watermarkView.getLayoutParams());
			//Reserve 40px margin
			params.setMargins(0, height>0?height/2+40:40, width>0?width/2+40:40, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			watermarkView.setLayoutParams(params);
		}
	}
	/** Show corner Popup */
	public void showCornerPopup(int which){
		if(cornerPopup == null) cornerPopup = new CornerPopup(activity, uiHandler);
		// The right button reads open or download, depending on whether the app is installed at
		// this moment.
		cornerPopup.showPopup(isApkInstalled(activity),which);
	}
	/** Show Loading Status */
	public void showLoading(boolean isLogo){
		if(loadingLayout != null){
			loadingLayout.setVisibility(View.VISIBLE);
			loadingLogo.setVisibility(isLogo?View.VISIBLE:View.GONE);
		}
	}
	/** Screen Gesture */
	public void showOrHiddenGesturelayout(boolean isPublic,int intType,int intPix){
		switch(intType){
		case 15:
		case 16:
			// 15 raises and 16 lowers by intPix, and the bar clamps the sum to its range.
			gestureBrightProgress.setProgress(gestureBrightProgress.getProgress()+(intType==15?intPix:-intPix));
			int bright1 = gestureBrightProgress.getProgress();
			// Progress 0 becomes 10, so brightness never drops below 0.10; 75 gives 0.75.
			if(bright1 == 0) bright1 = 10;
			float bri = StringUtils.toFloat(bright1, 0.0f);
			windowParams.screenBrightness = bri/100;
			activity.getWindow().setAttributes(windowParams);
			gestureBrightLayout.setVisibility(isPublic?View.VISIBLE:View.GONE);
			break;
		case 11:
		case 12:
			upDateGestureProgerss(intPix);
			break;
		case 13:
		case 14:
			gestureVolumeProgress.setProgress(gestureVolumeProgress.getProgress()+(intType==13?intPix:-intPix));
			int volume1 = gestureVolumeProgress.getProgress();
			// Converts the percentage back to a volume step with integer division. For example, 46
			// with a max of 15 gives 690/100 = 6.
			PlayTools.changeCurrentVolume(volume1*ConstansManager.MAX_VOLUME/100);
			gestureVolumeLayout.setVisibility(isPublic?View.VISIBLE:View.GONE);
			break;
		// Hides all three gesture indicators; onSound schedules this code 3 s after a volume
		// change.
		case 27:
			gestureProgressLayout.setVisibility(View.GONE);
			gestureBrightLayout.setVisibility(View.GONE);
			gestureVolumeLayout.setVisibility(View.GONE);
			break;
		}
	}
	/** Toggle the top and bottom layouts */
	public void showOrHiddenPanel(){
		// The two bars toggle separately and stay in step only because every other path sets them
		// together.
		topLayout.setVisibility(topLayout.getVisibility() == View.VISIBLE?View.GONE:View.VISIBLE);
		bottomLayout.setVisibility(bottomLayout.getVisibility() == View.VISIBLE?View.GONE:View.VISIBLE);
		setWatermarkVisible(topLayout.getVisibility() != View.VISIBLE);
		setCornerVisible(topLayout.getVisibility() != View.VISIBLE);
		if(isEpisodeMode){
			popupLayout.setVisibility(View.GONE);
			//Reset Button status
			recommendButton.setSelected(false);
			episodeButton.setSelected(false);
		}
		//If the panel is hidden, cancel the auto hiding message, otherwise restart it
		if(topLayout.getVisibility() == View.GONE){
			if(uiHandler.hasMessages(25)) uiHandler.removeMessages(25);
		}else{
			resetHideDelay();
		}
	}
	/** Show the Qiyi download layout only when requested and the app is not installed */
	public void showOrHiddenQiyiDownloadLayout(Boolean isForce){
		// Shown only when requested and the app is missing; every other case hides it.
		if(isForce && !isApkInstalled(activity)){
			downloadLayout.setVisibility(View.VISIBLE);
		}else{
			downloadLayout.setVisibility(View.GONE);
		}
	}
	/** Show the gesture progress time */
	public void upDateGestureProgerss(int progress){
		setTextSafely(gestureProgressTime, StringUtils.stringForTime(progress));
		gestureProgressLayout.setVisibility(View.VISIBLE);
	}
	/** Change the title based on the current video */
	public void updateTitle(String title){
		setTextSafely(titleView, title);
		if(isEpisodeMode){
			// The adapter and list are created on the first title; later titles only refresh the
			// adapter.
			if(pagerAdapter == null)pagerAdapter = new ViewPagerAdapter(activity.getSupportFragmentManager());
			if(recommendViews == null){
				recommendViews = new RecommendViews(activity);
				recommendViews.setViewPageAdapter(pagerAdapter, new RecommendViewsListener(this));
				recommendsLayout.removeAllViews();
				recommendsLayout.addView(recommendViews);
			}else{
				recommendViews.updateViewPageAdapter();
			}
		}
		// Runs on every title, so the episode button follows the current album data.
		initEpisodeViews();
		// Resets the rate choices only if the settings popup has already been created.
		if(settingPopWin != null) settingPopWin.resetRateRadioGroup();
	}

	/** Shows the recommend (0) or episode (1) page in the popup, or closes the popup when that page is already open. */
	void togglePopupPage(int index){
		if(popupLayout == null || recommendViews == null) return;
		TextView button = index == 0 ? recommendButton : episodeButton;
		if(popupLayout.getVisibility() == View.VISIBLE && button.isSelected()){
			popupLayout.setVisibility(View.GONE);
			button.setSelected(false);
			resetHideDelay();
			return;
		}
		popupLayout.setVisibility(View.VISIBLE);
		recommendViews.showTabIndex(index);
		recommendButton.setSelected(index == 0);
		episodeButton.setSelected(index == 1);
		// the bars stay while the popup is open
		if(uiHandler.hasMessages(25)) uiHandler.removeMessages(25);
	}

	static class BackClickListener implements View.OnClickListener {
		private final PlayerPanel panel;

		BackClickListener(PlayerPanel panel) {
			this.panel = panel;
		}

		@Override
		public void onClick(View v) {
			panel.finishActivity();
		}
	}

	static class PauseClickListener implements View.OnClickListener {
		private final PlayerPanel panel;

		PauseClickListener(PlayerPanel panel) {
			this.panel = panel;
		}

		@Override
		public void onClick(View v) {
			panel.togglePlay(v);
			panel.resetHideDelay();
		}
	}

	static class SettingClickListener implements View.OnClickListener {
		private final PlayerPanel panel;

		SettingClickListener(PlayerPanel panel) {
			this.panel = panel;
		}

		@Override
		public void onClick(View v) {
			panel.showSettingPopWin(v);
		}
	}

	static class ChangeScreenClickListener implements View.OnClickListener {
		private final PlayerPanel panel;

		ChangeScreenClickListener(PlayerPanel panel) {
			this.panel = panel;
		}

		@Override
		public void onClick(View v) {
			panel.changeOrientation();
		}
	}

	static class RecommendClickListener implements View.OnClickListener {
		private final PlayerPanel panel;

		RecommendClickListener(PlayerPanel panel) {
			this.panel = panel;
		}

		@Override
		public void onClick(View v) {
			panel.togglePopupPage(0);
		}
	}

	static class EpisodeClickListener implements View.OnClickListener {
		private final PlayerPanel panel;

		EpisodeClickListener(PlayerPanel panel) {
			this.panel = panel;
		}

		@Override
		public void onClick(View v) {
			panel.togglePopupPage(1);
		}
	}

	/** The download bar: download the promoted app (the ad of place 0). */
	static class DownloadClickListener implements View.OnClickListener {
		private final PlayerPanel panel;

		DownloadClickListener(PlayerPanel panel) {
			this.panel = panel;
		}

		@Override
		public void onClick(View v) {
			if(panel.uiHandler != null) panel.uiHandler.obtainMessage(34, 0, 0).sendToTarget();
		}
	}

	static class DownloadCloseClickListener implements View.OnClickListener {
		private final PlayerPanel panel;

		DownloadCloseClickListener(PlayerPanel panel) {
			this.panel = panel;
		}

		@Override
		public void onClick(View v) {
			panel.downloadLayout.setVisibility(View.GONE);
		}
	}

	/** The corner button shows the popup of its ad (place 2). */
	static class CornerClickListener implements View.OnClickListener {
		private final PlayerPanel panel;

		CornerClickListener(PlayerPanel panel) {
			this.panel = panel;
		}

		@Override
		public void onClick(View v) {
			panel.showCornerPopup(2);
		}
	}

	/** Dragging the progress bar shows the time; letting go seeks there. */
	static class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
		private final PlayerPanel panel;

		ProgressSeekBarListener(PlayerPanel panel) {
			this.panel = panel;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if(fromUser) setTextSafely(panel.currentTimeView, StringUtils.stringForTime(progress));
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			if(panel.uiHandler == null) return;
			// no progress updates and no auto-hide while dragging
			panel.uiHandler.removeMessages(1);
			panel.uiHandler.removeMessages(25);
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if(panel.uiHandler == null) return;
			panel.uiHandler.obtainMessage(35, seekBar.getProgress(), 0).sendToTarget();
			panel.resetHideDelay();
		}
	}

	/** Touches on the bars keep them up (the auto-hide starts again). */
	static class PanelTouchListener implements View.OnTouchListener {
		private final PlayerPanel panel;

		PanelTouchListener(PlayerPanel panel) {
			this.panel = panel;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			panel.resetHideDelay();
			return true;
		}
	}

	/** The settings popup: its choices go to the controller as messages (31 size, 32 resolution). */
	static class SettingPopWinListener implements PopupListener {
		private final PlayerPanel panel;

		SettingPopWinListener(PlayerPanel panel) {
			this.panel = panel;
		}

		@Override
		public void OnPopupBack() {
			panel.settingButton.setSelected(false);
			panel.resetHideDelay();
		}

		@Override
		public void onItemSelected(int action, int value, int extra, Object data) {
			if(panel.uiHandler != null) panel.uiHandler.obtainMessage(action, value, extra, data).sendToTarget();
		}
	}

	/** The popup's page follows the recommend/episode buttons. */
	static class RecommendViewsListener implements ViewPager.OnPageChangeListener {
		private final PlayerPanel panel;

		RecommendViewsListener(PlayerPanel panel) {
			this.panel = panel;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			if(panel.recommendViews != null) panel.recommendViews.mCurrentViewPaperItem = position;
			if(panel.popupLayout != null && panel.popupLayout.getVisibility() == View.VISIBLE){
				panel.recommendButton.setSelected(position == 0);
				panel.episodeButton.setSelected(position == 1);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}
