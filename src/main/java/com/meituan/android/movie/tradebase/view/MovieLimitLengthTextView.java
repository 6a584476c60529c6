package com.meituan.android.movie.tradebase.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;

@SuppressLint("AppCompatCustomView")
public class MovieLimitLengthTextView extends TextView {

    public CharSequence fullText;

    public int limitLength;

    public MovieLimitLengthTextView(Context context) {
        this(context, null);
    }

    public MovieLimitLengthTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieLimitLengthTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Theme theme = context.getTheme();
        TypedArray attributes = theme.obtainStyledAttributes(attrs, R.styleable.MovieLimitLengthTextView, defStyle, 0);
        // 0 turns truncation off.
        limitLength = attributes.getInteger(R.styleable.MovieLimitLengthTextView_limitLenght, 0);
    }

    public int getLimitLength() {
        return limitLength;
    }

    public void setLimitLength(int limitLength) {
        this.limitLength = limitLength;
    }

    /**
     * This also runs from the TextView constructor before limitLength is read, so initial text is
     * shown in full. A new limit takes effect on the next setText.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void setText(CharSequence text, BufferType type) {
        // The full text is kept so getText returns it, not the shortened form.
        this.fullText = text;
        if (limitLength > 0 && text != null && text.length() > limitLength) {
            // Keeps limitLength - 1 characters plus "...": limit 5 and "abcdefgh" show "abcd...".
            // The concatenation yields a plain String, so spans are lost.
            super.setText(text.subSequence(0, limitLength - 1) + "...", type);
        } else {
            super.setText(text, type);
        }
    }

    @Override
    public CharSequence getText() {
        // May differ from the text on screen.
        return fullText;
    }
}
