package unnamed;

import com.calrevex.pay.PayHelper;
import com.calrevex.pay.PayOrderActivity;

/** The Alipay app pay result of the pay screen (PayOrderActivity's onAliPaySuccess). */
public final class AliPayLambdas {
    private AliPayLambdas() {
    }

    public static PayHelper.AliAppPayCallback create(final PayOrderActivity activity) {
        return new PayHelper.AliAppPayCallback() {
            @Override
            public void onResult(boolean success, String payInfo) {
                PayOrderActivity.onAliAppPayResult(activity, success, payInfo);
            }
        };
    }
}
