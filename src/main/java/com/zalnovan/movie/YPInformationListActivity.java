package com.zalnovan.movie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.views.CommonLoadView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;

import unnamed.ApiConfig;
import unnamed.ImageLoadError;
import unnamed.NewsAdapter;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseCallbacks;
import unnamed.UrlHelper;

@NBSInstrumented
public class YPInformationListActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private CommonLoadView loadView;
	View footerView;
	private ListView listView;
	private Activity activity;
	private NewsAdapter newsAdapter;
	private String movieId;
	private String movieName;
	/**
	 * Page numbering starts at 1. It only advances after a successful response, so a failed
	 * request asks for the same page again.
	 */
	private int page=1;
	private boolean hasMore = true;
	private boolean nearBottom = false;
	/**
	 * Set while any request is in flight. loadMoreNews skips the call while it is true, so
	 * scrolling cannot stack page requests.
	 */
	private volatile boolean loading = false;

	private View footerLayout;

	/**
	 * These extra keys must match the ones read in loadIntentData.
	 */
	public static void start(Context context,String movieId,String movieName){
    	Intent intent = new Intent(context, YPInformationListActivity.class);
    	intent.putExtra("movie_id", movieId);
        intent.putExtra("movie_name", movieName);
    	context.startActivity(intent);
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		readArguments();

		showActionBar();
        enableHomeAsUp(false);
        activity=this;
        loadIntentData();
		initViews();

		setCustomTitle(String.format(getString(R.string.information_list_title),movieName));

		loadNews();

    }

	@Override
	public int getContentView() {
		return R.layout.yp_activity_information_list;
	}

	// Finishes the activity if the intent extras cannot be read
	private void readArguments() {
		try {
			Intent intent = getIntent();
			intent.getStringExtra("movie_id");
			intent.getStringExtra("movie_name");
        } catch (Exception e) {
            finish();
        }
 	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_cinema_list, menu);
		MenuItem menuItem = menu.findItem(R.id.menu_search);
		// This screen reuses the cinema list menu but shows none of these three items.
		menuItem.setVisible(false);
		menuItem = menu.findItem(R.id.menu_saixuan);
		menuItem.setVisible(false);
		menuItem = menu.findItem(R.id.menu_list);
		menuItem.setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public void onResume () {
		super.onResume();
	}

	private void loadIntentData(){
		movieId = getIntent().getStringExtra("movie_id");
		movieName = getIntent().getStringExtra("movie_name");
	}

    private void initViews(){
		listView = (ListView)findViewById(R.id.simple_listview);
		newsAdapter = new NewsAdapter(activity);
		listView.setAdapter(newsAdapter);
		listView.setOnItemClickListener(this);
		loadView = (CommonLoadView)findViewById(R.id.common_loading);
		loadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
			@Override
			public void commonLoad() {
				loadNews();
			}
		});
		initScrollListener();
		initFooter();
    }

    private void loadNews(){
		loadView.startLoad();
		loading = true;
		YPParam param = new YPParam();
		// The page size "10" sent here must match the size checks in both response handlers.
		param.setUrl(ApiConfig.BASE_URL + String.format("/v1/movies/%s/news",movieId));
		param.setSignType(1);
		param.setHttpType(0);
		param.addParams("page", "" + page);
		param.addParams("num","10");
		YPRequest request = new YPRequest(YPMovieNewsResponse.class,param,new ResponseCallbacks.ResponseListener(){

			@Override
			public void onStart() {

			}

			@Override
			public void onResponse(Object o) {
				handleResponse((YPMovieNewsResponse)o);
			}

			public void handleResponse(YPMovieNewsResponse response) {
				loading = false;
				if(response==null||!response.isSuccess()||(response.data==null||response.data.list==null)){
					loadView.loadFail();
					return;
				}
				// A full page of 10 means more may follow, so the loading footer is attached. A
				// shorter first page leaves the list without a footer.
				if(response.data.list.size()>=10)
					listView.addFooterView(footerView);

				loadView.loadSuccess();
				page++;
				newsAdapter.addNews(response.data.list,true);
			}


			@Override
			public void onErrorResponse(ImageLoadError imageLoadError) {
				loading = false;
				loadView.loadFail();
			}
		});
		RequestManager.getInstance().add(request);
	}

	private void loadMoreNews(){
		if(!loading){
			loading = true;
			YPParam param = new YPParam();
			param.setUrl(ApiConfig.BASE_URL + String.format("/v1/movies/%s/news",movieId));
			param.setSignType(1);
			param.setHttpType(0);
			param.addParams("page", "" + page);
			param.addParams("num","10");
			YPRequest request = new YPRequest(YPMovieNewsResponse.class,param,new ResponseCallbacks.ResponseListener(){

				@Override
				public void onStart() {

				}

				@Override
				public void onResponse(Object o) {
					handleMoreResponse((YPMovieNewsResponse)o);
				}

				public void handleMoreResponse(YPMovieNewsResponse response) {
					loading = false;
					if(response==null||!response.isSuccess()||(response.data==null||response.data.list==null)){
						// A failed parse or missing list stops paging. Only a network error
						// re-enables it.
						hasMore=false;
						return;
					}

					page++;
					newsAdapter.addNews(response.data.list, false);
					// A page shorter than 10 is treated as the last one.
					if(response.data.list.size()<10)
						hasMore=false;
					else
						hasMore=true;
					footerLayout.setVisibility(View.GONE);
				}


				@Override
				public void onErrorResponse(ImageLoadError imageLoadError) {
					loading = false;
					// A network error allows the next idle scroll near the bottom to retry the
					// same page.
					hasMore = true;
				}
			});
			RequestManager.getInstance().add(request);
		}
	}

	private void initFooter() {
		// Inflated without a parent. It is attached to the list only once the first page is full.
		footerView = getLayoutInflater().inflate(R.layout.walalist_loading_layout, null);
		footerLayout = footerView.findViewById(R.id.wala_list_foot_layout);
		footerLayout.setBackgroundColor(getResources().getColor(R.color.play_date_bg));
	}

	private void initScrollListener() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(scrollState == OnScrollListener.SCROLL_STATE_IDLE && nearBottom) {
						if(hasMore) {
							// Cleared before requesting so repeated idle events do not start
							// another load. The response handlers set it again.
							hasMore = false;
							loadMoreNews();
						} else {
							footerLayout.setVisibility(View.GONE);
						}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// True when the last or second-to-last row is visible. For example, with 25 items,
				// the first at 15 and 9 visible, 24 >= 24. The zero check keeps an empty list from
				// matching, since 0 >= -1.
				nearBottom = (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1);
			}
		});
	}



	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		NBSEventTraceEngine.onItemClickEnter(view, i, this);
		YPMovieNews.News news = newsAdapter.getItem(i);
		// Items without a url do nothing when clicked.
		if(news!=null&&!TextUtils.isEmpty(news.url)) {
			UrlHelper.openUrl(activity, news.url);
		}
		NBSEventTraceEngine.onItemClickExit();
	}
}
