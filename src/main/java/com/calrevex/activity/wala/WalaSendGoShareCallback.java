package com.calrevex.activity.wala;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Callback for ShareImage bitmap completion on the first share attempt. It carries the TimerTask
 * captured at creation, so the activity gets back the same task that started the render.
 */
public final class WalaSendGoShareCallback implements ShareImage.BitmapCreated {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final WalaSendBaseActivity activity;
    /**
     * Final and fixed at construction. One callback serves exactly one task.
     */
    private final WalaSendBaseActivity.TimerTask task;

    public WalaSendGoShareCallback(WalaSendBaseActivity activity, WalaSendBaseActivity.TimerTask task) {
        this.activity = activity;
        this.task = task;
    }

    /**
     * Same construction as create, private to this class.
     */
    private static ShareImage.BitmapCreated obtain(WalaSendBaseActivity activity, WalaSendBaseActivity.TimerTask task) {
        if (PatchProxy.isSupport(new Object[]{activity, task}, null, changeQuickRedirect, true, "76c825827bf8f8bfb67df63d439fbabc", 4611686018427387904L, new Class[]{WalaSendBaseActivity.class, WalaSendBaseActivity.TimerTask.class}, ShareImage.BitmapCreated.class)) {
            return (ShareImage.BitmapCreated) PatchProxy.accessDispatch(new Object[]{activity, task}, null, changeQuickRedirect, true, "76c825827bf8f8bfb67df63d439fbabc", new Class[]{WalaSendBaseActivity.class, WalaSendBaseActivity.TimerTask.class}, ShareImage.BitmapCreated.class);
        }
        return new WalaSendGoShareCallback(activity, task);
    }

    public static ShareImage.BitmapCreated create(WalaSendBaseActivity activity, WalaSendBaseActivity.TimerTask task) {
        if (PatchProxy.isSupport(new Object[]{activity, task}, null, changeQuickRedirect, true, "477cabb4013bcb996e94a78c1fcba48f", 4611686018427387904L, new Class[]{WalaSendBaseActivity.class, WalaSendBaseActivity.TimerTask.class}, ShareImage.BitmapCreated.class)) {
            return (ShareImage.BitmapCreated) PatchProxy.accessDispatch(new Object[]{activity, task}, null, changeQuickRedirect, true, "477cabb4013bcb996e94a78c1fcba48f", new Class[]{WalaSendBaseActivity.class, WalaSendBaseActivity.TimerTask.class}, ShareImage.BitmapCreated.class);
        }
        return new WalaSendGoShareCallback(activity, task);
    }

    @Override // com.calrevex.activity.wala.ShareImage.BitmapCreated
    public void bitmapCreated() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "72d80081bf412e1137272c3744bded8d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "72d80081bf412e1137272c3744bded8d", new Class[0], Void.TYPE);
        } else {
            // Differs from WalaSendGoShareRetryCallback only in this target. This one reports the
            // first attempt.
            this.activity.onShareBitmapCreated(this.task);
        }
    }
}
