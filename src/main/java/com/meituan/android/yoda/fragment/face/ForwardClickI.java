package com.meituan.android.yoda.fragment.face;

import android.view.View;

/**
 * Clicks go to FaceFragment.handleForwardI; the listener keeps the fragment reachable while a view
 * holds it.
 */
public final class ForwardClickI implements View.OnClickListener {
    public final FaceFragment owner;

    public ForwardClickI(FaceFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(FaceFragment instance) {
        return new ForwardClickI(instance);
    }

    @Override
    public void onClick(View view) {
        FaceFragment.handleForwardI(this.owner, view);
    }
}
