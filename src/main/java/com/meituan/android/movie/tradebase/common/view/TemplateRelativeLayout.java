package com.meituan.android.movie.tradebase.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Every constructor runs setupViews then afterInit, still inside the super constructor chain,
 * before subclass fields are initialized.
 */
public abstract class TemplateRelativeLayout extends RelativeLayout {

    public TemplateRelativeLayout(Context context) {
        super(context);
        init();
    }

    public final void init() {
        setupViews();
        afterInit();
    }

    public TemplateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("NewApi")
    public TemplateRelativeLayout(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public abstract void setupViews();

    public void afterInit() {
    }
}
