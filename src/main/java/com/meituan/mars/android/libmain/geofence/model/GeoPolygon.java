package com.meituan.mars.android.libmain.geofence.model;

import java.util.List;

/**
 * Simple polygon of at most 20 vertices; the closing edge from the last vertex back to the first
 * is implied.
 */
public class GeoPolygon extends GeoShape {
    public List<GeoPoint> vertices;

    /**
     * The list is stored as passed, not copied, so later changes to it skip both checks.
     */
    public GeoPolygon(List<GeoPoint> vertices) throws IllegalArgumentException {

        if (vertices.size() > 20) {
            throw new IllegalArgumentException("too much vertex");
        }

        this.vertices = vertices;

        if (!isValid()) {
            throw new IllegalArgumentException("line segment is cross");
        }
    }

    @Override
    public final boolean isValid() {
        /**
         * make sure the polygon is a simple polygon
         */
        return hasNoCrossing();
    }

    public List<GeoPoint> getVertices() {
        return vertices;
    }

    /**
     * Edge i is tested against edges starting at j >= i+2; the bound i-2+n drops the closing edge
     * for i=0, which shares vertex 0. With 4 vertices the pairs are (0-1, 2-3) and (1-2, 3-0).
     */
    public final boolean hasNoCrossing() {
        // avoid computations by comparing all possible pairs exactly once by skipping adjacent pairs
        int numOfVertex = vertices.size();
        // first line segment
        for (int i = 0; i < numOfVertex - 1; ++i) {
            GeoPoint p1 = vertices.get(i);
            GeoPoint p2 = vertices.get(i + 1);
            // second line segment
            // Do not test with the previous segment if we are on the first vertex since we would be
            // testing against a segment that we have already tested
            for (int j = i + 2; j <= i - 2 + numOfVertex && j < numOfVertex; ++j) {
                GeoPoint p3 = vertices.get(j % numOfVertex);
                GeoPoint p4 = vertices.get((j + 1) % numOfVertex);
                if (segmentsIntersect(p1, p2, p3, p4)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Ray casting in degree coordinates: counts edges the point lies at or west of along its
     * latitude, and an odd count means inside. Needs at least one vertex.
     */
    @Override
    public final boolean contains(GeoPoint point, boolean ignoreAccuracy) {
        GeoPoint p1, p2;
        int numOfVertex = vertices.size();
        p1 = vertices.get(0);
        int crossCount = 0;
        for (int i = 1; i <= numOfVertex; i++) {
            p2 = vertices.get(i % numOfVertex);

            // Strict lower and inclusive upper bound mean each edge counts a vertex on the ray
            // only at its upper end; constant-latitude edges are skipped, keeping the division
            // below nonzero.
            if (point.getLatitude() > minValue(p1.getLatDirect(), p2.getLatDirect())
                    && point.getLatDirect() <= maxValue(p1.getLatDirect(), p2.getLatDirect())
                    && point.getLngDirect() <= maxValue(p1.getLngDirect(), p2.getLngDirect())
                    && p1.getLatDirect() != p2.getLatDirect()) {
                double xinters = (point.getLatDirect() - p1.getLatDirect()) * (p2.getLngDirect() - p1.getLngDirect()) / (p2.getLatDirect() - p1.getLatDirect()) + p1.getLngDirect();
                // For an edge of constant longitude the check above already placed the point at or
                // west of it.
                if (p1.getLngDirect() == p2.getLngDirect() || point.getLngDirect() <= xinters) {
                    crossCount++;
                }
            }
            p1 = p2;
        }
        if (crossCount % 2 != 0) {
            /**
             * point is strongly inside the polygon
             */
            return true;
        }
        if (ignoreAccuracy) {
            return false;
        }
        /**
         * if the point is strongly outside and the polygon, consider the accuracy,
         * if the point is in the "accuracy circle" part on the outside,
         * still consider the point is inside the polygon
         *
         */

        // cap the accuracy to 200m
        double accuracy = (point.getAccuracy() > 200) ? 200 : point.getAccuracy();

        // About 0.0018 degrees for 200 m; this latitude step also serves as the radius in
        // longitude.
        GeoPoint pointNorth = offsetPoint(point, accuracy);
        double distance = Math.sqrt(Math.pow(pointNorth.getLatitude() - point.getLatitude(), 2) + Math.pow(pointNorth.getLongitude() - point.getLongitude(), 2));

        /**
         * judge whether the accuracy circle is intersect with the line segment
         */
        for (int i = 0; i < numOfVertex; ++i) {
            p1 = vertices.get(i);
            p2 = vertices.get((i + 1) % numOfVertex);
            double distanceToLineSeg = distanceToSegment(
                    point.getLngDirect(), point.getLatDirect(),
                    p1.getLngDirect(), p1.getLatDirect(),
                    p2.getLngDirect(), p2.getLatDirect()
            );

            // A circle that only touches an edge stays outside; zero accuracy never matches.
            if (distance > distanceToLineSeg) {
                return true;
            }
        }


        return false;
    }

    /**
     * Same vertices in the same order and from the same start; a rotated or reversed list does not
     * match.
     */
    @Override
    public final boolean matches(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj instanceof GeoPolygon) {
            GeoPolygon polygon = (GeoPolygon) obj;
            if (polygon.getVertices().size() != getVertices().size()) {
                return false;
            }

            for (int i = 0; i < polygon.getVertices().size(); ++i) {
                if (!polygon.getVertices().get(i).equals(getVertices().get(i))) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * True when bounding boxes overlap and either segment has its ends strictly on opposite sides
     * of the other's line; touching or collinear cases give 0 and return false.
     */
    public static final boolean segmentsIntersect(GeoPoint p1, GeoPoint p2, GeoPoint p3, GeoPoint p4) {
        // here we don't consider the accuracy
        double x1minus = p1.getLngDirect();
        double x2minus = p2.getLngDirect();
        double x3minus = p3.getLngDirect();
        double x4minus = p4.getLngDirect();

        double y1minus = p1.getLatDirect();
        double y2minus = p2.getLatDirect();
        double y3minus = p3.getLatDirect();
        double y4minus = p4.getLatDirect();

        if (maxValue(x1minus, x2minus) < minValue(x3minus, x4minus)) return false;
        if (maxValue(y1minus, y2minus) < minValue(y3minus, y4minus)) return false;

        if (maxValue(x3minus, x4minus) < minValue(x1minus, x2minus)) return false;
        if (maxValue(y3minus, y4minus) < minValue(y1minus, y2minus)) return false;


        if (((x3minus - x1minus) * (y3minus - y4minus) - (y3minus - y1minus) * (x3minus - x4minus)) *
                ((x3minus - x2minus) * (y3minus - y4minus) - (y3minus - y2minus) * (x3minus - x4minus)) < 0) {
            return true;
        }

        if (((x1minus - x3minus) * (y1minus - y2minus) - (y1minus - y3minus) * (x1minus - x2minus)) *
                ((x1minus - x4minus) * (y1minus - y2minus) - (y1minus - y4minus) * (x1minus - x2minus)) < 0) {
            return true;
        }

        return false;
    }

    /**
     * distance from point to the line segment
     *
     * @param px  x coordinate of the point {@code p}
     * @param py  y coordinate of the point {@code p}
     * @param sx1 x coordinate of the first end point of line segment
     * @param sy1 y coordinate of the first end point of line segment
     * @param sx2 x coordinate of the second end point of line segment
     * @param sy2 y coordinate of the second end point of line segment
     * @return distance from the point {@code p} to the line segment
     */
    public static final double distanceToSegment(double px, double py, double sx1, double sy1, double sx2, double sy2) {
        // Planar, in whatever units the coordinates use (degrees here). A zero-length segment
        // returns at proj <= 0, before dividing by normTwo.
        double ux = sx2 - sx1;
        double uy = sy2 - sy1;

        double vxminus = px - sx1;
        double vyminus = py - sy1;

        double proj = ux * vxminus + uy * vyminus; // project vector v to u
        if (proj <= 0) { // the projection is outside the line segment
            return Math.sqrt(vxminus * vxminus + vyminus * vyminus); // the distance is from point p to point s1
        }

        double normTwo = ux * ux + uy * uy;
        if (proj >= normTwo) {
            double wxminus = px - sx2;
            double wyminus = py - sy2;
            //the projection is outside the line segment
            return Math.sqrt(wxminus * wxminus + wyminus * wyminus); // the distance is from point p to point s2
        }

        double lengthPToProjection = proj / normTwo;

        double xx = sx1 + lengthPToProjection * ux;
        double yy = sy1 + lengthPToProjection * uy;

        double dx = px - xx;
        double dy = py - yy;

        return Math.sqrt(dx * dx + dy * dy);
    }

    // moves the point north by the given distance in meters
    public static final GeoPoint offsetPoint(GeoPoint point, double accuracy) {
        double latitude = point.getLatitude();
        double longitude = point.getLongitude();

        // Earth radius in meters turns meters into radians: 200 m is about 3.14e-5 rad. The new
        // point is validated and may throw.
        double dRad = accuracy / 6372814;

        double dLatitudeResult = latitude + dRad * 180 / Math.PI;   //弧度转换成度

        return new GeoPoint(dLatitudeResult, longitude);
    }

    public static final double maxValue(double a, double b) {
        return a > b ? a : b;
    }

    public static final double minValue(double a, double b) {
        return a < b ? a : b;
    }
}
