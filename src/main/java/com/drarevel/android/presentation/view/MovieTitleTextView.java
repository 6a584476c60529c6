package com.drarevel.android.presentation.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MovieTitleTextView extends TextView {
    public MovieTitleTextView(Context context) {
        super(context);
    }

    public MovieTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieTitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Narrows only a single-line, end-ellipsized title that has a right drawable.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getEllipsize() != TextUtils.TruncateAt.END || getLineCount() != 1) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();

        if (drawables == null || drawables[2] == null) {
            return;
        }

        // Shrink to the text width so the right drawable stays next to the text
        int contentWidth = getCompoundPaddingLeft() + getCompoundPaddingRight()
                + (int) getPaint().measureText(getLayout().getText().toString());

        // Never wider than the measured width. For example, 300 px of content in a 500 px measure
        // gives 300, while 600 px stays at 500 and keeps the ellipsis.
        int realContentWidth = Math.min(contentWidth, getMeasuredWidth());

        setMeasuredDimension(realContentWidth, getMeasuredHeight());
    }
}
