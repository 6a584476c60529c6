package com.calrevex.main.fragment.drama;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.adapter.drama.TicketCalendarAdapter;
import com.calrevex.base.BaseFragment;
import com.calrevex.base.EventTracker;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.DramaPlayDate;
import com.calrevex.util.StringUtils;
import com.calrevex.util.DensityUtil;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.GWViewPager;
import com.calrevex.views.PagerSlidingTabStrip;
import com.jaldaria.MYParamFactory;
import com.jaldaria.show.model.MYUnSeatSalesPlanChannel;
import com.jaldaria.show.network.MYUnSeatPriceListResponse;
import com.jaldaria.show.network.MYUnSeatSalesPlanChannelResponse;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;
import com.zalnovan.show.YPShowsItem;
import com.zalnovan.show.YPShowsPrice;
import com.zalnovan.show.network.YPShowUnSeatCalendarResponse;
import com.zalnovan.show.network.YPShowUnSeatListResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class SelectTicketCanlendarFragment extends BaseFragment {
    private static final String TAG = SelectTicketCanlendarFragment.class.getSimpleName();

    private View mRootView;
    private ImageView mCloseFragment;
    private Drama mDrama;
    private CommonLoadView mLoadView;
    private PagerSlidingTabStrip mSlidingTab;
    private GWViewPager mViewPager;
    private boolean mTransition;
    private List<YPShowsItem> mList;
    private TicketCalendarAdapter mTicketCanlendarAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ShowOrHideSelectTicketFragmentListener mListener;
    private List<MYUnSeatSalesPlanChannel> salesPlanChannel;

    public static SelectTicketCanlendarFragment newInstance(Drama mDrama,List<YPShowsItem> list) {
        SelectTicketCanlendarFragment mFragment = new SelectTicketCanlendarFragment();
        mFragment.initData(mDrama,list);
        return mFragment;
    }

    /**
     * The transition flag is stored and later forwarded to every month page. The two-argument form
     * leaves it false.
     */
    public static SelectTicketCanlendarFragment newInstance(Drama mDrama,List<YPShowsItem> list, boolean transition) {
        SelectTicketCanlendarFragment mFragment = new SelectTicketCanlendarFragment();
        mFragment.initData(mDrama,list, transition);
        return mFragment;
    }

    private void initData(Drama mDrama,List<YPShowsItem> list) {
        this.mDrama = mDrama;
        this.mList = list;
    }

    private void initData(Drama mDrama,List<YPShowsItem> list, boolean transition) {
        this.mDrama = mDrama;
        this.mList = list;
        this.mTransition = transition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept across view recreation and reused, so a returning fragment
        // shows the same view tree; initView still runs each time to rebind the child views and
        // listeners.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_select_ticket_canlendar, container, false);
        }
        initView();
        // With no shows passed in, the full chain runs: prices, then shows, then sales plan
        // channels, then setData. With shows already present, only the channel list is fetched,
        // and only when it is still missing.
        if (mList == null || mList.size() <= 0) {
            loadData();
        } else {
            if (salesPlanChannel == null && mDrama != null) {
                getSalesPlanChannel(mDrama.dramaid);
            } else {
                setData(filterCalrevexData(mList));
            }
        }
        return mRootView;
    }

    private void initView() {
        mCloseFragment = (ImageView) mRootView.findViewById(R.id.close_select_ticket_fragment);
        mCloseFragment.setOnClickListener(this::onCloseClicked);
        mSlidingTab = (PagerSlidingTabStrip) mRootView.findViewById(R.id.theatre_tab);
        mViewPager = (GWViewPager) mRootView.findViewById(R.id.theatre_pager);
        mViewPager.setOffscreenPageLimit(1);
        mLoadView = (CommonLoadView) mRootView.findViewById(R.id.common_loading);
        mLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
            @Override
            public void commonLoad() {
                loadData();
            }
        });
    }

    /**
     * The hide callback is optional, but the close event is always tracked with the drama name.
     */
    final void onCloseClicked(View close) {
        if (mListener != null) {
            mListener.onHide();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("dramaname",mDrama.dramaname);
        EventTracker.onEvent(getContext(), "Drama_PlayItem_Close", map);
    }

    private void loadData() {
        if (mDrama != null) {
            loadUnSeatPrices(mDrama.dramaid);
        }
    }

    private void loadUnSeatShows(String id, final List<YPShowsPrice> prices) {
        if (mDrama != null) {
            Class responseClazz = YPShowUnSeatListResponse.class;
            YPParam param = MYParamFactory.getUnSeatShowListParam(mDrama.dramaid,0);
            // The load view is null-checked in every callback because the response can arrive
            // after the view is gone.
            YPRequest request = new YPRequest(responseClazz, param, new com.android.volley.n.a<YPShowUnSeatListResponse>() {
                @Override
                public void onStart() {
                    if (mLoadView != null) {
                        mLoadView.startLoad();
                    }
                }

                @Override
                public void onResponse(YPShowUnSeatListResponse response) {
                    if (mLoadView != null) {
                        mLoadView.loadSuccess();
                        mLoadView.setVisibility(View.GONE);
                    }
                    if (response != null) {
                        // Runs before response.list is stored, so the list that setData later
                        // groups is the one already passed through makeShowItemPrices together
                        // with the price list.
                        YPUnSeatUtils.makeShowItemPrices(response,prices);
                        mList = response.list;
                        if (salesPlanChannel == null) {
                            getSalesPlanChannel(mDrama.dramaid);
                         } else {
                            setData(filterCalrevexData(mList));
                         }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (mLoadView != null) {
                        mLoadView.loadFail();
                    }
                }
            });
            RequestManager.getInstance().add(request);
        }
    }

    private void loadUnSeatPrices(final String id) {
        Class responseClazz = MYUnSeatPriceListResponse.class;
        YPParam param = MYParamFactory.getUnSeatPriceListParam(id);
        YPRequest request = new YPRequest(responseClazz, param, new com.android.volley.n.a<MYUnSeatPriceListResponse>() {
            @Override
            public void onStart() {
                if (mLoadView != null) {
                    mLoadView.startLoad();
                    mLoadView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(MYUnSeatPriceListResponse response) {
                // An empty or missing price list ends the chain here. No show request is made and
                // setData is not called.
                if (response != null && response.prices != null && response.prices.size() > 0) {
                    loadUnSeatShows(id, response.prices);
                } else if (mLoadView != null) {
                    mLoadView.loadFail();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (mLoadView != null) {
                    mLoadView.loadFail();
                }
            }
        });
        RequestManager.getInstance().add(request);
    }

    /**
     * Groups shows by calendar day and by month. Both maps are linked, so day and month order
     * follows the order of the incoming list. Returns null if the fragment is detached part way
     * through, and setData ignores null.
     */
    private YPShowUnSeatCalendarResponse filterCalrevexData(List<YPShowsItem> list) {
        YPShowUnSeatCalendarResponse mResult = new YPShowUnSeatCalendarResponse();
        LinkedHashMap<String, List<YPShowsItem>> mDayMap = new LinkedHashMap<>();
        LinkedHashMap<String, HashSet<DramaPlayDate>> mTempMonthMap = new LinkedHashMap<>();
        for (YPShowsItem item : list) {
            Calendar c = Calendar.getInstance();
            // Day keys come from start_time in the device's default time zone, so a show near
            // midnight can fall on a different day for users in other zones.
            c.setTimeInMillis(item.start_time);
            Date date = c.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String timeStr = sdf.format(date);
            if (!mDayMap.containsKey(timeStr)) {
                List<YPShowsItem> list2 = new ArrayList<>();
                list2.add(item);
                mDayMap.put(timeStr, list2);
            } else {
                List<YPShowsItem> rows2 = mDayMap.get(timeStr);
                rows2.add(item);
            }

            //重新组装成新的月份数据
            DramaPlayDate temp = new DramaPlayDate();
            temp.showdate = timeStr;
            if (item.isPause()) {
                // 停售
                temp.booking = "5";
            } else if (item.isSellOut()) {
                // 已经售罄
                temp.booking = "4";
            } else if (item.isNormal()) {
                // 可以购票
                temp.booking = "1";
            } else {
                // 可以购票
                temp.booking = "1";
            }
            // getString needs the fragment to be attached. Stopping here means a late response
            // after detach builds no calendar.
            if (!isAdded()) {
                return null;
            }
            // Calendar.MONTH is zero-based, so a March show gives 2 + 1 = 3 for the month in the
            // tab title.
            String month = getString(R.string.show_calendar_title, c.get(Calendar.YEAR), (c.get(Calendar.MONTH) + 1));
            if (!mTempMonthMap.containsKey(month)) {
                HashSet<DramaPlayDate> set = new LinkedHashSet<>();
                set.add(temp);
                mTempMonthMap.put(month, set);
            } else {
                HashSet<DramaPlayDate> set = mTempMonthMap.get(month);
                // Whether two DramaPlayDate entries count as the same is decided by their equals
                // and hashCode. The linked set keeps them in show order.
                if (set.contains(temp)) {
                    if (temp.booking.equals("1")) {
                        set.add(temp);
                    }
                } else {
                    set.add(temp);
                }
            }
        }
        mResult.dayMap = mDayMap;
        mResult.monthMap = mTempMonthMap;
        return mResult;
    }


    private void setData(final YPShowUnSeatCalendarResponse result) {
        List<String> monthList = new ArrayList<>();
        if (result == null) {
            return;
        }
        mFragmentList.clear();
        LinkedHashMap<String, HashSet<DramaPlayDate>> mMonthMap = result.monthMap;
        // Index of the first month tab that has a bookable date. It stays -1 when no month has
        // one, and the pager then opens on the first tab.
        int selPosition = -1;
        if (mMonthMap != null && mMonthMap.size() > 0) {
            DramaPlayDate mTempDate = null;
            monthList.addAll(mMonthMap.keySet());
            for (int i = 0; i < monthList.size(); i++) {
                String mMonth = monthList.get(i);
                HashSet<DramaPlayDate> set = mMonthMap.get(mMonth);
                mTempDate = null;
                // Only the first date with booking "1" in each month is taken. It is handed to
                // that month's page as its initial date, or null if the month has none.
                for (DramaPlayDate temp : set) {
                    if (temp.booking.equalsIgnoreCase("1")) {
                        if (selPosition == -1) {
                            selPosition = i;
                        }
                        mTempDate = temp;
                        break;
                    }
                }
                ArrayList<DramaPlayDate> list = new ArrayList<>();
                list.addAll(set);
                // One page per month key, in the same order as monthList, so tab titles and pages
                // line up by index.
                YPUnSeatCalendarFragment fragment = YPUnSeatCalendarFragment.newInstance(mDrama,result, list, mMonth, mTempDate, mTransition);
                mFragmentList.add(fragment);
            }
        }
        mTicketCanlendarAdapter = new TicketCalendarAdapter(getChildFragmentManager(), mFragmentList, monthList);
        mViewPager.setAdapter(mTicketCanlendarAdapter);
        int position = selPosition == -1 ? 0 : selPosition;
        mViewPager.setCurrentItem(position);
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setTextColor(Color.parseColor("#999999"));
        mSlidingTab.setTextSize(DensityUtil.dip2px(getActivity(), 14.0f));
        mSlidingTab.setIndicatorBackgorund(R.drawable.select_time_arrow_up_);
        mSlidingTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                doUmengCustomEvent("PlayItemCalendar_DateScroll","PlayItemCalendar_DateScroll");
                doUmengCustomEvent("PlayItemCalendar_MonthChanged","PlayItemCalendar_MonthChanged");
                Fragment mFragment = mTicketCanlendarAdapter.getItem(position);
                if (mFragment != null && mFragment instanceof YPUnSeatCalendarFragment) {
                    ((YPUnSeatCalendarFragment) mFragment).reSetData();
                    if (((YPUnSeatCalendarFragment) mFragment).mCalendarCard!=null){
                        ((YPUnSeatCalendarFragment) mFragment).mCalendarCard.ExpandCollapseAnimation();
                    }
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("dramaname",mDrama.dramaname);
                EventTracker.onEvent(getContext(), "PlayItemCalendar_DateScroll", map);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mSlidingTab.setOnClickListener(()-> onMonthTabClicked());
    }


    final void onMonthTabClicked(){
        HashMap<String, String> map = new HashMap<>();
        map.put("dramaname",mDrama.dramaname);
        EventTracker.onEvent(getContext(), "PlayItemCalendar_MonthChanged", map);
    }

    private List<String> filterMonth(List<String> monthList) {
        List<String> resultList = new ArrayList<>();
        if (monthList != null && monthList.size() > 0) {
            int cyear = Calendar.getInstance().get(Calendar.YEAR);
            for (String item : monthList) {
                if (item.contains(String.valueOf(cyear))) {
                    String date = item.substring(5, item.length());
                    date += "月";
                    resultList.add(date);
                } else {
                    String date = item.replace("-", "年");
                    date += "月";
                    resultList.add(date);
                }
            }
        }
        return resultList;
    }


    public  void getSalesPlanChannel(String dramaId) {
        Class responseClazz = MYUnSeatSalesPlanChannelResponse.class;
        YPParam param = MYParamFactory.getSalesPlanChannelParam(dramaId);
        YPRequest request = new YPRequest(responseClazz, param, new com.android.volley.n.a<MYUnSeatSalesPlanChannelResponse>() {
            @Override
            public void onStart() {
            }

            // On success or failure, the calendar is built from whatever shows are loaded. A
            // failed channel request never blocks the calendar, but salesPlanChannel stays null,
            // so the next onCreateView asks again.
            @Override
            public void onResponse(MYUnSeatSalesPlanChannelResponse response) {
                if (response != null) {
                    salesPlanChannel = response.data;
                }
                if (mList != null && mList.size() > 0) {
                    setData(filterCalrevexData(mList));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (mList != null && mList.size() > 0) {
                    setData(filterCalrevexData(mList));
                }
            }
        });
        RequestManager.getInstance().add(request);
    }

    @Override
    public void onDestroyView() {
        // Child fragments are cleared only while the activity keeps running. The month pages in
        // mFragmentList are all passed to one transaction on the child fragment manager before
        // the view is destroyed.
        if(getActivity() != null && !getActivity().isFinishing()) {
            if(mFragmentList != null && mFragmentList.size() > 0) {
                FragmentTransaction mTransition = getChildFragmentManager().beginTransaction();
                int i = 0;
                for(; i < mFragmentList.size(); ++i) {
                    mTransition.remove(mFragmentList.get(i));
                }
                mTransition.commit();
            }
        }
        super.onDestroyView();
    }

    private String getMonth(String text) {
        Log.v(TAG, text.substring(text.length() - 2, text.length()));
        String monthText = StringUtils.isEmpty(text) ? "" : text.substring(text.length() - 2, text.length());
                monthText = monthText.contains("0") ? (monthText.startsWith("0") ? monthText.substring(1, monthText.length()) : monthText) : monthText;

        return monthText + "月份";
    }

    public void setListener(ShowOrHideSelectTicketFragmentListener mListener) {
        this.mListener = mListener;
    }
}
