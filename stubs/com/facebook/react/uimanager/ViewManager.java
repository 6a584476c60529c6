// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// ViewManager: makes and updates the native views of one JS component.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;

import java.util.Map;

public abstract class ViewManager<T extends View, C extends ReactShadowNode> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    /** Makes a view and lets the manager add its event emitters. */
    public T createView(ThemedReactContext reactContext) {
        T view = createViewInstance(reactContext);
        addEventEmitters(reactContext, view);
        return view;
    }

    protected void addEventEmitters(ThemedReactContext reactContext, T view) {
    }

    public void onDropViewInstance(T view) {
    }

    protected void onAfterUpdateTransaction(T view) {
    }

    public void receiveCommand(T root, int commandId, ReadableArray args) {
    }

    public void receiveCommand(T root, String commandId, ReadableArray args) {
    }

    public Map<String, Integer> getCommandsMap() {
        return null;
    }

    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return null;
    }

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    public Map<String, Object> getExportedViewConstants() {
        return null;
    }

    /**
     * Always a LayoutShadowNode, cast unchecked to C; in React Native this is abstract and each
     * manager makes its own node.
     */
    @SuppressWarnings("unchecked")
    public C createShadowNodeInstance() {
        return (C) new LayoutShadowNode();
    }
}
