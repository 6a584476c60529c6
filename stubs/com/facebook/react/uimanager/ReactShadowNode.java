// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// ReactShadowNode: the layout node of a view (no layout engine runs here).
package com.facebook.react.uimanager;

public class ReactShadowNode {
    public ReactShadowNode() {
    }
}
