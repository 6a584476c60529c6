package com.meituan.android.movie.tradebase.seat.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class MovieRow implements Serializable {

    public List<MovieSeat> seats;

    public String rowId = "";
    public int rowNum;
    /**
     * Maps columnId to an index into seats. It is built on the first lookup.
     */
    public Map<String, Integer> indexKey = new HashMap<>();

    public List<MovieSeat> getColumns() {
        return seats;
    }

    public void setColumns(List<MovieSeat> seats) {
        this.seats = seats;
    }

    /**
     * 通过一个key，获得一个选择座位的List，可以导致该座位的显示变化
     */
    public List<MovieSeat> getSeatFromKey(String key) {
        List<MovieSeat> selectSeats = new ArrayList<>();
        // The map is built only when it is empty, so a row with no indexed seats rebuilds it on
        // every call.
        if (indexKey == null || indexKey.size() < 1) {
            initIndexKey();
        }
        if (!indexKey.containsKey(key)) {
            //对照表缺少该key
            return selectSeats;
        }

        // A negative index yields an empty list.
        if (!(indexKey.get(key) < 0)) {
            //选座位正常逻辑
            int index = indexKey.get(key);
            MovieSeat seat = seats.get(index);
            selectSeats.add(seat);
            // Couple seats come in pairs. "L" also returns the seat to its right and "R" returns
            // the seat to its left. At the row edge, only the seat itself is returned.
            switch (seat.seatType) {
                case "L":
                    //左侧情侣座
                    if (index + 1 < seats.size()) {
                        //流程正常
                        MovieSeat bSeat = seats.get(index + 1);
                        selectSeats.add(bSeat);
                    }
                    break;

                case "R":
                    //右侧情侣座
                    if (index > 0) {
                        //流程正常
                        MovieSeat bSeat = seats.get(index - 1);
                        selectSeats.add(bSeat);
                    }
                    break;

                default:
                    //普通座位和空座位
                    break;
            }
        }
        return selectSeats;
    }

    //初始化indexKey
    private void initIndexKey() {
        for (int i = 0; i < seats.size(); i++) {
            MovieSeat seat = seats.get(i);
            // Only statuses 1, 2 and 3 are indexed, so seats with any other status cannot be found
            // by key. If a columnId repeats, the later seat wins.
            if (seat.seatStatus == 1 || seat.seatStatus == 2 || seat.seatStatus == 3) {
                indexKey.put(seat.columnId, i);
            }
        }
    }
}
