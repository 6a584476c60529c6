package com.meituan.android.movie.tradebase.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.util.TextFormatUtils;
import com.meituan.android.movie.tradebase.util.guava.Preconditions;

/**
 * Gives one accent substring its own size, color and optional extra span, distinct from the rest
 * of the text.
 */
public class DualSizeTextView extends AppCompatTextView {

    public float accentTextSize;
    public int accentColor;
    public int normalColor;

    public DualSizeTextView(Context context) {
        this(context, null);
    }

    public DualSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DualSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MovieCustomTextView, defStyleAttr, 0);

        // Both default to the current text size and are read as pixels.
        float accentTextSize = typedArray.getDimension(R.styleable.MovieCustomTextView_accentTextSize, getTextSize());
        float normalTextSize = typedArray.getDimension(R.styleable.MovieCustomTextView_normalTextSize, getTextSize());

        // A color of 0 means no color span is applied for that part.
        this.accentColor = typedArray.getColor(R.styleable.MovieCustomTextView_customAccentTextColor, 0);
        this.normalColor = typedArray.getColor(R.styleable.MovieCustomTextView_customNormalTextColor, 0);

        setTextSizeInternal(android.util.TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        setAccentTextSizeInternal(android.util.TypedValue.COMPLEX_UNIT_PX, accentTextSize);

        typedArray.recycle();
    }

    public Object getExtraSpan() {
        return null;
    }

    /**
     * Public setters take sp; the constructor passes pixels from XML dimensions.
     */
    public void setNormalTextSize(float textSize) {
        setTextSizeInternal(android.util.TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setAccentTextSize(float textSize) {
        setAccentTextSizeInternal(android.util.TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setTextSizes(float normalTextSize, float accentTextSize) {
        setNormalTextSize(normalTextSize);
        setAccentTextSize(accentTextSize);
    }

    public void setCustomColors(@ColorInt int normalColor, @ColorInt int accentColor) {
        this.normalColor = normalColor;
        this.accentColor = accentColor;
    }

    public void setTextSizeInternal(int unit, float textSize) {
        Preconditions.checkArgument(textSize >= 0, "Normal text size must be positive.");
        setTextSize(unit, textSize);
    }

    /**
     * Stored in pixels for AbsoluteSizeSpan. It affects only the next setHighlightedText call.
     */
    public void setAccentTextSizeInternal(int unit, float textSize) {
        Preconditions.checkArgument(textSize >= 0, "Accent text size must be positive.");
        accentTextSize = TypedValue.applyDimension(unit, textSize,
                getResources().getDisplayMetrics());
    }

    /**
     * Only the first occurrence of accentText is styled. If it is absent or null, setSpan throws
     * and the catch shows finalText unstyled. Null or empty finalText leaves the current text
     * unchanged.
     */
    public void setHighlightedText(String accentText, String finalText) {
        if (TextFormatUtils.isEmptyOrNull(finalText)) {
            return;
        }
        try {
            SpannableString spannableString = new SpannableString(finalText);
            int start = finalText.indexOf(accentText);
            int end = start + accentText.length();
            spannableString.setSpan(new AbsoluteSizeSpan((int) accentTextSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (getExtraSpan() != null) {
                spannableString.setSpan(getExtraSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (normalColor != 0) {
                // Normal color covers the text before and after the accent.
                spannableString.setSpan(new ForegroundColorSpan(normalColor), 0, start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(normalColor), end, finalText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (accentColor != 0) {
                spannableString.setSpan(new ForegroundColorSpan(accentColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            setText(spannableString);
        } catch (Exception e) {
            setText(finalText);
        }
    }
}
