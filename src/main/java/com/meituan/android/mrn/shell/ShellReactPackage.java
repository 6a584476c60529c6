/*
 * Builds new router, debugger bridge and web view modules for each React application context, each
 * bound to that context, and adds no view managers. The package keeps no state, so every context
 * passed to createNativeModules gets its own set of modules.
 */
package com.meituan.android.mrn.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.component.mrnwebview.MRNWebViewModule;
import com.meituan.android.mrn.debug.websocket.MRNDebuggerBridgeModule;
import com.meituan.android.mrn.module.MRNPageRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * MRN's container modules: the page router, the debugger bridge and the web view module.
 */
public class ShellReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new MRNPageRouter(reactContext));
        modules.add(new MRNDebuggerBridgeModule(reactContext));
        modules.add(new MRNWebViewModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }
}
