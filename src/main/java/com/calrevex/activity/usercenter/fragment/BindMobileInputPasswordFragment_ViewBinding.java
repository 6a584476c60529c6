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
 * Copies views found in source into the target fragment's fields, and nulls them all again on
 * unbind.
 */
public class BindMobileInputPasswordFragment_ViewBinding<T extends BindMobileInputPasswordFragment> implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected T target;

    public BindMobileInputPasswordFragment_ViewBinding(T target, Finder finder, Object source) {
        // When a patch takes this call, nothing below runs and target stays null, so an unpatched
        // unbind would then throw.
        if (PatchProxy.isSupport(new Object[]{target, finder, source}, this, changeQuickRedirect, false, "c6bd1eb2c7dc7839f6caae3f42843fa2", 6917529027641081856L, new Class[]{BindMobileInputPasswordFragment.class, Finder.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, finder, source}, this, changeQuickRedirect, false, "c6bd1eb2c7dc7839f6caae3f42843fa2", new Class[]{BindMobileInputPasswordFragment.class, Finder.class, Object.class}, Void.TYPE);
            return;
        }
        // Set before the lookups, so if one throws, the fields assigned before it keep their
        // views.
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type. The quoted string
        // names the field in that error.
        target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tip = finder.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
        target.forget = finder.findRequiredViewAsType(source, R.id.tv_forget, "field 'forget'", TextView.class);
        target.close = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'close'", ImageView.class);
        target.toggle = finder.findRequiredViewAsType(source, R.id.iv_toggle, "field 'toggle'", ImageView.class);
        target.mobile = finder.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
        target.next = finder.findRequiredViewAsType(source, R.id.tv_next, "field 'next'", TextView.class);
        target.password = finder.findRequiredViewAsType(source, R.id.et_password, "field 'password'", EditText.class);
        // Looked up as a plain View, so any widget type is accepted.
        target.viewPassword = finder.findRequiredView(source, R.id.view_password, "field 'viewPassword'");
        target.viewMobile = finder.findRequiredView(source, R.id.view_mobile, "field 'viewMobile'");
    }

    public void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a4d27c37a84f304f55715128e9c15ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a4d27c37a84f304f55715128e9c15ad", new Class[0], Void.TYPE);
            return;
        }
        T target = this.target;
        // Reached on a second unbind, which fails here rather than passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.title = null;
        target.tip = null;
        target.forget = null;
        target.close = null;
        target.toggle = null;
        target.mobile = null;
        target.next = null;
        target.password = null;
        target.viewPassword = null;
        target.viewMobile = null;
        // Cleared last, so the fragment holds no views afterwards and any repeat call is caught
        // above.
        this.target = null;
    }
}
