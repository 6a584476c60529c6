package com.drarevel.android.presentation.mediumstudio.mine.blocks;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.router.medium.ActivityLauncher;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.android.serviceloader.ProviderLoader;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * Action button of a wish row. call() sets its text, colours and click target from a SellState.
 */
public class ActionMovieSellWishView extends AppCompatTextView implements Action1<ActionMovieSellWishView.SellState> {
  public ActionMovieSellWishView(Context context) {
    super(context);
  }

  public ActionMovieSellWishView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * presale is checked before canBuy. Both open the same buy page, but analytics logs type 2 for
   * presale and 1 for buy.
   */
  @Override public void call(final SellState state) {
    setVisibility(VISIBLE);
    if (state.presale) {
      setTextColor(0xffffffff);
      setBackgroundResource(R.drawable.action_movie_list_btn_presell);
      setText("预售");
      setOnClickListener(new OnClickListener() {
        @Override public void onClick(View view) {
          HashMap<String, String> serializableMap = new HashMap<String, String>();
          serializableMap.put("movieId", state.movieId + "");
          serializableMap.put("index",  state.index + "");
          serializableMap.put("type", 2 + "");
          ProviderLoader.load(getContext(), IAnalyseClient.class)
              .logMge("b_n9bm7w6b", serializableMap);

          MediumRouter.MovieDetailBuyParams movieDetailBuyParams = new MediumRouter.MovieDetailBuyParams();
          movieDetailBuyParams.movieId = state.movieId;
          Intent intent = ProviderLoader.load(getContext(), MediumRouter.class)
              .movieDetailBuy(movieDetailBuyParams);
          ActivityLauncher.startActivitySafely(getContext(), intent);
        }
      });
    } else if (state.canBuy) {
      setText("购票");
      setTextColor(0xffffffff);
      setBackgroundResource(R.drawable.action_movie_list_btn_sell);
      setOnClickListener(new OnClickListener() {
        @Override public void onClick(View view) {

          HashMap<String, String> serializableMap = new HashMap<String, String>();
          serializableMap.put("movieId", state.movieId + "");
          serializableMap.put("index",  state.index + "");
          serializableMap.put("type", 1 + "");
          ProviderLoader.load(getContext(), IAnalyseClient.class)
              .logMge("b_n9bm7w6b", serializableMap);

          MediumRouter.MovieDetailBuyParams movieDetailBuyParams = new MediumRouter.MovieDetailBuyParams();
          movieDetailBuyParams.movieId = state.movieId;
          Intent intent = ProviderLoader.load(getContext(), MediumRouter.class)
              .movieDetailBuy(movieDetailBuyParams);
          ActivityLauncher.startActivitySafely(getContext(), intent);
        }
      });
    } else if (!state.visible) {
      // Reached only when neither flag is set. If visible is true, the view stays shown with
      // whatever text, background and listener it already had.
      setVisibility(GONE);
    }
  }

  public static class SellState {
    public boolean presale;
    public boolean canBuy;
    public boolean visible;
    public long movieId;
    public int index;

    /**
     * movieName is accepted but not stored. The showing argument becomes canBuy.
     */
    public SellState(long movieId, boolean showing, boolean presale, boolean visible, String movieName, int index) {
      this.movieId = movieId;
      this.canBuy = showing;
      this.presale = presale;
      this.visible = visible;
      this.index = index;
    }
  }
}
