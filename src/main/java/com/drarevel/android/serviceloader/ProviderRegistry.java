package com.drarevel.android.serviceloader;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide state, read and written only under LOCK. providerTypes maps an interface to its
 * implementation class. providerInstances maps an interface to alias to instance.
 */
public final class ProviderRegistry {

    public static final Object LOCK = new Object();
    public static Map<Class<? extends IProvider>, Class<? extends IProvider>> providerTypes = new HashMap<Class<? extends IProvider>, Class<? extends IProvider>>();
    public static Map<Class<? extends IProvider>, Map<Object, IProvider>> providerInstances = new HashMap<Class<? extends IProvider>, Map<Object, IProvider>>();

    public static Class<? extends IProvider> getProviderType(Class<? extends IProvider> service) {
        synchronized (LOCK) {
            return providerTypes.get(service);
        }
    }

    public static void putProviderType(Class<? extends IProvider> service, Class<? extends IProvider> provider) {
        synchronized (LOCK) {
            providerTypes.put(service, provider);
        }
    }

    /**
     * Storing an instance also stores its class as the type, so later loads of the interface take
     * the registered-type branch.
     */
    public static <T extends IProvider> void putProvider(Class<? extends IProvider> service, T provider, String key) {
        synchronized (LOCK) {
            providerTypes.put(service, provider.getClass());

            // 空 key 时以本类作为默认 key
            Object keyObj = TextUtils.isEmpty(key) ? ProviderRegistry.class : key;

            // The first instance for an interface creates its alias map. A later put with the same
            // alias replaces the earlier instance.
            if (!providerInstances.containsKey(service)) {
                Map<Object, IProvider> map = new HashMap<Object, IProvider>();
                map.put(keyObj, provider);
                providerInstances.put(service, map);
            } else {
                providerInstances.get(service).put(keyObj, provider);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static IProvider getProvider(Class<? extends IProvider> service, String key) {
        synchronized (LOCK) {
            Object keyObj = key;
            // Must map empty or null keys to the same default key that putProvider uses, or cached
            // default instances are never found.
            if (TextUtils.isEmpty(key)) {
                keyObj = ProviderRegistry.class;
            }
            return providerInstances.containsKey(service) && providerInstances.get(service).containsKey(keyObj) ?
                    providerInstances.get(service).get(keyObj) : null;
        }
    }
}
