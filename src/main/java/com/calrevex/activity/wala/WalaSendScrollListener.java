package com.calrevex.activity.wala;

import com.calrevex.views.PullToFinish;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards PullToFinish scroll events to the activity. The listener keeps a strong reference, so
 * the activity stays reachable for as long as this listener is registered.
 */
public final class WalaSendScrollListener implements PullToFinish.OnScrollListener {
    /**
     * Robust patch hook. Each method asks PatchProxy first, and runs its own body only when no
     * loaded patch claims that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final WalaSendBaseActivity activity;

    public WalaSendScrollListener(WalaSendBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Same result as create, but private to this class.
     */
    private static PullToFinish.OnScrollListener obtain(WalaSendBaseActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "7646175a5b27b19ce7a2b64ec2f453f8", 4611686018427387904L, new Class[]{WalaSendBaseActivity.class}, PullToFinish.OnScrollListener.class)) {
            return (PullToFinish.OnScrollListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "7646175a5b27b19ce7a2b64ec2f453f8", new Class[]{WalaSendBaseActivity.class}, PullToFinish.OnScrollListener.class);
        }
        return new WalaSendScrollListener(activity);
    }

    public static PullToFinish.OnScrollListener create(WalaSendBaseActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "3d4d9512d9d6f539e371b4126a20fbf4", 4611686018427387904L, new Class[]{WalaSendBaseActivity.class}, PullToFinish.OnScrollListener.class)) {
            return (PullToFinish.OnScrollListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "3d4d9512d9d6f539e371b4126a20fbf4", new Class[]{WalaSendBaseActivity.class}, PullToFinish.OnScrollListener.class);
        }
        return new WalaSendScrollListener(activity);
    }

    @Override // com.calrevex.views.PullToFinish.OnScrollListener
    public void onScroll(int width) {
        // PatchProxy takes arguments as Object[], so the int is boxed. Integer.TYPE describes the
        // primitive parameter in the matching signature.
        if (PatchProxy.isSupport(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, "d2411ba9646bfb25d20bb6d61ff3316c", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, "d2411ba9646bfb25d20bb6d61ff3316c", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The raw scroll value is passed to the activity unchanged.
            this.activity.onContentScroll(width);
        }
    }
}
