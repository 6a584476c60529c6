package com.calbefen.chooseseat;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.calbefen.R;
import com.calbefen.chooseunseat.YPUnSeatCalendarFragment;
import com.calbefen.model.show.Drama;
import com.calbefen.model.show.DramaPlayDate;
import com.calbefen.model.show.MYUnSeatSalesPlanChannel;
import com.calbefen.model.show.YPShowUnSeatCalendarResponse;
import com.calbefen.model.show.YPShowsItem;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.net.RxTransformers;
import com.calbefen.util.MessageUtils;
import com.calbefen.view.CommonLoadView;
import com.calbefen.view.GWViewPager;
import com.calbefen.view.PagerSlidingTabStrip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Full-screen dialog with one tab per month, each a YPUnSeatCalendarFragment. It opens on the
 * earliest month that has a bookable date.
 */
public class CalendarStockOutCheckinFragment extends DialogFragment {
    public static final String TAG = CalendarStockOutCheckinFragment.class.getSimpleName();

    public TicketCanlendarAdapter mTicketCanlendarAdapter; //选时间界面的适配器
    public PagerSlidingTabStrip mSlidingTab;
    public GWViewPager mViewPager;
    public View mRootView;
    public ImageView mCloseFragment;

    public CompositeSubscription mSubscription = new CompositeSubscription();
    public List<YPShowsItem> mList;
    public List<MYUnSeatSalesPlanChannel> salesPlanChannel;

    public List<Fragment> mFragmentList = new ArrayList<>();
    public Drama mDrama;
    public CommonLoadView mLoadView;
    public boolean mTransition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.StockDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This sets the host activity's window, not the dialog's, and the mode stays after the
        // dialog closes.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The inflated root is reused if the view is recreated; initView looks up its children
        // again each time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.yp_calendar_stockout_checkin_fragment, container, false);
        }
        initView();
        //设置底部弹窗的窗口样式
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.appear_form_bottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initData();  //雷打不动的初始化
        return mRootView;
    }

    private void initData(Drama drama, List<YPShowsItem> list) {
        mDrama = drama;
        mList = list;
    }

    private void initData(Drama drama, List<YPShowsItem> list, boolean transition) {
        mDrama = drama;
        mList = list;
        mTransition = transition;
    }

    private void initData() {
        // With no shows, fetch them. With shows but no channels yet, fetch channels first; that
        // request builds the calendar whether it succeeds or fails.
        if (mList == null || mList.isEmpty()) {
            loadData();
        } else {
            if (salesPlanChannel == null && mDrama != null) {
                getSalesPlanChannel(mDrama.dramaid);
            } else {
                YPShowUnSeatCalendarResponse response = filterCalrevexData(mList);
                setData(response);
            }
        }
    }

    private void loadData() {
        if (mDrama != null) {
            // vote_type must hold a decimal integer, otherwise Integer.valueOf throws.
            loadPlays(mDrama.dramaid, Integer.valueOf(mDrama.vote_type));
        }
    }

    private void loadPlays(String dramaId, int orderOnSale) {
        if (mLoadView != null) {
            mLoadView.startLoad();
            mLoadView.setVisibility(View.VISIBLE);
        }

        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi().rxShowList(dramaId, orderOnSale)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(dramaShowListItemItemWrapper -> {
                    if (mLoadView != null) {
                        mLoadView.loadSuccess();
                        mLoadView.setVisibility(View.GONE);
                    }
                    if (dramaShowListItemItemWrapper != null) {
                        mList = dramaShowListItemItemWrapper.getList();
                        YPShowUnSeatCalendarResponse response = filterCalrevexData(mList);
                        setData(response);
                    }
                }, throwable -> {
                    // On failure the load view shows its error state; its retry listener set in
                    // initView calls loadData again.
                    if (mLoadView != null) {
                        mLoadView.loadFail();
                    }
                }));
    }

    /**
     * Groups shows by "yyyy-MM-dd" day and adds one DramaPlayDate per show to a per-month set
     * keyed by the show_calendar_title string. Returns null if the fragment is detached.
     */
    private YPShowUnSeatCalendarResponse filterCalrevexData(List<YPShowsItem> list) {
        YPShowUnSeatCalendarResponse response = new YPShowUnSeatCalendarResponse();
        LinkedHashMap<String, List<YPShowsItem>> dayMap = new LinkedHashMap<>();
        LinkedHashMap<String, HashSet<DramaPlayDate>> monthMap = new LinkedHashMap<>();

        YPShowsItem tempShow;

        for (YPShowsItem show : list) {
            tempShow = show;
            Calendar calendar = Calendar.getInstance();
            // start_time is in epoch milliseconds and is read in the device's default time zone,
            // so the day bucket depends on that zone.
            calendar.setTimeInMillis(show.start_time);
            Date StartTime = calendar.getTime();
            String showdate = new SimpleDateFormat("yyyy-MM-dd").format(StartTime);
            if (!dayMap.containsKey(showdate)) {
                List<YPShowsItem> mlist = new ArrayList<>();
                mlist.add(show);
                dayMap.put(showdate, mlist);
            } else {
                dayMap.get(showdate).add(show);
            }

            DramaPlayDate date = new DramaPlayDate();
            date.showdate = showdate;

            // Paused ("5") wins over sold out ("4"); every other state becomes "1". Only "1" later
            // marks a day as bookable.
            if (tempShow.isPause()) {
                date.booking = "5";
            } else if (tempShow.isSellOut()) {
                date.booking = "4";
            } else if (tempShow.isNormal()) {
                date.booking = "1";
            } else {
                date.booking = "1";
            }

            // getString needs an attached fragment; setData ignores the resulting null.
            if (!isAdded()) {
                return null;
            }
            //yyyy-MM 格式，作为月份的Key
            String key = getString(R.string.show_calendar_title,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);  // Calendar.MONTH是从0开始的 要加1

            // Whether two dates of the same day count as one entry depends on DramaPlayDate.equals
            // and hashCode.
            if (!monthMap.containsKey(key)) {
                LinkedHashSet<DramaPlayDate> mlist = new LinkedHashSet<>();
                mlist.add(date);
                monthMap.put(key, mlist);    //monthList
            } else {
                if (!monthMap.get(key).contains(date)) {
                    monthMap.get(key).add(date);
                } else if (("1".equals(date.booking))) {  //booking =1 有票
                    monthMap.get(key).add(date);
                }
            }
        }
        // The set values are LinkedHashSets, so each month keeps its dates in show order.
        response.dayMap = dayMap;
        response.monthMap = monthMap;

        return response;
    }

    private void initView() {
        mCloseFragment = mRootView.findViewById(R.id.close_select_ticket_fragment);
        mCloseFragment.setOnClickListener(v -> dismiss());  //点叉叉 取消这个界面

        mSlidingTab = mRootView.findViewById(R.id.theatre_tab);

        mViewPager = mRootView.findViewById(R.id.theatre_pager);
        mViewPager.setOffscreenPageLimit(1);

        mLoadView = mRootView.findViewById(R.id.common_loading_view);

        mLoadView.setCommonLoadListener(() -> loadData());
    }

    /**
     * The data is kept in fields, not the arguments Bundle, so it exists only while this instance
     * lives.
     */
    public static CalendarStockOutCheckinFragment newInstance(Drama drama, List<YPShowsItem> list) {
        CalendarStockOutCheckinFragment fragment = new CalendarStockOutCheckinFragment();
        fragment.initData(drama, list);
        return fragment;
    }

    public static CalendarStockOutCheckinFragment newInstance(Drama drama, List<YPShowsItem> list, boolean transition) {
        CalendarStockOutCheckinFragment fragment = new CalendarStockOutCheckinFragment();
        fragment.initData(drama, list, transition);
        return fragment;
    }

    /**
     * Builds one month page and one tab title per monthMap key in chronological order, then opens
     * the first month with a bookable date.
     */
    private void setData(YPShowUnSeatCalendarResponse calendarShowResponse) {
        //这里是重点 设置三个需要用到的东西
        LinkedHashMap<String, HashSet<DramaPlayDate>> monthShowMap;  // 月份-场次信息
        ArrayList<String> ques_monthlist = new ArrayList<>();        // SLidingTab的标题
        ArrayList<DramaPlayDate> days;                               // 对应一个月的日期

        if (calendarShowResponse != null) {
            monthShowMap = calendarShowResponse.monthMap; // Map<Month(yyyy-MM),HashSet<DramaPlayDate>>

            int firstOnsale = -1;  //-1 表示还没有找到有票的月份

            if (monthShowMap != null && monthShowMap.size() > 0) {
                ques_monthlist.addAll(monthShowMap.keySet());  //月份的列表
                // The sort assumes show_calendar_title yields "yyyy-MM" text. A key that fails to
                // parse is logged and compares equal to anything.
                Collections.sort(ques_monthlist, (date1, date2) -> {
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM");
                    try {
                        Date d1 = fmt.parse(date1);
                        Date d2 = fmt.parse(date2);
                        if (d1.getTime() > d2.getTime()) {
                            return 1;
                        } else if (d1.getTime() < d2.getTime()) {
                            return -1;
                        }
                    } catch (Exception e) {
                        Log.i(TAG, e.toString(), e);
                    }
                    return 0;
                });

                String currentMonth;
                for (int i = 0; i < ques_monthlist.size(); i++) {
                    currentMonth = ques_monthlist.get(i);
                    days = new ArrayList<>();
                    HashSet<DramaPlayDate> set = monthShowMap.get(currentMonth);
                    // 该月第一个有票的日期，没有则为null
                    DramaPlayDate currentDay = null;
                    // Set iteration order decides which bookable date becomes currentDay; here
                    // that is the order of shows in mList.
                    for (DramaPlayDate item : set) {
                        if ("1".equalsIgnoreCase(item.booking)) {
                            currentDay = item;
                            // Only the earliest sorted month with a bookable date is recorded.
                            if (firstOnsale == -1) {
                                firstOnsale = i;
                            }
                            break;
                        }
                    }
                    days.addAll(set);// 包含该月所有的Item
                    YPUnSeatCalendarFragment fragment = YPUnSeatCalendarFragment.newInstance(mDrama, calendarShowResponse, days, currentMonth, currentDay, mTransition);

                    mFragmentList.add(fragment);
                }
            }

            mTicketCanlendarAdapter = new TicketCanlendarAdapter(getChildFragmentManager(),    //适配器
                    mFragmentList, ques_monthlist);
            mViewPager.setAdapter(mTicketCanlendarAdapter);
            // When no month has a bookable date, the first tab is shown.
            int setCurrent = firstOnsale != -1 ? firstOnsale : 0;   //初始化的页面

            mViewPager.setCurrentItem(setCurrent);  //选取第一个有票的页面

            //Tab
            mSlidingTab.setViewPager(mViewPager);
            mSlidingTab.setTextColor(Color.parseColor("#999999"));
            // The 14sp tab text is converted to pixels for this activity's density.
            mSlidingTab.setTextSize(MessageUtils.spToPxInt(getActivity(), 14.0F));
            mSlidingTab.setIndicatorBackgorund(R.drawable.select_time_arrow_up_);
            mSlidingTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Switching pages resets that month's data. The calendar card animates only
                    // when mCalendarCard is non-null.
                    Fragment f = mTicketCanlendarAdapter.getItem(position);
                    if (f != null && f instanceof YPUnSeatCalendarFragment) {
                        YPUnSeatCalendarFragment calendar = (YPUnSeatCalendarFragment) f;
                        calendar.reSetData();
                        if (calendar.mCalendarCard != null) {
                            calendar.mCalendarCard.ExpandCollapseAnimation();
                        }

                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    public void getSalesPlanChannel(String dramaid) {
        mSubscription
                .add(DramaApiHolder.getInstance().getDefaultApi().rxChannel(dramaid, "false").compose(RxTransformers.defaultTransformer())
                        .subscribe(channelResponse -> {
                            if (channelResponse != null) {
                                salesPlanChannel = channelResponse.getChannel();  //获取售卖通道
                            }
                            if (mList != null && !mList.isEmpty()) {
                                YPShowUnSeatCalendarResponse response = filterCalrevexData(mList);
                                setData(response);
                            }
                        }, throwable -> {
                            if (mList != null && !mList.isEmpty()) {
                                YPShowUnSeatCalendarResponse response = filterCalrevexData(mList);
                                setData(response);
                            }
                        }));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to match the parent in both directions each time the
            // dialog starts.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() unsubscribes pending show and channel requests and keeps mSubscription usable
        // for later add calls.
        mSubscription.clear();
    }

    @Override
    public void onDestroyView() {
        // Skipped when there is no activity or it is finishing. Otherwise a transaction covering
        // every month fragment is built from getFragmentManager().
        if (null != getActivity() && !getActivity().isFinishing()) {
            if (null != mFragmentList && !mFragmentList.isEmpty()) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                for (int i = 0; i < mFragmentList.size(); i++) {
                    ft.remove(mFragmentList.get(i));
                }
                ft.commit();
            }
        }
        super.onDestroyView();
    }

}
