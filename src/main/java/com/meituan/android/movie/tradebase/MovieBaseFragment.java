package com.meituan.android.movie.tradebase;

import androidx.fragment.app.Fragment;

/**
 * Base of the movie module's fragments.
 */
public class MovieBaseFragment extends Fragment {
}
