package com.meituan.android.movie.tradebase.orderdetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.holder.MovieAppContextHolder;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.TemplateRelativeLayout;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.seatorder.model.NodeCinema;
import com.meituan.android.movie.tradebase.util.CommonUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Cinema name, address, distance and phone for a seat order. Hidden whenever the order has no
 * cinema.
 */
public class MovieOrderAreaBlock extends TemplateRelativeLayout {
  public ViewGroup locationLayout;
  public LinearLayout textLayout;
  public TextView nameView;
  public TextView addressView;
  public TextView distanceView;
  public ImageView phoneView;
  public MovieSeatOrder seatOrder;
  public NodeCinema cinema;

  public MovieOrderAreaBlock(Context context) {
    super(context);
  }

  public MovieOrderAreaBlock(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MovieOrderAreaBlock(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setupViews() {
    // Width fills the parent and height is fixed by movie_area_block_height, whatever the content.
    this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        getResources().getDimensionPixelOffset(R.dimen.movie_area_block_height)));
    RelativeLayout.inflate(getContext(), R.layout.movie_order_area_block, this);

    textLayout = (LinearLayout) findViewById(R.id.area_block_text_layout);
    nameView = (TextView) findViewById(R.id.area_block_cinema_name);
    addressView = (TextView) findViewById(R.id.area_block_address);
    distanceView = (TextView) findViewById(R.id.area_block_distance);
    locationLayout = (ViewGroup) findViewById(R.id.area_block_location_layout);
    phoneView = (ImageView) findViewById(R.id.area_block_phone);
  }

  public void setData(MovieSeatOrder seatOrder) {
    this.seatOrder = seatOrder;
    refresh();
  }

  /**
   * The cinema is read from seatOrder at click time, so it follows the latest setData.
   */
  public Observable<NodeCinema> getCinemaClicks() {
    return ClickObservable.clicks(textLayout)
        .throttleFirst(400, TimeUnit.MILLISECONDS)
        .map(aVoid -> seatOrder.getCinema());
  }

  /**
   * Uses the cinema cached by refresh rather than seatOrder. Spaces become '/', e.g. "010 1234"
   * gives "010/1234". An empty or null number passes through unchanged.
   */
  public Observable<String> getPhoneClicks() {
    return ClickObservable.clicks(phoneView)
        .throttleFirst(400, TimeUnit.MILLISECONDS)
        .flatMap(new Func1<Void, Observable<String>>() {
          @Override
          public Observable<String> call(Void aVoid) {
            String phone = cinema.getTelephone();
            if (!TextUtils.isEmpty(phone)) {
              phone = phone.replace(' ', '/');
            }
            return Observable.just(phone);
          }
        });
  }

  public final void refresh() {
    if (seatOrder == null || seatOrder.getCinema() == null) {
      setVisibility(GONE);
      return;
    }

    setVisibility(VISIBLE);
    cinema = seatOrder.getCinema();
    nameView.setText(cinema.getName());
    locationLayout.setVisibility(VISIBLE);
    // The phone icon shows only when the cinema has a number.
    phoneView.setVisibility(TextUtils.isEmpty(cinema.getTelephone()) ? GONE : VISIBLE);
    addressView.setText(cinema.getAddress());
    // A longitude or latitude of zero or below counts as unknown position, so no distance is
    // shown.
    if (MovieAppContextHolder.getAppContext().getLng() <= 0 || MovieAppContextHolder.getAppContext().getLat() <= 0) {
      distanceView.setVisibility(GONE);
    } else {
      String distance = CommonUtils.formatDistanceFrom(cinema.getLat(), cinema.getLng());
      distanceView.setText(distance);
    }
  }
}
