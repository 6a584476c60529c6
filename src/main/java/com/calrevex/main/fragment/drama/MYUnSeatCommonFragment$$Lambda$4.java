package com.calrevex.main.fragment.drama;

import com.calrevex.activity.drama.pv.PlayViewGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.show.YPShowsItem;

/**
 * Relays play clicks from PlayViewGroup to the fragment's _lambda$initPlayView$330, passing the
 * clicked YPShowsItem.
 */
public final class MYUnSeatCommonFragment$$Lambda$4 implements PlayViewGroup.PlayClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MYUnSeatCommonFragment arg$1;

    public MYUnSeatCommonFragment$$Lambda$4(MYUnSeatCommonFragment fragment) {
        this.arg$1 = fragment;
    }

    private static PlayViewGroup.PlayClickListener get$Lambda(MYUnSeatCommonFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "dcbc3862476c6cb5911d9c397c72fdb3", 4611686018427387904L, new Class[]{MYUnSeatCommonFragment.class}, PlayViewGroup.PlayClickListener.class)) {
            return (PlayViewGroup.PlayClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "dcbc3862476c6cb5911d9c397c72fdb3", new Class[]{MYUnSeatCommonFragment.class}, PlayViewGroup.PlayClickListener.class);
        }
        return new MYUnSeatCommonFragment$$Lambda$4(fragment);
    }

    /**
     * Each call allocates a new listener bound to the given fragment, and the reference is kept
     * strongly.
     */
    public static PlayViewGroup.PlayClickListener lambdaFactory$(MYUnSeatCommonFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "9a1319a413b4a1951527f442a938e886", 4611686018427387904L, new Class[]{MYUnSeatCommonFragment.class}, PlayViewGroup.PlayClickListener.class)) {
            return (PlayViewGroup.PlayClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "9a1319a413b4a1951527f442a938e886", new Class[]{MYUnSeatCommonFragment.class}, PlayViewGroup.PlayClickListener.class);
        }
        return new MYUnSeatCommonFragment$$Lambda$4(fragment);
    }

    @Override
    public void onPlayClick(YPShowsItem item) {
        // When a patch is registered, it receives the item in an Object array together with its
        // declared class, and the fragment is not called.
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "963e3f20e5330793d42472ab994dd2e4", 4611686018427387904L, new Class[]{YPShowsItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "963e3f20e5330793d42472ab994dd2e4", new Class[]{YPShowsItem.class}, Void.TYPE);
        } else {
            this.arg$1._lambda$initPlayView$330(item);
        }
    }
}
