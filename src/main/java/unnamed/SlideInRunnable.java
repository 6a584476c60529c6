/*
 * Runs on the partner screen after cached cards are read. If the screen is still open and its
 * schedules list is non-null and non-empty, it hides the loading layer when there is one and sets
 * up the pager. Otherwise it leaves the screen as it is.
 */
package unnamed;

import android.view.View;

import com.calrevex.activity.usercenter.UserPartnerActivity;

/** Shows the cards read from the cache: the loading layer goes and the pager slides in. */
public class SlideInRunnable implements Runnable {
    private final UserPartnerActivity activity;

    public SlideInRunnable(UserPartnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || UserPartnerActivity.getSchedules(activity) == null
                || UserPartnerActivity.getSchedules(activity).isEmpty()) {
            return;
        }
        View loadLayout = UserPartnerActivity.getLoadLayout(activity);
        if (loadLayout != null) {
            loadLayout.setVisibility(View.GONE);
        }
        UserPartnerActivity.setupPager(activity);
    }
}
