package com.meituan.android.movie.tradebase.seat.model;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Selected seats plus order, movie and cinema ids. Only the count and the seat list go into
 * toJsonString.
 */
public class MovieSeatSelection implements Serializable {

    public String orderId = "";
    public String movieId = "";
    public String cinemaId = "";

    public int seatCount;

    public List<MovieSeatInfoBean> seatList;

    public MovieSeatSelection() {
    }

    public int getSeatCount() {
        return seatCount;
    }

    /**
     * Shape is {"count":seatCount,"list":[{rowId,columnId,type,seatNo}]}. count comes from
     * seatCount, not from the list size. A null or empty list gives "".
     */
    public String toJsonString() {
        String jsonString = "";
        if (seatList == null || seatList.size() < 1) {
            return jsonString;
        }

        JSONObject payload = new JSONObject();
        try {
            payload.put("count", getSeatCount());
            JSONArray jsonArray = new JSONArray();
            for (MovieSeatInfoBean seatInfoBean : seatList) {
                JSONObject object = new JSONObject();
                object.put("rowId", seatInfoBean.rowId);
                object.put("columnId", seatInfoBean.columnId);
                // org.json put with a null value removes the key, so a seat without seatType has
                // no "type" entry.
                object.put("type", seatInfoBean.seatType);
                object.put("seatNo", seatInfoBean.seatNo);
                jsonArray.put(object);
            }

            payload.put("list", jsonArray);
        } catch (JSONException e) {
            // 出错时返回已写入的部分
        }

        jsonString = payload.toString();
        return jsonString;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getMovieId() {
        return movieId;
    }

    public String getCinemaId() {
        return cinemaId;
    }

    //<editor-fold desc="set methods">

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }

    public void setSeatList(List<MovieSeatInfoBean> seatList) {
        this.seatList = seatList;
    }

    // 该值不保存
    public void setRequestTime(long requestTime) {
    }

    // 该值不保存
    public void setSessionKey(String sessionKey) {
    }

    // 该值不保存
    public void setToken(String token) {
    }
    //</editor-fold>
}
