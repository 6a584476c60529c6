package com.calrevex.main.fragment;

import com.calrevex.util.user.UserManager;
import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * Action1 that holds a UserManager.LoginCallback, not a fragment. Each call passes that callback
 * and the received value to the static UserWalaFragment$2.handleBlackUser.
 */
public final class UserWalaFragment$2$$Lambda$3 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UserManager.LoginCallback arg$1;

    public UserWalaFragment$2$$Lambda$3(UserManager.LoginCallback loginCallback) {
        this.arg$1 = loginCallback;
    }

    private static Action1 get$Lambda(UserManager.LoginCallback loginCallback) {
        return PatchProxy.isSupport(new Object[]{loginCallback}, null, changeQuickRedirect, true, "1c35930a3dac47414099c2c751bb148a", 4611686018427387904L, new Class[]{UserManager.LoginCallback.class}, Action1.class) ? (Action1) PatchProxy.accessDispatch(new Object[]{loginCallback}, null, changeQuickRedirect, true, "1c35930a3dac47414099c2c751bb148a", new Class[]{UserManager.LoginCallback.class}, Action1.class) : new UserWalaFragment$2$$Lambda$3(loginCallback);
    }

    /**
     * Factory keyed on the callback; without a redirect it always wraps the given callback in a
     * new instance.
     */
    public static Action1 lambdaFactory$(UserManager.LoginCallback loginCallback) {
        return PatchProxy.isSupport(new Object[]{loginCallback}, null, changeQuickRedirect, true, "a7ee657ee85574d4da8cb12f5327f500", 4611686018427387904L, new Class[]{UserManager.LoginCallback.class}, Action1.class) ? (Action1) PatchProxy.accessDispatch(new Object[]{loginCallback}, null, changeQuickRedirect, true, "a7ee657ee85574d4da8cb12f5327f500", new Class[]{UserManager.LoginCallback.class}, Action1.class) : new UserWalaFragment$2$$Lambda$3(loginCallback);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // The redirect sees obj as a plain Object, so no MYUserInfo check happens before it.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "ff575c14b639fc8bf3281a5de4646a5d", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "ff575c14b639fc8bf3281a5de4646a5d", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The static target is called with the stored callback first and the value second. A
            // non-MYUserInfo value throws ClassCastException here, while null passes through.
            UserWalaFragment$2.handleBlackUser(this.arg$1, (MYUserInfo) obj);
        }
    }
}
