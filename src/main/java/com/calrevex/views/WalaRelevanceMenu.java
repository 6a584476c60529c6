package com.calrevex.views;

import android.content.Context;
import android.view.View;

/**
 * Only the Context constructor exists, so inflating this view from XML would fail.
 */
public class WalaRelevanceMenu extends View {
    public WalaRelevanceMenu(Context context) {
        super(context);
    }
}
