package com.calrevex.activity.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.model.City;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.FlowExpandableListView;
import com.calrevex.views.LetterSideView;
import com.zalnovan.common.YPCityResponse;
import com.zalnovan.net.YPRequest;
import com.zalnovan.show.network.YPDramaCityResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.CacheKeyBuilder;
import unnamed.CacheManager;
import unnamed.CityExpandAdapter;
import unnamed.CitySearchAdapter;
import unnamed.AppConstants;
import unnamed.AppInfoHelper;
import unnamed.ImageLoadError;
import unnamed.ImageLoader;
import unnamed.KeyboardUtils;
import unnamed.ParamFactory;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseCallbacks;
import unnamed.SharedPrefs;
import com.calrevex.util.StringUtils2;
import unnamed.ToastUtils;

/**
 * 演出选择城市界面
 * 
 */
public class ShowCitySettingActivity extends BaseActivity
									 implements android.view.View.OnClickListener,
												ExpandableListView.OnChildClickListener,
												FlowExpandableListView.FlowScrollHandler{
	private BroadcastReceiver broadcastReceiver;
	private LetterSideView letterSideView;
	private ListView searchListView;
	private View expandLayout;
	private CommonLoadView commonLoadView;
	private EditText searchCityEdit;
	private TextView txtOverlay;
	private FlowExpandableListView expandListView;
	private CityExpandAdapter expandAdapter;
	private CitySearchAdapter searchCityAdapter;
	private View citysHeaderView;
	private TextView gpsCity;
	private TextView gpsCityHit;
	private ImageView gpsCityCheck;
	private LayoutInflater mInflater;
	private final int HANDLER_CHANGE_GPSCITY = 0;
	private final int CHANGE_PAGE = 1;
	private String fromwhere;
	private CommonLoadView txtNoData;
	private String cityname;
	private YPDramaCityResponse feed = null;
	private YPCityResponse moviefeed;
	/** 隐藏字母提示 **/
	private static final int SHOW_LOCKER = 2;
	
	private static final int LOAD_DATAS = 5;
	private static final int SEARCH_CITY = 6;
	/** 显示选中的字母并定位到对应分组 **/
	public static final int SHOW_VIEW_PY = 3;
	/** 隐藏字母提示 **/
	public static final int SHOW_VIEW_UP = 4;
	/**
	 * This clears the "SHOW_GUIDE_COVER" flag each time the page is created.
	 */
	private void changeShowGuide(){
		SharedPrefs.getInstance(this).putBoolean("SHOW_GUIDE_COVER", false);
	}
	@Override
	protected int getContentView() {
		return R.layout.show_city_view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		changeShowGuide();
		setCustomTitle(getResources().getString(R.string.chioce_city));
		mInflater = getLayoutInflater();
		Intent intent = getIntent();
		fromwhere = intent.getStringExtra("fromWhere");
		// Without a "fromWhere" extra the saved app info is reset. initData then passes no current
		// city to the adapter.
		if (StringUtils2.isEmpty(fromwhere)) {
			AppInfoHelper.getInstance(getApplicationContext()).reset();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("notice_change");
		filter.addAction("show_notice_updated_all_citys");
		// "notice_change" refreshes the GPS header. A city-list update reloads the grouped list.
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ("notice_change".equals(action)) {
					handler.sendEmptyMessage(HANDLER_CHANGE_GPSCITY);
				}else if("show_notice_updated_all_citys".equals(action)){
					loadDatas();
				}
			}
		};
		registerReceiver(this.broadcastReceiver, filter);
		findViews();
		initViews();
		initData();
	}
	
	private void findViews() {
		commonLoadView = (CommonLoadView)findViewById(R.id.city_loading);
		commonLoadView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the loading view retries the network fetch.
				getCityList();
			}
		});
		txtOverlay = (TextView) findViewById(R.id.city_char_hint);
		searchCityEdit = (EditText)findViewById(R.id.city_search_edit);
		txtNoData = (CommonLoadView)findViewById(R.id.city_loading_no_data);
		searchCityEdit.clearFocus();
		expandLayout = findViewById(R.id.expand_list_layout);
		searchListView = (ListView)findViewById(R.id.city_search_list);
		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				City city = (City)searchCityAdapter.getItem(position);
				if (city != null) {
					setResult(city.cityname, city.citycode, city.cityid, city.dramacityid);
				}
			}
		});
		expandListView = (FlowExpandableListView)findViewById(R.id.city_expandable_listview);
		letterSideView = (LetterSideView)findViewById(R.id.city_letter_side_view);
		citysHeaderView = mInflater.inflate(R.layout.city_gps, null);
		gpsCity = (TextView)citysHeaderView.findViewById(R.id.gps_city_name);
		gpsCityHit = (TextView)citysHeaderView.findViewById(R.id.gps_city_hit);
		gpsCityCheck = (ImageView)citysHeaderView.findViewById(R.id.gps_city_check);
	}
	
	/** 初始化数据*/
	private void initData() {
		citysHeaderView.setOnClickListener(this);
		// The header is added before setAdapter, which older ListView versions require.
		expandListView.addHeaderView(citysHeaderView);
		letterSideView.setPointListener(pointListener);
		String gpscity = StringUtils2.isEmpty(fromwhere) ? null : AppInfoHelper.getCityName(this);
		String currCityId = AppInfoHelper.getSavedCityId(this);
		searchCityEdit.addTextChangedListener(new TextWatcher() {
			 @Override
	            public void onTextChanged(CharSequence text, int start, int before, int count) {
	                Message msg = handler.obtainMessage(SEARCH_CITY);
	                // The query is trimmed and lowercased before matching. The filtering itself
	                // runs later on the handler, not inside this callback.
	                msg.obj = text.toString().trim().toLowerCase();
	                ShowCitySettingActivity.this.handler.sendMessage(msg);
	            }

	            @Override
	            public void beforeTextChanged(CharSequence s, int start, int count,
	                    int after) {
	                
	            }

	            @Override
	            public void afterTextChanged(Editable s) {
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
		expandAdapter = new CityExpandAdapter(this, expandListView);
		expandAdapter.setCurrentCity(gpscity);
		expandAdapter.setCurrentCityId(currCityId);
		expandListView.setAdapter(expandAdapter);
	    expandListView.setOnChildClickListener(this);
		expandListView.setFlowScrollHandler(this);
	    // Both steps are posted so that they run after onCreate has finished setting up the views.
	    handler.sendEmptyMessage(LOAD_DATAS);
		handler.sendEmptyMessage(HANDLER_CHANGE_GPSCITY);
	}
	
	/**
	 * Flat position 0 is the GPS header added in initData, so selecting it shows the first group
	 * with the header above it.
	 */
	private void selectedExpandListGroup(int groupPos) {
	        if (groupPos == 0) {
	            expandListView.setSelection(0);
	        } else {
	            expandListView.setSelectedGroup(groupPos);
	        }
	    }
	  
	  /**
	   * Finds the group for the letter at offset. If that letter has no group, it falls back to
	   * the nearest earlier letter that has one. It returns -1 when offset is out of range or no
	   * earlier letter has a group.
	   */
	  private int getPositionByLetter(int offset) {
	        int position = -1;
	        if (offset >= 0 && offset < LetterSideView.letters.length) {
	            String currLetter = LetterSideView.letters[offset];
	            int currPos = expandAdapter.getGroupPosition(currLetter);
	            if (currPos == -1) {
	                currPos = getPositionByLetter(offset - 1);
	            }
	            position = currPos;
	        }
	        return position;
	    }

	    private void searchEditChanged(String txt) {
	        if (txt == null) {
	            return;
	        }

	        // An empty query clears the results but leaves the search list shown. Only the back
	        // key returns to the grouped list.
	        if (txt.length() == 0) {
	            if (searchCityAdapter != null) {
	                searchCityAdapter.clear();
	            }
	            return;
	        }
	        List<City> searchCities = new ArrayList<City>();
            for (City city : expandAdapter.getAllCities()) {
                // A city matches when its name contains the query or its initials match it.
                if (city.cityname.indexOf(txt) < 0 && city.compareInitials(txt) == false) {
                    continue;
                }

                searchCities.add(city);
            }

            if (searchCityAdapter == null) {
                searchCityAdapter = new CitySearchAdapter(getApplicationContext(), searchCities);
								String currentCity = AppInfoHelper.getLastCityName(this);
								String cityId = AppInfoHelper.getSavedCityId(this);
                searchCityAdapter.setCurrentCity(currentCity);
                expandAdapter.setCurrentCityId(cityId);
                searchListView.setAdapter(searchCityAdapter);
            } else {
		    	searchCityAdapter.updateCities(searchCities);
                searchCityAdapter.notifyDataSetChanged();
            }
			
			// txt is never empty here, so the no-data view depends only on having no matches.
			if (searchCities.size() == 0
					&& !TextUtils.isEmpty(txt)){
				txtNoData.setVisibility(View.VISIBLE);
				txtNoData.setTipNoIcon(R.drawable.icon_nowala);
				txtNoData.setNoDataStr("\u641c\u7d22\u65e0\u7ed3\u679c");
				txtNoData.noData();
			}else {
			    txtNoData.setVisibility(View.GONE);
			}
            searchListView.setVisibility(View.VISIBLE);
		    expandLayout.setVisibility(View.GONE);
	    }

		/**
		 * Fills the grouped list from the cached show-city list. On a cache miss it passes null to
		 * the adapter and starts a network fetch. A successful fetch broadcasts
		 * "show_notice_updated_all_citys", and the receiver calls this method again to re-read the
		 * cache, so it fetches again whenever that read comes back empty.
		 */
		private void loadDatas() {
				feed = (YPDramaCityResponse) ImageLoader.getInstance(this).read(CacheKeyBuilder.build("yp_show_city_list", ""));
				moviefeed = (YPCityResponse)ImageLoader.getInstance(this).read(CacheKeyBuilder.build("YP_CITY_LIST", ""));
				List<City> datas = null;
				if (feed != null) {
					datas = feed.dramaCalrevexCity;
			    } else {
				    getCityList();
				}
				expandAdapter.setCities(datas);
				expandAdapter.notifyDataSetChanged();
				// 初始化各 Group 为【展开】
				for(int i = 0; i < expandAdapter.getGroupCount(); i++) {
				    expandAdapter.setGroupClickStatus(i,1);
				    expandListView.expandGroup(i);
				}
	}
		//获取城市列表
		public void getCityList() {
			YPRequest<YPDramaCityResponse> request = new YPRequest<YPDramaCityResponse>(YPDramaCityResponse.class, ParamFactory.getCityListUrl(), new ResponseCallbacks.ResponseListener<YPDramaCityResponse>(){
				@Override
				public void onResponse(YPDramaCityResponse response) {
					commonLoadView.loadSuccess();
					// loadSuccess runs even for a null response. If copying or caching throws, the
					// update broadcast is not sent.
					if (response != null) {
						try {
							response.beanCopy(response.getHot_cities(), "\u70ed\u95e8\u57ce\u5e02");
							response.beanCopyShow(response.getAll_cities());
							CacheManager.getInstance(getApplicationContext()).put(CacheKeyBuilder.build("yp_show_city_list", ""), response, 604800);
							sendBroadcast(new Intent("show_notice_updated_all_citys"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onErrorResponse(ImageLoadError error) {
					commonLoadView.loadFail(R.drawable.icon_failed,error.getMessage());		
				}

				@Override
				public void onStart() {
					commonLoadView.startLoad();
				}
			});
			RequestManager.getInstance().add(request);
		}

	private void changeGPSCityName() {
		cityname = AppInfoHelper.getGpsCityName();
		gpsCityCheck.setVisibility(View.GONE);
		if (StringUtils2.isBlank(cityname)) {
			gpsCity.setText("");
			gpsCityHit.setText(R.string.no_gps_message);
		} else{
			gpsCity.setText(cityname);
			gpsCityHit.setText(R.string.location_city);
		}
	}

	private void initViews() {
	}

	/**
	 * 设定 选到的城市
	 * **/
	private void setResult(String cityName, String cityCode, String cityId, String dramaCityId){
		// The city code from the movie city list, matched by name, takes precedence over the one
		// passed in. The passed code is kept only when that list is absent, empty or has no such
		// name.
		String _cityCode = cityCode;
		// 通过 cityName 获取 cityCode
		if(moviefeed != null && !ToastUtils.isEmptyList(moviefeed.calrevexCity)){
			City city = moviefeed.getMovieCity(cityName);
			if(city != null) _cityCode = city.citycode;
		}

		 if(expandListView.getVisibility() == View.VISIBLE && expandAdapter != null){
             expandAdapter.setCurrentCity(cityName);
             expandAdapter.setCurrentCityId(cityId);
             expandAdapter.notifyDataSetChanged();
		 }

		if(searchListView.getVisibility() == View.VISIBLE
				&& searchCityAdapter != null) {
			searchCityAdapter.setCurrentCity(cityName);
            expandAdapter.setCurrentCityId(cityId);
			searchCityAdapter.notifyDataSetChanged();
		}

        AppInfoHelper.saveCityCode(this, _cityCode);
        AppInfoHelper.saveCityName(this, cityName);
        AppInfoHelper.saveCityId(this, cityId);
        AppInfoHelper.saveDramaCityId(this, dramaCityId);

		//友盟统计选中城市
		doUmengCustomEvent("Select_City", _cityCode +"/"+ cityName);

		//发送消息
		sendBroadcast(new Intent().setAction("change_setting_change"));
		AppConstants.cityChanged = true;
		//跳转
        handler.sendEmptyMessageDelayed(CHANGE_PAGE, 100);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLER_CHANGE_GPSCITY:
					changeGPSCityName();
					break;
				// Only callers that passed "fromWhere" are sent on to the main screen, with the
				// same extra. The page always finishes either way.
				case CHANGE_PAGE://返回到首页
					if (StringUtils2.isNotEmpty(fromwhere)) {
						SharedPrefs.onCityChanged(ShowCitySettingActivity.this);
						Intent intent;
						intent = new Intent(ShowCitySettingActivity.this,CalrevexMainActivity.class);
						intent.putExtra("fromWhere", fromwhere);
						startActivity(intent);
					}
					finish();
					break;
				case SHOW_VIEW_PY:
					int index = (Integer)msg.obj;
					// Indices outside this range only hide the overlay and do not move the list.
					if (index >= 0 && index < 27) {
						String letter = LetterSideView.letters[index];
						txtOverlay.setText(letter);
						txtOverlay.setVisibility(View.VISIBLE);
						// Side entries of two or more characters stand for the hot-city group, so
						// they are looked up by the hot_city string instead.
						if (letter.length() >= 2) {
							letter = getResources().getString(R.string.hot_city);
						}
						int groupPos = expandAdapter.getGroupPosition(letter);
						if (groupPos != -1) {
							selectedExpandListGroup(groupPos);
						} else {
							groupPos = getPositionByLetter(index);
							if (groupPos != -1) {
								selectedExpandListGroup(groupPos);
							}
						}
					} else {
						txtOverlay.setVisibility(View.INVISIBLE);
					}
					break;
				case SHOW_VIEW_UP:
					txtOverlay.setVisibility(View.INVISIBLE);
					break;
				case SHOW_LOCKER:
					if (txtOverlay.isShown()) {
				    	txtOverlay.setVisibility(View.INVISIBLE);
				    }
					break;
				case LOAD_DATAS:
					loadDatas();
					break;
				case SEARCH_CITY:
                    String searchString = (String) msg.obj;
                    searchEditChanged(searchString);
					break;

			default:
				super.handleMessage(msg);
			}
		}
	};
	
	/**
	 * call back for pointListener
	 */
	private LetterSideView.PointListener pointListener = new LetterSideView.PointListener() {
		@Override
		public void pointPosition(int index) {
			Message msg = handler.obtainMessage(SHOW_VIEW_PY);
			msg.obj = index;
			handler.sendMessage(msg);
		}
	};
	
	@Override
	public void groupChanged(int groupPosition) {}

	@Override
	public void scrollStateChanged(int scrollState, int groupPosition,
			int childPosition) {
		
	}

	@Override
	public void pointerMove(int x, int y, int pointerId) {
		
	}

	@Override
	public void scroll(int pointerLeft, int pointerTop) {
		
	}

	@Override
	public boolean onChildClick(ExpandableListView elv, View v,
			int groupPosition, int childPosition, long id) {
		City city = expandAdapter.getCityAt(groupPosition, childPosition);
		if (city != null) {
			setResult(city.cityname, city.citycode, city.cityid, city.dramacityid);
		}
		// Returning false leaves the list's default child-click handling in place.
		return false;
	}

	@Override
	protected void onDestroy() {
		// This pairs with registerReceiver in onCreate.
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.city_gps_layout:
				String cityName = AppInfoHelper.getGpsCityName();
				String cityCode = AppInfoHelper.getGpsCityId();
				String dramaCityId = null;
				String cityId = null;
				City city = null;
				// 通过 cityName 获取演出城市信息
				if(feed != null && !ToastUtils.isEmptyList(feed.dramaCalrevexCity)){
					city = feed.getDramaCity(cityName);
					if(city != null){
						dramaCityId = city.dramacityid;
						cityId = city.cityid;
					}
				}
				// The GPS city is applied only when both its name and its id are non-empty.
				if (StringUtils2.isNotEmpty(cityName)
						&& StringUtils2.isNotEmpty(cityCode)) {
					gpsCityCheck.setVisibility(View.VISIBLE);
					setResult(cityName, cityCode, cityId, dramaCityId);
				}
				break;
			default:
				break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While search results are shown, back clears the query and returns to the grouped
			// list, and the key is consumed.
			if (searchListView.getVisibility() == View.VISIBLE) {
				searchCityEdit.setText("");
				txtNoData.setVisibility(View.GONE);
				searchListView.setVisibility(View.GONE);
				expandLayout.setVisibility(View.VISIBLE);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		KeyboardUtils.hideKeyboard(mthis);
		super.finish();
	}
}
