package com.calbefen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calbefen.R;
import com.calbefen.adapter.HotShowAdapter;
import com.calbefen.base.BaseActivity;
import com.calbefen.bridge.BridgeFactory;
import com.calbefen.model.show.Drama;
import com.calbefen.model.show.DramaListFeed;
import com.calbefen.net.CacheDurations;
import com.calbefen.net.DramaApi;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.net.RxTransformers;
import com.calbefen.statistic.StatisticReporter;
import com.calbefen.util.DateUtils;
import com.calbefen.util.ScreenUtils;
import com.calbefen.view.CommonLoadView;
import com.calbefen.view.PinkActionBar;
import com.calbefen.view.calendar.entity.DPInfo;
import com.calbefen.view.calendar.views.MonthView;
import com.calbefen.view.calendar.views.WeekView;
import com.meituan.android.movie.cache.CachePolicy;
import com.meituan.android.time.SntpClock;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class DramaCalendarActivity extends BaseActivity implements MonthView.OnDateChangeListener,
        MonthView.OnDatePickedListener, HotShowAdapter.ISwitchToShowDetail {

    public static final int MAX_NUM = 15;

    public MonthView monthView;
    public WeekView weekView;
    public ListView mLvShow;
    public CommonLoadView mLoadView;
    public Calendar now;
    public PinkActionBar mActionBar;

    public int mCurPage = 1;
    public boolean canStillLoadAfter = true;
    public boolean mLastItemVisible = false;

    public List<Drama> mListDrama = new ArrayList<>();
    public View mHotFootLoadingView;
    public View mTheEndTip;
    public HotShowAdapter mShowAdapter;
    public String sDate = "";
    public DPInfo dateInfo;

    public boolean isLoading = false;
    public boolean isHasMore = false;

    public CompositeSubscription mSubscription = new CompositeSubscription();


    private DramaApi create(boolean isUseCache) {
        if (isUseCache) {
            return DramaApiHolder.getInstance().getApi(
                    CachePolicy.PREFER_CACHE,
                    CacheDurations.ONE_DAY);
        }
        return DramaApiHolder.getInstance().getDefaultApi();
    }

    @Override
    public int getContentView() {
        return R.layout.layout_drama_calendar;
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        mActionBar = (PinkActionBar) findViewById(R.id.pink_actionbar);
        mActionBar.setLeftKey(() -> finish());
        int paddingTop = ScreenUtils.getSystemStatusBarHeight(this);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mActionBar.getLayoutParams();
        params.topMargin = paddingTop;
        now = Calendar.getInstance();
        mActionBar.setTitle(now.get(Calendar.YEAR) + "." + (now.get(Calendar.MONTH) + 1));

        monthView = (MonthView) findViewById(R.id.month_calendar);
        weekView = (WeekView) findViewById(R.id.week_calendar);
        mLvShow = (ListView) findViewById(R.id.listview_show);
        mLoadView = (CommonLoadView) findViewById(R.id.load_view);
        monthView.setTodayDisplay(true);
        monthView.setOnDateChangeListener(this);
        monthView.setOnDatePickedListener(this);
        sDate = DateUtils.formatDayStrict(new Date(SntpClock.currentTimeMillis()));
        if (!TextUtils.isEmpty(sDate)) {
            String[] sstr = sDate.split("-");
            if (sstr != null && sstr.length >= 3) {
                int year = Integer.parseInt(sstr[0]);
                int month = Integer.parseInt(sstr[1]);
                String day = sstr[2];
                monthView.setDay(year, month, day);
                weekView.setDate(year, month);
            }
        } else {
            weekView.setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
            monthView.setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        }
        weekView.setTodayDisplay(true);
        weekView.setOnDatePickedListener(this);
        // about list view
        initListView();
        initHotFooterLoadMore();

        mShowAdapter = new HotShowAdapter(this, mListDrama, this);
        mLvShow.setAdapter(mShowAdapter);
        mLoadView.setCommonLoadListener(() -> {
            loadDramaList(true, true);
        });
    }

    @Override
    public void onDateChange(int mYear, int mMonth) {
        if (mActionBar != null) {
            mActionBar.setTitle(mMonth + "");
        }
    }

    @Override
    public void onDatePicked(DPInfo info) {
        if (dateInfo == null || dateInfo.year != info.year || dateInfo.month != info.month || !dateInfo.strG.equals(info.strG)) {
            if (info.canSelect) {
                dateInfo = info;
                // a list request still loading for an earlier date is dropped for the picked one
                mSubscription.clear();
                isLoading = false;
                if (!isLoading) {
                    mCurPage = 1;
                    mLoadView.startLoad();
                    loadDramaList(true, false);
                    Map<String, String> params = new HashMap<>();
                    params.put("selectDate", dateInfo.year + "-" + dateInfo.month + "-" + dateInfo.strG);
                    params.put("todayDate", sDate);
                    StatisticReporter.logEventWithParams(this, "", "", params);
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mSubscription.clear();
    }


    private void initListView() {
        mLvShow.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (mLastItemVisible && canStillLoadAfter) {
                        canStillLoadAfter = false;
                        loadDramaList(false, false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mLastItemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
            }
        });
    }

    private void initHotFooterLoadMore() {
        LayoutInflater inflater = getLayoutInflater();
        View foot = inflater.inflate(R.layout.walalist_loading_layout, null);
        mLvShow.addFooterView(foot);
        mHotFootLoadingView = foot.findViewById(R.id.wala_list_foot_layout);
        mHotFootLoadingView.setBackgroundColor(getResources().getColor(R.color.play_date_bg));
        mHotFootLoadingView.setVisibility(View.GONE);
        mTheEndTip = foot.findViewById(R.id.end_tips);
    }

    private void loadDramaList(boolean isRefresh, boolean load) {
        onLoadDramaStart();
        mSubscription.add(
                create(load).rxDramaListWithDate("0", Integer.toString(mCurPage),
                        Integer.toString(MAX_NUM),
                        dateInfo != null ? dateInfo.year + "-" + dateInfo.month + "-" + dateInfo.strG : sDate)
                        .compose(RxTransformers.ioToMain())
                        .subscribe(dramaListFeed -> onLoadDramaSuccess(dramaListFeed, isRefresh, !load), throwable -> onLoadDramaFailed(isRefresh)));
    }

    public void onLoadDramaStart() {
        isLoading = true;
        if (mListDrama != null && mListDrama.isEmpty()) {
            mLoadView.startLoad();
        }
    }

    public void onLoadDramaSuccess(DramaListFeed feed, boolean isRefresh, boolean isNetWork) {
        isLoading = false;
        List<Drama> listdrama = feed.getDramaList();
        if (isRefresh) {
            mListDrama.clear();
        }
        if (listdrama != null && !listdrama.isEmpty()) {
            mCurPage++;
            isHasMore = feed.getPaging() != null ? feed.getPaging().isHasMore() : false;
            if (feed.getPaging() != null && isHasMore) {
                canStillLoadAfter = true;
                mHotFootLoadingView.setVisibility(View.VISIBLE);
                mTheEndTip.setVisibility(View.GONE);
            } else {
                canStillLoadAfter = false;
                mHotFootLoadingView.setVisibility(View.GONE);
                mTheEndTip.setVisibility(View.VISIBLE);
            }
            mListDrama.addAll(listdrama);
            int i = 0;
            for (Drama drama : listdrama) {
                Map<String, String> params = new HashMap<>();
                params.put("drama_id", drama.dramaid);
                params.put("index", Integer.toString(i));
                StatisticReporter.logCategoryEvent(this, "", "", params);
                i++;
            }
            mLoadView.loadSuccess();
            mShowAdapter.notifyDataSetChanged();
            if (isRefresh) {
                mLvShow.setSelection(0);
            }
        } else {
            if (isRefresh) {
                mShowAdapter.notifyDataSetChanged();
                mLoadView.loadSuccess();
                mLoadView.noData(R.drawable.default_noactivity, "小格没有找到当天的演出");
            } else {
                mHotFootLoadingView.setVisibility(View.GONE);
                mTheEndTip.setVisibility(View.VISIBLE);
                mLoadView.loadSuccess();
            }
        }
    }

    public void onLoadDramaFailed(boolean isRefresh) {
        isLoading = false;
        if (isRefresh) {
            mListDrama.clear();
            mShowAdapter.notifyDataSetChanged();
            mLoadView.loadFail();
        } else {
            if (isHasMore) {
                canStillLoadAfter = isHasMore;
            }
        }
    }

    @Override
    public void switchToShowDetail(ImageView cover, String dramaId) {
        BridgeFactory.getIntentLaunch().toDramaDetail(this, dramaId);
        Map<String, String> params = new HashMap<>();
        params.put("selectDate", dateInfo.year + "-" + dateInfo.month + "-" + dateInfo.strG);
        params.put("todayDate", sDate);
        params.put("drama_id", dramaId);
        StatisticReporter.logEventWithParams(this, "", "", params);

    }
}
