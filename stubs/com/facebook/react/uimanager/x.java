// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// x: display helpers as the shrunk build names them: screen width/height and dp-to-pixel conversion.
package com.facebook.react.uimanager;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class x {
    private x() {
    }

    /** The screen width in pixels. */
    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen height in pixels. */
    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** dp in pixels, with the context's density. */
    public static float a(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** dp in pixels, with the system density. */
    public static float b(float dp) {
        DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
        return dp * m.density;
    }

    /** dp in pixels, with the system density. */
    public static float a(float dp) {
        return b(dp);
    }
}
