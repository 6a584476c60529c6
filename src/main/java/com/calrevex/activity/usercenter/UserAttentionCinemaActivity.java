package com.calrevex.activity.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.cinema.CinemaDetailActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Cinema;
import com.calrevex.model.CinemaFeed;
import com.calrevex.model.Feed;
import com.calrevex.views.CommonLoadView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.calrevex.net.ApiRequest;
import unnamed.CinemaListAdapter;
import unnamed.DialogUtils;
import unnamed.ErrorInfo;
import unnamed.LocationUtils;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHandler;
import unnamed.UiUtils;

/**
 * Paged list of collected cinemas that reloads after a CINEMA_REFRESH broadcast.
 */
public class UserAttentionCinemaActivity extends BaseActivity 
implements CommonLoadView.CommonLoadListener{
	private final int CINEMA_DETIAL_REQUEST_CODE = 0X3e9;
	/**
	 * 影院数据的list
	 */
	private List<Cinema> cinemaList = new ArrayList<Cinema>();
	
	private CinemaListAdapter cinemaAdapter = null;
	
	private PullToRefreshListView listView = null;
	private boolean fristLoad = true;
	private String citycode;
	/**
	 * While false, the next request starts at offset 0. It becomes true after the first non-empty
	 * page, after which the offset is cinemaList.size().
	 */
	boolean refush =false;
	private int fromIndex = 0;
	private final int maxNum = 10;
	private Double pointX,pointY;
	private boolean pullToRefresh = false;
	private TextView titleTV,alertTV;
	private RelativeLayout loadingCover;
	private boolean reloadData = false;
	private CommonLoadView commonLoadView;
	private BroadcastReceiver receiver;//广播接收器
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initReceiver();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The receiver only sets a flag, so the refetch happens when this screen resumes. Clearing
		// the list first makes the offset 0 again even though refush stays true.
		if (reloadData) {
			if (cinemaList!=null&&cinemaList.size()>0) {
				cinemaList.clear();
				// A non-empty list implies the adapter exists, since it is created on the first
				// non-empty page.
				cinemaAdapter.notifyDataSetChanged();
			}
			if (listView!=null) {
				getCinemaListByUser();
			}
			reloadData = false;
		}
	}
	@Override
	protected void findViewBefor() {
		listView = (PullToRefreshListView) findViewById(R.id.usercinema_list);
		// 上拉加载监听器
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				//加载更多
				getCinemaListByUser();
			}
		});
		commonLoadView=(CommonLoadView)findViewById(R.id.tipRL);
		commonLoadView.setCommonLoadListener(this);
		super.findViewBefor();
		setCustomTitle("收藏的影院");		
	}
	private void initReceiver(){
		//注册接受广播
		  receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if("CINEMA_REFRESH".equals(action)){
						reloadData = true;
					}
				}
		  };
		  IntentFilter filter = new IntentFilter();
		  filter.addAction("CINEMA_REFRESH");
		  // Registered in onCreate and unregistered in onDestroy.
		  registerReceiver(receiver, filter);
	}

	void initData(){		
		getCinemaListByUser();
	}
	/**
	 * 根据用户获取收藏影院列表
	 */
	private void  getCinemaListByUser(){
		citycode = LocationUtils.getCityCode(mthis);
		pointX = LocationUtils.getPointX();
		pointY = LocationUtils.getPointY();
		final HashMap<String,String> params = new HashMap<String,String>();
		if(!refush){
			params.put("from", "0");
		} else {
			// The offset is the number already loaded, so after two full pages it is 20.
			params.put("from", ""+cinemaList.size());
		}
		// This literal must match maxNum, which the response uses to detect the last page.
		params.put("maxnum", "10");
		params.put("citycode", citycode);
		params.put("pointx", ""+pointX);
		params.put("pointy", ""+pointY);
		params.put("fields", "characteristic,bpointx,bpointy,cinemaid,logo,cinemaname,address,pointx,pointy,countdes,popcorn," +
		 		"booking,generalmark,myCinema,playitemcount,icon,iscollect,collectedtimes");
		params.put("method", "com.calrevex.mobile.cinema.cinemaListByMy");
		DialogUtils.showDialog(mthis, DialogUtils.DialogType.ACTION_BAR, "正在加载");
		ApiRequest request = new ApiRequest(7, params, new ResponseHandler.ResponseCallback<Feed>() {

			@Override
			public void onStart() {//请求开始
				
			}

			@Override
			public void onResponse(Feed feed) {
				DialogUtils.dismissDialog(mthis);
				//返回成功处理
				CinemaFeed cinemaFeed = (CinemaFeed)feed;
				commonLoadView.loadSuccess();
				listView.onRefreshComplete();
				if(feed != null && feed.success()) {
					if(cinemaFeed != null && cinemaFeed.getCinemaList().size() > 0){
							cinemaList.addAll(cinemaFeed.getCinemaList());
							refush = true;
							// The adapter is created on the first non-empty page and shares
							// cinemaList, so later pages only need addAll plus notify.
							if(cinemaAdapter == null){
								cinemaAdapter = new CinemaListAdapter(mthis,
										cinemaList,true,onItemClickListener);
								listView.setAdapter(cinemaAdapter);
							} else {
								cinemaAdapter.notifyDataSetChanged();
							}
							//如果小于最小条数 就到底了
							if (cinemaFeed.getCinemaList().size() < maxNum) {
								// For example, a page of 7 is fewer than 10, so pull-up loading
								// stops.
								listView.disablePullLoad();
							} else {
								listView.enablePullLoad();
							}
						
					} else {
						// An empty page only shows noData when nothing has been loaded yet;
						// otherwise the loaded items stay.
						if(cinemaList.size() <=0){
							commonLoadView.noData();
						}
					}
				} else {
					if (feed != null) {
						UiUtils.showToast(getApplicationContext(), feed.error);
					}
					if (cinemaList == null || cinemaList.size() == 0) {
						commonLoadView.loadFail();
					}
				}
			   
				
			}

			@Override
			public void onErrorResponse(ErrorInfo reason) {//请求错误
				DialogUtils.dismissDialog(mthis);
				listView.onRefreshComplete();
				commonLoadView.loadFail();
			} 

	
		});
		// The request is tagged with the API method name.
		RequestManager.get(mthis).addRequest("com.calrevex.mobile.cinema.cinemaListByMy",request, true); 
	}
	private CinemaListAdapter.OnItemClickListener onItemClickListener = new CinemaListAdapter.OnItemClickListener() {

		@Override
		public void onItemClick(Cinema cinema) {
			Intent intent = new Intent(mthis,CinemaDetailActivity.class);
			intent.putExtra("cinema_model", cinema);
			startActivity(intent);
		}
		
	};

	@Override
	protected int getContentView() {
		return R.layout.cinemas_by_user_layout;
	}
	@Override
	protected int[] theseChildrenArePullable() {
		return new int[] {android.R.id.list};
	}

	@Override
	protected void onPull2RefreshStarted(View refreshView) {
		// Pull-down refresh resets the offset and empties the list before reloading from 0.
		refush =false;
		cinemaList.clear();
		if (cinemaAdapter != null) {
			cinemaAdapter.notifyDataSetChanged();
		}
		initData();
	}

	@Override
	protected boolean enableActionPull2Refresh() {
		return true;
	}

	@Override
	public void commonLoad() {
		initData();
	}
	@Override
	protected void onDestroy() {
		if(receiver != null){
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
}
