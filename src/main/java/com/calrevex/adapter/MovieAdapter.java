package com.calrevex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrevex.R;
import com.calrevex.model.Movie;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.calrevex.medium.services.CalrevexRouterProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Horizontal row of an actor's movies, grouped by release year. Every cell is getItemWidth()
 * wide with getSpaceWidth() between cells; a cell that starts a year shows the year label (view
 * id cinema_movie_item_year), and getYearStartMap() tells which positions do.
 */
public class MovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<Movie> movies;
    private final int itemWidth;
    private final int spaceWidth;
    private final List<String> yearList = new ArrayList<String>();
    private final List<String> itemYears = new ArrayList<String>();
    private final Map<Integer, Boolean> yearStartMap = new HashMap<Integer, Boolean>();

    public MovieAdapter(Context context, List<Movie> movies) {
        this.context = context;
        this.movies = movies == null ? new ArrayList<Movie>() : movies;
        float density = context.getResources().getDisplayMetrics().density;
        this.itemWidth = (int) (90 * density);
        this.spaceWidth = (int) (10 * density);
        computeYears();
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                computeYears();
            }
        });
    }

    private static String yearOf(Movie movie) {
        String date = movie.releasedate;
        return date != null && date.length() >= 4 ? date.substring(0, 4) : "";
    }

    private void computeYears() {
        yearList.clear();
        itemYears.clear();
        yearStartMap.clear();
        String last = null;
        for (int i = 0; i < movies.size(); i++) {
            String year = yearOf(movies.get(i));
            boolean start = last == null || !last.equals(year);
            yearStartMap.put(i, start);
            if (start) {
                yearList.add(year);
            }
            itemYears.add(start ? year : "");
            last = year;
        }
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getSpaceWidth() {
        return spaceWidth;
    }

    /** Year labels in order, one per group. */
    public List<String> getYearList() {
        return yearList;
    }

    /** Position -> whether the movie there starts a new year. */
    public Map<Integer, Boolean> getYearStartMap() {
        return yearStartMap;
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = spaceWidth;
        cell.setLayoutParams(lp);
        TextView year = new TextView(context);
        year.setId(R.id.cinema_movie_item_year);
        year.setTextColor(Color.parseColor("#222222"));
        cell.addView(year);
        ImageView poster = new ImageView(context);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(poster, new LinearLayout.LayoutParams(itemWidth, itemWidth * 4 / 3));
        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        name.setSingleLine();
        name.setEllipsize(TextUtils.TruncateAt.END);
        cell.addView(name);
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout cell = (LinearLayout) holder.itemView;
        final Movie movie = movies.get(position);
        TextView year = (TextView) cell.getChildAt(0);
        year.setText(itemYears.get(position));
        year.setVisibility(Boolean.TRUE.equals(yearStartMap.get(position)) ? View.VISIBLE : View.INVISIBLE);
        Glide.with(context).load(movie.logo).placeholder(R.drawable.default_img).into((ImageView) cell.getChildAt(1));
        ((TextView) cell.getChildAt(2)).setText(movie.moviename);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MediumRouter.MovieDetailParams params = new MediumRouter.MovieDetailParams();
                    params.movieId = Long.parseLong(movie.movieid);
                    params.movieName = movie.moviename;
                    Intent intent = new CalrevexRouterProvider().movieDetail(params);
                    context.startActivity(intent);
                } catch (NumberFormatException ignored) {
                }
            }
        });
    }
}
