package com.meituan.android.mrn.component.listview;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.x;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MRNListViewManager extends ViewGroupManager<MRNListView> {

    /**
     * These IDs must equal the literals 1 and 2 in getCommandsMap, or commands from JS reach the
     * wrong case.
     */
    public static final int SCROLL_TO_INDEX_WITH_OFFSET_ID = 1;
    public static final int RELOAD_DATA_ID = 2;

    @Override
    public String getName() {
        return "ListView";
    }

    @Override
    public MRNListView createViewInstance(ThemedReactContext reactContext) {
        MRNListView mrnListView = new MRNListView(reactContext);
        mrnListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mrnListView;
    }

    @Override
    public void addView(MRNListView parent, View child, int index) {
        // Any child that is not an MRNListItemView throws. The index argument is not passed on.
        if (child instanceof MRNListItemView) {
            parent.addItemView((MRNListItemView) child);
        } else {
            throw new RuntimeException("MRNListView子控件必须是MRNListItemView");
        }
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        return com.facebook.react.common.MapBuilder.of("scrollToIndexWithOffset", 1, "reloadData", 2);
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        com.facebook.react.common.MapBuilder.Builder builder = com.facebook.react.common.MapBuilder.builder();
        builder.put("onPullRefresh", com.facebook.react.common.MapBuilder.of("registrationName", "onPullRefresh"));
        builder.put("onEndReached", com.facebook.react.common.MapBuilder.of("registrationName", "onEndReached"));
        builder.put("onScroll", com.facebook.react.common.MapBuilder.of("registrationName", "onScroll"));
        builder.put("onSelectIndex", com.facebook.react.common.MapBuilder.of("registrationName", "onSelectIndex"));
        builder.put("reinforceViewList", com.facebook.react.common.MapBuilder.of("registrationName", "reinforceViewList"));
        return builder.build();
    }

    @ReactProp(name = "enablePullRefresh")
    public void setEnablePullRefresh(MRNListView view, Boolean enable) {
        view.setMode(Boolean.TRUE.equals(enable) ? ListRefreshMode.Mode.PULL_DOWN_TO_REFRESH : ListRefreshMode.Mode.DISABLED);
    }


    @ReactProp(name = "refreshing")
    public void setRefreshing(MRNListView view, Boolean refreshing) {
        // Only false acts, by completing the current refresh. True leaves the state unchanged.
        if (Boolean.FALSE.equals(refreshing)) {
            view.onRefreshComplete();
        }
    }

    @ReactProp(name = "dataViewTypeList")
    public void setDataViewTypeList(MRNListView view, ReadableArray map) {
        // A null array leaves the previously set type list in place. Every entry must be an
        // integer.
        if (map != null) {
            List<Integer> dataViewTypeList = new ArrayList<>();
            for (int i = 0; i < map.size(); i++) {
                dataViewTypeList.add(map.getInt(i));
            }
            view.setDataViewTypeList(dataViewTypeList);
        }
    }

    @ReactProp(name = "loadingData")
    public void setLoadingData(MRNListView listView, ReadableMap data) {
        listView.setLoadingData(data);
    }

    @Override
    public void receiveCommand(MRNListView view, int commandType, ReadableArray args) {
        switch (commandType) {
            case SCROLL_TO_INDEX_WITH_OFFSET_ID:
                // args must hold the index at 0 and the offset at 1. The offset goes through x.b
                // before reaching the view. Unknown command IDs fall through and do nothing.
                view.scrollToIndexWithOffset(args.getInt(0), (int) x.b(args.getInt(1)));
                break;
            case RELOAD_DATA_ID:
                view.reloadData();
                break;
        }
    }

    @Override
    public int getChildCount(MRNListView view) {
        return view.getChildCount();
    }

    /**
     * True means React does not lay out the children, and the list positions its item views
     * itself.
     */
    @Override
    public boolean needsCustomLayoutForChildren() {
        return true;
    }

    @Override
    public void removeAllViews(MRNListView parent) {
        parent.removeAllItemViews();
    }
}
