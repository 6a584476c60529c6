/*
 * Builds its whole layout in code when the dialog is first created. The layout is a vertical box
 * holding the title and the subclass's body, then, unless the footer is hidden, a divider and a
 * row of buttons. Setters only store values that onCreate reads, so button labels, highlights, the
 * footer and the background must be set before the first show. After that point, only the title
 * and header visibility still update the visible views. Each button dismisses the dialog before
 * its listener runs with the result of onButtonClickEvent.
 */
package com.calrevex.base.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog of a title, a body the subclass makes and one or two buttons. One button (setButton
 * with one label) is the neutral button; two are negative (left) and positive (right). A button
 * click closes the dialog and hands the subclass's {@link #onButtonClickEvent()} result to the
 * button's listener.
 */
public abstract class BaseButtonDialog extends Dialog {

    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_HIGHLIGHT = Color.parseColor("#FF6633");
    private static final int COLOR_DIVIDER = Color.parseColor("#E5E5E5");

    /** Receives what onButtonClickEvent returns when its button is clicked. */
    public interface ButtonClickListener<T> {
        void onClick(T dialog);
    }

    /**
     * Kept so that onCreate can apply a title set before the title view exists.
     */
    private CharSequence title;
    private TextView titleView;

    /**
     * Only one button layout is active at a time: each setButton clears the other form's labels. A
     * null label means that button is never added.
     */
    private CharSequence neutralText;
    private ButtonClickListener neutralListener;
    private CharSequence positiveText;
    private ButtonClickListener positiveListener;
    private CharSequence negativeText;
    private ButtonClickListener negativeListener;
    /**
     * The positive button is highlighted unless this is switched off; the neutral button is
     * highlighted only when switched on, which PopupDialog does.
     */
    private boolean positiveHighLight = true;
    private boolean neutralHighLight;
    private boolean headerVisible = true;
    private boolean footerVisible = true;
    /**
     * 0 means no resource, and onCreate then falls back to a white background.
     */
    private int backgroundResource;

    public BaseButtonDialog(Context context) {
        super(context);
    }

    public BaseButtonDialog(Context context, int theme) {
        super(context, theme);
    }

    /** The body shown under the title and above the buttons. */
    protected abstract View onCreateBodyView(Context context);

    /** What a button's listener receives. */
    protected abstract Object onButtonClickEvent();

    /** One button across the bottom. */
    public void setButton(int textId, ButtonClickListener listener) {
        // The text is resolved now from the dialog's context, so an unknown id throws
        // Resources.NotFoundException here rather than at show time.
        neutralText = getContext().getText(textId);
        neutralListener = listener;
        positiveText = null;
        negativeText = null;
    }

    /** A positive button on the right and a negative button on the left. */
    public void setButton(int positiveTextId, ButtonClickListener positive, int negativeTextId, ButtonClickListener negative) {
        positiveText = getContext().getText(positiveTextId);
        positiveListener = positive;
        negativeText = getContext().getText(negativeTextId);
        negativeListener = negative;
        neutralText = null;
    }

    public void setPositiveButtonHighLight(boolean highLight) {
        positiveHighLight = highLight;
    }

    public void setNeutralButtonHighLight(boolean highLight) {
        neutralHighLight = highLight;
    }

    /** Without the header the title is not shown. */
    public void setHeaderVisible(boolean visible) {
        headerVisible = visible;
        if (titleView != null) {
            // The title is shown only when the header is on and the title is non-empty. Before
            // onCreate, only the flag is stored.
            titleView.setVisibility(visible && !TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
        }
    }

    /** Without the footer no buttons are shown. */
    public void setFooterVisible(boolean visible) {
        footerVisible = visible;
    }

    /** The background drawable of the dialog's box. */
    public void setBackgroundResource(int resId) {
        backgroundResource = resId;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(!headerVisible || TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    private int dp(float v) {
        // Converts dp to pixels using the screen density, and the cast truncates: 270 dp at
        // density 1.5 gives 405 px, while 0.5 dp at density 1 gives 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate and setContentView, because a window feature cannot
        // be requested once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (backgroundResource != 0) {
            root.setBackgroundResource(backgroundResource);
        } else {
            root.setBackgroundColor(Color.WHITE);
        }
        root.setMinimumWidth(dp(270));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(COLOR_TEXT);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(dp(16), dp(18), dp(16), dp(6));
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Applies any title stored before the view existed, hiding the view when the title is
        // empty or the header is off.
        setTitle(title);

        View body = onCreateBodyView(context);
        // A subclass may return null to have no body.
        if (body != null) {
            root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Without the footer, no divider or button row is added, so no button can dismiss the
        // dialog.
        if (!footerVisible) {
            setContentView(root);
            return;
        }
        View divider = new View(context);
        divider.setBackgroundColor(COLOR_DIVIDER);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Because each setButton clears the other layout's labels, a non-null neutral label means
        // the one-button form was set last.
        if (neutralText != null) {
            buttons.addView(makeButton(neutralText, neutralListener, neutralHighLight), weighted());
        } else {
            if (negativeText != null) {
                buttons.addView(makeButton(negativeText, negativeListener, false), weighted());
            }
            // The 1 px vertical line is added only between two buttons, so a lone negative or
            // positive button gets no line.
            if (negativeText != null && positiveText != null) {
                View line = new View(context);
                line.setBackgroundColor(COLOR_DIVIDER);
                buttons.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (positiveText != null) {
                buttons.addView(makeButton(positiveText, positiveListener, positiveHighLight), weighted());
            }
        }
        // The row is 48 dp high, and each button gets its share of the width from weighted.
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        setContentView(root);
    }

    private LinearLayout.LayoutParams weighted() {
        // Width 0 with weight 1 splits the row evenly: two buttons beside the 1 px line each get
        // half of the remaining width.
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
    }

    private TextView makeButton(CharSequence text, final ButtonClickListener listener, boolean highLight) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(highLight ? COLOR_HIGHLIGHT : COLOR_TEXT);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onClick(View v) {
                // Dismiss runs first, so onButtonClickEvent and the listener are both called on an
                // already closed dialog.
                dismiss();
                if (listener != null) {
                    // The result goes to a raw listener unchecked, so a listener typed for a
                    // different class fails with a ClassCastException inside its onClick.
                    listener.onClick(onButtonClickEvent());
                }
            }
        });
        return button;
    }
}
