package com.calrevex.usercard.moviehelper.fragment;

import com.calrevex.usercard.BigCardBaseFragment;

/**
 * A page of the movie helper card, built from the schedule detail of one order.
 */
public abstract class MovieHelperBaseFragment extends BigCardBaseFragment {

    /**
     * Set while the page needs every touch for itself (e.g. during its own drag or animation):
     * the card pager (BigCardViewPager) then neither pages nor hands the touch to other views.
     */
    public boolean lockTouch;
}
