package com.calrevex.more;

import android.app.Activity;
import com.calrevex.CalrevexApp;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.BaseActivity;
import com.calrevex.R;
import com.calrevex.util.CommHttpClientUtil;
import com.calrevex.util.DateUtil;
import com.calrevex.util.MyAsyncTask;
import com.calrevex.util.StringUtils;
import com.calrevex.view.IListLoadStateListener;
import com.calrevex.view.MyListView;
import com.calrevex.model.HotAct;
import com.calrevex.xml.model.HotActListFeed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.FeedParser;
import unnamed.ImageLoader;
import com.calrevex.activity.hotact.HotActDetailActivity;

@SuppressWarnings("unused")
public class HotActListActivity extends BaseActivity {
	private Handler handler;
	private Context context;
	private BroadcastReceiver broadcastReceiver;
	private String MOVIE_ID = "";
	private String MOVIE_NAME = "";
	
	private int MAX_NUM = 99;
	private TextView topTitle, moreEventTv;
	private Button backBtn,nextBtn;
	private View top;
	
	private MyListView activityLV; 
	private HotActListFeed mHotActListFeed;
	private HotActListFeed feed;
	private HotActAdapter hotactAdapter;
	private List<HotAct> mHotActList;
	private View loadingCover;
	private View clickToReload;
	private String citycode;
	private ImageLoader imageLoader;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_act_list);
		
		context = this;
		mHotActList=new ArrayList<HotAct>();
		this.citycode = (String) CalrevexApp.appSession.get("city_code");
		imageLoader = ImageLoader.getInstance(getApplicationContext());
		
		initBroadcastReceiver();
		findViews();	
		initViews();
		
		// Runs after findViews, because it sets the title and may call showHotActs, and both use
		// the views found there.
		initData();
	}
	
	private void initData() {
		MOVIE_ID = getIntent().getStringExtra("movieid");
		MOVIE_NAME = getIntent().getStringExtra("moviename");
		
		String city_name = (String) CalrevexApp.appSession.get("city_name");
		if (StringUtils.isNotEmpty(MOVIE_NAME)) {
			topTitle.setText(MOVIE_NAME + "热门活动");
		} else if (StringUtils.isNotEmpty(city_name)) {
			topTitle.setText(city_name + "一周热门活动");
		}
		
		HotActListFeed activityListFeed = null;
		if (StringUtils.isNotEmpty(MOVIE_ID)) {
			// This key must be built the same way as in saveActivityList. It uses the city name,
			// not the city code, so a cached list is found again only while the name is unchanged.
			activityListFeed = (HotActListFeed) CalrevexApp.appSession.get("hot_activitylistFeed" + CalrevexApp.appSession.get("city_name") + MOVIE_ID);
		} else {
			activityListFeed = (HotActListFeed) CalrevexApp.appSession.get("hot_activitylistFeed" + CalrevexApp.appSession.get("city_name"));
		}
		
		if (activityListFeed != null) {
			// A cache hit shows the stored list without any request. Pull-to-refresh is then the
			// only way to fetch a newer one.
			showHotActs(activityListFeed.mHotActList);
		} else {
			if (StringUtils.isEmpty(citycode))
				citycode = "310000";
			// Params are {from offset, max count, related movie id}: the first page of up to
			// MAX_NUM items.
			new HotActListTask().execute(new String[]{"0", MAX_NUM+"", MOVIE_ID});
		}
	}

	private void initBroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("change_setting_change");
		filter.addAction("change_hotmovie");
		
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only "change_hotmovie" triggers a reload; "change_setting_change" is registered
				// but has no effect here.
				if (intent.getAction().equals("change_hotmovie")) {
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				}
			}
		};
		registerReceiver(broadcastReceiver, filter);
		// The receiver is registered before the handler exists. This is still fine, because both
		// are set up on the main thread inside onCreate, and the receiver runs on that thread only
		// after onCreate returns.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					// Reloading goes through initData, so a list already cached for the current
					// key is shown again rather than fetched.
					initData();
					break;
				}
				super.handleMessage(msg);
			}
		};
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver in initBroadcastReceiver; the receiver lives exactly as
		// long as this activity.
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}
	
	private void findViews() {
		backBtn = (Button) findViewById(R.id.btn_back);
		topTitle = (TextView) findViewById(R.id.top_title);
		nextBtn = (Button) findViewById(R.id.btn_next);
		
		
		activityLV = (MyListView) findViewById(R.id.myListHotAct);
		activityLV.setSelector(android.R.color.transparent);
		
		moreEventTv = (TextView) findViewById(R.id.text_event_more);
		top = findViewById(R.id.top);
		
		loadingCover = findViewById(R.id.hot_act_list_loading_tip);
		clickToReload = (RelativeLayout)findViewById(R.id.click_to_reload);
		clickToReload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickToReload.setVisibility(View.GONE);
				loadingCover.setVisibility(View.VISIBLE);
				new HotActListTask().execute(new String[]{"0", MAX_NUM+"", MOVIE_ID});
			}
		});
	}
	
	private void initViews() {
		backBtn.setVisibility(View.INVISIBLE);
		nextBtn.setVisibility(View.INVISIBLE);
		top.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				activityLV.smoothScrollToPosition(0);
			}
		});
	}
	
	/**
	 * Used for both cached and freshly loaded lists. The adapter is built on the first call only;
	 * later calls hand the new list to the existing adapter and ask it to redraw.
	 */
	void showHotActs(List<HotAct> hotActs) {
		mHotActList = hotActs;
		// An empty list leaves the hint visible with a no-activities message. A non-empty list
		// hides the hint.
		if( mHotActList.size()==0){
			moreEventTv.setText("暂无活动信息！");
		} else {
			moreEventTv.setVisibility(View.GONE);
		}
		
		if(hotactAdapter == null) {
			hotactAdapter = new HotActAdapter(mHotActList, HotActListActivity.this);
			activityLV.setAdapter(hotactAdapter);
		} else {
			hotactAdapter.hotActs = mHotActList;
			hotactAdapter.notifyDataSetChanged();
		}
		activityLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HotAct hotAct = (HotAct) parent.getItemAtPosition(position);
				Intent intent = new Intent();
				// Items without an id do not open a detail screen.
				if (StringUtils.isNotEmpty(hotAct.hotActId)) {
					intent.setClass(HotActListActivity.this, HotActDetailActivity.class);
					intent.putExtra("HOTACT", hotAct);
					startActivity(intent);
				}
			}
		});
		
		setIListLoadStateListener(activityLV);
		activityLV.setOnLoadHistoryListener(new MyListView.OnLoadHistoryListener() {
				@Override
				public void onLoad() {
				}
		});

		activityLV.setonRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh always refetches from offset 0 with the same movie id, replacing the
				// list rather than appending.
				new HotActListTask().execute(new String[]{"0", MAX_NUM+"", MOVIE_ID});
			}
		});
		
		// The loading cover is hidden on both paths, the cache hit and the completed request.
		loadingCover.setVisibility(View.GONE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MENU_SELECT = 2;
	}
	
	/**
	 * Returns 1 when a feed was obtained and -2 when the request failed or produced no feed.
	 * onPostExecute branches on exactly these two values.
	 */
	class HotActListTask extends MyAsyncTask<String, Void, Integer> {
		private String relatedId = "";

		@Override
		protected Integer doInBackground(String... params) {
			return loadHotActs(params);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@SuppressWarnings("unchecked")
		protected Integer loadHotActs(String... params) {
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("citycode", (String) CalrevexApp.appSession.get("city_code"));
			paramMap.put("atype", "gewa");
			paramMap.put("tag", "cinema");
			paramMap.put("from", params[0]);
			paramMap.put("maxnum", params[1]);
			// Kept in a field so onPostExecute caches the result under the same movie id that was
			// requested.
			relatedId = params[2]; 
			if (StringUtils.isNotEmpty(relatedId))
				paramMap.put("relatedid", relatedId);
			paramMap.put("method", "com.calrevex.mobile.activity.movieAweekActivityList");
			
			// Runs after every key is set, and the map it returns is the one that gets sent.
			paramMap = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(paramMap);
			
			try {
				// The listener stores the parsed result in the feed field, which is checked right
				// after this call. A null stream leaves feed as it was.
				CommHttpClientUtil.getInstance().makeHTTPRequest(ApiUrls.API_URL, paramMap, null, new CommHttpClientUtil.OnResponseReceivedListener() {
					@Override
					public void onResponseReceived(InputStream inputStream, int method) {
						if (inputStream != null) {
							FeedParser parser = new FeedParser();
							feed = (HotActListFeed) parser.parse(47, inputStream);
						}
					}
				}, 1);
				
				if (feed == null) {
					throw new IOException();
				} 
			} catch (IOException e) {
				e.printStackTrace();
				// -2 makes onPostExecute show the tap-to-reload view.
				return -2;
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The refresh header is reset first, whatever the result, so pull-to-refresh never
			// stays stuck.
			activityLV.onRefreshComplete();
			super.onPostExecute(result);
			
			loadingCover.setVisibility(View.GONE);
			if (result == -2) {
				clickToReload.setVisibility(View.VISIBLE);
			} else if (result == 1) {
				// A server error message opens a dialog that closes this screen. The list is then
				// neither shown nor cached.
				if (StringUtils.isNotBlank(feed.error)) {
					showErrorDialog(HotActListActivity.this, feed.error);
					return;
				}
				if (mHotActListFeed == null)
					mHotActListFeed = new HotActListFeed();
				if (feed != null && feed.mHotActList != null) {
					// The list is copied into mHotActListFeed, which is created once and reused
					// across loads.
					mHotActListFeed.setList(feed.getHotMovieList());
					
					// 显示/缓存活动列表
					showHotActs(mHotActListFeed.mHotActList);
					// Cached under relatedId so the next initData with the same movie and city
					// finds it.
					saveActivityList(mHotActListFeed, relatedId);
				}
			}
		}
	}

	protected void setIListLoadStateListener(IListLoadStateListener iListLoadStateListener) {
		this.iLoadStateListener = iListLoadStateListener;
	}
	protected IListLoadStateListener iLoadStateListener;
	
	/**
	 * Confirming the dialog finishes the activity, so an error ends this screen.
	 */
	@Override
	public void showErrorDialog(Context context, String error) {
		new AlertDialog.Builder(context).setMessage(error).setIcon(android.R.drawable.ic_dialog_info)
				.setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						HotActListActivity.this.finish();
					}
				})
				.create().show();
	}
	
	class HotActAdapter extends BaseAdapter {
		private List<HotAct> hotActs;
		private LayoutInflater inflater;
		
		private Activity activity;

		public HotActAdapter(List<HotAct> hotActs, Activity acti) {
			this.hotActs = hotActs;
			this.inflater = (LayoutInflater) acti.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			activity = acti;
		}

		@Override
		public int getCount() {
			return hotActs.size();
		}

		@Override
		public Object getItem(int position) {
			return hotActs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.hot_act_item, null);
				holder = new ViewHolder();
				holder.logoImage = (ImageView) convertView.findViewById(R.id.imgActLogo);
				holder.titleText = (TextView) convertView.findViewById(R.id.tvActTitle);
				holder.addressText = (TextView) convertView.findViewById(R.id.tvActAddress);
				holder.dateTimeText = (TextView) convertView.findViewById(R.id.tvActDateTime);
				holder.dayLeftText = (TextView) convertView.findViewById(R.id.tvActDayLeft);
				holder.dayLeft2Text = (TextView) convertView.findViewById(R.id.tvActDayLeft2);
				holder.careCountText = (TextView) convertView.findViewById(R.id.tvActCareCount);
				holder.joinCountText = (TextView) convertView.findViewById(R.id.tvActJoinCount);
				holder.addressLayout = (LinearLayout) convertView.findViewById(R.id.llActAddress);
				holder.dateTimeLayout = (LinearLayout) convertView.findViewById(R.id.llActDateTime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			HotAct hotAct = hotActs.get(position);
			// The logo URL is attached to the image view before the image load is started.
			holder.logoImage.setTag(hotAct.getHotActLogo());
			imageLoader.displayImage(hotAct.getHotActLogo(), activity, holder.logoImage);
			holder.titleText.setText(hotAct.hotActTitle);
			
			// Empty addresses and these two fixed names hide the address row. Visibility is set on
			// both branches because rows are recycled.
			if (StringUtils.isEmpty(hotAct.hotActAddress) || hotAct.hotActAddress.equals("示例商家官网") || hotAct.hotActAddress.equals("示例商家")) {
				holder.addressLayout.setVisibility(View.GONE);
			} else {
				holder.addressLayout.setVisibility(View.VISIBLE);
				holder.addressText.setText(hotAct.hotActAddress);
			}
			
			holder.dateTimeText.setText(hotAct.getDateTimerString());
			
			String endTime = hotAct.getHotActEndTime();
			long endTimestamp = DateUtil.parseTimestamp(endTime);
			// Yields two strings. When the first is "已结束" only it is shown; otherwise both are.
			// Both visibilities are set each time for recycled rows.
			String[] leftDay = DateUtil.TimeLeftFromNowOn(endTimestamp);
			holder.dayLeftText.setText(leftDay[0]);
			holder.dayLeft2Text.setText(leftDay[1]);
			
			if (leftDay[0].equals("已结束")) {
				holder.dayLeftText.setVisibility(View.VISIBLE);
				holder.dayLeft2Text.setVisibility(View.GONE);
			} else {
				holder.dayLeftText.setVisibility(View.VISIBLE);
				holder.dayLeft2Text.setVisibility(View.VISIBLE);
			}
			
			holder.careCountText.setText(hotAct.hotActClickedTimes);
			holder.joinCountText.setText(hotAct.hotActMemberCount);
			return convertView;
		}
	}
	
	class ViewHolder {
		ImageView logoImage;
		TextView titleText;
		TextView addressText;
		TextView dateTimeText;
		TextView dayLeftText;
		TextView dayLeft2Text;
		TextView careCountText;
		TextView joinCountText;
		LinearLayout addressLayout;
		LinearLayout dateTimeLayout;
	}
	
	/**
	 * A null feed is ignored. Without a movie id the list is stored under the city-wide key,
	 * matching the lookup in initData.
	 */
	public void saveActivityList(HotActListFeed activityListFeed, String moviedId) {
		if (activityListFeed != null) {
			if (StringUtils.isNotEmpty(moviedId)) {
				CalrevexApp.appSession.put("hot_activitylistFeed" + CalrevexApp.appSession.get("city_name") + moviedId, activityListFeed);
			} else {
				CalrevexApp.appSession.put("hot_activitylistFeed" + CalrevexApp.appSession.get("city_name"), activityListFeed);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Opened for the city-wide list, back returns to the main screen. Opened for a movie,
			// back just closes and returns to the caller.
			if (StringUtils.isBlank(MOVIE_ID)) {
				backToMainActivity();
			} else {
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
}
