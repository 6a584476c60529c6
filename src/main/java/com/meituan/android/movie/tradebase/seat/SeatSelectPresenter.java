package com.meituan.android.movie.tradebase.seat;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.fluid.core.FluidActivityHolder;
import com.drarevel.fluid.core.FluidException;
import com.drarevel.fluid.core.FluidPageCallback;
import com.meituan.android.movie.tradebase.BizException;
import com.meituan.android.movie.tradebase.ErrorUtils;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieImageLoader;
import com.meituan.android.movie.tradebase.bridge.holder.ApplicationContextHolder;
import com.meituan.android.movie.tradebase.bridge.holder.MovieImageLoaderHolder;
import com.meituan.android.movie.tradebase.common.ActivityDelegate;
import com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.log.MovieLogger;
import com.meituan.android.movie.tradebase.pay.model.MoviePayOrder;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.seat.model.MovieBestSeatDesc;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatInfo;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatInfoBean;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatSelection;
import com.meituan.android.movie.tradebase.seat.model.SimpleMigrate;
import com.meituan.android.movie.tradebase.seat.view.MovieSeatPriceDetailBlock;
import com.meituan.android.movie.tradebase.seat.view.MovieSeatRecommendBlock;
import com.meituan.android.movie.tradebase.seat.view.MovieSeatSubmitBlock;
import com.meituan.android.movie.tradebase.seat.view.MovieSeatView;
import com.meituan.android.movie.tradebase.seat.view.SeatCancelDialog;
import com.meituan.android.movie.tradebase.seat.view.SeatInfoTopView;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.seatorder.model.SeatOrderDeleteResultWrapper;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;
import com.meituan.android.movie.tradebase.util.CommonUtils;
import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.ErrorDialogHelper;
import com.meituan.android.movie.tradebase.util.MovieConfig;
import com.meituan.android.movie.tradebase.util.MovieSnackbarUtils;
import com.meituan.android.movie.tradebase.util.ViewStubUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class SeatSelectPresenter extends ActivityDelegate<SeatInfoListener>
        implements SeatView {

    public ILoginSession loginSession4;
    public MovieSeatSubmitBlock submitBlock;
    public MovieSeatRecommendBlock recommendBlock;
    public SeatInfoTopView seatInfoLayer;
    public MovieSeatInfo seatInfo;
    public MovieLoadingLayoutBase loadingLayout;
    public MoviePayOrder seatOrder;
    public long showId;
    public String date;
    public CompositeSubscription subscriptions = new CompositeSubscription();
    private final CompositeSubscription seatInfoSubscriptions = new CompositeSubscription();
    public SimpleMigrate simpleMigrate;
    public MovieSeatSelection selectResult;
    public PublishSubject<MovieSeatInfo> seatInfoSubject = PublishSubject.create();
    public MovieSeatView seatView;
    public PublishSubject<Integer> errorSubject;
    public SeatCancelDialog loadingDialog;
    public String seqNo;
    public boolean onSale = true;
    public ArrayList<MovieSeatInfoBean> selectedSeats = new ArrayList<>();
    public MovieSeatPriceDetailBlock priceDetailBlock;
    public TextView tipView;
    public int tipHeight;
    public int tipTopMargin;
    public GifSeatCache movieSeatResourceHelper;
    public MediaPlayer mediaPlayer;
    public BottomSheetBehavior bottomSheetSubmit;
    public BottomSheetBehavior bottomSheetRecommend;
    public SeatGifPopupWindow seatPopup;
    public boolean recommendSelected = false;
    /**
     * Set once the selection first exceeds preLimit, and never cleared here, so the limit prompt
     * appears only once.
     */
    public boolean limitReached;
    public Dialog guideDialog;
    public SeatResourceLoader seatDataHelper;
    public PublishSubject<SeatPresenter.SeatOrderRequest> orderSubject;
    /**
     * Made current in refreshSeatData. It finishes and reloads the same way as secondaryCallback.
     */
    public FluidPageCallback presenterCallback = new FluidPageCallback() {
        @Override
        public void finish() {
            SeatSelectPresenter.this.finish();
        }

        @Override
        public void reload() {
            refreshSeatData();
        }

        @Override
        public boolean isFinishing() {
            return getActivity().isFinishing();
        }
    };
    public SeatPresenter seatController;
    /**
     * Toggles one seat in selectedSeats. A seat whose getSeats() string matches an entry already
     * in the list is removed, which is a deselect, and state.selected stays false. Any other seat
     * is appended. The over-limit check runs at most once, because limitReached is set here and
     * never cleared. It skips auto-selected seats and any preLimit of 0 or less. For example, with
     * preLimit 4 the fifth manual seat sets overLimit with limit 4, and that seat still stays
     * selected.
     */
    public Action1<SeatPresenter.SeatSelectionState> seatSelectAction = (SeatPresenter.SeatSelectionState state) -> {
        boolean cancel = false;
        for (MovieSeatInfoBean item : selectedSeats) {
            if (item.getSeats().equals(state.seat.getSeats())) {
                // Removing during the for-each is only safe because the loop breaks right after.
                // Another iteration would throw ConcurrentModificationException.
                selectedSeats.remove(item);
                dismissTipsAndSound();
                cancel = true;
                break;
            }
        }
        if (!cancel) {
            selectedSeats.add(state.seat);
            if (!state.seat.autoSelected && !limitReached && seatInfo.preLimit > 0) {
                if (selectedSeats.size() > seatInfo.preLimit) {
                    limitReached = true;
                    state.overLimit = true;
                    state.limit = seatInfo.preLimit;
                }
            }
            state.selected = true;
            state.selectedSeats = selectedSeats;
        }
    };
    /**
     * Made current for each request in the submit stream.
     */
    public FluidPageCallback secondaryCallback = new FluidPageCallback() {
        @Override
        public void finish() {
            SeatSelectPresenter.this.finish();
        }

        @Override
        public void reload() {
            refreshSeatData();
        }

        @Override
        public boolean isFinishing() {
            return getActivity().isFinishing();
        }
    };

    /**
     * The activity must implement SeatInfoListener, or the cast throws ClassCastException.
     */
    public SeatSelectPresenter(FragmentActivity activity, SeatInfoListener host) {
        super(activity, host);
        SeatInfoListener listener = (SeatInfoListener) activity;
        loginSession4 = ProviderLoader.load(ApplicationContextHolder.getAppContext(), ILoginSession.class);
        seatController = new SeatPresenter();
        errorSubject = PublishSubject.create();
        orderSubject = PublishSubject.create();
    }

    public static TextView getTipView(SeatSelectPresenter seatSelectPresenter) {
        return seatSelectPresenter.tipView;
    }

    public static int getTipHeight(SeatSelectPresenter seatSelectPresenter) {
        return seatSelectPresenter.tipHeight;
    }

    public static int setTipHeight(SeatSelectPresenter seatSelectPresenter, int i) {
        seatSelectPresenter.tipHeight = i;
        return i;
    }

    public static int getTipTopMargin(SeatSelectPresenter seatSelectPresenter) {
        return seatSelectPresenter.tipTopMargin;
    }

    public static int setTipTopMargin(SeatSelectPresenter seatSelectPresenter, int i) {
        seatSelectPresenter.tipTopMargin = i;
        return i;
    }

    public static void startTipScroll(SeatSelectPresenter seatSelectPresenter, int i) {
        seatSelectPresenter.animateTipScroll(i);
    }

    public Observable<Boolean> observeFanMeetingToggle() {
        return seatInfoLayer.getClickObservable().doOnNext((Boolean aBoolean) -> StatisticsMapLoader.logPage(aBoolean ? StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_SEAT_CLICK_FAN_MEETING_PACKUP") : StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_SEAT_CLICK_FAN_MEETING"))
        );
    }

    public Observable<MovieSeatInfo> observeSeatInfoClicks() {
        return submitBlock.getPriceDetailClicks().doOnNext((MovieSeatInfo info) -> {
            if (priceDetailBlock.getVisibility() == View.GONE) {
                priceDetailBlock.setVisibility(View.VISIBLE);
            }
        });
    }

    public Observable<SeatPresenter.SeatSelectionState> observeSeatSelection() {
        return seatView.getSeatInfoObservable().map((MovieSeatInfoBean info) -> {
            SeatPresenter.SeatSelectionState state = new SeatPresenter.SeatSelectionState();
            state.seat = info;
            return state;
        }).doOnNext((SeatPresenter.SeatSelectionState state) -> {
            seatSelectAction.call(state);
            refreshPriceDetail();

            // Seat position is logged as row, column and region joined by a full-width slash, the
            // same format as in recommendClickEvents.
            String seatInfo = state.seat.rowId + "／" + state.seat.columnId + "／" + state.seat.regionId;
            Map<String, Object> params = new HashMap<>();
            params.put("seat_info", seatInfo);
            if (state.selected) {
                StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_SEAT_CLICK_SEAT_SELECT"), params);
            } else {
                StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_SEAT_CLICK_SEAT_SELECT_CANCEL"), params);
            }
        }).doOnNext((SeatPresenter.SeatSelectionState selectionState) -> {
            if (selectionState.overLimit) {
                // The message is formatted with limit + 1. A limit of 4 shows 5.
                MovieSnackbarUtils.show(activity, CopyWriterStore.getInstance().getFormattedString(R.string.movie_seat_amount_prompt, selectionState.limit + 1));
                trackToast(CopyWriterStore.getInstance().getFormattedString(R.string.movie_seat_amount_prompt, selectionState.limit + 1));
            }
        });
    }

    public Observable<SeatPresenter.SeatOrderRequest> observeSubmit() {
        // Submit clicks are only observed after the first seat info arrives. Login retries and
        // error-dialog retries enter through orderSubject. The checks below each overwrite
        // orderParams.error, so the last failing check wins, in this order: empty selection (100),
        // fewer seats than migrate requires (200), empty-seat gap ("seat"), and not logged in
        // (-1). A logged-out user is therefore always sent to login first.
        return seatInfoSubject.flatMap((MovieSeatInfo info) ->
                        submitBlock.getSubmitClicks().map((Void aVoid) -> buildOrderParams()))
                .mergeWith(orderSubject)
                .doOnNext((SeatPresenter.SeatOrderRequest orderParams) -> FluidActivityHolder.setCurrent(secondaryCallback))
                .doOnNext((SeatPresenter.SeatOrderRequest orderParams) -> {
                    if (TextUtils.isEmpty(orderParams.orderId)) {
                        orderParams.error = new BizException(CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_prompt_select), 100);
                    }
                    // A null migrate requires no minimum seat count.
                    int requireCount = orderParams.migrate == null ? 0 : orderParams.migrate.getSeatCount();
                    if (orderParams.seatInfos.size() < requireCount) {
                        orderParams.error = new BizException(CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_count_less), 200);
                    }
                    // seatCount comes from seatView.getAdjacentSelectionIndex(). Only 1 and 2 are treated as
                    // gaps, and the request is carried as the exception data so
                    // handleEmptySeatResult can read it.
                    if (orderParams.seatCount == 1 || orderParams.seatCount == 2) {
                        orderParams.error = new BizException("seat", orderParams.seatCount, orderParams);
                    }
                    if (!loginSession4.isLogin()) {
                        orderParams.error = new BizException("not login", -1);
                    }
                })
                .doOnNext((SeatPresenter.SeatOrderRequest orderParams) -> {
                    if (orderParams.error instanceof BizException) {
                        BizException bizError = (BizException) orderParams.error;
                        // Only the empty-seat exception is built with the message "seat" here, so
                        // it is matched by message before the numeric codes.
                        if (bizError.getMessage().equals("seat")) {
                            handleEmptySeatResult((SeatPresenter.SeatOrderRequest) bizError.data);
                        } else if (bizError.getCode() == 200) {
                            MovieSnackbarUtils.show(activity, CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_count_less));
                            trackToast(CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_count_less));
                        } else if (bizError.getCode() == 100) {
                            MovieSnackbarUtils.show(activity, CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_prompt_select));
                            trackToast(CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_prompt_select));
                        }
                    }
                })
                .doOnNext((SeatPresenter.SeatOrderRequest orderParams) -> {
                    if (orderParams.error instanceof BizException) {
                        BizException bizError = (BizException) orderParams.error;
                        if (bizError.getCode() == -1) {
                            // On login result 1 the request is rebuilt from the current selection
                            // and re-enters the stream through orderSubject.
                            RouteIntents.loginWithListener(getActivity(), result -> {
                                if (result == 1) {
                                    emitOrderParams();
                                }
                            });
                        }
                    }
                })
                .filter((SeatPresenter.SeatOrderRequest seatOrderRequest) -> seatOrderRequest.error == null)
                .doOnNext((SeatPresenter.SeatOrderRequest orderParams) -> {
                    // Requests that pass the filter are checked again before the order is created.
                    // There must be no gap, the migrate minimum must be met, and the joined seat
                    // string must be non-empty. The submit click is logged whether or not an order
                    // is created.
                    if (orderParams.seatCount == 0
                            && selectedSeats.size() >= (simpleMigrate == null ? 0 : simpleMigrate.getSeatCount())
                            && !TextUtils.isEmpty(orderParams.orderId)) {
                        SeatSelectPresenter.super.showProgress(CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_submit_progress));
                        seatController.submitSeatOrder(orderParams);
                    }
                    StatisticsMapLoader.logPage(StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_SEAT_CLICK_SUBMMIT"));
                });
    }

    /**
     * toList emits only when the returned subject completes. Seats pushed into it are applied
     * together, and the price detail refreshes once. If the caller never calls onCompleted, none
     * of the seats are applied.
     */
    public final PublishSubject<MovieSeatInfoBean> createSeatSelectSubject() {
        PublishSubject<MovieSeatInfoBean> seatSelect = PublishSubject.create();
        seatSelect.map((MovieSeatInfoBean info) -> {
            SeatPresenter.SeatSelectionState state = new SeatPresenter.SeatSelectionState();
            state.seat = info;
            return state;
        }).toList().subscribe((List<SeatPresenter.SeatSelectionState> selectionStates) -> {
            for (SeatPresenter.SeatSelectionState state : selectionStates) {
                seatSelectAction.call(state);
            }
            refreshPriceDetail();
        }, Actions.empty());
        return seatSelect;
    }

    @NonNull
    public final SeatPresenter.SeatOrderRequest buildOrderParams() {
        SeatPresenter.SeatOrderRequest request = new SeatPresenter.SeatOrderRequest();
        request.seatCount = seatView.getAdjacentSelectionIndex();
        request.orderId = joinSelectedSeats();
        request.seatInfos = selectedSeats;
        request.migrate = simpleMigrate;
        fillSelectResult(request.orderId);
        request.orderParams = selectResult;
        return request;
    }

    public Observable<Void> observeNoticeDismiss() {
        return priceDetailBlock.closeClicks().doOnNext((Void aVoid) -> priceDetailBlock.setVisibility(View.GONE));
    }

    public Observable<SeatPresenter.SeatCounter> observeSeatRefresh() {
        return seatView.getCounterObservable().doOnNext((SeatPresenter.SeatCounter counter) -> {
            dismissTipsAndSound();
            seatPopup.setOffset(seatView.getLocation());
            seatPopup.setMovie(movieSeatResourceHelper.getMovie(counter.orderIndex));
            if (counter.selected && seatPopup.getMovie() != null) {
                seatPopup.showAt(seatView, counter.x, counter.y);
                if (mediaPlayer == null) {
                    return;
                }
                if (!mediaPlayer.isPlaying()) {
                    playSound(counter.orderIndex);
                }
            }
        });
    }

    public final void ensureSelectedSeats() {
        // A restored bundle may hold no list, so fall back to an empty one.
        selectedSeats = selectedSeats == null ? new ArrayList<>() : selectedSeats;
    }

    public Observable<Integer> observeErrors() {
        return errorSubject.doOnNext((Integer error) -> {
            // Status 0 means the seat map is usable, 1 means loading failed, and 2 means no stock.
            // Other values show nothing.
            switch (error) {
                case 1: {
                    CommonUtils.showTipDialog(activity, CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_error_load_failed), true);
                    trackDialogTip(CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_error_load_failed));
                    break;
                }
                case 2: {
                    CommonUtils.showTipDialog(activity, CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_error_no_stock), true);
                    trackDialogTip(CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_error_no_stock));
                    break;
                }
                default:
                    break;
            }
        });
    }

    /**
     * Before the dialog shows, both the list and the seat view are cleared so they stay in step.
     * Confirm asks for login and re-submits on result 1.
     */
    public final void showRetryDialog(Throwable error) {
        ErrorDialogHelper.Builder builder = new ErrorDialogHelper.Builder(getActivity());
        builder.setError(error);
        builder.setConfirmListener(() -> RouteIntents.loginWithListener(getActivity(), result -> {
            if (result == 1) {
                emitOrderParams();
            }
        }));
        builder.setPreShowListener(() -> {
            selectedSeats.clear();
            seatView.clearSelection();
        });
        builder.build().show();
    }

    /**
     * Joins each seat's getSeats() value with "|". For example, seats "A" and "B" give "A|B". A
     * null or empty selection gives "".
     */
    public final String joinSelectedSeats() {
        if (selectedSeats == null || selectedSeats.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (MovieSeatInfoBean seat : selectedSeats) {
            sb.append(seat.getSeats()).append("|");
        }
        // Drops the trailing separator. The list is non-empty here, so there is always one to
        // drop.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Returns true only when there is more than one section and at least two distinct section
     * prices. For example, sections priced 40, 40 and 60 give true, while two sections both at 40
     * give false.
     */
    public final boolean hasMultiplePrices() {
        Map<Object, Integer> priceMap = new HashMap<>();
        if (seatInfo == null || seatInfo.seat == null || seatInfo.seat.section == null) {
            return false;
        }
        for (Map.Entry<String, MovieSeatInfo.SectionInfo> sectionEntry : seatInfo.seat.section.entrySet()) {
            if (priceMap.containsKey(sectionEntry.getValue().sectionPrice)) {
                priceMap.put(sectionEntry.getValue().sectionPrice, priceMap.get(sectionEntry.getValue().sectionPrice) + 1);
            } else {
                priceMap.put(sectionEntry.getValue().sectionPrice, 1);
            }
        }
        return seatInfo != null && seatInfo.seat != null && seatInfo.seat.section != null && seatInfo.seat.section.size() > 1 && priceMap.size() > 1;
    }

    @Override
    public Observable<SeatPresenter.BestSeatRecommend> bestClickEvents() {
        // switchMap drops the previous recommend-click subscription when new seat info arrives, so
        // each click is handled once against the latest data. recommendCount is the selection size
        // after the recommended seats are applied.
        return this.seatInfoSubject.switchMap((MovieSeatInfo movieSeatInfo) -> {
            return this.recommendBlock.bestClickEvents().doOnNext((SeatPresenter.BestSeatRecommend bestRecommend) -> {
                if (seatView.selectSeats(bestRecommend.seatInfos, createSeatSelectSubject())) {
                    seatView.adjustScroll();
                    recommendSelected = true;
                    bestRecommend.hasBest = true;
                    bestRecommend.recommendCount = selectedSeats.size();
                }
                Map<String, Object> params = new HashMap<>();
                // "index" is the number of seats in the best recommendation.
                params.put("index", bestRecommend.best.seats.size());
                StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_SEAT_CLICK_SEAT_RECOMMEND"), params);

                //toast tip for recommend seats
                if (bestRecommend.hasBest) {
                    showRecommendToast(bestRecommend.best.seatDesc);
                }
            });
        });
    }

    /**
     * Makes presenterCallback current so a reload repeats this query. date is passed in the
     * regionId field.
     */
    public void refreshSeatData() {
        FluidActivityHolder.setCurrent(presenterCallback);
        SeatPresenter.SeatQuery query = new SeatPresenter.SeatQuery();
        query.seqNo = seqNo;
        query.showId = showId;
        query.regionId = date;
        seatController.loadSeatInfo(query);
    }

    public Observable<SeatPresenter.SeatPosition> observeSeatErrors() {
        return seatView.getPositionObservable().doOnNext((SeatPresenter.SeatPosition position) -> {
            // errorType carries the limit kind: 1 means only one area, 2 means too many seats
            // with buyNumLimit as the count in the message, and 3 means only one section.
            switch (position.errorType) {
                case 1:
                    MovieSnackbarUtils.show(getActivity(), CopyWriterStore.getInstance().getStringRes(R.string.movie_only_can_buy_one_areas));
                    break;
                case 2:
                    MovieSnackbarUtils.show(getActivity(), CopyWriterStore.getInstance().getFormattedString(R.string.movie_buy_too_much, position.buyNumLimit));
                    break;
                case 3:
                    MovieSnackbarUtils.show(getActivity(), CopyWriterStore.getInstance().getStringRes(R.string.movie_only_can_buy_one_section));
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Expects a non-null player. An IllegalStateException from isPlaying, stop or release is
     * swallowed, so a player in an unsuitable state does not crash teardown.
     */
    public void releaseMediaPlayer() {
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Exactly one bottom sheet is shown: the recommend sheet when nothing is selected, and the
     * submit sheet otherwise.
     */
    public final void updateBottomSheets() {
        if (CollectionUtils.isEmpty(selectedSeats)) {
            submitBlock.setVisibility(View.GONE);
            bottomSheetSubmit.setState(BottomSheetBehavior.STATE_HIDDEN);
            recommendBlock.setVisibility(View.VISIBLE);
            bottomSheetRecommend.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            recommendBlock.setVisibility(View.GONE);
            bottomSheetRecommend.setState(BottomSheetBehavior.STATE_HIDDEN);
            submitBlock.setVisibility(View.VISIBLE);
            bottomSheetSubmit.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * The price detail is priced by seat count and the first selected seat's sectionId. It is only
     * set when at least one seat is selected.
     */
    public final void refreshPriceDetail() {
        this.updateBottomSheets();
        submitBlock.bindSeats(seatInfo, selectedSeats);
        if (selectedSeats != null && selectedSeats.size() > 0) {
            priceDetailBlock.setData(seatInfo.getPriceDetail(selectedSeats.size(), selectedSeats.get(0).sectionId));
        }
    }

    /**
     * A new dialog is created on each call, and its click streams are subscribed outside
     * subscriptions.
     */
    public void showExitDialog() {
        loadingDialog = new SeatCancelDialog(getActivity());
        loadingDialog.show();
        observeDataLoad().subscribe();
        observeBackPress().subscribe();
    }

    /**
     * Closes the gif popup and stops any sound. isPlaying and stop can throw IllegalStateException
     * in some player states, so that exception is ignored.
     */
    public void dismissTipsAndSound() {
        if (seatPopup != null && seatPopup.isShowing()) {
            seatPopup.dismiss();
        }
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException ignored) {
        }
    }

    public final void emitOrderParams() {
        orderSubject.onNext(buildOrderParams());
    }

    /**
     * Detaches the controller, cancels every subscription in the composite, releases the player
     * and clears cached voices.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (seatController != null) {
            seatController.detachView();
        }
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        if (mediaPlayer != null) {
            releaseMediaPlayer();
        }
        if (seatDataHelper != null) {
            seatDataHelper.clearVoiceCache();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        dismissTipsAndSound();
    }

    /**
     * Back in the exit dialog deletes the pending order only when one exists. onSeatOrderDeleted
     * then clears the order and finishes.
     */
    public Observable<Long> observeDataLoad() {
        return this.loadingDialog.backClicks()
                .filter(item -> this.seatOrder != null)
                .map(item -> this.seatOrder.getId())
                .doOnNext(orderId -> {
                    this.showProgress(CopyWriterStore.getInstance().getStringRes(R.string.movie_data_loading));
                    this.seatController.deleteSeatOrder(orderId);
                });
    }

    public Observable<Void> observeBackPress() {
        return this.loadingDialog.continueClicks();
    }

    /**
     * The info layer is built before the blocks are bound.
     */
    public final void initSeatViews() {
        initInfoLayer();
        bindSeatViews();
    }

    public final void initInfoLayer() {
        seatInfoLayer = new SeatInfoTopView(getActivity());
        seatInfoLayer.bindSeatInfo(seatInfo, getResources().getDisplayMetrics().widthPixels);
        observeFanMeetingToggle()
                .subscribe();
        if (seatInfo != null && seatInfo.reminder != null && seatInfo.reminder.notice != null && seatInfo.reminder.notice.size() > 0) {
            Map<String, Object> inflateDateParams = new HashMap<>();
            inflateDateParams.put("notice_num", seatInfo.reminder.notice.size());
            StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_SEAT_VIEW_NOTICE"), inflateDateParams);
        }
        ViewStubUtils.replaceViewStub(findView(R.id.seat_info_top), seatInfoLayer);
    }

    public final void bindSeatViews() {
        //Add part price block
        recommendBlock.setPartPrice(seatInfo != null && seatInfo.seat != null && seatInfo.seat.section != null && seatInfo.seat.section.size() > 1);
        recommendBlock.setData(seatInfo);
        showSelectGuide(hasMultiplePrices());
        this.observeSeatInfoClicks().subscribe(Actions.empty(), (Throwable e1) -> e1.printStackTrace());
        this.observeNoticeDismiss().subscribe(Actions.empty(), (Throwable e1) -> e1.printStackTrace());
    }

    @Override
    public void onSeatInfoLoaded(MovieSeatInfo seatInfo) {
        selectedSeats.clear();
        host.onSeatInfo(seatInfo);
        this.seatInfo = seatInfo;
        seatDataHelper.init(getActivity(), seatInfo, movieSeatResourceHelper);
        seatView.setMovieSeatResourceHelper(movieSeatResourceHelper);
        this.initSeatViews();
        int seatStatus = seatView.setSeatInfo(seatInfo, createSeatSelectSubject());
        // These subscriptions must exist before errorSubject.onNext below. A PublishSubject does
        // not replay, so a status emitted earlier would never reach observeErrors.
        seatInfoSubscriptions.clear();
        this.subscriptions.add(seatInfoSubscriptions);
        seatInfoSubscriptions.add(this.observeSeatErrors().subscribe());
        seatInfoSubscriptions.add(this.observeSeatRefresh().subscribe());
        seatInfoSubscriptions.add(this.observeErrors().subscribe());
        errorSubject.onNext(seatStatus);
        if (seatStatus == 0) {
            showReminder(seatInfo);
        }
        // Set after the views are bound and before prices refresh and seat info emits.
        this.loadingLayout.setState(1);
        refreshPriceDetail();
        seatInfoSubject.onNext(seatInfo);
    }

    public final void showReminder(MovieSeatInfo seatInfo) {
        if (seatInfo != null && seatInfo.reminder != null && !TextUtils.isEmpty(seatInfo.reminder.defaultReminder)) {
            String reminderText = seatInfo.reminder.defaultReminder;
            // The first brace pair marks the highlighted part, and the first '{' must come before
            // the first '}'. The span is set on the original indices, then both braces are
            // removed. For example, "a{bc}d" has '{' at 1 and '}' at 4, so the span is [1,4).
            // Deleting "{" shifts it to "bc", then deleting at 4-1=3 removes "}", giving "abcd"
            // with "bc" coloured.
            if (reminderText.contains("{") && reminderText.contains("}")) {
                SpannableStringBuilder spannableString = new SpannableStringBuilder(reminderText);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.movie_color_dd4038)), reminderText.indexOf('{'), reminderText.indexOf('}'), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.delete(reminderText.indexOf('{'), reminderText.indexOf('{') + 1)
                        .delete(reminderText.indexOf('}') - 1, reminderText.indexOf('}'));
                tipView.setText(spannableString);
            } else {
                tipView.setText(reminderText);
            }
            // The measured height is known only after layout. The listener removes itself so it
            // runs once. The tip starts hidden above its slot at a top margin of -height, then
            // slides in.
            tipView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tipView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    tipHeight = tipView.getMeasuredHeight();//控件的高度
                    tipTopMargin = -tipHeight;
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(tipView.getLayoutParams());
                    layoutParams.setMargins(0, tipTopMargin, 0, 0);
                    tipView.setLayoutParams(layoutParams);
                    startTipScroll(SeatSelectPresenter.this, tipHeight);
                }
            });
            HashMap<String, Object> dateParams = new HashMap<>();
            dateParams.put("content", reminderText);
            StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_SEAT_VIEW_DATE_REMIND"), dateParams);
        }
    }

    @Override
    public void onSeatOrderDeleted(SeatOrderDeleteResultWrapper.SeatOrderDeleteResult result) {
        seatOrder = null;
        finish();
    }

    @Override
    public void onSeatError(Throwable e) {
        // A FluidException gets no dialog and no tracking, only the progress dismissal.
        dismissProgress();
        if (e instanceof FluidException) {
            return;
        }
        trackDialogTip(ErrorUtils.getNetworkErrorMessage(getContext(), e));
        showRetryDialog(e);
        refreshPriceDetail();
        this.seatOrder = null;
    }

    @Override
    public void onPayError(Throwable e) {
        this.seatOrder = null;
        finish();
    }

    @Override
    public void onPayOrder(MoviePayOrder seatOrder) {
        this.seatOrder = seatOrder;
        StatisticsMapLoader.logTag("c_ndgZv", String.valueOf(seatOrder.getId()), SeatSelectPresenter.class.getName());
        this.dismissProgress();
        final Intent intent = RouteIntents.paySeatIntent(seatOrder.getId());
        intent.putExtra("seat", seatOrder);
        intent.putExtra("first", true);
        intent.putExtra("from_seat", true);
        this.startActivitySafely(intent);
    }

    public final void showRecommendToast(MovieBestSeatDesc recommendDesc) {
        final String tip = TextUtils.isEmpty(recommendDesc.remind) ?
                CopyWriterStore.getInstance().getStringRes(R.string.movie_seats_recommend_normal_toast_tip) : recommendDesc.remind;
        if (!TextUtils.isEmpty(recommendDesc.img)) {
            MovieImageLoaderHolder.getImageLoader().loadImage(getContext(), recommendDesc.img, new MovieImageLoader.ImageLoadCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (bitmap != null) {
                        MovieSnackbarUtils.showBitmapWithMessage(getActivity(), bitmap, tip, 2);
                    } else {
                        MovieSnackbarUtils.showIconWithMessage(getActivity(), R.drawable.movie_seats_recommend_toast_normal_tip, tip, 2);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    super.onError(error);
                }
            });
        }
    }

    /**
     * Only ACTION_UP is handled, and only while the price detail is shown. A touch inside the
     * price popup is consumed. A touch inside the submit block hides the detail but lets the event
     * through. Any other touch hides the detail and is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        if (priceDetailBlock != null && priceDetailBlock.isShown()) {
            if (isTouchInViews(event, submitBlock.perPrice)) {
                return true;
            }
            if (isTouchInViews(event, submitBlock)) {
                priceDetailBlock.setVisibility(View.GONE);
                return false;
            }
            priceDetailBlock.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Returns at the first view that contains the touch. With no views the result is false.
     */
    public boolean isTouchInViews(MotionEvent event, View... views) {
        boolean isInView = false;
        for (View view : views) {
            isInView = isInView || isTouchInView(event, view);
            if (isInView) {
                return isInView;
            }
        }
        return isInView;
    }

    /**
     * The view's drawing rect is shifted to its screen position, then tested against the event
     * coordinates.
     */
    public boolean isTouchInView(MotionEvent event, View view) {
        int touchx = (int) event.getX();
        int touchy = (int) event.getY();
        Rect rect = new Rect();
        int[] location = new int[2];
        view.getDrawingRect(rect);
        view.getLocationOnScreen(location);
        rect.offset(location[0], location[1]);
        return rect.contains(touchx, touchy);
    }

    @Override
    public void applyRouteRules(Bundle savedInstanceState) {
        super.applyRouteRules(savedInstanceState);
        if (savedInstanceState == null) {
            Uri data = getIntent().getData();
            if (data != null) {
                String showIdString = data.getQueryParameter("showId");
                String dateString = data.getQueryParameter("date");
                String saleString = data.getQueryParameter("sale");
                seqNo = data.getQueryParameter("seqNo");
                if (!TextUtils.isEmpty(saleString)) {
                    // onSale keeps its default of true unless a non-empty sale parameter is given.
                    onSale = Boolean.parseBoolean(saleString);
                }
                if (!TextUtils.isEmpty(seqNo)) {
                    date = dateString;
                } else if (!TextUtils.isEmpty(showIdString) && !TextUtils.isEmpty(dateString)) {
                    showId = Long.parseLong(showIdString);
                    date = dateString;
                }
            }
            Intent intent = getIntent();
            simpleMigrate = (SimpleMigrate) intent.getSerializableExtra("simpleMigrate");
        } else {
            seqNo = savedInstanceState.getString("seqNo");
            showId = savedInstanceState.getLong("showId");
            date = savedInstanceState.getString("date");
            // getBoolean falls back to false if the key is absent.
            onSale = savedInstanceState.getBoolean("sale");
            selectedSeats = (ArrayList<MovieSeatInfoBean>) savedInstanceState.getSerializable("selected");
            ensureSelectedSeats();
            simpleMigrate = (SimpleMigrate) savedInstanceState.getSerializable("simpleMigrate");
            seatOrder = (MoviePayOrder) savedInstanceState.getSerializable("seatOrder");
            seatInfo = (MovieSeatInfo) savedInstanceState.getSerializable("seatInfo");
        }
        // A saved selection result is restored only for a logged-in user.
        if (savedInstanceState != null && savedInstanceState.getSerializable("selectResultBean") != null && isLoggedIn()) {
            this.selectResult = (MovieSeatSelection) savedInstanceState.getSerializable("selectResultBean");
        }
        loadingLayout = new MovieLoadingLayoutBase(getActivity());
        getLayoutInflater().inflate(R.layout.movie_fragment_seatselect, loadingLayout, true);
        setContentView(loadingLayout);
        refreshSeatData();
        seatView = (MovieSeatView) super.findView(R.id.seat_area);
        subscriptions.add(observeSeatSelection().subscribe(Actions.empty(), (Throwable e) -> MovieLogger.error(getHostClass(), "click seat", e)));
        subscriptions.add(seatView.observeScroll().subscribe(event -> dismissTipsAndSound(), Actions.empty()));
        tipView = (TextView) findView(R.id.tv_tip_date);
        submitBlock = (MovieSeatSubmitBlock) findView(R.id.submit);
        recommendBlock = (MovieSeatRecommendBlock) findView(R.id.recommend);
        bottomSheetSubmit = BottomSheetBehavior.from(submitBlock);
        bottomSheetRecommend = BottomSheetBehavior.from(recommendBlock);
        bottomSheetRecommend.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetSubmit.setState(BottomSheetBehavior.STATE_HIDDEN);
        priceDetailBlock = (MovieSeatPriceDetailBlock) findView(R.id.price_detail);
        loadingLayout.setState(0);
        movieSeatResourceHelper = new GifSeatCache();
        seatDataHelper = new SeatResourceLoader();
        seatPopup = new SeatGifPopupWindow(getActivity());
        mediaPlayer = new MediaPlayer();
        seatController.attachView(this);
        // This runs after the submit and recommend blocks are found, because observeSubmit reads
        // submitBlock once seat info arrives.
        subscribeCreateOrder();
    }

    /**
     * Every 5 ms the top margin grows by 1 px until it reaches 0. A 60 px tip therefore takes at
     * least 60 steps, about 300 ms. Then the later scroll is scheduled. The work is done inside
     * the takeUntil predicate.
     */
    public final void animateTipScroll(int tipHeight) {
        subscriptions.add(Observable.just("").delay(5, TimeUnit.MILLISECONDS).repeat(Long.MAX_VALUE)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(s -> {
                    tipTopMargin++;
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(tipView.getLayoutParams());
                    layoutParams.setMargins(0, tipTopMargin, 0, 0);
                    tipView.setLayoutParams(layoutParams);
                    if (tipTopMargin >= 0) {
                        scheduleTipScroll(tipHeight);
                        return true;
                    }
                    return false;
                })
                .subscribe(Actions.empty(), (Throwable e) -> {
                }));
    }

    /**
     * Waits 5 seconds, then runs SeatMarginFunc every 5 ms until it returns true. Both
     * subscriptions go into subscriptions, so unsubscribing that set cancels them.
     */
    public final void scheduleTipScroll(int tipHeight) {
        subscriptions.add(Observable
                .timer(5L, TimeUnit.SECONDS)
                .subscribe(l -> subscriptions.add(Observable.just(1L).repeat(Long.MAX_VALUE).delay(5, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .takeUntil(new SeatMarginFunc(this, tipHeight))
                        .subscribe(Actions.empty(), (Throwable e) -> {
                        })), Actions.empty()));
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putLong("showId", showId);
        outState.putString("date", date);
        outState.putString("seqNo", seqNo);
        outState.putBoolean("sale", onSale);
        outState.putSerializable("simpleMigrate", simpleMigrate);
        outState.putSerializable("seatOrder", seatOrder);
        outState.putSerializable("seatInfo", seatInfo);
        outState.putSerializable("selected", selectedSeats);
        if (selectResult != null) {
            outState.putSerializable("selectResultBean", selectResult);
        }
    }

    public final void subscribeCreateOrder() {
        observeSubmit().subscribe(
                Actions.empty(),
                (Throwable th) -> {
                    MovieLogger.error(getHostClass(), "create order", th);
                });
    }

    public final void trackToast(String toast) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", toast);
        StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_SEAT_VIEW_TOAST_TIP"), map);
    }

    public final void trackDialogTip(String dialogTip) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", dialogTip);
        StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_SEAT_VIEW_DIALOG_TIP"), params);
    }

    /**
     * Only seatCount 1 (middle seat empty) or 2 (next seat empty) reaches this method. Any other
     * value throws IllegalArgumentException. Inside the submit doOnNext that becomes onError,
     * which ends the submit subscription and is logged in subscribeCreateOrder.
     */
    public final void handleEmptySeatResult(SeatPresenter.SeatOrderRequest result) {
        switch (result.seatCount) {
            case 2:
            case 1: {
                if (result.seatCount == 1) {
                    MovieSnackbarUtils.showIconWithMessage(activity, R.drawable.movie_toast_middle_seat_empty, CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_middle_empty_tip), 1);
                    trackToast(CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_middle_empty_tip));
                } else {
                    MovieSnackbarUtils.showIconWithMessage(activity, R.drawable.movie_toast_next_seat_empty, CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_next_empty_tip), 1);
                    trackToast(CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_next_empty_tip));
                }
                break;
            }
            case 0:
            default:
                throw new IllegalArgumentException("Cannot resolve case " + result.seatCount);
        }
    }

    /**
     * An existing player is stopped and reset back to the idle state so setDataSource is allowed
     * again. Playback starts asynchronously once the player is prepared. An empty voice URL leaves
     * the player idle and silent.
     */
    public final void playSound(int status) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        } else {
            mediaPlayer = new MediaPlayer();
        }

        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if (!TextUtils.isEmpty(movieSeatResourceHelper.getVoiceUrl(status))) {
                mediaPlayer.setDataSource(movieSeatResourceHelper.getVoiceUrl(status));
                mediaPlayer.setOnPreparedListener((MediaPlayer mp) -> mediaPlayer.start());
                mediaPlayer.prepareAsync();
            }
        } catch (IOException ignored) {
        }
    }

    @Override
    public void onLoadError(Throwable e) {
        CommonUtils.showTipDialog(activity, ErrorUtils.getNetworkErrorMessage(activity, e), true);
        loadingLayout.setState(3);
        ViewUtils.setVisible(loadingLayout.errorView, false);
    }

    /**
     * Reuses one MovieSeatSelection across submits. The token is the joined seat string, and the
     * count is 0 when the list is null. seatInfo must be set before this is called.
     */
    public final void fillSelectResult(String params) {
        if (this.selectResult == null) {
            this.selectResult = new MovieSeatSelection();
        }
        this.selectResult.setSeatList(selectedSeats);
        this.selectResult.setRequestTime(seatInfo.getMovieId());
        this.selectResult.setSessionKey(seatInfo.getMovieName());
        this.selectResult.setCinemaId(seatInfo.getSeqNo());
        this.selectResult.setOrderId(seatView.selectedSectionId);
        this.selectResult.setMovieId(seatInfo.getSelectedSectionName(seatView.selectedSectionId));
        this.selectResult.setSeatCount(selectedSeats == null ? 0 : selectedSeats.size());
        this.selectResult.setToken(params);
    }

    @Override
    public void applyRouteData(Intent data) {
        super.applyRouteData(data);
        boolean needOpenOrder = data.getBooleanExtra("order", false);
        MovieSeatOrder seatOrder = (MovieSeatOrder) data.getSerializableExtra("seatOrder");
        boolean needOpenCinema = data.getBooleanExtra("cinema_list", false);
        boolean needOpenOrderList = data.getBooleanExtra("orderList", false);
        if (needOpenOrder) {
            if (seatOrder != null) {
                final Intent intent = RouteIntents.seatOrderDetailIntent(seatOrder.getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("isSeatOrder", true);
                intent.putExtra("seatOrder", seatOrder);
                intent.putExtra("from_movie_pay_result", true);
                this.startActivitySafely(intent);
            }
        } else if (needOpenCinema) {
            if (seatOrder != null && seatOrder.getMovie() != null) {
                final Intent intent = RouteIntents.movieCinemaListIntent(seatOrder.getMovie().getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                this.startActivitySafely(intent);
            }
        } else if (needOpenOrderList) {
            this.startActivitySafely(RouteIntents.orderListIntent2());
        }
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is intercepted only while an order exists, so the exit dialog can offer to delete
        // it.
        if (item.getItemId() == android.R.id.home && this.seatOrder != null) {
            this.showExitDialog();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted under the same rule as the home button.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.seatOrder != null) {
            this.showExitDialog();
            return true;
        }
        return false;
    }

    @Override
    public Observable<MovieSeatInfoBean> recommendClickEvents() {
        return this.seatInfoSubject.switchMap((MovieSeatInfo movieSeatInfo) -> {
            return this.submitBlock.recommendClickEvents().doOnNext((MovieSeatInfoBean seatInfoBean) -> {
                final List<MovieSeatInfoBean> beans = new ArrayList<>();
                beans.add(seatInfoBean);
                seatView.selectSeats(beans, createSeatSelectSubject());

                String seatInfo = seatInfoBean.rowId + "／" + seatInfoBean.columnId + "／" + seatInfoBean.regionId;
                Map<String, Object> params = new HashMap<>();
                params.put("seat_info", seatInfo);
                StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_SEAT_CLICK_SEAT_RECOMMEND_CANCEL"), params);
            });
        });
    }

    /**
     * The guide shows only with multiple prices and only until the config flag is set. It is built
     * in a post so the block's heights are read after the current layout pass. The flag is set as
     * soon as it is shown.
     */
    public final void showSelectGuide(boolean hasMultiplyPrice) {
        if (activity == null || activity.isFinishing() || !hasMultiplyPrice) {
            return;
        }
        boolean hasShow = MovieConfig.getInstance().getBoolean(activity, MovieConfig.ConfigKey.MOVIE_SELECT_SEAT_LAYER);
        if (hasShow) {
            return;
        }
        recommendBlock.post(() -> {
            guideDialog = new Dialog(activity, R.style.movieSelectSeatGuideStyle);
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.movie_select_seat_part_dialog, null);
            FrameLayout seatPlace = (FrameLayout) view.findViewById(R.id.movie_dialog_seat);
            seatPlace.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, recommendBlock.getWhiteSpaceHeight()));
            LinearLayout footer = (LinearLayout) view.findViewById(R.id.movie_dialog_footer);
            // A tap anywhere on the guide dismisses it and drops the reference.
            view.setOnClickListener(v -> {
                if (guideDialog != null && guideDialog.isShowing()) {
                    guideDialog.dismiss();
                    guideDialog = null;
                }
            });
            footer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, recommendBlock.getFooterButtonHeight()));
            guideDialog.setContentView(view);
            Window view1Window = guideDialog.getWindow();
            WindowManager.LayoutParams params = view1Window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            view1Window.setAttributes(params);
            guideDialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            guideDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            guideDialog.setCanceledOnTouchOutside(true);
            guideDialog.show();
            MovieConfig.getInstance().putBoolean(activity, MovieConfig.ConfigKey.MOVIE_SELECT_SEAT_LAYER, true);
        });
    }

}
