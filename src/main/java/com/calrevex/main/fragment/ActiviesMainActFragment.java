package com.calrevex.main.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.ActAdvertSlider;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.hotact.CommonActsActivity;
import com.calrevex.activity.movie.music.MusicIndicatorManager;
import com.calrevex.activity.movie.music.MusicIndicatorView;
import com.calrevex.activity.usercenter.MoreComplainActivity;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.model.ActAdsFeed;
import com.calrevex.model.Advert;
import com.calrevex.model.CommendAct;
import com.calrevex.model.CommendActFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.QueryCommend;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.PagePoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActStateEvent;
import unnamed.ActivityTabState;
import com.calrevex.net.ApiRequest;
import unnamed.BaseFragment;
import com.calrevex.util.CityUtil;
import unnamed.CommonUtil;
import unnamed.EventDispatcher;
import unnamed.HotActivityViewHolder;
import unnamed.NetworkManager;
import unnamed.RecommendActivityViewHolder;
import unnamed.RequestError;
import unnamed.RequestResponse;
import unnamed.ScreenUtil;
import unnamed.StatisticsUtil;
import unnamed.UrlConfig;
import unnamed.UserLoginHelper;

@SuppressLint({})
public class ActiviesMainActFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, UserLoginHelper.LoginListener, CommonLoadView.CommonLoadListener {
    private List<CommendAct> commentActsL;
    private AbstractBaseActivity mthis;
    private ActAdsFeed actAdsFeed;
    private ActivityAdapter actAdapter;
    private View mView;
    private BroadcastReceiver brr;
    private RecyclerView mActListView;
    private TextView tvCityName;
    private CommonLoadView commonLoadView;
    private View topBar;
    private View mStatusBar;
    private View topDivider;
    private View mBackContainer;
    private ImageView mActivitiesMainBack;
    private int topHeight = 0;
    private MusicIndicatorView mIndicatorView;
    private static boolean mLinks;
    // These statics are shared by every instance. mPagerScoy holds the header's last negative
    // screen y for the exposure check. mHasPagerChangeListenter is the one-second exposure
    // throttle.
    private static int mPagerScoy = -1;
    private static boolean mHasPagerChangeListenter;

    // The flag goes into a static, not the empty bundle, so the most recently created instance
    // decides the back behaviour for all of them.
    public static ActiviesMainActFragment newIntance(Boolean links) {
        mLinks = links;
        ActiviesMainActFragment fragment = new ActiviesMainActFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventDispatcher.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mthis = (AbstractBaseActivity) getActivity();
        mView = inflater.inflate(R.layout.user_center_activities_main, null);
        mStatusBar = mView.findViewById(R.id.actionbar_status);
        // The status bar spacer is resized only when a positive height is reported, otherwise the
        // layout default is kept.
        int height = ((AbstractBaseActivity) getActivity()).getStatusBarHeight();
        if (height > 0) {
            mStatusBar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        tvCityName = (TextView) mView.findViewById(R.id.city_name);
        commonLoadView = (CommonLoadView) mView.findViewById(R.id.tipRL);
        commonLoadView.setNoDataStr(getString(R.string.tip_activity_no));
        commonLoadView.setCommonLoadListener(this);
        mActListView = (RecyclerView) mView.findViewById(R.id.act_list);
        mActListView.setLayoutManager(new LinearLayoutManager(mthis));
        actAdapter = new ActivityAdapter(getActivity());
        mActListView.setAdapter(actAdapter);
        topBar = mView.findViewById(R.id.act_topbar);
        topDivider = mView.findViewById(R.id.act_top_divider);
        View indicatorContainer = mView.findViewById(R.id.music_indicator_btn);
        indicatorContainer.setOnClickListener((view) -> {
            MusicIndicatorManager.indicatorClicked(getActivity());
        });
        mIndicatorView = (MusicIndicatorView) indicatorContainer.findViewById(R.id.music_indicator);
        topHeight = ((AbstractBaseActivity) getActivity()).getStatusBarHeight() + getResources().getDimensionPixelOffset(R.dimen.actionbar_height);
        brr = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!"change_setting_change".equalsIgnoreCase(intent.getAction())) {
                    return;
                }
                // The data is cleared and the adapter notified before reloading, so the list shows
                // no stale rows from the previous setting while the request runs.
                scrollToTop();
                actAdsFeed = null;
                commentActsL = null;
                if (actAdapter != null) {
                    actAdapter.notifyDataSetChanged();
                }
                initData();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("change_setting_change");
        getActivity().registerReceiver(brr, filter);
        mBackContainer = mView.findViewById(R.id.activities_main_back_container);
        mActivitiesMainBack = (ImageView) mView.findViewById(R.id.activities_main_back);
        mBackContainer.setOnClickListener((view) -> {
            // When opened from a link, the main screen is started before this activity finishes,
            // so back does not leave the app.
            if (mLinks ) {
                startActivity(new Intent(getActivity(),CalrevexMainActivity.class));
                getActivity().finish();
            } else {
                getActivity().finish();
            }

        });
        initData();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        tvCityName.setText("活动·" + CityUtil.getCityName(getActivity()));
        // The city title is kept invisible here; onShowTitle makes it visible once the header
        // scrolls away.
        tvCityName.setVisibility(View.INVISIBLE);
        // The exposure statistics in the header are recorded only while this flag is true.
        ActivityTabState.isResumed=true;
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityTabState.isResumed=false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered on the activity in onCreateView, so it is removed from the
        // activity here.
        if(getActivity()!=null&&brr!=null)
            getActivity().unregisterReceiver(brr);
        mActListView.clearOnScrollListeners();
        EventDispatcher.getDefault().unregister(this);
    }

    private void actState(ActStateEvent event) {
        // The row is refreshed only if the position is still in range and still holds the same
        // activity id. This ignores events that arrive after the list has changed.
        if (actAdapter != null && actAdapter.getItemCount() > event.position && event.activityId.equalsIgnoreCase(actAdapter.getCommentId(event.position))) {
            actAdapter.notifyItemChanged(event.position);
        }
    }

    public void onEventMainThread(EventDeliverModel eventDeliver) {
        Object event = eventDeliver.payload;
        // Only event type 3, an activity state change, is handled. All other types are ignored.
        switch (eventDeliver.eventType) {
            case 3:
                actState((ActStateEvent) event);
                break;
        }
    }

    private void initData() {
        readMain();
    }

    /**
     * 再次加载数据
     */
    @Override
    public void commonLoad() {
        readMain();
    }

    /**
     * 刷新列表
     */
    public void refresh() {
        readMain();
    }

    /**
     * 用户登录
     */
    @Override
    public void userLogin() {
        toRedPack();
    }

    /**
     * 用户登录失败
     */
    @Override
    public void fail() {
    }

    private void toRedPack() {
        // isFastClick keeps a quick double tap from opening the page twice.
        if (!CommonUtil.isFastClick()) {
            Intent intent = new Intent(getActivity(), AdActivity.class);
            intent.putExtra("title", "领红包");
            intent.putExtra("link", UrlConfig.getRedPackUrl());
            intent.putExtra("login", true);
            intent.putExtra("bindphone", true);
            startActivity(intent);
        }
    }

    /**
     * 热门活动列表数据
     */
    private void onaddActivitesItem(Feed feed) {
        if (feed != null && feed.success()) {
            commentActsL = ((CommendActFeed) feed).getCommendActList();
            if (actAdapter != null && commentActsL != null)
                actAdapter.setCommonList(commentActsL);

        } else {
            commentActsL = new ArrayList<>();
            commentActsL.clear();
        }
        // The top bar covers the status bar plus the action bar, which matches the threshold used
        // in the scroll check.
        topBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, topHeight));
        mActListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (actAdsFeed == null || CommonUtil.isEmpty(actAdsFeed.commendActs))
                    return;
                // The title bar stays hidden while the header's top is above minus the header
                // container's height less topHeight. Example: container 600 and topHeight 200 give
                // a threshold of -400, so -300 hides the title and -500 shows it. With no banner
                // this returns at once, because the bar is kept permanently shown elsewhere.
                View view = mActListView.getLayoutManager().getChildAt(0);
                if (view != null && view.findViewById(R.id.head_logo) != null) {
                    View headView = view.findViewById(R.id.head_logo);
                    View mainActivityContaner = view.findViewById(R.id.main_activity_container);
                    int[] location = new int[2];
                    headView.getLocationOnScreen(location);
                    int mainActivityContanerHeight = mainActivityContaner.getHeight() - topHeight;
                    if (location[1] >= -mainActivityContanerHeight) {
                        onShowTitle(false);
                    } else {
                        onShowTitle(true);
                    }
                    // Only negative offsets are stored. After scrolling back to the top,
                    // mPagerScoy keeps the last negative value until the header moves up again.
                    if (location[1] < 0) {
                        mPagerScoy = location[1];
                    }
                } else {
                    onShowTitle(true);
                }
            }
        });
    }

    private void onReadMain(Feed feed) {
        if (feed != null && feed.success()) {
            commonLoadView.loadSuccess();
            actAdsFeed = (ActAdsFeed) feed;
            // With no banner there is no header to scroll under the bar. The list is pushed down
            // by topHeight and the title is shown for good.
            if (actAdsFeed != null && (actAdsFeed.commendActs == null || actAdsFeed.commendActs.size() < 1)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mActListView.getLayoutParams();
                layoutParams.setMargins(0, topHeight, 0, 0);
                mActListView.setLayoutParams(layoutParams);
                onShowTitle(true);
            }
            // The banner row is refreshed before the hot list is requested, so the list rows are
            // requested only after a successful index load.
            actAdapter.setCommonBanner();
            getActivitesItem();
        } else {
            commonLoadView.loadFail();
        }
    }

    /**
     * 活动信息
     */
    private void readMain() {
        if (tvCityName != null)
            tvCityName.setText("活动·" + CityUtil.getCityName(getActivity()));
        // Dropping the feed makes hasBanner false until the index response arrives, so the header
        // row disappears in the meantime.
        if (actAdsFeed != null) {
            actAdsFeed = null;
            actAdapter.notifyDataSetChanged();
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("citycode", CityUtil.getCityCode(getActivity().getApplicationContext()));
        paramMap.put("method", "com.calrevex.mobile.activity.index");
        ApiRequest request = new ApiRequest(72, paramMap, new RequestResponse.Listener<Feed>() {
            @Override
            public void onResponse(Feed strResp) {
                onReadMain(strResp);
            }

            @Override
            public void onErrorResponse(RequestError error) {
                onReadMain(null);
            }

            @Override
            public void onStart() {

            }
        });
        NetworkManager.getInstance(getActivity().getApplicationContext()).addRequest("", request, true);
    }

    private void getActivitesItem() {
        // Clearing the fragment's copy does not touch the adapter's mActivity. The notify only
        // re-reads banner presence and the old rows.
        commentActsL = null;
        actAdapter.notifyDataSetChanged();
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("from", "0");
        // The whole hot list is fetched in one request from offset 0. No paging is done here.
        paramMap.put("maxnum", "1000");
        paramMap.put("method", "com.calrevex.mobile.activity.hotList");
        ApiRequest request = new ApiRequest(89, paramMap, new RequestResponse.Listener<Feed>() {
            @Override
            public void onResponse(Feed strResp) {
                onaddActivitesItem(strResp);
            }

            @Override
            public void onErrorResponse(RequestError error) {
                onaddActivitesItem(null);
            }

            @Override
            public void onStart() {

            }
        });
        NetworkManager.getInstance(CalrevexApp.getAppContext()).addRequest("", request, true);
    }

    /**
     * 显示标题栏
     */
    private void onShowTitle(boolean visible) {
        // The bar changes only on a real visibility change, so repeated scroll callbacks do not
        // restart the fade.
        if (visible && topBar.getVisibility() != View.VISIBLE) {
            Animation animation = new AlphaAnimation(0, 1);
            animation.setDuration(150);
            topBar.startAnimation(animation);
            topBar.setVisibility(View.VISIBLE);
            topBar.setBackgroundColor(getResources().getColor(R.color.white));
            tvCityName.setTextColor(Color.rgb(0, 0, 0));
            tvCityName.setVisibility(View.VISIBLE);
            topDivider.setVisibility(View.VISIBLE);
            mIndicatorView.switchIndicator(visible);
        } else if (!visible && topBar.getVisibility() == View.VISIBLE) {
            Animation animation = new AlphaAnimation(1, 0);
            animation.setDuration(150);
            topBar.startAnimation(animation);
            topBar.setBackgroundColor(Color.TRANSPARENT);
            tvCityName.setTextColor(Color.rgb(255, 255, 255));
            tvCityName.setVisibility(View.INVISIBLE);
            topBar.setVisibility(View.INVISIBLE);
            topDivider.setVisibility(View.INVISIBLE);
            mIndicatorView.switchIndicator(visible);
        }

    }

    @Override
    public void scrollToTop() {
        onShowTitle(false);
        mActListView.scrollToPosition(0);
    }

    @Override
    public void onRefresh() {
        initData();
    }

    class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int TYPE_HEAD = 1;
        private final int TYPE_NORMAL_ACT = 2;
        private final int TYPE_BIG_ACT = 3;
        LayoutInflater inflater;
        private List<CommendAct> mActivity;

        public ActivityAdapter(Context ctx) {
            inflater = LayoutInflater.from(ctx);
        }

        public void setCommonBanner() {
            notifyItemChanged(0);
        }

        public void setCommonList(List<CommendAct> activities) {
            mActivity = activities;
            // The whole list is announced as changed, since the number of rows may differ.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // The item count is one header row when a banner exists, plus every activity row.
            return (hasBanner() ? 1 : 0) + (!CommonUtil.isEmpty(mActivity) ? mActivity.size() : 0);
        }

        public String getCommentId(int position) {
            if (!CommonUtil.isEmpty(mActivity)) {
                CommendAct activity = getActivityByPosition(position);
                if (activity != null) {
                    return activity.activityid;
                }
            }
            return null;
        }

        private CommendAct getActivityByPosition(int position) {
            if (!CommonUtil.isEmpty(mActivity)) {
                if (hasBanner()) {
                    // When a banner exists, row 0 is the header, so list rows are shifted back by
                    // one.
                    position -= 1;
                }
                if (CommonUtil.isValidIndex(mActivity, position)) {
                    return mActivity.get(position);
                }
            }
            return null;
        }

        private boolean hasBanner() {
            return actAdsFeed != null && !CommonUtil.isEmpty(actAdsFeed.commendActs);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == TYPE_HEAD) {
                HeadViewHolder headViewHolder = (HeadViewHolder) holder;
                headViewHolder.changeHead(actAdsFeed);
            } else if (viewType == TYPE_NORMAL_ACT) {
                CommendAct act = getActivityByPosition(position);
                ((HotActivityViewHolder) holder).bind(act);
            } else if (viewType == TYPE_BIG_ACT) {
                CommendAct act = getActivityByPosition(position);
                ((RecommendActivityViewHolder) holder).bind(act);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_HEAD) {
                View headerView = inflater.inflate(R.layout.main_activities_head_layout, null);
                holder = new HeadViewHolder(headerView);
            } else if (viewType == TYPE_NORMAL_ACT) {
                View actView = inflater.inflate(R.layout.item_movie_hotacticity, null);
                holder = new HotActivityViewHolder(actView, parent.getContext());
            } else if (viewType == TYPE_BIG_ACT) {
                View actView = inflater.inflate(R.layout.item_movie_recommend_acticity, null);
                holder = new RecommendActivityViewHolder(actView);
            }
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            // Every row other than the header maps to an activity. isBigPic picks the large
            // layout.
            if (position == 0 && hasBanner()) {
                return TYPE_HEAD;
            } else {
                CommendAct act = getActivityByPosition(position);
                return act.isBigPic ? TYPE_BIG_ACT : TYPE_NORMAL_ACT;
            }
        }
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {
        public View logo;
        public View headView;
        private SliderLayout viewPager;
        private PagePoint pagePoint;
        private  View[] mAct=new View[4];
        private ImageView[] mActImg=new ImageView[4];
        private LinearLayout mActRightLayout;
        private LinearLayout mActRightImgLayout;
        private View adView;


        public HeadViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.head_logo);
            headView = itemView.findViewById(R.id.headView);
            viewPager = (SliderLayout) itemView.findViewById(R.id.view_pager);
            pagePoint = (PagePoint) itemView.findViewById(R.id.pagepoint);
            mAct[0]=itemView.findViewById(R.id.act_middle_one) ;
            mAct[1]=itemView.findViewById(R.id.act_middle_two);
            mAct[2]=itemView.findViewById(R.id.act_middle_three);
            mAct[3]=itemView.findViewById(R.id.act_middle_four);
            mActImg[0] =(ImageView)itemView.findViewById(R.id.act_middle_one_recommend);
            mActImg[1]=(ImageView)itemView.findViewById(R.id.act_middle_two_recommend);
            mActImg[2]=(ImageView)itemView.findViewById(R.id.act_middle_three_recommend);
            mActImg[3]=(ImageView)itemView.findViewById(R.id.act_middle_four_recommend);

            mActRightLayout=(LinearLayout)itemView.findViewById(R.id.act_right_layout);
            mActRightImgLayout=(LinearLayout)itemView.findViewById(R.id.act_right_recommend_layout);
            adView=itemView.findViewById(R.id.act_middle_ad);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) logo.getLayoutParams();
            // Both the logo and the slider area take the activity's movie header height. This
            // requires the holder's context to be an AbstractBaseActivity.
            params.height = ((AbstractBaseActivity) itemView.getContext()).getMovieHeaderHeight();
            RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) headView.getLayoutParams();
            headParams.height = ((AbstractBaseActivity) itemView.getContext()).getMovieHeaderHeight();
            // The first slide gets an exposure attempt when the holder is built, because no
            // page-selected event fires for it.
            doUmengCustomEvent(0);
            viewPager.setOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }
                @Override
                public void onPageSelected(int position) {
                    pagePoint.updateMark(position);
                    doUmengCustomEvent(position);
                }
                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            mAct[0].setOnClickListener((v)->{
                // This tile needs a logged-in user. After a login, userLogin() opens the red pack
                // page.
                if(!UserLoginHelper.isLoggedIn(mthis.getApplicationContext())){
                    UserLoginHelper.login(mthis,ActiviesMainActFragment.this);
                }else {
                    toRedPack();
                }
            });
            mAct[1].setOnClickListener((v)->{
                // Tiles two and three open the first and second query entries and do nothing when
                // that entry is absent.
                if (actAdsFeed != null && actAdsFeed.queryActs != null && actAdsFeed.queryActs.size() > 0) {
                    QueryCommend activity = actAdsFeed.queryActs.get(0);
                    mthis.startActivity(CommonActsActivity.setupIntent(getActivity()
                            .getApplicationContext(), activity));
                }
            });
            mAct[2].setOnClickListener((v)->{
                if (actAdsFeed != null && actAdsFeed.queryActs != null && actAdsFeed.queryActs.size() > 1) {
                    QueryCommend activity = actAdsFeed.queryActs.get(1);
                    mthis.startActivity(CommonActsActivity.setupIntent(getActivity()
                            .getApplicationContext(), activity));
                }
            });
            mAct[3].setOnClickListener((v)->{
                Intent intent=new Intent(mthis,MoreComplainActivity.class);
                startActivity(intent);
            });
        }

        /**
         * 轮播曝光统计，1秒内只记录一次，且轮播区域需在屏幕内
         */
        private void doUmengCustomEvent(int position){
            // Exposure is counted at most once per second, across all holders, because the flag is
            // static. It is skipped once the header has scrolled past the slider's height.
            // Example: height 400 and mPagerScoy -450 returns early. Before layout the height is
            // 0, so any negative offset, including the initial -1, also returns early. The flag is
            // set before the resume check, so a call while paused still blocks the next second.
            if(!mHasPagerChangeListenter){
                if(mPagerScoy<-viewPager.getHeight()){
                    return;
                }
                mHasPagerChangeListenter=true;
                new Handler().postDelayed(()->mHasPagerChangeListenter=false,1000);
                if(ActivityTabState.isResumed){
                    int index=0;
                    int size=0;
                    if(actAdsFeed!=null&&actAdsFeed.commendActs!=null){
                        size=actAdsFeed.commendActs.size();
                    }
                    // Slide positions wrap onto the banner list. Example: size 3 and position 4
                    // give index 1. An empty or null list always reports index 0.
                    index= size>0?position%size:0;
                    StatisticsUtil.onEvent(getActivity(),"EXPOSURE_ACTIVITY_OPERATEVIEW",""+index);
                }
            }
        }

        public void changeHead(ActAdsFeed actAdsFeed) {
            if (actAdsFeed != null) {
                List<CommendAct> commendActList = actAdsFeed.commendActs;
                if (commendActList != null && commendActList.size() > 0) {
                    logo.setVisibility(View.GONE);
                    headView.setVisibility(View.VISIBLE);
                    viewPager.removeAllSliders();
                    for (int i = 0; i < commendActList.size(); i++) {
                        Advert advert = new Advert();
                        advert.link = commendActList.get(i).mobileUrl;
                        advert.advLogo = commendActList.get(i).logo;
                        advert.activityId = commendActList.get(i).activityid;
                        advert.content = commendActList.get(i).content;
                        advert.title = commendActList.get(i).title;

                        ActAdvertSlider defaultSlider = new ActAdvertSlider(logo.getContext(), advert);
                        viewPager.addSlider(defaultSlider);
                    }
                    // Page dots are added only when there is more than one slide.
                    if (commendActList.size() > 1) {
                        pagePoint.addView(commendActList.size(), logo.getContext());
                    }
                    viewPager.updateView();
                } else {
                    headView.setVisibility(View.GONE);
                    logo.setVisibility(View.GONE);
                }
                if(actAdsFeed!=null&&actAdsFeed.actRecomend!=null&&actAdsFeed.actRecomend.size()>0){
                    RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)adView.getLayoutParams();
                    // The tile image keeps a 71:35 width-to-height ratio over the screen width
                    // less the horizontal margin. Example: (1080 - 30) * 35 / 71 = 517 with
                    // integer division.
                    params.height=(ScreenUtil.getScreenWidth(mthis)-getResources().getDimensionPixelOffset(R.dimen.activity_margin_horizontal))*35/71;
                    adView.setLayoutParams(params);
                    mActRightLayout.setVisibility(View.GONE);
                    mActRightImgLayout.setVisibility(View.VISIBLE);
                    // One text tile per entry of actRecomend, up to four, is hidden and replaced
                    // by an image tile.
                    for(int i=0;i<4&&i<actAdsFeed.actRecomend.size();i++){
                        mAct[i].setVisibility(View.GONE);
                        configueActRecommend(mActImg[i],actAdsFeed.actRecomend.get(i).link,actAdsFeed.actRecomend.get(i).url);
                    }
                }
            }
        }
    }
    private void configueActRecommend(ImageView button, String toUrl, String imageUrl){
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener((v) -> {
            doUmengCustomEvent("Activity_Recommend", toUrl);
            Advert.handleUri((AbstractBaseActivity) getActivity(), "", toUrl);
        });
        NetworkManager.getInstance(getActivity()).displayImage(button, imageUrl, R.drawable.default_img, R.drawable.default_img);
    }

}
