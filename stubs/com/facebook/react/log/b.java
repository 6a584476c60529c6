// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// log.b: the page-performance logger MRN installs (a(pageName, costMs) records a page's render time).
package com.facebook.react.log;

public interface b {
    void a(String pageName, int costTimeMs);
}
