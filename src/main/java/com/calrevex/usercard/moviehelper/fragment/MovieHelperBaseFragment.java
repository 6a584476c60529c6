package com.calrevex.usercard.moviehelper.fragment;

import com.calrevex.usercard.BigCardBaseFragment;

/**
 * A page of the movie helper card, built from the schedule detail of one order.
 */
public abstract class MovieHelperBaseFragment extends BigCardBaseFragment {
}
