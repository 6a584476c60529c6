package com.meituan.android.mrn.config;

import android.app.Application;

public interface ApplicationInitializer {

    /**
     * Called with the Application object, not an Activity context.
     */
    void initialize(Application application);
}
