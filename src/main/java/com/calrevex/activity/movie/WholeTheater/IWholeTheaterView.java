package com.calrevex.activity.movie.WholeTheater;

import android.content.Context;
import android.view.View;

import com.calrevex.model.WholeTheaterFeed;
import com.calrevex.model.json.WholeTheaterContentFeed;

import java.util.Date;
import java.util.List;

/**
 * What the main whole-theater screen offers its presenter: loading state, room list, date and hour
 * text, and the confirm button.
 */
public interface IWholeTheaterView {


    void initWholeTheaterContent(WholeTheaterContentFeed contentFeed);

    void selectRoomItem(int position);

    View getContentView(String movieName, String cinemaName, String time, String hour);

    void onLoadingError();





    void showLoading();

    void hideLoading();



    void updateOkButton(boolean show, String content);



    Context getContext();



    void setDateText(Date date,String hour);

    void initRoomList(List<WholeTheaterFeed.RoomItem> roomItemList);

}
