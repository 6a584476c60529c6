package com.calrevex.main.fragment;

import com.calrevex.R;
import com.calrevex.util.DialogHelper;
import com.calrevex.util.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runs after login is confirmed. An already blocked user is unblocked at once, but adding a block
 * first needs confirmation.
 */
public class UserWalaFragment$2$1 implements UserManager.LoginCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final UserWalaFragment$2 this$1;
    public final boolean val$isBlack;

    public UserWalaFragment$2$1(UserWalaFragment$2 outer, boolean isBlack) {
        this$1 = outer;
        val$isBlack = isBlack;
    }

    @Override
    public void userLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0fd202caf7aef0725a49a4ac718704a9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0fd202caf7aef0725a49a4ac718704a9", new Class[0], Void.TYPE);
        } else if (val$isBlack) {
            this$1.fragment.requsetBlack("cancel");
        } else {
            DialogHelper.createConfirmDialog(this$1.fragment.getActivity(), new UserWalaFragment$2$1$1(this), R.string.add_black_tip, R.string.cancel, R.string.confirm).show();
        }
    }

    /**
     * A failed login leaves the block state unchanged and shows nothing.
     */
    @Override
    public void fail() {
    }
}
