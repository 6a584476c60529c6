package org.teldetix.playsdk.ads;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.teldetix.playsdk.listener.PopupListener;
import org.teldetix.playsdk.utils.PlayTools;
import org.teldetix.playsdk.utils.ResourcesTool;
import org.teldetix.playsdk.utils.StringUtils;

/**
 * Drives the pre-roll overlay: countdown, mute button, orientation button and the detail page of
 * the current ad.
 */
public class AdsPanlControl {
	Handler mHandler;
	Activity activity;
	TextView adsTimeView;
	private RelativeLayout layout;
	private TextView silenceButton, changeScreenButton,detailButton;
	private int playedMs;
	private int durationMs;
	private boolean landscape;
	
	AdsWebView adsWebView;
	
	/**
	 * 构造函数
	 */
	public AdsPanlControl(Activity activity, Handler mHandler, RelativeLayout layout) {
		this.activity = activity;		
		this.mHandler = mHandler;
		this.layout = layout;
		// The pre-roll length is turned into milliseconds, e.g. 30 becomes 30000, so
		// AdsClientController.hasAds must have run before this panel is built.
		this.durationMs = AdsClientController.getInstance().getAdsPreDuration()*1000;
		silenceButton = (TextView) this.layout.findViewById(ResourcesTool.getResourceIdForID("btn_adsSlience"));
		changeScreenButton = (TextView) this.layout.findViewById(ResourcesTool.getResourceIdForID("btn_changescreen"));
		detailButton = (TextView) this.layout.findViewById(ResourcesTool.getResourceIdForID("btn_adsDetail"));
		adsTimeView = (TextView) this.layout.findViewById(ResourcesTool.getResourceIdForID("accountAdsTime"));
		
		/*静音按钮处理*/
		silenceButton.setSelected(PlayTools.getAdsSlience());
		PlayTools.setAdsSlience(PlayTools.getAdsSlience());
		initChangeScreen();
		updateAdsCount(0);
		silenceButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PlayTools.setAdsSlience(!silenceButton.isSelected());
				silenceButton.setSelected(PlayTools.getAdsSlience());
			}
		});
		

		/*全屏横竖屏切换处理*/
		changeScreenButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		
		detailButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showAdDetail();
			}
		});
	}
	
	/*打开当前广告的详情页*/
	private void showAdDetail() {
		String url;
		if(AdsClientController.getInstance().getCurrentCupidAd() == null)
			url = "";
		else
			url = AdsClientController.getInstance().getCurrentCupidAd().getClickThroughUrl();
		if(StringUtils.isEmpty(url))
			return;
		if(url.startsWith("iqiyi_apk"))
			url = url.replace("iqiyi_apk", "http");
		if(adsWebView != null){
			if(mHandler != null){
				mHandler.removeMessages(2);
				mHandler.sendEmptyMessage(19);
			}
			adsWebView.setURL(url);
			adsWebView.show(adsTimeView);
			AdsClientController.getInstance().onAdClicked(AdsClientController.getInstance().getCurrentCupidAd().getAdId());
		}
	}
	
	public boolean adsPlayCompletion() {
		// True once the reported played time reaches the total pre-roll length.
		return playedMs>=durationMs;
	}
		
	public void initChangeScreen(){
		this.landscape =(activity.getRequestedOrientation()== ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		int id = landscape? ResourcesTool.getResourceIdForDrawable("qiyisdk_player_ctrl_pro"):ResourcesTool.getResourceIdForDrawable("qiyisdk_player_ctrl_lan");
		changeScreenButton.setBackgroundResource(id);
	}
	public void removeAdsUIs(){
		if(adsWebView !=null)
			adsWebView.hidden();
		AdsClientController.getInstance().clear();
	}

	public void updateAdsCount(int mms) {
		this.playedMs = mms;
		AdsClientController.getInstance().updateCurrentTime(mms);
		// Countdown in whole seconds that never goes below 1: with durationMs 30000 and mms 12500
		// it shows 17, and within the last second it shows 1.
		adsTimeView.setText(StringUtils.format2Number(durationMs >(mms+1000) ? (durationMs-mms)/1000:1));
		if(AdsClientController.getInstance().getCurrentCupidAd() !=null && !StringUtils.isEmpty(AdsClientController.getInstance().getCurrentCupidAd().getClickThroughUrl())){
			detailButton.setVisibility(View.VISIBLE);
			// The web view is created once, and only when the current ad has a click-through link.
			if(adsWebView == null){
				adsWebView = new AdsWebView(activity, new PopupListener() {
					@Override
					public void OnPopupBack() {
						
					}
				});
			}
		}else{
			detailButton.setVisibility(View.GONE);
		}
	}
}
