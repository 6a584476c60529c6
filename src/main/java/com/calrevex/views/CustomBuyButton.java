/*
 * Frame holding a centred text view and a hidden spinner in the middle. showProgress swaps the
 * text for the spinner and disables the frame, closeProgress reverses this, and inProgress records
 * which state is showing. moveToRight and moveToLeft animate translationX against the button's
 * laid-out position, so they compute the offset from the parent's width and padding and the
 * button's own edges. moveToLeft also ends any progress.
 */
package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Buy button of the goods card (usercard.GoodsFragment): shows the amount to pay as its text, a
 * spinner in place of the text while an order is being placed (showProgress / closeProgress); it
 * slides to the right edge of its row while the pay methods show (moveToRight) and to the left
 * edge after a purchase (moveToLeft), making room for the list of goods bought.
 */
public class CustomBuyButton extends FrameLayout {

    private final TextView textView;
    private final ProgressBar progressBar;
    private boolean inProgress;

    public CustomBuyButton(Context context) {
        this(context, null);
    }

    public CustomBuyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // The text follows the frame's pressed and enabled states, so state-list colours apply to
        // it.
        textView.setDuplicateParentStateEnabled(true);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /** Shows the amount to pay (whole yuan) of the goods chosen. */
    public void setText(int money) {
        textView.setText("¥" + money);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    /** Hides the text behind a spinner and takes no clicks until closeProgress. */
    public void showProgress() {
        inProgress = true;
        // INVISIBLE keeps the text's space, so the button size does not change while the spinner
        // shows.
        textView.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
        setEnabled(false);
    }

    public void closeProgress() {
        inProgress = false;
        progressBar.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
        setEnabled(true);
    }

    public boolean isInProgress() {
        return inProgress;
    }

    /** Slides the button to the right edge of its parent (the pay methods open beside it). */
    public void moveToRight() {
        float target = 0;
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            // getRight ignores translation, so this offset is measured from the laid-out position.
            // Example: parent width 1080, right padding 30 and right edge 600 give 450, which puts
            // the right edge at 1050. With no ViewGroup parent the target is 0, so the button
            // returns to its laid-out place.
            target = parent.getWidth() - parent.getPaddingRight() - getRight();
        }
        animate().translationX(target).setDuration(300).start();
    }

    /** Ends any progress and slides the button to the left edge of its parent. */
    public void moveToLeft() {
        closeProgress();
        // The negative left edge moves the button to the parent's left, and the padding is then
        // added back. Example: left 200 and padding 30 give -170.
        float target = -getLeft();
        if (getParent() instanceof ViewGroup) {
            target += ((ViewGroup) getParent()).getPaddingLeft();
        }
        animate().translationX(target).setDuration(300).start();
    }
}
