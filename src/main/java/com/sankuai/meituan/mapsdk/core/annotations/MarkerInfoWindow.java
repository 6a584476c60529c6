package com.sankuai.meituan.mapsdk.core.annotations;

import android.graphics.Point;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.sankuai.meituan.mapsdk.core.interfaces.MarkerDelegate;
import com.sankuai.meituan.mapsdk.mapcore.utils.ThreadUtils;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/**
 * Info window for a marker, shown as a platform view over the map view. Its position is in screen
 * pixels, taken from the marker's projected location.
 */
public class MarkerInfoWindow extends BaseInfoWindow {

    public MarkerInfoWindow(MarkerDelegate marker, MapController mapController) {
        super(marker, mapController);
    }

    @Override
    public void attach() {
        super.attach();
        // The view is added on the main thread. The base attach has already measured the content,
        // so the measured size sizes the layout params.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The map view is held weakly. If it has been collected there is nowhere to
                // attach, so nothing is added.
                if (container.get() == null) {
                    return;
                }
                ViewGroup group = container.get();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    wrapper.setZ(marker.getInfoWindowZIndex());
                }
                group.addView(wrapper, params);
                // Moves the newly added wrapper over the marker.
                updatePosition();
            }
        });
    }

    @Override
    public void updatePosition() {
        if (wrapper == null) {
            return;
        }
        // A null offset (no projection, position or content) leaves the wrapper where it is.
        float[] offset = computeScreenOffset();
        if (offset != null) {
            wrapper.setX(offset[0]);
            wrapper.setY(offset[1]);
        }
    }

    /**
     * Returns the wrapper's top-left screen point, or null when the position, content or
     * projection is missing.
     */
    @Nullable
    public final float[] computeScreenOffset() {
        LatLng location = marker.getPosition();
        if (location != null && contentView != null) {
            Point screenLocation = null;
            if (mapController.getMap() != null && mapController.getMap() != null
                    && mapController.getMap().getProjection() != null) {
                screenLocation = mapController.getMap().getProjection().toScreenLocation(location);
            }
            if (screenLocation == null) {
                return null;
            }
            int infoWindowOffsetX = marker.getInfoWindowOffsetX() + marker.getOffsetX();
            int infoWindowOffsetY = marker.getInfoWindowOffsetY() + marker.getOffsetY();
            // A spec of 0 is an UNSPECIFIED spec of size 0, so the content is measured at its
            // natural size.
            contentView.measure(0, 0);
            // Starts one content height above the point, so the window's bottom edge sits on it.
            float deltaY = - contentView.getMeasuredHeight();
            BitmapDescriptor bitmap = marker.getIcon();
            // Falls back to the first icon of the icon list.
            if (bitmap == null && marker.getIcons().length != 0) {
                bitmap = marker.getIcons()[0];
            }
            if (bitmap == null) {
                return new float[]{screenLocation.x - contentView.getMeasuredWidth() / 2.0f + infoWindowOffsetX, screenLocation.y + deltaY + infoWindowOffsetY};
            }
            // Example: icon 40x60 at scale 1, anchor (0.5, 1), content 100x30, point (200, 300),
            // no offsets. deltaX = 0 and deltaY = -30 - 60 = -90. The result is (150, 210):
            // centred on the icon, with its bottom on the icon's top edge.
            float deltaX = (float)(0.5f - marker.getAnchorU()) * bitmap.getWidth() * marker.getScale();
            deltaY += - (float)marker.getAnchorV() * bitmap.getHeight() * marker.getScale();
            return new float[]{screenLocation.x + deltaX - contentView.getMeasuredWidth() / 2.0f + infoWindowOffsetX, screenLocation.y + deltaY + infoWindowOffsetY};
        }
        return null;
    }

    @Override
    public void hideInfoWindow() {
        // Hiding a hidden window does nothing.
        if (!shown) {
            return;
        }
        shown = false;
        if (wrapper != null && contentView != null && wrapper != null && container.get() != null) {
            wrapper.removeView(contentView);
            container.get().removeView(wrapper);
        }
    }

    @Override
    public boolean showInfoWindow() {
        // shown becomes true only when attach produced content. Otherwise nothing is registered
        // and false is returned.
        attach();
        if (contentView != null) {
            mapController.registerInfoWindow(marker);
            shown = true;
        }
        return shown;
    }

    @Override
    public void setZIndex(float zIndex) {

    }

    @Override
    public void remove() {
        // Views are detached first, then the references are dropped. After this, updatePosition
        // returns early.
        hideInfoWindow();
        this.wrapper = null;
        this.container = null;
        mapController.unregisterInfoWindow(marker);
    }
}
