// Stand-in for react-native-gesture-handler's Android package (com.swmansion.gesturehandler.react), a React Native library whose JS side cannot run on the JVM (see the com.facebook.react stand-in): it adds no modules or views.
// RNGestureHandlerPackage: the library's ReactPackage.
package com.swmansion.gesturehandler.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Both lists are empty here, unlike the library's package, which registers its native module and
 * view managers.
 */
public class RNGestureHandlerPackage implements ReactPackage {
    public RNGestureHandlerPackage() {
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
