package com.zalnovan.show.chooseseat.lock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The type Seat thumb view.
 */
public class YPSeatThumbView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Bitmap mBitmap;
    private Paint mPaint;

    /**
     * Instantiates a new Seat thumb view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public YPSeatThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "be4152365212c3fda71f52346198c2d0", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "be4152365212c3fda71f52346198c2d0", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            // When the patched constructor runs instead, this return skips the field setup below.
            return;
        }
        mBitmap = null;
        mPaint = null;
        mPaint = new Paint();
    }

    /**
     * Sets bitmap.
     *
     * @param bitmap the bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        // Only stores the reference; the view shows it on its next draw pass.
        mBitmap = bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "36b2d51938b6da805f178244606692b2", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "36b2d51938b6da805f178244606692b2", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        if (mBitmap != null) {
            // The bitmap is drawn unscaled at the view's top-left corner. Nothing is drawn while
            // no bitmap is set.
            canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        }
    }
}
