/*
 * Forwards an address to WebPageLauncher.open, passing null and false as the remaining arguments.
 */
package unnamed;

import android.content.Context;

/** Opens a web page in the app's web screen. */
public final class UrlOpener {
    private UrlOpener() {
    }

    public static void open(Context context, String url) {
        WebPageLauncher.open(context, url, null, false);
    }
}
