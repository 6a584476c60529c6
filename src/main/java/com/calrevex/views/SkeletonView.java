package com.calrevex.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Draws an opaque white mask over its bounds with a circular hole in the middle.
 */
public class SkeletonView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Path path;
    private Paint paint;

    public SkeletonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "5c0267901d9a9177a57d27c25f613628", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "5c0267901d9a9177a57d27c25f613628", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            setLayer();
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(0xffffffff);
            // The view has no size yet, so both values are 0 and the path stays empty. Creating it
            // here keeps onDraw from drawing a null path before the first layout.
            initPath(getWidth(), getHeight());
        }
    }

    @TargetApi(11)
    private void setLayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b3be1026461270a72cb2412ec6105f1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b3be1026461270a72cb2412ec6105f1", new Class[0], Void.TYPE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Renders this view in software, not on a hardware layer; only applied on API 11 and
            // later.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height), new Integer(oldWidth), new Integer(oldHeight)}, this, changeQuickRedirect, false, "dfcaa937bc9395e0fe5f952ac39f74ba", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height), new Integer(oldWidth), new Integer(oldHeight)}, this, changeQuickRedirect, false, "dfcaa937bc9395e0fe5f952ac39f74ba", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (width != oldWidth || height != oldHeight) {
            initPath(width, height);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "d86d405e82d863294ccda8781ff61267", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "d86d405e82d863294ccda8781ff61267", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    private void initPath(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "54035bc7ed1ed1e31a7feb7fa7018824", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "54035bc7ed1ed1e31a7feb7fa7018824", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        path = new Path();
        // EVEN_ODD leaves unfilled the area covered by both shapes, so paint fills the rectangle
        // outside the circle only.
        path.setFillType(Path.FillType.EVEN_ODD);
        // Integer division: at 201x100 the centre is (100,50) and the radius 100. The radius
        // follows the width alone, so in a view wider than tall the circle extends past the top
        // and bottom edges.
        path.addCircle(width / 2, height / 2, width / 2, Path.Direction.CW);
        path.addRect(new RectF(0, 0, width, height), Path.Direction.CW);
    }

}
