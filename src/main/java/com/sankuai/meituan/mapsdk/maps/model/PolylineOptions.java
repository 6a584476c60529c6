/*
 * Gathers the settings of one polyline through chained setters that store a value and return the
 * same object, read back by getters. The line-wide values (points, width, colour, z-index,
 * visibility, alpha) sit beside two styling routes: flags and lists for textures and colours, and
 * a single PatternItem chosen from the nested subclasses. The version field records which route
 * the settings are meant for, but nothing here checks that the fields set match it, so all of them
 * are kept side by side. No value is validated or copied.
 */
package com.sankuai.meituan.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * How a polyline is added: points, width, colour, z-index, visibility and, for version 2 lines,
 * a pattern (one colour, colours by segment, dots or a dotted colour line).
 */
public class PolylineOptions {

    /** Version 1 lines use colour/texture lists; version 2 lines use a PatternItem. */
    private int version = 2;
    /**
     * Starts empty rather than null, so add() works on a fresh instance.
     */
    private List<LatLng> points = new ArrayList<>();
    /**
     * Defaults are width 10 and an opaque black colour (alpha byte 0xFF).
     */
    private float width = 10f;
    private int color = 0xFF000000;
    private float zIndex;
    private boolean visible = true;
    /**
     * Alpha starts fully opaque; clickable, avoidable, dottedLine and useTexture all start false.
     */
    private float alpha = 1f;
    private boolean clickable;
    private boolean avoidable;
    private boolean dottedLine;
    private boolean useTexture;
    private BitmapDescriptor customTexture;
    /**
     * These three lists start null and are kept by reference, so their getters return null until
     * they are set.
     */
    private List<Integer> colorValues;
    private List<BitmapDescriptor> customTextureList;
    private List<Integer> customTextureIndex;
    /**
     * Only one pattern is held; setting another replaces it, and it starts null.
     */
    private PatternItem pattern;
    /**
     * This Text is the nested PolylineOptions.Text declared below, which shadows the package's own
     * top-level Text class inside this file.
     */
    private Text text;
    /**
     * A value of any type, stored and returned unchanged and never read by anything in this class.
     */
    private Object tag;

    public int getVersion() {
        return version;
    }

    /**
     * Any int is accepted; nothing in this class reacts to the value.
     */
    public PolylineOptions version(int version) {
        this.version = version;
        return this;
    }

    public PolylineOptions points(List<LatLng> points) {
        // Stores the caller's list itself, so a later add() appends to it, and an unmodifiable
        // list makes add() throw.
        this.points = points;
        return this;
    }

    public PolylineOptions add(LatLng point) {
        // Recreates the list after points(null), so the point is still recorded.
        if (points == null) {
            points = new ArrayList<>();
        }
        points.add(point);
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public float getWidth() {
        return width;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return color;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public float getZIndex() {
        return zIndex;
    }

    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public PolylineOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public float getAlpha() {
        return alpha;
    }

    public PolylineOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public boolean isClickable() {
        return clickable;
    }

    public PolylineOptions avoidable(boolean avoidable) {
        this.avoidable = avoidable;
        return this;
    }

    public boolean isAvoidable() {
        return avoidable;
    }

    public PolylineOptions dottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    public boolean isDottedLine() {
        return dottedLine;
    }

    public PolylineOptions useTexture(boolean useTexture) {
        this.useTexture = useTexture;
        return this;
    }

    public boolean isUseTexture() {
        return useTexture;
    }

    public PolylineOptions customTexture(BitmapDescriptor customTexture) {
        this.customTexture = customTexture;
        return this;
    }

    public BitmapDescriptor getCustomTexture() {
        return customTexture;
    }

    /**
     * Stored as given, with no check of its length against the number of points or segments.
     */
    public PolylineOptions colorValues(List<Integer> colorValues) {
        this.colorValues = colorValues;
        return this;
    }

    public List<Integer> getColorValues() {
        return colorValues;
    }

    public PolylineOptions customTextureList(List<BitmapDescriptor> customTextureList) {
        this.customTextureList = customTextureList;
        return this;
    }

    public List<BitmapDescriptor> getCustomTextureList() {
        return customTextureList;
    }

    public PolylineOptions customTextureIndex(List<Integer> customTextureIndex) {
        this.customTextureIndex = customTextureIndex;
        return this;
    }

    public List<Integer> getCustomTextureIndex() {
        return customTextureIndex;
    }

    public PolylineOptions pattern(PatternItem pattern) {
        this.pattern = pattern;
        return this;
    }

    public PatternItem getPattern() {
        return pattern;
    }

    public PolylineOptions text(Text text) {
        this.text = text;
        return this;
    }

    public Text getText() {
        return text;
    }

    public PolylineOptions tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    /** How a version 2 line is painted. */
    public abstract static class PatternItem {
    }

    /** One colour, with an optional border and arrow texture repeated along the line. */
    public static class SingleColorPattern extends PatternItem {
        /**
         * Defaults to a fixed opaque colour; border width and arrow spacing start at 0, and the
         * arrow texture starts null.
         */
        private int color = 0xFF6EC310;
        private float borderWidth;
        private int borderColor;
        private BitmapDescriptor arrowTexture;
        private float arrowSpacing;

        public SingleColorPattern color(int color) {
            this.color = color;
            return this;
        }

        public int getColor() {
            return color;
        }

        public SingleColorPattern borderWidth(float borderWidth) {
            this.borderWidth = borderWidth;
            return this;
        }

        public float getBorderWidth() {
            return borderWidth;
        }

        public SingleColorPattern borderColor(int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public int getBorderColor() {
            return borderColor;
        }

        public SingleColorPattern arrowTexture(BitmapDescriptor arrowTexture) {
            this.arrowTexture = arrowTexture;
            return this;
        }

        public BitmapDescriptor getArrowTexture() {
            return arrowTexture;
        }

        public SingleColorPattern arrowSpacing(float arrowSpacing) {
            this.arrowSpacing = arrowSpacing;
            return this;
        }

        public float getArrowSpacing() {
            return arrowSpacing;
        }
    }

    /**
     * Colours by segment: segment i takes colors[k] for the last k with indexes[k] <= i; borders
     * take borderColors[k] (the last one when there are fewer).
     */
    public static class MultiColorPattern extends PatternItem {
        /**
         * colors and indexes are parallel: indexes[k] is the first segment painted with colors[k].
         * For example, colors {c0, c1, c2} with indexes {0, 4, 9} paint segments 0-3 with c0,
         * segments 4-8 with c1, and segment 9 onward with c2.
         */
        private int[] colors;
        private int[] indexes;
        /**
         * With borderColors {b0, b1} and the three colours above, the segments painted with c2
         * fall back to b1, the last border colour.
         */
        private int[] borderColors;
        private float borderWidth;
        private BitmapDescriptor arrowTexture;
        private float arrowSpacing;

        /**
         * Sets both arrays in one call, so they are always replaced as a pair; neither is copied,
         * and their lengths are not compared.
         */
        public MultiColorPattern colors(int[] colors, int[] indexes) {
            this.colors = colors;
            this.indexes = indexes;
            return this;
        }

        public int[] getColors() {
            return colors;
        }

        public int[] getIndexes() {
            return indexes;
        }

        public MultiColorPattern borderColors(int[] borderColors) {
            this.borderColors = borderColors;
            return this;
        }

        public int[] getBorderColors() {
            return borderColors;
        }

        public MultiColorPattern borderWidth(float borderWidth) {
            this.borderWidth = borderWidth;
            return this;
        }

        public float getBorderWidth() {
            return borderWidth;
        }

        public MultiColorPattern arrowTexture(BitmapDescriptor arrowTexture) {
            this.arrowTexture = arrowTexture;
            return this;
        }

        public BitmapDescriptor getArrowTexture() {
            return arrowTexture;
        }

        public MultiColorPattern arrowSpacing(float arrowSpacing) {
            this.arrowSpacing = arrowSpacing;
            return this;
        }

        public float getArrowSpacing() {
            return arrowSpacing;
        }
    }

    /** A texture (dot) repeated along the line at a spacing. */
    public static class DotLinePattern extends PatternItem {
        /**
         * Both values are stored as given, and the default spacing of 0 is not rejected.
         */
        private BitmapDescriptor texture;
        private float spacing;

        public DotLinePattern texture(BitmapDescriptor texture) {
            this.texture = texture;
            return this;
        }

        public BitmapDescriptor getTexture() {
            return texture;
        }

        public DotLinePattern spacing(float spacing) {
            this.spacing = spacing;
            return this;
        }

        public float getSpacing() {
            return spacing;
        }
    }

    /** A dotted line in one colour. */
    public static class DotColorLinePattern extends PatternItem {
        /**
         * Same default colour as SingleColorPattern; this pattern has no width, border or spacing
         * of its own.
         */
        private int color = 0xFF6EC310;

        public DotColorLinePattern color(int color) {
            this.color = color;
            return this;
        }

        public int getColor() {
            return color;
        }
    }

    /** A label drawn along the line. */
    public static class Text {
        /**
         * Set only through the constructor, with no setter, so a Text keeps its content once it is
         * made; null is accepted.
         */
        private String content;

        public Text(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }
}
