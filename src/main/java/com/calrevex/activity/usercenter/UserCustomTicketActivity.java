package com.calrevex.activity.usercenter;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.NoTitleActivity;
import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;

import java.util.HashMap;

import com.calrevex.net.ApiRequest;
import unnamed.ErrorInfo;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHandler;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * Edits the custom text printed on a ticket for the order whose trade number is passed in; a blank
 * trade number closes the screen at once.
 */
public class UserCustomTicketActivity extends NoTitleActivity implements View.OnClickListener {
	public static final String CUSTOM_CONTNET = "custom_content";
	public static final String ORDER_TRADENO = "order_trade_no";
	/**
	 * The literal 15 in onClick enforces the same limit, so both must change together.
	 */
	private final int MAX_NUM = 15;
	private LinearLayout btnClose;
	private LinearLayout btnSure;
	private String customContent;
	private String tradeNo;
	private TextView limitnum;
	private EditText customCont;
	private View mainLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_custom_ticket_layout);
		tradeNo = getIntent().getStringExtra(ORDER_TRADENO);
		customContent = getIntent().getStringExtra(CUSTOM_CONTNET);
		if (StringUtils.isBlank(tradeNo)) {
			finish();
		} else {
			mainLayout = findViewById(R.id.bill_custom_view);
			customCont = (EditText) findViewById(R.id.user_custom_ticket_editcontent);
			btnClose = (LinearLayout) findViewById(R.id.user_custom_ticket_close);
			btnSure = (LinearLayout) findViewById(R.id.user_custom_ticket_submit);
			btnClose.setOnClickListener(this);
			btnSure.setOnClickListener(this);
			limitnum = (TextView) findViewById(R.id.user_custom_ticket_limitnum);
			changeAlpha(mainLayout);
			limitnum.setText(String.valueOf(MAX_NUM));
			// The length filter caps typing at MAX_NUM, so the counter normally stays between 0
			// and 15.
			customCont.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_NUM) });
			customCont.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String editCont = customCont.getText().toString();
					// Whitespace-only text counts as zero, e.g. "abc" leaves 12 but three spaces
					// leave 15.
					int countNum = StringUtils.isNotBlank(editCont) ? editCont.length() : 0;
					int limitNum = MAX_NUM - countNum;
					if (limitNum < 0) {
						limitnum.setTextColor(getResources().getColor(R.color.font_red));
					} else {
						limitnum.setTextColor(getResources().getColor(R.color.gray));
					}
					limitnum.setText(String.valueOf(limitNum));
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			// Set after the watcher is attached so the counter reflects the prefilled text; the
			// cursor goes to the end.
			if (StringUtils.isNotBlank(customContent)) {
				customCont.setText(customContent);
				customCont.setSelection(customContent.length());
			}
		}

	}

	private void changeAlpha(View view) {
		// View.setAlpha exists only from Honeycomb on, so older devices skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			view.setAlpha(1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_custom_ticket_close:
			finish();
			break;
		case R.id.user_custom_ticket_submit:
			String customString = customCont.getText().toString();
			if (StringUtils.isBlank(customString)) {
				ToastUtils.showToast(this, "请输入定制内容");
				break;
			}
			if (customString.length() > 15) {
				ToastUtils.showToast(this, "定制内容不能超过15个字");
				break;
			}
			setCustomTicketContent(tradeNo, customString);
			break;

		default:
			break;
		}

	}

	private void setCustomTicketContent(String tradeNo, String customString) {
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("content", customString);
		maps.put("tradeNo", tradeNo);
		maps.put("method", "com.calrevex.mobile.order.ticketOrderPrintMsg");
		ApiRequest request = new ApiRequest(4, maps, new ResponseHandler.ResponseCallback<Feed>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onResponse(Feed feed) {
				final CommonResult res = (CommonResult) feed;
				// A blank code means success and the caller gets RESULT_OK. A null result shows
				// nothing.
				if (res != null && StringUtils.isBlank(res.code)) {
					ToastUtils.showToast(UserCustomTicketActivity.this, "票券定制成功");
					setResult(Activity.RESULT_OK);
					finish();
				} else if (res != null) {
					ToastUtils.showToast(UserCustomTicketActivity.this, res.error);
				}
			}

			@Override
			public void onErrorResponse(ErrorInfo error) {
				ToastUtils.showToast(UserCustomTicketActivity.this, error.getMessage());
			}
		});
		RequestManager.getInstance(getApplicationContext()).addRequest("", request, true);
	}
}
