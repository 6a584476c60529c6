package com.meituan.android.movie.tradebase.movielist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieImageLoader;
import com.meituan.android.movie.tradebase.bridge.holder.MovieImageLoaderHolder;
import com.meituan.android.movie.tradebase.common.ObjectListAdapter;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.movielist.intent.ClickIntentSource;
import com.meituan.android.movie.tradebase.movielist.intent.CloseIntentSource;
import com.meituan.android.movie.tradebase.movielist.intent.ConfirmIntentSource;
import com.meituan.android.movie.tradebase.movielist.intent.DismissIntentSource;
import com.meituan.android.movie.tradebase.home.intent.RefreshIntent;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;
import com.meituan.android.movie.tradebase.util.MovieCompoundDrawableCache;
import com.meituan.android.movie.tradebase.util.ViewUtils;
import com.meituan.android.movie.tradebase.view.MovieScoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Interface names don't match the events they carry: clickIntent is the purchase button,
 * dismissIntent the wish toggle, closeIntent the preview tap, refreshes the row tap. confirmIntent
 * is empty here unless a subclass overrides it.
 */
public abstract class BaseMovieListAdapter<T> extends ObjectListAdapter<T> implements ClickIntentSource<Movie>, DismissIntentSource<MovieHotsModel.WishChange>, CloseIntentSource<Movie>, RefreshIntent<Movie>, ConfirmIntentSource<MovieHotsModel.PreviewParams> {

    public PublishSubject<Movie> previewClicks = PublishSubject.create();
    public PublishSubject<MovieHotsModel.WishChange> wishToggles = PublishSubject.create();
    public PublishSubject<Movie> purchaseClicks = PublishSubject.create();
    public PublishSubject<Movie> itemClicks = PublishSubject.create();
    public MovieImageLoader imageLoader;
    public int buttonSelectorRes;
    public int textSelectorRes;
    public int wishIconRes;
    public MovieCompoundDrawableCache drawableCache = new MovieCompoundDrawableCache(1);
    public int[] layerResIds = new int[2];

    /**
     * Styling comes from the MovieMovieItem theme attributes, with the red purchase resources as
     * fallbacks. The TypedArray must be recycled once read.
     */
    public BaseMovieListAdapter(Context context) {
        super(context, new ArrayList<T>());
        TypedArray typedArray = context.obtainStyledAttributes(R.styleable.MovieMovieItem);
        buttonSelectorRes = typedArray.getResourceId(R.styleable.MovieMovieItem_movieMovieItemButtonSelector, R.drawable.movie_purchase_red_button_selector);
        textSelectorRes = typedArray.getResourceId(R.styleable.MovieMovieItem_movieMovieItemTextSelector, R.color.movie_purchase_red_text_selector);
        wishIconRes = typedArray.getResourceId(R.styleable.MovieMovieItem_movieMovieItemWishIconSelector, R.drawable.movie_btn_movie_wish_selector);
        typedArray.recycle();
        this.imageLoader = MovieImageLoaderHolder.getImageLoader();
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ItemViewHolder holder;
        if (view == null) {
            holder = new ItemViewHolder();
            view = inflater.inflate(R.layout.movie_listitem_normal, parent, false);
            holder.poster = (ImageView) view.findViewById(R.id.image);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.scoreView = (MovieScoreView) view.findViewById(R.id.score_container);
            holder.scm = (TextView) view.findViewById(R.id.scm);
            holder.timeInfo = (TextView) view.findViewById(R.id.time_info);
            holder.wishCheck = (CheckBox) view.findViewById(R.id.wish);
            holder.payButton = (TextView) view.findViewById(R.id.movie_pay);
            holder.recentImageLayout = (RelativeLayout) view.findViewById(R.id.movie_recent_image_layout);
            holder.comingPlayIcon = (ImageView) view.findViewById(R.id.movie_coming_play);
            holder.starsView = (TextView) view.findViewById(R.id.stars);
            holder.showInfo = (TextView) view.findViewById(R.id.show_info);
            holder.promotionTag = view.findViewById(R.id.item_promotion_tag);
            holder.rootView = view;
            // Theme styling is applied only when a row is inflated, not on each bind, so recycled
            // rows keep it.
            holder.wishCheck.setBackgroundResource(buttonSelectorRes);
            holder.wishCheck.setCompoundDrawablesWithIntrinsicBounds(wishIconRes, 0, 0, 0);
            holder.wishCheck.setTextColor(ContextCompat.getColorStateList(context, textSelectorRes));
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }

        // Every bind goes through bindItem, whether the view was just inflated or reused from its
        // tag.
        bindItem(position,holder);
        return view;
    }

    /**
     * Runs on every bind of a reused row, so every view state set on one branch must be reset on
     * the other.
     */
    public final void bindItem(int position, final ItemViewHolder holder) {
        // Callers must route only Movie items here, or the cast throws.
        final Movie movie = (Movie) getItem(position);
        if (!TextUtils.isEmpty(movie.getVideoUrl())) {
            holder.comingPlayIcon.setVisibility(View.VISIBLE);
            final int index = position;
            // setOnClickListener also makes the layout clickable again after a previous bind
            // turned it off.
            holder.recentImageLayout.setOnClickListener(v -> {
                previewClicks.onNext(movie);
                Map<String,Object> map = new HashMap<>();
                // The statistics index is 1-based: position 0 is logged as 1.
                map.put("index",index + 1);
                map.put("movie_id",movie.getId());
                map.put("module_name", "preview");
                map.put("type", movie.getShowst() == 4 ? 2 : 0);
                StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_HOTS_CLICK_PREVIEW"),map);
            });
        } else {
            holder.comingPlayIcon.setVisibility(View.GONE);
            holder.recentImageLayout.setClickable(false);
            holder.recentImageLayout.setFocusable(false);
        }
        // Clears labels left by the row's previous movie; bindLabels sets them again below.
        holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        imageLoader.loadImage(context, movie.getImg(), "/150.225/", holder.poster);
        String name = movie.getName() == null ? "" : movie.getName();
        ViewUtils.setVisible(holder.promotionTag, movie.haspromotionTag);
        holder.name.setText(name);
        holder.scoreView.bindMovie(movie, MovieScoreView.TextSize.SIZE_3);
        holder.scm.setText(movie.getScm());
        // CheckBox toggles itself before this listener runs, so isChecked() is already the new
        // wish state.
        holder.wishCheck.setOnClickListener((v) -> {
            items.set(position, (T) movie);
            notifyDataSetChanged();
            MovieHotsModel.WishChange wish = new MovieHotsModel.WishChange();
            wish.movie = movie;
            wish.wished = holder.wishCheck.isChecked();
            wishToggles.onNext(wish);
        });
        bindLabels(holder, movie);
        bindExtra(holder,movie,position);

        final int index = position;
        holder.rootView.setOnClickListener(v -> {
            itemClicks.onNext(movie);
            Map<String,Object> map = new HashMap<>();
            map.put("index",index + 1);
            map.put("movie_id",movie.getId());
            map.put("module_name", "movie_item");
            map.put("type", movie.getShowst() == 4 ? 2 : 0);
            StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_HOTS_CLICK_ITEM"),map);
        });
    }

    public abstract void bindExtra(ItemViewHolder holder, Movie movie, int position);

    /**
     * Rewrites the shared layerResIds array on each bind: slot 0 holds the version label and slot
     * 1 the pre-show label. Each slot is 0 when there is no label.
     */
    public void bindLabels(ItemViewHolder holder, Movie movie) {
        if (holder == null || movie == null) {
            return;
        }
        layerResIds[0] = getVersionLabelRes(movie.getVersion());
        layerResIds[1] = movie.isPreShow() ? R.drawable.movie_advance_watch : 0;
        LayerDrawable drawable = drawableCache.getCompoundDrawable(context, layerResIds, 5);
        holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Order matters: "IMAX 3D" gets the IMAX label, "2D/3D" gets the 3D label and "imax" gets the
     * IMAX 2D label. The first check is case-sensitive, so "imax 3D" falls to the 3D label.
     */
    public int getVersionLabelRes(String version) {
        if (TextUtils.isEmpty(version)) {
            return 0;
        }
        if ((version).contains("IMAX") && (version).contains("3D")) {
            return R.drawable.movie_ic_movie_list_lable_type_imax;
        } else if ((version).contains("3D")) {
            return R.drawable.movie_ic_movie_list_lable_type_3d;
        } else if((version).toUpperCase().contains("IMAX")){
            return R.drawable.movie_ic_movie_list_lable_type_imax_2d;
        }
        return 0;
    }

    /**
     * A null movie or a showNum of 0 or less gets the blue presale style. Otherwise the row gets
     * the themed purchase style. holder must not be null.
     */
    public void bindPurchaseButton(ItemViewHolder holder, Movie movie) {

        if (movie == null || movie.showNum <= 0) {
            holder.payButton.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_presales_text));
            holder.payButton.setBackgroundResource(R.drawable.movie_presales_blue_button_selector);
            holder.payButton.setTextColor(ContextCompat.getColorStateList(context, R.color.movie_presales_blue_text_selector));
            return;
        }
        holder.payButton.setBackgroundResource(buttonSelectorRes);
        holder.payButton.setTextColor(ContextCompat.getColorStateList(context, textSelectorRes));
        holder.payButton.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_purchase_text));
    }


    @Override
    public Observable<Movie> clickIntent() {
        return purchaseClicks;
    }

    @Override
    public Observable<MovieHotsModel.WishChange> dismissIntent() {
        return wishToggles;
    }

    @Override
    public Observable<Movie> closeIntent() {
        return previewClicks;
    }

    public static class ItemViewHolder {
        public ImageView poster;
        public TextView name;
        public MovieScoreView scoreView;
        public TextView scm;
        public TextView timeInfo;
        public CheckBox wishCheck;
        public TextView payButton;
        public RelativeLayout recentImageLayout;
        public ImageView comingPlayIcon;
        public TextView starsView;
        public View promotionTag;
        public TextView showInfo;
        public View rootView;
    }

    @Override
    public Observable<MovieHotsModel.PreviewParams> confirmIntent() {
        return Observable.empty();
    }

    @Override
    public Observable<Movie> refreshes() {
        return itemClicks;
    }
}
