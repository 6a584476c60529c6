package com.meituan.android.movie.tradebase.bridge;

import android.content.Context;

import androidx.annotation.Keep;

import com.drarevel.android.serviceloader.IProvider;

/**
 * Host app state. Selected and located city are separate IDs and may differ.
 */
@Keep
public interface MovieAppContext extends IProvider {
    boolean debug();
    Context getContext();

    long getSelectedCityId();

    long getLocateCityId();

    String getSelectedCityName();

    double getLat();

    double getLng();
}
