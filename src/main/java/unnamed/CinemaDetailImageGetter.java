/*
 * Supplies images for the html texts on the old cinema screen. A source is read first as a numeric
 * resource id and otherwise looked up as a drawable name in the app's package. Anything that
 * resolves to no resource, or fails to load, yields null, so Html shows no image for it.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Images of the html texts of the old cinema screen: a source is a drawable of the app, named by
 * its resource id or its name; anything else shows no image.
 */
public class CinemaDetailImageGetter implements Html.ImageGetter {
    private final Context context;

    public CinemaDetailImageGetter(Context context) {
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        if (source == null || source.length() == 0) {
            return null;
        }
        // An id of 0 means nothing was found: an empty name lookup returns 0, and the check below
        // returns null.
        int id = 0;
        try {
            // For example, "12" is tried as resource id 12, while "icon" fails to parse and is
            // looked up as a drawable named icon.
            id = Integer.parseInt(source.trim());
        } catch (NumberFormatException e) {
            id = context.getResources().getIdentifier(source.trim(), "drawable", context.getPackageName());
        }
        if (id == 0) {
            return null;
        }
        try {
            Drawable drawable = context.getResources().getDrawable(id);
            // Html draws nothing for a drawable without bounds, so its intrinsic size is set here.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
