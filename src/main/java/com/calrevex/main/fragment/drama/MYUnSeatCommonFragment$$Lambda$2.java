package com.calrevex.main.fragment.drama;

import com.calrevex.views.CommonLoadView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Bridges CommonLoadView's load callback to the fragment's _lambda$initListener$327. It holds the
 * fragment strongly while the view keeps this listener.
 */
public final class MYUnSeatCommonFragment$$Lambda$2 implements CommonLoadView.CommonLoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MYUnSeatCommonFragment arg$1;

    public MYUnSeatCommonFragment$$Lambda$2(MYUnSeatCommonFragment fragment) {
        this.arg$1 = fragment;
    }

    private static CommonLoadView.CommonLoadListener get$Lambda(MYUnSeatCommonFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "0e034fc75f466b54041aca1f4114fd4b", 4611686018427387904L, new Class[]{MYUnSeatCommonFragment.class}, CommonLoadView.CommonLoadListener.class)) {
            return (CommonLoadView.CommonLoadListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "0e034fc75f466b54041aca1f4114fd4b", new Class[]{MYUnSeatCommonFragment.class}, CommonLoadView.CommonLoadListener.class);
        }
        return new MYUnSeatCommonFragment$$Lambda$2(fragment);
    }

    /**
     * Returns a new listener on each call, so registering twice gives two distinct objects rather
     * than a shared one.
     */
    public static CommonLoadView.CommonLoadListener lambdaFactory$(MYUnSeatCommonFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "eee9660787f33164bc669b0e1fd46c2f", 4611686018427387904L, new Class[]{MYUnSeatCommonFragment.class}, CommonLoadView.CommonLoadListener.class)) {
            return (CommonLoadView.CommonLoadListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "eee9660787f33164bc669b0e1fd46c2f", new Class[]{MYUnSeatCommonFragment.class}, CommonLoadView.CommonLoadListener.class);
        }
        return new MYUnSeatCommonFragment$$Lambda$2(fragment);
    }

    @Override
    public void commonLoad() {
        // A registered patch replaces the body; otherwise the fragment method runs.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75140c74160a4616aef0c6f0b4349781", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75140c74160a4616aef0c6f0b4349781", new Class[0], Void.TYPE);
        } else {
            this.arg$1._lambda$initListener$327();
        }
    }
}
