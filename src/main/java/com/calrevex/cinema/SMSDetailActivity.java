package com.calrevex.cinema;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calrevex.BaseActivity;
import com.calrevex.R;
import com.calrevex.util.StringUtils;

/**
 * 短信详情
 * */
public class SMSDetailActivity extends BaseActivity {
    public static final String SMS_CONTENT = "sms_content";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_detail);  //取票短信详情
        
        initViews();
        initButtons();
        // Must follow initViews, because detailView is used here.
        loadSmsContent();
        enableShakeListener();
    }

    private String smsContent = "";
    private void loadSmsContent() {
        smsContent = getIntent().getStringExtra(SMS_CONTENT);
        String code = StringUtils.get8bitNumberInString(smsContent);
        if(StringUtils.isNotEmpty(code)){
        	//保留末尾空串，取票码在结尾时也能高亮
        	String[] sArr = smsContent.split(code, 2);
        	// Wraps the first occurrence of the code in a colored font tag, which Html.fromHtml
        	// below renders.
        	smsContent = sArr[0]+"<font color='#e36a35'>"+code+"</font>"+sArr[1];
        }
        // Null or empty content shows a placeholder text instead.
        if(StringUtils.isNotEmpty(smsContent)){
        	detailView.setText(Html.fromHtml(smsContent));
        }else{
        	detailView.setText("无内容");
        }
    }

    private void initViews() {
    	btnBack = (Button)findViewById(R.id.btn_back);
        titleView = (TextView)findViewById(R.id.top_title);
        btnNext = (Button)findViewById(R.id.btn_next);
        detailView = (TextView)findViewById(R.id.tv_sms_detail);
    }

    private Button btnBack;
    private Button btnNext;
    private TextView titleView;
    private TextView detailView;
    
    private void initButtons() {
        btnBack.setVisibility(View.INVISIBLE);
        titleView.setText("取票短信");
        btnNext.setVisibility(View.INVISIBLE);
    }
}
