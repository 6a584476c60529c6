// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a map engine, so a plain stand-in: it keeps the map state and overlays and draws no tiles.
// TextureMapView: a MapView drawn into a texture in the real SDK; the same stand-in here.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

/**
 * In the SDK, TextureMapView is a separate view group and not a MapView; in this stub it extends
 * MapView, so instanceof MapView checks also match it.
 */
public class TextureMapView extends MapView {
    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextureMapView(Context context, BaiduMapOptions options) {
        super(context, options);
    }
}
