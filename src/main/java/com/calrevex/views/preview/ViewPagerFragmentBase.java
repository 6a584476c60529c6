package com.calrevex.views.preview;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shared state for preview page fragments: the asset string, a preview getter and the click
 * listeners, all set by the caller before the view is created.
 */
public class ViewPagerFragmentBase extends Fragment {
    /**
     * Must match the literal "asset" key the subclasses read in onCreateView.
     */
    protected static final String BUNDLE_ASSET = "asset";
    public static ChangeQuickRedirect changeQuickRedirect;
    protected String asset;
    protected ImgPreviewVPAdapter.IPreiewGetter iGetter;
    protected View.OnClickListener mClickListener;
    protected View.OnLongClickListener mLongClickListener;

    public void setClickListener(View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        this.mClickListener = onClickListener;
        this.mLongClickListener = onLongClickListener;
    }

    public void setPreviewGetter(ImgPreviewVPAdapter.IPreiewGetter iPreiewGetter) {
        this.iGetter = iPreiewGetter;
    }

    public void setAsset(String asset) {
        this.asset = asset;
    }

    public ViewPagerFragmentBase() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a7efda2e1af4154b0d72c45d690876a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a7efda2e1af4154b0d72c45d690876a", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "ad4ed2c5f45171d7746bac3ff240334e", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "ad4ed2c5f45171d7746bac3ff240334e", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(bundle);
        // The asset is saved only once a view exists; a fragment whose view was never created
        // saves nothing.
        if (getView() != null) {
            bundle.putString(BUNDLE_ASSET, this.asset);
        }
    }
}
