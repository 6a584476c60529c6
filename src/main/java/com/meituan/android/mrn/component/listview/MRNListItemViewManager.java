package com.meituan.android.mrn.component.listview;

import android.view.View;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class MRNListItemViewManager extends ViewGroupManager<MRNListItemView> {

    @Override
    public String getName() {
        return "ListItemView";
    }

    @Override
    public MRNListItemView createViewInstance(ThemedReactContext reactContext) {
        return new MRNListItemView(reactContext);
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        MapBuilder.Builder builder = MapBuilder.builder();
        builder.put("onUpdateItemPosition", MapBuilder.of("registrationName", "onUpdateItemPosition"));
        return builder.build();
    }

    @ReactProp(name = "itemPositionInfo")
    public void setItemPositionInfo(MRNListItemView view, ReadableMap map) {
        // The map must be non-null and carry a numeric "position", otherwise this setter throws.
        int position = map.getInt("position");
        view.setPosition(position, false);
        // The item is made visible only after its position has been set.
        view.setVisibility(View.VISIBLE);
    }

    @ReactProp(name = "viewType")
    public void setViewType(MRNListItemView view, int viewType) {
        view.setViewType(viewType);
    }
}
