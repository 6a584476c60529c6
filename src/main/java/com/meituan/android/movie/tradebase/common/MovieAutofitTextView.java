package com.meituan.android.movie.tradebase.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class MovieAutofitTextView extends TextView {
    public float minTextSize;
    public float maxTextSize;
    public float precision;
    public Paint paint;

    public MovieAutofitTextView(Context context) {
        super(context);
        initialize();
    }

    public MovieAutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public final void initialize() {
        this.minTextSize = 8.0F;
        this.maxTextSize = this.getTextSize();
        this.precision = 0.5F;
        this.paint = new Paint();
    }

    public float getMaxTextSize() {
        return this.maxTextSize;
    }

    public float getMinTextSize() {
        return this.minTextSize;
    }

    public float getPrecision() {
        return this.precision;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        this.resizeText(this.getText().toString(), parentWidth);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(w != oldw) {
            this.resizeText(this.getText().toString(), w);
        }

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        this.resizeText(text.toString(), this.getWidth());
    }

    public final void resizeText(String str, int parentWidth) {
        if(parentWidth > 0) {
            Context context = this.getContext();

            Resources resources = null;
            if(context == null) {
                resources = Resources.getSystem();
            } else {
                resources = context.getResources();
            }

            int viewWidth = parentWidth - this.getPaddingLeft() - this.getPaddingRight();
            float t = this.maxTextSize;
            this.paint.set(this.getPaint());
            this.paint.setTextSize(t);
            if(this.paint.measureText(str) > (float)viewWidth) {
                t = this.findTextSize(resources, str, (float)viewWidth, 0.0F, t);
                if(t < this.minTextSize) {
                    t = this.minTextSize;
                }
            }

            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, t);
        }

    }

    // Binary search between the two limits for a text size whose width fits.
    public final float findTextSize(Resources resources, String str, float mustBeSmallerThan, float lowerLimit, float higherLimit) {
        float m = (lowerLimit + higherLimit) / 2.0F;
        this.paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, m, resources.getDisplayMetrics()));
        float widthOfText = this.paint.measureText(str);
        if(higherLimit - lowerLimit < this.precision) {
            return lowerLimit;
        } else if(widthOfText > mustBeSmallerThan) {
            return this.findTextSize(resources, str, mustBeSmallerThan, lowerLimit, m);
        } else {
            return widthOfText < mustBeSmallerThan?this.findTextSize(resources, str, mustBeSmallerThan, m, higherLimit):m;
        }
    }

    public void setMaxTextSize(int maxTextSize) {
        this.maxTextSize = (float)maxTextSize;
    }

    public void setMinTextSize(int minTextSize) {
        this.minTextSize = (float)minTextSize;
    }

    public void setPrecision(float precision) {
        this.precision = precision;
    }
}
