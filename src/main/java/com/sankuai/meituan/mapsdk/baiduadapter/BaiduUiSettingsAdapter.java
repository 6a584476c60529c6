package com.sankuai.meituan.mapsdk.baiduadapter;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.UiSettings;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapUiSettings;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;

public class BaiduUiSettingsAdapter implements MapUiSettings {

    public UiSettings uiSettings;
    public BaiduMap baiduMap;
    public BaiduMapViewWrapper mapView;

    /**
     * This is a cached value, initially true, and only setScaleControlsEnabled changes it. The
     * getter never reads the view.
     */
    public boolean scaleControlsEnabled = true;

    /**
     * 初始默认为 右下角
     */
    public int zoomPosition = 2;

    public BaiduUiSettingsAdapter(BaiduMapViewWrapper mapView) {
        this.mapView = mapView;

        baiduMap = this.mapView.getBaiduMap();
        uiSettings = baiduMap.getUiSettings();
    }

    @Override
    public void setInertiaScaleEnabled(boolean enabled) {
        // The native inertial animation switch is the only thing set. isInertiaScaleEnabled does
        // not read it back.
        uiSettings.setInertialAnimation(enabled);
    }

    @Override
    public boolean isInertiaScaleEnabled() {
        return false;
    }

    @Override
    public boolean isScaleControlsEnabled() {
        return scaleControlsEnabled;
    }

    @Override
    public void setScaleControlsEnabled(boolean enabled) {
        // The view is updated before the cached flag, so the flag records the last requested
        // value.
        mapView.showScaleControl2(enabled);
        scaleControlsEnabled = enabled;
    }

    @Override
    public void setScaleViewPosition(int position) {
        // 暂不支持
    }

    @Override
    public void setScaleViewPositionWithMargin(int i, int i1, int i2, int i3, int i4) {
        // 暂不支持
    }

    @Override
    public boolean isScaleByMapCenter() {
        return false;
    }

    @Override
    public void setGestureScaleByMapCenter(boolean b) {
        // 无实现
    }

    @Override
    public void setZoomPosition(int position) {
        // The call only logs; zoomPosition stays unchanged.
        MapLogger.warn("百度地图暂不支持setZoomPosition()方法。");
    }

    @Override
    public int getZoomPosition() {
        return zoomPosition;
    }

    @Override
    public boolean isZoomControlsEnabled() {
        return false;
    }

    @Override
    public void setZoomControlsEnabled(boolean zoomEnable) {
        // Only the view is told. Nothing is stored, and isZoomControlsEnabled still returns false.
        mapView.showZoomControls2(zoomEnable);
    }

    @Override
    public void setZoomControlsMargins(int i, int i1, int i2, int i3) {
        // 无实现
    }

    @Override
    public boolean isCompassEnabled() {
        return uiSettings.isCompassEnabled();
    }

    @Override
    public void setCompassEnabled(boolean enabled) {
        uiSettings.setCompassEnabled(enabled);
    }

    @Override
    public void setCompassPosition(int position) {
        // 无实现
    }

    @Override
    public void setCompassMargins(int i, int i1, int i2, int i3) {
        // 无实现
    }

    @Override
    public void setLogoEnabled(boolean enabled) {
        // 无实现
    }

    @Override
    public boolean isLogoEnabled() {
        return false;
    }

    @Override
    public void setLogoPosition(int position) {
        // SDK codes 0–5 map to native positions. Any other code logs an error and falls back to
        // left bottom.
        LogoPosition logoPosition = BaiduLogoPositionHelper.fromSdkLogoPosition(position);
        mapView.setLogoPosition2(logoPosition);
    }

    @Override
    public void setLogoPositionWithMargin(int logoPos, int i1, int i2, int i3, int i4) {
        // 暂无此种的百度实现
        setLogoPosition(logoPos);
    }

    @Override
    public int getLogoPosition() {
        // This reads back from the view, so the result reflects what was applied rather than the
        // last request.
        LogoPosition logoPosition = mapView.getLogoPosition2();
        return BaiduLogoPositionHelper.toSdkLogoPosition(logoPosition);
    }

    @Override
    public void setIndoorControlsEnabled(boolean enabled) {
        // 无实现
    }

    @Override
    public void setIndoorControlsPosition(int position) {
        // 无实现
    }

    @Override
    public void setIndoorControlsMargins(int i, int i1, int i2, int i3) {
        // 无实现
    }

    @Override
    public boolean isIndoorControlsEnabled() {
        return false;
    }

    @Override
    public void setScrollGesturesEnabled(boolean enabled) {
        uiSettings.setScrollGesturesEnabled(enabled);
    }

    @Override
    public void setZoomGesturesEnabled(boolean enabled) {
        // Pinch, double tap and two-finger tap are switched together. isZoomGesturesEnabled reads
        // only the pinch setting.
        uiSettings.setZoomGesturesEnabled(enabled);
        uiSettings.setDoubleClickZoomEnabled(enabled);
        uiSettings.setTwoTouchClickZoomEnabled(enabled);
    }

    @Override
    public void setTiltGesturesEnabled(boolean enabled) {
        // Tilt corresponds to the native overlooking gesture.
        uiSettings.setOverlookingGesturesEnabled(enabled);
    }

    @Override
    public void setRotateGesturesEnabled(boolean enabled) {
        uiSettings.setRotateGesturesEnabled(enabled);
    }

    @Override
    public boolean isScrollGesturesEnabled() {
        return uiSettings.isScrollGesturesEnabled();
    }

    @Override
    public boolean isZoomGesturesEnabled() {
        return uiSettings.isZoomGesturesEnabled();
    }

    @Override
    public boolean isTiltGesturesEnabled() {
        return uiSettings.isOverlookingGesturesEnabled();
    }

    @Override
    public boolean isRotateGesturesEnabled() {
        return uiSettings.isRotateGesturesEnabled();
    }

    @Override
    public void setAllGesturesEnabled(boolean enabled) {
        uiSettings.setAllGesturesEnabled(enabled);
    }

    @Override
    public boolean isAllGesturesEnabled() {
        // True only when all four gestures are on. The double-tap and two-finger-tap settings are
        // not checked.
        return isZoomGesturesEnabled() && isRotateGesturesEnabled() && isTiltGesturesEnabled() && isScrollGesturesEnabled();
    }

    /**
     * 百度 LogoPosition 与 SDK 自定义 LogoPosition 的映射表
     */
    public static class BaiduLogoPositionHelper{
        /**
         * Matches the 0 that toSdkLogoPosition returns for unknown values, so bad input
         * round-trips to 0.
         */
        public static final LogoPosition defaultLogoPosition = LogoPosition.logoPostionleftBottom;


        /**
         * Codes 0–2 are the bottom row and 3–5 the top row, each ordered left, center, right. A
         * null argument makes the switch throw NullPointerException.
         */
        public static int toSdkLogoPosition(LogoPosition logoPosition){

            switch (logoPosition){
                case logoPostionleftBottom:
                    return 0;
                case logoPostionCenterBottom:
                    return 1;
                case logoPostionRightBottom:
                    return 2;
                case logoPostionleftTop:
                    return 3;
                case logoPostionCenterTop:
                    return 4;
                case logoPostionRightTop:
                    return 5;
                default:MapLogger.error("BaiduUiSettings BaiduLogoPositionHelper.toSdkLogoPosition() error: 百度地图返回未知LogoPosition:"+logoPosition);
                    return 0;
            }
        }

        /**
         * This is the inverse of toSdkLogoPosition for 0–5. Other codes log an error and give
         * defaultLogoPosition.
         */
        public static LogoPosition fromSdkLogoPosition(int logoPosition){

            switch (logoPosition){
                case 0:
                    return LogoPosition.logoPostionleftBottom;
                case 2:
                    return LogoPosition.logoPostionRightBottom;
                case 5:
                    return LogoPosition.logoPostionRightTop;
                case 3:
                    return LogoPosition.logoPostionleftTop;
                case 1:
                    return LogoPosition.logoPostionCenterBottom;
                case 4:
                    return LogoPosition.logoPostionCenterTop;
                default:MapLogger.error("BaiduUiSettings BaiduLogoPositionHelper.fromSdkLogoPosition() error: 错误的位置参数："+logoPosition);
                    return defaultLogoPosition;
            }
        }
    }


}
