package com.meituan.android.movie.tradebase.show.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MovieCustomRecyclerView extends RecyclerView {

    public float speedRatio = 1.0F;

    public MovieCustomRecyclerView(Context context) {
        super(context);
    }

    public MovieCustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieCustomRecyclerView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both velocities are scaled before the fling. The int cast truncates toward zero, so ratio
     * 0.5 turns 3001 into 1500.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling((int) (velocityX * speedRatio), (int) (velocityY * speedRatio));
    }

    /**
     * Takes effect on the next fling. 1.0 keeps the default speed.
     */
    public void setSpeedRatio(float ratio) {
        this.speedRatio = ratio;
    }
}
