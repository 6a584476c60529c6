/*
 * Both factory methods return a fresh empty ArrayList on every call, giving React Native nothing
 * to register from this package; a caller may add to a returned list without affecting later
 * calls.
 */
package com.meituan.android.mrn.bindingx;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * BindingX (gesture-bound animations) for MRN pages. This build carries no BindingX engine, so
 * the package registers nothing and JS falls back to its own animations.
 */
public class BindingXReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }
}
