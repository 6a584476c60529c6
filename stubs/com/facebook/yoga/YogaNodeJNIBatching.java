// Stand-in for Yoga (com.facebook.yoga), React Native's native layout engine, in the shrunk form the app's copy of YogaNode/YogaConfig/YogaValue uses; the native engine cannot load on the JVM.
// YogaNodeJNIBatching: the node YogaNode.create makes when YogaConfig.b is set (batched native calls in the real engine; the same here).
package com.facebook.yoga;

public class YogaNodeJNIBatching extends YogaNodeJNIBase {
    public YogaNodeJNIBatching(YogaConfig config) {
        super(config);
    }
}
