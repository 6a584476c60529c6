package com.calrevex.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.calrevex.R;
import com.calrevex.main.CommonInvokerActivity;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONObject;

import com.calrevex.util.BitmapUtils;
import com.calrevex.util.PreferenceKeys;
import unnamed.StringUtils;
import com.calrevex.util.PreferenceUtils;
import unnamed.ToastUtils;

/**
 * GeTui push client
 */
public class CalrevexGTIntentService extends GTIntentService {

    public static final String LOG_TAG = CalrevexGTIntentService.class.getSimpleName();

    @Override
    public void onReceiveServicePid(Context context, int i) {
    }

    /**
     * 保存 ClientID，并发送注册成功广播
     */
    @Override
    public void onReceiveClientId(Context context, String clientId) {
        ToastUtils.log("===获取ClientID====" + clientId);
        // The id is stored before the broadcast, so receivers can read it back from preferences.
        PreferenceUtils.putString(context, PreferenceKeys.CLIENT_ID, clientId);
        context.sendBroadcast(new Intent("notice_getui_push_register_success"));
    }

    /**
     * 透传消息处理
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        ToastUtils.log("处理透传消息" + msg.getPayload());
        byte[] data = msg.getPayload();

        // A null payload is dropped silently. The bytes are decoded with the platform default
        // charset.
        if (data != null) {
            handlePushMessage(new String(data), context, msg.getMessageId(), msg.getTaskId());
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        ToastUtils.log("离线上线通知===" + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
    }

    /**
     * 处理推送消息
     *
     * @param json 透传消息内容
     */
    private void handlePushMessage(String json, Context context, String messageId, String taskId) {
        String title = null;
        String message = null;
        String actionType = null;
        String actionParam = null;
        try {
            // An empty payload skips parsing but still reaches showNotification, with all fields
            // null.
            if (StringUtils.isNotEmpty(json)) {
                JSONObject jsonObj = new JSONObject(json);
                title = jsonObj.optString("title");
                message = jsonObj.optString("description");
                actionType = jsonObj.optString("at");// actionType
                actionParam = jsonObj.optString("ap");
                ToastUtils.log(ToastUtils.LogLevel.ERROR, LOG_TAG, "actionType:" + actionType);
                ToastUtils.log(ToastUtils.LogLevel.ERROR, LOG_TAG, "actionParam:" + actionParam);
                // actionType 为5 时，actionParam 前补上去掉逗号的标题或内容
                if ("5".equalsIgnoreCase(actionType)) {
                    // For action type 5, an actionParam that already contains a comma is left as
                    // is. Otherwise it gets a label prefix: the title, else the description, else
                    // a fixed default. The label's own commas are stripped, so the comma added
                    // here is the only one. Example: title "A,B" with ap "123" gives "AB,123".
                    // optString returns "" for a missing key, so actionParam is never null here.
                    if (!actionParam.contains(",")) {
                        if (StringUtils.isNotBlank(title)) {
                            if (title.contains(",")) {
                                actionParam = title.replace(",", "") + "," + actionParam;
                            } else {
                                actionParam = title + "," + actionParam;
                            }
                        } else if (StringUtils.isNotBlank(message)) {
                            if (message.contains(",")) {
                                actionParam = message.replace(",", "") + "," + actionParam;
                            } else {
                                actionParam = message + "," + actionParam;
                            }
                        } else {
                            actionParam = "示例应用," + actionParam;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ToastUtils.log(ToastUtils.LogLevel.ERROR, LOG_TAG, "GeTui push json error:" + e);
            return;
        }
        showNotification(context, title, message, actionType, actionParam, messageId, taskId);
    }

    /**
     * 弹出Notification通知
     *
     * @param context
     * @param title       push 消息标题
     * @param message     push 消息内容
     * @param actionType  点击后的动作类型
     * @param actionParam 点击后的动作参数
     * @param messageId   push 消息 id
     * @param taskId      push 任务 id
     */
    private void showNotification(Context context, String title, String message,
                                  String actionType, String actionParam, String messageId, String taskId) {
        PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001); // 反馈透传消息到个推服务器
        // A time-based id gives each push its own notification id, so a new push does not replace
        // an earlier one. The cast keeps only the low 32 bits of the milliseconds.
        int notificationId = (int) System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        mBuilder.setSmallIcon(R.drawable.headlogo_mini);
        Bitmap icon = BitmapUtils.decodeResource(context, R.drawable.icon_small);
        mBuilder.setLargeIcon(icon);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setContentTitle(title);
        mBuilder.setTicker(message);
        mBuilder.setAutoCancel(true);
        mBuilder.setContentText(message);

        Intent i = new Intent();
        // The activity is launched from outside an activity context, which requires a new task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setClass(context, CommonInvokerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("at", actionType);
        bundle.putString("ap", actionParam);
        bundle.putString("ap", actionParam);
        bundle.putString("taskid", taskId);
        bundle.putString("messageid", messageId);
        bundle.putBoolean("from_push_click", true);
        i.putExtras(bundle);

        // The request code is also time-based. PendingIntents that differ only in extras count as
        // the same one, so with a shared code FLAG_UPDATE_CURRENT would overwrite the extras of
        // older notifications.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                (int) System.currentTimeMillis(),
                i,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(notificationId, mBuilder.build());
    }

}
