package com.calrevex.main.discovery.delegate;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the unbinder that holds the PagerHolder's bound views for this source.
 */
public final class TheatreAdapterDelegate$PagerHolder_ViewBinder implements ViewBinder<TheatreAdapterDelegate.PagerHolder> {
  @Override
  public Unbinder bind(Finder finder, TheatreAdapterDelegate.PagerHolder target, Object source) {
    return new PagerHolderUnbinder<>(target, finder, source);
  }
}
