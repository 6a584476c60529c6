package com.sankuai.titans.widget.media;

import androidx.fragment.app.FragmentActivity;

/**
 * The base of the screens that show the media pager (MediaPlayerFragment). The pager tells its
 * screen each time it is resumed; screens override onFragmentResumed to refresh what they draw
 * around it.
 */
public class MediaActivity extends FragmentActivity {

    /** The media pager on this screen was resumed. */
    public void onFragmentResumed() {
    }
}
