/*
 * A plain FrameLayout with no behavior of its own. Its two constructors cover creation from code
 * and inflation from an XML layout, where the attributes arrive as attrs.
 */
package com.sankuai.meituan.player.vodlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view a VOD player draws its video into; player engines add their render surface to it. */
public class VodPlayerView extends FrameLayout {

    public VodPlayerView(Context context) {
        super(context);
    }

    public VodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
