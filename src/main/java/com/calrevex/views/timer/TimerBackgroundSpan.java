package com.calrevex.views.timer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ImageSpan that draws its drawable as a fixed-size background and paints the covered text
 * centered on top.
 */
public class TimerBackgroundSpan extends ImageSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int maxHeight;
    private int maxWidth;
    private int mTextColor;
    private int mTextSize;
    private Rect mTextBound;

    public TimerBackgroundSpan(Context context, Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
        if (PatchProxy.isSupport(new Object[]{context, b, new Integer(verticalAlignment)}, this, changeQuickRedirect, false, "dc0a4a1f8d73075efe61a4f5396308e0", 6917529027641081856L, new Class[]{Context.class, Drawable.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, b, new Integer(verticalAlignment)}, this, changeQuickRedirect, false, "dc0a4a1f8d73075efe61a4f5396308e0", new Class[]{Context.class, Drawable.class, Integer.TYPE}, Void.TYPE);
        } else {
            maxHeight = 0;
            maxWidth = 0;
            // The defaults are opaque black text at 36 px.
            mTextColor = 0xff000000;
            mTextSize = 36;
            mTextBound = new Rect();
        }
    }

    /**
     * Returns this so the setters can be chained.
     */
    public TimerBackgroundSpan setTimerTextColor(int textColor) {
        mTextColor = textColor;
        return this;
    }

    public TimerBackgroundSpan setTimerTextSize(int size) {
        mTextSize = size;
        return this;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        if (PatchProxy.isSupport(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, "317904f70350fc3d1ae423e82afa4ac0", 4611686018427387904L, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, "317904f70350fc3d1ae423e82afa4ac0", new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE);

        } else {
            // Bounds are measured at the same size used for drawing, so the centering offsets
            // match the drawn text.
            paint.setTextSize(mTextSize);
            paint.getTextBounds(text.toString(), start, end, mTextBound);

            maxHeight = CalrevexApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.count_time_background_h);
            maxWidth = CalrevexApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.count_time_background_w);

            // Bounds are applied before super.draw, which draws the drawable at its current
            // bounds. The size comes from dimens on every draw.
            getDrawable().setBounds(0, 0, maxWidth, maxHeight);
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            // Color and size are set after super.draw, so the text uses them whatever super.draw
            // does to the shared paint.
            paint.setColor(mTextColor);
            paint.setTextSize(mTextSize);

            // Center the text inside the background drawable
            int widthOffset = (getDrawable().getBounds().width() - mTextBound.width()) / 2;
            // For example, a 40 px high background with 20 px high text gives offset 10, which
            // raises the baseline 10 px above y.
            int heightOffset = (getDrawable().getBounds().height() - mTextBound.height()) / 2;

            canvas.drawText(text.subSequence(start, end).toString(), x + widthOffset, y - heightOffset, paint);
        }
    }
}
