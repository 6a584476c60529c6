package com.meituan.android.movie.tradebase.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.drarevel.fluid.core.FluidActivityHolder;
import com.drarevel.fluid.core.FluidHostCallback;
import com.meituan.android.movie.tradebase.ApiException;
import com.meituan.android.movie.tradebase.BizException;
import com.meituan.android.movie.tradebase.ErrorUtils;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ActivityDelegate;
import com.meituan.android.movie.tradebase.common.Host;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase;
import com.meituan.android.movie.tradebase.common.view.MoviePhoneInputItem;
import com.meituan.android.movie.tradebase.coupon.CouponGiftCardStore;
import com.meituan.android.movie.tradebase.coupon.view.CouponDialog;
import com.meituan.android.movie.tradebase.deal.bean.MovieChosenDealItemParam;
import com.meituan.android.movie.tradebase.deal.bean.MovieChosenDealsParams;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealList;
import com.meituan.android.movie.tradebase.deal.model.MoviePayOrderDealsPrice;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.log.MovieLogger;
import com.meituan.android.movie.tradebase.model.MovieDealOrderRelease;
import com.meituan.android.movie.tradebase.model.MovieDealPriceCellItemModel;
import com.meituan.android.movie.tradebase.model.PromotionPriceSelector;
import com.meituan.android.movie.tradebase.pay.intent.PayIntentState;
import com.meituan.android.movie.tradebase.pay.model.MovieDrarevelCoupon;
import com.meituan.android.movie.tradebase.pay.model.MovieMultiPayInfo;
import com.meituan.android.movie.tradebase.pay.model.MoviePayInfoBase;
import com.meituan.android.movie.tradebase.pay.model.MoviePayOrder;
import com.meituan.android.movie.tradebase.pay.model.MoviePriceActivityAndCoupon;
import com.meituan.android.movie.tradebase.pay.model.MovieSuperVipCardPay;
import com.meituan.android.movie.tradebase.pay.model.NodePayMigrate;
import com.meituan.android.movie.tradebase.pay.presenter.PayOrderPresenter;
import com.meituan.android.movie.tradebase.pay.view.DiscountCardUnionPayView;
import com.meituan.android.movie.tradebase.pay.view.MoviePayOrderPriceBlock;
import com.meituan.android.movie.tradebase.pay.view.MoviePayOrderRefundMigrateBlock;
import com.meituan.android.movie.tradebase.pay.view.MoviePayOrderSubmitBlock;
import com.meituan.android.movie.tradebase.pay.view.MoviePayOrderTicketInfoBlock;
import com.meituan.android.movie.tradebase.pay.view.MoviePaySeatDealsBlock;
import com.meituan.android.movie.tradebase.pay.view.PriceItemContainer;
import com.meituan.android.movie.tradebase.pay.view.ShowEndorseView;
import com.meituan.android.movie.tradebase.pay.view.SuperVipCardPayView;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.service.PayOrderService;
import com.meituan.android.movie.tradebase.show.intent.ErrorPair;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;
import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.CommonUtils;
import com.meituan.android.movie.tradebase.util.ErrorDialogHelper;
import com.meituan.android.movie.tradebase.util.MovieConfig;
import com.meituan.android.movie.tradebase.util.MovieSnackbarUtils;
import com.meituan.android.movie.tradebase.util.TextFormatUtils;
import com.meituan.android.movie.tradebase.util.UriQueryUtils;
import com.meituan.android.movie.tradebase.util.ViewStubUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.ReplaySubject;
import rx.subscriptions.CompositeSubscription;

public class MoviePaySeatPresenter extends ActivityDelegate<Host>
        implements PayView2, DealSelectionDialog.DealSelectionListener {

    private static final String ARG_ORDER = "order";
    private static final String ARG_ORDER_ID = "pay_order_id";
    private static final String ARG_ORDER_LIST = "orderList";
    private static final String ARG_CINEMA_LIST = "cinema_list";
    private static final String ARG_FROM_DISCOUNT_CARD_PAY_RESULT = "fromDiscountCardPayResultPage";
    private static final String ARG_FROM_SUPER_VIP_CARD_PAY_RESULT_PAGE = "fromSuperVipCardPayResultPage";
    private static final String ARG_FROM_PAGE = "fromPage";
    private static final String ARG_ORDER_ID2 = "orderId";
    private static final String ARG_SEAT_ORDER_STRING = "seatOrder";
    private static final String ARG_FIRST = "first";
    private static final String POINT_CARD_CODE = "point_card_code";
    private static final String SELECTED_DEAL_LIST = "selected_deal_list";
    private static final String DEAL_PRICE = "deal_total";
    private static final String ARG_STOP_TIME = "stop_pay_time_in_future";
    private static final String FROM_SEAT = "from_seat";
    /**
     * Some of these values also serve as `PayIntentState.selectedType` (10, 13 and 11 below),
     * alongside the literals 0, 1, 2, 4, 5, 12 and -1 used across this class. The `showError`
     * switch and the gift result check (3 or 4) depend on these exact numbers.
     */
    private static final int JUMP_LOGIN = 101;
    private static final int JUMP_SEAT = 102;
    private static final int JUMP_POINT_CARD = 10;//积分卡
    private static final int JUMP_GUIDE_POINT_CARD = 13;//引导积分卡
    private static final int JUMP_DISCOUNT_CARD = 5;
    private static final int JUMP_PAY = 2;
    private static final int JUMP_GIFT = 3;
    private static final int JUMP_UNION_AFTER_PAY = 11;
    private static final int JUMP_SUPER_VIP_CARD = 103;

    public MoviePayOrder payOrder2;
    public MoviePayInfoBase payInfo;
    public String currentPhone;
    public long orderId;
    public boolean firstTime;
    public long cinemaId;
    public int toolbarColorExpand;
    public int statusBarColorExpand;
    public int titleColorCollapsed;
    public int homeIconColorExpand;
    public int toolbarColorCollapse;
    public int statusBarColorCollapse;
    public Drawable homeIconDrawable;
    public int homeIconColorCollapse;
    public int toolbarTitleColor;
    public int scrollOffset;
    public int countDownIconColorExpand;
    public int countDownIconColorCollapse;
    public boolean discountCardChecked;

    public CouponListDialog couponDialog;//优惠券列表
    public MovieDealList selectedDealList;
    /**
     * Starts at zero rather than null, so the voucher and submit code can run before the first
     * deal price arrives.
     */
    public MoviePayOrderDealsPrice dealsPrice = new MoviePayOrderDealsPrice(0.0F, 0.0F);

    public CompositeSubscription subscriptions = new CompositeSubscription();
    public PayOrderPresenter orderPresenter;

    public String pointCardCode;
    // discountAmount and totalAmount are sent as lat and lng (deal list and multi pay); nothing on
    // this page sets them, so both go out as 0.
    public double discountAmount;
    public MoviePhoneInputItem phoneInput;
    public float dealsTotal = 0.0F;
    public boolean fromSeat = false;

    public LinearLayout superVipAndDiscountLayout;//超级会员和会员卡的总布局
    public View discountCardUnionPayMargin;//会员卡与超级会员间隔

    public double totalAmount;

    public ReplaySubject<PayOrderPresenter.PayOrderRequest> payParamsSubject = ReplaySubject.create(); //请求订单数据
    public PublishSubject<Void> infoBlockSubject = PublishSubject.create(); //信息条目绑定完成
    public PublishSubject<ErrorPair<Throwable, Integer>> errorSubject = PublishSubject.create();
    public PublishSubject<Void> dealListSubject = PublishSubject.create(); //卖品列表绑定完成
    public PublishSubject<Boolean> discountCardCheckSubject = PublishSubject.create();
    public PublishSubject<PayOrderService.MultiPayRequest> submitSubject = PublishSubject.create(); //立即支付

    public AppCompatActivity appActivity;
    public MoviePayOrderTicketInfoBlock ticketInfoBlock;
    public PopupWindow countDownPopup; //倒计时气泡

    public TextView countDownView;//倒计时TextView
    public CouponDialog couponListDialog;
    public boolean needCountDownPrompt;//是否需要显示倒计时提示
    public boolean orderTimeout;//已经超时

    public MoviePayOrderSubmitBlock submitBlock;
    public MovieLoadingLayoutBase loadingLayout;
    public LinearLayout infoRootLayout;
    public SuperVipCardPayView superVipCardBlock;
    public NestedScrollView scrollView;
    public PriceItemContainer memberCardBlock;
    public MoviePaySeatDealsBlock seatDealsBlock;

    public MoviePaySeatPresenter(FragmentActivity activity) {
        super(activity, null);
    }

    /**
     * Returns "" when there is no deal block or nothing is chosen.
     */
    public String getDealParamsJson() {
        if (seatDealsBlock == null) return "";
        if (MovieChosenDealsParams.getRequestDealParams(seatDealsBlock.getCurrentStateParams()).size() == 0)
            return "";
        return new Gson().toJson(MovieChosenDealsParams.getRequestDealParams(seatDealsBlock.getCurrentStateParams()));
    }

    /**
     * The order id is resolved in this order: the serialized "seat" order, the "orderid" extra,
     * then the URI query keys in the listed order. An id of zero or below throws; `onCreate`
     * catches that and shows the error state.
     */
    public final void loadOrderId() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            payOrder2 = (MoviePayOrder) extras.getSerializable("seat");
            if (payOrder2 != null) {
                orderId = payOrder2.getId();
            } else {
                orderId = extras.getLong("orderid");
            }
            // `firstTime` changes only when the key is present, so a missing key keeps the current
            // value.
            if (extras.containsKey(ARG_FIRST)) {
                firstTime = extras.getBoolean(ARG_FIRST, false);
            }
            fromSeat = extras.getBoolean(FROM_SEAT);
        }
        if (orderId == 0) {
            orderId = UriQueryUtils.getLongFromKeys(getIntent().getData(),
                    new String[] {"orderId", "orderID", "order_id", "orderid"}, 0);
        }
        if (orderId <= 0) {
            throw new IllegalArgumentException("Order id <= 0.");
        }
    }

    public String getPhoneNumber() {
        return phoneInput.getPhoneNumber();
    }

    public String getPointCardCode() {
        return !TextFormatUtils.isEmptyOrNull(pointCardCode) ? pointCardCode : "";
    }

    /**
     * The point card code is sent only when the order has a "pointCard" price cell; otherwise it
     * is "".
     */
    public String getPointCardParam() {
        return payOrder2 != null && payOrder2.getPriceCell("pointCard") != null
                ? getPointCardCode() : "";
    }

    /**
     * The `TypedArray` indices below follow the order of this attribute array, so both must change
     * together.
     */
    public final void loadThemeColors() {
        TypedArray colors = activity.getTheme().obtainStyledAttributes(new int[] {R.attr.colorPrimary, R.attr.movieHomeAsUpIndicator, R.attr.movieCountDownIconColorExpand, R.attr.movieCountDownIconColorCollapse, R.attr.movieHomeIconColorExpand, R.attr.movieHomeIconColorCollapse, R.attr.movieTitleTextColorCollapse});
        int mainColor = colors.getColor(0, ContextCompat.getColor(activity, R.color.movie_color_fff5f5f5));

        // The expanded header colors are fixed, not taken from the theme.
        int c = Color.parseColor("#779db1");
        statusBarColorExpand = c;
        toolbarColorExpand = c;
        toolbarTitleColor = c;
        toolbarColorCollapse = mainColor;
        int grayc = ContextCompat.getColor(activity, R.color.movie_color_ff757575);
        countDownIconColorExpand = colors.getColor(2, grayc);
        countDownIconColorCollapse = colors.getColor(3, grayc);
        homeIconColorExpand = colors.getColor(4, grayc);
        homeIconColorCollapse = colors.getColor(5, grayc);
        titleColorCollapsed = colors.getColor(6, grayc);
        // The theme's status bar color is read only on Lollipop and later; earlier versions fall
        // back to black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedArray array = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.statusBarColor});
            statusBarColorCollapse = array.getColor(0, Color.BLACK);
            array.recycle();
        } else {
            statusBarColorCollapse = Color.BLACK;
        }
        Drawable homeIcon = colors.getDrawable(1);
        // `mutate()` gives this page its own drawable state, so tinting it does not change the
        // icon shared through the theme.
        homeIconDrawable = DrawableCompat.wrap(homeIcon).mutate();
        colors.recycle();
    }

    public boolean isDialogShowing() {
        return couponListDialog != null && couponListDialog.isShowing();
    }

    @Override
    public Observable<String> loadPayTokens() {
        // A new `memberCardBlock` is created on every `bindInfoBlock`. `infoBlockSubject` fires
        // after each bind, so the click streams attach to the current block.
        return infoBlockSubject.filter(v -> memberCardBlock.hasGuideDiscountCard())
                .flatMap(v -> memberCardBlock.getGuideDiscountCardView().loadPayTokens())
                .mergeWith(unionPayBlockSubject.flatMap(DiscountCardUnionPayView::loadPayTokens))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(link -> {
                    // Resets the sticky discount card flag to the order's value before leaving for
                    // the member card page.
                    discountCardChecked = payOrder2.isWithDiscountCard();
                    Map<String, Object> params = new HashMap<>();
                    params.put("module_name", "member_card");
                    StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_PAY_SEAT_CLICK_MEMBER_CARD"), params);
                    startActivitySafely(RouteIntents.withDiscountCardPage(link, 2));
                });
    }

    @Override
    public Observable<PayIntentState> loadPayInfos() {
        // `seatRefreshSubject` fires only after a new `CouponListDialog` has been assigned, so
        // `couponDialog` is non-null here.
        return seatRefreshSubject.flatMap(v -> couponDialog.activityChecked()).map(selected -> {
            PayIntentState intentState = new PayIntentState();
            intentState.selectedType = 1;
            MoviePaySeatPresenter.this.fillParams(intentState);
            intentState.useDiscountCard = selected;
            return intentState;
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<PayIntentState>() {
            @Override
            public void call(PayIntentState payIntentState) {
                showProgress(CopyWriterStore.getInstance().getStringRes(R.string.movie_data_loading));
            }
        });
    }

    public final boolean isCountDownPromptNeeded() {
        return needCountDownPrompt;
    }

    public void requestSubmit() {
        submitSubject.onNext(buildSubmitParams());
    }

    public final Dialog createErrorDialog(Throwable throwable) {
        String message = ErrorUtils.getNetworkErrorMessage(activity, throwable);
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage(message)
                .setPositiveButton(CopyWriterStore.getInstance().getStringRes(R.string.movie_i_got_it),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                .setTitle(CopyWriterStore.getInstance().getStringRes(R.string.movie_dialog_title));
        return dialog.create();
    }

    /**
     * Requires a loaded order. Amounts are sent as `String.valueOf` text, for example 12.5 →
     * "12.5" and a `dealsTotal` of 25.0F → "25.0". Deal params are an empty list when there is no
     * deal block.
     */
    public final PayOrderService.MultiPayRequest buildSubmitParams() {
        PayOrderService.MultiPayRequest.MultiPayRequestBuilder builder = PayOrderService.MultiPayRequest.builder();
        builder.setOrderId(payOrder2.getId());
        builder.setCinemaId(currentCinemaId);
        builder.setCouponList(getChosenCoupons());
        builder.setDealList(this.seatDealsBlock != null
                ? MovieChosenDealsParams.getRequestDealParams(this.seatDealsBlock.getCurrentStateParams())
                : new ArrayList());
        builder.setLat(String.valueOf(discountAmount));
        builder.setLng(String.valueOf(totalAmount));
        builder.setUseDiscountCard(payOrder2.isWithDiscountCard());
        builder.setMobile(getPhoneNumber());
        builder.setPriceType(payOrder2.getPriceType());
        builder.setPointCardCode(getPointCardParam());
        builder.setPayMoney(String.valueOf(dealsTotal));
        builder.setEmemberCard(payOrder2.getEmemberCardParamString());
        builder.setGoodsVouchers(getChosenVouchers());
        builder.setRiskVerifyParams(RouteIntents.riskVerifyUrl());
        return builder.build();
    }

    /**
     * Empty input is checked before format; the first failing rule's message becomes the exception
     * text.
     */
    public void validatePhone() throws Exception {
        String errorTip = "";
        if (TextUtils.isEmpty(getPhoneNumber()))
            errorTip = CopyWriterStore.getInstance().getStringRes(R.string.movie_phone_empty);
        else if (!CommonUtils.isPhoneNumber(getPhoneNumber()))
            errorTip = CopyWriterStore.getInstance().getStringRes(R.string.movie_phone_error);
        if (!TextUtils.isEmpty(errorTip))
            throw new Exception(errorTip);
    }

    /**
     * Anchored near the top-right, 5 dp from the right edge. It is shown only on a live activity
     * and dismissed by `countDownSubscriber` after 5 s.
     */
    public final void showCountDownPopup() {
        Rect outRect = new Rect();
        appActivity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(outRect);
        int offset = CommonUtils.dpToPx(activity, 5.0F);
        int yoff = outRect.top + appActivity.getSupportActionBar().getHeight() - 8;
        countDownPopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        countDownPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        View contentView = View.inflate(appActivity, R.layout.movie_popup_countdown, null);
        countDownPopup.setContentView(contentView);
        countDownPopup.setBackgroundDrawable(new BitmapDrawable());
        if (getActivity() != null && !getActivity().isFinishing()) {
            countDownPopup.showAtLocation(findView(android.R.id.content),
                    Gravity.TOP | Gravity.RIGHT, offset, yoff);
            // 气泡显示 5 秒后自动消失
            Subscription subscription = Observable.timer(5L, TimeUnit.SECONDS)
                    .compose(RxTransformers.<Long>applySchedulers())
                    .subscribe(countDownSubscriber);
            subscriptions.add(subscription);
        }
    }

    public final void showOrderMissingDialog() {
        if (payOrder2 == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(CopyWriterStore.getInstance().getStringRes(R.string.movie_dialog_title))
                    .setMessage(CopyWriterStore.getInstance().getStringRes(R.string.movie_pay_seat_error))
                    .show();
        }
    }

    /**
     * Shown only on first entry and only when the order carries a message.
     */
    public final void showOrderMessageDialog() {
        if (firstTime && payOrder2 != null && payOrder2.getOrder() != null
                && !TextUtils.isEmpty(payOrder2.getOrder().getMsg())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(CopyWriterStore.getInstance().getStringRes(R.string.movie_dialog_title))
                    .setMessage(payOrder2.getOrder().getMsg())
                    .setPositiveButton(CopyWriterStore.getInstance().getStringRes(R.string.movie_i_got_it), null)
                    .show();
        }
    }

    /**
     * A `true` check is sticky. A later `false` falls back to the order's own flag only when
     * nothing was checked before. `loadPayTokens` resets the sticky value from the order. The
     * 200 ms debounce collapses quick repeats into one type-0 pay action carrying the final value.
     */
    public final void observeDiscountCardCheck() {
        discountCardCheckSubject.map(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean checked) {
                if (checked) {
                    discountCardChecked = true;
                } else if (!discountCardChecked) {
                    discountCardChecked = payOrder2.isWithDiscountCard();
                }
                return discountCardChecked;
            }
        }).debounce(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        requestPayAction(aBoolean, 0);
                    }
                }, Actions.empty());
    }

    /**
     * `firstTime` is saved as false so the first-entry order message shows only once.
     */
    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putLong(ARG_ORDER_ID, orderId);
        outState.putSerializable("pay_order", payOrder2);
        outState.putBoolean(ARG_FIRST, false);
        outState.putSerializable("moviePayInfo", payInfo);
        outState.putSerializable(POINT_CARD_CODE, pointCardCode);
        outState.putSerializable(SELECTED_DEAL_LIST, selectedDealList);
        // `dealsTotal` is stored as a boxed Float, which `getFloat` reads back on restore.
        outState.putSerializable(DEAL_PRICE, dealsTotal);
        // The absolute deadline is saved so that after recreation the countdown continues from
        // where it was.
        outState.putLong(ARG_STOP_TIME, stopPayTimeInFuture);
    }

    public final void showUnionPayBlock() {
        if (payOrder2.discountCardUnionPay == null) {
            ViewUtils.setVisible(super.findView(R.id.discount_card_union_pay_block), false);
            return;
        }
        DiscountCardUnionPayView block2 = new DiscountCardUnionPayView(activity);
        block2.setData(payOrder2.discountCardUnionPay);
        // The view is published before it replaces the stub, so its click streams are attached by
        // `loadPayTokens` and `loadVouchers`.
        unionPayBlockSubject.onNext(block2);
        ViewStubUtils.replaceViewStub(super.findView(R.id.discount_card_union_pay_block), block2);
    }

    public final void showEndorse() {
        ShowEndorseView endorseView = (ShowEndorseView) super.findView(R.id.movie_pay_order_endorse_root);
        NodePayMigrate migrate = payOrder2.getMigrate();
        if (migrate.migrating) {
            endorseView.setVisibility(View.VISIBLE);
            endorseView.setTitle(CopyWriterStore.getInstance().getStringRes(
                    R.string.movie_title_migrate));
            endorseView.setCommissionMoney(migrate.commissionMoney);
            endorseView.setSeatCommissionMoney(migrate.seatCommissionMoney);
            endorseView.setData(migrate.tip);
        } else {
            endorseView.setVisibility(View.GONE);
        }
    }

    public final void bindInfoBlock() {
        // The block is created and bound before the event fires, because subscribers read
        // `memberCardBlock` right away.
        infoRootLayout = (LinearLayout) super.findView(R.id.pay_order_info_root);
        memberCardBlock = PriceItemContainer.create(infoRootLayout);
        memberCardBlock.bind(payOrder2);
        infoBlockSubject.onNext(null);
    }

    public final void refreshCardBlocks() {
        // The container is hidden only when there is neither union pay nor a city card.
        if (payOrder2.discountCardUnionPay == null && payOrder2.cityCard == null) {
            superVipAndDiscountLayout.setVisibility(View.GONE);
            return;
        }
        // 显示超级会员界面后，移除间隔
        ViewUtils.setVisible(discountCardUnionPayMargin, payOrder2.cityCard == null);
        superVipAndDiscountLayout.setVisibility(View.VISIBLE);
        showSuperVipTip();
        showUnionPayBlock();
    }

    @Override
    public Observable<PayIntentState> loadGifts() {
        return infoBlockSubject
                .flatMap(new Func1<Void, Observable<PayIntentState>>() {
                    @Override
                    public Observable<PayIntentState> call(Void o) {
                        // This log runs for each info block bind that reaches this function, not
                        // for each card click.
                        Map<String, Object> params = new HashMap<>();
                        params.put("module_name", "gift_card");
                        StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_PAY_SEAT_CLICK_GIFT_CARD"), params);
                        // The point card takes precedence over the guide point card. With neither,
                        // nothing is emitted for this bind.
                        if (memberCardBlock.hasPointCard()) {
                            return memberCardBlock.getPointCardView().loadGifts().map(code -> {
                                PayIntentState intentState = new PayIntentState();
                                MoviePaySeatPresenter.this.fillParams(intentState);
                                intentState.selectedType = JUMP_POINT_CARD;
                                intentState.useActivity = memberCardBlock.isDiscountCardChecked();
                                intentState.payOrder = payOrder2;
                                intentState.activityDesc = getPointCardCode();
                                return intentState;
                            });
                        }
                        if (memberCardBlock.hasGuidePointCard()) {
                            return memberCardBlock.getGuidePointCardView().loadGifts().map(code -> {
                                PayIntentState intentState = new PayIntentState();
                                MoviePaySeatPresenter.this.fillParams(intentState);
                                intentState.selectedType = JUMP_GUIDE_POINT_CARD;
                                intentState.useActivity = memberCardBlock.isDiscountCardChecked();
                                intentState.payOrder = payOrder2;
                                intentState.activityDesc = getPointCardCode();
                                return intentState;
                            });
                        }
                        return Observable.empty();
                    }
                }).doOnNext(new Action1<PayIntentState>() {
                    @Override
                    public void call(PayIntentState state) {
                        MoviePayOrder payOrder = state.payOrder;
                        startActivityForResultSafely(RouteIntents.giftCardIntent(
                                        payOrder,
                                        payOrder.isWithActivity(),
                                        state.useActivity,
                                        state.getSelectedTypeName(),
                                        state.activityDesc,
                                        getDealParamsJson(),
                                        state.payOrder.getPointCardTitle(state.getSelectedTypeName()))
                                , JUMP_GIFT);
                    }
                });
    }

    /**
     * Returns the price model's own list when present, or a new empty list.
     */
    public List<MovieDrarevelCoupon> getChosenVouchers() {
        if (dealsPrice != null && dealsPrice.isExistMovieDealPriceCellItemModel()) {
            return dealsPrice.getMovieDealPriceCellItemModel().chosenVoucher;
        }
        return new ArrayList<>();
    }

    public final void showSuperVipTip() {
        final MovieSuperVipCardPay tip = payOrder2.cityCard;
        if (tip == null) {
            ViewUtils.setVisible(super.findView(R.id.super_vip_card_tip_block), false);
            return;
        }
        superVipCardBlock.setData(tip);
        ViewStubUtils.replaceViewStub(super.findView(R.id.super_vip_card_tip_block), superVipCardBlock);
        StatisticsMapLoader.logClick(CopyWriterStore.getInstance().getTextOrDefault("b_c708vakt", "b_c708vakt"));
    }

    @Override
    public Observable<PayIntentState> loadDeals() {
        return infoBlockSubject
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        return memberCardBlock.hasCouponView();
                    }
                })
                .flatMap(new Func1<Void, Observable<PayIntentState>>() {
                    @Override
                    public Observable<PayIntentState> call(Void o) {
                        return memberCardBlock.getCouponView().loadDeals().map(coupon -> {
                            PayIntentState intentState = new PayIntentState();
                            MoviePaySeatPresenter.this.fillParams(intentState);
                            intentState.useActivity = memberCardBlock.isDiscountCardChecked();
                            intentState.payOrder = payOrder2;
                            intentState.activityDesc = getPointCardCode();
                            return intentState;
                        });
                    }
                }).doOnNext(new Action1<PayIntentState>() {
                    @Override
                    public void call(PayIntentState state) {
                        // The dialog must be assigned before `seatRefreshSubject` fires, because
                        // `loadPayInfos`, `loadPayResults` and `loadOrders` read `couponDialog` at
                        // that moment.
                        couponDialog = new CouponListDialog(getActivity(), state.payOrder);
                        couponDialog.show();
                        seatRefreshSubject.onNext(null);
                        Map<String, Object> params = new HashMap<>();
                        params.put("module_name", "coupon");
                        StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_PAY_SEAT_CLICK_ACTIVITY_COUPON"), params);
                    }
                });
    }

    @Override
    public Observable<PayIntentState> loadCards() {
        return dealListSubject.flatMap(new Func1<Void, Observable<Void>>() {
            @Override
            public Observable<Void> call(Void aVoid) {
                return MoviePaySeatPresenter.this.seatDealsBlock.loadCards();
            }
        }).map(new Func1<Void, PayIntentState>() {
            @Override
            public PayIntentState call(Void a_) {
                PayIntentState intentState = new PayIntentState();
                MoviePaySeatPresenter.this.fillParams(intentState);
                return intentState;
            }
        }).doOnNext(new Action1<PayIntentState>() {
            @Override
            public void call(PayIntentState state) {
                Map<String, Object> params = new HashMap<>();
                params.put("module_name", "more_deal_btn");
                StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_PAY_SEAT_CLICK_DEAL_MORE"), params);
            }
        }).compose(observable -> observable.observeOn(AndroidSchedulers.mainThread()).doOnNext(state -> {
            MoviePayOrder payOrder = state.payOrder;
            // `previousStateParams` is the deal block's state captured by `fillParams`.
            SeatDealsDialog dealsDialog = new SeatDealsDialog(getActivity(), CommonUtils.deepCopy(selectedDealList), payOrder.dealUnionPromotion, CommonUtils.deepCopy(dealsPrice), state.chosenDealsParams.previousStateParams, cinemaId, payOrder.isWithDiscountCard());
            dealsDialog.setStateHolder(MoviePaySeatPresenter.this);
            dealsDialog.show();
        }).doOnNext(state -> new HashMap<>()));
    }

    @Override
    public Observable<PayIntentState> loadRefunds() {
        return infoBlockSubject
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        return memberCardBlock.hasDiscountCard();
                    }
                })
                .flatMap(new Func1<Void, Observable<PayIntentState>>() {
                    @Override
                    public Observable<PayIntentState> call(Void o) {
                        return memberCardBlock.getDiscountCardView().loadRefunds()
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(selected -> MoviePaySeatPresenter.super.showProgress(CopyWriterStore.getInstance().getStringRes(R.string.movie_data_loading)))
                                .map(selected -> {
                                    PayIntentState intentState = new PayIntentState();
                                    MoviePaySeatPresenter.this.fillParams(intentState);
                                    intentState.selectedType = 0;
                                    intentState.useActivity = selected;
                                    return intentState;
                                });
                    }
                });
    }

    @Override
    public Observable<PayIntentState> loadVouchers() {
        return unionPayBlockSubject.flatMap(DiscountCardUnionPayView::loadVouchers)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(selected -> MoviePaySeatPresenter.super.showProgress(CopyWriterStore.getInstance().getStringRes(R.string.movie_data_loading)))
                .map(selected -> {
                    PayIntentState intentState = new PayIntentState();
                    MoviePaySeatPresenter.this.fillParams(intentState);
                    // 支付后抵扣
                    intentState.selectedType = JUMP_UNION_AFTER_PAY;
                    intentState.useDeal = selected;
                    return intentState;
                }).doOnNext(new Action1<PayIntentState>() {
                    @Override
                    public void call(PayIntentState state) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("module_name", "member_card_switch");
                        StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_PAY_SEAT_CLICK_SWITCH_MEMBER_CARD"), params);
                    }
                });
    }

    @Override
    public Observable<PayIntentState> loadPayResults() {
        return seatRefreshSubject.flatMap(v -> couponDialog.couponChanges()).map(coupons -> {
            PayIntentState intentState = new PayIntentState();
            MoviePaySeatPresenter.this.fillParams(intentState);
            intentState.selectedType = 2;
            intentState.drarevelCoupons = coupons;
            return intentState;
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<PayIntentState>() {
            @Override
            public void call(PayIntentState payIntentState) {
                showProgress(CopyWriterStore.getInstance().getStringRes(R.string.movie_data_loading));
            }
        });
    }

    public final Action1<MovieDealOrderRelease> cancelAction = new Action1<MovieDealOrderRelease>() {
        @Override
        public void call(MovieDealOrderRelease movieDealOrderRelease) {
            // Runs after the sell orders are released and recomputes the price as type 12.
            requestPayAction(payOrder2.isWithDiscountCard(), 12);
        }
    };

    @Override
    public Observable<PayOrderPresenter.ReleaseCallback> loadPayStatuses() {
        // Repeats within 400 ms are dropped. A release is requested only when `payInfo` has sell
        // order ids. The emitted action itself is not checked, so `null` or `Actions.empty()`
        // still produce a callback as long as ids exist.
        return retrySubject.throttleFirst(400L, TimeUnit.MILLISECONDS)
                .filter(new Func1<Action1<MovieDealOrderRelease>, Boolean>() {
                    @Override
                    public Boolean call(Action1<MovieDealOrderRelease> movieDealOrderReleaseAction1) {
                        return payInfo != null && !TextUtils.isEmpty(payInfo.getSellOrderIdListStr());
                    }
                }).map(new Func1<Action1<MovieDealOrderRelease>, PayOrderPresenter.ReleaseCallback>() {
                    @Override
                    public PayOrderPresenter.ReleaseCallback call(Action1<MovieDealOrderRelease> movieDealOrderReleaseAction1) {
                        return new PayOrderPresenter.ReleaseCallback(movieDealOrderReleaseAction1, payInfo.getSellOrderIdListStr());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        orderPresenter.detachView();

        if (orderCountDown != null)
            orderCountDown.cancelCountDown();
        if (subscriptions != null)
            subscriptions.unsubscribe();
        homeIconDrawable = null;
        CouponGiftCardStore.clearGiftCard(getActivity());
    }

    @Override
    public Observable<PayIntentState> loadChosenDeals() {
        return actionSubject.map(new Func1<PayIntentState, PayIntentState>() {
            @Override
            public PayIntentState call(PayIntentState state) {
                state.useDeal = payOrder2.isDiscountCardUnionPayApply();
                return state;
            }
        });
    }

    @Override
    public Observable<PayIntentState> loadActivities() {
        return dealListSubject.flatMap(new Func1<Void, Observable<PayIntentState>>() {
            @Override
            public Observable<PayIntentState> call(Void aVoid) {
                return seatDealsBlock.loadActivities().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<MovieChosenDealsParams>() {
                    @Override
                    public void call(MovieChosenDealsParams chosenDealsParams) {
                        showProgress(CopyWriterStore.getInstance().getStringRes(R.string.movie_data_loading));
                    }
                }).map(new Func1<MovieChosenDealsParams, PayIntentState>() {
                    @Override
                    public PayIntentState call(MovieChosenDealsParams chosenDealsParams) {
                        PayIntentState intentState = new PayIntentState();
                        MoviePaySeatPresenter.this.fillParams(intentState);
                        intentState.selectedType = 4;
                        boolean plus = chosenDealsParams.delta.plus;
                        // The card counts as applied if either the discount card or the union card
                        // is active.
                        intentState.useActivity = payOrder2.isWithDiscountCard()
                                || payOrder2.isDiscountCardUnionPayApply();
                        MovieChosenDealItemParam delta = chosenDealsParams.delta;
                        intentState.cardId = delta.dealId;
                        intentState.promotionId = delta.quantity;
                        intentState.chosenDealsParams = chosenDealsParams;
                        return intentState;
                    }
                });
            }
        }).doOnNext(new Action1<PayIntentState>() {
            @Override
            public void call(PayIntentState state) {
            }
        });
    }

    @Override
    public void showPayError(Throwable error) {
        if (isFinishing()) return;
        loadingLayout.setState(3);
        loadingLayout.setErrorStateText(ErrorUtils.getNetworkErrorMessage(getActivity(), error));
        ApiException apiException = ErrorUtils.findCause(error, ApiException.class);
        // Code 105112 gets its own dialog, and closing it finishes the page. All other errors go
        // through `errorSubject` and `handleSubmitError`.
        if (apiException != null && apiException.getCode() == 105112) {
            final Dialog payResultInvalidDialog = createErrorDialog(error);
            payResultInvalidDialog.show();
            payResultInvalidDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    MoviePaySeatPresenter.super.finish();
                }
            });
            payResultInvalidDialog.show();
        } else {
            errorSubject.onNext(new ErrorPair<Throwable, Integer>(error, JUMP_LOGIN));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (countDownPopup != null && countDownPopup.isShowing())
            countDownPopup.dismiss();
    }

    @Override
    public Observable<PayIntentState> loadPromotions() {
        return couponSubject
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<MovieDrarevelCoupon>, PayIntentState>() {
                    @Override
                    public PayIntentState call(List<MovieDrarevelCoupon> chosenCouponList) {
                        PayIntentState intentState = new PayIntentState();
                        MoviePaySeatPresenter.this.fillParams(intentState);
                        intentState.selectedCoupons = chosenCouponList;
                        intentState.discountCardSelected = false;
                        showProgress(CopyWriterStore.getInstance().getStringRes(R.string.movie_data_loading));
                        return intentState;
                    }
                });
    }

    /**
     * Always returns a new list; it is empty when the cell or its chosen list is missing.
     */
    public final List<MovieDrarevelCoupon> getChosenCoupons() {
        List<MovieDrarevelCoupon> coupons = new ArrayList<>();
        MoviePriceActivityAndCoupon coupon = payOrder2.getActivityAndCouponCell();
        if (coupon != null) {
            List<MovieDrarevelCoupon> chosenCouponList = coupon.getChosenCouponList();
            if (!CollectionUtils.isEmpty(chosenCouponList)) {
                coupons.addAll(chosenCouponList);
            }
        }
        return coupons;
    }

    public final PayOrderPresenter.PayOrderRequest buildPayParams() {
        return new PayOrderPresenter.PayOrderRequest(orderId, payOrder2, discountAmount, totalAmount, selectedDealList);
    }

    /**
     * Clicks are checked for timeout (code 1) and phone (code 2) before building the request.
     * Requests from `submitSubject` bypass both checks.
     */
    @Override
    public Observable<PayOrderService.MultiPayRequest> submitRequests() {
        return submitBlock.submitClicks().flatMap(new Func1<Void, Observable<PayOrderService.MultiPayRequest>>() {
            @Override
            public Observable<PayOrderService.MultiPayRequest> call(Void aVoid) {
                // Thrown inside `flatMap`, this reaches `doOnError` below, which shows the timeout
                // dialog and finishes the page on confirm.
                if (orderTimeout) {
                    throw new BizException(CopyWriterStore.getInstance()
                            .getStringRes(R.string.movie_seat_pay_timeout), 1);
                }
                try {
                    validatePhone();
                    return Observable.just(buildSubmitParams());
                } catch (Exception e) {
                    throw new BizException(e.getMessage(), 2);
                }
            }
        }).mergeWith(submitSubject).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (e instanceof BizException) {
                            int code = ((BizException) e).getCode();
                            if (code == 1) {
                                // 支付超时，确认后关闭页面
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setTitle(CopyWriterStore.getInstance().getStringRes(R.string.movie_dialog_title));
                                builder.setMessage(e.getMessage());
                                builder.setPositiveButton(CopyWriterStore.getInstance().getStringRes(R.string.movie_confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        activity.finish();
                                    }
                                });
                                builder.create().show();
                            } else if (code == 2) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setTitle(CopyWriterStore.getInstance().getStringRes(R.string.movie_dialog_title));
                                builder.setMessage(e.getMessage());
                                builder.setPositiveButton(CopyWriterStore.getInstance().getStringRes(R.string.movie_confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            }
                        }
                        dismissProgress();
                    }
                }).doOnNext(new Action1<PayOrderService.MultiPayRequest>() {
                    @Override
                    public void call(PayOrderService.MultiPayRequest request) {
                        showProgress(CopyWriterStore.getInstance().getStringRes(R.string.movie_submitting));
                        StatisticsMapLoader.logPage(StatisticsMapLoader.getBid(getContext(), "BID_PAY_SEAT_CLICK_SUBMIT"));
                    }
                });
    }

    /**
     * `seatOrder_` must be non-null.
     */
    public final void showOrderDetail(MovieSeatOrder seatOrder_) {
        Intent intent = RouteIntents.seatOrderDetailIntent(seatOrder_.getId());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isSeatOrder", true);
        intent.putExtra(ARG_SEAT_ORDER_STRING, seatOrder_);
        intent.putExtra("from_movie_pay_result", true);
        startActivitySafely(intent);
    }

    @Override
    public Class getHostClass() {
        return getActivity().getClass();
    }

    @Override
    public Observable<PayOrderPresenter.PayOrderRequest> loadOrdersFromPresenter() {
        // Each load request puts the layout into the loading state and registers this page's
        // callback with `FluidActivityHolder`.
        return payParamsSubject.doOnNext(new Action1<PayOrderPresenter.PayOrderRequest>() {
            @Override
            public void call(PayOrderPresenter.PayOrderRequest getOrderParams) {
                loadingLayout.setState(0);
                FluidActivityHolder.setCurrent(presenterCallback);
            }
        });
    }

    public final void showOrder2(MoviePayOrder order) {
        loadingLayout.setState(1);
        setOrder(order, true);
    }

    public void bindPhoneInput(String defaultPhone) {
        View v = LayoutInflater.from(activity)
                .inflate(R.layout.movie_view_phone_layout, null);
        ViewStubUtils.replaceViewStub(findView(R.id.pay_order_phone_block), v);

        phoneInput = (MoviePhoneInputItem) findView(R.id.pay_order_phone_block_root);
        if (!TextUtils.isEmpty(defaultPhone)) {
            phoneInput.setPhoneNumber(defaultPhone);
        }
    }

    /**
     * A null order shows the error state; tapping it retries through `payParamsSubject`.
     */
    @Override
    public void showOrder(final MoviePayOrder moviePayOrder) {
        if (isFinishing()) return;
        if (moviePayOrder == null) {
            loadingLayout.setState(3);
            return;
        }
        loadingLayout.setState(1);
        CommonUtils.setStatusBarColor(activity.getWindow(), statusBarColorExpand);
        showOrder2(moviePayOrder);
        showOrderMessageDialog();
        showOrderMissingDialog();
    }

    @Override
    public void showLoadError(Throwable throwable) {
        if (isFinishing()) return;
        errorSubject.onNext(new ErrorPair<Throwable, Integer>(throwable, JUMP_LOGIN));
        //上报订单号请求失败
        Map values = new HashMap<>();
        values.put("orderId", String.valueOf(orderId));
        MovieLogger.errorWithValue(getHostClass(), "pay seat order", values, throwable);
    }

    /**
     * On completion the prompt flag is also saved as false, so later pay pages skip the popup.
     */
    public Subscriber<Long> countDownSubscriber = new Subscriber<Long>() {
        @Override
        public void onCompleted() {
            countDownPopup.dismiss();
            needCountDownPrompt = false;
            // 不让下次再进支付页的时候显示第二次了
            MovieConfig.getInstance().putBoolean(appActivity, MovieConfig.ConfigKey.PAYSEAT_NEED_POPUP_COUNTDOWN_PROMPT, false);
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Long aLong) {

        }
    };

    @Override
    public Observable<MovieSuperVipCardPay> loadSuperVipCardPays() {
        return superVipCardBlock.loadSuperVipCardPays().doOnNext(new Action1<MovieSuperVipCardPay>() {
            @Override
            public void call(final MovieSuperVipCardPay superVipCardPay) {
                runWhenReady(new Action0() {
                    @Override
                    public void call() {
                        startActivityForResultSafely(RouteIntents.withSuperVipCardPage(superVipCardPay.link, 2, ARG_ORDER_ID2, String.valueOf(orderId)), JUMP_SUPER_VIP_CARD);
                    }
                });
                StatisticsMapLoader.logPage(CopyWriterStore.getInstance().getTextOrDefault("b_0opvjlem", "b_0opvjlem"));
            }
        });
    }

    @Override
    public void showDealList(MovieDealList dealList) {
        bindDeals(dealList);
        dealListSubject.onNext(null);
        if (payOrder2 != null) {
            Map<String, Object> dealMGEParams = new HashMap<>();
            dealMGEParams.put("deal_id", dealList.getMgeDealIds());
            dealMGEParams.put("index", dealList.getMgeDealIndexs());
            StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(getContext(), "BID_PAY_SEAT_VIEW_DEAL_LIST"), dealMGEParams);
        }
    }

    public void bindDeals(MovieDealList deals) {
        if (deals == null) {
            seatDealsBlock.setVisibility(View.GONE);
            return;
        }
        this.selectedDealList = deals;
        seatDealsBlock.bindData(deals, dealsPrice, payOrder2.dealUnionPromotion);
        MovieDealPriceCellItemModel priceCell = deals.getMovieDealPriceCellItemModel();
        showCouponCell(priceCell);
    }

    public void jumpToSeatOrder(boolean orderList, long orderId, MovieSeatOrder seatOrder,
            boolean cinemaList, boolean rrList, boolean fromPage) {
        Intent orderDetailIntent = RouteIntents.selectSeatIntent("", "", 0L);
        orderDetailIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        orderDetailIntent.putExtra(ARG_ORDER, orderList)
                .putExtra(ARG_ORDER_ID2, orderId);
        orderDetailIntent.putExtra(ARG_SEAT_ORDER_STRING, seatOrder)
                .putExtra(ARG_CINEMA_LIST, cinemaList)
                .putExtra(ARG_ORDER_LIST, rrList)
                .putExtra(ARG_FROM_PAGE, fromPage);
        startActivitySafely(orderDetailIntent);
    }

    /**
     * A null pay info does nothing. Orders with nothing left to pay skip the cashier and go
     * straight to the result page. The cashier reports back under `JUMP_PAY`.
     */
    public void jumpToPay(MoviePayInfoBase payInfos) {
        if (payInfos != null) {
            if (payInfos.isNeedPay()) {
                RouteIntents.cashier2(getActivity(), payInfos.getTradeNo(), payInfos.getPayToken(), JUMP_PAY);
            } else {
                // 走支付成功页
                startActivitySafely(RouteIntents.seatPayResultIntent(orderId));
            }
        }
    }

    @Override
    public void showPayInfo(MoviePayInfoBase payData, boolean needCheck) {
        // When `needCheck` is true, the caller must pass a `MovieMultiPayInfo`; it is cast here
        // and below.
        if (needCheck && !isFinishing()) {
            StatisticsMapLoader.logTag("c_TGioz", String.valueOf(((MovieMultiPayInfo) payData).getSellOrderIdListStr()), MoviePaySeatPresenter.class.getName());
        }
        dismissProgress();
        // Progress is dismissed first, so it never stays on screen even when the result is dropped
        // because of a timeout or finishing.
        if (orderTimeout || isFinishing())
            return;
        if (needCheck) {
            final MovieMultiPayInfo payInfoShepherd = (MovieMultiPayInfo) payData;
            // This is stored before the checks below, so a failed or declined submit can still
            // release sell orders through `loadPayStatuses`.
            setPayInfo(payData);
            if (!payInfoShepherd.isRequestSucceed()) {
                String errorMsg = payInfoShepherd.getMessage();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = CopyWriterStore.getInstance().getStringRes(R.string.movie_submit_order_failure);//提交失败
                }
                errorSubject.onNext((new ErrorPair<Throwable, Integer>(
                        new ApiException(errorMsg, payInfoShepherd.errCode),
                        JUMP_LOGIN)));
                return;
            }
            if (!isPriceUnchanged(payInfoShepherd)) {//变价检测
                String price = CommonUtils.formatDecimal((double) payInfoShepherd.allNeedPay);
                String message = CopyWriterStore.getInstance().getFormattedString(
                        R.string.movie_pay_price_changed_prompt, price);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // The dialog is not cancelable, so the user must either pay the new amount or
                // cancel and release the order.
                builder.setCancelable(false)
                        .setTitle(CopyWriterStore.getInstance().getStringRes(R.string.movie_dialog_title))
                        .setMessage(message)
                        .setPositiveButton(CopyWriterStore.getInstance().getStringRes(R.string.movie_confirm_to_pay), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                jumpToPay(payInfoShepherd);
                            }
                        })
                        .setNegativeButton(CopyWriterStore.getInstance().getStringRes(R.string.movie_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining the new price releases the sell orders; `cancelAction`
                                // then re-requests the price with type 12.
                                retrySubject.onNext(cancelAction);
                            }
                        });
                builder.create().show();
            } else if (!TextUtils.isEmpty(payInfoShepherd.getPayPrompt())) {
                AlertDialog.Builder promptDialog = new AlertDialog.Builder(activity);
                promptDialog.setPositiveButton(CopyWriterStore.getInstance().getStringRes(R.string.movie_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jumpToPay(payData);
                    }
                }).setTitle(CopyWriterStore.getInstance().getStringRes(R.string.movie_dialog_title))
                        .setMessage(payInfoShepherd.getPayPrompt()).create().show();
            } else {
                jumpToPay(payInfoShepherd);
            }
        } else {
            jumpToPay(payData);
        }
    }

    /**
     * Checks that the server's final amount matches what the page shows: ticket pay money plus
     * snacks plus union-pay money. Both sides go through `String.valueOf` so the float values are
     * not expanded to long binary fractions. Both are rounded HALF_UP to 2 decimals before
     * comparing. For example, 39.9 + 25.0 + 0 = 64.90 against a server value of 64.9, which
     * becomes 64.90, so the result is equal.
     */
    public final boolean isPriceUnchanged(MovieMultiPayInfo payInfos) {
        // Union-pay money counts only when the order applies union pay; otherwise it adds 0.
        float unionPrice = payOrder2.isDiscountCardUnionPayApply() ? payOrder2.getDiscountCardUnionPayMoney() : 0.0F;
        BigDecimal payprice = new BigDecimal(String.valueOf(payInfos.allNeedPay))
                .setScale(2, RoundingMode.HALF_UP);
        BigDecimal currentPrice = new BigDecimal(String.valueOf(payOrder2.getPayMoney()))
                .add(new BigDecimal(String.valueOf(dealsTotal)))
                .add(new BigDecimal(String.valueOf(unionPrice)))
                .setScale(2, BigDecimal.ROUND_HALF_UP);
        // `compareTo` ignores scale, so 64.9 and 64.90 compare equal; `equals` would not.
        return currentPrice.compareTo(payprice) == 0;
    }

    /**
     * Runs immediately when logged in. Otherwise it runs only after a successful login (result 1);
     * any other login result drops the action.
     */
    public final void runWhenReady(final Action0 action) {
        if (!isLoggedIn()) {
            addLoginListener(result -> {
                if (result == 1) {
                    action.call();
                }
            });
        } else {
            action.call();
        }
    }

    public com.drarevel.fluid.core.FluidHostCallback presenterCallback = new FluidHostCallback() {
        @Override
        public void finish() {
            MoviePaySeatPresenter.this.finish();
        }

        @Override
        public void reload() {
            // Reload re-emits params built from the current order, not from the intent.
            payParamsSubject.onNext(buildPayParams());
        }

        @Override
        public boolean isFinishing() {
            return getActivity().isFinishing();
        }
    };

    public final void setPayInfo(MoviePayInfoBase payInfo) {
        this.payInfo = payInfo;
    }

    public PublishSubject<DiscountCardUnionPayView> unionPayBlockSubject = PublishSubject.create();
    public PublishSubject<PayIntentState> actionSubject = PublishSubject.create();
    public PublishSubject<Action1<MovieDealOrderRelease>> retrySubject = PublishSubject.create();
    public PublishSubject<Void> seatRefreshSubject = PublishSubject.create();
    public PublishSubject<List<MovieDrarevelCoupon>> couponSubject = PublishSubject.create();

    /**
     * Ignored once the page is finishing. The order's message, if any, is shown as a toast above
     * any open dialog.
     */
    public Action1<PayOrderPresenter.PriceOrderResult> dealPriceAction = new Action1<PayOrderPresenter.PriceOrderResult>() {
        @Override
        public void call(PayOrderPresenter.PriceOrderResult orderResult) {
            if (isFinishing())
                return;
            MoviePayOrder order = orderResult.order;
            applyOrder(order, false, orderResult.dealsPrice == null);
            if (order.getOrder() != null && !TextUtils.isEmpty(order.getOrder().getMsg()))
                showToast(activity, order.getOrder().getMsg());
        }
    };

    public final void requestPayAction(boolean checked, int actionType) {
        emitPayAction(checked, actionType, false);
    }

    /**
     * Does nothing until an order is loaded, so early card toggles or returns from other pages are
     * dropped.
     */
    public final void emitPayAction(boolean checked, int actionType, boolean slideDown) {
        if (payOrder2 != null) {
            PayIntentState intentState = new PayIntentState();
            fillParams(intentState);
            intentState.useActivity = checked;
            intentState.selectedType = actionType;
            actionSubject.onNext(intentState);
        }
    }

    public final void setOrder(MoviePayOrder order, boolean requiredRefresh) {
        applyOrder(order, requiredRefresh, true);
    }

    /**
     * Zero means no deadline has been computed yet.
     */
    public long stopPayTimeInFuture = 0L;//支付页停留的截至时间
    public long lastOrderId = 0L;

    public final void applyOrder(MoviePayOrder v2, boolean requiredRefresh, boolean isInitial) {
        if (v2 == null) {
            return;
        }
        // 订单变化或尚未计时时重新计算支付截止时间
        if (stopPayTimeInFuture <= 0 || v2.getId() != lastOrderId) {
            // For example, `getPayLeftSecond()` = 900 gives 900000 ms, so the deadline is now +
            // 900000.
            long leftTime = v2.getOrder().getPayLeftSecond() * 1000;
            stopPayTimeInFuture = SystemClock.elapsedRealtime() + leftTime;
        }
        // This is updated after the comparison above, so the next order is compared against this
        // one.
        lastOrderId = v2.getId();
        payOrder2 = v2;
        currentPhone = v2.getCurrentPhone();
        cinemaId = v2.getCinemaId();
        // A missing phone becomes "". `bindPhoneInput` leaves the field as inflated when the value
        // is empty.
        if (currentPhone == null) {
            currentPhone = "";
        }

        refreshViews(isInitial);
        // Rebuilding the menu recreates the countdown view and restarts the ticker from the stored
        // deadline.
        if (requiredRefresh) {
            activity.invalidateOptionsMenu();
        }
        if (payOrder2 != null) {
            currentCinemaId = payOrder2.getCinemaId();
        }

        // Keeps an open coupon dialog consistent with the newly applied order.
        if (couponDialog != null && couponDialog.isShowing()) {
            couponDialog.updateOrder(v2);
        }
    }

    /**
     * The price text is recomputed only when asked; otherwise `updateDealsPrice` sets it.
     */
    public void showSubmitBlock(boolean refreshBlock) {
        submitBlock.setVisibility(View.VISIBLE);
        submitBlock.bindOrder(payOrder2, dealsPrice);
        if (refreshBlock) {
            submitBlock.updatePriceText();
        }
    }

    /**
     * The info block must be bound before the card blocks and submit bar. Binding it fires
     * `infoBlockSubject`, which the card streams depend on.
     */
    public final void refreshViews(boolean firstTime) {
        ticketInfoBlock.fillOrder(payOrder2);
        bindInfoBlock();
        refreshCardBlocks();
        showEndorse();
        bindPhoneInput(currentPhone);
        showSubmitBlock(firstTime);
    }

    /**
     * Requires a loaded order and a bound `seatDealsBlock`. Callers set `selectedType` and their
     * own fields after this call, because it resets `useActivity`, `useDeal` and
     * `discountCardSelected`.
     */
    public final void fillParams(PayIntentState intentState) {
        intentState.dealList = selectedDealList;
        MoviePayOrder order = intentState.payOrder = payOrder2;
        intentState.dealId = currentCinemaId;
        intentState.payOrderId = order.getId();
        intentState.activityDesc = getPointCardParam();
        intentState.useDeal = payOrder2.isDiscountCardUnionPayApply();
        intentState.useDiscountCard = payOrder2.isWithActivity();
        intentState.drarevelCoupons = payOrder2.getChosenCouponList();
        intentState.selectedCoupons = getChosenVouchers();
        // Vouchers are auto-selected by default. `loadPromotions` turns this off once the user has
        // picked vouchers.
        intentState.discountCardSelected = true;
        intentState.chosenDealsParams = new MovieChosenDealsParams(this.seatDealsBlock.getCurrentStateParams(), null);
        intentState.useActivity = payOrder2.isWithDiscountCard();
    }

    /**
     * `dealsPrice` is stored before anything else, because `getChosenVouchers`,
     * `buildSubmitParams` and the price check all read it or `dealsTotal`.
     */
    public void updateDealsPrice(@NonNull MoviePayOrderDealsPrice dealsPrice,
            @NonNull androidx.collection.LongSparseArray<MovieChosenDealItemParam> unionDealsParams, int refreshMode) {
        this.dealsPrice = dealsPrice;
        submitBlock.bindOrder(payOrder2, dealsPrice);
        // This total feeds both the submit request and `isPriceUnchanged`, so it must match the
        // price shown.
        dealsTotal = dealsPrice.allNeedPay;
        if (seatDealsBlock != null) {
            seatDealsBlock.applyStateParams(unionDealsParams, true);
            seatDealsBlock.setServerSelectedPriceText(dealsPrice);
            if (refreshMode == 1) {
                seatDealsBlock.bindData(selectedDealList, dealsPrice, payOrder2.dealUnionPromotion);
            }
            seatDealsBlock.updatePromotionInfo(dealsPrice.promotionInfoMap);
        }
        submitBlock.updateNeedPay(dealsPrice.allNeedPay);
        submitBlock.updatePriceText();
        showCouponCell(dealsPrice.getMovieDealPriceCellItemModel());
    }

    /**
     * Each tap opens a new `CouponDialog`; picks go through `couponSubject` into `loadPromotions`.
     * If a dialog is already open, it is refreshed in place and shows the server's voucher toast.
     */
    public void showCouponCell(final MovieDealPriceCellItemModel priceCell) {
        seatDealsBlock.setCouponPriceCell(priceCell);
        seatDealsBlock.setOpenCouponListClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponListDialog = new CouponDialog(getActivity());
                couponListDialog.showCoupons(priceCell);
                couponListDialog.setSelectionListener((anchor, selectedCoupons) -> couponSubject.onNext(selectedCoupons));
                couponListDialog.show();
            }
        });
        if (isDialogShowing()) {
            couponListDialog.showCoupons(priceCell);
            if (priceCell != null && !TextUtils.isEmpty(priceCell.voucherToast)) {
                showToast(getActivity(), priceCell.voucherToast);
            }
        }
    }

    /**
     * The message goes to whichever dialog is on top, so it stays visible above it. Only when
     * neither dialog is open is a snackbar used.
     */
    public void showToast(Activity act, String text) {
        if (couponDialog != null && couponDialog.isShowing()) {
            couponDialog.showMessage(text);
        } else if (isDialogShowing()) {
            couponListDialog.showToast(text);
        } else {
            MovieSnackbarUtils.show(act, text);
        }
    }

    public long currentCinemaId;

    /**
     * Deals are rebound (mode 1) and then the price is recomputed as type -1.
     */
    @Override
    public void onDealsSubmitted(MovieChosenDealsParams result, MoviePayOrderDealsPrice dealsPrice) {
        updateDealsPrice(dealsPrice, result.genNextStateDealChosenParams(), 1);
        requestPayAction(payOrder2.isWithDiscountCard(), -1);
    }

    @Override
    public void showNetworkError(Throwable throwable) {
    }

    @Override
    public void onDealsClosed(MovieDealList dealList) {
    }

    @Override
    public void showError(Throwable error, PayIntentState payInfo) {
        if (isFinishing()) return;
        if (error != null) {
            errorSubject.onNext(new ErrorPair<Throwable, Integer>(error, JUMP_SEAT));
            // 出错时恢复各入口的选择状态
            switch (payInfo.selectedType) {
                case 0:
                    if (memberCardBlock.hasDiscountCard()) {
                        memberCardBlock.getDiscountCardView().setChecked(payInfo.payOrder.isWithDiscountCard());
                    }
                    break;
                case 1:
                    if (couponDialog != null && couponDialog.isShowing()) {
                        couponDialog.updateOrder(payInfo.payOrder);
                    }
                    break;
                case 4:
                case 5:
                    // This needs `chosenDealsParams`. `fillParams` always sets it, so every state
                    // built here has it.
                    seatDealsBlock.applyStateParams(payInfo.chosenDealsParams.genNextStateDealChosenParams(), false);
                    break;
                case JUMP_UNION_AFTER_PAY:
                    showUnionPayBlock();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showOrderResult(PayOrderPresenter.PriceOrderResult dealResult, PayIntentState payInfo) {
        if (isFinishing()) return;
        dismissProgress();
        // This applies the order first. `isInitial` is true only when there is no deals price, so
        // the submit price text is refreshed there; otherwise `updateDealsPrice` below refreshes
        // it.
        dealPriceAction.call(dealResult);
        MoviePayOrderDealsPrice dealsPrice = dealResult.dealsPrice;
        if (dealsPrice == null)
            return;
        long cinemaId = dealResult.cinemaId;
        // One selector is kept per cinema for the life of the page. A non-empty text from it is
        // shown as a toast.
        if (!promotionInfoMap.containsKey(cinemaId)) {
            promotionInfoMap.put(dealResult.cinemaId, new PromotionPriceSelector());
        }
        String promotionText = promotionInfoMap.get(cinemaId).selectPriceText(dealsPrice.getPromotionInfoByDealId(String.valueOf(cinemaId)), dealResult.movieId);
        if (!TextUtils.isEmpty(promotionText)) {
            showToast(getActivity(), promotionText);
        }
        MovieChosenDealsParams currentParams = payInfo.chosenDealsParams;
        // Mode 0 keeps the current deal list binding. Only `onDealsSubmitted` (mode 1) rebinds the
        // list.
        updateDealsPrice(dealsPrice, currentParams != null ? currentParams.genNextStateDealChosenParams() : new androidx.collection.LongSparseArray<MovieChosenDealItemParam>(),
                0);
    }

    public HashMap<Long, PromotionPriceSelector> promotionInfoMap = new HashMap<>();

    @Override
    public Observable<PayIntentState> loadOrders() {
        return seatRefreshSubject.flatMap(v -> couponDialog.closeClicks()).map(closed -> {
            PayIntentState intentState = new PayIntentState();
            MoviePaySeatPresenter.this.fillParams(intentState);
            intentState.selectedType = 2;
            return intentState;
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<PayIntentState>() {
            @Override
            public void call(PayIntentState payIntentState) {
                showProgress(CopyWriterStore.getInstance().getStringRes(R.string.movie_data_loading));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (payOrder2 == null)
            return false;
        activity.getMenuInflater().inflate(R.menu.movie_pay_order, menu);
        MenuItem item = menu.findItem(R.id.count_down);
        countDownView = (TextView) LayoutInflater.from(activity).inflate(R.layout.movie_menu_countdown, null);
        item.setActionView(countDownView);
        long leftTime;
        // A stored deadline takes precedence, so rebuilding the menu (after
        // `invalidateOptionsMenu` or recreation) continues the countdown instead of restarting it.
        // For example, a deadline of 1,000,000 ms at now = 400,000 ms gives 600 s. A deadline
        // already in the past gives a negative value, and `startCountDown` turns that into the
        // timeout dialog.
        if (stopPayTimeInFuture > 0) {
            leftTime = (stopPayTimeInFuture - SystemClock.elapsedRealtime()) / 1000;
        } else {
            // This is the first-time path. It stores the deadline so later menu rebuilds and saved
            // state (`ARG_STOP_TIME`) reuse it.
            leftTime = payOrder2.getOrder().getPayLeftSecond();
            stopPayTimeInFuture = SystemClock.elapsedRealtime() + 1000 * leftTime;
        }
        startCountDown(leftTime);
        if (isCountDownPromptNeeded()) {
            showCountDownPopup();
        }
        return true;
    }

    /**
     * `from` is painted over `to`. `from` gets alpha `positionOffsetReverse` and `to` gets alpha
     * `positionOffset`. At offset 0 the result is exactly `from`; at offset 1 it is exactly `to`.
     * At offset 0.5 both layers have alpha 127, and the composite alpha is about 191, so
     * mid-scroll colors are partly transparent.
     */
    public final int blendColor(double positionOffset, int from, double positionOffsetReverse, int to) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(from,
                (int) (positionOffsetReverse * 255.0)),
                ColorUtils.setAlphaComponent(to, (int) (positionOffset * 255.0)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the discount card page re-evaluates the card, whatever the result code;
        // the sticky rule above decides the value.
        if (requestCode == JUMP_DISCOUNT_CARD) {
            discountCardCheckSubject.onNext(false);
        }
        // A cancelled or failed cashier (`JUMP_PAY`) pushes a no-op action into `retrySubject`,
        // which releases the pending sell orders.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == JUMP_PAY) {
                retrySubject.onNext(Actions.empty());
            }
        } else if (requestCode == JUMP_LOGIN) {
            requestSubmit();
        } else if (requestCode != JUMP_SEAT) {
            if (requestCode == JUMP_PAY) {
                startActivitySafely(RouteIntents.seatPayResultIntent(orderId));
            } else if (requestCode == JUMP_GIFT || requestCode == 4) {
                MoviePayOrder updatedOrder = (MoviePayOrder) data.getSerializableExtra("payOrder");
                pointCardCode = data.getStringExtra(POINT_CARD_CODE);

                applyOrder(updatedOrder, false, true);
                requestPayAction(payOrder2.isWithDiscountCard(), JUMP_POINT_CARD);
            }
        }
        // After the super VIP page the price is always recomputed (type -1), whatever the result
        // code.
        if (requestCode == JUMP_SUPER_VIP_CARD) {
            requestPayAction(payOrder2.isWithDiscountCard(), -1);
        }
    }

    /**
     * Results from the discount card or super VIP pay pages only refresh this page. Every other
     * new intent navigates as requested and then finishes it. Without an order, the page finishes
     * from the dialog instead. The route order is seat flow, order detail, cinema list, then order
     * list.
     */
    @Override
    public void applyRouteData(Intent oldIntent) {
        super.applyRouteData(oldIntent);
        if (oldIntent != null) {
            boolean needToOrder = oldIntent.getBooleanExtra(ARG_ORDER, false);
            //来自会员卡支付成功页的请求
            if (oldIntent.getBooleanExtra(ARG_FROM_DISCOUNT_CARD_PAY_RESULT, false)) {
                discountCardCheckSubject.onNext(true);
                return;
            }
            if (!TextUtils.isEmpty(oldIntent.getStringExtra(ARG_FROM_SUPER_VIP_CARD_PAY_RESULT_PAGE))) {
                requestPayAction(payOrder2.isWithDiscountCard(), -1);
                return;
            }
            boolean needToFilm = oldIntent.getBooleanExtra(ARG_CINEMA_LIST, false);
            boolean needToRR = oldIntent.getBooleanExtra(ARG_ORDER_LIST, false);
            boolean fromPage = oldIntent.getBooleanExtra(ARG_FROM_PAGE, false);
            MovieSeatOrder seatOrder = (MovieSeatOrder) oldIntent.getSerializableExtra(ARG_SEAT_ORDER_STRING);

            if (payOrder2 == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(CopyWriterStore.getInstance().getStringRes(R.string.movie_dialog_title))
                        .setMessage(CopyWriterStore.getInstance().getStringRes(R.string.movie_pay_seat_error))
                        .setPositiveButton(CopyWriterStore.getInstance().getStringRes(R.string.movie_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, final int which) {
                                dialog.dismiss();
                                MoviePaySeatPresenter.super.finish();
                            }
                        });
                builder.create().show();
                return;
            }
            if (fromSeat) {
                jumpToSeatOrder(needToOrder, payOrder2.getId(), seatOrder, needToFilm, needToRR, fromPage);
            } else if (needToOrder) {
                showOrderDetail(seatOrder);
            } else if (needToFilm) {
                // Without a movie there is nowhere to route, and the page just finishes.
                if (seatOrder != null && seatOrder.getMovie() != null) {
                    Intent intent = RouteIntents.movieCinemaListIntent(seatOrder.getMovie().getId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivitySafely(intent);
                }
            } else if (needToRR) {
                startActivitySafely(RouteIntents.orderListIntent2());
            }
        }
        finish();
    }

    public final void startCountDown(long seconds) {
        if (orderCountDown == null || orderCountDown.timerView != countDownView) {
            if (orderCountDown != null) {
                orderCountDown.cancelCountDown();
            }
            orderCountDown = new OrderCountDown(countDownView);
        }
        orderCountDown.startCountDown(seconds);
    }

    public OrderCountDown orderCountDown;

    @Override
    public void applyRouteRules(Bundle savedInstanceState) {
        super.applyRouteRules(savedInstanceState);
        loadThemeColors();
        loadingLayout = new MovieLoadingLayoutBase(getActivity());
        getLayoutInflater().inflate(R.layout.movie_activity_payseat, loadingLayout);
        setContentView(loadingLayout);

        //初始化滚动高度offset
        this.activity.findViewById(R.id.scroll).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                activity.findViewById(R.id.scroll)
                        .getLocationInWindow(location);
                // This is the visible height of the scroll area: screen height minus the scroll
                // view's top in the window. For example, a 2340 px screen with the scroll view at
                // y = 300 gives 2040. It is recomputed on every layout pass.
                scrollOffset = getResources().getDisplayMetrics().heightPixels - location[1];
            }
        });

        scrollView = (NestedScrollView) findView(R.id.scroll);
        ticketInfoBlock = (MoviePayOrderTicketInfoBlock) findView(R.id.pay_order_ticket_root);

        final Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
        toolbar.setTitleTextColor(toolbarTitleColor);

        // Requires a host `AppCompatActivity`; the cast fails otherwise.
        appActivity = (AppCompatActivity) activity;
        appActivity.setSupportActionBar(toolbar);
        appActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        appActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        appActivity.getSupportActionBar().setHomeButtonEnabled(true);
        // The home icon starts out white for the expanded header; scrolling re-tints it.
        DrawableCompat.setTint(homeIconDrawable, ResourcesCompat.getColor(getResources(), R.color.movie_color_ffffff, null));
        toolbar.setNavigationIcon(homeIconDrawable);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appActivity.finish();
            }
        });

        appActivity.getSupportActionBar().setHomeAsUpIndicator(homeIconDrawable);
        try {
            loadOrderId();
        } catch (IllegalArgumentException e) {
            loadingLayout.setState(3);
        }
        // Saved state is read after the intent, so it wins. `ARG_FIRST` was saved as false, so the
        // order message is not shown again after recreation.
        if (savedInstanceState != null) {
            // If the key is missing this yields -1, which would be used as is; `loadOrderId` is
            // not repeated here.
            orderId = savedInstanceState.getLong(ARG_ORDER_ID, -1);
            payOrder2 = (MoviePayOrder) savedInstanceState.getSerializable("pay_order");
            payInfo = (MoviePayInfoBase) savedInstanceState.getSerializable("moviePayInfo");
            firstTime = savedInstanceState.getBoolean(ARG_FIRST);
            pointCardCode = savedInstanceState.getString(POINT_CARD_CODE);
            selectedDealList = (MovieDealList) savedInstanceState.getSerializable(SELECTED_DEAL_LIST);
            dealsTotal = savedInstanceState.getFloat(DEAL_PRICE, 0F);
            stopPayTimeInFuture = savedInstanceState.getLong(ARG_STOP_TIME, 0);
        }
        superVipCardBlock = new SuperVipCardPayView(activity);
        superVipAndDiscountLayout = (LinearLayout) findView(R.id.ll_super_vip_and_discount_card_layout);
        discountCardUnionPayMargin = super.findView(R.id.discount_card_union_pay_block_margin);
        seatDealsBlock = (MoviePaySeatDealsBlock) findView(R.id.movie_pay_order_deals_block);
        submitBlock = (MoviePayOrderSubmitBlock) findView(R.id.movie_pay_order_submit_block);

        final LinearLayout scrollRoot = (LinearLayout) findView(R.id.movie_pay_order_scroll_root);
        final MoviePayOrderRefundMigrateBlock refundMigrateBlock = (MoviePayOrderRefundMigrateBlock) findView(R.id.refund_migrate_bottom);
        final MoviePayOrderPriceBlock priceBlock = (MoviePayOrderPriceBlock) findView(R.id.price_detail_bottom);

        submitBlock.windowFlags = statusBarColorExpand;
        submitBlock.setWindow(getActivity().getWindow());
        submitBlock.bindBlocks(refundMigrateBlock, priceBlock);
        submitBlock.setOutSideView(findView(R.id.outside));

        // 底部留出提交栏的高度
        submitBlock.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                submitBlock.getViewTreeObserver().removeOnPreDrawListener(this);
                scrollRoot.setPadding(0, 0, 0, submitBlock.getHeight());
                refundMigrateBlock.setPadding(0, 0, 0, submitBlock.getHeight());
                priceBlock.setPadding(0, 0, 0, submitBlock.getHeight());

                return false;
            }
        });
        submitBlock.setOnBottomClickListener(new MoviePayOrderSubmitBlock.BottomClickListener() {

            @Override
            public void onRefundClicked() {
            }

            @Override
            public void onPriceClicked() {
            }
        });

        orderPresenter = new PayOrderPresenter();
        orderPresenter.attachView(this);
        // `payParamsSubject` is a `ReplaySubject`, so this first request also reaches subscribers
        // that attach later.
        payParamsSubject.onNext(buildPayParams());

        // Tapping the error layout retries the load with freshly built params.
        loadingLayout.setOnErrorLayoutClickListener(layout -> payParamsSubject.onNext(buildPayParams()));

        infoRootLayout = (LinearLayout) findView(R.id.pay_order_info_root);

        // 随滚动渐变标题栏、状态栏及倒计时的颜色
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (isFinishing()) return;

                int maxY = ticketInfoBlock.getHeight();
                FrameLayout frameLayout = scrollView;
                int boundBottom;
                View bound = frameLayout.getChildAt(frameLayout.getChildCount() - 1);
                if (bound != null) {
                    // `scrollOffset` is subtracted so the test uses how far the content extends
                    // beyond the visible scroll area.
                    boundBottom = bound.getBottom() - scrollOffset;
                } else
                    boundBottom = maxY;

                // When the content below the visible area is shorter than the ticket block, colors
                // are left as they are. Otherwise a short page could jump into the collapsed
                // colors.
                if (boundBottom < ticketInfoBlock.getHeight()) {
                    return;
                }

                // Scroll progress is clamped to [0, 1] over the ticket block height and then eased
                // with a sine curve. For example, maxY = 400 and scrollY = 200 gives 0.5, then
                // sin(π/4) ≈ 0.707, and the reverse is ≈ 0.293.
                double positionOffset = (float) Math.min(scrollY, maxY) / maxY;
                positionOffset = Math.sin(positionOffset * Math.PI / 2);
                double positionOffsetReverse = 1.0 - positionOffset;

                Resources res = MoviePaySeatPresenter.this.getResources();
                Drawable countDownIcon = DrawableCompat.wrap(ResourcesCompat.getDrawable(res,
                        R.drawable.movie_ic_countdown_gray, null)).mutate();
                // This is wrapped and mutated again before tinting, so the tint stays on this
                // page's copy of the icon.
                Drawable drawable = DrawableCompat.wrap(homeIconDrawable).mutate();
                DrawableCompat.setTint(drawable, blendColor(positionOffset, homeIconColorExpand, positionOffsetReverse, homeIconColorCollapse));
                int toolbarColor = blendColor(positionOffset, toolbarColorExpand, positionOffsetReverse, toolbarColorCollapse);
                toolbar.setBackgroundColor(toolbarColor);

                ticketInfoBlock.setBackgroundColor(toolbarColor);

                int statusBarColor = blendColor(positionOffset, statusBarColorExpand, positionOffsetReverse, statusBarColorCollapse);
                // This keeps the submit block's copy of the status bar color in step with what is
                // applied to the window.
                submitBlock.windowFlags = statusBarColor;
                CommonUtils.setStatusBarColor(appActivity.getWindow(), statusBarColor);

                // The title fades in while collapsing. Its alpha is 0 at the top and 255 when
                // fully scrolled (for example, 127 at offset 0.5).
                toolbar.setTitleTextColor(ColorUtils.setAlphaComponent(titleColorCollapsed, (int) (255 * positionOffset)));
                appActivity.getSupportActionBar().setHomeAsUpIndicator(drawable);
                if (countDownView != null) {
                    int iconColor;
                    iconColor = blendColor(positionOffset, countDownIconColorExpand, positionOffsetReverse, countDownIconColorCollapse);
                    DrawableCompat.setTint(countDownIcon, iconColor);
                    countDownView.setCompoundDrawablesWithIntrinsicBounds(countDownIcon, null, null, null);
                    countDownView.setTextColor(iconColor);
                    // The countdown chip's background fades out as the bar collapses; it is fully
                    // opaque at the top.
                    countDownView.getBackground().setAlpha((int) (255 * positionOffsetReverse));
                }
            }
        });

        needCountDownPrompt = MovieConfig.getInstance().getBoolean(appActivity, MovieConfig.ConfigKey.PAYSEAT_NEED_POPUP_COUNTDOWN_PROMPT);
        // At most one error is handled per 400 ms; later errors in that window are dropped.
        errorSubject.throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<ErrorPair<Throwable, Integer>>() {
                    @Override
                    public void call(ErrorPair<Throwable, Integer> errorArgumentPair) {
                        handleSubmitError(errorArgumentPair.first, errorArgumentPair.second.intValue());
                    }
                });

        observeDiscountCardCheck();
    }

    /**
     * These server codes take precedence over the generic dialog. 105613 and 10000 recompute the
     * price after the dialog closes. 105610 releases the sell orders and finishes the page whether
     * the user taps or dismisses. 105680 opens the error page. Anything else falls through to
     * `handleError`.
     */
    public final void handleSubmitError(Throwable e, int type) {
        dismissProgress();
        ApiException exception = ErrorUtils.findCause(e, ApiException.class);
        if (exception != null) {
            int codeApi = exception.getCode();
            if (codeApi == 105613 || codeApi == 10000) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setMessage(exception.getMessage())
                        .setTitle(CopyWriterStore.getInstance().getStringRes(R.string.movie_dialog_title))
                        .setPositiveButton(CopyWriterStore.getInstance().getStringRes(R.string.movie_i_got_it), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                requestPayAction(payOrder2.isWithDiscountCard(), -1);
                            }
                        }).create().show();
                return;
            }
            if (codeApi == 105610) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setMessage(exception.getMessage())
                        .setTitle(CopyWriterStore.getInstance().getStringRes(R.string.movie_dialog_title))
                        .setPositiveButton(CopyWriterStore.getInstance().getStringRes(R.string.movie_i_got_it), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MoviePaySeatPresenter.super.finish();
                            }
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                MoviePaySeatPresenter.super.finish();
                            }
                        }).create().show();
                // A null action is enough here: `loadPayStatuses` only needs `payInfo`'s sell
                // order ids.
                retrySubject.onNext(null);
                return;
            }
            if (codeApi == 105680) {
                RouteIntents.startRiskVerify(getActivity(), exception.getMessage(), "", "", PayRouteInstance.INSTANCE);
                return;
            }
        }
        handleError(e, type);
    }

    /**
     * The confirm button always leads to login. The submit is retried only after a successful
     * login (result 1), and only for errors raised with `JUMP_LOGIN`. `JUMP_SEAT` errors from
     * `showError` are never resubmitted.
     */
    public final void handleError(Throwable throwable, final int requestType) {
        ErrorDialogHelper.Builder builder = new ErrorDialogHelper.Builder(getActivity());
        builder.setError(throwable);
        builder.setConfirmListener((ErrorDialogHelper.ConfirmListener) () -> RouteIntents.loginWithListener(getActivity(), changedResult -> {
            if (changedResult == 1 && requestType == JUMP_LOGIN) {
                requestSubmit();
            }
        }));
        builder.build().show();
    }

    /**
     * A new instance is created whenever a menu build brings a new countdown view. It writes the
     * outer `orderTimeout` flag.
     */
    public class OrderCountDown {
        public Subscription subscription;
        public Subscriber<Long> tickSubscriber = new Subscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                int contentTxt = R.string.movie_seat_order_normal_count_down;
                // For example, 125 remaining seconds gives min 2 and seconds 5, formatted as two
                // digits each.
                int min = (int) (aLong / 60L);
                int seconds = (int) (aLong % 60L);
                timerView.setText(CopyWriterStore.getInstance().getFormattedString(contentTxt,
                        TextFormatUtils.formatTwoDigits(min),
                        TextFormatUtils.formatTwoDigits(seconds)));
            }

            @Override
            public void onCompleted() {
                // `orderTimeout` blocks submission (BizException code 1) and makes `showPayInfo`
                // ignore late results.
                orderTimeout = true;
                showTimeoutDialog();
            }

            @Override
            public void onError(Throwable e) {
                cancelCountDown();
            }
        };
        public final TextView timerView;

        public OrderCountDown(TextView textView) {
            timerView = textView;
        }

        /**
         * Cancelling also marks the order as timed out, so nothing can submit after `onDestroy` or
         * a timer error.
         */
        public void cancelCountDown() {
            orderTimeout = true;
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }

        public final void showTimeoutDialog() {
            final Activity activity = getActivity();
            // No dialog is shown on a finishing activity. Dismissing the dialog by any means
            // finishes the page.
            if (activity == null || activity.isFinishing()) return;
            timerView.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_order_timeout));
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(CopyWriterStore.getInstance().getStringRes(R.string.movie_tip))
                    .setMessage(CopyWriterStore.getInstance().getStringRes(R.string.movie_seat_pay_timeout))
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            activity.finish();
                        }
                    })
                    .setPositiveButton(CopyWriterStore.getInstance().getStringRes(R.string.movie_confirm),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
            builder.create().show();
        }

        public void startCountDown(final long seconds) {
            // The previous timer is dropped first, because `startCountDown` may be called again on
            // this same instance. Otherwise two tickers would write to the view.
            if (subscription != null) {
                subscription.unsubscribe();
            }
            // A value of zero or below times out right away, without starting a timer. This also
            // covers a deadline that passed while the page was in the background.
            orderTimeout = seconds <= 0;
            if (orderTimeout) {
                showTimeoutDialog();
                return;
            }
            // `interval` emits 0, 1, 2… every second starting immediately; these are mapped to
            // remaining seconds. `takeWhile(> 0)` shows the values down to 1 and completes when 0
            // is reached. Completion triggers the timeout in `onCompleted`. For example, with
            // seconds = 3 the view shows 3, 2, 1, and times out about 3 s after the start.
            subscription = Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
                    .map(new Func1<Long, Long>() {
                        @Override
                        public Long call(Long aLong) {
                            return seconds - aLong;
                        }
                    })
                    .takeWhile(new Func1<Long, Boolean>() {
                        @Override
                        public Boolean call(Long aLong) {
                            return aLong > 0;
                        }
                    })
                    .onBackpressureLatest()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tickSubscriber::onNext, tickSubscriber::onError, tickSubscriber::onCompleted);
        }
    }
}
