/*
 * Registers MRN's native view components with React Native and supplies no native modules.
 * createViewManagers builds a fresh list each time the package is asked, covering the switch, page
 * view, list and list rows, box touchable and expression, list item expression, video player and
 * web view.
 */
package com.meituan.android.mrn.component;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.component.boxview.component.expression.MRNBoxExpressionManager;
import com.meituan.android.mrn.component.boxview.component.touchable.MBoxTouchableOpacityManager;
import com.meituan.android.mrn.component.list.item.MListExpressionManager;
import com.meituan.android.mrn.component.mrnwebview.MRNWebViewManager;
import com.meituan.android.mrn.component.listview.MRNListItemViewManager;
import com.meituan.android.mrn.component.listview.MRNListViewManager;
import com.meituan.android.mrn.component.pageview.MRNPageViewManager;
import com.meituan.android.mrn.component.switchview.SwitchViewManager;
import com.meituan.android.mrn.component.video.VideoPlayerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * MRN's own native components.
 */
public class ComponentReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // There are no native modules, so an empty, mutable list is returned.
        return new ArrayList<>();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> managers = new ArrayList<>();
        managers.add(new SwitchViewManager());
        managers.add(new MRNPageViewManager());
        managers.add(new MRNListViewManager());
        managers.add(new MRNListItemViewManager());
        managers.add(new MBoxTouchableOpacityManager());
        managers.add(new MListExpressionManager());
        managers.add(new MRNBoxExpressionManager());
        // The video manager comes from VideoPlayerFactory rather than a constructor here, so that
        // factory decides which player implementation backs it.
        managers.add(VideoPlayerFactory.createViewManager());
        managers.add(new MRNWebViewManager());
        // Each call makes a new list with new manager instances, and nothing is cached between
        // calls.
        return managers;
    }
}
