package com.meituan.android.movie.tradebase.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.util.CommonUtils;

/**
 * Draws its text at its own size and color over an optional drawable, with horizontal margins.
 * padding is {left, top, right, bottom} and margin is {left, right}, both in pixels.
 */
public final class DrawableBackgroundSpan extends ReplacementSpan {

    public float textSize;
    public int textColor;
    public Drawable drawable;
    public int[] padding;
    public int[] margin;
    public int baselineOffset;

    public DrawableBackgroundSpan(float textSize,
                                  int textColor,
                                  Drawable drawable,
                                  int[] paddingPixelDimension,
                                  int[] marginPixelDimension,
                                  int baselineOffset) throws IllegalArgumentException {
        this.textSize = textSize;
        this.textColor = textColor;
        this.drawable = drawable;
        this.padding = paddingPixelDimension;
        this.margin = marginPixelDimension;
        this.baselineOffset = baselineOffset;
    }

    /**
     * Only the horizontal padding; zero without a drawable. The text width is added by callers.
     */
    public final int getDrawableWidth() {
        int width = 0;
        if (drawable != null) {
            width =  padding[0] + padding[2];
        }
        return width;
    }

    /**
     * Both margins always count, with or without a drawable.
     */
    public int getMarginWidth() {
        return margin[0] + margin[1];
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        if (drawable != null) {
            Rect textRect = new Rect();
            paint.getTextBounds(text.toString(), start, end, textRect);
            // The background spans the text bounds plus padding and is raised by baselineOffset.
            // For example, x 10, left margin 6, text width 40 and padding 8+8 give left 16, right
            // 72.
            Rect rect = new Rect((int)x + margin[0], y + textRect.top - padding[1] - baselineOffset,
                    (int) (x + textRect.width() + getDrawableWidth()) + margin[0], y + textRect.bottom + padding[3] - baselineOffset);
            drawable.setBounds(rect);
            drawable.draw(canvas);
            // The text starts after the left margin and left padding, raised by the same offset as
            // the background.
            canvas.drawText(text, start, end, x + padding[0] + margin[0], y - baselineOffset, paint);
        } else {
            // Without a drawable, padding and baselineOffset are ignored.
            canvas.drawText(text, start, end, x + margin[0], y, paint);
        }
    }

    /**
     * Width is text plus horizontal padding (with a drawable) plus both margins. For example, 40 +
     * 16 + 12 = 68. fm is left unchanged.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect textRect = new Rect();
        paint.setTextSize(textSize);
        paint.getTextBounds(text.toString(), start, end, textRect);
        return textRect.width() + getDrawableWidth() + getMarginWidth();
    }

    public static final class DrawableBackgroundSpanBuilder {
        public Context context;
        /**
         * Sizes here are in dp and converted to pixels in build; textSize is not converted.
         */
        public float textSize = 14;
        public float extraWidth;
        public int drawableRes = R.drawable.movie_drawable_transparent;
        public int textColor = Color.GRAY;
        public int[] padding = {4, 2, 4, 2};
        public int[] margin = {3, 3};

        public DrawableBackgroundSpanBuilder(Context context) {
            this.context = context;
        }

        public static DrawableBackgroundSpanBuilder create(Context context) {
            return new DrawableBackgroundSpanBuilder(context);
        }

        public DrawableBackgroundSpanBuilder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public DrawableBackgroundSpanBuilder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public DrawableBackgroundSpan.DrawableBackgroundSpanBuilder setExtraWidth(float extraWidth) {
            this.extraWidth = extraWidth;
            return this;
        }

        public DrawableBackgroundSpan.DrawableBackgroundSpanBuilder setDrawable(int drawableRes) {
            this.drawableRes = drawableRes;
            return this;
        }

        public DrawableBackgroundSpan.DrawableBackgroundSpanBuilder setPadding(
                int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
            padding = new int[] {leftPadding, topPadding, rightPadding, bottomPadding};
            return this;
        }

        public DrawableBackgroundSpan.DrawableBackgroundSpanBuilder setMargin(
                int leftMargin, int rightMargin) {
            margin = new int[] {leftMargin, rightMargin};
            return this;
        }

        public DrawableBackgroundSpan build() {
            int[] paddingPixelArray = new int[4];
            int[] marginPixelArray = new int[2];

            // The setters always supply four padding values and two margin values, matching these
            // arrays.
            for (int i = 0; i < padding.length; i++) {
                paddingPixelArray[i] = CommonUtils.dpToPx(context, padding[i]);
            }

            for (int i = 0; i < margin.length; i++) {
                marginPixelArray[i] = CommonUtils.dpToPx(context, margin[i]);
            }

            // A missing resource leaves the drawable null, and the span draws plain text.
            Drawable drawable = null;
            try {
                drawable = context.getResources().getDrawable(drawableRes);
            }
            catch (Resources.NotFoundException e) {
                // the span is drawn without a background
            }

            DrawableBackgroundSpan span = new DrawableBackgroundSpan(textSize,
                    textColor, drawable, paddingPixelArray, marginPixelArray, CommonUtils.dpToPx(context, extraWidth));
            return span;
        }
    }
}
