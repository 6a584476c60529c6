/*
 * Supplies one ImageView per movie to the poster gallery. A view is reused when possible, sized to
 * 150×210 dp and set to the default image. It is then handed to ImageLoader with the poster
 * address taken from MovieListAdapter.describe.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.calrevex.R;

import java.util.List;

/**
 * The posters of the movie home page's poster gallery (HotMovieFragment), for movies now showing
 * or coming; getItem gives the movie.
 */
public class PosterGalleryAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> movies;

    public PosterGalleryAdapter(Context context, List<T> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return movies == null ? 0 : movies.size();
    }

    @Override
    public Object getItem(int position) {
        return movies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Converts dp to pixels for this screen and drops the fraction: at density 1.5, 150 gives 225.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only an ImageView is reused; any other recycled view is replaced by a new one.
        ImageView poster = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        poster.setLayoutParams(new Gallery.LayoutParams(dp(150), dp(210)));
        // Reset first, so that a reused view does not keep the previous movie's poster while the
        // new one loads or when there is no address.
        poster.setImageResource(R.drawable.default_img);
        String url = MovieListAdapter.describe(movies.get(position))[1];
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance(context).displayImage(poster, url, R.drawable.default_img, R.drawable.default_img);
        }
        return poster;
    }
}
