/*
 * Builds the text from the movie's fields alone, and a null movie gives an empty string.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.calrevex.model.Movie;

/** The description line of a movie row: its highlight, else its director and stars, else its type. */
public final class MovieDescHelper {
    private MovieDescHelper() {
    }

    public static CharSequence getMovieDesc(Context context, Movie movie, TextView view) {
        if (movie == null) {
            return "";
        }
        // A non-empty highlight is returned by itself; director, stars and type are then not read.
        if (!TextUtils.isEmpty(movie.highlight)) {
            return movie.highlight;
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(movie.director)) {
            sb.append("导演：").append(movie.director);
        }
        if (!TextUtils.isEmpty(movie.actors)) {
            // Two spaces separate the director part from the stars part, and only when both are
            // present.
            if (sb.length() > 0) {
                sb.append("  ");
            }
            sb.append("主演：").append(movie.actors);
        }
        // The type is used only when there is neither a director nor any stars. Director "A" with
        // no stars gives "导演：A".
        if (sb.length() == 0 && !TextUtils.isEmpty(movie.type)) {
            sb.append(movie.type);
        }
        return sb.toString();
    }
}
