/*
 * Finds which of five known map apps are installed and hands them a place or a route through each
 * app's own URI scheme. allApps fixes the candidates and their order of preference, and
 * getInstalledMapApps filters them through MapNavigator. launchMapApp takes the first result and
 * converts the coordinates for apps other than type 3 before calling launch. launch and
 * startNavigation build an ACTION_VIEW intent for each type, pin it to the app's package and pass
 * it to start, which reports whether an activity could be started.
 */
package com.calrevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The map apps the cinema and venue pages hand a place or a route to: Baidu (type 3, BD-09
 * coordinates), Amap (type 0, GCJ-02), Google (1), Mapbar (4) and Sogou (5), each as far as it is
 * installed.
 */
public class MapAppHelper {
    private static final String TAG = "MapAppHelper";
    /**
     * Sent as src or sourceApplication in every URI, naming this app to the map app.
     */
    private static final String SOURCE = "calrevex";

    /** One map app: its label, package and type, and whether it was opened from a menu. */
    public static class MapApp {
        public String label;
        public String appName;
        /** The same name as label, under the name some screens read. */
        public String name;
        public String packageName;
        public int mapType;
        /** The same type as mapType, under the name some screens read. */
        public int type;
        public boolean launched;

        /**
         * Both name fields and both type fields are filled from one value, so each pair agrees
         * when the entry is built here.
         */
        MapApp(int mapType, String name, String packageName) {
            this.mapType = mapType;
            this.type = mapType;
            this.label = name;
            this.appName = name;
            this.name = name;
            this.packageName = packageName;
        }
    }

    /**
     * Returns a fresh list on each call, so changes to one result's entries (such as launched) do
     * not reach later results. The order here is the order of preference.
     */
    private static List<MapApp> allApps() {
        List<MapApp> apps = new ArrayList<MapApp>();
        apps.add(new MapApp(3, "百度地图", "com.baidu.BaiduMap"));
        apps.add(new MapApp(0, "高德地图", "com.autonavi.minimap"));
        apps.add(new MapApp(1, "谷歌地图", "com.google.android.apps.maps"));
        apps.add(new MapApp(4, "图吧导航", "com.mapbar.android.mapbarmap"));
        apps.add(new MapApp(5, "搜狗地图", "com.sogou.map.android.maps"));
        return apps;
    }

    /** The map apps installed on the device, Baidu first. */
    public static List<MapApp> getInstalledMapApps(Context context) {
        List<MapApp> list = new ArrayList<MapApp>();
        PackageManager pm = context.getPackageManager();
        for (MapApp app : allApps()) {
            if (MapNavigator.isAppInstalled(pm, app.packageName)) {
                list.add(app);
            }
        }
        return list;
    }

    public static List<MapApp> getMapApps(Context context) {
        return getInstalledMapApps(context);
    }

    /** BD-09 [longitude, latitude] of a GCJ-02 point given as x = longitude, y = latitude. */
    public static List<Double> toBaiduCoordinate(Double x, Double y) {
        // Null coordinates count as 0. The values are passed as (y, x), that is, latitude first.
        return MapNavigator.gcj02ToBd09(y == null ? 0d : y, x == null ? 0d : x);
    }

    /**
     * Shows a place (BD-09 lat/lng) in the first installed map app, Baidu preferred; false when
     * no map app is installed (the caller then shows its own map).
     */
    public static boolean launchMapApp(Activity activity, String lat, String lng, String name) {
        List<MapApp> apps = getInstalledMapApps(activity);
        if (apps.isEmpty()) {
            return false;
        }
        MapApp app = apps.get(0);
        String la = lat;
        String ln = lng;
        // Only type 3 takes the coordinates as given. For any other first app they are converted
        // from BD-09 to GCJ-02, and the result is read as [longitude, latitude].
        if (app.mapType != 3) {
            // A blank or non-numeric lat or lng makes parseDouble throw. The original strings are
            // then passed on unchanged.
            try {
                double[] gcj = MapNavigator.bd09ToGcj02(Double.parseDouble(lng), Double.parseDouble(lat));
                ln = String.valueOf(gcj[0]);
                la = String.valueOf(gcj[1]);
            } catch (RuntimeException e) {
                // keep the coordinates as given
            }
        }
        // No address is passed, so the label comes from name alone.
        launch(app, activity, la, ln, name, "");
        return true;
    }

    /** Shows the place in the map app (coordinates as that app expects them). */
    public static void launch(MapApp app, Context context, String lat, String lng, String name, String address) {
        // The marker title falls back to the address when name is blank, and to an empty text when
        // both are missing.
        String label = StringUtils2.isBlank(name) ? (address == null ? "" : address) : name;
        Intent it;
        if (app.mapType == 3) {
            it = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/marker?location=" + lat + "," + lng
                    + "&title=" + Uri.encode(label) + "&content=" + Uri.encode(address == null ? "" : address)
                    + "&src=" + SOURCE));
        } else if (app.mapType == 0) {
            it = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://viewMap?sourceApplication=" + SOURCE
                    + "&poiname=" + Uri.encode(label) + "&lat=" + lat + "&lon=" + lng + "&dev=0"));
        } else {
            // Types 1, 4 and 5 share a geo: URI whose query repeats the point with the label in
            // parentheses.
            it = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng
                    + "(" + Uri.encode(label) + ")"));
        }
        // Pinning the package makes the chosen app handle the intent instead of a chooser or
        // another app registered for the scheme.
        it.setPackage(app.packageName);
        start(context, it);
    }

    /** Same as {@link #startNavigation}: a route to the place in the map app. */
    public static void openMapApp(MapApp app, Activity activity, String lat, String lng, String endName, String startName) {
        startNavigation(app, activity, lat, lng, endName, startName);
    }

    /**
     * Opens a route from the current position to the place in the map app: Baidu gets BD-09
     * coordinates, the others the coordinates as the venue stores them.
     */
    public static void startNavigation(MapApp app, Activity activity, String lat, String lng, String endName, String startName) {
        String dest = endName == null ? "" : endName;
        Intent it;
        if (app.mapType == 3) {
            // The origin is the last position CityLocationManager reports, labelled with
            // startName. bd09ll marks the coordinates as BD-09.
            it = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin=name:" + Uri.encode(startName == null ? "" : startName)
                    + "|latlng:" + CityLocationManager.getLastLatitude() + "," + CityLocationManager.getLastLongitude()
                    + "&destination=name:" + Uri.encode(dest) + "|latlng:" + lat + "," + lng
                    + "&coord_type=bd09ll&mode=driving&src=" + SOURCE));
        } else if (app.mapType == 0) {
            it = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication=" + SOURCE
                    + "&dlat=" + lat + "&dlon=" + lng + "&dname=" + Uri.encode(dest) + "&dev=0&t=2"));
        } else if (app.mapType == 1) {
            // Type 1 gets only the point; the destination name is not passed.
            it = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + lat + "," + lng));
        } else {
            it = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng
                    + "(" + Uri.encode(dest) + ")"));
        }
        it.setPackage(app.packageName);
        // Only this method sets launched, recording whether the intent could be started; launch
        // leaves it unchanged.
        app.launched = start(activity, it);
    }

    private static boolean start(Context context, Intent it) {
        // A context that is not an activity has no task to start into, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // When no activity handles the URI, the failure is logged and false is returned
            // instead of the exception reaching the screen.
            context.startActivity(it);
            return true;
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
            return false;
        }
    }
}
