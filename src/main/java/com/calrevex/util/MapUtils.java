package com.calrevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the MAP_* type codes, the table of known map apps, and helpers that detect installed ones
 * and launch them with a location. MAP_* values are stored in RouteMapInfo.type, and none of them
 * is 2.
 */
public class MapUtils {
	private static final String TAG = MapUtils.class.getSimpleName();

	public static final int MAP_ABC = 0;// 高德地图
	public static final int MAP_GOOGLE = 1;// 谷歌地图
	public static final int MAP_BAIDU = 3;// 百度地图
	public static final int MAP_BAR = 4;// 图吧地图
	public static final int MAP_SOGOU = 5;// 搜狗地图

	/**
	 * 将手机记住用地图选项记录起
	 */
	public static final String REMEMBER_MAP_CHOICE = "REMEMBER_MAP_CHOICE";

	/**
	 * Array position is not the type code: index 0 holds MAP_BAIDU (3). getSupportedRouteMaps
	 * returns entries in this array order.
	 */
	private static RouteMapInfo[] SRouteMapInfo;
	static {
		SRouteMapInfo = new RouteMapInfo[5];

		RouteMapInfo baiduInfo = new RouteMapInfo();
		baiduInfo.type = MapUtils.MAP_BAIDU;
		baiduInfo.name = "百度地图";
		baiduInfo.pkg = "com.baidu.BaiduMap";
		SRouteMapInfo[0] = baiduInfo;

		RouteMapInfo googleInfo = new RouteMapInfo();
		googleInfo.type = MapUtils.MAP_GOOGLE;
		googleInfo.name = "谷歌地图";
		googleInfo.pkg = "com.google.android.apps.maps";
		SRouteMapInfo[1] = googleInfo;

		RouteMapInfo autonaviInfo = new RouteMapInfo();
		autonaviInfo.type = MapUtils.MAP_ABC;
		autonaviInfo.name = "高德地图";
		autonaviInfo.pkg = "com.autonavi.minimap";
		SRouteMapInfo[2] = autonaviInfo;

		RouteMapInfo mapbarInfo = new RouteMapInfo();
		mapbarInfo.type = MapUtils.MAP_BAR;
		mapbarInfo.name = "图吧地图";
		mapbarInfo.pkg = "com.mapbar.android.mapbarmap";
		SRouteMapInfo[3] = mapbarInfo;

		RouteMapInfo sogouInfo = new RouteMapInfo();
		sogouInfo.type = MapUtils.MAP_SOGOU;
		sogouInfo.name = "搜狗地图";
		sogouInfo.pkg = "com.sogou.map.android.maps";
		SRouteMapInfo[4] = sogouInfo;

	}

	/**
	 * Entries are shared static objects. getSupportedRouteMaps writes icon and installed on them,
	 * and it only ever sets installed to true.
	 */
	public static class RouteMapInfo {
		public String name;
		public String pkg;
		public boolean isToDirection = false;
		public int type; // MAPxxx
		public Drawable icon;
		public boolean installed;
		public String version;
	}

	public static boolean selectMap(Activity activity, String latitude,
			String longitude, String address) {
		return false;
	}

	public static void launchMap(RouteMapInfo info,
			Activity activity, String latitude, String longitude, String address) {
		launchMap(info, activity, latitude, longitude, address, "");
	}
	
	/**
	 * 启动本地地图进行导航
	 * 
	 * @param activity
	 * @param latitude
	 * @param longitude
	 * @param address
	 * @param address2 - name of destination
	 */
	public static void launchMap(RouteMapInfo info,
			Activity activity, String latitude, String longitude, String address, String address2) {
		// Stays null only when parseUri throws, and then nothing is started.
		Intent i = null;
		// The intent: URI is read by Intent.parseUri. Its "#Intent;...;end" part sets the scheme
		// and the target package.
		if (info.type == MAP_BAIDU) {
			// The route starts at LocationUtil's position and ends at address as text, so the
			// latitude and longitude arguments go unused here.
			if (info.isToDirection) {
				try {
					i = Intent
							.parseUri(
									"intent://map/direction?"
											+ "origin="
											+ LocationUtil.getLatitude()
											+ ","
											+ LocationUtil.getLongitude()
											+ "&destination="
											+ address
											+ "&mode=driving"
											+ "&src=示例应用"
											+ "#Intent;"
											+ "scheme=bdapp;"
											+ "package="
											+ info.pkg
											+ ";" + "end",
									0);
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			} else {
				// Example: latitude "31.2" and longitude "121.4" give location=31.2,121.4, with
				// address2 as title and address as content.
				try {

					i = Intent
							.parseUri(
									"intent://map/marker?" + "location="
											+ latitude + "," + longitude
											+ "&title="
											+ address2									
											+ "&content="
											+ address
											+ "&src=示例应用"
											+ "#Intent;"
											+ "scheme=bdapp;"
											+ "package="
											+  info.pkg
											+ ";" + "end",
									0);
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
		} else if (info.type == MAP_GOOGLE) {
			// Example: "geo:31.2,121.4?q=31.2,121.4(addr)&z=18". The query repeats the coordinates
			// so a label can be attached.
			Uri mMapUri = Uri.parse("geo:" + latitude + "," + longitude + "?q="
					+ latitude + "," + longitude + "(" + address + ")&z=18");
			i = new Intent(Intent.ACTION_VIEW, mMapUri);
			try {
				i.setPackage(info.pkg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// address and address2 go into every URI unencoded, so callers pass text without & or
			// # there.
			Uri mMapUri = Uri.parse("geo:" + latitude + "," + longitude + "?q="
					+ latitude + "," + longitude + "(" + address + ")&z=18");
			i = new Intent(Intent.ACTION_VIEW, mMapUri);
			try {
				i.setPackage(info.pkg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// startActivity sits outside any try. A package that is not installed raises
		// ActivityNotFoundException, so pass entries from getSupportedRouteMaps.
		if (i != null) {
			activity.startActivity(i);
		}
	}

	/**
	 * 填满自定义客户端，可以通过Intent直接导航
	 * 
	 * @param latitude
	 * @param longitude
	 * @param address
	 * @param packageName
	 * @return
	 */
	private static Intent getGoogleRouteIntent(String latitude,
			String longitude, String address, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);

		StringBuilder urlStr = new StringBuilder(
				"http://maps.google.com/?myl=saddr&dirflg=r&f=d&daddr=");
		urlStr.append(latitude);
		urlStr.append(",");
		urlStr.append(longitude);
		urlStr.append("(").append(URLEncoder.encode(address)).append(")");
		intent.setData(Uri.parse(urlStr.toString()));

		if (!TextUtils.isEmpty(packageName)) {
			try {
				intent.getClass().getMethod("setPackage", new Class[] { String.class })
						.invoke(intent, packageName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return intent;
	}

	/**
	 * 获得该用户手机支持的地图
	 * 
	 * @return
	 */
	public static List<RouteMapInfo> getSupportedRouteMaps(Context context) {
		List<RouteMapInfo> supportedMaps = new ArrayList<RouteMapInfo>();

		PackageManager pm = context.getPackageManager();

		for (int i = 0; i < SRouteMapInfo.length; i++) {
			RouteMapInfo info = SRouteMapInfo[i];
			try {
				PackageInfo packageInfo = pm.getPackageInfo(info.pkg,
						PackageManager.GET_ACTIVITIES);
				Utils.Log(TAG, "package info === " + packageInfo.packageName);
				info.icon = pm.getApplicationIcon(info.pkg);
				info.installed = true;
				supportedMaps.add(info);
			} catch (Exception e) {
				// 对于没安装的，不显示
			}
		}

		return supportedMaps;
	}

}
