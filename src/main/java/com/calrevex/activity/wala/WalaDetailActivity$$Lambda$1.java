package com.calrevex.activity.wala;

import android.widget.ImageView;

import com.calrevex.activity.wala.adapter.WalaDetailAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Image-click listener for the adapter that forwards every click to the activity held in arg$1. It
 * keeps a reference to that activity for as long as the adapter keeps the listener.
 */
public final class WalaDetailActivity$$Lambda$1 implements WalaDetailAdapter.OnImageClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final WalaDetailActivity arg$1;

    public WalaDetailActivity$$Lambda$1(WalaDetailActivity walaDetailActivity) {
        this.arg$1 = walaDetailActivity;
    }

    public static WalaDetailAdapter.OnImageClickListener lambdaFactory$(WalaDetailActivity walaDetailActivity) {
        // Robust patch hook. When a patch covers this factory, the patched code supplies the
        // listener and no instance is built here.
        if (PatchProxy.isSupport(new Object[]{walaDetailActivity}, null, changeQuickRedirect, true, "741ec2e8c9c44608fd93b3e426eeb57a", 4611686018427387904L, new Class[]{WalaDetailActivity.class}, WalaDetailAdapter.OnImageClickListener.class)) {
            return (WalaDetailAdapter.OnImageClickListener) PatchProxy.accessDispatch(new Object[]{walaDetailActivity}, null, changeQuickRedirect, true, "741ec2e8c9c44608fd93b3e426eeb57a", new Class[]{WalaDetailActivity.class}, WalaDetailAdapter.OnImageClickListener.class);
        }
        return new WalaDetailActivity$$Lambda$1(walaDetailActivity);
    }

    private static WalaDetailAdapter.OnImageClickListener get$Lambda(WalaDetailActivity walaDetailActivity) {
        if (PatchProxy.isSupport(new Object[]{walaDetailActivity}, null, changeQuickRedirect, true, "22f8d91e7b9130a5e33a9fc30b4fe104", 4611686018427387904L, new Class[]{WalaDetailActivity.class}, WalaDetailAdapter.OnImageClickListener.class)) {
            return (WalaDetailAdapter.OnImageClickListener) PatchProxy.accessDispatch(new Object[]{walaDetailActivity}, null, changeQuickRedirect, true, "22f8d91e7b9130a5e33a9fc30b4fe104", new Class[]{WalaDetailActivity.class}, WalaDetailAdapter.OnImageClickListener.class);
        }
        return new WalaDetailActivity$$Lambda$1(walaDetailActivity);
    }

    @Override // com.calrevex.activity.wala.adapter.WalaDetailAdapter.OnImageClickListener
    public void onClick(ImageView imageView, List list, int i) {
        // A patch for onClick takes over the whole call. Otherwise the image view, list and index
        // reach the activity unchanged.
        if (PatchProxy.isSupport(new Object[]{imageView, list, new Integer(i)}, this, changeQuickRedirect, false, "e9bca9afb7c9474ebded8150034ce44c", 4611686018427387904L, new Class[]{ImageView.class, List.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, list, new Integer(i)}, this, changeQuickRedirect, false, "e9bca9afb7c9474ebded8150034ce44c", new Class[]{ImageView.class, List.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.arg$1._lambda$initViews$111(imageView, list, i);
        }
    }
}
