package com.meituan.android.picassohelper;

import android.content.Context;

import com.meituan.dio.easy.DioEntry;
import com.squareup.picasso.t;

import java.io.InputStream;

/**
 * 将 dio 注册到 picasso
 */
public class DioPicassoRegistry {

    public static boolean initialized;

    public static void register(final Context context) {
        // 避免重复初始化
        if (initialized) {
            return;
        }
        synchronized (DioPicassoRegistry.class) {
            if (initialized) {
                return;
            }
            t.a(context, DioEntry.class, InputStream.class, new DioLoaderFactory());
            // Set only after t.a returns, so a throwing registration leaves it false and a later
            // call retries.
            initialized = true;
        }
    }
}
