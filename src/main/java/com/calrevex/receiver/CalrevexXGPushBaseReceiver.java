package com.calrevex.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrevex.R;
import com.calrevex.main.CommonInvokerActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.zalnovan.ypbuild.UnProguardable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.app.NotificationCompat;
import unnamed.BitmapScaleUtils;
import unnamed.ToastUtils;
import unnamed.JsonUtils;

/**
 * Tencent PUSH
 */
@NBSInstrumented
 public class CalrevexXGPushBaseReceiver extends XGPushBaseReceiver {

    /**
     * Registration results are ignored when the context or the result is null.
     */
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
       if (context == null || message == null) {
           return;
       }
        if (errorCode == 0) {
           message.getToken();
       }
    }

    @Override
    public void onUnregisterResult(Context context, int i) {

    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {

    }

    @Override
    public void onDeleteTagResult(Context context, int i, String s) {

    }

    /**
     * 收到透传消息时，解析内容并在状态栏显示通知
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
         // The field names in Body must match the keys of the pass-through JSON: push_title,
         // push_message and custom_content.router.
         Body body = new JsonUtils().fromJson(message.getContent(), Body.class);
        String router = null;
        // router stays null unless custom_content is present and its router is non-empty.
        if(null != body.custom_content && !TextUtils.isEmpty(body.custom_content.router)) {
            router = body.custom_content.router;
        }
        showNotification(context, body.push_title, body.push_message, router);

    }

    /**
     * 当用户点击该通知时，SDK会调用此函数，参数依次为：应用上下文，被点击的通知
     */
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        // Clicks whose action type is 2 open nothing here.
        if(message.getActionType() != 2L){
            String router = null;
            try {
                JSONObject jsonObj = NBSJSONObjectInstrumentation.init(message.getCustomContent());
                // getString throws JSONException when "router" is missing, so no activity starts
                // in that case.
                router = jsonObj.getString("router");
                Intent intent = new Intent();
                // A receiver context is not an Activity, so starting an activity from it needs
                // NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, CommonInvokerActivity.class);
                intent.setData(Uri.parse(router));
                Bundle bundle = new Bundle();
                // The same extra is set in showNotification, so both paths mark the launch as
                // coming from a push.
                bundle.putBoolean("from_xgpush_click", true);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
        ToastUtils.show("==xg  notification is showing");
    }
    private void showNotification(Context context, String title, String text, String router) {
        // The time-based id gives each notification its own slot, so a new one does not replace an
        // earlier one unless both arrive in the same millisecond.
        int id = (int) System.currentTimeMillis();
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = null;
        builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.headlogo_mini);
        builder.setLargeIcon(BitmapScaleUtils.scaleBitmap(context, R.drawable.icon_small));
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setAutoCancel(true);
        builder.setTicker(text);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, CommonInvokerActivity.class);

        if (router != null) {
            intent.setData(Uri.parse(router));
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_xgpush_click", true);
        intent.putExtras(bundle);
        // A distinct request code keeps FLAG_UPDATE_CURRENT from overwriting the data of an
        // earlier notification that has the same router.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        manager.notify(id, notification);
    }

    /**
     * Shape of the pass-through message parsed in onTextMessage.
     */
    class Body implements UnProguardable{
        public String push_message;
        public String push_title;
        public List<AcceptTimeBean> accept_time;
        public List<String> openid;
        public List<Integer> push_channel;
        public CustomContentBean custom_content;

        public class CustomContentBean implements UnProguardable{

            public String router;
        }

        public class AcceptTimeBean implements UnProguardable{

            public TimeBean start;
            public TimeBean end;

            /**
             * One end of an accept window, as an hour and a minute.
             */
            public class TimeBean implements UnProguardable{

                private int hour;
                private int min;

                public int getHour() {
                    return hour;
                }

                public void setHour(int hour) {
                    this.hour = hour;
                }

                public int getMin() {
                    return min;
                }

                public void setMin(int min) {
                    this.min = min;
                }
            }
        }
    }


}
