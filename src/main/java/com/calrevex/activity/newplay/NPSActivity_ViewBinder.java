package com.calrevex.activity.newplay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.NPSActivity_ViewBinding;

/**
 * ButterKnife binder that binds NPSActivity views through NPSActivity_ViewBinding.
 */
public final class NPSActivity_ViewBinder implements ViewBinder<NPSActivity> {
  @Override
  public Unbinder bind(Finder finder, NPSActivity target, Object source) {
    return new NPSActivity_ViewBinding<>(target, finder, source);
  }
}
