package com.calrevex.activity.wala;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Retry counterpart of WalaSendGoShareCallback. It pairs the activity with the TimerTask that
 * triggered the retry, so completion is reported against that task.
 */
public final class WalaSendGoShareRetryCallback implements ShareImage.BitmapCreated {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final WalaSendBaseActivity activity;
    /**
     * Final and fixed at construction. One callback serves exactly one task.
     */
    private final WalaSendBaseActivity.TimerTask task;

    public WalaSendGoShareRetryCallback(WalaSendBaseActivity activity, WalaSendBaseActivity.TimerTask task) {
        this.activity = activity;
        this.task = task;
    }

    /**
     * Same construction as create, private to this class.
     */
    private static ShareImage.BitmapCreated obtain(WalaSendBaseActivity activity, WalaSendBaseActivity.TimerTask task) {
        if (PatchProxy.isSupport(new Object[]{activity, task}, null, changeQuickRedirect, true, "818e8ff75b00d97f9798070002a8b8ed", 4611686018427387904L, new Class[]{WalaSendBaseActivity.class, WalaSendBaseActivity.TimerTask.class}, ShareImage.BitmapCreated.class)) {
            return (ShareImage.BitmapCreated) PatchProxy.accessDispatch(new Object[]{activity, task}, null, changeQuickRedirect, true, "818e8ff75b00d97f9798070002a8b8ed", new Class[]{WalaSendBaseActivity.class, WalaSendBaseActivity.TimerTask.class}, ShareImage.BitmapCreated.class);
        }
        return new WalaSendGoShareRetryCallback(activity, task);
    }

    public static ShareImage.BitmapCreated create(WalaSendBaseActivity activity, WalaSendBaseActivity.TimerTask task) {
        if (PatchProxy.isSupport(new Object[]{activity, task}, null, changeQuickRedirect, true, "465152cc920b96f46ad8071ba6efa385", 4611686018427387904L, new Class[]{WalaSendBaseActivity.class, WalaSendBaseActivity.TimerTask.class}, ShareImage.BitmapCreated.class)) {
            return (ShareImage.BitmapCreated) PatchProxy.accessDispatch(new Object[]{activity, task}, null, changeQuickRedirect, true, "465152cc920b96f46ad8071ba6efa385", new Class[]{WalaSendBaseActivity.class, WalaSendBaseActivity.TimerTask.class}, ShareImage.BitmapCreated.class);
        }
        return new WalaSendGoShareRetryCallback(activity, task);
    }

    @Override // com.calrevex.activity.wala.ShareImage.BitmapCreated
    public void bitmapCreated() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "323d2db9d011434d6b2c2ecb4d7d5ad9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "323d2db9d011434d6b2c2ecb4d7d5ad9", new Class[0], Void.TYPE);
        } else {
            // Routes to the retry handler rather than onShareBitmapCreated. Swapping the two
            // classes would mix up first and retry completions.
            this.activity.onRetryShareBitmapCreated(this.task);
        }
    }
}
