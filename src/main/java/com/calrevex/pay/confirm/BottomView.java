package com.calrevex.pay.confirm;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrevex.R;

public class BottomView {
    @BindView(R.id.confirm_order_submit)
    public Button mSubmitText;

    @BindView(R.id.pay_confirm_order_bottom_prompt)
    public TextView mPrompt;

    private View rootView;

    private View.OnClickListener clickListener;

    public BottomView(View rootView, View.OnClickListener listener) {
        this.rootView = rootView;
        this.clickListener = listener;
        ButterKnife.bind(this, rootView);
    }

    /**
     * Binds to the bottom bar inside the activity's content view.
     */
    public BottomView(Activity activity, View.OnClickListener listener) {
        this(activity.findViewById(android.R.id.content), listener);
    }

    /**
     * Like setInfo: empty texts keep what is shown. The button reads "submitHint price buttonText"
     * from the parts that are set; a refund prompt is shown in the accent colour.
     */
    public void setData(Data data) {
        StringBuilder button = new StringBuilder();
        if (!TextUtils.isEmpty(data.submitHint)) {
            button.append(data.submitHint).append(' ');
        }
        if (!TextUtils.isEmpty(data.price)) {
            button.append(data.price).append(' ');
        }
        if (!TextUtils.isEmpty(data.buttonText)) {
            button.append(data.buttonText);
        }
        if (button.length() > 0) {
            mSubmitText.setText(button.toString().trim());
        }
        mSubmitText.setOnClickListener(clickListener);
        if (!TextUtils.isEmpty(data.prompt)) {
            mPrompt.setText(data.prompt);
            mPrompt.setTextColor(data.refundPrompt ? 0xFFFF5200 : 0xFF999999);
        }
    }

    /**
     * bottomInfo must not be null. An empty buttonText or promptText leaves the text already shown
     * in place. The click listener is attached again on every call.
     */
    public void setInfo(BottomInfo bottomInfo) {
        if (!TextUtils.isEmpty(bottomInfo.buttonText)) {
            mSubmitText.setText(bottomInfo.buttonText);
        }
        mSubmitText.setOnClickListener(clickListener);
        if (!TextUtils.isEmpty(bottomInfo.promptText)) {
            mPrompt.setText(bottomInfo.promptText);
        }
    }


    public static class Data {
        public CharSequence prompt;
        public CharSequence buttonText;
        public CharSequence submitHint;
        public CharSequence price;
        /** The prompt is the refund note. */
        public boolean refundPrompt;
    }

    public static class BottomInfo {
        public CharSequence buttonText;
        public CharSequence promptText;
    }
}
