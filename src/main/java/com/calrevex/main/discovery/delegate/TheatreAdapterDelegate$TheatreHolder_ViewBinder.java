package com.calrevex.main.discovery.delegate;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the unbinder that holds the TheatreHolder's bound views for this source object.
 */
public final class TheatreAdapterDelegate$TheatreHolder_ViewBinder implements ViewBinder<TheatreAdapterDelegate.TheatreHolder> {
  @Override
  public Unbinder bind(Finder finder, TheatreAdapterDelegate.TheatreHolder target, Object source) {
    return new TheatreHolderUnbinder<>(target, finder, source);
  }
}
