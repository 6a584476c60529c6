package com.calrevex.main.fragment.drama;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calrevex.R;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.DramaPlayDate;
import com.calrevex.model.drama.DramaPlayItem;
import com.calrevex.model.drama.DramaPlayMonth;
import com.calrevex.model.drama.DramaPlayMonthListFeed;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.PagerSlidingTabStrip;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.AreaLoader;
import unnamed.BaseFragment;
import unnamed.AnalyticsTracker;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.TicketCalendarPagerAdapter;

/**
 * 日历选择分阶段展览
 */
public class TicketCanlendarFragmentParent extends BaseFragment implements AreaLoader.CalendarLoadListener {
    /**
     * Also used as the loader request tag, so retries from the load view reuse the same tag.
     */
    private static final String TAG = TicketCanlendarFragmentParent.class.getSimpleName();
    private Drama mDrama;
    private String mDramaId;
    private DramaPlayItem mDramaPlayItem;
    private Activity mActivity;

    private View mRootView;
    private PagerSlidingTabStrip mSlidingTab;
    private ViewPager mViewPager;
    private CommonLoadView mLoadView;
    private TicketCalendarPagerAdapter mTicketCanlendarAdapter;
    private boolean move = false;
    private List<String> mListMonth = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    private String mDate;
    float downx = 0.0F;
    float downy = 0.0F;

    /**
     * drama must not be null: initData reads its id at once. Data is kept in fields, not in a
     * Bundle.
     */
    public static TicketCanlendarFragmentParent newInstance(Drama drama, DramaPlayItem dramaPlayItem) {
        TicketCanlendarFragmentParent fragment = new TicketCanlendarFragmentParent();
        fragment.initData(drama, dramaPlayItem);
        return fragment;
    }

    public static TicketCanlendarFragmentParent newInstance(Drama drama, DramaPlayItem dramaPlayItem, String date) {
        TicketCanlendarFragmentParent fragment = new TicketCanlendarFragmentParent();
        fragment.initData(drama, dramaPlayItem, date);
        return fragment;
    }

    private void initData(Drama drama, DramaPlayItem dramaPlayItem) {
        mDrama = drama;
        mDramaId = mDrama.dramaid;
        mDramaPlayItem = dramaPlayItem;
    }

    private void initData(Drama drama, DramaPlayItem dramaPlayItem, String date) {
        mDrama = drama;
        mDramaId = mDrama.dramaid;
        mDramaPlayItem = dramaPlayItem;
        mDate = date;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once, but initView and the calendar request run on every
        // onCreateView.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_select_play_item_time_parent, container, false);
        }
        initView();
        AreaLoader.loadDramaPlayItemCalendar(TAG, mDramaId, this);
        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void initView() {

        mSlidingTab = (PagerSlidingTabStrip) mRootView.findViewById(R.id.theatre_tab);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.theatre_pager);
        mViewPager.setOffscreenPageLimit(1);
        int height = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        // Tells a tap from a drag. Because it returns false, the ViewPager still gets every event
        // and can swipe.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downx = event.getX();
                    downy = event.getY();
                    move = false;
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    float ux = event.getX() - downx;
                    float uy = event.getY() - downy;
                    // A drag is any movement of more than 5 px from the down point. For example,
                    // dx 3 and dy 4 gives exactly 5, which still counts as a tap.
                    if (Math.sqrt(ux * ux + uy * uy) > 5) {
                        move = true;
                    } else {
                        move = false;
                    }
                }

                // a tap without movement opens the time selector
                if (event.getActionMasked() == MotionEvent.ACTION_UP && !move) {
                    // tv_time is looked up in the host activity, not in this layout, so the host
                    // must contain that view.
                    getActivity().findViewById(R.id.tv_time).performClick();
                }

                return false;
            }
        });

        mLoadView = (CommonLoadView) mRootView.findViewById(R.id.common_loading);
        mLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
            @Override
            public void commonLoad() {
                AreaLoader.loadDramaPlayItemCalendar(TAG, mDramaId, TicketCanlendarFragmentParent.this);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Turns the last two characters of showmonth into a tab title and drops a leading zero.
     * "2016-03" gives "3月份", "2016-11" gives "11月份". Null or empty gives "月份" alone. A non-empty
     * value shorter than 2 characters throws.
     */
    private String getMonth(String dramaPlayMonth) {
        String monthStr = "";
        if (StringUtils.isEmpty(dramaPlayMonth)) {
            monthStr = "";
        } else {
            monthStr = dramaPlayMonth.substring(dramaPlayMonth.length() - 2, dramaPlayMonth.length());
            Log.v(TAG, monthStr);
            // Same as startsWith("0") alone. "00" becomes "0".
            if (monthStr.contains("0") && monthStr.startsWith("0")) {
                monthStr = monthStr.substring(1, monthStr.length());
            }
        }
        return monthStr + "月份";
    }

    @Override
    public void onLoadDramaPlayItemCalendarStart() {
        mLoadView.startLoad();
    }

    @Override
    public void onLoadDramaPlayItemCalendarSuccess(DramaPlayMonthListFeed dramaPlayMonthListFeed) {
        // Builds one child page and one tab title per month, in feed order. selectIndex is the
        // index of the month being processed. bookingCount stays -1 until the first bookable date
        // is found.
        mLoadView.loadSuccess();
        int selectIndex = -1;
        int selectMonth = 0;
        int bookingIndex = 0;
        int bookingCount = -1;
        DramaPlayDate dramaPlayDate0 = null;
        String playTime = null;
        DramaPlayDate dramaPlayDate;
        List<DramaPlayDate> dramaPlayDateList;
        // The loading view is already marked successful, so a null feed leaves an empty pager with
        // no error shown.
        if (dramaPlayMonthListFeed != null) {
            mListMonth.clear();
            mFragmentList.clear();
            for (DramaPlayMonth dramaPlayMonth : dramaPlayMonthListFeed.getDramaPlayMonth()) {
                mListMonth.add(getMonth(dramaPlayMonth.showmonth));
                selectIndex++;
                dramaPlayDateList = new ArrayList<>();
                for (Iterator it = dramaPlayMonth.dramaPlayDates.iterator(); it.hasNext(); ) {
                    dramaPlayDate = (DramaPlayDate) it.next();
                    dramaPlayDateList.add(dramaPlayDate);
                    // remember the first bookable date
                    if (dramaPlayDate.booking.equalsIgnoreCase("1") && bookingCount == -1) {
                        playTime = dramaPlayMonth.showmonth;
                        dramaPlayDate0 = dramaPlayDate;
                        // Moving bookingCount to 0 closes the condition above, so only the first
                        // bookable date across all months is kept.
                        bookingCount++;
                        bookingIndex = selectIndex;
                    }
                }

                // dramaPlayDate0 and playTime carry over between months. Months before the first
                // bookable one get null, and every later month gets that same first date. When
                // mDate is set, every child gets mDate in place of its own month.
                if (StringUtils.isNotEmpty(mDate)) {
                    mFragmentList.add(TicketCalendarFragmentChild.newInstance(mDrama, dramaPlayDateList, mDate, mDramaId, mDramaPlayItem, null, dramaPlayDate0, playTime));
                } else {
                    mFragmentList.add(TicketCalendarFragmentChild.newInstance(mDrama, dramaPlayDateList, dramaPlayMonth.showmonth, mDramaId, mDramaPlayItem, null, dramaPlayDate0, playTime));
                }

                // Compares the first 7 characters of playtime with showmonth, e.g. "2016-03-12
                // 19:30" gives "2016-03". A playtime shorter than 7 characters throws. When a play
                // item is set and matches, mDate is not checked for that month.
                if (mDramaPlayItem != null && dramaPlayMonth.showmonth.equalsIgnoreCase(StringUtils.isEmpty(mDramaPlayItem.playtime) ? "" : mDramaPlayItem.playtime.substring(0, 7))) {
                    selectMonth = selectIndex;
                } else if (StringUtils.isNotEmpty(mDate) && dramaPlayMonth.showmonth.equalsIgnoreCase(StringUtils.isEmpty(mDate) ? "" : mDate.substring(0, 7))) {
                    selectMonth = selectIndex;
                }
            }

            mTicketCanlendarAdapter = new TicketCalendarPagerAdapter(getChildFragmentManager(), mFragmentList, mListMonth);
            mViewPager.setAdapter(mTicketCanlendarAdapter);
            mSlidingTab.setViewPager(mViewPager);
            // With neither a play item nor a date, the pager opens on the month holding the first
            // bookable date. If nothing is bookable, it opens the first month.
            if (mDramaPlayItem == null && !StringUtils.isNotEmpty(mDate)) {
                mViewPager.setCurrentItem(bookingIndex);
            } else {
                mViewPager.setCurrentItem(selectMonth);
            }
            mSlidingTab.setTextColor(Color.parseColor("#999999"));
            mSlidingTab.setTextSize(ToastUtils.spToPx(mActivity, 14.0F));
            mSlidingTab.setTypeface(null, Typeface.NORMAL);
            mSlidingTab.setIndicatorBackgorund(R.drawable.select_time_arrow_up_);
            mSlidingTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The Enter and Exit trace calls wrap the handler body and must stay paired.
                    NBSEventTraceEngine.onPageSelectedEnter(position, this);
                    Fragment fragment = mTicketCanlendarAdapter.getItem(position);
                    if (fragment instanceof TicketCalendarFragmentChild) {
                        ((TicketCalendarFragmentChild) fragment).mCalendarCard.ExpandCollapseAnimation();
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("dramaname", mDrama.dramaname);
                    AnalyticsTracker.trackEvent(getActivity(), "PlayItemCalendar_DateScroll", map);
                    NBSEventTraceEngine.onPageSelectedExit();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mSlidingTab.setOnClickListener(new PagerSlidingTabStrip.IOnClickListener() {
                @Override
                public void onClick() {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("dramaname", mDrama.dramaname);
                    AnalyticsTracker.trackEvent(mActivity, "PlayItemCalendar_MonthChanged", map);
                }
            });

        }
    }

    @Override
    public void onLoadDramaPlayItemCalendarFailed() {
        mLoadView.loadFail();
    }
}
