/*
 * Covers the detail page with a white mask while a poster flies into place, then clears a growing
 * transparent circle through the mask to uncover the page. setVisible(VISIBLE) resets state for a
 * new run, drawShader is called during the flight to move and fade the shadow, and anim starts the
 * reveal. onDraw combines all three by painting the mask, then the shadow, then clearing the
 * circle. When the reveal ends it hides this view and the overlay and tells the helper the
 * transition is over, unless the animator was cancelled first.
 */
package com.calrevex.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.calrevex.main.fragment.DramaTransitionHelper;
import com.calrevex.main.fragment.MovieTransitionOverlay;

/**
 * The mask of the poster-to-detail transition. While the poster flies to its place the mask
 * draws the poster's shadow (drawShader); then anim() opens a circle from the poster's centre
 * that uncovers the detail page below, after which the mask and the flying poster are hidden and
 * the transition is marked finished.
 */
public class RealAnimView extends View {

    private static final long REVEAL_DURATION = DramaTransitionHelper.REVEAL_DURATION;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shadowRect = new RectF();

    private int shadowAlpha;
    private int shadowWidth;
    private float revealX, revealY, revealRadius;
    private boolean revealing;
    private ValueAnimator revealAnimator;

    public RealAnimView(Context context) {
        this(context, null);
    }

    public RealAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RealAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint.setColor(Color.WHITE);
        shadowPaint.setColor(Color.BLACK);
        clearPaint.setColor(Color.TRANSPARENT);
        // A software layer is needed so the CLEAR circle makes the pixels transparent and the
        // views beneath show through; on a hardware canvas without a layer the cleared area would
        // not reveal them.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
    }

    /** Shows or hides the mask (View.VISIBLE, INVISIBLE or GONE); showing it starts a new transition. */
    public void setVisible(int visibility) {
        // Reset before showing so a new run starts with no hole and no shadow; cancelling the old
        // animator also keeps its end listener from hiding the view.
        if (visibility == VISIBLE) {
            if (revealAnimator != null) {
                revealAnimator.cancel();
            }
            revealing = false;
            revealRadius = 0;
            shadowAlpha = 0;
            shadowWidth = 0;
            setAlpha(1f);
        }
        setVisibility(visibility);
        invalidate();
    }

    /**
     * Draws the poster's shadow: alpha 0..255, the poster rectangle, and how far the shadow
     * reaches beyond its right and bottom edges.
     */
    public void drawShader(int alpha, int x, int y, int width, int height, int shadowWidth) {
        // Alpha is clamped, e.g. 300 becomes 255 and -5 becomes 0, and a negative shadowWidth
        // becomes 0.
        this.shadowAlpha = Math.max(0, Math.min(255, alpha));
        this.shadowWidth = Math.max(0, shadowWidth);
        // The rectangle is stored as given and onDraw shifts it by shadowWidth, e.g. x 100, y 200,
        // 200 by 300 with shadowWidth 20 is drawn from (120, 220) to (320, 520).
        shadowRect.set(x, y, x + width, y + height);
        invalidate();
    }

    /**
     * Opens the detail page: a circle grows from (centerX, centerY) until it covers the view. At
     * the end the mask and the flying poster are hidden and the helper's transition ends.
     */
    public void anim(int centerX, int centerY, final MovieTransitionOverlay overlay,
                     final DramaTransitionHelper helper) {
        revealX = centerX;
        revealY = centerY;
        // The end radius is the distance to the farthest corner, so the circle covers the whole
        // view: in a 1080 by 1920 view with centre (300, 500), maxX is 780, maxY is 1420 and the
        // radius about 1620.
        float maxX = Math.max(centerX, getWidth() - centerX);
        float maxY = Math.max(centerY, getHeight() - centerY);
        float maxRadius = (float) Math.hypot(maxX, maxY);
        if (revealAnimator != null) {
            revealAnimator.cancel();
        }
        revealing = true;
        revealAnimator = ValueAnimator.ofFloat(0f, maxRadius);
        revealAnimator.setDuration(REVEAL_DURATION);
        revealAnimator.setInterpolator(new AccelerateInterpolator());
        revealAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                revealRadius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        revealAnimator.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel too, so this flag stops a
            // reveal cancelled by a new anim, by setVisible or by detaching from hiding the views
            // and ending the helper's transition.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                revealing = false;
                setVisibility(GONE);
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                if (helper != null) {
                    helper.setAnimating(false);
                }
            }
        });
        revealAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator from invalidating a detached view; because of the cancel flag the
        // overlay and helper are then left as they are.
        if (revealAnimator != null) {
            revealAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        if (shadowAlpha > 0 && !shadowRect.isEmpty()) {
            shadowPaint.setAlpha(shadowAlpha);
            canvas.drawRect(shadowRect.left + shadowWidth, shadowRect.top + shadowWidth,
                    shadowRect.right + shadowWidth, shadowRect.bottom + shadowWidth, shadowPaint);
        }
        if (revealing && revealRadius > 0) {
            canvas.drawCircle(revealX, revealY, revealRadius, clearPaint);
        }
    }
}
