package com.meituan.android.movie.tradebase.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.android.movie.tradebase.common.view.DataBindable;

public abstract class BaseLinearLayout<T> extends LinearLayout implements DataBindable<T> {
    public BaseLinearLayout(Context context) {
        super(context);
        this.init();
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    @SuppressLint("NewApi")
    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    public final void init() {
        this.initView();
    }

    public abstract void initView();

    @Override
    public abstract void setData(T data);
}
