// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// SimpleViewManager: a view manager of views without React children.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class SimpleViewManager<T extends View> extends BaseViewManager<T, LayoutShadowNode> {
}
