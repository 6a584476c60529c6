/*
 * Draws its MTMap and turns touches into camera moves and taps. Each frame projects through Web
 * Mercator at 256 × 2^zoom world pixels, with the camera target fixed at the view centre. Grid
 * lines fall every 256 world pixels, and toScreen places the markers. Touches go first to a
 * ScaleGestureDetector for pinch zoom. One finger that moves past an 8-pixel threshold pans. A
 * finger lifted without panning or pinching hit-tests the markers from the top down, or else
 * performs a normal view click.
 */
package com.sankuai.meituan.mapsdk.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.Marker;

/**
 * A map view. No map tiles are shipped in this host, so it draws a plain grid in Web Mercator
 * around the camera and the markers on it (each icon's bottom centre on its position). It pans
 * by dragging and zooms by pinching (when the UI settings allow), and reports marker taps.
 */
public class MapView extends View {

    /**
     * Same world size as CameraUpdate uses, so a camera it fits lands where this view draws.
     */
    private static final double TILE = 256.0;

    private final MTMap map = new MTMap(this);
    private final Paint gridPaint = new Paint();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private int providerType;
    /**
     * lastX and lastY are the finger position a pan is measured from, and dragging says whether
     * the current gesture has become a pan; all three reset on ACTION_DOWN.
     */
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        gridPaint.setStrokeWidth(1f);
        dotPaint.setColor(Color.rgb(0xFF, 0x66, 0x33));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!map.getUiSettings().isZoomGesturesEnabled()) {
                    return false;
                }
                // The scale factor is relative to the previous handled event, so its base-2 log is
                // a zoom step: a factor of 2 adds one level, and 0.5 removes one. moveCamera then
                // clamps the result.
                float dz = (float) (Math.log(detector.getScaleFactor()) / Math.log(2));
                map.moveCamera(CameraUpdateFactory.zoomTo(map.getCameraPosition().zoom + dz));
                return true;
            }
        });
    }

    /** Which map provider to show (as MapsInitializer names them). */
    public void setMapType(int type) {
        this.providerType = type;
    }

    public int getMapType() {
        return providerType;
    }

    public MTMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        // Restores only when the saved keys exist. Only target and zoom were saved, and moveCamera
        // clamps the zoom again.
        if (savedInstanceState != null && savedInstanceState.containsKey("mtmap_lat")) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(savedInstanceState.getDouble("mtmap_lat"),
                    savedInstanceState.getDouble("mtmap_lng")), savedInstanceState.getFloat("mtmap_zoom")));
        }
    }

    public void onStart() {
    }

    public void onResume() {
        invalidate();
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            return;
        }
        CameraPosition c = map.getCameraPosition();
        outState.putDouble("mtmap_lat", c.target.latitude);
        outState.putDouble("mtmap_lng", c.target.longitude);
        outState.putFloat("mtmap_zoom", c.zoom);
    }

    private static double worldX(double lng, double scale) {
        return (lng + 180.0) / 360.0 * TILE * scale;
    }

    private static double worldY(double lat, double scale) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * TILE * scale;
    }

    private static double lngOf(double x, double scale) {
        return x / (TILE * scale) * 360.0 - 180.0;
    }

    private static double latOf(double y, double scale) {
        double n = Math.PI - 2 * Math.PI * y / (TILE * scale);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    /** The screen point of a position. */
    public float[] toScreen(LatLng p) {
        CameraPosition c = map.getCameraPosition();
        double scale = Math.pow(2, c.zoom);
        // Offset from the camera target in world pixels plus half the view, so the target itself
        // maps to the view centre; only target and zoom enter the projection.
        float x = (float) (worldX(p.longitude, scale) - worldX(c.target.longitude, scale) + getWidth() / 2.0);
        float y = (float) (worldY(p.latitude, scale) - worldY(c.target.latitude, scale) + getHeight() / 2.0);
        return new float[]{x, y};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xF5, 0xF3, 0xF0));
        CameraPosition c = map.getCameraPosition();
        double scale = Math.pow(2, c.zoom);
        double cx = worldX(c.target.longitude, scale);
        double cy = worldY(c.target.latitude, scale);
        double left = cx - getWidth() / 2.0;
        double top = cy - getHeight() / 2.0;
        // The first line is at the largest multiple of 256 not past the edge. With left at 300 it
        // is 256, drawn at -44 off screen; the next is 512, drawn at 212.
        for (double x = Math.floor(left / TILE) * TILE; x < left + getWidth(); x += TILE) {
            canvas.drawLine((float) (x - left), 0, (float) (x - left), getHeight(), gridPaint);
        }
        for (double y = Math.floor(top / TILE) * TILE; y < top + getHeight(); y += TILE) {
            canvas.drawLine(0, (float) (y - top), getWidth(), (float) (y - top), gridPaint);
        }
        for (Marker m : map.getMarkers()) {
            if (!m.isVisible()) {
                continue;
            }
            float[] p = toScreen(m.getPosition());
            Bitmap icon = m.getIcon() != null ? m.getIcon().getBitmap() : null;
            if (icon != null) {
                // The icon is drawn with its bottom centre on the position; a marker without a
                // bitmap gets a 12-pixel dot centred on it.
                canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), null);
            } else {
                canvas.drawCircle(p[0], p[1], 12f, dotPaint);
            }
        }
    }

    private Marker markerAt(float x, float y) {
        java.util.List<Marker> markers = map.getMarkers();
        // Walks from the last marker so the one drawn on top wins the tap.
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            if (!m.isVisible()) {
                continue;
            }
            float[] p = toScreen(m.getPosition());
            // The hit box is the icon's size, or 24 × 24 when unknown. It spans half its width on
            // each side of the point and its full height above it.
            int w = m.getIcon() != null && m.getIcon().getWidth() > 0 ? m.getIcon().getWidth() : 24;
            int h = m.getIcon() != null && m.getIcon().getHeight() > 0 ? m.getIcon().getHeight() : 24;
            if (x >= p[0] - w / 2f && x <= p[0] + w / 2f && y >= p[1] - h && y <= p[1]) {
                return m;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first so it sees all pointers, even those this switch
        // ignores.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                // Returning true on ACTION_DOWN keeps the later events of the gesture coming to
                // this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && map.getUiSettings().isScrollGesturesEnabled()) {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    // Manhattan threshold: dx 5 and dy 4 sum to 9, which is over 8, so the pan
                    // starts. Below the threshold, lastX and lastY stay put, so small moves add
                    // up.
                    if (dragging || Math.abs(dx) + Math.abs(dy) > 8) {
                        dragging = true;
                        CameraPosition c = map.getCameraPosition();
                        double scale = Math.pow(2, c.zoom);
                        // Subtracting the finger's move shifts the target the other way, so the
                        // map follows the finger.
                        double nx = worldX(c.target.longitude, scale) - dx;
                        double ny = worldY(c.target.latitude, scale) - dy;
                        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latOf(ny, scale), lngOf(nx, scale))));
                        lastX = event.getX();
                        lastY = event.getY();
                    }
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the base restarts from a finger that stays down, so the
                // next single-finger move does not jump.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                return true;
            case MotionEvent.ACTION_UP:
                // Counts as a tap only when nothing panned and no pinch is running. A hit marker
                // is dispatched whatever the listener returns; otherwise the view's own click
                // runs.
                if (!dragging && !scaleDetector.isInProgress()) {
                    Marker m = markerAt(event.getX(), event.getY());
                    if (m != null) {
                        map.dispatchMarkerClick(m);
                    } else {
                        performClick();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
