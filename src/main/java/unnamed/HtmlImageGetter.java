/*
 * Adds nothing to CinemaDetailImageGetter; the constructor just passes the context up.
 */
package unnamed;

import android.content.Context;

/** Images of the order screens' html texts: drawables of the app named by id or name. */
public class HtmlImageGetter extends CinemaDetailImageGetter {
    public HtmlImageGetter(Context context) {
        super(context);
    }
}
