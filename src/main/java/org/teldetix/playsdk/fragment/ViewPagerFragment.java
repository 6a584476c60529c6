package org.teldetix.playsdk.fragment;

import android.support.v4.app.Fragment;

/**
 * Adds nothing to Fragment; it has no layout or state of its own.
 */
public class ViewPagerFragment extends Fragment {
	
}
