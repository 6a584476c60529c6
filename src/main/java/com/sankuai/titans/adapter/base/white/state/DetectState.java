/*
 * The measuring step: it captures the page and stores the screenshot and the white verdict on the
 * machine. It then schedules the move to FinishState, or to CancelState when no usable screenshot
 * was taken.
 */
package com.sankuai.titans.adapter.base.white.state;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.sankuai.titans.adapter.base.white.WhiteConstants;
import com.sankuai.titans.adapter.base.white.WhiteContext;

/**
 * Takes the screenshot and checks it: the page counts as white when at least 95% of a grid of
 * sample points (20 x 20) are near white. Without a screenshot the check is cancelled.
 */
public class DetectState extends AbstractState {

    private static final int GRID = 20;
    private static final float WHITE_SHARE = 0.95f;

    public DetectState(WhiteStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public void enter(@NonNull WhiteContext context) {
        super.enter(context);
        Bitmap shot = context.captureScreenshot();
        machine.setScreenshot(shot);
        // A zero width or height is treated like a missing screenshot, because no pixel could be
        // sampled.
        if (shot == null || shot.getWidth() == 0 || shot.getHeight() == 0) {
            machine.cancel(null, "no screenshot");
        } else {
            machine.setCancelResult(isWhite(shot));
        }
        machine.scheduleTransition();
    }

    /** True when nearly all sample points are near white. */
    public static boolean isWhite(Bitmap bitmap) {
        int white = 0;
        int total = 0;
        for (int i = 0; i < GRID; i++) {
            for (int j = 0; j < GRID; j++) {
                // Sample points sit at cell centers, so they stay inside the bitmap. For a 1080 x
                // 1920 shot, x runs from 27 to 1053 and y from 48 to 1872, in steps of 54 and 96.
                int x = (int) ((i + 0.5f) * bitmap.getWidth() / GRID);
                int y = (int) ((j + 0.5f) * bitmap.getHeight() / GRID);
                int c = bitmap.getPixel(x, y);
                total++;
                // A pixel counts as white only when red, green and blue are each 245 or more;
                // alpha is ignored.
                if (Color.red(c) >= 245 && Color.green(c) >= 245 && Color.blue(c) >= 245) {
                    white++;
                }
            }
        }
        // With 400 samples, the page counts as white at 380 or more white points.
        return total > 0 && white >= total * WHITE_SHARE;
    }

    @Override
    public @NonNull
    State next(@NonNull WhiteContext context) {
        // A cancel raised during enter, as for a missing screenshot, sends the check through
        // CancelState.
        if (machine.isCanceled()) {
            return new CancelState(machine);
        }
        return new FinishState(machine);
    }

    @Override
    public int getState() {
        return WhiteConstants.STATE_DETECT;
    }
}
