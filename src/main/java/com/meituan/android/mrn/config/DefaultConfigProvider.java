package com.meituan.android.mrn.config;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meituan.android.mrn.R;
import com.meituan.android.mrn.component.pullrefresh.PullRefresher;

/**
 * The remaining provider methods are left to subclasses.
 */
public abstract class DefaultConfigProvider implements MRNConfigProvider {


    @Override
    public int getStyleResId() {
        // -1 means no style is supplied; the image getters below use the same value.
        return -1;
    }

    @Override
    public PullRefresher getPullRefresher(Context context) {
        return null;
    }

    @NonNull
    @Override
    public LoadingView getLoadingView() {
        // A new instance on every call, built from the library's shared loading layout.
        return new LoadingLayout(R.layout.mrn_common_loading_layout);
    }

    @Override
    public int getEmptyImageRes() {
        return -1;
    }

    @Override
    public int getErrorImageRes() {
        return -1;
    }
}
