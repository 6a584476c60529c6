package com.calrevex.more;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.calrevex.BaseActivity;
import com.calrevex.R;
import com.calrevex.util.SharedPrefrence;

import unnamed.PushAlarmUtils;

/**
 * Settings screen with two toggles: push on/off and push messages. Each toggle's selected state
 * mirrors a stored preference.
 */
public class MorePushActivity extends BaseActivity implements View.OnClickListener {
	private Button backBtn;
	private ImageView pushCb; 
	private ImageView pushMsg; 
	private TextView topTitle;
	private Button nextBtn;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_push);
		backBtn = (Button) findViewById(R.id.btn_back);
		topTitle = (TextView) findViewById(R.id.top_title);
		nextBtn = (Button) findViewById(R.id.btn_next);
		pushCb = (ImageView) findViewById(R.id.more_push_status);
		pushMsg = (ImageView) findViewById(R.id.more_push_msg);
		
		backBtn.setVisibility(View.INVISIBLE);
		topTitle.setText(R.string.more_push_set);
		nextBtn.setVisibility(View.INVISIBLE);
		
		SharedPreferences prefs = getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
		// Both preferences default to true, so push is on until the user turns it off.
		boolean pushSwitch = prefs.getBoolean(SharedPrefrence.PUSH_SWITCH, true);
		pushCb.setSelected(pushSwitch);
		pushCb.setOnClickListener(this);
		
		boolean pushMsgSwitch = prefs.getBoolean(SharedPrefrence.PUSH_MSG_SWITCH, true);
		pushMsg.setSelected(pushMsgSwitch);
		pushMsg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The selected state read here is the state before the tap; the new value is its negation.
		boolean isChecked = v.isSelected();
		SharedPreferences prefs = getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		
		switch (v.getId()) {
		
		case R.id.more_push_status: 
			editor.putBoolean(SharedPrefrence.PUSH_SWITCH, !isChecked);
			editor.commit();
			v.setSelected(!isChecked);
			// The argument equals !isChecked, the new state: on asks for push registration, off
			// stops push.
			this.setPushActionReceiver(isChecked? false: true);
			break;
		// This toggle only stores and shows the flag; the push service is left running.
		case R.id.more_push_msg: 
			editor.putBoolean(SharedPrefrence.PUSH_MSG_SWITCH, !isChecked);
			editor.commit();
			v.setSelected(isChecked? false: true);
		}
	}

	/**
	 * True sends the "notice_baidu_push_register" broadcast; false stops the push service and
	 * cancels the alarm.
	 */
	private void setPushActionReceiver(boolean status){
		if(status){
			Intent mIntent = new Intent();
			mIntent.setAction("notice_baidu_push_register");
			sendBroadcast(mIntent);
		}else{
			PushManager.stopWork(getApplicationContext());
			PushAlarmUtils.cancelAlarm(MorePushActivity.this);
		}
	}
}
