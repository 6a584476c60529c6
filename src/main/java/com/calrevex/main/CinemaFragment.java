package com.calrevex.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.calrevex.BaseActivity;
import com.calrevex.CalrevexApp;
import com.calrevex.cache.CinemaCountyListCache;
import com.calrevex.cache.CinemaListCache;
import com.calrevex.cache.CinemaSearchCache;
import com.calrevex.cache.CinemaSubwayCache;
import com.calrevex.cinema.CinemaDetailActivity;
import com.calrevex.cinema.CinemaSearchActivity;
import com.calrevex.activity.hotact.HotActDetailActivity;
import com.calrevex.more.MoreEventDetailActivity;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.movie.MoviePlayActivity;
import com.calrevex.util.BMapUtil;
import com.calrevex.util.CinemaDisComparator;
import com.calrevex.util.CinemaHotComparator;
import com.calrevex.util.CinemaMarkComparator;
import com.calrevex.util.CommHttpClientUtil;
import com.calrevex.util.Constant;
import com.calrevex.util.ErrorCode;
import com.calrevex.util.MyAsyncTask;
import com.calrevex.util.StringUtils;
import com.calrevex.util.Utils;
import com.calrevex.view.ScoreView;
import com.calrevex.wala.LoginActivity;
import com.calrevex.model.Advert;
import com.calrevex.xml.model.AdvertListFeed;
import com.calrevex.model.Cinema;
import com.calrevex.model.CinemaFeed;
import com.calrevex.model.County;
import com.calrevex.model.CountyFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.SubWay;
import com.calrevex.model.SubWayFeed;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiUrls;
import unnamed.BannerHandler;
import unnamed.CinemaListLoader;
import unnamed.FeedCallbacks;
import unnamed.FeedParser;
import unnamed.ImageLoader;
import unnamed.LocationHandler;

public class CinemaFragment extends BaseActivity implements BMapUtil.OnTapListener {
    public static boolean advertShown = true; // 广告浮出与否标志；点击关闭后设为false
    private View listModeView; // 影院列表模式布局
    private TextView specialFilterText;
    private TextView cinemaText;
    private TextView sortText;
    private View cinemaSpLayout;
    private View sortSpLayout;
    private View dateSpLayout;
    private SubWayFeed subWayFeed;
    private String subwayId;
    private String[] cinemaOptions;
    private String listType; // 当前列表模式：default/near/order/region/all/book/subway
    private String[] allTypeList;
    private String[] specialFilters;
    public BMapUtil mapUtil;
    private RelativeLayout cinemaNullLayout;
    private BroadcastReceiver changeReceiver;
    private boolean mapMode; // 当前显示模式map/list
    private Animation rotateAnim;
    private LinearInterpolator rotateInterpolator;
    private View popupView; // 地图弹出窗口布局
    private TextView popupNameText;
    private ScoreView popupScore;
    private TextView popupAddressText;
    private TextView popupPlayText;
    private ImageView popupSellGoodsImg;
    private ImageView popupBuyImg;
    private View popupDistanceLayout;
    private TextView popupDistanceText;
    private boolean mapCinemasLoaded;
    private boolean popupReady;
    private List<Cinema> cinemas;
    private AdvertListFeed advertFeed; // 广告接口数据
    private ViewFlipper advertFlipper;
    private RelativeLayout advertLayout;
    private ImageView exitAdvertButton;
    private ImageView transparentImg;
    private LinearLayout adIndicatorLayout; // 广告页码指示
    private String[] sortOptions;
    private String[] sortDropDown;
    private String gpsCityName;
    private String gpsCityCode;
    private LinearLayout movieCinemaLocation; // 位置布局
    private TextView locationAddressText;
    private ImageView locationFreshImg;
    private RelativeLayout cinemaLoadingLayout;
    private LinearLayout progressViewLayout; // 读取更多
    private RelativeLayout clickToReload;
    private Timer bannerTimer; // 自动滚动timer
    private ImageLoader imageLoader;
    private TextView titleText;
    private ListView cinemaList;
    private ProgressDialog loadingDialog;
    private CinemaFeed cinemaFeed;
    private CountyFeed countyFeed;
    private LayoutInflater inflater;
    private String movieId;
    private String movieName;
    private Double longitude;
    private Double latitude;
    private String countyCode;
    private String cityCode;
    private String cityName;
    private CinemaListTask cinemaTask;
    private CinemaAdapter cinemaAdapter;
    private ImageView searchButton;
    private ImageView mapToggleButton; // 地图模式切换按钮
    private boolean hasMore = true;
    private int loadedTotal = 0;
    private int pageFrom = 0; // 分页读取起始位置
    private final int pageSize;
    private Integer countyIndex;
    private int allTypeIndex;
    private int subwayIndex;
    private boolean firstSubwayLoad;
    private boolean firstSubwayRequest;
    private int listModeIndex;
    private final int modeDefault;
    private final int modeNear;
    private final int modeOrder;
    private final int modeRegion;
    private final int modeAll;
    private final int modeSubway;
    private final int allTypeAll;
    private final int allTypeBook;
    private int specialFilterIndex;
    private String specialFilter; // 当前特色筛选
    private final int filterAll;
    private final int filterPark;
    private final int filterImax;
    private final int filterChild;
    private final int filterPairSeat;
    private final int filterVisaCard;
    private final int filterPopcorn;
    private int sortIndex;
    private String sortField; // 当前排序字段
    private final int sortHot;
    private final int sortDistance;
    private final int sortMark;
    private boolean cityMismatch; // GPS城市与所选城市不一致
    private boolean firstRequest;
    private boolean firstNearLoad;
    private boolean locating;
    private boolean hideMapOnPause;
    private Handler locationHandler;
    private String cinemaFields;
    private final int bannerDelay;
    private final int bannerPeriod;
    private Handler bannerHandler;

    /**
     * listModeIndex, specialFilterIndex and sortIndex are dialog positions and must stay in step
     * with listType, specialFilter and sortField. sortIndex 1 matches "distance". The mode, filter
     * and sort constants mirror these positions.
     */
    public CinemaFragment() {
        pageSize = 10;
        countyIndex = -1;
        allTypeIndex = -1;
        subwayIndex = -1;
        firstSubwayLoad = true;
        firstSubwayRequest = true;
        listModeIndex = 1;
        modeDefault = 0;
        modeNear = 1;
        modeOrder = 2;
        modeRegion = 3;
        modeAll = 4;
        modeSubway = 5;
        allTypeAll = 0;
        allTypeBook = 1;
        specialFilterIndex = 0;
        specialFilter = "all";
        filterAll = 0;
        filterPark = 1;
        filterImax = 2;
        filterChild = 3;
        filterPairSeat = 4;
        filterVisaCard = 5;
        filterPopcorn = 6;
        sortIndex = 1;
        sortField = "distance";
        sortHot = 0;
        sortDistance = 1;
        sortMark = 2;
        cityMismatch = false;
        firstRequest = true;
        firstNearLoad = true;
        locating = false;
        hideMapOnPause = true;
        locationHandler = new LocationHandler(this);
        // The field list sent with the map cinema request.
        cinemaFields = "cinemaid,popcorn,pointx,pointy,cinemaname,address,generalmark,booking,playmoviecount,playitemcount,priceinfo";
        bannerDelay = 5000;
        bannerPeriod = 5000;
        bannerHandler = new BannerHandler(this);
    }

    /**
     * Static accessors that let code holding an instance reach this screen's private state.
     */
    public static ViewFlipper getAdvertFlipper(CinemaFragment fragment) {
        return fragment.advertFlipper;
    }

    public static void showNextIndicator(CinemaFragment fragment) {
        fragment.nextIndicator();
    }

    public static TextView getLocationAddressText(CinemaFragment fragment) {
        return fragment.locationAddressText;
    }

    /**
     * Stores the flag and returns the value it stored.
     */
    public static boolean setLocating(CinemaFragment fragment, boolean locating) {
        fragment.locating = locating;
        return locating;
    }

    public static void startRefreshAnimation(CinemaFragment fragment) {
        fragment.startRefreshAnimation();
    }

    public static void stopRefreshAnimation(CinemaFragment fragment) {
        fragment.stopRefreshAnimation();
    }

    @Override
    protected boolean enableGps() {
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.calrevex.R.layout.cinema_list_layout);
        firstRequest = true;
        firstSubwayLoad = true;
        imageLoader = ImageLoader.getInstance(getApplicationContext());
        inflater = LayoutInflater.from(this);
        // Requires CalrevexMainActivity.instance to exist. Its map helper is shared, and this screen
        // becomes its tap listener.
        mapUtil = CalrevexMainActivity.instance.mapUtil;
        mapUtil.setOnTapListener(this);
        cityCode = (String) getAppSession().get("city_code");
        cityName = (String) getAppSession().get("city_name");
        mapUtil.citycode = cityCode;
        changeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The four listed actions reset every filter and reload. notice_change only
                // forwards the new GPS address, and only while the location bar is visible.
                if (!"change_hotmovie".equals(action) && !"logout_success".equals(action)
                        && !"login_success".equals(action) && !"change_setting_change".equals(action)) {
                    if ("notice_change".equals(action) && CinemaFragment.this.movieCinemaLocation.isShown()) {
                        Message message = new Message();
                        // Sends message 1 with the address string as obj to locationHandler.
                        message.what = 1;
                        message.obj = intent.getStringExtra("gps_address");
                        CinemaFragment.this.locationHandler.sendMessage(message);
                    }
                } else {
                    // 城市或登录状态变化时重置所有筛选并重新加载
                    CinemaFragment.this.loadedTotal = 0;
                    CinemaFragment.this.pageFrom = 0;
                    CinemaFragment.this.countyIndex = -1;
                    CinemaFragment.this.subwayIndex = -1;
                    CinemaFragment.this.allTypeIndex = -1;
                    CinemaFragment.this.specialFilterIndex = 0;
                    CinemaFragment.this.cityMismatch = false;
                    // firstRequest must be true before initList, so that initCinemaOptions sends a
                    // fresh first-page request and sets listType back to default.
                    CinemaFragment.this.firstRequest = true;
                    CinemaFragment.this.listModeIndex = 2;
                    CinemaFragment.this.specialFilter = "all";
                    CinemaFragment.this.firstSubwayLoad = true;
                    CinemaFragment.this.cinemaAdapter = null;
                    CinemaFragment.this.countyFeed = null;
                    CinemaFragment.this.sortIndex = 1;
                    CinemaFragment.this.sortField = "distance";
                    // City code and name are read again from the session, replacing any value set
                    // earlier on this screen.
                    CinemaFragment.this.cityCode = (String) CinemaFragment.this.getAppSession().get("city_code");
                    CinemaFragment.this.cityName = (String) CinemaFragment.this.getAppSession().get("city_name");
                    if (CinemaFragment.this.cinemaFeed != null && CinemaFragment.this.cinemaAdapter != null) {
                        if (CinemaFragment.this.cinemaAdapter.getCinemas() != null) {
                            CinemaFragment.this.cinemaAdapter.getCinemas().clear();
                        }
                        CinemaFragment.this.cinemaAdapter.notifyDataSetChanged();
                    }
                    // Order matters: initIntentData refreshes the GPS coordinates and adverts,
                    // initList rebuilds the option arrays and starts the list request, and
                    // resetMap reloads the map for the new cityCode.
                    CinemaFragment.this.initIntentData();
                    CinemaFragment.this.initList();
                    CinemaFragment.this.resetMap();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("change_hotmovie");
        filter.addAction("change_setting_change");
        filter.addAction("notice_change");
        filter.addAction("logout_success");
        filter.addAction("login_success");
        // Unregistered in onDestroy, so the receiver stays active while this screen is paused or
        // stopped.
        registerReceiver(changeReceiver, filter);
        initViews();
        initIntentData();
        initList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 8 is View.GONE. The map layer is shown again only if map mode was on and a pause hid it,
        // and no cinemas are reloaded.
        if (mapMode && CalrevexMainActivity.instance.mapLayout.getVisibility() == 8) {
            showMap(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // hideMapOnPause is a one-shot flag. Screens opened from the map or from search clear it
        // so the map layer stays in place, and every pause sets it back to true.
        if (mapMode && hideMapOnPause) {
            hideMap();
        }
        hideMapOnPause = true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(changeReceiver);
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
    }

    private void initViews() {
        titleText = (TextView) findViewById(com.calrevex.R.id.movie_top_title);
        cinemaList = (ListView) findViewById(com.calrevex.R.id.cinema_list);
        findViewById(com.calrevex.R.id.movie_top_home_layout).setVisibility(0);
        findViewById(com.calrevex.R.id.movie_top_back_layout).setVisibility(0);
        mapToggleButton = (ImageView) findViewById(com.calrevex.R.id.movie_top_home);
        searchButton = (ImageView) findViewById(com.calrevex.R.id.movie_top_back);
        searchButton.setBackgroundResource(com.calrevex.R.drawable.head_search);
        mapToggleButton.setImageResource(com.calrevex.R.drawable.head_map_xml);
        listModeView = findViewById(com.calrevex.R.id.listmodeview);
        specialFilterText = (TextView) findViewById(com.calrevex.R.id.date_sp);
        cinemaText = (TextView) findViewById(com.calrevex.R.id.cinema_sp);
        sortText = (TextView) findViewById(com.calrevex.R.id.sort_sp);
        cinemaSpLayout = findViewById(com.calrevex.R.id.cinema_sp_layout);
        dateSpLayout = findViewById(com.calrevex.R.id.date_sp_layout);
        sortSpLayout = findViewById(com.calrevex.R.id.sort_sp_layout);
        movieCinemaLocation = (LinearLayout) findViewById(com.calrevex.R.id.movie_cinema_location);
        locationAddressText = (TextView) findViewById(com.calrevex.R.id.movie_cinema_location_address);
        locationFreshImg = (ImageView) findViewById(com.calrevex.R.id.movie_cinema_location_fresh);
        advertFlipper = (ViewFlipper) findViewById(com.calrevex.R.id.advert_flipper);
        advertLayout = (RelativeLayout) findViewById(com.calrevex.R.id.advert_layout);
        exitAdvertButton = (ImageView) findViewById(com.calrevex.R.id.exit_adver);
        transparentImg = (ImageView) findViewById(com.calrevex.R.id.transparent_img);
        adIndicatorLayout = (LinearLayout) findViewById(com.calrevex.R.id.ad_indicator_layout);
        cinemaLoadingLayout = (RelativeLayout) findViewById(com.calrevex.R.id.cinema_loading);
        progressViewLayout = (LinearLayout) findViewById(com.calrevex.R.id.progress_view_layout);
        clickToReload = (RelativeLayout) findViewById(com.calrevex.R.id.click_to_reload);
        clickToReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("all".equals(CinemaFragment.this.specialFilter)) {
                    // The reload button repeats the request at the current pageFrom with the
                    // current special filter. "10" is the page size, the same value as pageSize.
                    new CinemaListTask().execute(new String[]{"" + CinemaFragment.this.pageFrom, "10"});
                } else {
                    new CinemaListTask().execute(new String[]{"" + CinemaFragment.this.pageFrom, "10", CinemaFragment.this.specialFilter});
                }
            }
        });
        cinemaNullLayout = (RelativeLayout) findViewById(com.calrevex.R.id.cinema_null);
    }

    private void startRefreshAnimation() {
        if (rotateAnim == null) {
            rotateAnim = AnimationUtils.loadAnimation(this, com.calrevex.R.anim.rotate_anim);
            rotateInterpolator = new LinearInterpolator();
            rotateAnim.setInterpolator(rotateInterpolator);
        }
        locationFreshImg.startAnimation(rotateAnim);
    }

    private void stopRefreshAnimation() {
        locationFreshImg.clearAnimation();
    }

    private void initList() {
        titleText.setText("\u7535\u5f71\u9662");
        cinemaOptions = getResources().getStringArray(com.calrevex.R.array.cinema);
        specialFilters = getResources().getStringArray(com.calrevex.R.array.special_filter);
        allTypeList = getResources().getStringArray(com.calrevex.R.array.all_type_list);
        // Only on the first subway load: a cached feed with no lines swaps in the option array
        // without the subway entry. With nothing cached, the full array stays.
        if (firstSubwayLoad) {
            ErrorCode<SubWayFeed> code = getCachedSubway(cityCode);
            if (code.isSuccess()) {
                subWayFeed = code.getRetval();
                // 当前城市没有地铁时去掉按地铁选项
                if (subWayFeed == null || subWayFeed.getSubWayList() == null || subWayFeed.getSubWayList().size() == 0) {
                    cinemaOptions = getResources().getStringArray(com.calrevex.R.array.cinema_exclude_subway);
                }
            }
        }
        initCinemaOptions();
        specialFilterText.setText("\u7279\u8272\u7b5b\u9009");
        dateSpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(CinemaFragment.this)
                        .setSingleChoiceItems(CinemaFragment.this.specialFilters, CinemaFragment.this.specialFilterIndex,
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        CinemaFragment.this.specialFilterIndex = which;
                        // which matches specialFilterIndex: 0 all, 1 park, 2 imax, 3 child, 4
                        // pairseat, 5 visacard, 6 popcorn. Picking the filter already in force
                        // does nothing. Any other choice clears the list and restarts paging from
                        // 0.
                        switch (which) {
                            case 0:
                                if (!"all".equals(CinemaFragment.this.specialFilter)) {
                                    if (CinemaFragment.this.cinemaFeed != null && CinemaFragment.this.cinemaAdapter != null) {
                                        if (CinemaFragment.this.cinemaAdapter.getCinemas() != null) {
                                            CinemaFragment.this.cinemaAdapter.getCinemas().clear();
                                        }
                                        CinemaFragment.this.cinemaAdapter.notifyDataSetChanged();
                                    }
                                    CinemaFragment.this.cinemaTask = new CinemaListTask();
                                    CinemaFragment.this.loadedTotal = 0;
                                    CinemaFragment.this.pageFrom = 0;
                                    // "all" sends no third parameter, so the request has no
                                    // specialfield.
                                    CinemaFragment.this.cinemaTask.execute(new String[]{"" + CinemaFragment.this.pageFrom, "10"});
                                    CinemaFragment.this.specialFilterText.setText("\u7279\u8272\u7b5b\u9009");
                                    CinemaFragment.this.specialFilter = "all";
                                }
                                break;
                            case 1:
                                if (!"park".equals(CinemaFragment.this.specialFilter)) {
                                    if (CinemaFragment.this.cinemaFeed != null && CinemaFragment.this.cinemaAdapter != null) {
                                        if (CinemaFragment.this.cinemaAdapter.getCinemas() != null) {
                                            CinemaFragment.this.cinemaAdapter.getCinemas().clear();
                                        }
                                        CinemaFragment.this.cinemaAdapter.notifyDataSetChanged();
                                    }
                                    CinemaFragment.this.specialFilterText.setText(CinemaFragment.this.specialFilters[which]);
                                    CinemaFragment.this.cinemaTask = new CinemaListTask();
                                    CinemaFragment.this.loadedTotal = 0;
                                    CinemaFragment.this.pageFrom = 0;
                                    // The filter travels as the third parameter. specialFilter can
                                    // be set after execute because the task reads the parameter,
                                    // not the field.
                                    CinemaFragment.this.cinemaTask.execute(new String[]{"" + CinemaFragment.this.pageFrom, "10", "park"});
                                    CinemaFragment.this.specialFilterText.setText(CinemaFragment.this.specialFilters[which]);
                                    CinemaFragment.this.specialFilter = "park";
                                }
                                break;
                            case 2:
                                if (!"imax".equals(CinemaFragment.this.specialFilter)) {
                                    if (CinemaFragment.this.cinemaFeed != null && CinemaFragment.this.cinemaAdapter != null) {
                                        if (CinemaFragment.this.cinemaAdapter.getCinemas() != null) {
                                            CinemaFragment.this.cinemaAdapter.getCinemas().clear();
                                        }
                                        CinemaFragment.this.cinemaAdapter.notifyDataSetChanged();
                                    }
                                    CinemaFragment.this.cinemaTask = new CinemaListTask();
                                    CinemaFragment.this.loadedTotal = 0;
                                    CinemaFragment.this.pageFrom = 0;
                                    CinemaFragment.this.cinemaTask.execute(new String[]{"" + CinemaFragment.this.pageFrom, "10", "imax"});
                                    CinemaFragment.this.specialFilterText.setText(CinemaFragment.this.specialFilters[which]);
                                    CinemaFragment.this.specialFilter = "imax";
                                }
                                break;
                            case 3:
                                if (!"child".equals(CinemaFragment.this.specialFilter)) {
                                    if (CinemaFragment.this.cinemaFeed != null && CinemaFragment.this.cinemaAdapter != null) {
                                        if (CinemaFragment.this.cinemaAdapter.getCinemas() != null) {
                                            CinemaFragment.this.cinemaAdapter.getCinemas().clear();
                                        }
                                        CinemaFragment.this.cinemaAdapter.notifyDataSetChanged();
                                    }
                                    CinemaFragment.this.cinemaTask = new CinemaListTask();
                                    CinemaFragment.this.loadedTotal = 0;
                                    CinemaFragment.this.pageFrom = 0;
                                    CinemaFragment.this.cinemaTask.execute(new String[]{"" + CinemaFragment.this.pageFrom, "10",
                                            "child"});
                                    CinemaFragment.this.specialFilterText.setText(CinemaFragment.this.specialFilters[which]);
                                    CinemaFragment.this.specialFilter = "child";
                                }
                                break;
                            case 4:
                                if (!"pairseat".equals(CinemaFragment.this.specialFilter)) {
                                    if (CinemaFragment.this.cinemaFeed != null && CinemaFragment.this.cinemaAdapter != null) {
                                        if (CinemaFragment.this.cinemaAdapter.getCinemas() != null) {
                                            CinemaFragment.this.cinemaAdapter.getCinemas().clear();
                                        }
                                        CinemaFragment.this.cinemaAdapter.notifyDataSetChanged();
                                    }
                                    CinemaFragment.this.cinemaTask = new CinemaListTask();
                                    CinemaFragment.this.loadedTotal = 0;
                                    CinemaFragment.this.pageFrom = 0;
                                    CinemaFragment.this.cinemaTask.execute(new String[]{"" + CinemaFragment.this.pageFrom, "10",
                                            "pairseat"});
                                    CinemaFragment.this.specialFilterText.setText(CinemaFragment.this.specialFilters[which]);
                                    CinemaFragment.this.specialFilter = "pairseat";
                                }
                                break;
                            case 5:
                                if (!"visacard".equals(CinemaFragment.this.specialFilter)) {
                                    if (CinemaFragment.this.cinemaFeed != null && CinemaFragment.this.cinemaAdapter != null) {
                                        if (CinemaFragment.this.cinemaAdapter.getCinemas() != null) {
                                            CinemaFragment.this.cinemaAdapter.getCinemas().clear();
                                        }
                                        CinemaFragment.this.cinemaAdapter.notifyDataSetChanged();
                                    }
                                    CinemaFragment.this.cinemaTask = new CinemaListTask();
                                    CinemaFragment.this.loadedTotal = 0;
                                    CinemaFragment.this.pageFrom = 0;
                                    CinemaFragment.this.cinemaTask.execute(new String[]{"" + CinemaFragment.this.pageFrom, "10",
                                            "visacard"});
                                    CinemaFragment.this.specialFilterText.setText(CinemaFragment.this.specialFilters[which]);
                                    CinemaFragment.this.specialFilter = "visacard";
                                }
                                break;
                            case 6:
                                if (!"popcorn".equals(CinemaFragment.this.specialFilter)) {
                                    if (CinemaFragment.this.cinemaFeed != null && CinemaFragment.this.cinemaAdapter != null) {
                                        if (CinemaFragment.this.cinemaAdapter.getCinemas() != null) {
                                            CinemaFragment.this.cinemaAdapter.getCinemas().clear();
                                        }
                                        CinemaFragment.this.cinemaAdapter.notifyDataSetChanged();
                                    }
                                    CinemaFragment.this.cinemaTask = new CinemaListTask();
                                    CinemaFragment.this.loadedTotal = 0;
                                    CinemaFragment.this.pageFrom = 0;
                                    CinemaFragment.this.cinemaTask.execute(new String[]{"" + CinemaFragment.this.pageFrom, "10",
                                            "popcorn"});
                                    CinemaFragment.this.specialFilterText.setText(CinemaFragment.this.specialFilters[which]);
                                    CinemaFragment.this.specialFilter = "popcorn";
                                }
                                break;
                            default:
                                break;
                        }
                        di.dismiss();
                    }
                }).setTitle("\u7279\u8272\u7b5b\u9009").create().show();
            }
        });
        cinemaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                Cinema itemAtPosition = (Cinema) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                // With a movie selected, a row opens MoviePlayActivity. Otherwise it opens the
                // cinema detail screen, with the cinema name as title.
                if (StringUtils.isNotBlank(CinemaFragment.this.movieId)) {
                    intent.setClass(CinemaFragment.this, MoviePlayActivity.class);
                } else {
                    intent = new Intent(CinemaFragment.this, CinemaDetailActivity.class);
                    intent.putExtra("topTitle", itemAtPosition.cinemaName);
                }
                // The filter is passed on only when one other than all is active.
                if (!CinemaFragment.this.specialFilter.equals("all")) {
                    intent.putExtra("filterType", CinemaFragment.this.specialFilter);
                }
                intent.putExtra("movieId", CinemaFragment.this.movieId);
                intent.putExtra("movieName", CinemaFragment.this.movieName);
                intent.putExtra("cinemaModel", itemAtPosition);
                CinemaFragment.this.startActivity(intent);
            }
        });
        cinemaList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滚动到底部时加载下一页
                if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1 && CinemaFragment.this.hasMore && ("all"
                        .equals(CinemaFragment.this.listType) || "book".equals(CinemaFragment.this.listType)
                        || "default".equals(CinemaFragment.this.listType))) {
                    System.out.println(CinemaFragment.this.pageFrom + "-10-" + CinemaFragment.this.loadedTotal);
                    // A new page is requested only when the previous page came back full and its
                    // response has been counted. Example: the first page from 0 returns 10, so
                    // loadedTotal is 10 and 0 + 10 == 10; pageFrom moves to 10 and the next
                    // request asks for items 10 to 19. Until that response adds its count, 10 + 10
                    // != 10, so further scroll stops cannot send a duplicate request. A short page
                    // of 7 leaves loadedTotal at 17, which never equals pageFrom + 10, so paging
                    // ends.
                    if (CinemaFragment.this.pageFrom + 10 == CinemaFragment.this.loadedTotal) {
                        // pageFrom moves forward before the request is sent. A failed request
                        // moves it back, so the next scroll to the end asks for the same page
                        // again.
                        CinemaFragment.this.pageFrom = CinemaFragment.this.loadedTotal;
                        CinemaFragment.this.progressViewLayout.setVisibility(0);
                        if ("all".equals(CinemaFragment.this.specialFilter)) {
                            new CinemaListTask().execute(new String[]{"" + CinemaFragment.this.pageFrom, "10"});
                        } else {
                            new CinemaListTask().execute(new String[]{"" + CinemaFragment.this.pageFrom, "10", CinemaFragment.this.specialFilter});
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
        });
        sortOptions = getResources().getStringArray(com.calrevex.R.array.sort);
        sortDropDown = getResources().getStringArray(com.calrevex.R.array.sort_drop_down);
        sortText.setText(sortOptions[sortIndex]);
        sortSpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CinemaFragment.this);
                builder.setTitle("\u9009\u62e9\u6392\u5e8f");
                builder.setSingleChoiceItems(CinemaFragment.this.sortDropDown, CinemaFragment.this.sortIndex,
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        CinemaFragment.this.sortIndex = which;
                        CinemaFragment.this.sortText.setText(CinemaFragment.this.sortOptions[CinemaFragment.this.sortIndex]);
                        // which matches sortIndex and sortField: 0 clickedtimes, 1 distance, 2
                        // mark. Choosing the current order does nothing. A new order clears the
                        // list and reloads from 0, so server ordering and client sorting agree.
                        switch (which) {
                            case 0:
                                // With no adapter yet there is nothing to clear, so the dialog
                                // closes without sending a request.
                                if (CinemaFragment.this.cinemaAdapter == null) {
                                    di.dismiss();
                                    return;
                                }
                                if (!"clickedtimes".equals(CinemaFragment.this.sortField)) {
                                    CinemaFragment.this.sortField = "clickedtimes";
                                    CinemaFragment.this.pageFrom = 0;
                                    CinemaFragment.this.loadedTotal = 0;
                                    CinemaFragment.this.cinemaAdapter.getCinemas().clear();
                                    CinemaFragment.this.cinemaAdapter.notifyDataSetChanged();
                                    if (CinemaFragment.this.specialFilter.equals("all")) {
                                        new CinemaListTask().execute(new String[]{"" + CinemaFragment.this.pageFrom, "10"});
                                        break;
                                    }
                                    new CinemaListTask().execute(new String[]{"" + CinemaFragment.this.pageFrom, "10",
                                            CinemaFragment.this.specialFilter});
                                }
                                break;
                            case 1:
                                if (CinemaFragment.this.cinemaAdapter == null) {
                                    di.dismiss();
                                    return;
                                }
                                if (!"distance".equals(CinemaFragment.this.sortField)) {
                                    CinemaFragment.this.sortField = "distance";
                                    CinemaFragment.this.pageFrom = 0;
                                    CinemaFragment.this.loadedTotal = 0;
                                    CinemaFragment.this.cinemaAdapter.getCinemas().clear();
                                    CinemaFragment.this.cinemaAdapter.notifyDataSetChanged();
                                    if (CinemaFragment.this.specialFilter.equals("all")) {
                                        new CinemaListTask().execute(new String[]{"" + CinemaFragment.this.pageFrom, "10"});
                                        break;
                                    }
                                    new CinemaListTask().execute(new String[]{"" + CinemaFragment.this.pageFrom, "10",
                                            CinemaFragment.this.specialFilter});
                                }
                                break;
                            case 2:
                                if (CinemaFragment.this.cinemaAdapter == null) {
                                    di.dismiss();
                                    return;
                                }
                                if (!"mark".equals(CinemaFragment.this.sortField)) {
                                    CinemaFragment.this.sortField = "mark";
                                    CinemaFragment.this.pageFrom = 0;
                                    CinemaFragment.this.loadedTotal = 0;
                                    CinemaFragment.this.cinemaAdapter.getCinemas().clear();
                                    CinemaFragment.this.cinemaAdapter.notifyDataSetChanged();
                                    if (CinemaFragment.this.specialFilter.equals("all")) {
                                        new CinemaListTask().execute(new String[]{"" + CinemaFragment.this.pageFrom, "10"});
                                        break;
                                    }
                                    new CinemaListTask().execute(new String[]{"" + CinemaFragment.this.pageFrom, "10",
                                            CinemaFragment.this.specialFilter});
                                }
                                break;
                            default:
                                break;
                        }
                        di.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        movieCinemaLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new LocateTask().execute(new Void[0]);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps the map layer in place while the search screen is open.
                CinemaFragment.this.hideMapOnPause = false;
                CinemaFragment.this.startActivity(new Intent(CinemaFragment.this, CinemaSearchActivity.class));
            }
        });
        mapToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0 is View.VISIBLE. While the list is showing, the button switches to map mode;
                // otherwise it returns to the list and hides the map.
                if (CinemaFragment.this.listModeView.getVisibility() == 0) {
                    // true lets showMap load the map cinemas the first time the map is used.
                    CinemaFragment.this.showMap(true);
                    CinemaFragment.this.listModeView.setVisibility(8);
                    CinemaFragment.this.mapMode = true;
                    CinemaFragment.this.mapToggleButton.setImageResource(com.calrevex.R.drawable.hot_list_xml);
                } else {
                    CinemaFragment.this.listModeView.setVisibility(0);
                    CinemaFragment.this.hideMap();
                    CinemaFragment.this.mapMode = false;
                    CinemaFragment.this.mapToggleButton.setImageResource(com.calrevex.R.drawable.head_map_xml);
                }
            }
        });
    }

    /**
     * Builds the map popup once. popupReady keeps later calls from adding a second popup view to
     * the shared MapView.
     */
    private void initMapPopup() {
        if (!popupReady) {
            popupReady = true;
            mapUtil.popupView = inflater.inflate(com.calrevex.R.layout.cinema_popup_s, null);
            popupView = mapUtil.popupView.findViewById(com.calrevex.R.id.map_pop);
            mapUtil.popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CinemaFragment.this.popupView.getTag() != null) {
                        // Keeps the map shown through the next onPause, so it is still up on
                        // return from the detail screen.
                        CinemaFragment.this.hideMapOnPause = false;
                        Cinema tag = (Cinema) CinemaFragment.this.popupView.getTag();
                        Intent intent = new Intent(CinemaFragment.this, CinemaDetailActivity.class);
                        intent.putExtra("topTitle", tag.cinemaName);
                        // An empty movie id and name open the detail screen with no movie
                        // selected, unlike list clicks, which pass the current movieId.
                        intent.putExtra("movieId", "");
                        intent.putExtra("movieName", "");
                        intent.putExtra("cinemaModel", tag);
                        CinemaFragment.this.startActivity(intent);
                    }
                }
            });
            popupBuyImg = (ImageView) popupView.findViewById(com.calrevex.R.id.buyimg);
            popupNameText = (TextView) popupView.findViewById(com.calrevex.R.id.cinema_name);
            popupScore = (ScoreView) popupView.findViewById(com.calrevex.R.id.cinema_score);
            popupAddressText = (TextView) popupView.findViewById(com.calrevex.R.id.cinema_address);
            popupPlayText = (TextView) popupView.findViewById(com.calrevex.R.id.cinema_play);
            popupSellGoodsImg = (ImageView) popupView.findViewById(com.calrevex.R.id.sellgoods);
            popupDistanceLayout = popupView.findViewById(com.calrevex.R.id.distancell);
            popupDistanceText = (TextView) popupView.findViewById(com.calrevex.R.id.cinema_distance);
            // Both text lines are limited to the screen width minus 55 dp and 50 px, so long
            // addresses wrap inside the popup.
            popupAddressText.setWidth(Constant.screenWidth - Utils.dip2px(this, 55.0F) - 50);
            popupPlayText.setWidth(Constant.screenWidth - Utils.dip2px(this, 55.0F) - 50);
            // -2 is WRAP_CONTENT for both sizes, and 81 is Gravity.BOTTOM |
            // Gravity.CENTER_HORIZONTAL (80 + 1). The popup stays hidden until a cinema is tapped.
            mapUtil.mMapView.addView(mapUtil.popupView, new MapView.LayoutParams(-2, -2, null, 81));
            mapUtil.popupView.setVisibility(8);
            mapUtil.setZoom(14);
            if (!mapUtil.setUpMylocation) {
                mapUtil.addMyLocation();
            }
            mapUtil.addDefaultLocation(true);
        }
    }

    /**
     * Shows the shared map layer. Cinemas load only when loadCinemas is true and no load has
     * happened, or a failed load has cleared mapCinemasLoaded.
     */
    public void showMap(boolean loadCinemas) {
        initMapPopup();
        CalrevexMainActivity.instance.mapLayout.setVisibility(0);
        if (!mapCinemasLoaded && loadCinemas) {
            loadMapCinemas(true);
        }
    }

    public void hideMap() {
        CalrevexMainActivity.instance.mapLayout.setVisibility(8);
    }

    @Override
    public void onTap(int index) {
        // Map tap indices past the end of cinemas are ignored.
        if (index < cinemas.size()) {
            Cinema cinema = cinemas.get(index);
            // The tag carries the tapped cinema to the popup click handler, which opens nothing
            // while the tag is unset.
            popupView.setTag(cinema);
            if ("1".equals(cinema.booking)) {
                popupBuyImg.setVisibility(0);
            } else {
                popupBuyImg.setVisibility(8);
            }
            popupNameText.setText(cinema.cinemaName);
            popupScore.setText(cinema.score);
            popupAddressText.setText(cinema.address);
            if (StringUtils.isNotBlank(cinema.popcorn) && cinema.popcorn.contains("1")) {
                popupSellGoodsImg.setVisibility(0);
            } else {
                popupSellGoodsImg.setVisibility(8);
            }
            // Blank counts fall back to "0". A blank movie count selects the other text below, so
            // the itemCount fallback only shows when the movie count is present and the item count
            // is blank.
            String movieCount = StringUtils.isBlank(cinema.playmoviecount) ? "0" : cinema.playmoviecount;
            String itemCount = StringUtils.isBlank(cinema.playitemcount) ? "0" : cinema.playitemcount;
            String playInfo;
            if (StringUtils.isBlank(cinema.playmoviecount)) {
                playInfo = new StringBuilder().append("").append("\u6392\u7247\u5c1a\u672a\u516c\u5e03").toString();
            } else {
                playInfo = "\u4e0a\u6620<FONT COLOR=\"#e16407\">" + movieCount + "</FONT>\u90e8 \u4f59<FONT COLOR=\"#e16407\">" + itemCount
                        + "</FONT>\u573a";
            }
            // The price is appended only when priceinfo has text. The whole string goes through
            // Html.fromHtml so the FONT colour tags are applied.
            String playText = StringUtils.isNotBlank(cinema.priceinfo)
                    ? playInfo + ",<FONT COLOR=\"#e16407\">\uffe5" + cinema.priceinfo + "</FONT>" : playInfo;
            popupPlayText.setText(Html.fromHtml(playText));
            // The popup shows a distance only when a GPS fix is stored in the session. The
            // coordinates used are the latitude and longitude fields, last set by initIntentData
            // or by a cinema list request.
            if (getAppSession().get("gps_cur_location") == null) {
                popupDistanceLayout.setVisibility(8);
            } else {
                popupDistanceLayout.setVisibility(0);
                // Stores the rounded kilometre value on the cinema, so later readers see the same
                // figure the popup shows.
                cinema.distanceYp = Float.parseFloat(getDistance(latitude.doubleValue(), longitude.doubleValue(), cinema.pointY.doubleValue(),
                        cinema.pointX.doubleValue()));
                if (cinema.distanceYp < 1.0F) {
                    // Under 1 km the value is shown in whole metres: multiply by 1000, then cut
                    // the text at the decimal point. For example 0.5 becomes "500.0" and then
                    // "500m". getDistance has already rounded to 0.1 km, so the metres come in
                    // steps of 100, and 0.0 shows as "0m".
                    int indexOf = ("" + cinema.distanceYp * 1000.0F).indexOf(".");
                    String meters = ("" + cinema.distanceYp * 1000.0F).substring(0, indexOf);
                    popupDistanceText.setText(meters + "m");
                } else if (cinema.distanceYp >= 100.0F) {
                    popupDistanceText.setText(">100km");
                } else {
                    popupDistanceText.setText(cinema.distanceYp + "km");
                }
            }
        }
    }

    /**
     * Reloads the map points for the current city after a city or login change. Does nothing until
     * the map has been opened once, because popupReady is set only in initMapPopup.
     */
    private void resetMap() {
        if (popupReady) {
            mapUtil.citycode = cityCode;
            if (cinemas != null) {
                cinemas.clear();
                cinemas = null;
            }
            if (mapUtil.popupView != null) {
                mapUtil.popupView.setVisibility(8);
            }
            mapUtil.clear();
            mapCinemasLoaded = false;
            // false selects the reload path in showCinemaPoints: no waiting dialog, zoom 10, and
            // my location added again.
            loadMapCinemas(false);
        }
    }

    private void showCinemaPoints(boolean fromToggle) {
        if (cinemas != null) {
            // otherCity is 1 when the selected city code differs from the GPS city code. With no
            // selected city it stays 0.
            int otherCity;
            if (cityCode != null) {
                if (!cityCode.equals(CalrevexApp.appSession.get("gps_citycode"))) {
                    otherCity = 1;
                } else {
                    otherCity = 0;
                }
            } else {
                otherCity = 0;
            }
            // fromToggle is true when the map was opened from the toggle button and false after a
            // reload. Zoom 10 is used on reload, or whenever the selected city differs from the
            // GPS city.
            if (!fromToggle || otherCity != 0) {
                mapUtil.setZoom(10);
            }
            // My location is added again only on the reload path. The toggle path keeps the marker
            // set up in initMapPopup.
            if (!fromToggle) {
                mapUtil.addMyLocation(false);
            }
            mapUtil.addPoint(cinemas);
            // 不在定位城市时移动到最后一家影院
            if ((!fromToggle || otherCity != 0) && cinemas.size() > 0) {
                Double pointY = cinemas.get(cinemas.size() - 1).pointY;
                Double pointX = cinemas.get(cinemas.size() - 1).pointX;
                // GeoPoint takes whole microdegrees, so 30.5 degrees becomes 30500000. pointY is
                // the latitude and pointX the longitude.
                GeoPoint point = new GeoPoint((int) (pointY * 1E06), (int) (pointX * 1E06));
                mapUtil.mMapController.animateTo(point);
            }
        }
    }

    private void loadMapCinemas(final boolean showLoading) {
        // Marked as loaded before the request, so another showMap call while it runs does not
        // start a second load. toast and error set the flag back to false, so the next opening of
        // the map tries again.
        mapCinemasLoaded = true;
        // Map cinemas come from the search cache for mapUtil.citycode, which resetMap sets to
        // cityCode before calling here.
        cinemas = CinemaSearchCache.get(this.mapUtil.citycode);
        if (cinemas != null) {
            showCinemaPoints(showLoading);
        } else {
            CinemaListLoader.load(new FeedCallbacks.Listener() {
                @Override
                public void toast(String message) {
                    CinemaFragment.this.showToast(message);
                    CinemaFragment.this.mapCinemasLoaded = false;
                }

                @Override
                public void preLoad() {
                    if (showLoading) {
                        CinemaFragment.this.showWatingDialog("\u6b63\u5728\u8bf7\u6c42...");
                    }
                }

                @Override
                public void onPostCommon() {
                    CinemaFragment.this.dismissWaitingDialog();
                }

                @Override
                public void onLoad(Feed feed) {
                    // A null feed leaves cinemas unchanged and draws nothing, and mapCinemasLoaded
                    // stays true.
                    if (feed != null) {
                        CinemaFeed cinemaFeed = (CinemaFeed) feed;
                        CinemaFragment.this.cinemas = cinemaFeed.getCinemaList();
                        CinemaFragment.this.showCinemaPoints(showLoading);
                    }
                }

                @Override
                public void error() {
                    CinemaFragment.this.showToast("\u7f51\u7edc\u4e0d\u597d!");
                    CinemaFragment.this.mapCinemasLoaded = false;
                }
            }, this.mapUtil.citycode, 0, 200, cinemaFields);
        }
    }

    /**
     * Sorts in place by the same field that was sent to the server as orderField, so each appended
     * page is also ordered on the client. An unknown sortField gives null instead of a list.
     */
    private List<Cinema> sortCinemas(List<Cinema> list) {
        if ("clickedtimes".equals(sortField)) {
            Collections.sort(list, new CinemaHotComparator());
        } else if ("distance".equals(sortField)) {
            Collections.sort(list, new CinemaDisComparator());
        } else if ("mark".equals(sortField)) {
            Collections.sort(list, new CinemaMarkComparator());
        } else {
            list = null;
        }
        return list;
    }

    private void loadAdvertFeed() {
        String currentCityCode = (String) getAppSession().get("city_code");
        if (!StringUtils.isEmpty(currentCityCode)) {
            advertFeed = (AdvertListFeed) getAppSession().get("hotmovie_advert_feed" + currentCityCode);
        }
    }

    /**
     * Fills the banner flipper once. It is skipped after the user has closed the banner
     * (advertShown is static, so this holds for later instances too), when the flipper already has
     * children, or when no advert feed is cached for the city.
     */
    private void initAdverts() {
        if (advertShown && advertFlipper.getChildCount() <= 0 && advertFeed != null && advertFeed.advertList != null) {
            for (int i = 0; i < advertFeed.advertList.size(); i++) {
                Advert advert = advertFeed.advertList.get(i);
                View advertView = this.inflater.inflate(com.calrevex.R.layout.advert_item, null);
                // Tag order is link, relatedId, activityId, title, canShare. onSingleTapUp reads
                // these by index, so the order must not change.
                advertView.setTag(new String[]{advert.link, advert.relatedId, advert.activityId, advert.title,
                        advert.canShare});
                ImageView bannerImage = (ImageView) advertView.findViewById(com.calrevex.R.id.hot_movie_banner);
                bannerImage.setTag(advert.advLogo);
                imageLoader.displayImage(advert.advLogo, this, bannerImage, com.calrevex.R.drawable.default_ad, 0);
                advertFlipper.addView(advertView);
            }
            if (advertFeed.advertList.size() > 0) {
                advertLayout.setVisibility(0);
                exitAdvertButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CinemaFragment.this.advertLayout.clearAnimation();
                        Animation animation = AnimationUtils.loadAnimation(CinemaFragment.this,
                                com.calrevex.R.anim.slide_down_up_for_advert_out);
                        CinemaFragment.this.advertLayout.startAnimation(animation);
                        CinemaFragment.this.advertLayout.setVisibility(8);
                        CinemaFragment.advertShown = false;
                    }
                });
                transparentImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CinemaFragment.this.advertLayout.clearAnimation();
                        CinemaFragment.this.advertLayout.setVisibility(8);
                        Animation animation = AnimationUtils.loadAnimation(CinemaFragment.this,
                                com.calrevex.R.anim.slide_down_up_for_advert_out);
                        CinemaFragment.this.advertLayout.startAnimation(animation);
                        CinemaFragment.advertShown = false;
                    }
                });
            }
            // Page numbers and automatic rotation exist only with two or more adverts. The "red"
            // tag marks the indicator of the current page.
            if (advertFeed.advertList.size() > 1) {
                for (int i = 0; i < advertFeed.advertList.size(); i++) {
                    TextView indicator = new TextView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                    params.leftMargin = 5;
                    indicator.setLayoutParams(params);
                    indicator.setGravity(17);
                    if (i == 0) {
                        indicator.setBackgroundResource(com.calrevex.R.drawable.redflash);
                        indicator.setTextColor(-1);
                        indicator.setTag("red");
                    } else {
                        indicator.setBackgroundResource(com.calrevex.R.drawable.greyflash);
                        indicator.setTextColor(-16777216);
                        indicator.setTag(null);
                    }
                    indicator.setText("" + (i + 1));
                    adIndicatorLayout.addView(indicator);
                }
                // The indicators are hidden but still kept in step with the flipper.
                adIndicatorLayout.setVisibility(8);
                advertFlipper.setLongClickable(false);
                // 广告自动轮播
                bannerTimer = new Timer();
                // The first rotation comes after 5 s and then every 5 s, the same values as
                // bannerDelay and bannerPeriod. The timer thread only posts a message, and the
                // flip itself happens through bannerHandler.
                bannerTimer.schedule(new BannerTimerTask(), 5000L, 5000L);
            }
            final GestureDetector gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    Intent intent = new Intent();
                    String[] tag = (String[]) CinemaFragment.getAdvertFlipper(CinemaFragment.this).getCurrentView().getTag();
                    // Priority: an activity id opens the activity detail, otherwise a related id
                    // opens the event detail, otherwise a link opens the web advert. A tag with
                    // fewer than 5 entries is ignored.
                    if (tag.length >= 5) {
                        if (StringUtils.isNotEmpty(tag[2])) {
                            Intent actIntent = new Intent(CinemaFragment.this, HotActDetailActivity.class);
                            actIntent.putExtra("hotActID", tag[2]);
                            CinemaFragment.this.doUmengCustomEvent("MOVIE_BANNER", tag[2]);
                            CinemaFragment.this.startActivity(actIntent);
                        } else if (StringUtils.isNotEmpty(tag[1])) {
                            intent.setClass(CinemaFragment.this, MoreEventDetailActivity.class);
                            intent.putExtra("relateid", tag[1]);
                            intent.putExtra("fromWhere", "need_next_all_buttom");
                            CinemaFragment.this.startActivity(intent);
                            CinemaFragment.this.doUmengCustomEvent("MOVIE_BANNER", tag[1]);
                        } else if (StringUtils.isNotEmpty(tag[0])) {
                            intent.setClass(CinemaFragment.this, AdActivity.class);
                            intent.putExtra("link", tag[0]);
                            intent.putExtra("title", tag[3]);
                            intent.putExtra("share", tag[4]);
                            CinemaFragment.this.doUmengCustomEvent("MOVIE_BANNER", tag[0]);
                            CinemaFragment.this.startActivity(intent);
                        }
                    }
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent event) {}

                @Override
                public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent event) {}

                @Override
                public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                    if (CinemaFragment.this.advertFeed.advertList.size() > 1) {
                        // A cancelled Timer cannot schedule again, so a new one is made. The next
                        // automatic flip then comes a full 5 s after the swipe.
                        CinemaFragment.this.bannerTimer.cancel();
                        CinemaFragment.this.bannerTimer = new Timer();
                        // A horizontal move of more than 50 px counts as a swipe. Right to left
                        // shows the next advert, left to right the previous one, and the indicator
                        // follows.
                        if (start.getX() - end.getX() > 50.0F) {
                            CinemaFragment.getAdvertFlipper(CinemaFragment.this).clearAnimation();
                            CinemaFragment.getAdvertFlipper(CinemaFragment.this)
                                    .setInAnimation(AnimationUtils.loadAnimation(CinemaFragment.this,
                                    com.calrevex.R.anim.push_left_in));
                            CinemaFragment.getAdvertFlipper(CinemaFragment.this)
                                    .setOutAnimation(AnimationUtils.loadAnimation(CinemaFragment.this,
                                    com.calrevex.R.anim.push_left_out));
                            CinemaFragment.getAdvertFlipper(CinemaFragment.this).showNext();
                            CinemaFragment.showNextIndicator(CinemaFragment.this);
                            CinemaFragment.this.bannerTimer.schedule(new BannerTimerTask(), 5000L, 5000L);
                            return true;
                        }
                        if (end.getX() - start.getX() > 50.0F) {
                            CinemaFragment.getAdvertFlipper(CinemaFragment.this).clearAnimation();
                            CinemaFragment.getAdvertFlipper(CinemaFragment.this)
                                    .setInAnimation(AnimationUtils.loadAnimation(CinemaFragment.this,
                                    com.calrevex.R.anim.push_right_in));
                            CinemaFragment.getAdvertFlipper(CinemaFragment.this)
                                    .setOutAnimation(AnimationUtils.loadAnimation(CinemaFragment.this,
                                    com.calrevex.R.anim.push_right_out));
                            CinemaFragment.getAdvertFlipper(CinemaFragment.this).showPrevious();
                            CinemaFragment.this.previousIndicator();
                            CinemaFragment.this.bannerTimer.schedule(new BannerTimerTask(), 5000L, 5000L);
                            return true;
                        }
                    }
                    return false;
                }

                @Override
                public boolean onDown(MotionEvent event) {
                    return false;
                }
            });
            advertFlipper.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    // Returns true to take every touch, so the detector receives the whole
                    // gesture, including the up event that taps and flings need.
                    return true;
                }
            });
        }
    }

    /**
     * Moves the "red" mark from the current indicator to the next one, wrapping from the last to
     * the first: with 3 indicators, index 2 goes to 0. Does nothing when no child is tagged.
     */
    private void nextIndicator() {
        int i = 0;
        while (i < this.adIndicatorLayout.getChildCount()) {
            TextView current = (TextView) this.adIndicatorLayout.getChildAt(i);
            if (current.getTag() == null) {
                i++;
                continue;
            }
            current.setTextColor(-16777216);
            current.setBackgroundResource(com.calrevex.R.drawable.greyflash);
            current.setTag(null);
            TextView next;
            if (i == this.adIndicatorLayout.getChildCount() - 1) {
                next = (TextView) this.adIndicatorLayout.getChildAt(0);
            } else {
                LinearLayout layout = this.adIndicatorLayout;
                i++;
                next = (TextView) layout.getChildAt(i);
            }
            next.setTag("red");
            next.setTextColor(-1);
            next.setBackgroundResource(com.calrevex.R.drawable.redflash);
            break;
        }
    }

    /**
     * Moves the "red" mark back one indicator, wrapping from the first to the last: with 3
     * indicators, index 0 goes to 2. Does nothing when no child is tagged.
     */
    private void previousIndicator() {
        int i = 0;
        while (i < this.adIndicatorLayout.getChildCount()) {
            TextView current = (TextView) this.adIndicatorLayout.getChildAt(i);
            if (current.getTag() == null) {
                i++;
                continue;
            }
            current.setTextColor(-16777216);
            current.setBackgroundResource(com.calrevex.R.drawable.greyflash);
            current.setTag(null);
            TextView previous;
            if (i == 0) {
                previous = (TextView) this.adIndicatorLayout.getChildAt(this.adIndicatorLayout.getChildCount() - 1);
            } else {
                LinearLayout layout = this.adIndicatorLayout;
                i--;
                previous = (TextView) layout.getChildAt(i);
            }
            previous.setTag("red");
            previous.setTextColor(-1);
            previous.setBackgroundResource(com.calrevex.R.drawable.redflash);
            break;
        }
    }

    /**
     * On the first request, starts the default list from 0 and notes whether the GPS city differs
     * from the selected city. The option listener is installed on every call.
     */
    private void initCinemaOptions() {
        if (true == firstRequest) {
            cinemaTask = new CinemaListTask();
            loadedTotal = 0;
            pageFrom = 0;
            gpsCityName = (String) getAppSession().get("gps_cityname");
            gpsCityCode = (String) getAppSession().get("gps_citycode");
            // A blank GPS city code leaves cityMismatch false, so choosing near then loads without
            // the switch prompt.
            if (StringUtils.isNotBlank(gpsCityCode) && !gpsCityCode.equals((String) getAppSession().get("city_code"))) {
                cityMismatch = true;
            }
            // listType is set before execute because onPreExecute runs on this thread right away
            // and reads it.
            listType = "default";
            listModeIndex = 0;
            cinemaTask.execute(new String[]{"" + pageFrom, "10"});
            cinemaText.setText(cinemaOptions[listModeIndex]);
        }
        cinemaSpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(CinemaFragment.this)
                        .setSingleChoiceItems(CinemaFragment.this.cinemaOptions, CinemaFragment.this.listModeIndex,
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        // which matches listModeIndex: 0 default, 1 near, 2 order, 3 region, 4 all
                        // or book, 5 subway.
                        switch (which) {
                            case 0:
                                if (CinemaFragment.this.listModeIndex != 0) {
                                    if (CinemaFragment.this.cinemaAdapter != null && CinemaFragment.this.cinemaAdapter.getCinemas() != null) {
                                        CinemaFragment.this.cinemaAdapter.getCinemas().clear();
                                        CinemaFragment.this.cinemaAdapter.notifyDataSetChanged();
                                    }
                                    CinemaFragment.this.cinemaTask = new CinemaListTask();
                                    CinemaFragment.this.loadedTotal = 0;
                                    CinemaFragment.this.pageFrom = 0;
                                    CinemaFragment.this.listType = "default";
                                    if (CinemaFragment.this.specialFilter.equals("all")) {
                                        CinemaFragment.this.cinemaTask.execute(new String[]{"" + CinemaFragment.this.pageFrom, "10"});
                                    } else {
                                        CinemaFragment.this.cinemaTask.execute(new String[]{"" + CinemaFragment.this.pageFrom, "10",
                                                CinemaFragment.this.specialFilter});
                                    }
                                    CinemaFragment.this.listModeIndex = 0;
                                    CinemaFragment.this.cinemaText.setText(CinemaFragment.this.cinemaOptions[which]);
                                }
                                break;
                            case 1:
                                if (CinemaFragment.this.listModeIndex != 1) {
                                    // 所选城市与定位城市不一致时提示切换
                                    if (true == CinemaFragment.this.cityMismatch) {
                                        String message = "\u60a8\u9009\u62e9\u7684\u57ce\u5e02\u662f" + CinemaFragment.this.cityName
                                                + "\uff0c\u5982\u9700\u4f7f\u7528\u9644\u8fd1\u529f\u80fd\uff0c\u8bf7\u5207\u6362\u5230\u5f53\u524d\u6240\u5728\u57ce\u5e02"
                                                + CinemaFragment.this.gpsCityName;
                                        // The switch button moves cityCode to the GPS city and
                                        // broadcasts change_hotmovie. This screen's own receiver
                                        // handles that by resetting the filters and reloading.
                                        new AlertDialog.Builder(CinemaFragment.this).setMessage(message)
                                                .setIcon(android.R.drawable.ic_dialog_info).setTitle("\u63d0\u793a")
                                                .setNegativeButton("\u5207\u6362",
                                                new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface di, int button) {
                                                CinemaFragment.this.loadedTotal = 0;
                                                CinemaFragment.this.pageFrom = 0;
                                                CinemaFragment.this.listType = "near";
                                                CinemaFragment.this.cityCode = CinemaFragment.this.gpsCityCode;
                                                CinemaFragment.this.listModeIndex = 1;
                                                CinemaFragment.this.cinemaText.setText(CinemaFragment.this.cinemaOptions[CinemaFragment.this.listModeIndex]);
                                                CinemaFragment.this.cityMismatch = false;
                                                if (CinemaFragment.this.cinemaAdapter != null && CinemaFragment.this.cinemaAdapter.getCinemas() != null) {
                                                    CinemaFragment.this.cinemaAdapter.getCinemas().clear();
                                                    CinemaFragment.this.cinemaAdapter.notifyDataSetChanged();
                                                }
                                                CinemaFragment.this.getAppSession().put("city_code", CinemaFragment.this.gpsCityCode);
                                                CinemaFragment.this.getAppSession().put("city_name", CinemaFragment.this.gpsCityName);
                                                CinemaFragment.this.sendBroadcast(new Intent()
                                                        .setAction("change_hotmovie"));
                                                dialog.dismiss();
                                            }
                                        }).setPositiveButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface di, int button) {}
                                        }).create().show();
                                        // Returns before the outer dismiss, so only the switch
                                        // button closes the chooser.
                                        return;
                                    }
                                    if (CinemaFragment.this.cinemaAdapter != null && CinemaFragment.this.cinemaAdapter.getCinemas() != null) {
                                        CinemaFragment.this.cinemaAdapter.getCinemas().clear();
                                        CinemaFragment.this.cinemaAdapter.notifyDataSetChanged();
                                    }
                                    CinemaFragment.this.cinemaTask = new CinemaListTask();
                                    CinemaFragment.this.loadedTotal = 0;
                                    CinemaFragment.this.pageFrom = 0;
                                    CinemaFragment.this.listType = "near";
                                    if (CinemaFragment.this.specialFilter.equals("all")) {
                                        CinemaFragment.this.cinemaTask.execute(new String[]{"" + CinemaFragment.this.pageFrom, "10"});
                                    } else {
                                        CinemaFragment.this.cinemaTask.execute(new String[]{"" + CinemaFragment.this.pageFrom, "10",
                                                CinemaFragment.this.specialFilter});
                                    }
                                    CinemaFragment.this.listModeIndex = 1;
                                    CinemaFragment.this.cinemaText.setText(CinemaFragment.this.cinemaOptions[which]);
                                }
                                break;
                            case 2:
                                if (CinemaFragment.this.listModeIndex != 2) {
                                    CinemaFragment.this.cinemaTask = new CinemaListTask();
                                    // The order list needs a login. Otherwise LoginActivity starts
                                    // with request code 1, and onActivityResult loads the list
                                    // when it returns 10.
                                    if (CinemaFragment.this.isLogin()) {
                                        CinemaFragment.this.listType = "order";
                                        CinemaFragment.this.loadedTotal = 0;
                                        CinemaFragment.this.pageFrom = 0;
                                        if (CinemaFragment.this.cinemaAdapter != null && CinemaFragment.this.cinemaAdapter.getCinemas() != null) {
                                            CinemaFragment.this.cinemaAdapter.getCinemas().clear();
                                            CinemaFragment.this.cinemaAdapter.notifyDataSetChanged();
                                        }
                                        if (CinemaFragment.this.specialFilter.equals("all")) {
                                            CinemaFragment.this.cinemaTask.execute(new String[]{"" + CinemaFragment.this.pageFrom, "10"});
                                        } else {
                                            CinemaFragment.this.cinemaTask.execute(new String[]{"" + CinemaFragment.this.pageFrom, "10",
                                                    CinemaFragment.this.specialFilter});
                                        }
                                        CinemaFragment.this.listModeIndex = 2;
                                        CinemaFragment.this.cinemaText.setText(CinemaFragment.this.cinemaOptions[which]);
                                        break;
                                    }
                                    CinemaFragment.this.startActivityForResult(new Intent(CinemaFragment.this,
                                            LoginActivity.class), 1);
                                }
                                break;
                            case 3:
                                {
                                    // Counties come from the session cache when present. Otherwise
                                    // CountyTask loads them and opens the dialog itself.
                                    ErrorCode code = CinemaFragment.this.getCachedCounty(CinemaFragment.this.cityCode);
                                    if (code.isSuccess()) {
                                        CinemaFragment.this.countyFeed = (CountyFeed) code.getRetval();
                                        CinemaFragment.this.showCountyDialog();
                                        break;
                                    }
                                    new CountyTask().execute(new String[]{CinemaFragment.this.cityCode});
                                    break;
                                }
                            case 4:
                                CinemaFragment.this.showAllTypeDialog();
                                break;
                            case 5:
                                {
                                    // Subway lines come from the session cache when present.
                                    // Otherwise SubwayTask loads them.
                                    ErrorCode code = CinemaFragment.this.getCachedSubway(CinemaFragment.this.cityCode);
                                    if (code.isSuccess()) {
                                        CinemaFragment.this.subWayFeed = (SubWayFeed) code.getRetval();
                                        CinemaFragment.this.showSubwayDialog();
                                        break;
                                    }
                                    new SubwayTask().execute(new String[0]);
                                    break;
                                }
                            default:
                                break;
                        }
                        dialog.dismiss();
                    }
                }).setTitle("\u9009\u62e9\u5f71\u9662").create().show();
            }
        });
    }

    /**
     * Copies the stored GPS fix, if there is one, into longitude and latitude, reads the movie
     * this screen was opened for, then loads and shows the cached adverts for the city. With no
     * fix the fields keep their earlier values.
     */
    private void initIntentData() {
        BDLocation location = (BDLocation) getAppSession().get("gps_cur_location");
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
        Intent intent = getIntent();
        movieId = intent.getStringExtra("movieId");
        movieName = intent.getStringExtra("movieName");
        // A movie id switches the title to the cinema selection text.
        if (StringUtils.isNotBlank(movieId)) {
            titleText.setText(com.calrevex.R.string.top_title_selectcinema);
        }
        loadAdvertFeed();
        initAdverts();
    }

    private void cacheCinemaFeed(CinemaFeed feed, String key) {
        CinemaListCache cache = (CinemaListCache) getAppSession().get(CalrevexApp.cinemaListCacheKey);
        if (cache == null) {
            cache = new CinemaListCache();
        }
        // Existing entries are never replaced, so a key is filled once per cache object.
        if (!cache.cinemaListMap.containsKey(key)) {
            try {
                // A failed deepCopy leaves the key absent, so a later call with the same key tries
                // again.
                cache.cinemaListMap.put(key, (CinemaFeed) feed.deepCopy());
            } catch (Exception ignored) {}
        }
        // The cache is written back on every call so that a cache created just above is stored in
        // the session.
        getAppSession().put(CalrevexApp.cinemaListCacheKey, cache);
    }

    private ErrorCode<CountyFeed> getCachedCounty(String key) {
        CinemaCountyListCache cache = (CinemaCountyListCache) getAppSession().get(CalrevexApp.countyListCacheKey);
        ErrorCode result;
        if (cache == null) {
            result = ErrorCode.getFailure("");
        } else if (!cache.cinemaCountyMap.containsKey(key)) {
            result = ErrorCode.getFailure("");
        } else {
            CountyFeed feed = cache.cinemaCountyMap.get(key);
            // A key mapped to null is reported as a miss, the same as an absent key, and callers
            // then load over the network.
            result = feed != null ? ErrorCode.getSuccessReturn(feed) : ErrorCode.getFailure("");
        }
        return result;
    }

    private void cacheCountyFeed(CountyFeed feed, String key) {
        CinemaCountyListCache cache = (CinemaCountyListCache) getAppSession().get(CalrevexApp.countyListCacheKey);
        if (cache == null) {
            cache = new CinemaCountyListCache();
        }
        if (!cache.cinemaCountyMap.containsKey(key)) {
            cache.cinemaCountyMap.put(key, feed);
        }
        getAppSession().put(CalrevexApp.countyListCacheKey, cache);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KEYCODE_BACK. It is reported as unhandled without calling super, so this screen's
        // default back handling does not run.
        return keyCode == 4 ? false : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void reDo(int type) {
        // Retries after an error dialog: 1 repeats the cinema list request at the current
        // pageFrom, 2 the subway request and 3 the county request. 2 and 3 are the ids the subway
        // and county tasks pass to showDialog.
        switch (type) {
            case 1:
                {
                    cinemaTask = new CinemaListTask();
                    if (specialFilter.equals("all")) {
                        cinemaTask.execute(new String[]{"" + pageFrom, "10"});
                        break;
                    }
                    cinemaTask.execute(new String[]{"" + pageFrom, "10", specialFilter});
                    break;
                }
            case 2:
                {
                    new SubwayTask().execute(new String[0]);
                    break;
                }
            case 3:
                {
                    new CountyTask().execute(new String[]{cityCode});
                    break;
                }
            default:
                break;
        }
    }

    private void showCinemas() {
        clickToReload.setVisibility(8);
        // The empty view appears only when both this response and the current adapter are empty,
        // so an empty follow-on page does not hide rows already shown.
        if (cinemaFeed.getCinemaList().size() == 0 && (cinemaAdapter == null || cinemaAdapter.getCount() == 0)) {
            cinemaNullLayout.setVisibility(0);
        }
        // For near, order, region and subway the adapter wraps the feed's list itself, with no
        // paging. loadedTotal and hasMore are not updated for these types.
        if (!"all".equals(listType) && !"book".equals(listType) && !"default".equals(listType)) {
            cinemaAdapter = new CinemaAdapter(cinemaFeed.getCinemaList());
            cinemaList.setAdapter(cinemaAdapter);
            // An empty near list offers to switch to all cinemas. Accepting loads the all list
            // from 0 with listModeIndex 4 and allTypeIndex 0.
            if ("near".equals(listType) && cinemaFeed.getCinemaList().size() == 0) {
                new AlertDialog.Builder(this).setMessage(cinemaFeed.error)
                        .setIcon(android.R.drawable.ic_dialog_info).setTitle("\u6e29\u99a8\u63d0\u793a")
                        .setMessage("\u60a8\u9644\u8fd1\u6682\u65f6\u6ca1\u6709\u76f8\u5173\u5f71\u9662\n\u5207\u6362\u5230\u5168\u90e8\u5f71\u9662\u5417\uff1f")
                        .setNegativeButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        CinemaFragment.this.listType = "all";
                        CinemaFragment.this.pageFrom = 0;
                        CinemaFragment.this.loadedTotal = 0;
                        CinemaFragment.this.listModeIndex = 4;
                        CinemaFragment.this.allTypeIndex = 0;
                        CinemaFragment.this.cinemaText.setText(CinemaFragment.this.allTypeList[CinemaFragment.this.allTypeIndex]);
                        if (CinemaFragment.this.specialFilter.equals("all")) {
                            new CinemaListTask().execute(new String[]{"" + CinemaFragment.this.pageFrom, "10"});
                        } else {
                            new CinemaListTask().execute(new String[]{"" + CinemaFragment.this.pageFrom, "10", CinemaFragment.this.specialFilter});
                        }
                    }
                }).setPositiveButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {}
                }).create().show();
            }
        } else {
            // A page with fewer than 10 items ends paging. hasMore is set back to true at the
            // start of every request in onPreExecute.
            if (cinemaFeed == null || cinemaFeed.getCinemaCount() < 10) {
                hasMore = false;
            }
            // loadedTotal counts every item received since the last reset to 0. The scroll
            // listener compares it with pageFrom + 10 to decide whether another page may exist.
            loadedTotal += cinemaFeed.getCinemaCount();
            // pageFrom above 0 marks a follow-on page, so it is appended to the current adapter's
            // list instead of replacing it. The adapter must already exist from the first page.
            if (pageFrom > 0) {
                progressViewLayout.setVisibility(8);
                if ("default".equals(listType)) {
                    cinemaAdapter.getCinemas().addAll(cinemaFeed.getCinemaList());
                } else {
                    // sortField only ever holds clickedtimes, distance or mark in this class, so
                    // sortCinemas returns the sorted list here and never its null result.
                    cinemaAdapter.getCinemas().addAll(sortCinemas(cinemaFeed.getCinemaList()));
                }
                cinemaAdapter.notifyDataSetChanged();
            } else {
                // The first page is copied into a new list, so later clear() calls on the
                // adapter's list leave cinemaFeed's own list as it was.
                List<Cinema> list = new ArrayList<>();
                list.addAll(cinemaFeed.getCinemaList());
                if ("default".equals(listType)) {
                    cinemaAdapter = new CinemaAdapter(list);
                } else {
                    cinemaAdapter = new CinemaAdapter(sortCinemas(list));
                }
                cinemaList.setAdapter(cinemaAdapter);
            }
            // The cache key is movieId + cityCode. When no movie is selected, movieId is null and
            // the key begins with the text "null". Only the first feed stored for a key is kept,
            // so later pages never replace it.
            cacheCinemaFeed(cinemaFeed, movieId + cityCode);
        }
    }

    /**
     * Returns the distance in kilometres, rounded to one decimal, as text. Each point is given
     * latitude first, then longitude. Example: 1234 m between the points gives 1.234 and the text
     * "1.2". Callers pass pointY as latitude and pointX as longitude, which matches the requests,
     * where pointx carries longitude and pointy latitude.
     */
    public String getDistance(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        float[] results = new float[1];
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results);
        return new DecimalFormat("0.0").format(results[0] / 1000.0F);
    }

    private void showCountyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(com.calrevex.R.string.city_list_title));
        // A countyIndex of -1 preselects nothing. Picking the current county only closes the
        // dialog.
        builder.setSingleChoiceItems(getCountyNames(), countyIndex.intValue(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                if (CinemaFragment.this.countyIndex.intValue() != which) {
                    CinemaFragment.this.countyIndex = which;
                    // which indexes the same feed the names came from, so getCounty(which) is the
                    // county shown in that row.
                    County county = CinemaFragment.this.countyFeed.getCounty(which);
                    CinemaFragment.this.countyCode = county.countyCode;
                    CinemaFragment.this.cinemaText.setText(county.briefName);
                    CinemaFragment.this.loadedTotal = 0;
                    CinemaFragment.this.pageFrom = 0;
                    CinemaFragment.this.listModeIndex = 3;
                    if (CinemaFragment.this.cinemaAdapter != null && CinemaFragment.this.cinemaAdapter.getCinemas() != null) {
                        CinemaFragment.this.cinemaAdapter.getCinemas().clear();
                        CinemaFragment.this.cinemaAdapter.notifyDataSetChanged();
                    }
                    CinemaFragment.this.cinemaTask = new CinemaListTask();
                    CinemaFragment.this.listType = "region";
                    if (CinemaFragment.this.specialFilter.equals("all")) {
                        CinemaFragment.this.cinemaTask.execute(new String[]{"" + CinemaFragment.this.pageFrom, "10"});
                    } else {
                        CinemaFragment.this.cinemaTask.execute(new String[]{"" + CinemaFragment.this.pageFrom, "10",
                                CinemaFragment.this.specialFilter});
                    }
                }
                di.dismiss();
            }
        });
        builder.create().show();
    }

    private void showSubwayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(com.calrevex.R.string.subway_list_title));
        builder.setSingleChoiceItems(getSubwayNames(), subwayIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                CinemaFragment.this.subwayIndex = which;
                String[] names = CinemaFragment.this.getSubwayNames();
                CinemaFragment.this.cinemaText.setText(names[which]);
                SubWay way = (SubWay) CinemaFragment.this.subWayFeed.getSubWayList().get(which);
                if (way.subWayId != CinemaFragment.this.subwayId) {
                    CinemaFragment.this.subwayId = way.subWayId;
                    CinemaFragment.this.listModeIndex = 5;
                    if (CinemaFragment.this.cinemaAdapter != null && CinemaFragment.this.cinemaAdapter.getCinemas() != null) {
                        CinemaFragment.this.cinemaAdapter.getCinemas().clear();
                        CinemaFragment.this.cinemaAdapter.notifyDataSetChanged();
                    }
                    CinemaFragment.this.loadedTotal = 0;
                    CinemaFragment.this.pageFrom = 0;
                    CinemaFragment.this.listType = "subway";
                    CinemaFragment.this.cinemaTask = new CinemaListTask();
                    if (CinemaFragment.this.specialFilter.equals("all")) {
                        // Subway requests pass the line id as the first parameter. For this type
                        // loadCinemas reads subwayId from the field and sends no from or maxnum.
                        CinemaFragment.this.cinemaTask.execute(new String[]{CinemaFragment.this.subwayId});
                    } else {
                        CinemaFragment.this.cinemaTask.execute(new String[]{CinemaFragment.this.subwayId, CinemaFragment.this.specialFilter});
                    }
                }
                di.dismiss();
            }
        });
        builder.create().show();
    }

    private void showAllTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u5168\u90e8\u5f71\u9662");
        builder.setSingleChoiceItems(allTypeList, allTypeIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                CinemaFragment.this.allTypeIndex = which;
                CinemaFragment.this.listModeIndex = 4;
                CinemaFragment.this.cinemaText.setText(CinemaFragment.this.allTypeList[CinemaFragment.this.allTypeIndex]);
                // 0 selects the all list and 1 the book list, both paged. Choosing the current
                // type sends no request.
                switch (which) {
                    case 0:
                        {
                            CinemaFragment.this.pageFrom = 0;
                            CinemaFragment.this.loadedTotal = 0;
                            if (!"all".equals(CinemaFragment.this.listType)) {
                                CinemaFragment.this.listType = "all";
                                if (CinemaFragment.this.cinemaAdapter != null && CinemaFragment.this.cinemaAdapter.getCinemas() != null) {
                                    CinemaFragment.this.cinemaAdapter.getCinemas().clear();
                                    CinemaFragment.this.cinemaAdapter.notifyDataSetChanged();
                                }
                                CinemaFragment.this.cinemaTask = new CinemaListTask();
                                if (CinemaFragment.this.specialFilter.equals("all")) {
                                    CinemaFragment.this.cinemaTask.execute(new String[]{"" + CinemaFragment.this.pageFrom, "10"});
                                    break;
                                }
                                CinemaFragment.this.cinemaTask.execute(new String[]{"" + CinemaFragment.this.pageFrom, "10",
                                        CinemaFragment.this.specialFilter});
                            }
                            break;
                        }
                    case 1:
                        {
                            CinemaFragment.this.pageFrom = 0;
                            CinemaFragment.this.loadedTotal = 0;
                            if (!"book".equals(CinemaFragment.this.listType)) {
                                CinemaFragment.this.listType = "book";
                                if (CinemaFragment.this.cinemaAdapter != null && CinemaFragment.this.cinemaAdapter.getCinemas() != null) {
                                    CinemaFragment.this.cinemaAdapter.getCinemas().clear();
                                    CinemaFragment.this.cinemaAdapter.notifyDataSetChanged();
                                }
                                CinemaFragment.this.cinemaTask = new CinemaListTask();
                                if (CinemaFragment.this.specialFilter.equals("all")) {
                                    CinemaFragment.this.cinemaTask.execute(new String[]{"" + CinemaFragment.this.pageFrom, "10"});
                                    break;
                                }
                                CinemaFragment.this.cinemaTask.execute(new String[]{"" + CinemaFragment.this.pageFrom, "10",
                                        CinemaFragment.this.specialFilter});
                            }
                            break;
                        }
                    default:
                        break;
                }
                di.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Names follow feed order, so a dialog position maps straight back to the feed entry.
     */
    private String[] getCountyNames() {
        String[] names = new String[countyFeed.getAllCounty().size()];
        for (int i = 0; i < countyFeed.getAllCounty().size(); i++) {
            names[i] = countyFeed.getCounty(i).briefName;
        }
        return names;
    }

    private String[] getSubwayNames() {
        String[] names = new String[subWayFeed.getSubWayList().size()];
        for (int i = 0; i < subWayFeed.getSubWayList().size(); i++) {
            names[i] = ((SubWay) subWayFeed.getSubWayList().get(i)).subWayName;
        }
        return names;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // LoginActivity returning 10 means the login succeeded, and the order list is then loaded
        // at the current pageFrom. Request code 2 with result 10 opens the user centre.
        if (requestCode == 1) {
            if (resultCode == 10) {
                listType = "order";
                cinemaTask = new CinemaListTask();
                cinemaTask.execute(new String[]{"" + pageFrom, "10"});
                listModeIndex = 2;
                cinemaText.setText(cinemaOptions[2]);
            }
        } else if (requestCode == 2 && resultCode == 10) {
            startActivity(new Intent(this, UserCenterFragment.class));
        }
    }

    private ErrorCode<SubWayFeed> getCachedSubway(String key) {
        CinemaSubwayCache cache = (CinemaSubwayCache) getAppSession().get(CalrevexApp.subwayCacheKey);
        ErrorCode result;
        if (cache == null) {
            result = ErrorCode.getFailure("");
        } else if (!cache.cinemaSubwayMap.containsKey(key)) {
            result = ErrorCode.getFailure("");
        } else {
            SubWayFeed feed = cache.cinemaSubwayMap.get(key);
            // A key mapped to null counts as a miss, like an absent key.
            result = feed != null ? ErrorCode.getSuccessReturn(feed) : ErrorCode.getFailure("");
        }
        return result;
    }

    private void cacheSubwayFeed(SubWayFeed feed, String key) {
        CinemaSubwayCache cache = (CinemaSubwayCache) getAppSession().get(CalrevexApp.subwayCacheKey);
        if (cache == null) {
            cache = new CinemaSubwayCache();
        }
        if (!cache.cinemaSubwayMap.containsKey(key)) {
            cache.cinemaSubwayMap.put(key, feed);
        }
        getAppSession().put(CalrevexApp.subwayCacheKey, cache);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    class SubwayTask extends AsyncTask {
        private SubWayFeed fetchedFeed;

        @Override
        protected Object doInBackground(Object[] params) {
            return loadSubways((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onSubwaysLoaded((Integer) result);
        }

        @Override
        protected void onPreExecute() {
            CinemaFragment.this.loadingDialog = ProgressDialog.show(CinemaFragment.this,
                    CinemaFragment.this.getString(com.calrevex.R.string.load_title),
                    CinemaFragment.this.getString(com.calrevex.R.string.load_message));
            CinemaFragment.this.loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
                    // 4 is KEYCODE_BACK and action 1 is ACTION_UP. Back closes only the dialog;
                    // the request keeps running, and the result handler allows for the null
                    // dialog.
                    if (keyCode == 4 && event.getAction() == 1 && CinemaFragment.this.loadingDialog != null) {
                        CinemaFragment.this.loadingDialog.dismiss();
                        CinemaFragment.this.loadingDialog = null;
                    }
                    return false;
                }
            });
            super.onPreExecute();
        }

        protected Integer loadSubways(String... params) {
            HashMap<String, String> map = new HashMap<>();
            map.put("key", "APP_KEY_PLACEHOLDER");
            map.put("encryptCode", StringUtils.md5("APP_SECRET_PLACEHOLDER"));
            map.put("citycode", CinemaFragment.this.cityCode);
            map.put("version", "1.0");
            map.put("appVersion", (String) CinemaFragment.this.getAppSession().get("version"));
            map.put("method", "com.calrevex.mobile.area.subwayList");
            HashMap<String, String> requestParams = (HashMap) CommHttpClientUtil.ParserParamsAPI2(map);
            try {
                CommHttpClientUtil.getInstance()
                        .makeHTTPRequest(ApiUrls.SUBWAY_LIST, requestParams, null, new CommHttpClientUtil.OnResponseReceivedListener() {
                    @Override
                    public void onResponseReceived(InputStream stream, int status) {
                        if (stream != null) {
                            FeedParser parser = new FeedParser();
                            fetchedFeed = (SubWayFeed) parser.parse(31, stream);
                        }
                    }
                }, 1);
                // A missing or unparsable response is reported as -2 and leaves subWayFeed as it
                // was.
                if (fetchedFeed == null) {
                    throw new IOException();
                }
                CinemaFragment.this.subWayFeed = fetchedFeed;
            } catch (IOException e) {
                e.printStackTrace();
                return -2;
            }
            return 1;
        }

        protected void onSubwaysLoaded(Integer result) {
            super.onPostExecute(result);
            if (CinemaFragment.this.loadingDialog != null) {
                CinemaFragment.this.loadingDialog.dismiss();
                CinemaFragment.this.loadingDialog = null;
            }
            if (result.intValue() == -2) {
                // The failure dialog is suppressed for the first subway request. Later failures
                // offer a retry through reDo(2).
                if (!CinemaFragment.this.firstSubwayRequest) {
                    CinemaFragment.this.showDialog(2);
                }
            } else {
                // Only after the first load does a success open the dialog. The first load just
                // caches the feed or, when there are no lines, removes the subway option. An empty
                // list is never cached.
                if (!CinemaFragment.this.firstSubwayLoad) {
                    CinemaFragment.this.showSubwayDialog();
                    CinemaFragment.this.cacheSubwayFeed(CinemaFragment.this.subWayFeed, CinemaFragment.this.cityCode);
                } else if (CinemaFragment.this.subWayFeed.getSubWayList().size() == 0) {
                    CinemaFragment.this.cinemaOptions = CinemaFragment.this.getResources()
                            .getStringArray(com.calrevex.R.array.cinema_exclude_subway);
                } else {
                    CinemaFragment.this.cacheSubwayFeed(CinemaFragment.this.subWayFeed, CinemaFragment.this.cityCode);
                }
                CinemaFragment.this.firstSubwayLoad = false;
            }
            CinemaFragment.this.firstSubwayRequest = false;
        }
    }

    class LocateTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return locate((Void[]) params);
        }

        protected Void locate(Void... params) {
            // locating keeps a second tap from starting another location request while one is
            // running.
            if (!CinemaFragment.this.locating) {
                CinemaFragment.setLocating(CinemaFragment.this, true);
                CinemaFragment.this.locationHandler.sendEmptyMessage(100);
                try {
                    BaseActivity.app.requestLocation();
                } finally {
                    // The finally sends message 0 even if requestLocation throws, so the handler
                    // always gets an end signal after message 100.
                    CinemaFragment.this.locationHandler.sendEmptyMessage(0);
                }
            }
            return null;
        }
    }

    class CountyTask extends MyAsyncTask<String, Void, Integer> {
        @Override
        protected Integer doInBackground(String... params) {
            return loadCounties(params);
        }

        @Override
        protected void onPreExecute() {
            CinemaFragment.this.loadingDialog = ProgressDialog.show(CinemaFragment.this,
                    CinemaFragment.this.getString(com.calrevex.R.string.load_title),
                    CinemaFragment.this.getString(com.calrevex.R.string.load_message));
            CinemaFragment.this.loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
                    if (keyCode == 4 && event.getAction() == 1 && CinemaFragment.this.loadingDialog != null) {
                        CinemaFragment.this.loadingDialog.dismiss();
                        CinemaFragment.this.loadingDialog = null;
                    }
                    return false;
                }
            });
            super.onPreExecute();
        }

        protected Integer loadCounties(String... params) {
            HashMap<String, String> map = new HashMap<>();
            map.put("key", "APP_KEY_PLACEHOLDER");
            map.put("encryptCode", StringUtils.md5("APP_SECRET_PLACEHOLDER"));
            map.put("citycode", CinemaFragment.this.cityCode);
            map.put("method", "com.calrevex.mobile.area.countyList");
            map.put("version", "1.0");
            map.put("appVersion", (String) CinemaFragment.this.getAppSession().get("version"));
            HashMap<String, String> requestParams = (HashMap) CommHttpClientUtil.ParserParamsAPI2(map);
            try {
                CommHttpClientUtil.getInstance()
                        .makeHTTPRequest(ApiUrls.COUNTY_LIST, requestParams, null, new CommHttpClientUtil.OnResponseReceivedListener() {
                    @Override
                    public void onResponseReceived(InputStream stream, int status) {
                        if (stream != null) {
                            FeedParser parser = new FeedParser();
                            CinemaFragment.this.countyFeed = (CountyFeed) parser.parse(8, stream);
                        }
                    }
                }, 1);
                // A missing or unparsable response leaves countyFeed null and is reported as -2.
                if (CinemaFragment.this.countyFeed == null) {
                    throw new IOException();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return -2;
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (CinemaFragment.this.loadingDialog != null) {
                CinemaFragment.this.loadingDialog.dismiss();
                CinemaFragment.this.loadingDialog = null;
            }
            if (result.intValue() == -2) {
                CinemaFragment.this.showDialog(3);
            } else if (result.intValue() == 1) {
                // A feed with counties is cached for the city and shown. An empty feed shows the
                // server's error text if there is any, otherwise the retry dialog.
                if (CinemaFragment.this.countyFeed != null && CinemaFragment.this.countyFeed.getAllCounty() != null
                        && CinemaFragment.this.countyFeed.getAllCounty().size() > 0) {
                    CinemaFragment.this.cacheCountyFeed(CinemaFragment.this.countyFeed, CinemaFragment.this.cityCode);
                    CinemaFragment.this.showCountyDialog();
                } else if (CinemaFragment.this.countyFeed != null
                        && StringUtils.isNotBlank(CinemaFragment.this.countyFeed.error)) {
                    CinemaFragment.this.showToast(CinemaFragment.this.countyFeed.error);
                } else {
                    CinemaFragment.this.showDialog(3);
                }
            }
        }
    }

    class ViewHolder {
        TextView nameText;
        ScoreView scoreView;
        TextView addressText;
        TextView distanceText;
        ImageView buyImg;
        ImageView footImg;
        TextView otherInfoText;
        LinearLayout distanceLayout;
        ImageView goodsImg;
    }

    class CinemaAdapter extends BaseAdapter {
        private ViewHolder holder;
        private Cinema cinema;
        private List<Cinema> cinemas;

        public CinemaAdapter(List<Cinema> cinemas) {
            this.cinemas = cinemas;
        }

        public List<Cinema> getCinemas() {
            return cinemas;
        }

        @Override
        public int getCount() {
            return cinemas.size();
        }

        @Override
        public Object getItem(int position) {
            return cinemas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through the ViewHolder tag. latitude and longitude must be set before
         * any row binds, because every row computes its distance from them.
         */
        @Override
        public View getView(int position, View view, ViewGroup group) {
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = CinemaFragment.this.inflater.inflate(com.calrevex.R.layout.movie_cinema_item_layout, null);
                holder = new ViewHolder();
                holder.nameText = (TextView) view.findViewById(com.calrevex.R.id.cinema_item_name);
                holder.scoreView = (ScoreView) view.findViewById(com.calrevex.R.id.cinema_item_score);
                holder.addressText = (TextView) view.findViewById(com.calrevex.R.id.cinema_item_address);
                holder.distanceText = (TextView) view.findViewById(com.calrevex.R.id.cinema_item_distance);
                holder.buyImg = (ImageView) view.findViewById(com.calrevex.R.id.cinema_item_buy);
                holder.footImg = (ImageView) view.findViewById(com.calrevex.R.id.cinema_item_foot);
                holder.otherInfoText = (TextView) view.findViewById(com.calrevex.R.id.cinema_item_other_info);
                holder.distanceLayout = (LinearLayout) view.findViewById(com.calrevex.R.id.ll_add_distance);
                holder.goodsImg = (ImageView) view.findViewById(com.calrevex.R.id.cinema_item_goods);
                view.setTag(holder);
            }
            cinema = cinemas.get(position);
            holder.nameText.setText(cinema.cinemaName);
            holder.scoreView.setText(cinema.score);
            holder.addressText.setText(cinema.address);
            Object location = CinemaFragment.this.getAppSession().get("gps_cur_location");
            holder.distanceLayout.setVisibility(0);
            if (location == null) {
                // 4 is INVISIBLE. Without a GPS fix the distance keeps its space but is not shown,
                // and it is still computed from the stored coordinates.
                holder.distanceLayout.setVisibility(4);
            }
            cinema.distanceYp = Float.parseFloat(CinemaFragment.this.getDistance(CinemaFragment.this.latitude.doubleValue(),
                    CinemaFragment.this.longitude.doubleValue(), cinema.pointY.doubleValue(), cinema.pointX.doubleValue()));
            if (Float.parseFloat(CinemaFragment.this.getDistance(CinemaFragment.this.latitude.doubleValue(),
                    CinemaFragment.this.longitude.doubleValue(), cinema.pointY.doubleValue(), cinema.pointX.doubleValue())) < 1.0F) {
                int indexOf = ("" + Float.parseFloat(CinemaFragment.this.getDistance(CinemaFragment.this.latitude.doubleValue(),
                        CinemaFragment.this.longitude.doubleValue(), cinema.pointY.doubleValue(), cinema.pointX.doubleValue())) * 1000.0F)
                        .indexOf(".");
                String meters = ("" + Float.parseFloat(CinemaFragment.this.getDistance(CinemaFragment.this.latitude.doubleValue(),
                        CinemaFragment.this.longitude.doubleValue(), cinema.pointY.doubleValue(), cinema.pointX.doubleValue())) * 1000.0F)
                        .substring(0, indexOf);
                holder.distanceText.setText(meters + "m");
            } else if (Float.parseFloat(CinemaFragment.this.getDistance(CinemaFragment.this.latitude.doubleValue(),
                    CinemaFragment.this.longitude.doubleValue(), cinema.pointY.doubleValue(), cinema.pointX.doubleValue())) >= 100.0F) {
                holder.distanceText.setText(">100km");
            } else {
                holder.distanceText.setText(CinemaFragment.this.getDistance(CinemaFragment.this.latitude.doubleValue(),
                        CinemaFragment.this.longitude.doubleValue(), cinema.pointY.doubleValue(), cinema.pointX.doubleValue()) + "km");
            }
            if ("1".equals(cinema.booking)) {
                holder.buyImg.setVisibility(0);
            } else {
                // INVISIBLE keeps the row layout the same whether or not the cinema takes
                // bookings.
                holder.buyImg.setVisibility(4);
            }
            StringBuffer buffer = new StringBuffer();
            if (StringUtils.isNotBlank(cinema.playmoviecount)) {
                buffer.append("\u4e0a\u6620" + cinema.playmoviecount + "\u90e8");
                buffer.append(" ");
            }
            if (StringUtils.isNotBlank(cinema.playitemcount)) {
                buffer.append("\u5269\u4f59" + cinema.playitemcount + "\u573a");
            }
            if (StringUtils.isNotBlank(cinema.priceinfo)) {
                if (StringUtils.isNotBlank(cinema.playitemcount)) {
                    buffer.append("/");
                }
                buffer.append("\uffe5" + cinema.priceinfo);
            }
            if (StringUtils.isBlank(cinema.countdes)) {
                holder.otherInfoText.setVisibility(4);
            } else {
                holder.otherInfoText.setVisibility(0);
                holder.otherInfoText.setText(cinema.countdes);
            }
            // The visit icon shows when hasBeenTo contains "1", and the goods icon below follows
            // the same rule for popcorn.
            if (!StringUtils.isBlank(cinema.hasBeenTo) && cinema.hasBeenTo.contains("1")) {
                holder.footImg.setVisibility(0);
            } else {
                holder.footImg.setVisibility(8);
            }
            if (StringUtils.isNotBlank(cinema.popcorn) && cinema.popcorn.contains("1")) {
                holder.goodsImg.setVisibility(0);
            } else {
                holder.goodsImg.setVisibility(8);
            }
            return view;
        }
    }

    class CinemaListTask extends MyAsyncTask<String, Void, Integer> {
        private CinemaFeed fetchedFeed;

        @Override
        protected Integer doInBackground(String... params) {
            return loadCinemas(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Every request starts with hasMore true. showCinemas clears it when a page comes back
            // short.
            CinemaFragment.this.hasMore = true;
            CinemaFragment.this.cinemaNullLayout.setVisibility(8);
            CinemaFragment.this.clickToReload.setVisibility(8);
            // The full loading view is used for the first request or an empty list. Otherwise the
            // inline progress row covers follow-on pages.
            if (CinemaFragment.this.cinemaList.getAdapter() != null && CinemaFragment.this.cinemaList.getAdapter().getCount() != 0
                    && !CinemaFragment.this.firstRequest) {
                CinemaFragment.this.cinemaLoadingLayout.setVisibility(8);
            } else {
                CinemaFragment.this.cinemaLoadingLayout.setVisibility(0);
            }
            if ("near".equals(CinemaFragment.this.listType)) {
                CinemaFragment.this.movieCinemaLocation.setVisibility(0);
            } else {
                CinemaFragment.this.movieCinemaLocation.setVisibility(8);
            }
        }

        /**
         * params are from, maxnum and an optional special filter, all as text.
         */
        protected Integer loadCinemas(String... params) {
            HashMap map = new HashMap<>();
            map.put("key", "APP_KEY_PLACEHOLDER");
            map.put("encryptCode", StringUtils.md5("APP_SECRET_PLACEHOLDER"));
            if (CinemaFragment.this.isLogin()) {
                map.put("memberEncode", (String) CinemaFragment.this.getAppSession().get("memberEncode"));
            }
            // The default list sends no type but always sends from, maxnum and coordinates. Other
            // types add only the fields they use.
            if (!StringUtils.isBlank(CinemaFragment.this.listType) && !"default".equals(CinemaFragment.this.listType)) {
                map.put("type", CinemaFragment.this.listType);
                if ("near".equals(CinemaFragment.this.listType)) {
                    BDLocation location = (BDLocation) CinemaFragment.this.getAppSession().get("gps_cur_location");
                    if (location != null) {
                        CinemaFragment.this.longitude = location.getLongitude();
                        CinemaFragment.this.latitude = location.getLatitude();
                    } else {
                        // 未定位时使用默认坐标
                        CinemaFragment.this.longitude = 121.47494494915009;
                        CinemaFragment.this.latitude = 31.234914894041356;
                    }
                    map.put("pointx", "" + String.valueOf(CinemaFragment.this.longitude));
                    map.put("pointy", "" + String.valueOf(CinemaFragment.this.latitude));
                }
                if ("region".equals(CinemaFragment.this.listType)) {
                    map.put("countycode", CinemaFragment.this.countyCode);
                }
                // Only all and book are paged on the server.
                if ("all".equals(CinemaFragment.this.listType) || "book".equals(CinemaFragment.this.listType)) {
                    map.put("from", params[0]);
                }
                if ("all".equals(CinemaFragment.this.listType) || "book".equals(CinemaFragment.this.listType)) {
                    map.put("maxnum", params[1]);
                }
                if ("subway".equals(CinemaFragment.this.listType)) {
                    map.put("subwayid", CinemaFragment.this.subwayId);
                }
                if ("all".equals(CinemaFragment.this.listType)) {
                    map.put("pointx", "" + String.valueOf(CinemaFragment.this.longitude));
                    map.put("pointy", "" + String.valueOf(CinemaFragment.this.latitude));
                    // Replaced below by sortField, because a HashMap keeps the last value put for
                    // a key.
                    map.put("orderField", "distance");
                }
            } else {
                BDLocation location = (BDLocation) CinemaFragment.this.getAppSession().get("gps_cur_location");
                if (location != null) {
                    CinemaFragment.this.longitude = location.getLongitude();
                    CinemaFragment.this.latitude = location.getLatitude();
                } else {
                    CinemaFragment.this.longitude = 121.47494494915009;
                    CinemaFragment.this.latitude = 31.234914894041356;
                }
                map.put("from", params[0]);
                map.put("maxnum", params[1]);
                map.put("pointx", "" + String.valueOf(CinemaFragment.this.longitude));
                map.put("pointy", "" + String.valueOf(CinemaFragment.this.latitude));
            }
            map.put("citycode", CinemaFragment.this.cityCode);
            if (StringUtils.isNotBlank(CinemaFragment.this.movieId)) {
                map.put("movieid", CinemaFragment.this.movieId);
            }
            if (params.length > 2) {
                map.put("specialfield", params[2]);
            }
            map.put("orderField", CinemaFragment.this.sortField);
            // Distance ordering always sends coordinates, taken from the GPS fix or the fallback
            // pair.
            if (CinemaFragment.this.sortField.equals("distance")) {
                BDLocation location = (BDLocation) CinemaFragment.this.getAppSession().get("gps_cur_location");
                if (location != null) {
                    CinemaFragment.this.longitude = location.getLongitude();
                    CinemaFragment.this.latitude = location.getLatitude();
                } else {
                    CinemaFragment.this.longitude = 121.47494494915009;
                    CinemaFragment.this.latitude = 31.234914894041356;
                }
                map.put("pointx", "" + String.valueOf(CinemaFragment.this.longitude));
                map.put("pointy", "" + String.valueOf(CinemaFragment.this.latitude));
            }
            map.put("method", "com.calrevex.mobile.cinema.cinemaList");
            map.put("version", "1.0");
            map.put("appVersion", (String) CinemaFragment.this.getAppSession().get("version"));
            HashMap<String, String> requestParams = (HashMap) CommHttpClientUtil.ParserParamsAPI2(map);
            try {
                CommHttpClientUtil.getInstance()
                        .makeHTTPRequest(ApiUrls.CINEMA_LIST, requestParams, null, new CommHttpClientUtil.OnResponseReceivedListener() {
                    @Override
                    public void onResponseReceived(InputStream stream, int status) {
                        if (stream != null) {
                            FeedParser parser = new FeedParser();
                            fetchedFeed = (CinemaFeed) parser.parse(7, stream);
                        }
                    }
                }, 1);
                if (fetchedFeed == null) {
                    throw new IOException();
                }
                CinemaFragment.this.cinemaFeed = fetchedFeed;
            } catch (IOException e) {
                e.printStackTrace();
                return -2;
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            CinemaFragment.this.cinemaLoadingLayout.setVisibility(8);
            // A server error message in the feed takes precedence over the result code and shows a
            // dialog. cinemaFeed is shared, so this reads whichever feed was parsed last.
            if (CinemaFragment.this.cinemaFeed != null && StringUtils.isNotBlank(CinemaFragment.this.cinemaFeed.error)) {
                new AlertDialog.Builder(CinemaFragment.this).setMessage(CinemaFragment.this.cinemaFeed.error)
                        .setIcon(android.R.drawable.ic_dialog_info).setTitle("\u63d0\u793a")
                        .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {}
                }).create().show();
            } else if (result.intValue() == -2) {
                CinemaFragment.this.showToast("\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e!");
                // The reload button appears only when nothing is on screen. Otherwise the toast is
                // the only sign of the failure.
                if (CinemaFragment.this.cinemaAdapter == null || CinemaFragment.this.cinemaAdapter.getCount() <= 0) {
                    CinemaFragment.this.clickToReload.setVisibility(0);
                }
                // A failed follow-on page gives back its start, so the next scroll to the end asks
                // for it again.
                if (CinemaFragment.this.pageFrom > 0 && CinemaFragment.this.pageFrom == CinemaFragment.this.loadedTotal) {
                    CinemaFragment.this.pageFrom -= CinemaFragment.this.pageSize;
                }
                CinemaFragment.this.progressViewLayout.setVisibility(8);
            } else {
                if (result.intValue() == 1) {
                    // The first near list that loads also starts one location request, so the
                    // address bar gets filled.
                    if ("near".equals(CinemaFragment.this.listType) && CinemaFragment.this.firstNearLoad) {
                        new LocateTask().execute(new Void[0]);
                        CinemaFragment.this.firstNearLoad = false;
                    }
                    CinemaFragment.this.showCinemas();
                }
                // firstRequest clears after the first response with neither a server error nor a
                // network failure.
                CinemaFragment.this.firstRequest = false;
            }
        }
    }

    /**
     * Runs on the Timer thread, so it only posts message 500 to bannerHandler and never touches
     * views.
     */
    class BannerTimerTask extends TimerTask {
        @Override
        public void run() {
            CinemaFragment.this.bannerHandler.sendEmptyMessage(500);
        }
    }
}
