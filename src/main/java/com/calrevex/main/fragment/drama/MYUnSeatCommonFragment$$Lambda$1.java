package com.calrevex.main.fragment.drama;

import com.calrevex.views.popup.StockOutDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards stock-out callbacks from StockOutDialog to the fragment's _lambda$new$331. It keeps a
 * strong reference to the fragment for as long as the dialog holds this listener.
 */
public final class MYUnSeatCommonFragment$$Lambda$1 implements StockOutDialog.OnStockOutListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MYUnSeatCommonFragment arg$1;

    public MYUnSeatCommonFragment$$Lambda$1(MYUnSeatCommonFragment fragment) {
        this.arg$1 = fragment;
    }

    /**
     * Like lambdaFactory$, this builds a fresh instance on every call; nothing is cached.
     */
    private static StockOutDialog.OnStockOutListener get$Lambda(MYUnSeatCommonFragment fragment) {
        // When a patch is registered in changeQuickRedirect, the call goes to the patch and the
        // local body is skipped.
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "b662e044f7e9046d51d736b8813a70b2", 4611686018427387904L, new Class[]{MYUnSeatCommonFragment.class}, StockOutDialog.OnStockOutListener.class)) {
            return (StockOutDialog.OnStockOutListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "b662e044f7e9046d51d736b8813a70b2", new Class[]{MYUnSeatCommonFragment.class}, StockOutDialog.OnStockOutListener.class);
        }
        return new MYUnSeatCommonFragment$$Lambda$1(fragment);
    }

    public static StockOutDialog.OnStockOutListener lambdaFactory$(MYUnSeatCommonFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "84af065cccf47cc1004de7cac34cdf8c", 4611686018427387904L, new Class[]{MYUnSeatCommonFragment.class}, StockOutDialog.OnStockOutListener.class)) {
            return (StockOutDialog.OnStockOutListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "84af065cccf47cc1004de7cac34cdf8c", new Class[]{MYUnSeatCommonFragment.class}, StockOutDialog.OnStockOutListener.class);
        }
        return new MYUnSeatCommonFragment$$Lambda$1(fragment);
    }

    @Override
    public void stockOut(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "4accc7704bfe33df62bb3b95b1fd739a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "4accc7704bfe33df62bb3b95b1fd739a", new Class[]{String.class}, Void.TYPE);
        } else {
            // The message string is passed to the fragment unchanged.
            this.arg$1._lambda$new$331(str);
        }
    }
}
