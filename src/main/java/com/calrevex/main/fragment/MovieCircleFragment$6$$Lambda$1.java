package com.calrevex.main.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A Runnable that calls _lambda$onPageSelected$325 on one MovieCircleFragment$6. It passes the
 * page position captured at construction, so a later page change does not alter the value it hands
 * over.
 */
public final class MovieCircleFragment$6$$Lambda$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MovieCircleFragment$6 listener;
    private final int position;

    public MovieCircleFragment$6$$Lambda$1(MovieCircleFragment$6 listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    private static Runnable get$Lambda(MovieCircleFragment$6 listener, int position) {
        if (PatchProxy.isSupport(new Object[]{listener, new Integer(position)}, null, changeQuickRedirect, true, "ac6e0f3870f180a5f3dbcdb9f5371060", 4611686018427387904L, new Class[]{MovieCircleFragment$6.class, Integer.TYPE}, Runnable.class)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{listener, new Integer(position)}, null, changeQuickRedirect, true, "ac6e0f3870f180a5f3dbcdb9f5371060", new Class[]{MovieCircleFragment$6.class, Integer.TYPE}, Runnable.class);
        }
        return new MovieCircleFragment$6$$Lambda$1(listener, position);
    }

    /**
     * get$Lambda and lambdaFactory$ both return a fresh instance on each call; nothing is cached
     * or reused.
     */
    public static Runnable lambdaFactory$(MovieCircleFragment$6 listener, int position) {
        if (PatchProxy.isSupport(new Object[]{listener, new Integer(position)}, null, changeQuickRedirect, true, "05bd16be6512b02233fb3ca4162b08d8", 4611686018427387904L, new Class[]{MovieCircleFragment$6.class, Integer.TYPE}, Runnable.class)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{listener, new Integer(position)}, null, changeQuickRedirect, true, "05bd16be6512b02233fb3ca4162b08d8", new Class[]{MovieCircleFragment$6.class, Integer.TYPE}, Runnable.class);
        }
        return new MovieCircleFragment$6$$Lambda$1(listener, position);
    }

    @Override
    public void run() {
        // If PatchProxy.isSupport accepts the call, accessDispatch runs instead and the listener
        // method is not called.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97f1839be42c92133071ddf25268516c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97f1839be42c92133071ddf25268516c", new Class[0], Void.TYPE);
        } else {
            this.listener._lambda$onPageSelected$325(this.position);
        }
    }
}
