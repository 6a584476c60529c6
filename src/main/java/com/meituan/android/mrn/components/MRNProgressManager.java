package com.meituan.android.mrn.components;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.config.MRNProviderFactory;

@Deprecated
public class MRNProgressManager extends SimpleViewManager<View> {
    /**
     * Name the JS side uses for this component.
     */
    public static final String REACT_CLASS = "MRNProgressBar";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public View createViewInstance(ThemedReactContext reactContext) {

        // The loading view comes from the current provider, so the host app decides its look.
        // Visibility is set only when a view was created.
        View loadingView = MRNProviderFactory.getProvider().getLoadingView().createView(reactContext, null, null);
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        return loadingView;
    }
}
