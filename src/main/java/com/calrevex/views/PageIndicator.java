package com.calrevex.views;

import androidx.viewpager.widget.ViewPager;

/**
 * Page indicator that follows a ViewPager by listening to its page-change callbacks.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
   void setViewPager(ViewPager viewPager);

   void setViewPager(ViewPager viewPager, int initialPosition);

   void setCurrentItem(int item);

   void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

   void notifyDataSetChanged();
}
