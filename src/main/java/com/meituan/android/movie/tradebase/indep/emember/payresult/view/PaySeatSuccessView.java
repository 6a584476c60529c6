package com.meituan.android.movie.tradebase.indep.emember.payresult.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.indep.emember.payresult.intent.ToPaySeatClickable;
import com.meituan.android.movie.tradebase.indep.emember.payresult.model.MovieEmemberCardStatusInfo;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Success view for a card opened from seat selection (success status with seatOrderId > 0). It
 * stays hidden until setData binds a status.
 */
public class PaySeatSuccessView extends LinearLayout
    implements DataBindable<MovieEmemberCardStatusInfo>,
    ToPaySeatClickable<MovieEmemberCardStatusInfo> {

  // 去选座
  public View     toPaySeatView;
  public TextView titleTv;
  public TextView subTitleTv;
  public TextView subDescTv;

  public MovieEmemberCardStatusInfo statusInfo;

  public PaySeatSuccessView(Context context) {
    super(context);
    initView();
  }

  public final void initView() {

    LinearLayout.inflate(getContext(),
        R.layout.movie_layout_emember_from_pay_seat_status_success, this);
    titleTv = (TextView) findViewById(R.id.success_title_tv);
    subTitleTv = (TextView) findViewById(R.id.success_sub_title_tv);
    subDescTv = (TextView) findViewById(R.id.success_sub_desc_tv);
    toPaySeatView = findViewById(R.id.success_to_pay_seat_tv);
    setVisibility(GONE);
  }

  /**
   * Keeps only the first click in each 400 ms window. Each click emits the status bound at click
   * time, not at subscription time, so it is null before setData runs.
   */
  @Override public Observable<MovieEmemberCardStatusInfo> toPaySeatClicks() {
    return ClickObservable.clicks(toPaySeatView).throttleFirst(400, TimeUnit.MILLISECONDS)
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread()).map(new Func1<Void, MovieEmemberCardStatusInfo>() {
          @Override public MovieEmemberCardStatusInfo call(Void aVoid) {
            return statusInfo;
          }
        });
  }

  /**
   * model must not be null. An empty applyDesc hides the title, while the subtitle falls back to
   * the copywriter success text.
   */
  @Override public void setData(MovieEmemberCardStatusInfo model) {
    statusInfo = model;
    ViewUtils.setTextOrGone(titleTv, model.getApplyDesc());
    ViewUtils.setTextWithFallback(subTitleTv, model.getDesc(),
        CopyWriterStore.getInstance().getStringRes(R.string.movie_emember_status_title_success));
    ViewUtils.setTextOrGone(subDescTv, model.getSubDesc());
    setVisibility(VISIBLE);
  }
}
