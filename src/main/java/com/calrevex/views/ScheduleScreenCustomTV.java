package com.calrevex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Draws the screen label as text inside a three-sided frame of left, bottom and right lines, open
 * at the top.
 */
public class ScheduleScreenCustomTV extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint linePaint;
    /**
     * Only the one-argument constructor exists, so this view must be built in code. XML inflation
     * needs a (Context, AttributeSet) constructor.
     */
    public ScheduleScreenCustomTV(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c70b89f176b56b6d5bde3c12e6b90a32", 6917529027641081856L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c70b89f176b56b6d5bde3c12e6b90a32", new Class[]{Context.class}, void.class);
        } else {
            linePaint = new Paint();
            linePaint.setStrokeWidth(2.0f);
            linePaint.setARGB(255, 113, 113, 115);
            // The spaces around the label widen the view so the side lines stay clear of the text.
            this.setText("    银幕    ");
            this.setTextColor(0xffffffff);
            this.setTextSize(16.0f);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "60196eead6112a27509bc0f9d3f4a146", 4611686018427387904L, new Class[]{Canvas.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "60196eead6112a27509bc0f9d3f4a146", new Class[]{Canvas.class}, void.class);
        } else {
            super.onDraw(canvas);
            // super.onDraw runs first so the lines are painted over the text. x = 1 with a 2 px
            // stroke keeps the left line inside the view, and the right line sits at width - 1 for
            // the same reason.
            canvas.drawLine(1, 0, 1, getBottom() - 2, linePaint);
            canvas.drawLine(0, getBottom() - 2, getRight(), getBottom() - 2, linePaint);
            canvas.drawLine(getRight() - getLeft() - 1, 0, getRight() - getLeft() - 1,
                    getBottom() - 2, linePaint);
        }
    }
}
