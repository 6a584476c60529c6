package com.calrevex.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝的帮助类
 */
public class AlipayHelper {
	
    /**
     * Private message tags that tell the handler's branches apart; their values only have to
     * differ.
     */
    private static final int SDK_PAY_FLAG = 10101;
    private static final int SDK_CHECK_FLAG = 10102;
	
    /**
     * Replaced on every startPay call. A payment still running reads this field when it finishes,
     * so it reports to the newest handler and listener.
     */
    private Handler mPayHandler;
    
	public void startPay(final Activity activity, final String payInfo, final IPayStateListener listener){
		// Bound to the main looper, so listener callbacks run on the UI thread even though the pay
		// call finishes on a worker thread.
		mPayHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SDK_PAY_FLAG:
					Result resultObj = new Result((String) msg.obj);
					String resultStatus = resultObj.resultStatus;
					// Only "9000" counts as success. Every other status, including unknown ones,
					// goes to onLog. "8000" is reported as still processing rather than failed.
					if (TextUtils.equals(resultStatus, "9000")) {
						if(listener!=null){
							listener.onSuccess("支付成功");
						}
					} else {
						if (TextUtils.equals(resultStatus, "6001")) {
							if(listener!=null)
								listener.onLog("操作已取消");
						} else if(TextUtils.equals(resultStatus, "4000")){
							if(listener!=null)
								listener.onLog("支付失败");
						} else if(TextUtils.equals(resultStatus, "6002")){
							if(listener!=null)
								listener.onLog("网络连接失败");
						} else if(TextUtils.equals(resultStatus, "8000")){
							if(listener!=null)
								listener.onLog("正在处理中");
						} else {
							if(listener!=null)
								listener.onLog("支付失败");
						}
					}
					break;
				case SDK_CHECK_FLAG:
					if(listener!=null)
						listener.onLog("检查结果为：" + msg.obj);
					break;
				default:
					break;
				}
			};
		};
		
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(activity);
				String result = alipay.pay(payInfo);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mPayHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	public interface IPayStateListener{
		
		/**
		 * 支付成功
		 * @param msg
		 */
		public void onSuccess(String msg);
		
		/**
		 * 支付失败需要做的一些处理
		 * @param msg
		 */
		public void onLog(String msg);
	}
}
