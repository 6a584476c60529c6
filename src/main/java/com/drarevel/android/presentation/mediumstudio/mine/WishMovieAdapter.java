package com.drarevel.android.presentation.mediumstudio.mine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarevel.android.common.view.recyclerview.adapter.AdapterViewHolder;
import com.drarevel.android.common.view.recyclerview.adapter.HeaderFooterAdapter;
import com.drarevel.android.domain.repository.mediumstudio.mine.model.WishMovie;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.mine.blocks.WishMovieItem;
import com.drarevel.android.router.medium.ActivityLauncher;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.mge.IAnalyseClient;

import java.util.HashMap;

/**
 * Binds wish movies into WishMovieItem rows. All rows share one drawable cache and the same static
 * checker and binder.
 */
public class WishMovieAdapter extends HeaderFooterAdapter<WishMovie> {

  public MediumRouter router;

  public WishMovieAdapter(Context context) {
    super(context);
    router = ProviderLoader.load(context, MediumRouter.class);
  }

  /**
   * With isWishable false, SellState is built with visible false. A row then hides its action
   * button when neither sell flag is set.
   */
  public static WishMovieItem.MovieStateChecker alwaysFalseChecker =
      new WishMovieItem.DefaultMovieStateChecker() {
        @Override public boolean isWishable(WishMovie movie) {
          return false;
        }
      };

  public static WishMovieItem.ShowingsBinder pubDescBinder = new WishMovieItem.ShowingsBinder() {
    @Override public void bindShowings(TextView showingsView, WishMovie wishMovie) {
      // A null or empty pubDesc hides the showings line, so a recycled row doesn't keep the
      // previous movie's text.
      if (!TextUtils.isEmpty(wishMovie.pubDesc)) {
        showingsView.setText(wishMovie.pubDesc);
        showingsView.setVisibility(View.VISIBLE);
      } else {
        showingsView.setVisibility(View.GONE);
      }
    }
  };
  /**
   * Keyed by version tag and pre-show flag, and shared by every row for the adapter's lifetime.
   */
  public SparseArray<Drawable> drawableCache = new SparseArray<>();

  @Override public View createItemView(ViewGroup parent, int viewType) {
    View view = inflater
        .inflate(R.layout.user_wish_movie_item,parent,false);
    return view;
  }

  @Override public void bindItemView(AdapterViewHolder holder, final int position) {
    final WishMovie movie = getItem(position);
    WishMovieItem item = (WishMovieItem) holder.getItemView();
    item.setShowingsBinder(pubDescBinder);
    item.setStateChecker(alwaysFalseChecker);
    item.setDrawableCache(drawableCache);
    item.call(new WishMovieItem.BindData(movie, position));
    // A new listener per bind captures this row's movie and position. The logged index is the
    // adapter position at bind time.
    item.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        HashMap<String, String> serializableMap = new HashMap<>();
        serializableMap.put("movieId", movie.id + "");
        serializableMap.put("index", position + "");
        ProviderLoader.load(context, IAnalyseClient.class).logMge("b_fj7x4ssl",serializableMap);
        MediumRouter.MovieDetailParams movieDetailParams = new MediumRouter.MovieDetailParams();
        movieDetailParams.movieName = movie.nm;
        movieDetailParams.movieId = movie.id;
        ActivityLauncher
            .startActivitySafely(context, router.movieDetail(movieDetailParams));
      }
    });
  }

  @Override public int getItemType(int viewType) {
    // Every row uses the same view type.
    return 0;
  }
}
