package com.meituan.msi;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.meituan.msi.api.setting.SettingManager;
import com.meituan.msi.defaultcontext.DefaultContext;
import com.meituan.msi.interceptor.InterceptorChain;
import com.meituan.msi.api.location.LocationProvider;
import com.meituan.msi.provider.MsiProvider;

public class MsiGlobals {
    public static volatile boolean isInitialized;
    public static volatile Context appContext;

    public static MsiProvider provider;

    public static InterceptorChain interceptor;

    public static LocationProvider locationProvider;

    public static DefaultContext defaultContext;

    public static SettingManager settings;

    public static boolean isDebug;

    /**
     * Starts at -1 until assigned.
     */
    public static int environment = -1;

    public static boolean isSilent;

    /**
     * The boolean result of initContext is discarded.
     */
    public static void init(Context context) {
        initContext(context);
    }

    @NonNull
    public static Context getAppContext() {
        return appContext;
    }

    @NonNull
    public static MsiProvider getProvider() {
        return provider;
    }

    public static void setProvider(MsiProvider newProvider) {
        provider = newProvider;
    }

    public static DefaultContext getDefaultContext() {
        return defaultContext;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    @NonNull
    public static synchronized boolean isInitialized() {
        return isInitialized;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static boolean isSilent() {
        return isSilent;
    }

    public static int getEnvironment() {
        return environment;
    }

    public static synchronized SettingManager getSettings() {
        return settings;
    }

    /**
     * A null context stores nothing and only reports whether one is held. Once an Application is
     * stored it is never replaced. Otherwise each call overwrites the field with the new
     * application context, or the context itself if that is null. Returns true for any non-null
     * context.
     */
    public static boolean initContext(Context context) {
        if (context == null) {
            return appContext != null;
        } else if (appContext instanceof Application) {
            return true;
        }
        // The unlocked check reads the volatile field. The re-check under the lock keeps an
        // Application stored by another thread from being overwritten.
        synchronized (MsiGlobals.class) {
            if (appContext instanceof Application) {
                return true;
            } else {
                Context applicationContext = context.getApplicationContext();
                appContext = applicationContext != null ? applicationContext : context;
                return true;
            }
        }
    }

    public static synchronized InterceptorChain getInterceptor() {
        return interceptor;
    }
}
