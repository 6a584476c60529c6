// Stand-in for @react-native-community/masked-view's Android package (org.reactnative.maskedview), a React Native library whose JS side cannot run on the JVM (see the com.facebook.react stand-in): it adds no modules or views.
// RNCMaskedViewPackage: the library's ReactPackage.
package org.reactnative.maskedview;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Both lists are empty, so no masked-view manager is registered, unlike the library's package.
 */
public class RNCMaskedViewPackage implements ReactPackage {
    public RNCMaskedViewPackage() {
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
