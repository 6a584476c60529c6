/*
 * Extends com.calrevex.views.PagerSlidingTabStrip without adding behaviour, so each of the three
 * constructors only passes its arguments up to the matching super constructor.
 */
package com.drarevel.android.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The gallery screens' name for com.calrevex.views.PagerSlidingTabStrip: a scrolling row of tabs
 * bound to a ViewPager, with an indicator under the current tab.
 */
public class PagerSlidingTabStrip extends com.calrevex.views.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    /**
     * LayoutInflater calls this two-argument form when the view is declared in XML.
     */
    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
