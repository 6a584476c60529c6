package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.calrevex.activity.usercenter.UserScheduleActivity;
import com.calrevex.model.UserSchedule;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The movie partner screen's steps: 10000 show the schedule at index obj (header, time line, the
 * cinema's summer offer); 10001 load the schedules (the current one's trade number, or all);
 * 10002 the pull distance obj moves the header's progress ring.
 */
public class ScheduleHandler extends Handler {
    private static final int MSG_UPDATE = 10000;
    private static final int MSG_LOAD = 10001;
    private static final int MSG_PULLING = 10002;

    private final WeakReference<UserScheduleActivity> ref;

    public ScheduleHandler(UserScheduleActivity activity) {
        super(Looper.getMainLooper());
        ref = new WeakReference<UserScheduleActivity>(activity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        UserScheduleActivity activity = ref.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case MSG_UPDATE: {
                List<UserSchedule> schedules = UserScheduleActivity.getSchedules(activity);
                int index = msg.obj instanceof Integer ? (Integer) msg.obj : 0;
                if (schedules == null || index < 0 || index >= schedules.size()) {
                    return;
                }
                UserSchedule schedule = schedules.get(index);
                UserScheduleActivity.setCurrentIndex(activity, index);
                UserScheduleActivity.setSchedule(activity, schedule);
                UserScheduleActivity.setTradeNo(activity, schedule.tradeNo);
                if (UserScheduleActivity.getLoadView(activity) != null) {
                    UserScheduleActivity.getLoadView(activity).loadSuccess();
                }
                if (UserScheduleActivity.getArrowView(activity) != null) {
                    UserScheduleActivity.getArrowView(activity).setVisibility(schedules.size() > 1 ? View.VISIBLE : View.GONE);
                }
                UserScheduleActivity.showSchedule(activity, schedule);
                UserScheduleActivity.requestSummerCool(activity, schedule.cinemaId);
                break;
            }
            case MSG_LOAD:
                // The shown schedule is reloaded by its trade number (its entry is replaced);
                // with none shown yet, the whole list is loaded.
                UserScheduleActivity.requestOrderSchedule(activity,
                        UserScheduleActivity.getSchedule(activity) != null ? UserScheduleActivity.getTradeNo(activity) : null,
                        UserScheduleActivity.isRefreshHidden(activity));
                break;
            case MSG_PULLING:
                if (msg.obj instanceof Integer && UserScheduleActivity.getProgressBar(activity) != null) {
                    UserScheduleActivity.getProgressBar(activity).setProgress((Integer) msg.obj);
                }
                break;
            default:
                break;
        }
    }
}
