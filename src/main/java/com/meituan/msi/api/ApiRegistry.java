/*
 * Maps API names to the object and method that serve them; register builds these entries from the
 * @MsiApiMethod annotations on each API's public methods. The registry is itself a LifecycleBase:
 * each lifecycle callback becomes an event number for forEachLifecycle. That method forwards the
 * event to every registered API object that is also a LifecycleBase. Entries sit in a
 * ConcurrentHashMap, so lookups can run while other threads register.
 */
package com.meituan.msi.api;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.lifecycle.LifecycleBase;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The APIs a container offers: API name to the object and method that serve it (found through
 * @MsiApiMethod). APIs that are lifecycle-aware hear the container's page lifecycle.
 */
public class ApiRegistry extends LifecycleBase {
    public final Map<String, Entry> entries = new ConcurrentHashMap<>();

    public static class Entry {
        public final IMsiApi api;
        public final Method method;
        public final MsiApiMethod annotation;

        public Entry(IMsiApi api, Method method, MsiApiMethod annotation) {
            this.api = api;
            this.method = method;
            this.annotation = annotation;
        }
    }

    public void register(IMsiApi api) {
        if (api == null) {
            return;
        }
        // getMethods includes inherited public methods, so annotated superclass methods register
        // too. A name that is already present is replaced by the new entry.
        for (Method m : api.getClass().getMethods()) {
            MsiApiMethod a = m.getAnnotation(MsiApiMethod.class);
            if (a != null) {
                entries.put(a.name(), new Entry(api, m, a));
            }
        }
    }

    public Entry get(String name) {
        // A null name returns null directly, because ConcurrentHashMap rejects null keys.
        return name == null ? null : entries.get(name);
    }

    public final void forEachLifecycle(int event) {
        // The identity set makes an object that serves several names hear each event once. For
        // example, one object with three annotated methods gets onResume once, not three times.
        Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        for (Entry e : entries.values()) {
            if (e.api instanceof LifecycleBase && seen.add(e.api)) {
                LifecycleBase l = (LifecycleBase) e.api;
                switch (event) {
                    case 0:
                        l.onCreate();
                        break;
                    case 1:
                        l.onResume();
                        break;
                    case 2:
                        l.onPause();
                        break;
                    // Any number other than 0, 1 or 2 is treated as destroy.
                    default:
                        l.onDestroy();
                        break;
                }
            }
        }
    }

    @Override
    public void onCreate() {
        forEachLifecycle(0);
    }

    @Override
    public void onResume() {
        forEachLifecycle(1);
    }

    @Override
    public void onPause() {
        forEachLifecycle(2);
    }

    @Override
    public void onDestroy() {
        forEachLifecycle(3);
    }
}
