package com.meituan.msi.view;

import com.meituan.msi.lifecycle.LifecycleBase;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 页面生命周期持有者
 */
public class PageLifecycleHolder extends LifecycleBase implements NativeLifecycleInterceptor {
    /**
     * Entries are weak references, so registering does not keep an interceptor or callback alive.
     */
    public final List<WeakReference<NativeLifecycleInterceptor>> interceptors = new LinkedList<>();
    public final List<WeakReference<LifecycleBase>> callbacks = new LinkedList<>();

    public PageLifecycleHolder() {
        new LinkedList<>();
    }

    public void addInterceptor(NativeLifecycleInterceptor interceptor) {
        // Each list is locked on itself, so interceptors and callbacks can be changed
        // independently.
        synchronized (interceptors) {
            interceptors.add(new WeakReference<>(interceptor));
        }
    }

    public void removeInterceptor(NativeLifecycleInterceptor interceptor) {
        synchronized (interceptors) {
            Iterator<WeakReference<NativeLifecycleInterceptor>> iterator = interceptors.iterator();
            while (iterator.hasNext()) {
                WeakReference<NativeLifecycleInterceptor> ref = iterator.next();
                // Besides the given item, this also prunes entries whose referent has already been
                // collected, and removes every duplicate registration of it.
                if (ref.get() == null || ref.get() == interceptor) {
                    iterator.remove();
                }
            }
        }
    }

    public void addCallback(LifecycleBase lifecycle) {
        synchronized (callbacks) {
            callbacks.add(new WeakReference<>(lifecycle));
        }
    }

    public void removeCallback(LifecycleBase lifecycle) {
        synchronized (callbacks) {
            Iterator<WeakReference<LifecycleBase>> iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                WeakReference<LifecycleBase> ref = iterator.next();
                // Same pruning as removeInterceptor: cleared references and all matching entries
                // are removed together.
                if (ref.get() == null || ref.get() == lifecycle) {
                    iterator.remove();
                }
            }
        }

    }
}
