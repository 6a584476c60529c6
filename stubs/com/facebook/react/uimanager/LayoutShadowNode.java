// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// LayoutShadowNode: the usual layout node of a view.
package com.facebook.react.uimanager;

/**
 * Empty; React Native's takes the layout props.
 */
public class LayoutShadowNode extends ReactShadowNode {
    public LayoutShadowNode() {
    }
}
