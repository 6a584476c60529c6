package com.meituan.mars.android.libmain.geofence;

public class GeofenceListener {
}
