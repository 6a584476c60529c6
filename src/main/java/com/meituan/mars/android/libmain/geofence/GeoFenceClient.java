package com.meituan.mars.android.libmain.geofence;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.meituan.mars.android.libmain.MtLocation;
import com.meituan.mars.android.libmain.MtLocationManager;
import com.meituan.mars.android.libmain.defination.ILocationChangeListener;
import com.meituan.mars.android.libmain.geofence.model.GeoShape;
import com.meituan.mars.android.libmain.utils.LocationUtils;
import com.meituan.mars.android.libmain.utils.LogUtils;

import java.util.ArrayList;

/**
 * 地理围栏客户端
 *
 */
public class GeoFenceClient {

	/**
	 * resetState() sets this to true; processLocation clears it after the first fix.
	 */
	public boolean firstLocate = false;
	public static final int STATUS_FIRST_LOCATE = 0;
	public boolean inFence = false;

	/**
	 * 进入围栏
	 */
	public static final int STATUS_ENTER_FENCE = 1;
	/**
	 * 离开围栏
	 */
	public static final int STATUS_LEAVE_FENCE = 2;
	/**
	 * 位置在围栏内部
	 */
	public static final int STATUS_STAY_IN = 3;
	/**
	 * 位置在围栏外部
	 */
	public static final int STATUS_STAY_OUT = 4;

	public GeoFenceBuilder.FenceOption fenceOption;

	public ArrayList<GeofenceListener> listeners;

	public Handler handler;

	public MtLocationManager locationManager;
	/**
	 * 构造函数
	 */
	public GeoFenceClient(GeoFenceBuilder.FenceOption fenceOption) {
		this.handler = new Handler(Looper.getMainLooper());
		this.fenceOption = fenceOption;
		listeners = new ArrayList<>();
		this.locationManager = MtLocationManager.getInstance();
	}

	/**
	 * 为围栏客户端增加一个围栏
	 * 
	 * @param geoShape 围栏的实体
	 */
	public void addGeoFence(GeoShape geoShape) throws IllegalArgumentException {
		fenceOption.addFence(geoShape);
	}

	/**
	 * Every bit of eventFlag must be set. Checking IN|OUT is true only when both are requested.
	 */
	public final boolean hasEventType(int eventFlag) {
		return (fenceOption.fenceEvents & eventFlag) == eventFlag;
	}

	/**
	 * 注册地理围栏接口监听
	 * 
	 * @param listener 地理围栏接口监听
	 */
	public void registerGeofenceListener(GeofenceListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	/**
	 * 从围栏客户端中移除指定的一个围栏
	 */
	public void removeGeoFence(GeoShape geoShape) {
		fenceOption.removeFence(geoShape);
	}

	/**
	 * 反注册地理围栏接口监听
	 * 
	 * @param listener 地理围栏接口监听
	 */
	public void removeGeofenceListener(GeofenceListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * 开始地理围栏定位，结果会通过GeofenceListener listener返回
	 */
	public void start() {
		resetState();
		locationManager.requestLocationUpdates("all", fenceOption.intervalTime > 0 ? fenceOption.intervalTime : 1000,
				(int) fenceOption.minDistance, locationListener);

	}

	/**
	 * 停止地理围栏定位，此后GeofenceClient将不再返回地理围栏定位结果
	 */
	public void stop() {
		locationManager.removeUpdates(locationListener);
	}

	public final void processLocation(Location location) {
		boolean isInside;
		
		// Null or invalid fixes are dropped and do not change inFence.
		if (location == null || !LocationUtils.isValidLocation(location)) {
			LogUtils.d("GeoFenceClient location null");
			return;
		} else {
			LogUtils.d("GeoFenceClient " + location.getAltitude()
					+ "," + location.getLongitude());
		}
		
		// GPS fixes are converted in place on the caller's Location object before the fence test,
		// so the caller sees the converted coordinates.
		if(location.getProvider().equalsIgnoreCase("gps")) {
			double[] transFormedGPS = LocationUtils.gps2Mars(new double[]{location.getLatitude(),location.getLongitude()});
			location.setLatitude(transFormedGPS[0]);
			location.setLongitude(transFormedGPS[1]);
		}
		// Only inside-or-not is computed, not which fence; overlapping fences count as one area.
		isInside = isInAnyFence(location, false);
		// The first fix after start() posts STATUS_FIRST_LOCATE and then a stay status, never
		// enter or leave.
		if (firstLocate == false) {
			if (isInside && !inFence) {
				// 进入围栏
				postStatus(STATUS_ENTER_FENCE);
			} else if (!isInside && inFence) {
				// 离开围栏
				postStatus(STATUS_LEAVE_FENCE);
			} else {
				// 保持状态
				if (isInside && inFence) {
					// 位置在围栏内部
					postStatus(STATUS_STAY_IN);
				} else if (!isInside && !inFence) {
					// 位置在围栏外部
					postStatus(STATUS_STAY_OUT);
				}
			}
		} else {
			postStatus(STATUS_FIRST_LOCATE);
			// 首次定位，只需告知围栏状态
			if (isInside) {
				postStatus(STATUS_STAY_IN);
			} else if (!isInside) {
				postStatus(STATUS_STAY_OUT);
			}
		}
		// Fires only on a change of state. It is checked before inFence is updated, so the order
		// matters. On the first fix inFence is false, so starting inside a fence fires an IN
		// intent.
		if (fenceOption.pendingIntent != null
				&& ((isInside && !inFence && hasEventType(GeoFenceBuilder.FENCE_EVENT_IN))
				|| (!isInside && inFence && hasEventType(GeoFenceBuilder.FENCE_EVENT_OUT)))) {
			try {
				//符合预期触发的围栏事件，触发意图
				fenceOption.pendingIntent.send();
			} catch (Throwable e) {
				LogUtils.log(GeoFenceClient.class, e);
			}
		}
		inFence = isInside;
		firstLocate = false;
	}

	/**
	 * Statuses are delivered on the main looper in posting order, because notifyListeners ignores
	 * calls made from other threads.
	 */
	public final void postStatus(final int status) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				notifyListeners(status);
			}
		});

	}

	public ILocationChangeListener locationListener = new ILocationChangeListener() {

		@Override
		public void onError(MtLocation error) {
			LogUtils.d("GeoFenceClient error:"
					+ error.getMessage());
		}

		@Override
		public void onLocationChanged(MtLocation location) {
			processLocation(location);
		}
	};

	/**
	 * Must run before updates are requested so that the next fix is treated as the first.
	 */
	public final void resetState() {
		firstLocate = true;
		inFence = false;
	}

	public final boolean isInAnyFence(Location location, boolean filter) {
		for (GeoShape fence : fenceOption.fences) {
			// 判断当前Location的点与围栏位置关系，包括在围栏之内的点、围栏外部的点
			if (fence.containsLocation(location, filter)) {
				return true;
			}
		}
		return false;
	}

	public final void notifyListeners(Integer status) {
		// Calls made from any other thread are silently dropped.
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			return;
		}

		// If a listener registers or removes a listener from inside its callback, the list is
		// changed during iteration. The resulting exception is caught here and the remaining
		// listeners are skipped.
		try {
			synchronized (listeners) {
				for (GeofenceListener listener : listeners) {
					listener.onGeofenceChanaged(status);
				}
			}
		} catch (Throwable e) {
			LogUtils.log(GeoFenceClient.class, e);
		}
	}
}
