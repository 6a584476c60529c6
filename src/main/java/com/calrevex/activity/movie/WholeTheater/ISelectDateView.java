package com.calrevex.activity.movie.WholeTheater;

import android.content.Context;

import com.calrevex.model.WholeTheaterFeed;

import java.util.Date;

/**
 * View side of date selection, driven by its presenter through loading states and hour lists.
 */
public interface ISelectDateView {


    Context getContext();


    void selectDate(Date date);



    void initHoursView(WholeTheaterFeed feed, String selectHour);

    void startLoading();

    void loadFail();

    void noData();

    void loadSuccess();

    void scrollToCurrentDate(int index);

}
