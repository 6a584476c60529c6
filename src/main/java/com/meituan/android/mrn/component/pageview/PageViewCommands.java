/*
 * Maps the two page commands between names and numeric ids and routes them to PageContainerView,
 * where didAppear calls onAppear and didDisappear calls onDisappear. The id map and both switches
 * must stay in step, and a null page or an unknown command does nothing.
 */
package com.meituan.android.mrn.component.pageview;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;

import java.util.Map;

public class PageViewCommands {

    public static Map<String, Integer> getCommands() {
        Map<String, Integer> map = MapBuilder.newHashMap();
        map.put("didAppear", 1);
        map.put("didDisappear", 2);
        return map;
    }

    public static void dispatchCommandById(PageContainerView page, int commandId, @Nullable ReadableArray args) {
        if (page == null) {
            return;
        }
        // Cases 1 and 2 are the ids handed out by getCommands.
        switch (commandId) {
            case 1: {
                page.onAppear();
                break;
            }
            case 2: {
                page.onDisappear();
                break;
            }
        }
    }

    public static void dispatchCommandByName(PageContainerView page, String commandId, @Nullable ReadableArray args) {
        if (page == null) {
            return;
        }
        switch (commandId) {
            case "didAppear": {
                page.onAppear();
                break;
            }
            case "didDisappear": {
                page.onDisappear();
                break;
            }
        }
    }
}
