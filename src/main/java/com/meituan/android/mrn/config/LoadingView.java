package com.meituan.android.mrn.config;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The view an MRN page shows while its bundle loads (MRNConfigProvider.getLoadingView).
 */
public interface LoadingView {

    /**
     * attrs and parent may be null.
     */
    View createView(Context context, AttributeSet attrs, ViewGroup parent);
}
