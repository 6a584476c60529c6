/*
 * Supplies one poster ImageView per activity movie to a Gallery, and a null list counts as empty.
 * A convertView that is an ImageView is reused, and new posters are sized and cropped once when
 * created. Each image is loaded from the movie's mLogo turned into a URL by ImageUtils.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.calrevex.model.DetailActFeed;

import java.util.List;

/** The posters of an activity's movies, for its movie gallery. */
public class MovieGalleryAdapter extends BaseAdapter {
    private final Context context;
    private final List<DetailActFeed.MovieInfo> movies;

    public MovieGalleryAdapter(Context context, List<DetailActFeed.MovieInfo> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public int getCount() {
        return movies == null ? 0 : movies.size();
    }

    @Override
    public DetailActFeed.MovieInfo getItem(int position) {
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
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90,
                    context.getResources().getDisplayMetrics());
            // A 90 dp width at density 3 is 270 px, making the height 270 * 4 / 3 = 360 px.
            poster.setLayoutParams(new Gallery.LayoutParams(width, width * 4 / 3));
            poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageLoader.getInstance(context).loadImage(ImageUtils.getUrl(getItem(position).mLogo), context, poster);
        return poster;
    }
}
