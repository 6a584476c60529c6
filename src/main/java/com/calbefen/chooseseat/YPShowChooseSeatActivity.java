package com.calbefen.chooseseat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.calbefen.R;
import com.calbefen.base.BaseActivity;
import com.calbefen.bridge.AppContextHolder;
import com.calbefen.chooseseat.lock.YPShowLockSeatFragment;
import com.calbefen.model.show.Drama;
import com.calbefen.model.show.DramaPlayDate;
import com.calbefen.model.show.MYUnSeatPriceListResponse;
import com.calbefen.model.show.YPShowUnSeatCalendarResponse;
import com.calbefen.model.show.YPShowUnSeatListResponse;
import com.calbefen.model.show.YPShowsArea;
import com.calbefen.model.show.YPShowsAreasResponse;
import com.calbefen.model.show.YPShowsItem;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.net.RxTransformers;
import com.calbefen.statistic.StatisticReporter;
import com.calbefen.util.DateUtils;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.PrefsStore;
import com.calbefen.util.ScreenUtils;
import com.calbefen.util.UserManager;
import com.calbefen.view.CommonLoadView;
import com.calbefen.view.PagerSlidingTabStrip;
import com.calbefen.view.PinkActionBar;
import com.calbefen.view.YPBulletinBoardView;
import com.calbefen.view.dialog.YPShowAnswerDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class YPShowChooseSeatActivity extends BaseActivity implements View.OnClickListener,
        YPShowChooseSeatCalendarFragment.Callback,
        YPSelectPlayTimeItemAdapter.Listener {

    public static final String SELECT_AREA_TAG = "YPSelectAreaTag";
    public static final String TAG = YPShowChooseSeatActivity.class.getSimpleName();
    public static final String EXTRA_DRAMA_ID = "drama_id";

    public String mDramaId;
    public CompositeSubscription mSubscription = new CompositeSubscription();

    public PinkActionBar mActionBar;
    public RelativeLayout selectTimeLayout;

    // from net
    public Drama mDrama;
    public YPShowsAreasResponse mAreasResponse;
    public YPShowUnSeatListResponse mYPShowUnSeatListResponse;

    /**
     * 显示场次信息
     */
    public TextView mTvTime;
    /**
     * 重选按钮
     */
    public TextView mTvReselectArea;

    /**
     * 下拉图标
     */
    public ImageView mIvArrow;

    /**
     * 公告
     **/
    public YPBulletinBoardView mAnnounceView;

    /**
     * 选择场次日期时间的面板
     */
    public View mSelectDatePanel;
    /**
     * 遮盖
     */
    public View mSelectDateCover;

    public Animation mAniFadeIn;
    public Animation mAniFadeOut;
    public Animation mAniArrowUp;
    public Animation mAniArrowDown;
    public Animation mAniDateOpen;
    public Animation mAniDateClose;

    // 日历
    public View mViewPagerContainer;
    public List<Fragment> mFragmentList = new ArrayList<>();
    public int calendarSelectPage = -1;

    // 无日历
    public View mNoCalendarContainer;

    /**
     * tab标题
     */
    public PagerSlidingTabStrip mSlidingTab;
    /**
     * ViewPager展示多页
     */
    public ViewPager mViewPager;

    public TicketCanlendarAdapter mTicketCanlendarAdapter;
    public ListView mDateListView;

    public CommonLoadView mCommonLoadView;
    /**
     * 答题弹窗
     **/
    public YPShowAnswerDialog mAnswerDialog;

    public YPShowChooseSeatAreaFragment mSelectAreaFragment;
    public YPShowLockSeatFragment mLookSeatFragment;

    public static void launch(@NonNull Activity activity,
                              @NonNull String dramaId) {
        if (!UserManager.getInstance().isLoggedIn()) {
            UserManager.getInstance().requireLogin(
                    activity,
                    userInfo -> activity.startActivity(new Intent(activity, YPShowChooseSeatActivity.class).putExtra(EXTRA_DRAMA_ID, dramaId)));
        } else {
            activity.startActivity(new Intent(activity, YPShowChooseSeatActivity.class).putExtra(EXTRA_DRAMA_ID, dramaId));
        }
    }

    @Override
    public boolean enableSwipe() {
        return false;
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public int getContentView() {
        return R.layout.yp_activity_select_tickets;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initExtras();
        initAnimation();
        initViews();
    }


    private void initExtras() {
        mDramaId = getIntent().getStringExtra(EXTRA_DRAMA_ID);
    }

    private void initAnimation() {
        mAniFadeOut = AnimationUtils.loadAnimation(this, R.anim.bk_fade_out);
        mAniFadeIn = AnimationUtils.loadAnimation(this, R.anim.bk_fade_in);
        mAniArrowUp = AnimationUtils.loadAnimation(this, R.anim.arrow_rotate_up);
        mAniArrowDown = AnimationUtils.loadAnimation(this, R.anim.arrow_rotate_down);
        mAniDateOpen = AnimationUtils.loadAnimation(this, R.anim.select_date_open);
        mAniDateClose = AnimationUtils.loadAnimation(this, R.anim.select_date_close);
    }

    private void initViews() {
        hideActionBar();
        mActionBar = findViewById(R.id.pink_action_bar);
        ((LinearLayout.LayoutParams) mActionBar.getLayoutParams()).topMargin = ScreenUtils.getSystemStatusBarHeight(this);
        mActionBar.setLeftKey(this::onBackPressed);

        mAnnounceView = findViewById(R.id.bbv_bulletin);

        mCommonLoadView = findViewById(R.id.common_loading_view);
        mCommonLoadView.setCommonLoadListener(this::requestDrama);

        selectTimeLayout = findViewById(R.id.ly_select_time);
        mTvTime = findViewById(R.id.tv_time);
        mTvReselectArea = findViewById(R.id.tv_reselect_area);
        mIvArrow = findViewById(R.id.iv_arrow);
        mSelectDatePanel = findViewById(R.id.ll_select_date);
        mSelectDateCover = findViewById(R.id.select_date_cover);

        selectTimeLayout.setOnClickListener(this);
        mIvArrow.setOnClickListener(this);
        mSelectDateCover.setOnClickListener(this);
        mTvTime.setOnClickListener(this);

        mTvTime.setText("");

        requestDrama();
        loadAnnounce();
    }

    private void loadAnnounce() {
        mSubscription.add(DramaApiHolder.getInstance().getPreferredApi().rxGetAnnounce(16)
                .compose(RxTransformers.applySchedulers())
                .subscribe(announceResponse -> {
                            if (isFinishing()) {
                                return;
                            }
                            if (announceResponse != null
                                    && announceResponse.success()
                                    && announceResponse.getMyAnnounce() != null
                                    && !TextUtils.isEmpty(announceResponse.getMyAnnounce().noticeInfo)) {
                                mAnnounceView.setText(announceResponse.getMyAnnounce().noticeInfo);
                                mAnnounceView.show();
                            } else {
                                mAnnounceView.hide();
                            }
                        },
                        throwable -> {
                            if (isFinishing()) {
                                return;
                            }
                            mAnnounceView.setVisibility(View.GONE);
                        }));
    }

    private void loadAreaAndPrice(@NonNull final YPShowsItem selectedItem) {
        Observable<YPShowsAreasResponse> areaListObservable = DramaApiHolder.getInstance().getDefaultApi().rxAreaList(selectedItem.id);
        Observable<MYUnSeatPriceListResponse> priceListObservable = DramaApiHolder.getInstance().getDefaultApi().rxPriceList(selectedItem.id);

        mSubscription.add(areaListObservable.zipWith(priceListObservable, YPShowChooseSeatActivity::attachPrices)
                .compose(RxTransformers.applySchedulers()).subscribe(
                        response -> {
                            if (isFinishing()) {
                                return;
                            }
                            if (response.getAreas() != null) {
                                mAreasResponse = response;
                                if (response.getAreas().size() == 1) {
                                    fragmentToLookSeat(selectedItem, response, response.getAreas().get(0), false);
                                } else {
                                    fragmentToLoadSelectArea(selectedItem, response);
                                }
                            } else {
                                mCommonLoadView.loadFail();
                            }

                        },
                        throwable -> {
                            if (isFinishing()) {
                                return;
                            }
                            mCommonLoadView.loadFail();

                            MessageUtils.showSnackbar(YPShowChooseSeatActivity.this, "");
                        }
                )
        );
    }


    private void requestData() {

        if (mDrama == null) {
            return;
        }
        loadPlays(mDrama.dramaid, Integer.valueOf(mDrama.vote_type));

    }


    private void requestDrama() {
        if (mDramaId == null) {
            return;
        }

        mCommonLoadView.startLoad();
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi().rxDramaDetail(mDramaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            if (isFinishing()) {
                                return;
                            }
                            if (response != null) {
                                mCommonLoadView.loadSuccess();
                                mCommonLoadView.setCommonLoadListener(this::requestData);
                                mDrama = response.getDrama();

                                mActionBar.setTitle(mDrama.dramaname);

                                initShowAnswer();
                                requestData();
                            } else {
                                mCommonLoadView.loadFail();
                                mCommonLoadView.setCommonLoadListener(this::requestDrama);

                            }
                        }, throwable -> {
                            if (isFinishing()) {
                                return;
                            }
                            mCommonLoadView.loadFail();
                            mCommonLoadView.setCommonLoadListener(this::requestDrama);
                        }
                )
        );
    }

    private void initShowAnswer() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            mAnswerDialog = new YPShowAnswerDialog(this);
            mAnswerDialog.setOnBackListener(() -> {
                mAnswerDialog.dismiss();
                finish();
            });
        });
    }

    private void loadPlays(String dramaid, int vote_type) {
        if (mCommonLoadView != null) {
            mCommonLoadView.startLoad();
            mCommonLoadView.setVisibility(View.VISIBLE);
        }

        mSubscription.add(
                DramaApiHolder.getInstance().getDefaultApi().rxShowList(dramaid, vote_type)
                        .compose(RxTransformers.applySchedulers())
                        .subscribe(response -> {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    if (response != null
                                            && response.getList() != null
                                            && response.getList().size() > 0) {
                                        mYPShowUnSeatListResponse = response;
                                        mCommonLoadView.loadSuccess();

                                        //如果只有一场数据直接隐藏日历
                                        if (response.getList().size() == 1) {
                                            hideSelectDate();
                                        }
                                        if (response.showCalendar()) {
                                            setCalendarData(mYPShowUnSeatListResponse);
                                        } else {
                                            setNoCalendarData(response);
                                        }
                                    } else {
                                        mCommonLoadView.loadFail();
                                    }
                                },
                                throwable -> {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    if (mCommonLoadView != null) {
                                        mCommonLoadView.loadFail();
                                    }
                                }
                        )
        );


    }

    private void setCalendarData(final YPShowUnSeatListResponse ypShowUnSeatListResponse) {
        if (mViewPagerContainer == null) {
            mViewPagerContainer = ((ViewStub) findViewById(R.id.calendar_view_stub)).inflate();
            mSlidingTab = mViewPagerContainer.findViewById(R.id.theatre_tab);
            mViewPager = mViewPagerContainer.findViewById(R.id.theatre_pager);
        }
        YPShowUnSeatCalendarResponse filterResponse = filterCalrevexData(ypShowUnSeatListResponse.getList());
        List<String> calendarTitles = new ArrayList<>();
        mFragmentList.clear();
        if (filterResponse != null) {
            int defaultSelectPage;
            int playIndex = -1;
            YPShowsItem defaultItem = null;
            if (filterResponse.monthMap != null && filterResponse.monthMap.size() > 0) {
                Set<String> dateRangeSet = filterResponse.monthMap.keySet();
                calendarTitles.addAll(dateRangeSet);

                Collections.sort(calendarTitles, (o1, o2) -> {
                    DateFormat df = new SimpleDateFormat("yyyy-MM");
                    try {
                        Date date1 = df.parse(o1);
                        Date date2 = df.parse(o2);
                        if (date1.getTime() > date2.getTime()) {
                            return 1;
                        } else if (date1.getTime() < date2.getTime()) {
                            return -1;
                        } else {
                            return 0;
                        }

                    } catch (Exception e) {
                        Log.i(TAG, e.toString(), e);
                    }
                    return 0;
                });

                for (int i = 0; i < calendarTitles.size(); i++) {
                    String calendardate = calendarTitles.get(i);
                    HashSet<DramaPlayDate> timeCalendares = filterResponse.monthMap.get(calendardate);
                    DramaPlayDate defaultPlayDate = null;
                    for (DramaPlayDate timeCalendar : timeCalendares) {
                        if ("1".equalsIgnoreCase(timeCalendar.booking)) {
                            defaultPlayDate = timeCalendar;
                            if (playIndex == -1) {
                                playIndex = i;
                            }
                            break;
                        }
                    }
                    ArrayList<DramaPlayDate> dateList = new ArrayList<>();
                    dateList.addAll(timeCalendares);
                    YPShowChooseSeatCalendarFragment fm = YPShowChooseSeatCalendarFragment.newInstance(filterResponse, mDrama.isStockOut(), dateList, calendardate, defaultPlayDate, i == playIndex);
                    mFragmentList.add(fm);
                }
            }
            defaultSelectPage = (playIndex != -1 ? playIndex : 0);
            mTicketCanlendarAdapter = new TicketCanlendarAdapter(getSupportFragmentManager(), mFragmentList, calendarTitles);

            mViewPager.setOffscreenPageLimit(1);
            mViewPager.setAdapter(mTicketCanlendarAdapter);
            calendarSelectPage = (playIndex != -1 ? playIndex : 0);
            mViewPager.setCurrentItem(defaultSelectPage);
            mSlidingTab.setViewPager(mViewPager);
            mSlidingTab.setTextColor(Color.parseColor(""));
            mSlidingTab.setTextSize(MessageUtils.spToPxInt(this, 14));
            mSlidingTab.setIndicatorBackgorund(R.drawable.select_time_arrow_up_);
            mSlidingTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // 对页面变化进行监听，是否选择了其他tab
                    if (calendarSelectPage != -1 && mViewPager != null && calendarSelectPage != position) {
                        YPShowChooseSeatCalendarFragment previousFragment = (YPShowChooseSeatCalendarFragment) mFragmentList.get(calendarSelectPage);
                        previousFragment.refreshListViewSelect();
                        calendarSelectPage = position;
                        YPShowChooseSeatCalendarFragment nowFragment = (YPShowChooseSeatCalendarFragment) mFragmentList.get(calendarSelectPage);
                        nowFragment.refreshListView();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            YPShowsItem yPShowsItem = null;
            boolean isSet = false;
            if (filterResponse.dayMap != null && !filterResponse.dayMap.isEmpty()) {
                Set<String> it = filterResponse.dayMap.keySet();
                for (String key : it) {
                    List<YPShowsItem> list = filterResponse.dayMap.get(key);
                    for (final YPShowsItem showsItem : list) {
                        if (!showsItem.isSellOut()) {
                            isSet = true;
                            yPShowsItem = showsItem;
                            break;
                        }
                    }
                    if (isSet) {
                        break;
                    }
                }

                if (yPShowsItem != null) {
                    defaultItem = yPShowsItem;
                    mTvTime.setText(defaultItem.name);
                    loadAreaAndPrice(yPShowsItem);
                }
            }
            showSellOutItem(ypShowUnSeatListResponse.getList(), defaultItem);
        }
    }

    private void setNoCalendarData(final YPShowUnSeatListResponse response) {
        if (mNoCalendarContainer == null) {
            mNoCalendarContainer = ((ViewStub) findViewById(R.id.no_calendar_view_stub)).inflate();
            mDateListView = mNoCalendarContainer.findViewById(R.id.date_list_view);
        }

        final YPSelectPlayTimeItemAdapter timeAdapter = new YPSelectPlayTimeItemAdapter(this, mDrama.isStockOut(), response.getList());
        timeAdapter.listener = this;

        mDateListView.setAdapter(timeAdapter);

        YPShowsItem yPShowsItem = null;
        for (int i = 0; i < response.getList().size(); i++) {
            YPShowsItem item = response.getList().get(i);
            if (!item.isSellOut()) {
                timeAdapter.setCurrentPosition(i, false);
                yPShowsItem = timeAdapter.getItem(i);
                mTvTime.setText(yPShowsItem.name);
                loadAreaAndPrice(yPShowsItem);
                break;
            }
        }
        showSellOutItem(response.getList(), yPShowsItem);
        if (response.getList().size() == 1) {
            mSelectDateCover.clearAnimation();
            mSelectDateCover.setVisibility(View.GONE);
            mNoCalendarContainer.setVisibility(View.GONE);
            mIvArrow.clearAnimation();
            mIvArrow.setVisibility(View.GONE);
            mIvArrow.setOnClickListener(null);
            mTvTime.setOnClickListener(null);
            } else {
            mSelectDateCover.setVisibility(View.VISIBLE);
            mNoCalendarContainer.setVisibility(View.VISIBLE);
            mIvArrow.setVisibility(View.VISIBLE);
            mIvArrow.setOnClickListener(this);
                mTvTime.setOnClickListener(this);
            }
        }

    private void showSellOutItem(List<YPShowsItem> list, YPShowsItem defaultItem) {
        if (defaultItem == null) {
            if (list != null && !list.isEmpty()) {
                final YPShowsItem item = list.get(0);
                if (item != null) {
                    mTvTime.setText(item.name);
                }
            }
            showToast("\u62b1\u6b49,\u8be5\u9879\u76ee\u6240\u6709\u573a\u6b21\u90fd\u5df2\u552e\u7f44");

        }
    }

    private YPShowUnSeatCalendarResponse filterCalrevexData(List<YPShowsItem> itemList) {
        YPShowUnSeatCalendarResponse response = new YPShowUnSeatCalendarResponse();
        LinkedHashMap<String, List<YPShowsItem>> dayMap = new LinkedHashMap<String, List<YPShowsItem>>();
        LinkedHashMap<String, HashSet<DramaPlayDate>> monthMap = new LinkedHashMap<String, HashSet<DramaPlayDate>>();
        for (YPShowsItem item : itemList) {
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(item.start_time);
            final Date date1 = startCalendar.getTime();
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String startDay = simpleDateFormat.format(date1);
            if (!dayMap.containsKey(startDay)) {
                List<YPShowsItem> dayYpShowsItems = new ArrayList<YPShowsItem>();
                dayYpShowsItems.add(item);
                dayMap.put(startDay, dayYpShowsItems);
            } else {
                List<YPShowsItem> dayYpShowsItems = dayMap.get(startDay);
                dayYpShowsItems.add(item);
            }
            DramaPlayDate calendar = new DramaPlayDate();

            calendar.showdate = startDay;
            if (item.isPause()) {
                calendar.booking = "5";
            } else if (item.isSellOut()) {
                calendar.booking = "4";
            } else if (item.isNormal()) {
                calendar.booking = "1";
            } else {
                calendar.booking = "1";
            }
            String startMonth = DateUtils.formatDateWithPattern(startCalendar.getTime(), "yyyy-MM");
            if (!monthMap.containsKey(startMonth)) {
                HashSet calrevexCalendars = new LinkedHashSet();
                calrevexCalendars.add(calendar);
                monthMap.put(startMonth, calrevexCalendars);
            } else {
                HashSet calrevexCalendars = monthMap.get(startMonth);
                if (calrevexCalendars.contains(calendar)) {
                    if ("1".equals(calendar.booking)) {
                        calrevexCalendars.add(calendar);
                    }
                } else {
                    calrevexCalendars.add(calendar);
                }
            }

        }

        response.dayMap = dayMap;
        response.monthMap = monthMap;
        return response;
    }

    private void hideSelectDate() {
        mSelectDateCover.startAnimation(mAniFadeOut);
        mAniDateClose.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mSelectDatePanel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (mIvArrow.getVisibility() == View.VISIBLE) {
            mIvArrow.startAnimation(mAniArrowDown);
        }
        if (mViewPagerContainer != null) {
            mViewPagerContainer.startAnimation(mAniDateClose);
        }
        if (mNoCalendarContainer != null) {
            mNoCalendarContainer.startAnimation(mAniDateClose);
        }
        if (mNoCalendarContainer == null && mViewPagerContainer == null) {
            mSelectDatePanel.setVisibility(View.GONE);
        }
    }

    private void showSelectDate() {
        mSelectDateCover.startAnimation(mAniFadeIn);
        mIvArrow.startAnimation(mAniArrowUp);
        if (mViewPagerContainer != null) {
            mViewPagerContainer.startAnimation(mAniDateOpen);
        }
        if (mNoCalendarContainer != null) {
            mNoCalendarContainer.startAnimation(mAniDateOpen);
        }
        mSelectDatePanel.setVisibility(View.VISIBLE);
    }

    private void todoSelectItem() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(mTvTime.getText())) {
            map.put("", mTvTime.getText().toString());
        }
        if (mYPShowUnSeatListResponse != null) {
            map.put("", mYPShowUnSeatListResponse.showCalendar() ? "" : "");
        }
        if (mSelectDatePanel.getVisibility() == View.VISIBLE) {
            hideSelectDate();
        } else {
            showSelectDate();
        }

        if (checkIsLookSeat()) {
            StatisticReporter.logEventWithParams(new YPShowChooseSeatAreaFragment(), "", "", null);
        } else {
            StatisticReporter.logEventWithParams(new YPShowChooseSeatAreaFragment(), "", "", null);
        }
    }

    private boolean checkIsLookSeat() {
        return null != mLookSeatFragment && mLookSeatFragment.isVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PrefsStore.getInstance(AppContextHolder.getContext()).remove2("SEAT_MOBILE");
        mSubscription.clear();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reselect_area:
                if (null != mLookSeatFragment) {
                    fragmentToshowSelectArea();
                    StatisticReporter.logEventWithParams(new YPShowChooseSeatAreaFragment(), "", "", null);
                }
                break;
            case R.id.ly_select_time:
            case R.id.tv_time:
                if (null != mLookSeatFragment && mTvReselectArea.getVisibility() == View.VISIBLE) {
                    fragmentToshowSelectArea();
                    StatisticReporter.logEventWithParams(new YPShowChooseSeatAreaFragment(), "", "", null);
                } else if (mYPShowUnSeatListResponse != null && mYPShowUnSeatListResponse.getList().size() > 1) {
                    todoSelectItem();
                }
                break;
            case R.id.iv_arrow:
            case R.id.select_date_cover:
                todoSelectItem();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemSelected(YPShowsItem showsItem, boolean hideDate) {
        if (showsItem != null) {
            if (showsItem.isSellOut() && mDrama.isStockOut()) {
                fragmentToUnSeat(showsItem);
            } else if (!showsItem.isSellOut()) {
                mTvTime.setText(showsItem.name);
                loadAreaAndPrice(showsItem);

                Map<String, String> map = new HashMap<>();
                map.put("", showsItem.name);
                if (mYPShowUnSeatListResponse != null) {
                    map.put("", mYPShowUnSeatListResponse.showCalendar() ?
                            "\u9009\u5ea7-\u65e5\u5386\u89c6\u56fe" : "");
                }
                if (calendarSelectPage != -1 && mViewPager != null && calendarSelectPage != mViewPager.getCurrentItem()) {
                    YPShowChooseSeatCalendarFragment previousFragment = (YPShowChooseSeatCalendarFragment) mFragmentList.get(calendarSelectPage);
                    previousFragment.refreshListViewSelect();
                    calendarSelectPage = mViewPager.getCurrentItem();
                }
            }
            Map<String, String> map = new HashMap<>();
            map.put("StockOut", String.valueOf(mDrama.isStockOut()));
            map.put("showSellOut", String.valueOf(showsItem.isSellOut()));
            map.put("showId", String.valueOf(showsItem.showId));
            if (checkIsLookSeat()) {
                StatisticReporter.logEventWithParams(new YPShowChooseSeatAreaFragment(), "", "", map);
            } else {
                StatisticReporter.logEventWithParams(new YPShowChooseSeatAreaFragment(), "", "", map);
            }
        }

        if (hideDate) {
            hideSelectDate();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && null != mLookSeatFragment && mLookSeatFragment.isVisible() && null != mSelectAreaFragment) {
            fragmentToshowSelectArea();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 跳转到 手动获取座位 页面
     *
     * @param show         场次信息
     * @param areasResponse 区域列表信息
     * @param area         选择的区域
     */
    public void areaToSeatFragment(@NonNull final YPShowsItem show,
                            @NonNull final YPShowsAreasResponse areasResponse,
                            @NonNull final YPShowsArea area) {
        if (area.remainStock <= 0) {
            MessageUtils.showSnackbarRes(this, R.string.yp_show_seat_sell_out_warning);
            return;
        }
        if (UserManager.getInstance().isLoggedIn()) {
            fragmentToLookSeat(show, areasResponse, area, true);
        } else {
            UserManager.getInstance().requireLogin(this,
                    userInfo -> fragmentToLookSeat(show, areasResponse, area, true));
        }

    }


    /**
     * 切换到选择区域页面
     */
    private void fragmentToLoadSelectArea(@NonNull final YPShowsItem showsItem, @NonNull YPShowsAreasResponse response) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mSelectAreaFragment == null) {
            mSelectAreaFragment = YPShowChooseSeatAreaFragment.newInstance(mDrama, showsItem, response);
            transaction.add(R.id.select_ticket_container, mSelectAreaFragment, SELECT_AREA_TAG);
            transaction.hide(mSelectAreaFragment);
        } else {
            mSelectAreaFragment.updateData(mDrama, showsItem, response);
        }

        if (null != mLookSeatFragment) {
            transaction.hide(mLookSeatFragment);
        }

        transaction.show(mSelectAreaFragment);

        if (!isFinished()) {
            transaction.commit();
        }

        checkNeedItem(response.getAreas().size(), false);

    }

    /**
     * 跳转区域 >> 手动选座
     *
     * @param response       区域信息
     * @param showsItem      选场信息
     * @param areasItem      区域对象
     * @param gotoLookSeatBtn 是否来自区域页面的看座按钮
     */
    private void fragmentToLookSeat(@NonNull final YPShowsItem showsItem, @NonNull YPShowsAreasResponse response, @NonNull YPShowsArea areasItem, boolean gotoLookSeatBtn) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (mLookSeatFragment == null) {
            mLookSeatFragment = YPShowLockSeatFragment.newInstance(mDrama, showsItem, areasItem, response, gotoLookSeatBtn);
            transaction.add(R.id.select_ticket_container, mLookSeatFragment, "lock_seat_fragment");
            transaction.hide(mLookSeatFragment);
        } else {
            // 已存在则更新数据
            mLookSeatFragment.updateData(mDrama, showsItem, areasItem, response, gotoLookSeatBtn);
        }

        if (null != mSelectAreaFragment) {
            transaction.hide(mSelectAreaFragment);
        }

        transaction.show(mLookSeatFragment);

        if (!isFinished()) {
            transaction.commit();
        }

        checkNeedItem(response.getAreas().size(), true);
    }

    private void fragmentToUnSeat(YPShowsItem showsItem) {
        int index = -1;
        List<YPShowsItem> itemList = new ArrayList<>();
        for (YPShowsItem item : mYPShowUnSeatListResponse.getList()) {
            if (item.isSellOut()) {
                itemList.add(item);
                if (item.showId == showsItem.showId && index == -1) {
                    index = itemList.size() - 1;
                }
            }
        }
        StockOutCheckinFragment unSeatFragment =
                StockOutCheckinFragment.newInstance(mDrama, itemList, index, "");
        unSeatFragment.show(getSupportFragmentManager(), "stockout");
    }

    private void fragmentToshowSelectArea() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (null != mLookSeatFragment) {
            transaction.hide(mLookSeatFragment);
        }
        if (null != mSelectAreaFragment) {
            transaction.show(mSelectAreaFragment);
        }
        if (!isFinished()) {
            transaction.commit();
        }
        checkNeedItem(mAreasResponse.getAreas().size(), false);
    }

    private void checkNeedItem(int areaSize, boolean showLookSeat) {
        int itemSize = mYPShowUnSeatListResponse.getList().size();
        if (showLookSeat) {
            if (areaSize > 1) {
                mTvReselectArea.setVisibility(View.VISIBLE);
                mIvArrow.setVisibility(View.GONE);
            } else if (areaSize == 1 && itemSize > 1) {
                mTvReselectArea.setVisibility(View.GONE);
                mIvArrow.setVisibility(View.VISIBLE);
            } else {
                mTvReselectArea.setVisibility(View.GONE);
                mIvArrow.setVisibility(View.GONE);
            }
        } else {
            mTvReselectArea.setVisibility(View.GONE);
            if (itemSize > 1) {
                mIvArrow.setVisibility(View.VISIBLE);
            } else {
                mIvArrow.setVisibility(View.GONE);
            }
        }
    }

    public static YPShowsAreasResponse attachPrices(YPShowsAreasResponse response, MYUnSeatPriceListResponse priceResp) {
        if (null != response.getAreas() && null != priceResp.getPrices()) {
            response.setPrices(priceResp.getPrices());
        }
        return response;
    }
}
