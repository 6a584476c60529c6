/*
 * Fills BaseButtonDialog's body with an optional icon and a centered grey message. It returns
 * itself from onButtonClickEvent, so every button listener receives this dialog. The one-listener
 * constructors make a single highlighted neutral button, and the two-listener constructors make a
 * negative and positive pair. The message text can change at any time, but the icon and header
 * choice are read only when the body is built.
 */
package com.calrevex.base.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;

/**
 * A button dialog whose body is a message, under an optional icon in the header. Without labels
 * the buttons read 确定 and 取消.
 */
public class PopupDialog extends BaseButtonDialog {
    private CharSequence messageText;
    private int titleIcon;
    /**
     * A copy of the header flag, needed because the parent's field is private; onCreateBodyView
     * reads it for the icon and the top padding.
     */
    private boolean headerVisible = true;
    private TextView messageView;

    public PopupDialog(Context context, ButtonClickListener positive) {
        this(context, R.string.ok, positive);
    }

    public PopupDialog(Context context, int positiveText, ButtonClickListener positive) {
        super(context);
        // The single label becomes the neutral button, even though the parameter is named
        // positive.
        setButton(positiveText, positive);
        // The parent leaves the neutral button plain by default, so highlighting is switched on
        // here.
        setNeutralButtonHighLight(true);
    }

    public PopupDialog(Context context, ButtonClickListener positive, ButtonClickListener negative) {
        this(context, R.string.ok, positive, R.string.cancel, negative);
    }

    public PopupDialog(Context context, int positiveText, ButtonClickListener positive, int negativeText, ButtonClickListener negative) {
        super(context);
        setButton(positiveText, positive, negativeText, negative);
    }

    public void setMessageText(CharSequence text) {
        messageText = text;
        // Before onCreate, only the field is set, and onCreateBodyView reads it later.
        if (messageView != null) {
            messageView.setText(text);
        }
    }

    public void setMessageText(int resId) {
        setMessageText(getContext().getText(resId));
    }

    /** Without a header, the title (and icon) are not shown. */
    @Override
    public void setHeaderVisible(boolean visible) {
        super.setHeaderVisible(visible);
        headerVisible = visible;
    }

    public void setTitleIcon(int resId) {
        titleIcon = resId;
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected View onCreateBodyView(Context context) {
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        // Without a header, the body gets 24 dp of top padding instead of 8, because nothing sits
        // above it.
        body.setPadding(dp(20), dp(headerVisible ? 8 : 24), dp(20), dp(20));
        // The icon needs both a header and a non-zero resource, and setTitleIcon only takes effect
        // before this body is built.
        if (headerVisible && titleIcon != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(titleIcon);
            body.addView(icon);
        }
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.parseColor("#666666"));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setText(messageText);
        body.addView(messageView);
        return body;
    }

    @Override
    protected Object onButtonClickEvent() {
        // Listeners receive this dialog itself, so they can read it or reuse it.
        return this;
    }
}
