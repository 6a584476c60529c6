/*
 * Mirrors a ViewPager as a centered row of round dots. redraw builds one dot per adapter page, and
 * the page-change callback recolors the dots so only the selected page's dot uses the selected
 * color. The adapter itself is never watched, so after the page count changes the caller must call
 * redraw again.
 */
package com.daimajia.slider.library.Indicators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots, one per page of the pager it is attached to, the current page's dot highlighted.
 */
public class PagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager mPager;
    private int mItemCount;
    private int mSelectedColor = Color.WHITE;
    /**
     * Color of every dot except the current page's; setDefaultIndicatorColor replaces both colors.
     */
    private int mUnselectedColor = 0x88FFFFFF;
    private int mDotSize;
    private int mDotSpacing;

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        // Dot size and side margin in pixels, rounded to the nearest whole pixel: at density 1.5,
        // 6 dp gives 9 px and 3 dp (4.5) rounds up to 5 px.
        mDotSize = (int) (6 * density + 0.5f);
        mDotSpacing = (int) (3 * density + 0.5f);
    }

    public void setDefaultIndicatorColor(int selectedColor, int unselectedColor) {
        mSelectedColor = selectedColor;
        mUnselectedColor = unselectedColor;
        redraw();
    }

    public void setViewPager(ViewPager pager) {
        // Unhooks the previous pager, so its page changes no longer recolor these dots.
        if (mPager != null) {
            mPager.removeOnPageChangeListener(this);
        }
        mPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
        }
        redraw();
    }

    /**
     * Rebuilds the dots for the pager's current number of pages.
     */
    public void redraw() {
        removeAllViews();
        PagerAdapter adapter = mPager == null ? null : mPager.getAdapter();
        mItemCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < mItemCount; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(mDotSize, mDotSize);
            lp.leftMargin = mDotSpacing;
            lp.rightMargin = mDotSpacing;
            addView(dot, lp);
        }
        // Colors the new dots at once, since onPageSelected fires only on later changes.
        setCurrent(mPager == null ? 0 : mPager.getCurrentItem());
        // INVISIBLE rather than GONE keeps the row's space when there are zero or one pages, so
        // the layout around it does not shift.
        setVisibility(mItemCount > 1 ? VISIBLE : INVISIBLE);
    }

    private void setCurrent(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each call builds new oval drawables for all dots; a position outside the range
            // leaves every dot unselected.
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? mSelectedColor : mUnselectedColor);
            getChildAt(i).setBackground(d);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setCurrent(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
