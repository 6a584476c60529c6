package com.calrevex.activity.movie.WholeTheater;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.model.Feed;
import com.calrevex.model.WholeTheaterFeed;
import com.calrevex.util.DateEqualUtil;
import com.calrevex.util.DateUtils;
import com.calrevex.views.calendar.com.prolificinteractive.materialcalendarview.CalendarDay;
import com.calrevex.views.calendar.com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.calrevex.views.calendar.com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Date;
import java.util.List;

public class SelectDatePresenter {
    private IWholeTheaterModel model;
    private ISelectDateView view;

    /**
     * Reuses an already loaded feed without a request; otherwise loads only when a date is already
     * selected. With neither, the view is left untouched.
     */
    public SelectDatePresenter(ISelectDateView view,IWholeTheaterModel model) {
        this.view = view;
        this.model = model;
        if (model.getWholeTheaterFeed()!=null){
            view.initHoursView(model.getWholeTheaterFeed(),model.getSelectHour());
            view.loadSuccess();

            int position = getCurrentDatePosition(model.getSelectDate());
            if (position!=-1){
                view.scrollToCurrentDate(position);
            }

        }else if (model.getSelectDate()!=null){
            loadBaoChangInfoByplayDate();
        }
    }

    public Date getSelectDate(){
        return model.getSelectDate();
    }

    public void setSelectDate(Date date){
        model.setSelectDate(date);
    }

    /**
     * Needs a loaded feed: the room list is rebuilt from the feed's items for this hour.
     */
    public void setSelectHour(String selectHour) {
        model.setSelectHour(selectHour);
        model.setRoomList(model.getWholeTheaterFeed().getRoomItemList(selectHour));
    }

    public List<Date> getDateList() {
        return model.getDateList();
    }

    public void loadBaoChangInfoByplayDate(){
        // The request sends the selected day as text, e.g. "2024-03-05"; the time of day is
        // dropped.
        String date = DateUtils.format(model.getSelectDate(), "yyyy-MM-dd");
        view.startLoading();
        model.onRequestBaoChangInfoByplayDate(view.getContext(), date, new n.a<Feed>() {
            @Override
            public void onResponse(Feed feed) {
                // A null feed, an unsuccessful feed and any other Feed subtype are all shown as no
                // data.
                if (feed==null || !feed.success() || !(feed instanceof WholeTheaterFeed)){
                    view.noData();
                }else {
                    WholeTheaterFeed castFeed = (WholeTheaterFeed) feed;
                    // Stored before the hours view is built, so a later setSelectHour reads this
                    // feed.
                    model.setWholeTheaterFeed(castFeed);
                    view.initHoursView(castFeed,model.getSelectHour());
                    view.loadSuccess();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                view.loadFail();
            }

            @Override
            public void onStart() {
            }
        });
    }

    public void showCalendar(){
        final Dialog dialog=new Dialog(view.getContext(),R.style.calendar_select_dialog);
        MaterialCalendarView calendarView=new MaterialCalendarView(null,model.getDateList(),view.getContext());
        dialog.setContentView(calendarView);
        calendarView.setSelectedDate(model.getSelectDate());
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget,
                                       CalendarDay date, boolean selected) {
                // The model must hold the new date before loading, because the request reads its
                // date from the model.
                Date myDate = date.getDate();
                model.setSelectDate(myDate);
                view.selectDate(myDate);

                int position = getCurrentDatePosition(myDate);
                if (position!=-1){
                    view.scrollToCurrentDate(position);
                }

                dialog.dismiss();
                view.startLoading();
                loadBaoChangInfoByplayDate();
            }
        });

        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 获取model
     */
    public WholeTheaterModel getModel(){
        return (WholeTheaterModel)model;
    }

    /**
     * 获取当前时间位置
     */
    private int getCurrentDatePosition(Date currentDate){
        int position = -1;
        if (model.getDateList()!=null){
            for (int i = 0; i < model.getDateList().size(); i++) {
                if (DateEqualUtil.isSameDate(model.getDateList().get(i),currentDate)){
                    position = i;
                    break;
                }
            }
        }
        return position;
    }
}
