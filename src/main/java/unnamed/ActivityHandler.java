package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calrevex.activity.hotact.HotActDetailActivity;
import com.calrevex.model.CinemaDetail;
import com.calrevex.model.CommendAct;
import com.calrevex.model.Movie;
import com.calrevex.more.FullContentActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Main-thread messages of the activity screens. The activity detail: 1 the cinemas of a star
 * meeting (a List), 2 joined, 3 join cancelled (the member count moves by one and the detail is
 * kept again), 4 a Movie and 5 a CinemaDetail to show. The full-text screen: 1 shows the top
 * bar, 2 hides it.
 */
public class ActivityHandler extends Handler {
    private final WeakReference<Object> ref;

    /** host: the screen whose messages these are. */
    public ActivityHandler(Object host) {
        super(Looper.getMainLooper());
        ref = new WeakReference<Object>(host);
    }

    @Override
    public void handleMessage(Message msg) {
        Object activity = ref.get();
        if (activity == null || (activity instanceof Activity && ((Activity) activity).isFinishing())) {
            return;
        }
        if (activity instanceof HotActDetailActivity) {
            handleActDetail((HotActDetailActivity) activity, msg);
        } else if (activity instanceof FullContentActivity) {
            if (msg.what == 1) {
                FullContentActivity.showTopBar((FullContentActivity) activity);
            } else if (msg.what == 2) {
                FullContentActivity.hideTopBar((FullContentActivity) activity);
            }
        }
    }

    private static void handleActDetail(HotActDetailActivity a, Message msg) {
        switch (msg.what) {
            case 1:
                if (msg.obj instanceof List) {
                    HotActDetailActivity.showStarMeetCinemas(a, (List) msg.obj);
                }
                break;
            case 2: {
                int count = HotActDetailActivity.increaseMemberCount(a);
                HotActDetailActivity.showJoinState(a, true, count);
                CommendAct act = HotActDetailActivity.getCommendAct(a);
                if (act != null) {
                    act.isJoin = "1";
                    act.membercount = String.valueOf(count);
                    HotActDetailActivity.saveCommendAct(a);
                }
                break;
            }
            case 3: {
                int count = HotActDetailActivity.decreaseMemberCount(a);
                HotActDetailActivity.showJoinState(a, false, count);
                CommendAct act = HotActDetailActivity.getCommendAct(a);
                if (act != null) {
                    act.isJoin = "0";
                    act.membercount = String.valueOf(count);
                    HotActDetailActivity.saveCommendAct(a);
                }
                break;
            }
            case 4:
                if (msg.obj instanceof Movie) {
                    HotActDetailActivity.showMovie(a, (Movie) msg.obj);
                }
                break;
            case 5:
                if (msg.obj instanceof CinemaDetail) {
                    HotActDetailActivity.showCinemaDetail(a, (CinemaDetail) msg.obj);
                }
                break;
            default:
                break;
        }
    }
}
