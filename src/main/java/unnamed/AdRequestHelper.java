package unnamed;

import android.util.DisplayMetrics;

import com.android.volley.Response;
import com.calrevex.CalrevexApp;
import com.jaldaria.MYParamFactory;
import com.zalnovan.ad.YPAdResponse;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;

/** Asks the ad service for the ads of one place in the app (YPAdResponse), with the screen size. */
public final class AdRequestHelper {
    /**
     * The cinema list's top banner. No position id for it is in the code, so none is sent (as
     * AdManager asks for the activities page's ads), and the service answers its default list.
     */
    public static final String BANNER_POSITION = null;

    private AdRequestHelper() {
    }

    public static YPRequest<YPAdResponse> loadAd(String positionId, Response.Listener<YPAdResponse> listener) {
        String width = null;
        String height = null;
        if (CalrevexApp.getAppContext() != null) {
            DisplayMetrics metrics = CalrevexApp.getAppContext().getResources().getDisplayMetrics();
            width = String.valueOf(metrics.widthPixels);
            height = String.valueOf(metrics.heightPixels);
        }
        YPParam param = MYParamFactory.getAdList(positionId, width, height);
        YPRequest<YPAdResponse> request = new YPRequest<YPAdResponse>(YPAdResponse.class, param, listener);
        RequestManager.getInstance().add(request);
        return request;
    }
}
