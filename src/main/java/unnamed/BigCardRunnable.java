/*
 * Posted to run once the cards have slid in; it holds the activity strongly and opens the big card
 * only if that activity is not finishing by then.
 */
package unnamed;

import com.calrevex.activity.usercenter.UserPartnerActivity;

/** Opens the chosen card big once the cards have slid in. */
public class BigCardRunnable implements Runnable {
    private final UserPartnerActivity activity;

    public BigCardRunnable(UserPartnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            UserPartnerActivity.showBigCard(activity);
        }
    }
}
