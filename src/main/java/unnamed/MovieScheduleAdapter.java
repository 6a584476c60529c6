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
import com.zalnovan.cinema.model.YPMovieSchedule;

import java.util.List;

/**
 * The posters of the movies a cinema shows, in the cinema page's poster gallery
 * (CinemaPlayViewPager); the selected movie's poster is drawn larger and fully opaque.
 */
public class MovieScheduleAdapter extends BaseAdapter {
    private final Context context;
    private final List<YPMovieSchedule> movies;
    private int selectedIndex;

    public MovieScheduleAdapter(Context context, List<YPMovieSchedule> movies) {
        this.context = context;
        this.movies = movies;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView poster = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        boolean selected = position == selectedIndex;
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        poster.setLayoutParams(new Gallery.LayoutParams(dp(selected ? 80 : 66), dp(selected ? 114 : 94)));
        poster.setAlpha(selected ? 1f : 0.6f);
        poster.setImageResource(R.drawable.default_img);
        String url = movies.get(position).posterUrl;
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance(context).displayImage(poster, url, R.drawable.default_img, R.drawable.default_img);
        }
        return poster;
    }
}
