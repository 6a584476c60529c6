package com.calrevex.main.fragment.drama;

import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.calrevex.R;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.DramaPlayDate;
import com.calrevex.views.calendarview.CalendarCard;
import com.calbefen.view.calendarview.CardGridItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.show.YPShowsItem;
import com.zalnovan.show.YPShowsPrice;
import com.zalnovan.show.network.YPShowUnSeatCalendarResponse;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Show list for a drama, chosen through a calendar of play dates. The calendar is shown above the
 * list, and the list shows the shows whose key in the response's dayMap matches the selected day.
 */
public class YPUnSeatCalendarFragment extends MYUnSeatCommonFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private YPShowUnSeatCalendarResponse mRespsone;
    private String mClickDate;
    private String mLastClickDate;
    private List<DramaPlayDate> mListPlayDate;
    private String mCurrentMonth;
    private RelativeLayout mTitleBar;
    private DramaPlayDate mFirstPlayDate;
    private LinkedHashMap<String, List<YPShowsItem>> mDatas;
    public CalendarCard mCalendarCard;

    public YPUnSeatCalendarFragment() {
        super();
        // The Robust patch check runs after super() and does not return, so a patched constructor
        // runs in addition to this body.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d227aec91301a4aee38bb45906f0c589", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d227aec91301a4aee38bb45906f0c589", new Class[0], Void.TYPE);
        }
    }

    /**
     * All state is set through setters before the fragment is shown. date becomes the month given
     * to the calendar. firstPlayDate, when not null, picks the first selected day instead of the
     * first entry of listPlaydate.
     */
    public static YPUnSeatCalendarFragment newInstance(Drama drama, YPShowUnSeatCalendarResponse response, List<DramaPlayDate> listPlaydate,
                                                       String date, DramaPlayDate firstPlayDate) {
        if (PatchProxy.isSupport(new Object[]{drama, response, listPlaydate, date, firstPlayDate}, null, changeQuickRedirect, true, "c88c4a8af6bfd154e17374c9159f6114", 4611686018427387904L, new Class[]{Drama.class, YPShowUnSeatCalendarResponse.class, List.class, String.class, DramaPlayDate.class}, YPUnSeatCalendarFragment.class)) {
            return (YPUnSeatCalendarFragment) PatchProxy.accessDispatch(new Object[]{drama, response, listPlaydate, date, firstPlayDate}, null, changeQuickRedirect, true, "c88c4a8af6bfd154e17374c9159f6114", new Class[]{Drama.class, YPShowUnSeatCalendarResponse.class, List.class, String.class, DramaPlayDate.class}, YPUnSeatCalendarFragment.class);
        }
        YPUnSeatCalendarFragment fragment = new YPUnSeatCalendarFragment();
        fragment.setDrama(drama);
        fragment.setDramaPlayDate(listPlaydate);
        fragment.setDate(date);
        fragment.setResponse(response);
        fragment.setFirstDramaPlayDate(firstPlayDate);
        return fragment;
    }

    public static YPUnSeatCalendarFragment newInstance(Drama drama, YPShowUnSeatCalendarResponse response, List<DramaPlayDate> listPlaydate, String date, DramaPlayDate firstPlayDate, boolean transition) {
        if (PatchProxy.isSupport(new Object[]{drama, response, listPlaydate, date, firstPlayDate, new Byte(transition ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "91cdf99ea71bc46a08e7e88e65680024", 4611686018427387904L, new Class[]{Drama.class, YPShowUnSeatCalendarResponse.class, List.class, String.class, DramaPlayDate.class, boolean.class}, YPUnSeatCalendarFragment.class)) {
            return (YPUnSeatCalendarFragment) PatchProxy.accessDispatch(new Object[]{drama, response, listPlaydate, date, firstPlayDate, new Byte(transition ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "91cdf99ea71bc46a08e7e88e65680024", new Class[]{Drama.class, YPShowUnSeatCalendarResponse.class, List.class, String.class, DramaPlayDate.class, boolean.class}, YPUnSeatCalendarFragment.class);
        }
        YPUnSeatCalendarFragment fragment = new YPUnSeatCalendarFragment();
        fragment.setDrama(drama);
        fragment.setDramaPlayDate(listPlaydate);
        fragment.setDate(date);
        fragment.setResponse(response);
        fragment.setFirstDramaPlayDate(firstPlayDate);
        fragment.setTransition(transition);
        return fragment;
    }

    private void setDrama(Drama mDrama) {
        this.mDrama = mDrama;
    }

    private void setDramaPlayDate(List<DramaPlayDate> listPlaydate) {
        this.mListPlayDate = listPlaydate;
    }

    private void setDate(String date) {
        this.mCurrentMonth = date;
    }

    private void setResponse(YPShowUnSeatCalendarResponse response) {
        this.mRespsone = response;
    }

    private void setFirstDramaPlayDate(DramaPlayDate firstPlayDate) {
        this.mFirstPlayDate = firstPlayDate;
    }

    private void setTransition(boolean transition) {
        this.mTransition = transition;
    }

    @Override
    public void initView() {
        // When a Robust patch is present for this method, the patched code runs and the body below
        // is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "531c98d5adde29c02ba6760f03b0209d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "531c98d5adde29c02ba6760f03b0209d", new Class[0], Void.TYPE);
            return;
        }
        super.initView();
        mTitleBar = (RelativeLayout) mRootView.findViewById(R.id.rl_title_bar);
        // The calendar fragment hides the shared title bar that the common layout provides.
        mTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initDatas() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "963f5afb6139f34cc34b71106232ce33", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "963f5afb6139f34cc34b71106232ce33", new Class[0], Void.TYPE);
        } else {
            setData();
        }
    }

    /**
     * 重置数据。
     */
    public void reSetData() {
        // Re-renders the list for the currently selected day from the stored response. The
        // calendar is left as it is. If the response or its dayMap is null or empty, nothing
        // changes.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "10c74cdb141e27120e58a2eada0d5874", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "10c74cdb141e27120e58a2eada0d5874", new Class[0], Void.TYPE);
            return;
        }
        if (mRespsone != null && mRespsone.dayMap != null && mRespsone.dayMap.size() > 0) {
            // 渲染UnSeat数据。
            mDatas = mRespsone.dayMap;
            refreshListView(mDatas.get(mClickDate));
        }
    }

    private void setData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "23277a426aade235a6d3f544dcfb5a3a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "23277a426aade235a6d3f544dcfb5a3a", new Class[0], Void.TYPE);
            return;
        }
        // Without play dates, no day is selected, the calendar is never inflated and no list is
        // rendered.
        if (mListPlayDate == null || mListPlayDate.size() == 0) {
            return;
        }
        mClickDate = mListPlayDate.get(0).showdate;
        if (mFirstPlayDate != null) {
            mClickDate = mFirstPlayDate.showdate;
        }
        // Starting both values equal means a click on the initial day does not reload the list.
        mLastClickDate = mClickDate;

        // 延时渲染日历控件。
        new Handler().postDelayed(this::initCalendarView, 400);

        if (mRespsone != null && mRespsone.dayMap != null && mRespsone.dayMap.size() > 0) {
            // 渲染UnSeat数据。
            mDatas = mRespsone.dayMap;
            // The lookup yields null when the selected day has no entry in dayMap.
            refreshListView(mDatas.get(mClickDate));
        }
    }

    final void initCalendarView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d42b232a9249f070bb69773d8b27c691", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d42b232a9249f070bb69773d8b27c691", new Class[0], Void.TYPE);
            return;
        }
        ViewStub stub = (ViewStub) mRootView.findViewById(R.id.vs_calendar);
        // A ViewStub leaves the view tree once inflated. Any later call finds null here, so the
        // calendar is inflated at most once.
        if (stub != null) {
            stub.inflate();
            mCalendarCard = (CalendarCard) mRootView.findViewById(R.id.head_calendar);
            // 设置日历数据。
            mCalendarCard.setCurDate(mClickDate, true);
            mCalendarCard.setYearMonth(mCurrentMonth);
            mCalendarCard.setListDate(mListPlayDate, true);
            mCalendarCard.setOnCellItemClick((v, card_grid_item) -> {
                if (PatchProxy.isSupport(new Object[]{v, card_grid_item}, this, changeQuickRedirect, false, "fa027e5fd53a14eea56602cbb182aac1", 4611686018427387904L, new Class[]{View.class, CardGridItem.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v, card_grid_item}, this, changeQuickRedirect, false, "fa027e5fd53a14eea56602cbb182aac1", new Class[]{View.class, CardGridItem.class}, Void.TYPE);
                    return;
                }
                doUmengCustomEvent("PlayItemCalendar_DateChanged", "PlayItemCalendar_DateChanged");
                // Price selection flags are shared model objects, so they are cleared before
                // another day's shows can be displayed.
                if (mLastSelectedItem != null) {
                    // 清除上次选中场次的票价选中状态。
                    List<YPShowsPrice> prices = mLastSelectedItem.prices;
                    if (prices != null && prices.size() > 0) {
                        for (YPShowsPrice ypShowsPrice : prices) {
                            ypShowsPrice.isSelected = false;
                        }
                    }
                }
                // The text has the pattern yyyy-MM-dd, a four-digit year with two-digit month and
                // day joined by hyphens. It must match both the dayMap keys and showdate, or the
                // lookup finds no list.
                mClickDate = "" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(card_grid_item.getDate().getTime());
                // Clicking the day that is already shown, or any day while there is no data,
                // skips the refresh.
                if (!mClickDate.equals(mLastClickDate) && mDatas != null) {
                    refreshListView(mDatas.get(mClickDate));
                }
            });
        }
    }

    /**
     * 刷新列表
     */
    private void refreshListView(List<YPShowsItem> itemsList) {
        if (PatchProxy.isSupport(new Object[]{itemsList}, this, changeQuickRedirect, false, "bb9f06fcb6ae9c2f2dfbb91aebee35e9", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemsList}, this, changeQuickRedirect, false, "bb9f06fcb6ae9c2f2dfbb91aebee35e9", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Recording the rendered day here keeps the check in the click handler accurate for the
        // next click.
        mLastClickDate = mClickDate;
        setData(itemsList);
    }
}
