package com.meituan.android.mrn.container;

import android.os.Bundle;
import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;

import java.util.List;

/**
 * 容器对外暴露功能
 */
public interface MRNContainerView {
    ReactRootView getReactRootView();
    List<ReactPackage> getReactPackages();
    String getBundleName();
    String getComponentName();
    com.facebook.react.modules.core.b_2 getBackBtnHandler();

    void reloadPage();

    View getContentView();
    void onLoadFinished();

    /**
     * The deprecated methods below are still abstract, so every implementation must provide them.
     */
    @Deprecated
    boolean isHardwareBackEnabled();
    @Deprecated
    boolean isPageLoading();
    @Deprecated
    long getCreateTime();
    void destroyReactView();
    Bundle getLaunchOptions();
}
