// Stand-in for the Baidu Location SDK (com.baidu.location), which no registry serves: a device service, so a plain stand-in: every request reports that no position could be found (locType 62).
// LocationClient: starts location requests and reports their results to the registered listeners (on the main thread).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private BDLocation last;

    public LocationClient(Context context) {
        this.context = context;
    }

    public LocationClient(Context context, LocationClientOption option) {
        this(context);
        setLocOption(option);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        if (!started) {
            started = true;
            requestLocation();
        }
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for a position; 0 when the request was made, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation result = new BDLocation();
                result.setLocType(BDLocation.TypeCriteriaException);
                result.setCoorType(option.getCoorType());
                last = result;
                for (BDLocationListener l : listeners) {
                    l.onReceiveLocation(result);
                }
            }
        });
        return 0;
    }

    public BDLocation getLastKnownLocation() {
        return last;
    }

    public String getVersion() {
        return "stand-in";
    }
}
