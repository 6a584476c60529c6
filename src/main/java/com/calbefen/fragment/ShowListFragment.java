package com.calbefen.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calbefen.R;
import com.calbefen.adapter.drama.MainShowTabAdapter;
import com.calbefen.base.OnDramaTransitionItemClickListener;
import com.calbefen.bridge.AppContextHolder;
import com.calbefen.bridge.BridgeFactory;
import com.calbefen.model.DrareVelAdModel;
import com.calbefen.model.DrareVelAdResponse;
import com.calbefen.model.show.DramaTypeListFeed;
import com.calbefen.model.show.GWDramaType;
import com.calbefen.model.show.MYAnnounceResponse;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.net.ImageLoader2;
import com.calbefen.net.RxTransformers;
import com.calbefen.statistic.StatisticReporter;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.StringUtils;
import com.calbefen.view.CommonLoadView;
import com.calbefen.view.GWViewPager;
import com.calbefen.view.PagePoint;
import com.calbefen.view.PagerSlidingTabStrip;
import com.calbefen.view.YPBulletinBoardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Actions;
import rx.subscriptions.CompositeSubscription;

public class ShowListFragment extends MainFragment implements PagerSlidingTabStrip.IDramaTypeSelectListener {
    public static final String TAG = ShowListFragment.class.getSimpleName();

    public static ShowListFragment newInstance() {
        ShowListFragment fragment = new ShowListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static final float ASPECT_RATIO = 4.68f;
    public static final int TAB_TEXT_SIZE = 14;//单位为sp
    public static final int SHOW_TOP_ADID = 1044;
    public List<GWDramaType> mListDramaType = new ArrayList<>();
    public GWViewPager mMainPage;
    public MainShowTabAdapter mTabAdapter;
    public String mDramaType = "";
    public int mCurrentPosition = 0;
    public boolean mIsFromHome = false;//是否从首页跳转到这里
    public View mRootView = null;
    public DisplayMetrics mDisplayMetrics;
    public FrameLayout bannerLayout;
    public ViewPager mViewPager;
    public BroadcastReceiver mBrr;
    public PagePoint mBannerGuide;
    public Handler mHandler = new Handler();
    public YPBulletinBoardView mBulletinBoardView;
    public CommonLoadView mLoadView;
    public View closeBulletin;
    //防止重复上报广告展示
    public static final HashSet<Long> advertDisplaySet = new HashSet<>();
    public PagerSlidingTabStrip mPageTab;
    public OnDramaTransitionItemClickListener dramaTransitionItemClickListener;
    public CompositeSubscription mSubscription = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBroadcast();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_show, container, false);
        initView();
        loadDramaType();
        mHandler.postDelayed(() -> requestBanner(), 300);
        mHandler.postDelayed(() -> loadAnnounce(), 1000);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSubscription.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBrr != null) {
            getActivity().unregisterReceiver(mBrr);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (advertDisplaySet != null) {
                advertDisplaySet.clear();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticReporter.logEvent(new ShowListFragment(),"");
    }

    @Override
    public void onSelected(int position) {
        mCurrentPosition = position;
        if (mListDramaType == null || mListDramaType.isEmpty()) {
            return;
        }
        if (position != 0) {
            mDramaType = mListDramaType.get(position).dramaType;
        } else if (position == 0) {
            mDramaType = "";
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * 首页跳转到演出
     * 字符串类型传参
     *
     * @param key 演出类型
     */
    public void onTagSelected(String key) {
        if (StringUtils.isNotEmpty(key) && mListDramaType != null && !mListDramaType.isEmpty()) {
            //演出数据加载完成，直接切换tab
            setSelectedTab(key);
        } else {
            mDramaType = key;
            mIsFromHome = true;
        }
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
    }

    public void setOnDramaTransitionItemClickListener(OnDramaTransitionItemClickListener dramaTransitionItemClickListener) {
        this.dramaTransitionItemClickListener = dramaTransitionItemClickListener;
    }

    private void initView() {
        mDisplayMetrics = getActivity().getResources().getDisplayMetrics();

        bannerLayout = (FrameLayout) mRootView.findViewById(R.id.discovery_container);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.discovery_viewpager);
        mViewPager.getLayoutParams().height = (int) (mDisplayMetrics.widthPixels / ASPECT_RATIO + 0.5);
        mBannerGuide = (PagePoint) mRootView.findViewById(R.id.discovery_guide);
        mBulletinBoardView = (YPBulletinBoardView) mRootView.findViewById(R.id.bbv_bulletin);
        closeBulletin = mRootView.findViewById(R.id.close_bulletin);
        closeBulletin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBulletinBoardView.setVisibility(View.GONE);
                closeBulletin.setVisibility(View.GONE);
            }
        });
        mLoadView = (CommonLoadView) mRootView.findViewById(R.id.common_loading_view);
        mLoadView.setVisibility(View.VISIBLE);
        mLoadView.startLoad();
        mMainPage = (GWViewPager) mRootView.findViewById(R.id.vp_main);
        mMainPage.setOffscreenPageLimit(1);
        mPageTab = (PagerSlidingTabStrip) mRootView.findViewById(R.id.pagetab);

        mLoadView.setCommonLoadListener(() -> loadDramaType());

    }

    private void loadAnnounce() {
        mSubscription.add(DramaApiHolder.getInstance().getPreferredApi().rxGetAnnounce(15).compose(RxTransformers.ioToMain()).subscribe(new Action1<MYAnnounceResponse>() {
            @Override
            public void call(MYAnnounceResponse myAnnounceResponse) {
                if (myAnnounceResponse != null && myAnnounceResponse.success() && myAnnounceResponse.getMyAnnounce() != null) {
                    String text = myAnnounceResponse.getMyAnnounce().noticeInfo;
                    if (!TextUtils.isEmpty(text)) {
                        showAnnounce(text);
                    }
                }
            }
        }, Actions.empty()));
    }

    private void loadDramaType() {
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi().rxDramaType().compose(RxTransformers.ioToMain()).subscribe(new Action1<DramaTypeListFeed>() {
            @Override
            public void call(DramaTypeListFeed dramaTypeListFeed) {
                List<GWDramaType> typeList = dramaTypeListFeed.getmDramaTypeList();
                if (typeList == null || typeList.isEmpty()) {
                    mLoadView.loadFail();
                    return;
                }
                mLoadView.loadSuccess();
                if (!isAdded()) {
                    return;
                }
                mListDramaType.clear();
                mListDramaType.addAll(typeList);
                mTabAdapter = new MainShowTabAdapter(getChildFragmentManager(), mListDramaType, dramaTransitionItemClickListener);
                mMainPage.setAdapter(mTabAdapter);
                mPageTab.setmDramaTypeSelectListener(ShowListFragment.this);
                mPageTab.setOnClickListener(mIOnClickListener);
                //与ViewPager绑定
                mPageTab.setViewPager(mMainPage);
                mPageTab.setTextColorResource(R.color.gray_color);
                mPageTab.setTextColorResource(R.color.dialog_title);
                mPageTab.setTextSize(sp2px(AppContextHolder.getContext(), TAB_TEXT_SIZE));
                if (mIsFromHome) {
                    setSelectedTab(mDramaType);
                    mIsFromHome = false;
                }
            }
        }, throwable -> mLoadView.loadFail()));
    }

    public PagerSlidingTabStrip.IOnClickListener mIOnClickListener = () -> {
        Map<String, String> params = new HashMap<>();
        params.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
        params.put("index", Integer.toString(mCurrentPosition));
        params.put("category_id", mDramaType);
        StatisticReporter.logEventWithParams(new ShowListFragment(), "", "", params);
    };

    private void registerBroadcast() {
        mBrr = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("change_setting_change".equalsIgnoreCase(intent.getAction())) {
                    requestBanner();
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("change_setting_change");
        intentFilter.addAction("show_notice_updated_all_citys");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mBrr, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mBrr, intentFilter, getActivity().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    private void requestBanner() {
        Map<String, String> param = new HashMap<>();
        param.put("clientType", "android");
        param.put("version_name", BridgeFactory.getBaseBridge().getVersionName());
        param.put("positionIds", Integer.toString(SHOW_TOP_ADID));
        param.put("phoneModel", "android");
        param.put("screenHeight", "" + mDisplayMetrics.heightPixels);
        param.put("screenWidth", "" + mDisplayMetrics.widthPixels);
        mSubscription.add(DramaApiHolder.getInstance().getAdApi().rxAD(param).compose(RxTransformers.ioToMain()).subscribe(new Action1<DrareVelAdResponse>() {
            @Override
            public void call(DrareVelAdResponse response) {
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    if (response.getData().get(0).getConfig() == null || response.getData().get(0).getConfig().isEmpty()) {
                        bannerLayout.setVisibility(View.GONE);
                        return;
                    }
                    if (advertDisplaySet != null) {
                        advertDisplaySet.clear();
                    }
                    DrareVelAdModel adModel = response.getData().get(0).getConfig().get(0);
                    if (adModel != null && advertDisplaySet.add(adModel.adId)) {
                        Map<String, String> eventSet = new HashMap<>();
                        eventSet.put("positionId", java.lang.Integer.toString(SHOW_TOP_ADID));
                        eventSet.put("", "" + adModel.adId);
                        eventSet.put("materialId", "" + adModel.materialId);
                        eventSet.put("index", "" + adModel.frame);
                        StatisticReporter.logCustomCategoryEvent("", "", eventSet);
                        if (null != adModel.monitor && !TextUtils.isEmpty(adModel.monitor.viewUrl)) {
                            BridgeFactory.getAdBridge().requestMonitor(adModel.monitor.viewUrl);
                        }
                    }
                    setAdData(response.getData().get(0).getConfig());
                } else {
                    bannerLayout.setVisibility(View.GONE);
                }
            }
        }, Actions.empty()));
    }

    private void setAdData(final List<DrareVelAdModel> drareVelAdModels) {
        mViewPager.setAdapter(new AdAdapter(drareVelAdModels));
        if (drareVelAdModels.size() > 1) {
            mBannerGuide.setVisibility(View.VISIBLE);
            mBannerGuide.setPaddingSpaceWidth(MessageUtils.percentToPx(getActivity(), 10));
            mBannerGuide.addView(drareVelAdModels.size(), getActivity());

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    int index = position % drareVelAdModels.size();
                    DrareVelAdModel adModel = drareVelAdModels.get(index);
                    if (adModel != null && advertDisplaySet.add(adModel.adId)) {
                        Map<String, String> eventSet = new HashMap<>();
                        eventSet.put("positionId", java.lang.Integer.toString(SHOW_TOP_ADID));
                        eventSet.put("", "" + adModel.adId);
                        eventSet.put("materialId", "" + adModel.materialId);
                        eventSet.put("index", "" + adModel.frame);
                        StatisticReporter.logCustomCategoryEvent("", "", eventSet);
                        if (null != adModel.monitor && !TextUtils.isEmpty(adModel.monitor.viewUrl)) {
                            BridgeFactory.getAdBridge().requestMonitor(adModel.monitor.viewUrl);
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

    private void setSelectedTab(String tag) {
        if (hasType(tag)) {
            //当前viewPager需要重置位置
            mMainPage.setCurrentItem(mCurrentPosition);
        } else {
            if ("all".equalsIgnoreCase(tag)) {
                mCurrentPosition = 0;
                //全部页面需要重置item位置
                mMainPage.setCurrentItem(0);
            }
        }
    }


    public class AdAdapter extends PagerAdapter {
        public List<DrareVelAdModel> mAdList;

        public AdAdapter(List<DrareVelAdModel> list) {
            mAdList = list;
        }

        @Override
        public int getCount() {
            return mAdList == null ? 0 : mAdList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final DrareVelAdModel ad = mAdList.get(position);
            ImageView imgview = new ImageView(getContext());
            imgview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgview.setTag(R.id.banner_id, ad);
            ImageLoader2.getInstance().loadImage(ad.image, imgview, R.drawable.default_img);
            container.addView(imgview);
            imgview.setOnClickListener(view -> {
                if (ad != null && ad.link != null) {
                    BridgeFactory.getIntentLaunch().launchIntentOrWeb(getContext(), ad.link);
                    Map<String, String> eventSet = new HashMap<String, String>();
                    eventSet.put("positionId", java.lang.Integer.toString(SHOW_TOP_ADID));
                    eventSet.put("", "" + ad.adId);
                    eventSet.put("materialId", "" + ad.materialId);
                    StatisticReporter.logCustomEvent("", "", eventSet);
                    if (null != ad.monitor && !TextUtils.isEmpty(ad.monitor.clickUrl)) {
                        BridgeFactory.getAdBridge().requestMonitor(ad.monitor.clickUrl);
                    }
                }
            });
            return imgview;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private void showAnnounce(String announce) {
        if (mBulletinBoardView != null && closeBulletin != null) {
            mBulletinBoardView.setText(announce);
            mBulletinBoardView.show();
            closeBulletin.setVisibility(View.VISIBLE);
        }
    }

    // 判断是否存在该演出类型，存在时记录其位置
    private boolean hasType(String key) {
        if (StringUtils.isBlank(key)) {
            return false;
        }
        if (mListDramaType == null || mListDramaType.isEmpty()) {
            return false;
        }
        for (int i = 0; i < mListDramaType.size(); i++) {
            if (mListDramaType.get(i).dramaType.equalsIgnoreCase(key)) {
                mCurrentPosition = i;
                return true;
            }
        }
        return false;
    }

    public void onTagSelected(int key) {
        if (key > 0) {
            if (mListDramaType != null && mListDramaType.size() > key) {
                if (mListDramaType.get(key) != null) {
                    setSelectedTab(mListDramaType.get(key).dramaType);
                }
            } else {
                mIsFromHome = true;
            }
        }
    }

    private int sp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (dipValue * scale + 0.5f);
    }

}
