package com.zalnovan.cinema;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.cinema.CinemaFilterActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.main.SearchActivity;
import com.calrevex.model.FilterFeed;
import com.calrevex.stateasync.model.EventFilterModel;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.LocationView;
import com.calrevex.views.PagerSlidingTabStrip;
import com.zalnovan.net.YPCommonJsonRequest;
import com.zalnovan.net.YPCommonJsonResponse;
import com.zalnovan.net.YPParam;

import java.io.Serializable;
import java.util.List;

import unnamed.ApiConfig;
import unnamed.AppConstants;
import unnamed.CinemaPagerAdapter;
import com.android.volley.VolleyError;
import com.zalnovan.net.RequestManager;

/*
 * 影片影院列表
 */
public class YPMovieCinemasActivity extends BaseActivity {

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private CinemaPagerAdapter cinemasAdapter;
    private CommonLoadView loadView;
    private String movieId;
    private String movieName;
    private LocationView locationView;
    private BroadcastReceiver settingReceiver;
    /**
     * Lets onDestroy unregister filterReceiver only if it was registered, since unregistering an
     * unregistered receiver throws.
     */
    private boolean filterReceiverRegistered;

    private LinearLayout sortCategoryLayout;
    private TextView sortTextView;
    private TextView cancelSortView;

    @Override
    public int getContentView() {
        return R.layout.yp_film_cinemas_activity_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // With no intent there is no movie to list, so the screen closes before any view setup.
        if (intent == null) {
            finish();
            return;
        }
        movieId = intent.getStringExtra("movieid");
        movieName = intent.getStringExtra("moviename");

        // finish() does not end onCreate. The else branch keeps views and receivers from being set
        // up without a movie ID.
        if (TextUtils.isEmpty(movieId)){
            finish();
        }else {

            if (!TextUtils.isEmpty(movieName)) {
                setCustomTitle(movieName);
            } else {
                setCustomTitle(getString(R.string.cinema_title));
            }

            tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagetab);

            tabStrip.setOnClickListener(new PagerSlidingTabStrip.IOnClickListener() {
                @Override
                public void onClick() {
                    doUmengCustomEvent("ACTION_CinemaList_DateChanged", "date");
                }
            });

            viewPager = (ViewPager) findViewById(R.id.viewpager);
            viewPager.setOffscreenPageLimit(1);

            // The city ID is read here and passed again with the dates in handleFilterResponse.
            cinemasAdapter = new CinemaPagerAdapter(getSupportFragmentManager(), movieId,movieName,AppConstants.cityId);

            viewPager.setAdapter(cinemasAdapter);

            tabStrip.setViewPager(viewPager );
            tabStrip.setTextColorResource(R.color.gray_color);
            tabStrip.setTextColorResource(R.color.dialog_title);
            // Tab text is 14sp converted to pixels with the current font scale.
            tabStrip.setTextSize(spToPx(this, 14.0f));

            loadView = (CommonLoadView)findViewById(R.id.common_loading);
            loadView.setCommonLoadListener(loadListener);

            locationView = (LocationView)findViewById(R.id.locationView);
            locationView.setLocationListener(new LocationView.LocationListener() {
                @Override
                public void onLocation() {

                }
            });

            sortCategoryLayout = (LinearLayout) findViewById(R.id.layout_sort_category);
            sortTextView = (TextView) findViewById(R.id.tv_sort);
            cancelSortView = (TextView) findViewById(R.id.tv_cancle_sort);
            // Cancel hides the sort bar and clears the adapter's filter by passing null.
            cancelSortView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateSortBar(null);
                    cinemasAdapter.applyFilter(null);
                }
            });

            // Both receivers are registered only on this path, which matches the checks in
            // onDestroy.
            registerSettingReceiver();
            registerFilterReceiver();

            // First load of the filter dates; a retry from the load view calls the same method.
            loadCinemaFilter();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cinema_list, menu);
        MenuItem menu_search = menu.findItem(R.id.menu_search);
        menu_search.setVisible(true);

        MenuItem menu_saixuan = menu.findItem(R.id.menu_saixuan);
        menu_saixuan.setVisible(true);

        MenuItem menu_list = menu.findItem(R.id.menu_list);
        menu_list.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home closes the screen directly and returns true without asking the parent.
            case android.R.id.home:
                doUmengCustomEvent("ACTION_CinemaList_BackProcess", "");
                finish();
                break;
            case R.id.menu_saixuan:
                openFilter();
                break;
            case R.id.menu_search:
                // Search gets the movie in a nested bundle under "movieBundle", not as top-level
                // extras.
                Intent intent = new Intent(YPMovieCinemasActivity.this, SearchActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("movieid", movieId);
                mBundle.putString("moviename", movieName);

                intent.putExtra("movieBundle", mBundle);
                startActivity(intent);
                overridePendingTransition(R.anim.main_to_schedule_in, 0);
                doUmengCustomEvent("CinemaSearch", "");
                // 继续交给父类处理
            default:
                // Search also ends here, so its return value comes from the parent.
                return super.onOptionsItemSelected(item);

        }
        // Reached only by home and the filter item.
        return true;
    }

    private void openFilter() {
        Intent intent = new Intent(YPMovieCinemasActivity.this,CinemaFilterActivity.class);
        // filterReceiver acts only on models whose from field equals this same string.
        intent.putExtra("from", "filmCinemasActivity");
        startActivity(intent);
        doUmengCustomEvent("ACTION_CinemaList_Filter", "点击");
    }

    CommonLoadView.CommonLoadListener loadListener = new CommonLoadView.CommonLoadListener(){

        @Override
        public void commonLoad() {
            loadCinemaFilter();
        }
    };
    @Override
    public void onDestroy() {
        // Null when onCreate stopped early, so there is nothing to unregister.
        if (settingReceiver != null) {
            unregisterReceiver(settingReceiver);
        }
        if (filterReceiverRegistered){
            unregisterReceiver(filterReceiver);
        }
        super.onDestroy();
    }

    private void loadCinemaFilter() {

        // Loading is shown before the request, and every response path ends in loadSuccess or
        // loadFail.
        loadView.startLoad();
        YPParam ypParam = new YPParam();
        ypParam.setUrl(ApiConfig.baseUrl + "/v2/cinemas/filter");
        ypParam.addParams("movieId",movieId);
        ypParam.addParams("cityId", AppConstants.cityId);
        ypParam.setSignType(1);
        ypParam.setHttpType(0);
        YPCommonJsonRequest ypCommonJsonRequest = new YPCommonJsonRequest<FilterFeed>(FilterFeed.class, ypParam, new YPCommonJsonRequest.ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(Object response, YPCommonJsonResponse ypCommonJsonResponse) {
                handleFilterResponse((FilterFeed) response, ypCommonJsonResponse);
            }

            public void handleFilterResponse(FilterFeed response, YPCommonJsonResponse ypCommonJsonResponse){
                // A missing feed, list or show list shows the failure view.
                if (response != null && response.list !=null){
                    List<String> showList = response.list.show;
                    if (showList != null && showList.size() >= 0 ){
                        loadView.loadSuccess();
                        // Dates reach the adapter before the tab strip redraws, so the strip reads
                        // the new pages.
                        cinemasAdapter.setDates(showList, AppConstants.cityId);
                        tabStrip.notifyDataSetChanged();
                    }else {
                        loadView.loadFail();
                    }

                }else {
                    loadView.loadFail();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                loadView.loadFail();
            }
        });

        RequestManager.getInstance().addRequest(ypCommonJsonRequest);
    }

    private void registerSettingReceiver() {
        settingReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Only notice_change updates the address; the other registered actions arrive but
                // do nothing.
                boolean isSet = "notice_change".equals(intent.getAction());
                if(isSet && locationView != null) {
                    locationView.setAddress();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("change_setting_change");
        filter.addAction("notice_change");
        //退出
        filter.addAction("ACTION_OUT_INFO");
        //刷新
        filter.addAction("ACTION_REFRESH_INFO");
        //相关影院刷新
        filter.addAction("CINEMA_REFRESH");

        registerReceiver(settingReceiver, filter);
    }

    private void registerFilterReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("changeFilter");
        intentFilter.addAction("cancel");

        registerReceiver(filterReceiver, intentFilter);
        // Set right after registering, so onDestroy unregisters exactly once.
        filterReceiverRegistered = true;
    }

    /**
     * Built with the activity, but it receives nothing until registerFilterReceiver runs.
     */
    BroadcastReceiver filterReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {

                String action = intent.getAction();

                // Actions match case-insensitively, and change and cancel are handled the same
                // way.
                if ("changeFilter".equalsIgnoreCase(action)){
                    EventFilterModel filterModel = readFilterModel(intent);
                    // Models from other screens are ignored; from must be filmCinemasActivity.
                    if (filterModel != null && "filmCinemasActivity".equalsIgnoreCase(filterModel.from) ){
                        updateSortBar(filterModel);
                        cinemasAdapter.applyFilter(filterModel);

                    }
                }else if("cancel".equalsIgnoreCase(action)){
                    EventFilterModel filterModel = readFilterModel(intent);
                    if (filterModel != null && "filmCinemasActivity".equalsIgnoreCase(filterModel.from) ){
                        updateSortBar(filterModel);
                        cinemasAdapter.applyFilter(filterModel);

                    }
                }
            }
        }
    };

    /**
     * A null model or empty selection hides the bar. Otherwise the names are joined with commas,
     * so [A, B] shows "A,B".
     */
    private void updateSortBar(EventFilterModel model) {

        if (model!= null && model.selectedNames != null && !model.selectedNames.isEmpty()){
            sortCategoryLayout.setVisibility(View.VISIBLE);
            sortTextView.setText(TextUtils.join(",", model.selectedNames));
        }else {
            sortCategoryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the "model" extra only when it is an EventFilterModel; otherwise null.
     */
    private EventFilterModel readFilterModel(Intent intent) {
        try {
            Serializable extra = intent.getSerializableExtra("model");
            return extra instanceof EventFilterModel ? (EventFilterModel) extra : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Rounds to the nearest pixel: 14sp at scale 2.625 is 36.75, which becomes 37.
     */
    private int spToPx(Context context, float sp){
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

}
