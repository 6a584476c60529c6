// Stand-in for react-native-svg's Android package (com.horcrux.svg), a React Native library whose JS side cannot run on the JVM (see the com.facebook.react stand-in): it adds no modules or views.
// SvgPackage: the library's ReactPackage.
package com.horcrux.svg;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class SvgPackage implements ReactPackage {
    public SvgPackage() {
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Returns no view managers here, unlike react-native-svg, which registers its SVG view
        // managers in this method.
        return new ArrayList<>();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }
}
