package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calrevex.model.drama.Theatre;

import java.util.List;

/** The theatres a show plays at, one page (fragment) per theatre titled with its name. */
public class TheatrePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<Theatre> theatres;

    public TheatrePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<Theatre> theatres) {
        super(fm);
        this.fragments = fragments;
        this.theatres = theatres;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (theatres == null || position >= theatres.size() || theatres.get(position) == null) {
            return "";
        }
        return theatres.get(position).theatrename;
    }
}
