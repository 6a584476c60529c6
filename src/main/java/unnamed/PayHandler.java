/*
 * Forwards every message to the balance pay screen on the main thread; the weak reference lets the
 * screen be collected while messages wait, and nothing is handled once it is gone or finishing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calrevex.pay.PayBalanceActivity;

import java.lang.ref.WeakReference;

/**
 * The balance pay screen's main-thread steps, handled by the screen itself (its countdown tick 0,
 * PAY_CODE with the bank type, the error dialog, the progress dialog shown / dismissed).
 */
public class PayHandler extends Handler {
    private final WeakReference<PayBalanceActivity> ref;

    public PayHandler(PayBalanceActivity activity) {
        super(Looper.getMainLooper());
        ref = new WeakReference<PayBalanceActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        PayBalanceActivity activity = ref.get();
        if (activity != null && !activity.isFinishing()) {
            activity.handlePayMessage(msg);
        }
    }
}
