package com.calrevex.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.calrevex.BaseActivity;
import com.calrevex.R;

/**
 * Sign-up screen. The gender buttons toggle, and submit opens HotActGoodsBuyActivity.
 */
public class HotActEnterJoinActivity extends BaseActivity implements View.OnClickListener{

	private ImageButton female, male;
	
	private Button submit;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_act_enter_join);
		female = (ImageButton) findViewById(R.id.hot_act_join_female);
		male = (ImageButton) findViewById(R.id.hot_act_join_male);
		submit = (Button) findViewById(R.id.hot_act_enter_join_submit);
		
		female.setOnClickListener(this);
		male.setOnClickListener(this);
		submit.setOnClickListener(this);
		enableShakeListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each button flips only its own selected state, so both, one or neither can be selected.
		// Submit does not read these states.
		case R.id.hot_act_join_female:
		case R.id.hot_act_join_male:
			if(v.isSelected()){
				v.setSelected(false);
			} else {
				v.setSelected(true);
			}
			break;
		case R.id.hot_act_enter_join_submit:
			startActivity(new Intent(this,HotActGoodsBuyActivity.class));
			break;
		default:
			break;
		}
	}
}
