package com.meituan.android.yoda.fragment.face;

import android.view.View;

import java.util.HashMap;

/**
 * Passes clicks, with the params map given at creation, to FaceFragment.handleParamClickB.
 */
public final class ParamClickListenerB implements View.OnClickListener {
    public final FaceFragment owner;
    public final HashMap params;

    public ParamClickListenerB(FaceFragment owner, HashMap params) {
        this.owner = owner;
        // Stores the map reference, not a copy, so later changes to it are seen on click.
        this.params = params;
    }

    public static View.OnClickListener create(FaceFragment instance, HashMap params) {
        return new ParamClickListenerB(instance, params);
    }

    @Override
    public void onClick(View view) {
        FaceFragment.handleParamClickB(this.owner, this.params, view);
    }
}
