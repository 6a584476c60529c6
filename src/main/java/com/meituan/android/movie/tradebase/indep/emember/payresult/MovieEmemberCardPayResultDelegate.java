package com.meituan.android.movie.tradebase.indep.emember.payresult;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ActivityDelegate;
import com.meituan.android.movie.tradebase.common.Host;
import com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.indep.emember.payresult.model.MovieEmemberCardPayResultParams;
import com.meituan.android.movie.tradebase.indep.emember.payresult.model.MovieEmemberCardStatusInfo;
import com.meituan.android.movie.tradebase.indep.emember.payresult.view.PayResultStatusController;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.util.TextFormatUtils;
import com.meituan.android.movie.tradebase.util.UriQueryUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Shows a discount card payment result. The presenter polls the status and drives the view through
 * the click streams below.
 */
public class MovieEmemberCardPayResultDelegate extends ActivityDelegate<Host> implements EmemberCardPayResultView {

    public long applyOrderId;
    public long ememberCardId;
    public long seatOrderId;
    public int enterPage;

    public EmemberCardStatusPresenter statusPresenter;
    public PublishSubject<MovieEmemberCardPayResultParams> paramsSubject;
    public MovieLoadingLayoutBase loadingLayout;
    public PayResultStatusController statusModel;
    public MovieEmemberCardStatusInfo statusInfo;

    public MovieEmemberCardPayResultDelegate(Activity activity) {
        super(activity);
        // Created before any subscriber so loadOrders and the error-click listener always have a
        // source.
        paramsSubject = PublishSubject.create();
        statusModel = new PayResultStatusController(activity);
    }

    @Override
    public void applyRouteRules(Bundle savedInstanceState) {
        super.applyRouteRules(savedInstanceState);
        loadingLayout = new MovieLoadingLayoutBase(getActivity());
        View.inflate(getContext(), R.layout.movie_activity_vip_card, loadingLayout);
        setContentView(loadingLayout);
        loadingLayout.setOnErrorLayoutClickListener(
                movieLoadingLayoutBase -> paramsSubject.onNext(buildParams()));
        initFromIntent();
    }

    public final void initFromIntent() {
        Uri intentUri = getIntent().getData();
        if (intentUri == null) {
            finish();
            return;
        }
        String pageId = intentUri.getQueryParameter("openDiscountCardPageId");
        // A missing or non-integer page id becomes 0, which sends navigateByStatus to the home
        // page.
        if (TextFormatUtils.isInteger(pageId)) {
            enterPage = Integer.parseInt(pageId);
        } else {
            enterPage = 0;
        }
        applyOrderId = UriQueryUtils.getLong(intentUri, "applyOrderId");
        ememberCardId = UriQueryUtils.getLong(intentUri, "ememberCardId");
        seatOrderId = UriQueryUtils.getLong(intentUri, "seatOrderId");
        statusPresenter = new EmemberCardStatusPresenter(applyOrderId, ememberCardId);
        // The presenter must subscribe to loadOrders before the next line. A PublishSubject does
        // not replay, so an earlier emission would lose the first load.
        statusPresenter.attachView(this);
        paramsSubject.onNext(buildParams());
    }

    public final MovieEmemberCardPayResultParams buildParams() {
        // statusInfo stays null until the first showStatus call.
        return new MovieEmemberCardPayResultParams(applyOrderId, ememberCardId, statusInfo);
    }

    @Override
    public void onDestroy() {
        // the presenter is only created when the intent carries data
        if (statusPresenter != null) {
            statusPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showStatus(MovieEmemberCardStatusInfo statusInfo) {
        loadingLayout.setState(1);
        this.statusInfo = statusInfo;
        statusModel.showStatus(statusInfo);
    }

    @Override
    public void showRefreshError(Throwable throwable) {

    }

    @Override
    public void showError(Throwable throwable) {
        loadingLayout.setState(3);
    }

    @Override
    public Observable<MovieEmemberCardPayResultParams> refreshClicks() {
        // The clicked info is ignored; params are rebuilt from the ids and the latest statusInfo.
        return statusModel.refreshClicks().map(new Func1<MovieEmemberCardStatusInfo, MovieEmemberCardPayResultParams>() {
            @Override
            public MovieEmemberCardPayResultParams call(MovieEmemberCardStatusInfo info) {
                return buildParams();
            }
        });
    }

    @Override
    public Observable<MovieEmemberCardStatusInfo> toPaySeatClicks() {
        return statusModel.toPaySeatClicks().doOnNext(new Action1<MovieEmemberCardStatusInfo>() {
            @Override
            public void call(MovieEmemberCardStatusInfo info) {
                // Side effect only: the presenter subscribes with no-op actions, and navigation
                // happens here.
                openOrderDetail(info.getSeatOrderId());
            }
        });
    }

    @Override
    public Observable<MovieEmemberCardStatusInfo> reopenClicks() {
        return statusModel.reopenClicks().doOnNext(this::openCardDetail);
    }

    @Override
    public Observable<MovieEmemberCardStatusInfo> toMovieHomeClicks() {
        return statusModel.toMovieHomeClicks().doOnNext(info -> openHomePage());
    }

    @Override
    public Observable<MovieEmemberCardStatusInfo> toBuyClicks() {
        return statusModel.toBuyClicks().doOnNext(info -> navigateByStatus());
    }

    @Override
    public Observable<MovieEmemberCardStatusInfo> seeDetailClicks() {
        return statusModel.seeDetailClicks().doOnNext(this::openSeatOrder);
    }

    /**
     * Always consumes back. While the card is opening, back does nothing; on success it navigates
     * like the buy button.
     */
    @Override
    public boolean onBackPressedHandled() {
        if (isFinishing()) {
            return true;
        }
        if (statusInfo != null && statusInfo.isOpeningStatus()) {
            //户主正在开卡中，点击返回，不做任何操作
        } else if (statusInfo != null && statusInfo.isSuccessStatus()) {
            //户主支付成功，点击返回，做特殊的处理
            navigateByStatus();
        } else {
            finish();
        }
        return true;
    }

    public void openHomePage() {
        Intent intent = RouteIntents.movieMainIntent();
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance and drops activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("fromPage", "MovieEmemberCardPayResultActivity");
        intent.putExtra("fromDiscountCardPayResultPage", true);
        startActivitySafely(intent);
        finish();
    }

    public void openOrderDetail(long orderId) {
        Intent intent = RouteIntents.paySeatIntent(orderId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("fromDiscountCardPayResultPage", true);
        intent.putExtra("orderid", orderId);
        startActivitySafely(intent);
        finish();
    }

    public void openMovieDeal() {
        Intent intent = RouteIntents.payDealIntent(new MovieDeal(), 0L);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("fromDiscountCardPayResultPage", true);
        startActivitySafely(intent);
        finish();
    }

    public void openDiscountCardPage() {
        Intent intent = RouteIntents.poiCinemaIntent(0L);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("fromDiscountCardPayResultPage", true);
        startActivitySafely(intent);
        finish();
    }

    public void openCardDetail(@NonNull MovieEmemberCardStatusInfo statusInfo) {
        // Without a detail link, the page just closes.
        if (TextUtils.isEmpty(statusInfo.getCardDetailLink())) {
            finish();
        } else {
            Intent intent = RouteIntents.webPageIntent2(statusInfo.getCardDetailLink());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivitySafely(intent);
            finish();
        }
    }

    /**
     * Targets are tried in order: the seat order from the status when paid from a seat order, then
     * seatOrderId from the URI if positive, then enterPage, with unknown values going to the home
     * page.
     */
    public final void navigateByStatus() {
        if (statusInfo == null) {
            finish();
            return;
        } else if (statusInfo.isFromPaySeat()) {
            openOrderDetail(statusInfo.getSeatOrderId());
        } else if (seatOrderId > 0) {
            openOrderDetail(seatOrderId);
        } else {
            switch (enterPage) {
                case 1:
                    openMovieDeal();
                    break;
                case 2:
                    openOrderDetail(seatOrderId);
                    break;
                case 3:
                    openDiscountCardPage();
                    break;
                default:
                    openHomePage();
                    break;
            }
        }
        finish();
    }

    public void openSeatOrder(@NonNull MovieEmemberCardStatusInfo statusInfo) {
        Intent intent = RouteIntents.webPageIntent2(statusInfo.getCardDetailLink());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivitySafely(intent);
        finish();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface EnterPage {
    }

    @Override
    public Observable<MovieEmemberCardPayResultParams> loadOrders() {
        // Every params emission switches to the loading state before the presenter fetches.
        return paramsSubject.doOnNext(params -> loadingLayout.setState(0));
    }
}
