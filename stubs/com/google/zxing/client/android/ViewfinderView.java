// Stand-in for the ZXing "Barcode Scanner" app classes (com.google.zxing.client.android) the app copied; they are not in zxing core, and no registry serves them.
// ViewfinderView: the scanner overlay: a dimmed screen with a clear square frame in the middle and a moving scan line.
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public final class ViewfinderView extends View {
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xffffffff;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View scanLine;
    public LinearLayout scalllLayout;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The square the barcode should be held in: 5/8 of the smaller side, centred. */
    public Rect getFramingRect() {
        // Worked out from this view's own size, where the scanner's view asks CameraManager for
        // the framing rectangle; for example, 1080 by 1920 gives side 675 at left 202, top 622.
        int w = getWidth();
        int h = getHeight();
        int side = Math.min(w, h) * 5 / 8;
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws only the mask and a white border: no laser line, result points or result bitmap,
        // and no redraw is scheduled, unlike the scanner's view, which redraws itself on a timer.
        Rect frame = getFramingRect();
        int w = getWidth();
        int h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, w, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, w, h, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame, paint);
    }

    public void drawViewfinder() {
        invalidate();
    }

    /** The view moved up and down the frame while scanning. */
    public void setScanLine(View scanLine) {
        this.scanLine = scanLine;
    }

    /** Shows the overlay and starts the scan line. */
    public void show() {
        setVisibility(VISIBLE);
        if (scalllLayout != null) {
            scalllLayout.setVisibility(VISIBLE);
        }
        if (scanLine != null) {
            scanLine.setVisibility(VISIBLE);
            TranslateAnimation anim = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
            anim.setDuration(2000);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.RESTART);
            scanLine.startAnimation(anim);
        }
    }

    /** Hides the overlay and stops the scan line. */
    public void hide() {
        if (scanLine != null) {
            scanLine.clearAnimation();
            scanLine.setVisibility(GONE);
        }
        if (scalllLayout != null) {
            scalllLayout.setVisibility(GONE);
        }
        setVisibility(GONE);
    }
}
