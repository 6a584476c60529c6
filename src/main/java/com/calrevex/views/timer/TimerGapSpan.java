package com.calrevex.views.timer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 需要对span自定义
 */
public class TimerGapSpan extends ImageSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These sizes are recomputed on every draw from dimension resources and the measured text, so
     * values set before the first draw do not last.
     */
    private int maxHeight;
    private int maxWidth;

    private int mPaddingLeft;
    private int mPaddingRight;
    private int mPaddingTop ;
    private int mPaddingBottom ;
    private int mTextColor;
    private int mTextSize;
    private Rect mTextBound;

    public TimerGapSpan setTimerTextColor(int color) {
        mTextColor = color;
        return this;
    }

    public TimerGapSpan setTimerTextSize(int timerTextSize) {
        this.mTextSize = timerTextSize;
        return this;
    }

    public TimerGapSpan(Context context, Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
        // If a patch is installed, the call is handed to it and none of the defaults below are
        // set.
        if (PatchProxy.isSupport(new Object[]{context, drawable, new Integer(verticalAlignment)}, this, changeQuickRedirect, false, "6973c14b381be6082721365b39b25f0f", 6917529027641081856L, new Class[]{Context.class, Drawable.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, drawable, new Integer(verticalAlignment)}, this, changeQuickRedirect, false, "6973c14b381be6082721365b39b25f0f", new Class[]{Context.class, Drawable.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        maxHeight = 0;
        maxWidth = 0;
        mPaddingTop = 0;
        mPaddingBottom = 0;
        mTextColor = Color.BLACK;
        // This goes to Paint.setTextSize, so it is in pixels, not sp.
        mTextSize = 18;
        mTextBound = new Rect();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (PatchProxy.isSupport(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, "946a66ce32ab4dd9d0f3d7f07ca5cd24", 4611686018427387904L, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, "946a66ce32ab4dd9d0f3d7f07ca5cd24", new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE);
            return;
        }

        paint.setTextSize(mTextSize);
        // Only the spanned characters are measured, at mTextSize. Their bounds size the background
        // and center the text on it.
        paint.getTextBounds(text.toString(), start, end, mTextBound);
        maxHeight = CalrevexApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.count_time_background_h);
        maxWidth =  mTextBound.width();

        mPaddingLeft = CalrevexApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.count_time_tx_padding);
        mPaddingRight = CalrevexApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.count_time_tx_padding);

        // The background is the text width plus equal padding on each side, at a fixed height. The
        // superclass draws it with these bounds.
        getDrawable().setBounds(0, 0, mPaddingLeft + maxWidth + mPaddingRight,
                maxHeight);

        // The background is drawn first so the text painted after it sits on top.
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        paint.setColor(mTextColor);
        paint.setTextSize(mTextSize);

        // With padding 4 and text 20 px wide, the background is 28 wide and the text starts 4 px
        // in. A 30 px background over 14 px text gives marginH 8, which lifts the baseline 8 px
        // above y.
        int margin = (getDrawable().getBounds().width() - mTextBound.width()) / 2;
        int marginH = (getDrawable().getBounds().height() - mTextBound.height()) / 2;
        String subname = text.subSequence(start, end).toString();
        canvas.drawText(subname, margin + x, y - marginH, paint);

    }
}
