/*
 * Passes the uri, activity and extras to UriRouter.open with null as the last argument, adding no
 * checks of its own.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.calrevex.util.UriRouter;

/** Opens an app or web link from a screen (see UriRouter). */
public final class LinkDispatcher {
    private LinkDispatcher() {
    }

    public static void dispatch(Uri uri, Activity activity, Bundle extras) {
        UriRouter.open(uri, activity, extras, null);
    }
}
