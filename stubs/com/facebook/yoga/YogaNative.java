// Stand-in for Yoga (com.facebook.yoga), React Native's native layout engine, in the shrunk form the app's copy of YogaNode/YogaConfig/YogaValue uses; the native engine cannot load on the JVM.
// YogaNative: the engine's native calls that YogaConfig makes; here configs are handles into a Java table.
package com.facebook.yoga;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class YogaNative {
    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, float[]> CONFIGS = new ConcurrentHashMap<>();

    private YogaNative() {
    }

    /** A new config handle (never 0); its point scale factor starts at 1. */
    public static long jni_YGConfigNew() {
        long handle = NEXT.getAndIncrement();
        CONFIGS.put(handle, new float[]{1f, 0f});
        return handle;
    }

    public static void jni_YGConfigFree(long handle) {
        CONFIGS.remove(handle);
    }

    /**
     * Stored but read by no node here, so it changes nothing, unlike Yoga, which rounds layout to
     * this scale.
     */
    public static void jni_YGConfigSetPointScaleFactor(long handle, float factor) {
        float[] c = CONFIGS.get(handle);
        if (c != null) {
            c[0] = factor;
        }
    }

    public static void jni_YGConfigSetUseLegacyStretchBehaviour(long handle, boolean useLegacy) {
        float[] c = CONFIGS.get(handle);
        if (c != null) {
            c[1] = useLegacy ? 1f : 0f;
        }
    }
}
