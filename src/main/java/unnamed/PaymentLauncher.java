/*
 * Hands an Alipay payment to the SDK or to an external page and maps the outcome onto a
 * PayResultListener. Every path that starts a payment reports onPaying before the payment leaves
 * the app. A success is sent to both onPaySuccess and onPaySucceed, so a screen overrides
 * whichever one it uses and the other stays empty.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnovan.pay.alipay.AlipayUtils;

/**
 * Starts an Alipay payment for a pay screen: the order text through the Alipay SDK, or the pay
 * page address in the Alipay app or the browser. The screen hears the outcome (the screens name
 * the success and cancel methods differently, so both names are told).
 */
public final class PaymentLauncher {

    /** Hears how a payment ended. */
    public interface PayResultListener {
        Activity getActivity();

        default void onPaySuccess(String message) {
        }

        default void onPaySucceed(String message) {
        }

        default void onPayFailed(String message) {
        }

        default void onPayCanceled(String message) {
        }

        /** The payment was handed on and its outcome is not known yet. */
        default void onPaying(String message) {
        }

        /** The order was made and handed to the pay page; its payment outcome is not known yet. */
        default void onOrderCreated(String extraInfo) {
        }
    }

    private PaymentLauncher() {
    }

    /** Pays the Alipay order text with the Alipay SDK. */
    public static void startAliPay(String orderInfo, final PayResultListener listener) {
        // Without a listener nothing is started and nothing is reported.
        if (listener == null) {
            return;
        }
        // An empty order text fails at once with a message, before the SDK is reached.
        if (TextUtils.isEmpty(orderInfo)) {
            listener.onPayFailed("支付参数错误");
            return;
        }
        listener.onPaying("正在支付");
        AlipayUtils.pay(orderInfo, new AlipayUtils.AlipayListener() {
            @Override
            public Activity getActivity() {
                return listener.getActivity();
            }

            @Override
            public void onPaySuccess(String code) {
                listener.onPaySuccess(code);
                listener.onPaySucceed(code);
            }

            @Override
            public void onPayFailed(String code) {
                // Failure is reported with a null message; the SDK code is not passed on, unlike
                // on cancel.
                listener.onPayFailed(null);
            }

            @Override
            public void onPayCancel(String code) {
                listener.onPayCanceled(code);
            }
        }, null, null);
    }

    /**
     * Same call under the other spelling of the name.
     */
    public static void startAlipay(String orderInfo, PayResultListener listener) {
        startAliPay(orderInfo, listener);
    }

    /** Opens the pay page address (in the Alipay app when it handles it, else the browser). */
    public static void launch(String url, PayResultListener listener) {
        if (listener == null) {
            return;
        }
        Activity activity = listener.getActivity();
        // A missing activity or an empty address reports failure without opening anything.
        if (activity == null || TextUtils.isEmpty(url)) {
            listener.onPayFailed("支付地址错误");
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            // The progress and order callbacks run only after startActivity has returned; the
            // address itself is passed to onOrderCreated.
            listener.onPaying("正在支付");
            listener.onOrderCreated(url);
        } catch (ActivityNotFoundException e) {
            listener.onPayFailed("无法打开支付页面");
        }
    }
}
