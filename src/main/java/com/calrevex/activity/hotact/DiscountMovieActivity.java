package com.calrevex.activity.hotact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.HotMovieAdapter;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.DiscountAd;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieFeed;
import com.calrevex.views.CommonLoadView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zalnovan.cinema.YPMovieCinemasActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.calrevex.net.ApiRequest;
import unnamed.ImageLoadError;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;
import unnamed.ResponseCallbacks;
import com.calrevex.util.StringUtils2;
import unnamed.ToastUtils;

/**
 * 所有参加优惠的影片
 */
public class DiscountMovieActivity extends BaseActivity implements CommonLoadView.CommonLoadListener{

	private DiscountAd discount;				// 优惠活动
	private PullToRefreshListView listView;		// 影片列表
	private List<Movie> dMovies = new ArrayList<Movie>();// 参加优惠的影片
	private CommonLoadView commonLoadView;		// 页面状态
	private HotMovieAdapter adapter;				// 影片列表适配器
	
	private boolean refresh;					// 是否刷新
	private final int maxNum = 10;				// 每次请求的数量
	
	@Override
	protected int getContentView() {
		return R.layout.discount_ativites;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		discount = (DiscountAd) this.getIntent().getSerializableExtra("DISCOUNT");
		// Everything below reads fields of discount, so the screen closes and returns when the
		// extra is missing.
		if(discount == null){
			this.finish();
			return;
		}
		setCustomTitle(discount.title);
		findViews();
		loadDatas();
	}

	private void findViews() {
		commonLoadView = (CommonLoadView) findViewById(R.id.tipRL);
		commonLoadView.setCommonLoadListener(this);
		commonLoadView.setNoDataIcon(CommonLoadView.NODATAICON.NOICON);
		listView = (PullToRefreshListView) findViewById(R.id.discount_act_list);
		View headView = getLayoutInflater().inflate(R.layout.discount_act_head, null);
		ImageView pic = (ImageView) headView.findViewById(R.id.pic);
		TextView title = (TextView) headView.findViewById(R.id.title);
		TextView content = (TextView) headView.findViewById(R.id.content);
		listView.getRefreshableView().addHeaderView(headView, null, false);
		title.setText(discount.title);
		if(StringUtils2.isNotEmpty(discount.des)){
			content.setText(discount.des);
			content.setVisibility(View.VISIBLE);
		}
		if(StringUtils2.isNotEmpty(discount.logo)){
			ImageLoader.getInstance(getApplicationContext()).display(pic,ImageUrlBuilder.build(discount.logo),R.drawable.bk_activity,R.drawable.bk_activity);
		}
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		adapter = new HotMovieAdapter(this, dMovies, null);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
		    @Override
		    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		        // only pulling from the end is enabled
		    }

		    @Override
		    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		        loadDatas();
		    }
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				// The position counts the header row, so it is shifted to index dMovies. For
				// example, with one header, position 1 maps to dMovies.get(0).
				Movie movie = dMovies.get(position - listView.getRefreshableView().getHeaderViewsCount());
				Intent intent = new Intent(DiscountMovieActivity.this, YPMovieCinemasActivity.class);
				intent.putExtra("movieid", movie.movieid);
				intent.putExtra("movielength", movie.length);
				intent.putExtra("moviename", movie.moviename);
				intent.putExtra("moviegeneralMark", movie.generalMark);
				intent.putExtra("moviegcedition", movie.gcedition);
				intent.putExtra("DISCOUNT", discount);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				NBSEventTraceEngine.onItemClickExit();
			}
		});
	}

	@Override
	public void commonLoad() {
		loadDatas();
	}
	
	private void loadDatas(){
		HashMap<String, String> map = new HashMap<String, String>();
		// A refresh asks from 0; otherwise the page starts after the movies already held.
		if(refresh){
			map.put("from", "0");
		}else{
			map.put("from", "" + dMovies.size());
		}
		map.put("maxnum", "" + maxNum);
		map.put("movieids", discount.movieids);
		map.put("discountid", discount.discountid);
		map.put("method", "com.calrevex.mobile.movie.movieListByMovieids");
		ApiRequest request = new ApiRequest(17, map, new ResponseCallbacks.ResponseListener<Feed>(){
			@Override
			public void onResponse(Feed response) {
				// The loading indicator and pull spinner stop first, whatever the outcome.
				dismissloading();
				listView.onRefreshComplete();
				// The success state is set before the result is checked. noData() below can still
				// replace it when nothing was received.
				commonLoadView.loadSuccess();
				if(response.success()){
					// A refresh drops the held movies before adding the new ones. Otherwise the
					// new page is appended.
					if(refresh){
						dMovies.clear();
					}
					int num = 0;
					List<Movie> movies = ((MovieFeed)response).getMovieList();
					if(movies != null){
						num = movies.size();
						dMovies.addAll(movies);
					}
					if(dMovies.size() <= 0){
						commonLoadView.noData();
					}
					adapter.notifyDataSetChanged();
					// After an append, the selection moves to the number of movies held before
					// this page. For example, with 10 held and 10 received, setSelection(10).
					if(dMovies.size() != num){
						int scroll = dMovies.size() - num;
						listView.getRefreshableView().setSelection(scroll);
					}
					// A page shorter than maxNum is taken as the last one and turns pull-up
					// loading off. For example, 7 movies disables it, while a full 10 keeps it on.
					if(num < maxNum){
						listView.disablePullLoad();
					}else{
						listView.enablePullLoad();
					}
				}else{
					ToastUtils.show(getApplicationContext(), response.error);
					// The failure view appears only when nothing is shown yet, so rows from
					// earlier pages stay visible after an error.
					if(dMovies.size() == 0){
						commonLoadView.loadFail();
					}
				}
				// refresh is cleared on every outcome, so the next load appends unless it is set
				// again.
				refresh = false;
			}
			@Override
			public void onErrorResponse(ImageLoadError error) {
				dismissloading();
				listView.onRefreshComplete();
				if(dMovies.size() == 0){
					commonLoadView.loadFail();
				}
				refresh = false;
			}

			@Override
			public void onStart() {
				
			}
		});
		ImageLoader.getInstance(getApplicationContext()).request("", request, true);
	}
}
