/*
 * Lists what a marker delegate must offer to model.Marker, which forwards getPosition,
 * setPosition, getIcon, isVisible, setVisible, isInfoWindowEnable, refreshInfoWindow and remove to
 * it. It covers position (geographic or by pixels), icon with anchor, offset, scale, rotation and
 * an optional rotate-icon hook, then info-window state and placement, collision flags, name label,
 * selection, drag, z-order, animation, and identity through id, tag and object. Marker.equals and
 * hashCode defer to the implementation's own equals and hashCode, so those must agree.
 */
package com.sankuai.meituan.mapsdk.maps.interfaces;

import android.content.Context;

import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.animation.Animation;

/** A marker as an engine adapter implements it; model.Marker forwards to it. */
public interface IMarker {
    /**
     * Separate from remove; Marker.remove calls remove, never destroy.
     */
    void destroy();
    float getAnchorU();
    float getAnchorV();
    BitmapDescriptor getIcon();
    Object getObject();
    int getOffsetX();
    int getOffsetY();
    /**
     * Reads the marker's current state back as options; a Context is passed in for the read.
     */
    MarkerOptions getOptions(Context context);
    /**
     * Returns the engine's own marker object, typed Object so this interface depends on no engine
     * type.
     */
    Object getPlatformMarker();
    LatLng getPosition();
    float getRotateAngle();
    String getSnippet();
    String getTitle();
    float getZIndex();
    void hideInfoWindow();
    boolean isInfoWindowEnable();
    boolean isInfoWindowShown();
    void refreshInfoWindow();
    void remove();
    void setAlpha(float alpha);
    void setAnchor(float anchorU, float anchorV);
    void setClickable(boolean clickable);
    void setIcon(BitmapDescriptor descriptor);
    void setInfoWindowEnable(boolean enable);
    void setInfoWindowOffset(int x, int y);
    void setObject(Object object);
    void setOffset(int x, int y);
    void setPosition(LatLng latLng);
    void setRotateAngle(float rotateAngle);
    void setSnippet(String snippet);
    void setTitle(String title);
    void setVisible(boolean visible);
    void setZIndex(float zIndex);
    void showInfoWindow();
    /**
     * Same offset as the two-argument form, plus a refresh flag.
     */
    void setInfoWindowOffset(int x, int y, boolean refresh);
    String getId();
    int getInfoWindowLevel();
    int getInfoWindowOffsetX();
    int getInfoWindowOffsetY();
    float getInfoWindowZIndex();
    MarkerOptions.MarkerName getMarkerName();
    float getScale();
    Object getTag();
    boolean isDraggable();
    boolean isInfoWindowAllowOverlap();
    boolean isInfoWindowIgnorePlacement();
    boolean isSelect();
    boolean isVisible();
    void removeRotateIconInterceptor();
    void setAllowOverlap(boolean allowOverlap);
    void setDraggable(boolean draggable);
    void setIgnorePlacement(boolean ignorePlacement);
    void setInfoWindowAllowOverlap(boolean allowOverlap);
    void setInfoWindowIgnorePlacement(boolean ignorePlacement);
    void setInfoWindowZIndex(float zIndex);
    /**
     * Two overloads: one takes a full MarkerOptions.MarkerName, the other takes plain text.
     */
    void setMarkerName(MarkerOptions.MarkerName name);
    void setMarkerName(String name);
    void setMarkerNameColor(int color);
    void setMarkerNameSize(int size);
    void setNameAroundIcon(boolean nameAroundIcon);
    void setOptions(MarkerOptions options);
    void setPositionByPixels(int x, int y);
    /**
     * removeRotateIconInterceptor detaches what this installs.
     */
    void setRotateIconInterceptor(IMarker.RotateIconInterceptor interceptor);
    void setScale(float scale);
    void setSelect(boolean select);
    void setTag(Object tag);
    void setToTop();
    void startAnimation(Animation animation);

    /** Lets the host change the icon drawn for a rotation angle. */
    interface RotateIconInterceptor {
        /**
         * Gets the rotation angle and the current icon, and returns the icon to draw for that
         * angle.
         */
        BitmapDescriptor onRotateIcon(float rotateAngle, BitmapDescriptor icon);
    }
}
