package com.calrevex.main.fragment;

import com.calrevex.util.DialogHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Sends the add-block request only when the confirm button is pressed.
 */
public class UserWalaFragment$2$1$1 implements DialogHelper.ConfirmCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final UserWalaFragment$2$1 this$2;

    public UserWalaFragment$2$1$1(UserWalaFragment$2$1 outer) {
        this$2 = outer;
    }

    @Override
    public void reDo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ecb01213744db75587a8d08c042e6da3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ecb01213744db75587a8d08c042e6da3", new Class[0], Void.TYPE);
        } else {
            this$2.this$1.fragment.requsetBlack("add");
        }
    }

    @Override
    public void cancelDo() {
    }
}
