package com.calrevex;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.bean.PushMessageBean;
import com.calrevex.cinema.CinemaMapsActivity;
import com.calrevex.util.Constant;
import com.calrevex.util.ImageParamUtils;
import com.calrevex.util.MapUtils;
import com.calrevex.util.StringUtils;
import com.calrevex.wala.LoginActivity;
import com.calrevex.wala.SendWalaActivity;

import java.text.DecimalFormat;

import unnamed.ImageLoader;

public class PopActivity extends BaseActivity implements View.OnClickListener {

	private PushMessageBean pushMessage;
	private	ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The screen closes when the extras, the "pop_param" parcel or a known type (m4/m5) are
		// missing.
		if (null == bundle) {
			finish();
		} else {
			pushMessage = (PushMessageBean) bundle.getParcelable("pop_param");
			if (null == pushMessage) {
				finish();
			} else {
				if ("m4".equals(pushMessage.type)) {
					setContentView(R.layout.pop_startfrom);
				} else if ("m5".equals(pushMessage.type)) {
					setContentView(R.layout.pop_wala);
				} else {
					// The return is needed because finish() does not stop onCreate. Without it the
					// view lookups below would run with no layout set.
					finish();
					return;
				}
				// These steps run after setContentView because each one looks up views in the
				// chosen layout.
				imageLoader = ImageLoader.getInstance(this);
				adjustWindowSize();
				setClickListeners();
				fillPopContent();
			}
		}
	}
	
	public void adjustWindowSize() {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// A screenWidth of 0 means the width is not known yet. The display metrics then supply
		// both width and height. Otherwise the height stays at the window default.
		params.width = Constant.screenWidth;
		if (params.width == 0) {
			DisplayMetrics dm = new DisplayMetrics(); 
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			params.width = dm.widthPixels;
			params.height = dm.heightPixels;
		}
		window.setAttributes(params);
		
		View decorView = getWindow().getDecorView();
		decorView.setPadding(
				decorView.getPaddingLeft(),
				decorView.getPaddingTop(),
				decorView.getPaddingRight(),
				decorView.getPaddingBottom());
	}
	
	private void setClickListeners() {
		// type is never null here, because onCreate only gets this far for m4 or m5.
		if (pushMessage.type.equals("m4")) {
			findViewById(R.id.findway).setOnClickListener(this);
			findViewById(R.id.surell).setOnClickListener(this);
		} else if (pushMessage.type.equals("m5")) {
			findViewById(R.id.walall).setOnClickListener(this);
			findViewById(R.id.surell).setOnClickListener(this);
		}
	}
	
	/**
	 * Only m4 gets content filled in. The m5 layout is shown as inflated.
	 */
	private void fillPopContent() {
		if ("m4".equals(pushMessage.type)) {
			ImageView logo = (ImageView) findViewById(R.id.logo);
			// The tag holds the exact string passed to loadImage.
			logo.setTag(pushMessage.logo + ImageParamUtils.getMovieLogoArg(false));
			imageLoader.loadImage(pushMessage.logo + ImageParamUtils.getMovieLogoArg(false), this, logo);
			((TextView) findViewById(R.id.moviename)).setText(pushMessage.movieName);
			((TextView) findViewById(R.id.address)).setText(pushMessage.address);
			// The whole park row is hidden when the text is blank.
			if (StringUtils.isNotBlank(pushMessage.park)) {
				((TextView) findViewById(R.id.park)).setText(pushMessage.park);
			} else {
				findViewById(R.id.parkll).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.findway:
			openMap();
			break;
		case R.id.surell:
			finish();
			break;
		case R.id.walall:
			openSendWala();
			break;
		}
	}

	@Override
	protected void reDo(int what) {
		switch (what) {
		// 65539 is the same id openSendWala passes to showDialog when the user is not logged in.
		case 65539:
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 2);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode 2 is the login started in reDo. Only resultCode 10 goes on to open the wala
		// editor.
		if (requestCode == 2 && resultCode == 10) {
			openSendWala();
		}
	}
	
	private void openMap() {
		try {
			// This gives up to six fraction digits and no trailing zeros, e.g. 31.2304567 ->
			// "31.230457". pointY is passed as lat and pointX as lng.
			DecimalFormat format = new DecimalFormat("###.######");
			String lat = format.format(pushMessage.pointY);
			String lng = format.format(pushMessage.pointX);
			
			// The in-app map is only used when selectMap returns false.
			if (!MapUtils.selectMap(this, lat, lng, pushMessage.cinemaName)) {
				Intent intent = new Intent(this, CinemaMapsActivity.class);
				intent.putExtra("cinemaName", pushMessage.cinemaName);
				intent.putExtra("address", pushMessage.address);
				intent.putExtra("pointX", pushMessage.pointX);
				intent.putExtra("pointY", pushMessage.pointY);
				this.startActivityForResult(intent, 1);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
	
	private void openSendWala() {
		Integer user_state = (Integer)getAppSession().get("user_state");
		// Only an Integer user_state equal to 1 counts as logged in. null or any other value shows
		// the login dialog.
		if (user_state != null && 1 == user_state) {
			Intent intent = new Intent(this, SendWalaActivity.class);
			intent.putExtra("relatedid", pushMessage.relatedId);
			intent.putExtra("tag", "movie");
			intent.putExtra("wala_type", 1);
			startActivityForResult(intent, 1005);
		} else {
			showDialog(65539, "提示", getString(R.string.write_wala_not_login));
		}
	}
}
