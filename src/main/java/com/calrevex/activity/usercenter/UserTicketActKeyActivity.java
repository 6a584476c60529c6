package com.calrevex.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.usercenter.fragment.ActKeyFragment;
import com.calrevex.activity.usercenter.fragment.DhjFragment;
import com.calrevex.activity.usercenter.fragment.DzjFragment;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;
import com.calrevex.views.TabViewUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import unnamed.ApiError;
import unnamed.ApiListener;
import com.calrevex.net.ApiRequest;
import com.calrevex.util.DialogUtil;
import unnamed.ImageLoadManager;
import unnamed.KeyboardUtil;
import unnamed.LoginUtil;
import unnamed.StrUtil;
import unnamed.TicketPagerAdapter;

/**
 * 票券/活动码绑定页面
 */
public class UserTicketActKeyActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, TabViewUser.OnTabChangedListener {

	private EditText card_password;
	private Button bind;
	private TextView tv_msg;

	private TabViewUser mTab;
	private ViewPager mViewPager;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private TicketPagerAdapter mAdapter;

	@Override
	protected int getContentView() {
		return R.layout.user_ticket_actkey;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomTitle("票券/活动码");
		bind = (Button) findViewById(R.id.btn_bind);
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		card_password = (EditText) findViewById(R.id.tv_ticket_actkey);
		KeyboardUtil.showKeyboard(card_password);
		mTab = (TabViewUser) findViewById(R.id.user_tab);
		mTab.setTabChangedListener(this);
		mViewPager = (ViewPager) findViewById(R.id.user_viewpager);
		// Page order matters: bindcard maps result codes to these positions (D to 0, A to 1,
		// spcode to 2), and page 1 alone gets the msg_quan_more text.
		fragments.addAll(Arrays.asList(new DzjFragment(), new DhjFragment(),
				new ActKeyFragment()));
		mAdapter = new TicketPagerAdapter(getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(this);
		// A limit of 3 keeps all three pages alive while switching between them.
		mViewPager.setOffscreenPageLimit(3);
		bind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bind();
			}
		});

		linke_1 = (TextView) findViewById(R.id.link_1);
		linke_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mthis, AdActivity.class);
				intent.putExtra("title", "票券说明");
				intent.putExtra("link",
						"http://m.ticketapp.example/app/touch/qa.xhtml");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mthis.startActivity(intent);
			}
		});
		
		int index = getIntent().getIntExtra("page_index", 0);
		// Only pages 0 to 2 exist, so any other requested index falls back to the first page.
		if(index > 2 || index < 0 ) index = 0;
		if (LoginUtil.isLoggedIn(getApplicationContext())) {
			mViewPager.setCurrentItem(index);
		} else {
			// After a login prompt the pager always opens page 0, not the requested index. If
			// login fails, the screen closes.
			LoginUtil.login(this, new LoginUtil.LoginCallback() {
				@Override
				public void userLogin() {
					mViewPager.setCurrentItem(0);
				}

				@Override
				public void fail() {
					finish();
				}
			});
		}
	}

	private void bind() {
		String cardPassword = card_password.getText().toString();
		// Empty input shows a toast and sends no request.
		if (StrUtil.isEmpty(cardPassword)) {
			DialogUtil.showToast(mthis,
					getString(R.string.tip_activitycode_empty));
		} else {
			bindcard(cardPassword);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	private TextView linke_1;
	@Override
	public void onPageSelected(int arg0) {
		// The same message choice is made in toTab, so both must change together.
		if (arg0 == 1) {
			tv_msg.setText(getResources().getString(R.string.msg_quan_more));
		} else {
			tv_msg.setText(getResources().getString(R.string.msg_quan_one));
		}
		// Keeps the tab strip in step when the page is changed by swiping.
		mTab.toTag(arg0);
	}

	@Override
	public void onTabChanged(int index) {
		toTab(index);
	}

	public void toTab(int index) {
		if (index == 1) {
			tv_msg.setText(getResources().getString(R.string.msg_quan_more));
		} else {
			tv_msg.setText(getResources().getString(R.string.msg_quan_one));
		}
		// Changing the page also fires onPageSelected, which repeats the message and syncs the
		// tab.
		mViewPager.setCurrentItem(index, true);
	}

	void bindcard(String cardPassword) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("version", "1.0");
		params.put("memberEncode", LoginUtil.getMemberEncode());
		params.put("cardPass", cardPassword);
		params.put("method", "com.calrevex.mobile.member.bindCard");
		DialogUtil.showLoading(mthis, DialogUtil.LoadingStyle.ACTION_BAR, "正在绑定...");
		ApiRequest request = new ApiRequest(4, params,
				new ApiListener.Callback<Feed>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onResponse(Feed response) {
						DialogUtil.dismissLoading(mthis);
						// Success is a response whose error is empty. A null response only
						// dismisses the loading dialog.
						if (response != null && StrUtil.isEmpty(response.error)) {
							CommonResult sfeed = (CommonResult) response;
							// Shows the page that matches the bound item. Unknown codes go to page
							// 0.
							if ("D".equals(sfeed.result)) {
								toTab(0);
							} else if ("A".equals(sfeed.result)) {
								toTab(1);
							} else if ("spcode".equals(sfeed.result)) {
								toTab(2);
							} else {
								toTab(0);
							}
							mAdapter.notifyDataSetChanged();
							DialogUtil.showToast(mthis, "绑定成功");
							// Lets other screens listening for RELOAD_CARDS refresh their card
							// lists.
							sendBroadcast(new Intent("RELOAD_CARDS"));
						} else if (response != null
								&& !StrUtil.isEmpty(response.error)) {
							DialogUtil.showToast(mthis, response.error);
						}
					}

					@Override
					public void onErrorResponse(ApiError error) {
						// Network errors only close the loading dialog and show no message.
						DialogUtil.dismissLoading(mthis);
					}
				});
		ImageLoadManager.getInstance(this).add(
				"com.calrevex.mobile.order.memberPayCardList", request, true);
	}

	/**
	 * 点箭头关闭键盘
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Hides the keyboard before the default handling closes or navigates.
		KeyboardUtil.hideKeyboard(bind);
		return super.onOptionsItemSelected(item);
	}
}
