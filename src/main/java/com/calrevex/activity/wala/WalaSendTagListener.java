package com.calrevex.activity.wala;

import com.calrevex.activity.wala.adapter.WalaTagAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Relays tag selection changes from WalaTagAdapter to the activity. It keeps a strong reference to
 * the activity for the adapter's lifetime.
 */
public final class WalaSendTagListener implements WalaTagAdapter.TagSelectedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final WalaSendBaseActivity activity;

    public WalaSendTagListener(WalaSendBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Same construction as create, reachable only inside this class.
     */
    private static WalaTagAdapter.TagSelectedListener obtain(WalaSendBaseActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "53fe58b399599125b64b1dae5149bda6", 4611686018427387904L, new Class[]{WalaSendBaseActivity.class}, WalaTagAdapter.TagSelectedListener.class)) {
            return (WalaTagAdapter.TagSelectedListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "53fe58b399599125b64b1dae5149bda6", new Class[]{WalaSendBaseActivity.class}, WalaTagAdapter.TagSelectedListener.class);
        }
        return new WalaSendTagListener(activity);
    }

    public static WalaTagAdapter.TagSelectedListener create(WalaSendBaseActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "0a3e0bda7161095b0847e165969f9a6f", 4611686018427387904L, new Class[]{WalaSendBaseActivity.class}, WalaTagAdapter.TagSelectedListener.class)) {
            return (WalaTagAdapter.TagSelectedListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "0a3e0bda7161095b0847e165969f9a6f", new Class[]{WalaSendBaseActivity.class}, WalaTagAdapter.TagSelectedListener.class);
        }
        return new WalaSendTagListener(activity);
    }

    @Override // com.calrevex.activity.wala.adapter.WalaTagAdapter.TagSelectedListener
    public void tagSelectedChange(List selectedTag) {
        // When a patch claims this method, it receives the list and the activity is never
        // notified.
        if (PatchProxy.isSupport(new Object[]{selectedTag}, this, changeQuickRedirect, false, "cda04d569ba07540f0502819271d3c5a", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selectedTag}, this, changeQuickRedirect, false, "cda04d569ba07540f0502819271d3c5a", new Class[]{List.class}, Void.TYPE);
        } else {
            // The adapter's list is handed over as is, raw-typed. Any element type checks happen
            // in onTagsChanged.
            this.activity.onTagsChanged(selectedTag);
        }
    }
}
