package com.zalnovan.pay.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RightDesDialogUnbinder;

/**
 * Cast and build steps are kept apart so bindDialog can be called directly with a typed dialog.
 */
public final class RightDesDialog_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(final Finder finder, final Object target, Object source) {
        // The target must be a RightDesDialog; any other type fails this cast with
        // ClassCastException.
        return bindDialog(finder, (RightDesDialog) target, source);
    }
    public Unbinder bindDialog(final Finder finder,
           RightDesDialog target, Object source) {
        return new RightDesDialogUnbinder<>(target, finder, source);
    }
}
