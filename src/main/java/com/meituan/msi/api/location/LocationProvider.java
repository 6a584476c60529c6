package com.meituan.msi.api.location;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.meituan.msi.location.LocationSession;
import com.meituan.msi.provider.ApiContext;

public interface LocationProvider {
    /**
     * Every argument must be non-null, and a session must always be returned.
     */
    @NonNull
    LocationSession requestLocation(@NonNull Activity activity, @NonNull ApiContext context);
}
