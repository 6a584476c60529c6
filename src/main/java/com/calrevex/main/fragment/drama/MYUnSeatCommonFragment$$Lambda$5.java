package com.calrevex.main.fragment.drama;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Calls the fragment's _lambda$null$329 on whatever thread runs it. It keeps the fragment
 * reachable until then.
 */
public final class MYUnSeatCommonFragment$$Lambda$5 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MYUnSeatCommonFragment arg$1;

    public MYUnSeatCommonFragment$$Lambda$5(MYUnSeatCommonFragment fragment) {
        this.arg$1 = fragment;
    }

    private static Runnable get$Lambda(MYUnSeatCommonFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "ba077b5f7bc55c6bee2884a30784f7d2", 4611686018427387904L, new Class[]{MYUnSeatCommonFragment.class}, Runnable.class)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "ba077b5f7bc55c6bee2884a30784f7d2", new Class[]{MYUnSeatCommonFragment.class}, Runnable.class);
        }
        return new MYUnSeatCommonFragment$$Lambda$5(fragment);
    }

    /**
     * Returns a new Runnable on each call, so two posts of it are separate objects.
     */
    public static Runnable lambdaFactory$(MYUnSeatCommonFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "d8306a1bb05a8c0beee85c8adb4e9795", 4611686018427387904L, new Class[]{MYUnSeatCommonFragment.class}, Runnable.class)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "d8306a1bb05a8c0beee85c8adb4e9795", new Class[]{MYUnSeatCommonFragment.class}, Runnable.class);
        }
        return new MYUnSeatCommonFragment$$Lambda$5(fragment);
    }

    @Override
    public void run() {
        // A registered patch replaces run entirely.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22053a7effb7487fbacd679f464e28c3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22053a7effb7487fbacd679f464e28c3", new Class[0], Void.TYPE);
        } else {
            this.arg$1._lambda$null$329();
        }
    }
}
