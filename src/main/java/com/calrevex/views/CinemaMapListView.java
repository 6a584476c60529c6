package com.calrevex.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.calrevex.R;
import com.calrevex.activity.cinema.UltraCinemaPlayActivity;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.model.Cinema;
import com.calrevex.model.CinemaFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.List;

import unnamed.ResponseCallbacks;
import unnamed.ImageLoadError;
import unnamed.CacheKeyBuilder;
import unnamed.ImageLoader;
import com.calrevex.net.ApiRequest;
import unnamed.MapHelper;
import unnamed.AppInfoHelper;
import com.calrevex.util.StringUtils2;
import unnamed.ScreenUtils;
import unnamed.DelayedHandler;
import unnamed.LoginUtils;

/**
 * A cinema map with a sliding drawer that shows the selected cinema and its showtimes.
 */
@NBSInstrumented
public class CinemaMapListView extends LinearLayout implements View.OnClickListener, MapHelper.MapCallback,
        MySlidingDrawer.OnHandlerLisrener {
    private View mView;
    private TextView pop_cinema_name, pop_cinema_address;
    private ScoreView pop_cinema_score;

    private DelayedHandler handler;
    /**
     * -1 means no cinema is selected. Any other value is an index into mapList.
     */
    public int cinema_index = -1;
    private MySlidingDrawer pop_view;
    private View pop_detail, pop_play, pop_handler;

    private CinemaMapPlayView cinemaPlayFragment;

    private List<Cinema> mapList;

    public String citycode;
    private Animation popAnimation;
    private MapHelper bMapUtil;

    private int mCenterSlidY;
    private int mCenterY;
    private int mCenterX;
    private boolean argsInit;

    /**
     * These flags separate a map tap from a marker tap. A map tap sets clickedMap and sends
     * message 1 after 100 ms. A marker tap in that window sets isClickItem, and a repeat tap on
     * the selected marker sets doubleClick.
     */
    private boolean clickedMap, doubleClick, isClickItem;
    private String movieId;
    private String cacheKey;

    private boolean requestMaplist;
    private View btnBackNow;
    private Context context;
    private final String FIELDS = "cinemaid,pointx,pointy,bpointx,bpointy,cinemaname,address,generalmark,booking";
    public AbstractBaseActivity baseActivity;
    public CinemaMapListView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new DelayedHandler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        // If the selected marker was tapped again, the drawer stays open.
                        // Otherwise an open drawer closes, or, when no marker was tapped, the
                        // selection is cleared.
                        if (!doubleClick) {
                            if (pop_view.isOpened()) {
                                animMap(false);
                                pop_view.onToggle();
                            } else if (!isClickItem) {
                                bMapUtil.selectMarker(cinema_index, false);
                                pop_view.setVisibility(View.GONE);
                                cinema_index = -1;
                            }
                        }
                        // The flags are reset after every delayed tap, so the next tap starts
                        // fresh.
                        clickedMap = false;
                        isClickItem = false;
                        doubleClick = false;
                    }
                    break;
                    default:
                        break;
                }
                return false;
            }
        });
        init(context);
    }

    public void onDestroy() {
        if (bMapUtil != null)
            bMapUtil.release();
        if (StringUtils2.isNotEmpty(cacheKey)) {
            // The image cache is cleared only after a list request has built a cache key.
            ImageLoader.getInstance(context).clearCache();
        }
    }

    public void onReceive(String action) {
    	if("change_setting_change".equals(action)) {
    		if (StringUtils2.isNotEmpty(cacheKey)) {
    			ImageLoader.getInstance(getContext()).clearCache();
	        }
    		// A settings change rereads the city and reloads the cinema list.
    		citycode=AppInfoHelper.getCityCode(getContext());
        	reGetMapList();			
		}
    }
    
    private void init(Context context) {
        this.context = context;
        // initData must run before findViews, which hands the map view to bMapUtil.
        initData();
        mView = LayoutInflater.from(context).inflate(R.layout.cinema_list_map_layout, null);
        addView(mView);
        findViews();
    }

    /**
     * Returns false when the activity is null, or when its intent lacks a movieBundle with a
     * non-empty movieid. Otherwise it returns true, even when the intent is null. baseActivity is
     * kept whenever the activity is non-null.
     */
    public boolean setData(AbstractBaseActivity fragment) {
        boolean init = false;
        if (fragment != null) {
            baseActivity = fragment;
            init = true;
            Intent intent = fragment.getIntent();
            if (intent != null) {
                Bundle bundle = intent.getBundleExtra("movieBundle");
                if (bundle != null && !StringUtils2.isEmpty(bundle.getString("movieid"))) {
                    Movie movie = new Movie();
                    // movieId also filters the cinema request and changes how the cached load is
                    // done.
                    movie.movieid = movieId = bundle.getString("movieid");
                    movie.moviename = bundle.getString("moviename");
                    movie.generalMark = bundle.getString("moviegeneralMark");
                    movie.gcedition = bundle.getString("moviegcedition");
                    cinemaPlayFragment.setArgs(movie);
                } else {
                    init = false;
                }
            }
        }
        return init;
    }

    private void initData() {
        citycode = AppInfoHelper.getCityCode(context);
        bMapUtil = new MapHelper(context.getApplicationContext());
        bMapUtil.setMapCallback(this);
    }

    private void findViews() {
        bMapUtil.setMapView((MapView) mView.findViewById(R.id.bmapsView));

        btnBackNow = mView.findViewById(R.id.btnToBack);
        bMapUtil.setBackButton(btnBackNow);

        pop_view = (MySlidingDrawer) mView.findViewById(R.id.play_view);
        pop_view.setOnDrawerCloseListener(new MySlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                onDrawer(false);
            }
        });
        pop_view.setOnDrawerOpenListener(new MySlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                onDrawer(true);
            }
        });
        cinemaPlayFragment = (CinemaMapPlayView) mView.findViewById(R.id.cinema_map_play_fragment);
        pop_detail = pop_view.findViewById(R.id.pop_detail);
        pop_play = pop_view.findViewById(R.id.pop_play);
        pop_handler = pop_view.findViewById(R.id.handleSilde);
        pop_cinema_name = (TextView) pop_view.findViewById(R.id.cinema_name);
        pop_cinema_score = (ScoreView) pop_view.findViewById(R.id.cinema_score);
        pop_cinema_address = (TextView) pop_view.findViewById(R.id.cinema_address);
        pop_play.setOnClickListener(this);
        pop_detail.setOnClickListener(this);
        pop_view.setVisibility(View.GONE);

        bMapUtil.mapView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself, so the measurement runs on the first draw only.
                bMapUtil.mapView.getViewTreeObserver().removeOnPreDrawListener(this);
                if (!argsInit) {
                    int ah = 0;
                    if (baseActivity != null) ah = baseActivity.getActionBarHeight();
                    // When there is no activity or no action bar height, the status bar height is
                    // used instead.
                    if (ah == 0) {
                        ah = ScreenUtils.getStatusBarHeight(baseActivity);
                    }
                    int w = ScreenUtils.getScreenWidth(baseActivity);
                    int h = ScreenUtils.getScreenHeight(baseActivity);           	
                    int map_h = bMapUtil.mapView.getHeight();    //地图高度
                    // The map height is 0 before layout, so the screen height minus the navigation
                    // bar is used.
                    if (map_h == 0) {
                        map_h = h - ScreenUtils.getNavigationBarHeight(getContext());
                    }
                    // Example: with ah=100, map_h=1600 and a slid dimension of 600, slid_h is
                    // 1100. That gives mCenterSlidY=550 and mCenterY=800, so an open drawer shifts
                    // the center up.
                    int slid_h = ah + (map_h - (int) getResources().getDimension(R.dimen.cinema_map_slid_height));
                    mCenterSlidY = slid_h / 2;
                    mCenterY = map_h / 2;
                    mCenterX = w / 2;
                    popAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_in);
                    // The handle listener is attached only once the centers are known.
                    pop_view.setOnHandlerLisrener(CinemaMapListView.this);
                    argsInit = true;
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.pop_play:
                // The tag holds the shown Cinema, and it stays null until one has been shown.
                if (pop_view.getTag() != null) {
                    animMap(!pop_view.isOpened());
                    pop_view.onToggle();
                }
                break;
            case R.id.pop_detail:
                if (pop_view.getTag() != null) {
                    Cinema cinema = (Cinema) pop_view.getTag();
                    Intent intent = new Intent(getContext(), UltraCinemaPlayActivity.class);
                    intent.putExtra("cinema_model",cinema);
                    getContext().startActivity(intent);
                }
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void setVisibility(int visibility) {
        // An open drawer is closed and the map recentred before the view hides.
        if (visibility == GONE) {
            if (pop_view.isOpened()) {
                animMap(false);
                pop_view.onToggle();
            }
        }
        super.setVisibility(visibility);
    }

    public void onResume() {
        if (getVisibility() == View.VISIBLE) {
            if (pop_view != null)
                pop_view.setVisibility(View.VISIBLE);
        }
        if (bMapUtil != null)
            bMapUtil.onResume();
    }

    public void onPause() {
        if (bMapUtil != null)
            bMapUtil.onPause();
    }

    /**
     * 关闭播放的界面
     */
    public boolean closePop() {
        // Returns true only when an open drawer was closed.
        boolean r = false;
        if (pop_view.isOpened()) {
            animMap(false);
            pop_view.onToggle();
            r = true;
        }
        return r;
    }

    public void show(boolean show) {
        if (show) {
            // While requestMaplist is true, because a request is running or a list has loaded, no
            // new request is made.
            if (!requestMaplist)
                getMapCinemaList(true);
        }
    }

    private void reGetMapList() {
        // Drops the old list and markers, hides the popup through a simulated map tap, then
        // requests again without auto-selecting a cinema.
        if (mapList != null) {
            mapList.clear();
            mapList = null;
        }
        if (pop_view != null && pop_view.getVisibility() == View.VISIBLE) {
            onClickMap();
        }
        bMapUtil.clearMarkers();
        requestMaplist = false;
        getMapCinemaList(false);
    }
    
	private void addPointToMap(boolean show) {
        if (mapList != null) {
            boolean loacOn = AppInfoHelper.isLocationAvailable();
            // The map zooms and centers on the first cinema on a reload, or when location is
            // available. Otherwise it stays where it is.
            if (!show || loacOn) {
                bMapUtil.setZoomLevel(10);
            }
            if (!show)
                bMapUtil.setAnimated(false);
            if (!show || loacOn) {
                if (mapList.size() > 0)
                    bMapUtil.centerOn(mapList.get(0).getDefaultX(), mapList.get(0).getDefaultY());
            }
            bMapUtil.setCinemas(mapList);
            cinema_index = show ? 0 : -1;//指定第一个
            // The first cinema is preselected only when show is true and the list is non-empty. If
            // the marker cannot be selected, the index resets to -1.
            if (show && cinema_index < mapList.size()) {
                boolean ret = bMapUtil.selectMarker(cinema_index, true);
                if (!ret) {
                    cinema_index = -1;
                } else {
                    pop_view.setVisibility(View.VISIBLE);
                    Cinema cinema = mapList.get(cinema_index);
                    pop_view.setTag(cinema);
                    //把影院数据填充到播放界面
                    pop_cinema_name.setText(cinema.cinemaName);
                    pop_cinema_score.setText(cinema.score);
                    pop_cinema_address.setText(cinema.address);
                }
            }
        }
    }

    private void onDrawer(boolean open) {
        if (!open) {
            animMap(false);
            btnBackNow.setVisibility(View.VISIBLE);
        } else {
            btnBackNow.setVisibility(View.GONE);
            animMap(true);
            // With a selection, the cinema is passed to the showtime view each time the drawer
            // opens.
            if (cinema_index >= 0) {
                Bundle args = new Bundle();
                args.putSerializable("cif_cinema", mapList.get(cinema_index));
                cinemaPlayFragment.setData(args);
            }
        }
    }

    /**
     * Open centers on mCenterSlidY and closed on mCenterY. Both are 0 until the first pre-draw.
     */
    private void animMap(boolean open) {
        if (bMapUtil != null) {
            if (open) {
                Point point = new Point();
                point.x = mCenterX;
                point.y = mCenterSlidY;
                bMapUtil.moveMapCenter(point);
            } else {
                Point point = new Point();
                point.x = mCenterX;
                point.y = mCenterY;
                bMapUtil.moveMapCenter(point);
            }
        }
    }

    @Override
    public boolean onClickMapItem(int index) {
        boolean r = true;
        if (pop_view.isOpened()) {
            r = false;
        } else {
            if (clickedMap)
                isClickItem = true;
            if (index >= mapList.size()) {
                r = false;
            } else {
                // The popup is refilled only for a different marker, or when nothing has been
                // shown yet.
                if (cinema_index != index || pop_view.getTag() == null) {
                    Cinema cinema = mapList.get(index);
                    pop_view.setTag(cinema);
                    pop_cinema_name.setText(cinema.cinemaName);
                    pop_cinema_score.setText(cinema.score);
                    pop_cinema_address.setText(cinema.address);
                    // The slide-in animation plays only when the popup appears from hidden.
                    if (pop_view.getVisibility() == View.GONE) {
                        pop_view.setVisibility(View.VISIBLE);
                        pop_view.startAnimation(popAnimation);
                    }
                }
                if (cinema_index == index && !pop_view.isOpened()) {
                    doubleClick = true;
                    pop_view.open();
                }
                cinema_index = index;
            }
        }
        return r;
    }

    @Override
    public boolean onClickMap() {
        clickedMap = true;
        // The 100 ms delay lets a marker tap from the same gesture set isClickItem before message
        // 1 decides.
        handler.sendEmptyMessageDelayed(1, 100);
        return false;
    }

    @Override
    public boolean onHandler(float x, float y) {
        Rect r = new Rect();
        pop_handler.getHitRect(r);
        // Only the right part of the handle, as wide as pop_detail, counts. Example: a hit rect of
        // 0..1080 with pop_detail 300 wide leaves 780..1080.
        r.left = r.right - pop_detail.getWidth();
        return r.contains((int) x, (int) y);
    }

    /**
     * Called once with cached data (cache=true) and once with the network result. A cache miss
     * does nothing, so loading stays shown. A failure or a null list clears requestMaplist, so
     * show() can retry.
     */
    private void onLoadMapData(Object data, boolean show, boolean cache, String key) {
        CinemaFeed feed = (CinemaFeed) data;
        if (feed != null || !cache) {
            if (baseActivity != null)
                baseActivity.dismissloading();
            if (feed == null) {
                requestMaplist = false;
            } else {
                if (feed.getCinemaList() == null) {
                    requestMaplist = false;
                } else {
                    requestMaplist = true;
                    if (!cache && StringUtils2.isEmpty(movieId)) {
                    }
                    this.mapList = feed.getCinemaList();
                    addPointToMap(show);
                }
            }
        }
    }

    private void getMapCinemaList(final boolean show) {
        requestMaplist = true;
        final HashMap<String, String> map = new HashMap<>();
        if (StringUtils2.isNotEmpty(movieId))
            map.put("movieid", movieId);
        map.put("from", "0");
        // Requests up to 200 cinemas, starting from 0.
        map.put("maxnum", "200");
        map.put("citycode", citycode);
        map.put("fields", FIELDS);
        map.put("memberEncode", LoginUtils.getMemberEncode(context));
        map.put("method", "com.calrevex.mobile.cinema.searchCinema");

        // The key depends only on the city, not on movieId.
        cacheKey = CacheKeyBuilder.build("CINEMA_MAP", citycode);
        
        ApiRequest request = new ApiRequest(7,
                map, new ResponseCallbacks.ResponseListener<Feed>() {
            @Override
            public void onResponse(Feed response) {
                onLoadMapData(response, show, false, cacheKey);
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                onLoadMapData(null, show, false, cacheKey);
            }

            @Override
            public void onStart() {
            	baseActivity.showLoading();
            }
        });
        request.setTag(cacheKey);
        // The returned value is handled as cached data. The listener delivers the network result
        // later.
        Object data = ImageLoader.getInstance(getContext()).load(cacheKey, request, StringUtils2.isNotEmpty(movieId));
        onLoadMapData(data, show, true, cacheKey);
    }
}
