package com.calbefen.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.calbefen.R;
import com.calbefen.util.KeyboardUtil;
import com.calbefen.util.StringUtils;
import com.calbefen.util.UserManager;
import com.drarevel.utils.SnackbarUtils;

/**
 * 有货提醒弹出框
 */
public class StockOutDialog extends Dialog {

    /**
     * The submit button is enabled at 11 or more characters, but check() demands exactly 11
     * starting with "1". Example: a 12-digit input enables the button and is then rejected.
     */
    public static final String TAG = StockOutDialog.class.getSimpleName();

    public static final int INPUT_LENGTH = 11;

    public String mMobile;

    public View mRootView;

    public Button mSubmit;

    public ImageView mClose;

    public EditText mEditText;

    public OnStockOutListener mOnStockOutListener;

    public StockOutDialog(@NonNull Context context) {
        this(context, R.style.Theme_Dialog_StockOut);
    }

    /**
     * The delegated constructor has already built the views, so the prefill here can use them.
     * Numbers shorter than 11 characters are not filled in.
     */
    public StockOutDialog(@NonNull Context context, String mobile) {
        this(context, R.style.Theme_Dialog_StockOut);
        this.mMobile = mobile;
        // 预填传入的手机号
        if (!TextUtils.isEmpty(mMobile) && StringUtils.isNotEmpty(mMobile) && mMobile.length() >= INPUT_LENGTH) {
            mEditText.setText(mMobile);
            mSubmit.setEnabled(true);
        }
    }

    public StockOutDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        mRootView = View.inflate(context, R.layout.layout_stock_out_dialog, null);
        mEditText = mRootView.findViewById(R.id.et_stock_out);
        mSubmit = mRootView.findViewById(R.id.btn_stock_out);
        mClose = mRootView.findViewById(R.id.ss_close);
        if (!TextUtils.isEmpty(mMobile) && StringUtils.isNotEmpty(mMobile) && mMobile.length() >= INPUT_LENGTH) {
            mEditText.setText(mMobile);
            mSubmit.setEnabled(true);
        }
        bindClickEvent();
        setContentView(mRootView);
    }

    private void bindClickEvent() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final String mPhone = s.toString();
                // Only enables or disables the button. Full validation happens on submit.
                if (StringUtils.isNotEmpty(mPhone) && mPhone.length() >= INPUT_LENGTH) {
                    mSubmit.setEnabled(true);
                } else {
                    mSubmit.setEnabled(false);
                }
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPhone();
            }
        });
    }

    private void preInitPhone() {
        if (UserManager.getInstance().isLoggedIn()) {
            final String mCacheMobile = UserManager.getInstance().getMobile();
            String mobile = StringUtils.isEmpty(mCacheMobile) ? "" : mCacheMobile;
            mEditText.setText(mobile);
        }
    }

    private void submitPhone() {
        final String mPhone = mEditText.getText().toString();
        if (!check(mPhone)) {
            SnackbarUtils.showMessage(mRootView, "请填写正确的手机号码");
            return;
        }

        if (mOnStockOutListener != null) {
            // The listener receives the raw text as typed, and only after check() passes.
            mOnStockOutListener.stockOut(mPhone);
        }
        // Goes through the overridden dismiss, so the keyboard is hidden too.
        dismiss();
    }

    private boolean check(String phone) {
        return StringUtils.isNotEmpty(phone) && phone.length() == INPUT_LENGTH && phone.startsWith("1");
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while the field is still attached, before the window goes away.
        KeyboardUtil.hideKeyboard(mEditText);
        super.dismiss();
    }

    /**
     * Null or empty input is ignored. A non-empty value passes through the text watcher, which
     * sets the button state.
     */
    public void setMobile(String mobile) {
        if (StringUtils.isNotEmpty(mobile))
            mEditText.setText(mobile);
    }

    public void setOnStockOutListener(OnStockOutListener mOnStockOutListener) {
        this.mOnStockOutListener = mOnStockOutListener;
    }

    public interface OnStockOutListener {

        void stockOut(String phone);

    }

}
