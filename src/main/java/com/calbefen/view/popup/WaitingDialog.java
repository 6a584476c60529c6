package com.calbefen.view.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbefen.R;
import com.calbefen.view.dialog.BaseDialog;

/**
 * Waiting indicator with a message; the header and footer are hidden, leaving only the body.
 */
public class WaitingDialog extends BaseDialog {

    public static final String TAG = WaitingDialog.class.getSimpleName();
    public View mContentView;

    public ImageView mWaitingProgress;

    public TextView mWaitingMessage;

    public Animation mAnimation;

    public WaitingDialog(Context context) {
        super(context, R.style.Theme_Dialog_Waiting);

        setHeaderVisible(false);
        setFooterVisible(false);

        setBackgroundResource(R.drawable.xml_background_dialog_waiting);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mWaitingMessage.clearAnimation();
            }
        });

    }

    @Override
    public View onCreateBodyView(Context context) {
        mContentView = View.inflate(context, R.layout.dialog_body_waiting, null);
        mWaitingProgress = (ImageView) mContentView.findViewById(R.id.waiting_progress);
        mWaitingMessage = (TextView) mContentView.findViewById(R.id.waiting_message);
        // Loaded once and reused on every show.
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_waiting_dialog);
        return mContentView;
    }

    public WaitingDialog(Context context, int messageResId) {
        this(context);
        // The message is set after the base setup in this(context).
        setMessage(messageResId);
    }

    public void setMessage(CharSequence message) {
        mWaitingMessage.setText(message);
    }

    public void setMessage(int messageResId) {
        mWaitingMessage.setText(messageResId);
    }

    public void setProgressDrawable(Drawable drawable) {
        mWaitingProgress.setImageDrawable(drawable);
    }

    public void setProgressDrawable(int resId) {
        mWaitingProgress.setImageResource(resId);
    }

    @Override
    public WaitingDialog onButtonClickEvent() {
        // No button handling; returns itself unchanged.
        return this;
    }

    @Override
    public void show() {
        super.show();
        // The spin restarts each time the dialog is shown, after super.show().
        mWaitingProgress.startAnimation(mAnimation);
    }

}
