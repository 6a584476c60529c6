/*
 * Returns an empty module list, and on each call a fresh list holding only the modal host manager.
 * The package keeps no state, so every React context gets its own manager instance.
 */
package com.meituan.android.mrn.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.components.modal.RCTModalHostManager;

import java.util.ArrayList;
import java.util.List;

/**
 * MRN's replacements of stock React Native components (registered after the main package, so
 * they win): the modal host.
 */
public class MRNReplaceReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // A new list is built per call, so the caller may change it freely.
        List<ViewManager> managers = new ArrayList<>();
        managers.add(new RCTModalHostManager());
        return managers;
    }
}
