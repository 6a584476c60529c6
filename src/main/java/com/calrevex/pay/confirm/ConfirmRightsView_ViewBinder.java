package com.calrevex.pay.confirm;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ConfirmRightsViewUnbinder;

/**
 * Connects ConfirmRightsView to its ConfirmRightsViewUnbinder when ButterKnife binds a
 * ConfirmRightsView.
 */
public final class ConfirmRightsView_ViewBinder implements ViewBinder<ConfirmRightsView> {
  @Override public Unbinder bind(Finder finder, ConfirmRightsView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * Generic so that subclasses of ConfirmRightsView share this unbinder.
   */
  public <T extends ConfirmRightsView> Unbinder createUnbinder(Finder finder, T target,
      Object source) {
    return new ConfirmRightsViewUnbinder<>(target, finder, source);
  }
}
