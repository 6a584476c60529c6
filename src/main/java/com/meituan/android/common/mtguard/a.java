/*
 * Tries once to load the mtguard native library and caches whether that worked.
 */
package com.meituan.android.common.mtguard;

import android.content.Context;

/**
 * Whether the MTGuard native security library is loaded (shrunk name as CandyJni calls it). This
 * build ships no native library, so it is not, and native signing is skipped.
 */
public class a {
    public static volatile Boolean loaded;

    public static boolean a(Context context) {
        // Double-checked locking on a volatile Boolean: the first caller loads the library under
        // the class lock, and later callers read the cached answer.
        if (loaded == null) {
            synchronized (a.class) {
                if (loaded == null) {
                    boolean ok;
                    try {
                        System.loadLibrary("mtguard");
                        ok = true;
                    } catch (Throwable e) {
                        ok = false;
                    }
                    loaded = ok;
                }
            }
        }
        return loaded;
    }
}
