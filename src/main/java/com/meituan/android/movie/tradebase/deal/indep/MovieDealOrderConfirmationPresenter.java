package com.meituan.android.movie.tradebase.deal.indep;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.meituan.android.movie.tradebase.ApiException;
import com.meituan.android.movie.tradebase.BizException;
import com.meituan.android.movie.tradebase.ErrorUtils;
import com.meituan.android.movie.tradebase.bridge.holder.ApplicationContextHolder;
import com.meituan.android.movie.tradebase.common.ActivityDelegate;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.common.view.MoviePhoneInputItem;
import com.meituan.android.movie.tradebase.common.view.indep.MovieFormDefaultItem;
import com.meituan.android.movie.tradebase.common.view.indep.MovieFormNumberPickerItem;
import com.meituan.android.movie.tradebase.coupon.view.CouponDialog;
import com.meituan.android.movie.tradebase.deal.DealOrderInfo;
import com.meituan.android.movie.tradebase.deal.bean.MovieCouponOrderParams;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealOrderSubmitResult;
import com.meituan.android.movie.tradebase.deal.indep.view.BigImageDialog;
import com.meituan.android.movie.tradebase.deal.indep.view.MovieDealPayMoreDetailBlock;
import com.meituan.android.movie.tradebase.deal.indep.view.MovieDealPayPromotionBlock;
import com.meituan.android.movie.tradebase.deal.indep.view.MovieDealPayRefundBlock;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.deal.view.DealDetailDialog;
import com.meituan.android.movie.tradebase.deal.view.MovieDealOrderTopItem;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.log.ErrorHandlingSubscriber;
import com.meituan.android.movie.tradebase.log.MovieLogger;
import com.meituan.android.movie.tradebase.model.MovieDealPriceCellItemModel;
import com.meituan.android.movie.tradebase.model.MovieDealPricePromotionInfo;
import com.meituan.android.movie.tradebase.model.MovieDiscountCardPriceInfo;
import com.meituan.android.movie.tradebase.model.PromotionPriceSelector;
import com.meituan.android.movie.tradebase.pay.model.MovieDealPreOrder;
import com.meituan.android.movie.tradebase.pay.model.MovieDrarevelCoupon;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.service.MovieDealService;
import com.meituan.android.movie.tradebase.show.intent.ErrorPair;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;
import com.meituan.android.movie.tradebase.util.ErrorDialogHelper;
import com.meituan.android.movie.tradebase.util.MovieSnackbarUtils;
import com.meituan.android.movie.tradebase.util.TextFormatUtils;
import com.meituan.android.movie.tradebase.util.UriQueryUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class MovieDealOrderConfirmationPresenter extends ActivityDelegate<MovieDealOrderSubmitView> implements DealOrderView {
    public View contentView;
    public LinearLayout contentContainer;
    public CouponDialog couponDialog;
    public DealDetailDialog dealDetailDialog;
    public DealPresenter presenter;
    public MovieDealPreOrder preOrder;
    public LinearLayout orderInfoLayout;
    public MovieDealOrderTopItem topItem;
    public MovieDealPayRefundBlock refundBlock;
    public MovieDealPayMoreDetailBlock moreDetailBlock;
    public MovieFormNumberPickerItem numberPickerItem;
    public MovieDealPayPromotionBlock promotionBlock;
    public MovieFormDefaultItem couponsItem;
    public MoviePhoneInputItem phoneItem;
    public MovieFormDefaultItem priceTotalItem;
    public Button submitButton;
    public long cinemaId;
    public MovieDealOrderSubmitResult submitResult;
    public String totalPrice;
    public boolean withDiscountCard;
    public String phoneNumber;
    // Which request failed last, so the error dialog can retry it
    public String failureType = "";
    public PromotionPriceSelector priceSelector = new PromotionPriceSelector();
    /**
     * PublishSubject delivers only to current subscribers, so anything emitted before the
     * presenter subscribes is lost.
     */
    public PublishSubject<Long> orderIdSubject = PublishSubject.create();
    public CompositeSubscription subscriptions = new CompositeSubscription();
    public ILoginSession loginSession = ProviderLoader.load(ApplicationContextHolder.getAppContext(), ILoginSession.class);
    public PublishSubject<DealOrderInfo> submitSubject = PublishSubject.create();
    public PublishSubject<Integer> countSubject = PublishSubject.create();
    public PublishSubject<Integer> priceRefreshSubject = PublishSubject.create();
    public PublishSubject<List<MovieDrarevelCoupon>> couponSubject = PublishSubject.create();

    public MovieDealOrderConfirmationPresenter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public static MoviePhoneInputItem getPhoneItem(MovieDealOrderConfirmationPresenter movieDealOrderConfirmationPresenter) {
        return movieDealOrderConfirmationPresenter.phoneItem;
    }

    /**
     * A phone saved for this user wins over the login account's mobile.
     */
    public String getDefaultPhone() {
        String savedPhone = getSavedPhone();
        if (!TextUtils.isEmpty(savedPhone)) {
            return savedPhone;
        }
        return this.loginSession.getMobile();
    }

    public String getSavedPhone() {
        // The key is per user id, so accounts on one device keep separate numbers. An empty string
        // means none is saved.
        return this.activity.getSharedPreferences("movie_config", Context.MODE_PRIVATE).getString("moviePayDealLocalUserPhone" + this.loginSession.getUserId(), "");
    }

    @Override
    public void showPriceError(Throwable th) {
        showError(th);
        refreshPrice();
    }

    public final void initViews() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.contentContainer = (LinearLayout) findView(com.meituan.android.movie.tradebase.R.id.content_view);
        // Inflated only on the first call and reused when the pre-order loads again.
        if (this.contentView == null) {
            this.contentView = LayoutInflater.from(this.activity)
                    .inflate(com.meituan.android.movie.tradebase.R.layout.movie_activity_deal_order_confirmation_content,
                    null);
        }
        if (this.contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.contentView.getParent()).removeView(this.contentView);
        }
        this.contentContainer.addView(this.contentView, params);
        this.orderInfoLayout = (LinearLayout) findView(com.meituan.android.movie.tradebase.R.id.movie_form_deal_order_info);
        this.topItem = (MovieDealOrderTopItem) findView(com.meituan.android.movie.tradebase.R.id.info_item);
        this.moreDetailBlock = (MovieDealPayMoreDetailBlock) findView(com.meituan.android.movie.tradebase.R.id.more_detail_item);
        this.refundBlock = (MovieDealPayRefundBlock) findView(com.meituan.android.movie.tradebase.R.id.refund_block);
        this.numberPickerItem = (MovieFormNumberPickerItem) findView(com.meituan.android.movie.tradebase.R.id.number_picker_item);
        // Turns off framework state saving for the picker, so recreation does not restore an old
        // count over the value bound from the pre-order.
        this.numberPickerItem.findViewById(com.meituan.android.movie.tradebase.R.id.movie_view_form_item_number_picker).setSaveEnabled(false);
        this.promotionBlock = (MovieDealPayPromotionBlock) findView(com.meituan.android.movie.tradebase.R.id.promotion_block);
        this.couponsItem = (MovieFormDefaultItem) findView(com.meituan.android.movie.tradebase.R.id.coupons);
        this.couponsItem.showArrow();
        this.priceTotalItem = (MovieFormDefaultItem) findView(com.meituan.android.movie.tradebase.R.id.price_total_item);
        this.phoneItem = (MoviePhoneInputItem) findView(com.meituan.android.movie.tradebase.R.id.phone_item);
        this.submitButton = (Button) findView(com.meituan.android.movie.tradebase.R.id.movie_btn_submit_order);
    }

    /**
     * couponDialog stays null until first opened, and then holds the most recently opened one.
     */
    public boolean isDialogShowing() {
        Dialog dialog = this.couponDialog;
        return dialog != null && dialog.isShowing();
    }

    public final boolean isWithDiscountCard() {
        MovieDealPreOrder movieDealPreOrder = this.preOrder;
        return movieDealPreOrder != null && movieDealPreOrder.isWithDiscountCard();
    }

    @Override
    public Observable<MovieDiscountCardPriceInfo> observeDiscountCards() {
        // Cards without a URL are dropped. The card page uses request code 2, whose result
        // triggers a price refresh.
        return this.promotionBlock.observeDiscountCards().filter(info -> info != null && !TextUtils.isEmpty(info.discountCardUrl))
                .doOnNext(info -> startActivityForResultSafely(RouteIntents.withDiscountCardPage(info.discountCardUrl, 1), 2));
    }

    public final void loadDeal() {
        long cinemaId = getCinemaId();
        // A passed MovieDeal skips the detail request. Otherwise dealId is read from the intent
        // URI, and a failed fetch closes the screen after a toast.
        MovieDeal movieDeal = (MovieDeal) getIntent().getSerializableExtra("movie_deal");
        showProgressById(com.meituan.android.movie.tradebase.R.string.movie_data_loading);
        if (movieDeal != null) {
            loadPreOrder(movieDeal, cinemaId);
        } else {
            long dealId = UriQueryUtils.getLong(getIntentData(), "dealId");
            this.subscriptions.add(MovieDealService.create().fetchDealDetail(dealId, cinemaId, true).compose(RxTransformers.applyIoToMain())
                    .subscribe(detail -> loadPreOrder(detail.dealDetail, cinemaId), th -> {
                dismissProgress();
                showToast(CopyWriterStore.getInstance().getStringRes(com.meituan.android.movie.tradebase.R.string.movie_net_error_tips));
                finish();
            }));
        }
    }

    public void submitOrder() {
        this.submitSubject.onNext(buildSubmitInfo());
    }

    public DealOrderInfo buildSubmitInfo() {
        DealOrderInfo dealOrderInfo = new DealOrderInfo();
        // The order always has exactly one line, for this deal, carrying the picker's count and
        // the pre-order's promotion id.
        dealOrderInfo.couponParams = Collections.singletonList(new MovieCouponOrderParams(this.preOrder.getDealId(), this.numberPickerItem.getValue(), this.preOrder.getPromotionId()));
        dealOrderInfo.contactPhone = this.phoneNumber;
        // remark carries the displayed total, either the server's allNeedPay or the local
        // fallback.
        dealOrderInfo.remark = this.totalPrice;
        dealOrderInfo.dealId = this.cinemaId;
        dealOrderInfo.useCoupon = this.withDiscountCard;
        dealOrderInfo.coupons = this.preOrder.isExistCouponPriceCell() ? this.preOrder.getCouponPriceCell().chosenVoucher : new ArrayList<>();
        dealOrderInfo.autoSelect = true;
        return dealOrderInfo;
    }

    private void showErrorDialog(Throwable th) {
        ErrorDialogHelper.Builder builder = new ErrorDialogHelper.Builder(getActivity());
        builder.setError(th);
        // The retry waits for the login callback and runs only when it reports 1. failureType then
        // picks the step to rerun; any other value does nothing.
        builder.setConfirmListener((ErrorDialogHelper.ConfirmListener) () -> addLoginListener(i -> {
            if (i != 1) {
                return;
            }
            if ("pay_deal_faild".equals(this.failureType)) {
                submitOrder();
            } else if ("deal_info_faild".equals(this.failureType)) {
                loadDeal();
            }
        }));
        // Cancelling the error dialog closes the screen unless it is already finishing.
        builder.setCancelListener((ErrorDialogHelper.CancelListener) () -> {
            if (!getActivity().isFinishing()) {
                finish();
            }
        });
        builder.build().show();
    }

    private void requestPriceRefresh() {
        this.priceRefreshSubject.onNext(this.numberPickerItem.getValue());
    }

    public void refreshPrice() {
        // Fallback when the server price fails: origin price times count, with promotions cleared.
        // For example, "25.5" and a count of 2 give 51.0. An unparsable price gives 0.0.
        double price = getDealOriginPrice() * this.numberPickerItem.getValue();
        this.promotionBlock.setData(null);
        this.priceTotalItem.setSubtitlePrice(TextFormatUtils.formatDecimal(price));
        this.totalPrice = String.valueOf(price);
        dismissProgress();
    }

    public void showError(Throwable th) {
        showToast(ErrorUtils.getNetworkErrorMessage(this.activity, th));
    }

    @Override
    public Observable<DealOrderInfo> observeSubmit() {
        return ClickObservable.clicks(this.submitButton).flatMap(new Func1<Void, Observable<DealOrderInfo>>() {
            @Override
            public Observable<DealOrderInfo> call(Void r3) {
                String phoneNumber = MovieDealOrderConfirmationPresenter.getPhoneItem(MovieDealOrderConfirmationPresenter.this).getPhoneNumber();
                if (TextUtils.isEmpty(phoneNumber)) {
                    return Observable.error(new BizException(CopyWriterStore.getInstance()
                            .getStringRes(com.meituan.android.movie.tradebase.R.string.movie_activity_deal_order_confirmation_tip_empty_phone_number),
                            0));
                }
                // A number equal to the default phone skips the format check, so a saved or login
                // number in any form is accepted as long as it is unchanged. Error code 0 means an
                // empty number and 1 means a malformed one; doOnError shows a toast only for these
                // two.
                if (!TextUtils.equals(phoneNumber, MovieDealOrderConfirmationPresenter.this.getDefaultPhone()) && !MovieDealOrderConfirmationPresenter.this.isValidPhone(phoneNumber)) {
                    return Observable.error(new BizException(CopyWriterStore.getInstance()
                            .getStringRes(com.meituan.android.movie.tradebase.R.string.movie_activity_deal_order_confirmation_tip_wrong_phone_number),
                            1));
                }
                MovieDealOrderConfirmationPresenter.setPhoneNumber(MovieDealOrderConfirmationPresenter.this, phoneNumber);
                return Observable.just(MovieDealOrderConfirmationPresenter.this.buildSubmitInfo());
            }
        }).mergeWith(this.submitSubject).doOnNext(dealOrderInfo -> savePhone(dealOrderInfo.contactPhone)).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread()).doOnError(th -> {
            if (th instanceof BizException) {
                int code = ((BizException) th).getCode();
                if (code == 0 || code == 1) {
                    showToast(th.getMessage());
                }
            }
        }).doOnNext(dealOrderInfo -> showProgressById(com.meituan.android.movie.tradebase.R.string.movie_activity_deal_order_confirmation_progress));
    }

    /**
     * cinemaId is set before the null check, so it is current even when the screen closes. The
     * widgets must exist before binding, because the observe methods read them. Each call adds a
     * new, untracked priceRefreshSubject subscription.
     */
    public final void onPreOrderLoaded(MovieDealPreOrder movieDealPreOrder) {
        this.cinemaId = getCinemaId();
        this.preOrder = movieDealPreOrder;
        if (movieDealPreOrder == null) {
            finish();
            return;
        }
        this.withDiscountCard = isWithDiscountCard();
        this.presenter = new DealPresenter();
        initViews();
        bindPreOrder(this.preOrder);
        updatePrice(this.preOrder);
        this.presenter.attachView(this);
        this.priceRefreshSubject.map(this::buildPriceInfo).subscribe(dealOrderInfo -> this.presenter.refreshPreOrder(dealOrderInfo), Actions.empty());
    }

    /**
     * With a saved bundle, the screen is rebuilt from the stored pre-order without a network call.
     * A null pre-order closes it.
     */
    private void restoreState(Bundle bundle) {
        if (bundle != null) {
            this.submitResult = (MovieDealOrderSubmitResult) bundle.getSerializable("key_submit_result");
            onPreOrderLoaded((MovieDealPreOrder) bundle.getSerializable("key_pre_order"));
        } else {
            loadDeal();
        }
    }

    public void bindPreOrder(@NonNull MovieDealPreOrder movieDealPreOrder) {
        this.preOrder = movieDealPreOrder;
        this.topItem.setData(movieDealPreOrder);
        // retry() resubscribes after an error, so a failed click event does not stop later image
        // clicks.
        this.topItem.observeImageClicks().retry().subscribe(clicked -> {
            if (clicked != null) {
                MovieDealPreOrder.DealBriefBean clickedBrief = clicked.dealBrief;
                if (clickedBrief != null && !TextUtils.isEmpty(clickedBrief.imageUrl)) {
                    new BigImageDialog(this.activity, clicked.dealBrief.imageUrl).show();
                }
            }
        }, th -> {});
        this.numberPickerItem.setTitle(CopyWriterStore.getInstance().getStringRes(com.meituan.android.movie.tradebase.R.string.movie_deal_order_number));
        this.numberPickerItem.setMaxSelectCount(movieDealPreOrder.getAllowBuyMaxCount());
        MovieDealPreOrder.DealBriefBean dealBrief = movieDealPreOrder.dealBrief;
        if (dealBrief != null) {
            MovieDealPreOrder.RefundTag refundTag = dealBrief.refundTag;
            if (refundTag != null) {
                this.refundBlock.setData(refundTag);
            }
        }
        this.moreDetailBlock.setOnClickListener(view -> {
            showDealBriefDialog(movieDealPreOrder.dealBrief);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("module_name", "meal_more");
            StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_DEAL_ORDER_CLICK_MORE_DETAIL"), hashMap);
        });
        if (movieDealPreOrder.isExistCouponPriceCell()) {
            MovieDealPriceCellItemModel couponPriceCell = movieDealPreOrder.getCouponPriceCell();
            this.couponsItem.setTitle(couponPriceCell.display);
            this.couponsItem.setSubtitle(couponPriceCell.desc);
            this.couponsItem.setOnClickListener(view -> showCouponDialog(couponPriceCell));
            if (isDialogShowing()) {
                this.couponDialog.showCoupons(movieDealPreOrder.getCouponPriceCell());
            }
        } else {
            this.couponsItem.setTitle(CopyWriterStore.getInstance().getStringRes(com.meituan.android.movie.tradebase.R.string.movie_deal_coupon_list_dialog_title));
            this.couponsItem.setSubtitle(CopyWriterStore.getInstance().getStringRes(com.meituan.android.movie.tradebase.R.string.movie_no_available_coupons_desc));
            this.couponsItem.setOnClickListener(view -> showCouponDialog(null));
        }
        // This runs on every bind, so a number typed but not yet submitted is replaced by the
        // default.
        this.phoneItem.setPhoneNumber(getDefaultPhone());
        ViewUtils.setVisible(this.orderInfoLayout, true);
    }

    @Override
    public Observable<DealOrderInfo> loadRefunds() {
        // The toggle decides discount-card use for this and all later requests, priced at the
        // current count.
        return this.promotionBlock.loadRefunds().map(checked -> {
            this.withDiscountCard = checked;
            return buildPriceInfo(this.numberPickerItem.getValue());
        });
    }

    // Result codes that are shown in the error dialog
    private boolean isAuthResultCode(int code) {
        return Arrays.asList(new Integer[]{401, 402, 403, 404, 405}).contains(code);
    }

    @Override
    public void showPreOrderError(Throwable th) {
        showError(th);
        refreshPrice();
    }

    /**
     * Detaches the presenter and cancels every pending detail or pre-order load on each start.
     * CompositeSubscription.clear unsubscribes but leaves the container usable for later adds.
     */
    @Override
    public void onDestroy() {
        DealPresenter dealPresenter = this.presenter;
        if (dealPresenter != null) {
            dealPresenter.detachView();
        }
        this.subscriptions.clear();
        super.onDestroy();
    }

    @Override
    public void showSubmitError(Throwable th) {
        dismissProgress();
        // This value must match the strings compared in showErrorDialog and onActivityResult.
        this.failureType = "pay_deal_faild";
        showErrorDialog(th);
    }

    @Override
    public Observable<DealOrderInfo> loadActivities() {
        // Count changes show progress first. countSubject emissions join without it. Both ask the
        // server to auto-select coupons.
        return this.numberPickerItem.loadActivities()
                .doOnNext(event -> showProgress(CopyWriterStore.getInstance()
                .getStringRes(com.meituan.android.movie.tradebase.R.string.movie_data_loading)))
                .flatMap(event -> Observable.just(Integer.valueOf(event.value))).mergeWith(this.countSubject).map(count -> {
            DealOrderInfo dealOrderInfo = buildPriceInfo(count.intValue());
            dealOrderInfo.autoSelect = true;
            return dealOrderInfo;
        });
    }

    @Override
    public Observable<DealOrderInfo> loadPromotions() {
        // User-picked coupons replace the chosen vouchers. autoSelect is false so the server keeps
        // this selection.
        return this.couponSubject.doOnNext(list -> showProgress(CopyWriterStore.getInstance()
                .getStringRes(com.meituan.android.movie.tradebase.R.string.movie_data_loading))).map(coupons -> {
            DealOrderInfo dealOrderInfo = buildPriceInfo(this.numberPickerItem.getValue());
            dealOrderInfo.coupons = coupons;
            dealOrderInfo.autoSelect = false;
            return dealOrderInfo;
        });
    }

    private long getCinemaId() {
        return UriQueryUtils.getLong(getIntent().getData(), "cinemaId");
    }

    public double getDealOriginPrice() {
        try {
            // A null or malformed price string, or a null preOrder, throws inside the try and
            // yields 0.0.
            return Double.parseDouble(this.preOrder.getDealOriginPrice());
        } catch (Exception unused) {
            return 0.0d;
        }
    }

    public static String setPhoneNumber(MovieDealOrderConfirmationPresenter movieDealOrderConfirmationPresenter, String phoneNumber) {
        movieDealOrderConfirmationPresenter.phoneNumber = phoneNumber;
        return phoneNumber;
    }

    @Override
    public void showPreOrderPrice(MovieDealPreOrder movieDealPreOrder) {
        bindPreOrder(movieDealPreOrder);
        updatePrice(movieDealPreOrder);
    }

    public void updatePrice(@NonNull MovieDealPreOrder movieDealPreOrder) {
        // The server's payable string is shown unchanged and kept for the order remark.
        String allNeedPay = movieDealPreOrder.pricePackage.allNeedPay;
        this.promotionBlock.setData(movieDealPreOrder);
        this.priceTotalItem.setSubtitlePrice(allNeedPay);
        this.totalPrice = allNeedPay;
        // While the coupon dialog is open, only the voucher toast is shown. Otherwise the selector
        // picks a promotion text for the current count.
        if (isDialogShowing()) {
            if (movieDealPreOrder.isExistCouponPriceCell() && movieDealPreOrder.getCouponPriceCell() != null && !TextUtils.isEmpty(movieDealPreOrder.getCouponPriceCell().voucherToast)) {
                showToast(movieDealPreOrder.getCouponPriceCell().voucherToast);
            }
        } else {
            String selectPriceText = this.priceSelector.selectPriceText(movieDealPreOrder.promotionInfo, this.numberPickerItem.getValue());
            if (!TextUtils.isEmpty(selectPriceText)) {
                showToast(selectPriceText);
            }
        }
        dismissProgress();
    }

    @Override
    public void applyRouteRules(Bundle bundle) {
        super.applyRouteRules(bundle);
        setContentLayout(com.meituan.android.movie.tradebase.R.layout.movie_activity_deal_order_confirmation);
        // Until login succeeds, nothing loads. Result 1 reruns the whole routing, including
        // setting the content layout; any other result closes the screen.
        if (!isLoggedIn()) {
            addLoginListener(i -> {
                if (i == 1) {
                    applyRouteRules(bundle);
                } else {
                    finish();
                }
            });
        } else {
            restoreState(bundle);
        }
    }

    @Override
    public Observable<Long> observeOrderId() {
        return this.orderIdSubject;
    }

    /**
     * Messages go into the coupon dialog while it is open, and otherwise to a snackbar on the
     * activity.
     */
    private void showToast(String message) {
        if (isDialogShowing()) {
            this.couponDialog.showToast(message);
        } else {
            MovieSnackbarUtils.show(getActivity(), message);
        }
    }

    private void loadPreOrder(MovieDeal movieDeal, long cinemaId) {
        Subscription subscribe = Observable.just(new ErrorPair<MovieDeal, Long>(movieDeal, Long.valueOf(cinemaId)))
                .compose(DealPresenter.preOrderTransformer())
                .subscribe(new ErrorHandlingSubscriber<>(response -> {
            dismissProgress();
            // A response without data closes the screen after a network error toast.
            if (response.getData() == null) {
                showToast(CopyWriterStore.getInstance().getStringRes(com.meituan.android.movie.tradebase.R.string.movie_net_error_tips));
                finish();
                return;
            }
            MovieDealPreOrder data = response.getData();
            MovieDealPreOrder.DealBriefBean dealBrief = data.dealBrief;
            String dealTip;
            if (dealBrief != null) {
                dealTip = dealBrief.dealTip;
            } else {
                dealTip = "";
            }
            // A non-empty dealTip blocks the order. onPreOrderLoaded is never called on that path.
            // If the coupon dialog is open, the tip goes there and the screen closes at once.
            if (TextUtils.isEmpty(dealTip)) {
                MovieDealPricePromotionInfo promotionInfo = data.promotionInfo;
                if (promotionInfo != null && !TextUtils.isEmpty(promotionInfo.priceText)) {
                    showToast(data.promotionInfo.priceText);
                }
                onPreOrderLoaded(data);
            } else if (isDialogShowing()) {
                this.couponDialog.showToast(dealTip);
                finish();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(dealTip);
                builder.setNegativeButton("\u6211\u77e5\u9053\u4e86", new DealTipClickListener(this));
                builder.create().show();
            }
        }, th -> {
            // failureType lets a confirmed retry call loadDeal again.
            dismissProgress();
            this.failureType = "deal_info_faild";
            showErrorDialog(th);
            MovieLogger.error(getActivity().getClass(), "get deal pre pay order", th);
        }));
        this.subscriptions.add(subscribe);
    }

    @Override
    public void onSaveState(Bundle bundle) {
        super.onSaveState(bundle);
        // These two fields are exactly what restoreState reads back.
        bundle.putSerializable("key_submit_result", this.submitResult);
        bundle.putSerializable("key_pre_order", this.preOrder);
    }

    public void savePhone(String phone) {
        this.activity.getSharedPreferences("movie_config", Context.MODE_PRIVATE).edit().putString("moviePayDealLocalUserPhone" + this.loginSession.getUserId(), phone).apply();
    }

    public final DealOrderInfo buildPriceInfo(int count) {
        DealOrderInfo dealOrderInfo = new DealOrderInfo();
        dealOrderInfo.dealId = this.cinemaId;
        // preOrder must be non-null here. Without a coupon cell, an empty voucher list is sent.
        MovieDealPreOrder order = dealOrderInfo.preOrder = this.preOrder;
        dealOrderInfo.useCoupon = this.withDiscountCard;
        dealOrderInfo.quantity = count;
        dealOrderInfo.autoSelect = false;
        dealOrderInfo.coupons = order.isExistCouponPriceCell() ? this.preOrder.getCouponPriceCell().chosenVoucher : new ArrayList<>();
        return dealOrderInfo;
    }

    // Eleven digits; the middle four may be masked with '*'
    public boolean isValidPhone(@NonNull String phone) {
        // String.matches needs the whole input to match, so spaces or a country prefix fail. For
        // example, "12345678901" and "123****8901" pass.
        return phone.matches("[0-9]{3}([0-9]{4}|[*]{4})[0-9]{4}");
    }

    @Override
    public void applyRouteData(Intent intent) {
        super.applyRouteData(intent);
        // Coming back from the discount card pay result resets the selector, forces discount-card
        // pricing on and requests new prices.
        if (intent.getBooleanExtra("fromDiscountCardPayResultPage", false)) {
            this.priceSelector.reset();
            this.withDiscountCard = true;
            requestPriceRefresh();
        }
    }

    @Override
    public void onActivityResult(int i2, int i3, Intent intent) {
        super.onActivityResult(i2, i3, intent);
        if (i2 == 1) {
            if (i3 == -1) {
                // submitResult is set in showSubmitResult before the cashier starts, and is
                // restored from state after recreation.
                startActivitySafely(RouteIntents.dealPayResultIntent(this.submitResult.paymentInfo.disOrderId));
                finish();
            } else {
                this.orderIdSubject.onNext(this.submitResult.paymentInfo.disOrderId);
            }
        } else if (i2 == 2) {
            requestPriceRefresh();
        }
        // For request 3, RESULT_OK reruns whichever step failureType names. Any other result
        // closes the activity unless it is already finishing.
        if (i3 == -1 && i2 == 3) {
            if ("pay_deal_faild".equals(this.failureType)) {
                submitOrder();
            } else if ("deal_info_faild".equals(this.failureType)) {
                loadDeal();
            }
        } else if (i2 == 3 && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    private void showCouponDialog(MovieDealPriceCellItemModel model) {
        StatisticsMapLoader.logPage(StatisticsMapLoader.getBid(getContext(), "BID_DEAL_ORDER_CLICK_COUPONS_LIST"));
        // A fresh dialog is built on every open, and its selections feed couponSubject.
        this.couponDialog = new CouponDialog(getActivity());
        this.couponDialog.showCoupons(model);
        this.couponDialog.setSelectionListener((view, list) -> this.couponSubject.onNext(list));
        this.couponDialog.show();
    }

    public void showDealBriefDialog(MovieDealPreOrder.DealBriefBean dealBriefBean) {
        this.dealDetailDialog = new DealDetailDialog(getActivity());
        this.dealDetailDialog.setBriefData(dealBriefBean);
        this.dealDetailDialog.show();
    }

    @Override
    public void showPreOrder(MovieDealPreOrder movieDealPreOrder) {
        bindPreOrder(movieDealPreOrder);
        updatePrice(movieDealPreOrder);
    }

    @Override
    public void showSubmitResult(MovieDealOrderSubmitResult movieDealOrderSubmitResult) {
        dismissProgress();
        // submitResult is stored first because the cashier result and releaseOrder both read its
        // disOrderId.
        if (movieDealOrderSubmitResult.success) {
            this.submitResult = movieDealOrderSubmitResult;
            host.onOrderSubmitted(movieDealOrderSubmitResult);
            MovieDealOrderSubmitResult.PaymentInfo paymentInfo = movieDealOrderSubmitResult.paymentInfo;
            // A price change needs explicit consent. The dialog cannot be cancelled, and declining
            // releases the order before the price refresh.
            if (!TextUtils.isEmpty(paymentInfo.priceChangeTips)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setCancelable(false);
                builder.setMessage(paymentInfo.priceChangeTips);
                builder.setTitle(CopyWriterStore.getInstance().getStringRes(com.meituan.android.movie.tradebase.R.string.movie_tip));
                builder.setPositiveButton(CopyWriterStore.getInstance().getStringRes(com.meituan.android.movie.tradebase.R.string.movie_confirm_to_pay),
                        (dialogInterface, i) -> startPayment(paymentInfo));
                builder.setNegativeButton(CopyWriterStore.getInstance().getStringRes(com.meituan.android.movie.tradebase.R.string.movie_cancel),
                        (dialogInterface, i) -> releaseOrder(this::requestPriceRefresh));
                builder.create().show();
            } else if (movieDealOrderSubmitResult.needPay()) {
                startPayment(paymentInfo);
            } else {
                startActivitySafely(RouteIntents.dealPayResultIntent(movieDealOrderSubmitResult.paymentInfo.disOrderId));
                finish();
            }
        } else if (movieDealOrderSubmitResult.errorCode == 10000) {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this.activity);
            builder2.setTitle(CopyWriterStore.getInstance().getStringRes(com.meituan.android.movie.tradebase.R.string.movie_tip));
            builder2.setMessage(movieDealOrderSubmitResult.errorMessage);
            builder2.setPositiveButton(CopyWriterStore.getInstance().getStringRes(com.meituan.android.movie.tradebase.R.string.movie_i_got_it),
                    (dialogInterface, i) -> requestPriceRefresh());
            builder2.create().show();
        } else if (isAuthResultCode(movieDealOrderSubmitResult.resultCode)) {
            showErrorDialog(new ApiException(movieDealOrderSubmitResult.errorMessage, movieDealOrderSubmitResult.resultCode));
        } else if (isSpecialErrorCode(movieDealOrderSubmitResult.errorCode)) {
            showErrorDialog(new ApiException(movieDealOrderSubmitResult.errorMessage, movieDealOrderSubmitResult.errorCode));
        } else {
            showToast(movieDealOrderSubmitResult.errorMessage);
            requestPriceRefresh();
        }
    }

    public void startPayment(MovieDealOrderSubmitResult.PaymentInfo paymentInfo) {
        if (paymentInfo != null) {
            // Request code 1 is what onActivityResult matches for the cashier result. A null
            // paymentInfo starts nothing.
            RouteIntents.cashier2(getActivity(), paymentInfo.tradeNo, paymentInfo.payToken, 1);
        }
    }

    public void releaseOrder(Action0 action0) {
        // The follow-up action runs whether the release succeeds or fails.
        MovieDealService.create().releaseOrder(this.submitResult.paymentInfo.disOrderId).toSingle().compose(RxTransformers.applySingleIoToMain())
                .subscribe(release -> action0.call(), th -> action0.call());
    }

    // Error code that is shown in the error dialog
    private boolean isSpecialErrorCode(int code) {
        return code == 612;
    }
}
