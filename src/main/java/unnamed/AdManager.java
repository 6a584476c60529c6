package unnamed;

import com.android.volley.Response;
import com.jaldaria.MYHost;
import com.jaldaria.MYParamFactory;
import com.zalnovan.ad.YPAdResponse;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;

/** Asks the ad service for the ads of the activities page; the answer is a YPAdResponse. */
public final class AdManager {
    /** The ad service. */
    public static final String AD_URL = MYHost.adUrl;

    private AdManager() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static YPRequest<YPAdResponse> request(String url, Response.Listener listener) {
        YPParam param = MYParamFactory.getAdList(null, null, null);
        param.setUrl(url);
        YPRequest<YPAdResponse> request = new YPRequest<YPAdResponse>(YPAdResponse.class, param,
                (Response.Listener<YPAdResponse>) listener);
        RequestManager.getInstance().add(request);
        return request;
    }
}
