/*
 * Shows a movie list as numbered rows built by MovieListAdapter.row, with the rank text taken from
 * the position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.model.Movie;

import java.util.ArrayList;
import java.util.List;

/** The movie ranking of the movie home page (HotMovieFragment): the movies in order, numbered. */
public class RankListAdapter extends MovieListAdapter<Movie> {

    public RankListAdapter(Context context) {
        this(context, new ArrayList<Movie>());
    }

    public RankListAdapter(Context context, List<Movie> movies) {
        super(context, movies);
    }

    public void setMovies(List<Movie> movies) {
        // Only swaps the list; nothing here tells the view to redraw.
        this.movies = movies;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The rank is the position plus one, so the first row reads "1"; convertView is not
        // reused.
        return row(position, describe(movies.get(position)), String.valueOf(position + 1));
    }
}
