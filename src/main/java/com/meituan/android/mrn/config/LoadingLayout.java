/*
 * Supplies a loading view by inflating the layout resource given at construction; each createView
 * call inflates a fresh view.
 */
package com.meituan.android.mrn.config;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A loading view inflated from a layout resource.
 */
public class LoadingLayout implements LoadingView {
    public final int layoutRes;

    public LoadingLayout(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public View createView(Context context, AttributeSet attrs, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters and the caller must add
        // the view itself.
        return LayoutInflater.from(context).inflate(layoutRes, parent, false);
    }
}
