package com.calrevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens installed map apps and converts between GCJ-02 and BD-09 coordinates.
 */
public class MapNavigator {
	public static final String TAG = "h";
	/**
	 * Only slots 0 and 1 are filled below. The other three stay null, and the catch in
	 * getInstalledMapApps logs and skips them.
	 */
	public static MapApp[] mapApps;

	static {
		mapApps = new MapApp[5];

		MapApp MapApp1 = new MapApp();
		MapApp1.mapType = 3;
		MapApp1.name = "百度地图";
		MapApp1.packageName = "com.baidu.BaiduMap";
		mapApps[0] = MapApp1;
		
		MapApp MapApp2 = new MapApp();
		MapApp2.mapType = 0;
		MapApp2.name = "高德地图";
		MapApp2.packageName = "com.autonavi.minimap";
		mapApps[1] = MapApp2;
	}

	public static class MapApp {
		public int mapType;
		public String packageName;
		public String name;
		public boolean installed;
		public Drawable icon;
		public boolean useRoute = false;
	}

	/**
	 * Builds a URI for the entry's mapType and starts it. Name and coordinates go into the URI
	 * unencoded. Nothing here checks that the app is installed, so pass an entry from
	 * getInstalledMapApps.
	 */
	public static void openMapApp(MapApp mapApp, Activity activity, String lat,
			String lng, String name) {
		Intent it = null;
		if (mapApp.mapType == 3) {
			try {
				// The route starts at CityLocationManager's last known position and declares
				// coord_type=bd09ll, so lat/lng should be BD-09 here. The geocoder branch only
				// shows the point.
				if (mapApp.useRoute) {
					it = Intent
							.parseUri(
									"baidumap://map/direction?origin="
											+ CityLocationManager.getLastLatitude() + ","
											+ CityLocationManager.getLastLongitude()
											+ "&destination=name:"
											+ name
											+ "|latlng:"
											+ lat
											+ ","
											+ lng
											+ "&coord_type=bd09ll&mode=driving&src=andr.baidu.openAPIdemo",
									0);
				} else {
					it = Intent
							.parseUri(
									"baidumap://map/geocoder?location="
											+ lat
											+ ","
											+ lng
											+ "&src=andr.baidu.openAPIdemo",
									0);
				}
			} catch (URISyntaxException e) {
				// On a bad URI, it stays null and no activity is started.
				Log.i(TAG, e.toString(), e);
			}
		} else if (mapApp.mapType == 1) {
			// No entry in mapApps uses mapType 1. z=18 sets the zoom level.
			String locationString = "geo:" + lat + "," + lng + "?q=" + lat + ","
					+ lng + "(" + name + ")&z=18";
			Uri uri = Uri.parse(locationString);
			it = new Intent(Intent.ACTION_VIEW, uri);
			try {
				it.setPackage(mapApp.packageName);
			} catch (Exception e) {
				Log.i(TAG, e.toString(), e);
			}
		} else {
			// Every other mapType, including 0, gets the Amap viewMap URI.
			String uriString = "androidamap://viewMap?sourceApplication=示例应用&poiname="
					+ name + "&lat=" + lat + "&lon=" + lng + "&dev=0";
			Uri uri = Uri.parse(uriString);
			it = new Intent(Intent.ACTION_VIEW, uri);
			try {
				it.setPackage(mapApp.packageName);
			} catch (Exception e) {
				Log.i(TAG, e.toString(), e);
			}
		}

		if (it != null) {
			activity.startActivity(it);
		}
	}

	/**
	 * Returns [lon, lat], the reverse of the argument order. For example, (0, 0) gives z = 0 and
	 * so (0.0065, 0.006).
	 */
	public static List<Double> gcj02ToBd09(double lat, double lon) {

		Double x, y, z, theta, bd_lon, bd_lat;
		List<Double> result = new ArrayList<Double>();
		x = new Double(0);
		y = new Double(0);
		z = Math.sqrt(lon * lon + lat * lat)
				+ 0.00002 * Math.sin(lat * x_pi);
		theta = Math.atan2(lat, lon) + 0.000003
				* Math.cos(lon * x_pi);
		bd_lon = z * Math.cos(theta) + 0.0065;
		bd_lat = z * Math.sin(theta) + 0.006;
		result.add(bd_lon);
		result.add(bd_lat);
		return result;
	}

	/**
	 * Forwards its arguments in reverse order, so the first argument is used as gcj02ToBd09's
	 * longitude.
	 */
	public static List<Double> gcj02ToBd09Swapped(double lat,
			double lon) {
		return gcj02ToBd09(lon, lat);
	}

	/**
	 * Sets icon and installed on the shared static entries and returns those same objects.
	 */
	public static List<MapApp> getInstalledMapApps(Context context) {
		List<MapApp> list = new ArrayList<MapApp>();
		PackageManager pm = context.getPackageManager();
		for (MapApp mapApp : mapApps) {
			try {
				if (isAppInstalled(pm, mapApp.packageName) == true) {
					mapApp.icon = pm.getApplicationIcon(mapApp.packageName);
					mapApp.installed = true;
					list.add(mapApp);
				}
			} catch (Exception e) {
				Log.i(TAG, e.toString(), e);
			}

		}
		return list;
	}

	/**
	 * Shows the place in the device's default map app (a geo: link any map app can take), with
	 * the name and address as the label; a toast says so when no app can show it.
	 */
	public static void navigate(Activity activity, String name, String address, String lng, String lat) {
		String label = (name == null ? "" : name) + (address == null || address.length() == 0 ? "" : " " + address);
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng
				+ "(" + Uri.encode(label.trim()) + ")"));
		try {
			activity.startActivity(it);
		} catch (Exception e) {
			Log.i(TAG, e.toString(), e);
			ToastUtil.showToast(activity, "没有可用的地图应用");
		}
	}

	public static boolean isAppInstalled(PackageManager pm, String packageName) {
		boolean installed = false;
		try {
			pm.getPackageInfo(packageName, 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	private static final double x_pi = 52.35987755982988;

	/**
	 * Takes (lon, lat) and returns {lon, lat}. The offsets are removed before the rotation, so
	 * (0.0065, 0.006) maps back to (0, 0).
	 */
	public static double[] bd09ToGcj02(double bd_lon, double bd_lat) {
		double x = bd_lon - 0.0065, y = bd_lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
		double gg_lng = z * Math.cos(theta);
		double gg_lat = z * Math.sin(theta);
		return new double[] { gg_lng, gg_lat };
	}
}
