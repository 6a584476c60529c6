// Stand-in for Yoga (com.facebook.yoga), React Native's native layout engine, in the shrunk form the app's copy of YogaNode/YogaConfig/YogaValue uses; the native engine cannot load on the JVM.
// YogaNodeJNI: the node YogaNode.create makes by default.
package com.facebook.yoga;

public class YogaNodeJNI extends YogaNodeJNIBase {
    public YogaNodeJNI(YogaConfig config) {
        super(config);
    }
}
