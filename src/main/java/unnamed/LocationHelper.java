/*
 * Wraps one LocationClient registered to this object. The constructor configures it and start asks
 * for a fix. onReceiveLocation stores the result in LocationUtil.bdLocation before telling the
 * listener, and stop detaches and stops the client.
 */
package unnamed;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.calrevex.util.LocationUtil;

/**
 * Asks once for the device's location (Baidu location, as LocationUtil does); the fix is kept in
 * LocationUtil.bdLocation and the listener is told.
 */
public class LocationHelper implements BDLocationListener {

    /** Told that a location was found. */
    public interface LocationListener {
        void onLocated();
    }

    private final LocationClient client;
    private LocationListener listener;

    public LocationHelper(Context context) {
        client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // GPS is allowed, and an address is asked for with each fix.
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(this);
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        // The client is started only once, but every call still asks for a new fix.
        if (!client.isStarted()) {
            client.start();
        }
        client.requestLocation();
    }

    public void stop() {
        // Only the constructor registers the listener, so after this no fixes arrive; locating
        // again needs a new helper.
        client.unRegisterLocationListener(this);
        client.stop();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        LocationUtil.bdLocation = location;
        if (listener != null) {
            listener.onLocated();
        }
    }
}
