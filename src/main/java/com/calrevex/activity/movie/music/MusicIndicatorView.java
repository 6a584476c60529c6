/*
 * Extends ImageView with one switch that ties visibility to the state of a frame animation
 * drawable, so the indicator animates only while shown.
 */
package com.calrevex.activity.movie.music;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * "Now playing" indicator of the title bars: shown while music plays, its drawable animating when
 * it is an AnimationDrawable.
 */
public class MusicIndicatorView extends ImageView {

    public MusicIndicatorView(Context context) {
        super(context);
    }

    public MusicIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void switchIndicator(boolean show) {
        // GONE rather than INVISIBLE frees the indicator's space in the title bar layout.
        setVisibility(show ? View.VISIBLE : View.GONE);
        Drawable drawable = getDrawable();
        // The instanceof check also skips a null drawable; any other drawable only has its
        // visibility changed.
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) drawable;
            if (show) {
                animation.start();
            } else {
                animation.stop();
            }
        }
    }
}
