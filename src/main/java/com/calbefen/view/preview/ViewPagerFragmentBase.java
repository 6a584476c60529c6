package com.calbefen.view.preview;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Shared state for pager pages. The setters must run before the view is created, because
 * subclasses read these fields in onCreateView.
 */
public class ViewPagerFragmentBase extends Fragment {

    public final static String BUNDLE_ASSET = "asset";

    public ImgPreviewVPAdapter.IPreiewGetter iGetter;

    public String asset;

    public View.OnClickListener mClickListener;
    public View.OnLongClickListener mLongClickListener;

    public void setClickListener(View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        mClickListener = onClickListener;
        mLongClickListener = onLongClickListener;
    }

    public void setPreviewGetter(ImgPreviewVPAdapter.IPreiewGetter _iGetter) {
        iGetter = _iGetter;
    }

    public void setAsset(String _asset) {
        asset = _asset;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The asset is saved only once a view exists. Subclasses restore it only when their own
        // field is still null.
        if (getView() != null) {
            outState.putString(BUNDLE_ASSET, asset);
        }
    }
}
