/*
 * Holds one order as plain public fields, with a serialization version, and with its schedule
 * lines in a list that starts empty rather than null.
 */
package unnamed;

import com.calrevex.model.Feed;
import com.calrevex.model.UserScheduleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A ticket order as the schedule screens pass it (extra "order_model") and as the order detail
 * answers: movie, cinema, hall, seats, play time and the order's state, pass and seat code.
 */
public class OrderModel extends Feed {
    private static final long serialVersionUID = 1L;

    public String tradeNo;
    public String movieId;
    public String movieName;
    public String movieLogo;
    public String cinemaId;
    public String cinemaName;
    public String hallName;
    public String seat;
    /** Play time, "yyyy-MM-dd HH:mm:ss". */
    public String playTime;
    /** When the schedule card starts to show. */
    public String startpop;
    public String time;
    /** From when a wala about the movie is asked for. */
    public String walaTime;
    public String orderStatus;
    public String password;
    public String seatCode;
    /** The order's schedule lines. */
    public List<UserScheduleItem> scheduleItems = new ArrayList<UserScheduleItem>();

    /**
     * Returns the live list, not a copy, so changes through it change the order itself.
     */
    public List<UserScheduleItem> getScheduleItems() {
        return scheduleItems;
    }

    @Override
    public String toString() {
        // Only the identifying fields and the state go into the text; seat, password and seat code
        // are left out.
        return "OrderModel{tradeNo=" + tradeNo + ", movie=" + movieName + ", cinema=" + cinemaName
                + ", playTime=" + playTime + ", status=" + orderStatus + "}";
    }
}
