/*
 * Settings screen with two toggles for Sina Weibo and Tencent Weibo authorization through
 * ShareSDK. Each row's click checks Platform.isValid(). A valid platform has its authorization
 * removed and its switch image turned off at once; otherwise authorization starts with
 * authListener. refreshSwitchStates redraws both images from isValid(). The static getShareHandler
 * and refreshSwitches expose the private handler and refresh to code holding an instance, such as
 * the ShareAuthListener and ShareMessageHandler built with this activity.
 */
package com.calrevex.activity.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;

import unnamed.ShareAuthListener;
import unnamed.ShareMessageHandler;
import unnamed.ShareTaskInfo;
import unnamed.ThirdPartyPlatform;

public class UserShareActivity extends BaseActivity {
	/** Intent extra: the member's avatar url. */
	public static final String ARG_MEMBER_IMG = "arg_member_img";
	/** Intent extra: the member's id. */
	public static final String ARG_MEMBER_ID = "arg_member_id";
	/** Request code for opening this screen with startActivityForResult. */
	public static final int REQUEST_CODE = 0x5301;

	private View sinaLayout, tencentLayout;
	private ImageView sinaSwitch, tencentSwitch;
	/**
	 * Shared by both rows, so one listener receives both Sina and Tencent authorization results.
	 */
	private PlatformActionListener authListener = new ShareAuthListener(this);
	private Handler shareHandler = new ShareMessageHandler(this);
	
	public static Handler getShareHandler(UserShareActivity activity){
		return activity.shareHandler;
	}
	/**
	 * A click that starts authorization does not touch the switch image, so this refresh is what
	 * can show the new state afterwards.
	 */
	public static void refreshSwitches(UserShareActivity activity){
		activity.refreshSwitchStates();
	}
	@Override
	protected boolean enableActionPull2Refresh() {
		return false;
	}

	@Override
	protected void onPull2RefreshStarted(View root) {

	}

	@Override
	protected int getContentView() {
		return R.layout.activity_share;
	}

	@Override
	protected int[] theseChildrenArePullable() {
		return null;
	}

	@Override
	protected void findViewBefor() {
		sinaLayout = findViewById(R.id.sina_layout);
		tencentLayout = findViewById(R.id.tencent_layout);
		sinaSwitch = (ImageView) findViewById(R.id.sync_setting_sina);
		tencentSwitch = (ImageView) findViewById(R.id.sync_setting_tencent);
		super.findViewBefor();
		setCustomTitle("用户分享");
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Relies on findViewBefor having filled the layout and switch fields. The switches are
		// drawn from the current authorization state right after binding.
		bindClickListeners();
	}

	void bindClickListeners() {
		sinaLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ShareSDK.getPlatform(UserShareActivity.this, SinaWeibo.NAME).isValid()) {
					ShareTaskInfo.removeAuthorization(UserShareActivity.this,
							new ThirdPartyPlatform(ThirdPartyPlatform.SINA_WEIBO,""),authListener);
					sinaSwitch.setImageResource(R.drawable.switch_off);
				}else{
					ShareTaskInfo.authorize(UserShareActivity.this,
							new ThirdPartyPlatform(ThirdPartyPlatform.SINA_WEIBO,""), authListener);
				}
			}
		});
		tencentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ShareSDK.getPlatform(UserShareActivity.this, TencentWeibo.NAME).isValid()) {
					ShareTaskInfo.removeAuthorization(UserShareActivity.this,
							new ThirdPartyPlatform(ThirdPartyPlatform.TENCENT_WEIBO,""),authListener);
					tencentSwitch.setImageResource(R.drawable.switch_off);
				}else{
					ShareTaskInfo.authorize(UserShareActivity.this,
							new ThirdPartyPlatform(ThirdPartyPlatform.TENCENT_WEIBO,""), authListener);
				}

			}
		});
		refreshSwitchStates();
	}
	private void refreshSwitchStates(){
		if (ShareSDK.getPlatform(this, TencentWeibo.NAME).isValid()) {
			tencentSwitch.setImageResource(R.drawable.switch_on);
		} else {
			tencentSwitch.setImageResource(R.drawable.switch_off);
		}
		if (ShareSDK.getPlatform(this, SinaWeibo.NAME).isValid()) {
			sinaSwitch.setImageResource(R.drawable.switch_on);
		} else {
			sinaSwitch.setImageResource(R.drawable.switch_off);
		}
	}

}
