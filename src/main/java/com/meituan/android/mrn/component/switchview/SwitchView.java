/*
 * Wraps the system Switch with nullable colour fields. The thumb colour is applied directly, while
 * applyTrackTint combines the two track colours into one state list with the checked state first.
 * A null track colour falls back to the other one, and when both are null the default tint
 * returns.
 */
package com.meituan.android.mrn.component.switchview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.Switch;

/**
 * The (deprecated) MRN switch: a system Switch whose track and thumb colours JS may set. The
 * "on" track colour is onTintColor, the "off" one tintColor.
 */
public class SwitchView extends Switch {
    public Integer onTintColor;
    public Integer tintColor;
    public Integer thumbTintColor;

    public SwitchView(Context context) {
        super(context);
        setShowText(false);
    }

    public void setDisabled(boolean disabled) {
        // JS says disabled and Android wants enabled, hence the negation.
        setEnabled(!disabled);
    }

    public void setValue(boolean value) {
        // The checked state changes only when it differs from the current one.
        if (isChecked() != value) {
            setChecked(value);
        }
    }

    public void setOnTintColor(Integer color) {
        onTintColor = color;
        applyTrackTint();
    }

    public void setTintColor(Integer color) {
        tintColor = color;
        applyTrackTint();
    }

    public void setThumbTintColor(Integer color) {
        thumbTintColor = color;
        // A null colour clears the thumb tint back to the default.
        setThumbTintList(color == null ? null : ColorStateList.valueOf(color));
    }

    public final void applyTrackTint() {
        if (onTintColor == null && tintColor == null) {
            setTrackTintList(null);
            return;
        }
        // A missing colour borrows the other one, so setting only onTintColor gives the same
        // colour on and off.
        int on = onTintColor != null ? onTintColor : tintColor;
        int off = tintColor != null ? tintColor : onTintColor;
        // The checked spec comes first because a ColorStateList uses the first matching spec, and
        // the empty spec matches every state.
        setTrackTintList(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{on, off}));
    }
}
