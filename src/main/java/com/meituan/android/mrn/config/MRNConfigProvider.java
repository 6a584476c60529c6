package com.meituan.android.mrn.config;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.dianping.dataservice.mapi.MapiFactory;
import com.meituan.android.mrn.component.mrnwebview.WebViewConfig;
import com.meituan.android.mrn.component.pullrefresh.PullRefresher;
import com.meituan.android.mrn.config.city.CityConfig;
import com.meituan.android.mrn.module.ModuleConfig;
import com.sankuai.meituan.android.knb.listener.OnAnalyzeParamsListener;
import com.sankuai.meituan.retrofit2.raw.RawCallFactories;

/**
 * Host-supplied UI and network hooks. MRNProviderFactory takes the registry's instance first, then
 * a service-loaded one, then the fallback.
 */
public interface MRNConfigProvider {

    /**
     * Must not return null; MRNProgressManager calls createView on it directly.
     */
    @NonNull
    LoadingView getLoadingView();

    @StyleRes
    int getStyleResId();

    @DrawableRes
    int getEmptyImageRes();

    @DrawableRes
    int getErrorImageRes();

    PullRefresher getPullRefresher(Context context);

    RawCallFactories.Factory getRawCallFactory(Context context);

    CityConfig getCityConfig(Context context);

    MapiFactory getMapiFactory(Context context);

    @Deprecated
    OnAnalyzeParamsListener getAnalyzeParamsListener();

    ModuleConfig getModuleConfig(String moduleName);

    String getDefaultString(String key);

    WebViewConfig getWebViewConfig();


}
