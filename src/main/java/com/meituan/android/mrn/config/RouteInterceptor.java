package com.meituan.android.mrn.config;

import com.meituan.android.mrn.container.MRNContainerView;

/**
 * Checked against a container view for each route request.
 */
public interface RouteInterceptor {

    int getLevel(String tag);

    boolean shouldIntercept(MRNContainerView containerView, RouteRequest request);
}
