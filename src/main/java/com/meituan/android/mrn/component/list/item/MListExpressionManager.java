/*
 * Exposes MListItemView to JS under the name "MListExpression". It creates one view per React item
 * and forwards the item's "inversion" prop to that view.
 */
package com.meituan.android.mrn.component.list.item;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * The native view of an MRN list item ("MListExpression").
 */
public class MListExpressionManager extends ViewGroupManager<MListItemView> {
    public static final String COMPONENT_NAME = "MListExpression";

    @Override
    public String getName() {
        return COMPONENT_NAME;
    }

    @Override
    public MListItemView createViewInstance(ThemedReactContext reactContext) {
        return new MListItemView(reactContext);
    }

    @ReactProp(name = "inversion")
    public void setInversion(MListItemView view, Dynamic dynamic) {
        view.setInversion(dynamic);
    }
}
