package com.meituan.android.yoda.fragment.face;

import android.view.View;

/**
 * Holds its fragment and passes every click, with the clicked view, to
 * FaceFragment.handleForwardG.
 */
public final class ForwardClickG implements View.OnClickListener {
    public final FaceFragment owner;

    public ForwardClickG(FaceFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(FaceFragment instance) {
        return new ForwardClickG(instance);
    }

    @Override
    public void onClick(View view) {
        FaceFragment.handleForwardG(this.owner, view);
    }
}
