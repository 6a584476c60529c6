/*
 * Handles its own touches. ACTION_DOWN remembers the current alpha and dims the view to
 * touchableOpacity, ACTION_UP or ACTION_CANCEL restores that alpha, and only an up inside the
 * view's bounds sends "onPress" through ViewEvent. The pressed flag ties these cases together, so
 * restores and presses happen only for a gesture that began on this view.
 */
package com.meituan.android.mrn.component.boxview.component.touchable;

import android.content.Context;
import android.view.MotionEvent;

import com.facebook.react.views.view.ReactViewGroup;
import com.meituan.android.mrn.component.utils.ViewEvent;

/**
 * A box view that dims to its active opacity while pressed and sends "onPress" on a tap.
 */
public class MBoxTouchableOpacityView extends ReactViewGroup {
    /**
     * This is the alpha used while pressed, and the setter keeps it between 0 and 1.
     */
    public float touchableOpacity = 0.2f;
    public float restAlpha = 1f;
    public boolean pressed;

    public MBoxTouchableOpacityView(Context context) {
        super(context);
        setClickable(true);
    }

    public void setTouchableOpacity(float opacity) {
        // The value is clamped, so 1.4 becomes 1 and -0.5 becomes 0.
        touchableOpacity = Math.max(0f, Math.min(1f, opacity));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                // The alpha is captured at each press, so an alpha set elsewhere is restored
                // rather than reset to 1.
                restAlpha = getAlpha();
                setAlpha(touchableOpacity);
                // Returning true claims the gesture, so the later UP or CANCEL reaches this view.
                return true;
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    pressed = false;
                    setAlpha(restAlpha);
                    // Edges count as inside, so a release at x equal to the width still counts as
                    // a press.
                    if (event.getX() >= 0 && event.getY() >= 0 && event.getX() <= getWidth() && event.getY() <= getHeight()) {
                        ViewEvent.send(this, "onPress", null);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (pressed) {
                    pressed = false;
                    setAlpha(restAlpha);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
