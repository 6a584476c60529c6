/*
 * Builds each ranking row in code: onCreateViewHolder makes an empty LinearLayout, RankHolder adds
 * the rank, poster and text views to it, and onBindViewHolder fills them from the movie at that
 * position. The click listener set on each bind reads the registered listener at tap time, so a
 * listener set after binding still receives taps. The movie list is held as the same object that
 * was passed in.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;
import com.calrevex.model.json.MovieRankData;

import java.util.List;

/**
 * The box office ranking (BoxOfficeRankActivity): rank, poster, name, days shown and the
 * today/total box office per movie; a tap reports the movie's id to the listener.
 */
public class BoxOfficeRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A movie row was tapped. */
    public interface OnMovieClickListener {
        void onMovieItemClick(String movieId);
    }

    /**
     * May be null; getItemCount then reports no rows, so bind is never called on it.
     */
    private final List<MovieRankData> movies;
    private OnMovieClickListener listener;

    public BoxOfficeRankAdapter(List<MovieRankData> movies) {
        this.movies = movies;
    }

    public void setOnMovieClickListener(OnMovieClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }

    /**
     * Converts dp to pixels with the view's display density: 10 dp at a density of 3 is 30 px.
     */
    private static int dp(View view, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                view.getResources().getDisplayMetrics());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankHolder(new LinearLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MovieRankData movie = movies.get(position);
        RankHolder row = (RankHolder) holder;
        // A rank of 0 or less falls back to the position plus one, so a first row without a rank
        // shows 1.
        row.rank.setText(String.valueOf(movie.getBoxrank() > 0 ? movie.getBoxrank() : position + 1));
        row.name.setText(movie.getMoviename());
        // Only non-empty parts are added, each after the first preceded by two spaces: days "12",
        // today "3.5" and total "20" give "上映12天  今日 3.5  累计 20".
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(movie.getShowDays())) {
            info.append("上映").append(movie.getShowDays()).append("天");
        }
        if (!TextUtils.isEmpty(movie.getToday())) {
            info.append(info.length() > 0 ? "  " : "").append("今日 ").append(movie.getToday());
        }
        if (!TextUtils.isEmpty(movie.getTotal())) {
            info.append(info.length() > 0 ? "  " : "").append("累计 ").append(movie.getTotal());
        }
        row.info.setText(info);
        // The placeholder is set first so a recycled row never keeps the previous movie's poster.
        row.logo.setImageResource(R.drawable.default_img);
        if (!TextUtils.isEmpty(movie.getLogo())) {
            ImageLoader.getInstance(row.itemView.getContext()).displayImage(row.logo, movie.getLogo(),
                    R.drawable.default_img, R.drawable.default_img);
        }
        // A new listener on each bind captures this row's movie, so a recycled row reports the
        // right id.
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The id is sent as its decimal string.
                    listener.onMovieItemClick(String.valueOf(movie.getMovieid()));
                }
            }
        });
    }

    /**
     * The row's views are made in this constructor, not from a layout file, so changes to the
     * row's look are made here.
     */
    private static class RankHolder extends RecyclerView.ViewHolder {
        final TextView rank;
        final ImageView logo;
        final TextView name;
        final TextView info;

        RankHolder(LinearLayout row) {
            super(row);
            int pad = dp(row, 10);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            // Uses RecyclerView's own LayoutParams type, at full list width and content height.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            rank = new TextView(row.getContext());
            rank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            rank.setTextColor(Color.rgb(0xff, 0x55, 0x00));
            rank.setMinWidth(dp(row, 30));
            row.addView(rank);
            logo = new ImageView(row.getContext());
            logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The poster has a fixed size of 45x64 dp and is cropped to fill it.
            row.addView(logo, new LinearLayout.LayoutParams(dp(row, 45), dp(row, 64)));
            LinearLayout texts = new LinearLayout(row.getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, 0, 0);
            name = new TextView(row.getContext());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            info = new TextView(row.getContext());
            info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            texts.addView(name);
            texts.addView(info);
            // Width 0 with weight 1 gives the text column all the width left after the rank and
            // the poster.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
