package com.calrevex.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.ActAdvertSlider;
import com.calrevex.R;
import com.calrevex.activity.cinema.CinemaFilterActivity;
import com.calrevex.activity.cinema.UltraCinemaPlayActivity;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.model.Advert;
import com.calrevex.model.Cinema;
import com.calrevex.model.CinemaFeed;
import com.calrevex.stateasync.model.EventFilterModel;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.LocationView;
import com.zalnovan.ad.YPAdResponse;
import com.zalnovan.ad.YPAdvertisement;
import com.zalnovan.ad.YPAdvertising;
import com.zalnovan.announce.YPAnnounceResponse;
import com.zalnovan.net.YPCommonJsonRequest;
import com.zalnovan.net.YPCommonJsonResponse;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;
import com.zalnovan.widget.YPBulletinBoardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AdRequestHelper;
import unnamed.AdTracker;
import unnamed.AdvertConverter;
import unnamed.AppInfoHelper;
import unnamed.BannerPageListener;
import unnamed.BaseFragment;
import unnamed.CinemaListAdapter;
import unnamed.ImageLoadError;
import unnamed.ParamFactory;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseCallbacks;
import unnamed.ToastUtils;

/** 影院列表页 */
public class CinemaNormalFragment extends BaseFragment {
    /**
     * Used as the request tag, so onDestroy cancels every request this fragment starts.
     */
    public static final String TAG = CinemaNormalFragment.class.getSimpleName();

    /**
     * Comma-separated field names with no spaces between entries.
     */
    public static final String FIELDS = "characteristic,characteristicIcon,bpointx,bpointy,cinemaid,logo,cinemaname,address,pointx,pointy,countdes,popcorn,booking,generalmark,myCinema,playitemcount,icon,iscollect,collectedtimes,disDes";

    private View mRootView;
    private ListView listView;
    private LocationView locationView;
    private View mFootLoadingView;
    private CommonLoadView commonLoadView;
    private YPBulletinBoardView mBbv_bulletin;
    private BroadcastReceiver settingReceiver;
    private BroadcastReceiver noticeChangeReceiver;
    // 时间，区域/商圈，品牌，特色，服务，已选择
    private TextView timeTextView, areaTextView, brandTextView, characterTextView, serviceTextView, hasSelectedView, cancelTextView;
    LinearLayout completeLayout; // 二次筛选界面
    // 经纬度
    private Double pointX;
    private Double pointY;

    private int currentPageId = 1;

    /**
     * Page size. A response with exactly this many cinemas means another page may exist.
     */
    private final int MAX_NUM = 20;

    Handler handler = new Handler();
    /**
     * Has two jobs. It allows a load-more from the scroll listener, and when it is already true as
     * a response arrives, the response replaces cinemaList instead of being appended.
     */
    private boolean canStillLoadAfter = false;

    private boolean mLastItemVisible = false;
    List<Cinema> cinemaList = new ArrayList<Cinema>();
    CinemaListAdapter cinemaListAdapter;
    SliderLayout bannerSlider;
    RelativeLayout layout;

    private CinemaListAdapter.OnItemClickListener mOnItemClickListener = new CinemaListAdapter.OnItemClickListener() {
        @Override public void onItemClicked(Cinema cinema) {
            performClick(cinema);
            doUmengCustomEvent("click_cinema_item", "点击");
        }
    };

    /**
     * Shared by every list request, both fresh loads and load-more, so it cannot tell which kind
     * of request produced a response.
     */
    private YPCommonJsonRequest.RequestCallback<CinemaFeed> reqListener = new YPCommonJsonRequest.RequestCallback<CinemaFeed>() {
        public void onResponse(CinemaFeed response, YPCommonJsonResponse ypCommonJsonResponse) {
            // Clears the loading state first. The checks below switch it to a failure or no-data
            // state when needed.
            commonLoadView.loadSuccess();
            if (ypCommonJsonResponse == null || !ypCommonJsonResponse.isSuccess() || response == null) {
                commonLoadView.loadFail();
                return;
            }
            if (response.list == null) {
                commonLoadView.loadFail();
                return;
            }
            // An empty page ends paging. The no-data tip appears only if no earlier page filled
            // the list.
            if (response.list.isEmpty()) {
                mFootLoadingView.setVisibility(View.GONE);
                canStillLoadAfter = false;
                if (cinemaList.size() == 0) {
                    commonLoadView.noData("没找到相应影院，换个筛选条件试试吧");
                }
                return;
            }
            int size = response.getCinemaList().size();
            // A full page shows the footer spinner and allows one more page to load.
            if (size == MAX_NUM) {
                if (!canStillLoadAfter) {
                    cinemaList.addAll(response.getCinemaList());
                }else {
                    cinemaList.clear();
                    cinemaList.addAll(response.getCinemaList());
                }
                cinemaListAdapter.notifyDataSetChanged();
                mFootLoadingView.setVisibility(View.VISIBLE);
                canStillLoadAfter = true;
            } else {
                mFootLoadingView.setVisibility(View.GONE);
                if (!canStillLoadAfter) {
                    cinemaList.addAll(response.getCinemaList());
                    cinemaListAdapter.notifyDataSetChanged();
                }else {
                    cinemaList.clear();
                    cinemaList.addAll(response.getCinemaList());
                    cinemaListAdapter.notifyDataSetChanged();
                }
                canStillLoadAfter = false;
            }
        }


        // Setting the flag lets the next scroll to the bottom retry. It also makes the next
        // successful response replace the list instead of appending to it.
        @Override public void onErrorResponse(ImageLoadError volleyError) {
            commonLoadView.loadFail();
            canStillLoadAfter = true;
            // A failed load-more steps back so the next one requests the same page.
            if (currentPageId > 1) {
                currentPageId--;
            }
        }

        // The full-screen loader is shown only when the list is empty, so a load-more keeps the
        // current rows visible.
        @Override public void onStart() {
            if (cinemaList == null || cinemaList.size() == 0) {
                commonLoadView.startLoad();
            }
        }
    };

    private String simpleName = getClass().getSimpleName();
    HashMap<String, String> filterHashMap = new HashMap<String, String>();

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A settings change drops every filter and reloads the banner and an unfiltered list. A
        // refresh or login change reloads using the current filters.
        settingReceiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                String intentAction = intent.getAction();
                if ("change_setting_change".equalsIgnoreCase(intentAction)) {
                    completeLayout.setVisibility(View.GONE);
                    cinemaList.clear();
                    if (cinemaListAdapter != null) {
                        cinemaListAdapter.notifyDataSetChanged();
                    }
                    CinemaFilterActivity.mFilterMemo.clearMemo();
                    filterHashMap.clear();
                    loadBanner();
                    getCinemaList(false, filterHashMap);
                }else if("CINEMA_REFRESH".equalsIgnoreCase(intentAction)){
                    // Delayed 500 ms on the handler. onDestroy removes this callback if it has not
                    // run yet.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cinemaList.clear();
                            if (cinemaListAdapter != null) {
                                cinemaListAdapter.notifyDataSetChanged();
                            }
                            getCinemaList(false, filterHashMap);
                        }
                    }, 500);
                }else if("ACTION_REFRESH_INFO".equals(intentAction) || "ACTION_OUT_INFO".equals(intentAction)){
                    cinemaList.clear();
                    if (cinemaListAdapter != null) {
                        cinemaListAdapter.notifyDataSetChanged();
                    }
                    loadBanner();
                    getCinemaList(false, filterHashMap);

                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("change_setting_change");
        intentFilter.addAction("CINEMA_REFRESH");
        intentFilter.addAction("ACTION_REFRESH_INFO");
        intentFilter.addAction("ACTION_OUT_INFO");
        registerAppReceiver(settingReceiver, intentFilter);

        IntentFilter filter = new IntentFilter();
        filter.addAction("changeFilter");
        filter.addAction("cancel");
        registerAppReceiver(receiver, filter);
    }

    /**
     * The export flag exists from API 33. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps
     * out of these receivers.
     */
    private void registerAppReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(broadcastReceiver, intentFilter, getActivity().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override public void onDestroy() {
        // Cancelling by TAG stops pending list, banner and announcement callbacks from touching
        // views after destroy.
        RequestManager.getInstance().cancel(TAG);
        CinemaFilterActivity.mFilterMemo.clearMemo();
        if (getActivity() != null) {
            if (settingReceiver != null) {
                getActivity().unregisterReceiver(settingReceiver);
            }
            if(receiver != null) {
                getActivity().unregisterReceiver(receiver);
            }
        }
        // Removes the pending CINEMA_REFRESH runnable.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override public void onDestroyView() {
        if (noticeChangeReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(noticeChangeReceiver);
            noticeChangeReceiver = null;
        }
        super.onDestroyView();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.cinema_normal_fragment, null);
        initViews();
        return mRootView;
    }

    /**
     * initLoadingView must run before initLocationData, because that starts the first request and
     * its listener uses commonLoadView.
     */
    private void initViews() {
        locationView = (LocationView) mRootView.findViewById(R.id.id_locationView);
        listView = (ListView) mRootView.findViewById(R.id.cinema_list);
        mBbv_bulletin = (YPBulletinBoardView) mRootView.findViewById(R.id.cinema_bulletin);
        loadAnnounce();
        loadBanner();
        showFilterTxt();
        initReceiver();
        initLoadingView();
        initLocationView();
        initLocationData();
        // On API 17 and lower the adapter is not created here. loadBanner creates it when no
        // banner ad comes back.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            initListView();
        }
        initFooterLoadMore();
    }

    /**
     * 影院筛选结果处理
     */

    private void showFilterTxt(){
        completeLayout = (LinearLayout) mRootView.findViewById(R.id.id_complter_filter);
        hasSelectedView = (TextView) mRootView.findViewById(R.id.id_has_selected);
        areaTextView = (TextView) mRootView.findViewById(R.id.id_complete_area);
        brandTextView = (TextView) mRootView.findViewById(R.id.yp_id_complete_brand);
        characterTextView = (TextView) mRootView.findViewById(R.id.id_complete_character);
        serviceTextView =  (TextView) mRootView.findViewById(R.id.id_complete_service);
        timeTextView = (TextView) mRootView.findViewById(R.id.id_complete_time);
        cancelTextView = (TextView) mRootView.findViewById(R.id.cancel_filter);
        // The "cancel" broadcast sent here is handled by this fragment's own receiver, which
        // reloads the unfiltered list.
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completeLayout.setVisibility(View.GONE);
                CinemaFilterActivity.mFilterMemo.clearMemo();
                // The filter tab view belongs to the host activity, not this fragment's layout.
                TextView shiftTv = (TextView) getActivity().findViewById(R.id.id_shift);
                shiftTv.setTextColor(Color.parseColor("#A1A1A1"));
                Intent intent = new Intent();
                intent.setAction("cancel");
                getActivity().sendBroadcast(intent);
            }
        });
    }

    /**
     * Handles the filter page's results ("changeFilter") and cancelling a filter ("cancel").
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if ("changeFilter".equalsIgnoreCase(action)) {
                if(mFootLoadingView != null) {
                    mFootLoadingView.setVisibility(View.GONE);
                }
                if (intent.hasExtra("model")) {
                    EventFilterModel model = null;
                    try{
                        // A bad or foreign extra may throw here. The exception leaves model null,
                        // and a null model is ignored.
                        model = (EventFilterModel) intent.getSerializableExtra("model");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if(model != null) {
                        // Filter results meant for another page carry a different sourceName and
                        // are ignored.
                        if (simpleName.equals(model.sourceName)) {
                            filterHashMap.clear();
                            cinemaList.clear();
                            HashMap<String,String> events = model.params;
                            // Keeping the filter params lets load-more and refresh broadcasts
                            // request with the same filter.
                            filterHashMap.putAll(events);
                            // Setting the adapter again returns the list to its first row.
                            listView.setAdapter(cinemaListAdapter);
                            getCinemaList(false, events);
                            completeLayout.setVisibility(View.VISIBLE);
                            timeTextView.setVisibility(View.GONE);
                            areaTextView.setVisibility(View.GONE);
                            brandTextView.setVisibility(View.GONE);
                            characterTextView.setVisibility(View.GONE);
                            serviceTextView.setVisibility(View.GONE);
                            // 处理区域
                            int loc_length = model.areaNames.size();
                            StringBuilder builder = new StringBuilder(loc_length);
                            for (int i = 0; i < loc_length; i++) {
                                if(i != 0) {
                                    builder.append("、");
                                }
                                builder.append(model.areaNames.get(i));
                            }
                            areaTextView.setVisibility(View.VISIBLE);
                            areaTextView.setText(builder.toString());
                        }
                    }
                }
            } else if ("cancel".equalsIgnoreCase(action)) {
                TextView shiftTv = (TextView) getActivity().findViewById(R.id.id_shift);
                shiftTv.setTextColor(Color.parseColor("#A1A1A1"));

                cinemaList.clear();
                listView.setAdapter(cinemaListAdapter);
                completeLayout.setVisibility(View.GONE);
                filterHashMap.clear();
                // Passes an empty map, so no filter params are sent.
                getCinemaList(false, new HashMap<String, String>());
            }
        }
    };

    /**
     * 添加listView的头部banner
     */
    final void loadBanner() {
        AdRequestHelper.loadAd(AdRequestHelper.BANNER_POSITION, new ResponseCallbacks.ResponseListener<YPAdResponse>() {
            @Override public void onResponse(YPAdResponse response) {
                // With no ads, an existing banner header is hidden rather than removed.
                if (response == null || response.getAdvertising() == null || ToastUtils.isEmpty(response.getAdvertising().getAdvertisements())) {
                    if(listView.getHeaderViewsCount() > 0) {
                        bannerSlider.setVisibility(View.GONE);
                    }
                    if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        initListView();
                    }
                    return;
                }
                YPAdvertising advertising = response.getAdvertising();
                addBanner(advertising.getAdvertisements());
            }

            @Override public void onErrorResponse(ImageLoadError error) {
                ToastUtils.log("hehedaerror " + error);
            }

            @Override public void onStart() {
                ToastUtils.log("onstart ");
            }
        }).setTag(TAG);
    }

    private void addBanner(List<YPAdvertisement> advertisementList) {
        // A new header layout is built on every call, but the list only ever holds one header
        // view.
        if (layout != null) {
            listView.removeHeaderView(layout);
        }
        layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.movie_list_top, null);
        bannerSlider = (SliderLayout) layout.findViewById(R.id.movie_list_banner_top);
        bannerSlider.setVisibility(View.VISIBLE);
        PagerIndicator indicator = (PagerIndicator) layout.findViewById(R.id.hot_indicator);
        indicator.setVisibility(View.VISIBLE);
        bannerSlider.setCustomIndicator(indicator);
        bannerSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        bannerSlider.setOnPageChangeListener(BannerPageListener.create(bannerSlider, advertisementList));
        for (YPAdvertisement item : advertisementList) {
            final Advert bean = new AdvertConverter().convert(item);
            ActAdvertSlider advertSlider = new ActAdvertSlider(getActivity(), bean, item);
            advertSlider.setActOnClick(new ActAdvertSlider.ActOnClick() {
                @Override public void callback(Advert bean) {
                    try {
                        // An ad without a link does nothing. A missing title falls back to "点击" as
                        // the event label.
                        if (bean == null || TextUtils.isEmpty(bean.link))
                            return;
                        Advert.handleUri((AbstractBaseActivity) getActivity(), "", bean.link);
                        String title = !TextUtils.isEmpty(bean.title) ? bean.title : "点击";
                        AdTracker.track(bean.advertisement);//运营位统计
                        doUmengCustomEvent("label_click_cinema_banner", title);
                        bannerSlider.startAutoCycle();
                    } catch (Exception e) {}
                }
            });
            bannerSlider.addSlider(advertSlider);
        }

        bannerSlider.updateView();
        bannerSlider.invalidate();
        if(listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(layout);
        }
        listView.invalidate();
    }

    public void loadAnnounce() {
        YPParam param = ParamFactory.createAnnounceParam("8", null, null);
        YPRequest<YPAnnounceResponse> request = new YPRequest<>(YPAnnounceResponse.class, param, new ResponseCallbacks.ResponseListener<YPAnnounceResponse>() {
            @Override public void onResponse(YPAnnounceResponse response) {
                if (response == null || !response.isSuccess() || response.getData() == null) {
                    return;
                }
                String content = response.getData().getsContent();
                // Blank content leaves the bulletin board untouched. Errors are ignored.
                if (!TextUtils.isEmpty(content)) {
                    showAnnounce(content);
                }
            }

            @Override public void onErrorResponse(ImageLoadError error) {
            }

            @Override public void onStart() {
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().add(request);
    }

    public void showAnnounce(String announceContent) {
        if (mBbv_bulletin != null) {
            mBbv_bulletin.setText(announceContent);
            mBbv_bulletin.startScroll();
        }
    }

    private void initListView() {
        cinemaListAdapter = new CinemaListAdapter(getActivity(), cinemaList, mOnItemClickListener);
        cinemaListAdapter.pageName = "cinemanormalfragment";
        listView.setAdapter(cinemaListAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last or second-to-last row is on screen. The counts include header
                // and footer rows. Example: first 10 + visible 9 = 19 ≥ 20 − 1. An empty list
                // gives false.
                mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= (totalItemCount - 1);
            }

            @Override public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mLastItemVisible
                        && canStillLoadAfter) {
                    // 当不滚动时
                    // 判断滚动到最底部 load更多数据
                    canStillLoadAfter = false;
                    getCinemaList(true, filterHashMap);
                }
            }
        });
    }

    private void performClick(Cinema info) {
        doUmengCustomEvent("label_click_filter", "点击");
        UltraCinemaPlayActivity.launch(info.cinemaId, null, null, getActivity(), info.cinemaName);
    }

    /*
     * 首页影院页列表请求
    */
    final synchronized void singleDefaultChoice(boolean isLoadMore, boolean isSpecial,
            boolean isOnline_fav,
            boolean isRefund) {
        // Clearing the flag makes the next response append to the list that was just emptied.
        canStillLoadAfter = false;
        YPParam param = ParamFactory.createDefaultParam();
        if (!isLoadMore) {
            cinemaList.clear();
            if (cinemaListAdapter != null) {
                cinemaListAdapter.notifyDataSetChanged();
            }
            // Pages are numbered from 1. Load-more requests the next page after the last one
            // requested.
            currentPageId = 1;
            param.addParams("pageNum", String.valueOf(currentPageId));
        } else {
            currentPageId++;
            param.addParams("pageNum", String.valueOf(currentPageId));
        }
        // The options are exclusive in this order. isSpecial wins, and only one "serv" value is
        // ever sent.
        if (isSpecial) {
            param.addParams("special", "1");
        } else if (isOnline_fav) {
            param.addParams("serv", "discount");
        } else if (isRefund) {
            param.addParams("serv", "refund");
        }
        String SINGLECINEMA = "";
        YPCommonJsonRequest<CinemaFeed> request = new YPCommonJsonRequest<CinemaFeed>(CinemaFeed.class, param, reqListener);
        request.setTag(TAG);
        RequestManager.getInstance().add(SINGLECINEMA, request, false);

    }

    //二次筛选
    final void getCinemaList(boolean isLoadMore, HashMap<String,String> params) {
        YPParam param = ParamFactory.createDefaultParam();
        if (isLoadMore) {
            currentPageId++;
            param.addParams("pageNum", String.valueOf(currentPageId));
        } else {
            currentPageId = 1;
            param.addParams("pageNum",String.valueOf(currentPageId));
        }
        // Each filter entry becomes one request parameter. params must not be null.
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while(iterator.hasNext()) {
            HashMap.Entry<String, String> entry = iterator.next();
            param.addParams(entry.getKey(), entry.getValue());
        }
        String URL_CINEMA = "";
        YPCommonJsonRequest<CinemaFeed> request = new YPCommonJsonRequest<CinemaFeed>(CinemaFeed.class, param, reqListener);
        request.setTag(TAG);
        RequestManager.getInstance().add(URL_CINEMA, request, false);
    }

    private void initLoadingView() {
        commonLoadView = (CommonLoadView) mRootView.findViewById(R.id.tipRL);
        commonLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
            // Retrying from the error view drops any filter and requests page 1.
            @Override public void commonLoad() {
                cinemaList.clear();
                singleDefaultChoice(false, false, false, false);
            }
        });
        commonLoadView.setNoDataStr(R.string.tip_cinema_change_filter);
    }

    private void initLocationView() {
        locationView.setLocationListener(new LocationView.LocationListener() {
            @Override
            public void onLocation() {

            }
        });
    }

    private void initLocationData() {
        pointX = AppInfoHelper.getPointX();
        pointY = AppInfoHelper.getPointY();
        // The fallback applies when either stored value is exactly 0.
        if(pointX == 0 || pointY == 0){
            //默认上海的经纬度
            pointX = 31.234914894041356;
            pointY = 121.47494494915009;
        }
        cinemaList.clear();
        singleDefaultChoice(false, false, false, false);
    }

    private void initReceiver() {
        noticeChangeReceiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                String changeAction = intent.getAction();
                if ("notice_change".equals(changeAction)) {
                    if (locationView != null) {
                        locationView.setAddress();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("change_setting_change");
        intentFilter.addAction("notice_change");
        registerAppReceiver(noticeChangeReceiver, intentFilter);
    }

    private void initFooterLoadMore() {
        View home_foot_loadlayout = getActivity().getLayoutInflater()
                .inflate(R.layout.walalist_loading_layout, null);
        listView.addFooterView(home_foot_loadlayout);
        mFootLoadingView = home_foot_loadlayout.findViewById(R.id.wala_list_foot_layout);
        // Hidden until a full page arrives.
        mFootLoadingView.setVisibility(View.GONE);
        mFootLoadingView.setBackgroundColor(getResources().getColor(R.color.play_date_bg));
    }

}
