package com.meituan.android.movie.tradebase.indep.emember.payresult.view;

import android.app.Activity;
import android.widget.LinearLayout;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.indep.emember.payresult.intent.SeeDetailClickable;
import com.meituan.android.movie.tradebase.indep.emember.payresult.intent.ToBuyClickable;
import com.meituan.android.movie.tradebase.indep.emember.payresult.intent.ReopenClickable;
import com.meituan.android.movie.tradebase.indep.emember.payresult.intent.ToMovieHomeClickable;
import com.meituan.android.movie.tradebase.indep.emember.payresult.intent.ToPaySeatClickable;
import com.meituan.android.movie.tradebase.indep.emember.payresult.model.MovieEmemberCardStatusInfo;
import com.meituan.android.movie.tradebase.payresult.seat.intent.RefreshIntent;
import com.meituan.android.movie.tradebase.util.ViewStubUtils;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Builds one view per status and exposes each view's clicks as streams. These streams follow the
 * views across repeated showStatus calls, so callers subscribe once.
 */
public class PayResultStatusController implements ToBuyClickable<MovieEmemberCardStatusInfo>,
    SeeDetailClickable<MovieEmemberCardStatusInfo>,
    ReopenClickable<MovieEmemberCardStatusInfo>,
    ToMovieHomeClickable<MovieEmemberCardStatusInfo>,
    RefreshIntent<MovieEmemberCardStatusInfo>,
    ToPaySeatClickable<MovieEmemberCardStatusInfo> {

  public Activity activity;

  public PayResultStatusController(Activity activity) {
    this.activity = activity;
  }

  /**
   * One subject per view type, each fed by showStatus. PublishSubject does not replay, so a
   * subscriber attached after showStatus misses that view's clicks until the next showStatus.
   */
  public PublishSubject<FailView> failSubject = PublishSubject.create();

  public PublishSubject<UnknownView> unknownSubject = PublishSubject.create();

  public PublishSubject<OpeningView> openingSubject = PublishSubject.create();

  public PublishSubject<ShowSuccessView> showSuccessSubject = PublishSubject.create();

  public PublishSubject<PaySeatSuccessView> paySeatSuccessSubject = PublishSubject.create();

  @Override public Observable<MovieEmemberCardStatusInfo> seeDetailClicks() {
    // switchMap unsubscribes from the previous view's clicks when a newer ShowSuccessView arrives,
    // so only the latest view emits.
    return showSuccessSubject.switchMap(new Func1<ShowSuccessView, Observable<MovieEmemberCardStatusInfo>>() {
      @Override public Observable<MovieEmemberCardStatusInfo> call(ShowSuccessView showSuccessView) {
        return showSuccessView.seeDetailClicks();
      }
    });
  }

  @Override public Observable<MovieEmemberCardStatusInfo> toBuyClicks() {
    return showSuccessSubject.switchMap(new Func1<ShowSuccessView, Observable<MovieEmemberCardStatusInfo>>() {
      @Override public Observable<MovieEmemberCardStatusInfo> call(ShowSuccessView showSuccessView) {
        return showSuccessView.toBuyClicks();
      }
    });
  }

  @Override public Observable<MovieEmemberCardStatusInfo> toMovieHomeClicks() {
    // Shares failSubject with reopenClicks; each FailView feeds both streams.
    return failSubject
        .switchMap(new Func1<FailView, Observable<MovieEmemberCardStatusInfo>>() {
          @Override public Observable<MovieEmemberCardStatusInfo> call(FailView failStatusView) {
            return failStatusView.toMovieHomeClicks();
          }
        });
  }

  @Override
  public Observable<MovieEmemberCardStatusInfo> refreshClicks() {
    // Opening and unknown states both offer refresh. Merging them lets callers handle refresh from
    // either state through one stream.
    return Observable.merge(
            openingSubject.switchMap(new Func1<OpeningView, Observable<MovieEmemberCardStatusInfo>>() {
              @Override
              public Observable<MovieEmemberCardStatusInfo> call(OpeningView openingView) {
                return openingView.refreshClicks();
              }
            }),
            unknownSubject.switchMap(new Func1<UnknownView, Observable<MovieEmemberCardStatusInfo>>() {
              @Override
              public Observable<MovieEmemberCardStatusInfo> call(UnknownView unknownView) {
                return unknownView.refreshClicks();
              }
            }));
  }

  /**
   * statusInfo must not be null. Checks run in order: opening, then success split by seatOrderId,
   * then fail. Any other applyStatus goes to UnknownView.
   */
  public void showStatus(MovieEmemberCardStatusInfo statusInfo) {

    LinearLayout replaceView;

    if (statusInfo.isOpeningStatus()) {
      OpeningView opView = new OpeningView(activity);
      opView.setData(statusInfo);
      replaceView = opView;

      openingSubject.onNext(opView);
    } else if (statusInfo.isSuccessStatus()) {
      if (statusInfo.isFromPaySeat()) {
        PaySeatSuccessView successView = new PaySeatSuccessView(activity);
        successView.setData(statusInfo);
        replaceView = successView;

        paySeatSuccessSubject.onNext(successView);
      } else {
        ShowSuccessView successView = new ShowSuccessView(activity);
        successView.setData(statusInfo);
        replaceView = successView;

        showSuccessSubject.onNext(successView);
      }
    } else if (statusInfo.isFailStatus()) {
      FailView failView = new FailView(activity);
      failView.setData(statusInfo);
      replaceView = failView;

      failSubject.onNext(failView);
    } else {
      UnknownView unknownView = new UnknownView(activity);
      unknownView.setData(statusInfo);
      replaceView = unknownView;

      unknownSubject.onNext(unknownView);
    }

    // Runs after the subject has emitted, so click subscriptions are already attached to the view
    // being placed in the status block.
    ViewStubUtils.replaceViewStub(activity.findViewById(R.id.movie_emember_status_block), replaceView);
  }

  @Override public Observable<MovieEmemberCardStatusInfo> toPaySeatClicks() {
    return paySeatSuccessSubject.switchMap(new Func1<PaySeatSuccessView, Observable<MovieEmemberCardStatusInfo>>() {
          @Override public Observable<MovieEmemberCardStatusInfo> call(PaySeatSuccessView paySeatSuccessView) {
            return paySeatSuccessView.toPaySeatClicks();
          }
        });
  }

  @Override public Observable<MovieEmemberCardStatusInfo> reopenClicks() {
    return failSubject.switchMap(new Func1<FailView, Observable<MovieEmemberCardStatusInfo>>() {
      @Override
      public Observable<MovieEmemberCardStatusInfo> call(FailView failView) {
        return failView.reopenClicks();

      }
    });
  }
}
