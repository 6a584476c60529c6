// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a map engine, so a plain stand-in: it keeps the map state and overlays and draws no tiles.
// MapView: the view that holds a map; it lays out its child views (pinned to screen or map positions) and draws no tiles.
// Holds both the current API (getMap) and the old one (getController, getOverlays, refresh).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
    private final BaiduMap map;
    private final MapController controller;
    private final List<Overlay> overlays = new ArrayList<>();
    private boolean scaleControl = true;
    private boolean zoomControls = true;
    private boolean builtInZoomControls;
    private LogoPosition logoPosition = LogoPosition.logoPostionleftBottom;

    public MapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        map = new BaiduMap(this);
        controller = new MapController(this);
        setWillNotDraw(false);
    }

    public MapView(Context context, BaiduMapOptions options) {
        this(context, (AttributeSet) null);
        if (options != null && options.mapStatus != null) {
            map.setMapStatus(MapStatusUpdateFactory.newMapStatus(options.mapStatus));
        }
    }

    public final BaiduMap getMap() {
        return map;
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * onCreate, onSaveInstanceState, onResume and onPause do nothing in this stub; in the SDK they
     * drive the map engine and must follow the activity lifecycle.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    private boolean customStyle;

    /**
     * Only stored, unlike the SDK, which switches the map to its custom style.
     */
    public void setMapCustomStyleEnable(boolean enable) {
        customStyle = enable;
    }

    /**
     * These control flags and the position setters below are only stored or ignored, as nothing is
     * drawn; the SDK shows, hides and moves its controls.
     */
    public void showScaleControl(boolean show) {
        scaleControl = show;
    }

    public void showZoomControls(boolean show) {
        zoomControls = show;
    }

    public void setLogoPosition(LogoPosition position) {
        logoPosition = position;
    }

    public LogoPosition getLogoPosition() {
        return logoPosition;
    }

    public void setScaleControlPosition(Point p) {
    }

    public void setZoomControlsPosition(Point p) {
    }

    // --- old (v2) API ---

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void refresh() {
        invalidate();
    }

    public void destroy() {
        overlays.clear();
        map.clear();
    }

    public void setBuiltInZoomControls(boolean on) {
        builtInZoomControls = on;
    }

    public int getZoomLevel() {
        return Math.round(map.getMapStatus().zoom);
    }

    public GeoPoint getMapCenter() {
        LatLng t = map.getMapStatus().target;
        return new GeoPoint((int) (t.latitude * 1e6), (int) (t.longitude * 1e6));
    }

    // --- layout ---

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int cw = lp != null && lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST);
            int ch = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST);
            child.measure(cw, ch);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Projection projection = map.getProjection();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int x = 0;
            int y = 0;
            if (lp instanceof MapViewLayoutParams) {
                MapViewLayoutParams mlp = (MapViewLayoutParams) lp;
                Point p = mlp.layoutMode == MapViewLayoutParams.ELayoutMode.mapMode && mlp.position != null
                        ? projection.toScreenLocation(mlp.position) : mlp.point != null ? mlp.point : new Point(0, 0);
                // align is ignored: the child is always centred on the point with its bottom edge
                // there, while the SDK honours the alignment.
                x = p.x - cw / 2 + mlp.xOffset;
                y = p.y - ch + mlp.yOffset;
            } else if (lp instanceof LayoutParams) {
                LayoutParams olp = (LayoutParams) lp;
                Point p = olp.point != null ? projection.toScreenLocation(
                        new LatLng(olp.point.getLatitudeE6() / 1e6, olp.point.getLongitudeE6() / 1e6)) : new Point(olp.x, olp.y);
                // The old API's alignment is ignored here as well, unlike the SDK.
                x = p.x - cw / 2 + olp.x;
                y = p.y - ch + olp.y;
            }
            child.layout(x, y, x + cw, y + ch);
        }
        if (getWidth() > 0 && getHeight() > 0) {
            map.onLaidOut();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.dispatchTouch(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            LatLng p = map.getProjection().fromScreenLocation(new Point((int) event.getX(), (int) event.getY()));
            map.performClick(p);
            GeoPoint gp = new GeoPoint((int) (p.latitude * 1e6), (int) (p.longitude * 1e6));
            for (Overlay o : new ArrayList<>(overlays)) {
                if (o instanceof ItemizedOverlay && ((ItemizedOverlay<?>) o).onTap(gp, this)) {
                    break;
                }
            }
        }
        return true;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** The old API's child layout: a view pinned to a map point (or a screen point) with an offset. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public static final int MODE_MAP = 0;
        public static final int MODE_VIEW = 1;
        public static final int LEFT = 3;
        public static final int RIGHT = 5;
        public static final int TOP = 48;
        public static final int BOTTOM = 80;
        public static final int CENTER_HORIZONTAL = 1;
        public static final int CENTER_VERTICAL = 16;
        public static final int CENTER = 17;
        public static final int BOTTOM_CENTER = 81;
        public GeoPoint point;
        public int x;
        public int y;
        public int alignment;
        public int mode;

        public LayoutParams(int width, int height, GeoPoint point, int alignment) {
            this(width, height, point, 0, 0, alignment);
        }

        public LayoutParams(int width, int height, GeoPoint point, int x, int y, int alignment) {
            super(width, height);
            this.point = point;
            this.x = x;
            this.y = y;
            this.alignment = alignment;
            this.mode = MODE_MAP;
        }

        public LayoutParams(int width, int height, int x, int y, int alignment) {
            super(width, height);
            this.x = x;
            this.y = y;
            this.alignment = alignment;
            this.mode = MODE_VIEW;
        }
    }
}
