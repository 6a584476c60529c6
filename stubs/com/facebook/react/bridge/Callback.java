// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// Callback: a JS function a native method may call once.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
