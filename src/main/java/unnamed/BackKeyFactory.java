/*
 * Builds the listener that the pay screen's action bar calls on a back tap; the listener keeps the
 * activity it was made for and passes every tap to that activity's static back step.
 */
package unnamed;

import com.calrevex.activity.drama.view.PinkActionBar;
import com.zalnovan.pay.activity.YPPayOrderActivity;

/** The back key of the movie pay screen's action bar: the screen's own back handling. */
public final class BackKeyFactory {
    private BackKeyFactory() {
    }

    public static PinkActionBar.OnActionBarClickListener create(final YPPayOrderActivity activity) {
        return new PinkActionBar.OnActionBarClickListener() {
            @Override
            public void onActionBarClicked() {
                YPPayOrderActivity.performBack(activity);
            }
        };
    }
}
