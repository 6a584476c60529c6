/*
 * Runs the checkout screen for a show-ticket order. It shows the original price, the delivery fee
 * and a countdown, lets the user pick deductions and a payment channel, then creates the order and
 * hands it to the matching channel helper. The YPPayResultInfo passed through start() seeds every
 * field. selectedItems is the shared selection that refreshPayItems, refreshTotal, attachPayParams
 * and the coupon panel all read. Once an order exists, orderCreated freezes the deductions and the
 * pay button reuses the stored confirmResponse. Channel outcomes come back through activity
 * results, a broadcast receiver, the PaymentLauncher listener or a wallet callback, and every
 * success ends on the success page keyed by orderId.
 */
package com.calrevex.pay.drama_order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bestpay.app.PaymentTask;
import com.calrevex.R;
import com.calrevex.activity.drama.view.PinkActionBar;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.pay.ShowPaymentType;
import com.calrevex.pay.PointCardActivity;
import com.calrevex.pay.model.YPOrderBonus;
import com.calrevex.pay.model.YPOrderPointCard;
import com.calrevex.pay.model.YPOrderVCard;
import com.calrevex.pay.model.YPPayResultInfo;
import com.calrevex.pay.model.YPShowConfirmOrderRequest;
import com.calrevex.pay.model.YPShowConfirmOrderResponse;
import com.calrevex.pay.model.YPShowOrderPayRequest;
import com.calrevex.pay.model.YPShowOrderPayResponse;
import com.calrevex.pay.model.YPShowPayICBCResponse;
import com.calrevex.pay.model.YPShowPayQQResponse;
import com.calrevex.pay.model.YPShowPayUnionAppResponse;
import com.calrevex.pay.model.YPShowPayUnionResponse;
import com.calrevex.pay.model.YPShowPayWapResponse;
import com.calrevex.pay.model.YPShowPayYiZhiFuResponse;
import com.calrevex.pay.model.YPShowPaymentTypeResponse;
import com.calrevex.pay.model.YPShowVCardResponse;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.views.EditDialog;
import com.icbc.paysdk.ICBCAPI;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.unionpay.UPPayAssistEx;
import com.zalnovan.announce.YPAnnounceResponse;
import com.zalnovan.mine.network.YPCodeExchangeResponse;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;
import com.zalnovan.net.YPResponse;
import com.zalnovan.pay.activity.YPPayH5Activity;
import com.zalnovan.pay.model.YPIcbcPayParam;
import com.zalnovan.pay.model.coupon.PayPointCard;
import com.zalnovan.pay.model.coupon.PayVCard;
import com.zalnovan.pay.view.PayItem;
import com.zalnovan.pay.view.PayTypeListView;
import com.zalnovan.pay.view.YPCouponView;
import com.zalnovan.pay.wx.YPWXPayUtils;
import com.zalnovan.show.YPShowTicketsBean;
import com.zalnovan.show.network.YPShowTicketsResponse;
import com.zalnovan.widget.YPBulletinBoardView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConfig;
import unnamed.ConfirmDialogHelper;
import unnamed.AnimationAdapter;
import unnamed.ParamFactory;
import unnamed.ResponseCallbacks;
import unnamed.ImageLoadError;
import com.calrevex.util.StringUtils2;
import unnamed.ScreenUtils;
import unnamed.ToastUtils;
import unnamed.LoginUtils;
import unnamed.JsonUtils;
import unnamed.IcbcPayHelper;
import unnamed.IcbcConfig;
import unnamed.IcbcRequest;
import unnamed.QQPayUtils;
import com.zalnovan.net.RequestManager;
import unnamed.PriceCalculator;
import unnamed.PaymentLauncher;
import unnamed.PayTypeItem;
import unnamed.CouponItem;
import unnamed.CouponParser;
import unnamed.PayCouponListener;
import unnamed.EventDispatcher;

/**
 * Also implements PaymentLauncher.PayResultListener, so the flow started in payH5Url reports back
 * through getActivity, onPaySuccess, onOrderCreated and onPayFailed on this instance.
 */
@NBSInstrumented
public class YPShowOrderPaymentActivity extends BaseActivity implements View.OnClickListener, PaymentLauncher.PayResultListener {

    private PinkActionBar actionBar;

    /**
     * Shows the mm:ss countdown that PayCountDownTimer writes through updateCountTime on every
     * tick.
     */
    private TextView payTimeView;
    private PayItem priceItem;
    private PayItem discountItem;
    private PayItem pointCardItem;
    private PayItem vcardItem;
    private PayItem expressItem;

    /**
     * Its current item decides the branch taken in payByType. refreshTotal empties it when nothing
     * is left to pay and restores it otherwise.
     */
    private PayTypeListView payTypeList;

    private TextView bottomTotalView;
    private Button payButton;

    /**
     * Dimmed overlay behind couponView. It is registered with onClick, which has no case for its
     * id, so a tap on it only reaches the default branch.
     */
    private View couponBackground;
    private YPCouponView couponView;

    private YPBulletinBoardView bulletinBoard;

    /**
     * Loaded once in initAnimations. Only the two slide animations carry listeners that clear
     * isAnimating.
     */
    private Animation bottomInAnim;
    private Animation bottomOutAnim;
    private Animation fadeInAnim;
    private Animation fadeOutAnim;

    /**
     * Result of order creation, either carried in through payResultInfo or set by createOrder.
     * When orderCreated is true, the pay button passes it straight to payByType.
     */
    private YPShowConfirmOrderResponse confirmResponse;
    /**
     * Filled only by loadVCards, which runs only when payResultInfo.isPayVCard is set. Otherwise
     * it stays null and is passed as-is to CouponParser.countVCards and showCouponView.
     */
    private List<PayVCard> vcardList;
    /**
     * Starts from payResultInfo. After a successful code exchange, fetchTickets replaces it with
     * the first ticket's user bonuses.
     */
    private List<YPOrderBonus> bonusList;
    /**
     * Last point card accepted in handleCardResult. It is handed back to PointCardActivity on the
     * next launch.
     */
    private PayPointCard pointCard;

    private YPShowTicketsBean orderTicket; // 待提交订单数据

    /**
     * The current deductions. Price rows, the total, the coupon panel and the order request all
     * read this list. The confirm dialogs clear it before another kind is picked, and the panel
     * callback replaces it wholesale.
     */
    private List<CouponItem> selectedItems = new ArrayList<>();

    /**
     * Kept so refreshTotal can put the channels back after clearing them for a zero payable. It is
     * null until loadPaymentTypes or useDefaultPaymentTypes has run.
     */
    private List<ShowPaymentType> showPaymentTypes;

    private YPPayResultInfo payResultInfo;

    /**
     * Initial countdown length, in milliseconds, passed to PayCountDownTimer.
     */
    private long countTimeMillis;
    /**
     * Order amount before deductions, in whatever unit PriceCalculator formats. The bonus logic
     * compares it with 1, and the point-card launch narrows it to an int.
     */
    private long ticketTotal;
    private long expressPrice;
    private PayCountDownTimer countDownTimer;
    /**
     * Refreshed on every tick. When the user leaves without an order, it is returned to the caller
     * under LEFT_TIME_COUNT.
     */
    private long leftTimeMillis;

    /**
     * Once true, the three deduction rows only show showCancelHint, and leaving asks before the
     * order is cancelled.
     */
    private boolean orderCreated = false; // 订单是否已创建
    /**
     * Registered at the end of onCreate and unregistered in onDestroy. It stays null when onCreate
     * returns early.
     */
    private BroadcastReceiver payResultReceiver;
    /**
     * Formatted payable shown at the bottom. refreshTotal hides the channel list when this text is
     * exactly "0".
     */
    private String totalAmount;
    /**
     * Overwritten by each channel response's order_id, so navigateToPaySuccess and cancelOrder use
     * the latest id the server returned.
     */
    private String orderId;

    /**
     * Guards hideCoupon so a dismiss cannot start while the panel is still sliding. showCouponView
     * sets it, and the slide listeners clear it.
     */
    private boolean isAnimating;

    /**
     * The caller gets result 1004 when the flow ends or the order is dropped. It gets 1005 plus
     * LEFT_TIME_COUNT when the user leaves before any order exists.
     */
    public static void start(Activity activity, int requestCode, YPPayResultInfo payResultInfo) {
        Intent intent = new Intent(activity, YPShowOrderPaymentActivity.class);
        intent.putExtra("PAY_RESULT_INFO", payResultInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentView() {
        return R.layout.yp_show_pay_order;
    }

    @Override
    protected boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    protected boolean enableSwipe() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this extra nothing on the screen can be built, so the activity closes before any
        // view, timer or receiver exists. onDestroy's null checks cover that path.
        payResultInfo = (YPPayResultInfo) getIntent().getSerializableExtra("PAY_RESULT_INFO");
        if (payResultInfo == null) {
            finish();
            return;
        }
        countTimeMillis = payResultInfo.countTime;
        orderTicket = payResultInfo.orderTicket;
        bonusList = payResultInfo.bonusList;
        ticketTotal = payResultInfo.ticketTotal;
        expressPrice = payResultInfo.expressPrice;

        // isPaymentStatus marks an order that already exists. Payment then reuses
        // mConfirmOrderResponse instead of creating a new order.
        orderCreated = payResultInfo.isPaymentStatus;
        confirmResponse = payResultInfo.mConfirmOrderResponse;
        if (confirmResponse != null) orderId = confirmResponse.id;

        // Views must be bound first, because loadVCards and the request callbacks touch vcardItem
        // and payTypeList.
        initViews();

        if (payResultInfo.isPayVCard) {
            loadVCards();
            vcardItem.setVisibility(View.VISIBLE);
        } else {
            vcardItem.setVisibility(View.GONE);
        }

        // Both requests run independently. loadPaymentTypes ends with refreshPayItems on success,
        // which is when the default bonus picked in initViews first shows in the rows and total.
        loadAnnouncement();
        loadPaymentTypes();

        registerPayReceiver();
    }

    private void initViews() {
        // enableActionBarOverlay returns true, so the layout draws under the status bar. The
        // custom bar is pushed down by the status-bar height, and the cast requires its parent to
        // be a LinearLayout.
        hideActionBar();
        actionBar = (PinkActionBar) findViewById(R.id.pay_title);
        actionBar.setTitle(R.string.order_other_payment_title);
        ViewGroup.LayoutParams layoutParams = actionBar.getLayoutParams();
        ((LinearLayout.LayoutParams) layoutParams).topMargin = ScreenUtils.getStatusBarHeight(getApplicationContext());

        bulletinBoard = (YPBulletinBoardView) findViewById(R.id.bbv_bulletin);

        payTimeView = (TextView) findViewById(R.id.pay_time);
        // The countdown starts as soon as the text view exists, from the full countTimeMillis.
        countDownTimer = new PayCountDownTimer(countTimeMillis);
        countDownTimer.start();

        priceItem = (PayItem) findViewById(R.id.price_item);
        priceItem.hideArrow();
        priceItem.setTitle(R.string.yp_pay_original);
        // formatPrice output goes through String.valueOf into the currency format resource, e.g.
        // the formatted ticketTotal placed inside the yuan template.
        priceItem.showRightText(getString(R.string.yp_rmb_format, String.valueOf(PriceCalculator.formatPrice(ticketTotal))));

        expressItem = (PayItem) findViewById(R.id.express_item);
        expressItem.hideArrow();
        expressItem.setTitle(R.string.yp_pay_express);
        // The delivery row appears only for a positive expressPrice. Zero or negative hides it.
        if (expressPrice > 0) {
            expressItem.setVisibility(View.VISIBLE);
            expressItem.showRightText(getString(R.string.yp_rmb_format, String.valueOf(PriceCalculator.formatPrice(expressPrice))));
        } else {
            expressItem.setVisibility(View.GONE);
        }

        discountItem = (PayItem) findViewById(R.id.discount_item);
        discountItem.setTitle(R.string.yp_pay_discount);
        // bonus默认选择第一个
        if ((ticketTotal > 1 || orderCreated) && bonusList != null && bonusList.size() > 0) {
            selectedItems.add(bonusList.get(0));
        }
        discountItem.setOnClickListener(this);

        pointCardItem = (PayItem) findViewById(R.id.pointcard_item);
        pointCardItem.setTitle(R.string.yp_pay_pointcard);
        pointCardItem.setOnClickListener(this);

        vcardItem = (PayItem) findViewById(R.id.vcard_item);
        vcardItem.setTitle(R.string.order_v_card_payment);
        vcardItem.setOnClickListener(this);

        payTypeList = (PayTypeListView) findViewById(R.id.pay_type_list);

        // Until refreshPayItems runs, the bottom total shows the undiscounted ticketTotal, even if
        // a bonus was just preselected.
        totalAmount = String.valueOf(PriceCalculator.formatPrice(ticketTotal));
        bottomTotalView = (TextView) findViewById(R.id.pay_bottom_total);
        bottomTotalView.setText(totalAmount);

        payButton = (Button) findViewById(R.id.pay_bottom_btn);
        payButton.setOnClickListener(this);

        couponBackground = findViewById(R.id.pay_order_coupon_bg);
        // Sets the overlay background to alpha 175 out of 255 before it is ever shown.
        couponBackground.getBackground().setAlpha(175);
        couponBackground.setOnClickListener(this);

        couponView = (YPCouponView) findViewById(R.id.pay_order_coupon);

        initAnimations();

        couponView.setIPayCouponListener(new PayCouponListener() {
            @Override
            public void onCouponSelected(ArrayList<CouponItem> couponItems, int position) {
                // The panel's list replaces selectedItems outright, so whatever it returns becomes
                // the full deduction set for the rows and the order.
                selectedItems = couponItems;
                hideCoupon();
                refreshPayItems();
            }

            @Override
            public void onCouponDismiss() {
                hideCoupon();
            }

            @Override
            public void onExchangeClick() {
                // The prompts ask for a twelve-character code, but exchangeCoupon only rejects
                // blank input.
                EditDialog editDialog = new EditDialog(YPShowOrderPaymentActivity.this, R.style.DetailDiaLog,
                        "请输入票券密码", "请输入12位票券密码");
                editDialog.setConfirmClickListener(new EditDialog.OnConfirmClickListener() {
                    @Override
                    public void onClick(String code) {
                        // The panel is closed before the request. The reloaded bonus list is only
                        // seen the next time showCouponView opens it.
                        hideCoupon();
                        exchangeCoupon(code);
                    }
                });
                editDialog.show();
            }
        });

        // Same choice as onBackPressed for an existing order. Here, confirming also sets 1004 and
        // finishes at once, instead of relying on cancelOrder's callbacks to close the screen.
        actionBar.setLeftKey(new PinkActionBar.OnActionBarClickListener() {
            @Override
            public void onActionBarClicked() {
                if (orderCreated) {
                    ConfirmDialogHelper.getInstance().showTwoButtonDialog(YPShowOrderPaymentActivity.this,
                            "提示", "返回后，订单不再保留",
                            R.string.yp_unlock_seat_tip_cancel, R.string.yp_unlock_seat_tip_ok,
                            new ConfirmDialogHelper.DialogCallback() {
                                @Override
                                public void reDo() {
                                    // The cancel request is sent only when an id is known. The
                                    // screen still closes here either way.
                                    if (!TextUtils.isEmpty(orderId)) {
                                        cancelOrder(orderId);
                                    }
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                    setResult(1004);
                                    finish();
                                }

                                @Override
                                public void cancelDo() {

                                }
                            });
                } else {
                    // With no order yet, the remaining countdown goes back to the caller so the
                    // time is not lost.
                    Intent data = new Intent();
                    data.putExtra("LEFT_TIME_COUNT", leftTimeMillis);
                    setResult(1005, data);
                    finish();
                }
            }
        });
    }

    /**
     * Redeems a code typed into the EditDialog. On success the bonus list is reloaded through
     * fetchTickets, which also dismisses the loading indicator started here.
     */
    private void exchangeCoupon(String code) {
        if (StringUtils2.isBlank(code)) {
            ToastUtils.show(this, "请输入有效的票券密码！");
            return;
        }
        showLoading();

        YPParam param = new YPParam();
        param.setUrl(ApiConfig.BASE_URL + "/v1/bonus/calrevex-code-exchange");
        param.setSignType(1);
        param.setHttpType(1);
        param.addParams("code", code);
        param.addParams("plateId", "2");
        // Every request in this class reads a response with both code and msg non-empty as a
        // server error. Any other non-null response counts as success.
        YPRequest<YPCodeExchangeResponse> response = new YPRequest<>(YPCodeExchangeResponse.class, param, new ResponseCallbacks.ResponseListener<YPCodeExchangeResponse>() {
            @Override
            public void onResponse(YPCodeExchangeResponse response) {
                // Callbacks can arrive after the user has left. isFinishing stops toasts and the
                // follow-up request then.
                if (isFinishing()) return;

                if (response != null) {
                    if (!TextUtils.isEmpty(response.code) && !TextUtils.isEmpty(response.msg)) {
                        // error
                        dismissloading();
                        Toast.makeText(YPShowOrderPaymentActivity.this, response.msg, Toast.LENGTH_SHORT).show();
                    } else {
                        // success
                        fetchTickets();
                    }
                } else {
                    // A null response only clears the loading indicator, with no message.
                    dismissloading();
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                if (isFinishing()) return;

                Toast.makeText(YPShowOrderPaymentActivity.this, "兑换失败", Toast.LENGTH_SHORT).show();
                dismissloading();
            }

            @Override
            public void onStart() {
            }
        });
        RequestManager.getInstance().add(response);
    }

    private void fetchTickets() {
        // Reloads the user's tickets so that newly exchanged bonuses appear in bonusList.
        YPParam ticketsParam = YPParam.show();
        ticketsParam.setUrl(ApiConfig.SHOW_URL + "/tickets");
        ticketsParam.setHttpType(0);
        YPRequest<YPShowTicketsResponse> ticketsRequest = new YPRequest<>(YPShowTicketsResponse.class, ticketsParam, new ResponseCallbacks.ResponseListener<YPShowTicketsResponse>() {
            @Override
            public void onResponse(YPShowTicketsResponse showTicketsResponse) {
                // Loading is dismissed before the branches, so every outcome below ends the
                // indicator shown in onStart.
                dismissloading();
                if (showTicketsResponse != null) {
                    if (!TextUtils.isEmpty(showTicketsResponse.code) && !TextUtils.isEmpty(showTicketsResponse.msg)) {
                        // error
                        showErrorDialog(showTicketsResponse.msg);
                    } else {
                        // success
                        if (showTicketsResponse.list != null
                                && showTicketsResponse.list.size() > 0
                                && showTicketsResponse.list.get(0) != null
                                && showTicketsResponse.list.get(0).user != null) {
                            // Only the first ticket's user bonuses are used. If the list, first
                            // entry or user is missing, the old bonusList stays.
                            bonusList = showTicketsResponse.list.get(0).user.bonus;
                        }
                        // The selection is not reset, so the rows recount against the new list
                        // while keeping the current picks.
                        refreshPayItems();
                    }
                } else {
                    Toast.makeText(YPShowOrderPaymentActivity.this, "添加红包失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                dismissloading();
                Toast.makeText(YPShowOrderPaymentActivity.this, "添加红包失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                showLoading();
            }
        });
        RequestManager.getInstance().add(ticketsRequest);
    }

    /**
     * Redraws the three deduction rows from the shared selection, then the payable. The row views
     * compute their own text from selectedItems and ticketTotal.
     */
    private void refreshPayItems() {
        discountItem.showBonus(bonusList == null ? 0 : bonusList.size(), selectedItems, ticketTotal);
        vcardItem.showVCardBalanceTip(CouponParser.countVCards(vcardList), selectedItems, ticketTotal);
        pointCardItem.showPointCardAmount(selectedItems, ticketTotal);

        refreshTotal();
    }

    private void refreshTotal() {
        // formatPayable subtracts the selected deductions from ticketTotal. A selection that
        // covers the whole amount yields "0".
        totalAmount = PriceCalculator.formatPayable(ticketTotal, selectedItems);
        // Only an exact "0" clears the channels. Any other text, including a non-zero payable,
        // restores showPaymentTypes, which may still be null.
        if (totalAmount.equals("0")) {
            payTypeList.setPayTypes(null, null);
        } else {
            payTypeList.setPayTypes(showPaymentTypes, null);
        }
        bottomTotalView.setText(totalAmount);
    }

    private void hideCoupon() {
        // Ignored while any slide is running, so a dismiss during the opening animation does
        // nothing. The views are hidden first, and the out animations then play on them.
        if (!isAnimating) {
            isAnimating = true;
            couponBackground.setVisibility(View.GONE);
            couponView.setVisibility(View.GONE);
            couponBackground.startAnimation(fadeOutAnim);
            couponView.startAnimation(bottomOutAnim);
        }
    }

    private void initAnimations() {
        bottomInAnim = AnimationUtils.loadAnimation(this, R.anim.pay_bottom_in);
        bottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.pay_bottom_out);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.bk_fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.bk_fade_out);
        // Only the slide animations reset isAnimating. The fades run alongside and carry no
        // listener.
        bottomOutAnim.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
            }
        });
        bottomInAnim.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
            }
        });
    }

    /**
     * Shown when a deduction row is tapped after the order exists. Deductions were already sent
     * with createOrder and are not resent, and both buttons only close the dialog.
     */
    private void showCancelHint() {
        ConfirmDialogHelper.getInstance().showMessageDialog(
                this, null, getResources().getString(R.string.show_confirm_dialog_msg),
                new ConfirmDialogHelper.DialogCallback() {
                    @Override
                    public void reDo() {
                    }

                    @Override
                    public void cancelDo() {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Defaults for the confirm dialogs. Branches that set negativeRes to -1 pass that on to
        // ConfirmDialogHelper as the second button.
        int positiveRes = R.string.cancle_follow_ok;
        int negativeRes = R.string.cancle_follow_no;
        // Every path must reach onClickEventExit at the bottom, which is why the branches use
        // break rather than return.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.vcard_item:
                if (orderCreated) {
                    showCancelHint();
                    break;
                }
                // Amount the current selection deducts from ticketTotal. Its only use here is the
                // check against exactly 1.
                long couponDeduction = PriceCalculator.calcCouponDeduction(selectedItems, ticketTotal);
                // Either a 10007 item is already selected, or a 10009 item deducts exactly 1. In
                // both cases a dialog comes before the panel.
                if (hasCouponType(10007) || (hasCouponType(10009) && couponDeduction == 1)) {
                    String tableTips;
                    if (hasCouponType(10007)) {
                        // 目前选中了v卡
                        tableTips = getString(R.string.yp_show_dialog_use_vcard_tips);
                    } else {
                        // 抵扣金额为1元
                        tableTips = getString(R.string.yp_show_dialog_use_bonus_tips_2);
                        positiveRes = R.string.yp_show_dialog_use_bonus_confirm_1;
                        negativeRes = -1;
                    }
                    ConfirmDialogHelper.getInstance().showTwoButtonDialog(this, getString(R.string.yp_show_dialog_tips),
                            tableTips, positiveRes, negativeRes, new ConfirmDialogHelper.DialogCallback() {
                                @Override
                                public void reDo() {
                                    // reDo rechecks the selection when pressed. In the 10009 case
                                    // no 10007 item is present, so confirming only closes the
                                    // dialog.
                                    if (hasCouponType(10007)) {
                                        // 点击是，清空已选择项
                                        if (selectedItems != null)
                                            selectedItems.clear();
                                        // 取消已选项后立刻刷新一次
                                        refreshPayItems();
                                        // The selection is cleared and refreshed before the panel
                                        // opens, so the panel starts with nothing picked.
                                        doUmengCustomEvent("Drama_Pay_Vcard", "Drama_Pay_Vcard");
                                        showCouponView(3, vcardList);
                                    }
                                }

                                @Override
                                public void cancelDo() {
                                    // 点击否，无任何操作
                                }
                            });
                } else {
                    // No conflicting selection, so the V card panel (type 3) opens directly with
                    // the current selection.
                    doUmengCustomEvent("Drama_Pay_Vcard", "Drama_Pay_Vcard");
                    showCouponView(3, vcardList);
                }
                break;
            case R.id.pay_bottom_btn:
                // 点击付款时会判断订单是否已创建，如果已创建，直接使用已生成的订单来支付
                doUmengCustomEvent("Do_Balance_Pay_Drama", "Do_Balance_Pay_Drama");
                // An existing order is paid again with its stored response, so the current
                // deductions are not resent.
                if (orderCreated && confirmResponse != null) {
                    payByType(confirmResponse);
                    break;
                }
                if (orderTicket != null) {
                    // Disabled until createOrder's callback re-enables it, so a second tap cannot
                    // create a second order. A null orderTicket makes the button do nothing.
                    payButton.setEnabled(false);
                    createOrder(orderTicket);
                }
                break;
            case R.id.discount_item:
                if (orderCreated) {
                    showCancelHint();
                    break;
                }
                // A 10007 selection, or a ticketTotal of exactly 1, brings up a dialog first. In
                // the total-of-1 case confirming does nothing and the bonus panel never opens.
                if (hasCouponType(10007) || ticketTotal == 1) {
                    String tipsMsg;
                    if (hasCouponType(10007)) {
                        // 目前选中了v卡
                        tipsMsg = getString(R.string.yp_show_dialog_use_bonus_tips);
                    } else {
                        // 订单总金额为1元
                        tipsMsg = getString(R.string.yp_show_dialog_use_bonus_tips_3);
                        positiveRes = R.string.yp_show_dialog_use_bonus_confirm_1;
                        negativeRes = -1;
                    }
                    ConfirmDialogHelper.getInstance().showTwoButtonDialog(this, getString(R.string.yp_show_dialog_tips),
                            tipsMsg, positiveRes, negativeRes, new ConfirmDialogHelper.DialogCallback() {
                                @Override
                                public void reDo() {
                                    if (hasCouponType(10007)) {
                                        // 点击是，清空已选择项
                                        if (selectedItems != null)
                                            selectedItems.clear();
                                        // 取消已选项后立刻刷新一次
                                        refreshPayItems();
                                        // Type 4 opens the panel over bonusList after the
                                        // selection has been emptied.
                                        showCouponView(4, bonusList);
                                    }
                                }

                                @Override
                                public void cancelDo() {

                                }
                            });
                } else {
                    // The rows are refreshed first so the panel opens against the current total
                    // and selection.
                    refreshPayItems();
                    showCouponView(4, bonusList);
                }
                break;
            case R.id.pointcard_item:
                if (orderCreated) {
                    showCancelHint();
                    break;
                }
                // An existing 10009 or 10006 selection must be dropped before a point card is
                // picked. Only the 10009 case changes the button labels.
                if (hasCouponType(10009) || hasCouponType(10006)) {
                    // 再次选择会清空已选数据，并沿用上一次的积分卡
                    String content;
                    if (hasCouponType(10009)) {
                        content = getString(R.string.yp_show_dialog_use_bonus_tips_1);
                        positiveRes = R.string.yp_show_dialog_use_bonus_confirm_2;
                        negativeRes = R.string.yp_show_dialog_use_bonus_cancel;
                    } else {
                        content = getString(R.string.yp_show_dialog_use_point_tips);
                    }
                    ConfirmDialogHelper.getInstance().showTwoButtonDialog(this, getString(R.string.yp_show_dialog_tips),
                            content, positiveRes, negativeRes, new ConfirmDialogHelper.DialogCallback() {
                                @Override
                                public void reDo() {
                                    // Clears every selection, not only the point card, before
                                    // relaunching the picker.
                                    if (selectedItems != null)
                                        selectedItems.clear();
                                    refreshPayItems();
                                    // ticketTotal is narrowed through String to Integer, so a
                                    // value beyond int range throws NumberFormatException.
                                    // orderTicket and its user must be non-null. The result
                                    // returns under request 10001.
                                    PointCardActivity.LAUNCH_SHOW(YPShowOrderPaymentActivity.this, orderTicket.getUser().getMobile(),
                                            Integer.valueOf(String.valueOf(ticketTotal)), pointCard, 10001);
                                }

                                @Override
                                public void cancelDo() {
                                }
                            });
                } else {
                    // Same launch without a prompt when nothing conflicting is selected. The
                    // previous pointCard is passed so the picker can show it.
                    PointCardActivity.LAUNCH_SHOW(this, orderTicket.getUser().getMobile(),
                            Integer.valueOf(String.valueOf(ticketTotal)), pointCard, 10001);
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private boolean hasCouponType(int couponType) {
        // Linear scan of selectedItems. A null or empty list yields false.
        if (selectedItems != null && selectedItems.size() > 0) {
            for (CouponItem item : selectedItems) {
                if (item.type() == couponType) {
                    return true;
                }
            }
        }
        return false;
    }

    private void createOrder(YPShowTicketsBean ticket) {
        // Builds a one-ticket order carrying the current deductions. On success it stores the
        // order, then either pays or goes straight to the success page when isPaySuccess reports
        // the order settled.
        YPParam orderParam = YPParam.show();
        orderParam.setUrl(ApiConfig.SHOW_URL + "/orders");
        orderParam.setContentType(2);
        orderParam.setHttpType(1);
        orderParam.setSignType(-1);

        YPShowConfirmOrderRequest request = new YPShowConfirmOrderRequest();
        List<YPShowTicketsBean> tickets = new ArrayList<>();
        tickets.add(ticket);
        request.tickets = tickets;
        // attachPayParams changes the request and the ticket's user in place before the request is
        // serialised.
        orderParam.setShowParamsObject(attachPayParams(request));
        YPRequest<YPShowConfirmOrderResponse> orderRequest = new YPRequest<>(YPShowConfirmOrderResponse.class, orderParam, new ResponseCallbacks.ResponseListener<YPShowConfirmOrderResponse>() {
            @Override
            public void onResponse(YPShowConfirmOrderResponse confirmOrderResponse) {
                // Re-enabled on every response, including null, so the user can retry after an
                // error dialog or an empty reply.
                payButton.setEnabled(true);
                if (confirmOrderResponse != null) {
                    if (!TextUtils.isEmpty(confirmOrderResponse.code) && !TextUtils.isEmpty(confirmOrderResponse.msg)) {
                        // error
                        showErrorDialog(confirmOrderResponse.msg);
                    } else {
                        // success
                        orderId = confirmOrderResponse.id;
                        // Stored before paying, so later taps on the pay button reuse this order
                        // through the orderCreated branch in onClick.
                        confirmResponse = confirmOrderResponse;
                        orderCreated = true;

                        // When the deductions already settle the order, no channel is involved and
                        // the success page opens with the new orderId.
                        if (!confirmOrderResponse.isPaySuccess()) {
                            // 支付
                            payByType(confirmOrderResponse);
                        } else {
                            navigateToPaySuccess();
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                // A network failure leaves the screen in its pre-order state, with deductions
                // still editable.
                orderCreated = false;
                payButton.setEnabled(true);
                Toast.makeText(YPShowOrderPaymentActivity.this, "创建订单失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {

            }
        });

        RequestManager.getInstance().add(orderRequest);
    }

    private void showErrorDialog(String errorMessage) {
        // Any server error from order creation or the ticket reload ends the screen with 1004 once
        // the user presses the single button.
        ConfirmDialogHelper.getInstance().showOneButtonDialog(this, null, errorMessage, getString(R.string.show_result_fail_btn), new ConfirmDialogHelper.DialogCallback() {
            @Override
            public void reDo() {
                setResult(1004);
                finish();
            }

            @Override
            public void cancelDo() {
            }
        });
    }

    private void cancelOrder(String orderId) {
        YPParam cancelParam = YPParam.show();
        // The delete goes out as a POST with _method_=delete in the query, and the id is inserted
        // into the path by String.format.
        cancelParam.setUrl(ApiConfig.SHOW_URL + String.format("/orders/%s?_method_=delete",orderId));
        cancelParam.setHttpType(1);
        cancelParam.setSignType(-1);

        YPRequest<YPResponse> cancelRequest = new YPRequest<>(YPResponse.class, cancelParam, new ResponseCallbacks.ResponseListener<YPResponse>() {
            @Override
            public void onResponse(YPResponse response) {
                // Event 27 is posted, and the screen closes with 1004 whether or not the server
                // accepted the cancel.
                EventDispatcher.getDefault().post(new EventDeliverModel(27, null));
                setResult(1004);
                finish();
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                EventDispatcher.getDefault().post(new EventDeliverModel(27, null));
                setResult(1004);
                finish();
            }

            @Override
            public void onStart() {

            }
        });
        RequestManager.getInstance().add(cancelRequest);
    }

    private YPShowConfirmOrderRequest attachPayParams(YPShowConfirmOrderRequest request) {
        // 加上选择的coupon
        if (selectedItems != null && selectedItems.size() > 0) {
            for (CouponItem couponItem : selectedItems) {
                if (couponItem instanceof PayPointCard) {
                    // 积分卡
                    YPOrderPointCard pointCard = new YPOrderPointCard();
                    // The point card is sent with its remaining amount and password from the
                    // picker result.
                    pointCard.balance = ((PayPointCard) couponItem).leftAmount;
                    pointCard.card_pwd = ((PayPointCard) couponItem).cardPass;
                    request.point_card = pointCard;
                } else if (couponItem instanceof PayVCard) {
                    // V卡
                    YPOrderVCard vcard = new YPOrderVCard();
                    vcard.card_no = ((PayVCard) couponItem).cardNo;
                    vcard.balance = ((PayVCard) couponItem).lftValue;
                    request.vcard = vcard;
                } else if (couponItem instanceof YPOrderBonus) {
                    // 红包
                    YPOrderBonus orderBonus = (YPOrderBonus) couponItem;
                    // The bonus goes on the first ticket's user, which is the only ticket
                    // createOrder adds.
                    request.tickets.get(0).getUser().setBonus(orderBonus);
                }
            }
        }

        return request;
    }

    // 订单创建成功，调用支付接口
    private void payByType(YPShowConfirmOrderResponse response) {
        doUmengCustomEvent("PayOtherMethod", "PayOtherMethod");
        // Nothing is sent when the list has no current item or that item has no pay type.
        if (payTypeList.getCurrentPayTypeItem() != null
                && payTypeList.getCurrentPayTypeItem().getPayType() != null) {
            doUmengCustomEvent("PayConfirmVC_MorePayMethod", payTypeList.getCurrentPayTypeItem().getPayType().getPayType() + "");
            PayTypeItem payTypeItem = payTypeList.getCurrentPayTypeItem().getPayType();
            // The pay type code chooses the channel helper, and any code not listed falls back to
            // payWap. For example, the two entries from useDefaultPaymentTypes (types 1 and 2)
            // route to payWeixin and payH5Url.
            switch (payTypeItem.getPayType()) {
                case 1:
                    payWeixin(response, payTypeItem);
                    break;
                case 2:
                    payH5Url(response, payTypeItem);
                    break;
                case 7:
                    payQQ(response, payTypeItem);
                    break;
                case 17:
                    payUnion(response, payTypeItem);
                    break;
                case 79:
                    payIcbc(response, payTypeItem);
                    break;
                case 93:
                    payUnionApp(response, payTypeItem);
                    break;
                case 116:
                    payYiZhiFu(response, payTypeItem);
                    break;
                default:
                    payWap(response, payTypeItem);
                    break;
            }
        }
    }

    /**
     * All channel methods post the same kind of payment request for the stored order. They differ
     * in class_type, in which optional fields they send and in how they launch the returned data.
     */
    private void payWap(YPShowConfirmOrderResponse response, PayTypeItem currentPayItem) {
        YPParam payParam = YPParam.show();
        payParam.setUrl(ApiConfig.SHOW_URL + "/payment");
        payParam.setContentType(2);
        payParam.setHttpType(1);
        payParam.setSignType(-1);

        YPShowOrderPayRequest payRequest = new YPShowOrderPayRequest();
        payRequest.order_id = response.id;

        // should_amount comes from the order response, not from totalAmount on screen.
        payRequest.amount = response.should_amount;
        payRequest.type = currentPayItem.getPayType();
        payRequest.bank_code = currentPayItem.getBankCode();
        payRequest.merchant_code = currentPayItem.getMerchantCode();

        // Only this channel sends member_encode, read from LoginUtils.getUserInfo.
        payRequest.member_encode = LoginUtils.getUserInfo(this).memberencode;
        payRequest.class_type = 4;
        payRequest.req_source = "APP";
        payRequest.calrevex = "calrevex";

        payParam.setShowParamsObject(payRequest);


        YPRequest<YPShowPayWapResponse> payRequester = new YPRequest<>(YPShowPayWapResponse.class, payParam, new ResponseCallbacks.ResponseListener<YPShowPayWapResponse>() {
            @Override
            public void onResponse(YPShowPayWapResponse confirmOrderResponse) {
                dismissloading();
                if (confirmOrderResponse != null) {
                    if (!TextUtils.isEmpty(confirmOrderResponse.code) && !TextUtils.isEmpty(confirmOrderResponse.msg)) {
                        Toast.makeText(YPShowOrderPaymentActivity.this, confirmOrderResponse.msg, Toast.LENGTH_SHORT).show();
                    } else {
                        // success
                        orderId = confirmOrderResponse.order_id;
                        String mUrl = confirmOrderResponse.url;
                        if (!TextUtils.isEmpty(mUrl)) {
                            // The page title is the selected channel's payname. Its result returns
                            // under request 10002 and is read in onActivityResult through the
                            // :status extra.
                            YPPayH5Activity.launchFromH5(YPShowOrderPaymentActivity.this, mUrl, payTypeList.getCurrentPayTypeItem().getPayType().getPayname(), 10002);
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                dismissloading();
                Toast.makeText(YPShowOrderPaymentActivity.this, "wap拉起支付失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                showLoading();
            }
        });

        RequestManager.getInstance().add(payRequester);
    }

    /**
     * Same request as payWap with no member_encode. The reply carries a transaction number for
     * UPPayAssistEx.
     */
    private void payUnionApp(YPShowConfirmOrderResponse response, PayTypeItem currentPayItem) {
        YPParam payParam = YPParam.show();
        payParam.setUrl(ApiConfig.SHOW_URL + "/payment");
        payParam.setContentType(2);
        payParam.setHttpType(1);
        payParam.setSignType(-1);

        YPShowOrderPayRequest payRequest = new YPShowOrderPayRequest();
        payRequest.order_id = response.id;

        payRequest.amount = response.should_amount;
        payRequest.type = currentPayItem.getPayType();
        payRequest.bank_code = currentPayItem.getBankCode();
        payRequest.merchant_code = currentPayItem.getMerchantCode();

        payRequest.class_type = 4;
        payRequest.req_source = "APP";
        payRequest.calrevex = "calrevex";

        payParam.setShowParamsObject(payRequest);


        YPRequest<YPShowPayUnionAppResponse> payRequester = new YPRequest<>(YPShowPayUnionAppResponse.class, payParam, new ResponseCallbacks.ResponseListener<YPShowPayUnionAppResponse>() {
            @Override
            public void onResponse(YPShowPayUnionAppResponse confirmOrderResponse) {
                dismissloading();
                if (confirmOrderResponse != null) {
                    if (!TextUtils.isEmpty(confirmOrderResponse.code) && !TextUtils.isEmpty(confirmOrderResponse.msg)) {
                        Toast.makeText(YPShowOrderPaymentActivity.this, confirmOrderResponse.msg, Toast.LENGTH_SHORT).show();
                    } else {
                        // success
                        if (confirmOrderResponse.pay_params != null) {
                            orderId = confirmOrderResponse.order_id;
                            // The transaction number comes from tn(). This channel always passes
                            // "00" as the mode, while payUnion takes the mode from the server.
                            String tn = confirmOrderResponse.tn();
                            // 根据MerchentCode判断是否为三星支付,三星单独拉起
                            if ("samsung".equalsIgnoreCase(currentPayItem.getMerchantCode())) {
                                UPPayAssistEx.startSamsungPay(YPShowOrderPaymentActivity.this, YPPayH5Activity.class, null, null, tn, "00");
                            } else {
                                UPPayAssistEx.startPay(YPShowOrderPaymentActivity.this, null, null, tn, "00");
                            }
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                dismissloading();
                Toast.makeText(YPShowOrderPaymentActivity.this, "银联app拉起支付失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                showLoading();
            }
        });

        RequestManager.getInstance().add(payRequester);
    }

    /**
     * Pays through the imported PaymentTask, which takes a query-style string built from the
     * server's parameter list.
     */
    private void payYiZhiFu(YPShowConfirmOrderResponse response, PayTypeItem currentPayItem) {
        YPParam payParam = YPParam.show();
        payParam.setUrl(ApiConfig.SHOW_URL + "/payment");
        payParam.setContentType(2);
        payParam.setHttpType(1);
        payParam.setSignType(-1);

        YPShowOrderPayRequest payRequest = new YPShowOrderPayRequest();
        payRequest.order_id = response.id;

        payRequest.amount = response.should_amount;
        payRequest.type = currentPayItem.getPayType();
        payRequest.bank_code = currentPayItem.getBankCode();
        payRequest.merchant_code = currentPayItem.getMerchantCode();

        payRequest.class_type = 4;
        payRequest.req_source = "APP";
        payRequest.calrevex = "calrevex";

        payParam.setShowParamsObject(payRequest);


        YPRequest<YPShowPayYiZhiFuResponse> payRequester = new YPRequest<>(YPShowPayYiZhiFuResponse.class, payParam, new ResponseCallbacks.ResponseListener<YPShowPayYiZhiFuResponse>() {
            @Override
            public void onResponse(YPShowPayYiZhiFuResponse confirmOrderResponse) {
                dismissloading();
                if (confirmOrderResponse != null) {
                    if (!TextUtils.isEmpty(confirmOrderResponse.code) && !TextUtils.isEmpty(confirmOrderResponse.msg)) {
                        Toast.makeText(YPShowOrderPaymentActivity.this, confirmOrderResponse.msg, Toast.LENGTH_SHORT).show();
                    } else {
                        // success
                        if (confirmOrderResponse.pay_params != null
                                && confirmOrderResponse.pay_params.other != null
                                && !confirmOrderResponse.pay_params.other.isEmpty()) {
                            orderId = confirmOrderResponse.order_id;
                            // Joins the pairs as name=value with & in server order, appended as
                            // received with no encoding. For example, pairs (a,1) and (b,2) give
                            // "a=1&b=2".
                            StringBuilder sb = new StringBuilder();
                            boolean bFirst = true;
                            for (YPShowPayYiZhiFuResponse.OtherParams otherParams : confirmOrderResponse.pay_params.other) {
                                if (bFirst) {
                                    bFirst = false;
                                } else {
                                    sb.append("&");
                                }
                                sb.append(otherParams.paramName).append("=").append(otherParams.paramValue);
                            }
                            // pay
                            PaymentTask paymentTask = new PaymentTask(YPShowOrderPaymentActivity.this);
                            paymentTask.pay(sb.toString());

                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                dismissloading();
                Toast.makeText(YPShowOrderPaymentActivity.this, "电信拉起支付失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                showLoading();
            }
        });

        RequestManager.getInstance().add(payRequester);
    }

    /**
     * Like payUnionApp, but it sends class_type 5 and takes both tn and mode from pay_params.
     */
    private void payUnion(YPShowConfirmOrderResponse response, PayTypeItem currentPayItem) {
        YPParam payParam = YPParam.show();
        payParam.setUrl(ApiConfig.SHOW_URL + "/payment");
        payParam.setContentType(2);
        payParam.setHttpType(1);
        payParam.setSignType(-1);

        YPShowOrderPayRequest payRequest = new YPShowOrderPayRequest();
        payRequest.order_id = response.id;

        payRequest.amount = response.should_amount;
        payRequest.type = currentPayItem.getPayType();
        payRequest.bank_code = currentPayItem.getBankCode();
        payRequest.merchant_code = currentPayItem.getMerchantCode();

        payRequest.class_type = 5;
        payRequest.req_source = "APP";
        payRequest.calrevex = "calrevex";

        payParam.setShowParamsObject(payRequest);


        YPRequest<YPShowPayUnionResponse> payRequester = new YPRequest<>(YPShowPayUnionResponse.class, payParam, new ResponseCallbacks.ResponseListener<YPShowPayUnionResponse>() {
            @Override
            public void onResponse(YPShowPayUnionResponse confirmOrderResponse) {
                dismissloading();
                // Unlike most channels, a null response here opens the failure page.
                if (confirmOrderResponse != null) {
                    if (!TextUtils.isEmpty(confirmOrderResponse.code) && !TextUtils.isEmpty(confirmOrderResponse.msg)) {
                        Toast.makeText(YPShowOrderPaymentActivity.this, confirmOrderResponse.msg, Toast.LENGTH_SHORT).show();
                    } else {
                        // success
                        if (confirmOrderResponse.pay_params != null) {
                            orderId = confirmOrderResponse.order_id;
                            // 根据MerchentCode判断是否为三星支付,三星单独拉起
                            if ("samsung".equalsIgnoreCase(currentPayItem.getMerchantCode())) {
                                UPPayAssistEx.startSamsungPay(YPShowOrderPaymentActivity.this, YPPayH5Activity.class, null, null, confirmOrderResponse.pay_params.tn, confirmOrderResponse.pay_params.mode);
                            } else {
                                UPPayAssistEx.startPay(YPShowOrderPaymentActivity.this, null, null, confirmOrderResponse.pay_params.tn, confirmOrderResponse.pay_params.mode);
                            }
                        }
                    }
                } else {
                    // 银联支付失败
                    navigateToPayFail();
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                dismissloading();
                Toast.makeText(YPShowOrderPaymentActivity.this, "银联拉起支付失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                showLoading();
            }
        });

        RequestManager.getInstance().add(payRequester);
    }

    /**
     * Requests payment data for the ICBCAPI route, then hands the reply to launchIcbcPay.
     */
    private void payIcbc(YPShowConfirmOrderResponse response, PayTypeItem currentPayItem) {
        YPParam payParam = YPParam.show();
        payParam.setUrl(ApiConfig.SHOW_URL + "/payment");
        payParam.setContentType(2);
        payParam.setHttpType(1);
        payParam.setSignType(-1);

        YPShowOrderPayRequest payRequest = new YPShowOrderPayRequest();
        payRequest.order_id = response.id;

        payRequest.amount = response.should_amount;
        payRequest.type = currentPayItem.getPayType();
        payRequest.bank_code = currentPayItem.getBankCode();
        payRequest.merchant_code = currentPayItem.getMerchantCode();

        payRequest.class_type = 4;
        payRequest.req_source = "APP";
        payRequest.calrevex = "calrevex";

        payParam.setShowParamsObject(payRequest);

        YPRequest<YPShowPayICBCResponse> payRequester = new YPRequest<>(YPShowPayICBCResponse.class, payParam, new ResponseCallbacks.ResponseListener<YPShowPayICBCResponse>() {
            @Override
            public void onResponse(YPShowPayICBCResponse confirmOrderResponse) {
                dismissloading();
                if (confirmOrderResponse != null) {
                    if (!TextUtils.isEmpty(confirmOrderResponse.code) && !TextUtils.isEmpty(confirmOrderResponse.msg)) {
                        Toast.makeText(YPShowOrderPaymentActivity.this, confirmOrderResponse.msg, Toast.LENGTH_SHORT).show();
                    } else {
                        // success
                        if (confirmOrderResponse.pay_params != null) {
                            orderId = confirmOrderResponse.order_id;
                            // The payload check and launch live in launchIcbcPay, whose catch
                            // covers decode and parse failures.
                            launchIcbcPay(confirmOrderResponse);
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                dismissloading();
                Toast.makeText(YPShowOrderPaymentActivity.this, "工行拉起支付失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                showLoading();
            }
        });

        RequestManager.getInstance().add(payRequester);
    }

    private void launchIcbcPay(YPShowPayICBCResponse confirmOrderResponse) {
        try {
            // getIcbcParam() returns Base64 text holding UTF-8 JSON. Its submitParams field is
            // itself JSON for YPIcbcPayParam.
            byte[] bytes = Base64.decode(confirmOrderResponse.getIcbcParam(), Base64.DEFAULT);
            String icbcStr = new String(bytes, "UTF-8");
            String jsonStr;
            JsonUtils jsonUtils = new JsonUtils();
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(icbcStr);
            jsonStr = jsonObject.optString("submitParams");

            // A missing or empty submitParams stops here with the generic failure toast.
            if (TextUtils.isEmpty(jsonStr)) {
                Toast.makeText(YPShowOrderPaymentActivity.this, "支付异常!", Toast.LENGTH_SHORT).show();
                return;
            }

            YPIcbcPayParam icbcPayParam = jsonUtils.fromJson(jsonStr, YPIcbcPayParam.class);

            // All five fields are required. Any missing one aborts with the same toast as a parse
            // failure.
            if (icbcPayParam == null
                    || TextUtils.isEmpty(icbcPayParam.interfaceName)
                    || TextUtils.isEmpty(icbcPayParam.interfaceVersion)
                    || TextUtils.isEmpty(icbcPayParam.tranData)
                    || TextUtils.isEmpty(icbcPayParam.merSignMsg)
                    || TextUtils.isEmpty(icbcPayParam.merCert)) {
                Toast.makeText(YPShowOrderPaymentActivity.this, "支付异常!", Toast.LENGTH_SHORT).show();
                return;
            }

            IcbcPayHelper payHelper = new IcbcPayHelper();
            ICBCAPI mIcbcApi = payHelper.createApi(YPShowOrderPaymentActivity.this);

            // The static config is written on every launch, before the request is built.
            IcbcConfig.B2C_URL = "https://b2c.icbc.com.cn";
            IcbcConfig.MYWAP_URL = "https://mywap2.icbc.com.cn";

            IcbcRequest icbcRequest = new IcbcRequest();
            icbcRequest.setInterfaceName(icbcPayParam.interfaceName);
            icbcRequest.setInterfaceVersion(icbcPayParam.interfaceVersion);
            icbcRequest.setTranData(icbcPayParam.tranData);
            icbcRequest.setMerSignMsg(icbcPayParam.merSignMsg);
            icbcRequest.setMerCert(icbcPayParam.merCert);

            // The filled IcbcRequest is handed to the API together with this activity.
            mIcbcApi.a(YPShowOrderPaymentActivity.this, icbcRequest);

            // The helper is released right after the call returns.
            payHelper.release(YPShowOrderPaymentActivity.this);

        } catch (Exception e) {
            // Any decode, charset, JSON or SDK exception in the steps above lands here with the
            // same toast.
            e.printStackTrace();
            Toast.makeText(YPShowOrderPaymentActivity.this, "支付异常!", Toast.LENGTH_SHORT).show();
        }
    }

    private void registerPayReceiver() {
        payResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    // Actions are matched without case. A success only opens the success page,
                    // whose result then closes this screen through request 10003.
                    if ("ICBC_PAY_SUCCESS_GEWA".equalsIgnoreCase(action)) {
                        // 工行支付回调
                        navigateToPaySuccess();
                    } else if ("QQ_RESPONSE".equalsIgnoreCase(action)) {
                        // QQ钱包支付回调
                        int result = intent.getIntExtra("QQ_RESULT", -1);
                        // QQ_RESULT defaults to -1 when absent. Values outside 1 to 4 are ignored
                        // without any message.
                        switch (result) {
                            case 1:
                                navigateToPaySuccess();
                                break;
                            case 2:
                                ToastUtils.show(YPShowOrderPaymentActivity.this, "QQ钱包支付失败");
                                break;
                            case 3:
                                ToastUtils.show(YPShowOrderPaymentActivity.this, "QQ钱包支付已取消");
                                break;
                            case 4:
                                ToastUtils.show(YPShowOrderPaymentActivity.this, "QQ钱包支付错误");
                                break;
                        }
                    }
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ICBC_PAY_SUCCESS_GEWA");
        intentFilter.addAction("QQ_RESPONSE");
        // Android 13 and later get the not-exported flag. Older versions register with a
        // permission named after the package, so only senders holding that permission can deliver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payResultReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * Same request as payWeixin. The reply carries the token, bargainor id, app id and sign for
     * QQPayUtils.
     */
    private void payQQ(YPShowConfirmOrderResponse response, PayTypeItem currentPayItem) {

        YPParam payParam = YPParam.show();
        payParam.setUrl(ApiConfig.SHOW_URL + "/payment");
        payParam.setContentType(2);
        payParam.setHttpType(1);
        payParam.setSignType(-1);

        YPShowOrderPayRequest payRequest = new YPShowOrderPayRequest();
        payRequest.order_id = response.id;
        payRequest.amount = response.should_amount;
        payRequest.type = currentPayItem.getPayType();
        payRequest.bank_code = currentPayItem.getBankCode();
        payRequest.class_type = 5;
        payRequest.req_source = "APP";
        payRequest.calrevex = "calrevex";

        payParam.setShowParamsObject(payRequest);

        YPRequest<YPShowPayQQResponse> payRequester = new YPRequest<>(YPShowPayQQResponse.class, payParam, new ResponseCallbacks.ResponseListener<YPShowPayQQResponse>() {
            @Override
            public void onResponse(YPShowPayQQResponse confirmOrderResponse) {
                dismissloading();
                if (confirmOrderResponse != null) {
                    if (!TextUtils.isEmpty(confirmOrderResponse.code) && !TextUtils.isEmpty(confirmOrderResponse.msg)) {
                        Toast.makeText(YPShowOrderPaymentActivity.this, confirmOrderResponse.msg, Toast.LENGTH_SHORT).show();
                    } else {
                        // success
                        if (confirmOrderResponse.pay_params != null) {
                            orderId = confirmOrderResponse.order_id;

                            // pay
                            boolean isInstalled = QQPayUtils.isQQInstalled(getApplicationContext());
                            // Without the client installed, only a toast is shown and the order
                            // stays unpaid.
                            if (isInstalled) {
                                String version = QQPayUtils.getQQVersion(getApplicationContext());
                                // Client versions starting with 4.2 are refused only on platform
                                // versions below HONEYCOMB_MR1.
                                if (version != null && version.startsWith("4.2") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
                                    ToastUtils.show(YPShowOrderPaymentActivity.this, "暂时不支持，请升级至更高版本");
                                } else {
                                    QQPayUtils.startQQPay(YPShowOrderPaymentActivity.this,
                                            confirmOrderResponse.pay_params.token_id,
                                            confirmOrderResponse.pay_params.bargainorId,
                                            confirmOrderResponse.pay_params.app_id,
                                            confirmOrderResponse.pay_params.sign);
                                    ToastUtils.show(YPShowOrderPaymentActivity.this, "正在启动QQ钱包支付...");
                                }
                            } else {
                                ToastUtils.show(YPShowOrderPaymentActivity.this, "请先安装QQ才能使用");
                            }
                        }
                    }
                } else {
                    // QQ钱包支付失败
                    navigateToPayFail();
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                // A network failure here opens the failure page instead of showing a toast.
                dismissloading();
                navigateToPayFail();
            }

            @Override
            public void onStart() {
                showLoading();
            }
        });

        RequestManager.getInstance().add(payRequester);
    }


    /**
     * Sends no merchant code. The returned pay_params go whole to YPWXPayUtils.
     */
    private void payWeixin(YPShowConfirmOrderResponse response, PayTypeItem payTypeItem) {
        YPParam payParam = YPParam.show();
        payParam.setUrl(ApiConfig.SHOW_URL + "/payment");
        payParam.setContentType(2);
        payParam.setHttpType(1);
        payParam.setSignType(-1);

        YPShowOrderPayRequest payRequest = new YPShowOrderPayRequest();
        payRequest.order_id = response.id;
        payRequest.amount = response.should_amount;
        payRequest.type = payTypeItem.getPayType();
        payRequest.bank_code = payTypeItem.getBankCode();
        payRequest.class_type = 5;
        payRequest.req_source = "APP";
        payRequest.calrevex = "calrevex";

        payParam.setShowParamsObject(payRequest);

        YPRequest<YPShowOrderPayResponse> payRequester = new YPRequest<>(YPShowOrderPayResponse.class, payParam, new ResponseCallbacks.ResponseListener<YPShowOrderPayResponse>() {
            @Override
            public void onResponse(YPShowOrderPayResponse confirmOrderResponse) {
                dismissloading();
                if (confirmOrderResponse != null) {
                    if (!TextUtils.isEmpty(confirmOrderResponse.code) && !TextUtils.isEmpty(confirmOrderResponse.msg)) {
                        Toast.makeText(YPShowOrderPaymentActivity.this, confirmOrderResponse.msg, Toast.LENGTH_SHORT).show();
                    } else {
                        // success
                        if (confirmOrderResponse.pay_params != null) {
                            orderId = confirmOrderResponse.order_id;
                            // pay
                            YPWXPayUtils.getInstance(YPShowOrderPaymentActivity.this).pay(confirmOrderResponse.pay_params, new Runnable() {
                                @Override
                                public void run() {
                                    navigateToPaySuccess();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                // A network error only hides the loading indicator, with no message.
                dismissloading();
            }

            @Override
            public void onStart() {
                showLoading();
            }
        });

        RequestManager.getInstance().add(payRequester);
    }

    /**
     * Requests a URL and hands it to PaymentLauncher with this activity as the listener.
     */
    private void payH5Url(final YPShowConfirmOrderResponse response, PayTypeItem currentPayItem) {
        YPParam payParam = YPParam.show();
        payParam.setUrl(ApiConfig.SHOW_URL + "/payment");
        payParam.setContentType(2);
        payParam.setHttpType(1);
        payParam.setSignType(-1);

        YPShowOrderPayRequest payRequest = new YPShowOrderPayRequest();
        payRequest.order_id = response.id;
        payRequest.amount = response.should_amount;
        payRequest.type = currentPayItem.getPayType();
        payRequest.bank_code = currentPayItem.getBankCode();
        payRequest.calrevex = "calrevex";

        payRequest.class_type = 5;
        payRequest.req_source = "APP";

        payParam.setShowParamsObject(payRequest);

        YPRequest<YPShowOrderPayResponse> payRequester = new YPRequest<>(YPShowOrderPayResponse.class, payParam, new ResponseCallbacks.ResponseListener<YPShowOrderPayResponse>() {
            @Override
            public void onResponse(YPShowOrderPayResponse confirmOrderResponse) {
                dismissloading();
                if (confirmOrderResponse != null) {
                    if (!TextUtils.isEmpty(confirmOrderResponse.code) && !TextUtils.isEmpty(confirmOrderResponse.msg)) {
                        Toast.makeText(YPShowOrderPaymentActivity.this, confirmOrderResponse.msg, Toast.LENGTH_SHORT).show();
                    } else {
                        // success
                        String mUrl = confirmOrderResponse.url;
                        if (!TextUtils.isEmpty(mUrl)) {
                            orderId = confirmOrderResponse.order_id;
                            // orderId is updated only when a URL is present. PaymentLauncher
                            // reports back through the PayResultListener methods below.
                            PaymentLauncher.launch(mUrl, YPShowOrderPaymentActivity.this);
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                dismissloading();
            }

            @Override
            public void onStart() {
                showLoading();
            }
        });

        RequestManager.getInstance().add(payRequester);
    }

    @Override
    public Activity getActivity() {
        // Gives PaymentLauncher this activity as its host.
        return this;
    }

    @Override
    public void onPaySuccess(String publicID) {
        // 支付成功回调
        navigateToPaySuccess();
    }

    @Override
    public void onOrderCreated(String extraInfo) {
        ConfirmDialogHelper.getInstance().showTwoButtonDialog(this, "提示",
                "已生成一个订单", R.string.show_order_dialog_ok, R.string.show_order_dialog_cancel, new ConfirmDialogHelper.DialogCallback() {
                    @Override
                    public void reDo() {
                    }

                    @Override
                    public void cancelDo() {
                        setResult(1004);
                        finish();
                    }
                });
    }

    @Override
    public void onPayFailed(String reason) {
        // 不做处理
    }

    /**
     * Started for request 10003, whose return always closes this screen with 1004. orderId must
     * already hold the id from createOrder or a channel response.
     */
    private void navigateToPaySuccess() {
        // 支付成功页
        // The success page loads the order's details (show, time, venue, tickets) by its id.
        YPShowPaySuccessActivity.start(this, 10003, orderId);
    }

    /**
     * Keyed by payResultInfo.itemId rather than orderId, and also returns through request 10003.
     */
    private void navigateToPayFail() {
        //支付失败
        YPShowPayFailActivity.start(this, 10003, payResultInfo.itemId);
    }

    /**
     * Loads the channel list. Success paths always end in refreshPayItems, which also applies any
     * preselected bonus.
     */
    private void loadPaymentTypes() {
        YPParam param = YPParam.show();
        param.setUrl(ApiConfig.SHOW_URL + "/pub/@payments");
        param.setContentType(2);
        param.setHttpType(0);
        param.setSignType(-1);
        YPRequest<YPShowPaymentTypeResponse> request = new YPRequest<>(YPShowPaymentTypeResponse.class, param,
                new ResponseCallbacks.ResponseListener<YPShowPaymentTypeResponse>() {
                    @Override
                    public void onResponse(YPShowPaymentTypeResponse response) {
                        if (response != null) {
                            if (!TextUtils.isEmpty(response.code) && !TextUtils.isEmpty(response.msg)) {
                                Toast.makeText(YPShowOrderPaymentActivity.this, response.msg, Toast.LENGTH_SHORT).show();
                            } else {
                                // An empty or missing list from the server is treated like a
                                // failure and swapped for the built-in defaults.
                                if (response.showPaymentTypes != null
                                        && response.showPaymentTypes.size() > 0) {
                                    showPaymentTypes = response.showPaymentTypes;
                                    payTypeList.setPayTypes(response.showPaymentTypes, null);
                                } else {
                                    useDefaultPaymentTypes();
                                }
                                // Runs after either list is set, so the channels are cleared again
                                // if the current selection leaves "0" to pay.
                                refreshPayItems();
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(ImageLoadError error) {
                        // On network failure the defaults are shown, but refreshPayItems is not
                        // called, so the rows keep their initial text.
                        useDefaultPaymentTypes();
                    }

                    @Override
                    public void onStart() {

                    }
                });
        RequestManager.getInstance().add(request);
    }

    /**
     * Fallback of two fixed channels, types 1 and 2, which payByType routes to payWeixin and
     * payH5Url. Storing the list in showPaymentTypes lets refreshTotal restore it.
     */
    private void useDefaultPaymentTypes() {
        ShowPaymentType showPaymentType = new ShowPaymentType();
        showPaymentType.pay_type = 1;
        showPaymentType.gateway_code = "wxAppPay";
        showPaymentType.merchant_code = "wxappnew";
        showPaymentType.paydesc = "简单快捷";
        showPaymentType.payname = "微信客户端支付";
        ShowPaymentType.Pay_icon pay_icon = new ShowPaymentType.Pay_icon();
        pay_icon.img_icon = "http://mobileimg.example//images/partner2/201706/vF42pZzwP99nqLcACQCNijHFGsjG.png";

        ShowPaymentType showPaymentType1 = new ShowPaymentType();
        showPaymentType1.pay_type = 2;
        showPaymentType1.gateway_code = "aliAppPay";
        showPaymentType1.merchant_code = "aliapp";
        showPaymentType1.paydesc = "推荐已安装支付宝APP的瓦友使用";
        showPaymentType1.payname = "支付宝移动快捷支付";
        ShowPaymentType.Pay_icon pay_icon1 = new ShowPaymentType.Pay_icon();
        pay_icon1.img_icon = "http://mobileimg.example/images/adv/201510/s_bf04ac6_15092a31a30__7fc1.png";

        List<ShowPaymentType> paymentTypes = new ArrayList<>();
        paymentTypes.add(showPaymentType);
        paymentTypes.add(showPaymentType1);
        showPaymentTypes = paymentTypes;
        payTypeList.setPayTypes(paymentTypes, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String msg;
        switch (requestCode) {
            // Both result pages use 10003, and any return from them closes this screen with 1004.
            case 10003:
                setResult(1004);
                finish();
                break;
            case 10002:
                if (data != null) {
                    // A missing :status reads as 1005 and falls through to the default branch, so
                    // nothing happens.
                    int status = data.getIntExtra(":status", 1005);
                    switch (status) {
                        case 1000:
                            navigateToPaySuccess();
                            break;
                        case 1003:
                            msg = "支付失败";
                            showToast(msg);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 1000:
                // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED. Other result codes are
                // ignored.
                if (-1 == resultCode) {
                    msg = "支付成功！";
                    showToast(msg);
                    onPaySuccess(null);
                } else if (resultCode == 0) {
                    msg = "取消支付!";
                    showToast(msg);
                }
                break;
            // Point-card picker result. No data means no change to the selection.
            case 10001:
                if (data != null) {
                    handleCardResult(data);
                }
                break;
            default:
                // Any other request code is read through the pay_result extra. success, fail and
                // cancel are matched without case, and other values are ignored.
                if (data == null) {
                    return;
                }
                String payResult = data.getExtras().getString("pay_result");
                if (StringUtils2.isNotBlank(payResult)) {
                    if (payResult.equalsIgnoreCase("success")) {
                        msg = "支付成功！";
                        showToast(msg);
                        onPaySuccess(null);
                    } else if (payResult.equalsIgnoreCase("fail")) {
                        msg = "支付失败";
                        showOrderFailDialog(msg);
                    } else if (payResult.equalsIgnoreCase("cancel")) {
                        msg = "你已取消了本次订单的支付！";
                        showOrderFailDialog(msg);
                    }
                }
                break;
        }
    }

    private void showOrderFailDialog(String content) {
        // An empty message falls back to a generic retry prompt. Both buttons only close the
        // dialog.
        ConfirmDialogHelper.getInstance().showMessageDialog(this, "订单提交失败", (TextUtils.isEmpty(content) ? "请稍后再尝试" : content), new ConfirmDialogHelper.DialogCallback() {
            @Override
            public void reDo() {

            }

            @Override
            public void cancelDo() {

            }
        });
    }

    private void handleCardResult(Intent data) {
        // card_select false means the user deselected in the picker. That clears every selection,
        // including a bonus or V card.
        final boolean pCardSelected = data.getBooleanExtra("card_select", false);
        if (!pCardSelected) {
            // 积分卡反选状态，直接清空已选择项
            if (selectedItems != null) selectedItems.clear();
            refreshPayItems();
        } else {
            PayPointCard card = (PayPointCard) data.getSerializableExtra("card_obj");
            // A null or unavailable card leaves the previous selection untouched.
            if (card != null && card.isAvailable()) {
                this.pointCard = card;

                // A chosen point card replaces all other deductions, so this path never combines a
                // card with another item.
                selectedItems.clear();
                selectedItems.add(card);
                refreshPayItems();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open coupon panel takes the back press first. If a slide is still running, hideCoupon
        // ignores it.
        if (couponView.getVisibility() == View.VISIBLE) {
            hideCoupon();
        } else {
            if (orderCreated) {
                ConfirmDialogHelper.getInstance().showTwoButtonDialog(this, "提示", "返回后，订单不再保留",
                        R.string.yp_unlock_seat_tip_cancel, R.string.yp_unlock_seat_tip_ok,
                        new ConfirmDialogHelper.DialogCallback() {
                            @Override
                            public void reDo() {
                                // The screen is closed by cancelOrder's callbacks, not by this
                                // callback.
                                if (!TextUtils.isEmpty(orderId)) {
                                    cancelOrder(orderId);
                                }
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                            }

                            @Override
                            public void cancelDo() {

                            }
                        });
            } else {
                // With no order, the remaining countdown goes back to the caller with result 1005.
                Intent data = new Intent();
                data.putExtra("LEFT_TIME_COUNT", leftTimeMillis);
                setResult(1005, data);
                finish();
            }
        }
    }

    /**
     * Receives strings already padded by the timer and places them in the countdown resource.
     */
    public void updateCountTime(String min, String sec) {
        if (payTimeView != null) {
            payTimeView.setText(getString(R.string.yp_order_payment_count_time, min, sec));
        }
    }

    /**
     * Ticks every 1000 ms from the given length. Callbacks run on the main thread, where onCreate
     * builds it.
     */
    class PayCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture 总时间,毫秒；每秒回调一次
         */
        public PayCountDownTimer(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 125400 ms gives 125 s, so sec is 125 % 60 = 5 shown as "05" and min is 125
            // / 60 = 2 shown as "02". Minutes above 99 show three digits.
            long leftTimeSecond = millisUntilFinished / 1000;
            String sec = (leftTimeSecond % 60 > 9) ? leftTimeSecond % 60 + "" : "0" + leftTimeSecond % 60;
            String min = (leftTimeSecond / 60 > 9) ? leftTimeSecond / 60 + "" : "0" + leftTimeSecond / 60;
            updateCountTime(min, sec);

            // Stored after the display update. This is the value returned under LEFT_TIME_COUNT.
            leftTimeMillis = millisUntilFinished;
        }

        @Override
        public void onFinish() {
            // At zero the user is forced out. The only button records the event and finishes with
            // 1004, and no cancel request is sent.
            updateCountTime("00", "00");
            ConfirmDialogHelper.getInstance().showOneButtonDialog(YPShowOrderPaymentActivity.this, "提示",
                    "订单支付超时已被取消，请重新购买", "重新购买", new ConfirmDialogHelper.DialogCallback() {
                        @Override
                        public void reDo() {
                            doUmengCustomEvent("DramaLockSeatOrderOverTime_OK", "DramaLockSeatOrderOverTime_OK");
                            setResult(1004);
                            finish();
                        }

                        @Override
                        public void cancelDo() {
                        }
                    });
        }
    }

    private void loadAnnouncement() {
        // Builds the request through ParamFactory. Failures and empty content are silent, so the
        // board keeps its initial state.
        YPParam param = ParamFactory.createParam("17", null, null);
        YPRequest<YPAnnounceResponse> request = new YPRequest<>(YPAnnounceResponse.class,
                param, new ResponseCallbacks.ResponseListener<YPAnnounceResponse>() {
            @Override
            public void onResponse(YPAnnounceResponse response) {
                if (response == null || !response.isSuccess() || response.getData() == null)
                    return;
                String content = response.getData().getsContent();
                if (!TextUtils.isEmpty(content)) {
                    showAnnouncement(content);
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
            }

            @Override
            public void onStart() {
            }
        });
        RequestManager.getInstance().add(request);
    }

    private void showAnnouncement(String content) {
        // Only a non-empty content string reaches here. The board starts scrolling as soon as the
        // text is set.
        if (bulletinBoard != null) {
            bulletinBoard.setText(content);
            bulletinBoard.startScroll();
        }
    }

    /**
     * Fetches the user's V cards. The row is hidden when the list is empty or the request fails.
     */
    private void loadVCards() {
        YPParam param = YPParam.show();
        param.setUrl(ApiConfig.SHOW_URL + "/pub/@vcard");
        param.setContentType(2);
        param.setHttpType(0);
        param.setSignType(-1);
        YPRequest<YPShowVCardResponse> request = new YPRequest<>(YPShowVCardResponse.class, param,
                new ResponseCallbacks.ResponseListener<YPShowVCardResponse>() {
                    @Override
                    public void onResponse(YPShowVCardResponse response) {
                        if (response != null && response.list != null && response.list.size() > 0) {
                            vcardList = response.list;
                            // The row is redrawn from the fresh list right away, because
                            // refreshPayItems may already have run while vcardList was null.
                            vcardItem.showVCardBalanceTip(CouponParser.countVCards(vcardList), selectedItems, ticketTotal);
                            vcardItem.setVisibility(View.VISIBLE);
                        } else {
                            vcardItem.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onErrorResponse(ImageLoadError error) {
                        vcardItem.setVisibility(View.GONE);
                    }

                    @Override
                    public void onStart() {

                    }
                });
        RequestManager.getInstance().add(request);
    }

    private void showCouponView(int type, List data) {
        // Sets isAnimating before starting, so hideCoupon is blocked until bottomInAnim ends. Type
        // 3 is used with the V card list and 4 with the bonus list.
        isAnimating = true;
        couponView.setData(type, data, selectedItems);
        couponBackground.setVisibility(View.VISIBLE);
        couponView.setVisibility(View.VISIBLE);
        couponBackground.startAnimation(fadeInAnim);
        couponView.startAnimation(bottomInAnim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both null checks cover the early finish in onCreate, where neither the receiver nor the
        // timer was created. Cancelling the timer keeps onFinish from opening its dialog after
        // destruction.
        if (payResultReceiver != null)
            unregisterReceiver(payResultReceiver);
        if (countDownTimer != null)
            countDownTimer.cancel();
    }
}
