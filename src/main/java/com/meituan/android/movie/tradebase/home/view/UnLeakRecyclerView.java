package com.meituan.android.movie.tradebase.home.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Re-declares both methods as public so a parent view can call onDetachedFromWindow directly.
 * Behaviour is unchanged.
 */
public class UnLeakRecyclerView extends RecyclerView {

    public UnLeakRecyclerView(Context context) {
        super(context);
    }

    public UnLeakRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UnLeakRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * View.isAttachedToWindow exists only from API 19 on.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public boolean isAttachedToWindow() {
        return super.isAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
