package com.calrevex.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.calrevex.R;
import com.calrevex.activity.common.CitySettingActivity;
import com.calrevex.activity.search.SearchAllActivity;
import com.calrevex.adapter.drama.DramaTypePagerAdapter;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.base.DramaTransitionItemClickListener;
import com.calrevex.base.statistic.StatisticConstants;
import com.calrevex.base.statistic.StatisticManager;
import com.calrevex.model.DramaType;
import com.calrevex.model.drama.Screen;
import com.calrevex.net.drama.api.DramaApi2;
import com.calrevex.util.CityUtil;
import com.calrevex.util.DeepLinkRouter;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils;
import com.calrevex.util.StringUtils2;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.GWViewPager;
import com.calrevex.views.PagePoint;
import com.calrevex.views.PagerSlidingTabStrip;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.jaldaria.MYParamFactory;
import com.zenvovia.RequestHelper;
import com.jaldaria.show.model.DrareVelAdModel;
import com.jaldaria.show.network.MYAnnounceResponse;
import com.jaldaria.show.network.DrareVelAdResponse;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;
import com.zalnovan.widget.YPBulletinBoardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ShowCenterFragment extends MainFragment
        implements View.OnClickListener, DramaApi2.DramaTypeLoadListener
        , PagerSlidingTabStrip.IDramaTypeSelectListener{
    public View mRootView;
    /**
     * This is the width-to-height ratio of the banner pager.
     */
    public static final float ASPECT_RATIO = 4.68f;
    private FrameLayout bannerLayout;
    private DisplayMetrics mDisplayMetrics;
    private PagePoint mBannerGuide;
    /**
     * This ad position id is sent with the banner request and as positionId in every ad event.
     */
    private static final int SHOW_TOP_ADID = 1044;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_show, container, false);
        //在顶部控件布局中加入[沉浸式通知栏]的高度
        View topView = mRootView.findViewById(R.id.fragment_top);
        // The host activity must be an AbstractBaseActivity, or this cast throws.
        topView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ((AbstractBaseActivity)getActivity()).getStatusBarHeight()));
        initView();
        DramaApi2.loadDramaTypes(CityUtil.getLocalCityId(getActivity()), this);
        // The banner and announcement requests start 300 ms and 1000 ms after the view is created,
        // in that order. The announcement runs last because showAnnounce needs the bulletin views
        // that initView sets up.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestBanner();
            }
        }, 300);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAnnounce();
            }
        }, 1000);
        return mRootView;
    }

    private DramaTransitionItemClickListener dramaTransitionItemClickListener;
    public void setOnDramaTransitionItemClickListener(DramaTransitionItemClickListener dramaTransitionItemClickListener) {
        this.dramaTransitionItemClickListener = dramaTransitionItemClickListener;
    }

    private ViewPager mViewPager;
    private PagerSlidingTabStrip mPageTab;
    private DramaTypePagerAdapter mTabAdapter;
    private List<DramaType> mListDramaType = new ArrayList<DramaType>();

    private GWViewPager mMainPage;
    /**
     * An empty string stands for the first tab. The field also holds a tag waiting for the types
     * to load.
     */
    private String mDramaType = "";
    private String mOrderBy = "comprehensive";
    private List<Screen> mListScreen = new ArrayList<>();
    private TextView mTvSearch;
    /**
     * This is updated both by tab selection and by hasType.
     */
    private int mCurrentPosition = 0;
    /**
     * This is set when a tab selection arrives before it can be applied.
     */
    private boolean mIsFromHome = false;
    private CommonLoadView mLoadView;
    private BroadcastReceiver mBrr;
    private TextView mTitleCityName;
    private static final String TAG = ShowCenterFragment.class.getSimpleName();
    private RelativeLayout mSettingCity;
    private String mStartTime;
    private String mEndTime;
    private YPBulletinBoardView mBulletinBoardView;
    private View closeBulletin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBroadcast();
    }

    private void registerBroadcast() {
        mBrr = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only this action updates the city title. Any other registered action is received
                // here but changes nothing.
                if ("change_setting_change".equalsIgnoreCase(intent.getAction())) {
                    mTitleCityName.setText(CityUtil.getCityName(getActivity()));
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("change_setting_change");
        intentFilter.addAction("show_notice_updated_all_citys");
        // The receiver is registered on the activity when the fragment is created and removed when
        // the fragment is destroyed.
        getActivity().registerReceiver(mBrr, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBrr != null)
            getActivity().unregisterReceiver(mBrr);
    }

    @Override
    public void onStart() {
        super.onStart();
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), StatisticConstants.PAGE_SHOW);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticManager.logPageView(new ShowCenterFragment(), StatisticConstants.PAGE_SHOW);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mDisplayMetrics = getActivity().getResources().getDisplayMetrics();
        bannerLayout = (FrameLayout) mRootView.findViewById(R.id.discovery_container);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.discovery_viewpager);
        // The banner height is the screen width divided by ASPECT_RATIO, rounded. For example,
        // 1080 px / 4.68 = 230.77, plus 0.5 gives 231 px.
        mViewPager.getLayoutParams().height = (int)(mDisplayMetrics.widthPixels / ASPECT_RATIO + 0.5);
        mBannerGuide = (PagePoint) mRootView.findViewById(R.id.discovery_guide);
        mBulletinBoardView = (YPBulletinBoardView) mRootView.findViewById(R.id.bbv_bulletin);
        closeBulletin = mRootView.findViewById(R.id.close_bulletin);
        // Closing hides the board and its close button until showAnnounce runs again.
        closeBulletin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBulletinBoardView.setVisibility(View.GONE);
                closeBulletin.setVisibility(View.GONE);
            }
        });
        mLoadView = (CommonLoadView) mRootView.findViewById(R.id.common_loading);
        mLoadView.setVisibility(View.VISIBLE);
        mLoadView.startLoad();
        mTitleCityName = (TextView) mRootView.findViewById(R.id.title_city_name);
        mTitleCityName.setText(CityUtil.getCityName(getActivity()) + "");
        mSettingCity = (RelativeLayout) mRootView.findViewById(R.id.tittle_homepage_setting_city);
        mSettingCity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doUmengCustomEvent("Show_City", "点击");
                Intent intent = new Intent(getActivity(), CitySettingActivity.class);
                startActivity(intent);
            }
        });
        mTvSearch = (TextView) mRootView.findViewById(R.id.tv_search_drama_hot);
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doUmengCustomEvent("Show_Search", "点击");
                Intent intent = new Intent(getActivity(), SearchAllActivity.class);
                intent.putExtra("hot_type", "hot_drama");
                intent.putExtra("search_type", "6");
                intent.putExtra("search_hint" , getString(R.string.search_drama_hot_show_hint));
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.main_to_schedule_in, 0);
            }
        });
        mMainPage = (GWViewPager) mRootView.findViewById(R.id.vp_main);
        // This keeps one page alive on each side of the current tab.
        mMainPage.setOffscreenPageLimit(1);
        mPageTab = (PagerSlidingTabStrip) mRootView.findViewById(R.id.pagetab);
        mLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
            @Override
            public void commonLoad() {
                DramaApi2.loadDramaTypes(CityUtil.getLocalCityId(getActivity()), ShowCenterFragment.this);
            }
        });
    }

    @Override
    public void onLoadDramaTypeStart() {

    }

    @Override
    public void onLoadDramaTypeSuccess(List<DramaType> listDramaType) {
        if (listDramaType != null && listDramaType.size() > 0) {
            mLoadView.loadSuccess();
            // The load view is marked successful first. The rest needs getChildFragmentManager, so
            // it stops here when the fragment is detached.
            if (!isAdded()) {
                return;
            }
            // The new types replace the existing list.
            mListDramaType.clear();
            mListDramaType.addAll(listDramaType);
            mTabAdapter = new DramaTypePagerAdapter(getChildFragmentManager(), mListDramaType, dramaTransitionItemClickListener);
            mMainPage.setAdapter(mTabAdapter);
            mPageTab.setmDramaTypeSelectListener(this);
            mPageTab.setOnClickListener(mIOnClickListener);
            mPageTab.setViewPager(mMainPage);
            mPageTab.setTextColorResource(R.color.gray_color);
            mPageTab.setTextColorResource(R.color.dialog_title);
            mPageTab.setTextSize(sp2px(getActivity(), TAB_TEXT_SIZE));
            // This applies a selection requested through onTagSelected before the types had
            // loaded, then clears the flag so it runs only once.
            if (mIsFromHome) {
                setSelectedTab(mDramaType);
                mIsFromHome = false;
            }
        } else {
            mLoadView.loadFail();
        }

    }
    private static final int TAB_TEXT_SIZE = 14;

    @Override
    public void onLoadDramaTypeFailed() {
        mLoadView.loadFail();
    }

    @Override
    public void onSelected(int position) {

        mCurrentPosition = position;
        if (mListDramaType == null || mListDramaType.size() <= 0) {
            return ;
        }

        // Position 0 clears the type to "". This matches setSelectedTab, which maps "all" to index
        // 0. The position must lie within the list.
        if (position != 0) {
            mDramaType = mListDramaType.get(position).dramaType;
        } else if (position == 0) {
            mDramaType = "";
        }
        if (StringUtils2.isNotEmpty(mListDramaType.get(position).name)) {
            doUmengCustomEvent("Show_DramaType", mListDramaType.get(position).name);
        } else {
            doUmengCustomEvent("Show_DramaType", "");
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * If the tab list is not loaded yet or the tag is empty, the tag is stored and flagged.
     * onLoadDramaTypeSuccess then applies it once the types arrive.
     */
    public void onTagSelected(String tag) {
        if (StringUtils2.isNotEmpty(tag) && mListDramaType != null && mListDramaType.size() > 0) {
            setSelectedTab(tag);
        } else {
            mDramaType = tag;
            mIsFromHome = true;
        }
    }

    /**
     * Zero and negative indexes are ignored. When the index is beyond the loaded list, only the
     * flag is set, so the deferred selection uses whatever mDramaType holds at that time.
     */
    public void onTagSelected(int tag) {
        if (tag > 0) {
            if (mListDramaType != null && mListDramaType.size() > tag) {
                if (mListDramaType.get(tag) != null) {
                    setSelectedTab(mListDramaType.get(tag).dramaType);
                }
            } else {
                mIsFromHome = true;
            }
        }
    }

    private void setSelectedTab(String type) {
        // hasType sets mCurrentPosition as a side effect, so the page switch must come after it. A
        // type that is not in the list, other than "all" in any case, leaves the page unchanged.
        if (hasType(type)) {
            mMainPage.setCurrentItem(mCurrentPosition);
        } else if (type.equalsIgnoreCase("all")) {
            mCurrentPosition = 0;
            mMainPage.setCurrentItem(mCurrentPosition);
        }
    }

    private boolean hasType(String type) {
        if (StringUtils.isEmpty(type) || mListDramaType == null || mListDramaType.size() <= 0) {
            return false;
        }
        // The first dramaType that matches, ignoring case, wins.
        for (int i = 0; i < mListDramaType.size(); i++) {
            if (mListDramaType.get(i).dramaType.equalsIgnoreCase(type)) {
                mCurrentPosition = i;
                return true;
            }
        }
        return false;
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
    }

    private PagerSlidingTabStrip.IOnClickListener mIOnClickListener = new PagerSlidingTabStrip.IOnClickListener() {
        @Override
        public void onClick() {
            Map<String, String> map = new HashMap<String, String>();
            // The event records the city, the current tab index and its type.
            map.put("city_id", CityUtil.getCityId());
            map.put("index",mCurrentPosition + "");
            map.put("category_id",mDramaType);
            StatisticManager.logEvent(new ShowCenterFragment(), StatisticConstants.MODULE_SHOW,StatisticConstants.PAGE_SHOW,map);
        }
    };

    private int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // This adds 0.5 and truncates to round. For example, 14 sp at scaledDensity 3.0 gives
        // 42.5, which becomes 42 px.
        return (int)(spValue * fontScale + 0.5f);
    }
    /**
     * The handler binds to the looper of the thread that builds the fragment, so the delayed
     * requests run on that thread.
     */
    private Handler mHandler = new Handler();
    private void requestBanner() {
        YPParam param = MYParamFactory.getAdList(String.valueOf(SHOW_TOP_ADID),String.valueOf(mDisplayMetrics.widthPixels),String.valueOf(mDisplayMetrics.heightPixels));
        YPRequest<DrareVelAdResponse> request = new YPRequest<DrareVelAdResponse>(DrareVelAdResponse.class, param, new com.android.volley.n.a<DrareVelAdResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(DrareVelAdResponse response) {
                // An empty response or empty config hides the whole banner area. A network error
                // leaves it as it was.
                if (response != null && response.data != null && response.data.size()>0) {
                    if (response.data.get(0).config != null && response.data.get(0).config.size() > 0) {
                        if (advertDisplaySet != null) {
                            advertDisplaySet.clear();
                        }
                        DrareVelAdModel model = response.data.get(0).config.get(0);
                        // The set holds ad ids already logged, and add returns false for a known
                        // id, so each banner's impression event and view monitor are sent at most
                        // once until the set is cleared. Clearing it just before this makes the
                        // first banner of every fresh response count again.
                        if (model != null && advertDisplaySet.add(model.adId)) {
                            Map<String, String> map = new HashMap<>();
                            map.put("positionId", String.valueOf(SHOW_TOP_ADID));
                            map.put("ad_id", model.adId + "");
                            map.put("materialId", model.materialId + "");
                            StatisticManager.logAdEvent(StatisticConstants.MODULE_AD, StatisticConstants.ACTION_AD_SHOW, map);
                            if (model.monitor != null && !TextUtils.isEmpty(model.monitor.viewUrl)) {
                                RequestHelper.sendRequest(model.monitor.viewUrl);
                            }
                        }
                        // The full config list becomes the banner pages. Impressions for the
                        // others are logged only as they are paged to.
                        setAdData(response.data.get(0).config);
                    } else {
                        bannerLayout.setVisibility(View.GONE);
                    }
                } else {
                    bannerLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // The fragment is the request tag, so this request can be matched by it in the queue.
        request.setTag(this);
        RequestManager.getInstance().add(request);
    }
    private void setAdData(final List<DrareVelAdModel> BannerList) {
        mViewPager.setAdapter(new AdAdapter(BannerList));
        // The page indicator and the page-change impression logging are set up only when there is
        // more than one banner.
        if (BannerList.size() > 1) {
            mBannerGuide.setVisibility(View.VISIBLE);
            mBannerGuide.setPaddingSpaceWidth(DensityUtil.dip2px(getActivity(), 10));
            mBannerGuide.addView(BannerList.size(), getActivity());
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The adapter's count equals the list size, so the modulo keeps the index
                    // inside the list. The indicator still receives the raw position.
                    int index = position % BannerList.size();
                    DrareVelAdModel model = BannerList.get(index);
                    if (model != null && advertDisplaySet.add(model.adId)) {
                        Map<String, String> map = new HashMap<>();
                        map.put("positionId", String.valueOf(SHOW_TOP_ADID));
                        map.put("ad_id", model.adId + "");
                        map.put("materialId", model.materialId + "");
                        StatisticManager.logAdEvent(StatisticConstants.MODULE_AD, StatisticConstants.ACTION_AD_SHOW, map);
                        if (model.monitor != null && !TextUtils.isEmpty(model.monitor.viewUrl)) {
                            RequestHelper.sendRequest(model.monitor.viewUrl);
                        }
                    }
                    mBannerGuide.updateMark(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            mBannerGuide.setVisibility(View.GONE);
        }
        mViewPager.getAdapter().notifyDataSetChanged();
        bannerLayout.setVisibility(View.VISIBLE);
    }
    public class AdAdapter extends PagerAdapter {
        private List<DrareVelAdModel> mAdList;

        public AdAdapter(List<DrareVelAdModel> adList) {
            mAdList = adList;
        }

        @Override
        public int getCount() {
            if (mAdList != null) {
                return mAdList.size();
            }
            return 0;
        }
        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page object is the ImageView itself, as returned by instantiateItem.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final DrareVelAdModel ad = mAdList.get(position);
            ImageView mCusSimpleDraweeView = new ImageView(getContext());
            mCusSimpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The ad model is kept on the view under R.id.banner_id.
            mCusSimpleDraweeView.setTag(R.id.banner_id, ad);
            Glide.with(container.getContext()).load(ad.image).placeholder(R.drawable.default_img).into(mCusSimpleDraweeView);
            container.addView(mCusSimpleDraweeView);
            mCusSimpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click routes, logs and reports only when the model has a link.
                    if (ad != null && ad.link != null) {
                        DeepLinkRouter.route(getContext(), ad.link);
                        Map<String, String> map = new HashMap<>();
                        map.put("positionId", String.valueOf(SHOW_TOP_ADID));
                        map.put("ad_id", ad.adId + "");
                        map.put("materialId", ad.materialId + "");
                        StatisticManager.logAdClickEvent(StatisticConstants.MODULE_AD, StatisticConstants.ACTION_AD_CLICK, map);
                        if (ad.monitor != null && !TextUtils.isEmpty(ad.monitor.clickUrl)) {
                            RequestHelper.sendRequest(ad.monitor.clickUrl);
                        }
                    }
                }
            });
            return mCusSimpleDraweeView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This removes the view that instantiateItem added.
            container.removeView((View) object);
        }
    }
    /**
     * This set is static, so all instances of this fragment share it and it outlives any one view.
     * It is cleared only when a banner response arrives or when the fragment becomes visible
     * again.
     */
    public static HashSet<Long> advertDisplaySet = new HashSet<>();
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again resets the impression record, so banners seen earlier are
        // logged again when they next appear.
        if (!hidden && advertDisplaySet != null) {
            advertDisplaySet.clear();
        }
    }
    private void loadAnnounce() {
        YPParam param = MYParamFactory.getNotice(15);
        YPRequest<MYAnnounceResponse> request = new YPRequest<>(MYAnnounceResponse.class, param, new com.android.volley.n.a<MYAnnounceResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(MYAnnounceResponse response) {
                if (response != null) {
                    // The announcement shows only on a successV2 response with non-empty notice
                    // text. Errors are silent.
                    if (response.successV2()) {
                        if (response.getMyAnnounce() != null) {
                            String text = response.getMyAnnounce().noticeInfo;
                            if (!TextUtils.isEmpty(text)) {
                                showAnnounce(text);
                            }
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestManager.getInstance().add(request);
    }
    private void showAnnounce(String text) {
        // The bulletin views come from initView, so nothing is shown before the view exists.
        if (mBulletinBoardView != null && closeBulletin != null) {
            mBulletinBoardView.setText(text);
            mBulletinBoardView.show();
            closeBulletin.setVisibility(View.VISIBLE);
        }
    }
}
