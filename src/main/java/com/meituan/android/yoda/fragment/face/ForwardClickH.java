package com.meituan.android.yoda.fragment.face;

import android.view.View;

/**
 * Same shape as ForwardClickG, but clicks go to FaceFragment.handleForwardH with the clicked view.
 */
public final class ForwardClickH implements View.OnClickListener {
    public final FaceFragment owner;

    public ForwardClickH(FaceFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(FaceFragment instance) {
        return new ForwardClickH(instance);
    }

    @Override
    public void onClick(View view) {
        FaceFragment.handleForwardH(this.owner, view);
    }
}
