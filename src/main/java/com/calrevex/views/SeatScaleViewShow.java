package com.calrevex.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calrevex.R;
import com.calrevex.util.ViewLocationUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Scaled seat-map image with a framed rectangle drawn over it and an optional dashed vertical line
 * at its horizontal center.
 */
public class SeatScaleViewShow extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private float scale;
    public int width, height;
    private Bitmap sourceBitmap;
    private ImageView scaImageView;

    public SeatScaleViewShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c572be1576af0978a94a8e868819ac63", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c572be1576af0978a94a8e868819ac63", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        strokeWidth = 2;
        // Dashes of 3 px on and 3 px off, starting 1 px into the pattern; this effect is used only
        // for the middle line.
        effects = new DashPathEffect(new float[]{3, 3, 3, 3}, 1);
        init(context);
    }

    public SeatScaleViewShow(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b5772a846225ebffaf17cdd05af83865", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b5772a846225ebffaf17cdd05af83865", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        strokeWidth = 2;
        effects = new DashPathEffect(new float[]{3, 3, 3, 3}, 1);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "78e84bc4dfbfa19185056ba0a21853bd", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "78e84bc4dfbfa19185056ba0a21853bd", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        frameColor = context.getResources().getColor(R.color.pink_color);
        frameView = new FrameView(context);
        scaImageView = new ImageView(context);
        // Integer.MIN_VALUE read as ARGB is 0x80000000, which is black at half alpha.
        this.setBackgroundColor(Integer.MIN_VALUE);
    }

    private float left;
    private float top;
    private float right;
    private float bottom;

    public void setMiddleSeparatelineVisible(boolean visible) {
        drawMiddleSeparateLine = visible;
    }

    public void setRect(int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "29e646082338c8e6bbccef3c285b0e27", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "29e646082338c8e6bbccef3c285b0e27", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // Coordinates arrive in seat-map units and dividing by scale maps them onto the bitmap.
        // With scale 3, setRect(300, 90, 600, 270) gives 100, 30, 200, 90. scale is set by
        // setImageBitmap, so call that first. Negative left and top are clamped to 0; right and
        // bottom are not clamped.
        this.left = left < 0 ? 0 : left / scale;
        this.top = top < 0 ? 0 : top / scale;
        this.right = right / scale;
        this.bottom = bottom / scale;
        // postInvalidate may be called from any thread.
        frameView.postInvalidate();
    }

    protected boolean drawMiddleSeparateLine;

    private int strokeWidth;

    public class FrameView extends View {

        public static ChangeQuickRedirect changeQuickRedirect;

        public FrameView(Context context) {
            super(context);
            if (PatchProxy.isSupport(new Object[]{SeatScaleViewShow.this, context}, this, changeQuickRedirect, false, "e20f085038f3bfcbe3f578dd775f1a67", 6917529027641081856L, new Class[]{SeatScaleViewShow.class, Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{SeatScaleViewShow.this, context}, this, changeQuickRedirect, false, "e20f085038f3bfcbe3f578dd775f1a67", new Class[]{SeatScaleViewShow.class, Context.class}, Void.TYPE);
                return;
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "32da2654a495a7e67bbbc3fd83135bbc", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "32da2654a495a7e67bbbc3fd83135bbc", new Class[]{Canvas.class}, Void.TYPE);
                return;
            }
            super.onDraw(canvas);
            paint = extracted();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(frameColor);
            paint.setStrokeWidth(strokeWidth);
            // The rect is inset by half the stroke so the whole stroke falls inside the frame.
            // strokeWidth / 2 is integer division, giving 1 for a width of 2.
            canvas.drawRect(left + strokeWidth / 2, top + strokeWidth / 2, right - strokeWidth / 2, bottom - strokeWidth / 2, paint);
            if (drawMiddleSeparateLine) {
                paint.setStrokeWidth(1.5f);
                Path path = new Path();
                int verticalCount = getMeasuredHeight();
                int horizontalCount = getMeasuredWidth() / 2;
                paint.setStyle(Paint.Style.STROKE);
                // draw verticalLine
                path.moveTo(horizontalCount, 0);
                path.lineTo(horizontalCount, verticalCount);
                // The dash effect is set only after the frame is drawn, so the frame stays solid.
                // A new Paint is made on every draw, so the effect never carries over to the next
                // frame.
                paint.setPathEffect(effects);
                canvas.drawPath(path, paint);
            }
        }
    }

    private PathEffect effects;
    private Paint paint;
    private FrameView frameView;
    private int frameColor;

    private Paint extracted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a505d89d2c3d9aa8b39fd303dd9647ab", 4611686018427387904L, new Class[0], Paint.class)) {
            return (Paint) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a505d89d2c3d9aa8b39fd303dd9647ab", new Class[0], Paint.class);
        }
        return new Paint();
    }

    public void setSize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "891df6c00d00b686f6921d707e0ab5e2", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "891df6c00d00b686f6921d707e0ab5e2", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Accepted only while width or height is still unset. After setImageBitmap replaces them
        // with the bitmap size, later calls are ignored until removeAllViews resets both to 0.
        if (this.width <= 0 || this.height <= 0) {
            this.width = width;
            this.height = height;
        }
    }

    public boolean hasSeatImg() {
        return sourceBitmap != null;
    }

    public void setImageBitmap(final int seatSizeWidth, final int seatSizeHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(seatSizeWidth), new Integer(seatSizeHeight)}, this, changeQuickRedirect, false, "ea10d8064e6aa8f5dc3b007ebfcbf27f", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(seatSizeWidth), new Integer(seatSizeHeight)}, this, changeQuickRedirect, false, "ea10d8064e6aa8f5dc3b007ebfcbf27f", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The ratio of seat-map width to bitmap width. For example, 1200 / 400 gives a scale of 3.
        scale = (float) seatSizeWidth / width;
    }

    /**
     * 根据比例缩放订座图片,并设置座位区域
     */
    public void setImageBitmap(Bitmap image, final int seatSizeWidth, final int seatSizeHeight) {
        if (PatchProxy.isSupport(new Object[]{image, new Integer(seatSizeWidth), new Integer(seatSizeHeight)}, this, changeQuickRedirect, false, "8d76f834bbf8dea9d4f385bd0679b7c8", 4611686018427387904L, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image, new Integer(seatSizeWidth), new Integer(seatSizeHeight)}, this, changeQuickRedirect, false, "8d76f834bbf8dea9d4f385bd0679b7c8", new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // With no size set, nothing is scaled and no children are added.
        if (width <= 0 || height <= 0) {
            return;
        }
        float zoomX = (float) width / image.getWidth();
        // Fit to the view width unless the result is more than 10 px taller than the view; in that
        // case fit to the height. For a 400x280 view and an 800x600 image, width fit gives 0.5 and
        // a height of 300. Since 300 > 290, the height fit 280/600 ≈ 0.467 is used instead.
        if (image.getHeight() * zoomX > height + 10) {// 特殊处理，如果按照比例放大后的图片高度与view高度的差距 > 10，则放弃按照比例放大，转而按照比例缩小
            zoomX = (float) height / image.getHeight();
        }
        // The same factor on both axes keeps the aspect ratio.
        float zoomY = zoomX;
        sourceBitmap = ViewLocationUtil.scaleBitmap(image, zoomX, zoomY);
        // width must hold the scaled bitmap width before the scale is computed on the next line.
        width = sourceBitmap.getWidth();
        height = sourceBitmap.getHeight();
        // 根据图片大小及cell个数获得传的图片大小与原图的比例关系，后期选定座位使用
        setImageBitmap(seatSizeWidth, seatSizeHeight);
        LayoutParams lp = new LayoutParams(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        // The frame is added after the image so it draws on top. Both children are sized to the
        // bitmap, so the frame coordinates line up with its pixels.
        if (getChildCount() == 0) {
            addView(scaImageView, lp);
            addView(frameView, lp);
        } else {
            scaImageView.setLayoutParams(lp);
            frameView.setLayoutParams(lp);
        }
        scaImageView.setImageBitmap(sourceBitmap);
    }

    @Override
    public void removeAllViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9bbc0184ab5511f3ad70bfd2ed091d09", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9bbc0184ab5511f3ad70bfd2ed091d09", new Class[0], Void.TYPE);
            return;
        }
        // Resetting the size to 0 makes the next setSize call take effect and makes setImageBitmap
        // return early until then.
        width = 0;
        height = 0;
        super.removeAllViews();
        try {
            // The bitmap is recycled only after the ImageView is detached. After this hasSeatImg
            // returns false, and any exception is only printed.
            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                sourceBitmap.recycle();
                sourceBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
