package com.facebook.yoga;

/**
 * Abstract node API; callers get a concrete instance from create and should depend only on this
 * type.
 */
public abstract class YogaNode {

    public static YogaNode create(YogaConfig yogaConfig) {
        // The choice reads the static YogaConfig.b at each call, not the passed config, so nodes
        // created before and after a change to it can be of different classes.
        if (YogaConfig.b) {
            return new YogaNodeJNIBatching(yogaConfig);
        } else {
            return new YogaNodeJNI(yogaConfig);
        }
    }

    public abstract void a(float flex);

    public abstract void a(float width, float height);

    public abstract void a(YogaAlign yogaAlign);

    public abstract void a(YogaBaselineFunction yogaBaselineFunction);

    public abstract void a(YogaDirection yogaDirection);

    public abstract void a(YogaDisplay yogaDisplay);

    public abstract void a(YogaEdge yogaEdge, float v);

    public abstract void a(YogaFlexDirection yogaFlexDirection);

    public abstract void a(YogaJustify yogaJustify);

    public abstract void a(YogaMeasureFunction yogaMeasureFunction);

    public abstract void a(YogaOverflow yogaOverflow);

    public abstract void a(YogaPositionType yogaPositionType);

    public abstract void a(YogaWrap yogaWrap);

    /**
     * A call like a(0) binds here, not to a(float): an int argument picks this exact match over
     * widening, so pass 0f to reach the float overload.
     */
    public abstract YogaNode a(int index);

    public abstract void a(YogaNode child, int index);

    public abstract void a(Object data);

    public abstract YogaValue b();

    public abstract YogaValue b(YogaEdge edge);

    public abstract void b(float flexBasis);

    public abstract void b(YogaAlign yogaAlign);

    public abstract void b(YogaEdge edge, float margin);

    public abstract YogaDirection c();

    public abstract void c(float shrinkFactor);

    public abstract void c(YogaAlign yogaAlign);

    public abstract void c(YogaEdge edge);

    public abstract void c(YogaEdge edge, float padding);

    public abstract float d();

    public abstract void d(float minWidth);

    public abstract void d(YogaEdge edge, float position);

    public abstract float e();

    public abstract void e(float maxWidth);

    public abstract void e(YogaEdge edge, float padding);

    public abstract float f();

    public abstract void f(float minHeight);

    public abstract void f(YogaEdge edge, float border);

    public abstract float g();

    public abstract void g(float aspectRatio);

    public abstract void g(YogaEdge edge, float margin);

    public abstract YogaValue h();

    public abstract void h(float maxHeight);

    public abstract boolean i();

    public abstract void i(float height);

    public abstract boolean j();

    public abstract void j(float minHeightValue);

    public abstract boolean k();

    public abstract void k(float maxHeightValue);

    public abstract boolean l();

    public abstract void l(float baseline);

    public abstract void m();

    public abstract void m(float left);

    public abstract void n();

    public abstract void n(float top);

    public abstract void o();

    public abstract void o(float right);

    public abstract void p();

    public abstract void p(float bottom);

    public abstract void q();

    public abstract void q(float percent);

    public abstract void r(float aspectRatioValue);

    public abstract void a();

    public abstract float a(YogaEdge edge);

}
