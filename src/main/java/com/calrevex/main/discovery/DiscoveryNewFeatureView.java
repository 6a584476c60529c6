package com.calrevex.main.discovery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calrevex.R;
import com.calrevex.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Overlay that draws its children, then cuts three oval holes through them so what lies underneath
 * shows through. Any touch dismisses it.
 */
public class DiscoveryNewFeatureView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OnDismissCallback dismissCallback;

    public Paint ovalPaint;
    public RectF leftOvalBounds;
    public RectF rightOvalBounds;
    public RectF mainOvalBounds;
    public int sectionWidth;
    public int sectionTop;

    public int activityOffset;
    public int redPacketOffset;

    public DiscoveryNewFeatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When a patch is installed for this constructor, the call goes to the patch and none of
        // the fields below are set.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1671bf30b3cafbe13dfdfdcb6e6ec2d3", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1671bf30b3cafbe13dfdfdcb6e6ec2d3", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }

        mainOvalBounds = new RectF();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        activityOffset = DensityUtil.dip2px(getContext(), 105);
        redPacketOffset = DensityUtil.dip2px(getContext(), 67);
        // The screen is split into thirds, and + 0.5 rounds to the nearest pixel. On a 1080 px
        // screen, sectionWidth is 360 and sectionTop is (int)(548.2 + 0.5) = 548.
        sectionWidth = (int) (screenWidth / 3f + 0.5);
        sectionTop = (int) (screenWidth / 1.97f + 0.5);

        ovalPaint = new Paint();
        ovalPaint.setAntiAlias(true);
        ovalPaint.setColor(Color.WHITE);
        // XOR of an opaque source over an opaque destination leaves the pixel transparent. Each
        // white oval therefore erases what it covers instead of painting white.
        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
        ovalPaint.setXfermode(mode);

        // 两个小圆坐标
        int smallOvalLeft = (sectionWidth - DensityUtil.dip2px(getContext(), 70)) / 2;
        int smallOvalTop = sectionTop + DensityUtil.dip2px(getContext(), 12);
        int smallOvalRight = smallOvalLeft + DensityUtil.dip2px(getContext(), 70);
        int smallOvalBottom = smallOvalTop + DensityUtil.dip2px(getContext(), 80);
        // At density 3, the 70 x 80 dp oval centred in the first third of a 1080 px screen spans x
        // 75..285 and y 584..824. The right oval is shifted one section, to x 435..645.
        leftOvalBounds = new RectF(smallOvalLeft, smallOvalTop, smallOvalRight, smallOvalBottom);
        rightOvalBounds = new RectF(smallOvalLeft + sectionWidth, smallOvalTop, smallOvalRight + sectionWidth, smallOvalBottom);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (PatchProxy.isSupport(new Object[]{child, new Integer(index), params}, this, changeQuickRedirect, false, "6d4ded4f4be3cd25ad56479de0a7db65", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, ViewGroup.LayoutParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{child, new Integer(index), params}, this, changeQuickRedirect, false, "6d4ded4f4be3cd25ad56479de0a7db65", new Class[]{View.class, Integer.TYPE, ViewGroup.LayoutParams.class}, Void.TYPE);
            return;
        }

        // Margins are set only as the child is added, using the sizes from the constructor. params
        // must be FrameLayout.LayoutParams or the cast throws. The 94 dp and 87 dp widths centre
        // each child in the first and second third. The top margins lift each child above
        // sectionTop.
        if (child.getId() == R.id.activity) {
            ((LayoutParams) params).topMargin = sectionTop - activityOffset;
            ((LayoutParams) params).leftMargin = (int) ((sectionWidth - DensityUtil.dip2px(getContext(), 94)) / 2f + 0.5f);
        }
        if (child.getId() == R.id.red_packet) {
            ((LayoutParams) params).topMargin = sectionTop - redPacketOffset;
            ((LayoutParams) params).leftMargin = (int) ((sectionWidth - DensityUtil.dip2px(getContext(), 87)) / 2f + 0.5f) + sectionWidth;
        }
        super.addView(child, index, params);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "6d9ac4463cb0b4d18ff54b6829c9638f", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "6d9ac4463cb0b4d18ff54b6829c9638f", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        super.onLayout(changed, left, top, right, bottom);
        // Recomputed on every layout because the main oval is anchored to the bottom edge. It is
        // 33 dp wide and 43 dp tall, starts 136 dp from the left and ends 3 dp above the bottom.
        int x = DensityUtil.dip2px(getContext(), 136);
        int y = bottom - DensityUtil.dip2px(getContext(), 46);
        int mainOvalRight = x + DensityUtil.dip2px(getContext(), 33);
        int mainOvalBottom = bottom - DensityUtil.dip2px(getContext(), 3);
        mainOvalBounds.set(x, y, mainOvalRight, mainOvalBottom);
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "65728230737c455d8e943a5e22062d3f", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "65728230737c455d8e943a5e22062d3f", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }

        // The offscreen layer keeps the XOR ovals acting only on this view's own pixels. Drawn
        // straight onto the window, they would also clear what lies beneath. super.draw must run
        // first so there is content to cut.
        int layerId = canvas.saveLayer(0, 0, getRight(), getBottom(), null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.drawOval(leftOvalBounds, ovalPaint);
        canvas.drawOval(rightOvalBounds, ovalPaint);
        canvas.drawOval(mainOvalBounds, ovalPaint);
        canvas.restoreToCount(layerId);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "f9c9e9940ec08dd5e626d83eb4ad359d", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "f9c9e9940ec08dd5e626d83eb4ad359d", new Class[]{MotionEvent.class}, Boolean.TYPE);
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.dismissCallback != null) {
                this.dismissCallback.onDismiss(this);
            }
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnDismissCallback(OnDismissCallback callback) {
        this.dismissCallback = callback;
    }

    public interface OnDismissCallback {
        void onDismiss(View v);
    }
}
