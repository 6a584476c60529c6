/*
 * Adds nothing to ViewPager but a nested listener type; SliderLayout creates it with the
 * one-argument constructor, and the two-argument one lets it be inflated from XML layouts.
 */
package com.daimajia.slider.library.Tricks;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of SliderLayout.
 */
public class ViewPagerEx extends ViewPager {

    /**
     * Page events of a SliderLayout.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public ViewPagerEx(Context context) {
        super(context);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
