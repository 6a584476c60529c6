package com.meituan.android.movie.tradebase.orderdetail.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.TemplateRelativeLayout;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.seatorder.SeatOrderStatus;
import com.meituan.android.movie.tradebase.seatorder.SeatOrderUtils;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Review entry, shown only for used or expired orders. It shows either the prompt to review or the
 * submitted score and movie name.
 */
public class MovieOrderReviewBlock extends TemplateRelativeLayout {
  public TextView scoreView;
  public TextView movieNameView;
  public View toReviewView;
  public View reviewedView;
  public MovieSeatOrder seatOrder;

  public MovieOrderReviewBlock(Context context) {
    super(context);
  }

  public MovieOrderReviewBlock(Context context, AttributeSet attrs) {
    super(context, attrs);
  }


  @Override
  public void setupViews() {
    int padding = getResources().getDimensionPixelSize(R.dimen.movie_padding_15);
    setPadding(padding, padding, padding, padding);
    inflate(getContext(), R.layout.movie_order_review_block, this);
    setBackgroundColor(Color.WHITE);

    reviewedView = findViewById(R.id.review_block_reviewed);
    toReviewView = findViewById(R.id.review_block_to_review);
    scoreView = (TextView) findViewById(R.id.review_block_score);
    movieNameView = (TextView) findViewById(R.id.review_block_movie_name);
  }

  public void setSeatOrder(MovieSeatOrder seatOrder) {
    this.seatOrder = seatOrder;
    refresh();
  }

  /**
   * Emits the movie id on click, at most once per 400 ms. Emits nothing when there is no order or
   * movie.
   */
  public Observable<Long> getReviewClicks() {
    return ClickObservable.clicks(this)
        .throttleFirst(400, TimeUnit.MILLISECONDS)
        .flatMap(new Func1<Void, Observable<Long>>() {
          @Override
          public Observable<Long> call(Void aVoid) {
            if (seatOrder == null || seatOrder.getMovie() == null) {
              return Observable.empty();
            }
            return Observable.just(seatOrder.getMovie().getId());
          }
        });
  }

  public final void refresh() {
    if (seatOrder == null) {
      setVisibility(GONE);
      return;
    }

    SeatOrderStatus status = SeatOrderUtils.getOrderStatus(seatOrder);
    // Every other status hides the block and skips the review binding below.
    if (status == SeatOrderStatus.USED || status == SeatOrderStatus.EXPIRED) {
      setVisibility(VISIBLE);
    } else {
      setVisibility(GONE);
      return;
    }

    // Only comment status 1 counts as reviewed. A missing comment or any other status shows the
    // prompt instead.
    if (seatOrder.getComment() == null || seatOrder.getComment().getStatus() != 1) {
      reviewedView.setVisibility(GONE);
      toReviewView.setVisibility(VISIBLE);
    } else {
      // The score is doubled and truncated, e.g. 4.3 gives 8, followed by the unit text.
      String scoreText = (int) (seatOrder.getComment().getScore() * 2) +
              CopyWriterStore.getInstance().getStringRes(R.string.movie_score_unit);
      scoreView.setText(scoreText);
      movieNameView.setText(seatOrder.getMovie() == null ? "" : seatOrder.getMovie().getName());
      reviewedView.setVisibility(VISIBLE);
      toReviewView.setVisibility(GONE);
    }
  }

}
