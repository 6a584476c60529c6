/*
 * Holds state that every map adapter shares: camera listeners, the current gesture state and type,
 * the default marker icon, an OverlayKeeper of added overlays, and the adapter's creation time.
 * The creation time is what the load-time report measures from. Subclasses update the gesture
 * state while the camera moves, so listeners can tell user-driven camera changes from code-driven
 * ones.
 */
package com.sankuai.meituan.mapsdk.maps;

import android.os.SystemClock;

import com.sankuai.meituan.mapsdk.mapcore.report.PerfMetricsReporter;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMTMap;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the engine adapters: the camera listeners, the gesture state that tells user-driven
 * from code-driven camera changes, the overlays added (OverlayKeeper), the default marker icon,
 * and the map-load report.
 */
public abstract class AbsMTMap implements IMTMap {

    /** Told of each overlay an adapter adds. */
    public interface OverlayListener {
        void onOverlayAdded(Object overlay);
    }

    /** No camera change under way. */
    public static final int GESTURE_STATE_NONE = 0;
    /** A touch gesture moves the camera. */
    public static final int GESTURE_STATE_USER = 1;
    /** Code (moveCamera/animateCamera) moves the camera. */
    public static final int GESTURE_STATE_CODE = 2;

    public MTMap.OnCameraChangeListener cameraChangeListener;
    /**
     * A copy-on-write list lets listeners be added or removed while callbacks iterate over it.
     */
    public List<MTMap.OnCameraChangeListener> cameraListeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile because gesture callbacks and camera callbacks may run on different threads.
     */
    public volatile int gestureState = GESTURE_STATE_NONE;
    public volatile CameraMapGestureType gestureType = CameraMapGestureType.NONE;
    /** The icon of markers added without one. */
    public BitmapDescriptor markerIcon;
    public final OverlayKeeper overlayKeeper = new OverlayKeeper();
    /**
     * By default, added overlays are reported straight to the keeper. Replacing this listener
     * stops them reaching the keeper.
     */
    public OverlayListener overlayListener = overlayKeeper;
    /**
     * Uses elapsedRealtime because it is monotonic and not affected by clock changes.
     */
    public final long createTime = SystemClock.elapsedRealtime();

    public void setGestureState(int gestureState) {
        this.gestureState = gestureState;
    }

    public int getGestureState() {
        return gestureState;
    }

    public OverlayKeeper getOverlayKeeper() {
        return overlayKeeper;
    }

    /** Forgets every overlay added. */
    public void clear() {
        overlayKeeper.clear();
    }

    /** Forgets every overlay and listener. */
    public void onMapDestroy() {
        overlayKeeper.clear();
        cameraChangeListener = null;
    }

    /**
     * Reports how long the map took to load since this adapter was made, for the map type
     * (2: Baidu), with the caller's extra values.
     */
    public void reportMapLoadTime(int mapType, Map<String, Object> customParams) {
        Map<String, Object> params = new HashMap<>();
        if (customParams != null) {
            params.putAll(customParams);
        }
        // mapType is put after the caller's values, so it overrides any "mapType" the caller
        // passed.
        params.put("mapType", mapType);
        // The duration is the time elapsed since construction: created at 1000 ms and reported at
        // 1850 ms gives 850 ms.
        PerfMetricsReporter.report("MTMapLoadTime", SystemClock.elapsedRealtime() - createTime, params);
    }
}
