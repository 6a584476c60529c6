package com.zenvovia.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.base.knb.BaseKnbFragment;

/**
 * Web page fragment shown inside DramaWebFragment, with the title bar kept hidden.
 */
public class DramaWebPageFragment extends BaseKnbFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The title bar is hidden at view creation, page start and page finish. getTitleBar can be
        // null, so every call is guarded.
        if (getTitleBar() != null){
            getTitleBar().showTitleBar(false);
        }
        return view;
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        if (getTitleBar() != null){
            getTitleBar().showTitleBar(false);
        }
        // Ends the parent's loading overlay. When the parent is a different fragment, nothing else
        // happens.
        if (getParentFragment() instanceof  DramaWebFragment){
            ((DramaWebFragment) getParentFragment()).setLoading(false);
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        super.onPageStarted(url, favicon);
        if (getTitleBar() != null){
            getTitleBar().showTitleBar(false);
        }

    }
}
