/*
 * Runs on the main looper and reaches the discount activity through a weak reference, so waiting
 * messages don't keep a closed screen alive and are dropped once it is gone or finishing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.calrevex.BaseActivity;
import com.calrevex.pay.PayDiscountActivity;
import com.calrevex.util.Utils;

import java.lang.ref.WeakReference;

/**
 * Main-thread messages of the discount screen: 0 a second passed (the pay countdown is shown
 * again; at its end the timer stops), 1 and 2 a card was taken off (the discount is applied
 * again, 2 also clearing the chosen discount).
 */
public class PayDiscountHandler extends Handler {
    private final WeakReference<PayDiscountActivity> ref;

    public PayDiscountHandler(PayDiscountActivity activity) {
        super(Looper.getMainLooper());
        ref = new WeakReference<PayDiscountActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        PayDiscountActivity activity = ref.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 0: {
                // A tick does nothing while the screen is not counting down or the application
                // object is missing.
                if (!PayDiscountActivity.isCountdown(activity) || BaseActivity.app == null) {
                    return;
                }
                // The remaining time comes from the shared app object; it is clamped at zero for
                // display, e.g. -3 shows as 0.
                long left = BaseActivity.app.getLeftTime();
                TextView view = PayDiscountActivity.getLeftTimeView(activity);
                if (view != null) {
                    view.setText(Utils.getLeftTime((int) Math.max(0, left)));
                }
                // When time runs out the timer is cancelled and cleared so no more ticks come; the
                // null check keeps a later zero tick from cancelling twice.
                if (left <= 0 && PayDiscountActivity.getTimer(activity) != null) {
                    PayDiscountActivity.getTimer(activity).cancel();
                    PayDiscountActivity.setTimer(activity, null);
                }
                break;
            }
            // Case 2 clears the chosen discount before recomputing, while case 1 recomputes
            // keeping the current choice.
            case 2:
                PayDiscountActivity.clearSelector(activity);
                PayDiscountActivity.runDiscount(activity);
                break;
            case 1:
                PayDiscountActivity.runDiscount(activity);
                break;
            // Any other code is ignored.
            default:
                break;
        }
    }
}
