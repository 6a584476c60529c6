package com.calrevex.activity.wala;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.ShareDispatcher;

/**
 * Supplies the share library with the bitmap to share. It asks the activity each time rather than
 * caching a bitmap here.
 */
public final class WalaSendShareBitmapProvider implements ShareDispatcher.ShareBitmapProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final WalaSendBaseActivity activity;

    public WalaSendShareBitmapProvider(WalaSendBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Same construction as create, private to this class.
     */
    private static ShareDispatcher.ShareBitmapProvider obtain(WalaSendBaseActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "9099cffe94f54833fb8fea2f4dd9c93b", 4611686018427387904L, new Class[]{WalaSendBaseActivity.class}, ShareDispatcher.ShareBitmapProvider.class)) {
            return (ShareDispatcher.ShareBitmapProvider) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "9099cffe94f54833fb8fea2f4dd9c93b", new Class[]{WalaSendBaseActivity.class}, ShareDispatcher.ShareBitmapProvider.class);
        }
        return new WalaSendShareBitmapProvider(activity);
    }

    public static ShareDispatcher.ShareBitmapProvider create(WalaSendBaseActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "e6801ea8112591e373d45b50553dfc50", 4611686018427387904L, new Class[]{WalaSendBaseActivity.class}, ShareDispatcher.ShareBitmapProvider.class)) {
            return (ShareDispatcher.ShareBitmapProvider) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "e6801ea8112591e373d45b50553dfc50", new Class[]{WalaSendBaseActivity.class}, ShareDispatcher.ShareBitmapProvider.class);
        }
        return new WalaSendShareBitmapProvider(activity);
    }

    @Override // com.share.library.ShareDispatcher.ShareBitmapProvider
    public Bitmap getBitmap() {
        // With no arguments the Object[] and Class[] are empty. The Bitmap class still fixes the
        // patched return type.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a2cbec11d6e9860e7ad9d48b2efc83d", 4611686018427387904L, new Class[0], Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a2cbec11d6e9860e7ad9d48b2efc83d", new Class[0], Bitmap.class);
        }
        // Whatever the activity returns, including null, goes straight to the share library. When
        // a patch is installed, this line is skipped.
        return this.activity.createRedPackageShareBitmap();
    }
}
