package com.calrevex.activity.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calrevex.base.BaseActivity;
import com.calrevex.R;
import com.calrevex.adapter.CityExpandableAdapter;
import com.calrevex.adapter.CityListAdapter;
import com.calrevex.base.city.CityManager;
import com.calrevex.base.city.MYCityResponse;
import com.calrevex.base.util.AlipayConfig;
import com.calrevex.util.StringUtils;
import com.calrevex.base.view.CommonLoadView;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.model.City;
import com.calrevex.net.UrlKeys;
import com.calrevex.net.my.CacheExpiries;
import com.calrevex.net.my.DramaApiProvider;
import com.calrevex.util.CacheManager;
import com.calrevex.util.CityLocationManager;
import com.calrevex.util.DiskCacheReader;
import com.calrevex.views.FlowExpandableListView;
import com.calrevex.views.LetterSideView;
import com.calrevex.views.dialog.LocationPermissionDialog;
import com.calbefen.util.KeyboardUtil;
import com.calbefen.util.PrefsStore;
import com.meituan.android.movie.cache.CachePolicy;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * 选择城市设置
 */
public class CitySettingActivity extends BaseActivity
		implements
			FlowExpandableListView.FlowScrollHandler,
			ExpandableListView.OnChildClickListener,
			View.OnClickListener {

	@Override
	public int getContentView() {
		return R.layout.city_view;
	}

	public static final int PERMISSION_REQUEST_PHONE_LOCATION = 0x01;
	public static final int SHOW_LOCKER = 2;
	public static final String SHOW_LOCATION_PERMISSON = "SHOW_LOCATION_PERMISSON";
	public LocationPermissionDialog permissionDialog;

	public static final String TAG = CitySettingActivity.class
			.getSimpleName();
	public final int HANDLER_CHANGE_GPSCITY = 0;
	static public final int SHOW_VIEW_PY = 3;
	static public final int SHOW_VIEW_UP = 4;
	static public final int LOAD_DATAS = 5;
	static public final int SEARCH_CITY = 6;
	public final int CHANGE_PAGE = 1;

	public CommonLoadView commonLoadView, txtNoData;
	public FlowExpandableListView expandListView;

	public LetterSideView letterSideView;
	public CityExpandableAdapter expandAdapter;
	public EditText searchCityEdit;
	public ListView searchListView;
	public CityListAdapter searchCityAdapter;
	public TextView txtOverlay;
	public View citysHeaderView;
	public View expandLayout;
	public LayoutInflater mInflater;

	public TextView gpsCity, gpsCityHit;
	public ImageView gpsCityCheck;
	public BroadcastReceiver brr;
	public String cityname;
	public String fromwhere;// 是不是打开主页面

	private void findViews() {
		commonLoadView = (CommonLoadView) findViewById(R.id.city_loading);
		// Tapping the load view retries the network fetch.
		commonLoadView.setOnClickListener(v -> getCityList());
		txtOverlay = (TextView) findViewById(R.id.city_char_hint);
		searchCityEdit = (EditText) findViewById(R.id.city_search_edit);
		txtNoData = (CommonLoadView) findViewById(R.id.city_loading_no_data);
		searchCityEdit.clearFocus();
		expandLayout = findViewById(R.id.expand_list_layout);
		searchListView = (ListView) findViewById(R.id.city_search_list);
		searchListView.setOnItemClickListener((parent, view, position, id) -> {
			City c = (City) searchCityAdapter.getItem(position);
			if (c != null) {
				setResult(c.cityname, c.getCitycode(), c.cityid);
			}
		});
		expandListView = (FlowExpandableListView) findViewById(R.id.city_expandable_listview);

		letterSideView = (LetterSideView) findViewById(R.id.city_letter_side_view);
		citysHeaderView = mInflater.inflate(R.layout.city_gps, null);
		gpsCity = citysHeaderView.findViewById(R.id.gps_city_name);
		gpsCityHit = citysHeaderView.findViewById(R.id.gps_city_hit);
		gpsCityCheck = citysHeaderView.findViewById(R.id.gps_city_check);
	}

	private void initViews() {

	}

	/**
	 * 通过字母索引获取ExpandableListView中对应分组的位置，找不到时向前查找
	 */
	private int getPositionByLetter(int poi) {
		// Walks back one letter at a time until a group is found. It returns -1 once the index
		// drops below 0, so a letter with no cities jumps to the nearest earlier group.
		if (poi >= 0 && poi < LetterSideView.getLetters().length) {
			String letter = LetterSideView.getLetters()[poi];
			int position = expandAdapter.positionOfLetter(letter);
			return position == -1 ? getPositionByLetter(poi - 1) : position;
		}
		return -1;
	}

	private void initData() {
		citysHeaderView.setOnClickListener(this);
		expandListView.addHeaderView(citysHeaderView);

		letterSideView.setPointListener(pointListener);
		// Opened with fromWhere, no current city is marked, so cityCode and ypCityId stay null and
		// every pick counts as a change in setResult.
		cityCode = StringUtils.isNotEmpty(fromwhere) ? null : CityLocationManager
				.getCityNewCode(this);
		ypCityId = !StringUtils.isNotEmpty(fromwhere)
				? CityLocationManager.getCityId(this)
				: null;
		searchCityEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The search goes through the handler, so it runs on the main thread after the
				// current text event ends.
				Message msg = handler.obtainMessage(SEARCH_CITY);
				msg.obj = s.toString().trim().toLowerCase();
				handler.sendMessage(msg);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});

		searchCityEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (searchListView.getVisibility() != View.VISIBLE) {
					if (searchCityAdapter != null) {
						searchCityAdapter.clear();
					}
					searchListView.setVisibility(View.VISIBLE);
					expandLayout.setVisibility(View.GONE);
				}
			}
		});

		expandAdapter = new CityExpandableAdapter(this, expandListView);
		expandAdapter.setSearchText(cityCode);
		expandAdapter.setSelectedCityId(ypCityId);
		expandListView.setAdapter(expandAdapter);
		expandListView.setOnChildClickListener(this);
		expandListView.setFlowScrollHandler(this);

		// Both messages run only after onCreate returns, so the list fills and the GPS header
		// updates once the views are attached.
		handler.sendEmptyMessage(LOAD_DATAS);
		handler.sendEmptyMessage(HANDLER_CHANGE_GPSCITY);
	}

	/**
	 * Fills the list from the disk cache. On a cache miss the list is shown empty and a network
	 * load starts. When that load stores the data, its broadcast makes the receiver call this
	 * method again.
	 */
	private void loadDatas() {
		MYCityResponse feed = (MYCityResponse) DiskCacheReader.getInstance(this)
				.get(UrlKeys.buildKey("YP_CITY_LIST", ""));
		this.feed = feed;
		if (feed != null) {
			expandAdapter.setCities(feed.getCityList());
		} else {
			getCityList();
			expandAdapter.setCities(null);
		}
		expandAdapter.notifyDataSetChanged();

		// 展开
		for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
			expandAdapter.setGroupClickStatus(i, 1);
			expandListView.expandGroup(i);
		}
	}

	public void getCityList() {
		commonLoadView.showLoading();
		mSubscription.add(DramaApiProvider.getInstance().getCachedApi(
						CachePolicy.PREFER_CACHE, CacheExpiries.DEFAULT_EXPIRY)
				.rxGetCityList().subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
							commonLoadView.hide();
							if (data != null) {
								try {
									// 通知数据更新了
									data.updateData();
									CacheManager.getInstance(getApplicationContext())
											.put(UrlKeys.buildKey("YP_CITY_LIST", ""),
													data, 604800); // 7天
									sendBroadcast(new Intent("notice_updated_all_citys"));
								} catch (Exception e) {
									Log.i(TAG, e.toString(), e);
								}
							}
						}, e -> {
							commonLoadView.dismiss();
							PublishSubject.create().subscribeOn(Schedulers.io()).subscribe(s -> CityManager.getInstance().reloadCities());
						}));
	}

	public String cityCode, ypCityId;
	public MYCityResponse feed = null;
	public CompositeSubscription mSubscription = new CompositeSubscription();

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.city_gps_layout) {
			String cityName = CityLocationManager.getGpsCityName();
			String cityNewCode = CityLocationManager.getGpsCityCode();
			// With no GPS city yet, a tap asks for location permission instead of selecting
			// anything.
			if (StringUtils.isEmpty(cityName)) {
				checkPermission();
			} else {
				City city = feed != null ? feed.getCityByName(cityName) : null;
				// The GPS city is chosen only if it is also in the loaded city list, because
				// setResult needs its id.
				if (this.feed != null && city != null && StringUtils.isNotBlank(cityName)
						&& StringUtils.isNotBlank(cityNewCode)) {
					gpsCityCheck.setVisibility(View.VISIBLE);
					setResult(cityName, cityNewCode, city.cityid);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		changeShowGuide();
		setCustomTitle(getResources().getString(R.string.chioce_city));
		// mInflater must be set before findViews, which inflates the GPS header with it.
		mInflater = getLayoutInflater();
		fromwhere = getIntent().getStringExtra("fromWhere");
		// When opened with fromWhere and permission is already granted, location updates start at
		// once so the GPS header can fill in.
		if (StringUtils.isNotEmpty(fromwhere)) {

			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				CityLocationManager.getInstance(getApplicationContext())
						.startLocationUpdates();
			}
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("notice_change");
		filter.addAction("notice_updated_all_citys");
		brr = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ("notice_change".equals(action)) {
					handler.sendEmptyMessage(HANDLER_CHANGE_GPSCITY);
				} else if ("notice_updated_all_citys".equals(action)) {
					CitySettingActivity.this.loadDatas();
				}
			}

		};
		// The receiver is registered before the views exist. A broadcast handled before findViews
		// would reach null views.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(brr, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(brr, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
		findViews();
		initViews();
		initData();
	}

	@Override
	public void onDestroy() {
		// Clearing the handler stops a pending CHANGE_PAGE (sent with a 100 ms delay) or a queued
		// search from running after destroy.
		unregisterReceiver(brr);
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		City c = expandAdapter.getChild(groupPosition, childPosition);
		if (c != null) {
			setResult(c.cityname, c.getCitycode(), c.cityid);
		}

		// Returning false leaves the child click to the list's default handling as well.
		return false;
	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLER_CHANGE_GPSCITY :
					changeGPSCityName();
					break;
				case CHANGE_PAGE :
					// Only when opened with fromWhere is the main page started before this screen
					// closes; otherwise closing simply returns to the caller.
					if (StringUtils.isNotBlank(fromwhere)) {
						PrefsStore.clearShowHelp(CitySettingActivity.this);
						Intent intent = new Intent(CitySettingActivity.this,
								CalrevexMainActivity.class);
						intent.putExtra("fromWhere", fromwhere);
						startActivity(intent);
					}
					finish();
					break;
				case SHOW_VIEW_PY :
					int idx = (Integer) msg.obj;
					// Only indexes 0 to 22 show the overlay. Any other index, such as a touch
					// outside the bar, hides it.
					if (idx >= 0 && idx < 23) {
						String p = LetterSideView.getLetters()[idx];
						txtOverlay.setText(p);
						txtOverlay.setVisibility(View.VISIBLE);
						int poi;
						// An entry of two or more characters is looked up by the hot-city group
						// label instead of by itself.
						if (p.length() >= 2) {
							p = getResources().getString(R.string.hot_city);
						}
						poi = expandAdapter.positionOfLetter(p);
						if (poi != -1) {
							selectedExpandListGroup(poi);
						} else {
							poi = getPositionByLetter(idx);
							if (poi != -1) {
								selectedExpandListGroup(poi);
							}
						}
					} else {
						txtOverlay.setVisibility(View.INVISIBLE);
					}
					break;
				case SHOW_VIEW_UP :
					txtOverlay.setVisibility(View.INVISIBLE);
					break;
				case SHOW_LOCKER :
					if (txtOverlay.isShown()) {
						txtOverlay.setVisibility(View.INVISIBLE);
					}
					break;
				case LOAD_DATAS :
					loadDatas();
					break;
				case SEARCH_CITY :
					String search = (String) msg.obj;
					searchEditChanged(search);
					break;
				default :
					super.handleMessage(msg);
			}
		}
	};

	private void selectedExpandListGroup(int poi) {
		// Group 0 uses setSelection(0), a flat list position, so the GPS header above the first
		// group scrolls into view too.
		if (poi == 0) {
			expandListView.setSelection(poi);
		} else {
			expandListView.setSelectedGroup(poi);
		}
	}

	public LetterSideView.PointListener pointListener = new LetterSideView.PointListener() {

		@Override
		public void pointPosition(int idx) {
			Message msg = handler.obtainMessage(SHOW_VIEW_PY);
			msg.obj = idx;
			handler.sendMessage(msg);
		}
	};

	@Override
	public void groupChanged(int group) {

	}

	@Override
	public void scrollStateChanged(int state, int firstVisibleItem,
			int visibleItemCount) {

	}

	@Override
	public void scroll(int scroll, int direction) {
	}

	@Override
	public void pointerMove(int x, int y, int pointerPosition) {
	}

	private void changeGPSCityName() {
		cityname = CityLocationManager.getGpsCityName();
		gpsCityCheck.setVisibility(View.GONE);
		if (StringUtils.isBlank(cityname)) {
			gpsCity.setText("");
			gpsCityHit.setText(R.string.no_gps_message);
		} else {
			gpsCity.setText(cityname);
			gpsCityHit.setText(R.string.location_city);
		}
	}

	private void changeShowGuide() {
		PrefsStore.getInstance(this).putBoolean("SHOW_GUIDE_COVER", false);
	}

	private void checkPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				// The explanation dialog shows only until the user refuses once, because a refusal
				// stores false under this key. The system request still goes out every time.
				if (PrefsStore.getInstance(this).getBoolean(SHOW_LOCATION_PERMISSON, true)) {
					permissionDialog = new LocationPermissionDialog(this);
					permissionDialog.show();
				}
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
						PERMISSION_REQUEST_PHONE_LOCATION);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == PERMISSION_REQUEST_PHONE_LOCATION) {
			if (permissionDialog != null) {
				permissionDialog.dismiss();
			}
			// Checked with checkSelfPermission rather than grantResults, so either path that
			// grants the permission starts updates.
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
					== PackageManager.PERMISSION_GRANTED) {
				CityLocationManager.getInstance(getApplicationContext()).startLocationUpdates();
			} else {
				PrefsStore.getInstance(this).putBoolean(SHOW_LOCATION_PERMISSON,false);
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while search results are showing returns to the full list instead of closing the
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (searchListView.getVisibility() == View.VISIBLE) {
				searchCityEdit.setText("");
				searchListView.setVisibility(View.GONE);
				txtNoData.setVisibility(View.GONE);
				expandLayout.setVisibility(View.VISIBLE);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 搜索的结果
	 * @param query 搜索关键字
	 */
	private void searchEditChanged(String query) {
		// The query is already trimmed and lowercased. Empty input clears the results but leaves
		// the search list showing.
		if (query == null) {
			return;
		}
		if (query.length() == 0) {
			if (searchCityAdapter != null) {
				searchCityAdapter.clear();
			}
		} else {

			List<City> cItems = new ArrayList<>();
			List<City> citys = expandAdapter.getAllCities();
			for (City c : citys) {
				// A city matches if its name contains the query or compareInitials accepts it.
				if (c.cityname.indexOf(query) >= 0 || c.compareInitials(query)) {
					cItems.add(c);
				}
			}

			// The adapter is created on the first non-empty query, with the stored city code and
			// id marked as selected. Later queries only swap its contents.
			if (searchCityAdapter == null) {
				searchCityAdapter = new CityListAdapter(
						CitySettingActivity.this.getApplicationContext(), cItems);
				String cityCode = CityLocationManager
						.getCityNewCode(CitySettingActivity.this);
				String cityId = CityLocationManager.getCityId(this);
				searchCityAdapter.setSelectedCode(cityCode);
				expandAdapter.setSelectedCityId(cityId);
				searchListView.setAdapter(searchCityAdapter);
			} else {
				searchCityAdapter.setCities(cItems);
				searchCityAdapter.notifyDataSetChanged();
			}

			if (cItems.isEmpty() && !TextUtils.isEmpty(query)) {
				txtNoData.setVisibility(View.VISIBLE);
				txtNoData.setTipNoIcon(R.drawable.icon_nowala);
				txtNoData.setNoDataStr("搜索无结果");
				txtNoData.showNoData();
			} else {
				txtNoData.setVisibility(View.GONE);
			}

			searchListView.setVisibility(View.VISIBLE);
			expandLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Stores the chosen city and leaves the screen. If the chosen id equals the id stored when the
	 * screen opened, the page closes at once. Otherwise a change broadcast goes out first and
	 * closing waits 100 ms. ypCityId is null when the screen was opened with fromWhere, so that
	 * path always broadcasts.
	 */
	private void setResult(String cityname, String citycode, String cityId) {
		if (expandListView.getVisibility() == View.VISIBLE) {
			if (expandAdapter != null) {
				expandAdapter.setSearchText(citycode);
				expandAdapter.setSelectedCityId(cityId);
				expandAdapter.notifyDataSetChanged();
			}
		}
		if (searchListView.getVisibility() == View.VISIBLE) {
			if (searchCityAdapter != null) {
				searchCityAdapter.setSelectedCode(citycode);
				if (expandAdapter != null) {
					expandAdapter.setSelectedCityId(cityId);
				}
				searchCityAdapter.notifyDataSetChanged();
			}
		}
		CityLocationManager.setCityNewCode(this, citycode);
		CityLocationManager.setCityName(this, cityname);
		CityLocationManager.setCityId(this, cityId);
		CityLocationManager.setDramaCityId(this, cityId);
		// equalsIgnoreCase on the stored id, not cityId, keeps a null cityId from throwing.
		if (!TextUtils.isEmpty(ypCityId) && ypCityId.equalsIgnoreCase(cityId)) {
			handler.sendEmptyMessage(CHANGE_PAGE);
		} else {
			sendBroadcast(new Intent().setAction("change_setting_change"));
			AlipayConfig.setLoggedIn(true);
			handler.sendEmptyMessageDelayed(CHANGE_PAGE, 100);
		}
	}

	@Override
	public void finish() {
		// The keyboard is hidden before finishing, whichever path closes the screen.
		KeyboardUtil.hideKeyboard(mthis);
		super.finish();
	}
}
