/*
 * Builds its layout in onCreate: a translucent black box with a 36 dp spinner above white message
 * text, on a transparent window. The message is kept in a field so setMessage works both before
 * and after the views exist. ShowMessage applies the stored message once the views are built and
 * hides the text view when the message is empty.
 */
package com.calrevex.base.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal box with a spinning progress and a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {
    private CharSequence message;
    private TextView messageView;
    private ProgressBar progressBar;

    public LoadingDialog(Context context) {
        super(context);
        // Set in both constructors, so a touch outside the box never closes it while work runs.
        setCanceledOnTouchOutside(false);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(false);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must precede super.onCreate and setContentView, because window features cannot be
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(dp(20), dp(16), dp(20), dp(16));
        // An alpha of 0xCC is 204 of 255, so the black behind the spinner and text is about 80%
        // opaque.
        box.setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
        progressBar = new ProgressBar(getContext());
        box.addView(progressBar, new LinearLayout.LayoutParams(dp(36), dp(36)));
        messageView = new TextView(getContext());
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setPadding(0, dp(8), 0, 0);
        box.addView(messageView);
        setContentView(box);
        if (getWindow() != null) {
            // Clears the window's own background, so only the box's color shows around the
            // content.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Applies a message that was set before the dialog was first shown.
        showMessage();
    }

    private void showMessage() {
        if (messageView != null) {
            messageView.setText(message);
            // A null or empty message hides the text view and leaves only the spinner.
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        showMessage();
    }

    public void setMessage(int resId) {
        // The string is resolved with the dialog's context, so an unknown id throws.
        setMessage(getContext().getString(resId));
    }

    /** Shows the box with the message. */
    public void a(String message) {
        // Sets the message first so it is in place when show creates the views; calling this on a
        // box that is already showing just updates the text.
        setMessage(message);
        show();
    }

    /** Stops the spinner (before the box goes away). */
    public void stopAnimation() {
        if (progressBar != null) {
            // INVISIBLE keeps the spinner's space, so the box does not shrink while it closes.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /** Spins again and clears the message, ready for the next use. */
    public void reset() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The cast selects the String overload; null clears the text and hides it.
        setMessage((String) null);
    }
}
