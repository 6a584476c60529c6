package com.drarevel.android.presentation.mediumstudio.shortcomment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.drarevel.android.presentation.mediumstudio.R;

/**
 * Draws one rating star. Status 0 is full, 1 is half (left half full over empty), and any other
 * value, including the initial -1, is empty.
 */
public class ScoreStarView extends View {
    public Drawable fullStarDrawable = null;
    public Drawable emptyStarDrawable = null;

    public int viewWidth, viewHeight;
    public int status = -1;

    public ScoreStarView(Context context) {
        super(context);
        loadDrawables();
    }

    public ScoreStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadDrawables();
    }

    public ScoreStarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadDrawables();
    }

    public final void loadDrawables() {
        fullStarDrawable = getResources().getDrawable(R.drawable.movie_detail_score_start_all);
        emptyStarDrawable = getResources().getDrawable(R.drawable.movie_detail_score_start_none);
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void onDraw(Canvas canvas) {
        switch (status) {
            case 0: {
                fullStarDrawable.setBounds(0, 0, viewWidth, viewHeight);
                fullStarDrawable.draw(canvas);
            }
            break;
            case 1: {
                emptyStarDrawable.setBounds(0, 0, viewWidth, viewHeight);
                emptyStarDrawable.draw(canvas);

                canvas.save();
                // Only the left half is full. With viewWidth 41 the integer division clips at 20
                // px.
                canvas.clipRect(0, 0, viewWidth / 2, viewHeight);
                fullStarDrawable.setBounds(0, 0, viewWidth, viewHeight);
                fullStarDrawable.draw(canvas);
                canvas.restore();
            }
            break;

            default: {
                emptyStarDrawable.setBounds(0, 0, viewWidth, viewHeight);
                emptyStarDrawable.draw(canvas);
            }
            break;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes, not the measured dimensions, set the drawable bounds in onDraw.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    /**
     * No invalidate here, so a new status shows only on the next redraw.
     */
    public void setStatus(int s) {
        status = s;
    }
}
