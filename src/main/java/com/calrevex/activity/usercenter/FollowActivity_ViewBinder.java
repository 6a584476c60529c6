package com.calrevex.activity.usercenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the view binding for FollowActivity. The returned Unbinder clears it.
 */
public final class FollowActivity_ViewBinder implements ViewBinder<FollowActivity> {
    @Override public Unbinder bind(Finder finder, FollowActivity target, Object source) {
        return new FollowActivity_ViewBinding<>(target, finder, source);
    }
}
