/*
 * Builds the trailer screen partly in code. The constructor finds or creates the grid and inserts
 * a picture and title block at the top of root, then binds one adapter to the shared videos list.
 * bind fills that list from the movie and picks the starting trailer. select updates current, the
 * title, the picture and the grid's highlight together. Every view reference may be null when root
 * is not a ViewGroup, so each use checks first.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.model.Movie;
import com.zalnovan.movie.trailer.YPVideos;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The trailers of a movie (YPTrailerActivity): the current trailer's picture and title on top,
 * the grid (gridId inside root) of all trailers below; tapping one makes it current (the one the
 * screen shares). The trailers carry only a video id of the video service, no stream address,
 * so nothing is decoded here. In landscape the grid is hidden and the picture fills the screen.
 */
public class TrailerPlayer {
    private final Activity activity;
    private final View root;
    private GridView grid;
    private ImageView screen;
    private TextView title;
    /**
     * The list the adapter reads. bind replaces its contents, so grid positions are indexes into
     * it.
     */
    private final List<YPVideos> videos = new ArrayList<YPVideos>();
    private YPVideos current;
    private final TrailerAdapter adapter = new TrailerAdapter();

    public TrailerPlayer(Activity activity, View root, int gridId) {
        this.activity = activity;
        this.root = root;
        // An existing GridView under root is reused. Otherwise, when root can hold children, a
        // two-column grid is created and added last.
        View found = root == null ? null : root.findViewById(gridId);
        if (found instanceof GridView) {
            grid = (GridView) found;
        } else if (root instanceof ViewGroup) {
            grid = new GridView(activity);
            grid.setId(gridId);
            grid.setNumColumns(2);
            ((ViewGroup) root).addView(grid);
        }
        if (root instanceof ViewGroup) {
            LinearLayout top = new LinearLayout(activity);
            top.setOrientation(LinearLayout.VERTICAL);
            screen = new ImageView(activity);
            screen.setScaleType(ImageView.ScaleType.CENTER_CROP);
            top.addView(screen, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(200)));
            title = new TextView(activity);
            title.setPadding(dp(12), dp(8), dp(12), dp(8));
            top.addView(title);
            ((ViewGroup) root).addView(top, 0);
        }
        if (grid != null) {
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions match the list because the adapter serves videos by the same
                    // index.
                    select(videos.get(position));
                }
            });
        }
    }

    private int dp(int value) {
        // The cast truncates rather than rounds: 200 dp at density 1.5 is 300 px, and 6 dp at 1.33
        // is 7 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    /** Lists the movie's trailers; the one named by the screen's "vid" extra (else the first) is current. */
    public void bind(Movie movie) {
        videos.clear();
        // Entries that are neither YPVideos nor maps are dropped; a null movie.videos leaves the
        // list empty.
        if (movie.videos != null) {
            for (Object item : movie.videos) {
                YPVideos video = toVideo(item);
                if (video != null) {
                    videos.add(video);
                }
            }
        }
        adapter.notifyDataSetChanged();
        String vid = activity.getIntent() == null ? null : activity.getIntent().getStringExtra("vid");
        YPVideos first = videos.isEmpty() ? null : videos.get(0);
        for (YPVideos video : videos) {
            // With no match the first trailer stays current. If several share the vid, the last
            // one wins. An empty list selects null, which clears title and picture.
            if (vid != null && vid.equals(video.vid)) {
                first = video;
            }
        }
        select(first);
    }

    @SuppressWarnings("rawtypes")
    private static YPVideos toVideo(Object item) {
        if (item instanceof YPVideos) {
            return (YPVideos) item;
        }
        if (item instanceof Map) {
            Map map = (Map) item;
            YPVideos video = new YPVideos();
            // Values become text through String.valueOf, so a numeric vid of 123 becomes "123";
            // absent keys stay null.
            video.vid = map.get("vid") == null ? null : String.valueOf(map.get("vid"));
            video.tt = map.get("tt") == null ? null : String.valueOf(map.get("tt"));
            video.screenshot = map.get("screenshot") == null ? null : String.valueOf(map.get("screenshot"));
            return video;
        }
        return null;
    }

    private void select(YPVideos video) {
        current = video;
        if (title != null) {
            title.setText(video == null ? "" : video.tt);
        }
        if (screen != null) {
            // The picture is cleared first, so the previous trailer's picture does not stay while
            // the new one loads or when it has no screenshot.
            screen.setImageDrawable(null);
            if (video != null && !TextUtils.isEmpty(video.screenshot)) {
                ImageLoader.getInstance(activity).displayImage(screen, video.screenshot);
            }
        }
        // Redraws the grid so the selected title follows the new current trailer.
        adapter.notifyDataSetChanged();
    }

    public YPVideos getCurrentVideo() {
        return current;
    }

    public void onLandscape() {
        if (grid != null) {
            grid.setVisibility(View.GONE);
        }
        if (title != null) {
            title.setVisibility(View.GONE);
        }
        if (screen != null) {
            // The layout params exist because the constructor added the picture with its own
            // params. Portrait restores the same 200 dp height.
            screen.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            screen.requestLayout();
        }
    }

    public void onPortrait() {
        if (grid != null) {
            grid.setVisibility(View.VISIBLE);
        }
        if (title != null) {
            title.setVisibility(View.VISIBLE);
        }
        if (screen != null) {
            screen.getLayoutParams().height = dp(200);
            screen.requestLayout();
        }
    }

    /** Touches outside the views need nothing from the player. */
    public void onTouch(MotionEvent event) {
    }

    /** Drops the pictures shown. */
    public void release() {
        if (screen != null) {
            screen.setImageDrawable(null);
        }
    }

    private class TrailerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public Object getItem(int position) {
            return videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            YPVideos video = videos.get(position);
            // A fresh cell is built for every call and convertView is not reused, so no earlier
            // cell's state carries over.
            LinearLayout cell = new LinearLayout(activity);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setPadding(dp(6), dp(6), dp(6), dp(6));
            ImageView shot = new ImageView(activity);
            shot.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(shot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(90)));
            if (!TextUtils.isEmpty(video.screenshot)) {
                ImageLoader.getInstance(activity).displayImage(shot, video.screenshot);
            }
            TextView name = new TextView(activity);
            name.setGravity(Gravity.CENTER_HORIZONTAL);
            name.setSingleLine(true);
            name.setText(video.tt);
            // Identity comparison: only the very object held as current is marked selected.
            name.setSelected(video == current);
            cell.addView(name);
            return cell;
        }
    }
}
