/*
 * Exposes PageContainerView to React Native as the native component MRNPageView. React sets the
 * pageUrl prop, which the container turns into a hosted fragment, and sends didAppear and
 * didDisappear commands, which both receiveCommand overloads route through PageViewCommands, one
 * by numeric id and one by name. When React drops a view instance, its fragment is removed and its
 * attach listener detached.
 */
package com.meituan.android.mrn.component.pageview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

@ReactModule(name = MRNPageViewManager.REACT_CLASS)
public class MRNPageViewManager extends SimpleViewManager<PageContainerView> {
    public static final String REACT_CLASS = "MRNPageView";

    @Override
    public @Nullable Map<String, Integer> getCommandsMap() {
        // The ids in this map must match the numeric cases in
        // PageViewCommands.dispatchCommandById, because the id sent with a command is the one
        // looked up here.
        return PageViewCommands.getCommands();
    }

    @ReactProp(name = "pageUrl")
    public void setPageUrl(PageContainerView view, String pageUrl) {
        view.setPageUrl(pageUrl);
    }

    @Override
    public @NonNull PageContainerView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new PageContainerView(reactContext);
    }

    @Override
    public void onDropViewInstance(@NonNull PageContainerView view) {
        super.onDropViewInstance(view);
        // Without release, the fragment would stay added to the fragment manager after the view
        // leaves the React tree.
        view.release();
    }

    @Override
    public void receiveCommand(@NonNull PageContainerView view, int commandId, @Nullable ReadableArray args) {
        super.receiveCommand(view, commandId, args);
        PageViewCommands.dispatchCommandById(view, commandId, args);
    }

    @Override
    public void receiveCommand(@NonNull PageContainerView root, String commandId, @Nullable ReadableArray args) {
        super.receiveCommand(root, commandId, args);
        PageViewCommands.dispatchCommandByName(root, commandId, args);
    }

    @Override
    public @NonNull String getName() {
        return REACT_CLASS;
    }
}
