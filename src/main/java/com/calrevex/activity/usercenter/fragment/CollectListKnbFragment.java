package com.calrevex.activity.usercenter.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.base.knb.BaseKnbFragment;

/**
 * Collection-list web page that keeps the title bar hidden.
 */
public class CollectListKnbFragment extends BaseKnbFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (getTitleBar() != null) {
            getTitleBar().showTitleBar(false);
        }

        return view;
    }

    /**
     * The title bar is hidden again at every page start and finish, not only at creation, so every
     * loaded page stays without it.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        super.onPageStarted(url, favicon);
        if (getTitleBar() != null) {
            getTitleBar().showTitleBar(false);
        }

    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        if (getTitleBar() != null) {
            getTitleBar().showTitleBar(false);
        }

        // Only a DramaAttentionWebFragment parent is told that loading ended.
        if (getParentFragment() instanceof DramaAttentionWebFragment) {
            ((DramaAttentionWebFragment) getParentFragment()).setLoading(false);
        }
    }

}
