package com.calrevex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calrevex.bean.PushMessageBean;
import com.calrevex.service.LocalPushMessageService;
import com.calrevex.util.SharedPrefrence;
import com.calrevex.util.StringUtils;
import com.calrevex.util.Utils;
import com.calrevex.xml.model.Order;

import java.util.ArrayList;

import unnamed.PushAlarmUtils;

/**
 * Broadcast entry point for local alarms. Every action is ignored while the push switch is off.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences prefs = context.getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
		// The switch defaults to on when the preference has never been written. The early return
		// also blocks the clear action.
		boolean ispushopen = prefs.getBoolean(SharedPrefrence.PUSH_SWITCH, true);
		
		if (!ispushopen) {
			return;
		}
		
		if ("com.calrevex.action_clear_notificationalarm".equals(intent.getAction())) {
			// Clearing only cancels alarms. It starts no service.
			PushAlarmUtils.clearAlarms(context);
			return;
		} else if ("com.calrevex.action_psw_notificationalarm".equals(intent.getAction())) {
			// The psw, wala and seat actions forward the same extras. The trade number and type
			// are passed through even when absent.
			Intent i = new Intent(context, LocalPushMessageService.class);
			i.putExtra("show_alarm_bean", "1");
			i.putExtra("alarmtime_tradno", intent.getStringExtra("alarmtime_tradno"));
			i.putExtra("alarmtime_type", intent.getStringExtra("alarmtime_type"));
			context.startService(i);
		} else if ("com.calrevex.action_wala_notificationalarm".equals(intent.getAction())) {
			Intent i = new Intent(context, LocalPushMessageService.class);
			i.putExtra("show_alarm_bean", "1");
			i.putExtra("alarmtime_tradno", intent.getStringExtra("alarmtime_tradno"));
			i.putExtra("alarmtime_type", intent.getStringExtra("alarmtime_type"));
			context.startService(i);
		} else if ("com.calrevex.action_seat_notificationalarm".equals(intent.getAction())) {
			Intent i = new Intent(context, LocalPushMessageService.class);
			i.putExtra("show_alarm_bean", "1");
			i.putExtra("alarmtime_tradno", intent.getStringExtra("alarmtime_tradno"));
			i.putExtra("alarmtime_type", intent.getStringExtra("alarmtime_type"));
			context.startService(i);
		} else if ("com.calrevex.action_start_notificationalarm".equals(intent.getAction())) {
			String orderstr = intent.getStringExtra("CALREVEX_ORDER");
			// A blank order string starts nothing, neither the popup nor the service.
			if (!StringUtils.isBlank(orderstr)) {
				Order order = new Order(orderstr);
				String isShowM4 = intent.getStringExtra("com.calrevex.action_bottom_notificationalarm");
				//弹出m4的弹出框
				if (isShowM4 != null && "1".equals(isShowM4)) {
					PushMessageBean showM4View = new PushMessageBean();
					showM4View.type = "m4";
					showM4View.movieName = order.movieName;
					showM4View.movieId = order.movieid;
					showM4View.movieLogo = order.movielogo;
					showM4View.cinemaName = order.cinemaName;
					showM4View.address = order.address;
					showM4View.content = "";
					if (StringUtils.isNotBlank(order.pointx) && StringUtils.isNotBlank(order.pointy)) {
						// A non-numeric coordinate makes parseDouble throw here.
						showM4View.pointX = Double.parseDouble(order.pointx);
						showM4View.pointY = Double.parseDouble(order.pointy);
						Intent popupIntent = new Intent(context, CommonInvokerActivity.class);
						popupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						popupIntent.putExtra("from_push_click", true);
						popupIntent.putExtra("at", "11");
						popupIntent.putExtra("pop_param", showM4View);
						context.startActivity(popupIntent);
					}else{
						Utils.Log("PUSHM4", "xy空");
					}
				}
				// Runs for every non-blank order, whether or not the popup was shown.
				Intent i = new Intent(context, LocalPushMessageService.class);
				ArrayList<PushMessageBean> beans = PushAlarmUtils.createPushBeans(order);
				i.putParcelableArrayListExtra("pushbean", beans);
				i.putExtra("CALREVEX_ORDER", orderstr);
				context.startService(i);
			}
		}
	}
}
