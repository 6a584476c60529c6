package com.sankuai.meituan.mapsdk.baiduadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.OpenLogUtil;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.TextureMapView;
import com.sankuai.meituan.mapsdk.mapcore.MapConfigProvider;
import com.sankuai.meituan.mapsdk.mapcore.report.PerfMetricsReporter;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;
import com.sankuai.meituan.mapsdk.maps.AbsMTMap;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMapAdapter;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMapView;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;

/**
 * Exposes the Baidu map through IMapAdapter. The view is built in getInnerMapView, and the map is
 * built later in getMap from the wrapper created there.
 */
public class BaiduMapAdapter implements IMapAdapter {

  public static final float DEFAULT_ZOOM = 10f;

  public static final LatLng DEFAULT_CENTER = new LatLng(39.90921, 116.397486);

  public final int renderType;

  public final MapViewOptions mapViewOptions;

  public BaiduMapViewWrapper baiduMapViewWrapper;

  public IMapView mapView;

  public BaiduMTMap baiduMTMap;

  public MapView mThirdMapView;

  public TextureMapView mThirdTextureMapView;

  public final boolean apiTracking;

  /**
   * This is per instance and set only after every init step succeeds. A failed attempt is retried
   * on the next getInnerMapView call.
   */
  public boolean sBaiduSDKInitialized = false;

  public BaiduMapAdapter(int renderType, boolean apiTracking, MapViewOptions mapViewOptions) {
    this.renderType = renderType;
    this.apiTracking = apiTracking;
    this.mapViewOptions = mapViewOptions;
  }

  @Override
  public int getMapType() {
    return 2;
  }

  @Override
  public View getInnerMapView(Context context) {
    initBaiduSDK(context);
    // When init failed, this returns the earlier MapView if there is one, otherwise a blank View.
    // The wrapper and mapView are left untouched and may be null.
    if (!sBaiduSDKInitialized) {
      return mThirdMapView == null ? new View(context) : mThirdMapView;
    }
    // renderType 为 1 时使用 TextureMapView
    if (renderType == 1) {
      mThirdTextureMapView = new TextureMapView(context);
      baiduMapViewWrapper = new BaiduMapViewWrapper(mThirdTextureMapView);
      mapView = new MapViewAdapter(context, baiduMapViewWrapper);
      return mThirdTextureMapView;
    } else {
      mThirdMapView = new MapView(context);
      baiduMapViewWrapper = new BaiduMapViewWrapper(mThirdMapView);
      mapView = new MapViewAdapter(context, baiduMapViewWrapper);
      return mThirdMapView;
    }
  }

  @Override
  public AbsMTMap getMap() {
    // The map is built once and cached. Later calls only reapply the coordinate type.
    if (baiduMTMap == null) {
      // baiduMapViewWrapper 为空时，通常是 initBaiduSDK 失败导致的
      if (baiduMapViewWrapper != null) {
        baiduMTMap = new BaiduMTMap(baiduMapViewWrapper, baiduMapViewWrapper.getBaiduMap());
      } else {
        MapLogger.warn("mapview_fail_baidu_uninitialized");
      }
      // Any exception while applying the initial camera or style is swallowed, and the map is
      // still returned.
      try {
        if (baiduMTMap != null) {
          CameraPosition cameraPosition = null;
          if (mapViewOptions != null && (cameraPosition = mapViewOptions.getCameraPosition()) != null) {
            // A missing target falls back to DEFAULT_CENTER. A zoom with magnitude under 0.001
            // counts as unset and becomes DEFAULT_ZOOM.
            if (cameraPosition.target == null) {
              cameraPosition = new CameraPosition(DEFAULT_CENTER, cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing);
            }
            if (Math.abs(cameraPosition.zoom) < 0.001) {
              cameraPosition = new CameraPosition(cameraPosition.target, DEFAULT_ZOOM, cameraPosition.tilt, cameraPosition.bearing);
            }
            baiduMTMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
          } else {
            baiduMTMap.moveCamera(CameraUpdateFactory.newLatLngZoom(DEFAULT_CENTER, DEFAULT_ZOOM));
          }
          if (mapViewOptions != null && !TextUtils.isEmpty(mapViewOptions.getCustomMapStylePath())) {
            baiduMTMap.setCustomMapStylePath(mapViewOptions.getCustomMapStylePath());
          }
        }
      } catch (Exception e) {

      }
    }
    // This runs on every call, not just on creation, so the current option value is always
    // applied.
    if (mapViewOptions != null && baiduMTMap != null) {
      baiduMTMap.setCoordinateType(mapViewOptions.getRegionCoordinateType());
    }
    return baiduMTMap;
  }

  @Override
  public IMapView getMapView() {
    return mapView;
  }

  @Override
  public boolean isApiTracking() {
    return apiTracking;
  }

  private void initBaiduSDK(@NonNull Context context) {
    if (sBaiduSDKInitialized) {
      return;
    }
    try {
      // The privacy agreement is set before initialize, as the Baidu SDK requires.
      SDKInitializer.setAgreePrivacy(context.getApplicationContext(), true);
      SDKInitializer.initialize(context.getApplicationContext());
      // 将坐标系统一设置为 GCJ02，即国测局加密坐标系。
      SDKInitializer.setCoordType(CoordType.GCJ02);
      OpenLogUtil.setNativeLogAnalysisEnable(false);
      // This is set last, so an exception in any earlier step leaves it false.
      sBaiduSDKInitialized = true;
    } catch (Exception e) {
      // Failures are logged and reported, not thrown. getInnerMapView then returns a placeholder
      // view.
      MapLogger.error("BaiduMapAdapter initBaiduSDK() error: " + e);
      PerfMetricsReporter.report(
          MapConfigProvider.getContext(),
          2,
          "",
          BaiduMapAdapter.class,
          "initBaiduSDK",
          3006L,
          "BaiduMapAdapter initBaiduSDK() error: " + e + "",
          "MTMapAndroidMapsExceptionStatus",
          1.0F);
    }
  }

  @Override
  public int getCacheClearState(Context context) {
    return 0;
  }

}
