// Stand-in for PhotoView (uk.co.senab.photoview) as the app's shrunk build names it; no registry serves it: a zoomable ImageView.
// Compat: runs a runnable on the next animation frame.
package uk.co.senab.photoview;

import android.view.View;

public class Compat {
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
