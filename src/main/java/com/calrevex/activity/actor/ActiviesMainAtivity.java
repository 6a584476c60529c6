package com.calrevex.activity.actor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.main.fragment.hotactivies.ActListAdapter;
import com.calrevex.model.ActAdsFeed;
import com.calrevex.model.CommendAct;
import com.calrevex.model.CommendActFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.json.ActRecommend;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.views.CommonLoadView;
import com.zalnovan.ad.YPAdResponse;
import com.zalnovan.ad.YPAdvertisement;
import com.zalnovan.ad.YPAdvertising;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ResponseCallbacks;
import unnamed.ImageLoadError;
import unnamed.ViewClickFactory;
import unnamed.AppState;
import unnamed.ImageLoader;
import unnamed.GewaraRequest;
import unnamed.ShareUrlBuilder;
import unnamed.CommentChangeEvent;
import unnamed.AppInfoHelper;
import unnamed.ToastUtils;
import unnamed.LoginUtils;
import unnamed.AdManager;
import com.zalnovan.net.RequestManager;
import de.greenrobot.event.EventBus;

/**
 * Hot-activities screen. Loading runs as a chain: ads, then the activity index, then the hot list.
 * While ads are shown, scrolling decides when the overlay top bar appears.
 */
public class ActiviesMainAtivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoginUtils.LoginCallback, CommonLoadView.CommonLoadListener {
    private static final String TAG = ActiviesMainAtivity.class.getSimpleName();

    /**
     * Static, so it is shared by every instance. It stays -1 until the first item's container has
     * scrolled above the screen top, and then holds that negative y.
     */
    public static int scrollOffset = -1;

    private View statusBarView;
    private View topBar;
    private View topDivider;
    private TextView cityNameView;
    private RecyclerView actList;
    private CommonLoadView loadView;

    private BroadcastReceiver receiver;
    private View backContainer;
    private ImageView backView;

    private ActListAdapter adapter;
    private int actionBarHeight = 0;

    public ActAdsFeed adsFeed;
    public List<CommendAct> commendActs;
    public List<ActRecommend> actRecommends = new ArrayList<>();
    public List<YPAdvertisement> advertisements = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        statusBarView = findViewById(R.id.actionbar_status);
        int statusBarHeight = getStatusBarHeight();
        // The status bar spacer is resized only when a height is known; a value of zero or less
        // keeps the layout's default.
        if (statusBarHeight > 0) {
            statusBarView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
        }

        cityNameView = (TextView) findViewById(R.id.city_name);
        loadView = (CommonLoadView) findViewById(R.id.tipRL);
        loadView.setNoDataStr(getString(R.string.tip_activity_no));
        loadView.setCommonLoadListener(this);
        actList = (RecyclerView) findViewById(R.id.act_list);
        actList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ActListAdapter(this);
        actList.setAdapter(adapter);
        topBar = findViewById(R.id.act_topbar);
        topDivider = findViewById(R.id.act_top_divider);

        // Status bar plus action bar height. It is the list's top margin when there are no ads,
        // and it is subtracted from the 300dp scroll threshold.
        actionBarHeight = getStatusBarHeight() + getResources().getDimensionPixelOffset(R.dimen.actionbar_height);
        cityNameView.setText("活动·" + AppInfoHelper.getCityName(this));
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // A settings or city change drops all cached data and reloads from the top. The
                // adapter is told first so it stops drawing the old items.
                if ("change_setting_change".equalsIgnoreCase(action)) {
                    resetToTop();
                    adsFeed = null;
                    commendActs = null;
                    actRecommends = null;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    loadData();
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("change_setting_change");
        registerReceiver(receiver, filter);

        backContainer = findViewById(R.id.activities_main_back_container);
        backView = (ImageView) findViewById(R.id.activities_main_back);
        backContainer.setOnClickListener(ViewClickFactory.createBackListener(this));

        loadData();
        EventBus.getDefault().register(this);
        doUmengCustomEvent("Home_activity", "进入热门活动");
    }

    private void finishActivity(View view) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppState.foreground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppState.foreground = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged TAG, so no load callback touches this screen's views after
        // destroy.
        RequestManager.getInstance().cancel(TAG);
        ImageLoader.getInstance(this).cancelAll(TAG);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // onCommendActsLoaded adds a scroll listener each time the hot list loads; all of them are
        // removed here.
        actList.clearOnScrollListeners();
        EventBus.getDefault().unregister(this);
    }

    private void refreshItem(CommentChangeEvent item) {
        // Refreshes only when the position is still in range and still holds the same comment id.
        // This covers the list having changed since the event was sent.
        if (adapter != null && adapter.getItemCount() > item.position && item.commentId.equalsIgnoreCase(adapter.getCommentId(item.position))) {
            adapter.notifyItemChanged(item.position);
        }
    }

    public void onEventMainThread(EventDeliverModel model) {
        Object object = model.payload;
        switch (model.eventType) {
            // Type 3 carries a CommentChangeEvent; other types are ignored.
            case 3:
                CommentChangeEvent event = (CommentChangeEvent) object;
                refreshItem(event);
                break;
        }
    }

    /**
     * Only the first step is started here; each later request is started by the previous one's
     * callback.
     */
    private void loadData() {
        loadAds();
    }

    @Override
    public void commonLoad() {
        loadAds();
    }

    @Override
    public void userLogin() {
        showRedPacket();
    }

    @Override
    public void fail() {

    }

    /**
     * Opens the red packet page with login and phone binding requested, and only when isLoggedIn
     * returns false.
     */
    private void showRedPacket() {
        if (!ToastUtils.isLoggedIn()) {
            Intent intent = new Intent(this, AdActivity.class);
            intent.putExtra("title", "领红包");
            intent.putExtra("link", ShareUrlBuilder.build());
            intent.putExtra("login", true);
            intent.putExtra("bindphone", true);
            startActivity(intent);
        }
    }

    /**
     * On failure commendActs becomes an empty list and the adapter keeps its old content. The top
     * bar sizing and the scroll listener are applied either way.
     */
    private void onCommendActsLoaded(Feed f) {
        if (f != null && f.success()) {
            CommendActFeed feed = (CommendActFeed) f;
            commendActs = feed.getCommendActList();
            if (adapter != null && commendActs != null) {
                adapter.setCommonList(commendActs);
            }
        } else {
            commendActs = new ArrayList<>();
            commendActs.clear();
        }
        topBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, actionBarHeight));
        actList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The threshold logic applies only when ads are present, because only then does
                // the top bar start hidden.
                if (!ToastUtils.isEmpty(advertisements)) {
                    RecyclerView.LayoutManager layoutManager = actList.getLayoutManager();
                    View firstView = layoutManager.findViewByPosition(0);
                    if (firstView != null) {
                        View childView = firstView.findViewById(R.id.main_activity_container);
                        int[] location = new int[2];
                        childView.getLocationOnScreen(location);
                        // With 300dp = 900px and actionBarHeight = 216, temp is 684. The bar stays
                        // hidden until the container's top goes above y = -684.
                        int temp = ToastUtils.dpToPx(ActiviesMainAtivity.this, 300.0F) - actionBarHeight;
                        if (location[1] >= -temp) {
                            setTopBarVisible(false);
                        } else {
                            setTopBarVisible(true);
                        }
                        if (location[1] < 0) {
                            scrollOffset = location[1];
                        }
                    } else {
                        // Once the first item is no longer laid out, the header has scrolled away,
                        // so the bar is shown.
                        setTopBarVisible(true);
                    }
                }
            }
        });
    }

    /**
     * Only a successful index starts the hot list load. A failure shows the load view's error
     * state, and the chain stops there.
     */
    private void onAdsFeedLoaded(Feed f) {
        if (f != null && f.success()) {
            loadView.loadSuccess();
            ActAdsFeed f1 = (ActAdsFeed) f;
            actRecommends = f1.actRecomend;
            adsFeed = f1;
            adapter.setActFeed(actRecommends);
            loadHotActivities();
        } else {
            loadView.loadFail();
        }
    }

    /**
     * 加载广告
     */
    private void loadAds() {
        AdManager.request(AdManager.AD_URL, new ResponseCallbacks.ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                // A failed ad request still continues to the activity index.
                cityNameView.setVisibility(View.VISIBLE);
                loadActivityIndex();
            }

            @Override
            public void onResponse(Object arg0) {
                onAdResponse((YPAdResponse) arg0);
            }

            public void onAdResponse(YPAdResponse response) {
                // With ads, the list stays under the overlay bar and the bar starts hidden.
                // Without ads, the list is pushed below the bar and the city name stays visible.
                if (response != null && response.getAdvertising() != null && !ToastUtils.isEmpty(response.getAdvertising().getAdvertisements())) {
                    YPAdvertising advertising = response.getAdvertising();
                    advertisements = advertising.getAdvertisements();
                    adapter.setYPAdvertisement(advertisements);
                    setTopBarVisible(false);
                } else {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) actList.getLayoutParams();
                    params.setMargins(0, actionBarHeight, 0, 0);
                    actList.setLayoutParams(params);
                    cityNameView.setVisibility(View.VISIBLE);
                }
                loadActivityIndex();
            }
        }).setTag(TAG);
    }

    private void loadActivityIndex() {
        if (cityNameView != null) {
            // The city is read again here because a settings broadcast may have changed it.
            cityNameView.setText("活动·" + AppInfoHelper.getCityName(this));
        }
        if (adsFeed != null) {
            adsFeed = null;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("citycode", AppInfoHelper.getCityCode(this));
        params.put("method", "com.calrevex.mobile.activity.index");
        GewaraRequest request = new GewaraRequest(72, params, new ResponseCallbacks.ResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                onAdsFeedLoaded(null);
            }

            @Override
            public void onResponse(Object arg0) {
                onIndexFeed((Feed) arg0);
            }

            public void onIndexFeed(Feed f) {
                onAdsFeedLoaded(f);
            }
        });
        request.setTag(TAG);
        ImageLoader.getInstance(this).add("", request, true);
    }

    private void loadHotActivities() {
        // The old hot list is cleared before the request. Up to 1000 items are asked for in one
        // page starting at 0.
        commendActs = null;
        adapter.notifyDataSetChanged();
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "0");
        params.put("maxnum", "1000");
        params.put("method", "com.calrevex.mobile.activity.hotList");
        GewaraRequest request = new GewaraRequest(89, params, new ResponseCallbacks.ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                onCommendActsLoaded(null);
            }

            @Override
            public void onResponse(Object arg0) {
                onHotList((Feed) arg0);
            }

            public void onHotList(Feed f) {
                onCommendActsLoaded(f);
            }
        });
        request.setTag(TAG);
        ImageLoader.getInstance(CalrevexApp.getAppContext()).add("", request, true);
    }

    /**
     * The argument means "show". The method acts only on a change of visibility, so repeated
     * scroll events don't restart the 150 ms fade.
     */
    private void setTopBarVisible(boolean isAnim) {
        if (isAnim && topBar.getVisibility() != View.VISIBLE) {
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(150);
            topBar.startAnimation(animation);

            topBar.setVisibility(View.VISIBLE);
            topBar.setBackgroundColor(getResources().getColor(R.color.white));
            cityNameView.setTextColor(Color.rgb(0, 0, 0));
            cityNameView.setVisibility(View.VISIBLE);

            topDivider.setVisibility(View.VISIBLE);
        } else if (!isAnim && topBar.getVisibility() == View.VISIBLE) {
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(150);
            topBar.startAnimation(animation);

            topBar.setBackgroundColor(Color.TRANSPARENT);
            cityNameView.setTextColor(Color.rgb(255, 255, 255));
            cityNameView.setVisibility(View.INVISIBLE);

            topBar.setVisibility(View.INVISIBLE);
            topDivider.setVisibility(View.INVISIBLE);
        }
    }


    public void resetToTop() {
        setTopBarVisible(false);
        actList.scrollToPosition(0);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    protected boolean enableActionBarOverlay() {
        // Content draws under the action bar, which is why the status bar spacer and the top
        // margin are handled by hand.
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_actives_layout;
    }

    public static void onBackClicked(ActiviesMainAtivity activity, View view) {
        activity.finishActivity(view);
    }
}
