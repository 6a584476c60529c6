/*
 * getAddress tries, in order: a null location, the shared AddressCache, then the platform
 * Geocoder. Only a successful Geocoder answer is marked OK and stored in the cache. The context it
 * uses is static and is set by setContext or the context constructor. Otherwise it is looked up by
 * reflection the first time it is needed.
 */
package com.meituan.mars.android.libmain.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Reverse geocoding: the address of a location, from the address cache or the system geocoder
 * (results are cached). An address that cannot be found comes back with errorCode NOT_FOUND.
 */
public class GeoCoderImpl {

    private static volatile Context appContext;

    public GeoCoderImpl() {
    }

    public GeoCoderImpl(Context context) {
        setContext(context);
    }

    public static void setContext(Context context) {
        if (context != null) {
            // Prefers the application context, so a passed component is stored only when it has no
            // application context.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static Context context() {
        if (appContext == null) {
            try {
                // Falls back to the current application through reflection. If that fails, the
                // context stays null and getAddress returns NOT_FOUND.
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    appContext = (Context) app;
                }
            } catch (Throwable ignored) {
                // no running application
            }
        }
        return appContext;
    }

    public AddressResult getAddress(Location location) throws IOException {
        AddressResult result = new AddressResult();
        if (location == null) {
            return result;
        }
        AddressResult cached = AddressCache.getInstance().getAddress(location);
        if (cached != null) {
            return cached;
        }
        Context c = context();
        if (c == null || !Geocoder.isPresent()) {
            return result;
        }
        // Asks for at most one address in the Chinese locale. An IOException from the geocoder is
        // not caught and reaches the caller.
        List<Address> list = new Geocoder(c, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        if (list == null || list.isEmpty()) {
            return result;
        }
        Address a = list.get(0);
        result.setCountry(a.getCountryName());
        result.setProvince(a.getAdminArea());
        // City falls back to the sub-admin area when locality is missing.
        result.setCity(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea());
        result.setDistrict(a.getSubLocality());
        String street = a.getThoroughfare() != null ? a.getThoroughfare() : "";
        String number = a.getSubThoroughfare() != null ? a.getSubThoroughfare() : "";
        // Street and number are joined with no separator, so "Main St" and "12" give "Main St12".
        // Either missing part becomes empty.
        result.setDetail(street + number);
        result.setErrorCode(AddressResult.OK);
        AddressCache.getInstance().putAddress(location, result);
        return result;
    }
}
