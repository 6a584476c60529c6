package unnamed;

import androidx.viewpager.widget.PagerAdapter;

/** Base of the pagers of views (the subclass gives the pages). */
public abstract class ViewPagerAdapter extends PagerAdapter {
}
