package com.calbefen.chooseseat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbefen.R;
import com.calbefen.base.BaseFragment;
import com.calbefen.model.show.DramaPlayDate;
import com.calbefen.model.show.YPShowUnSeatCalendarResponse;
import com.calbefen.model.show.YPShowsItem;
import com.calbefen.view.calendarview.CalendarCard;
import com.calbefen.view.calendarview.CardGridItem;
import com.calbefen.view.calendarview.OnCellItemClick;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class YPShowChooseSeatCalendarFragment extends BaseFragment implements YPSelectPlayTimeItemAdapter.Listener {
    public LinkedHashMap<String, List<YPShowsItem>> mDatas;

    public ListView mDateListView;
    public String mCurrentMonth;

    public String mLastClickDate;

    public String mClickDate;

    public DramaPlayDate mFirstPlayDate;

    public List<DramaPlayDate> mListPlayDate;
    public YPShowUnSeatCalendarResponse mCalendarRespsone;

    public YPSelectPlayTimeItemAdapter mSelectPlayTimeItemAdapter;

    public CalendarCard mCalendarCard;
    public boolean mFirstPage;

    public Callback mCallback;

    public boolean isClicked;

    public boolean isStockOut;

    public List<YPShowsItem> mData;

    public static YPShowChooseSeatCalendarFragment newInstance(YPShowUnSeatCalendarResponse calendarRespsone, boolean isStockOut, List<DramaPlayDate> listPlayDate, String currentMonth, DramaPlayDate playDate, boolean isFirstPage) {
        YPShowChooseSeatCalendarFragment fragment = new YPShowChooseSeatCalendarFragment();
        fragment.mListPlayDate = listPlayDate;
        fragment.mCurrentMonth = currentMonth;
        fragment.mCalendarRespsone = calendarRespsone;
        fragment.mFirstPlayDate = playDate;
        fragment.mFirstPage = isFirstPage;
        fragment.isStockOut = isStockOut;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(getActivity() instanceof Callback)) {
            throw new RuntimeException("");
        }
        mCallback = (Callback) getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.yp_seat_list_fragment, container, false);

        return view;
    }

    private void initView(View view) {

        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_expandable_header, null);

        mCalendarCard = headView.findViewById(R.id.head_calendar);
        mDateListView = (ListView) view.findViewById(R.id.date_list_view);
        mDateListView.addHeaderView(headView);

        view.findViewById(R.id.cover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onItemSelected(null, true);
            }
        });

        mCalendarCard.setOnCellItemClick(new OnCellItemClick() {
            @Override
            public void onCellClick(View v, CardGridItem item) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String text = simpleDateFormat.format(item.getDate().getTime());
                mClickDate = text + "";
                isClicked = true;
                refreshListView(mDatas.get(mClickDate), false);
            }

        });
    }

    private void initData() {
        if (mListPlayDate == null || mListPlayDate.isEmpty()) {
            return;
        }

        //默认选择第一个有场次的日期
        mClickDate = mListPlayDate.get(0).showdate;
        if (mFirstPlayDate != null) {
            mClickDate = mFirstPlayDate.showdate;
        }
        mLastClickDate = mClickDate;

        mCalendarCard.setCurDate(mLastClickDate, true);
        mCalendarCard.setYearMonth(mCurrentMonth);

        mCalendarCard.setListDate(mListPlayDate, true);
        if (mCalendarRespsone != null && mCalendarRespsone.dayMap != null && mCalendarRespsone.dayMap.size() > 0) {
            mDatas = mCalendarRespsone.dayMap;
            refreshListView(mDatas.get(mClickDate), true);
        }
    }

    public void refreshListViewSelect(){
        if(null != mSelectPlayTimeItemAdapter){
            mSelectPlayTimeItemAdapter.setCurrentPosition(-1,false);
        }
    }

    public void refreshListView() {
        if (mData != null && !mData.isEmpty()) {
            for (int i = 0; i < mData.size(); i++) {
                if ((mData.get(i)).isNormal()) {
                    if (null != mSelectPlayTimeItemAdapter) {
                        mSelectPlayTimeItemAdapter.setCurrentPosition(i, true);
                    }
                    break;
                }
            }
        }

        if (mDateListView != null && mSelectPlayTimeItemAdapter != null) {
            mDateListView.setAdapter(mSelectPlayTimeItemAdapter);
        }
    }

    private void refreshListView(List<YPShowsItem> showsItems, boolean b) {

        mLastClickDate = mClickDate;
        mData = showsItems;

        mSelectPlayTimeItemAdapter = new YPSelectPlayTimeItemAdapter(getContext(), isStockOut, mData);
        mSelectPlayTimeItemAdapter.listener = this;


        //首次进入首页或点击日期时，默认选中第一个正常场次
        if (b && mFirstPage || isClicked) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isNormal()) {
                    mSelectPlayTimeItemAdapter.setCurrentPosition(i, isClicked);
                    isClicked = false;
                    break;
                }
            }
        }

        mDateListView.setAdapter(mSelectPlayTimeItemAdapter);
    }

    @Override
    public void onItemSelected(@NonNull YPShowsItem item, boolean isSuccess) {
        mCallback.onItemSelected(item, isSuccess);
    }

    public interface Callback {
        /**
         * 场次选中回调
         */
        void onItemSelected(YPShowsItem item, boolean isSuccess);
    }
}
