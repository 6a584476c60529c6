package com.calrevex.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.calrevex.CalrevexApp;
import com.calrevex.main.CommonInvokerActivity;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONObject;

import com.calrevex.util.PreferenceUtils;
import com.xiaomi.mipush.sdk.PushCommandResult;
import com.xiaomi.mipush.sdk.PushErrorCode;
import com.xiaomi.mipush.sdk.PushMessage;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * Handles push register results and incoming messages, handing clicks to the app handler.
 */
public class GWPushMessageReceiver extends PushMessageReceiver {
    public static final String FROM_PUSH_CLICK = "from_push_click";
    public static final String EXTRA_CONTENT_ACTION_TYPE = "at";
    public static final String EXTRA_CONTENT_ACTION_PARAM = "ap";
    public static final String PUSH_THROUGH_ACTION = "PUSH_THROUGH_ACTION";
    public static final String CUSTOM_CONTENT = "custom_content";
    public static final String TAG = GWPushMessageReceiver.class.getSimpleName();
	/**
	 * This count is static, so it is shared by every receiver instance and resets only when the
	 * process restarts.
	 */
	private static int failCount = 0;
	
	@Override
	public void onCommandResult(Context context, PushCommandResult commandArg) {
		ToastUtils.logDebug(TAG, "onCommandResult is called. " + commandArg.toString());
		String command = commandArg.getCommand();
		long resultCode = commandArg.getResultCode();
		List<String> commandArgList = commandArg.getCommandArguments();
		
		if ("register".equals(command)) {
			if (resultCode == PushErrorCode.SUCCESS && commandArgList != null) {
				// The first command argument is stored as the register id.
				PreferenceUtils.putString(context, "xiaomi_push_register_id", commandArgList.get(0));
				PreferenceUtils.putBoolean(context, "push_switch", true);
				Intent intent = new Intent("notice_xiaomi_push_register_success");
				context.sendBroadcast(intent);
			} else {
				PreferenceUtils.putBoolean(context, "push_switch", false);
				// The count is never reset on success. With the check below, retries are requested
				// after the first and second failures only.
				failCount++;

				// ask for another registration attempt, at most a few times
				if(failCount < 3) {
					Intent intent = new Intent("notice_xiaomi_push_register");
					context.sendBroadcast(intent);
				}
			}
		}
	}

	@Override
	public void onReceiveMessage(Context context, PushMessage message) {
		ToastUtils.logDebug(TAG, "onReceiveMessage is called. " + message.toString());
		String title = message.getTitle();
		String desc = message.getDescription();
		String msg = message.getContent();
		int messageId = message.getPassThrough();
		ToastUtils.log(ToastUtils.LogLevel.ERROR,TAG, "title:"+title);
		ToastUtils.log(ToastUtils.LogLevel.ERROR,TAG, "desc:"+desc);
		ToastUtils.log(ToastUtils.LogLevel.ERROR,TAG, "msg:"+msg);

		String actionType = null;
		String actionParam = null;
		try {
			JSONObject msgObj = null;
			if(StringUtils.isNotEmpty(msg)) {
				 msgObj = new JSONObject(msg);
				 // custom_content is itself a JSON string and is parsed a second time.
				 String customContentStr = msgObj.getString(CUSTOM_CONTENT );
				 JSONObject contentObj = new JSONObject(customContentStr);
				 // "at" is required. "ap" is optional.
				 actionType = contentObj.getString(EXTRA_CONTENT_ACTION_TYPE );
				 if(contentObj.has(EXTRA_CONTENT_ACTION_PARAM)) {
					 actionParam = contentObj.getString(EXTRA_CONTENT_ACTION_PARAM );
				 }
				 // For type 5, a missing "ap" throws on contains, and the catch below drops the
				 // message.
				 ToastUtils.log(ToastUtils.LogLevel.ERROR,TAG, "actionType:"+actionType);
				 ToastUtils.log(ToastUtils.LogLevel.ERROR,TAG, "actionParam:"+actionParam);
				 // action type 5 with a bare id: prefix the param with a display name
				 if("5".equalsIgnoreCase(actionType) && !actionParam.contains(",")) {
					 // Commas are stripped so that only one separates the name from the id. For
					 // example, title "A,B" and param "42" give "AB,42".
					 if(StringUtils.isNotBlank(title)) {
						 if(title.indexOf(",") != -1 ) {
							 actionParam = title.replace(",", "") + "," + actionParam;
						 } else {
							 actionParam = title + "," + actionParam;
						 }
					 } else if(StringUtils.isNotBlank(desc)) {
						 if(desc.indexOf(",") != -1 ){
							 actionParam = desc.replace(",", "") + "," + actionParam;
						 } else {
							 actionParam = desc + "," + actionParam;
						 }
					 } else {
						 actionParam = "示例应用" + "," + actionParam;
					 }
				 }
			}
		} catch(Exception e) {
			// A message that fails to parse is dropped and never dispatched.
			ToastUtils.log(ToastUtils.LogLevel.ERROR,TAG, "xiaomi push json error:" + e);
			return;
		}
		// A pass-through value of 1 stops here after parsing. Any other value is dispatched.
		if(messageId == 1)
			return;
		
		Message msgHandler = CalrevexApp.getHandler(context).obtainMessage();
		Bundle bd = new Bundle();
		bd.putString(EXTRA_CONTENT_ACTION_TYPE, actionType);
		bd.putString(EXTRA_CONTENT_ACTION_PARAM, actionParam);
		bd.putBoolean(FROM_PUSH_CLICK, true);
		msgHandler.obj = bd;
		// The pass-through value selects the branch in PushHandler.
		msgHandler.what = messageId;
		CalrevexApp.getHandler(context).sendMessage(msgHandler);
	}
	
	/**
	 * Expects msg.obj to be a Bundle. Case 1 broadcasts it, and every other value opens
	 * CommonInvokerActivity with it.
	 */
	public static class PushHandler extends Handler {
		private Context context;
		
		public PushHandler(Context context){
			this.context = context;
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Intent intent = new Intent();
				intent.setAction(PUSH_THROUGH_ACTION);
				intent.putExtras((Bundle) msg.obj);
				context.sendBroadcast(intent);
				break;
				
			default:
				intent = new Intent();
				// Needed because the context may not be an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(context, CommonInvokerActivity.class);
				intent.putExtras((Bundle) msg.obj);
				context.startActivity(intent);
			}
		}
	}
}
