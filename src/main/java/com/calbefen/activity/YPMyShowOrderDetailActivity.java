package com.calbefen.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewpager.widget.ViewPager;

import com.calbefen.R;
import com.calbefen.adapter.order.YPViewPagerAdapter;
import com.calbefen.base.BaseActivity;
import com.calbefen.bridge.AppContextHolder;
import com.calbefen.bridge.BridgeFactory;
import com.calbefen.model.show.MYShowOrder;
import com.calbefen.model.show.ReserveOrderRequest;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.net.FingerprintHolder;
import com.calbefen.net.ImageLoader2;
import com.calbefen.net.RxTransformers;
import com.calbefen.statistic.StatisticReporter;
import com.calbefen.util.AlertDialogHelper;
import com.calbefen.util.AppInfoUtils;
import com.calbefen.util.DateUtils;
import com.calbefen.util.ExpandToggle;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.ScreenUtils;
import com.calbefen.util.StringUtils;
import com.calbefen.util.UserManager;
import com.calbefen.view.CommonLoadView;
import com.calbefen.view.PinkActionBar;
import com.calbefen.view.YPBulletinBoardView;
import com.drarevel.android.pay.cashier.CashierLauncher;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class YPMyShowOrderDetailActivity extends BaseActivity {
    public final String TAG = YPMyShowOrderDetailActivity.class.getSimpleName();

    public static final String QRCODE_URL = "https://qr.example/qr?text=";
    public final static long TIME_INTERVAL = 1000;

    public CompositeSubscription mSubscription = new CompositeSubscription();

    public MYShowOrder order;
    public YPBulletinBoardView mBoardView;
    public PinkActionBar mActionBar;
    public ScrollView scrollView;
    public CommonLoadView mLoadView;
    public View placeHolderView;

    // 订单详情
    public ImageView item_logo;
    public TextView show_title;
    public TextView show_venue;
    public TextView show_time;
    public TextView show_ticket_num;
    public View show_seat_ll;
    public TextView seat_info;
    public TextView show_warm_tip;
    public ImageView icon_tip_down;

    // 场馆地址
    public TextView venue_name;
    public TextView venue_address;

    // 支付信息
    public LinearLayout pay_info_ll;
    public LinearLayout un_pay_info_ll;
    public LinearLayout refund_info_ll;

    // 取票码信息
    public LinearLayout code_self_ll;
    public LinearLayout code_electron_ll;
    public RelativeLayout code_electron_large_ll;
    public LinearLayout code_identity_ll;

    // 快递信息
    public LinearLayout delivery_info_ll;

    // 订单状态
    public TextView order_status;
    public TextView order_time;
    public TextView order_pay_time;
    public TextView order_id;

    // 订单ID
    public String orderId;
    public String seatInfo;

    public long serverTime;

    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equalsIgnoreCase("action_show_order_cancel")) {
                YPMyShowOrderDetailActivity.this.finish();
            }
        }
    };

    public List<View> mQrCodeViews = new ArrayList<>();
    public List<View> mQrCodeLargeViews = new ArrayList<>();

    public int height;
    public Context mContext;
    // 温馨提示是否展开
    public boolean isShowWarmTip;

    // 核销码动态化
    public TextView mQRTextView;
    public View mQRTransView;
    public MYShowOrder mQROrder;
    public boolean mQRIsUsed;
    public boolean mQRIsDigitalOrder;
    public ImageView mQRImageView;
    // 动态刷新后的核销码
    public String mQRDynamicCode;
    public boolean needCheckWeb;

    public static void launch(Activity activity, String orderId, int requestCode) {
        Intent intent = new Intent(activity, YPMyShowOrderDetailActivity.class);
        intent.putExtra("orderid", orderId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launch(Context context, MYShowOrder order) {
        Intent intent = new Intent(context, YPMyShowOrderDetailActivity.class);
        intent.putExtra("order", order);
        context.startActivity(intent);
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public void findViewBefor() {
        super.findViewBefor();
        mContext = this;

        setCustomTitle(this.getString(R.string.my_order_title_text));
        //获取订单详情滚动试图
        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        // 加载视图
        mLoadView = (CommonLoadView) findViewById(R.id.common_loading_view);
        mLoadView.setCommonLoadListener(() -> getShowOrderDetail(orderId));

        // 占位
        placeHolderView = findViewById(R.id.place_holder);

        //顶部公告牌
        mBoardView = (YPBulletinBoardView) findViewById(R.id.yp_order_detail_announce);

        // 订单详情
        item_logo = (ImageView) findViewById(R.id.item_logo);
        show_title = (TextView) findViewById(R.id.show_title);
        show_venue = (TextView) findViewById(R.id.show_venue);
        show_time = (TextView) findViewById(R.id.show_time);
        show_ticket_num = (TextView) findViewById(R.id.show_ticket_num);
        show_seat_ll = (View) findViewById(R.id.show_seat_ll);
        seat_info = (TextView) findViewById(R.id.seat_info);
        show_warm_tip = (TextView) findViewById(R.id.show_warm_tip);
        icon_tip_down = (ImageView) findViewById(R.id.tip_down);

        // 场馆地址
        venue_name = (TextView) findViewById(R.id.venue_name);
        venue_address = (TextView) findViewById(R.id.venue_address);

        // 订单信息
        order_status = (TextView) findViewById(R.id.order_status);
        order_id = (TextView) findViewById(R.id.order_id);
        order_time = (TextView) findViewById(R.id.order_time);
        order_pay_time = (TextView) findViewById(R.id.order_pay_time);
    }

    @Override
    public int getContentView() {
        return R.layout.yp_activity_my_show_order_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();

        mActionBar = findViewById(R.id.pink_actionbar);
        mActionBar.setLeftKey(() -> finish());
        mActionBar.setTitle("");
        mActionBar.setRightKeyTextColor("");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mActionBar.getLayoutParams();
        params.topMargin = ScreenUtils.getSystemStatusBarHeight(this);

        order = (MYShowOrder) getIntent().getSerializableExtra("order");
        orderId = getIntent().getStringExtra("orderid");
        parseUri();
        checkWebBeforeEntry();
    }

    @Override
    public void parseUri() {
        Uri uri = getIntent().getData();
        if (uri == null) {
            return;
        }

        String uOrderId = uri.getQueryParameter("orderid");
        if (StringUtils.isEmpty(uOrderId)) {
            return;
        }
        orderId = uOrderId;
        needCheckWeb = true;
    }

    private void loadData() {
        initData();
        loadAnnounce();
        registerBroadcast();
    }

    private void initData() {
        try {
            if (order != null) {
                setViewData(order);
            } else if (!TextUtils.isEmpty(orderId)) {
                mLoadView.startLoad();
                getShowOrderDetail(orderId);
            } else {
                this.finish();
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
            this.finish();
        }
    }

    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_show_order_cancel");
        filter.addAction("action_show_order_pay_success");
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticReporter.logEvent(this, "");
    }

    private void loadAnnounce() {
        mSubscription.add(
                DramaApiHolder.getInstance().getPreferredApi()
                        .rxGetAnnounce(18)
                        .compose(RxTransformers.ioToMain()).onBackpressureDrop()
                        .subscribe(myAnnounceResponse -> {
                            if (isFinishing()) {
                                return;
                            }
                            if (myAnnounceResponse != null && myAnnounceResponse.getMyAnnounce() != null &&
                                    !TextUtils.isEmpty(myAnnounceResponse.getMyAnnounce().noticeInfo)) {
                                mBoardView.setText(myAnnounceResponse.getMyAnnounce().noticeInfo);
                                mBoardView.show();
                            } else {
                                mBoardView.hide();
                            }
                        }, throwable -> {
                            if (isFinishing()) {
                                return;
                            }
                            mBoardView.setVisibility(View.GONE);
                        }));
    }

    private void getShowOrderDetail(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi()
                .rxCreateOrderDetail(orderId, UserManager.getInstance().getToken())
                .compose(RxTransformers.ioToMain())
                .onBackpressureDrop()
                .subscribe(orderDetailWrapper -> {
                    if (orderDetailWrapper != null && orderDetailWrapper.getData() != null) {
                        serverTime = orderDetailWrapper.getAttrMaps().getServerTime();
                        mLoadView.setVisibility(View.GONE);
                        setViewData(orderDetailWrapper.getData());
                    } else {
                        mLoadView.loadFail(R.drawable.icon_no_order, "哎，没有找到订单呢");
                    }
                }, throwable -> {
                    mLoadView.loadFail(R.drawable.icon_no_order, "哎，没有找到订单呢");
                }));
    }

    private void setViewData(final MYShowOrder order) {
        if (order == null) {
            return;
        }

        order.setIsExpressOrder(false);
        order.setIsDigitalOrder(false);
        boolean isExpress = false;
        boolean isDigital = false;
        if (order.getDeliveryVO() != null) {
            if (order.getDeliveryVO().getFetchType() == 2) {
                isExpress = true;
                order.setIsExpressOrder(true);
            }
            if (order.getDeliveryVO().getFetchType() == 5) {
                isDigital = true;
                order.setIsDigitalOrder(true);
            }
        }

        // finalType: 1 待支付, 2-3 支付失败, 4-6 退款, 7-9 已支付待出票, 10 出票失败退款, 11-15 已出票
        if (order.getPayStatus() == 4) {
            order.setFinalType(1);
            order.setOrderDisplayStatus("");

        } else if (order.getPayStatus() == 2) {
            order.setFinalType(2);
            order.setOrderDisplayStatus("");

        } else if (order.getPayStatus() == 3) {
            order.setFinalType(3);
            order.setOrderDisplayStatus("");

        } else if (order.getRefundStatus() == 1) {
            order.setFinalType(4);
            order.setOrderDisplayStatus("");

        } else if (order.getRefundStatus() == 2) {
            order.setFinalType(5);
            order.setOrderDisplayStatus("");

        } else if (order.getRefundStatus() == 3) {
            order.setFinalType(6);
            order.setOrderDisplayStatus("");

        } else if (order.getTicketStatus() == 1
                || order.getTicketStatus() == 4) {

            if (isExpress) {
                order.setFinalType(7);
                order.setOrderDisplayStatus("订单已支付，等待出票");
            } else if (isDigital) {
                order.setFinalType(8);
                order.setOrderDisplayStatus("订单已支付，等待出票");
            } else {
                order.setFinalType(9);
                order.setOrderDisplayStatus("订单已支付，等待出票");

            }
        } else if (order.getTicketStatus() == 3) {
            //快递类型
            if (isExpress) {
                if (order.getDeliverStatus() == 2) {
                    order.setFinalType(11);
                    order.setOrderDisplayStatus("出票成功，等待配送");

                } else if (order.getDeliverStatus() == 3) {
                    order.setFinalType(12);
                    order.setOrderDisplayStatus("出票成功，快递配送中");

                } else if (order.getDeliverStatus() == 4) {
                    order.setFinalType(13);
                    order.setOrderDisplayStatus("出票成功，已收货");

                }
            } else if (isDigital) {
                order.setFinalType(14);
                order.setOrderDisplayStatus("");
            } else {
                order.setFinalType(15);
                order.setOrderDisplayStatus("");
            }

        } else if (order.getTicketStatus() == 2) {
            order.setFinalType(10);
            order.setOrderDisplayStatus("");
        }


        switch (order.getFinalType()) {
            case 1:
                showUnpayView(order);
                break;
            case 2:
                showPayfailedView(order);
                break;
            case 3:
                showPayfailedView(order);
                break;
            case 4:
                showRefundView(order);
                break;
            case 5:
                showRefundView(order);
                break;
            case 6:
                showRefundView(order);
                break;
            case 7:
                showDeliveryView(order);
                break;
            case 8:
                showTicketToCompleteView(order);
                break;
            case 9:
                showSelfTicketToCompleteView(order);
                break;
            case 10:
                showPayfailedView(order);
                break;
            case 11:
                showDeliveryView(order);
                break;
            case 12:
                showDeliveryView(order);
                break;
            case 13:
                showDeliveryView(order);
                break;
            case 14:
                showCompletedView(order);
                break;
            case 15:
                showCompletedView(order);
                break;
            default:
                showCanceledView(order);
                break;
        }
    }

    private void showPayfailedView(MYShowOrder order) {
        if (order == null) {
            return;
        }
        generateItemInfoView(order);
        generateVenueView(order);
        generateDeliveryView(order);
        generatePayInfoView(order);
        generateOrderInfoView(order);
    }

    // 快递订单
    private void showDeliveryView(MYShowOrder order) {
        if (order == null) {
            return;
        }
        generateItemInfoView(order);
        generateDeliveryView(order);
        generateVenueView(order);
        generatePayInfoView(order);
        generateOrderInfoView(order);
    }

    // 已出票
    private void showCompletedView(MYShowOrder order) {
        if (order == null) {
            return;
        }
        generateItemInfoView(order);
        generateCodeView(order, false);
        generateDeliveryView(order);
        generateVenueView(order);
        generatePayInfoView(order);
        generateOrderInfoView(order);
    }

    private void showRefundView(final MYShowOrder order) {
        if (order == null) {
            return;
        }
        generateRefundInfoView(order);
        generateDeliveryView(order);
        generateItemInfoView(order);
        generateVenueView(order);
        generatePayInfoView(order);
        generateOrderInfoView(order);
        generateCodeView(order, true);
    }

    private void showTicketToCompleteView(MYShowOrder order) {
        if (order == null) {
            return;
        }
        generateItemInfoView(order);
        generateVenueView(order);
        generatePayInfoView(order);
        generateOrderInfoView(order);
    }

    private void showSelfTicketToCompleteView(MYShowOrder order) {
        if (order == null) {
            return;
        }
        generateItemInfoView(order);
        generateCodeView(order, false);
        generateVenueView(order);
        generatePayInfoView(order);
        generateOrderInfoView(order);
    }

    // 待支付
    private void showUnpayView(final MYShowOrder order) {
        if (order == null) {
            return;
        }
        generateItemInfoView(order);
        generateVenueView(order);
        //快递类型
        generateDeliveryView(order);
        generateOrderInfoView(order);
        generatePayInfoView(order);
        generateCodeView(order, false);
        generateUnpayButtonView(order);
        placeHolderView.setVisibility(View.VISIBLE);
        startUnpayTimer(order);
    }

    // 支付倒计时
    private void startUnpayTimer(MYShowOrder order) {
        if (order.getPayExpireTime() > 0 && serverTime != 0) {
            long unpayTime = order.getPayExpireTime() - serverTime;
            if (unpayTime > 0) {
                new OrderCountDown(unpayTime).start();
            }
        }
    }

    // 其他状态
    private void showCanceledView(MYShowOrder order) {
        if (order == null) {
            return;
        }
        generateItemInfoView(order);
        generateVenueView(order);
        generatePayInfoView(order);
        generateOrderInfoView(order);
    }

    // 订单基本信息
    private void generateItemInfoView(MYShowOrder order) {
        if (order == null) {
            return;
        }
        if (!TextUtils.isEmpty(order.getPostUrl())) {
            ImageLoader2.getInstance().loadImageByPath(order.getPostUrl(), "",
                    item_logo, R.drawable.icon_order_log_default, R.drawable.icon_order_log_default);
        }
        if (!TextUtils.isEmpty(order.getPerformanceName())) {
            show_title.setText(order.getPerformanceName());
        }
        //地点
        if (!TextUtils.isEmpty(order.getShopName())) {
            show_venue.setText(getString(R.string.my_order_venue_text, order.getShopName()));
        }
        if (order.isSet()) {
            show_ticket_num.setText("" + order.getTicketName() + "*"
                    + order.getSetNum() + "" + order.getSalesPlanCount() + "");
        } else if (order.isNeedSeat()) {
            show_ticket_num.setText("" + order.getSalesPlanCount() + "");
        } else {
            show_ticket_num.setText("" + order.getTicketName() + "*"
                    + order.getSalesPlanCount() + "");
        }
        if (!TextUtils.isEmpty(order.getShowName())) {
            show_time.setText(getString(R.string.my_order_time_text, order.getShowName()));
        }
        if (order.isNeedSeat()) {
            setItemSeatsInfo(order.getOrderTicketVOS());
        } else {
            setItemSeatsInfo(null);
        }

        String tips = TextUtils.isEmpty(order.getShowNote()) ? "" : order.getShowNote();
        if (!TextUtils.isEmpty(order.getSalesPlanName())) {
            if (!TextUtils.isEmpty(tips)) {
                tips += "\n" + order.getSalesPlanName();
            } else {
                tips += order.getSalesPlanName();
            }
        }
        if ((order.getFinalType() == 1
                || order.getFinalType() == 8
                || order.getFinalType() == 9
                || order.getFinalType() == 7) && order.getSellStatus() == 2) {
            tips = "本单为预售票，正式开售后我们会尽快为您出票，请耐心等待。如出票失败，系统将全额退款。";
        }
        if (order.getFinalType() == 10) {
            tips = "系统将自动为您退款，钱款将返回您的支付账户";
        }
        if (!TextUtils.isEmpty(tips)) {
            show_warm_tip.setText(getString(R.string.my_show_order_warm_tip_text, tips));
            show_warm_tip.setVisibility(View.VISIBLE);
            if (show_warm_tip.getLineCount() > 2) {
                icon_tip_down.setVisibility(View.VISIBLE);
                show_warm_tip.setMaxLines(2);
            } else {
                icon_tip_down.setVisibility(View.GONE);
            }
            show_warm_tip.setOnClickListener(v -> {
                if (!isShowWarmTip) {
                    icon_tip_down.setImageResource(R.drawable.icon_pullup);
                    show_warm_tip.setMaxLines(9);
                } else {
                    icon_tip_down.setImageResource(R.drawable.icon_pulldown);
                    show_warm_tip.setMaxLines(2);
                }
                isShowWarmTip = !isShowWarmTip;
            });
        } else {
            show_warm_tip.setVisibility(View.GONE);
            icon_tip_down.setVisibility(View.GONE);
        }
    }

    // 订单号、下单时间、支付时间、订单状态
    private void generateOrderInfoView(MYShowOrder order) {
        if (order == null) {
            return;
        }
        order_id.setText(getString(R.string.my_order_id_text, order.getTpOrderId()));
        order_time.setText(getString(R.string.my_order_timestamp_text,
                DateUtils.formatDateTime(new Date(order.getCreateTime()))));
        if (!TextUtils.isEmpty(order.getPaidTime())) {
            try {
                order_pay_time.setText(String.format(getString(R.string.my_order_detail_pay_time_text),
                        DateUtils.formatDateTime(new Date(Long.parseLong(order.getPaidTime())))));
            } catch (Exception e) {
                Log.i(TAG, e.toString(), e);
            }
        } else {
            order_pay_time.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(order.getStatusDesc())) {
            order_status.setText(order.getStatusDesc());
        } else {
            order_status.setVisibility(View.INVISIBLE);
        }
    }

    // 座位信息
    private void setItemSeatsInfo(List<MYShowOrder.OrderTicketVO> orderTicketVOList) {
        if (orderTicketVOList != null && !orderTicketVOList.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (MYShowOrder.OrderTicketVO item : orderTicketVOList) {
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    builder.append(item.getAreaName() + "  " + item.getSeatName() + "" + item.getTicketPrice()
                            + "");
                } else {
                    builder.append(item.getSeatName() + "" + item.getTicketPrice() + "");

                }
                builder.append("  ");
            }
            seatInfo = builder.toString();
            seat_info.setText(builder.toString());
        } else {
            show_seat_ll.setVisibility(View.GONE);
        }
    }

    // 场馆信息
    private void generateVenueView(final MYShowOrder order) {
        if (order == null) {
            return;
        }
        if (!TextUtils.isEmpty(order.getShopName())) {
            venue_name.setText(order.getShopName());
        }
        if (!TextUtils.isEmpty(order.getShopAddress())) {
            venue_address.setText(order.getShopAddress());
        }

        findViewById(R.id.venue_add_rl).setOnClickListener(v -> {
            Intent intent = new Intent(this, MyTheatreDetailActivity.class);
            intent.putExtra("theatre_id", "" + order.getShopId());
            intent.putExtra("theatre_name", order.getShopName());
            startActivity(intent);
        });
    }

    // 支付信息
    private void generatePayInfoView(final MYShowOrder order) {
        if (order == null) {
            return;
        }
        if (pay_info_ll == null) {
            pay_info_ll = (LinearLayout) ((ViewStub) findViewById(R.id.stub_pay_info_ll)).inflate();
        }
        TextView tp_title = (TextView) pay_info_ll.findViewById(R.id.tp_title);
        TextView tp_tel = (TextView) pay_info_ll.findViewById(R.id.tp_tel);
        TextView pay_type_value = (TextView) pay_info_ll.findViewById(R.id.pay_type_value);
        TextView order_amount_value = (TextView) pay_info_ll.findViewById(R.id.order_amount_value);
        TextView coupon_value = (TextView) pay_info_ll.findViewById(R.id.coupon_value);
        View coupon_rl = pay_info_ll.findViewById(R.id.coupon_rl);
        View express_fee_rl = pay_info_ll.findViewById(R.id.express_fee_rl);
        TextView express_fee_value = (TextView) pay_info_ll.findViewById(R.id.express_fee_value);
        TextView order_amount_act_value = (TextView) pay_info_ll.findViewById(R.id.order_amount_act_value);
        TextView vcard_value = (TextView) pay_info_ll.findViewById(R.id.vcard_value);
        View vcard_rl = pay_info_ll.findViewById(R.id.vcard_rl);
        TextView point_card_value = (TextView) pay_info_ll.findViewById(R.id.point_card_value);
        View point_card_rl = pay_info_ll.findViewById(R.id.point_card_rl);

        //初始化 快递费 代金卡 积分折扣 优惠券
        express_fee_rl.setVisibility(View.GONE);
        point_card_rl.setVisibility(View.GONE);
        vcard_rl.setVisibility(View.GONE);
        coupon_rl.setVisibility(View.GONE);

        tp_title.setText(order.getTpName());
        tp_tel.setText(order.getTpName() + "");
        tp_tel.setOnClickListener(v -> {
            AlertDialogHelper.getInstance().showConfirmDialog(this, "",
                    "要拨打电话给客服" + order.getTpServiceNo() + "", new DialServiceCallback(this, order));
        });

        order_amount_value.setText(order.getTotalTicketPrice() + "");
        if (order.getOrderDiscountDetailVOs() != null && order.getOrderDiscountDetailVOs().size() > 0) {

            for (MYShowOrder.OrderDiscountDetailVO discountdetail : order.getOrderDiscountDetailVOs()) {
                if (discountdetail.getDiscountType() == 1) {
                    double cardValue = discountdetail.getDiscountAmount();
                    if (cardValue > 0) {
                        coupon_value.setText("- " + cardValue + "");
                        coupon_rl.setVisibility(View.VISIBLE);
                    } else {
                        coupon_rl.setVisibility(View.GONE);
                    }
                } else if (discountdetail.getDiscountType() == 2) {
                    double vipCardValue = discountdetail.getDiscountAmount();
                    if (vipCardValue > 0) {
                        vcard_value.setText("- " + vipCardValue + "");
                        vcard_rl.setVisibility(View.VISIBLE);
                    } else {
                        vcard_rl.setVisibility(View.GONE);
                    }
                } else if (discountdetail.getDiscountType() == 3) {
                    double pointValue = discountdetail.getDiscountAmount();
                    if (pointValue > 0) {
                        point_card_value.setText("- " + pointValue + "");
                        point_card_rl.setVisibility(View.VISIBLE);
                    } else {
                        point_card_rl.setVisibility(View.GONE);
                    }
                }
            }
        }

        MYShowOrder.DeliveryVO deliveryVO = order.getDeliveryVO();
        if (deliveryVO != null && deliveryVO.getExpressFee() > 0) {
            express_fee_value.setText(deliveryVO.getExpressFee() + "");
            express_fee_rl.setVisibility(View.VISIBLE);
        } else {
            express_fee_rl.setVisibility(View.GONE);
        }

        order_amount_act_value.setText(order.getPaymentAmount() + "");
    }

    private void generateCodeIdentityView(MYShowOrder order) {
        if (order == null || order.getOrderIdentificationVO() == null
                || order.getOrderIdentificationVO().size() <= 0) {
            return;
        }
        final int DEFAULT_SHOW_COUNT = 2;
        final int totalCount = order.getOrderIdentificationVO().size();
        if (code_identity_ll == null) {
            code_identity_ll = (LinearLayout) ((ViewStub) findViewById(R.id.stub_ticket_code_identity)).inflate();
        }

        LinearLayout realNameLL = code_identity_ll.findViewById(R.id.item_real_name);
        LinearLayout expandViewLL = code_identity_ll.findViewById(R.id.ll_real_name_info_expand_view);
        LinearLayout expandBtnLL = code_identity_ll.findViewById(R.id.ll_real_name_info_expand_btn);
        TextView expandText = code_identity_ll.findViewById(R.id.tv_expand);
        ImageView expandImv = code_identity_ll.findViewById(R.id.icon_expand);

        expandBtnLL.setVisibility(View.GONE);

        for (int index = 0; index < totalCount; index++) {
            if (index < DEFAULT_SHOW_COUNT) {
                realNameLL.addView(getRealNameItem(order, index));
            } else {
                break;
            }
        }
        if (totalCount > DEFAULT_SHOW_COUNT) {
            for (int index = DEFAULT_SHOW_COUNT; index < totalCount; index++) {
                expandViewLL.addView(getRealNameItem(order, index));
            }
            expandViewLL.setVisibility(View.INVISIBLE);
            expandBtnLL.setVisibility(View.VISIBLE);

            // 先测量展开区域高度，再隐藏
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    height = expandViewLL.getMeasuredHeight();
                    expandViewLL.setVisibility(View.GONE);
                }
            }, 100);

            expandBtnLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ExpandToggle.create(YPMyShowOrderDetailActivity.this, expandViewLL, expandImv, expandText, height).toggle();
                }
            });
        }

    }

    private void generateCodeSelfView(MYShowOrder order, boolean domainIsUsed) {
        if (order == null) {
            return;
        }
        MYShowOrder.DeliveryVO deliveryVO = order.getDeliveryVO();
        if (deliveryVO == null) {
            return;
        }

        boolean isUsed = (deliveryVO.getFetchStatus() == 1);
        if (code_self_ll == null) {
            code_self_ll = (LinearLayout) ((ViewStub) findViewById(R.id.stub_ticket_code_self)).inflate();
        }

        TextView code_fetch_type_value = (TextView) code_self_ll.findViewById(R.id.code_fetch_type_value);
        TextView code_tip_value = (TextView) code_self_ll.findViewById(R.id.code_tip_value);
        TextView code_name_value = (TextView) code_self_ll.findViewById(R.id.code_name_value);
        TextView code_phone_value = (TextView) code_self_ll.findViewById(R.id.code_phone_value);
        TextView code_place_value = (TextView) code_self_ll.findViewById(R.id.code_place_value);
        TextView code_fetch_code_value = (TextView) code_self_ll.findViewById(R.id.code_fetch_code_value);
        TextView code_time_value = (TextView) code_self_ll.findViewById(R.id.code_time_value);
        TextView code_used_tag = (TextView) code_self_ll.findViewById(R.id.code_used_tag);
        View place_layout = code_self_ll.findViewById(R.id.place_layout);
        View time_layout = code_self_ll.findViewById(R.id.time_layout);
        View code_Layout = code_self_ll.findViewById(R.id.qrcode_layout);
        View phone_layout = code_self_ll.findViewById(R.id.phone_layout);
        View name_layout = code_self_ll.findViewById(R.id.name_layout);
        View contact_phone_layout = code_self_ll.findViewById(R.id.contact_layout);
        View contact_name_layout = code_self_ll.findViewById(R.id.contact_name_layout);
        TextView contact_name_value = (TextView) code_self_ll.findViewById(R.id.contact_name_value);
        View fetch_code_layout = code_self_ll.findViewById(R.id.fetch_code_layout);
        TextView tv_tick_price = (TextView) code_self_ll.findViewById(R.id.ticket_price_tv);
        //联系人电话
        TextView contact_phone_value = (TextView) code_self_ll.findViewById(R.id.contact_phone_value);
        //二维码
        ImageView iv_qrcode = (ImageView) code_self_ll.findViewById(R.id.iv_qr_code);
        View transparent_view = (View) code_self_ll.findViewById(R.id.transparent_view);

        //取票码
        if (!TextUtils.isEmpty(deliveryVO.getFetchCode())) {
            code_fetch_code_value.setText(deliveryVO.getFetchCode());
            if (!domainIsUsed) {
                if (isUsed) {
                    code_used_tag.setVisibility(View.VISIBLE);
                    code_used_tag.setText("");
                    code_used_tag.setBackgroundResource(R.drawable.bg_myshow_fetchcode_used);
                } else {
                    code_used_tag.setVisibility(View.VISIBLE);
                    code_used_tag.setText("");
                    code_used_tag.setBackgroundResource(R.drawable.bg_myshow_fetchcode_unused);
                }
            } else {
                if (domainIsUsed && order.getFinalType() == 5) {
                    code_used_tag.setVisibility(View.VISIBLE);
                    code_used_tag.setText("");
                    code_used_tag.setBackgroundResource(R.drawable.bg_myshow_fetchcode_refund_success);
                } else if (domainIsUsed && order.getFinalType() == 4) {
                    code_used_tag.setVisibility(View.VISIBLE);
                    code_used_tag.setText("");
                    code_used_tag.setBackgroundResource(R.drawable.bg_myshow_fetchcode_refund_success);
                } else if (domainIsUsed && order.getFinalType() == 6) {
                    code_used_tag.setVisibility(View.VISIBLE);
                    code_used_tag.setText("");
                    code_used_tag.setBackgroundResource(R.drawable.bg_myshow_fetchcode_refund_success);
                } else {
                    code_used_tag.setVisibility(View.GONE);
                }
            }
        } else {
            fetch_code_layout.setVisibility(View.GONE);
        }

        //收件人手机号
        if (!TextUtils.isEmpty(deliveryVO.getRecipientMobileNo())) {
            code_phone_value.setText(deliveryVO.getRecipientMobileNo());

        } else {
            phone_layout.setVisibility(View.GONE);
        }

        //取票方式
        code_fetch_type_value.setText(deliveryVO.getFetchName());

        if (!TextUtils.isEmpty(deliveryVO.getTips())) {
            code_tip_value.setText(deliveryVO.getTips());
            code_tip_value.setVisibility(View.VISIBLE);
        } else {
            code_tip_value.setVisibility(View.GONE);
        }
        if (deliveryVO.getFetchType() == 4) {
            code_tip_value.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(deliveryVO.getTips())) {
                code_tip_value.setText("请携带身份证在取票机上换取纸质票");
            }
        }

        //收件人
        code_name_value.setText(deliveryVO.getRecipientName());
        if (order.isDigitalOrder()) {
            phone_layout.setVisibility(View.GONE);
            name_layout.setVisibility(View.GONE);
        }

        //取票地点
        if (!TextUtils.isEmpty(deliveryVO.getLocaleAddress())) {
            code_place_value.setText(deliveryVO.getLocaleAddress());
            place_layout.setVisibility(View.VISIBLE);
        } else {
            place_layout.setVisibility(View.GONE);
        }

        //联系人
        if (deliveryVO.getLocaleContactPersonVOList() != null &&
                deliveryVO.getLocaleContactPersonVOList().size() > 0) {
            if (!TextUtils.isEmpty(deliveryVO.getLocaleContactPersonVOList().get(0).getName())) {
                contact_name_value.setText(deliveryVO.getLocaleContactPersonVOList().get(0).getName());
                contact_name_layout.setVisibility(View.VISIBLE);
            } else {
                contact_name_layout.setVisibility(View.GONE);
            }
        } else {
            contact_name_layout.setVisibility(View.GONE);
        }
        //联系人电话
        String sellerPhone = "";
        if (!TextUtils.isEmpty(deliveryVO.getSellerContractMobile())) {
            sellerPhone = deliveryVO.getSellerContractMobile() + ",";
        }
        if (deliveryVO.getLocaleContactPersonVOList() != null &&
                deliveryVO.getLocaleContactPersonVOList().size() > 0) {

            List<String> phones = deliveryVO.getLocaleContactPersonVOList().get(0).getPhones();
            if (phones != null && !phones.isEmpty()) {
                for (String phone : phones) {
                    sellerPhone += phone + ",";
                }
            }
        }
        if (!TextUtils.isEmpty(sellerPhone)) {
            contact_phone_value.setText(sellerPhone.substring(0, sellerPhone.length() - 1));
            contact_phone_layout.setVisibility(View.VISIBLE);
        } else {
            contact_phone_layout.setVisibility(View.GONE);
        }

        //取票时间
        if (!TextUtils.isEmpty(deliveryVO.getFetchTimeLimit())) {
            code_time_value.setText(deliveryVO.getFetchTimeLimit());
            time_layout.setVisibility(View.VISIBLE);
        } else {
            time_layout.setVisibility(View.GONE);
        }

        //二维码
        if (TextUtils.isEmpty(deliveryVO.getFetchQrCode())) {
            code_Layout.setVisibility(View.GONE);
        } else {
            setCodeDataInSelfView(tv_tick_price, order, domainIsUsed || isUsed, transparent_view);
            ImageLoader2.getInstance().loadImageByPath(QRCODE_URL + deliveryVO.getFetchQrCode(), "", iv_qrcode);

            code_Layout.setVisibility(View.VISIBLE);

            if (!domainIsUsed && !isUsed) {
                iv_qrcode.setOnClickListener(v -> {
                    ArrayList<MYShowOrder.OrderTicketVO> mOrderTicketVOS = new ArrayList<>();
                    MYShowOrder.OrderTicketVO item = new MYShowOrder.OrderTicketVO();
                    item.setQrCode(deliveryVO.getFetchQrCode());
                    item.setTicketPrice(order.getTotalPrice() + "");
                    mOrderTicketVOS.add(item);
                    showLargeQRCodeView(mOrderTicketVOS, false, false);
                });
            }
            mQRTextView = tv_tick_price;
            mQROrder = order;
            mQRIsUsed = isUsed || domainIsUsed;
            mQRIsDigitalOrder = false;
            mQRImageView = iv_qrcode;
            mQRTransView = transparent_view;
            int dcri = mQROrder.getDynamicCodeRefreshInterval();
            if (dcri > 0) {
                RxTransformers.startPolling(dcri, aLong -> {
                    refreshQrCode(true);
                });
            }
        }

        if (order.getDeliveryVO().getFetchType() == 4) {
            if (order.getDeliveryVO().isNeedIdCard()) {
                fetch_code_layout.setVisibility(View.GONE);
                code_Layout.setVisibility(View.GONE);
            }
        }
    }


    private void generateRefundInfoView(final MYShowOrder order) {
        if (order == null) {
            return;
        }
        if (refund_info_ll == null) {
            refund_info_ll = (LinearLayout) ((ViewStub) findViewById(R.id.stub_refund_info_ll)).inflate();
        }
        TextView refund_tip = (TextView) refund_info_ll.findViewById(R.id.refund_tip);
        TextView refund_amount = (TextView) refund_info_ll.findViewById(R.id.refund_amount);
        TextView refund_progressing = (TextView) refund_info_ll.findViewById(R.id.refund_progressing);
        TextView refund_complete = (TextView) refund_info_ll.findViewById(R.id.refund_complete);

        refund_amount.setText("" + order.getPaymentAmount() + "");
        if (order.getFinalType() == 4) {
            Drawable default_point = getResources().getDrawable(R.drawable.bg_round_gray);
            default_point.setBounds(0, 0, default_point.getMinimumWidth(), default_point.getMinimumHeight());
            refund_complete.setCompoundDrawables(null, default_point, null, null);
            refund_progressing.setText("");
        } else if (order.getFinalType() == 5) {
            Drawable default_point = getResources().getDrawable(R.drawable.icon_check_selected);
            default_point.setBounds(0, 0, default_point.getMinimumWidth(), default_point.getMinimumHeight());
            refund_complete.setCompoundDrawables(null, default_point, null, null);
            refund_complete.setTextColor(getResources().getColor(R.color.theme));
            refund_complete.setText("");
        } else if (order.getFinalType() == 6) {
            refund_complete.setTextColor(getResources().getColor(R.color.theme));
            refund_complete.setText("");
        }
        if (!TextUtils.isEmpty(order.getRefundTips())) {
            refund_tip.setText(order.getRefundTips());
        }
    }

    /**
     * 生成快递信息view
     *
     * @param order 订单对象
     */
    private void generateDeliveryView(final MYShowOrder order) {
        if (order == null) {
            return;
        }

        MYShowOrder.DeliveryVO deliveryVO = order.getDeliveryVO();
        if (deliveryVO == null || !order.isExpressOrder()) {
            return;
        }

        if (delivery_info_ll == null) {
            delivery_info_ll = (LinearLayout) ((ViewStub) findViewById(R.id.stub_delivery_ll)).inflate();
        }
        TextView express_id = (TextView) delivery_info_ll.findViewById(R.id.express_id);
        TextView recieve = (TextView) delivery_info_ll.findViewById(R.id.express_recieve);
        TextView addr = (TextView) delivery_info_ll.findViewById(R.id.express_addr);

        TextView code_express_status = (TextView) delivery_info_ll.findViewById(R.id.code_express_status);
        TextView code_express_progresss_value = (TextView) delivery_info_ll.findViewById(R.id.code_express_progresss_value);
        View delivery_progress_rl = (View) delivery_info_ll.findViewById(R.id.delivery_progress_rl);

        String statusDesc = "";
        switch (order.getFinalType()) {
            case 7: {
                statusDesc = "";
                break;
            }
            case 11: {
                statusDesc = "";
                break;
            }
            case 12: {
                statusDesc = "";
                break;
            }
            case 13: {
                statusDesc = "";
                break;
            }
        }
        if (!TextUtils.isEmpty(statusDesc)) {
            code_express_status.setText(getString(R.string.my_show_order_delivery_status_text, statusDesc));
            code_express_status.setVisibility(View.VISIBLE);
        } else {
            code_express_status.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(deliveryVO.getRecipientMobileNo())) {
            express_id.setText(deliveryVO.getRecipientMobileNo());
        }
        if (!TextUtils.isEmpty(deliveryVO.getRecipientName())) {
            recieve.setText(getString(R.string.my_show_order_delivery_rec_text, deliveryVO.getRecipientName()));
        }
        if (!TextUtils.isEmpty(deliveryVO.getDetailedAddress())) {
            String addrString = deliveryVO.getCityName() + deliveryVO.getDistrictName() + deliveryVO.getDetailedAddress();
            addr.setText(getString(R.string.my_show_order_delivery_addr_text, addrString));
        }
        //仅当快递单号存在时展示物流信息
        if ((order.getRefundStatus() == 0) && (order.getPayStatus() == 1) && (order.getTicketStatus() != 2) && (order.getDeliverStatus() >= 3)) {
            if (!TextUtils.isEmpty(order.getDeliveryVO().getExpressNo())) {
                getDeliveryData(delivery_progress_rl, code_express_progresss_value, order.getDeliveryVO());
            } else {
                delivery_progress_rl.setVisibility(View.GONE);
            }
        } else {
            delivery_progress_rl.setVisibility(View.GONE);
        }
    }

    private void getDeliveryData(View delivery_progress_rl, TextView code_express_progresss_value, MYShowOrder.DeliveryVO deliveryVO) {
        if (deliveryVO == null) {
            delivery_progress_rl.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(deliveryVO.getExpressCompany()) && !TextUtils.isEmpty(deliveryVO.getExpressNo())) {
                code_express_progresss_value
                        .setText(Html.fromHtml(StringUtils.buildTitleHtml(deliveryVO.getExpressCompany(), deliveryVO.getExpressNo())));
            }

        }
    }

    // 取票码Layout
    private void generateCodeView(final MYShowOrder order, boolean isRefund) {
        if (order == null) {
            return;
        }
        MYShowOrder.DeliveryVO deliveryVO = order.getDeliveryVO();
        if (deliveryVO == null) {
            return;
        }

        if (order.isDigitalOrder() && order.getFinalType() != 1) {
            generatQRCodeView(order, isRefund);
        } else if (!order.isExpressOrder()) {
            generateCodeSelfView(order, isRefund);
        }

        if (deliveryVO.getFetchType() == 4 && deliveryVO.isNeedIdCard()) {
            generateCodeIdentityView(order);
        }
    }

    private void generatQRCodeView(final MYShowOrder order, boolean domainIsUsed) {
        if (order == null || order.getOrderTicketVOS() == null || order.getOrderTicketVOS().size() <= 0) {
            return;
        }
        if (code_electron_ll == null) {
            code_electron_ll = (LinearLayout) ((ViewStub) findViewById(R.id.stub_ticket_code_qr)).inflate();
        }

        TextView code_tip_value = (TextView) code_electron_ll.findViewById(R.id.code_tip_value);
        ViewPager code_view_pager = (ViewPager) code_electron_ll.findViewById(R.id.code_view_pager);
        final LinearLayout code_dots_container = (LinearLayout) code_electron_ll.findViewById(R.id.code_dots_container);
        code_dots_container.removeAllViews();
        code_view_pager.removeAllViews();
        code_view_pager.clearOnPageChangeListeners();
        mQrCodeViews.clear();

        MYShowOrder.DeliveryVO deliveryVO = order.getDeliveryVO();
        if (deliveryVO != null && !TextUtils.isEmpty(deliveryVO.getTips())) {
            code_tip_value.setText(deliveryVO.getTips());
        }

        if (order.getOrderTicketVOS() != null && order.getOrderTicketVOS().size() > 0) {
            final int size = order.getOrderTicketVOS().size();
            boolean isUsed = false;
            for (int index = 0; index < size; index++) {
                MYShowOrder.OrderTicketVO orderTicketVO = order.getOrderTicketVOS().get(index);

                View qrCodeView = View.inflate(this, R.layout.yp_item_order_qr_code_layout, null);
                ImageView icon_order_status = (ImageView) qrCodeView.findViewById(R.id.icon_order_status);
                TextView code_verify = (TextView) qrCodeView.findViewById(R.id.code_verify);
                View transparent_view = (View) qrCodeView.findViewById(R.id.transparent_view);

                if (domainIsUsed) {
                    isUsed = domainIsUsed;
                    if (order.getFinalType() == 5) {
                        icon_order_status.setVisibility(View.VISIBLE);
                        icon_order_status.setImageResource(R.drawable.icon_myshow_order_refund_success);
                    } else {
                        icon_order_status.setVisibility(View.GONE);
                    }
                } else {
                    isUsed = (orderTicketVO.getCheckStatus() == 1);
                    if (isUsed) {
                        icon_order_status.setVisibility(View.VISIBLE);
                    } else {
                        icon_order_status.setVisibility(View.GONE);
                    }
                }

                if (isUsed) {
                    transparent_view.setVisibility(View.VISIBLE);
                } else {
                    transparent_view.setVisibility(View.GONE);
                }
                setSeatCodeData(code_verify, orderTicketVO, isUsed, true);

                if (orderTicketVO == null || TextUtils.isEmpty(orderTicketVO.getQrCode())) {
                    // no op
                } else {
                    ImageView iv_qr_code = (ImageView) qrCodeView.findViewById(R.id.iv_qr_code);
                    ImageLoader2.getInstance().loadImageByPath(QRCODE_URL + orderTicketVO.getQrCode(), "", iv_qr_code,
                            R.drawable.icon_order_log_default, R.drawable.icon_order_log_default);

                    if (!isUsed) {
                        boolean used = isUsed;
                        iv_qr_code.setOnClickListener((v) -> {
                            showLargeQRCodeView(order.getOrderTicketVOS(), used, true);
                        });
                    }

                    mQRTextView = code_verify;
                    mQROrder = order;
                    mQRIsUsed = isUsed;
                    mQRIsDigitalOrder = true;
                    mQRImageView = iv_qr_code;
                    mQRTransView = null;
                    if (index == 0) {
                        int dcri = mQROrder.getDynamicCodeRefreshInterval();
                        if (dcri > 0) {
                            RxTransformers.startPolling(dcri, aLong -> {
                                refreshQrCode(false);
                            });
                        }
                    }
                }

                ImageView code_dots_image = new ImageView(this);
                code_dots_image.setImageResource(R.drawable.dot_selector_dot_grey);
                if (index == 0) {
                    code_dots_image.setEnabled(true);
                } else {
                    code_dots_image.setEnabled(false);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(14, 14);// <!--正方形-->
                params.rightMargin = 10;// 小圆点的左右间隔
                params.leftMargin = 10;
                code_dots_container.addView(code_dots_image, index, params);
                mQrCodeViews.add(qrCodeView);
            }
            code_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int selectIndex) {
                    for (int index = 0; index < size; index++) {
                        ImageView code_dots_image = (ImageView) code_dots_container.getChildAt(index);
                        if (selectIndex == index) {
                            code_dots_image.setEnabled(true);
                        } else {
                            code_dots_image.setEnabled(false);
                        }
                    }
                }
            });


            YPViewPagerAdapter qrCodePagerAdapter = new YPViewPagerAdapter();
            code_view_pager.setAdapter(qrCodePagerAdapter);
            qrCodePagerAdapter.setViews(mQrCodeViews);
            int specWidth = code_view_pager.getMeasuredWidth();
            int specHeight = code_view_pager.getMeasuredHeight();
            code_view_pager.measure(specWidth, specHeight);
            code_dots_container.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
        }
    }

    private void refreshQrCode(boolean isSelf) {
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi()
                .rxCreateFetchCode(String.valueOf(orderId), UserManager.getInstance().getToken())
                .compose(RxTransformers.ioToMain())
                .onBackpressureDrop()
                .subscribe(dcurl -> {
                    mQRDynamicCode = dcurl.getData();
                    MYShowOrder.OrderTicketVO orderTicketVO = mQROrder.getOrderTicketVOS().get(0);
                    orderTicketVO.setQrCode(dcurl.getData());
                    if (isSelf) {
                        setCodeDataInSelfView(mQRTextView, mQROrder, mQRIsUsed, mQRTransView);
                        if (code_electron_large_ll != null && code_electron_large_ll.getVisibility() == View.VISIBLE) {
                            ArrayList<MYShowOrder.OrderTicketVO> mOrderTicketVOS = new ArrayList<>();
                            MYShowOrder.OrderTicketVO item = new MYShowOrder.OrderTicketVO();
                            item.setQrCode(dcurl.getData());
                            item.setTicketPrice(Double.toString(mQROrder.getTotalPrice()));
                            mOrderTicketVOS.add(item);
                            showLargeQRCodeView(mOrderTicketVOS, mQRIsUsed, mQRIsDigitalOrder);
                        }
                    } else {
                        setSeatCodeData(mQRTextView, orderTicketVO, mQRIsUsed, mQRIsDigitalOrder);

                        if (code_electron_large_ll != null && code_electron_large_ll.getVisibility() == View.VISIBLE) {
                            ArrayList<MYShowOrder.OrderTicketVO> mOrderTicketVOS = new ArrayList<>();
                            mOrderTicketVOS.add(orderTicketVO);
                            showLargeQRCodeView(mOrderTicketVOS, mQRIsUsed, mQRIsDigitalOrder);
                        }
                    }
                    if (mQRImageView != null) {
                        ImageLoader2.getInstance().loadImageByPath(QRCODE_URL + dcurl.getData(), "", mQRImageView);
                    }
                }, throwable -> {
                    Log.i(TAG, "error");
                }));

    }

    private void setCodeDataInSelfView(TextView tv_tick_price, MYShowOrder order, boolean isUsed, View transparent_view) {
        if (isUsed) {
            transparent_view.setVisibility(View.VISIBLE);
            tv_tick_price.setTextColor(getResources().getColor(R.color.hint_text_color));
        } else {
            transparent_view.setVisibility(View.GONE);
        }
        if (order.isSet()) {
            tv_tick_price.setText("" + order.getTicketName() + "*" + order.getSetNum() + ""
                    + order.getSalesPlanCount() + "");
        } else if (order.isNeedSeat()) {
            tv_tick_price.setText(order.getSalesPlanCount() + "");
        } else {
            tv_tick_price.setText("" + order.getTicketName() + "*" + order.getSalesPlanCount() + "");

        }
    }


    private void setSeatCodeData(TextView tv_tick_price, MYShowOrder.OrderTicketVO orderTicketVO,
                                 boolean isUsed, boolean isQRView) {
        if (tv_tick_price == null || orderTicketVO == null) {
            return;
        }

        try {
            StringBuilder codeDataBuilder = new StringBuilder();
            if (orderTicketVO != null) {
                codeDataBuilder.append(StringUtils.buildSeatHtml(orderTicketVO.getAreaName(),
                        orderTicketVO.getSeatName(),
                        isQRView ? orderTicketVO.getQrCode() : orderTicketVO.getTicketPrice() + "", isUsed, isQRView));
                tv_tick_price.setText(Html.fromHtml(codeDataBuilder.toString()));
            } else {
                tv_tick_price.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }

    }

    @SuppressLint("RestrictedApi")
    private void generateUnpayButtonView(final MYShowOrder order) {
        if (order == null) {
            return;
        }
        if (un_pay_info_ll == null) {
            un_pay_info_ll = (LinearLayout) ((ViewStub) findViewById(R.id.stub_unpay_info_ll)).inflate();
        }

        Resources.Theme theme = getResources().newTheme();
        theme.applyStyle(R.style.drama_alert_dialog_theme, true);

        un_pay_info_ll.findViewById(R.id.btn_order_cancel).setOnClickListener((v) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, theme));
            builder.setTitle("");
            builder.setMessage("");
            builder.setNegativeButton("", (dialog, which) -> dialog.cancel());
            builder.setPositiveButton("", (dialog, which) -> {
                dialog.dismiss();
                orderCancel(order.getOrderId());
            });
            builder.create().show();
        });

        un_pay_info_ll.findViewById(R.id.btn_order_pay).setOnClickListener((v) -> {
            Map<String, String> params = new HashMap<>();
            params.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
            StatisticReporter.logEventWithParams(this, "", "", params);
            createPrePay(order.getOrderId());
        });
    }

    private void orderCancel(String orderId) {
        showLoading("");
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi()
                .rxCreateOrderCancel(orderId, UserManager.getInstance().getToken(), "2")
                .compose(RxTransformers.ioToMain())
                .subscribe(orderCancelWrapper -> {
                    dismissloading();
                    if (orderCancelWrapper != null && orderCancelWrapper.getData() != null && !TextUtils.isEmpty(orderCancelWrapper.getCode()) &&
                            "200".equals(orderCancelWrapper.getCode())) {
                        if (orderCancelWrapper.getData()) {
                            Intent intent = new Intent("action_show_order_cancel");
                            intent.putExtra("action_show_order_cancel", orderId);
                            sendBroadcast(intent);
                            MessageUtils.showSnackbar(YPMyShowOrderDetailActivity.this, "订单取消成功");
                            YPMyShowOrderDetailActivity.this.finish();
                        } else {
                            MessageUtils.showSnackbar(YPMyShowOrderDetailActivity.this, "");
                        }
                    } else {
                        MessageUtils.showSnackbar(YPMyShowOrderDetailActivity.this, "");

                    }
                }, throwable -> {
                    dismissloading();
                    MessageUtils.showSnackbar(YPMyShowOrderDetailActivity.this, "");

                }));
    }


    private void createPrePay(String orderId) {
        showLoading("");
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi()
                .rxPrePay(orderId, prePay())
                .compose(RxTransformers.ioToMain())
                .subscribe(prePayResponse -> {
                    dismissloading();
                    if (prePayResponse != null && prePayResponse.success()) {
                        if (prePayResponse.getPrePayInfo() != null) {
                            if (prePayResponse.getPrePayInfo().needRedirect) {
                                YPShowPaySuccessActivity.launch(this, 1011, orderId);
                            } else {
                                CashierLauncher.launch(this, prePayResponse.getPrePayInfo().tradeNo,
                                        prePayResponse.getPrePayInfo().payToken, 1010);
                            }
                        }
                    } else if (!TextUtils.isEmpty(prePayResponse.getMsg())) {
                        MessageUtils.showSnackbar(this, prePayResponse.getMsg());
                    }
                }, throwable -> {
                    dismissloading();
                    MessageUtils.showSnackbar(this, "");
                }));

    }

    private Map<String, String> prePay() {
        Map<String, String> params = new HashMap<>();
        params.put("version", AppInfoUtils.getVersion(AppContextHolder.getContext()));
        params.put("fingerprint", FingerprintHolder.getFingerprintManager().getFingerprint());
        params.put("uuid", BridgeFactory.getBaseBridge().getUUID());
        return params;
    }

    private void showLargeQRCodeView(List<MYShowOrder.OrderTicketVO> list, boolean isUsed, boolean isQRView) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (code_electron_large_ll == null) {
            code_electron_large_ll = (RelativeLayout) ((ViewStub) findViewById(R.id.stub_qr_code_large)).inflate();
        }
        if (code_electron_large_ll.getVisibility() == View.GONE) {
            code_electron_large_ll.setVisibility(View.VISIBLE);
        }
        code_electron_large_ll.setOnClickListener((v) -> {
            code_electron_large_ll.setVisibility(View.GONE);
        });
        ViewPager code_view_pager = (ViewPager) code_electron_large_ll.findViewById(R.id.code_view_pager);
        final LinearLayout code_dots_container = (LinearLayout) code_electron_large_ll.findViewById(R.id.code_dots_container);
        code_dots_container.removeAllViews();
        code_view_pager.removeAllViews();
        code_view_pager.clearOnPageChangeListeners();
        mQrCodeLargeViews.clear();
        final int size = list.size();
        for (int index = 0; index < size; index++) {
            MYShowOrder.OrderTicketVO orderTicketVO = list.get(index);
            View qrCodeView = View.inflate(this, R.layout.yp_item_show_order_ticket_qr_code_large, null);
            qrCodeView.setOnClickListener((v) -> {
                code_electron_large_ll.setVisibility(View.GONE);
            });
            TextView code_verify = (TextView) qrCodeView.findViewById(R.id.code_verify);
            View transparent_view = (View) qrCodeView.findViewById(R.id.transparent_view);
            if (isUsed) {
                transparent_view.setVisibility(View.VISIBLE);
            } else {
                transparent_view.setVisibility(View.GONE);
            }

            setSeatCodeData(code_verify, orderTicketVO, isUsed, isQRView);

            if (orderTicketVO == null || TextUtils.isEmpty(orderTicketVO.getQrCode())) {
                // no op
            } else {
                ImageView iv_qr_code = (ImageView) qrCodeView.findViewById(R.id.iv_qr_code);
                String qr_code = orderTicketVO.getQrCode();
                if (index == 0) {
                    qr_code = StringUtils.isNotEmpty(mQRDynamicCode) ? mQRDynamicCode : orderTicketVO.getQrCode();
                }
                ImageLoader2.getInstance().loadImageByPath(QRCODE_URL + qr_code, "", iv_qr_code);
            }
            ImageView code_dots_image = new ImageView(this);
            code_dots_image.setImageResource(R.drawable.dot_selector_dot_grey);
            if (index == 0) {
                code_dots_image.setEnabled(true);
            } else {
                code_dots_image.setEnabled(false);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(14, 14);// <!--正方形-->
            params.rightMargin = 10;// 小圆点的左右间隔
            params.leftMargin = 10;
            code_dots_container.addView(code_dots_image, index, params);
            mQrCodeLargeViews.add(qrCodeView);
        }
        code_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int selectIndex) {
                for (int index = 0; index < size; index++) {
                    ImageView code_dots_image = (ImageView) code_dots_container.getChildAt(index);
                    if (selectIndex == index) {
                        code_dots_image.setEnabled(true);
                    } else {
                        code_dots_image.setEnabled(false);
                    }
                }
            }
        });

        YPViewPagerAdapter qrCodePagerAdapter = new YPViewPagerAdapter();
        code_view_pager.setAdapter(qrCodePagerAdapter);
        qrCodePagerAdapter.setViews(mQrCodeLargeViews);
        int specWidth = code_view_pager.getMeasuredWidth();
        int specHeight = code_view_pager.getMeasuredHeight();
        code_view_pager.measure(specWidth, specHeight);
        code_dots_container.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
    }


    private View getRealNameItem(MYShowOrder orderTicketVO, int index) {
        LinearLayout item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_order_detail_identity_view, null);
        //取票码本人身份证信息
        TextView real_name = item.findViewById(R.id.real_name);
        TextView tv_identity = item.findViewById(R.id.identity);
        View seat_ll = item.findViewById(R.id.seat_ll);
        TextView area_info = item.findViewById(R.id.area_info);
        GridView seat_info = item.findViewById(R.id.seat_info);

        MYShowOrder.OrderIdentificationVO orderIdentificationVO = orderTicketVO.getOrderIdentificationVO().get(index);
        real_name.setText(orderIdentificationVO.getUserName());
        tv_identity.setText(orderIdentificationVO.getDesensitizationIDNumber());

        if (orderTicketVO.isNeedSeat()) {
            //选座订单
            seat_ll.setVisibility(View.VISIBLE);
            area_info.setText(orderIdentificationVO.getAreaName());

            SeatInfoAdapter adapter = new SeatInfoAdapter(orderIdentificationVO.getSeatNames());
            seat_info.setAdapter(adapter);

        } else {
            //非选座
            seat_ll.setVisibility(View.GONE);
        }
        return item;
    }


    public class SeatInfoAdapter extends BaseAdapter {
        public List<String> seats;

        public SeatInfoAdapter(List<String> seats) {
            this.seats = seats;
        }

        @Override
        public int getCount() {
            return seats.size();
        }

        @Override
        public Object getItem(int i) {
            return seats.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            View view;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.ll_seat_info, null);
                viewHolder.seatInfo = (TextView) view.findViewById(R.id.seat_info);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            viewHolder.seatInfo.setText(getItem(i) + "");
            return view;
        }

        public class ViewHolder {
            public TextView seatInfo;
        }
    }

    public class OrderCountDown extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         */
        public OrderCountDown(long millisInFuture) {
            super(millisInFuture, TIME_INTERVAL);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mActionBar != null) {
                mActionBar.setRightKey(formatTimeLeft(Math.round(millisUntilFinished / 1000.0)));
            }
        }

        @Override
        public void onFinish() {
            Log.i(TAG, "onFinish");
            YPMyShowOrderDetailActivity.this.finish();
        }
    }

    private String formatTimeLeft(final long left) {
        long second = left % 60;
        String csecond = (second > 9) ? Long.toString(second) : "0" + second;
        long minute = left / 60;
        String cminute = (minute > 9) ? Long.toString(minute) : "0" + minute;
        String value = mContext.getString(R.string.order_show_detail_count_time_txt, cminute, csecond);
        return value;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1010) {
            if (resultCode == Activity.RESULT_OK) {
                this.setResult(Activity.RESULT_OK);
                YPShowPaySuccessActivity.launch(this, 1011, orderId);
            }
        } else if (requestCode == 1011) {
            getShowOrderDetail(orderId);

            if (un_pay_info_ll != null) {
                un_pay_info_ll.setVisibility(View.GONE);
            }
            if (placeHolderView != null) {
                placeHolderView.setVisibility(View.GONE);
            }

        } else if (requestCode == 1015) {
            getShowOrderDetail(orderId);
            Intent intent = new Intent("action_show_order_pay_success");

            sendBroadcast(intent);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            try {
                unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                // 广播未注册
                Log.i(TAG, e.toString(), e);
            }
        }
        RxTransformers.stopPolling();
        mSubscription.clear();
    }

    private void checkWebBeforeEntry() {
        // 去web
        BridgeFactory.getIntentLaunch().toOrderDetailWeb(this, orderId);
        finish();
    }

    private ReserveOrderRequest createOrderRequest() {
        ReserveOrderRequest reserveOrderRequest = new ReserveOrderRequest();
        //风控请求参数

        ReserveOrderRequest.MOrderRiskRequest orderRiskRequest = new ReserveOrderRequest.MOrderRiskRequest();
        orderRiskRequest.uuid = BridgeFactory.getBaseBridge().getUUID();
        orderRiskRequest.version = AppInfoUtils.getVersion(AppContextHolder.getContext());
        orderRiskRequest.fingerprint = FingerprintHolder.getFingerprintManager().getFingerprint();

        reserveOrderRequest.reserveOrderRiskRequest = orderRiskRequest;
        return reserveOrderRequest;
    }

}
