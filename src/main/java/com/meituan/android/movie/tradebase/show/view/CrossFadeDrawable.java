package com.meituan.android.movie.tradebase.show.view;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.SystemClock;

/**
 * Fades layer 1 in over layer 0, with its own timing in place of the parent's.
 */
public class CrossFadeDrawable extends TransitionDrawable {

    /**
     * The idle state is 2, so a drawable that was never started draws as done at alpha 0, showing
     * only layer 0.
     */
    private static final int STATE_NULL = 2;
    private static final int STATE_STARTED = 0;
    private static final int STATE_RUNNING = 1;
    public int state = STATE_NULL;
    public long startTime;
    public int startAlpha;
    public int currentAlpha = 0;
    public int endAlpha;
    public Drawable[] layers;
    public int duration;

    public CrossFadeDrawable(Drawable[] layers) {
        super(layers);
        this.layers = layers;
    }
    
    @Override
    public void draw(Canvas canvas) {
        boolean done = true;
        switch (state) {
            case STATE_STARTED:
                // Time starts at the first draw after startTransition, not at the call itself.
                // This first frame is never done and schedules the next.
                startTime = SystemClock.uptimeMillis();
                done = false;

                state = STATE_RUNNING;
                break;

            case STATE_RUNNING:
                if (startTime >= 0) {
                    // Example: a duration of 300 with 150 ms elapsed gives 0.5, so alpha is 0 +
                    // 255 * 0.5 = 127.
                    float normalized = (float)
                            (SystemClock.uptimeMillis() - startTime) / duration;
                    done = normalized >= 1.0f;
                    normalized = Math.min(normalized, 1.0f);

                    currentAlpha = (int) (startAlpha + (endAlpha - startAlpha) * normalized);
                }
                break;
        }

        final int alpha = currentAlpha;
        final boolean crossFade = isCrossFadeEnabled();

        // Once done, alpha 0 draws only layer 0 and alpha 255 draws layer 1. With cross-fade off,
        // layer 0 is drawn under it as well.
        if (done) {
            // the setAlpha() calls below trigger invalidation and redraw. If we're done, just draw
            // the appropriate drawable[s] and return
            if (!crossFade || alpha == 0) {
                layers[0].draw(canvas);
            }
            if (alpha == 0xFF) {
                layers[1].draw(canvas);
            }
            return;
        }

        // draw from-drawable with decreasing alpha
        final Drawable drawable = layers[0];
        if (crossFade) {
            drawable.setAlpha(0xFF - alpha);
        }
        drawable.draw(canvas);
        if (crossFade) {
            // restore
            drawable.setAlpha(0xFF);
        }

        if (alpha > 0) {
            // draw to-drawable
            final Drawable toDrawable = layers[1];
            // The target layer is drawn at the current alpha over the source layer.
            toDrawable.setAlpha(alpha);
            toDrawable.draw(canvas);
            toDrawable.setAlpha(0xFF);
        }

        if (!done) {
            // force a redraw for a fade animation
            invalidateSelf();
        }
    }

    /**
     * Always fades from 0 to 255, whatever is currently showing. Only the first draw after this
     * call starts the clock.
     */
    @Override
    public void startTransition(int durationMillis) {
        startAlpha = 0;
        endAlpha = 255;
        currentAlpha = 0;
        duration = durationMillis;
        state = STATE_STARTED;
        invalidateSelf();
    }

}
