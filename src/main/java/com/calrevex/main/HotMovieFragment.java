package com.calrevex.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.text.format.DateUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.location.BDLocation;
import com.calrevex.BaseActivity;
import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.cache.HotMovieCache;
import com.calrevex.activity.common.CitySettingActivity;
import com.calrevex.activity.hotact.HotActDetailActivity;
import com.calrevex.more.MoreEventDetailActivity;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.movie.MovieDetailActivity;
import com.calrevex.util.AppUtil;
import com.calrevex.util.CommHttpClientUtil;
import com.calrevex.util.CommHttpClientUtil.OnResponseReceivedListener;
import com.calrevex.util.Constant;
import com.calrevex.util.DateUtil;
import com.calrevex.util.ErrorCode;
import com.calrevex.util.MyAsyncTask;
import com.calrevex.util.SharedPrefrence;
import com.calrevex.util.StringUtils;
import com.calrevex.util.Utils;
import com.calrevex.view.MyProgressBar;
import com.calrevex.views.PosterGallery;
import com.calrevex.wala.LoginActivity;
import com.calrevex.wala.LoginShortcutActivity;
import com.calrevex.model.Advert;
import com.calrevex.xml.model.AdvertListFeed;
import com.calrevex.model.City;
import com.calrevex.model.Feed;
import com.calrevex.xml.model.FutureMovie;
import com.calrevex.xml.model.FutureMovieFeed;
import com.calrevex.xml.model.HotMovie;
import com.calrevex.xml.model.HotMovieFeed;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieFeed;
import com.calrevex.model.TDMember;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiUrls;
import unnamed.CityLookup;
import unnamed.FeedCallbacks;
import unnamed.FeedParser;
import unnamed.HotFeedLoader;
import unnamed.ImageLoader;
import unnamed.LoginChecker;
import unnamed.MovieListAdapter;
import unnamed.PlayFeedFetcher;
import unnamed.PosterGalleryAdapter;
import unnamed.RankListAdapter;
import unnamed.Rotate3dAnimation;
import unnamed.TimerHandler;
import unnamed.XmlParser;

/**
 * 1.	双页面正反面切换效果 2.	滚动的gallery效果 3.	排行榜的图文混排listview
 */
public class HotMovieFragment extends BaseActivity {
    /**
     * This identifies which load the retry dialog should run again.
     */
    enum ListType {
        HOT, FUTURE, RANK
    }

    private static String TAG           = "HotActFragment";

    /**
     * This is set once onCreate has finished building the screen.
     */
    public static boolean created       = false;

    public static String  SEPARATOR     = "----";

    private LayoutInflater inflater;

    private LinearLayout   loadingLayout;
    private View           menuView, mainTopView;
    private ListView       listView;

    private View           adHeaderView;
    private ViewFlipper    advertFlipper;
    private ImageLoader    imageLoader;
    private RelativeLayout advertLayout;
    private ImageView      exitButton, transparentView;
    private LinearLayout   adIndicatorLayout;

    private TextView       menuHotMovie, menuFutureMovie, menuWeekRank;
    private HotMovieFeed   hotMovieFeed;
    private FutureMovieFeed futureMovieFeed;
    private MovieFeed movieFeed;
    private AdvertListFeed advertListFeed;
    private MovieListAdapter<HotMovie>   movieListAdapter;
    private MovieListAdapter<FutureMovie> futureListAdapter;
    private RankListAdapter rankAdapter;
    private PosterGalleryAdapter<HotMovie>       hotGalleryAdapter;
    private PosterGalleryAdapter<FutureMovie>     futureGalleryAdapter;
    public Handler         mainHandler;
    private BDLocation       location;

    private BroadcastReceiver receiver;

    private LinearLayout   nextLayout;
    private TextView       cityNameText, titleText, subtitleText;
    private TextView       boughtCountText, careCountText, highlightText, otherInfoText;
    private ImageView        nextButton, leftQuotation, rightQuotation;
    private View           galleryLayout;
    private View           noMovieView;

    private LinearLayout    yinhaoLayout;

    private PosterGallery  posterGallery;
    private View           listLayout;
    private PullToRefreshListView pullToRefreshList;
    private MyProgressBar  progressBar;
    private Dialog         errorDialog;

    private String         cityCode, cityName;

    private LinearLayout    choosePlaceLayout;
    private boolean        loadOnStart = true;
    boolean                emptyShown  = false;

    private final int      MSG_CHANGE_CITY      = 10;
    private final int      MSG_LOAD_HOT         = 9;
    private final int      MSG_CHECK_LOGIN      = 11;
    private final int      MSG_REFRESH_ADVERT   = 12;
    private final int      MSG_SHOW_ADVERT      = 13;
    private final int      MSG_GALLERY_SELECTED = 14;
    private final int         MSG_LOGIN_SHORTCUT = 15;

    private final int      ADVERT_PERIOD_MS     = 5000;
    private final int      ADVERT_DELAY_MS      = 500;

    /**
     * These values are both the display mode and the menu tab ids passed to selectTab.
     */
    private final int      MODE_HOT             = 0;
    private final int      MODE_FUTURE          = 1;
    private final int      MODE_RANK            = 2;

    private ProgressDialog progressDialog;
    private boolean        initialLoad          = true;

    private int            displayMode          = MODE_HOT;

    private int            hotListPosition;
    private int            hotGalleryPosition;

    private int            futureListPosition;
    private int            futureGalleryPosition;

    /**
     * These values are passed unchanged to every future-movie request and retry. Nothing in this
     * class changes them.
     */
    private String         futureFilter         = "all";
    private int            futureOffset         = 0;
    private int            futurePageSize       = 100;

    private boolean        advertShown          = true;
    private boolean        menuShown            = false;

    private Animation      pushUpInAnim, pushUpOutAnim, fadeInAnim, fadeOutAnim;

    private int            selectedTab          = MODE_HOT;
    int                    pendingTab           = 0;
    /**
     * This starts at construction time and is updated on every advert swipe.
     */
    private long           lastFlingTime        = System.currentTimeMillis();
    private Timer          advertTimer;
    /**
     * This receives message 5 from AdvertTimerTask.
     */
    private Handler        timerHandler         = new TimerHandler(this);
    private View maskView;

    @Override
    protected boolean enableGps() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialLoad = true;
        setContentView(R.layout.hot_movie_fragment);
        if (Constant.screenHeight == 0) {
            Constant.islargeScreen(this);
        }
        inflater = LayoutInflater.from(this);
        advertShown = true;
        imageLoader = ImageLoader.getInstance(getApplicationContext());
        loadOnStart = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction("change_setting_change");
        filter.addAction("change_hotmovie");
        filter.addAction("change_tab");
        filter.addAction("change_account");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("change_hotmovie")) {
                    Message msg = new Message();
                    msg.obj = (String)getAppSession().get("gps_cityname");
                    msg.what = MSG_CHANGE_CITY;
                    mainHandler.sendMessage(msg);
                } else if (action.equals("change_setting_change")) {
                    cityNameText.setText((String) getAppSession().get("city_name"));
                    // The city code is read from the session after the settings screen changed it.
                    // The future and rank feeds are dropped so the next switch to those tabs
                    // fetches them for the new city.
                    getAppSession().remove(CalrevexApp.CITY_CACHE);
                    String oldCityCode = (String) getAppSession().get("city_code");
                    ErrorCode cachedHotMovie = getCachedHotMovieFeed(oldCityCode);
                    if (cachedHotMovie.isSuccess()) {
                        hotMovieFeed = null;
                        hotMovieFeed = (HotMovieFeed) cachedHotMovie.getRetval();
                        loadAdvert();
                        refreshHotMovieViews();
                    } else {
                        loadHotMovies(oldCityCode);
                    }
                    futureMovieFeed = null;
                    movieFeed = null;
                } else if (action.equals("change_tab")) {
                    menuView.setVisibility(View.GONE);
                } else if (action.equals("change_account")) {
                    checkLogin();
                }
            }
        };
        // Broadcasts registered this way arrive on the main thread, so none reach onReceive before
        // onCreate returns and mainHandler has been set.
        registerReceiver(receiver, filter);
        // The order matters. initListeners needs the views from initViews and creates listView and
        // the advert header. initHandler immediately loads data that binds adapters to listView.
        initViews();
        initListeners();
        initHandler();
        initAnimations();
        created = true;
    }

    private void initViews() {
        cityNameText = (TextView) findViewById(R.id.main_nowPlace);
        choosePlaceLayout = (LinearLayout) findViewById(R.id.main_choosePlace);
        nextButton = (ImageView) findViewById(R.id.btn_next);
        nextLayout = (LinearLayout) findViewById(R.id.llNext);
        cityNameText.setTextSize(Constant.largeScreen ? 16 : 20);

        boughtCountText = (TextView) findViewById(R.id.hot_movie_boughtcount);

        careCountText = (TextView) findViewById(R.id.hot_movie_carecount);
        careCountText.setVisibility(View.GONE);
        highlightText = (TextView) findViewById(R.id.hot_movie_highlight);
        otherInfoText = (TextView) findViewById(R.id.tvHotMovieOtherInfo);
        otherInfoText.setVisibility(View.GONE);
        yinhaoLayout = (LinearLayout) findViewById(R.id.yinhaoLayout);
        yinhaoLayout.setVisibility(View.GONE);

        posterGallery = (PosterGallery) findViewById(R.id.hot_movie_gallery);
        noMovieView = findViewById(R.id.tvNoMovie);

        pullToRefreshList = (PullToRefreshListView) findViewById(R.id.hotmovie_listview);
        loadingLayout = (LinearLayout) findViewById(R.id.hot_movie_loading_layout);
        leftQuotation = (ImageView) findViewById(R.id.left_quotation);
        rightQuotation = (ImageView) findViewById(R.id.right_quotation);
        progressBar = (MyProgressBar) findViewById(R.id.myProgressBar);
        galleryLayout = findViewById(R.id.center);
        listLayout = findViewById(R.id.hot_movie_list_layout);

        titleText = (TextView) findViewById(R.id.hot_movie_tab_txt);
        subtitleText = (TextView) findViewById(R.id.hot_movie_tab_des);

        mainTopView = findViewById(R.id.main_top);
        menuView = findViewById(R.id.hot_movie_menu);
        maskView = findViewById(R.id.hot_movie_mask);
        initMenuTabs();

    }

    private void initAdHeader() {
        adHeaderView = inflater.inflate(R.layout.hot_movie_ad, null);
        advertFlipper = (ViewFlipper) adHeaderView.findViewById(R.id.advert_flipper);
        advertLayout = (RelativeLayout) adHeaderView.findViewById(R.id.advert_layout);
        exitButton = (ImageView) adHeaderView.findViewById(R.id.exit_adver);
        transparentView = (ImageView) adHeaderView.findViewById(R.id.transparent_img);
        adIndicatorLayout = (LinearLayout) adHeaderView.findViewById(R.id.ad_indicator_layout);
        listView.addHeaderView(adHeaderView, null, false);
        int adHeight = getResources().getDimensionPixelSize(R.dimen.hot_movie_ad_height);
        // The negative top padding equal to the header height collapses the advert header out of
        // sight. For example, a 150 px header with a top padding of -150 shows nothing.
        // adjustAdvertPadding and showAdverts later set it back to 0 to reveal it.
        adHeaderView.setPadding(0, -adHeight, 0, 0);
    }

    private void initListeners() {
        titleText.setText(R.string.main_menu_title_hot);
        if (Constant.largeScreen) {
            progressBar.setBAR_WIDHT(80);
        } else {
            progressBar.setBAR_WIDHT(32);
        }
        choosePlaceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the city row are ignored while the menu is open.
                if (!menuShown) {
                    startActivity(new Intent(HotMovieFragment.this, CitySettingActivity.class));
                }
            }
        });
        nextButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (menuShown) {
                    return;
                }
                // A flip needs content on both faces, so it is refused while the no-movie view is
                // showing or the menu is open.
                if (noMovieView.getVisibility() != View.VISIBLE) {
                    boolean isList = isGalleryShowing();
                    startFlip(isList);
                }
            }
        });

        nextLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (menuShown) {
                    return;
                }
                if (noMovieView.getVisibility() != View.VISIBLE) {
                    boolean isList = isGalleryShowing();
                    startFlip(isList);
                }
            }
        });
        mainTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(menuView.getVisibility() == View.VISIBLE){
                    hideMenu();
                }else{
                    showMenu();
                }
            }
        });
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });

        noMovieView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the no-movie view retries the load for the mode on screen.
                switch (displayMode) {
                case MODE_HOT:
                    loadHotMovies((String) getAppSession().get("city_code"));
                    break;
                case MODE_FUTURE:
                    loadFutureMovieList(futureFilter, futureOffset, futurePageSize);
                    break;
                case MODE_RANK:
                    loadRankMovies(false);
                    break;
                default:
                    break;
                }
            }
        });

        initListViewListeners();
        initAdHeader();
    }

    /**
     * initialize the listview on click & long click listeners
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private void initListViewListeners() {
        // listView must be assigned here before initAdHeader adds the advert header to it.
        listView = pullToRefreshList.getRefreshableView();
        listView.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long presses are consumed so they never turn into an item click.
                return true;
            }
        });
        pullToRefreshList.setOnRefreshListener(new OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadRankMovies(true);
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }
        });
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HotMovieFragment.this, MovieDetailActivity.class);
                // Header rows such as the advert header return null and are ignored. An item of a
                // type that does not match the mode opens nothing.
                Object item = parent.getItemAtPosition(position);
                if (item == null) {
                    return;
                }
                switch (displayMode) {
                case MODE_HOT:
                    if (item instanceof HotMovie) {
                        intent.putExtra("movieModel", (HotMovie) item);
                    } else {
                        return;
                    }
                    break;
                case MODE_FUTURE:
                    if (item instanceof FutureMovie) {
                        FutureMovie featureMovie = (FutureMovie) item;
                        intent.putExtra("futureMovie", featureMovie);
                        intent.putExtra("noPlayBtn", featureMovie.getFutureType());
                    } else {
                        return;
                    }
                    break;
                case MODE_RANK:
                    if (item instanceof Movie) {
                        intent.putExtra("movie", (Movie) item);
                    } else {
                        return;
                    }
                    break;
                default:
                    break;
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    private void initHandler() {
        mainHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case MSG_LOAD_HOT:
                    loadHotMovies((String) msg.obj);
                    break;
                case MSG_CHANGE_CITY:
                    changeCity((String) msg.obj);
                    break;
                case MSG_CHECK_LOGIN:
                    checkLogin();
                    break;
                case MSG_SHOW_ADVERT:
                    showAdverts();
                    break;
                case MSG_GALLERY_SELECTED:
                    onGallerySelected(msg.arg1);
                    break;
                case MSG_LOGIN_SHORTCUT:
                    if(!LoginShortcutActivity.isRunning){
                        Intent intent = new Intent(HotMovieFragment.this, LoginShortcutActivity.class);
                        intent.putExtra("USER_PHONE", (String)msg.obj);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
                }
                super.handleMessage(msg);
            }
        };
        loadInitialData();
        applyShowMode(getShowModeSetting());
    }

    private void initAnimations() {
        pushUpInAnim = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
        pushUpInAnim.setFillBefore(true);
        pushUpInAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // menuShown changes only at the end of each animation, so clicks that check it
                // still pass during the animation itself.
                menuView.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.VISIBLE);
                menuShown = true;
            }
        });

        pushUpOutAnim = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
        pushUpOutAnim.setFillBefore(true);
        pushUpOutAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                menuView.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                menuShown = false;
            }
        });

        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeInAnim.setFillBefore(true);
        fadeInAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                maskView.setVisibility(View.VISIBLE);
                menuShown = true;
            }
        });

        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        fadeOutAnim.setFillBefore(true);
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                maskView.setVisibility(View.GONE);
                menuShown = false;
            }
        });
    }

    private void showMenu(){
        // The menu is made visible before its animation starts so the slide-in can be seen.
        // hideMenu leaves it visible until the slide-out ends.
        menuView.setVisibility(View.VISIBLE);
        menuView.startAnimation(pushUpInAnim);
        maskView.startAnimation(fadeInAnim);
    }
    
    private void hideMenu(){
        menuView.startAnimation(pushUpOutAnim);
        maskView.startAnimation(fadeOutAnim);
    }
    
    private void onGallerySelected(int position) {
        switch (displayMode) {
        // The branch is chosen by the type of item actually at the position, not only by mode, so
        // a gallery still bound to the other tab's adapter updates the matching info and position.
        case MODE_HOT:
            if (posterGallery.getItemAtPosition(position) instanceof HotMovie) {
                updateHotMovieInfo((HotMovie) posterGallery.getItemAtPosition(position));
                hotGalleryPosition = position;
                progressBar.setIndex(posterGallery.getCount(), hotGalleryPosition);
                progressBar.invalidate();
            } else if (posterGallery.getItemAtPosition(position) instanceof FutureMovie) {
                updateFutureMovieInfo((FutureMovie) posterGallery.getItemAtPosition(position));
                futureGalleryPosition = position;
                progressBar.setIndex(posterGallery.getCount(), futureGalleryPosition);
                progressBar.invalidate();
            }
            break;
        case MODE_FUTURE:
            if (posterGallery.getItemAtPosition(position) instanceof HotMovie) {
                updateHotMovieInfo((HotMovie) posterGallery.getItemAtPosition(position));
                hotGalleryPosition = position;
                progressBar.setIndex(posterGallery.getCount(), hotGalleryPosition);
                progressBar.invalidate();
            } else if (posterGallery.getItemAtPosition(position) instanceof FutureMovie) {
                updateFutureMovieInfo((FutureMovie) posterGallery.getItemAtPosition(position));
                futureGalleryPosition = position;
                progressBar.setIndex(posterGallery.getCount(), futureGalleryPosition);
                progressBar.invalidate();
            }
            break;
        default:
            break;
        }
    }

    private ErrorCode<HotMovieFeed> getCachedHotMovieFeed(String cityCode) {
        HotMovieCache hotMovieCache = (HotMovieCache) getAppSession().get(CalrevexApp.HOT_MOVIE_CACHE);

        ErrorCode<HotMovieFeed> data = null;
        // This fails when there is no cache, no entry for the city, or an entry with a null list.
        // An entry with an empty list still counts as success.
        if (hotMovieCache == null) {
            data = ErrorCode.getFailure("");
        } else if (!hotMovieCache.hotMovieMap.containsKey(cityCode)) {
            data = ErrorCode.getFailure("");
        } else {
            HotMovieFeed hotMovieFeed = hotMovieCache.hotMovieMap.get(cityCode);
            if (hotMovieFeed.getHotMovieList() != null) {
                data = ErrorCode.getSuccessReturn(hotMovieFeed);
            } else {
                data = ErrorCode.getFailure("");
            }
        }
        return data;
    }

    private void cacheHotMovieFeed(HotMovieFeed hotCurMovieFeed, String cityCode) {
        HotMovieCache hotMovieCache = (HotMovieCache) getAppSession().get(CalrevexApp.HOT_MOVIE_CACHE);
        if (hotMovieCache == null) {
            hotMovieCache = new HotMovieCache();
        }
        // An entry already cached for a city is never replaced here. The preferences copy below is
        // still overwritten with the newest feed on every call.
        if (!hotMovieCache.hotMovieMap.containsKey(cityCode)) {
            hotMovieCache.hotMovieMap.put(cityCode, hotCurMovieFeed);
        }
        // The cache is put back into the session every time because a new HotMovieCache may have
        // just been created above.
        getAppSession().put(CalrevexApp.HOT_MOVIE_CACHE, hotMovieCache);
        saveHotMovieFeed(hotCurMovieFeed); // 保存最新的热映结果
    }

    /**
     * 保存热映电影,字符串的格式为:movie1+SEPARATOR+movie2...
     */
    private void saveHotMovieFeed(HotMovieFeed movieFeed) {
        // save to the shared pref
        if (movieFeed != null) {
            List<HotMovie> movieList = movieFeed.getHotMovieList();
            int size = movieList.size();
            StringBuffer sBuffer = new StringBuffer();
            for (int i = 0; i < size; i++) {
                // The format joins entries with SEPARATOR and has no trailing separator. Three
                // movies give "a----b----c", and an empty list gives "", which hasHotMovieCache
                // treats as no cache.
                String data = movieList.get(i).toString();
                if (i > 0)
                    data = SEPARATOR + data;
                sBuffer.append(data);
            }
            SharedPreferences settings = getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
            SharedPreferences.Editor settingsEditor = settings.edit();
            String finalData = sBuffer.toString();
            settingsEditor.putString(SharedPrefrence.HOTMOVIEDATASTR, finalData);
            settingsEditor.commit();
        }
    }

    public boolean hasHotMovieCache() {
        SharedPreferences settings = getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
        String dataStr = settings.getString(SharedPrefrence.HOTMOVIEDATASTR, null);

        // This treats both a missing value and an empty string as no stored hot list.
        return !StringUtils.isEmpty(dataStr);
    }

    private void loadHotMoviesFromPrefs() {
        // Stored data is not loaded once the empty state is showing, so a confirmed empty or
        // failed result is not covered by an older list.
        if (!emptyShown) {
            SharedPreferences settings = getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
            String dataStr = settings.getString(SharedPrefrence.HOTMOVIEDATASTR, null);

            if (!StringUtils.isEmpty(dataStr)) {
                if (StringUtils.isNotEmpty(dataStr)) {
                    // The split takes SEPARATOR as a regular expression. This works only while no
                    // saved movie string contains "----" itself, and while HotMovie(String) reads
                    // back what HotMovie.toString wrote.
                    String[] dataArr = dataStr.split(SEPARATOR);
                    if (dataArr != null && dataArr.length > 0) {
                        if (hotMovieFeed == null) {
                            hotMovieFeed = new HotMovieFeed();
                        }
                        if (hotMovieFeed != null && hotMovieFeed.getHotMovieList() != null) {
                            // The existing list is cleared first so reloading from storage does
                            // not append duplicates.
                            hotMovieFeed.clearHotMovieFeed();
                        }
                        for (String str : dataArr) {
                            HotMovie tmpMovie = new HotMovie(str);
                            hotMovieFeed.addItem(tmpMovie);
                        }
                    }
                }
                refreshHotMovieViews();
            }
        }
    }

    private void restoreCityFromPrefs() {
        SharedPreferences settings = getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
        String code = settings.getString("city_code", null);
        String name = settings.getString("city_name", null);
        // The session is overwritten only when both a code and a name were saved, so a half-saved
        // city never replaces the current one.
        if (code != null && name != null) {
            getAppSession().put("city_name", name);
            getAppSession().put("city_code", code);
        }
    }

    /**
     * load related info according to application initialized data
     */
    private void loadInitialData() {
        restoreCityFromPrefs();

        cityCode = (String) getAppSession().get("city_code");
        cityName = (String) getAppSession().get("city_name");

        if (location != null) {
            getAppSession().put("gps_cur_location", location);
        }

        cityNameText.setText(cityName);
        choosePlaceLayout.setVisibility(View.VISIBLE);

        String curCityCode = (String) getAppSession().get("city_code");
        ErrorCode<HotMovieFeed> cachedHotMovie = getCachedHotMovieFeed(curCityCode);
        if (cachedHotMovie.isSuccess()) {
            hotMovieFeed = cachedHotMovie.getRetval();
            refreshHotMovieViews();
        } else {
            // Without a session cache, the stored copy is shown at once and a network load is
            // queued to replace it.
            loadHotMoviesFromPrefs();
            postHotMovieLoad(curCityCode); // 重新加载
        }

        Message msgCheckLogin = new Message();
        msgCheckLogin.what = MSG_CHECK_LOGIN;
        mainHandler.sendMessage(msgCheckLogin);
    }

    public void onResume() {
        super.onResume();
        // If the static screen height is unset, the metrics are recomputed and both galleries are
        // redrawn. Any error from that redraw is ignored.
        if (Constant.screenHeight == 0) {
            Constant.islargeScreen(this);
            try {
                if(futureGalleryAdapter != null){
                    futureGalleryAdapter.notifyDataSetChanged();
                }
                if(hotGalleryAdapter != null){
                    hotGalleryAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
        }
    }

    void loadAdvert() {
        cityCode = (String) getAppSession().get("city_code");
        if (StringUtils.isEmpty(cityCode)) {
            return;
        }
        // Adverts are fetched or shown only while the banner has not been closed. A feed already
        // cached for this city is reused and shown 2 s later instead of being requested again.
        if (advertShown == true) {
            AdvertListFeed loadFeed = getAdvertFeed(cityCode);
            if (loadFeed != null) {
                advertListFeed = loadFeed;
                Message msgShowAdvert = new Message();
                msgShowAdvert.what = MSG_SHOW_ADVERT;
                mainHandler.sendMessageDelayed(msgShowAdvert, 2000);
            } else {
                new AdvertLoadTask().execute(new String[] { cityCode });
            }
        }
    }

    private void postHotMovieLoad(String cityCode) {
        Message msg = new Message();
        msg.what = MSG_LOAD_HOT;
        msg.obj = cityCode;
        // Even with no delay, the load runs only after the current main-thread work, here
        // onCreate, has finished.
        mainHandler.sendMessageDelayed(msg, 0);
    }

    public void setQuotationsVisible(boolean flag) {
        if (flag) {
            leftQuotation.setVisibility(View.VISIBLE);
            rightQuotation.setVisibility(View.VISIBLE);
        } else {
            leftQuotation.setVisibility(View.GONE);
            rightQuotation.setVisibility(View.GONE);
        }
    }

    public void adjustAdvertPadding(int location) {
        if (advertShown == true) {
            // The header is expanded only for location 0 when adverts exist. Any other value
            // collapses it, which is why the rank tab passes 8. While advertShown is false, the
            // padding is left as it is.
            if (location == 0 && hasAdverts()) {
                adHeaderView.setPadding(0, 0, 0, 0);
            } else {
                int adHeight = getResources().getDimensionPixelSize(R.dimen.hot_movie_ad_height);
                adHeaderView.setPadding(0, -adHeight, 0, 0);
            }
        }
    }

    private void initMenuTabs(){
        menuHotMovie = (TextView) findViewById(R.id.menu_hotmovie);
        menuFutureMovie = (TextView) findViewById(R.id.menu_futuremovie);
        menuWeekRank = (TextView) findViewById(R.id.menu_weekrank);

        menuHotMovie.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(MODE_HOT);
            }
        });
        menuFutureMovie.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(MODE_FUTURE);
            }
        });
        menuWeekRank.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(MODE_RANK);
            }
        });
    }
    
    private void selectTab(int tab){
        hideMenu();
        // Choosing the tab that is already selected only closes the menu. The old tab's highlight
        // is cleared before the new one is set, and selectedTab changes last.
        if (tab != selectedTab){
            loadingLayout.setVisibility(View.VISIBLE);
            switch (selectedTab){
            case MODE_HOT:
                menuHotMovie.setBackgroundResource(0);
                break;
            case MODE_FUTURE:
                menuFutureMovie.setBackgroundResource(0);
                break;
            case MODE_RANK:
                menuWeekRank.setBackgroundResource(0);
                break;
            }
            switch (tab){
            case MODE_HOT:
                showHotTab();
                menuHotMovie.setBackgroundResource(R.drawable.menu_focus);
                nextLayout.setVisibility(View.VISIBLE);
                titleText.setText(R.string.main_menu_title_hot);
                subtitleText.setVisibility(View.GONE);
                break;
            case MODE_FUTURE:
                showFutureTab();
                menuFutureMovie.setBackgroundResource(R.drawable.menu_focus);
                nextLayout.setVisibility(View.VISIBLE);
                titleText.setText(R.string.main_menu_title_future);
                subtitleText.setVisibility(View.GONE);
                break;
            case MODE_RANK:
                showRankTab(false);
                menuWeekRank.setBackgroundResource(R.drawable.menu_focus);
                // The rank tab has no gallery, so the list/gallery toggle is hidden there.
                nextLayout.setVisibility(View.GONE);
                titleText.setText(R.string.main_menu_title_rank);
                subtitleText.setVisibility(View.VISIBLE);
                subtitleText.setText(getRankDateLabel());
                break;
            }
            selectedTab = tab;
        }
    }
    
    private String getRankDateLabel(){
        Date today = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(today);
        int day = cal.get(Calendar.DAY_OF_YEAR);
        int year = cal.get(Calendar.YEAR);
        // This is the previous calendar day. On the first day of a year it moves to the last day
        // of the previous year. On the 15th of a month, the label shows the 14th followed by "
        // 00:00~24:00".
        if(day == 1){
            cal.set(Calendar.YEAR, year - 1);
            cal.set(Calendar.DAY_OF_YEAR, (year -1) % 4 == 0? 366 : 365);
        }else{
            cal.set(Calendar.DAY_OF_YEAR, day - 1);
        }
        Date lastWeek = cal.getTime();
        return new SimpleDateFormat("yyyy-MM-dd").format(lastWeek) + " 00:00~24:00";
    }
    private void showHotTab(){
        pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        choosePlaceLayout.setVisibility(View.VISIBLE);
        setQuotationsVisible(true);
        // This does work only when leaving another mode. Choosing the hot tab while already on it
        // changes nothing beyond the pull mode, the city row and the quotes.
        if(displayMode != MODE_HOT){
            displayMode = MODE_HOT;
            int showMode = getShowMode();
            // A missing or empty hot feed triggers a fresh load for the session city instead of
            // binding.
            if (hotMovieFeed == null || hotMovieFeed.getHotMovieCount() == 0) {
                loadHotMovies((String) getAppSession().get("city_code"));
            } else {
                if (showMode == 2) {
                    listLayout.setVisibility(View.GONE);
                    galleryLayout.setVisibility(View.VISIBLE);
                    if (hotGalleryAdapter == null){
                        loadHotMovies((String) getAppSession().get("city_code"));
                    }else{
                        loadingLayout.setVisibility(View.VISIBLE);
                        posterGallery.setAdapter(hotGalleryAdapter);
                        posterGallery.setSelection(hotGalleryPosition);
                        noMovieView.setVisibility(View.GONE);
                        listView.setAdapter(movieListAdapter);
                        View v = listView.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();
                        listView.setSelectionFromTop(hotListPosition, top);
                    }
                } else {
                    loadingLayout.setVisibility(View.VISIBLE);
                    galleryLayout.setVisibility(View.GONE);
                    if (movieListAdapter == null) {
                        movieListAdapter = new MovieListAdapter<HotMovie>(this, hotMovieFeed.getHotMovieList());
                    }
                    listView.setAdapter(movieListAdapter);
                    View v = listView.getChildAt(0);
                    int top = (v == null) ? 0 : v.getTop();
                    listView.setSelectionFromTop(hotListPosition, top);
                    noMovieView.setVisibility(View.GONE);
                    posterGallery.setAdapter(hotGalleryAdapter);
                    posterGallery.setSelection(hotGalleryPosition);
                }
            }
            // A recorded empty or failed hot load overrides whatever was bound, showing the
            // no-movie view and blank movie info.
            if (emptyShown) {
                noMovieView.setVisibility(View.VISIBLE);
                updateHotMovieInfo(new HotMovie());
            }
            loadingLayout.setVisibility(View.GONE);
            adjustAdvertPadding(0);
        }        
    }
    
    private void showFutureTab(){
        pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        choosePlaceLayout.setVisibility(View.INVISIBLE);
        setQuotationsVisible(false);
        if (displayMode != MODE_FUTURE) {
            // The show mode is read before the mode changes. Only value 2 selects the gallery;
            // anything else selects the list.
            int showMode = getShowMode();
            displayMode = MODE_FUTURE;
            if (futureMovieFeed == null || futureMovieFeed.getFutureMovieCount() == 0){
                loadFutureMovieList(futureFilter, futureOffset, futurePageSize);
            }else{             
                if(showMode == 2){
                    listLayout.setVisibility(View.GONE);
                    galleryLayout.setVisibility(View.VISIBLE);
                    if(futureGalleryAdapter == null){
                        loadFutureMovieList(futureFilter, futureOffset, futurePageSize);
                    }else{
                        loadingLayout.setVisibility(View.VISIBLE);
                        posterGallery.setAdapter(futureGalleryAdapter);
                        posterGallery.setSelection(futureGalleryPosition);
                        noMovieView.setVisibility(View.GONE);
                        listView.setAdapter(futureListAdapter);
                        View v = listView.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();
                        listView.setSelectionFromTop(futureListPosition, top);                        
                    }
                }else{
                    if(futureListAdapter == null){
                        loadFutureMovieList(futureFilter, futureOffset, futurePageSize);
                    }else{
                        loadingLayout.setVisibility(View.VISIBLE);
                        // The list branch always rebuilds the adapter from the parsed future list,
                        // so an existing adapter is not reused here.
                        futureListAdapter = new MovieListAdapter<FutureMovie>(this, futureMovieFeed.getParsedFutureMovieList());
                        listView.setAdapter(futureListAdapter);
                        View v = listView.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();
                        listView.setSelectionFromTop(futureListPosition, top);
                        noMovieView.setVisibility(View.GONE);
                        posterGallery.setAdapter(futureGalleryAdapter);
                        posterGallery.setSelection(futureGalleryPosition);
                    }
                }

            }
            loadingLayout.setVisibility(View.GONE);
            adjustAdvertPadding(0);
        }        
    }
    
    private void showRankTab(boolean force){
        // Only the rank list supports pull-to-refresh. The hot and future tabs switch it off.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // force rebinds even when the rank tab is already showing, which is how fresh data from
        // loadRankMovies reaches the list.
        if(displayMode != MODE_RANK || force){
            choosePlaceLayout.setVisibility(View.INVISIBLE);
            setQuotationsVisible(false);
            displayMode = MODE_RANK;
            if (movieFeed != null && movieFeed.getMovieCount() != 0) {
                loadingLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.VISIBLE);
                galleryLayout.setVisibility(View.GONE);
                if (rankAdapter == null) {
                    rankAdapter = new RankListAdapter(this, movieFeed.getMovieList());
                    // The rank adapter is created once and then refilled with new movies, instead
                    // of being replaced on every load.
                    listView.setAdapter(rankAdapter);
                } else {
                    rankAdapter.setMovies(movieFeed.getMovieList());
                    listView.setAdapter(rankAdapter);
                    rankAdapter.notifyDataSetChanged();
                }
                noMovieView.setVisibility(View.GONE);
            } else {
                // After a fetch, an empty rank result shows an empty adapter and the no-movie
                // view. Calling loadRankMovies here instead would fetch again from inside onLoad
                // without end.
                if(force){
                    listLayout.setVisibility(View.VISIBLE);
                    galleryLayout.setVisibility(View.GONE);
                    rankAdapter = new RankListAdapter(this);
                    listView.setAdapter(rankAdapter);
                    noMovieView.setVisibility(View.VISIBLE);
                }else{
                    loadRankMovies(false);
                }
            }
            loadingLayout.setVisibility(View.GONE);
            // Any nonzero value collapses the advert header, so the rank list starts with the
            // advert hidden.
            adjustAdvertPadding(8);
        }        
    }
    /**
     * load movie list from server
     *
     * @param refresh
     */
    private void loadRankMovies(final boolean refresh) {
        FeedCallbacks.FeedCallback cb = new FeedCallbacks.FeedCallback() {

            @Override
            public void toast(String msg) {
            }

            @Override
            public void preLoad() {
                loadingLayout.setVisibility(View.GONE);
                if (!refresh)
                    showProgress();
            }

            @Override
            public void onPostCommon() {
                hideProgress();
                // The pull header is closed after 500 ms instead of at once, whether the load
                // succeeded or failed.
                mainHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pullToRefreshList.onRefreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onLoad(Feed feed) {
                movieFeed = (MovieFeed) feed;
                showRankTab(true);
                saveRankFeed(movieFeed);
            }

            @Override
            public void error() {
                showRetryDialog(ListType.RANK);
            }
        };
        // Rank data is fetched for the current session city.
        PlayFeedFetcher.fetch(cb, 10, (String) getAppSession().get("city_code"));
    }

    protected void refreshCurrentView(boolean refresh) {
        switchViewMode(refresh);
    }

    final class FlipAnimationListener implements Animation.AnimationListener {
        private final int direction;

        private FlipAnimationListener(int direction) {
            this.direction = direction;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {

            // The second half is posted to the handler rather than started here, so it begins only
            // after this end callback has returned.
            mainHandler.post(new FlipOutRunnable(direction));
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    final class FlipOutRunnable implements Runnable {
        private final int direction;

        public FlipOutRunnable(int direction) {
            this.direction = direction;
        }

        @Override
        public void run() {
            flipOutAnim = new Rotate3dAnimation(90, 0, pivotX, pivotY, 310.0f, false);
            flipOutAnim.setDuration(500);
            flipOutAnim.setFillAfter(true);
            flipOutAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // flipRunning is cleared before the view swap so the next tap can start a new
                    // flip. refreshCurrentView(false) only swaps visibility and does not rebind
                    // adapters.
                    flipRunning = false;
                    // The flip animations use fill-after, so both layouts must have their
                    // animation cleared once the swap is done. Otherwise they keep the rotated
                    // transform.
                    refreshCurrentView(false);
                    listLayout.clearAnimation();
                    galleryLayout.clearAnimation();
                }
            });
            if (direction == -1) {
                listLayout.startAnimation(flipOutAnim);
            } else {
                galleryLayout.startAnimation(flipOutAnim);
            }
        }
    }

    /**
     * Hot movie info includes: bought count, highlight, director and actors.
     *
     * @param hotMovie
     */
    public void updateHotMovieInfo(HotMovie hotMovie) {
        // Both a blank count and "0" hide the count. INVISIBLE keeps its space so the lines below
        // do not shift.
        if (StringUtils.isNotBlank(hotMovie.boughtcount) && !hotMovie.boughtcount.equals("0")) {
            boughtCountText.setVisibility(View.VISIBLE);
            String numString = Utils.numberFormat(hotMovie.boughtcount);
            boughtCountText.setText(Html.fromHtml("<FONT COLOR=\"#e16407\">" + numString + "</FONT>人已购票"));
        } else {
            boughtCountText.setVisibility(View.INVISIBLE);
        }
        if (StringUtils.isBlank(hotMovie.highlight)) {
            yinhaoLayout.setVisibility(View.GONE);
            String director = "导演：" + hotMovie.director;
            String actor = "演员：" + hotMovie.actor;
            String otherInfo = director + "/" + actor;
            // When both the director and actor are empty, the line shows nothing instead of the
            // bare labels.
            if (otherInfo.equals("导演：/演员："))
                otherInfo = "";
            otherInfoText.setText(otherInfo);
            otherInfoText.setVisibility(View.VISIBLE);
        } else {
            highlightText.setSingleLine(false);
            highlightText.setText(hotMovie.highlight);
            // A highlight is limited to two lines with an ellipsis at the end. The director/actor
            // line is used only when there is no highlight.
            highlightText.setMaxLines(2);
            highlightText.setEllipsize(TruncateAt.valueOf("END"));
            yinhaoLayout.setVisibility(View.VISIBLE);
            otherInfoText.setVisibility(View.GONE);
        }
        careCountText.setVisibility(View.GONE);
    }

    private void updateFutureMovieInfo(FutureMovie featureMovie) {
        otherInfoText.setVisibility(View.GONE);
        String inShowdate = "";
        Date date = new Date(featureMovie.playdate);
        // A play date of 0 means there is none, so the release date is shown instead.
        if (featureMovie.playdate == 0) {
            date = new Date(featureMovie.releasedate);
        }
        String dateStr = DateUtil.format(date, "yyyy年MM月dd日");
        boughtCountText.setText(Html.fromHtml("<FONT COLOR=\"#e16407\"><b>" + dateStr + " </b></FONT>上映"));
        inShowdate = inShowdate + "导演：" + featureMovie.director + " / " + "主演:" + featureMovie.actors;
        highlightText.setText(inShowdate);
        highlightText.setMaxLines(1);
        highlightText.setEllipsize(TruncateAt.valueOf("MARQUEE"));
        highlightText.setMarqueeRepeatLimit(6);
        highlightText.setSingleLine(true);
        // A marquee scrolls only while the text view is single-line and focused or selected, hence
        // the focus request after the settings.
        highlightText.requestFocus();
        careCountText.setVisibility(View.VISIBLE);
        String followNum = Utils.numberFormat(featureMovie.clicktimes);
        careCountText.setText(Html.fromHtml("<FONT COLOR=\"#e16407\">" + followNum + "</FONT>人想看"));

        String highText = highlightText.getText().toString();
        if (StringUtils.isNotBlank(highText)) {
            yinhaoLayout.setVisibility(View.VISIBLE);
        } else {
            yinhaoLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * emptyShown stops loadHotMoviesFromPrefs from covering this state, and showHotTab from hiding
     * it.
     */
    private void showEmptyState() {
        noMovieView.setVisibility(View.VISIBLE);
        emptyShown = true;
    }
    
    private void changeCity(String city) {
        getAppSession().remove(CalrevexApp.CITY_CACHE);
        cityName = city;
        getAppSession().put("city_name", cityName);
        // A city name that cannot be found is given a fixed fallback code, so the session never
        // receives a null code from here.
        cityCode = getCityCode(cityName);
        getAppSession().put("city_code", cityCode);
        ErrorCode<HotMovieFeed> cachedHotMovie = getCachedHotMovieFeed(cityCode);
        if (cachedHotMovie.isSuccess()) {
            hotMovieFeed = null;
            hotMovieFeed = cachedHotMovie.getRetval();
            refreshHotMovieViews();
            loadAdvert();
        } else {
            loadHotMovies(cityCode);
        }
        cityNameText.setText(cityName);
        choosePlaceLayout.setVisibility(View.VISIBLE);
        SharedPreferences settings = getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
        SharedPreferences.Editor settingsEditor = settings.edit();
        // The city is saved to preferences so restoreCityFromPrefs picks it up on the next launch.
        settingsEditor.putString("city_code", (String) getAppSession().get("city_code"));
        settingsEditor.putString("city_name", (String) getAppSession().get("city_name"));
        settingsEditor.commit();
    }

    private String getCityCode(String cityName) {
        String cityCode = "310000";
        City city = CityLookup.getInstance(getApplicationContext()).findCityByName(cityName);
        if (city != null) {
            cityCode = city.citycode;
        }
        Utils.Log(TAG, "code=" + cityCode);
        return cityCode;
    }

    protected void reDo(int requestCode) {
        switch (requestCode) {
        // Only request code -3 is handled, by reloading the hot list for the session city. Other
        // codes are ignored.
        case -3:
            loadHotMovies((String) getAppSession().get("city_code"));
            break;
        default:
            break;
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean doNothing = true;
        // Back first closes the menu, then dismisses the progress dialog. Otherwise it returns
        // false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if(menuView.getVisibility() == View.VISIBLE){
                hideMenu();
            }else if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            } else {
                doNothing = false;
            }                    
        } else {
            doNothing = super.onKeyDown(keyCode, event);
        }
        return doNothing;
    }

    public void checkLogin() {
        // In wallet mode, a login request is always sent, even if a user is already logged in.
        // Otherwise a check runs on a background thread, and only when nobody is logged in.
        if (CalrevexApp.fromAlipayWallet) {
            new LoginTask().execute(new String[0]);
            return;
        }
        if (!isLogin()) {
            new Thread(new LoginChecker(this, null)).start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen dismisses the progress dialog and hides the menu, so neither is left
        // open when the user returns.
        hideProgress();
        menuView.setVisibility(View.GONE);
    }
    private void showProgress(){
        // A single dialog is created once and then shown again on each later use.
        if(progressDialog == null){
            progressDialog = ProgressDialog.show(this, getString(R.string.load_title), getString(R.string.load_message));
        }else{
            progressDialog.show();
        }
    }
    private void hideProgress(){
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
    private void loadHotMovies(final String city) {
        FeedCallbacks.FeedCallback cb = new FeedCallbacks.FeedCallback() {

            @Override
            public void toast(String msg) {
            }

            @Override
            public void preLoad() {
                loadingLayout.setVisibility(View.GONE);
                // On the first load, if a stored copy exists, no progress dialog is shown and the
                // stored list stays on screen. Every later load shows the dialog.
                if (!hasHotMovieCache() || !initialLoad) {
                    showProgress();
                }
            }

            @Override
            public void onLoad(Feed feed) {
                hotMovieFeed = (HotMovieFeed) feed;
                cacheHotMovieFeed(hotMovieFeed, (String) getAppSession().get("city_code"));
                refreshHotMovieViews();
                loadAdvert();
                onHotMoviesLoaded();
            }

            @Override
            public void onPostCommon() {
                try {
                    hideProgress();
                } catch (Exception e) {
                }
                // After the first request finishes, successful or not, later hot-movie loads
                // always show the progress dialog.
                initialLoad = false;
            }

            @Override
            public void error() {
                showRetryDialog(ListType.HOT);
            }
        };
        HotFeedLoader.loadHotMovies(cb, city);

    }

    private void showRetryDialog(final ListType type) {
        // Only one network error dialog is shown at a time. Further failures while it is open are
        // ignored.
        if(errorDialog != null && errorDialog.isShowing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.network_error_title);
        builder.setMessage(getNetWorkFailedStrID())
                .setCancelable(true)
                .setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Confirm reruns the load that failed, chosen by the list type.
                        switch (type) {
                        case HOT:
                            loadHotMovies((String) getAppSession().get("city_code"));
                            break;
                        case FUTURE:
                            loadFutureMovieList(futureFilter, futureOffset, futurePageSize);
                            break;
                        case RANK:
                            loadRankMovies(false);
                            break;
                        default:
                            break;
                        }
                    }
                }).setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        // When offline, confirm is replaced so it only closes the dialog instead of retrying.
        if (!isNetwordAvailable()) {
            builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    errorDialog.dismiss();
                }
            });
        }
        errorDialog = builder.create();
        errorDialog.show();
        // The no-movie view stays visible as a tap target that retries the current mode. Only a
        // failed hot load marks emptyShown.
        noMovieView.setVisibility(View.VISIBLE);
        if(type == ListType.HOT){
            emptyShown = true;
        }
    }

    private void onHotMoviesLoaded() {
    }

    /**
     * when hotMovieFeed is changed, UI should get changed as well
     */
    public void refreshHotMovieViews() {
        if (hotMovieFeed == null || hotMovieFeed.getHotMovieList() == null) {
            return;
        }
        // A non-empty list rebuilds the gallery and clears the empty state. An empty list binds an
        // empty adapter, blanks the info and records emptyShown. A null feed or list changes
        // nothing.
        if (hotMovieFeed.getHotMovieList().size() > 0) {
            hotGalleryAdapter = new PosterGalleryAdapter<HotMovie>(this, hotMovieFeed.getHotMovieList());
            if (Constant.screenHeight > 900) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) posterGallery.getLayoutParams();
                // Integer math with the multiply first: a 1280 px screen gives 1280 * 3 / 5 + 50 =
                // 818 px of gallery height.
                params.height = Constant.screenHeight * 3 / 5 + 50;
                posterGallery.setLayoutParams(params);
            }
            // This check runs after the large-screen one, so for this model its height wins. A
            // 1280 px screen gives 768 - 30 = 738 px.
            if (Build.MODEL.equals("M040")) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) posterGallery.getLayoutParams();
                params.height = Constant.screenHeight * 3 / 5 - 30;
                posterGallery.setLayoutParams(params);
            }

            posterGallery.setAdapter(hotGalleryAdapter);
            posterGallery.setAnimationDuration(200);
            posterGallery.setUnselectedAlpha(255);
            // Each rebuild starts the gallery at its first poster. hotGalleryPosition is not reset
            // here.
            posterGallery.setSelection(0);
            posterGallery.setOnItemLongClickListener(new OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    return true;
                }

            });
            posterGallery.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (displayMode) {
                    case MODE_HOT:
                        if (!(parent.getItemAtPosition(position) instanceof HotMovie)) {
                            break;
                        }
                        HotMovie hotMovie = (HotMovie) parent.getItemAtPosition(position);
                        Intent intent = new Intent(HotMovieFragment.this, MovieDetailActivity.class);
                        intent.putExtra("movieModel", hotMovie);
                        startActivity(intent);
                        break;
                    case MODE_FUTURE:
                        if (parent.getItemAtPosition(position) instanceof FutureMovie) {
                            FutureMovie featureMovie = (FutureMovie) parent.getItemAtPosition(position);
                            Intent futureIntent = new Intent(HotMovieFragment.this, MovieDetailActivity.class);
                            futureIntent.putExtra("futureMovie", featureMovie);
                            futureIntent.putExtra("noPlayBtn", featureMovie.getFutureType());
                            startActivity(futureIntent);

                        }
                        break;
                    default:
                        break;
                    }
                }
            });
            posterGallery.setOnItemSelectedListener(new OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Message msg = new Message();
                    msg.what = MSG_GALLERY_SELECTED;
                    msg.arg1 = position;
                    // Info under the gallery is updated 200 ms after a selection, through the
                    // handler on the main thread.
                    mainHandler.sendMessageDelayed(msg, 200);
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
            noMovieView.setVisibility(View.GONE);
            // A non-empty result clears the empty state so stored data can load again later.
            emptyShown = false;
        } else {
            hotGalleryAdapter = new PosterGalleryAdapter<HotMovie>(this, hotMovieFeed.getHotMovieList());
            posterGallery.setAdapter(hotGalleryAdapter);
            updateHotMovieInfo(new HotMovie());
            showEmptyState();
        }
        // The list adapter is rebuilt in both cases so the list always mirrors the current hot
        // feed.
        movieListAdapter = new MovieListAdapter<HotMovie>(this, hotMovieFeed.getHotMovieList());
        if(listView != null){
            listView.setAdapter(movieListAdapter);
        }
    }

    public void applyShowMode(int showModeSetting) {
        // Setting 0 is automatic: Wi-Fi or a network description containing "3G" selects the
        // gallery (2), and anything else the list (1). Setting 1 forces the list and setting 2 the
        // gallery. Other values change nothing.
        if (showModeSetting == 0) {
            boolean isWifi = AppUtil.isWifiContected(this);
            if (!isWifi) {
                String netinfo = (String) getAppSession().get("devicenetinfo");
                if (StringUtils.isNotEmpty(netinfo) && netinfo.contains("3G")) {
                    saveShowMode(2);
                } else {
                    // loadOnStart makes the switch to list view happen at most once per activity
                    // instance. This is needed because refreshCurrentView toggles from whichever
                    // face is visible.
                    if (loadOnStart) {
                        refreshCurrentView(true);
                        loadOnStart = false;
                    }
                    saveShowMode(1);
                }
            } else {
                saveShowMode(2);
            }
        } else if (showModeSetting == 1) {
            saveShowMode(1);
            if (loadOnStart) {
                refreshCurrentView(true);
                loadOnStart = false;
            }
        } else if (showModeSetting == 2) {
            saveShowMode(2);
        }
    }

    public void onPause() {
        super.onPause();
    }

    public void cacheAdvertFeed(String currentCityCode) {
        // The feed is cached per city in the session. The key is the fixed prefix followed by the
        // city code.
        getAppSession().put("hotmovie_advert_feed" + currentCityCode, advertListFeed);
    }

    public AdvertListFeed getAdvertFeed(String currentCityCode) {
        return (AdvertListFeed) getAppSession().get("hotmovie_advert_feed" + currentCityCode);
    }

    private boolean saveLoginUser(String userId) {
        SharedPreferences settings = getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
        SharedPreferences.Editor settingsEditor = settings.edit();
        settingsEditor.putString(SharedPrefrence.LOGINUSERNAME, userId);
        settingsEditor.putInt(SharedPrefrence.LOGINTYPE, SharedPrefrence.AUTH_ALIPAY_WALLET);
        settingsEditor.commit();
        // This always returns true.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        if (advertTimer != null) {
            advertTimer.cancel();
        }
        timerHandler.removeMessages(5);
    }

    boolean isGalleryShowing() {
        return galleryLayout.getVisibility() == View.VISIBLE;
    }

    private void switchViewMode(boolean isFirst) {
        Long currentTime = System.currentTimeMillis();
        // Only the hot and future tabs can toggle. In rank mode, nothing changes and no show mode
        // is saved.
        switch (displayMode) {
        case MODE_HOT: {
            if (galleryLayout.getVisibility() == View.VISIBLE) { // gallery to listview
                listLayout.setVisibility(View.VISIBLE);
                galleryLayout.setVisibility(View.GONE);
                // isFirst true rebinds adapters and remembers the scroll positions. The call made
                // after a flip passes false and only swaps visibility.
                if (isFirst) {
                    // The gallery index is saved before leaving the gallery and the first visible
                    // list row before leaving the list, so each face reopens where it was.
                    hotGalleryPosition = posterGallery.getSelectedItemPosition();
                    if (movieListAdapter == null) {
                        if (hotMovieFeed == null) {
                            hotMovieFeed = new HotMovieFeed();
                        }
                        movieListAdapter = new MovieListAdapter<HotMovie>(this, hotMovieFeed
                                .getHotMovieList());
                    }
                    listView.setAdapter(movieListAdapter);
                    View v = listView.getChildAt(0);
                    // The current pixel offset of the first child is reused with the saved
                    // position, so the list does not jump by a partial row.
                    int top = (v == null) ? 0 : v.getTop();
                    listView.setSelectionFromTop(hotListPosition, top);
                    listView.setVisibility(View.VISIBLE);
                }

                nextButton.setImageResource(R.drawable.hot_gallery);
                saveShowMode(1);
            } else if (hotGalleryAdapter != null && hotGalleryAdapter.getCount() != 0) { // listview to gallery
                if(isFirst){
                    hotListPosition = listView.getFirstVisiblePosition();
                    posterGallery.setAdapter(hotGalleryAdapter);
                    posterGallery.setSelection(hotGalleryPosition);
                }
                listLayout.setVisibility(View.GONE);
                galleryLayout.setVisibility(View.VISIBLE);
                hotGalleryAdapter.notifyDataSetChanged();
                nextButton.setImageResource(R.drawable.hot_list_xml);
                saveShowMode(2);
            }
        }
            break;
        case MODE_FUTURE: {
            // No toggle happens until a future feed has loaded at least once.
            if (futureMovieFeed != null) {
                if (galleryLayout.getVisibility() == View.VISIBLE) { // gallery to listview
                    listLayout.setVisibility(View.VISIBLE);
                    galleryLayout.setVisibility(View.GONE);
                    if (isFirst) {
                        futureGalleryPosition = posterGallery.getSelectedItemPosition();
                        if (futureListAdapter == null) {
                            futureListAdapter = new MovieListAdapter<FutureMovie>(this, futureMovieFeed
                                    .getParsedFutureMovieList());
                        }
                        listView.setAdapter(futureListAdapter);
                        View v = listView.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();
                        listView.setSelectionFromTop(futureListPosition, top);
                    }
                    nextButton.setImageResource(R.drawable.hot_gallery);
                    saveShowMode(1);
                } else { // listview to gallery
                    listLayout.setVisibility(View.GONE);
                    galleryLayout.setVisibility(View.VISIBLE);
                    if (isFirst) {
                        if (futureGalleryAdapter == null) {
                            futureGalleryAdapter = new PosterGalleryAdapter<FutureMovie>(this, futureMovieFeed
                                    .getFutureMovieList());
                        }
                        futureListPosition = listView.getFirstVisiblePosition();
                        posterGallery.setAdapter(futureGalleryAdapter);
                        posterGallery.setSelection(futureGalleryPosition);
                        futureGalleryAdapter.notifyDataSetChanged();
                    }
                    nextButton.setImageResource(R.drawable.hot_list_xml);
                    saveShowMode(2);

                }
            }
        }
            break;
        default:
            break;
        }        
    }

    private boolean hasAdverts() {
        // This is true only when the feed has at least one advert.
        return advertListFeed != null && advertListFeed.advertList != null && advertListFeed.advertList.size() > 0;
    }

    /**
     * show banners according to the imageurl downloaded from server
     */
    @SuppressWarnings("deprecation")
    private void showAdverts() {
        advertFlipper.removeAllViews();
        // The old timer is cancelled before the banners are rebuilt, so two timers never flip the
        // same flipper at once.
        if (advertTimer != null) {
            advertTimer.cancel();
        }
        // The flipper has just been emptied, so the banners are always rebuilt from advertListFeed
        // here.
        if (advertFlipper.getChildCount() <= 0) {
            if (advertListFeed != null && advertListFeed.advertList != null) {
                for (int i = 0; i < advertListFeed.advertList.size(); i++) {
                    Advert ad = advertListFeed.advertList.get(i);
                    View advertItemView = inflater.inflate(R.layout.advert_item, null);
                    // The tag array order is [link, relatedId, activityId, title, canShare].
                    // onSingleTapUp reads it by these indexes, so the order must not change.
                    advertItemView.setTag(new String[] { ad.link, ad.relatedId, ad.activityId, ad.title, ad.canShare });
                    ImageView advertIV = (ImageView) advertItemView.findViewById(R.id.hot_movie_banner);
                    advertIV.setTag(ad.advLogo);
                    imageLoader.displayImage(ad.advLogo, this, advertIV, R.drawable.default_ad, 0);
                    advertFlipper.addView(advertItemView);
                }
                //set adver layout
                if (advertListFeed.advertList.size() > 0) {
                    // The banner slides in only when the feed has adverts. Otherwise the banner
                    // area stays hidden.
                    advertLayout.setVisibility(View.VISIBLE);
                    Animation advertAnim = AnimationUtils.loadAnimation(this, R.anim.slide_down_up);
                    advertLayout.setAnimation(advertAnim);

                    advertAnim.setAnimationListener(new AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }
                    });
                    exitButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing the banner sets advertShown to false. After that, loadAdvert
                            // and adjustAdvertPadding no longer reopen it for the life of this
                            // activity.
                            int adHeight = getResources().getDimensionPixelSize(R.dimen.hot_movie_ad_height);
                            adHeaderView.setPadding(0, -adHeight, 0, 0);
                            advertShown = false;
                            advertLayout.clearAnimation();
                            advertLayout.setVisibility(View.GONE);
                            Animation advertOutAnim = AnimationUtils.loadAnimation(HotMovieFragment.this,
                                    R.anim.slide_down_up_for_advert_out);
                            advertLayout.startAnimation(advertOutAnim);
                        }
                    });
                    transparentView.setOnClickListener(new OnClickListener() {               
                        @Override
                        public void onClick(View v) {
                            int adHeight = getResources().getDimensionPixelSize(R.dimen.hot_movie_ad_height);
                            adHeaderView.setPadding(0, -adHeight, 0, 0);
                            advertShown = false;
                            advertLayout.clearAnimation();
                            advertLayout.setVisibility(View.GONE);
                            Animation advertOutAnim = AnimationUtils.loadAnimation(HotMovieFragment.this,
                                    R.anim.slide_down_up_for_advert_out);
                            advertLayout.startAnimation(advertOutAnim);   
                        }
                    });
                } else {
                    advertLayout.setVisibility(View.GONE);
                }
                // indicator
                if (advertListFeed.advertList.size() > 1) {
                    for (int i = 0; i < advertListFeed.advertList.size(); i++) {
                        TextView advertItemIV = new TextView(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.leftMargin = 5;
                        advertItemIV.setLayoutParams(params);
                        advertItemIV.setGravity(Gravity.CENTER);
                        if (i == 0) {
                            advertItemIV.setBackgroundResource(R.drawable.redflash);
                            advertItemIV.setTextColor(Color.WHITE);
                            advertItemIV.setTag("red");
                        } else {
                            advertItemIV.setBackgroundResource(R.drawable.greyflash);
                            advertItemIV.setTextColor(Color.BLACK);
                            advertItemIV.setTag(null);
                        }
                        advertItemIV.setText("" + (i + 1));
                        adIndicatorLayout.addView(advertItemIV);
                    }
                    // The numbered dots are built and kept in step with every flip, but the layout
                    // stays hidden.
                    adIndicatorLayout.setVisibility(View.GONE);

                    advertFlipper.setLongClickable(false);

                    advertTimer = null;
                    // A cancelled java.util.Timer cannot accept new tasks, so a fresh Timer is
                    // made every time the rotation restarts.
                    advertTimer = new Timer();
                    // The first auto-flip happens 500 ms after scheduling, then one every 5000 ms.
                    // The timer exists only when there are at least two adverts.
                    advertTimer.schedule(new AdvertTimerTask(), ADVERT_DELAY_MS, ADVERT_PERIOD_MS);
                }

                final GestureDetector gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        Intent intent = new Intent();
                        String[] tagsInfo = null;
                        try {
                            tagsInfo = (String[]) advertFlipper.getCurrentView().getTag();
                        } catch (Exception e2) {
                        }
                        // The target is chosen by priority: an activity id opens the activity
                        // detail, then a related id opens the event detail, then a bare link opens
                        // the web advert. A tap on a banner with none of these does nothing.
                        if (tagsInfo != null && tagsInfo.length >= 5) {
                            if (StringUtils.isNotEmpty(tagsInfo[2])) {
                                Intent activityinttent = new Intent(HotMovieFragment.this, HotActDetailActivity.class);
                                activityinttent.putExtra("hotActID", tagsInfo[2]);
                                doUmengCustomEvent("MOVIE_BANNER", tagsInfo[2]);
                                startActivity(activityinttent);
                            } else if (StringUtils.isNotEmpty(tagsInfo[1])) {
                                intent.setClass(HotMovieFragment.this, MoreEventDetailActivity.class);
                                intent.putExtra("relateid", tagsInfo[1]);
                                intent.putExtra("fromWhere", "need_next_all_buttom");
                                startActivity(intent);
                                doUmengCustomEvent("MOVIE_BANNER", tagsInfo[1]);
                            } else if (StringUtils.isNotEmpty(tagsInfo[0])) {
                                intent.setClass(HotMovieFragment.this, AdActivity.class);
                                intent.putExtra("link", tagsInfo[0]);
                                intent.putExtra("title", tagsInfo[3]);
                                intent.putExtra("share", tagsInfo[4]);
                                doUmengCustomEvent("MOVIE_BANNER", tagsInfo[0]);
                                startActivity(intent);
                            }
                        }
                        return false;
                    }

                    @Override
                    public void onShowPress(MotionEvent e) {
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        return false;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        // A swipe with a single advert is ignored. This matches the rule that
                        // advertTimer exists only when there are two or more adverts.
                        if (advertListFeed.advertList.size() > 1) {
                            // The auto-rotation is restarted after a manual swipe, so the next
                            // automatic flip comes a full period later instead of right after the
                            // user's swipe.
                            advertTimer.cancel();
                            advertTimer = null;
                            advertTimer = new Timer();
                            lastFlingTime = System.currentTimeMillis();
                            // A horizontal travel of more than 50 px counts as a swipe. Moving
                            // left (start x minus end x > 50) shows the next banner, moving right
                            // shows the previous one, and anything shorter is treated as no swipe.
                            if (e1.getX() - e2.getX() > 50) {
                                advertFlipper.clearAnimation();
                                advertFlipper.setInAnimation(AnimationUtils.loadAnimation(HotMovieFragment.this,
                                        R.anim.push_left_in));
                                advertFlipper.setOutAnimation(AnimationUtils.loadAnimation(HotMovieFragment.this,
                                        R.anim.push_left_out));
                                advertFlipper.showNext();
                                advanceIndicator(HotMovieFragment.this);
                                advertTimer.schedule(new AdvertTimerTask(), ADVERT_DELAY_MS, ADVERT_PERIOD_MS);
                                return true;
                            } else if (e2.getX() - e1.getX() > 50) {
                                advertFlipper.clearAnimation();
                                advertFlipper.setInAnimation(AnimationUtils.loadAnimation(HotMovieFragment.this,
                                        R.anim.push_right_in));
                                advertFlipper.setOutAnimation(AnimationUtils.loadAnimation(HotMovieFragment.this,
                                        R.anim.push_right_out));
                                advertFlipper.showPrevious();
                                moveIndicatorBackward();
                                advertTimer.schedule(new AdvertTimerTask(), ADVERT_DELAY_MS, ADVERT_PERIOD_MS);
                                return true;
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean onDown(MotionEvent e) {
                        return false;
                    }
                });
                advertFlipper.setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        gestureDetector.onTouchEvent(event);
                        // Returning true consumes every touch so the detector keeps receiving the
                        // whole gesture. Taps are handled only through onSingleTapUp.
                        return true;
                    }
                });
                if (advertListFeed.advertList.size() > 0) {
                    advertShown = true;
                    // The rank tab keeps the advert header collapsed even when adverts exist. The
                    // other tabs expand it.
                    if (displayMode == MODE_RANK) {
                        int adHeight = getResources().getDimensionPixelSize(R.dimen.hot_movie_ad_height);
                        adHeaderView.setPadding(0, -adHeight, 0, 0);
                    } else {
                        adHeaderView.setPadding(0, 0, 0, 0);
                    }
                } else {
                    // An empty feed marks the banner as not shown, so adjustAdvertPadding leaves
                    // the header as it is.
                    advertShown = false;
                }
            }
        }
    }

    class AdvertTimerTask extends TimerTask {
        @Override
        public void run() {
            // message 5 flips the advert banner
            timerHandler.sendEmptyMessage(5);
        }
    }

    public static ViewFlipper getAdvertFlipper(HotMovieFragment hotMovieFragment) {
        return hotMovieFragment.advertFlipper;
    }

    public static void advanceIndicator(HotMovieFragment hotMovieFragment) {
        hotMovieFragment.moveIndicatorForward();
    }

    private void moveIndicatorForward() {
        // The dot tagged "red" marks the current banner. The tag moves one step forward and wraps
        // from the last dot to the first: with 3 dots, red at index 2 moves to index 0. If no dot
        // is tagged, nothing changes.
        for (int i = 0; i < adIndicatorLayout.getChildCount(); i++) {
            TextView currentIV = (TextView) adIndicatorLayout.getChildAt(i);
            if (currentIV.getTag() == null) {
                continue;
            } else {
                currentIV.setTextColor(Color.BLACK);
                currentIV.setBackgroundResource(R.drawable.greyflash);
                currentIV.setTag(null);
                TextView nextIV = null;
                if (i == adIndicatorLayout.getChildCount() - 1) {
                    nextIV = (TextView) adIndicatorLayout.getChildAt(0);
                } else {
                    nextIV = (TextView) adIndicatorLayout.getChildAt(i + 1);
                }
                nextIV.setTag("red");
                nextIV.setTextColor(Color.WHITE);
                nextIV.setBackgroundResource(R.drawable.redflash);
                break;
            }
        }
    }
    private void moveIndicatorBackward() {
        // This mirrors moveIndicatorForward in the other direction. With 3 dots, red at index 0
        // moves to index 2.
        for (int i = 0; i < adIndicatorLayout.getChildCount(); i++) {
            TextView currentIV = (TextView) adIndicatorLayout.getChildAt(i);
            if (currentIV.getTag() == null) {
                continue;
            } else {
                currentIV.setTextColor(Color.BLACK);
                currentIV.setBackgroundResource(R.drawable.greyflash);
                currentIV.setTag(null);
                TextView preIV = null;
                if (i == 0) {
                    preIV = (TextView) adIndicatorLayout.getChildAt(adIndicatorLayout.getChildCount() - 1);
                } else {
                    preIV = (TextView) adIndicatorLayout.getChildAt(i - 1);
                }
                preIV.setTag("red");
                preIV.setTextColor(Color.WHITE);
                preIV.setBackgroundResource(R.drawable.redflash);
                break;
            }
        }
    }

    public static long getLastFlingTime(HotMovieFragment hotMovieFragment) {
        return hotMovieFragment.lastFlingTime;
    }

    public static long setLastFlingTime(HotMovieFragment hotMovieFragment, long l) {
        hotMovieFragment.lastFlingTime = l;
        return hotMovieFragment.lastFlingTime;
    }

    private void loadFutureMovieList(String sortType, int pageNumber, int pageSize) {
        FeedCallbacks.FeedCallback cb = new FeedCallbacks.FeedCallback() {

            @Override
            public void toast(String msg) {
                // Only the future-movie loader turns toast messages into an error dialog. The hot
                // and rank loaders ignore them.
                showErrorDialog(HotMovieFragment.this, msg);
            }

            @Override
            public void preLoad() {
                loadingLayout.setVisibility(View.GONE);
                showProgress();
            }

            @Override
            public void onPostCommon() {
                hideProgress();
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onLoad(Feed feed) {
                futureMovieFeed = (FutureMovieFeed) feed;
                bindFutureMovies();
            }

            @Override
            public void error() {
                showRetryDialog(ListType.FUTURE);
                Utils.Log(TAG, "GetFeatureMovieListTask failure!");
            }
        };
        HotFeedLoader.loadFutureMovies(cb, (String) getAppSession().get("city_code"), sortType, pageNumber, pageSize);
    }

    private void bindFutureMovies() {
        noMovieView.setVisibility(View.GONE);
        int showMode = getShowMode();
        // Both future adapters are rebuilt, and the face not shown is bound too, so a later flip
        // finds data. An empty result shows the no-movie view only if no earlier adapter exists;
        // otherwise the old items stay.
        if (showMode != 2) { // 设置为列表
            listLayout.setVisibility(View.VISIBLE);
            galleryLayout.setVisibility(View.GONE);
            if (futureMovieFeed.getFutureMovieList().size() > 0) {
                futureListAdapter = new MovieListAdapter<FutureMovie>(HotMovieFragment.this, futureMovieFeed
                        .getParsedFutureMovieList());
                listView.setAdapter(futureListAdapter);
                nextButton.setImageResource(R.drawable.hot_gallery);
            } else if (futureListAdapter == null) {
                noMovieView.setVisibility(View.VISIBLE);
            }
            futureGalleryAdapter = new PosterGalleryAdapter<FutureMovie>(this, futureMovieFeed.getFutureMovieList());
            posterGallery.setAdapter(futureGalleryAdapter);
        } else {
            listLayout.setVisibility(View.GONE);
            galleryLayout.setVisibility(View.VISIBLE);
            if (futureMovieFeed.getFutureMovieList().size() > 0) {
                futureGalleryAdapter = new PosterGalleryAdapter<FutureMovie>(this, futureMovieFeed.getFutureMovieList());
                posterGallery.setAdapter(futureGalleryAdapter);
                nextButton.setImageResource(R.drawable.hot_list_xml);

            } else if (futureGalleryAdapter == null) {
                noMovieView.setVisibility(View.VISIBLE);
            }
            futureListAdapter = new MovieListAdapter<FutureMovie>(HotMovieFragment.this, futureMovieFeed
                    .getParsedFutureMovieList());
            listView.setAdapter(futureListAdapter);
        }
    }

    public void saveShowMode(int sMode) {
        SharedPreferences settings = getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
        SharedPreferences.Editor settingsEditor = settings.edit();
        settingsEditor.putInt(SharedPrefrence.HOTMOVIE_SHOW_MODE, sMode);
        settingsEditor.commit();
    }

    /**
     * 0 is returned when nothing has been saved. Callers test only for 2, so 0 behaves like the
     * list (1).
     */
    public int getShowMode() {
        SharedPreferences settings = this.getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
        int curMode = 0;
        curMode = settings.getInt(SharedPrefrence.HOTMOVIE_SHOW_MODE, 0);
        return curMode;
    }

    /**
     * read user's setting of show mode
     */
    public int getShowModeSetting() {
        SharedPreferences local_setting = getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
        int curMode = 0;
        curMode = local_setting.getInt(SharedPrefrence.HOTMOVIE_SHOW_MODE_SETTING, 0);
        return curMode;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void saveRankFeed(MovieFeed movieFeed) {
        // save to the shared pref
        if (movieFeed != null) {
            List<Movie> movieList = movieFeed.getMovieList();
            int size = movieList.size();
            StringBuffer sBuffer = new StringBuffer();
            for (int i = 0; i < size; i++) {
                String data = movieList.get(i).toString();
                // This uses the same joined format as the hot list, stored under a separate key.
                if (i > 0)
                    data = HotMovieFragment.SEPARATOR + data;
                sBuffer.append(data);
            }
            SharedPreferences settings = getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
            SharedPreferences.Editor settingsEditor = settings.edit();
            String finalData = sBuffer.toString();
            settingsEditor.putString(SharedPrefrence.HOTMOVIERANK_DATA, finalData);
            settingsEditor.commit();
        }
    }

    private boolean flipRunning = false;
    /**
     * A pivot value of 0 means it has not been measured yet. runFlipAnimation fills it from the
     * first layout size it sees.
     */
    private float pivotX = 0.0f;
    private float pivotY = 0.0f;
    private Rotate3dAnimation flipInAnim = null;
    private Rotate3dAnimation flipOutAnim = null;

    private void startFlip(boolean isGallery) {
        // flipRunning stays true across both halves, so taps on the next button during the roughly
        // 1000 ms flip are dropped instead of stacking up animations.
        if (!flipRunning) {
            flipRunning = true;
            if (isGallery) {
                // The flip runs in two halves of 500 ms each. The first half turns the visible
                // face from 360 to 270 degrees, with acceleration. FlipOutRunnable then turns the
                // other face from 90 to 0 degrees. The list and gallery visibilities are swapped
                // only after the second half ends.
                runFlipAnimation(-1, 360.0f, 270.0f);
            } else {
                runFlipAnimation(0, 360.0f, 270.0f);
            }
        }
    }

    private int pendingIndex = 0;

    private void runFlipAnimation(int index, float frontDegree, float backDegree) {
        // The pivot is measured once and cached while it is nonzero. For example, a gallery 720 px
        // wide and 1000 px tall gives a pivot of (360, 500). A zero size, taken before layout, is
        // measured again on the next flip.
        if (pivotX == 0.0f) {
            pivotX = index == -1 ? galleryLayout.getWidth() / 2.0f : listLayout.getWidth() / 2.0f;
        }
        if (pivotY == 0.0f) {
            pivotY = index == -1 ? galleryLayout.getHeight() / 2.0f : listLayout.getHeight() / 2.0f;
        }
        flipInAnim = new Rotate3dAnimation(frontDegree, backDegree, pivotX, pivotY, 310.0f, true);
        flipInAnim.setDuration(500);
        flipInAnim.setFillAfter(true);
        flipInAnim.setInterpolator(new AccelerateInterpolator());
        flipInAnim.setAnimationListener(new FlipAnimationListener(index));

        if (index == -1) {
            galleryLayout.startAnimation(flipInAnim);
        } else {
            listLayout.startAnimation(flipInAnim);
        }
    }

    class AdvertLoadTask extends MyAsyncTask<String, Void, Integer> {
        /**
         * This is empty until loadAdvertList runs, and then holds the code the request used.
         */
        String currentCityCode = "";

        @Override
        protected Integer doInBackground(String... params) {
            return loadAdvertList(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Integer loadAdvertList(String... params) {
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("key", "YOUR_APP_KEY");
            paramsMap.put("encryptCode", StringUtils.md5("YOUR_APP_PRIVATE_KEY"));
            paramsMap.put("apptype", "cinema");
            paramsMap.put("osType", "ANDROID");
            String cityCode = "上海";
            // An empty city code falls back to a fixed value instead of sending an empty
            // parameter.
            if (StringUtils.isNotEmpty(params[0])) {
                cityCode = params[0];
            }
            // The code actually used for the request is remembered, so the result is cached under
            // that city even if the session city changes before the request finishes.
            currentCityCode = cityCode;
            paramsMap.put("citycode", cityCode);
            paramsMap.put("version", "1.0");
            paramsMap.put("appVersion", (String) getAppSession().get("version"));
            paramsMap.put("fields", "advlogo,link,title,relateid,activityid,summary");
            paramsMap.put("method", "com.calrevex.mobile.phoneAdver.indexAdvertList");
            HashMap<String, String> qParams = (HashMap) CommHttpClientUtil.ParserParamsAPI2(paramsMap);
            try {
                CommHttpClientUtil.getInstance().makeHTTPRequest(ApiUrls.ADVERT_URL, qParams, null,
                        new OnResponseReceivedListener() {
                            @Override
                            public void onResponseReceived(InputStream input, int status) {
                                if (input != null) {
                                    FeedParser parser = new FeedParser();
                                    advertListFeed = (AdvertListFeed) parser.parse(33, input);
                                }
                            }
                        }, 1);
                if (advertListFeed == null) {
                    throw new IOException();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // -2 marks a failed request and 1 a response that was parsed. onPostExecute acts
                // only on 1.
                return -2;
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (result == 1) {
                // A server error message is shown and not cached. A clean feed is cached for the
                // city and displayed 2 s later.
                if (StringUtils.isNotBlank(advertListFeed.error)) {
                    showErrorDialog(HotMovieFragment.this, advertListFeed.error);
                } else {
                    cacheAdvertFeed(currentCityCode);
                    Message msgShowAdvert = new Message();
                    msgShowAdvert.what = MSG_SHOW_ADVERT;
                    mainHandler.sendMessageDelayed(msgShowAdvert, 2000);
                }
            }
        }

    }

    class LoginTask extends AsyncTask {
        private TDMember member;
        private String userId;

        @Override
        protected Object doInBackground(Object[] params) {
            return login((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            this.onLoginResult((Integer) result);
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Integer login(String... params) {
            SharedPreferences settings = getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("authcode", settings.getString(Constant.ALIPAY_WALLET_AUTHCODE, ""));
            // Missing stored values are sent as empty strings rather than left out.
            userId = settings.getString(Constant.ALIPAY_WALLET_USERID, "");
            paramsMap.put("userid", userId);
            paramsMap.put("appId", settings.getString(Constant.ALIPAY_WALLET_APPID, ""));
            paramsMap.put("alipay_version", settings.getString(Constant.ALIPAY_WALLET_APPVERSION, ""));
            paramsMap.put("alipay_client_version", settings.getString(Constant.ALIPAY_WALLET_WALLETVERSION, ""));
            paramsMap.put("method", "com.calrevex.mobile.login.aliWalletLogin");
            HashMap<String, String> qParams = (HashMap) CommHttpClientUtil.ParserParamsAPI2(paramsMap);
            try {
                CommHttpClientUtil.getInstance().makeHTTPRequest(ApiUrls.LOGIN_URL, qParams, null,
                        new OnResponseReceivedListener() {
                            @Override
                            public void onResponseReceived(InputStream input, int status) {
                                if (input != null) {
                                    member = (TDMember) XmlParser.parse(TDMember.class, TDMember.getParserPropertyMap(),"data",
                                            input);
                                }
                            }
                        }, 1);
                if (member == null) {
                    throw new IOException();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return -2;
            }
            return 1;
        }

        protected void onLoginResult(Integer retvalue) {
            super.onPostExecute(retvalue);
            if (retvalue == -2) {
                Utils.Log(TAG, "GetUserLoginTask failure!");
            } else if (retvalue == 1 && !StringUtils.isNotBlank(member.code)) {
                Utils.Log(TAG, "login success!");
                getAppSession().put("memberEncode", member.memberEncode);
                getAppSession().put("memberID", member.memberid);
                getAppSession().put("user_state", 1);
                getAppSession().put("mobile", member.mobile);
                getAppSession().put("nickName", member.nickname);
                saveLoginUser(userId);
                LoginActivity.isTDLogin = true;
                // This tells other screens that the account changed. The action name must match
                // their receivers exactly.
                sendBroadcast(new Intent("refresh_acctount"));
            }
        }

    }
}
