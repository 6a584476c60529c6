// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// ag: ThemedReactContext as the shrunk build names it (the context views of a React root are made with).
package com.facebook.react.uimanager;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

public class ag extends ReactContext {
    private final ReactApplicationContext reactApplicationContext;

    public ag(ReactApplicationContext reactApplicationContext, Context base) {
        super(base);
        this.reactApplicationContext = reactApplicationContext;
        if (reactApplicationContext != null) {
            setCurrentActivity(reactApplicationContext.getCurrentActivity());
        }
    }

    public ReactApplicationContext getReactApplicationContext() {
        return reactApplicationContext;
    }

    @Override
    public android.app.Activity getCurrentActivity() {
        android.app.Activity a = super.getCurrentActivity();
        if (a == null && reactApplicationContext != null) {
            a = reactApplicationContext.getCurrentActivity();
        }
        return a;
    }

    @Override
    public <T extends com.facebook.react.bridge.NativeModule> T getNativeModule(Class<T> type) {
        T m = super.getNativeModule(type);
        return m == null && reactApplicationContext != null ? reactApplicationContext.getNativeModule(type) : m;
    }
}
