/*
 * Swallows every touch on the view it is attached to.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.calrevex.activity.hotact.HotActDetailActivity;

/**
 * Keeps the score bars of the activity detail rows read-only: their touches are consumed, so a tap
 * neither changes the rating nor reaches the bar.
 */
public class RatingTouchListener implements View.OnTouchListener {
    private final HotActDetailActivity activity;

    public RatingTouchListener(HotActDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true for every action, down included, so the view's own touch handling never
        // runs.
        return true;
    }
}
