/*
 * Is a SeekBar that remembers its thumb drawable so that animated thumbs can be started and
 * stopped.
 */
package edu.velnero.tinyplayer.uicontroller.playerController;


import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The play progress bar whose thumb is an animation (playing: it runs; paused: it stands still).
 */
public class AnimaitonSeekBar extends SeekBar {
    private Drawable thumbDrawable;

    public AnimaitonSeekBar(Context context) {
        super(context);
    }

    public AnimaitonSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        // The field has no initializer, so a thumb assigned while the superclass constructor runs
        // is not reset afterwards.
        this.thumbDrawable = thumb;
    }

    public void startThumbAnimation() {
        // A thumb that is null or not Animatable makes this, and stopThumbAnimation, do nothing.
        if (thumbDrawable instanceof Animatable) {
            ((Animatable) thumbDrawable).start();
        }
    }

    public void stopThumbAnimation() {
        if (thumbDrawable instanceof Animatable) {
            ((Animatable) thumbDrawable).stop();
        }
    }
}
