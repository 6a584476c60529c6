// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a map engine, so a plain stand-in: it keeps the map state and overlays and draws no tiles.
// MapStatusUpdateFactory: makes camera changes (new centre, zoom, bounds ...).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current, int width, int height) {
                return status;
            }
        });
    }

    public static MapStatusUpdate newLatLng(final LatLng target) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current, int width, int height) {
                return new MapStatus.Builder(current).target(target).build();
            }
        });
    }

    public static MapStatusUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current, int width, int height) {
                return new MapStatus.Builder(current).target(target).zoom(zoom).build();
            }
        });
    }

    public static MapStatusUpdate zoomTo(final float zoom) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current, int width, int height) {
                return new MapStatus.Builder(current).zoom(zoom).build();
            }
        });
    }

    public static MapStatusUpdate zoomBy(final float amount) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current, int width, int height) {
                return new MapStatus.Builder(current).zoom(current.zoom + amount).build();
            }
        });
    }

    /** Zooms by amount keeping the map point under the screen point focus in place. */
    public static MapStatusUpdate zoomBy(final float amount, final Point focus) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current, int width, int height) {
                if (focus == null) {
                    return new MapStatus.Builder(current).zoom(current.zoom + amount).build();
                }
                Point c = Projection.toPixels(current.target, current.zoom);
                double fx = c.x + focus.x - width / 2.0;
                double fy = c.y + focus.y - height / 2.0;
                com.baidu.mapapi.model.LatLng anchor = Projection.fromPixels(fx, fy, current.zoom);
                float z = current.zoom + amount;
                Point a = Projection.toPixels(anchor, z);
                com.baidu.mapapi.model.LatLng target = Projection.fromPixels(a.x - focus.x + width / 2.0, a.y - focus.y + height / 2.0, z);
                return new MapStatus.Builder(current).target(target).zoom(z).build();
            }
        });
    }

    public static MapStatusUpdate zoomIn() {
        return zoomBy(1f);
    }

    public static MapStatusUpdate zoomOut() {
        return zoomBy(-1f);
    }

    public static MapStatusUpdate scrollBy(final int xPixel, final int yPixel) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current, int width, int height) {
                Point c = Projection.toPixels(current.target, current.zoom);
                LatLng t = Projection.fromPixels(c.x + xPixel, c.y + yPixel, current.zoom);
                return new MapStatus.Builder(current).target(t).build();
            }
        });
    }

    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
        return newLatLngBounds(bounds, 0, 0, 0, 0);
    }

    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds, final int paddingLeft, final int paddingTop,
            final int paddingRight, final int paddingBottom) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current, int width, int height) {
                if (bounds == null) {
                    return current;
                }
                int w = Math.max(1, width - paddingLeft - paddingRight);
                int h = Math.max(1, height - paddingTop - paddingBottom);
                float zoom = 21f;
                while (zoom > 3f) {
                    Point ne = Projection.toPixels(bounds.northeast, zoom);
                    Point sw = Projection.toPixels(bounds.southwest, zoom);
                    if (Math.abs(ne.x - sw.x) <= w && Math.abs(ne.y - sw.y) <= h) {
                        break;
                    }
                    zoom -= 0.5f;
                }
                return new MapStatus.Builder(current).target(bounds.getCenter()).zoom(zoom).build();
            }
        });
    }

    /** Fits the bounds into an area of width x height pixels around the view centre. */
    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current, int viewWidth, int viewHeight) {
                if (bounds == null) {
                    return current;
                }
                int w = Math.max(1, width);
                int h = Math.max(1, height);
                float zoom = 21f;
                while (zoom > 3f) {
                    Point ne = Projection.toPixels(bounds.northeast, zoom);
                    Point sw = Projection.toPixels(bounds.southwest, zoom);
                    if (Math.abs(ne.x - sw.x) <= w && Math.abs(ne.y - sw.y) <= h) {
                        break;
                    }
                    zoom -= 0.5f;
                }
                return new MapStatus.Builder(current).target(bounds.getCenter()).zoom(zoom).build();
            }
        });
    }
}
