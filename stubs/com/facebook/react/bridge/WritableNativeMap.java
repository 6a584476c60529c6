// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// WritableNativeMap: in React Native a map held in native memory; here a JavaOnlyMap.
package com.facebook.react.bridge;

public class WritableNativeMap extends JavaOnlyMap {
    public WritableNativeMap() {
    }
}
