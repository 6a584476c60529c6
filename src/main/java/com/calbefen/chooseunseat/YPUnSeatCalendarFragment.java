package com.calbefen.chooseunseat;

import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.calbefen.R;
import com.calbefen.model.show.Drama;
import com.calbefen.model.show.DramaPlayDate;
import com.calbefen.model.show.YPShowUnSeatCalendarResponse;
import com.calbefen.model.show.YPShowsItem;
import com.calbefen.model.show.YPShowsPrice;
import com.calbefen.view.calendarview.CalendarCard;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Lists the shows for one day picked on a calendar card. The shows for each date come from the
 * response's dayMap, keyed by date string.
 */
public class YPUnSeatCalendarFragment extends MYUnSeatCommonFragment implements View.OnClickListener {
    public CalendarCard mCalendarCard;
    public String mClickDate;
    public String mLastClickDate;
    public String mCurrentMonth;
    public List<DramaPlayDate> mListPlayDate;
    public YPShowUnSeatCalendarResponse mRespsone;
    public LinkedHashMap<String, List<YPShowsItem>> mDatas;
    public DramaPlayDate mFirstPlayDate;
    public RelativeLayout mTitleBar;

    @Override
    public void initDatas() {
        setData();
    }

    @Override
    public void initView() {
        super.initView();
        mTitleBar = mRootView.findViewById(R.id.rl_title_bar);
        mTitleBar.setVisibility(View.GONE);
    }

    private void setData() {
        // With no play dates, no date is chosen, the calendar is never built and the list is not
        // filled.
        if (mListPlayDate == null || mListPlayDate.isEmpty()) return;
        mClickDate = mListPlayDate.get(0).showdate;
        // The first show of the listed selection wins over the first play date.
        if (mFirstPlayDate != null) mClickDate = mFirstPlayDate.showdate;    //若有选择的挂牌场中第一个场次
        mLastClickDate = mClickDate;
        // The calendar is built 400 ms later, after mClickDate is set, so it opens on that date.
        new Handler().postDelayed(this::initCalendarView, 400);
        if (mRespsone != null && mRespsone.dayMap != null && mRespsone.dayMap.size() > 0) {
            mDatas = mRespsone.dayMap;
            // dayMap keys are looked up with the same string the click handler builds as
            // yyyy-MM-dd, so keys must use that form.
            refreshListView(mDatas.get(mClickDate));
        }
    }

    private void initCalendarView() {
        ViewStub viewStub = mRootView.findViewById(R.id.vs_calendar);
        // Once inflated, the stub leaves the view tree and this lookup returns null, so a second
        // run stops here.
        if (viewStub == null) return;
        viewStub.inflate();
        mCalendarCard = mRootView.findViewById(R.id.head_calendar);
        mCalendarCard.setCurDate(mClickDate, true);
        mCalendarCard.setYearMonth(mCurrentMonth);
        mCalendarCard.setListDate(mListPlayDate, true);
        mCalendarCard.setOnCellItemClick((itemViews, datas) -> {
            // Clears the price choices of the previous show before any date change, even a repeat
            // click on the same date.
            if (mLastSelectedItem != null) {
                List<YPShowsPrice> ypShowsPrices = mLastSelectedItem.getPrices();
                if (ypShowsPrices != null && !ypShowsPrices.isEmpty()) {
                    for (YPShowsPrice ypShowsPrice : ypShowsPrices) {
                        ypShowsPrice.isSelected = false;
                    }
                }
            }
            //更新listView
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            mClickDate = "" + dateFormat.format(datas.getDate().getTime());
            // A repeat click on the current date does not reload the list.
            if (mClickDate.equals(mLastClickDate) || mDatas == null) return;
            refreshListView(mDatas.get(mClickDate));
        });
    }

    private void refreshListView(List<YPShowsItem> list) {
        // Remembers the loaded date so the next click on it is ignored.
        mLastClickDate = mClickDate;
        setData(list);
    }

    public static YPUnSeatCalendarFragment newInstance(Drama drama, YPShowUnSeatCalendarResponse response, List<DramaPlayDate> playDateList, String date, DramaPlayDate firstPlayDate) {
        YPUnSeatCalendarFragment fragment = new YPUnSeatCalendarFragment();
        fragment.setDrama(drama);
        fragment.setDramaPlayDate(playDateList);
        fragment.setDate(date);
        fragment.setResponse(response);
        fragment.setFirstDramaPlayDate(firstPlayDate);
        return fragment;
    }

    /**
     * Same as the overload above, plus the transition flag.
     */
    public static YPUnSeatCalendarFragment newInstance(Drama drama, YPShowUnSeatCalendarResponse response, List<DramaPlayDate> playDateList, String date, DramaPlayDate firstPlayDate, boolean transition) {
        YPUnSeatCalendarFragment fragment = new YPUnSeatCalendarFragment();
        fragment.setDrama(drama);
        fragment.setDramaPlayDate(playDateList);
        fragment.setDate(date);
        fragment.setResponse(response);
        fragment.setFirstDramaPlayDate(firstPlayDate);
        fragment.setTransition(transition);
        return fragment;
    }

    private void setDrama(Drama drama) {
        mDrama = drama;
    }

    private void setDramaPlayDate(List<DramaPlayDate> playDates) {
        mListPlayDate = playDates;
    }

    private void setDate(String date) {
        // The value becomes the calendar's year-month through setYearMonth.
        mCurrentMonth = date;
    }

    private void setResponse(YPShowUnSeatCalendarResponse response) {
        mRespsone = response;
    }

    private void setFirstDramaPlayDate(DramaPlayDate firstPlayDate) {
        mFirstPlayDate = firstPlayDate;
    }

    private void setTransition(boolean transaction) {
        mTransition = transaction;
    }

    /**
     * Reloads the list for the current date from the response and leaves the calendar as it is.
     */
    public void reSetData() {
        if (mRespsone != null && mRespsone.dayMap != null && mRespsone.dayMap.size() > 0) {
            mDatas = mRespsone.dayMap;
            refreshListView(mDatas.get(mClickDate));
        }
    }
}
