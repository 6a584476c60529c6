package com.sankuai.meituan.mapsdk.baiduadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.sankuai.meituan.mapsdk.mapcore.utils.AngleUtils;
import com.sankuai.meituan.mapsdk.maps.DefaultInfoWindowView;
import com.sankuai.meituan.mapsdk.maps.DensityUtils;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMarker;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.RegionCoordinateType;
import com.sankuai.meituan.mapsdk.maps.model.animation.Animation;
import com.sankuai.meituan.mapsdk.mtmapadapter.R;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Adapts a Baidu Marker to IMarker. Anchor, icon, offset, rotation, title and snippet are read
 * back from the options, not from the platform marker. The constructor registers this adapter with
 * the map's infoWindowManager.
 */
public class BaiduMarkerAdapter implements IMarker {
    public Object object;
    public InfoWindow infoWindow;
    public View infoWindowView;
    public DefaultInfoWindowView defaultInfoWindowView;
    public TouchPosition touchPosition = new TouchPosition();
    /**
     * Records where the info window was last touched, in the view's own pixels. It returns false
     * so the event still reaches the click listener, which reports this point.
     */
    @SuppressLint("ClickableViewAccessibility")
    public View.OnTouchListener infoWindowTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            touchPosition.x = event.getX();
            touchPosition.y = event.getY();
            return false;
        }
    };
    public View.OnClickListener infoWindowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reports the marker first, then the measured view size and the last touch point
            // truncated to int.
            if (map.markerManager.getOnInfoWindowClickListener() != null) {
                map.markerManager.getOnInfoWindowClickListener().onInfoWindowClick(wrapMarker());
                map.markerManager.getOnInfoWindowClickListener()
                        .onInfoWindowClickLocation(infoWindowView.getMeasuredWidth(),
                        infoWindowView.getMeasuredHeight(), (int) touchPosition.x, (int) touchPosition.y);
            }
        }
    };
    public final Marker marker;
    public final MarkerOptions options;
    public final BaiduMTMap map;
    public View mapView;
    /**
     * icon, icons, infoWindowOffsetY and fitDensityDpi are taken once from the options. Info
     * window placement keeps using these values even after setIcon.
     */
    public final BitmapDescriptor icon;
    public final ArrayList<BitmapDescriptor> icons;
    public final int infoWindowOffsetY;
    public final boolean fitDensityDpi;
    public boolean infoWindowEnable;

    public BaiduMarkerAdapter(Marker marker, MarkerOptions options, BaiduMTMap map, Context context, View mapView) {
        this.marker = marker;
        this.options = options;
        this.map = map;
        this.mapView = mapView;
        icon = options.getIcon();
        icons = options.getIcons();
        infoWindowOffsetY = options.getInfoWindowOffsetY();
        fitDensityDpi = options.getBaiduFitDensityDpi();
        infoWindowEnable = options.isInfoWindowEnable();
        // Creating the default view in a posted runnable puts it ahead of any runnable that
        // updateInfoWindow posts later. Posts run in order, so the default view exists before it
        // is used.
        this.mapView.post(new Runnable() {
            @Override
            public void run() {
                defaultInfoWindowView = new DefaultInfoWindowView(BaiduMarkerAdapter.this.mapView.getContext());
            }
        });
        // Lets the manager map the Baidu marker back to this adapter.
        map.markerManager.addMarker(this.marker, this);
    }

    @Override
    public void destroy() {
        remove();
    }

    @Override
    public float getAnchorU() {
        return options.getAnchorU();
    }

    @Override
    public float getAnchorV() {
        return options.getAnchorV();
    }

    @Override
    @Nullable
    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }

    @Override
    public Object getObject() {
        return object;
    }

    @Override
    public int getOffsetX() {
        return options.getOffsetX();
    }

    @Override
    public int getOffsetY() {
        return options.getOffsetY();
    }

    @Override
    public MarkerOptions getOptions(Context context) {
        return options;
    }

    @Override
    public Object getPlatformMarker() {
        return marker;
    }

    @Override
    public LatLng getPosition() {
        return BaiduMapConverter.LatLngConverter.toSdkLatLng(marker.getPosition(), map.coordinateType);
    }

    @Override
    public float getRotateAngle() {
        return options.getRotateAngle();
    }

    @Override
    public String getSnippet() {
        return options.getSnippet();
    }

    @Override
    public String getTitle() {
        return options.getTitle();
    }

    @Override
    public float getZIndex() {
        return marker.getZIndex();
    }

    @Override
    public void hideInfoWindow() {
        // Clears the shown marker so isInfoWindowShown turns false. The map's single info window
        // is hidden only while this marker holds it.
        if (!isInfoWindowShown()) {
            return;
        }
        map.markerManager.setInfoWindowShownMarker(null);
        map.baiduMap.hideInfoWindow();
    }

    public boolean isClickable() {
        return marker.isClickable();
    }

    @Override
    public boolean isInfoWindowEnable() {
        return infoWindowEnable;
    }

    @Override
    public boolean isInfoWindowShown() {
        // This is an identity check. The manager tracks at most one shown marker per map.
        return this == map.markerManager.getInfoWindowShownMarker();
    }

    @Override
    public void refreshInfoWindow() {
        // Rebuilds the view from the current title, snippet and adapter. It does nothing while the
        // info window is disabled.
        showInfoWindow();
    }

    @Override
    public void remove() {
        if (map.getOverlayKeeper() != null) {
            map.getOverlayKeeper().removeOverlay(this);
        }
        hideInfoWindow();
        marker.remove();
        // Unregistering comes last, after the info window is hidden and the platform marker is
        // removed.
        map.markerManager.removeMarker(marker);
    }

    @Override
    public void setAlpha(float alpha) {
        marker.setAlpha(alpha);
    }

    @Override
    public void setAnchor(float anchorU, float anchorV) {
        options.anchor(anchorU, anchorV);
        marker.setAnchor(anchorU, anchorV);
    }

    @Override
    public void setClickable(boolean clickable) {
        Marker marker = this.marker;
        if (marker != null) {
            marker.setClickable(clickable);
        }
    }

    @Override
    public void setIcon(@NonNull BitmapDescriptor descriptor) {
        if (descriptor == null) {
            return;
        }
        options.icon(descriptor);
        // The Baidu icon is rebuilt from the bitmap. The icon field used for info window height
        // stays as it was at construction.
        com.baidu.mapapi.map.BitmapDescriptor baiduDescriptor = BitmapDescriptorFactory.fromBitmap(descriptor.getBitmap());
        marker.setIcon(baiduDescriptor);
    }

    @Override
    public void setInfoWindowEnable(boolean enable) {
        this.infoWindowEnable = enable;
        if (!enable && isInfoWindowShown()) {
            hideInfoWindow();
        }
    }

    @Override
    public void setInfoWindowOffset(int x, int y) {
        setInfoWindowOffset(x, y, true);
    }

    @Override
    public void setObject(Object object) {
        this.object = object;
    }

    @Override
    public void setOffset(int x, int y) {
        options.offset(x, y);
        marker.setXOffset(x);
        marker.setYOffset(y);
    }

    @Override
    public void setPosition(@NonNull LatLng latLng) {
        options.position(latLng);
        // If conversion returns null this throws, and the options already hold the new position.
        marker.setPosition(Objects.requireNonNull(BaiduMapConverter.LatLngConverter.toBaiduLatLng(latLng, map.coordinateType)));
    }

    @Override
    public void setRotateAngle(float rotateAngle) {
        options.rotateAngle(rotateAngle);
        // Converted by AngleUtils before going to Baidu. The options keep the SDK angle.
        marker.setRotate(AngleUtils.convertRotate(rotateAngle));
    }

    @Override
    public void setSnippet(@NonNull String snippet) {
        options.snippet(snippet);
        // The snippet exists only in the options and shows only in the info window, so a shown
        // window is rebuilt.
        if (isInfoWindowShown()) {
            updateInfoWindow();
        }
    }

    @Override
    public void setTitle(@NonNull String title) {
        options.title(title);
        marker.setTitle(title);
        if (isInfoWindowShown()) {
            updateInfoWindow();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Making the marker visible also opens its info window if enabled, even if it was closed
        // before.
        if (!visible) {
            hideInfoWindow();
        } else {
            showInfoWindow();
        }
        marker.setVisible(visible);
    }

    @Override
    public void setZIndex(float zIndex) {
        // Truncated to int: 2.9 becomes 2.
        marker.setZIndex((int) zIndex);
    }

    @Override
    public void showInfoWindow() {
        if (infoWindowEnable) {
            updateInfoWindow();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void updateInfoWindow() {
        View mapView = this.mapView;
        if (mapView == null) {
            return;
        }
        // Posted so the view is built on the map view's thread, after the constructor's runnable
        // has made defaultInfoWindowView.
        mapView.post(new Runnable() {
            @Override
            public void run() {
                View view = createInfoWindowView();
                // With no adapter, or when the adapter gives no view, the default view shows the
                // title and snippet.
                if (view == null) {
                    defaultInfoWindowView.setTitle(BaiduMarkerAdapter.this.getTitle());
                    defaultInfoWindowView.setSnippet(BaiduMarkerAdapter.this.getSnippet());
                    view = defaultInfoWindowView;
                }
                // Listeners are set on every rebuild because the adapter may return a new view
                // each time.
                view.setOnTouchListener(infoWindowTouchListener);
                view.setOnClickListener(infoWindowClickListener);
                // The icon from construction must be non-null here. Example: anchorY 1.0, tallest
                // icon 80 px, 2 dp = 6 px at density 3 and infoWindowOffsetY 0 give offsetY -86.
                int height = icon.getHeight();
                if (icons != null) {
                    for (BitmapDescriptor descriptor : icons) {
                        height = Math.max(height, descriptor.getHeight());
                    }
                }
                // Places the info window above the tallest icon with a 2dp gap
                int offsetY = -(int) (marker.getAnchorY() * height
                        + DensityUtils.dip2px(BaiduMarkerAdapter.this.mapView.getContext(), 2.0F)) + infoWindowOffsetY;
                infoWindowView = view;
                // Passes the screen density dpi to Baidu when fitDensityDpi was set in the
                // options.
                if (fitDensityDpi) {
                    infoWindow = new InfoWindow(view, marker.getPosition(), offsetY, fitDensityDpi,
                            DensityUtils.getDensityDpi(BaiduMarkerAdapter.this.mapView.getContext()));
                } else {
                    infoWindow = new InfoWindow(view, marker.getPosition(), offsetY);
                }
                // The marker is recorded as shown before the map is asked to show the window.
                map.markerManager.setInfoWindowShownMarker(BaiduMarkerAdapter.this);
                map.baiduMap.showInfoWindow(infoWindow);
            }
        });
    }

    /**
     * getInfoWindow wins. Otherwise getInfoContents is wrapped in the box layout. Null means the
     * default view is used.
     */
    public final View createInfoWindowView() {
        MTMap.InfoWindowAdapter infoWindowAdapter = map.markerManager.getInfoWindowAdapter();
        if (infoWindowAdapter == null) {
            return null;
        }
        View customView = infoWindowAdapter.getInfoWindow(wrapMarker());
        if (customView != null) {
            return customView;
        }
        View infoContents = infoWindowAdapter.getInfoContents(wrapMarker());
        if (infoContents != null) {
            ViewGroup group = (ViewGroup) LayoutInflater.from(mapView.getContext())
                    .inflate(R.layout.mapsdk_info_window_box, null);
            customView = group;
            // A view can have only one parent, so addView would throw if the contents were still
            // attached elsewhere.
            if (infoContents.getParent() != null) {
                ((ViewGroup) infoContents.getParent()).removeView(infoContents);
            }
            group.addView(infoContents);
        }
        return customView;
    }

    public final com.sankuai.meituan.mapsdk.maps.model.Marker wrapMarker() {
        // Each call makes a new wrapper, so listeners get a different Marker object for the same
        // adapter.
        return new com.sankuai.meituan.mapsdk.maps.model.Marker(this);
    }

    @Override
    public void setInfoWindowOffset(int x, int y, boolean refresh) {
        InfoWindow infoWindow = this.infoWindow;
        if (infoWindow == null) {
            return;
        }
        // Only Y is applied, and only to the InfoWindow held now. A later updateInfoWindow builds
        // a new one from infoWindowOffsetY.
        infoWindow.setYOffset(y);
    }

    /**
     * Null options give null. Position, icon, icons and title are set only when non-null. Each
     * icon is rebuilt from its bitmap, and zIndex is truncated to int.
     */
    public static com.baidu.mapapi.map.MarkerOptions toBaiduMarkerOptions(MarkerOptions options, RegionCoordinateType regionCoordinateType) {
        if (options == null) {
            return null;
        }
        com.baidu.mapapi.map.MarkerOptions baiduMarkerOptions = new com.baidu.mapapi.map.MarkerOptions();
        if (options.getPosition() != null) {
            baiduMarkerOptions.position(BaiduMapConverter.LatLngConverter.toBaiduLatLng(options.getPosition(), regionCoordinateType));
        }
        if (options.getIcon() != null) {
            baiduMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(options.getIcon().getBitmap()));
        }
        if (options.getIcons() != null) {
            ArrayList<com.baidu.mapapi.map.BitmapDescriptor> baiduBitmaps = new ArrayList<>();
            for (BitmapDescriptor bitmapDescriptor : options.getIcons()) {
                baiduBitmaps.add(BitmapDescriptorFactory.fromBitmap(bitmapDescriptor.getBitmap()));
            }
            baiduMarkerOptions.icons(baiduBitmaps);
        }
        String title = options.getTitle();
        if (title != null) {
            baiduMarkerOptions.title(title);
        }
        baiduMarkerOptions.anchor(options.getAnchorU(), options.getAnchorV())
                .rotate(AngleUtils.convertRotate(options.getRotateAngle()))
                .draggable(options.isDraggable()).alpha(options.getAlpha()).xOffset(options.getOffsetX())
                .yOffset(options.getOffsetY()).clickable(options.isClickable()).visible(options.isVisible())
                .period(options.getPeriod()).zIndex((int) options.getZIndex()).flat(options.isFlat());
        return baiduMarkerOptions;
    }

    @Override
    public String getId() {
        // The members from here on return fixed values or do nothing. They read no options or
        // platform state.
        return null;
    }

    @Override
    public int getInfoWindowLevel() {
        return 0;
    }

    @Override
    public int getInfoWindowOffsetX() {
        return 0;
    }

    @Override
    public int getInfoWindowOffsetY() {
        return 0;
    }

    @Override
    public float getInfoWindowZIndex() {
        return 0.0F;
    }

    @Override
    public MarkerOptions.MarkerName getMarkerName() {
        return null;
    }

    @Override
    public float getScale() {
        return 0.0F;
    }

    @Override
    public Object getTag() {
        return null;
    }

    @Override
    public boolean isDraggable() {
        return false;
    }

    @Override
    public boolean isInfoWindowAllowOverlap() {
        return false;
    }

    @Override
    public boolean isInfoWindowIgnorePlacement() {
        return false;
    }

    @Override
    public boolean isSelect() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public void removeRotateIconInterceptor() {}

    @Override
    public void setAllowOverlap(boolean allowOverlap) {}

    @Override
    public void setDraggable(boolean draggable) {}

    @Override
    public void setIgnorePlacement(boolean ignorePlacement) {}

    @Override
    public void setInfoWindowAllowOverlap(boolean allowOverlap) {}

    @Override
    public void setInfoWindowIgnorePlacement(boolean ignorePlacement) {}

    @Override
    public void setInfoWindowZIndex(float zIndex) {}

    @Override
    public void setMarkerName(MarkerOptions.MarkerName name) {}

    @Override
    public void setMarkerName(String name) {}

    @Override
    public void setMarkerNameColor(int color) {}

    @Override
    public void setMarkerNameSize(int size) {}

    @Override
    public void setNameAroundIcon(boolean nameAroundIcon) {}

    @Override
    public void setOptions(MarkerOptions options) {}

    @Override
    public void setPositionByPixels(int x, int y) {}

    @Override
    public void setRotateIconInterceptor(IMarker.RotateIconInterceptor interceptor) {}

    @Override
    public void setScale(float scale) {}

    @Override
    public void setSelect(boolean select) {}

    @Override
    public void setTag(Object tag) {}

    @Override
    public void setToTop() {}

    @Override
    public void startAnimation(Animation animation) {}

    /**
     * Last touch point inside the info window view, in pixels.
     */
    public static class TouchPosition {
        public float x;
        public float y;

        public TouchPosition() {}
    }
}
