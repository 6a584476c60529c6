package com.calrevex.activity.hotact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.cinema.UltraCinemaPlayActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Cinema;
import com.calrevex.model.DiscountAd;
import com.calrevex.views.CommonLoadView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CinemaListAdapter;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;
import com.calrevex.util.StringUtils2;

/**
 * 所有影院优惠活动
 */
public class DiscountCinemaActivity extends BaseActivity implements CinemaListAdapter.OnCinemaClickListener, CommonLoadView.CommonLoadListener{
	
	private DiscountAd discount;					// 优惠活动
	private String movieId;							// 影片id
	private PullToRefreshListView listView;			// 影院列表
	private CinemaListAdapter adapter;				// 影院列表适配器
	private List<Cinema> dCinemas = new ArrayList<Cinema>();	// 影院列表
	private CommonLoadView commonLoadView;			// 页面状态
	private final int maxNum = 10;					// 每次请求的数量
	private boolean refresh;						// 是否刷新
	
	@Override
	protected int getContentView() {
		return R.layout.discount_ativites;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Everything below reads fields of discount, so the screen closes and returns when the
		// extra is missing.
		discount = (DiscountAd) this.getIntent().getSerializableExtra("DISCOUNT");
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
		// The header goes in before setAdapter, which older ListView versions require. With
		// isSelectable false it never reacts to clicks.
		listView.getRefreshableView().addHeaderView(headView, null, false);
		title.setText(discount.title);
		// The description view is made visible only when there is text for it.
		if(StringUtils2.isNotEmpty(discount.des)){
			content.setText(discount.des);
			content.setVisibility(View.VISIBLE);
		}
		if(StringUtils2.isNotEmpty(discount.logo)){
			ImageLoader.getInstance(getApplicationContext()).display(pic,ImageUrlBuilder.build(discount.logo),R.drawable.bk_activity,R.drawable.bk_activity);
		}
		// Paging is pull-up only, so the pull-down callback below stays empty.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		adapter = new CinemaListAdapter(getApplicationContext(), dCinemas, this);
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
	}

	@Override
	public void commonLoad() {
		loadDatas();
	}
	
	// Builds the query parameters only; no request is sent from here.
	private void loadDatas(){
		HashMap<String, String> map = new HashMap<String, String>();
		// When refresh is set, the offset restarts at 0. Otherwise it is the number of cinemas
		// already held. For example, with 20 held the query asks for from=20, maxnum=10.
		if(refresh){
			map.put("from", "0");
		}else{
			map.put("from", "" + dCinemas.size());
		}
		map.put("maxnum", "" + maxNum);
		if(StringUtils2.isNotEmpty(movieId)){
			map.put("movieid", movieId);
		}
		// This runs after the movieId check, so discount.movieid overwrites movieId when both are
		// set.
		if(StringUtils2.isNotEmpty(discount.movieid)){
			map.put("movieid", discount.movieid);
		}
		map.put("discountid", discount.discountid);
		map.put("fields", "characteristic,characteristicIcon,bpointx,bpointy,cinemaid,logo,cinemaname,address,pointx,pointy,countdes,popcorn,booking,generalmark,myCinema,playitemcount,icon,iscollect,collectedtimes,disDes,firstpic");
		map.put("method", "com.calrevex.mobile.cinema.queryV62");
	}
	
	@Override
	public void onItemClick(Cinema cinema) {
		Intent intent = new Intent(this, UltraCinemaPlayActivity.class);
		intent.putExtra("cinema_model", cinema);
		intent.putExtra("DISCOUNT", discount);
		// SINGLE_TOP reuses the cinema screen if it is already at the top of the task instead of
		// stacking a second one.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
}
