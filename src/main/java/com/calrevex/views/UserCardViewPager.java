/*
 * Adds only constructors to DetailViewPager, so it behaves exactly as that pager does, under its
 * own type.
 */
package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pager of the user's ticket cards; pages are looked up by position as on the detail pager.
 */
public class UserCardViewPager extends DetailViewPager {

    public UserCardViewPager(Context context) {
        super(context);
    }

    public UserCardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
