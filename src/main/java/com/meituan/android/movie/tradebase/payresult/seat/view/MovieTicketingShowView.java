package com.meituan.android.movie.tradebase.payresult.seat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import androidx.core.content.ContextCompat;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.seat.ainmation.AnimatedValue;
import com.meituan.android.movie.tradebase.seat.ainmation.ViewValueAnimation;
import com.meituan.android.movie.tradebase.util.ViewUtils;

/**
 * 出票中动画
 */
public class MovieTicketingShowView extends View {

    public Drawable drawingDrawable;

    public Drawable ticketDrawable;

    public int viewWidth;

    public int viewHeight;

    public int ticketWidth;

    public int animHeight;

    public int ticketLeft;

    public int ticketRight;

    public int ticketTop;

    public int ticketBottom;

    public MovieTicketingShowView(Context context) {
        super(context);
        setupLayout(context);
    }

    public MovieTicketingShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayout(context);
    }

    /**
     * Fixed 110dp square. The 60dp-wide ticket is centred, with left = (110 - 60) / 2 = 25dp. It
     * spans 46dp to 96dp vertically.
     */
    public final void setupLayout(Context context) {
        viewWidth = ViewUtils.dpToPx(context, 110);
        viewHeight = viewWidth;

        drawingDrawable = ContextCompat.getDrawable(getContext(), R.drawable.movie_order_drawing);
        drawingDrawable.setBounds(0, 0, viewWidth, viewHeight);

        ticketDrawable = ContextCompat.getDrawable(getContext(), R.drawable.movie_ticket_show_ticket);
        ticketWidth = ViewUtils.dpToPx(context, 60);

        animHeight = ViewUtils.dpToPx(context, 50);

        ticketLeft = (viewWidth - ticketWidth) / 2;
        ticketRight = ticketLeft + ticketWidth;

        ticketTop = ViewUtils.dpToPx(context, 46);
        ticketBottom = ticketTop + animHeight;

        ticketDrawable.setBounds(ticketLeft, ticketTop, ticketRight, ticketBottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawingDrawable.draw(canvas);
    }

    /**
     * The ticket is drawn here rather than in onDraw, so it is painted over the background
     * drawable.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        float value = getValue();
        // Value 0..100 maps y to 0..animHeight. The ticket is shifted up by animHeight - y and
        // clipped to ticketTop..ticketTop + y on screen, so it slides out downward. For example,
        // 50 shows the lower 25dp.
        if (value <= 100) {
            float y = (value / 100f) * animHeight;
            canvas.save();
            canvas.translate(0, y - animHeight);
            canvas.clipRect(ticketLeft, ticketTop + animHeight - y, ticketRight, ticketBottom);
            ticketDrawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Loops 0 to 100 every 1500 ms until the animation is cleared.
     */
    public void startShowAnimation() {
        ViewValueAnimation animation = new ViewValueAnimation(this);
        animation.setRange(0, 100);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setDuration(1500);
        this.startAnimation(animation);
    }

    /**
     * With no animation attached this returns 0, and nothing of the ticket shows. Any attached
     * animation must implement AnimatedValue, or the cast throws.
     */
    private float getValue() {
        Animation animation = getAnimation();
        if (animation == null) {
            return 0;
        } else {
            return ((AnimatedValue) animation).getValue();
        }
    }
}
