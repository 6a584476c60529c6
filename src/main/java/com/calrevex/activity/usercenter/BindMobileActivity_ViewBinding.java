package com.calrevex.activity.usercenter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrevex.R;

public class BindMobileActivity_ViewBinding<T extends BindMobileActivity> implements Unbinder {
  protected T target;

  /**
   * Every view is required. A missing id or a wrong view type throws here, not later at first use.
   */
  public BindMobileActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rootView = finder.findRequiredViewAsType(source, R.id.layout_user_account_root, "field 'rootView'", RelativeLayout.class);
    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_user_back, "field 'tvBack'", ImageView.class);
    target.layoutContent = finder.findRequiredViewAsType(source, R.id.layout_user_account_content, "field 'layoutContent'", LinearLayout.class);
    target.jump = finder.findRequiredViewAsType(source, R.id.jump, "field 'jump'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.tvBack = null;
    target.layoutContent = null;
    target.jump = null;

    // Dropping the target is what lets a repeated unbind() be detected.
    this.target = null;
  }
}
