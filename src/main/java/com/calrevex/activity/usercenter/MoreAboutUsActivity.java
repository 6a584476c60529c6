package com.calrevex.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrevex.base.BaseActivity;
import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.base.horn.HornConfig;
import com.calrevex.base.util.AlipayConfig;
import com.calrevex.util.StringUtils;
import com.calrevex.util.PrefsUtils;

public class MoreAboutUsActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = MoreComplainActivity.class.getSimpleName();

	public String mLink = "";



	private void findViews() {
		TextView version = findViewById(R.id.version);
		// The version label is read from PrefsUtils under the key returned by
		// AlipayConfig.getSelectedCity().
		version.setText(String.format("版本:V%s", PrefsUtils.getString(getApplicationContext(), AlipayConfig.getSelectedCity())));
		findViewById(R.id.serverbtn).setOnClickListener(this);
		findViewById(R.id.weibobtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String link = "";
		String title = "";

		// Only the two bound buttons set a link. Any other id leaves link empty, so nothing opens.
		switch (v.getId()) {
			case R.id.serverbtn : {
				link = HornConfig.getWebAgreementUrl();
				title = "服务条款";
			}break;
			case R.id.weibobtn : {
				link = "https://m.weibo.cn/u/0000000000";
				title = "官方微博";
			}break;
		}

		// A blank link opens nothing. This also covers a blank agreement URL from HornConfig.
		if (StringUtils.isNotBlank(link)) {
			Intent intent = new Intent(MoreAboutUsActivity.this, AdActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("link", link);
			startActivity(intent);
		}


	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomTitle("关于");
		findViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public int getContentView() {
		return R.layout.more_about_us;
	}

}
