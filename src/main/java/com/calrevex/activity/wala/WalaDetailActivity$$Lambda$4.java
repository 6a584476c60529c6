package com.calrevex.activity.wala;

import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * Action1 that also carries a String in arg$2, so the activity receives both that string and the
 * emitted user info.
 */
public final class WalaDetailActivity$$Lambda$4 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final WalaDetailActivity arg$1;
    private final String arg$2;

    public WalaDetailActivity$$Lambda$4(WalaDetailActivity walaDetailActivity, String str) {
        this.arg$1 = walaDetailActivity;
        this.arg$2 = str;
    }

    public static Action1 lambdaFactory$(WalaDetailActivity walaDetailActivity, String str) {
        // Robust patch hook. When a patch covers this factory, the patched code builds the action
        // and this body is skipped.
        if (PatchProxy.isSupport(new Object[]{walaDetailActivity, str}, null, changeQuickRedirect, true, "5f15c653e1f29b3b6cc5ab02e437fd7a", 4611686018427387904L, new Class[]{WalaDetailActivity.class, String.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{walaDetailActivity, str}, null, changeQuickRedirect, true, "5f15c653e1f29b3b6cc5ab02e437fd7a", new Class[]{WalaDetailActivity.class, String.class}, Action1.class);
        }
        return new WalaDetailActivity$$Lambda$4(walaDetailActivity, str);
    }

    private static Action1 get$Lambda(WalaDetailActivity walaDetailActivity, String str) {
        if (PatchProxy.isSupport(new Object[]{walaDetailActivity, str}, null, changeQuickRedirect, true, "17ae4e6b8275347ec9a363a3ffe29c74", 4611686018427387904L, new Class[]{WalaDetailActivity.class, String.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{walaDetailActivity, str}, null, changeQuickRedirect, true, "17ae4e6b8275347ec9a363a3ffe29c74", new Class[]{WalaDetailActivity.class, String.class}, Action1.class);
        }
        return new WalaDetailActivity$$Lambda$4(walaDetailActivity, str);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "52e89838da8b55c0859b13fc6e35b0e9", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "52e89838da8b55c0859b13fc6e35b0e9", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The cast to MYUserInfo throws ClassCastException if any other type is emitted. A
            // null value passes through.
            this.arg$1._lambda$onClick$114(this.arg$2, (MYUserInfo) obj);
        }
    }
}
