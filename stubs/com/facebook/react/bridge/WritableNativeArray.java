// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// WritableNativeArray: in React Native an array held in native memory; here a JavaOnlyArray.
package com.facebook.react.bridge;

public class WritableNativeArray extends JavaOnlyArray {
    public WritableNativeArray() {
    }
}
