/*
 * Maps a business name to a player class name and builds that class by reflection. Subclasses
 * supply the type-to-class maps and the rule that picks a type for a business;
 * resolvePlayerClassName looks the chosen type up in the player map, and createInstance turns the
 * name into an object. A class that is missing or fails to build yields null rather than an
 * exception.
 */
package com.sankuai.meituan.mtlive.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * Which player engine class serves a business: subclasses name the classes per engine type and
 * decide the type per business; players are made by reflection, so an engine that is not in the
 * app is simply not available.
 */
public abstract class BaseEngineRegistry {

    public int txType = MTLivePlayerType.TYPE_TX;
    public int onePlayerType = MTLivePlayerType.TYPE_ONE_PLAYER;

    protected BaseEngineRegistry() {
        // init() runs here, before any subclass field initializer or constructor body, so an
        // override sees subclass fields at their defaults, and their initializers later overwrite
        // whatever it set.
        init();
    }

    /** Sets the registry up (subclasses fill in their class names after calling this). */
    public void init() {
    }

    public abstract Map<Integer, String> getEngineClassNames();

    public abstract Map<Integer, String> getPlayerClassNames();

    /** The engine type for the business, or defaultType when nothing decides. */
    public abstract int resolveEngineType(String biz, int defaultType);

    /** The player class for the business's engine type (the OnePlayer type by default). */
    public String resolvePlayerClassName(String biz) {
        Map<Integer, String> names = getPlayerClassNames();
        // A null map and a missing entry for the resolved type both give null, which
        // createInstance turns into null again.
        return names == null ? null : names.get(resolveEngineType(biz, onePlayerType));
    }

    /** True when the business resolves to that engine type. */
    public boolean isEngineTypeMatch(String biz, int type) {
        return resolveEngineType(biz, onePlayerType) == type;
    }

    /**
     * A new instance of the class, made with a (Context, String biz), a (Context) or a no-argument
     * constructor, the first the class has; null when the class is not in the app or fails.
     */
    public Object createInstance(Context context, String biz, String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(className);
            try {
                // getConstructor finds public constructors only; if the constructor found here
                // throws, the outer catch returns null without trying the other forms.
                Constructor<?> c = cls.getConstructor(Context.class, String.class);
                return c.newInstance(context, biz);
            } catch (NoSuchMethodException ignored) {
                // try the next form
            }
            try {
                Constructor<?> c = cls.getConstructor(Context.class);
                return c.newInstance(context);
            } catch (NoSuchMethodException ignored) {
                // try the next form
            }
            return cls.newInstance();
        } catch (Throwable t) {
            Log.w("MTLiveEngine", "cannot create " + className + ": " + t);
            return null;
        }
    }
}
