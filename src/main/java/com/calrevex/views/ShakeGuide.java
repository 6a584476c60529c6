package com.calrevex.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calrevex.R;

public class ShakeGuide extends Dialog{
	
	private View content;
	public static final String SHOW_SHAKE_GUIDE = "SHOW_SHAKE_GUIDE";
	private Context context;
	
	public ShakeGuide(Activity context) {
		// A full-screen guide pinned to the top-left corner and sized from the display metrics.
		super(context, R.style.ReplyDialog);
		View layout = context.getLayoutInflater().inflate(R.layout.guide_shake, null);
		content = layout;
		setContentView(layout);
		setCancelable(true);
		this.context = context;

		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		Window window = getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		window.setGravity(Gravity.LEFT | Gravity.TOP);
		wlp.x = 0;
		wlp.y = 0;
		wlp.width = screenWidth;
		wlp.height = screenHeight;
		wlp.alpha = 1.0f;
		initViews();
	}
	
	private void initViews() {
		content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap both closes the guide and records that it was seen.
				ShakeGuide.this.cancel();
				rememberMyChoice();
			}
		});

	}
	
	private void rememberMyChoice() {
		SharedPreferences sp = context.getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
		boolean isShowGuide = sp.getBoolean(SHOW_SHAKE_GUIDE, true);
		// The preference defaults to true, so it is written only once, on the first dismissal.
		if (isShowGuide) {
			SharedPreferences.Editor ed = sp.edit();
			ed.putBoolean(SHOW_SHAKE_GUIDE, false);
			ed.commit();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only cancels and does not record the choice, so the guide can appear again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.cancel();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Closes the guide and records that it was seen, the same as a tap.
	 */
	public void quit() {
		this.cancel();
		rememberMyChoice();
	}
	
}
