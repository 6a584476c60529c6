package com.calrevex.activity.usercenter;

import android.view.View;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;

/**
 * Uses the user_bind_mobile layout. Pull-to-refresh is off and there are no pullable children.
 */
public class UserBindEmailActivity extends BaseActivity {

	@Override
	protected void onPull2RefreshStarted(View refreshView) {
		
	}

	@Override
	protected boolean enableActionPull2Refresh() {
		return false;
	}

	@Override
	protected int getContentView() {
		return R.layout.user_bind_mobile;
	}

	@Override
	protected int[] theseChildrenArePullable() {
		return null;
	}

}
