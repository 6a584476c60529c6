package com.calrevex.activity.wala;

import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * Raw Action1 that delivers the account user info to the activity. It keeps a strong reference to
 * the activity while subscribed.
 */
public final class WalaSendUserCallback implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final WalaSendBaseActivity activity;

    public WalaSendUserCallback(WalaSendBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Same construction as create, private to this class.
     */
    private static Action1 obtain(WalaSendBaseActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "4f4dbe322c7870ecb04d88671c14ef2c", 4611686018427387904L, new Class[]{WalaSendBaseActivity.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "4f4dbe322c7870ecb04d88671c14ef2c", new Class[]{WalaSendBaseActivity.class}, Action1.class);
        }
        return new WalaSendUserCallback(activity);
    }

    public static Action1 create(WalaSendBaseActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "27e93ea437ff49800cc469403e792333", 4611686018427387904L, new Class[]{WalaSendBaseActivity.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "27e93ea437ff49800cc469403e792333", new Class[]{WalaSendBaseActivity.class}, Action1.class);
        }
        return new WalaSendUserCallback(activity);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "d6f4a37a569781256930ff4d39047439", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "d6f4a37a569781256930ff4d39047439", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Assumes the source emits MYUserInfo. Any other type throws ClassCastException here,
            // while null passes the cast and reaches the activity.
            this.activity.onSendWalaUserInfo((MYUserInfo) obj);
        }
    }
}
