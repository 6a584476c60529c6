package com.calrevex.activity.usercenter.fragment;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Fills the target fragment's view fields from source and nulls the same fields on unbind.
 */
public class BindMobileNumberFragment_ViewBinding<T extends BindMobileNumberFragment> implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected T target;

    public BindMobileNumberFragment_ViewBinding(T target, Finder finder, Object source) {
        // If a patch handles the constructor, target is never stored and an unpatched unbind
        // throws.
        if (PatchProxy.isSupport(new Object[]{target, finder, source}, this, changeQuickRedirect, false, "f57f7cd2518b40ff33a5694ce7590048", 6917529027641081856L, new Class[]{BindMobileNumberFragment.class, Finder.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, finder, source}, this, changeQuickRedirect, false, "f57f7cd2518b40ff33a5694ce7590048", new Class[]{BindMobileNumberFragment.class, Finder.class, Object.class}, Void.TYPE);
            return;
        }
        // Stored first, so a failing lookup leaves the earlier fields assigned.
        this.target = target;
        // Lookups throw if the layout lacks the id or the view cannot be cast. The quoted name
        // identifies the field.
        target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tip = finder.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
        target.close = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'close'", ImageView.class);
        target.mobile = finder.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
        target.next = finder.findRequiredViewAsType(source, R.id.tv_next, "field 'next'", TextView.class);
        target.dkey = finder.findRequiredViewAsType(source, R.id.et_dkey_number_input, "field 'dkey'", EditText.class);
        target.getDKey = finder.findRequiredViewAsType(source, R.id.btn_get_dkey, "field 'getDKey'", TextView.class);
        // Only typed as View, so any widget with this id fits.
        target.viewDkey = finder.findRequiredView(source, R.id.view_dkey, "field 'viewDkey'");
        target.viewMobile = finder.findRequiredView(source, R.id.view_mobile, "field 'viewMobile'");
    }

    public void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2761aac50e673f9bceb18acf9946904a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2761aac50e673f9bceb18acf9946904a", new Class[0], Void.TYPE);
            return;
        }
        T target = this.target;
        // A repeated unbind ends here with an exception.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.title = null;
        target.tip = null;
        target.close = null;
        target.mobile = null;
        target.next = null;
        target.dkey = null;
        target.getDKey = null;
        target.viewDkey = null;
        target.viewMobile = null;
        // Nulled last, so every later unbind fails the check above.
        this.target = null;
    }
}
