package com.calrevex.activity.usercenter.fragment;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BindMobileSetPasswordFragment_ViewBinding<T extends BindMobileSetPasswordFragment> implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  protected T target;

  public BindMobileSetPasswordFragment_ViewBinding(T t, Finder finder, Object obj) {
    if (PatchProxy.isSupport(new Object[]{t, finder, obj}, this, changeQuickRedirect, false, "570b9dd20d95e62a576cd9f086a6e3f0", 6917529027641081856L, new Class[]{BindMobileSetPasswordFragment.class, Finder.class, Object.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{t, finder, obj}, this, changeQuickRedirect, false, "570b9dd20d95e62a576cd9f086a6e3f0", new Class[]{BindMobileSetPasswordFragment.class, Finder.class, Object.class}, Void.TYPE);
      return;
    }
    this.target = t;
    // Each findRequired call throws if its id is absent from the view, so the layout must contain
    // all six ids.
    t.title = finder.findRequiredViewAsType(obj, R.id.title, "field 'title'", TextView.class);
    t.tip = finder.findRequiredViewAsType(obj, R.id.tip, "field 'tip'", TextView.class);
    t.toggle = finder.findRequiredViewAsType(obj, R.id.iv_toggle, "field 'toggle'", ImageView.class);
    t.next = finder.findRequiredViewAsType(obj, R.id.tv_next, "field 'next'", TextView.class);
    t.password = finder.findRequiredViewAsType(obj, R.id.et_password, "field 'password'", EditText.class);
    // view_password is bound as a plain View; the fragment only changes its background colour.
    t.viewPassword = finder.findRequiredView(obj, R.id.view_password, "field 'viewPassword'");
  }

  @Override
  public void unbind() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "87df8f2c4e1a8e41c0134c31bd196bcb", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "87df8f2c4e1a8e41c0134c31bd196bcb", new Class[0], Void.TYPE);
      return;
    }
    T t = this.target;
    if (t != null) {
      t.title = null;
      t.tip = null;
      t.toggle = null;
      t.next = null;
      t.password = null;
      t.viewPassword = null;
      this.target = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
