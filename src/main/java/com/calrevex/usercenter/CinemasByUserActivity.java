package com.calrevex.usercenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.calrevex.BaseActivity;
import com.calrevex.R;
import com.calrevex.cinema.CinemaDetailActivity;
import com.calrevex.util.CinemaDisComparator;
import com.calrevex.util.StringUtils;
import com.calrevex.view.IListLoadStateListener;
import com.calrevex.view.MyListView;
import com.calrevex.model.Cinema;
import com.calrevex.model.CinemaFeed;
import com.calrevex.model.Feed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CinemaListAdapter;
import unnamed.CinemaCollectManager;
import unnamed.CinemaDetailLoader;
import unnamed.FeedCallbacks;

public class CinemasByUserActivity extends BaseActivity {
	private TextView titleView;
	private RelativeLayout loadingCover;
	private CinemaListAdapter adapter;
	private List<Cinema> cinemas = null;
	protected IListLoadStateListener loadStateListener;
	private Double longitude;
	private Double latitude;
	private MyListView listView = null;
	private boolean firstLoad = true;
	private TextView emptyTipView;
	private final int pageSize = 10;
	private int offset = 0;
	private boolean refreshing = false;
	private final int requestCode = 1001;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cinemas_by_user_layout);
		bindViews();
		setupListeners();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.movie_top_title);
		listView = (MyListView) findViewById(R.id.usercinema_list);
		loadingCover = (RelativeLayout) findViewById(R.id.loading_cover);
		emptyTipView = (TextView) findViewById(R.id.layout_tip);
	}

	private void setupListeners() {
		titleView.setText("我常去的影院");
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Cinema cinema = (Cinema) parent.getItemAtPosition(position);
				Intent intent = new Intent(CinemasByUserActivity.this, CinemaDetailActivity.class);
				intent.putExtra("topTitle", cinema.cinemaName);
				intent.putExtra("cinemaModel", cinema);
				startActivityForResult(intent, requestCode);
			}
		});
		listView.setOnLoadHistoryListener(new MyListView.OnLoadHistoryListener() {

			@Override
			public void onLoad() {
				offset = cinemas.size();
				// Paging stops unless the row count is a nonzero multiple of pageSize: 20 rows
				// requests the page at offset 20, while 15 rows means the last page came back
				// short, so nothing more is loaded.
				if (offset == 0 || offset%pageSize != 0)
					return;
				if (isLogin()) {
					loadCinemas(offset, pageSize);
				} else {
					new LoadCinemasTask().execute();
				}
			}
		});
		listView.setonRefreshListener(new MyListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				refreshing  = true;
				firstLoad = true;
				offset = 0;
				if (isLogin()) {
					loadCinemas(offset, pageSize);
				} else {
					new LoadCinemasTask().execute();
				}
			}
		});
		listView.setFootDividerVisibility(View.VISIBLE);
		setLoadStateListener(listView);
	}

	private void initData() {
		// Without a GPS fix, longitude and latitude stay null and are passed on to the loader as
		// null.
		BDLocation gpsLocation = (BDLocation) this.getAppSession().get("gps_cur_location");
		if (gpsLocation != null) {
			this.longitude = gpsLocation.getLongitude();
			this.latitude = gpsLocation.getLatitude();
		}
		cinemas = new ArrayList<Cinema>();
		adapter = new CinemaListAdapter(this, cinemas);
		listView.setAdapter(adapter);
		// Logged-in users page through server results. Everyone else gets the whole local list
		// from CinemaCollectManager, loaded off the UI thread.
		if (isLogin()) {
			loadCinemas(offset, pageSize);
		} else {
			new LoadCinemasTask().execute();
		}
	}

	private void reload() {
		firstLoad = true;
		offset = 0;
		listView.setSelection(0);
		if (isLogin()) {
			loadCinemas(offset, pageSize);
		} else {
			new LoadCinemasTask().execute();
		}
	}

	protected void setLoadStateListener(IListLoadStateListener listener) {
		this.loadStateListener = listener;
	}
	
	private void showCinemas(List<Cinema> cinemas) {
		if (loadingCover.getVisibility() != View.GONE)
			loadingCover.setVisibility(View.GONE);

		// The first result after a fresh load or reload replaces the old rows instead of appending
		// to them.
		if (firstLoad) {
			adapter.clearCinemas();
			firstLoad = false;
		}
		
		// A pull-to-refresh clears the rows again and must call onRefreshComplete, or the refresh
		// header stays open.
		if (refreshing) {
			adapter.clearCinemas();
			if (cinemas != null) {
				adapter.addCinemas(cinemas);
			}
			adapter.notifyDataSetChanged();
			listView.onRefreshComplete();
			refreshing = false;
		} else {
			if (cinemas != null) {
				adapter.addCinemas(cinemas);
			}
			adapter.notifyDataSetChanged();
		}
		
		// The load-more footer shows only when the returned page is full (e.g. 10 of 10). A short,
		// empty or null page hides it.
		if (cinemas != null && !cinemas.isEmpty() 
				&& cinemas.size() % pageSize == 0) {
			showLoading();
		} else {
			hideLoading();
		}
		
		// The offset follows the adapter count, so a zero count after any load shows the empty
		// tip.
		offset = adapter.getCount();
		if (offset == 0) {
			emptyTipView.setVisibility(View.VISIBLE);
		} else {
			emptyTipView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1001:{
				if (resultCode == RESULT_OK) {
					String cinemaId = data.getStringExtra("cinema_id");
					// A missing extra defaults to true, so the cinema is kept.
					boolean isCollect = data.getBooleanExtra("is_collect", true);
					if (StringUtils.isNotBlank(cinemaId)
							&& !isCollect
							&& cinemas != null
							&& !cinemas.isEmpty()) {
						for (Cinema cinema : cinemas) {
							if (cinemaId.equals(cinema.cinemaId)) {
								// Only a cinema that is no longer collected and whose hasBeenTo
								// lacks "1" is dropped. The break right after the remove matters,
								// because continuing the for-each over the modified ArrayList
								// would throw ConcurrentModificationException.
								if (StringUtils.isBlank(cinema.hasBeenTo) || !cinema.hasBeenTo.contains("1")) {
									cinemas.remove(cinema);
									adapter.notifyDataSetChanged();
									reload();
								}
								break;
							}
						}
					}
				}
				break;
			}
		}
	}
	
	private void loadCinemas(int offset, int pageSize) {
		CinemaDetailLoader.loadCinemas(new FeedCallbacks.FeedCallback() {

			@Override
			public void preLoad() {
			}

			@Override
			public void onPostCommon() {
			}

			@Override
			public void toast(String msg) {
				showToast(msg);
				// A failed load also ends a pending refresh, so the header does not keep spinning.
				if (refreshing) {
					listView.onRefreshComplete();
					refreshing = false;
				}
			}

			@Override
			public void onLoad(Feed feed) {
				CinemaFeed CinemaFeed = (CinemaFeed) feed;
				List<Cinema> cinemas = CinemaFeed.getCinemaList();
				showCinemas(cinemas);
			}

			@Override
			public void error() {
				showToast("请求失败");
				if (refreshing) {
					listView.onRefreshComplete();
					refreshing = false;
				}
			}
		},offset, pageSize, (String) this.getAppSession().get("city_code"), longitude, latitude);
	}

	protected void showLoading() {
		if (loadStateListener != null)
			loadStateListener.onShowLoading();
	}

	protected void hideLoading() {
		if (loadStateListener != null)
			loadStateListener.onHideLoading();
	}
	
	class LoadCinemasTask extends AsyncTask<Void, Void, Integer> {
		private List<Cinema> cachedCinemas = null;

		private LoadCinemasTask() {
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return loadCachedCinemas(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			handleResult(result);
		}

		protected Integer loadCachedCinemas(Void... params) {
			cachedCinemas = CinemaCollectManager.getInstance(CinemasByUserActivity.this).getCinemas();
			return 1;
		}

		protected void handleResult(Integer result) {
			super.onPostExecute(result);
			if (result == 1) {
				if (cachedCinemas != null)
					for (Cinema cinema : cachedCinemas) {
						cinema.playmoviecount = null;
						cinema.playitemcount = null;
						cinema.priceinfo = null;
					}
				if (cachedCinemas != null) {
					CinemaDisComparator disComparator = new CinemaDisComparator();
					Collections.sort(cachedCinemas, disComparator);
				}
				showCinemas(cachedCinemas);
			}
		}
	}
}
