// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// modal.b: ReactModalHostView as the shrunk build names it: the native view of a JS <Modal>.
package com.facebook.react.views.modal;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Unlike React Native's, shows no dialog; children stay here.
 */
public class b extends ViewGroup {
    public b(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
    }
}
