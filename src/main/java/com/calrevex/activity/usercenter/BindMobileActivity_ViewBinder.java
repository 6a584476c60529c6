package com.calrevex.activity.usercenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point; binding fills the activity's fields at once.
 */
public final class BindMobileActivity_ViewBinder implements ViewBinder<BindMobileActivity> {
    @Override
    public Unbinder bind(Finder finder, BindMobileActivity target, Object source) {
        return new BindMobileActivity_ViewBinding<>(target, finder, source);
    }
}
