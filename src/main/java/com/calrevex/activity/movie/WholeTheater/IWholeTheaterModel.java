package com.calrevex.activity.movie.WholeTheater;

import android.content.Context;

import com.android.volley.Response;
import com.calrevex.model.Feed;
import com.calrevex.model.WholeTheaterFeed;
import com.calrevex.model.json.WholeTheaterPlaydateListFeed;

import java.util.Date;
import java.util.List;

/**
 * State shared by the whole-theater screens. SelectDateActivity receives its implementation as a
 * Serializable Intent extra and returns it as the result.
 */
public interface IWholeTheaterModel {


    List<Date> getDateList();
    void setDateList(List<Date> dateList);

    Date getSelectDate();
    void setSelectDate(Date selectDate);


    void setSelectHour(String select);
    String getSelectHour();



    void setRoomList(List<WholeTheaterFeed.RoomItem> roomList);
    List<WholeTheaterFeed.RoomItem> getRoomList();

    void setSelectRoomItem(WholeTheaterFeed.RoomItem roomItem);
    WholeTheaterFeed.RoomItem getSelectRoomItem();

    void setWholeTheaterFeed(WholeTheaterFeed wholeTheaterFeed);
    WholeTheaterFeed getWholeTheaterFeed();


    void onRequestDateList(Context context,Response.Listener<WholeTheaterPlaydateListFeed> listener);
    /**
     * Results for the given play date arrive only through listener.
     */
    void onRequestBaoChangInfoByplayDate(Context context,String time,Response.Listener<Feed> listener);
}
