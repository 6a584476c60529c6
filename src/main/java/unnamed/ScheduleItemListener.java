package unnamed;

import android.content.Intent;

import com.calrevex.activity.usercenter.UserScheduleActivity;
import com.calrevex.activity.usercenter.UserTradeNoSeatViewActivity;
import com.calrevex.model.UserSchedule;
import com.calrevex.model.UserScheduleItem;

/**
 * The movie partner time line's item taps: the way to the cinema asks how the user travels, the
 * seat map opens the order's seats, and the movie (once the show is over) opens a wala about it.
 */
public class ScheduleItemListener implements ScheduleAdapter.ItemListener {
    private final UserScheduleActivity activity;

    public ScheduleItemListener(UserScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(UserSchedule schedule, UserScheduleItem item) {
        if (item == null) {
            return;
        }
        String type = item.getType();
        if (UserScheduleItem.ITEM_LEAVE.equals(type)) {
            UserScheduleActivity.chooseTransport(activity);
        } else if (UserScheduleItem.ITEM_SEAT.equals(type)) {
            String tradeNo = schedule != null ? schedule.tradeNo : UserScheduleActivity.getTradeNo(activity);
            if (tradeNo != null) {
                Intent intent = new Intent(activity, UserTradeNoSeatViewActivity.class);
                intent.putExtra("trade_no", tradeNo);
                activity.startActivity(intent);
            }
        } else if (UserScheduleItem.ITEM_MOVIE.equals(type) && schedule != null && schedule.isEnd()) {
            UserScheduleActivity.startWalaSend(activity, schedule.movieName, schedule.movieId);
        }
    }
}
