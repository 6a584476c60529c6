/*
 * Wraps the pay screen's auto-show step in a Runnable so that it can be posted or delayed on a
 * handler.
 */
package unnamed;

import com.calrevex.pay.PayOrderActivity;

/** The pay screen's delayed step that opens the discount list (PayOrderActivity's showActivityPopDialog). */
public final class PopupLambdas {
    private PopupLambdas() {
    }

    /**
     * Each call returns a new Runnable, so keep that same instance if it has to be cancelled later
     * with removeCallbacks.
     */
    public static Runnable create(final PayOrderActivity activity) {
        return new Runnable() {
            @Override
            public void run() {
                PayOrderActivity.callAutoShowPopDialog(activity);
            }
        };
    }
}
