package com.calrevex.activity.drama.detail;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.drama.DramaDetailFragment;
import com.calrevex.base.EventTracker;
import com.calrevex.base.LoginHelper;
import com.calrevex.base.statistic.StatisticConstants;
import com.calrevex.base.statistic.StatisticManager;
import com.calrevex.util.ToastUtil;
import com.calrevex.model.drama.Drama;
import com.calrevex.util.CityUtil;
import com.calrevex.util.DateUtils;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.popup.SaleRemindDialog;
import com.calrevex.views.timer.SaleRemindCountDownView;
import com.drarevel.account.model.MYUserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 演出详情页底部购票区域
 * 负责购票相关的所有状态管理和渲染
 */
public class DramaDetailBottomView extends FrameLayout implements View.OnClickListener,
        SaleRemindCountDownView.OnCountDownFinishListener {

    private static final String TAG = DramaDetailBottomView.class.getSimpleName();

    // --------view--------

    private LinearLayout buyTicketLayout;
    private SaleRemindView saleRemindView;
    private TextView buyTicketButton;
    private View buyTicketTypeLayout;
    private TextView buyTicketSeatButton;
    private TextView buyTicketUnseatButton;

    private LinearLayout preSaleLayout;
    private TextView preSaleTimeView;
    private SaleRemindCountDownView countDownView;

    // --------data--------

    private Activity activity;
    private Drama drama;
    private BuyActionListener listener;

    // --------倒计时相关--------

    private String onSaleTime = "";
    private String countdownTime = "";
    private long leftTime = 0L;
    private long remindTick = 0;

    /**
     * 购票区域事件回调
     */
    public interface BuyActionListener {
        /** 购票按钮点击（全部购票） */
        void onBuyTicketClick();

        /** 选座/非选座按钮点击 */
        void onBuyTicketTypeClick(int vtype);

        /** 催场通知提交 */
        void onRemindSubmitted(String phone);

        /** 销售状态变化通知 */
        void onSaleStatusChanged(String status);
    }

    public DramaDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_drama_detail_button, this);
        buyTicketLayout = (LinearLayout) findViewById(R.id.ll_buyticket);
        saleRemindView = (SaleRemindView) findViewById(R.id.drama_detail_sell_remind);
        buyTicketButton = (TextView) findViewById(R.id.show_detail_buyticket);
        buyTicketTypeLayout = findViewById(R.id.rl_buyticket_type);
        buyTicketSeatButton = (TextView) findViewById(R.id.show_detail_buyticket_seat);
        buyTicketUnseatButton = (TextView) findViewById(R.id.show_detail_buyticket_unseat);
        preSaleLayout = (LinearLayout) findViewById(R.id.ll_pre_sale);
        preSaleTimeView = (TextView) findViewById(R.id.tv_pre_sale_time);
        countDownView = (SaleRemindCountDownView) findViewById(R.id.countdownview);

        saleRemindView.setOnClickListener(this);
        buyTicketButton.setOnClickListener(this);
        buyTicketSeatButton.setOnClickListener(this);
        buyTicketUnseatButton.setOnClickListener(this);
    }

    // --------L1 公开方法--------

    /** 显示购票区域 */
    public void showBuyTicketLayout() {
        buyTicketLayout.setVisibility(View.VISIBLE);
    }

    /** 隐藏购票区域 */
    public void hideBuyTicketLayout() {
        buyTicketLayout.setVisibility(View.GONE);
    }

    /** 重置所有状态到初始 */
    public void reset() {
        // The countdown is stopped first so no timer keeps running against views that are being
        // reset.
        stopCountDown();
        hidePreSale();
        hideBuyButton();
        hideTypeLayout();
        hideRemindView();
        hideBuyTicketLayout();
    }

    /** 设置数据并初始化按钮状态 */
    public void bind(Activity activity, Drama drama, BuyActionListener listener) {
        // The activity and listener stored here are used later by onClick and the login callbacks.
        // Clicks before bind reach no listener.
        this.activity = activity;
        this.drama = drama;
        this.listener = listener;
        updateBuyButton(drama);
    }

    // --------L2 内部方法--------

    private void refreshBuyState() {
        preSaleLayout.setVisibility(View.GONE);
        saleRemindView.setVisibility(View.GONE);
        if (buyTicketButton != null) {
            buyTicketButton.setEnabled(true);
            buyTicketButton.setOnClickListener(this);
        }
        if (drama != null && drama.vote_type.equals("1")) {
            buyTicketButton.setVisibility(View.VISIBLE);
            buyTicketTypeLayout.setVisibility(View.GONE);
            if (buyTicketButton != null) {
                buyTicketButton.setText("选座购票");
                buyTicketButton.setBackgroundResource(R.drawable.btn_drama_buyticket_seat);
            }
        } else if (drama != null && drama.isSelectedUnseat()) {
            buyTicketButton.setVisibility(View.VISIBLE);
            buyTicketTypeLayout.setVisibility(View.GONE);
            if (buyTicketButton != null) {
                String buttonText = "立即购票";
                // The reported state follows the button text: "2" gives 立即预订. Any other non-empty
                // status reports "3".
                if (drama != null && drama.getSaleRemindVO() != null && StringUtils2.isNotEmpty(drama.getSaleRemindVO().getOnSaleStatus())) {
                    String state;
                    if (drama.getSaleRemindVO().getOnSaleStatus().equals("2")) {
                        buttonText = "立即预订";
                        state = "2";
                    } else {
                        buttonText = "立即购票";
                        state = "3";
                    }
                    if (listener != null) {
                        listener.onSaleStatusChanged(state);
                    }
                }
                buyTicketButton.setText(buttonText);
                buyTicketButton.setBackgroundResource(R.drawable.btn_drama_buyticket_red);
            }
        } else {
            buyTicketButton.setVisibility(View.GONE);
            buyTicketTypeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hidePreSale() {
        if (preSaleLayout != null) {
            preSaleLayout.setVisibility(View.GONE);
        }
    }

    private void hideBuyButton() {
        if (buyTicketButton != null) {
            buyTicketButton.setText("");
            buyTicketButton.setVisibility(View.GONE);
            // Clearing the listener means a reset button does nothing until updateBuyButton or
            // refreshBuyState sets a new one.
            buyTicketButton.setOnClickListener(null);
        }
    }

    private void hideTypeLayout() {
        if (buyTicketTypeLayout != null) {
            buyTicketTypeLayout.setVisibility(View.GONE);
        }
    }

    private void hideRemindView() {
        if (saleRemindView != null) {
            saleRemindView.setVisibility(View.GONE);
        }
    }

    // --------L3 倒计时--------

    private void checkCountDownTick(long tick) {
        // The pre-sale info appears only when a tick value equals remindTick exactly. If no tick
        // carries that value, this branch never runs.
        if (tick == remindTick) {
            showPreSaleInfo();
        }
    }

    private void showPreSaleInfo() {
        // Requires drama and its sale remind VO to be non-null. This runs from onTick, which can
        // only happen after bind has started the countdown.
        if (drama.getSaleRemindVO().getNeedRemind() == 1) {
            saleRemindView.setVisibility(View.VISIBLE);
            if (isRegistered()) {
                saleRemindView.showRemind();
            }
        } else {
            saleRemindView.setVisibility(View.GONE);
        }
        preSaleLayout.setVisibility(VISIBLE);
        preSaleTimeView.setText(DateUtils.formatDate(drama.getSaleRemindVO().getOnSaleTime()) + "开售");
        buyTicketButton.setVisibility(View.GONE);
    }

    // --------L4 按钮状态决策--------

    private void updateBuyButton(Drama drama) {
        // Cases 3 to 6 also start the countdown. Cases 1, 3 and 5 leave saleRemindView's
        // visibility as it was. Any other value falls back to the sellstate rules, which
        // dereference drama, so drama must be non-null here.
        switch (SaleStateResolver.resolve(drama)) {
            case 1:
                buyTicketButton.setVisibility(View.VISIBLE);
                buyTicketTypeLayout.setVisibility(View.GONE);
                buyTicketButton.setText("即将开售");
                buyTicketButton.setOnClickListener(DramaDetailBottomView::showNotOnSaleToast);
                break;
            case 2:
                saleRemindView.setVisibility(VISIBLE);
                if (isRegistered()) {
                    saleRemindView.showRemind();
                }
                buyTicketButton.setVisibility(View.VISIBLE);
                buyTicketButton.setText("即将开售");
                buyTicketButton.setOnClickListener(DramaDetailBottomView::showNotOnSaleToastB);
                break;
            case 3:
                buyTicketButton.setVisibility(View.VISIBLE);
                // Cases 3 to 6 require getSaleRemindVO() to be non-null and to carry an
                // onSaleTime, both for the label and for setupCountDown.
                buyTicketButton.setText(DateUtils.formatDate(drama.getSaleRemindVO().getOnSaleTime()) + " 准时开售");
                buyTicketButton.setOnClickListener(DramaDetailBottomView::showNotOnSaleToastC);
                setupCountDown(drama);
                startCountDown();
                break;
            case 4:
                saleRemindView.setVisibility(VISIBLE);
                if (isRegistered()) {
                    saleRemindView.showRemind();
                }
                buyTicketButton.setVisibility(View.VISIBLE);
                buyTicketButton.setText(DateUtils.formatDate(drama.getSaleRemindVO().getOnSaleTime()) + " 准时开售");
                buyTicketButton.setOnClickListener(DramaDetailBottomView::showNotOnSaleToastD);
                setupCountDown(drama);
                startCountDown();
                break;
            case 5:
                preSaleLayout.setVisibility(VISIBLE);
                preSaleTimeView.setText(DateUtils.formatDate(drama.getSaleRemindVO().getOnSaleTime()) + "开售");
                buyTicketButton.setVisibility(View.GONE);
                setupCountDown(drama);
                startCountDown();
                break;
            case 6:
                saleRemindView.setVisibility(VISIBLE);
                if (isRegistered()) {
                    saleRemindView.showRemind();
                }
                preSaleLayout.setVisibility(VISIBLE);
                preSaleTimeView.setText(DateUtils.formatDate(drama.getSaleRemindVO().getOnSaleTime()) + "开售");
                buyTicketButton.setVisibility(View.GONE);
                setupCountDown(drama);
                startCountDown();
                break;
            default:
                updateBuyButtonBySellState(drama);
                break;
        }
    }

    /** 未开售时点击购票按钮的提示 */
    private static void showNotOnSaleToast(View v) {
        ToastUtil.show(v.getContext(), "还未开售，请耐心等待哦!");
    }

    private static void showNotOnSaleToastB(View v) {
        ToastUtil.show(v.getContext(), "还未开售，请耐心等待哦!");
    }

    private static void showNotOnSaleToastC(View v) {
        ToastUtil.show(v.getContext(), "还未开售，请耐心等待哦!");
    }

    /** 销售状态未就绪时点击仅提示 */
    private static void showNotOnSaleToastD(View v) {
        ToastUtil.show(v.getContext(), "还未开售，请耐心等待哦!");
    }

    private void setupCountDown(Drama drama) {
        onSaleTime = drama.getSaleRemindVO().getOnSaleTime();
        // If onSaleTime is empty, leftTime and remindTick keep their previous values, which start
        // at 0. startCountDown then runs with those values.
        if (!StringUtils2.isEmpty(onSaleTime)) {
            // Worked example with onSaleTime "1000000" and curTime 400000: leftTime is 600000.
            // With countdownTime "700000", remindTick is 300000. If countdownTime is empty, tick
            // falls back to curTime, so remindTick equals leftTime. Long.valueOf throws
            // NumberFormatException on non-numeric text.
            leftTime = Long.valueOf(onSaleTime) - drama.curTime;
            countdownTime = drama.getSaleRemindVO().getCountdownTime();
            long tick;
            if (StringUtils2.isEmpty(countdownTime)) {
                tick = drama.curTime;
            } else {
                tick = Long.valueOf(countdownTime);
            }
            remindTick = Long.valueOf(onSaleTime) - tick;
        }
    }

    private boolean isRegistered() {
        // False whenever drama or its sale remind VO is missing, so callers need no null check of
        // their own.
        return drama != null && drama.getSaleRemindVO() != null && drama.getSaleRemindVO().getRegister();
    }

    /** 显示提交催场信息的弹窗 */
    private void showSaleRemindDialog() {
        SaleRemindDialog dialog = new SaleRemindDialog(getContext());
        dialog.init(drama.dramaname, this::submitSaleRemind);
        dialog.show();
    }

    /** 提交催场手机号的实际逻辑 */
    private void submitSaleRemind(String phoneNumber) {
        Map<String, String> stat = new HashMap<>();
        stat.put("city_id", CityUtil.getCityId());
        // Concatenating with "" turns a null phone number into the text "null" in the statistics
        // map.
        stat.put("phone", phoneNumber + "");
        StatisticManager.track(new DramaDetailFragment(), StatisticConstants.EVENT_SALE_REMIND_SUBMIT,
                StatisticConstants.PAGE_NAME, stat);
        if (listener != null) {
            listener.onRemindSubmitted(phoneNumber);
        }
        // Checking first means an already-shown reminder state is not re-applied.
        if (!saleRemindView.isRemindOn()) {
            saleRemindView.showRemind();
        }
    }

    /** 按销售状态设置购票按钮 */
    private void updateBuyButtonBySellState(Drama drama) {
        if (StringUtils2.isNotEmpty(drama.sellstate)) {
            buyTicketButton.setVisibility(View.VISIBLE);
            buyTicketTypeLayout.setVisibility(View.GONE);
            // Codes "0", "1", "4" and "5" take the non-buyable branch. Every other non-empty code
            // enables buying. A null or empty sellstate leaves all views untouched.
            if (!drama.sellstate.equals("0") && !drama.sellstate.equals("1") && !drama.sellstate.equals("4")
                    && !drama.sellstate.equals("5")) {
                buyTicketButton.setEnabled(true);
                buyTicketButton.setOnClickListener(this);
                if (this.drama.isSelectedSeat()) {
                    buyTicketButton.setVisibility(View.VISIBLE);
                    buyTicketTypeLayout.setVisibility(View.GONE);
                    buyTicketButton.setText("选座购票");
                    buyTicketButton.setBackgroundResource(R.drawable.btn_drama_buyticket_seat);
                } else if (this.drama.isSelectedUnseat()) {
                    buyTicketButton.setVisibility(View.VISIBLE);
                    buyTicketTypeLayout.setVisibility(View.GONE);
                    if (drama.sellstate.equals("2")) {
                        buyTicketButton.setText("立即预订");
                    } else {
                        buyTicketButton.setText("立即购票");
                    }
                    buyTicketButton.setBackgroundResource(R.drawable.btn_drama_buyticket_red);
                } else {
                    buyTicketButton.setVisibility(View.GONE);
                    buyTicketTypeLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // "1" and "4" re-enable the button. "5" and "0" keep it disabled and set no click
                // listener here.
                buyTicketButton.setEnabled(false);
                if (drama.sellstate.equals("1")) {
                    buyTicketButton.setText("即将开售");
                    buyTicketButton.setEnabled(true);
                    buyTicketButton.setOnClickListener(DramaDetailBottomView::trackNotOnSaleClick);
                } else if (drama.sellstate.equals("4")) {
                    buyTicketButton.setEnabled(true);
                    // The button stays clickable so that a tap goes through the normal buy-ticket
                    // path in onClick.
                    buyTicketButton.setOnClickListener(this);
                    buyTicketButton.setText(this.drama.isStockOut() ? "缺货登记" : "票已售完");
                } else if (drama.sellstate.equals("5")) {
                    buyTicketButton.setText("已结束");
                } else if (drama.sellstate.equals("0")) {
                    buyTicketButton.setText("暂停购票");
                }
            }
        }
    }

    /**
     * 未开售提示，并上报点击统计
     */
    private static void trackNotOnSaleClick(View v) {
        Map<String, String> stat = new HashMap<>();
        stat.put("city_id", CityUtil.getCityId());
        StatisticManager.track(new DramaDetailFragment(), StatisticConstants.EVENT_NOT_ON_SALE_CLICK,
                StatisticConstants.PAGE_NAME, stat);
        ToastUtil.show(v.getContext(), "还未开售，请耐心等待哦");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_detail_buyticket: {
                    Map<String, String> stat = new HashMap<>();
                    stat.put("city_id", CityUtil.getCityId());
                    StatisticManager.track(new DramaDetailFragment(), StatisticConstants.EVENT_BUY_TICKET_CLICK,
                            StatisticConstants.PAGE_NAME, stat);
                    EventTracker.trackEvent(activity, "DramaDetail_ToBuyTicket", "DramaDetail_ToBuyTicket");
                    // With no drama bound, only the statistics are sent and no purchase or login
                    // starts.
                    if (drama != null) {
                        buyTicketButton.setEnabled(true);
                        if (UserManager.isLogin()) {
                            if (listener != null) {
                                listener.onBuyTicketClick();
                            }
                        } else {
                            // After login, onLoginForBuyTicket continues with the same action, so
                            // the user does not need to tap again.
                            LoginHelper.getInstance().login(activity, this::onLoginForBuyTicket);
                        }
                    }
                    break;
                }
            case R.id.show_detail_buyticket_seat: {
                    Map<String, String> stat = new HashMap<>();
                    stat.put("city_id", CityUtil.getCityId());
                    StatisticManager.track(new DramaDetailFragment(), StatisticConstants.EVENT_SEAT_BUY_CLICK,
                            StatisticConstants.PAGE_NAME, stat);
                    if (UserManager.isLogin()) {
                        if (listener != null) {
                            // vtype 2 is the seated type and 1 the unseated type. The login
                            // callbacks pass the same values.
                            listener.onBuyTicketTypeClick(2);
                        }
                    } else {
                        LoginHelper.getInstance().login(activity, this::onLoginForSeatBuy);
                    }
                    break;
                }
            case R.id.show_detail_buyticket_unseat: {
                    if (UserManager.isLogin()) {
                        if (listener != null) {
                            listener.onBuyTicketTypeClick(1);
                        }
                    } else {
                        LoginHelper.getInstance().login(activity, this::onLoginForUnseatBuy);
                    }
                    break;
                }
            case R.id.drama_detail_sell_remind:
                onSaleRemindClick(v);
                break;
            default:
                break;
        }
    }

    // --------催场弹窗--------

    private void onSaleRemindClick(View v) {
        Map<String, String> stat = new HashMap<>();
        stat.put("city_id", CityUtil.getCityId());
        StatisticManager.track(new DramaDetailFragment(), StatisticConstants.EVENT_SALE_REMIND_CLICK,
                StatisticConstants.PAGE_NAME, stat);
        showSaleRemindDialog();
    }

    /**
     * 登录后全部购票操作
     */
    private void onLoginForBuyTicket(MYUserInfo userInfo) {
        if (listener != null) {
            listener.onBuyTicketClick();
        }
    }

    /**
     * 登录后选座购票操作
     */
    private void onLoginForSeatBuy(MYUserInfo userInfo) {
        if (listener != null) {
            listener.onBuyTicketTypeClick(2);
        }
    }

    /**
     * 登录后非选座购票操作
     */
    private void onLoginForUnseatBuy(MYUserInfo userInfo) {
        if (listener != null) {
            listener.onBuyTicketTypeClick(1);
        }
    }

    // --------倒计时控制--------

    /** 启动倒计时 */
    public void startCountDown() {
        // This uses whatever leftTime the last setupCountDown left. Registering this view delivers
        // both onTick and onFinish here.
        countDownView.setLeftTime(leftTime);
        countDownView.setOnCountDownFinishListener(this);
        countDownView.start();
    }

    /** 停止倒计时 */
    public void stopCountDown() {
        if (countDownView != null) {
            countDownView.stop();
        }
    }

    @Override
    public void onFinish() {
        // When the countdown finishes, the pre-sale and remind views are hidden and the buy button
        // is re-enabled. The listener hears "2" or "3" only if onSaleStatus is non-empty.
        refreshBuyState();
    }

    @Override
    public void onTick(long tick) {
        checkCountDownTick(tick);
    }
}
