package com.meituan.android.movie.tradebase.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.StyleRes;

import com.meituan.android.movie.tradebase.R;

/**
 * TextView whose background and text color come from paired normal and pressed attributes.
 */
public class MovieStateTextView extends TextView {
    public int normalStrokeWidth;
    public int pressedStrokeWidth;
    public int normalStrokeColor;
    public int pressedStrokeColor;
    public int normalRadius;
    public int pressedRadius;
    public int normalSolidColor;
    public int pressedSolidColor;
    public int normalTextColor;
    public int pressedTextColor;
    public boolean defaultSettingsEnabled;


    /**
     * This constructor reads no attributes and does not call applyState, so every field stays zero
     * until setMovieStateStyle is called.
     */
    public MovieStateTextView(Context context) {
        super(context);
    }

    public MovieStateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.MovieStateTextView);
        readAttributes(typedArray);
        typedArray.recycle();
        applyState();
    }

    private Drawable getMovieDrawableSelector() {
        // The solid colors gate the whole selector. When both are 0, stroke and radius are ignored
        // and the current background is kept.
        if (normalSolidColor != 0 || pressedSolidColor != 0) {
            StateListDrawable stateDrawable = new StateListDrawable();
            // The pressed entry must come before the empty state set, because StateListDrawable
            // uses the first match and the empty set matches every state.
            stateDrawable.addState(new int[]{android.R.attr.state_pressed}, getPressedShapeDrawable());
            stateDrawable.addState(new int[]{}, getNormalShapeDrawable());
            return stateDrawable;
        } else {
            return getBackground();
        }
    }

    private ColorStateList getMovieTextColorSelector() {
        if (normalTextColor != 0 || pressedTextColor != 0) {
            // Same order as the background: pressed first, then the catch-all. When both colors
            // are 0, the current text colors are kept.
            return new ColorStateList(
                    new int[][]{{android.R.attr.state_pressed}, new int[]{}},
                    new int[]{pressedTextColor, normalTextColor});
        } else {
            return getTextColors();
        }
    }

    private Drawable getNormalShapeDrawable() {
        return
                createShapeDrawable(normalStrokeWidth, normalStrokeColor, normalRadius, normalSolidColor);
    }

    private Drawable getPressedShapeDrawable() {
        return
                createShapeDrawable(pressedStrokeWidth, pressedStrokeColor, pressedRadius, pressedSolidColor);
    }

    /**
     * Fallbacks chain from common to normal to pressed. With only movieRadius set to 8px,
     * normalRadius and pressedRadius are both 8. Solid and text colors have no common attribute
     * and default to 0. Every field is overwritten on each call, so a second style inherits
     * nothing from the first.
     */
    public final void readAttributes(TypedArray typedArray) {
        defaultSettingsEnabled =
                typedArray.getBoolean(R.styleable.MovieStateTextView_defaultSettingsEnable, true);
        int commonRadius =
                typedArray.getDimensionPixelOffset(R.styleable.MovieStateTextView_movieRadius, 0);
        int commonStrokeWidth =
                typedArray.getDimensionPixelOffset(R.styleable.MovieStateTextView_movieStrokeWidth, 0);
        int commonStrokeColor = typedArray.getColor(R.styleable.MovieStateTextView_movieStrokeColor, 0);
        normalRadius =
                typedArray.getDimensionPixelOffset(R.styleable.MovieStateTextView_normalRadius, commonRadius);
        pressedRadius =
                typedArray.getDimensionPixelOffset(R.styleable.MovieStateTextView_pressedRadius, normalRadius);
        normalStrokeWidth =
                typedArray.getDimensionPixelOffset(R.styleable.MovieStateTextView_normalStrokeWidth,
                        commonStrokeWidth);
        pressedStrokeWidth =
                typedArray.getDimensionPixelOffset(R.styleable.MovieStateTextView_pressedStrokeWidth, normalStrokeWidth);
        normalStrokeColor =
                typedArray.getColor(R.styleable.MovieStateTextView_normalStrokeColor, commonStrokeColor);
        pressedStrokeColor =
                typedArray.getColor(R.styleable.MovieStateTextView_pressedStrokeColor, normalStrokeColor);
        normalSolidColor = typedArray.getColor(R.styleable.MovieStateTextView_normalSolidColor, 0);
        pressedSolidColor =
                typedArray.getColor(R.styleable.MovieStateTextView_pressedSolidColor, normalSolidColor);
        normalTextColor = typedArray.getColor(R.styleable.MovieStateTextView_normalTextColor, 0);
        pressedTextColor =
                typedArray.getColor(R.styleable.MovieStateTextView_pressedTextColor, normalTextColor);
    }

    /**
     * attrId is a style resource. The layout's own XML attributes are not read again.
     */
    public void setMovieStateStyle(@StyleRes int attrId) {
        TypedArray typedArray =
                getContext().obtainStyledAttributes(attrId, R.styleable.MovieStateTextView);
        readAttributes(typedArray);
        typedArray.recycle();
        applyState();
    }

    public final void applyState() {
        // When this is false, gravity is left as it was, not reset.
        if (defaultSettingsEnabled) {
            setGravity(Gravity.CENTER);
        }
        setTextColor(getMovieTextColorSelector());
        // setBackground exists from API 16; older releases use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(getMovieDrawableSelector());
        } else {
            setBackgroundDrawable(getMovieDrawableSelector());
        }
    }

    public final Drawable createShapeDrawable(int stroke, int color, int radius, int solidColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(stroke, color);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(solidColor);
        return gradientDrawable;
    }
}
