package com.sankuai.meituan.mapsdk.baiduadapter;

import android.graphics.Bitmap;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;
import com.sankuai.meituan.mapsdk.maps.business.TextureBitmapBuilder;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.PolylineOptions;
import com.sankuai.meituan.mapsdk.maps.model.RegionCoordinateType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaiduMapConverter {

    /**
     * Takes an explicit array so that callers wrap even a single value, which avoids passing a
     * null reference as the varargs array itself.
     */
    public static boolean isAnyNull(Object[] o) {
        return hasNullElement(o);
    }

    /**
     * A null array counts as containing a null, and an empty array does not.
     */
    public static boolean hasNullElement(Object... os) {
        if (os == null) {
            return true;
        } else {
            for (Object o : os) {
                if (o == null) {
                    return true;
                }
            }
        }
        return false;
    }

    //将SDK中的BitmapDescriptor列表变为百度地图的BitmapDescriptor列表
    public static List<BitmapDescriptor> toBaiduBitmaps(List<com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor> sdkBitmapDescriptorList) {
        List<BitmapDescriptor> baiduBitmapDescriptorList = new ArrayList<>();
        if (sdkBitmapDescriptorList != null) {
            for (com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor mBitmapDescriptor : sdkBitmapDescriptorList) {
                BitmapDescriptor baiduBitmap = BitmapDescriptorFactory.fromBitmap(mBitmapDescriptor.getBitmap());
                baiduBitmapDescriptorList.add(baiduBitmap);
            }
        }
        return baiduBitmapDescriptorList;
    }


    /**
     * 将SDK的LatLngBounds转为百度的LatLngBounds
     * <p>
     * southwest, northeast 至少一个为空, 则百度返回null
     *
     * @param latLngBounds SDK的LatLngBounds
     * @return 百度的LatLngBounds
     */
    public static LatLngBounds toBaiduBounds(@NonNull com.sankuai.meituan.mapsdk.maps.model.LatLngBounds latLngBounds, RegionCoordinateType regionType) {
        // If either corner is null the result is null rather than a partial bounds.
        if (hasNullElement(latLngBounds, latLngBounds.southwest, latLngBounds.northeast)) {
            return null;
        }

        com.baidu.mapapi.model.LatLng southwest = LatLngConverter.toBaiduLatLng(latLngBounds.southwest, regionType);
        com.baidu.mapapi.model.LatLng northeast = LatLngConverter.toBaiduLatLng(latLngBounds.northeast, regionType);
        // The bounds are built from both converted corners. Both corners use the same region
        // conversion, so they stay in one coordinate system.
        return new LatLngBounds.Builder().include(southwest).include(northeast).build();
    }

    public static class CameraConverter {
        public static CameraPosition toCameraPosition(MapStatus mapStatus, RegionCoordinateType regionType) {

            if (mapStatus != null && mapStatus.target != null) {
                com.sankuai.meituan.mapsdk.maps.model.LatLng target = LatLngConverter.toSdkLatLng(mapStatus.target, regionType);
                // BAIDU_ZOOM_DIFF is subtracted here and added in toMapStatus. The two must stay
                // paired for zoom to round-trip.
                float zoom = mapStatus.zoom - BaiduCameraUpdateFactory.BAIDU_ZOOM_DIFF;
                // toMapStatus stores overlook as a negative value scaled by 45/40, and abs with the
                // 40/45 scaling turns it back into a positive tilt.
                return new CameraPosition(target, zoom, Math.abs(mapStatus.overlook) * 40.0F / 45.0F, mapStatus.rotate);
            }
            return null;
        }

        /**
         * Returns only the converted target. It is null when the status or its target is null.
         */
        public static com.sankuai.meituan.mapsdk.maps.model.LatLng toTargetLatLng(MapStatus status, RegionCoordinateType regionType) {
            if (status != null && status.target != null) {
                return LatLngConverter.toSdkLatLng(status.target, regionType);
            }
            return null;
        }

        /**
         * Returns null when there is no camera or no target, because Baidu needs a target for the
         * status.
         */
        public static MapStatus toMapStatus(CameraPosition cameraPosition, RegionCoordinateType regionType) {
            if (cameraPosition == null || cameraPosition.target == null) {
                return null;
            }
            float zoom = cameraPosition.zoom + BaiduCameraUpdateFactory.BAIDU_ZOOM_DIFF;
            // Tilt is scaled by 45/40 and then negated for Baidu, so a tilt of 40 becomes an
            // overlook of -45.
            float overlook = 45.0F * cameraPosition.tilt / 40.0F;
            return new MapStatus.Builder().target(LatLngConverter.toBaiduLatLng(cameraPosition.target, regionType)).zoom(zoom)
                    .overlook(-overlook).rotate(cameraPosition.bearing).build();
        }

    }

    public static class LatLngConverter {
        public static com.baidu.mapapi.model.LatLng toBaiduLatLng(com.sankuai.meituan.mapsdk.maps.model.LatLng latLng, RegionCoordinateType regionType) {
            if (isAnyNull(new Object[]{latLng})) {
                return null;
            }
            // Only the two WGS84 region types are shifted to GCJ-02 before handing to Baidu. Every
            // other type, including null, passes the coordinates through unchanged.
            if (RegionCoordinateType.TAIWAN_WGS84 != regionType && RegionCoordinateType.HONG_KONG_MACAO_WGS84 != regionType) {
                return new com.baidu.mapapi.model.LatLng(latLng.latitude, latLng.longitude);
            } else {
                // The result array holds latitude at index 0 and longitude at index 1.
                double[] results = CoordinateTransform.wgsToGcj(latLng.latitude, latLng.longitude);
                return new com.baidu.mapapi.model.LatLng(results[0], results[1]);
            }
        }

        /**
         * 将SDKLatLng列表转为百度LatLng列表
         * <p>
         * 列表为空，百度返回null
         *
         * @param latLngList 地理坐标列表
         * @return 百度LatLng列表
         */
        public static List<com.baidu.mapapi.model.LatLng> toBaiduLatLngList(List<LatLng> latLngList, RegionCoordinateType type) {

            // A null list gives null, and an empty list gives an empty list. Null entries stay as
            // null entries in the result.
            if (isAnyNull(new Object[]{latLngList})) {
                return null;
            }

            List<com.baidu.mapapi.model.LatLng> baiduLatLngList = new ArrayList<>();
            for (LatLng sdkLatLng : latLngList) {
                com.baidu.mapapi.model.LatLng baiduLatLng = toBaiduLatLng(sdkLatLng, type);
                baiduLatLngList.add(baiduLatLng);
            }
            return baiduLatLngList;
        }

        /**
         * 将百度LatLng列表转为SDKLatLng列表
         * <p>
         * 列表为空，返回null
         *
         * @param latLngList 地理坐标列表
         * @return SDK LatLng列表
         */
        public static List<com.sankuai.meituan.mapsdk.maps.model.LatLng> toSdkLatLngList(List<com.baidu.mapapi.model.LatLng> latLngList, RegionCoordinateType type) {

            // A null list gives null, and an empty list gives an empty list. Null entries map to
            // null.
            if (isAnyNull(new Object[]{latLngList})) {
                return null;
            }

            List<LatLng> sdkLatLngList = new ArrayList<>();
            for (com.baidu.mapapi.model.LatLng baiduLatLng : latLngList) {
                LatLng sdkLatLng = toSdkLatLng(baiduLatLng, type);
                sdkLatLngList.add(sdkLatLng);
            }
            return sdkLatLngList;
        }

        public static com.sankuai.meituan.mapsdk.maps.model.LatLng toSdkLatLng(com.baidu.mapapi.model.LatLng latLng, RegionCoordinateType regionType) {
            if (latLng == null) {
                return null;
            }
            // Inverse of toBaiduLatLng. The two WGS84 regions are shifted back from GCJ-02 so that
            // a point survives the round trip in the same region type.
            if (RegionCoordinateType.TAIWAN_WGS84 != regionType && RegionCoordinateType.HONG_KONG_MACAO_WGS84 != regionType) {
                return new com.sankuai.meituan.mapsdk.maps.model.LatLng(latLng.latitude, latLng.longitude);
            } else {
                double[] results = CoordinateTransform.gcjToWgs(latLng.latitude, latLng.longitude);
                return new com.sankuai.meituan.mapsdk.maps.model.LatLng(results[0], results[1]);
            }
        }
    }

    public static class OverlayConverter {


        public static com.baidu.mapapi.map.PolylineOptions toBaiduPolylineOptions(@NonNull PolylineOptions options, RegionCoordinateType type) {
            if (BaiduMapConverter.isAnyNull(new Object[]{options})) {
                return null;
            }
            // Only version 1 takes the legacy path. Every other version value uses the
            // pattern-based V2 conversion.
            if (options.getVersion() == 1) {
                return toBaiduPolylineOptionsV1(options, type);
            } else {
                return toBaiduPolylineOptionsV2(options, type);
            }
        }

        public static com.baidu.mapapi.map.PolylineOptions toBaiduPolylineOptionsV1(PolylineOptions options, RegionCoordinateType type) {
            if (BaiduMapConverter.isAnyNull(new Object[]{options})) {
                return null;
            }
            try {
                com.baidu.mapapi.map.PolylineOptions baiduPolylineOptions = new com.baidu.mapapi.map.PolylineOptions();
                // zIndex and width are truncated to int, so 2.9 becomes 2.
                baiduPolylineOptions.zIndex((int) options.getZIndex());
                baiduPolylineOptions.visible(options.isVisible());

                if (options.getPoints() != null) {
                    List<com.baidu.mapapi.model.LatLng> baiduLatLngList = new ArrayList<>();
                    for (LatLng latLng : options.getPoints()) {
                        com.baidu.mapapi.model.LatLng baiduLatLng = LatLngConverter.toBaiduLatLng(latLng, type);
                        baiduLatLngList.add(baiduLatLng);
                    }
                    baiduPolylineOptions.points(baiduLatLngList);
                }

                //使用直接设纹理
                if (options.isUseTexture() && options.getCustomTexture() != null) {
                    baiduPolylineOptions.customTexture(BitmapDescriptorFactory.fromBitmap(options.getCustomTexture().getBitmap()));
                }

                baiduPolylineOptions.width((int) options.getWidth());
                baiduPolylineOptions.color(options.getColor());

                //如果设置分别设置颜色
                if (options.getColorValues() != null) {
                    baiduPolylineOptions.colorsValues(options.getColorValues());
                }

                //如果设置了多段纹理，则使用
                if (options.getCustomTextureList() != null && options.getCustomTextureList().size() > 0) {
                    List<BitmapDescriptor> baiduBitmapDescriptorList = new ArrayList<>();
                    for (com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor bitmapDescriptor : options.getCustomTextureList()) {
                        // Entries without a bitmap are left out of the Baidu texture list.
                        if (bitmapDescriptor.getBitmap() != null) {
                            BitmapDescriptor baiduBitmap = BitmapDescriptorFactory.fromBitmap(bitmapDescriptor.getBitmap());
                            baiduBitmapDescriptorList.add(baiduBitmap);
                        }
                    }
                    baiduPolylineOptions.customTextureList(baiduBitmapDescriptorList);
                    // The texture indexes are passed as given, with no range check against the
                    // built list.
                    baiduPolylineOptions.textureIndex(options.getCustomTextureIndex());
                }
                return baiduPolylineOptions;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public static com.baidu.mapapi.map.PolylineOptions toBaiduPolylineOptionsV2(@NonNull PolylineOptions options, RegionCoordinateType type) {
            if (BaiduMapConverter.isAnyNull(new Object[]{options})) {
                return null;
            }
            com.baidu.mapapi.map.PolylineOptions baiduPolylineOptions = new com.baidu.mapapi.map.PolylineOptions();
            float maxBorderWidth = 0;
            PolylineOptions.PatternItem patternItem = options.getPattern();
            if (patternItem == null) {
                // A missing pattern is treated as a plain single-colour line.
                patternItem = new PolylineOptions.SingleColorPattern();
            }
            List<LatLng> gcjPoints = options.getPoints();
            // With no points this returns bare options. Width, zIndex and visibility are then left
            // at Baidu's defaults.
            if (gcjPoints == null) {
                return baiduPolylineOptions;
            }
            if (patternItem instanceof PolylineOptions.MultiColorPattern) {
                PolylineOptions.MultiColorPattern pattern = (PolylineOptions.MultiColorPattern) patternItem;
                // Plain per-segment colours are used only when there is no border and no arrow
                // bitmap. Otherwise every colour is drawn as a generated texture.
                if (pattern.getBorderWidth() == 0 && (pattern.getArrowTexture() == null || pattern.getArrowTexture().getBitmap() == null)) {
                    MapLogger.log(" toBaiduPolylineOptionsV2 --> multi color");
                    int[] colors = pattern.getColors();
                    int[] indexes = pattern.getIndexes();
                    // Missing colours fall back to a single default colour, and missing indexes to
                    // one run starting at segment 0. This way every segment resolves to a colour.
                    if (colors == null || colors.length <= 0) {
                        colors = new int[]{0xFF6EC310};
                    }
                    if (indexes == null || indexes.length <= 0) {
                        indexes = new int[]{0};
                    }
                    // One colour per segment between consecutive points, so n points give n - 1
                    // entries. A single point sets no colours.
                    int segCount = gcjPoints.size() - 1;
                    if (segCount > 0) {
                        List<Integer> mColorValueList = new ArrayList<Integer>();
                        for (int i = 0; i < segCount; i++) {
                            // Out-of-range run numbers are clamped to the first or last colour, so
                            // indexes and colours need not have the same length.
                            int idx = findSegmentIndex(indexes, i);
                            if (idx < 0) {
                                idx = 0;
                            }
                            if (idx > (colors.length - 1)) {
                                idx = colors.length - 1;
                            }
                            mColorValueList.add(i, colors[idx]);
                        }
                        baiduPolylineOptions.colorsValues(mColorValueList);
                    }
                } else {
                    int[] colors = pattern.getColors();
                    int[] indexes = pattern.getIndexes();
                    int[] borderColors = pattern.getBorderColors();
                    if (colors == null || colors.length <= 0) {
                        colors = new int[]{0xFF6EC310};
                    }
                    if (indexes == null || indexes.length <= 0) {
                        indexes = new int[]{0};
                    }
                    // Missing border colours fall back to a single default border colour.
                    if (borderColors == null || borderColors.length <= 0) {
                        borderColors = new int[]{0xFFEC5330};
                    }

                    // Keyed by colour value, so duplicate colours share one texture, and the
                    // border colour of the last duplicate wins.
                    Map<Integer, Integer> colorsAndBorderColors = new HashMap<Integer, Integer>();
                    Map<Integer, Integer> colorsAndBdIndexList = new HashMap<Integer, Integer>();

                    List<BitmapDescriptor> baiduBitmapDescriptorList = new ArrayList<>();
                    List<Integer> mTextureList = new ArrayList<Integer>();

                    // Border colours pair with colours by position, and colours past the end reuse
                    // the last border colour. Colours {A, B, C} with border colours {X, Y} give
                    // A→X, B→Y, C→Y. With no border width every border colour is 0.
                    for (int i = 0; i < colors.length; i++) {
                        int borderColor = 0;
                        if (pattern.getBorderWidth() > 0) {
                            if (i > (borderColors.length - 1)) {
                                borderColor = borderColors[borderColors.length - 1];
                            } else {
                                borderColor = borderColors[i];
                            }
                        }
                        colorsAndBorderColors.put(colors[i], borderColor);
                    }

                    Bitmap arrowBitmap = null;
                    if (pattern.getArrowTexture() != null) {
                        arrowBitmap = pattern.getArrowTexture().getBitmap();
                    }

                    int bdIndex = 0;
                    // HashMap order decides texture positions, not the order of colours. Segments
                    // find their texture through colorsAndBdIndexList, so that order does not
                    // matter.
                    for (Map.Entry<Integer, Integer> entry : colorsAndBorderColors.entrySet()) {
                        Pair<Bitmap, Float> pair = TextureBitmapBuilder.buildTexture((int) options.getWidth(), pattern.getArrowSpacing(), arrowBitmap,
                                entry.getKey(), pattern.getBorderWidth(), entry.getValue());
                        if (pair != null) {
                            // Holds the width reported for the last texture built. The final width
                            // is the larger of this and the line width.
                            maxBorderWidth = pair.second;
                            baiduBitmapDescriptorList.add(bdIndex, BitmapDescriptorFactory.fromBitmap(pair.first));
                            colorsAndBdIndexList.put(entry.getKey(), bdIndex++);
                        }
                    }

                    for (int i = 0; i < gcjPoints.size() - 1; i++) {
                        int idx = findSegmentIndex(indexes, i);
                        if (idx < 0) {
                            idx = 0;
                        }
                        if (idx > (colors.length - 1)) {
                            idx = colors.length - 1;
                        }
                        // Uses the texture position recorded for this segment's colour, or 0 when
                        // no texture was built for it.
                        Integer bdIdx = colorsAndBdIndexList.get(colors[idx]);
                        mTextureList.add(bdIdx != null ? bdIdx : 0);
                    }
                    baiduPolylineOptions.customTextureList(baiduBitmapDescriptorList);
                    baiduPolylineOptions.textureIndex(mTextureList);
                    // Texture lists are drawn through Baidu's dotted-line mode, so it is switched
                    // on whenever textures are set.
                    baiduPolylineOptions.dottedLine(true);
                }
            } else if (patternItem instanceof PolylineOptions.DotLinePattern) {

                PolylineOptions.DotLinePattern pattern = (PolylineOptions.DotLinePattern) patternItem;

                List<BitmapDescriptor> baiduBitmapDescriptorList = new ArrayList<>();
                List<Integer> mTextureList = new ArrayList<Integer>();

                Bitmap textureBitmap = null;
                if (pattern.getTexture() != null) {
                    textureBitmap = pattern.getTexture().getBitmap();
                }
                // The dot texture is built with colour, border width and border colour all 0, so
                // only the texture bitmap and spacing shape it.
                Pair<Bitmap, Float> pair = TextureBitmapBuilder.buildTexture((int) options.getWidth(), pattern.getSpacing(), textureBitmap, 0, 0, 0);
                if (pair != null) {
                    maxBorderWidth = pair.second;
                    baiduBitmapDescriptorList.add(BitmapDescriptorFactory.fromBitmap(pair.first));

                    int segCount = gcjPoints.size() - 1;
                    if (segCount > 0) {
                        for (int i = 0; i < segCount; i++) {
                            mTextureList.add(i);
                        }
                        // Textures and indexes are set only when there is at least one segment.
                        baiduPolylineOptions.customTextureList(baiduBitmapDescriptorList);
                        baiduPolylineOptions.textureIndex(mTextureList);
                        baiduPolylineOptions.dottedLine(true);
                    }
                }
            } else if (patternItem instanceof PolylineOptions.DotColorLinePattern) {
                PolylineOptions.DotColorLinePattern pattern = (PolylineOptions.DotColorLinePattern) patternItem;
                // A dotted line in one plain colour, with no textures.
                baiduPolylineOptions.dottedLine(true);
                baiduPolylineOptions.color(pattern.getColor());
            } else {

                // Any pattern type not handled above is drawn as a default single-colour line.
                PolylineOptions.SingleColorPattern pattern = patternItem instanceof PolylineOptions.SingleColorPattern ?
                        (PolylineOptions.SingleColorPattern) patternItem : new PolylineOptions.SingleColorPattern();

                // A plain colour line is used only when there is no border and no arrow bitmap.
                // Otherwise the colour is drawn as a generated texture.
                if (pattern.getBorderWidth() == 0 && (pattern.getArrowTexture() == null || pattern.getArrowTexture().getBitmap() == null)) {
                    MapLogger.log(" toBaiduPolylineOptionsV2 --> single color");
                    baiduPolylineOptions.color(pattern.getColor());
                } else {
                    List<BitmapDescriptor> baiduBitmapDescriptorList = new ArrayList<>();
                    List<Integer> mTextureList = new ArrayList<Integer>();

                    Bitmap arrowBitmap = null;
                    if (pattern.getArrowTexture() != null) {
                        arrowBitmap = pattern.getArrowTexture().getBitmap();
                    }

                    // One texture carries the line colour, border and arrows for the whole line.
                    Pair<Bitmap, Float> pair = TextureBitmapBuilder.buildTexture((int) options.getWidth(), pattern.getArrowSpacing(),
                            arrowBitmap, pattern.getColor(), pattern.getBorderWidth(), pattern.getBorderColor());

                    if (pair != null) {
                        maxBorderWidth = pair.second;
                        baiduBitmapDescriptorList.add(BitmapDescriptorFactory.fromBitmap(pair.first));

                        int segCount = gcjPoints.size() - 1;
                        if (segCount > 0) {
                            for (int i = 0; i < segCount; i++) {
                                mTextureList.add(i);
                            }
                            baiduPolylineOptions.customTextureList(baiduBitmapDescriptorList);
                            baiduPolylineOptions.textureIndex(mTextureList);
                            baiduPolylineOptions.dottedLine(true);
                        }
                    }
                }
            }

            // Points go through toBaiduLatLngList, so each one gets the same region conversion as
            // the single-point path. An empty list sets no points.
            List<LatLng> points = options.getPoints();
            if (points != null && points.size() > 0) {
                baiduPolylineOptions.points(LatLngConverter.toBaiduLatLngList(points, type));
            }
            // The final width is the larger of the texture width and the requested width,
            // truncated to int. 12.7 against 10.0 gives 12.
            baiduPolylineOptions.width((int) Math.max(maxBorderWidth, options.getWidth()));
            baiduPolylineOptions.zIndex((int) options.getZIndex());
            baiduPolylineOptions.visible(options.isVisible());
            return baiduPolylineOptions;
        }

        /**
         * Applies a pattern to an existing Baidu polyline in place, using the same rules as
         * toBaiduPolylineOptionsV2. polyline and polylineOptions must be non-null, because both
         * are read without a check.
         */
        public static void updateBaiduPolyline(@NonNull PolylineOptions.PatternItem patternItem, Polyline polyline, PolylineOptions polylineOptions) {
            if (BaiduMapConverter.isAnyNull(new Object[]{patternItem})) {
                return;
            }
            // Segments are counted from the points already on the polyline, so its points must be
            // set before a pattern is applied. These points are already in Baidu's coordinates.
            List<com.baidu.mapapi.model.LatLng> gcjPoints = polyline.getPoints();
            if (gcjPoints == null) {
                return;
            }
            float maxBorderWidth = 0;
            if (patternItem instanceof PolylineOptions.MultiColorPattern) {
                PolylineOptions.MultiColorPattern pattern = (PolylineOptions.MultiColorPattern) patternItem;
                if (pattern.getBorderWidth() == 0 && (pattern.getArrowTexture() == null || pattern.getArrowTexture().getBitmap() == null)) {
                    MapLogger.log(" updateBaiduPolyline --> multi color");
                    int[] colors = pattern.getColors();
                    int[] indexes = pattern.getIndexes();
                    if (colors == null || colors.length <= 0) {
                        colors = new int[]{0xFF6EC310};
                    }
                    if (indexes == null || indexes.length <= 0) {
                        indexes = new int[]{0};
                    }
                    int segCount = gcjPoints.size() - 1;
                    if (segCount > 0) {
                        List<Integer> mColorValueList = new ArrayList<Integer>();
                        for (int i = 0; i < segCount; i++) {
                            int idx = findSegmentIndex(indexes, i);
                            if (idx < 0) {
                                idx = 0;
                            }
                            if (idx > (colors.length - 1)) {
                                idx = colors.length - 1;
                            }
                            mColorValueList.add(i, colors[idx]);
                        }
                        // setColorList takes an int array, so the boxed list is copied into one.
                        int[] copyColorList = new int[mColorValueList.size()];
                        for (int i = 0; i < mColorValueList.size(); i++) {
                            copyColorList[i] = mColorValueList.get(i);
                        }
                        polyline.setColorList(copyColorList);
                    }
                } else {
                    int[] colors = pattern.getColors();
                    int[] indexes = pattern.getIndexes();
                    int[] borderColors = pattern.getBorderColors();
                    if (colors == null || colors.length <= 0) {
                        colors = new int[]{0xFF6EC310};
                    }
                    if (indexes == null || indexes.length <= 0) {
                        indexes = new int[]{0};
                    }
                    if (borderColors == null || borderColors.length <= 0) {
                        borderColors = new int[]{0xFFEC5330};
                    }

                    Map<Integer, Integer> colorsAndBorderColors = new HashMap<Integer, Integer>();
                    Map<Integer, Integer> colorsAndBdIndexList = new HashMap<Integer, Integer>();

                    List<BitmapDescriptor> baiduBitmapDescriptorList = new ArrayList<>();
                    List<Integer> mTextureList = new ArrayList<Integer>();

                    for (int i = 0; i < colors.length; i++) {
                        int borderColor = 0;
                        if (pattern.getBorderWidth() > 0) {
                            if (i > (borderColors.length - 1)) {
                                borderColor = borderColors[borderColors.length - 1];
                            } else {
                                borderColor = borderColors[i];
                            }
                        }
                        colorsAndBorderColors.put(colors[i], borderColor);
                    }

                    Bitmap arrowBitmap = null;
                    if (pattern.getArrowTexture() != null) {
                        arrowBitmap = pattern.getArrowTexture().getBitmap();
                    }

                    int bdIndex = 0;
                    for (Map.Entry<Integer, Integer> entry : colorsAndBorderColors.entrySet()) {
                        Pair<Bitmap, Float> pair = TextureBitmapBuilder.buildTexture((int) polylineOptions.getWidth(), pattern.getArrowSpacing(), arrowBitmap,
                                entry.getKey(), pattern.getBorderWidth(), entry.getValue());
                        if (pair != null) {
                            maxBorderWidth = pair.second;
                            baiduBitmapDescriptorList.add(bdIndex, BitmapDescriptorFactory.fromBitmap(pair.first));
                            colorsAndBdIndexList.put(entry.getKey(), bdIndex++);
                        }
                    }

                    for (int i = 0; i < gcjPoints.size() - 1; i++) {
                        int idx = findSegmentIndex(indexes, i);
                        if (idx < 0) {
                            idx = 0;
                        }
                        if (idx > (colors.length - 1)) {
                            idx = colors.length - 1;
                        }
                        Integer bdIdx = colorsAndBdIndexList.get(colors[idx]);
                        mTextureList.add(bdIdx != null ? bdIdx : 0);
                    }
                    polyline.setTextureList(baiduBitmapDescriptorList);
                    int[] indexCopy = new int[mTextureList.size()];
                    for (int i = 0; i < mTextureList.size(); i++) {
                        indexCopy[i] = mTextureList.get(i);
                    }
                    polyline.setIndexs(indexCopy);
                    polyline.setDottedLine(true);
                }
            } else if (patternItem instanceof PolylineOptions.DotLinePattern) {

                PolylineOptions.DotLinePattern pattern = (PolylineOptions.DotLinePattern) patternItem;

                List<BitmapDescriptor> baiduBitmapDescriptorList = new ArrayList<>();
                List<Integer> mTextureList = new ArrayList<Integer>();

                Bitmap textureBitmap = null;
                if (pattern.getTexture() != null) {
                    textureBitmap = pattern.getTexture().getBitmap();
                }
                Pair<Bitmap, Float> pair = TextureBitmapBuilder.buildTexture((int) polylineOptions.getWidth(), pattern.getSpacing(), textureBitmap, 0, 0, 0);
                if (pair != null) {
                    maxBorderWidth = pair.second;
                    baiduBitmapDescriptorList.add(BitmapDescriptorFactory.fromBitmap(pair.first));

                    int segCount = gcjPoints.size() - 1;
                    if (segCount > 0) {
                        for (int i = 0; i < segCount; i++) {
                            mTextureList.add(i);
                        }
                        polyline.setTextureList(baiduBitmapDescriptorList);
                        int[] indexCopy = new int[mTextureList.size()];
                        for (int i = 0; i < mTextureList.size(); i++) {
                            indexCopy[i] = mTextureList.get(i);
                        }
                        polyline.setIndexs(indexCopy);
                        polyline.setDottedLine(true);
                    }
                }
            } else if (patternItem instanceof PolylineOptions.DotColorLinePattern) {
                PolylineOptions.DotColorLinePattern pattern = (PolylineOptions.DotColorLinePattern) patternItem;
                polyline.setDottedLine(true);
                polyline.setColor(pattern.getColor());
            } else {

                // Unknown pattern types fall back to a default single-colour pattern, as in
                // toBaiduPolylineOptionsV2.
                PolylineOptions.SingleColorPattern pattern = patternItem instanceof PolylineOptions.SingleColorPattern ?
                        (PolylineOptions.SingleColorPattern) patternItem : new PolylineOptions.SingleColorPattern();

                if (pattern.getBorderWidth() == 0 && (pattern.getArrowTexture() == null || pattern.getArrowTexture().getBitmap() == null)) {
                    MapLogger.log(" updateBaiduPolyline --> single color");
                    polyline.setColor(pattern.getColor());
                } else {
                    List<BitmapDescriptor> baiduBitmapDescriptorList = new ArrayList<>();
                    List<Integer> mTextureList = new ArrayList<Integer>();

                    Bitmap arrowBitmap = null;
                    if (pattern.getArrowTexture() != null) {
                        arrowBitmap = pattern.getArrowTexture().getBitmap();
                    }

                    Pair<Bitmap, Float> pair = TextureBitmapBuilder.buildTexture((int) polylineOptions.getWidth(), pattern.getArrowSpacing(),
                            arrowBitmap, pattern.getColor(), pattern.getBorderWidth(), pattern.getBorderColor());

                    if (pair != null) {
                        maxBorderWidth = pair.second;
                        baiduBitmapDescriptorList.add(BitmapDescriptorFactory.fromBitmap(pair.first));

                        int segCount = gcjPoints.size() - 1;
                        if (segCount > 0) {
                            for (int i = 0; i < segCount; i++) {
                                mTextureList.add(i);
                            }
                            polyline.setTextureList(baiduBitmapDescriptorList);
                            int[] indexCopy = new int[mTextureList.size()];
                            for (int i = 0; i < mTextureList.size(); i++) {
                                indexCopy[i] = mTextureList.get(i);
                            }
                            polyline.setIndexs(indexCopy);
                            polyline.setDottedLine(true);
                        }
                    }
                }
            }
            // Same width rule as at creation: the larger of the texture width and the options
            // width, truncated to int.
            polyline.setWidth((int) Math.max(maxBorderWidth, polylineOptions.getWidth()));
        }

        /**
         * 根据分段起点索引计算当前点所在的段
         */
        public static int findSegmentIndex(int[] indexes, int currentIndex) {
            for (int i = 0, size = indexes.length; i < size; i++) {
                int idx = indexes[i];
                if (currentIndex < idx) {
                    return i - 1;
                }
            }
            return indexes.length - 1;
        }

        public static PolygonOptions toBaiduPolygonOptions(@NonNull com.sankuai.meituan.mapsdk.maps.model.PolygonOptions options, RegionCoordinateType type) {
            // Any failure while converting is swallowed and reported as null.
            try {
                PolygonOptions baiduPolygonOptions = new PolygonOptions();
                baiduPolygonOptions.visible(options.isVisible()).fillColor(options.getFillColor()).zIndex((int) options.getZIndex());

                if (options.getPoints() != null) {
                    List<com.baidu.mapapi.model.LatLng> baiduLatLngList = new ArrayList<>();
                    for (com.sankuai.meituan.mapsdk.maps.model.LatLng sdkLatLng : options.getPoints()) {
                        com.baidu.mapapi.model.LatLng baiduLatLng = LatLngConverter.toBaiduLatLng(sdkLatLng, type);
                        baiduLatLngList.add(baiduLatLng);
                    }
                    baiduPolygonOptions.points(baiduLatLngList);
                }

                // Stroke width is truncated to int.
                Stroke baiduStroke = new Stroke((int) options.getStrokeWidth(), options.getStrokeColor());
                baiduPolygonOptions.stroke(baiduStroke);
                return baiduPolygonOptions;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
