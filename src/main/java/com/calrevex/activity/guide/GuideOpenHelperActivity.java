package com.calrevex.activity.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.common.CitySettingActivity;
import com.calrevex.main.CalrevexMainActivity;

import unnamed.PreferenceHelper;
import unnamed.StringUtils;

/**
 * Single-screen variant of the guide. A button tap plays an exit animation and then leaves.
 */
public class GuideOpenHelperActivity extends Activity {
	
	private View backgroundView;
	
	private TextView bottomButton;
	
	private String fromWhere;
	
	private boolean toMain = false;
	
	/**
	 * Any message navigates, whatever its contents. fromWhere is passed on only when going to
	 * CitySettingActivity.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message _msg) {
			Intent intent = new Intent();
			if (toMain) {
				intent = new Intent(GuideOpenHelperActivity.this, CalrevexMainActivity.class);
			} else {
				intent = new Intent(GuideOpenHelperActivity.this, CitySettingActivity.class);
				intent.putExtra("fromWhere", fromWhere);
			}
			startActivity(intent);
			finish();
			super.handleMessage(_msg);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toMain = getIntent().getBooleanExtra("TO_MAIN", false);
		fromWhere = getIntent().getStringExtra("fromWhere");
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_guide_open_helper);
		backgroundView = findViewById(R.id.activity_guide_openhelper_background);
		bottomButton = (TextView) findViewById(R.id.activity_guide_openhelper_bottombtn);
		
		// When this is false the button is hidden, and nothing on this screen leads onward.
		if (StringUtils.isBlank(fromWhere) || toMain) {
			bottomButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PreferenceHelper.getInstance(GuideOpenHelperActivity.this).save("APP_VERSION_NAME", PreferenceHelper.versionName);
					bottomButton.setVisibility(View.GONE);
					Animation leftInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.guide_open_out);
					// Holds the background at its end state until the next activity replaces this
					// one.
					leftInAnimation.setFillAfter(true);
					backgroundView.startAnimation(leftInAnimation);
					
					// The 800 ms delay lets the exit animation play before the handler navigates.
					handler.sendEmptyMessageDelayed(0, 800);
				}
			});
		} else {
			bottomButton.setVisibility(View.GONE);
		}
		
	}
}
