package com.calrevex.main.fragment.drama;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.drama.SelectTicketsActivity;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.DramaPlayArea;
import com.calrevex.model.drama.DramaPlayDate;
import com.calrevex.model.drama.DramaPlayItem;
import com.calrevex.model.drama.DramaPlayItemListFeed;
import com.calrevex.model.drama.DramaPlayPrice;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.calendarview.CalendarCard;
import com.calbefen.view.calendarview.CardGridItem;
import com.calrevex.views.calendarview.OnCellItemClick;
import com.calrevex.views.expandablelistview.SlideExpandableListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ActivityRegistry;
import unnamed.AnalyticsTracker;
import unnamed.AreaLoader;
import unnamed.BaseFragment;
import unnamed.StringUtils;
import unnamed.ToastUtils;

@NBSInstrumented
public class TicketCalendarFragmentChild extends BaseFragment implements View.OnClickListener {

    /***
     * 定义播放项View
     */
    private View mHeader;
    public CalendarCard mCalendarCard;

    /***
     * 定义播放项View
     */
    private SlideExpandableListView mExpandableListView;

    /***
     * 定义播放项adapter
     */
    private ActivityRegistry mAdapter;

    /***
     * 定义播放项数据
     */
    private DramaPlayItemListFeed mDramaPlayItemListFeed;

    /***
     * 定义全部的播放项列表数据
     */
    private List<DramaPlayItem> mListDramaPlayItem = new ArrayList<DramaPlayItem>();

    /***
     * 定义所有票档列表数据
     */
    private List<List<DramaPlayPrice>> mPriceListAll = new ArrayList<List<DramaPlayPrice>>();

    /***
     * 定义活动动态票档列表数据
     */
    private List<List<DramaPlayPrice>> mPriceLists = new ArrayList<List<DramaPlayPrice>>();


    /***
     * 定义演出票档列表数据
     */
    private List<DramaPlayPrice> mListDramaPlayPrice = new ArrayList<DramaPlayPrice>();


    private View mRootView;
    private Activity mActivity;

    private FragmentCallBack mFragmentCallBack;

    private static final String TAG = TicketCalendarFragmentChild.class.getSimpleName();
    /**
     * Set while matching the first play date in initData, and cleared on every user click of a
     * list item or a new date.
     */
    boolean firstDateMatched = false;
    /***
     * 定义数据加载view
     */
    private CommonLoadView mLoadView;

    /***
     * 定义全部播放日期数据
     */
    private List<DramaPlayDate> mListPlayDate = new ArrayList<DramaPlayDate>();

    private DramaPlayDate mFirstPlayDate;

    /***
     * 定义按日期缓存的播放项数据
     */
    private Map<String, DramaPlayItemListFeed> mDataList = new HashMap<String, DramaPlayItemListFeed>();

    private String mClickDate = "";

    private String mLastClickDate = "";

    private String mLoadingDate = "";
    // 定一个阀值
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starting at 0 lets the first click always pass the delay check.
     */
    private long lastClickTime = 0;

    private String mCurrentDate = "";
    private String mFirstDate = "";

    private String mDpids = "";

    private DramaPlayItem mCurPlayItem;
    /**
     * Passed unchanged to setAdapter as the expanded position. It is never reassigned here.
     */
    private int mExpandlePosition = -1;

    public interface FragmentCallBack {
        void callback(Bundle extras, boolean isClickItem);
    }

    /**
     * Arguments are stored in fields through setters before the fragment is attached.
     */
    public static TicketCalendarFragmentChild newInstance(Drama d, List<DramaPlayDate> ListPlayDate, String optime, String dramaid, DramaPlayItem curPlayItel,
                                                          String threadId, DramaPlayDate firstDramaPlayDate, String firstDate) {
        TicketCalendarFragmentChild selectPlayItemTime = new TicketCalendarFragmentChild();
        selectPlayItemTime.setDramaPlayDate(ListPlayDate);
        selectPlayItemTime.setDate(optime);
        selectPlayItemTime.setDramaId(dramaid);
        selectPlayItemTime.setDrama(d);
        selectPlayItemTime.setDramaPlayItem(curPlayItel);
        selectPlayItemTime.setThreadId(threadId);
        selectPlayItemTime.setFirstDate(firstDate);
        selectPlayItemTime.setFirstDramaPlayDate(firstDramaPlayDate);
        return selectPlayItemTime;
    }

    private DramaPlayItem mDramaPlayitem;
    private Drama mDrama;
    private String mDramaId;

    private String mThreadId;

    private void setThreadId(String threadId) {
        mThreadId = threadId;

    }


    private void setDate(String optime) {
        mCurrentDate = optime;

    }

    private void setDramaId(String dramaid) {
        mDramaId = dramaid;

    }

    private void setDrama(Drama drama) {
        mDrama = drama;

    }

    private void setDramaPlayDate(List<DramaPlayDate> ListPlayDate) {
        mListPlayDate = ListPlayDate;
    }


    private void setFirstDramaPlayDate(DramaPlayDate mFirstPlayDate2) {
        mFirstPlayDate = mFirstPlayDate2;

    }

    private void setFirstDate(String firstDate) {
        mFirstDate = firstDate;

    }

    private void setDramaPlayItem(DramaPlayItem drClickDate) {
        mDramaPlayitem = drClickDate;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // The host must be a SelectTicketsActivity. Any other activity makes this cast throw
        // ClassCastException.
        mFragmentCallBack = (SelectTicketsActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so initView and initData run only once per fragment instance
        // even if the view is requested again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_select_play_item_time, container, false);
            // 初始化视图
            initView();
            // 初始化数据
            initData();
        }
        return mRootView;
    }

    private void initData() {
        /***
         * 获取首次进入界面的播放时间
         */
        if (mListPlayDate == null || mListPlayDate.size() == 0)
            AreaLoader.loadDramaPlayItemDetailList(TAG, mDramaId, null, mThreadId, "0", SelectTicketFragment.MAX_NUM, mLoadDramaPlayItemDetailListListener);
        else {
            // Defaults to the first listed play date. The branches below may replace it.
            mDpids = mListPlayDate.get(0).dpids;
            mClickDate = mListPlayDate.get(0).showdate;
            // The first 7 characters of playtime give the month and the first 10 give the day. The
            // passed play item is preselected only when its month equals the requested month.
            if (mDramaPlayitem != null && mCurrentDate.equalsIgnoreCase(StringUtils.isEmpty(mDramaPlayitem.playtime) ? "" : mDramaPlayitem.playtime.substring(0, 7))) {
                mClickDate = StringUtils.isEmpty(mDramaPlayitem.playtime) ? "" : mDramaPlayitem.playtime.substring(0, 10);
                mCurrentDate = StringUtils.isEmpty(mDramaPlayitem.playtime) ? "" : mDramaPlayitem.playtime.substring(0, 7);
                mDpids = getDpIds(mClickDate);
                mCurPlayItem = mDramaPlayitem;
                mCalendarCard.setCurDate(mClickDate, true);
            } else if (StringUtils.isNotEmpty(mCurrentDate) && mCurrentDate.length() == 10) {
                mClickDate = mCurrentDate;
                mCurrentDate = mCurrentDate.substring(0, 7);
                mDpids = getDpIds(mClickDate);
                for (DramaPlayItem item : mListDramaPlayItem) {
                    if (item.playtime.equals(mClickDate))
                        mCurPlayItem = item;
                }
                mCalendarCard.setCurDate(mClickDate, true);
            } else {

                // firstDateMatched is set only when the first play date is in the list. Otherwise
                // the defaults from the first list entry stay.
                for (int i = 0; i < mListPlayDate.size(); i++) {
                    if (mFirstPlayDate != null && mListPlayDate.get(i).showdate.equalsIgnoreCase(mFirstPlayDate.showdate)) {
                        firstDateMatched = true;
                    }
                }
                if (mFirstDate != null && mFirstPlayDate != null && firstDateMatched) {
                    mCurrentDate = mFirstDate;
                    mClickDate = mFirstPlayDate.showdate;
                    mDpids = mFirstPlayDate.dpids;
                    mCalendarCard.setCurDate(mClickDate, true);
                }
            }
            // Recording the starting date means a click on the cell that is already selected does
            // not reload.
            mLastClickDate = mClickDate;
            mCalendarCard.setYearMonth(mCurrentDate);
            Log.i("TAG", mCurrentDate.toString());

            mCalendarCard.setListDate(mListPlayDate, true);

            mLoadingDate = mClickDate;
            AreaLoader.loadDramaPlayItemDetailList(TAG, mDramaId, mDpids, "", "0", SelectTicketFragment.MAX_NUM, mLoadDramaPlayItemDetailListListener);
        }
    }

    private void initView() {
        mLoadView = (CommonLoadView) mRootView.findViewById(R.id.common_loading);
        // The loading view is sized to half the screen height.
        int ScreenHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight() / 2;
        RelativeLayout.LayoutParams LParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenHeight);
        mLoadView.setLayoutParams(LParams);
        mLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
            @Override
            public void commonLoad() {
                // Retry repeats the request that matches the current state. This check matches the
                // one in initData.
                mLoadingDate = mClickDate;
                if (mListPlayDate == null || mListPlayDate.size() == 0)
                    AreaLoader.loadDramaPlayItemDetailList(TAG, mDramaId, null, mThreadId, "0", SelectTicketFragment.MAX_NUM, mLoadDramaPlayItemDetailListListener);
                else
                    AreaLoader.loadDramaPlayItemDetailList(TAG, mDramaId, mDpids, "", "0", SelectTicketFragment.MAX_NUM, mLoadDramaPlayItemDetailListListener);

            }
        });
        mExpandableListView = (SlideExpandableListView) mRootView.findViewById(R.id.expandablelistview);
        mHeader = LayoutInflater.from(getActivity()).inflate(R.layout.layout_expandable_header, null);
        mCalendarCard = (CalendarCard) mHeader.findViewById(R.id.head_calendar);

        // The header is added only when a date list exists, and only once.
        if (mListPlayDate != null && mExpandableListView.getHeaderViewsCount() == 0) {
            mExpandableListView.addHeaderView(mHeader);
        }

        // The list is likewise limited to half the screen height.
        int screenHalfHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight() / 2;
        RelativeLayout.LayoutParams listViewLParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHalfHeight);
        mExpandableListView.setLayoutParams(listViewLParams);

        mExpandableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                long curClickTime = Calendar.getInstance().getTimeInMillis();
                //防止快速重复点击
                if (curClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {

                    lastClickTime = curClickTime;

                    // The calendar header takes list position 0 only when a date list exists (see
                    // the matching check in initView), so the position is shifted back by one to
                    // index the play item lists.
                    if (mListPlayDate != null) position -= 1;
                    if (position < 0) {
                        NBSEventTraceEngine.onItemClickExit();
                        return;
                    }

                    // mListDramaPlayItem, mPriceListAll and mPriceLists are built together in
                    // initItemListData and share indexes, so one position selects matching entries
                    // in all three.
                    mCurPlayItem = mListDramaPlayItem.get(position);
                    mListDramaPlayPrice = mPriceListAll.get(position);
                    mAdapter.setSelectedPlayItem(mCurPlayItem);
                    mAdapter.notifyDataSetChanged();

                    firstDateMatched = false;

                    if (Integer.valueOf(mCurPlayItem.booking).intValue() != 1) {
                        ToastUtils.show(CalrevexApp.getAppContext(), "暂停中");
                        NBSEventTraceEngine.onItemClickExit();
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle_drama_play_item_price", (Serializable) mListDramaPlayPrice); //票档信息
                    bundle.putSerializable("bundle_drama_play_item", mCurPlayItem); //当前选到的场次
                    bundle.putSerializable("bundle_drama_play_item_price_1", (Serializable) mPriceLists.get(position)); //活动信息（动态）
                    mFragmentCallBack.callback(bundle, true);

                    Map<String, String> map = new HashMap<String, String>();
                    // showCal "Y" is reported as calendar view and openSeat "1" as seat selection.
                    String showModel = mDrama.showCal.equalsIgnoreCase("Y") ? "日历视图" : "列表视图";
                    String haveSet = mDrama.openSeat.equalsIgnoreCase("1") ? "选座" : "非选座";
                    map.put("DramaName", mDrama.dramaname);
                    map.put("ShowModel", haveSet + "-" + showModel);
                    AnalyticsTracker.onEvent(mActivity, "PlayItemList_PlayItem_Changed", map);//场次切换
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        mCalendarCard.setOnCellItemClick(new OnCellItemClick() {

            @Override
            public void onCellClick(View v, CardGridItem item) {
                // 获取选中时间
                mClickDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(item.getDate().getTime()) + "";
                mDpids = getDpIds(mClickDate);
                if (!mClickDate.equals(mLastClickDate)) {
                    firstDateMatched = false;
                    // Dates already loaded are bound from the per-date cache without a new
                    // request.
                    if (mDataList.get(mClickDate) != null) {
                        bindData(mDataList.get(mClickDate));
                    } else {
                        mLoadingDate = mClickDate;
                        AreaLoader.loadDramaPlayItemDetailList(TAG, mDramaId, mDpids, "", "0", SelectTicketFragment.MAX_NUM, mLoadDramaPlayItemDetailListListener);
                    }
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("dramaname", mDrama.dramaname);
                    AnalyticsTracker.onEvent(mActivity, "PlayItemCalendar_DateChanged", map);//场次日历切换日期
                }
            }
        });
    }

    private void bindData(DramaPlayItemListFeed item) {
        initItemListData(item.getDramaPlayItem());
        // Also records the bound date as the last click so that repeated cell clicks are ignored.
        mExpandableListView.setAdapter(mAdapter, R.id.expandable_toggle_button, R.id.expandable, R.id.iv_expandable_arrow, mExpandlePosition, getActivity());

        mLastClickDate = mClickDate;
    }

    /**
     * 初始化演出数据
     */
    private void initItemListData(final List<DramaPlayItem> listDPI) {

        // A null list keeps the previously bound items and prices.
        if (listDPI == null) return;

        mListDramaPlayItem = listDPI;

        mPriceListAll.clear();
        mPriceLists.clear();

        int size = listDPI.size();
        for (int i = 0; i < size; i++) {
            DramaPlayItem itm = listDPI.get(i);
            List<DramaPlayPrice> listDPP = new ArrayList<DramaPlayPrice>();

            List<DramaPlayPrice> dynamicListDPP = new ArrayList<DramaPlayPrice>();

            for (int j = 0; j < itm.theatreSeatAreaList.size(); j++) {
                DramaPlayArea dpa = itm.theatreSeatAreaList.get(j);

                int dppsize = dpa.theatreSeatPriceList.size();
                for (int n = 0; n < dppsize; n++) {
                    DramaPlayPrice dpp = dpa.theatreSeatPriceList.get(n);

                    //取出特惠价格
                    List<DramaPlayPrice> discountPriceArray = DramaPlayPrice.copy(dpp);
                    if (discountPriceArray.size() > 0) {
                        listDPP.addAll(discountPriceArray);
                    }

                    //取出活动价格
                    if (!dpp.isRetail() && dpp.dispriceList != null && dpp.dispriceList.size() > 0) {
                        List<DramaPlayPrice> dynamicPriceArray = DramaPlayPrice.copy(dpp);
                        if (dynamicPriceArray.size() > 0) {
                            dynamicListDPP.addAll(dynamicPriceArray);
                        }
                    } else {
                        dynamicListDPP.add(dpp);
                    }
                    //取出正常价格
                    listDPP.add(dpp);

                }
            }
            mPriceListAll.add(listDPP);
            mPriceLists.add(dynamicListDPP);
        }


        // A play item is chosen automatically only on the first load after the first date matched,
        // or when there is no date list. User clicks reset firstDateMatched, so later binds leave
        // the selection alone.
        if (firstDateMatched || mListPlayDate == null) {
            getFirstDramaPlayItem();
        }

        // A fresh adapter is built on every bind, so the selection has to be set after it is
        // created.
        mAdapter = new ActivityRegistry(getActivity(), mListDramaPlayItem, mPriceListAll);

        if (firstDateMatched || mListPlayDate == null) {
            mAdapter.setSelectedPlayItem(mCurPlayItem);
            mAdapter.notifyDataSetChanged();
        }

    }

    /***
     * 获取选中某个日历item处的延展item
     */
    private void getFirstDramaPlayItem() {
        int position = -1;
        // Selection order: the passed play item, matched by dpid, used only if that passed item is
        // bookable; else the first bookable item on mCurrentDate; else the first item whose
        // booking is "1". If nothing matches, no callback is sent.
        if (mDramaPlayitem != null) {
            for (int i = 0; i < mListDramaPlayItem.size(); i++) {
                if (mListDramaPlayItem.get(i).dpid.equals(mDramaPlayitem.dpid) && mDramaPlayitem.isBook()) {
                    position = i;
                    break;
                }
            }
        } else if (StringUtils.isNotEmpty(mCurrentDate)) {
            for (int i = 0; i < mListDramaPlayItem.size(); i++) {
                // Compares the first 10 characters of playtime, the day part, against
                // mCurrentDate; a shorter playtime matches no date.
                String playtime = mListDramaPlayItem.get(i).playtime;
                if (playtime != null && playtime.length() >= 10 && playtime.substring(0, 10).equals(mCurrentDate) && mListDramaPlayItem.get(i).isBook()) {
                    position = i;
                    break;
                }
            }
        }

        if (position == -1) {
            for (int i = 0; i < mListDramaPlayItem.size(); i++) {
                if (mListDramaPlayItem.get(i).booking.equalsIgnoreCase("1")) {
                    position = i;
                    break;
                }
            }
        }
        if (position != -1) {
            mCurPlayItem = mListDramaPlayItem.get(position);
            mListDramaPlayPrice = mPriceListAll.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_drama_all_play_item", mDramaPlayItemListFeed); //全部演出信息
            bundle.putSerializable("bundle_drama_play_item_price", (Serializable) mListDramaPlayPrice); //票档信息
            bundle.putSerializable("bundle_drama_play_item", mCurPlayItem); //当前选到的场次
            bundle.putSerializable("bundle_drama_play_item_price_1", (Serializable) mPriceLists.get(position)); //活动信息(动态)
            // Because && binds tighter than ||, the second callback flag is true only when showCal
            // is null or "N" and the feed holds exactly one play item; any other case passes
            // false.
            if (mDrama.showCal != null && !mDrama.showCal.equalsIgnoreCase("N") || mDramaPlayItemListFeed.getDramaPlayItem().size() != 1)
                mFragmentCallBack.callback(bundle, false);
            else
                mFragmentCallBack.callback(bundle, true);
        }
    }

    /***
     * 获取指定日期对应的dpids
     */
    private String getDpIds(String date) {
        String DpIds = "";
        // The last entry whose trimmed showdate equals the date wins. An empty string is returned
        // when none matches.
        for (DramaPlayDate style : mListPlayDate) {
            DpIds = (date.equalsIgnoreCase(style.showdate.trim())) ? style.dpids : DpIds;
        }
        return DpIds;
    }

    /**
     * 请求播放项数据的回调监听
     */
    private AreaLoader.PlayItemDetailListener mLoadDramaPlayItemDetailListListener = new AreaLoader.PlayItemDetailListener() {

        @Override
        public void onLoadDramaPlayItemDetailListStart() {
            mLoadView.startLoad();
        }

        @Override
        public void onLoadDramaPlayItemDetailListSuccess(DramaPlayItemListFeed dramaListItem) {
            mLoadView.loadSuccess();
            // The response is cached under the date it was requested for, and shown only if that
            // date is still selected.
            mDataList.put(mLoadingDate, dramaListItem);
            if (!mLoadingDate.equals(mClickDate)) return;
            mDramaPlayItemListFeed = dramaListItem;
            bindData(dramaListItem);
        }

        @Override
        public void onLoadDramaPlayItemDetailListFailed() {
            mLoadView.loadFail();
        }

    };

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
