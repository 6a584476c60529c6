package com.calbefen.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calbefen.R;

public class TimerOverDialog extends Dialog {
    public static final String TAG = TimerOverDialog.class.getSimpleName();
    public View mRootView;
    public Button mBtnCancel;
    public Button mBtnSure;
    public TextView mTvTitleMsg;
    public View mIvDivider;
    public OnViewClickListener mButtonCancelListener;
    public OnViewClickListener mButtonSureListener;
    /**
     * Back press or an outside touch runs the sure listener, the same one mBtnCancel triggers.
     */
    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (mButtonSureListener != null) {
                mButtonSureListener.onClick();
            }
        }
    };

    public TimerOverDialog(Context context) {
        this(context, R.style.Theme_Dialog);
    }

    public TimerOverDialog(Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        onCreateView();
        registerViewListener();
        setOnCancelListener(cancelListener);
    }

    private void onCreateView() {
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_time_over_layout, null);
        mBtnCancel = mRootView.findViewById(R.id.btn_cancel);
        mBtnSure = mRootView.findViewById(R.id.btn_sure);
        mTvTitleMsg = mRootView.findViewById(R.id.tv_title_msg);
        mIvDivider = mRootView.findViewById(R.id.vi_divider);
        setContentView(mRootView);
    }

    private void registerViewListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wiring is crossed to match setTextView: mBtnCancel shows the sure text and
                // fires the sure listener, and mBtnSure fires the cancel listener.
                if (v == mBtnCancel) {
                    if (mButtonSureListener != null) {
                        mButtonSureListener.onClick();
                        Log.i(TAG, "sure click");
                    }
                } else if (v == mBtnSure) {
                    if (mButtonCancelListener != null) {
                        mButtonCancelListener.onClick();
                        Log.i(TAG, "cancel click");
                    }
                }
                // Either button closes the dialog after its listener runs, but only while it is
                // showing.
                if (isShowing()) {
                    dismiss();
                }
            }
        };
        mBtnCancel.setOnClickListener(onClickListener);
        mBtnSure.setOnClickListener(onClickListener);
    }

    private void setButton(int sureTxtRsId, int cancelTxtRsId, int titleTxtRsId,
                           OnViewClickListener textSureListener,
                           OnViewClickListener textCancelListener) {
        setTextView(sureTxtRsId, cancelTxtRsId, titleTxtRsId);
        mButtonSureListener = textSureListener;
        mButtonCancelListener = textCancelListener;
    }

    /**
     * One-button layout. mBtnCancel and the divider are hidden, cancelTxtRsId becomes the title,
     * and mBtnSure fires textCancelListener. The sure listener keeps its previous value, which
     * back or outside cancel still calls.
     */
    private void setButton(int sureTxtRsId, int cancelTxtRsId, OnViewClickListener textCancelListener) {
        mBtnCancel.setVisibility(View.GONE);
        mButtonCancelListener = textCancelListener;
        mIvDivider.setVisibility(View.GONE);
        mTvTitleMsg.setText(cancelTxtRsId);
        mBtnSure.setText(sureTxtRsId);
    }

    private void setTextView(int sureTxtRsId, int cancelTxtRsId, int titleTxtRsId) {
        mBtnCancel.setText(sureTxtRsId);
        mBtnSure.setText(cancelTxtRsId);
        mTvTitleMsg.setText(titleTxtRsId);
    }

    @Override
    public void dismiss() {
        // Exceptions from super.dismiss are logged, not thrown.
        try {
            super.dismiss();
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }

    /**
     * Only sets texts and listeners; the caller still has to call show().
     */
    public void showTimeOverDialog(int sureTxtRsId, int cancelTxtRsId, int titleTxtRsId,
                                   OnViewClickListener textSureListener,
                                   OnViewClickListener textCancelListener) {
        setButton(sureTxtRsId, cancelTxtRsId, titleTxtRsId, textSureListener, textCancelListener);
    }

    public void showTimeOneButtonDialog(int sureTxtRsId, int cancelTxtRsId, OnViewClickListener textCancelListener) {
        setButton(sureTxtRsId, cancelTxtRsId, textCancelListener);
    }

    public interface OnViewClickListener {
        void onClick();
    }
}
