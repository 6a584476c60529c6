/*
 * Feeds a Gallery of the user's ticket schedules. Each cell is built in code as a vertical pair of
 * poster and movie name, with the poster loaded by ImageLoader over a default image. The list is
 * held as passed in, not copied, so later changes to it reach the gallery.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.xml.model.UserOrderSchedule;

import java.util.List;

/**
 * The user's tickets on the date line's poster gallery (UserDateLineActivity): the movie's
 * poster with its name, greyed once the show has ended.
 */
public class DateLineAdapter extends BaseAdapter {
    private final Context context;
    private final List<UserOrderSchedule> schedules;

    public DateLineAdapter(Context context, List<UserOrderSchedule> schedules) {
        this.context = context;
        this.schedules = schedules;
    }

    @Override
    public int getCount() {
        // A null list shows an empty gallery.
        return schedules == null ? 0 : schedules.size();
    }

    @Override
    public Object getItem(int position) {
        return schedules.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows the position rather than the schedule when the list
        // changes.
        return position;
    }

    private int dp(int value) {
        // Converts dp to pixels for the current screen, truncating; at a density of 2.0, dp(90) is
        // 180 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserOrderSchedule schedule = schedules.get(position);
        // Every call builds a new cell.
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        // Gallery.LayoutParams because the parent is a Gallery; a cell is 90 dp wide and as tall
        // as its content.
        cell.setLayoutParams(new Gallery.LayoutParams(dp(90), ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView poster = new ImageView(context);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The default image shows at once and stays when movieLogo is empty.
        poster.setImageResource(R.drawable.default_img);
        if (!TextUtils.isEmpty(schedule.movieLogo)) {
            ImageLoader.getInstance(context).displayImage(poster, schedule.movieLogo, R.drawable.default_img, R.drawable.default_img);
        }
        poster.setAlpha(schedule.isEnd ? 0.5f : 1f);
        cell.addView(poster, new LinearLayout.LayoutParams(dp(80), dp(112)));
        TextView name = new TextView(context);
        name.setSingleLine(true);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        name.setTextColor(schedule.isEnd ? Color.GRAY : Color.rgb(0x33, 0x33, 0x33));
        name.setText(schedule.movieName);
        cell.addView(name);
        return cell;
    }
}
