package com.calbefen.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.calbefen.R;
import com.calbefen.view.LoadingAnimView;

/**
 * 自定义Loading弹窗
 */
public class CustomProcessDialog extends Dialog {
    /**
     * 自定义动画
     */
    public LoadingAnimView mLoadingAnim;
    /**
     * 加载文本
     */
    public TextView mMessageView;

    public String mMessage;

    public CustomProcessDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomProcessDialog(Context context) {
        super(context);
    }

    /**
     * Runs from onCreate, so views exist only after the dialog is first shown. The message set
     * beforehand is applied here.
     */
    private void init() {
        setContentView(R.layout.custom_dialog_layout);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        mLoadingAnim = findViewById(R.id.tipLoading);
        mMessageView = findViewById(R.id.tv_message);
        mMessageView.setText(mMessage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The dialog cannot be cancelled by the user, so the caller must dismiss the returned
     * instance.
     */
    public static CustomProcessDialog show(Context context, String message) {
        CustomProcessDialog dialog = new CustomProcessDialog(context, R.style.CustomDialogTheme);
        dialog.setCancelable(false);
        dialog.setContentMessage(message);
        dialog.show();
        return dialog;
    }

    /**
     * Only stores the text. Once the dialog has been created, calling this does not change the
     * displayed message.
     */
    public void setContentMessage(String content) {
        mMessage = content;
    }
}
