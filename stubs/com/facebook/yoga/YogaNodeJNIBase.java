// Stand-in for Yoga (com.facebook.yoga), React Native's native layout engine, in the shrunk form the app's copy of YogaNode/YogaConfig/YogaValue uses; the native engine cannot load on the JVM.
// YogaNodeJNIBase: a node that keeps its style, children and data; the engine's layout pass is not run, so its layout is the size it is calculated at, at (0, 0).
// (The shrunk method names are the first commit's YogaNode's; which style each one sets is read from its parameter.)
package com.facebook.yoga;

import java.util.ArrayList;
import java.util.List;

public abstract class YogaNodeJNIBase extends YogaNode {
    final YogaConfig config;
    YogaNodeJNIBase owner;
    final List<YogaNode> children = new ArrayList<>();
    Object data;
    float flex = Float.NaN;
    float flexShrink = Float.NaN;
    float aspectRatio = Float.NaN;
    YogaValue flexBasis = new YogaValue(Float.NaN, YogaUnit.AUTO);
    YogaValue width = new YogaValue(Float.NaN, YogaUnit.AUTO);
    YogaValue height = new YogaValue(Float.NaN, YogaUnit.AUTO);
    YogaValue minWidth = new YogaValue(Float.NaN, YogaUnit.UNDEFINED);
    YogaValue maxWidth = new YogaValue(Float.NaN, YogaUnit.UNDEFINED);
    YogaValue minHeight = new YogaValue(Float.NaN, YogaUnit.UNDEFINED);
    YogaValue maxHeight = new YogaValue(Float.NaN, YogaUnit.UNDEFINED);
    YogaAlign alignContent = YogaAlign.FLEX_START;
    YogaAlign alignItems = YogaAlign.STRETCH;
    YogaAlign alignSelf = YogaAlign.AUTO;
    YogaDirection direction = YogaDirection.INHERIT;
    YogaDisplay display = YogaDisplay.FLEX;
    YogaFlexDirection flexDirection = YogaFlexDirection.COLUMN;
    YogaJustify justify = YogaJustify.FLEX_START;
    YogaOverflow overflow = YogaOverflow.VISIBLE;
    YogaPositionType positionType = YogaPositionType.RELATIVE;
    YogaWrap wrap = YogaWrap.NO_WRAP;
    YogaMeasureFunction measureFunction;
    YogaBaselineFunction baselineFunction;
    final float[] margin = edges();
    final float[] padding = edges();
    final float[] border = edges();
    final float[] position = edges();
    float layoutX;
    float layoutY;
    float layoutWidth;
    float layoutHeight;
    boolean dirty;
    boolean calculated;

    YogaNodeJNIBase(YogaConfig config) {
        this.config = config;
    }

    private static float[] edges() {
        float[] e = new float[YogaEdge.values().length];
        java.util.Arrays.fill(e, Float.NaN);
        return e;
    }

    static void set(float[] edges, YogaEdge edge, float value) {
        edges[edge.ordinal()] = value;
    }

    static float get(float[] edges, YogaEdge edge) {
        return edges[edge.ordinal()];
    }

    @Override
    public void a(float flex) {
        this.flex = flex;
    }

    @Override
    public void a(float width, float height) {
        // Only this node's own size is set: NaN gives 0 rather than a measured size, the measure
        // function is never called, children keep zero layout and dirty stays set, whereas Yoga
        // lays out the whole tree and clears dirty flags.
        calculated = true;
        this.layoutWidth = Float.isNaN(width) ? 0 : width;
        this.layoutHeight = Float.isNaN(height) ? 0 : height;
    }

    @Override
    public void a(YogaAlign yogaAlign) {
        this.alignContent = yogaAlign;
    }

    @Override
    public void a(YogaBaselineFunction yogaBaselineFunction) {
        this.baselineFunction = yogaBaselineFunction;
    }

    @Override
    public void a(YogaDirection yogaDirection) {
        this.direction = yogaDirection;
    }

    @Override
    public void a(YogaDisplay yogaDisplay) {
        this.display = yogaDisplay;
    }

    @Override
    public void a(YogaEdge yogaEdge, float v) {
        set(border, yogaEdge, v);
    }

    @Override
    public void a(YogaFlexDirection yogaFlexDirection) {
        this.flexDirection = yogaFlexDirection;
    }

    @Override
    public void a(YogaJustify yogaJustify) {
        this.justify = yogaJustify;
    }

    @Override
    public void a(YogaMeasureFunction yogaMeasureFunction) {
        this.measureFunction = yogaMeasureFunction;
    }

    @Override
    public void a(YogaOverflow yogaOverflow) {
        this.overflow = yogaOverflow;
    }

    @Override
    public void a(YogaPositionType yogaPositionType) {
        this.positionType = yogaPositionType;
    }

    @Override
    public void a(YogaWrap yogaWrap) {
        this.wrap = yogaWrap;
    }

    @Override
    public YogaNode a(int index) {
        return children.get(index);
    }

    @Override
    public void a(YogaNode child, int index) {
        // No owner check: a child that already has an owner moves silently and stays in the old
        // owner's list, whereas Yoga throws IllegalStateException.
        children.add(index, child);
        ((YogaNodeJNIBase) child).owner = this;
    }

    @Override
    public void a(Object data) {
        this.data = data;
    }

    @Override
    public YogaValue b() {
        return width;
    }

    @Override
    public YogaValue b(YogaEdge edge) {
        // Always POINT, even for an unset margin (NaN), where Yoga gives UNDEFINED.
        return new YogaValue(get(margin, edge), YogaUnit.POINT);
    }

    @Override
    public void b(float flexBasis) {
        this.flexBasis = new YogaValue(flexBasis, YogaUnit.POINT);
    }

    @Override
    public void b(YogaAlign yogaAlign) {
        this.alignItems = yogaAlign;
    }

    @Override
    public void b(YogaEdge edge, float margin) {
        set(this.margin, edge, margin);
    }

    @Override
    public YogaDirection c() {
        return direction;
    }

    @Override
    public void c(float shrinkFactor) {
        this.flexShrink = shrinkFactor;
    }

    @Override
    public void c(YogaAlign yogaAlign) {
        this.alignSelf = yogaAlign;
    }

    @Override
    public void c(YogaEdge edge) {
        set(margin, edge, Float.NaN);
    }

    @Override
    public void c(YogaEdge edge, float padding) {
        set(this.padding, edge, padding);
    }

    @Override
    public float d() {
        return layoutX;
    }

    @Override
    public void d(float minWidth) {
        this.minWidth = new YogaValue(minWidth, YogaUnit.POINT);
    }

    @Override
    public void d(YogaEdge edge, float position) {
        set(this.position, edge, position);
    }

    @Override
    public float e() {
        return layoutY;
    }

    @Override
    public void e(float maxWidth) {
        this.maxWidth = new YogaValue(maxWidth, YogaUnit.POINT);
    }

    @Override
    public void e(YogaEdge edge, float padding) {
        set(this.padding, edge, padding);
    }

    @Override
    public float f() {
        return layoutWidth;
    }

    @Override
    public void f(float minHeight) {
        this.minHeight = new YogaValue(minHeight, YogaUnit.POINT);
    }

    @Override
    public void f(YogaEdge edge, float border) {
        set(this.border, edge, border);
    }

    @Override
    public float g() {
        return layoutHeight;
    }

    @Override
    public void g(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    @Override
    public void g(YogaEdge edge, float margin) {
        set(this.margin, edge, margin);
    }

    @Override
    public YogaValue h() {
        return height;
    }

    @Override
    public void h(float maxHeight) {
        this.maxHeight = new YogaValue(maxHeight, YogaUnit.POINT);
    }

    @Override
    public boolean i() {
        return dirty;
    }

    @Override
    public void i(float height) {
        this.height = new YogaValue(height, YogaUnit.POINT);
        // Only the point and percent width and height setters mark the node dirty here; in Yoga
        // any style change that alters a value does.
        dirty = true;
    }

    @Override
    public boolean j() {
        return measureFunction != null;
    }

    @Override
    public void j(float minHeightValue) {
        this.minHeight = new YogaValue(minHeightValue, YogaUnit.PERCENT);
    }

    @Override
    public boolean k() {
        return calculated;
    }

    @Override
    public void k(float maxHeightValue) {
        this.maxHeight = new YogaValue(maxHeightValue, YogaUnit.PERCENT);
    }

    @Override
    public boolean l() {
        return baselineFunction != null;
    }

    @Override
    public void l(float baseline) {
        this.width = new YogaValue(baseline, YogaUnit.POINT);
        dirty = true;
    }

    @Override
    public void m() {
        // No measure-function check here; Yoga only lets leaf nodes with a measure function be
        // marked dirty.
        dirty = true;
    }

    @Override
    public void m(float left) {
        this.width = new YogaValue(left, YogaUnit.PERCENT);
        dirty = true;
    }

    @Override
    public void n() {
        calculated = false;
    }

    @Override
    public void n(float top) {
        this.height = new YogaValue(top, YogaUnit.PERCENT);
        dirty = true;
    }

    @Override
    public void o() {
        this.width = new YogaValue(Float.NaN, YogaUnit.AUTO);
    }

    @Override
    public void o(float right) {
        this.flexBasis = new YogaValue(right, YogaUnit.PERCENT);
    }

    @Override
    public void p() {
        this.height = new YogaValue(Float.NaN, YogaUnit.AUTO);
    }

    @Override
    public void p(float bottom) {
        this.minWidth = new YogaValue(bottom, YogaUnit.PERCENT);
    }

    @Override
    public void q() {
        this.flexBasis = new YogaValue(Float.NaN, YogaUnit.AUTO);
    }

    @Override
    public void q(float percent) {
        this.maxWidth = new YogaValue(percent, YogaUnit.PERCENT);
    }

    @Override
    public void r(float aspectRatioValue) {
        this.aspectRatio = aspectRatioValue;
    }

    @Override
    public void a() {
        // Style, edges, sizes and the measure and baseline functions survive, and cleared children
        // keep this owner, whereas Yoga's reset restores the default style and drops the
        // functions.
        children.clear();
        data = null;
        dirty = false;
        calculated = false;
    }

    @Override
    public float a(YogaEdge edge) {
        return get(margin, edge);
    }
}
