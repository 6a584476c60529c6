/*
 * Hands the url to WebPageLauncher with null and false as its other two arguments.
 */
package unnamed;

import android.content.Context;

/** Opens a web page in the app's web screen. */
public final class PageJumper {
    private PageJumper() {
    }

    public static void openWebPage(Context context, String url) {
        WebPageLauncher.open(context, url, null, false);
    }
}
