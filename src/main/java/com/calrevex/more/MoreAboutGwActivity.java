package com.calrevex.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.BaseActivity;
import com.calrevex.R;
import com.calrevex.activity.usercenter.MoreAboutUsActivity;

/**
 * Entry screen with two rows, one opening the about-us screen and one opening the service terms
 * screen.
 */
public class MoreAboutGwActivity extends BaseActivity {
	private Button backBtn,nextBtn;
	private TextView topTitle;
	private RelativeLayout aboutUsRL;
	private RelativeLayout serviceRL;
	private Intent intent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_about_gw);
		
		findViews();
		initViews();
		
	}
	
	private void findViews() {
		backBtn = (Button) findViewById(R.id.btn_back);
		topTitle = (TextView) findViewById(R.id.top_title);
		nextBtn = (Button) findViewById(R.id.btn_next);
		aboutUsRL = (RelativeLayout) findViewById(R.id.more_abount_gw_us);
		serviceRL = (RelativeLayout) findViewById(R.id.more_abount_gw_service);
	}
	
	private void initViews() {
		// INVISIBLE rather than GONE, so the buttons keep their space in the title bar.
		backBtn.setVisibility(View.INVISIBLE);
		topTitle.setText(R.string.more_about_gw);
		nextBtn.setVisibility(View.INVISIBLE);
		aboutUsRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap builds a fresh intent, so reusing the shared field carries nothing over
				// from the previous tap.
				intent = new Intent(MoreAboutGwActivity.this,MoreAboutUsActivity.class);
				startActivity(intent);
			}
		});
		serviceRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(MoreAboutGwActivity.this,MoreAboutServiceActivity.class);
				startActivity(intent);
				
			}
		});
		
	}
}
