package com.zalnovan.show.chooseseat;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calrevex.R;
import com.calrevex.base.BaseFragment;
import com.calrevex.model.drama.DramaPlayDate;
import com.calrevex.views.calendarview.CalendarCard;
import com.calbefen.view.calendarview.CardGridItem;
import com.calrevex.views.calendarview.OnCellItemClick;
import com.zalnovan.show.YPShowsItem;
import com.zalnovan.show.network.YPShowUnSeatCalendarResponse;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Shows a calendar header above the play times of the clicked date. The chosen item is forwarded
 * to the hosting activity.
 */
public class YPShowChooseSeatCalendarFragment extends BaseFragment implements YPSelectPlayTimeItemAdapter.Listener {
  private static final String ARG_RESPONSE = "response";
  private static final String ARG_LIST_PLAY_DATE = "list_play_date";
  private static final String ARG_FIRST_PLAY_DATE = "first_play_date";
  private static final String ARG_CURRENT_MONTH = "current_month";
  private Callback mCallback;
  private List<DramaPlayDate> mListPlayDate;

  private String mCurrentMonth;
  private DramaPlayDate mFirstPlayDate;

  private ListView mDateListView;

  private List<YPShowsItem> mData;
  private CalendarCard mCalendarCard;

  private LinkedHashMap<String, List<YPShowsItem>> mDatas;

  private String mClickDate;
  private String mLastClickDate;

  private YPShowUnSeatCalendarResponse mCalendarRespsone;

  private boolean mFirstPage;

  public YPShowChooseSeatCalendarFragment() {
  }

  /**
   * Values are held only in fields of this instance. A fragment rebuilt through the no-argument
   * constructor has them null, and initData() then returns early.
   */
  public static YPShowChooseSeatCalendarFragment newInstance(YPShowUnSeatCalendarResponse calendarRespsone,
                                                             List<DramaPlayDate> listPlayDate, String currentMonth,
                                                             DramaPlayDate firstPlayDate, boolean firstPage) {
    YPShowChooseSeatCalendarFragment fragment = new YPShowChooseSeatCalendarFragment();
    fragment.mListPlayDate = listPlayDate;
    fragment.mCurrentMonth = currentMonth;
    fragment.mCalendarRespsone = calendarRespsone;
    fragment.mFirstPlayDate = firstPlayDate;
    fragment.mFirstPage = firstPage;

    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host activity must implement Callback, so a wrong host fails as soon as the fragment is
    // attached.
    if (!(getActivity() instanceof Callback)) {
      throw new RuntimeException("Activity 必须实现回调接口");
    }
    mCallback = (Callback) getActivity();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup containner, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.yp_seat_list_fragment, containner, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);
    initData();
  }

  private void initView(View rootView) {
    View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_expandable_header, null);
    mCalendarCard = header.findViewById(R.id.head_calendar);
    mDateListView = rootView.findViewById(R.id.date_list_view);
    mDateListView.addHeaderView(header);

    rootView.findViewById(R.id.cover).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Tapping the cover passes null instead of an item to the callback.
        mCallback.onItemSelected(null);
      }
    });

    mCalendarCard.setOnCellItemClick(new OnCellItemClick() {
      @Override
      public void onCellClick(View v, CardGridItem item) {
        // The key must be in the same yyyy-MM-dd form as the dayMap keys, or the lookup finds no
        // list.
        mClickDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(item.getDate().getTime()) + "";
        refreshListView(mDatas.get(mClickDate), false);
      }
    });
  }

  private void initData() {
    if (mListPlayDate == null || mListPlayDate.size() == 0) {
      return;
    }
    mClickDate = mListPlayDate.get(0).showdate;
    // A given first play date takes priority over the first date in the list.
    if (null != mFirstPlayDate) {
      mClickDate = mFirstPlayDate.showdate;
    }
    mLastClickDate = mClickDate;
    mCalendarCard.setCurDate(mClickDate, true);
    mCalendarCard.setYearMonth(mCurrentMonth);
    mCalendarCard.setListDate(mListPlayDate, true);

    // The list is only filled when the response has a non-empty dayMap, and mDatas stays null
    // otherwise.
    if (mCalendarRespsone != null
        && null != mCalendarRespsone.dayMap
        && mCalendarRespsone.dayMap.size() > 0) {
      mDatas = mCalendarRespsone.dayMap;
      refreshListView(mDatas.get(mClickDate), true);
    }
  }

  private YPSelectPlayTimeItemAdapter mSelectPlayTimeItemAdapter;

  private void refreshListView(List<YPShowsItem> list, boolean init) {
    mLastClickDate = mClickDate;
    mData = list;
    // A new adapter is made on every refresh, so switching dates resets the selection to none.
    mSelectPlayTimeItemAdapter = new YPSelectPlayTimeItemAdapter(getContext(), mData);
    mSelectPlayTimeItemAdapter.listener = this;
    mDateListView.setAdapter(mSelectPlayTimeItemAdapter);
    // Only the initial fill of the first page preselects the first normal item. isClick is false,
    // so the host is not told about it.
    if (init && mFirstPage) {
      for (int i = 0; i < mData.size(); i++) {
        if (mData.get(i).isNormal()) {
          mSelectPlayTimeItemAdapter.setCurrentPosition(i, false);
          break;
        }
      }
    }
  }

  @Override
  public void onItemSelected(@NonNull YPShowsItem item) {
    mCallback.onItemSelected(item);
  }

  public interface Callback {
    void onItemSelected(YPShowsItem date);
  }
}
