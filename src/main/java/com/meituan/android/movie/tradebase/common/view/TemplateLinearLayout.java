package com.meituan.android.movie.tradebase.common.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Subclasses create views in setupViews, then afterInit runs. Both run inside the constructor,
 * before subclass field initializers.
 */
public abstract class TemplateLinearLayout extends LinearLayout {

    public TemplateLinearLayout(Context context) {
        super(context);
        init();
    }

    public final void init() {
        setupViews();
        afterInit();
    }

    public abstract void setupViews();

    public void afterInit() {
    }
}
