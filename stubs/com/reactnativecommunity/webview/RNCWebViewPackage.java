// Stand-in for react-native-webview's Android package (com.reactnativecommunity.webview), a React Native library whose JS side cannot run on the JVM (see the com.facebook.react stand-in): it adds no modules or views.
// RNCWebViewPackage: the library's ReactPackage.
package com.reactnativecommunity.webview;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class RNCWebViewPackage implements ReactPackage {
    public RNCWebViewPackage() {
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }
}
