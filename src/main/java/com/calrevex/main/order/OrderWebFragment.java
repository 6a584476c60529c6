package com.calrevex.main.order;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.base.knb.BaseKnbFragment;

/**
 * 订单H5页面，不显示标题栏
 */
public class OrderWebFragment extends BaseKnbFragment {

    /**
     * The title bar is hidden here and again on every page start and finish, so it stays hidden
     * across navigations within the page.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (getTitleBar() != null) {
            getTitleBar().showTitleBar(false);
        }
        return view;
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        if (getTitleBar() != null) {
            getTitleBar().showTitleBar(false);
        }

        // Clear the host's loading state only when the parent is an OrderHostFragment.
        if(getParentFragment() instanceof OrderHostFragment) {
            ((OrderHostFragment)getParentFragment()).setLoading(false);
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        super.onPageStarted(url, favicon);
        if (getTitleBar() != null) {
            getTitleBar().showTitleBar(false);
        }
    }
}
