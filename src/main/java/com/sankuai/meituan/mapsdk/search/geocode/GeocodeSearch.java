package com.sankuai.meituan.mapsdk.search.geocode;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sankuai.meituan.mapsdk.internal.AdvertIndicator;
import com.sankuai.meituan.mapsdk.search.core.MTMapException;
import com.sankuai.meituan.mapsdk.search.interfaces.IGeocodeSearch;

/**
 * 描述: 地理编码类，提供地址转坐标与坐标转地址的功能
 */
public final class GeocodeSearch implements IGeocodeSearch {

    public IGeocodeSearch mGeocodeSearch;

    /**
     * The field is always null on a fresh object, so this check always passes. Each instance
     * creates its own delegate bound to the given context.
     */
    public GeocodeSearch(@NonNull Context context) {
        if (this.mGeocodeSearch == null) {
            this.mGeocodeSearch = new AdvertIndicator(context);
        }
    }

    /**
     * 通过地址描述文本获取经纬度
     */
    @Override
    public GeocodeResult getGeocode(@NonNull GeocodeQuery geocodeQuery)
            throws MTMapException {
        // With no delegate this returns null instead of throwing. MTMapException can only come
        // from the delegate.
        return mGeocodeSearch != null ?
                mGeocodeSearch.getGeocode(geocodeQuery) : null;
    }

    /**
     * 通过地址描述文本获取经纬度
     */
    @Override
    public void getGeocodeAsync(@NonNull GeocodeQuery geocodeQuery) {
        // Returns nothing. Results are meant for the listener interfaces declared below, so set a
        // listener before calling. With no delegate the call does nothing.
        if (mGeocodeSearch != null) {
            mGeocodeSearch.getGeocodeAsync(geocodeQuery);
        }
    }

    /**
     * 通过经纬度获取逆向地址
     */
    @Override
    public ReGeocodeResult getReGeocode(@NonNull ReGeocodeQuery reGeocodeQuery)
            throws MTMapException {
        return mGeocodeSearch != null ?
                mGeocodeSearch.getReGeocode(reGeocodeQuery) : null;
    }

    /**
     * 通过经纬度获取逆向地址
     */
    @Override
    public void getReGeocodeAsync(@NonNull ReGeocodeQuery reGeocodeQuery) {
        if (mGeocodeSearch != null) {
            mGeocodeSearch.getReGeocodeAsync(reGeocodeQuery);
        }
    }

    /**
     * 返回json时设置监听
     */
    @Override
    public void setOnSearchForJSONListener(OnSearchForJSONListener listener) {
        // Like every other method here, this does nothing when there is no delegate.
        if (mGeocodeSearch != null) {
            mGeocodeSearch.setOnSearchForJSONListener(listener);
        }
    }

    /**
     * 设置监听搜索接口
     */
    @Override
    public void setOnSearchListener(OnSearchListener listener) {
        if (mGeocodeSearch != null) {
            mGeocodeSearch.setOnSearchListener(listener);
        }
    }

    /**
     * 以 JSON 文本返回搜索结果的监听
     */
    public interface OnSearchForJSONListener {
        void onGeocodeSearched(GeocodeQuery query, String json, int code);

        void onReGeocodeSearched(ReGeocodeQuery query, String json, int code);
    }

    /**
     * 搜索结果监听
     */
    public interface OnSearchListener {
        void onGeocodeSearched(GeocodeQuery query, GeocodeResult result, int code);

        void onReGeocodeSearched(ReGeocodeQuery query, ReGeocodeResult result, int code);
    }
}
