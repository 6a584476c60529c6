package com.sankuai.meituan.mapsdk.core.annotations;

import androidx.annotation.NonNull;

import com.sankuai.meituan.mapsdk.core.MapCore;
import com.sankuai.meituan.mapsdk.core.render.model.RenderOrder;
import com.sankuai.meituan.mapsdk.core.utils.MapUtils;
import com.sankuai.meituan.mapsdk.maps.interfaces.WeatherApi;

/**
 * Forwards weather settings to the map renderer. Each render call is skipped once the map core is
 * destroyed.
 */
public class WeatherController implements WeatherApi {
    public final MapCore mapCore;
    public int renderLevel = 2;
    public float zIndex = Float.MAX_VALUE;

    public WeatherController(@NonNull MapCore mapCore) {
        this.mapCore = mapCore;
    }

    /**
     * Level and z-index are always sent together, so changing one resends the stored value of the
     * other.
     */
    public final void applyWeatherOrder() {
        if (mapCore.isDestroyed("setWeatherOrder")) {
            return;
        }
        RenderOrder renderOrder = MapUtils.toRenderOrder(this.renderLevel);
        float baseOrder = MapUtils.toZOrder(this.zIndex);
        mapCore.getMapRender().setWeatherOrder(baseOrder, renderOrder.getValue());
    }

    @Override
    public void disableWeather() {
        if (mapCore.isDestroyed("disableWeather")) {
            return;
        }
        mapCore.getMapRender().disableWeather();
    }

    @Override
    public void setLevel(int level) {
        // The level is stored already normalized, and that stored value is what gets sent.
        this.renderLevel = MapUtils.normalizeLevel(level);
        applyWeatherOrder();
    }

    @Override
    public void setWeatherAutoUpdate(boolean isAutoUpdate) {
        if (mapCore.isDestroyed("setWeatherAutoUpdate")) {
            return;
        }
        mapCore.getMapRender().setWeatherAutoUpdate(isAutoUpdate);
    }

    @Override
    public void setWeatherIntensity(float intensity) {
        if (mapCore.isDestroyed("setWeatherIntensity")) {
            return;
        }
        mapCore.getMapRender().setWeatherIntensity(intensity);
    }

    @Override
    public void setWeatherType(int weatherType) {
        if (mapCore.isDestroyed("setWeatherType")) {
            return;
        }
        mapCore.getMapRender().setWeatherType(weatherType);
    }

    /**
     * 设置天气图层zindex
     */
    @Override
    public void setZIndex(float zIndex) {
        // The value is stored even after destroy. Only the render call is skipped, so the stored
        // setting is not lost.
        this.zIndex = zIndex;
        applyWeatherOrder();
    }
}
