package com.calrevex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Draws a horizontal dashed line across the full width, at the vertical centre.
 */
public class DashLineView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DashLineView(Context context, int y) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(y)}, this, changeQuickRedirect, false, "ceab3e2c604247fd35ed22845ef3702a", 6917529027641081856L, new Class[]{Context.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(y)}, this, changeQuickRedirect, false, "ceab3e2c604247fd35ed22845ef3702a", new Class[]{Context.class, int.class}, void.class);
            return;
        }
        paint = new Paint();
        path = new Path();
        // Dashes of 3 px with gaps of 3 px; the phase of 1 starts the pattern 1 px in.
        effects = new DashPathEffect(new float[]{3, 3, 3, 3}, 1);
        lineColor = 0xFFCCCCCC;
        this.y = y;
    }

    public Paint paint;
    public Path path;

    private int lineColor;

    public PathEffect effects;

    private int y;

    public void setY(int y) {
        this.y = y;
    }

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8b1ca58e20fbc012cde4c8b5c263f8fa", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8b1ca58e20fbc012cde4c8b5c263f8fa", new Class[]{Context.class, AttributeSet.class}, void.class);
            return;
        }
        paint = new Paint();
        path = new Path();
        effects = new DashPathEffect(new float[]{3, 3, 3, 3}, 1);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DashLineView);
        // The attributes are read by index 0 and 1 of the DashLineView styleable. The colour
        // defaults to opaque light grey and the dash length to 3.
        lineColor = ta.getInteger(0, 0xFFCCCCCC);
        int width = ta.getInteger(1, 3);
        // This replaces the effect built above, e.g. a width of 5 gives 5 px dashes with 5 px
        // gaps.
        effects = new DashPathEffect(new float[]{width, width, width, width}, 1);
        ta.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "e8a64b0ca5a3ff0c12c2a712a2d37c48", 4611686018427387904L, new Class[]{Canvas.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "e8a64b0ca5a3ff0c12c2a712a2d37c48", new Class[]{Canvas.class}, void.class);
            return;
        }
        super.onDraw(canvas);
        // y is overwritten by the measured width on every draw. A 300 x 20 view draws from (0,10)
        // to (300,10).
        y = getMeasuredWidth();
        int vHeight = getMeasuredHeight();
        vHeight = vHeight / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        // The stroke width is fixed at 2 px and does not follow the dash attribute.
        paint.setStrokeWidth(2f);
        //设置虚线
        path.moveTo(0, vHeight);
        path.lineTo(y, vHeight);
        paint.setPathEffect(effects);
        canvas.drawPath(path, paint);
    }
}
