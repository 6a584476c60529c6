/*
 * Builds a modal loading box in code: a spinner above one line of white text on a translucent dark
 * panel. setText changes the line for the current wait, and restoreText puts the default back, so
 * one instance can be reused across requests.
 */
package com.calbefen.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal spinner with a line of text ("加载中..." unless set), shown while a request runs.
 */
public class LoadingDialog extends Dialog {
    private static final String DEFAULT_TEXT = "加载中...";
    private final TextView mText;

    public LoadingDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, which runs further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            // A transparent window background leaves only the padded dark panel visible instead of
            // the default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // 16dp converted to pixels for this screen's density; half of it later spaces the text
        // below the spinner.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(pad, pad, pad, pad);
        content.setBackgroundColor(0xCC000000);
        content.addView(new ProgressBar(context));
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        mText.setText(DEFAULT_TEXT);
        mText.setPadding(0, pad / 2, 0, 0);
        content.addView(mText);
        setContentView(content);
        // Only outside touches are blocked; setCancelable is not called, so the back key still
        // cancels the dialog.
        setCanceledOnTouchOutside(false);
    }

    public void setText(CharSequence text) {
        mText.setText(text);
    }

    /**
     * Back to the default text.
     */
    public void restoreText() {
        mText.setText(DEFAULT_TEXT);
    }
}
