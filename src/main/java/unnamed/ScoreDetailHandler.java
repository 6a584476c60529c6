package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calrevex.more.ScoreDetailActivity;
import com.calrevex.view.ScoreDetailBarView;

import java.lang.ref.WeakReference;

/** Main-thread messages of the score screen: a redraw of the score bars (their animation step). */
public class ScoreDetailHandler extends Handler {
    public static final int MSG_REDRAW = 1;
    private final WeakReference<ScoreDetailActivity> ref;

    public ScoreDetailHandler(ScoreDetailActivity activity) {
        super(Looper.getMainLooper());
        ref = new WeakReference<ScoreDetailActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ScoreDetailActivity activity = ref.get();
        if (activity == null || msg.what != MSG_REDRAW) {
            return;
        }
        ScoreDetailBarView bar = ScoreDetailActivity.getScoreDetailBar(activity);
        if (bar != null) {
            bar.invalidate();
        }
    }
}
