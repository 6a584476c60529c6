// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// modules.core.b_2: DefaultHardwareBackBtnHandler as the shrunk build names it: what runs when JS does not handle the back key.
package com.facebook.react.modules.core;

public interface b_2 {
    void invokeDefaultOnBackPressed();
}
