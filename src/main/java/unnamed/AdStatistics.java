package unnamed;

import com.calrevex.CalrevexApp;
import com.calrevex.base.EventTracker;
import com.zalnovan.ad.YPAdvertisement;

/** Records a click on an advertisement (an event named by the ad's id). */
public final class AdStatistics {
    private AdStatistics() {
    }

    public static void reportClick(YPAdvertisement ad) {
        if (ad == null) {
            return;
        }
        EventTracker.onEvent(CalrevexApp.getAppContext(), "advert_click",
                ad.advertisementId != null ? ad.advertisementId : ad.title);
    }
}
