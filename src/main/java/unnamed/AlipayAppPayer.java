package unnamed;

import android.app.Activity;

import com.calrevex.pay.AlipayHelper;

/** Pays an Alipay app order (see com.calrevex.pay.AlipayHelper); the callback hears the outcome. */
public class AlipayAppPayer extends AlipayHelper {

    /** onSuccess when paid, onLog with the message otherwise. */
    public interface Callback extends AlipayHelper.IPayStateListener {
    }

    public void pay(Activity activity, String payInfo, Callback callback) {
        startPay(activity, payInfo, callback);
    }
}
