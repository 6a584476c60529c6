/*
 * Adds no behaviour: both constructors forward to the parent, and the (Context, AttributeSet) one
 * is what lets layout XML inflate the view.
 */
package com.zalnovan.show.chooseseat;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The web view showing a venue's seat-area map: com.calbefen.chooseseat.YPAdvancedWebView under
 * this module's name.
 */
public class YPAdvancedWebView extends com.calbefen.chooseseat.YPAdvancedWebView {

    public YPAdvancedWebView(Context context) {
        super(context);
    }

    public YPAdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
