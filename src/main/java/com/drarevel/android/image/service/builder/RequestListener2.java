package com.drarevel.android.image.service.builder;

/**
 * T is the requested model and R the loaded resource. Both are passed back with every result.
 */
public interface RequestListener2<T, R> {
    void onException(Exception exception, T model, boolean isFirstResource);

    void onResourceReady(R resource, T model, boolean isFromMemoryCache, boolean isFirstResource);
}
