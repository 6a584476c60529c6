package com.calrevex.main.discovery.delegate;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrevex.R;
import com.calrevex.base.EventTracker;
import com.calrevex.main.adapterdelegates.AdapterDelegate;
import com.calrevex.main.discovery.DiscoveryActionHandler;
import com.calrevex.main.discovery.entity.DiscoveryItem;
import com.calrevex.main.discovery.entity.NewPlayItem;
import com.calrevex.model.Movie;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.MovieUtils;
import com.calrevex.util.UrlUtils;
import com.calrevex.views.CalrevexScoreView;
import com.calrevex.views.PagePoint;

import java.util.List;

/**
 * Renders a NewPlayItem as a paged banner strip. Under the pager, each page shows either one movie
 * in detail or a horizontal row of movies. This class is the click listener for every view it
 * binds, and onClick dispatches on the view id.
 */
public class NewPlayAdapterDelegate extends AdapterDelegate<DiscoveryItem> implements View.OnClickListener {

    public LayoutInflater inflater;
    public ImageLoader2 imageLoader;
    public DiscoveryActionHandler navigator;

    public NewPlayAdapterDelegate(Activity activity, DiscoveryActionHandler handler) {
        inflater = activity.getLayoutInflater();
        this.navigator = handler;
        imageLoader = ImageLoader2.getInstance(activity);
    }

    @Override
    public boolean isForViewType(@NonNull DiscoveryItem discoveryItem, int i) {
        return discoveryItem instanceof NewPlayItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new Holder(inflater.inflate(R.layout.item_layout_discovery_new_play, viewGroup, false));
    }

    @Override
    public void bindViewHolder(@NonNull DiscoveryItem discoveryItem, int i, @NonNull RecyclerView.ViewHolder viewHolder) {
        NewPlayItem item = (NewPlayItem) discoveryItem;
        Holder holder = (Holder) viewHolder;
        // Rebinding the same item is skipped, so scrolling back does not reset the pager or add
        // another page listener and more indicator dots.
        if (holder.item != item) {
            List<NewPlayItem.NewPlayBanner> banners = item.banners;
            holder.item = item;
            holder.mTitleTxt.setText(R.string.new_play_title);
            holder.mNewPlayingPager.setAdapter(new BannerPagerAdapter(banners, this));
            // A single banner gets no indicator dots.
            if (banners.size() > 1) {
                holder.mNewPlayingIndicator.addView(banners.size(), holder.mNewPlayingIndicator.getContext());
            }
            // Selecting a page moves the dot mark and swaps the movie area to that page's banner.
            holder.mNewPlayingPager.clearOnPageChangeListeners();
            holder.mNewPlayingPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    holder.mNewPlayingIndicator.updateMark(position);
                    bindBanner(banners.get(position), holder);
                }
            });
            // The pager opens on page 0 without calling onPageSelected, so the first banner is
            // bound here directly. Banners must not be empty, or get(0) throws.
            bindBanner(banners.get(0), holder);
        }
    }

    private void bindBanner(NewPlayItem.NewPlayBanner item, Holder holder) {
        // This identity check avoids rebuilding the movie area when the same banner is selected
        // again.
        if (holder.bannerItem != item) {
            holder.bannerItem = item;
            // Only exactly one movie uses the single layout. Zero movies fall into the row branch
            // and give an empty row.
            if (item.movies.size() == 1) {
                showSingleMovie(holder);
                bindSingleMovie(item, holder);
            } else {
                showMovieList(holder);
                fillMovieItems(item, holder);
            }
        }
    }

    private void showSingleMovie(Holder holder) {
        // A ViewStub can be inflated only once, so the inflated view is cached on the holder and
        // reused.
        if (holder.singleMovieView == null) {
            holder.singleMovieView = holder.mSingleStub.inflate();
        }
        holder.singleMovieView.setVisibility(View.VISIBLE);
        holder.mMovieParent.setVisibility(View.GONE);
    }

    private void showMovieList(Holder holder) {
        // Null means the stub was never inflated, so there is nothing to hide.
        if (holder.singleMovieView != null) {
            holder.singleMovieView.setVisibility(View.GONE);
        }
        holder.mMovieParent.setVisibility(View.VISIBLE);
    }

    private void fillMovieItems(NewPlayItem.NewPlayBanner item, Holder holder) {
        List<Movie> dramas = item.movies;
        ViewGroup moviePanel = holder.mMovieContent;
        // The row is rebuilt from scratch on every banner switch.
        moviePanel.removeAllViews();
        // The moreUrl is stored as the untagged tag, which onClick reads back with getTag().
        holder.mMoreTxt.setOnClickListener(this);
        holder.mMoreTxt.setTag(item.moreUrl);
        int count = dramas.size();
        for (int i = 0; i < count; i++) {
            Movie drama = dramas.get(i);
            View dramaView = inflater.inflate(R.layout.item_layout_discovery_new_pay_movie_item, moviePanel, false);
            bindMovieItem(drama, dramaView);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dramaView.getLayoutParams();
            // Every item except the last gets a right margin, so gaps appear only between items.
            if (i + 1 < count) {
                layoutParams.rightMargin = dramaView.getResources().getDimensionPixelSize(R.dimen.hot_movie_padding);
            }
            moviePanel.addView(dramaView);
        }
    }

    /**
     * Requires holder.singleMovieView to be inflated already, which showSingleMovie does.
     */
    private void bindSingleMovie(NewPlayItem.NewPlayBanner item, Holder holder) {
        Movie movie = item.movies.get(0);
        View movieItem = holder.singleMovieView;
        ImageView logo = movieItem.findViewById(R.id.logo);
        imageLoader.displayImage(logo, UrlUtils.getImageUrl(movie.logo));
        TextView name = movieItem.findViewById(R.id.name);
        TextView type = movieItem.findViewById(R.id.type);
        TextView actor = movieItem.findViewById(R.id.actor);
        TextView playTime = movieItem.findViewById(R.id.play_time);
        TextView wantCount = movieItem.findViewById(R.id.want_count);
        CalrevexScoreView score = movieItem.findViewById(R.id.score);
        setTextOrHide(name, movie.moviename);
        setTextOrHide(type, movie.type);
        // These joined strings are never empty, so setTextOrHide always shows both views.
        setTextOrHide(actor, movie.director + " | " + movie.actors);
        setTextOrHide(playTime, movie.releasedate + " 上映");
        holder.mMoreTxt.setOnClickListener(this);
        holder.mMoreTxt.setTag(item.moreUrl);
        // An unparsable mark stays 0.
        float generalMark = 0;
        try {
            generalMark = Float.valueOf(movie.generalMark);
        } catch (NumberFormatException e) {
        }
        // A zero mark shows the want count instead of the score.
        if (generalMark == 0) {
            wantCount.setVisibility(View.VISIBLE);
            score.setVisibility(View.GONE);
            wantCount.setText(MovieUtils.formatCount(movie.collectedtimes));
        } else {
            wantCount.setVisibility(View.GONE);
            score.setVisibility(View.VISIBLE);
            score.setScore(generalMark);
        }
        movieItem.setOnClickListener(this);
        // onClick reads this tag to open the movie's detail.
        movieItem.setTag(movie);
    }

    private void setTextOrHide(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    private void bindMovieItem(Movie movie, View parent) {
        TextView name = parent.findViewById(R.id.drama_name);
        TextView showTime = parent.findViewById(R.id.drama_date);
        TextView wantCount = parent.findViewById(R.id.collect_count);
        ImageView logo = parent.findViewById(R.id.drama_logo);
        name.setText(movie.moviename);
        showTime.setText(movie.releasedate);

        // A non-numeric count stays 0, and the count view keeps its layout state.
        int collected = 0;
        try {
            collected = Integer.valueOf(movie.collectedtimes);
        } catch (NumberFormatException e) {
        }

        // Each row item is freshly inflated, so the count only needs showing here.
        if (collected > 0) {
            wantCount.setVisibility(View.VISIBLE);
            wantCount.setText(movie.collectedtimes);
        }

        imageLoader.displayImage(logo, UrlUtils.getImageUrl(movie.logo));

        // The layout's own id is replaced so onClick can recognise row items.
        parent.setId(R.id.movie_item);
        parent.setTag(movie);
        parent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Banner images carry their banner under the key logo_title_content and their page index
        // under image_tag. Both are set in instantiateItem.
        if (v.getId() == R.id.logo_title_content) {
            NewPlayItem.NewPlayBanner banner = (NewPlayItem.NewPlayBanner) v.getTag(R.id.logo_title_content);
            navigator.openUrl(banner.linkUrl);
            // The page index becomes the event label; for example, the third page sends "2".
            int result = (Integer) v.getTag(R.id.image_tag);
            EventTracker.trackEvent(v.getContext(), "Home_New_Play_Banner", String.valueOf(result));
        } else if (v.getId() == R.id.discovery_title_more_txt) {
            String url = (String) v.getTag();
            navigator.openUrl(url);
            EventTracker.trackEvent(v.getContext(), "Home_More_New_Play", "更多");
        } else if (v.getId() == R.id.movie_item) {
            Movie movie = (Movie) v.getTag();
            navigator.openMovieDetail((ImageView) v.findViewById(R.id.drama_logo), movie);
            EventTracker.trackEvent(v.getContext(), "Home_New_Play_Movie_Index", movie.moviename);
        } else if (v.getId() == R.id.single_movie_item) {
            Movie movie = (Movie) v.getTag();
            navigator.openMovieDetail((ImageView) v.findViewById(R.id.logo), movie);
            EventTracker.trackEvent(v.getContext(), "Home_New_Play_Movie_Index", movie.moviename);
        }
    }

    /**
     * Besides bound views, the holder caches the bound item and banner for identity checks, and
     * the stub's inflated view.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.discovery_title_txt)
        public TextView mTitleTxt;
        @BindView(R.id.discovery_title_more_txt)
        public View mMoreTxt;
        @BindView(R.id.new_playing_banner)
        public ViewPager mNewPlayingPager;
        @BindView(R.id.pager_indicator)
        public PagePoint mNewPlayingIndicator;
        @BindView(R.id.movie_content)
        public LinearLayout mMovieContent;
        @BindView(R.id.movie_content_parent)
        public View mMovieParent;
        @BindView(R.id.new_playing_single_stub)
        public ViewStub mSingleStub;

        public NewPlayItem item;
        public NewPlayItem.NewPlayBanner bannerItem;
        public View singleMovieView;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mMoreTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Each page is a FrameLayout holding one center-cropped image, inset horizontally by the
     * discovery padding.
     */
    public static class BannerPagerAdapter extends PagerAdapter {

        private List<NewPlayItem.NewPlayBanner> banners;
        private View.OnClickListener clickListener;

        public BannerPagerAdapter(List<NewPlayItem.NewPlayBanner> banners, View.OnClickListener onClickListener) {
            this.banners = banners;
            this.clickListener = onClickListener;
        }

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key, so identity comparison
            // suffices.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            NewPlayItem.NewPlayBanner banner = banners.get(position);
            FrameLayout result = new FrameLayout(container.getContext());
            ImageView image = new ImageView(container.getContext());
            image.setId(R.id.logo_title_content);
            com.bumptech.glide.Glide.with(container.getContext())
                    .load(banner.imageUrl)
                    .placeholder(R.drawable.icon_order_log_default)
                    .into(image);
            image.setTag(R.id.logo_title_content, banner);
            // The position is stored so onClick can report which page was tapped.
            image.setTag(R.id.image_tag, position);
            image.setOnClickListener(clickListener);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = container.getResources().getDimensionPixelSize(R.dimen.discovery_horizontal_padding);
            layoutParams.rightMargin = layoutParams.leftMargin;
            result.addView(image, layoutParams);
            container.addView(result);
            return result;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            view.setOnClickListener(null);
            container.removeView(view);
        }
    }
}
