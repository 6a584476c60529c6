package com.meituan.android.mrn.component.boxview.component.expression;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.android.mrn.component.list.item.MListExpressionManager;
import com.meituan.android.mrn.component.list.item.MListItemView;

/**
 * Reuses the list expression manager under its own component name.
 */
public class MRNBoxExpressionManager extends MListExpressionManager {
    public static final String COMPONENT_NAME = "MRNBoxExpression";
    /**
     * Inversion is read from the prop key "lifn", so JS must send that key.
     */
    @Override
    @ReactProp(name = "lifn")
    public void setInversion(MListItemView view, Dynamic dynamic) {
        view.setInversion(dynamic);
    }
    @Override
    public String getName() {
        return COMPONENT_NAME;
    }
}
