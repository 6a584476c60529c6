package com.drarevel.android.presentation.utils;

import android.content.Context;

import com.drarevel.android.service.environment.IEnvironment;
import com.drarevel.android.serviceloader.ProviderLoader;

public class EnvironmentHelper {

    public static volatile EnvironmentHelper instance;

    public IEnvironment environment;

    /**
     * Double-checked locking. The volatile field publishes the finished instance to other threads.
     * Only the application context is kept, so no Activity is held.
     */
    public static EnvironmentHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (EnvironmentHelper.class) {
                if (instance == null) {
                    instance = new EnvironmentHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public EnvironmentHelper(Context context) {
        environment = ProviderLoader.load(context, IEnvironment.class);
    }

    /**
     * A latitude of zero or below counts as no location.
     */
    public boolean hasLocation() {
        return environment != null && environment.getLat() > 0;
    }

}
