// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// ReactContext: the context of a React instance: its modules, the current activity and lifecycle listeners.
// No JavaScript runs here: getJSModule gives a proxy whose calls do nothing.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class ReactContext extends ContextWrapper {
    private final CopyOnWriteArraySet<LifecycleEventListener> lifecycleListeners = new CopyOnWriteArraySet<>();
    private final Map<Class<?>, Object> nativeModules = new ConcurrentHashMap<>();
    private WeakReference<Activity> currentActivity;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public ReactContext(Context base) {
        super(base);
    }

    /** Makes a module known to getNativeModule. */
    public <T extends NativeModule> void registerNativeModule(Class<T> type, T module) {
        // This registry exists only in the stub; React Native finds modules through its catalyst
        // instance.
        nativeModules.put(type, module);
    }

    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T getNativeModule(Class<T> type) {
        Object m = nativeModules.get(type);
        // The exact class is tried first, then the first stored module that is an instance of the
        // type, else null; React Native throws when no catalyst instance is set.
        if (m == null) {
            for (Object o : nativeModules.values()) {
                if (type.isInstance(o)) {
                    return (T) o;
                }
            }
        }
        return (T) m;
    }

    public <T extends NativeModule> boolean hasNativeModule(Class<T> type) {
        return getNativeModule(type) != null;
    }

    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Every call returns null, so a proxied method with a primitive return type throws
                // NullPointerException.
                return null;
            }
        });
    }

    public boolean hasActiveCatalystInstance() {
        // Always false here; React Native reports whether a catalyst instance is set and not
        // destroyed.
        return false;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity == null ? null : new WeakReference<>(activity);
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public boolean hasCurrentActivity() {
        return getCurrentActivity() != null;
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleListeners.add(listener);
    }

    public void removeLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleListeners.remove(listener);
    }

    public void onHostResume(Activity activity) {
        setCurrentActivity(activity);
        for (LifecycleEventListener l : lifecycleListeners) {
            l.onHostResume();
        }
    }

    public void onHostPause() {
        for (LifecycleEventListener l : lifecycleListeners) {
            l.onHostPause();
        }
    }

    public void onHostDestroy() {
        for (LifecycleEventListener l : lifecycleListeners) {
            l.onHostDestroy();
        }
        setCurrentActivity(null);
    }

    public void runOnUiQueueThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler.post(runnable);
        }
    }

    public boolean isOnUiQueueThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
