package com.meituan.android.movie.tradebase.indep.emember.payresult.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.indep.emember.payresult.intent.ReopenClickable;
import com.meituan.android.movie.tradebase.indep.emember.payresult.intent.ToMovieHomeClickable;
import com.meituan.android.movie.tradebase.indep.emember.payresult.model.MovieEmemberCardStatusInfo;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Shown for STATUS_FAIL and offers reopen and a return to movie home. It stays hidden until
 * setData binds a non-null status.
 */
public class FailView extends LinearLayout
    implements DataBindable<MovieEmemberCardStatusInfo>,
    ReopenClickable<MovieEmemberCardStatusInfo>,
    ToMovieHomeClickable<MovieEmemberCardStatusInfo> {

  public View     reopenView;
  public View     toMovieHomeView;
  public TextView titleTv;
  public TextView descTv;

  public MovieEmemberCardStatusInfo statusInfo;

  public FailView(Context context) {
    super(context);
    initView();
  }

  public final void initView() {
    LinearLayout.inflate(getContext(), R.layout.movie_layout_emember_status_fail, this);
    titleTv = (TextView) findViewById(R.id.fail_title_tv);
    descTv = (TextView) findViewById(R.id.fail_desc_tv);
    reopenView = findViewById(R.id.fail_reopen);
    toMovieHomeView = findViewById(R.id.fail_to_movie_home);
    setVisibility(GONE);
  }

  @Override public Observable<MovieEmemberCardStatusInfo> reopenClicks() {
    // Keeps only the first click in each 400 ms window and emits the status bound at click time,
    // which may be null.
    return ClickObservable.clicks(reopenView).throttleFirst(400, TimeUnit.MILLISECONDS)
        .subscribeOn(AndroidSchedulers.mainThread())
        .map(new Func1<Void, MovieEmemberCardStatusInfo>() {
          @Override public MovieEmemberCardStatusInfo call(Void aVoid) {
            return statusInfo;
          }
        });
  }

  @Override public Observable<MovieEmemberCardStatusInfo> toMovieHomeClicks() {
    return ClickObservable.clicks(toMovieHomeView).throttleFirst(400, TimeUnit.MILLISECONDS)
        .subscribeOn(AndroidSchedulers.mainThread())
        .map(new Func1<Void, MovieEmemberCardStatusInfo>() {
          @Override public MovieEmemberCardStatusInfo call(Void aVoid) {
            return statusInfo;
          }
        });
  }

  /**
   * A null status keeps the view hidden, and the click streams then emit null. Otherwise the title
   * falls back to the fail copy and an empty desc hides the description.
   */
  @Override public void setData(MovieEmemberCardStatusInfo statusInfo) {
    this.statusInfo = statusInfo;
    if (statusInfo == null) {
      setVisibility(GONE);
      return;
    }

    ViewUtils.setTextWithFallback(titleTv, statusInfo.getApplyDesc(),
        CopyWriterStore.getInstance().getStringRes(R.string.movie_emember_status_title_fail));
    ViewUtils.setTextOrGone(descTv, statusInfo.getDesc());
    setVisibility(VISIBLE);
  }
}
