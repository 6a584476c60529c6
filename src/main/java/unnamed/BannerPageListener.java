/*
 * Creates a slider page listener whose only work is in onPageSelected, which passes the
 * advertisement at the selected page to AdvertTracker; scroll events are ignored.
 */
package unnamed;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.zalnovan.ad.YPAdvertisement;

import java.util.List;

/** Follows a banner slider's pages: each advertisement that comes into view is recorded as shown. */
public final class BannerPageListener {
    private BannerPageListener() {
    }

    public static ViewPagerEx.OnPageChangeListener create(SliderLayout slider, final List<YPAdvertisement> ads) {
        return new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A null or empty list is skipped, which also keeps the modulo below from dividing
                // by zero; with three ads, page 4 maps to index 4 % 3 = 1.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // The slider may count pages past the number of slides.
                AdvertTracker.track(ads.get(position % ads.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
    }
}
