package com.calrevex.views;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.hotact.ActivityDetailActivity;
import com.calrevex.activity.hotact.adapter.ActCinemaAdapter;
import com.calrevex.model.ActCinemaFeed;
import com.calrevex.model.ActPartnerListFeed;
import com.calrevex.model.CommendAct;
import com.calrevex.model.Feed;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.MemberState;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.views.autoloadview.AutoLoadWalaRecycleView;
import com.calrevex.views.autoloadview.AutoPagedRecyclerView;
import com.calrevex.views.autoloadview.MemberStateAdapter;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.json.JSONArray;

import com.calrevex.net.ApiRequest;
import com.calrevex.net.CacheKeyUtil;
import unnamed.Callbacks;
import unnamed.DisplayUtil;
import unnamed.ImageDisplayUtil;
import unnamed.ImageListener;
import unnamed.ImageLoadManager;
import unnamed.ImageUrlUtil;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.RequestError;
import unnamed.StrUtil;
import unnamed.UiUtil;

/**
 * Detail screen for one CommendAct. The pager holds detail, wala and member pages, plus a ticket
 * page at index 1 only when isCanBuy is true.
 */
public class ActivityDetailRootViewGroup extends DetailBaseRootView {
	private ImageView hotActLogoIV;
	private TextView actTitleTV;
	private CommendAct hotActModel;
	private TextView actDateTV;
	private TextView joinedTV;
	private ImageView statusImg;
	private CircleImageView headPic;
	private TextView organizerTV;
	private MovieLabelLayout labelLayout;
	private LinearLayout headRootView;
	private ActDetailTabView detailTabView;

	private ListView buyedListView;
	private HotActPagerAdapter viewPagerAdapter;
	private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private SimpleDateFormat sdf3 = new SimpleDateFormat("MM月dd日 E");
	private SimpleDateFormat sdf4=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private ActivityDetailActivity activity;
	private TabUnderlinePageIndicator indicator;
	private boolean isBuyedListLoaded=false;
	public Bitmap shareBitmap;
	private AutoPagedRecyclerView mMemberList;

	/**
	 * Pager callback for the member list. It uses hotActModel, so the loader is attached only
	 * after setHotActDetailViews has stored the act.
	 */
	private AutoPagedRecyclerView.IAutoDataLoader iLoader=new AutoPagedRecyclerView.IAutoDataLoader(){
		@Override
		public void loadData(int from, AutoPagedRecyclerView autoPagedRecyclerView) {
			loadActPartner(hotActModel.activityid,from);
		}
	};
	private boolean addIndicator=false;

	/**
	 * Order matters: init builds the pager pages, findView looks up the header views, and initView
	 * then sizes labelLayout.
	 */
	public ActivityDetailRootViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		findView();
		initView();
	}

	public void onDestroy(){
		if(detailTabView!=null){
			detailTabView.onDestroy();
		}
		hotActLogoIV.setImageResource(0);
	}
	private void init(Context context){
		walaListView=new AutoLoadWalaRecycleView(getContext());
		((AutoLoadWalaRecycleView) walaListView).setCurWalaScreenType("2");
		walaListView.setLoadListener(new com.calrevex.views.autoloadview.IonScrollerListener() {
			@Override
			public void onScrollShow(boolean isShow) {
				onScrollerShow(isShow);
			}
			@Override
			public void onActivityScrollShow(boolean b) {
				if(activity!=null){
					activity.onScrollerListener(true);
				}
			}
		});
		detailTabView=new ActDetailTabView(context);
		buyedListView=new ListView(context);
		buyedListView.setDividerHeight(0);
		buyedListView.addFooterView(mInflater.inflate(R.layout.common_recyler_foot_layout, null));
		View header=new View(mContext);
		// Spacer height is status bar plus 83dp, the same top offset used as mMemberList's top
		// padding. Change both together.
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,DisplayUtil.getStatusBarHeight(mContext)+UiUtil.dip2px(mContext, 83)));
		buyedListView.addHeaderView(header);

		mMemberList= (AutoPagedRecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.auto_paged_root, null);
		int pd= UiUtil.dip2px(getContext(),10);
		mMemberList.setPadding(pd,DisplayUtil.getStatusBarHeight(mContext)+UiUtil.dip2px(mContext,83),pd,UiUtil.dip2px(mContext,48));
	}

	public void setTopImg(){
		ImageDisplayUtil.displayResource(getContext(),hotActLogoIV,R.drawable.bk_activity);
	}

	@Override
	public void getHeadView() {
		headView=mInflater.inflate(R.layout.activity_detail_header_layout, null);
	}

	@Override
	public String getRelatedTag() {
		return "activity";
	}

	@Override
	public String getRelatedId() {
		return hotActModel!=null?hotActModel.activityid:super.getRelatedId();
	}

	public void setBaseActivity(ActivityDetailActivity activity){
		this.activity=activity;
	}
	private void findView(){
		hotActLogoIV=(ImageView) findViewById(R.id.hotact_detail_header_logo);
		actTitleTV=(TextView) findViewById(R.id.hotact_detail_header_title);
		headRootView=(LinearLayout) findViewById(R.id.activity_detail_header_root);
		actDateTV=(TextView) findViewById(R.id.hotact_detail_header_date);
		joinedTV=(TextView) findViewById(R.id.hotact_detail_header_joincount);
		headPic=(CircleImageView) findViewById(R.id.hotact_detail_header_headerpic);
		organizerTV=(TextView) findViewById(R.id.hotact_detail_header_organizer);
		labelLayout=(MovieLabelLayout) findViewById(R.id.hotact_detail_header_lable);
		statusImg=(ImageView) findViewById(R.id.hotact_detail_header_tip);
	}

	private void initView(){
		labelLayout.setViewWidth(DisplayUtil.getScreenWidth(mContext)-UiUtil.dip2px(mContext, 60));
	}

	/**
	 * A null act is ignored. With needLoadContent false, only the header texts, status icon and
	 * the wala tab subtitle are refreshed. With true, it also builds the pager, adds the indicator
	 * once and starts the loads.
	 */
	public void setHotActDetailViews(final CommendAct act,boolean needLoadContent) {
		if(act!=null){
			hotActModel=act;
			// The reply count sits on the wala tab, which is index 2 when the ticket tab exists
			// and 1 otherwise.
			if(indicator!=null&&addIndicator){
				if(isCanBuy(act)){
		    		indicator.setSubTitle(2, StrUtil.formatCount(act.replycount));
		    	}else{
		    		indicator.setSubTitle(1, StrUtil.formatCount(act.replycount));
		    	}
			}
			((AutoLoadWalaRecycleView) walaListView).setHotAct(act);
			if(needLoadContent){
				((AutoLoadWalaRecycleView) walaListView).getWalaAdapter().setIScrollStateGetter(new AutoHScrollListview.IScrollStateGetter() {
					@Override
					public boolean scrollOpen() {
						return activity!=null&&(!activity.isFinished());
					}

					@Override
					public boolean finished() {
						return activity!=null?activity.isFinished():false;
					}
				});
				ImageLoadManager.getImageLoadManager(mContext).loadBitmap(ImageUrlUtil.getLogoUrl(act.getActDetailLogo()), new ImageListener() {
					@Override
					public void onResponse(Bitmap response) {
						hotActLogoIV.setImageBitmap(response);
						shareBitmap=response;
					}
				});
				viewPagerAdapter=new HotActPagerAdapter(isCanBuy(act));
				mainViewPager.setAdapter(viewPagerAdapter);
				// The indicator is built and added to headRootView only once. Tab titles keep the
				// isCanBuy result from that first call.
				if(!addIndicator){
					View indicatorView=mInflater.inflate(R.layout.activity_detail_flow_layout, null);
					indicator=(TabUnderlinePageIndicator) indicatorView.findViewById(R.id.hotact_detail_flow_indicator);
					String [] fullTabs = {"详情","购票","哇啦","参与者"};
					String [] shortTabs = {"详情","哇啦","参与者"};
					if(isCanBuy(act)){
						indicator.setTabTitles(fullTabs);
					}else{
						indicator.setTabTitles(shortTabs);
					}
					indicator.setViewPager(mainViewPager);
					indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						
						@Override
						public void onPageSelected(int position) {
							onScrollerShow(true);
							// A page change scrolls back to the top only while move is below
							// MAXMOVE.
							if(move<MAXMOVE){
								scrollTop();
							}
						}
						@Override
						public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
						}
						@Override
						public void onPageScrollStateChanged(int state) {
						}
					});
					if(isCanBuy(act)){
						indicator.setSubTitle(2, StrUtil.formatCount(act.replycount));
					}else{
						indicator.setSubTitle(1, StrUtil.formatCount(act.replycount));
					}
					headRootView.addView(indicatorView, new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
					addIndicator=true;
				}
				detailTabView.setHotAct(act);
				walaListView.loadWalas(hotActModel.activityid,getRelatedTag());
				mMemberList.setAdapterAndLoader(new MemberStateAdapter(getContext(),null,false),iLoader);
				if(isCanBuy(act)){
					loadCinemasFromAct(act.activityid);
				}
			}
			StringBuffer dateStr = new StringBuffer();
			// The date line is written only when startdate is present. Each date is reformatted
			// from "yyyy-MM-dd" to "MM月dd日 E", and the times are appended as given. A parse
			// failure is logged and leaves the previous text.
			try{
				if(StrUtil.isNotBlank(act.startdate)){
					dateStr.append(sdf3.format(sdf.parse(act.startdate)));
					dateStr.append(" ");
					if(StrUtil.isNotBlank(act.starttime)){
						dateStr.append(act.starttime);
					}
					dateStr.append(" ~ ");
					if(StrUtil.isNotBlank(act.enddate)){
						dateStr.append(sdf3.format(sdf.parse(act.enddate)));
					}
					dateStr.append(" ");
					if(StrUtil.isNotBlank(act.endtime)){
						dateStr.append(act.endtime);
					}
					actDateTV.setText(dateStr.toString());
				}
			}catch (Exception e){
				e.printStackTrace();
			}
			// Status is "not started" before fromtime (with seconds), "ongoing" before enddate
			// plus endtime (minutes only), and "over" after that. A missing field or bad format
			// leaves the icon unchanged.
			try{
				long formTime=sdf4.parse(act.fromtime).getTime();
				long endTime=sdf2.parse(act.enddate+" "+act.endtime).getTime();
				long now=System.currentTimeMillis();
				if(now<formTime){
					statusImg.setImageResource(R.drawable.icon_activitycs);
				}else if(now<endTime){
					statusImg.setImageResource(R.drawable.icon_activitying);
				}else{
					statusImg.setImageResource(R.drawable.icon_activityover);
				}
			}catch(Exception e){
			}

			actTitleTV.setText(act.title);
			// A blank or non-numeric membercount shows as 0.
			int count=0;
			if(StrUtil.isNotBlank(act.membercount)){
				try{
					count=Integer.valueOf(act.membercount);
				}catch(Exception e){}
			}
			initJoinView(count);
			ImageLoadManager.getImageLoadManager(mContext).displayImage(headPic, 
					ImageUrlUtil.getHeadUrl(act.headpic), R.drawable.default_head, R.drawable.default_head);
			// Labels are added only when act.label parses as a non-empty JSON array.
			String [] labels=getHotActLabel(act);
			if(labels!=null&&labels.length>0){
				labelLayout.addTextView(labels, true, false, "from_movie");
			}
			organizerTV.setText(act.nickname);
		}
	}

    /**
     * Returns null when act.label is not a JSON array.
     */
    private String[] getHotActLabel(CommendAct act){
    	String [] labelArray=null;
    	try{
        	JSONArray label=new JSONArray(act.label);
        	labelArray=new String[label.length()];
        	for (int j = 0; j < label.length(); j++) {
        		labelArray[j] = label.getString(j);
        	}
        }catch(Exception e){
        	
        }
    	return labelArray;
    }
    
	/**
	 * The count is rendered large in the accent color, followed by the small suffix text.
	 */
	public void initJoinView(int count){
		StringBuffer countStr=new StringBuffer();
		countStr.append("<BIG><Font color=#ee6c2d>").append(count).append("</Font></BIG>").append("<SMALL>").append("人已参加").append("</SMALL>");
		joinedTV.setText(Html.fromHtml(countStr.toString()));
	}

	/**
	 * Page order is fixed. With canBuy the ticket page is inserted at 1, and wala and members
	 * shift up by one. The same page views are reused across instantiations.
	 */
	class HotActPagerAdapter extends PagerAdapter{
		private boolean canBuy=false;
		public HotActPagerAdapter(boolean canbuy) {
			this.canBuy=canbuy;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v=null;
			if(canBuy){
				switch(position){
				case 0:
					v=detailTabView;
					break;
				case 1:
					// Until the cinema list arrives, this page is a fresh loading view. Setting
					// isBuyedListLoaded and calling notifyDataSetChanged makes the pager rebuild
					// it as the list.
					if(isBuyedListLoaded){
						v=buyedListView;
					}else{
						v=new CommonLoadView(mContext);
					}
					break;
				case 2:
					v=walaListView.getRecycleView();
					break;
				case 3:
					v=mMemberList;
					break;
				}
			}else{
				switch(position){
				case 0:
					v=detailTabView;
					break;
				case 1:
					v=walaListView.getRecycleView();
					break;
				case 2:
					v=mMemberList;
					break;
				}
			}
			container.addView(v,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			// Records the view per position so destroyItem can look it up again.
			mainViewPager.setObjectForPosition(v, position);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View v=mainViewPager.findViewFromObject(position);
			container.removeView(v);
		}

		@Override
		public int getCount() {
			return canBuy?4:3;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}
		
		// always recreate pages so the loading view can be swapped for the cinema list
		@Override
		public int getItemPosition(Object object) {
			return -2;
		}
	}
	
	/**
	 * A cached feed, if present, fills the list at once, and a successful network response
	 * replaces it. isBuyedListLoaded flips only once, so the pager is refreshed only on the first
	 * fill.
	 */
	private void loadCinemasFromAct(String actId){
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("activityid", actId);
		params.put("method", "com.calrevex.mobile.playItem.opiListByActivity");
		ApiRequest request = new ApiRequest(68,params, new Callbacks.RequestListener<Feed>() {

			@Override
			public void onResponse(Feed response) {
				// A failed response shows its error only when the response itself is non-null.
				if (response==null||!response.success()) {
					if (response!=null) {
						UiUtil.showToast(mContext, response.error);
					}
				} else {
					ActCinemaFeed feed=(ActCinemaFeed) response;
					if(feed!=null){
						buyedListView.setAdapter(new ActCinemaAdapter(feed.getActCinemaList(), mContext,activity));
						if (!isBuyedListLoaded) {
							isBuyedListLoaded=true;
							viewPagerAdapter.notifyDataSetChanged();
						}
					}
				}
			}

			@Override
			public void onErrorResponse(RequestError error) {
				UiUtil.showToast(mContext, error.getMessage());
			}

			@Override
			public void onStart() {
			}
		});
		// cache for one day
		request.setCacheTime(86400);
		String key= CacheKeyUtil.buildKey("play_list_by_activity",actId);
		Object obj= ImageLoadManager.getImageLoadManager(mContext).getCacheImage(key, request, false);
		if(obj!=null){
			ActCinemaFeed feed=(ActCinemaFeed) obj;
			if(feed!=null){
				buyedListView.setAdapter(new ActCinemaAdapter(feed.getActCinemaList(), mContext,activity));
				if (!isBuyedListLoaded) {
					isBuyedListLoaded=true;
					viewPagerAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	private void loadCinemaDetial(String cinemaId){
	}

	private void loadMovieDetial(String movieId){
	}

	/**
	 * Fetches one page of 10 participants starting at the offset from the member list. Any failure
	 * or error is reported to the list through fillData(null, true).
	 */
	private void loadActPartner(String actId,int from){
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("activityid", actId);
		params.put("from", String.valueOf(from));
		params.put("maxnum", String.valueOf(10));
		params.put("method", "com.calrevex.mobile.activity.getApplyJoinList");
		ApiRequest request = new ApiRequest(79, params, new Callbacks.RequestListener<Feed>() {

			@Override
			public void onResponse(Feed response) {
				if (response==null||!response.success()) {
					mMemberList.fillData(null,true);
				} else {
					ActPartnerListFeed feed=(ActPartnerListFeed) response;
					mMemberList.fillData(feed.getPartnerList(),false);
				}
			}

			@Override
			public void onErrorResponse(RequestError error) {
				mMemberList.fillData(null, true);
			}

			@Override
			public void onStart() {
			}
		});
		ImageLoadManager.getImageLoadManager(getContext()).getCacheImage(null, request, true);
	}

	private boolean isCanBuy(CommendAct act){
		// Only hasMpi equal to "1" enables the ticket page.
		return act!=null&&StrUtil.isNotBlank(act.hasMpi)&&"1".equals(act.hasMpi);
	}

	public void onEventWala(final WalaState state) {
		walaListView.onEventWala(state);
	}
	public void onEventmember(MemberState state) {
		if(mMemberList !=null) {
			mMemberList.notifyDataSetChanged();
		}
	}
	public void onEventComment(CommentState state) {
		walaListView.onEventComment(state);
	}
	public void onEventEditComment(EditCommentState state){
		walaListView.onEventEditComment(state);
		int errCode=state.code;
		// For these codes, the wala list and page scroll to the top, but only while the wala tab
		// is showing. Its index depends on isCanBuy.
		if(errCode==0||errCode==4||errCode==2||errCode==1){
			if(hotActModel!=null&&((isCanBuy(hotActModel)&&mainViewPager.getCurrentItem()==2)||
					(!isCanBuy(hotActModel)&&mainViewPager.getCurrentItem()==1))){
				walaListView.scrollToPosition(0);
				scrollTop();
			}
		}
	}
}
