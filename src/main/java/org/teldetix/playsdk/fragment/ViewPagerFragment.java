package org.teldetix.playsdk.fragment;

import androidx.fragment.app.Fragment;

/**
 * Adds nothing to Fragment; it has no layout or state of its own.
 */
public class ViewPagerFragment extends Fragment {
	
}
