package com.meituan.android.movie.tradebase.util;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * Every getter returns the default for a null Uri or a missing or empty value.
 */
public final class UriQueryUtils {

    public static long getLong(Uri parsedUri, @NonNull String key) {
        return getLong(parsedUri, key, 0);
    }

    public static String getString(Uri parsedUri, @NonNull String key) {
        return getString(parsedUri, key, "");
    }

    public static long getLong(Uri parsedUri, @NonNull String key, long defaultValue) {
        if(parsedUri == null)
            return defaultValue;
        
        final String string = parsedUri.getQueryParameter(key);

        if (!TextUtils.isEmpty(string) && TextFormatUtils.isInteger(string)) {
            try {
                return Long.parseLong(string);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }
    
    public static int getInt(Uri parsedUri, @NonNull String key, int defaultValue) {
    	if(parsedUri == null)
            return defaultValue;
        
        final String string = parsedUri.getQueryParameter(key);

        if (!TextUtils.isEmpty(string) && TextFormatUtils.isInteger(string)) {
        	// Integer strings outside the int range fall back to the default instead of throwing.
        	try {
        		return Integer.parseInt(string);
        	} catch (NumberFormatException e){
        		return defaultValue;
        	}
        } else {
            return defaultValue;
        }
    }
    

    public static String getString(Uri parsedUri, @NonNull String key, String defaultValue) {
        if(parsedUri == null)
            return defaultValue;
        
        final String string = parsedUri.getQueryParameter(key);

        if (!TextUtils.isEmpty(string)) {
            return string;
        } else {
            return defaultValue;
        }
    }

    /**
     * The first key whose value differs from the default wins. A value equal to the default counts
     * as missing: with keys {"a","b"}, default 0, a=0 and b=5, the result is 5.
     */
    public static int getIntFromKeys(Uri parsedUri, @NonNull String[] keys, int defaultValue){
        for(String key:keys){
            int v = getInt(parsedUri, key, defaultValue);
            if(v != defaultValue){
                return v;
            }
        }
        return defaultValue;
    }

    public static long getLongFromKeys(Uri parsedUri,  @NonNull String[] keys, long defaultValue){
        for(String key:keys){
            long v = getLong(parsedUri, key, defaultValue);
            if(v != defaultValue){
                return v;
            }
        }
        return defaultValue;
    }

    /**
     * Same rule with TextUtils.equals, so null defaults compare correctly.
     */
    public static String getStringFromKeys(Uri parsedUri,  @NonNull String[] keys, String defaultValue){
        for(String key:keys){
            String v = getString(parsedUri, key, defaultValue);
            if(!TextUtils.equals(v, defaultValue)){
                return v;
            }
        }
        return defaultValue;
    }
}
