package com.calrevex.activity.cinema;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.baidu.mapapi.SDKInitializer;
import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.views.CinemaMapListView;

import unnamed.AppInfoHelper;
import com.calrevex.util.StringUtils2;

/**
 * Map view of cinemas. The selected cinema index is handed between instances through static
 * fields.
 */
public class CinemaMapListActivity extends BaseActivity {

	private CinemaMapListView cinemaMapListView;
	private BroadcastReceiver receiver;
	/**
	 * citycode and index are written on destroy and read once in findViews. They apply only when
	 * the city is unchanged.
	 */
	public static String citycode;
	public static int index = -1;

	@Override
	protected int getContentView() {
		return R.layout.cinema_main_map_layout;
	}

	@Override
	protected boolean enableActionBarOverlay() {
		return false;
	}

	@Override
	protected boolean enableSwipe() {
		return false;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void initBeforeViewCreate() {
		// The Baidu map SDK has to be initialized before a map view is created, so this happens
		// before the layout is inflated.
		SDKInitializer.initialize(getApplicationContext());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomTitle(getString(R.string.cinema_title));
		initReceiver();

		findViews();
	}

	private void initReceiver() {
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ("change_setting_change".equals(action)) {
					if (cinemaMapListView != null) {
						cinemaMapListView.onReceive(action);
					}
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("change_setting_change");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		if (cinemaMapListView != null) {
			// The view's selection is saved before it is destroyed, so the next instance can
			// restore it.
			CinemaMapListActivity.index = cinemaMapListView.cinema_index;
			CinemaMapListActivity.citycode = cinemaMapListView.citycode;
			cinemaMapListView.onDestroy();
		}
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (cinemaMapListView != null) {
			cinemaMapListView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (cinemaMapListView != null) {
			cinemaMapListView.onPause();
		}
	}

	private void findViews() {
		RelativeLayout cinema_map_ll = (RelativeLayout) findViewById(R.id.cinema_map_ll);
		getLayoutInflater().inflate(R.layout.cinema_main_map_clip, cinema_map_ll);
		cinemaMapListView = (CinemaMapListView) findViewById(R.id.mapmodeview);
		cinemaMapListView.setData(this);
		// The index is restored only for the same city and only when it is 0 or more. The statics
		// are then reset, so a saved value is used at most once.
		if (StringUtils2.isNotEmpty(CinemaMapListActivity.citycode)
				&& CinemaMapListActivity.citycode.equals(AppInfoHelper.getCityCode(this)) && CinemaMapListActivity.index >= 0) {
			cinemaMapListView.cinema_index = CinemaMapListActivity.index;
		}
		CinemaMapListActivity.citycode = "";
		CinemaMapListActivity.index = -1;
		cinemaMapListView.show(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open popup. The screen finishes only when closePop reports that
		// none was open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!cinemaMapListView.closePop()) {
				finish();
				overridePendingTransition(0, 0);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The list item and home both leave the map with no transition, returning to the list.
		case R.id.menu_list:
		case android.R.id.home:
			finish();
			overridePendingTransition(0, 0);
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_cinema_list, menu);
		MenuItem actionSearch = menu.findItem(R.id.menu_search);
		actionSearch.setVisible(false);
		MenuItem listMenu = menu.findItem(R.id.menu_saixuan);
		listMenu.setVisible(false);
		MenuItem actionTicket = menu.findItem(R.id.menu_list);
		actionTicket.setVisible(true);
		return super.onCreateOptionsMenu(menu);
	}

}
