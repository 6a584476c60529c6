package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.calrevex.BaseActivity;
import com.calrevex.pay.BalancePayActivity;
import com.calrevex.util.Utils;

import java.lang.ref.WeakReference;

/**
 * Main-thread messages of the balance pay screen: 0 a second passed (the pay countdown is shown
 * again; when it runs out the timer stops and the order is told expired, dialog 100).
 */
public class CountdownHandler extends Handler {
    private static final int DIALOG_EXPIRED = 100;
    private final WeakReference<BalancePayActivity> ref;

    public CountdownHandler(BalancePayActivity activity) {
        super(Looper.getMainLooper());
        ref = new WeakReference<BalancePayActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        BalancePayActivity activity = ref.get();
        if (activity == null || activity.isFinishing() || msg.what != 0
                || !BalancePayActivity.isCountdown(activity) || BaseActivity.app == null) {
            return;
        }
        long left = BaseActivity.app.getLeftTime();
        TextView view = BalancePayActivity.getLeftTimer0(activity);
        if (view != null) {
            view.setText(Utils.getLeftTime((int) Math.max(0, left)));
        }
        if (left <= 0) {
            if (BalancePayActivity.getTimer(activity) != null) {
                BalancePayActivity.getTimer(activity).cancel();
                BalancePayActivity.setTimer(activity, null);
            }
            BalancePayActivity.showMessageDialog(activity, DIALOG_EXPIRED, "提示", "订单已超时，请重新下单");
        }
    }
}
