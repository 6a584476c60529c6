/*
 * Draws a battery outline filled to the current charge. While attached it listens for
 * battery-changed broadcasts; each one updates level and redraws. Measuring uses a minimum size of
 * 22 by 11 dp, and drawing scales stroke, cap and fill from the actual size.
 */
package edu.velnero.tinyplayer.uicontroller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.BatteryManager;
import android.widget.ImageView;

/**
 * The battery level in the full-screen overlay: a small battery outline filled to the level the
 * system reports while the view is attached.
 */
public class BatteryView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Draws as full until the first broadcast arrives.
     */
    private int level = 100;
    /**
     * Makes sure the receiver is unregistered only if it was registered.
     */
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int raw = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (raw >= 0 && scale > 0) {
                // Converts to a percentage with integer division, e.g. raw 45 with scale 50 gives
                // 90. Broadcasts with a missing level or a zero scale are ignored.
                level = raw * 100 / scale;
                invalidate();
            }
        }
    };

    public BatteryView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (22 * density));
        setMinimumHeight((int) (11 * density));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Battery-changed is a sticky broadcast, so registering returns the latest intent at once.
        Intent sticky = getContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        registered = true;
        if (sticky != null) {
            // Applies that latest intent right away, so the first draw shows the real level.
            receiver.onReceive(getContext(), sticky);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (registered) {
            getContext().unregisterReceiver(receiver);
            registered = false;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize honors exact or at-most constraints from the parent and otherwise uses the
        // minimum size.
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // The stroke is a tenth of the height but never under one pixel, e.g. 3.3 px for a 33 px
        // tall view.
        float stroke = Math.max(1f, h / 10f);
        // A twelfth of the width is kept for the terminal cap, outside the body.
        float capW = w / 12f;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // Insetting by half the stroke keeps the whole outline inside the view.
        RectF body = new RectF(stroke / 2, stroke / 2, w - capW - stroke / 2, h - stroke / 2);
        canvas.drawRect(body, paint);
        paint.setStyle(Paint.Style.FILL);
        // The cap is a filled block over the middle third of the height, at the right edge.
        canvas.drawRect(w - capW, h / 3, w, h * 2 / 3, paint);
        // At 20% or below the fill turns red.
        paint.setColor(level <= 20 ? Color.RED : Color.WHITE);
        float inset = stroke * 1.5f;
        // The fill sits inset by 1.5 strokes and is clamped to 0..100. For example, a 60 px body
        // with a 3 px stroke leaves 51 px, so level 50 fills 25.5 px.
        float fillW = (body.width() - 2 * inset) * Math.max(0, Math.min(100, level)) / 100f;
        canvas.drawRect(body.left + inset, body.top + inset, body.left + inset + fillW, body.bottom - inset, paint);
    }
}
