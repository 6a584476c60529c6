package unnamed;

import com.calrevex.CalrevexApp;
import com.calrevex.base.EventTracker;
import com.zalnovan.ad.YPAdvertisement;

/** Records that an advertisement was shown (an event named by the ad's id). */
public final class AdvertTracker {
    private AdvertTracker() {
    }

    public static void track(YPAdvertisement ad) {
        if (ad == null) {
            return;
        }
        EventTracker.onEvent(CalrevexApp.getAppContext(), "advert_show",
                ad.advertisementId != null ? ad.advertisementId : ad.title);
    }
}
