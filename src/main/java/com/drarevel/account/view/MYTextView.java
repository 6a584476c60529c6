/*
 * A TextView whose text color and background are built in code from custom XML attributes rather
 * than from drawable resources. applyAttributes copies the attributes into public fields.
 * applyStyle then turns those fields into a ColorStateList for the text and a StateListDrawable of
 * GradientDrawables for the background. Both the XML constructor and setMovieStateStyle run
 * read-then-apply in that order, so the fields must be filled before applyStyle runs. The
 * one-argument constructor does neither, so every field stays zero and the platform look is
 * unchanged.
 */
package com.drarevel.account.view;

import android.annotation.SuppressLint;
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

import com.drarevel.account.R;

@SuppressLint("AppCompatCustomView")
public class MYTextView extends TextView {
    /**
     * When true, which is also the attribute default, applyStyle centers the text.
     */
    public boolean defaultSettingsEnabled;
    public int normalRadius;
    public int normalStrokeWidth;
    public int normalStrokeColor;
    public int normalSolidColor;
    public int normalTextColor;
    public int pressedRadius;
    public int pressedStrokeWidth;
    public int pressedStrokeColor;
    public int pressedSolidColor;
    public int pressedTextColor;
    public int enableTextColor;
    public int unEnableTextColor;
    public int enableSolidColor;
    public int unEnableSolidColor;
    /**
     * Holds -1 when the attribute is absent. createShapeDrawable passes only values 0 to 3 on to
     * the GradientDrawable, so the default leaves the drawable's own shape in place.
     */
    public int shapeType;

    public MYTextView(Context context) {
        super(context);
    }

    public MYTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The TypedArray is recycled only after applyAttributes has copied every value out of it.
        // applyStyle runs last, so it sees a complete set of fields.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.MYTextView);
        applyAttributes(obtainStyledAttributes);
        obtainStyledAttributes.recycle();
        applyStyle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    public final void applyAttributes(TypedArray typedArray) {
        this.defaultSettingsEnabled = typedArray.getBoolean(R.styleable.MYTextView_defaultSettingsEnable, true);
        // The movie* attributes are only fallbacks for the normal* values, which are in turn
        // fallbacks for the pressed* values. Example: movieRadius=8px with neither normalRadius
        // nor pressedRadius set gives normalRadius=8 and pressedRadius=8. Setting normalRadius=4
        // gives 4 and 4.
        int dimensionPixelOffset = typedArray.getDimensionPixelOffset(R.styleable.MYTextView_movieRadius, 0);
        int dimensionPixelOffset2 = typedArray.getDimensionPixelOffset(R.styleable.MYTextView_movieStrokeWidth, 0);
        int color = typedArray.getColor(R.styleable.MYTextView_movieStrokeColor, 0);
        this.normalRadius = typedArray.getDimensionPixelOffset(R.styleable.MYTextView_normalRadius, dimensionPixelOffset);
        this.pressedRadius = typedArray.getDimensionPixelOffset(R.styleable.MYTextView_pressedRadius, this.normalRadius);
        this.normalStrokeWidth = typedArray.getDimensionPixelOffset(R.styleable.MYTextView_normalStrokeWidth, dimensionPixelOffset2);
        this.pressedStrokeWidth = typedArray.getDimensionPixelOffset(R.styleable.MYTextView_pressedStrokeWidth, this.normalStrokeWidth);
        this.normalStrokeColor = typedArray.getColor(R.styleable.MYTextView_normalStrokeColor, color);
        this.pressedStrokeColor = typedArray.getColor(R.styleable.MYTextView_pressedStrokeColor, this.normalStrokeColor);
        // Fill and text colors default to 0, which is fully transparent as an ARGB int. The
        // selector builders below also treat 0 as an unset color.
        this.normalSolidColor = typedArray.getColor(R.styleable.MYTextView_normalSolidColor, 0);
        this.pressedSolidColor = typedArray.getColor(R.styleable.MYTextView_pressedSolidColor, this.normalSolidColor);
        this.normalTextColor = typedArray.getColor(R.styleable.MYTextView_normalTextColor, 0);
        this.pressedTextColor = typedArray.getColor(R.styleable.MYTextView_pressedTextColor, this.normalTextColor);
        // Unlike the colors above, the enable and unEnable colors default to their current field
        // value. A later setMovieStateStyle call therefore keeps them unless the style sets them,
        // while the other colors reset to their attribute defaults. On the first read these fields
        // are still 0.
        this.enableTextColor = typedArray.getColor(R.styleable.MYTextView_enableTextColor, this.enableTextColor);
        this.unEnableTextColor = typedArray.getColor(R.styleable.MYTextView_unEnableTextColor, this.unEnableTextColor);
        this.enableSolidColor = typedArray.getColor(R.styleable.MYTextView_enableSolidColor, this.enableSolidColor);
        this.unEnableSolidColor = typedArray.getColor(R.styleable.MYTextView_unEnableSolidColor, this.unEnableSolidColor);
        this.shapeType = typedArray.getInt(R.styleable.MYTextView_shapeType, -1);
    }

    public final void applyStyle() {
        if (this.defaultSettingsEnabled) {
            setGravity(Gravity.CENTER);
        }
        // The disabled color is passed twice, so it also fills the catch-all third entry of the
        // list.
        ColorStateList textColors = buildTextColors(this.enableTextColor, this.unEnableTextColor, this.unEnableTextColor);
        setTextColor(textColors);
        // setBackground exists only from API 16, so older devices get the same drawable through
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(getMovieDrawableSelector());
        } else {
            setBackgroundDrawable(getMovieDrawableSelector());
        }
    }

    /**
     * Entries are matched in order and the first whose state set fits wins. A negative id matches
     * when that state is absent, and the empty set matches any state.
     */
    public static ColorStateList buildTextColors(int enabledColor, int disabledColor, int defaultColor) {
        return new ColorStateList(new int[][]{new int[]{16842910}, new int[]{-16842910}, new int[0]}, new int[]{enabledColor, disabledColor, defaultColor});
    }

    /**
     * Reads the same attributes from a style resource instead of a layout, then reapplies them.
     * This restyles a view at runtime or styles one made with the one-argument constructor.
     */
    public void setMovieStateStyle(@StyleRes int styleRes) {
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(styleRes, R.styleable.MYTextView);
        applyAttributes(obtainStyledAttributes);
        obtainStyledAttributes.recycle();
        applyStyle();
    }

    /**
     * The stroke is drawn in the fill color, so it adds width in the same color rather than a
     * separate border.
     */
    private Drawable getUnEnableShapeDrawable() {
        int strokeWidth = this.normalStrokeWidth;
        int solidColor = this.unEnableSolidColor;
        return createShapeDrawable(strokeWidth, solidColor, this.normalRadius, solidColor);
    }

    private Drawable getEnableShapeDrawable() {
        int strokeWidth = this.normalStrokeWidth;
        int solidColor = this.enableSolidColor;
        return createShapeDrawable(strokeWidth, solidColor, this.normalRadius, solidColor);
    }

    private Drawable getPressedShapeDrawable() {
        return createShapeDrawable(this.pressedStrokeWidth, this.pressedStrokeColor, this.pressedRadius, this.pressedSolidColor);
    }

    private Drawable getNormalShapeDrawable() {
        return createShapeDrawable(this.normalStrokeWidth, this.normalStrokeColor, this.normalRadius, this.normalSolidColor);
    }

    /**
     * When both normal and pressed text colors are 0, returns the view's current text colors
     * unchanged. Otherwise the pressed color is the first entry and the normal color is the
     * fallback.
     */
    public ColorStateList getMovieTextColorSelector() {
        if (this.normalTextColor == 0 && this.pressedTextColor == 0) {
            return getTextColors();
        }
        return new ColorStateList(new int[][]{new int[]{16842919}, new int[0]}, new int[]{this.pressedTextColor, this.normalTextColor});
    }

    private Drawable getMovieDrawableSelector() {
        // With all four fill colors at 0, the current background is returned, so applyStyle
        // reassigns it and a background set in XML survives. A fill explicitly set to transparent
        // counts as unset here.
        if (this.normalSolidColor == 0 && this.pressedSolidColor == 0 && this.enableSolidColor == 0 && this.unEnableSolidColor == 0) {
            return getBackground();
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable shows the first added entry whose states match, so the order of these
        // addState calls decides which shape appears.
        stateListDrawable.addState(new int[]{16842910}, getEnableShapeDrawable());
        stateListDrawable.addState(new int[]{-16842910}, getUnEnableShapeDrawable());
        stateListDrawable.addState(new int[]{16842919}, getPressedShapeDrawable());
        stateListDrawable.addState(new int[0], getNormalShapeDrawable());
        return stateListDrawable;
    }

    /**
     * Stroke width and radius are pixel values, as read by getDimensionPixelOffset.
     */
    public final Drawable createShapeDrawable(int strokeWidth, int strokeColor, int radius, int solidColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        gradientDrawable.setCornerRadius((float) radius);
        gradientDrawable.setColor(solidColor);
        int shape = this.shapeType;
        // Values outside 0 to 3, including the -1 default, skip setShape.
        if (shape >= 0 && shape <= 3) {
            gradientDrawable.setShape(shape);
        }
        return gradientDrawable;
    }
}
