package com.drarevel.android.presentation.mediumstudio.shortcomment.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.drarevel.utils.KeyboardUtils;

/**
 * Edit text that calls popHelper.release() on every touch before normal touch handling.
 */
public class InputPopListenEditText extends AppCompatEditText {
    public KeyboardUtils popHelper;

    public InputPopListenEditText(final Context context) {
        super(context);
        initPopHelper(context);
    }

    public final void initPopHelper(final Context context) {
        // Keeps the first helper if this is called more than once.
        if (popHelper == null) {
            popHelper = KeyboardUtils.getInstance(context);
        }
    }

    public InputPopListenEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initPopHelper(context);
    }

    public InputPopListenEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPopHelper(context);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (popHelper != null) {
            // Runs for every action, including move and up, not only down.
            popHelper.release();
        }
        return super.onTouchEvent(event);
    }
}
