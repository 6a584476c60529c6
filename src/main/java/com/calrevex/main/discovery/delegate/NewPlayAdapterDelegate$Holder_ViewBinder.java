package com.calrevex.main.discovery.delegate;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for Holder. bind passes target, finder and source to NewPlayHolderUnbinder.
 */
public final class NewPlayAdapterDelegate$Holder_ViewBinder implements ViewBinder<NewPlayAdapterDelegate.Holder> {
  public NewPlayAdapterDelegate$Holder_ViewBinder() {
  }

  @Override
  public Unbinder bind(Finder finder, NewPlayAdapterDelegate.Holder target, Object source) {
    return new NewPlayHolderUnbinder<>(target, finder, source);
  }
}
