package unnamed;

import com.zalnovan.ad.YPAdvertisement;

/** Counts a tap on an operating position's advert (as AdvertTracker does). */
public final class AdTracker {
    private AdTracker() {
    }

    public static void track(YPAdvertisement ad) {
        AdvertTracker.track(ad);
    }

    /** The advert by its advertisement id (Advert.advertisement, set by AdvertConverter). */
    public static void track(String advertisementId) {
        if (advertisementId == null || advertisementId.length() == 0) {
            return;
        }
        com.calrevex.base.EventTracker.onEvent(com.calrevex.CalrevexApp.getAppContext(), "advert_show", advertisementId);
    }
}
