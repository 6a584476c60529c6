package com.calrevex.model.drama;

import com.zalnovan.show.YPShowSeat;
import com.zalnovan.show.network.YPShowResponse;

import java.util.ArrayList;
import java.util.List;

public class YPSeatBuyTicketResponse extends YPShowResponse {
    public long amount;
    public String id;
    public int number;

    public Show show;

    public static class Show {
        public String id;
        public String item_id;

        public List<Area> areas;

        public boolean need_real_name;
    }

    public static class Area {
        public String id;

        public String name;

        public List<YPShowSeat> seats;
    }
    /**
     * msg and code are inherited from YPShowResponse.
     */
    public String getMessage() {
        return msg;
    }
    /**
     * A null or non-numeric code yields 0, so 0 cannot be told apart from a failed parse.
     */
    public int getIntCode() {
        int ret = 0;
        try {
            ret = Integer.parseInt(code);
        } catch (NumberFormatException e) {
        }
        return ret;
    }

    public YPSeatBuyTicketResponse() {

    }

    /**
     * Builds one show holding a single area that contains only this seat. The area id and name
     * come from the seat, so seat must be non-null.
     */
    public static YPSeatBuyTicketResponse newRequestData(String showId, String itemId, YPShowSeat seat) {
        YPSeatBuyTicketResponse p = new YPSeatBuyTicketResponse();
        p.show = new Show();
        p.show.item_id = itemId;
        p.show.id = showId;
        p.show.areas = new ArrayList<>();
        Area area = new Area();
        area.id = seat.area_id;
        area.name = seat.name;
        area.seats = new ArrayList<>();
        area.seats.add(seat);
        p.show.areas.add(area);
        return p;
    }

}
