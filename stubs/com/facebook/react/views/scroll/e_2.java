// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// scroll.e_2: ReactScrollView as the shrunk build names it: the native view of a JS <ScrollView>.
package com.facebook.react.views.scroll;

import android.content.Context;
import android.widget.ScrollView;

/**
 * Unlike React Native's, sends no scroll events.
 */
public class e_2 extends ScrollView {
    public e_2(Context context) {
        super(context);
    }
}
