/*
 * Routes an incoming launch to a screen, using one of two entry paths. An intent with a data URI
 * is routed by its "type" query parameter, and the other query parameters are copied into extras.
 * An intent without a URI is routed only when "from_push_click" is true; its "at" extra picks the
 * destination and "ap" supplies an id or link. Both onCreate and onNewIntent call handleIntent.
 * Children started with request 10001 (URI) or 10002 (push) bring up the main activity when they
 * return; 10003 only finishes, and tab targets and unknown types start the main activity and
 * finish at once.
 */
package com.calrevex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calrevex.cinema.CinemaIntroActivity;
import com.calrevex.cinema.CinemaMapsActivity;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.main.UserCenterFragment;
import com.calrevex.activity.hotact.HotActDetailActivity;
import com.calrevex.more.MoreOrderActivity;
import com.calrevex.more.MorePushActivity;
import com.calrevex.more.OrderDetailActivity;
import com.calrevex.more.WebLinkActivity;
import com.calrevex.movie.MovieDetailActivity;
import com.calrevex.movie.MovieNewsDetailActivity;
import com.calrevex.movie.MoviePlayActivity;
import com.calrevex.activity.movie.SelectSeatActivity;
import com.calrevex.usercenter.UserDateLineActivity;
import com.calrevex.util.MapUtils;
import com.calrevex.util.Utils;
import com.calrevex.wala.SendWalaActivity;

public class CommonInvokerActivity extends InitContextBaseActivity {
	
	/**
	 * Push action codes are matched against the "at" extra with equalsIgnoreCase, so a null or
	 * unmatched code reaches the final else and opens the main activity.
	 */
	private final String actionType0 = "0";
	private final String actionType1 = "1";
	private final String actionType2 = "2";
	private final String actionType3 = "3";
	private final String actionType4 = "4";
	private final String actionType5 = "5";
	private final String actionType6 = "6";
	private final String actionType7 = "7";//订单
	private final String actionType8 = "8";//wala
	private final String actionType9 = "9";//dateline
	private final String actionType10 = "10";//cinemamap
	private final String actionType11 = "11";//pop
	private final String actionType12 = "12";//pushnews
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cover_invoker);
		// The layout is set before routing, even though handleIntent may finish this activity
		// straight away.
		handleIntent(getIntent());
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent() calls return this intent instead of the one that
		// created the activity.
		setIntent(intent);
		handleIntent(intent);
	}

	/**
	 * The URI is checked first, so a URI launch never reads the push extras even when
	 * from_push_click is set.
	 */
	private void handleIntent(Intent intent) {
		Utils.Log(Utils.LogType.ERROR, TAG, "initSchemaArgs");
		Uri uri = intent.getData();
		if (uri == null) {
			Utils.Log(Utils.LogType.ERROR, TAG, "uri is null");
			// Without a URI, only a push click is routed; any other launch without data just
			// finishes.
			boolean fromPush = intent.getBooleanExtra("from_push_click", false);
			if (fromPush) {
				String actionType = intent.getStringExtra("at");
				String actionParams = intent.getStringExtra("ap");
				Intent it;
				// Codes 0, 2 and 4 open tabs 0, 3 and 2 of the main activity through
				// "seleted_menu" and finish at once; code 2 also sets
				// UserCenterFragment.shouldReloadMember before starting.
				if (actionType0.equalsIgnoreCase(actionType)) {
					it = new Intent(CommonInvokerActivity.this, CalrevexMainActivity.class);
					it.putExtra("seleted_menu", 0);
					startActivity(it);
					finish();
				}else if(actionType1.equalsIgnoreCase(actionType)){
					it = new Intent(CommonInvokerActivity.this, MovieDetailActivity.class);
					String movieId = actionParams;
					it.putExtra("movieid", movieId);
					startActivityForResult(it, 10002);
				}else if(actionType2.equalsIgnoreCase(actionType)){
					UserCenterFragment.shouldReloadMember = true;
					it = new Intent(CommonInvokerActivity.this, CalrevexMainActivity.class);
					it.putExtra("seleted_menu", 3);
					startActivity(it);
					finish();
				}else if(actionType3.equalsIgnoreCase(actionType)){
					it = new Intent(CommonInvokerActivity.this, HotActDetailActivity.class);
					String hotActId = actionParams;
					it.putExtra("hotActID", hotActId);
					startActivityForResult(it, 10002);
				}else if(actionType4.equalsIgnoreCase(actionType)){
					it = new Intent(CommonInvokerActivity.this, CalrevexMainActivity.class);
					it.putExtra("seleted_menu", 2);
					startActivity(it);
					finish();
				}else if(actionType5.equalsIgnoreCase(actionType)){
					String link = actionParams;
					it = new Intent(CommonInvokerActivity.this, WebLinkActivity.class);
					it.putExtra("link_url", link);
					startActivityForResult(it, 10002);
				}else if(actionType6.equalsIgnoreCase(actionType)){
					String newsId = actionParams;
					it = new Intent(CommonInvokerActivity.this, MovieNewsDetailActivity.class);
					it.putExtra("newsid", newsId);
					startActivityForResult(it, 10002);
				}else if(actionType7.equalsIgnoreCase(actionType)){
					String orderId = actionParams;
					it = new Intent(CommonInvokerActivity.this, MoreOrderActivity.class);
					it.putExtra("trade_no", orderId);
					startActivityForResult(it, 10002);
				}else if(actionType8.equalsIgnoreCase(actionType)){
					it = new Intent(CommonInvokerActivity.this, SendWalaActivity.class);
					it.putExtra("relatedid", actionParams);
					it.putExtra("tag", "movie");
					it.putExtra("wala_type", 1);
					startActivityForResult(it, 10002);
				}else if(actionType9.equalsIgnoreCase(actionType)){
					it = new Intent(CommonInvokerActivity.this, UserDateLineActivity.class);
					// Codes 9, 10, 11 and 12 forward every extra of the push intent to the target,
					// "at" and "ap" included, instead of reading ap.
					it.putExtras(intent.getExtras());
					startActivityForResult(it, 10002);
				}else if(actionType10.equalsIgnoreCase(actionType)){
					String lat = intent.getStringExtra("latitude");
					String lng = intent.getStringExtra("longitude");
					String cinemaAddress = intent.getStringExtra("cinemaname");
					// The map activity starts only when MapUtils.selectMap returns false; when it
					// returns true, this branch starts nothing and does not finish this activity.
					if (!MapUtils.selectMap(this, lat, lng, cinemaAddress) ) {
						it = new Intent(CommonInvokerActivity.this, CinemaMapsActivity.class);
						it.putExtras(intent.getExtras());
						startActivityForResult(it, 10002);
					}
				}else if(actionType11.equalsIgnoreCase(actionType)){//跳到万片弹窗返回时finish界面
					it = new Intent(CommonInvokerActivity.this, PopActivity.class);
					it.putExtras(intent.getExtras());
					// Request 10003 makes onActivityResult finish without opening the main
					// activity.
					startActivityForResult(it, 10003);
				}else if(actionType12.equalsIgnoreCase(actionType)){
					it = new Intent(CommonInvokerActivity.this, MorePushActivity.class);
					it.putExtras(intent.getExtras());
					startActivityForResult(it, 10002);
				}else {
					it = new Intent(CommonInvokerActivity.this, CalrevexMainActivity.class);
					startActivity(it);
					finish();
				}
			} else {
				finish();
			}
			// The return keeps the push path out of URI handling, which would dereference the null
			// uri.
			return ;
		}
		
		Utils.Log(Utils.LogType.ERROR, TAG, "uri :" + uri.toString());
		// A missing "type" parameter gives null, which matches no case and falls back to the main
		// activity; missing per-type parameters are put as null extras.
		String type = uri.getQueryParameter("type");
		Intent it;
		if ("movie".equalsIgnoreCase(type)) {
			it = new Intent(CommonInvokerActivity.this, MovieDetailActivity.class);
			it.putExtra("movieid", uri.getQueryParameter("movieid"));
			startActivityForResult(it, 10001);
		}else if ("cinemaplay".equalsIgnoreCase(type)) {
			it = new Intent(CommonInvokerActivity.this, CinemaIntroActivity.class);
			it.putExtra("cinemaid", uri.getQueryParameter("cinemaid"));
			it.putExtra("cinemaname", uri.getQueryParameter("cinemaname"));
			it.putExtra("movieid", uri.getQueryParameter("movieid"));
			it.putExtra("date", uri.getQueryParameter("date"));
			startActivityForResult(it, 10001);
		}else if ("movieplay".equalsIgnoreCase(type)) {
			it = new Intent(CommonInvokerActivity.this, MoviePlayActivity.class);
			it.putExtra("movieid", uri.getQueryParameter("movieid"));
			it.putExtra("cinemaid", uri.getQueryParameter("cinemaid"));
			it.putExtra("moviename", uri.getQueryParameter("moviename"));
			it.putExtra("cinemaname", uri.getQueryParameter("cinemaname"));
			it.putExtra("cinemaaddress", uri.getQueryParameter("cinemaaddress"));
			it.putExtra("movielength", uri.getQueryParameter("movielength"));
			it.putExtra("date", uri.getQueryParameter("date"));
			startActivityForResult(it, 10001);
		}else if ("order".equalsIgnoreCase(type)) {
			it = new Intent(CommonInvokerActivity.this, OrderDetailActivity.class);
			it.putExtra("orderid", uri.getQueryParameter("orderid"));
			it.putExtra("ordertype", uri.getQueryParameter("ordertype"));
			startActivityForResult(it, 10001);
		}else if ("seat".equalsIgnoreCase(type)) {
			it = new Intent(CommonInvokerActivity.this, SelectSeatActivity.class);
			it.putExtra("mpid", uri.getQueryParameter("mpid"));
			it.putExtra("seat", uri.getQueryParameter("seat"));
			it.putExtra("from_wx", true);
			it.putExtra("moviename", uri.getQueryParameter("moviename"));
			startActivityForResult(it, 10001);
		}else if ("activity".equalsIgnoreCase(type)) {
			it = new Intent(CommonInvokerActivity.this, HotActDetailActivity.class);
			it.putExtra("activityid", uri.getQueryParameter("activityid"));
			startActivityForResult(it, 10001);
		} else {
			it = new Intent(CommonInvokerActivity.this, CalrevexMainActivity.class);
			startActivity(it);
			finish();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result from a 10001 or 10002 child opens the main activity before finishing;
		// resultCode and data are ignored.
		if (requestCode == 10001 || requestCode == 10002) {
			Intent it = new Intent(CommonInvokerActivity.this, CalrevexMainActivity.class);
			startActivity(it);
			finish();
		} else if (requestCode == 10003) {
			finish();
		}
	}
}
