/*
 * Picks a hall-type icon for an ImageView. It tries the trimmed room type's cinema character id
 * first, then the small icon for the edition number, and hides the view when neither gives a
 * resource.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.calrevex.util.MovieAppUtil;

/** Shows the icon of a hall kind (IMAX, 4D, DOLBY ...) or hides the view for a plain hall. */
public final class EditionIconLoader {
    private EditionIconLoader() {
    }

    public static void load(String roomType, ImageView view) {
        if (view == null) {
            return;
        }
        // A resource id of 0 means no icon was found.
        int id = roomType == null ? 0 : MovieAppUtil.getCinemaCharacterId(roomType.trim());
        if (id == 0) {
            int edition = MovieAppUtil.GetMoiveEdition(roomType);
            // Only editions above 0 index IMG_MOVIE_EDITION_SMALL; roomType may still be null at
            // this point.
            id = edition > 0 ? MovieAppUtil.IMG_MOVIE_EDITION_SMALL[edition] : 0;
        }
        if (id == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setImageResource(id);
            view.setVisibility(View.VISIBLE);
        }
    }
}
