package com.meituan.msi.view;

import androidx.annotation.NonNull;

import com.meituan.msi.lifecycle.AppLifecycleListener;
import com.meituan.msi.lifecycle.LifecycleBase;
import com.meituan.msi.log.MsiLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 页面生命周期管理
 */
public class PageLifecycleManager extends LifecycleBase implements AppLifecycleListener {
    /**
     * Keyed by page name; holders are created on demand when the first interceptor or callback is
     * added.
     */
    public final Map<String, PageLifecycleHolder> pageLifecycles = new ConcurrentHashMap<>();

    public void addNativeLifecycleInterceptor(String pageName, NativeLifecycleInterceptor interceptor) {
        PageLifecycleHolder holder = getOrCreateHolder(pageName);
        holder.addInterceptor(interceptor);
    }

    /**
     * Removing for an unknown page only logs; it never creates a holder.
     */
    public void removeNativeLifecycleInterceptor(String pageName, NativeLifecycleInterceptor interceptor) {
        PageLifecycleHolder holder = pageLifecycles.get(pageName);
        if (holder == null) {
            MsiLogger.log(pageName + " removeNativeLifecycleInterceptor fail");
            return;
        }
        holder.removeInterceptor(interceptor);
    }

    public void addPageLifecycleCallback(String pageName, LifecycleBase lifecycle) {
        PageLifecycleHolder holder = getOrCreateHolder(pageName);
        holder.addCallback(lifecycle);
    }

    @NonNull
    public final PageLifecycleHolder getOrCreateHolder(String pageName) {
        PageLifecycleHolder holder = pageLifecycles.get(pageName);
        if (holder == null) {
            holder = new PageLifecycleHolder();
            pageLifecycles.put(pageName, holder);
        }
        return holder;
    }

    public void removePageLifecycleCallback(String pageName, LifecycleBase lifecycle) {
        PageLifecycleHolder holder = pageLifecycles.get(pageName);
        if (holder == null) {
            MsiLogger.log(pageName + " removePageLifecycleCallback fail");
            return;
        }
        holder.removeCallback(lifecycle);
    }

    public void clear() {
        pageLifecycles.clear();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Destroying drops every page's holder along with its registrations; the other lifecycle
     * events are no-ops.
     */
    @Override
    public void onDestroy() {
        clear();
    }
}
