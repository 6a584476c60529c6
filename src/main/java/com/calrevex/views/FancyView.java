package com.calrevex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.Fancy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A tag drawn as a rounded box with its title cut to three characters. The box is filled when
 * selected and outlined otherwise.
 */
public class FancyView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int color;
    private Paint paint;
    private RectF rectF;
    private Fancy fancy;

    /**
     * An unparsable color string is only logged. The previous color stays, which is red from
     * init() unless an earlier call set another.
     */
    public void setFancy(Fancy fancy) {
        if (PatchProxy.isSupport(new Object[]{fancy}, this, changeQuickRedirect, false, "1d92147a06999bd5f29a47d651f73486", 4611686018427387904L, new Class[]{Fancy.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fancy}, this, changeQuickRedirect, false, "1d92147a06999bd5f29a47d651f73486", new Class[]{Fancy.class}, Void.TYPE);
            return;
        }
        this.fancy = fancy;
        try {
            color = Color.parseColor(fancy.getColor());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public Fancy getFancy() {
        return fancy;
    }

    public FancyView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "76e8acf3c58551c88c066ed42114bbf9", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "76e8acf3c58551c88c066ed42114bbf9", new Class[]{Context.class}, Void.TYPE);
        } else {
            init();
        }
    }

    public FancyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "5acdb338e91a2f62be936a93a932a788", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "5acdb338e91a2f62be936a93a932a788", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            init();
        }
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63c0b98c3db71b33ae91388363d5d263", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63c0b98c3db71b33ae91388363d5d263", new Class[0], Void.TYPE);
            return;
        }
        paint = new Paint();
        paint.setTypeface(Typeface.DEFAULT);
        paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.fancy_stroke_width));
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.fancy_paint_size));
        // Opaque red in ARGB. It stays in use until setFancy parses a color.
        color = 0xffff0000;
        paint.setAntiAlias(true);
        // With CENTER alignment, the x passed to drawText is the text's midpoint, which is why
        // onDraw passes rectF.centerX().
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        // getHeight() is 0 before layout. onDraw resets these bounds on every draw, so here they
        // are only placeholders.
        rectF = new RectF(0, 0, getResources().getDimension(R.dimen.user_center_fancy_width), getHeight());
        padding = getResources().getDimensionPixelSize(R.dimen.fancy_text_padding);
    }

    private int padding;
    private Paint.FontMetricsInt fontMetrics;

    /**
     * Needs setFancy() with a non-null title before the first draw.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "b00212b22f64e53574e38d5c35323aef", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "b00212b22f64e53574e38d5c35323aef", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // The TextView's own text is drawn first, and the box and title go on top.
        super.onDraw(canvas);
        int width = (int) getResources().getDimension(R.dimen.user_center_fancy_width);
        // The box width comes from the dimension plus padding, not from this view's measured
        // width.
        rectF.set(0, 0, width + padding, getHeight());
        // The Paint persists between draws, and the previous frame may have left it white or in
        // FILL style. Color and style are therefore reset before the box is drawn.
        paint.setColor(color);
        if (isSelected()) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        canvas.drawRoundRect(rectF, 10, 10, paint);
        paint.setColor(color);
        fontMetrics = paint.getFontMetricsInt();

        // Centers the font's top-to-bottom box vertically. For a 40 px box with top -30 and bottom
        // 8, baseline = (40 + 0 - 8 + 30) / 2 = 31.
        int baseline = ((int) rectF.bottom + (int) rectF.top - fontMetrics.bottom - fontMetrics.top) / 2;
        if (isSelected()) {
            paint.setColor(Color.WHITE);
        } else {
            // Switched to FILL so unselected text is drawn solid rather than outlined.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
        }

        String text = fancy.getTitle().trim();
        // Titles longer than three characters become their first three plus "...". For example,
        // "Comedy" gives "Com...".
        if (text.length() > 3) {
            text = text.substring(0, 3) + "...";
        }
        canvas.drawText(text, rectF.centerX(), baseline, paint);
    }
}
