package com.meituan.android.mrn.component.boxview.component.touchable;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.view.ReactViewGroup;
import com.facebook.react.views.view.ReactViewManager;

import java.util.Map;

/**
 * REACT_CLASS feeds both the annotation and getName, so the two names cannot drift apart.
 */
@ReactModule(name = MBoxTouchableOpacityManager.REACT_CLASS)
public class MBoxTouchableOpacityManager extends ReactViewManager {

    public static final String REACT_CLASS = "MRNBoxTouchableOpacity";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public ReactViewGroup createViewInstance(ThemedReactContext reactContext) {
        return new MBoxTouchableOpacityView(reactContext);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        MapBuilder.Builder builder = MapBuilder.builder();
        // onPress is exported as a direct event, so it reaches only this view and does not bubble
        // to its parents.
        builder.put("onPress", MapBuilder.of("registrationName", "onPress"));
        return builder.build();
    }

    @ReactProp(name = "activeOpacity")
    public void setOpacity(MBoxTouchableOpacityView touchableOpacity, Dynamic activeOpacity) {
        // Values that are not numbers, such as null or strings, are ignored, and the view keeps
        // its current opacity.
        if (activeOpacity.getType() == ReadableType.Number) {
            touchableOpacity.setTouchableOpacity((float) activeOpacity.asDouble());
        }
    }

    @ReactProp(name = "clickLxReport")
    public void clickLxReport(MBoxTouchableOpacityView touchableOpacity, Dynamic clickLxReport) {}
    @ReactProp(name = "viewLxReport")
    public void viewLxReport(MBoxTouchableOpacityView touchableOpacity, Dynamic viewLxReport) {}
}
