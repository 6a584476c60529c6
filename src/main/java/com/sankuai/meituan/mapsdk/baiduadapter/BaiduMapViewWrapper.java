package com.sankuai.meituan.mapsdk.baiduadapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.TextureMapView;

/**
 * Hides whether the map is a MapView or a TextureMapView. Both constructors store the view in a
 * MapViewHolder, and every call goes through it.
 */
public class BaiduMapViewWrapper {

    public MapViewHolder holder;

    public BaiduMapViewWrapper(@NonNull MapView mapView) {
        holder = new MapViewHolder(mapView);
    }

    public BaiduMapViewWrapper(@NonNull TextureMapView mapView) {
        holder = new MapViewHolder(mapView);
    }

    public int getHeight() {
        return holder.getHeight();
    }

    /**
     * 获取logo位置
     */
    public LogoPosition getLogoPosition2() {
        return holder.getLogoPosition3();
    }

    /**
     * 获取百度地图控制器
     */
    public BaiduMap getBaiduMap() {
        return holder.getBaiduMap();
    }

    /**
     * 获取MapView的View
     */
    public View getView() {
        return holder.getView();
    }

    public int getWidth() {
        return holder.getWidth();
    }

    public void destroy() {
        holder.destroy();
    }

    public void pause() {
        holder.pause();
    }

    public void resume() {
        holder.resume();
    }

    /**
     * 设置logo位置
     */
    public void setLogoPosition2(LogoPosition logoPosition) {
        holder.setLogoPosition3(logoPosition);
    }

    /**
     * 是否显示比例尺控件
     */
    public void showScaleControl2(boolean show) {
        holder.showScaleControl3(show);
    }

    /**
     * 是否显示缩放按钮
     */
    public void showZoomControls2(boolean show) {
        holder.showZoomControls3(show);
    }

    public Context getContext() {
        return holder.getContext();
    }

    /**
     * MapViewAdapter.onCreate calls this with the adapter's own context.
     */
    public void onCreate2(Context context, Bundle bundle) {
        holder.onCreate3(context, bundle);
    }

    public void saveInstanceState(Bundle outState) {
        holder.saveInstanceState(outState);
    }

    public void setVisibility(int level) {
        holder.setVisibility(level);
    }

    public void setMapCustomStyleEnable2(boolean enable) {
        holder.setMapCustomStyleEnable3(enable);
    }

    /**
     * Holds the Baidu view as a ViewGroup. Each Baidu-specific method casts to TextureMapView when
     * it is one and to MapView otherwise. Only those two types may be stored; any other ViewGroup
     * makes those casts throw ClassCastException.
     */
    public static class MapViewHolder {

        public MapViewHolder(@NonNull ViewGroup mapView) {
            this.mapView = mapView;
        }

        /**
         * This field is public and mutable, and every method except destroy assumes it is
         * non-null.
         */
        public ViewGroup mapView;

        public Context getContext() {
            return mapView.getContext();
        }

        /**
         * As with any Android view, this is 0 until the view has been laid out.
         */
        public int getHeight() {
            return mapView.getHeight();
        }

        public LogoPosition getLogoPosition3() {
            // TextureMapView is tested first, and anything else is treated as a MapView.
            if (mapView instanceof TextureMapView) {
                return ((TextureMapView) mapView).getLogoPosition();
            } else {
                return ((MapView) mapView).getLogoPosition();
            }
        }

        public BaiduMap getBaiduMap() {
            if (mapView instanceof TextureMapView) {
                return ((TextureMapView) mapView).getMap();
            } else {
                return ((MapView) mapView).getMap();
            }
        }

        public ViewGroup getView() {
            return mapView;
        }

        public int getWidth() {
            return mapView.getWidth();
        }

        public void destroy() {
            // Only destroy tolerates a null view. The other methods would throw a
            // NullPointerException.
            if (mapView != null) {
                if (mapView instanceof TextureMapView) {
                    ((TextureMapView) mapView).onDestroy();
                } else {
                    ((MapView) mapView).onDestroy();
                }
            }
        }

        public void pause() {
            if (mapView instanceof TextureMapView) {
                ((TextureMapView) mapView).onPause();
            } else {
                ((MapView) mapView).onPause();
            }
        }

        public void resume() {
            if (mapView instanceof TextureMapView) {
                ((TextureMapView) mapView).onResume();
            } else {
                ((MapView) mapView).onResume();
            }
        }

        public void setLogoPosition3(LogoPosition logoPosition) {
            if (mapView instanceof TextureMapView) {
                ((TextureMapView) mapView).setLogoPosition(logoPosition);
            } else {
                ((MapView) mapView).setLogoPosition(logoPosition);
            }
        }

        public void showScaleControl3(boolean show) {
            if (mapView instanceof TextureMapView) {
                ((TextureMapView) mapView).showScaleControl(show);
            } else {
                ((MapView) mapView).showScaleControl(show);
            }
        }

        public void showZoomControls3(boolean show) {
            if (mapView instanceof TextureMapView) {
                ((TextureMapView) mapView).showZoomControls(show);
            } else {
                ((MapView) mapView).showZoomControls(show);
            }
        }

        public void onCreate3(Context context, Bundle bundle) {
            // Baidu's view lifecycle takes the context explicitly together with the saved state.
            if (mapView instanceof TextureMapView) {
                ((TextureMapView) mapView).onCreate(context, bundle);
            } else {
                ((MapView) mapView).onCreate(context, bundle);
            }
        }

        /**
         * Writes the Baidu view's state into outState for later restoration through onCreate3.
         */
        public void saveInstanceState(Bundle outState) {
            if (mapView instanceof TextureMapView) {
                ((TextureMapView) mapView).onSaveInstanceState(outState);
            } else {
                ((MapView) mapView).onSaveInstanceState(outState);
            }
        }

        public void setVisibility(int level) {
            // This is a plain View call, so no cast is needed and it works for any stored
            // ViewGroup.
            mapView.setVisibility(level);
        }

        public void setMapCustomStyleEnable3(boolean enable) {
            if (mapView instanceof TextureMapView) {
                ((TextureMapView) mapView).setMapCustomStyleEnable(enable);
            } else {
                ((MapView) mapView).setMapCustomStyleEnable(enable);
            }
        }
    }
}
