package com.calrevex.main.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A Runnable bound to one MovieCircleFragment; running it calls that fragment's
 * _lambda$onCreateView$324. The fragment is held strongly for as long as this Runnable is
 * referenced.
 */
public final class MovieCircleFragment$$Lambda$2 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MovieCircleFragment fragment;

    public MovieCircleFragment$$Lambda$2(MovieCircleFragment fragment) {
        this.fragment = fragment;
    }

    private static Runnable get$Lambda(MovieCircleFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "04875f90ffb065aeacc6725e95094101", 4611686018427387904L, new Class[]{MovieCircleFragment.class}, Runnable.class)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "04875f90ffb065aeacc6725e95094101", new Class[]{MovieCircleFragment.class}, Runnable.class);
        }
        return new MovieCircleFragment$$Lambda$2(fragment);
    }

    /**
     * get$Lambda and lambdaFactory$ both build a new instance on every call; nothing is cached.
     */
    public static Runnable lambdaFactory$(MovieCircleFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "89c4ea6ca2707e083a44594cd767639d", 4611686018427387904L, new Class[]{MovieCircleFragment.class}, Runnable.class)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "89c4ea6ca2707e083a44594cd767639d", new Class[]{MovieCircleFragment.class}, Runnable.class);
        }
        return new MovieCircleFragment$$Lambda$2(fragment);
    }

    @Override
    public void run() {
        // If PatchProxy.isSupport accepts the call, accessDispatch runs instead and the fragment
        // method is not called.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "948edbe3408d4b4f4d691bcdf1e17f1a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "948edbe3408d4b4f4d691bcdf1e17f1a", new Class[0], Void.TYPE);
        } else {
            this.fragment._lambda$onCreateView$324();
        }
    }
}
