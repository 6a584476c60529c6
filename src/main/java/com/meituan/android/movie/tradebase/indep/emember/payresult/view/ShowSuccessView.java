package com.meituan.android.movie.tradebase.indep.emember.payresult.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.indep.emember.payresult.intent.SeeDetailClickable;
import com.meituan.android.movie.tradebase.indep.emember.payresult.intent.ToBuyClickable;
import com.meituan.android.movie.tradebase.indep.emember.payresult.model.MovieEmemberCardStatusInfo;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 成功(10); 不是从选座过来的.
 */
public class ShowSuccessView extends LinearLayout
    implements DataBindable<MovieEmemberCardStatusInfo>,
    ToBuyClickable<MovieEmemberCardStatusInfo>,
    SeeDetailClickable<MovieEmemberCardStatusInfo> {

  // 看详情
  public View     seeDetailView;
  // 去买票
  public View     toBuyView;

  public TextView titleTv;
  public TextView subTitleTv;
  public TextView subDescTv;

  public MovieEmemberCardStatusInfo statusInfo;

  public ShowSuccessView(Context context) {
    super(context);
    initView();
  }

  /**
   * Both click streams keep only the first click in each 400 ms window. They emit the status bound
   * at click time, which is null before setData.
   */
  @Override public Observable<MovieEmemberCardStatusInfo> seeDetailClicks() {
    return ClickObservable.clicks(seeDetailView).throttleFirst(400, TimeUnit.MILLISECONDS)
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread()).map(new Func1<Void, MovieEmemberCardStatusInfo>() {
          @Override public MovieEmemberCardStatusInfo call(Void aVoid) {
            return statusInfo;
          }
        });
  }

  @Override public Observable<MovieEmemberCardStatusInfo> toBuyClicks() {
    return ClickObservable.clicks(toBuyView).throttleFirst(400, TimeUnit.MILLISECONDS)
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread()).map(new Func1<Void, MovieEmemberCardStatusInfo>() {
          @Override public MovieEmemberCardStatusInfo call(Void aVoid) {
            return statusInfo;
          }
        });
  }

  /**
   * Inflates the layout and stays hidden until setData binds a status.
   */
  public final void initView() {
    LinearLayout.inflate(getContext(), R.layout.movie_layout_emember_from_show_status_success,
        this);
    titleTv = (TextView) findViewById(R.id.success_title_tv);
    subTitleTv = (TextView) findViewById(R.id.success_sub_title_tv);
    subDescTv = (TextView) findViewById(R.id.success_sub_desc_tv);
    seeDetailView = findViewById(R.id.success_see_detail_tv);
    toBuyView = findViewById(R.id.success_to_buy_tv);
    setVisibility(GONE);
  }

  /**
   * model must not be null. Here the title falls back to the success copy and an empty desc hides
   * the subtitle, the reverse of PaySeatSuccessView.
   */
  @Override public void setData(MovieEmemberCardStatusInfo model) {
    statusInfo = model;
    ViewUtils.setTextWithFallback(titleTv, model.getApplyDesc(),
        CopyWriterStore.getInstance().getStringRes(R.string.movie_emember_status_title_success));
    ViewUtils.setTextOrGone(subTitleTv, model.getDesc());
    ViewUtils.setTextOrGone(subDescTv, model.getSubDesc());
    setVisibility(VISIBLE);
  }
}
