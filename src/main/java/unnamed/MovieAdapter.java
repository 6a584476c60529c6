/*
 * Supplies one poster ImageView per movie to a Gallery, and a null list counts as empty. A
 * convertView that is an ImageView is reused, while a new poster is sized and cropped once when it
 * is created. The image is then requested from ImageLoader using the movie's logo turned into a
 * URL by ImageUtils.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.calrevex.model.Movie;

import java.util.List;

/** The posters of the movies a cinema shows, for the poster gallery of the plays screen. */
public class MovieAdapter extends BaseAdapter {
    private final Context context;
    private final List<Movie> movies;

    public MovieAdapter(Context context, List<Movie> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public int getCount() {
        return movies == null ? 0 : movies.size();
    }

    @Override
    public Movie getItem(int position) {
        return movies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView poster = convertView instanceof ImageView ? (ImageView) convertView : null;
        if (poster == null) {
            poster = new ImageView(context);
            int width = dp(75);
            // The height is width * 4 / 3 in integer maths: 75 dp at density 2 is 150 px wide and
            // 200 px tall.
            poster.setLayoutParams(new Gallery.LayoutParams(width, width * 4 / 3));
            poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Movie movie = getItem(position);
        // The tag is reset on every bind, including on reused views, so it always names the logo
        // of the movie now shown.
        poster.setTag(movie.logo);
        ImageLoader.getInstance(context).loadImage(ImageUtils.getUrl(movie.logo), context, poster);
        return poster;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
