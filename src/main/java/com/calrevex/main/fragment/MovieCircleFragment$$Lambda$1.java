package com.calrevex.main.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A Runnable bound to one MovieCircleFragment; running it calls that fragment's
 * _lambda$onCreateView$323. The fragment is held strongly for as long as this Runnable is
 * referenced.
 */
public final class MovieCircleFragment$$Lambda$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MovieCircleFragment fragment;

    public MovieCircleFragment$$Lambda$1(MovieCircleFragment fragment) {
        this.fragment = fragment;
    }

    private static Runnable get$Lambda(MovieCircleFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "ea1cf642a428b7c7b3abfdb4b9c43e4b", 4611686018427387904L, new Class[]{MovieCircleFragment.class}, Runnable.class)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "ea1cf642a428b7c7b3abfdb4b9c43e4b", new Class[]{MovieCircleFragment.class}, Runnable.class);
        }
        return new MovieCircleFragment$$Lambda$1(fragment);
    }

    /**
     * get$Lambda and lambdaFactory$ both build a new instance on every call; nothing is cached.
     */
    public static Runnable lambdaFactory$(MovieCircleFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "3fe62ea0dfd72a12bcb92de568fc47c1", 4611686018427387904L, new Class[]{MovieCircleFragment.class}, Runnable.class)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "3fe62ea0dfd72a12bcb92de568fc47c1", new Class[]{MovieCircleFragment.class}, Runnable.class);
        }
        return new MovieCircleFragment$$Lambda$1(fragment);
    }

    @Override
    public void run() {
        // If PatchProxy.isSupport accepts the call, accessDispatch runs instead and the fragment
        // method is not called.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ea3550cc8d20d12c67e1f9fc73bdf809", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ea3550cc8d20d12c67e1f9fc73bdf809", new Class[0], Void.TYPE);
        } else {
            this.fragment._lambda$onCreateView$323();
        }
    }
}
