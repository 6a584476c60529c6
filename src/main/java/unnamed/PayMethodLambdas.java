/*
 * Wraps a refresh of the pay screen's method list in a Runnable, so a caller can post it and have
 * PayOrderActivity.refreshPayMethodList run later with the screen and list captured here.
 */
package unnamed;

import com.calrevex.pay.PayOrderActivity;

import java.util.List;

/** The pay screen's posted step that shows the pay methods loaded (PayOrderActivity's list update). */
public final class PayMethodLambdas {
    private PayMethodLambdas() {
    }

    @SuppressWarnings("rawtypes")
    public static Runnable create(final PayOrderActivity activity, final List payMethods) {
        return new Runnable() {
            @Override
            public void run() {
                PayOrderActivity.refreshPayMethodList(activity, payMethods);
            }
        };
    }
}
