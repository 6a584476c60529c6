package com.drarevel.android.presentation.mediumstudio.mine.blocks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarevel.android.domain.repository.mediumstudio.mine.model.WishMovie;
import com.drarevel.android.image.service.ImageLoader;
import com.drarevel.android.image.service.quality.ImageUrlUtils;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.utils.MovieScoreUtils;
import com.drarevel.android.router.medium.ActivityLauncher;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.utils.DisplayUtils;

import rx.functions.Action1;

/**
 * One wish-list row. The checker and binders are swappable, and call() rebinds every view so the
 * row can be recycled.
 */
public class WishMovieItem extends FrameLayout implements Action1<WishMovieItem.BindData> {

  public interface MovieStateChecker {

    boolean isReleased(WishMovie movie);

    boolean isComingSoon(WishMovie movie);

    boolean isWishable(WishMovie wishMovie);
  }

  /**
   * showst 4 counts as released and 3 as coming soon. Any other value is neither, so the action
   * button gets no sell state.
   */
  public static class DefaultMovieStateChecker implements MovieStateChecker {

    @Override public boolean isReleased(WishMovie movie) {
      return movie.showst == 4;
    }

    @Override public boolean isComingSoon(WishMovie movie) {
      return movie.showst == 3;
    }

    @Override public boolean isWishable(WishMovie wishMovie) {
      return true;
    }
  }

  /**
   * Leaves the showings view untouched, so a recycled row keeps its earlier text unless another
   * binder is set.
   */
  public static class EmptyShowingsBinder implements ShowingsBinder {

    @Override public void bindShowings(TextView showingsView, WishMovie movie) {}
  }

  public static class MovieDescriptionBinder implements DescriptionBinder {

    @Override public void bindDescription(TextView descView, WishMovie movie) {
      // A null or empty desc becomes "" so text from a previous binding is cleared.
      descView.setText(TextUtils.isEmpty(movie.desc) ? "" : movie.desc);
    }
  }

  public interface ShowingsBinder {

    void bindShowings(TextView showingsView, WishMovie movie);
  }

  public interface DescriptionBinder {

    void bindDescription(TextView descView, WishMovie movie);
  }

  public MovieStateChecker stateChecker = new DefaultMovieStateChecker();
  public ShowingsBinder showingsBinder = new EmptyShowingsBinder();
  public DescriptionBinder descriptionBinder = new MovieDescriptionBinder();

  public ImageLoader imageLoader;

  public MovieItemViews viewHolder;
  public boolean showDivider;
  public SparseArray<Drawable> drawableCache;
  public MediumRouter router;

  public WishMovieItem(Context context) {
    this(context, null);
  }

  public WishMovieItem(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  /**
   * Looks up every child once after inflation, so binding never repeats findViewById.
   */
  public final void initViews(Context context) {
    FrameLayout.inflate(context, R.layout.movie_list_item_new, this);
    imageLoader = ProviderLoader.load(context.getApplicationContext(), ImageLoader.class);
    router = ProviderLoader.load(getContext(), MediumRouter.class);
    viewHolder = new MovieItemViews();
    viewHolder.posterImage = (ImageView) findViewById(R.id.image);
    viewHolder.title = (TextView) findViewById(R.id.title);
    viewHolder.comment = (TextView) findViewById(R.id.comment);
    viewHolder.showings = (TextView) findViewById(R.id.showings);
    viewHolder.trailerPlayIcon = findViewById(R.id.iv_trailer_play);
    viewHolder.trailerPlayContainer = findViewById(R.id.fl_trailer_play);
    viewHolder.actionView = (ActionMovieSellWishView) findViewById(R.id.action);
    viewHolder.recommendText = (TextView) findViewById(R.id.recommend);
    viewHolder.divider = findViewById(R.id.divider);
  }

  /**
   * null is allowed here; bindMovie then creates a private one-slot cache.
   */
  public WishMovieItem setDrawableCache(SparseArray<Drawable> cache) {
    this.drawableCache = cache;
    return this;
  }

  /**
   * null is ignored and the current checker kept, unlike setDrawableCache.
   */
  public WishMovieItem setStateChecker(MovieStateChecker checker) {
    if (checker == null) return this;
    stateChecker = checker;
    return this;
  }

  public WishMovieItem setShowingsBinder(ShowingsBinder binder) {
    if (binder == null) return this;
    showingsBinder = binder;
    return this;
  }

  /**
   * showDivider is false by default, so the divider is INVISIBLE and still takes its space unless
   * a caller sets it.
   */
  @Override public void call(BindData bindData) {
    bindMovie(bindData.movie, bindData.position);
    bindActions(bindData.movie, bindData.position);
    showingsBinder.bindShowings(viewHolder.showings, bindData.movie);
    descriptionBinder.bindDescription(viewHolder.comment, bindData.movie);
    viewHolder.divider.setVisibility(showDivider ? VISIBLE : INVISIBLE);
  }

  public void bindMovie(WishMovie movie, int position) {
    // A null or empty img shows the grey placeholder. Otherwise the URL is resized with sizes 57
    // and 80, with placeholder and failure images.
    if (!TextUtils.isEmpty(movie.img)) {
      imageLoader.loadWithPlaceHoderAndError(viewHolder.posterImage,
          ImageUrlUtils.resizeWithSizes(movie.img, new int[]{57, 80}),
          R.drawable.bg_default_cat_gray, R.drawable.bg_default_load_fail);
    } else {
      imageLoader.load(viewHolder.posterImage, R.drawable.bg_default_cat_gray);
    }
    viewHolder.title.setText(movie.nm);

    if (drawableCache == null) {
      drawableCache = new SparseArray<>(1);
    }
    // Built at most once per version tag and pre-show flag. A null result isn't stored, so it is
    // rebuilt on the next bind.
    int drawableKey = String.valueOf(movie.ver).hashCode() * 31 + (movie.preShow ? 1 : 0);
    if (drawableCache.get(drawableKey) == null) {
      Drawable drawable = null;
      int icon = 0;
      if (movie.preShow) {
        icon = R.drawable.pre_show;
      }
      // The 5 is converted from dp to pixels and truncated, e.g. 10 px at density 2.0 or 7 px at
      // density 1.5.
      drawable = MovieScoreUtils.getTagsDrawableWithExtra(getContext(),
          String.valueOf(movie.ver),
          (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
              getResources().getDisplayMetrics()), icon);
      if (drawable != null) {
        drawableCache.put(drawableKey, drawable);
      }
    }
    viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null,
        drawableCache.get(drawableKey), null);
    DisplayUtils.setMargins(viewHolder.showings, -3, -3, -3,
        DisplayUtils.dpToPx(3.0f));
    MovieScoreUtils.bindWishScore(viewHolder.recommendText, movie);
  }

  public final void bindActions(final WishMovie movie, int position) {

    // Shown first because call() below may hide it again when the state isn't visible.
    viewHolder.actionView.setVisibility(VISIBLE);
    // Arguments follow SellState(movieId, showing, presale, visible, movieName, index).
    // isComingSoon fills showing and isReleased fills presale.
    ActionMovieSellWishView.SellState state = new ActionMovieSellWishView.SellState(movie.id,
        stateChecker.isComingSoon(movie), stateChecker.isReleased(movie),
        stateChecker.isWishable(movie), movie.nm,position);
    MovieScoreUtils.bindWishScore(viewHolder.recommendText, movie);
    viewHolder.actionView.call(state);

    // Without a video URL, the icon is hidden and the listener cleared so a recycled row can't
    // open the previous movie's trailer.
    if (TextUtils.isEmpty(movie.videourl)) {
      viewHolder.trailerPlayIcon.setVisibility(View.GONE);
      viewHolder.trailerPlayContainer.setOnClickListener(null);
      return;
    } else {
      viewHolder.trailerPlayIcon.setVisibility(VISIBLE);
      viewHolder.trailerPlayContainer.setTag(movie);
      viewHolder.trailerPlayContainer.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          MediumRouter.MovieVideoParams movieVideoParams = new MediumRouter.MovieVideoParams();
          movieVideoParams.movieId = movie.id;
          ActivityLauncher
              .startActivitySafely(getContext(), router.movieVideo(movieVideoParams));
        }
      });
    }
  }

  public static class MovieItemViews {
    public ImageView posterImage;
    public TextView title;
    public TextView comment;
    public TextView showings;
    public ActionMovieSellWishView actionView;
    public View trailerPlayContainer;
    public View trailerPlayIcon;
    public TextView recommendText;
    public View divider;
  }

  /**
   * Immutable input to call(). position becomes the analytics index.
   */
  public static class BindData {

    public final WishMovie movie;
    public final int position;

    public BindData(WishMovie m, int position) {
      this.movie = m;
      this.position = position;
    }
  }
}
