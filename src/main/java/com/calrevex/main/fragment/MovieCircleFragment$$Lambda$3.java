package com.calrevex.main.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A Runnable bound to one MovieCircleFragment; running it calls that fragment's
 * _lambda$showLoginLayout$326. The fragment is held strongly for as long as this Runnable is
 * referenced.
 */
public final class MovieCircleFragment$$Lambda$3 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MovieCircleFragment fragment;

    public MovieCircleFragment$$Lambda$3(MovieCircleFragment fragment) {
        this.fragment = fragment;
    }

    private static Runnable get$Lambda(MovieCircleFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "7759517922c9c78e36a6ca2f02de2c2e", 4611686018427387904L, new Class[]{MovieCircleFragment.class}, Runnable.class)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "7759517922c9c78e36a6ca2f02de2c2e", new Class[]{MovieCircleFragment.class}, Runnable.class);
        }
        return new MovieCircleFragment$$Lambda$3(fragment);
    }

    /**
     * get$Lambda and lambdaFactory$ both build a new instance on every call; nothing is cached.
     */
    public static Runnable lambdaFactory$(MovieCircleFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "45d74c6a64efe1ed92bbd3b9deb66064", 4611686018427387904L, new Class[]{MovieCircleFragment.class}, Runnable.class)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "45d74c6a64efe1ed92bbd3b9deb66064", new Class[]{MovieCircleFragment.class}, Runnable.class);
        }
        return new MovieCircleFragment$$Lambda$3(fragment);
    }

    @Override
    public void run() {
        // If PatchProxy.isSupport accepts the call, accessDispatch runs instead and the fragment
        // method is not called.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f8d5731d2102f39d064991db15ace83", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f8d5731d2102f39d064991db15ace83", new Class[0], Void.TYPE);
        } else {
            this.fragment._lambda$showLoginLayout$326();
        }
    }
}
