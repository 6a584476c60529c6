package com.calrevex.activity.usercenter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 重设密码
 */
public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected T target;

    /**
     * Fills the target's view fields from source; unbind() clears them again. When a Robust patch
     * is installed for this constructor, PatchProxy runs it instead and nothing below is bound.
     */
    public ResetPasswordActivity_ViewBinding(T target, Finder finder, Object source) {
        if (PatchProxy.isSupport(new Object[]{target, finder, source}, this, changeQuickRedirect, false, "b90db95f8afa773df0f505a1fb474c7d", 6917529027641081856L, new Class[]{ResetPasswordActivity.class, Finder.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, finder, source}, this, changeQuickRedirect, false, "b90db95f8afa773df0f505a1fb474c7d", new Class[]{ResetPasswordActivity.class, Finder.class, Object.class}, Void.TYPE);
            return;
        }
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // class; the quoted field name appears in that error.
        target.rootView = finder.findRequiredViewAsType(source, R.id.layout_user_account_root, "field 'rootView'", RelativeLayout.class);
        target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_user_back, "field 'tvBack'", ImageView.class);
        target.layoutContent = finder.findRequiredViewAsType(source, R.id.layout_user_account_content, "field 'layoutContent'", LinearLayout.class);
        target.ivLogo = finder.findRequiredViewAsType(source, R.id.iv_user_logo, "field 'ivLogo'", ImageView.class);
        target.layoutInput = finder.findRequiredViewAsType(source, R.id.layout_user_account, "field 'layoutInput'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "776823cf61426750877a8495ea2ab8e7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "776823cf61426750877a8495ea2ab8e7", new Class[0], Void.TYPE);
            return;
        }
        T target = this.target;
        // A second unbind() fails here instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.rootView = null;
        target.tvBack = null;
        target.layoutContent = null;
        target.ivLogo = null;
        target.layoutInput = null;

        // Dropping the target last makes any later unbind() hit the check above.
        this.target = null;
    }
}
