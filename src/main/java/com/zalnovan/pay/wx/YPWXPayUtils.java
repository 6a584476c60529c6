package com.zalnovan.pay.wx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.widget.Toast;

import com.calrevex.R;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalnovan.utils.ToastUtils;

/**
 * 微信支付工具类
 */

public class YPWXPayUtils {
    /**
     * Lazily created singleton. Only the first caller's context is used, and later contexts are
     * ignored.
     */
    private static YPWXPayUtils instance;
    /**
     * One started HandlerThread per name is kept for reuse, and entries are never removed.
     */
    private static androidx.collection.ArrayMap<String, Handler> handlerMap = new androidx.collection.ArrayMap<>();
    private Context appContext;
    private IWXAPI wxApi;
    private Runnable pendingRunnable;
    private WXPayResultReceiver resultReceiver;

    public YPWXPayUtils(Context context) {
        appContext = context.getApplicationContext();
        // The app id must be registered before any sendReq call.
        wxApi = WXAPIFactory.createWXAPI(appContext, "YOUR_WX_APP_ID");

        //将appId注册到微信
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    public static synchronized YPWXPayUtils getInstance(Context context) {
        if (instance == null) {
            instance = new YPWXPayUtils(context);
        }
        return instance;
    }

    /**
     * A null payInfo does nothing and triggers no callback.
     */
    public void sendWxPay(final WXPayInfo payInfo, final WXPayCallback callback, final Object callbackTag) {
        if (payInfo != null){
            if (resultReceiver == null){
                resultReceiver = new WXPayResultReceiver(callback,callbackTag);
            } else{
                // Unregistering before registering again keeps the receiver registered once, so
                // one result broadcast is delivered once.
                LocalBroadcastManager.getInstance(appContext).unregisterReceiver(resultReceiver);
                resultReceiver = new WXPayResultReceiver(callback,callbackTag);
            }
            // This action must match the one used by the sender of the pay result broadcast.
            IntentFilter intentFilter = new IntentFilter("WX_PAY_BROADCAST");
            LocalBroadcastManager.getInstance(appContext).registerReceiver(resultReceiver, intentFilter);
            PayReq req = new PayReq();
            req.appId = payInfo.getAppId();
            req.partnerId = payInfo.getPartnerid();
            req.prepayId = payInfo.getPrepayid();
            req.packageValue = payInfo.getPackageValue();
            req.nonceStr = payInfo.getNoncestr();
            req.timeStamp = payInfo.getTimestamp();
            req.sign = payInfo.getSign();
            wxApi.sendReq(req);
        }
    }

    /**
     * 调起微信支付
     * @param payInfo 微信支付数据
     */
    public void postPayTask(final String threadName, final WXPayInfo payInfo, final WXPayCallback callback, final Object callbackTag) {
        // When WeChat is missing, the flag is passed as true, the same as a failed payment. A user
        // cancel passes false.
        if (!isWeChatInstalled()){
            Toast.makeText(appContext, R.string.yp_wxpay_not_support, Toast.LENGTH_SHORT).show();
            callback.onPayResult(true, appContext.getResources().getString(R.string.yp_wxpay_not_support), callbackTag);
            return;
        }
        // Only the latest pay task stays queued. An earlier one that has not run yet is dropped.
        if (pendingRunnable != null) {
            getHandler(threadName).removeCallbacks(pendingRunnable);
        }
        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                sendWxPay(payInfo, callback, callbackTag);
            }
        };
        // sendWxPay runs on the named background thread, not the caller's thread.
        getHandler(threadName).post(pendingRunnable);
    }

    /**
     * Starts the payment; onSuccess runs when WeChat reports it paid. A cancel or failure only
     * shows the failure toast (for a failure).
     */
    public void pay(final WXPayInfo payInfo, final Runnable onSuccess) {
        if (!isWeChatInstalled()) {
            Toast.makeText(appContext, R.string.yp_wxpay_not_support, Toast.LENGTH_SHORT).show();
            return;
        }
        sendWxPay(payInfo, null, null);
        if (resultReceiver != null) {
            resultReceiver.successRunnable = onSuccess;
        }
    }

    /**
     * WeChat is installed and new enough for in-app payment.
     */
    public boolean isWxPaySupported() {
        return wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    public boolean isWeChatInstalled(){
        return wxApi.isWXAppInstalled();
    }

    public Handler getHandler(String threadName) {
        Handler targetHandler;
        if (handlerMap.containsKey(threadName)) {
            targetHandler = handlerMap.get(threadName);
        } else {
            // The thread is started before getLooper so the looper exists when the Handler is
            // built.
            HandlerThread thread = new HandlerThread(threadName);
            thread.start();
            targetHandler = new Handler(thread.getLooper());
            handlerMap.put(threadName, targetHandler);
        }
        return targetHandler;
    }

    public class WXPayResultReceiver extends BroadcastReceiver {
        private Object callbackTag;
        private WXPayCallback callback;
        private Runnable successRunnable;

        public WXPayResultReceiver(@NonNull WXPayCallback callback, Object callbackTag) {
            this.callback = callback;
            this.callbackTag = callbackTag;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // One-shot: clearing the receiver makes the next sendWxPay create a fresh one with its
            // own callback and tag.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(resultReceiver);
            resultReceiver = null;
            if (intent != null) {
                // An intent without this extra yields 0 and takes the success branch.
                int resultCode = intent.getIntExtra("WX_PAY_RESULT", 0);
                String extra = intent.getStringExtra("WX_PAY_Extra");
                // Codes other than 0, -2 and -1 invoke no callback.
                if (resultCode == 0){//成功
                    if (successRunnable != null) {
                        successRunnable.run();
                    }
                    if (callback != null) {
                        callback.onPaySuccess(extra, callbackTag);
                    }
                } else if (resultCode == -2){//用户取消
                    if (callback != null) {
                        callback.onPayResult(false, extra, callbackTag);
                    }
                } else if (resultCode == -1){//失败
                    // Only the failure case shows a toast.
                    ToastUtils.showToast(context, R.string.yp_pay_result_failed_txt, 0);
                    if (callback != null){
                        callback.onPayResult(true, extra, callbackTag);
                    }
                }
            }
        }
    }
}
