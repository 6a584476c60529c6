/*
 * Connects OldPasswordFragment's view fields to the views in obj. The constructor looks up each id
 * through the Finder and writes the result straight into the fragment's field. unbind sets all of
 * those fields back to null and releases the fragment. One instance serves one bind/unbind cycle.
 */
package com.calrevex.usercard.moviehelper.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrevex.R;

/**
 * ButterKnife binding of OldPasswordFragment: its @BindView fields in
 * R.layout.view_usercard_password_old.
 */
public class OldPasswordFragment_ViewBinding<T extends OldPasswordFragment> implements Unbinder {
  protected T target;

  public OldPasswordFragment_ViewBinding(T t, Finder finder, Object obj) {
    this.target = t;
    // findRequiredView fails at runtime when the id is missing from obj. The quoted field
    // description names the field in that error, so removing one of these ids from the layout
    // breaks binding only when the screen opens.
    t.frontView = finder.findRequiredView(obj, R.id.usercard_password_front, "field 'frontView'");
    // The AsType lookups also cast to the given class, so an id whose view is of another type
    // fails here as well.
    t.header = finder.findRequiredViewAsType(obj, R.id.usercard_password_header, "field 'header'", ImageView.class);
    t.mainBackgroundView = finder.findRequiredView(obj, R.id.usercard_password_mainlayout, "field 'mainBackgroundView'");
    t.mobileNumTV = finder.findRequiredViewAsType(obj, R.id.usercard_password_mobilenum, "field 'mobileNumTV'", TextView.class);
    t.mobietxt = finder.findRequiredViewAsType(obj, R.id.usercard_password_mobile, "field 'mobietxt'", TextView.class);
    t.passwordMobile = finder.findRequiredViewAsType(obj, R.id.usercard_password_phone, "field 'passwordMobile'", LinearLayout.class);
    t.textReceipt = finder.findRequiredViewAsType(obj, R.id.usercard_password_textlayout_receipt, "field 'textReceipt'", TextView.class);
    t.passwordContainer = finder.findRequiredViewAsType(obj, R.id.usercard_password_password_container, "field 'passwordContainer'", LinearLayout.class);
    t.notextlayout = finder.findRequiredViewAsType(obj, R.id.usercard_password_notextlayout, "field 'notextlayout'", LinearLayout.class);
    t.defaultImg = finder.findRequiredViewAsType(obj, R.id.usercard_password_default_img, "field 'defaultImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T t = this.target;
    // target is null only after an earlier unbind, so a second unbind throws instead of passing
    // silently.
    if (t == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    t.frontView = null;
    t.header = null;
    t.mainBackgroundView = null;
    t.mobileNumTV = null;
    t.mobietxt = null;
    t.passwordMobile = null;
    t.textReceipt = null;
    t.passwordContainer = null;
    t.notextlayout = null;
    t.defaultImg = null;
    this.target = null;
  }
}
