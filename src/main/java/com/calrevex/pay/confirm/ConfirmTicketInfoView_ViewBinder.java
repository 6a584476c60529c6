package com.calrevex.pay.confirm;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ConfirmTicketInfoViewUnbinder;

/**
 * Connects ConfirmTicketInfoView to its ConfirmTicketInfoViewUnbinder when ButterKnife binds a
 * ConfirmTicketInfoView.
 */
public final class ConfirmTicketInfoView_ViewBinder implements ViewBinder<ConfirmTicketInfoView> {
  @Override public Unbinder bind(Finder finder, ConfirmTicketInfoView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * Generic so that subclasses of ConfirmTicketInfoView share this unbinder.
   */
  public <T extends ConfirmTicketInfoView> Unbinder createUnbinder(Finder finder, T target,
      Object source) {
    return new ConfirmTicketInfoViewUnbinder<>(target, finder, source);
  }
}
