package com.drarevel.android.adx;

import android.content.Context;
import android.widget.ImageView;

import com.drarevel.android.adx.util.DeviceInfo;
import com.drarevel.android.image.service.ImageLoader;
import com.drarevel.android.service.environment.IEnvironment;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.android.serviceloader.ProviderLoader;

import java.util.Map;

/**
 * Builds one AdvertConfig from the service loader and keeps it for every later call.
 */
public class AdvertConfigProvider {

    private static volatile AdvertConfig instance;

    public static AdvertConfig getConfig(final Context context) {
        // Once built, the cached config is returned and the context is not used.
        if (instance != null) return instance;
        // Fails before any ProviderLoader lookup when DeviceInfo reports no environment module.
        if (!DeviceInfo.hasEnvironmentModule()) {
            throw new java.lang.UnsupportedOperationException("MYAdView should call MYAdConfig.init() or install MovieServiceLoader first!");
        }
        final IEnvironment environment = ProviderLoader.load(context, IEnvironment.class);
        final ILoginSession loginSession = ProviderLoader.load(context, ILoginSession.class);
        final IAnalyseClient analyseClient = ProviderLoader.load(context, IAnalyseClient.class);
        final ImageLoader loader = ProviderLoader.load(context, ImageLoader.class);

        final EventTracker eventTracker = new EventTracker() {
            @Override
            public void track(String category, String action, Map<String, Object> params, String label) {
                IAnalyseClient.LogParamsBuilder analyseBuilder = new IAnalyseClient.LogParamsBuilder();
                analyseBuilder.setAction(action);
                analyseBuilder.setCategory(category);
                analyseBuilder.setLabel(label);
                analyseBuilder.setParams(params);
                analyseClient.advancedLogMge(analyseBuilder.build());
            }
        };

        final AdvertImageLoader advertImageLoader = new AdvertImageLoader() {
            @Override
            public void load(ImageView imageView, String uri) {
                loader.load(imageView, uri);
            }
        };

        // The getters query environment and loginSession on every call instead of storing their
        // values.
        instance = new AdvertConfig() {
            @Override
            public String getChannelId() {
                // Concatenation always yields a String; a null id becomes the text "null".
                return environment.getChannelId() + "";
            }

            @Override
            public String getUserId() {
                return loginSession.getUserId() + "";
            }

            @Override
            public EventTracker getEventTracker() {
                return eventTracker;
            }

            @Override
            public String cityId() {
                return environment.getCityId();
            }

            @Override
            public AdvertImageLoader getImageLoader() {
                return advertImageLoader;
            }

            @Override
            public String uuid() {
                return environment.getUuid();
            }
        };
        return instance;
    }


}
