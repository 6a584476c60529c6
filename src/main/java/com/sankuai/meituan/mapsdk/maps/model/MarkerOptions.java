/*
 * Collects the settings for one marker through chained setters, each storing its argument and
 * returning the same object, and exposes them through matching getters. Nothing is checked or
 * clamped: out-of-range alpha or anchors and negative periods are kept as given, and null is
 * stored wherever an object is expected. Lists and descriptors are kept by reference, not copied,
 * so changing a list after passing it changes what these options hold. A fresh instance is usable
 * as it is, because every field has a default.
 */
package com.sankuai.meituan.mapsdk.maps.model;

import java.util.ArrayList;

/**
 * How a marker is added: position, icon (or frames), anchor, offsets, rotation, title/snippet,
 * z-index, and whether it is visible, clickable, draggable, flat, selected, and opens an info
 * window when tapped.
 */
public final class MarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    /**
     * Frame list for an animated icon, independent of icon; setting one never clears the other, so
     * both may be present at once.
     */
    private ArrayList<BitmapDescriptor> icons;
    /**
     * Default of 20 ticks, which at the 1/50 s tick described on icons() is 0.4 s per frame.
     */
    private int period = 20;
    private boolean infoWindowEnable = true;
    /**
     * Set only by infoWindowOffsetY() and separate from offsetY, which offset() sets together with
     * offsetX.
     */
    private int infoWindowOffsetY;
    /**
     * Starts fully opaque at 1; alpha() stores any float, including values outside 0..1.
     */
    private float alpha = 1f;
    /**
     * The default anchor (0.5, 1) puts the bottom centre of the icon on the position; for a 40×60
     * icon that is pixel (20, 60).
     */
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private int offsetX;
    private int offsetY;
    private float rotateAngle;
    private String title;
    private String snippet;
    private float zIndex;
    /**
     * visible and clickable start true; draggable, flat and select start false.
     */
    private boolean visible = true;
    private boolean clickable = true;
    private boolean draggable;
    private boolean flat;
    private boolean select;
    private boolean baiduFitDensityDpi;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** Frames shown in turn, one every period (in 1/50 s ticks, Baidu's unit). */
    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        // Stores the caller's list itself, so later adds or removes on that list show through
        // getIcons().
        this.icons = icons;
        return this;
    }

    public MarkerOptions period(int period) {
        this.period = period;
        return this;
    }

    public MarkerOptions infoWindowEnable(boolean enable) {
        this.infoWindowEnable = enable;
        return this;
    }

    public MarkerOptions infoWindowOffsetY(int offsetY) {
        this.infoWindowOffsetY = offsetY;
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    /** The point of the icon (fractions of its width and height) put on the position. */
    public MarkerOptions anchor(float u, float v) {
        // u and v are stored without clamping; values outside 0..1 place the position outside the
        // icon's bounds.
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions offset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
        return this;
    }

    /** Clockwise degrees. */
    public MarkerOptions rotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions select(boolean select) {
        this.select = select;
        return this;
    }

    /** On Baidu, whether the info window is scaled for the screen density. */
    public MarkerOptions baiduFitDensityDpi(boolean fit) {
        this.baiduFitDensityDpi = fit;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return icons;
    }

    public int getPeriod() {
        return period;
    }

    public boolean isInfoWindowEnable() {
        return infoWindowEnable;
    }

    public int getInfoWindowOffsetY() {
        return infoWindowOffsetY;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isFlat() {
        return flat;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean getBaiduFitDensityDpi() {
        return baiduFitDensityDpi;
    }

    /** A name label shown with the marker. */
    public static final class MarkerName {
        /**
         * Final and set once in the constructor, so a MarkerName never changes after it is made;
         * null is accepted, and no MarkerOptions field holds one.
         */
        private final String name;

        public MarkerName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
