package com.calrevex.pay.confirm;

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


    public static class BottomInfo {
        public CharSequence buttonText;
        public CharSequence promptText;
    }
}
