package com.calrevex.usercenter;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.calrevex.BaseActivity;
import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.usercenter.UserCardActivity;
import com.calrevex.model.Member;

/**
 * Account screen made of three tabs, each an embedded activity run by a LocalActivityManager.
 */
public class UsercenterMyaccount extends BaseActivity{

	private TextView titleText;
	private Button backButton;
	private Button nextButton;
	private TabHost tabHost;
	private Button tabButton;
	private Intent tabIntent;
	private TabHost.TabSpec tabSpec;
	private TabWidget tabWidget;
	private LocalActivityManager activityManager;
	private Bundle mSavedInstanceState;
	private Handler redirectHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_ticket);

		mSavedInstanceState = savedInstanceState;
		initViews();
		initHandler();

	}

	private void initHandler() {
		// The pay password dialog is posted through the handler so it shows after the tab change
		// listener has returned.
		redirectHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				showPayPasswordDialog();
			}
		};
	}

	private void showPayPasswordDialog(){
		showDialog(100, "提示", "账户还未设置支付密码，请先设置后再激活贵宾卡。");
	}
	
	@Override
	protected void reDo(int resultCode) {
		// 100 is the dialog id used in showPayPasswordDialog; confirming it opens the pay password
		// setup.
		switch(resultCode){
		case 100:
			Intent intent = new Intent(UsercenterMyaccount.this, PayPwSettingActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	private void initViews() {
		titleText = (TextView) findViewById(R.id.top_title);
		titleText.setText("账户管理");
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setVisibility(View.GONE);
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setVisibility(View.GONE);

		tabHost = (TabHost) findViewById(R.id.tabHost);
		setupTabs();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Embedded tab activities get no lifecycle calls of their own. Without these dispatches
		// they would never resume or pause.
		activityManager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		activityManager.dispatchPause(true);
	}

	private void setupTabs() {

		// This must exist and receive dispatchCreate before tabHost.setup, which hosts the tab
		// activities through it.
		activityManager = new LocalActivityManager(this, true);
		activityManager.dispatchCreate(mSavedInstanceState);
		tabHost.setup(activityManager);
		tabWidget = tabHost.getTabWidget();
		
		tabButton = (Button) getLayoutInflater().inflate(R.layout.tab1, null);
		tabButton.setText("我的账户");
		tabButton.setBackgroundResource(R.drawable.account_tab_bg1);
		tabIntent = new Intent().setClass(this, MyAccountTabAccountInfo.class);
		tabSpec = tabHost.newTabSpec("my_account").setIndicator(tabButton)
				.setContent(tabIntent);
		tabHost.addTab(tabSpec);

		tabButton = (Button) getLayoutInflater().inflate(R.layout.tab1, null);
		tabButton.setText("我的票券");
		tabButton.setBackgroundResource(R.drawable.account_tab_bg2);
		tabIntent = new Intent().setClass(this, UserCardActivity.class);
		tabSpec = tabHost.newTabSpec("my_ticket").setIndicator(tabButton)
				.setContent(tabIntent);
		tabHost.addTab(tabSpec);

		tabButton = (Button) getLayoutInflater().inflate(R.layout.tab1, null);
		tabButton.setText("贵宾卡激活");
		tabButton.setBackgroundResource(R.drawable.account_tab_bg2);
		tabIntent = new Intent().setClass(this, VipRechargeActivity.class);
		tabSpec = tabHost.newTabSpec("my_viprecharge").setIndicator(tabButton)
				.setContent(tabIntent);
		tabHost.addTab(tabSpec);

		tabHost.setCurrentTab(0);

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// Index 2 is the VIP card tab. A member with accountintegrity "false" is sent back
				// to tab 0. That switch fires this listener again, which recolors the tabs. A
				// missing member is let through.
				if (tabHost.getCurrentTab() == 2) { // 未设置支付密码时不进入贵宾卡激活页
					Member member = ((Member) CalrevexApp.appSession.get("member_info"));

					if(member!=null && member.accountintegrity.equals("false")){
						tabHost.setCurrentTab(0);
						redirectHandler.sendEmptyMessage(0);
						return;
					}
				}
				
				// The selected tab gets bg1 and the rest bg2, matching the initial state where
				// only the first tab uses bg1.
				int TabCount = tabWidget.getChildCount();
				for (int i = 0; i < TabCount; i++) {
					if (i == tabHost.getCurrentTab()) {
						tabWidget.getChildAt(i).setBackgroundResource(R.drawable.account_tab_bg1);
					} else {
						tabWidget.getChildAt(i).setBackgroundResource(R.drawable.account_tab_bg2);
					}
				}
			}
		});
	}
}
