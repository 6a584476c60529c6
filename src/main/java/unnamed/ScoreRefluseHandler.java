package unnamed;

import com.calrevex.more.ScoreDetailActivity;
import com.calrevex.view.ScoreDetailBarView;

import java.lang.ref.WeakReference;

/** Told by the score bars' animation thread of each step: asks the screen's handler for a redraw. */
public class ScoreRefluseHandler implements ScoreDetailBarView.RefluseHandler {
    private final WeakReference<ScoreDetailActivity> ref;

    public ScoreRefluseHandler(ScoreDetailActivity activity) {
        ref = new WeakReference<ScoreDetailActivity>(activity);
    }

    @Override
    public void refluse() {
        ScoreDetailActivity activity = ref.get();
        if (activity != null) {
            ScoreDetailActivity.getHandler(activity).sendEmptyMessage(ScoreDetailHandler.MSG_REDRAW);
        }
    }
}
