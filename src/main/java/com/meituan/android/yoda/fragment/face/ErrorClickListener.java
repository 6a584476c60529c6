package com.meituan.android.yoda.fragment.face;

import android.view.View;

/**
 * Binds a text and an Error at creation, so every click passes those same captured values.
 */
public final class ErrorClickListener implements View.OnClickListener {
    public final FaceFragment owner;
    public final String text;
    public final com.meituan.android.yoda.retrofit.Error error;

    public ErrorClickListener(FaceFragment owner, String text, com.meituan.android.yoda.retrofit.Error error) {
        this.owner = owner;
        this.text = text;
        this.error = error;
    }

    public static View.OnClickListener create(FaceFragment instance, String text, com.meituan.android.yoda.retrofit.Error error) {
        return new ErrorClickListener(instance, text, error);
    }

    @Override
    public void onClick(View view) {
        // Arguments go in owner, text, error, view order to match handleErrorClick.
        FaceFragment.handleErrorClick(this.owner, this.text, this.error, view);
    }
}
