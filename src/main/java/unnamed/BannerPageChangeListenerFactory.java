/*
 * Returns the same page listener that BannerPageListener builds, so both factories give a listener
 * that records each advertisement shown; the slider is only passed through.
 */
package unnamed;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.zalnovan.ad.YPAdvertisement;

import java.util.List;

/** The banner slider page listener (see {@link BannerPageListener}). */
public final class BannerPageChangeListenerFactory {
    private BannerPageChangeListenerFactory() {
    }

    public static ViewPagerEx.OnPageChangeListener create(SliderLayout slider, List<YPAdvertisement> ads) {
        return BannerPageListener.create(slider, ads);
    }
}
