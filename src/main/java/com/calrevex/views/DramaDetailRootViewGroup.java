package com.calrevex.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.drama.DramaDetailFragment;
import com.calrevex.activity.drama.detail.ContentBeforeListView;
import com.calrevex.activity.drama.detail.DetailInfoListView;
import com.calrevex.activity.drama.detail.DramaDetailView;
import com.calrevex.activity.drama.detail.DramaListView;
import com.calrevex.activity.drama.detail.WalaListView;
import com.calrevex.activity.drama.detail.viewholder.DetailViewHolderCallback;
import com.calrevex.activity.drama.theatre.MyTheatreDetailActivity;
import com.calrevex.activity.wala.WalaSend2Activity;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.base.EventTracker;
import com.calrevex.base.LoginHelper;
import com.calrevex.base.statistic.StatisticConstants;
import com.calrevex.base.statistic.StatisticManager;
import com.calrevex.model.Cinema;
import com.calrevex.model.Comment;
import com.calrevex.model.MovieDetailTab;
import com.calrevex.model.Picture;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.Theatre;
import com.calrevex.model.json.FriendCommentFeed;
import com.calrevex.net.BitmapResponseListener;
import com.calrevex.net.ImageLoader2;
import com.calrevex.service.WalaSendService;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.VoteCommentState;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.util.CityUtil;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.calrevex.util.ViewLocationUtil;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.preview.ImagePreviewActivityHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.view.View.OnClickListener;

/**
 * 剧目详情RootView
 */
public class DramaDetailRootViewGroup extends DetailBaseRootView implements OnClickListener, DramaDetailView,DetailViewHolderCallback{
	private DramaDetailFragment mDramaDetailFragment;
	private TabUnderlinePageIndicator mIndicator;
	
	private ImageView moviePoster, morePicBtn;
	private TextView movieNameCNTV, movieNameENTV, movieOneSentenceTV;
	private ImageView mEdition;
	private View movieHeaderLayout, mOneSentenceLayout, mMovieLogo, mHeadDesLayout;
	private TextView mPrice, mStatus, mPriceInfo, mLabelLayout;
	private ImageView mDownBtn;
	private BigImagePreview mImgBig;
	
	private static final int TEXT_SIZE = 16;
	private static final int LAYOUT_WIDTH_ADD = 100;
	private static final int RELEASE_DATE_LENGTH = 10;
	/** 头部渐变动画时长，单位为毫秒*/
	private static final int HEAD_LOGO_VISIBILITY_DURATION = 100;
	/** drawable和屏幕边框的padding值 */
	private static final int LABEL_LAYOUT_PADDING = 150;
	private static final int MUSIC_PAGE_INDEX=3;

	private String[] mTitles = new String[] { "项目详情", "购票须知"};
	
	private Drama mDrama;
	private String mDramaId;
	
	private MainAdapter mViewPagerAdapter;
	private LinearLayout mLlSee;
	
	private RelativeLayout mRlWantSee;
	private TextView mTvWantSee;
	private ImageView mIvWantSee;
	private RelativeLayout mRlHasSee;
	private TextView mTvHasSee;
	private ImageView mIvHasSee;
	private OnFeedbackGuideListener mGuideListener;
	private Bitmap mShareBitmap;
	private DramaListView mContenBeforeListView;
	private DramaListView mWalaListView;
	private DetailInfoListView mNoticeListView;
	private DetailInfoListView mDetailListView;
	public interface OnFeedbackGuideListener{
	    public void onStart();
	    public void onEnd();
	}
	public void setGuideListener(OnFeedbackGuideListener listener){
	    mGuideListener = listener;
	}
	private LinearLayout mLlGrade;
	private LinearLayout mLlThreaterContainer;
	private ScoreView mScoreView;
	private RatingBar mRationBar;
	private TextView mTvCommentNum;

	private RecyclerView mRvContentBefore;

	/** 哇啦条目的重发、编辑、删除按钮 */
	private OnClickListener mListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_retry: {
				WalaSendService service = mDramaDetailFragment.getWalaSendService();
				if (service != null) {
					// Each action works on the user's own comment in the wala list and is skipped
					// when the send service is not available.
					service.resendComment(mWalaListView.getMyComment());
				}
				break;
			}
			case R.id.btn_edit: {
				Comment comment = mWalaListView.getMyComment();
				// Poll walas open a separate editor.
				if (comment != null && comment.isPollWala()) {
					mDramaDetailFragment.editPollWala();
					break;
				}
				mDramaDetailFragment.editWala();
				break;
			}
			case R.id.btn_delete: {
				WalaSendService service = mDramaDetailFragment.getWalaSendService();
				if (service != null) {
					service.deleteComment(mWalaListView.getMyComment());
				}
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * init() runs first so the pager already has its adapter when initView() binds the tab
	 * indicator to it.
	 */
	public DramaDetailRootViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		findView();
		initView();
	}

	private void init() {
		mContenBeforeListView = new ContentBeforeListView(this, mContext);
		mWalaListView = new WalaListView(this,mContext);
		((WalaListView)mWalaListView).setHeadHeight(getHeadHeight());
		mNoticeListView = new DetailInfoListView(mContext);
		mNoticeListView.setHeadHeight(getHeadHeight());
		mDetailListView = new DetailInfoListView(mContext);
		mDetailListView.setHeadHeight(getHeadHeight());
		mViewPagerAdapter = new MainAdapter();
		mainViewPager.setAdapter(mViewPagerAdapter);
	}

	public void getSongs(){}

	/**
	 * 刷新第三方评分
	 */
	public void refreshThirdScore(){}

	@Override
	public void scrollByTop() {
		scrollTop();
	}

	@Override
	public void onScrollerShow(boolean visibility) {}

	@Override
	public Drama getDrama() {
		return mDrama;
	}

	@Override
	public MovieDetailTab getThdScore() {
		return mWalaListView.getThdScore();
	}

	@Override
	public FriendCommentFeed getFriendWalaData() {
		return mWalaListView.getFriendWalaData();
	}

	//获取头View
    @Override
	public void getHeadView() {
		headView = mInflater.inflate(R.layout.calrevex_drama_detail_header_layout, null);
		headScrollerView = headView.findViewById(R.id._drama_head_scrollview);
	}

	//获取相关Tag
	@Override
	public String getRelatedTag() {
		return "drama";
	}

	@Override 
	public String getRelatedId() {
		// Falls back in order: the loaded drama's id, then the id kept by loadFriendComment(),
		// then the base class value. clear() sets mDramaId to "", so a cleared view falls through
		// to the base class.
		return mDrama != null ? mDrama.dramaid : StringUtils2.isNotEmpty(mDramaId) ? mDramaId : super.getRelatedId(); 
	}

	@Override
	public String getRelatedTitle() {
		return mDrama != null ? mDrama.dramaname : super.getRelatedTitle();
	}

	/**
	 * 找到ID
	 */
	private void findView() {
		mIndicator = (TabUnderlinePageIndicator) findViewById(R.id.drama_detail_flow_indicator);
		mIndicator.setShowPadding(true);
		mLlSee=(LinearLayout) findViewById(R.id.ll_watch);
		mLlSee.setVisibility(View.GONE);
		movieHeaderLayout = findViewById(R.id.movie_detail_header_logo_layout);
		movieNameCNTV = (TextView) findViewById(R.id.movie_detail_name_chinese);
		movieNameENTV = (TextView) findViewById(R.id.movie_detail_name_english);
		movieOneSentenceTV = (TextView) findViewById(R.id.movie_detail_header_movie_onesentence);
		moviePoster = (ImageView) findViewById(R.id.movie_detail_header_poster);
		mEdition = (ImageView) findViewById(R.id.movie_detail_header_edition);
		mOneSentenceLayout = findViewById(R.id.movie_detail_onesentence_layout);
		mMovieLogo = findViewById(R.id.movie_detail_header_logo);
		mDownBtn = (ImageView) findViewById(R.id.movie_detail_header_downimgview);
		mLabelLayout = (TextView) findViewById(R.id.movie_detail_label);
		mPrice = (TextView) findViewById(R.id.tv_price);
		mStatus=(TextView)findViewById(R.id.tv_status);
		mPriceInfo = (TextView) findViewById(R.id.tv_price_info);
		mPriceInfo.setVisibility(View.GONE);
		mHeadDesLayout = findViewById(R.id.movie_detail_header_des_layout);
		morePicBtn = (ImageView) findViewById(R.id.movie_detail_header_morepic);
		mTvWantSee=(TextView) findViewById(R.id.tv_wantsee);
		mTvHasSee=(TextView) findViewById(R.id.tv_hassee);
		mIvHasSee=(ImageView) findViewById(R.id.iv_hasesee);
		mIvWantSee=(ImageView) findViewById(R.id.iv_wantesee);
		mRlWantSee=(RelativeLayout) findViewById(R.id.rl_want_see);
		mRlHasSee=(RelativeLayout) findViewById(R.id.rl_has_see);
		mRlWantSee.setOnClickListener(this);
		mRlHasSee.setOnClickListener(this);
		findViewById(R.id.movie_detail_header_tag).setOnClickListener(this);
		mLlGrade=(LinearLayout) findViewById(R.id.ll_grade);
		mLlThreaterContainer=(LinearLayout) findViewById(R.id.ll_threater_container);
		mRationBar=(RatingBar) findViewById(R.id.drama_detail_header_pointbar);
		mScoreView=(ScoreView) findViewById(R.id.drama_detail_header_grade);
		mTvCommentNum=(TextView) findViewById(R.id.tv_comment_num);
		mRvContentBefore = (RecyclerView) findViewById(R.id.rv_content_before);
		mRvContentBefore.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRvContentBefore.setLayoutManager(layoutManager);
	}

	private void initView() {
		movieHeaderLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				((AbstractBaseActivity)getContext()).getMovieHeaderHeight()));
		mIndicator.setTabTitles(mTitles);
		mIndicator.setViewPager(mainViewPager);
		moviePoster.setOnClickListener(this);
		if (null != mLabelLayout) {
			ViewGroup.LayoutParams lt = mLabelLayout.getLayoutParams();
			if (null != lt) {
				// Label width is the screen width minus 150 dp. At density 3 on a 1080 px screen
				// that is 630 px.
				lt.width = ScreenUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, LABEL_LAYOUT_PADDING);
			}
		}
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("ACTION_OUT_INFO");
		mFilter.addAction("ACTION_REFRESH_INFO");
	}

	public View getMovieLogo() {
		return mMovieLogo;
	}

	/**
	 * Must be called before the list buttons are used, because mListener reads
	 * mDramaDetailFragment. It also resets the content adapter's loading, failure and no-data
	 * flags.
	 */
	public void setBaseData(AbstractBaseActivity activity,DramaDetailFragment dramaDetailFragment) {
		mDramaDetailFragment = dramaDetailFragment;
		mWalaListView.getAdapter().setOnClickListener(mListener);
		mContenBeforeListView.getAdapter().setOnClickListener(mListener);
		mContenBeforeListView.getAdapter().setLoadFailed(false);
		mContenBeforeListView.getAdapter().setLoading(false);
		mWalaListView.getAdapter().setShowAll(true);
		mContenBeforeListView.getAdapter().setNoData(false);
	}

	@Override
	public void setBigImg(BigImagePreview bigImg){
		this.mImgBig = bigImg;
	}
	@Override
	public void showDownBtn(boolean isshow) {
		if (isshow) {
			// INVISIBLE keeps the arrow's space in the layout, while the more-pictures button
			// takes GONE.
			mDownBtn.setVisibility(View.INVISIBLE);
			morePicBtn.setVisibility(View.VISIBLE);
			movieNameENTV.setVisibility(View.GONE);
		} else {
			mDownBtn.setVisibility(View.VISIBLE);
			morePicBtn.setVisibility(View.GONE);
			movieNameENTV.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void setHeadLogoVisibility(boolean isshow) {
		// Acts only when the visibility actually changes, so repeated calls while scrolling do not
		// restart the fade.
		if (isshow && mHeadDesLayout.getVisibility() != View.VISIBLE) {
			Animation ani = new AlphaAnimation(0, 1);
			ani.setDuration(HEAD_LOGO_VISIBILITY_DURATION);
			// The final visibility is set before the alpha animation starts, so it persists after
			// the 100 ms fade ends.
			mHeadDesLayout.setVisibility(View.VISIBLE);
			// The down arrow comes back only when the more-pictures button is not showing, keeping
			// the two apart.
			if (morePicBtn.getVisibility() != View.VISIBLE) {
				mDownBtn.setVisibility(View.VISIBLE);
			}
			mHeadDesLayout.startAnimation(ani);
		} else if (!isshow && mHeadDesLayout.getVisibility() == View.VISIBLE) {
			Animation ani = new AlphaAnimation(1, 0);
			ani.setDuration(HEAD_LOGO_VISIBILITY_DURATION);
			mHeadDesLayout.setVisibility(View.INVISIBLE);
			mDownBtn.setVisibility(View.INVISIBLE);
			mHeadDesLayout.startAnimation(ani);
			Map<String,String> params = new HashMap<String, String>();
			if(mDrama!=null&&StringUtils2.isNotEmpty(mDrama.dramaname)){
				params.put("title", mDrama.dramaname);
			}else
				params.put("title", mDramaId);
			// Logged when the header is hidden. The title is the drama name, or the stored id when
			// the name is missing.
			EventTracker.onEvent(mContext, "DramaDetailAlbumClick", params);
		}
	}

	public void fillDramaDetail(Drama drama) {
		mDrama=drama;
		mWalaListView.setDrama(drama);
		mDetailListView.setDetailData(drama);
		mNoticeListView.setNoticeData(drama);
		mContenBeforeListView.setDrama(drama);
		if (StringUtils2.isNotEmpty(drama.generalmark)){
			// The mark is halved for the rating bar, so "8.6" gives 4.3. A non-numeric mark throws
			// NumberFormatException from parseFloat.
			mRationBar.setRating(Float.parseFloat(drama.generalmark)/2);
			mScoreView.setText(drama.generalmark);
		}else{
			mRationBar.setVisibility(View.GONE);
			mScoreView.setVisibility(View.GONE);
		}
		if (StringUtils2.isNotEmpty(drama.replycount)) {
			mTvCommentNum.setText("(" + drama.replycount + "人评分)");
		}
		mLlGrade.setVisibility(View.VISIBLE);
		mPriceInfo.setVisibility(View.GONE);
		if (StringUtils2.isNotEmpty(drama.logo)) {
			startMovieLogoLoader(drama.logo);
		}
		mLabelLayout.setText(drama.time_layout);
		if (StringUtils2.isNotEmpty(drama.prices)) {
			// Equal minimum and maximum show one price, such as "¥180". Otherwise a range such as
			// "¥80~380" is shown.
			if (StringUtils2.getMaxPrice(drama.prices)
					.equals(StringUtils2.getMinPrice(drama.prices))) {
				mPrice.setText("¥" + StringUtils2.getMinPrice(drama.prices));
			} else {
				mPrice.setText("¥" + StringUtils2.getMinPrice(drama.prices) + "~"
						+ StringUtils2.getMaxPrice(drama.prices));
			}
		}
		initStatus(drama);
		movieOneSentenceTV.setText(drama.highlight);
		if(!StringUtils2.isNotEmpty(drama.highlight)){
			mOneSentenceLayout.setVisibility(View.GONE);
		}else{
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setTextSize(TEXT_SIZE);
			// The highlight is measured at 16 px with a 100 margin and compared with the screen
			// width in dp. For example, a 1080 px screen at density 3 is 360 wide, so text
			// measuring 280 (380 with the margin) takes the weighted layout.
			int textLength = (int) (paint.measureText(drama.highlight) + LAYOUT_WIDTH_ADD);
			float desity = getResources().getDisplayMetrics().density;
			float screenWidth = ScreenUtil.getScreenWidth(getContext()) / desity;
			if (textLength > screenWidth) {
				// A weight of 1 lets a long highlight share the row instead of pushing its
				// neighbours out.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
				movieOneSentenceTV.setLayoutParams(lp);
			} else {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				movieOneSentenceTV.setLayoutParams(lp);
			}
			mOneSentenceLayout.setVisibility(View.VISIBLE);
		}
		
		if (StringUtils2.isNotEmpty(drama.dramaname)) {
			movieNameCNTV.setText(drama.dramaname);
		}
		if (StringUtils2.isNotEmpty(drama.englishname)) {
			movieNameENTV.setText(drama.englishname);
		}
		mRvContentBefore.setAdapter(mContenBeforeListView.getAdapter());
		notifyData();
	}
	
	private void initStatus(Drama drama){
		if(drama!=null&&StringUtils2.isNotEmpty(drama.sellstate)){
			// Codes "1", "3", "2" and "4" each get their own label and colours. Any other code
			// hides the badge, and a null or empty state leaves it unchanged.
			if(drama.sellstate.equals("1")){
				mStatus.setVisibility(View.VISIBLE);
				mStatus.setText("即将开售");
				mStatus.setBackgroundResource(R.drawable.bg_hot_show_pre_color2);
				mStatus.setTextColor(mContext.getResources().getColor(R.color.hot_show_pre_color2));
			}else if(drama.sellstate.equals("3")){
				mStatus.setVisibility(View.VISIBLE);
				mStatus.setText("售票中");
				mStatus.setBackgroundResource(R.drawable.bg_indicator_home_selected);
				mStatus.setTextColor(mContext.getResources().getColor(R.color.indicator_home_selected));
			}else if(drama.sellstate.equals("2")){
				mStatus.setVisibility(View.VISIBLE);
				mStatus.setText("预售");
				mStatus.setBackgroundResource(R.drawable.bg_hot_show_tag_qiang);
				mStatus.setTextColor(mContext.getResources().getColor(R.color.hot_show_tag_qiang));
			}else if(drama.sellstate.equals("4")){
				mStatus.setVisibility(View.VISIBLE);
				mStatus.setText("已售罄");
				mStatus.setBackgroundResource(R.drawable.bg_hot_show_sell_over);
				mStatus.setTextColor(mContext.getResources().getColor(R.color.hot_show_sell_over));
			}else{
				mStatus.setVisibility(View.GONE);
			}
		}
	}

	public void refreshStatus(String sellState) {
		// Only codes "3" and "2" change the badge here. Other values leave it as it was.
		if(StringUtils2.isNotEmpty(sellState)){
			if(sellState.equals("3")){
				mStatus.setVisibility(View.VISIBLE);
				mStatus.setText("售票中");
				mStatus.setBackgroundResource(R.drawable.bg_indicator_home_selected);
				mStatus.setTextColor(mContext.getResources().getColor(R.color.indicator_home_selected));
			}else if(sellState.equals("2")){
				mStatus.setVisibility(View.VISIBLE);
				mStatus.setText("预售");
				mStatus.setBackgroundResource(R.drawable.bg_hot_show_tag_qiang);
				mStatus.setTextColor(mContext.getResources().getColor(R.color.hot_show_tag_qiang));
			}
		}
		
	}

	private void notifyData() {
		// Needs mDrama to be set, so it is only called after fillDramaDetail() has assigned it.
		// With an empty ticketnotice only the detail tab is shown.
		if (StringUtils2.isEmpty(mDrama.ticketnotice)) {
			mTitles = new String[] { "项目详情"};
		} else {
			mTitles = new String[] { "项目详情", "购票须知" };
		}
		mIndicator.setTabTitles(mTitles);
		mIndicator.notifyDataSetChanged();
		mViewPagerAdapter.notifyDataSetChanged();
		// Rebinds the indicator after the title and page count change so its tabs match the
		// rebuilt pages.
		mIndicator.setViewPager(mainViewPager);
		mIndicator.setVisibility(View.VISIBLE);
	}
    /**
     * 加载场馆详情
     * */
	
	public void setVenueDetail(final Drama.Venue venue,String relatedId) {
		// Replaces the container's contents with a single venue row.
		mLlThreaterContainer.removeAllViews();
		View innerView = LayoutInflater.from(mContext).inflate(R.layout.item_drama_threater, null);
		TextView tv_name = (TextView) innerView.findViewById(R.id.tv_name);
		TextView tv_address = (TextView) innerView.findViewById(R.id.tv_address);
		tv_name.setText(venue.getName());
		tv_address.setText(venue.getAddr());
		innerView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (venue == null) {
					return;
				}
					Map<String, String> params = new HashMap<String, String>();
					params.put("title", venue.getName());
					EventTracker.onEvent(mContext,
							"DramaDetail_TheatreClick",
							params);
					
					Map<String, String> param1 = new HashMap<String, String>();
					param1.put("city_id", CityUtil.getCityId());
					StatisticManager.logEvent(new DramaDetailFragment(),StatisticConstants.CID_DRAMA_DETAIL,StatisticConstants.BID_THEATRE_CLICK,param1);
					
					Intent intent = new Intent(mContext,MyTheatreDetailActivity.class);
					intent.putExtra("theatre_name", venue.getName());
					intent.putExtra("theatre_id",venue.getId());
					mContext.startActivity(intent);
				}
		});
		mLlThreaterContainer.addView(innerView);
	}
	/**
	 * 适配剧详情的场馆信息
	 */
	public void setThreaterDetail(final  List<Theatre>list) {
		// Rows are rebuilt from scratch each call. A null or empty list leaves the container
		// empty.
		mLlThreaterContainer.removeAllViews();
       if(list!=null&&list.size()>0){
       for(int i=0;i<list.size();i++){
    	     final Theatre  theatre= list.get(i);
			View innerView = LayoutInflater.from(mContext).inflate(R.layout.item_drama_threater, null);
			TextView tv_name = (TextView) innerView.findViewById(R.id.tv_name);
			TextView tv_address = (TextView) innerView.findViewById(R.id.tv_address);
			tv_name.setText(list.get(i).theatrename);
			tv_address.setText(list.get(i).address);
			final Cinema cinema = new Cinema();
			cinema.cinemaName = list.get(i).theatrename;
			cinema.cinemaId = list.get(i).theatreid;
			cinema.address = list.get(i).address;
			// Coordinates are parsed only when both are present. A value that is present but
			// non-numeric throws NumberFormatException.
			if (StringUtils2.isNotEmpty(list.get(i).bpointx)&&StringUtils2.isNotEmpty(list.get(i).bpointy)) {
				cinema.bpointX = Double.parseDouble(list.get(i).bpointx) ;
				cinema.bpointY = Double.parseDouble(list.get(i).bpointy) ;
			}
			// Built per row so each click logs its own theatre name.
			final Map<String, String> params = new HashMap<String, String>();
			params.put("title", list.get(i).theatrename);
			innerView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (theatre == null) {
						return;
					}
						EventTracker.onEvent(mContext,
								"DramaDetail_TheatreClick",
								params);
						
						Intent intent = new Intent(mContext,MyTheatreDetailActivity.class);
						intent.putExtra("theatre_name", theatre.theatrename);
						intent.putExtra("theatre_id",theatre.theatreid);
						intent.putExtra("theatre_model",theatre);
						mContext.startActivity(intent);
					}
			});
			mLlThreaterContainer.addView(innerView);
    	   }
          }
	   }

	public void setDramaDetail(Drama drama) {
		if (drama != null) {
			fillDramaDetail(drama);
		}
	}
	
	public void loadOtherDetail(String dramaId) {
		((WalaListView)mWalaListView).loadWalaList(mDrama.dramaid, getRelatedTag(), null);
	}

	public void loadFriendComment(String dramaId) {
		// The id is stored before the login check, so getRelatedId() can use it even for users who
		// are not logged in.
		mDramaId = dramaId;
		if(UserManager.isLogin()){
			mWalaListView.loadFriendComment(dramaId, getRelatedTag());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_want_see:
			gotoWalaSend(true,false);
			break;
		case R.id.rl_has_see:
			gotoWalaSend(false,true);
			break;
		case R.id.movie_detail_header_poster:
			List<Picture> piclist = new ArrayList<Picture>();
			if (mDrama != null) {
				Picture picture = new Picture();
				picture.setPictureUrl(mDrama.logo);
				picture.setWidth(moviePoster.getWidth());
				picture.setHeight(moviePoster.getHeight());
				piclist.add(picture);
				Bitmap thumb = null;
				// The cached poster bitmap is preferred as the preview thumbnail. Otherwise the
				// view's current drawing is captured.
				if(mShareBitmap!=null){
					thumb = mShareBitmap;
				}else{
					thumb = ViewLocationUtil.getViewBitmap(moviePoster);
				}
				
				ImagePreviewActivityHelper.startActivity(mContext, mDrama, moviePoster, piclist, thumb,0,2);
				moviePoster.setDrawingCacheEnabled(false);
				Map<String, String> params = new HashMap<String, String>();
				if(mDrama!=null&&StringUtils2.isNotEmpty(mDrama.dramaname)){
					params.put("title", mDrama.dramaname);
				}else
					params.put("title", mDramaId);
				EventTracker.onEvent(mContext, "DramaDetail_PostClick", params);
			}
			break;
		}
	}

	public void startMovieLogoLoader(final String logo) {
		// The poster is fetched only once per drama. clear() resets mShareBitmap so the next drama
		// loads its own.
		if (mShareBitmap == null) {
			BitmapResponseListener listener = new BitmapResponseListener() {
				@Override
				public void onResponse(Bitmap bitmap) {
					if (bitmap != null) {
						// A response is applied only if its logo still matches the current drama.
						// A late image from an earlier drama is therefore dropped, and nothing is
						// applied after clear() nulls mDrama.
						if (mDrama != null&&logo.equalsIgnoreCase(mDrama.logo)) {
							moviePoster.setImageBitmap(bitmap);
							mShareBitmap = bitmap;
						}
					}
				}
			};
			ImageLoader2.getInstance(getContext()).loadBitmap(UrlUtils.getImageUrl(logo),
					listener);
		}
	}

	public void fillMoviePoster(Drawable bitmap) {
		if (moviePoster != null && bitmap != null) {
			moviePoster.setImageDrawable(bitmap);
		}
	}

	public void onEventWala(WalaState state) {
		if(mWalaListView!=null){
			mWalaListView.onEventWala(state);
		}
	}

	public void onEventComment(CommentState state){
		if(mWalaListView!=null){
			mWalaListView.onEventComment(state);
		}
	}

	public void onEventEditComment(EditCommentState state) {
		final Comment comment = state.comment;
		// Only edits to non-global comments that belong to the drama currently shown are passed
		// on.
		if (comment != null && mDrama != null && comment.relateid.equals(mDrama.calrevex_id) && !comment.isGlobal) {
			mWalaListView.onEventEditComment(state);
		}
	}

	public void onEventVoteComment(VoteCommentState state){
		if(mainViewPager.getCurrentItem()==0){
		}
	}

	@Override
	public int getHeadHeight() {
		// The header height is 35 dp plus the status bar and title bar. At density 3 the fixed
		// part is 105 px.
		return DensityUtil.dip2px(mContext, 35) + ScreenUtil.getStatusBarHeight(mContext) + ScreenUtil.getTitleBarHeight(mContext);
	}

	/**
	 * Returns the view to an empty state so it can be reused for another drama. Data, cached
	 * bitmap and ids are reset, the pager goes back to page 0 and the scroll offset goes back to
	 * 0.
	 */
	public void clear() {
		setCanPull(false);
		mLlSee.setVisibility(View.GONE);
		mLlThreaterContainer.removeAllViews();
		moviePoster.setImageDrawable(new ColorDrawable(0));
		movieNameCNTV.setText("");
		movieNameENTV.setText("");
		movieOneSentenceTV.setText("");
		mLlGrade.setVisibility(View.GONE);
		mRationBar.setRating(0);
		mTvCommentNum.setText("");
		mPrice.setText("");
		mPriceInfo.setVisibility(View.INVISIBLE);
		mStatus.setVisibility(View.GONE);
		mOneSentenceLayout.setVisibility(View.INVISIBLE);
		mDownBtn.setVisibility(View.INVISIBLE);
		morePicBtn.setVisibility(View.GONE);
		movieNameENTV.setVisibility(View.VISIBLE);
		mLabelLayout.setText("");
		mWalaListView.clear();
		mDetailListView.clear();
		mNoticeListView.clear();
		mContenBeforeListView.clear();
		mDrama = null;
		mDramaId = "";
		mShareBitmap = null;
		headView.setVisibility(View.VISIBLE);
		mainViewPager.setCurrentItem(0);
		mIndicator.setVisibility(View.GONE);
		scrollTo(0, 0);
		setMove(0);
		mHeadDesLayout.setVisibility(View.VISIBLE);
	}

	public void onDestory(){
		mWalaListView.onDestroy();
		mContenBeforeListView.onDestroy();
	}

	public void jumpMusicPager(){
		post(new Runnable() {
			@Override
			public void run() {
				// MAXMOVE stays 0 until layout has measured the header, so the task reposts itself
				// until then.
				if(MAXMOVE==0){
					post(this);
				}else{
					if (mainViewPager.getCurrentItem() != MUSIC_PAGE_INDEX) {
						scrollTop(false);
						// Switches without animation. If the page is already showing, the header
						// is only scrolled up while move is below MAXMOVE.
						mainViewPager.setCurrentItem(MUSIC_PAGE_INDEX, false);
					} else {
						if(move<MAXMOVE) {
							scrollTop(false);
							postInvalidate();
						}
					}
				}
			}
		});
	}

	public class MainAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mTitles.length;
		}

		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = null;
			Object page = null;
			switch (position) {
			case 0:
				if (mTitles != null && mTitles.length > 0) {
					if (mTitles[0].equals("项目详情")) {
						view = mDetailListView.getView();
						page = view;
					} else if (mTitles[0].equals("购票须知")) {
						view = mNoticeListView.getView();
						page = view;
					}
				}

				break;
			case 1:
				if (mTitles != null && mTitles.length > 1 && mTitles[1].equals("购票须知")) {
					view = mNoticeListView.getView();
					page = view;
				}
				break;
			}
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// Records which object sits at this position so destroyItem() can look the view up
			// again by position.
			mainViewPager.setObjectForPosition(page, position);
			return page;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem() returns the page view itself as its key object, so identity
			// comparison is enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mainViewPager.findViewFromObject(position));
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged(),
			// so a change in tab count takes effect.
			return POSITION_NONE;
		}
	}
	public void resetDetialView(){
	}
	@Override
	public Comment getTmpComment() {
		return null;
	}
	
	@Override
	public void refreshFriendsCommentNum() {
	}
	
	@Override
	public void updateBindState() {
		mWalaListView.updateBindState();
	}
	/**
	 * 
	 * @param wantSee 想看
	 * @param hasSee 看过
	 */
	public void gotoWalaSend(final boolean wantSee,final boolean hasSee) {
		if(UserManager.isLogin()){
			// A draft with publishState 1 is still being sent, so a second send is refused with a
			// toast.
			if (getTmpComment() !=null&&getTmpComment().publishState ==1) {
				DensityUtil.showToast(mContext, "亲，哇啦正在发送哟，请稍等！");
			} else {
				goToWala(wantSee, hasSee);
			}
		}else{
			// Login is asked for first, and its callback continues to the send screen.
			LoginHelper.getInstance().login((Activity) mContext, userInfo -> goToWala(wantSee, hasSee));
		}
	}   

	
	public void onKeyDown(){
		int position=((ContentBeforeListView)mContenBeforeListView).getAdapter().getMusicPosition();
		if(position>=0){
			View view = mRvContentBefore.getLayoutManager().findViewByPosition(position);
			if (view != null) {
				RecyclerView.ViewHolder holder = mRvContentBefore.getChildViewHolder(view);
			}
		}
	}

	public View getDramaMusicView(){
		int position=((ContentBeforeListView)mContenBeforeListView).getAdapter().getMusicPosition();
		// Returns null when the adapter reports no music item, which it signals with a negative
		// position.
		if(position>=0){
			View view = mRvContentBefore.getLayoutManager().findViewByPosition(position);
			return view;
		}
		return null;
	}



	private void goToWala(boolean wantSee,boolean hasSee){
		// Needs mDrama to be set, because its id, name and model go into the intent.
		Intent intent = new Intent(mContext, WalaSend2Activity.class);
		intent.putExtra("related_id",
				mDrama.dramaid);
		intent.putExtra("related_name", mDrama.dramaname);
		intent.putExtra("related_tag", "drama");
		intent.putExtra("DRAMA_MODEL", mDrama);
		if (getTmpComment() != null) {
			intent.putExtra("drafts_comment",
					getTmpComment());
		}
		// wantSee is checked first. When both flags are false, no title or mode extra is added.
		if(wantSee){
			intent.putExtra("WALA_TITLE", "想看");
			intent.putExtra("WANT_SEE", true);
		}else if(hasSee){
			intent.putExtra("WALA_TITLE", "看过");
			intent.putExtra("HAS_SEE", true);
		}
		mContext.startActivity(intent);
		((Activity) mContext)
				.overridePendingTransition(
						R.anim.slide_in_from_bottom,
						R.anim.default_anim);
	}	
	
	private IShowBuyTicketListener showBuyTicketListener;
	public interface IShowBuyTicketListener{
		public void showBuyTicketListener();
	}
	public void setShowBuyTicketListener(IShowBuyTicketListener showBuyTicketListener){
		this.showBuyTicketListener = showBuyTicketListener;
		// Forwarded to the content adapter, which owns the buy-ticket trigger.
		mContenBeforeListView.getAdapter().setShowBuyTicketListener(this.showBuyTicketListener);
	}
}
