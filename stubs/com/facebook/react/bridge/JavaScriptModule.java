// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// JavaScriptModule: an interface whose calls go to a JS module.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
