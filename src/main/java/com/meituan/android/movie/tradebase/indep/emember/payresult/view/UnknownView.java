package com.meituan.android.movie.tradebase.indep.emember.payresult.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.indep.emember.payresult.model.MovieEmemberCardStatusInfo;
import com.meituan.android.movie.tradebase.payresult.seat.intent.RefreshIntent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Fallback for any applyStatus other than 5, 10 or 20. It shows only a refresh control and uses
 * none of the status text.
 */
public class UnknownView extends LinearLayout
    implements DataBindable<MovieEmemberCardStatusInfo>,
    RefreshIntent<MovieEmemberCardStatusInfo> {
  public View refreshView;

  public MovieEmemberCardStatusInfo statusInfo;

  public UnknownView(Context context) {
    super(context);
    initView();
  }

  @Override public Observable<MovieEmemberCardStatusInfo> refreshClicks() {
    return ClickObservable.clicks(refreshView)
        .throttleFirst(400, TimeUnit.MILLISECONDS)
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .map(new Func1<Object, MovieEmemberCardStatusInfo>() {
          @Override public MovieEmemberCardStatusInfo call(Object o) {
            return statusInfo;
          }
        });
  }

  public final void initView() {
    LinearLayout.inflate(getContext(), R.layout.movie_layout_emember_status_unknown, this);
    refreshView = findViewById(R.id.unknown_refresh);
    setVisibility(GONE);
  }

  /**
   * Becomes visible even for a null model, and a refresh click then emits null.
   */
  @Override public void setData(MovieEmemberCardStatusInfo model) {
    statusInfo = model;
    setVisibility(VISIBLE);
  }
}
