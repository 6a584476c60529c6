package com.meituan.android.mrn.component.switchview;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.component.utils.YellowBox;

public class SwitchViewManager extends SimpleViewManager<SwitchView> {

    @Override
    public SwitchView createViewInstance(ThemedReactContext context) {
        // Shows the deprecation notice each time a view instance is created, not once per app run.
        YellowBox.show(context,"MRNComponents 组件库的 Switch 组件已被废弃不再维护，请尽快使用 MTD 中的 Switch 替代");
        return new SwitchView(context);
    }

    @Override
    public String getName() {
        // React Native resolves this view by this name from JavaScript, so renaming it breaks
        // existing JS usages.
        return "MRNSwitchView";
    }

    @com.facebook.react.uimanager.annotations.ReactProp(name = "disabled", defaultBoolean = false)
    public void setDisabled(SwitchView view, boolean disabled) {
        view.setDisabled(disabled);
    }

    /**
     * Boxed Integer so that an unset or cleared color reaches the view as null instead of a
     * default int.
     */
    @com.facebook.react.uimanager.annotations.ReactProp(customType = "Color", name = "onTintColor")
    public void setOnTintColor(SwitchView view, Integer color) {
        view.setOnTintColor(color);
    }

    @com.facebook.react.uimanager.annotations.ReactProp(customType = "Color", name = "thumbTintColor")
    public void setThumbTintColor(SwitchView view, Integer color) {
        view.setThumbTintColor(color);
    }

    @com.facebook.react.uimanager.annotations.ReactProp(customType = "Color", name = "tintColor")
    public void setTintColor(SwitchView view, Integer color) {
        view.setTintColor(color);
    }

    @com.facebook.react.uimanager.annotations.ReactProp(name = "value", defaultBoolean = false)
    public void setValue(SwitchView view, boolean value) {
        view.setValue(value);
    }
}
