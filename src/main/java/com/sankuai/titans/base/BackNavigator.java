package com.sankuai.titans.base;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.sankuai.titans.protocol.webcompat.BackHandler;

/**
 * Back handling is decided and performed entirely by the delegate; both calls are forwarded
 * unchanged.
 */
public class BackNavigator implements BackHandler {
    public final BackDelegate delegate;
    public Activity activity;

    public BackNavigator(@NonNull Activity activity, @NonNull BackDelegate delegate){
        this.delegate = delegate;
        this.activity = activity;
    }

    @Override
    public boolean canGoBack() {
        return delegate.canGoBack();
    }

    @Override
    public void goBack() {
        delegate.goBack();
    }

    public interface BackDelegate {
        boolean canGoBack();

        void goBack();
    }

}
