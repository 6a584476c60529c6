// Stand-in for Yoga (com.facebook.yoga), React Native's native layout engine, in the shrunk form the app's copy of YogaNode/YogaConfig/YogaValue uses; the native engine cannot load on the JVM.
// YogaBaselineFunction: gives a node's text baseline.
package com.facebook.yoga;

public interface YogaBaselineFunction {
    float baseline(YogaNode node, float width, float height);
}
