/*
 * Receives a QQ Wallet payment result as a URI in the launching intent, turns it into one of the
 * QQ_PAY_ codes, broadcasts it with action QQ_WALLET_RESPONSE, and closes at once. A fresh launch
 * and a new intent to a running instance both go through dealResult. dealResult URL-decodes the
 * data string and inspects its result= value. For a completed payment it also reads ret from the
 * JSON in the response= parameter.
 */
package com.calrevex.pay;

import android.content.Intent;
import android.os.Bundle;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import java.net.URLDecoder;

import com.calrevex.util.StringUtils2;

/**
 * QQ钱包支付结果
 * 
 *
 */
@NBSInstrumented
public class QQWalletPayResultActivity extends BaseActivity {

	public static final String QQ_WALLET_RESPONSE = "QQ_RESPONSE";
	public static final String QQ_WALLET_RESULT = "QQ_RESULT";
	/**
	 * 支付成功
	 */
	public static final int QQ_PAY_SUCCESS = 1;
	/**
	 * 支付失败
	 */
	public static final int QQ_PAY_FAIL = 2;
	/**
	 * 取消支付
	 */
	public static final int QQ_PAY_CANCEL = 3;
	/**
	 * 支付出错
	 */
	public static final int QQ_PAY_ERROR = 4;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		dealResult(intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent, so this result is the one read.
		setIntent(intent);
		Intent local = getIntent();
		dealResult(local);
	}

	private void dealResult(Intent intent) {

		if (intent != null) {
			String value = intent.getDataString();
			
			Intent result = new Intent(QQ_WALLET_RESPONSE);
			if (StringUtils2.isNotEmpty(value)) {
				try {
					value = URLDecoder.decode(value, "UTF-8");
					int start = value.indexOf("result=");
					// A data string without result= adds no extra, but the broadcast is still
					// sent.
					if (start >= 0) {
						// The checks use contains on the whole string, so the first match wins in
						// the order complete, cancel, error; any other result value counts as an
						// error.
						if (value.contains("result=complete")) {
							int code = value.indexOf("response=");
							if (code >= 0) {
								// Takes the text after response= up to the next '&' or the end of
								// the string. For example, response={"ret":0}&x=1 gives {"ret":0}.
								String responseJson = value.substring(code + "response=".length());
								int end = responseJson.indexOf("&");
								if(end <= 0){
									end = responseJson.length();
								}
								responseJson = responseJson.substring(0, end);
								JSONObject json = NBSJSONObjectInstrumentation.init(responseJson);
								// ret 0 means success and any other value means failure. optInt
								// returns 0 when ret is missing, so JSON without ret counts as a
								// success.
								int status = json.optInt("ret");
								if(status == 0){
									result.putExtra(QQ_WALLET_RESULT, QQ_PAY_SUCCESS);
								}else{
									result.putExtra(QQ_WALLET_RESULT, QQ_PAY_FAIL);
								}
							} else {
								result.putExtra(QQ_WALLET_RESULT, QQ_PAY_FAIL);
							}
						} else if(value.contains("result=cancel")){
							result.putExtra(QQ_WALLET_RESULT, QQ_PAY_CANCEL);
						} else if(value.contains("result=error")){
							result.putExtra(QQ_WALLET_RESULT, QQ_PAY_ERROR);					
						} else {
							result.putExtra(QQ_WALLET_RESULT, QQ_PAY_ERROR);		
						}
					}
				} catch (Exception e) {
					// A decoding or JSON parsing failure reports an error.
					e.printStackTrace();
					result.putExtra(QQ_WALLET_RESULT, QQ_PAY_ERROR);		
				}
			}else{
				// A missing or empty data string also reports an error.
				result.putExtra(QQ_WALLET_RESULT, QQ_PAY_ERROR);		
			}
			
			sendBroadcast(result);
			finish();
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.pay_view;
	}

}
