package com.calrevex.main.discovery.delegate;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;
import com.calrevex.base.statistic.StatisticsReporter;
import com.calrevex.base.util.DateUtils;
import com.calrevex.base.util.IdUtils;
import com.calrevex.main.adapterdelegates.BaseAdapterDelegate;
import com.calrevex.main.discovery.DiscoveryFragment;
import com.calrevex.main.discovery.DiscoveryNavigator;
import com.calrevex.main.discovery.entity.DiscoveryItem;
import com.calrevex.main.discovery.entity.MovieListViewable;
import com.calrevex.model.json.MYMovie;
import com.calrevex.net.my.PosterImageLoader;
import com.calrevex.net.my.PosterSizeSelector;
import com.calrevex.trade.movielist.MovieListActivity;
import com.calrevex.util.CityLocationManager;
import com.calrevex.util.CollectionUtils;
import com.calrevex.util.MovieIconHelper;
import com.calrevex.views.CalrevexScoreView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Adapter delegate for the discovery row that shows two switchable horizontal movie lists, one per
 * tab, plus a "more" link. currentTab is shared by every holder this delegate binds.
 */
public class DiscoveryMovieDelegate extends BaseAdapterDelegate<DiscoveryItem> implements OnClickListener {

    public static int NO_TAB = -1;
    public static int HOT_TAB = 0;
    public static int FUTURE_TAB = 1;
    public Activity activity;
    public DiscoveryNavigator listener;
    public int currentTab = NO_TAB;
    public LayoutInflater inflater;

    public DiscoveryMovieDelegate(Activity activity, DiscoveryNavigator listener) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The "more" link opens the list for the tab shown last. With NO_TAB nothing opens, but
        // the click is still reported.
        if (id == R.id.discovery_title_more_txt) {
            Map<String, String> val = new HashMap();
            val.put("city_id", CityLocationManager.resolveGpsCity());
            StatisticsReporter.trackModelClick(new DiscoveryFragment(), "b_6t5h0jbq", "c_f740bkf7", val);
            if (currentTab == HOT_TAB) {
                Intent intent = MovieListActivity.hotIntent();
                activity.startActivity(intent);
            } else {
                if (currentTab == FUTURE_TAB) {
                    Intent intent = MovieListActivity.upcomingIntent();
                    activity.startActivity(intent);
                }
            }
            return;
        }
        // Item views get a MovieTag in the create*ItemView methods. Any other view routed here
        // without one fails on the cast.
        MovieTag tag = (MovieTag) v.getTag();
        ImageView logo = (ImageView) v.findViewById(R.id.logo);
        // Detail opens and the click is reported only when the movie id passes the id check.
        if (IdUtils.isValidId("" + tag.movie.getId())) {
            listener.openMovieDetail(tag.movie);
            Map<String, String> val = new HashMap<>();
            val.put("city_id", CityLocationManager.resolveGpsCity());
            val.put("index", Integer.toString(tag.index));
            StatisticsReporter.trackModelClick(new DiscoveryFragment(), "b_nx5wkqsv", "c_f740bkf7", val);
        }
    }

    @Override
    public boolean isForViewType(@NonNull DiscoveryItem item, int position) {
        return (item instanceof MovieListViewable);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_layout_discovery_hot_movie, parent, false);
        return new HotMovieHolder(itemView);
    }

    @Override
    public void bindViewHolder(@NonNull DiscoveryItem item, int position, @NonNull RecyclerView.ViewHolder holder) {
        final HotMovieHolder theHolder = (HotMovieHolder) holder;
        final MovieListViewable viewable = (MovieListViewable) item;
        // Compared by identity: rebinding the same viewable instance leaves the row, its tab and
        // its listeners as they are.
        if (theHolder.item != viewable) {
            // Resetting to NO_TAB forces bindMovieList below to rebuild the row, because it skips work
            // when the tab has not changed.
            this.currentTab = NO_TAB;
            theHolder.item = viewable;

            theHolder.moreButton.setOnClickListener(this);
            // With no hot movies the hot tab is hidden and the upcoming list is shown instead. If
            // both lists are empty, both tabs are hidden and the row stays empty.
            if (CollectionUtils.isCollectionEmpty(viewable.movies)) {
                theHolder.hotButton.setVisibility(View.GONE);

                if (!CollectionUtils.isCollectionEmpty(viewable.otherMovies)) {
                    bindMovieList(theHolder, viewable.otherMovies, FUTURE_TAB, true);
                    theHolder.futureButton.setVisibility(View.VISIBLE);
                    theHolder.futureButton.setChecked(true);
                } else {
                    theHolder.futureButton.setVisibility(View.GONE);
                }
            } else {
                theHolder.hotButton.setChecked(true);
                theHolder.hotButton.setVisibility(View.VISIBLE);
                // canCache false empties the holder's view cache first, so views built for a
                // previously bound item are not reused.
                bindMovieList(theHolder, viewable.movies, HOT_TAB, false);
            }

            // Tapping the tab that is already shown rebuilds nothing, since bindMovieList returns
            // when the tab equals currentTab. The scroll is still reset to the start, and the
            // click is still reported.
            theHolder.hotButton.setOnClickListener((v) -> {
                theHolder.scrollView.smoothScrollTo(0, 0);
                bindMovieList(theHolder, viewable.movies, HOT_TAB, true);
                Map<String, String> val = new HashMap<>();
                val.put("city_id", CityLocationManager.resolveGpsCity());
                val.put("tab", "热映电影");
                StatisticsReporter.trackModelClick(new DiscoveryFragment(), "b_mx52mf5c", "c_f740bkf7", val);
            });
            theHolder.futureButton.setOnClickListener((v) -> {
                theHolder.scrollView.smoothScrollTo(0, 0);
                bindMovieList(theHolder, viewable.otherMovies, FUTURE_TAB, true);
                Map<String, String> val = new HashMap<>();
                val.put("city_id", CityLocationManager.resolveGpsCity());
                val.put("tab", "即将上映");
                StatisticsReporter.trackModelClick(new DiscoveryFragment(), "b_mx52mf5c", "c_f740bkf7", val);
            });
        }
    }

    // Rebuilds the horizontal movie row for the given tab; cached item views are reused unless canCache is false.
    public final void bindMovieList(HotMovieHolder holder, List<MYMovie> movies, int tab, boolean canCache) {
        // Rebuilds only on a tab change. The cache lives in the content layout's tag, so it stays
        // with this holder across binds.
        if (tab != currentTab) {
            currentTab = tab;
            MovieViewCache v = null;
            // Views must be detached before reuse: cached views may still belong to this layout,
            // and adding a view that already has a parent throws.
            holder.contentLayout.removeAllViews();
            v = (MovieViewCache) holder.contentLayout.getTag();
            if (v == null) {
                v = new MovieViewCache();
                holder.contentLayout.setTag(v);
            }

            if (!canCache) {
                v.clearViews();
            }
            int size = movies.size();
            for(int index = 0; index < size; index ++) {
                MYMovie movie = movies.get(index);
                View movieItemView = null;
                if (HOT_TAB == tab) {
                    movieItemView = v.viewCache.get(movie);
                    if (movieItemView == null) {
                        // The last item is built without a right margin. A cached view keeps the
                        // margin and the tag index it got when it was created.
                        boolean lastItem = (index + 1 == size);
                        MovieTag tag = MovieTag.of(movie,index, tab);
                         movieItemView = createHotMovieItemView(movie, v, holder.contentLayout, lastItem, tag);
                    }
                    // Exposure is reported for every item on each rebuild, whether its view came
                    // from the cache or was just created.
                    trackHotMovieExposure(index);
                } else if (FUTURE_TAB == tab) {
                    movieItemView = v.viewCache.get(movie);
                    if (movieItemView == null) {
                        boolean lastItem = (index + 1 == size);
                        MovieTag tag = MovieTag.of(movie,index, tab);
                        movieItemView = createComingSoonItemView(movie, v, holder.contentLayout, lastItem, tag);
                    }
                    trackComingSoonExposure(index);
                }
                if (movieItemView != null) {
                     holder.contentLayout.addView(movieItemView);
                }
            }
        }
    }

    @NonNull
    public final View createHotMovieItemView(MYMovie movie, MovieViewCache viewCache, ViewGroup contentView, boolean lastItem, Object tag) {
        View view = viewCache.viewCache.get(movie);
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_layout_discovery_hot_movie_item, contentView, false);
            ImageView logo = (ImageView)view.findViewById(R.id.edition);
            ImageView image = (ImageView)view.findViewById(R.id.logo);
            TextView countTextView = (TextView)view.findViewById(R.id.comment_count);
            View maskView = view.findViewById(R.id.comment_mask);
            TextView nameTextView = (TextView)view.findViewById(R.id.name);
            CalrevexScoreView scoreView = (CalrevexScoreView)view.findViewById(R.id.score_view);
            TextView releaseDateTextView = (TextView)view.findViewById(R.id.hot_item_like);
            // Display priority: a wish count for not-yet-showing movies, then the no-score text
            // when mk is exactly 0, otherwise the score view.
            if (MovieIconHelper.isWillShow(movie)) {
                releaseDateTextView.setVisibility(View.VISIBLE);
                scoreView.setVisibility(View.GONE);
                releaseDateTextView.setText(MovieIconHelper.formatWantCount(""+movie.getWish()));
            } else if (movie.getMk() == 0.0D) {
                releaseDateTextView.setVisibility(View.VISIBLE);
                scoreView.setVisibility(View.GONE);
                releaseDateTextView.setText(R.string.movie_no_score);
            } else {
                releaseDateTextView.setVisibility(View.GONE);
                scoreView.setVisibility(View.VISIBLE);
                scoreView.setScore((float)(movie.getMk()/1.0D));
            }

            // The badge is made visible for any non-empty version string. An image is set only
            // when the lookup returns a positive resource id.
            if (!TextUtils.isEmpty(movie.getVer())) {
                logo.setVisibility(View.VISIBLE);
                int res = MovieIconHelper.getSpecialIconRes(movie.getVer());
                if (res > 0) {
                    logo.setImageResource(res);
                }
            } else {
                logo.setVisibility(View.GONE);
            }

            PosterImageLoader.getInstance().loadWithKey(movie.getImg(), PosterSizeSelector.selectSize(true), image);
            nameTextView.setText(movie.getNm());
            view.setOnClickListener(this);
            view.setTag(tag);
            // Inflating with contentView as root but not attaching gives LinearLayout params,
            // which makes this cast valid.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) view.getLayoutParams();
            if(!lastItem) {
                param.rightMargin = view.getResources().getDimensionPixelSize(R.dimen.hot_movie_padding);
            }
            viewCache.viewCache.put(movie, view);
        }

        return view;
    }

    public final void trackHotMovieExposure(int index) {
        Map<String, String> val = new HashMap();
        val.put("city_id", CityLocationManager.resolveGpsCity());
        val.put("index", Integer.toString(index));
        val.put("tab", "热门电影");
        StatisticsReporter.trackModelView(new DiscoveryFragment(), "b_o6cu6ohz", "c_f740bkf7", val);
    }

    /**
     * Same card layout as the hot list, but it always hides the score and shows a heart-marked
     * wish count and the release date.
     */
    public final View createComingSoonItemView(MYMovie movie, MovieViewCache viewCache, ViewGroup contentView, boolean lastItem, Object tag) {
        View view = viewCache.viewCache.get(movie);
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_layout_discovery_hot_movie_item, contentView, false);
            ImageView logo = (ImageView)view.findViewById(R.id.edition);
            ImageView image = (ImageView)view.findViewById(R.id.logo);
            TextView countTextView = (TextView)view.findViewById(R.id.comment_count);
            TextView releaseDateTextView = (TextView)view.findViewById(R.id.hot_item_like);
            View maskView = view.findViewById(R.id.comment_mask);
            TextView nameTextView = (TextView)view.findViewById(R.id.name);
            View scoreView = view.findViewById(R.id.score_view);
            scoreView.setVisibility(View.GONE);
            countTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_jjsy_heart, 0, 0, 0);
            bindWishCount(countTextView, maskView, ""+movie.getWish());
            if (!TextUtils.isEmpty(movie.getVer())) {
                logo.setVisibility(View.VISIBLE);
                logo.setImageResource(MovieIconHelper.getSpecialIconRes(movie.getVer()));
            } else {
                logo.setVisibility(View.GONE);
            }

            PosterImageLoader.getInstance().loadWithKey(movie.getImg(), PosterSizeSelector.selectSize(true), image);
            nameTextView.setText(movie.getNm());
            releaseDateTextView.setText(formatReleaseDate(movie.getRt()));
            view.setOnClickListener(this);
            view.setTag(tag);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) view.getLayoutParams();
            if(!lastItem) {
                param.rightMargin = view.getResources().getDimensionPixelSize(R.dimen.hot_movie_padding);
            }
            viewCache.viewCache.put(movie, view);
        }

        return view;
    }

    public final void trackComingSoonExposure(int index) {
        Map<String, String> val = new HashMap();
        val.put("city_id", CityLocationManager.resolveGpsCity());
        val.put("index", Integer.toString(index));
        val.put("tab", "即将上映");
        StatisticsReporter.trackModelView(new DiscoveryFragment(), "b_o6cu6ohz", "c_f740bkf7", val);
    }

    // date parts are {year, month, day}, -1 where missing
    public final String formatReleaseDate(String rt) {
        int[] date = DateUtils.parseDateParts(rt);
        if (date[2] != -1) {
            return date[1] + "月" + date[2] + "日上映";
        } else if (date[1] != -1) {
            return date[1] + "月上映";
        } else if (date[0] != -1) {
            return date[0] + "年上映";
        }
        return "";
    }

    /**
     * Text that does not parse, overflows int, or gives a count of 0 or less hides both the count
     * and its mask. Otherwise the raw string is shown as given.
     */
    public final void bindWishCount(TextView countTextView, View maskView, String wish) {
        int count = 0;
        try {
            count = Integer.parseInt(wish);
        } catch (NumberFormatException e) {
        }
        if (count > 0) {
            countTextView.setText(wish);
            countTextView.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
        } else {
            countTextView.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        }
    }

    public static class HotMovieHolder extends RecyclerView.ViewHolder {
        public View moreButton;
        public RadioButton hotButton;
        public RadioButton futureButton;
        public LinearLayout todayList;
        public LinearLayout contentLayout;
        public MovieListViewable item;
        public HorizontalScrollView scrollView;

        public HotMovieHolder(View itemView) {
            super(itemView);
            this.contentLayout = (LinearLayout) itemView.findViewById(R.id.movie_content);
            // Requires the movie content layout to sit directly inside a HorizontalScrollView,
            // otherwise this cast throws.
            this.scrollView = (HorizontalScrollView) this.contentLayout.getParent();
            this.moreButton = itemView.findViewById(R.id.discovery_title_more_txt);
            this.hotButton = (RadioButton) itemView.findViewById(R.id.hot_movie_btn);
            this.futureButton = (RadioButton) itemView.findViewById(R.id.future_movie_btn);
            this.todayList = (LinearLayout) itemView.findViewById(R.id.today_list);
        }
    }

    // Item views keyed by movie, kept as the tag of the content layout.
    public static class MovieViewCache {

        /**
         * Entries disappear once their MYMovie key is no longer strongly reachable. Lookups go
         * through MYMovie's equals and hashCode.
         */
        public WeakHashMap<MYMovie, View> viewCache = new WeakHashMap();

        public MovieViewCache() {
        }

        public void clearViews() {
            this.viewCache.clear();
        }
    }

    public static class MovieTag {
        public int index;

        public MYMovie movie;

        public static MovieTag of(MYMovie movie, int index, int tab) {
            MovieTag result = new MovieTag();
            result.movie = movie;
            result.index = index;
            return result;
        }
    }
}
