package com.meituan.android.movie.tradebase.indep.emember.payresult.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.indep.emember.payresult.model.MovieEmemberCardStatusInfo;
import com.meituan.android.movie.tradebase.payresult.seat.intent.RefreshIntent;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

//开卡中(5)
public class OpeningView extends LinearLayout
    implements DataBindable<MovieEmemberCardStatusInfo>,
    RefreshIntent<MovieEmemberCardStatusInfo> {

  public View     refreshView;
  public TextView titleTv;
  public TextView descTv;

  public MovieEmemberCardStatusInfo statusInfo;

  public OpeningView(Context context) {
    super(context);
    initView();
  }

  /**
   * Keeps only the first refresh click in each 400 ms window and emits the status bound at click
   * time on the main thread.
   */
  @Override
  public Observable<MovieEmemberCardStatusInfo> refreshClicks() {
    return ClickObservable.clicks(refreshView)
            .throttleFirst(400, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .map(new Func1<Object, MovieEmemberCardStatusInfo>() {
              @Override
              public MovieEmemberCardStatusInfo call(Object o) {
                return statusInfo;
              }
            }
    );
  }

  public final void initView() {

    LinearLayout.inflate(getContext(), R.layout.movie_layout_emember_status_opening, this);
    refreshView = findViewById(R.id.opening_refresh_tv);
    titleTv = (TextView) findViewById(R.id.opening_title_tv);
    descTv = (TextView) findViewById(R.id.opening_desc_tv);
    setVisibility(GONE);
  }

  /**
   * A null status keeps the view hidden. Otherwise the title falls back to the opening copy and an
   * empty desc hides the description.
   */
  @Override public void setData(MovieEmemberCardStatusInfo statusInfo) {
    this.statusInfo = statusInfo;
    if (statusInfo == null) {
      setVisibility(GONE);
      return;
    }
    ViewUtils.setTextWithFallback(titleTv, statusInfo.getApplyDesc(),
        CopyWriterStore.getInstance().getStringRes(R.string.movie_emember_status_title_opening));
    ViewUtils.setTextOrGone(descTv, statusInfo.getDesc());
    setVisibility(VISIBLE);
  }
}
