package com.calrevex.cinema;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.calrevex.BaseActivity;
import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.cache.CinemaSearchCache;
import com.calrevex.util.StringUtils;
import com.calrevex.model.Cinema;
import com.calrevex.model.CinemaFeed;
import com.calrevex.model.Feed;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CinemaDetailLoader;
import unnamed.CinemaListAdapter;
import unnamed.FeedCallbacks;

/**
 * 影院搜索
 * */
public class CinemaSearchActivity extends BaseActivity {
    private View emptyView;
    private EditText searchEdit;
    private PullToRefreshListView pullListView;
    private CinemaListAdapter adapter;
    private ListView listView;
    public String keySearch;//搜索关键字
    /**
     * Holds a new keyword while its first page loads. keySearch takes this value only after a
     * result arrives, and every callback path clears it.
     */
    public String tempSearch;//中间变量
    private Double longitude;// 当前定位经纬度
    private Double latitude;
    /**
     * Offset of the next page: zero for a new keyword, otherwise the number of cinemas already
     * loaded.
     */
    private int startIndex=0;//分页起始
    private int pageSize = 10;//分页数目
    private List<Cinema> cinemaList = new ArrayList<Cinema>();
    private String feedFields = "cinemaid,popcorn,pointx,pointy,cinemaname,address,generalmark,booking,playmoviecount,playitemcount,priceinfo,countdes";
    public String city_code;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_search);
        initViews();
        loadLocation();
    }

    private void initViews() {
        findViewById(R.id.btn_back).setVisibility(View.GONE);
        findViewById(R.id.btn_next).setVisibility(View.GONE);
        TextView titleView = (TextView)findViewById(R.id.top_title);
        titleView.setText("搜索影院");
        emptyView = findViewById(R.id.cinema_null);
        searchEdit = (EditText)findViewById(R.id.cinema_search_edit);
        pullListView = (PullToRefreshListView)findViewById(R.id.cinema_listview);
        initList();
        //监听键盘回车
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_UP triggers, so one Enter press, which also delivers ACTION_DOWN,
				// runs one search. Returning true consumes the key.
				if ((keyCode == KeyEvent.KEYCODE_ENTER)
						&& event.getAction() == KeyEvent.ACTION_UP) {
					//按下回车键后要执行的方法
					onSearch();
					return true;
				}
				return false;
			}
		});
        
    }
    //加载定位基准点
    private void loadLocation() {
    	// Without a stored location, longitude and latitude stay null and are passed to the loader
    	// as null.
    	BDLocation bla = (BDLocation) getAppSession().get("gps_cur_location");
		if (bla != null) {
			longitude = bla.getLongitude();
			latitude = bla.getLatitude();
		}
	}
    private void initList() {
        adapter = new CinemaListAdapter(this);
        // Pulling only from the end fetches the next page. The pull-down handler is empty.
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = pullListView.getRefreshableView();
        listView.setAdapter(adapter);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadCinemas();
			}
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Object item = parent.getItemAtPosition(position);
		        // getItemAtPosition gives null for rows without an item, such as header or footer
		        // rows.
		        if(item != null){
			        Cinema cinema = (Cinema)item;
			        //跳转到影院详情
					Intent intent = new Intent(CinemaSearchActivity.this,CinemaDetailActivity.class);
					intent.putExtra("topTitle", cinema.cinemaName);
					intent.putExtra("movieId", "");
					intent.putExtra("movieName", "");
					intent.putExtra("cinemaModel", cinema);
					startActivity(intent);
				}
			}
		});
    }
    //关键字搜索影院
    private void onSearch(){
        String keyword = searchEdit.getText().toString();
        // Blank or whitespace-only input stops here. Otherwise the keyword is trimmed before
        // caching or searching.
        if(keyword == null || keyword.trim().length() == 0){
        	showToast("还没有输入搜索内容哦!");
        	return;
        }
        //暂时隐藏键盘，防止坑爹遮挡ListView
		keyword = keyword.trim();
		
        InputMethodManager imm = (InputMethodManager) 
        	getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(searchEdit.getApplicationWindowToken(), 0);
		}
		
		// Nothing runs when both keyword and city match the last completed search, so pressing
		// Enter again on the same query does not reload.
		String cityCode = (String) CalrevexApp.appSession.get("city_code");
        if (StringUtils.isEmpty(cityCode)) {
            cityCode = "310000";
        }
        //查询关键字不相等
        if(!keyword.equals(keySearch) ||!cityCode.equals(city_code)){
        	//变换了城市
        	city_code = cityCode;
        	// A cache hit shows the stored list without a request. That list may hold several
        	// appended pages.
        	List<Cinema> cinemas = getCachedCinemas(keyword,city_code);
        	tempSearch = keyword;
        	if(cinemas != null){
	        	if(cinemaList != null){
	        		cinemaList.clear();
	        	}else{
	        		cinemaList = new ArrayList<Cinema>();
	        	}
	        	cinemaList.addAll(cinemas);
	           
	            adapter.addCinemas(cinemas, true);
	            keySearch = tempSearch;
	            tempSearch = null;
	            if(cinemaList.size() == 0){
	            	emptyView.setVisibility(View.VISIBLE);
	            	pullListView.setVisibility(View.GONE);
	            }else {
					emptyView.setVisibility(View.GONE);
					pullListView.setVisibility(View.VISIBLE);
					// A count that is not a multiple of pageSize means the last page came back
					// short, so paging stops. With pageSize 10, 23 items disable pull and 20 keep
					// it.
					if(cinemaList.size() % pageSize != 0){
						pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
					}else{
						pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
					}
				}
        	}else{
        		loadCinemas();
        	}
        }
    }
    //取得缓存影院列表
    private List<Cinema> getCachedCinemas(String searchKey,String cityKey){
    	return CinemaSearchCache.get(searchKey, cityKey);
    }
    //添加影院信息到缓存
    private void cacheCinemas(List<Cinema> cinemas,String searchKey,String cityKey){
    	CinemaSearchCache.add(searchKey, cityKey, cinemas);
    }
    /**
	 * 加载影院
	 */
    private void loadCinemas() {
    	String search = null;//中间变量
    	// A blank tempSearch means paging the current keyword. A set one means a new search.
    	if(StringUtils.isBlank(tempSearch)){
    		search = keySearch;
    		startIndex = cinemaList==null?0:cinemaList.size();
    	}else{
    		search = tempSearch;
    		//新的搜索从第一页开始
    		startIndex = 0;
    	}
        CinemaDetailLoader.searchCinemas(new FeedCallbacks.FeedCallback() {
            @Override
            public void toast(String tip) {
                showToast(tip);
                tempSearch = null;
            }

            @Override
            public void preLoad() {
                showWatingDialog("正在请求...");
            }

            @Override
            public void onPostCommon() {
                dismissWaitingDialog();
                pullListView.onRefreshComplete();
            }

            @Override
            public void onLoad(Feed feed) {
                if (feed != null) {
                    if(StringUtils.isNotBlank(tempSearch)){
                    	keySearch = tempSearch;
                    }
                    
                    CinemaFeed cFeed = (CinemaFeed) feed;
                    
                    // Only the first page replaces the list; later pages append.
                    if(startIndex == 0){
                    	cinemaList.clear();
                    }
                    // keySearch was just set from tempSearch, so each page is cached under the
                    // keyword actually searched.
                    if(cFeed.getCinemaList() != null){
                    	cinemaList.addAll(cFeed.getCinemaList());
                    	//缓存
                    	cacheCinemas(cFeed.getCinemaList(), keySearch, city_code);
                    }
                    if(cinemaList.size() == 0){
                    	//搜索不到影院
                    	adapter.clearCinemas();
                    	pullListView.setVisibility(View.GONE);
                    	emptyView.setVisibility(View.VISIBLE);
                    }else{
                    	// Passes true only for the first page, matching the clear above.
                    	adapter.addCinemas(cFeed.getCinemaList(), startIndex == 0);
                    	emptyView.setVisibility(View.GONE);
                    	pullListView.setVisibility(View.VISIBLE);
                    	if(cinemaList.size() % pageSize != 0){
    						pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
    					}else{
    						pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    					}
                    }
                }
                // Cleared even when feed is null, so the next pull pages the previous keyword.
                tempSearch = null;
            }

            @Override
            public void error() {
                showToast("网络不好!");
                tempSearch = null;
            }
        }, search, city_code, startIndex, pageSize, longitude, latitude, feedFields);
        
    }
}
