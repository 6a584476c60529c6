package com.calrevex.pay.drama_order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.activity.drama.view.PinkActionBar;
import com.calrevex.base.BaseActivity;
import com.calrevex.util.ScreenUtil;
import com.calrevex.views.CommonLoadView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.MYParamFactory;
import com.jaldaria.show.MYShowOrder;
import com.jaldaria.show.MYShowOrderDetailResponse;
import com.zalnovan.mine.order.YPMyShowOrderDetailActivity;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPRequest;

import java.math.BigDecimal;
import java.util.List;

/**
 * Payment success screen. It fetches the order by id, then fills in the price, show, venue and
 * ticket lines. Only the loader and scroll view are bound in onCreate; the other views are bound
 * once the order arrives.
 */
public class YPShowPaySuccessActivity extends BaseActivity {
    public static ChangeQuickRedirect patchRedirect;
    private PinkActionBar actionBar;
    private TextView checkOrderButton;
    private boolean isSetOrder;
    private CommonLoadView loadView;
    private MYShowOrder order;
    private String orderId;
    private String paymentAmount;
    private String performanceName;
    private ScrollView scrollView;
    private int salesPlanCount;
    private String showName;
    private String shopName;
    private String ticketSeats;
    private String ticketSummary;
    private View ticketLineView;
    private TextView itemNameView;
    private TextView itemTimeView;
    private TextView ticketCountView;
    private TextView ticketInfoView;
    private TextView priceView;
    private TextView venueNameView;

    public YPShowPaySuccessActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "30feadb5811a62fae94bce11300ef761", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "30feadb5811a62fae94bce11300ef761", new Class[0], Void.TYPE);
        }
    }

    /**
     * requestCode is given to startActivityForResult. onCreate reads orderId back under the same
     * key.
     */
    public static void start(Activity activity, int requestCode, String orderId) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode), orderId}, null, patchRedirect, true, "9e4db148813368c6ed1d11a654855094", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(requestCode), orderId}, null, patchRedirect, true, "9e4db148813368c6ed1d11a654855094", new Class[]{Activity.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, YPShowPaySuccessActivity.class);
        intent.putExtra("PAY_RESULT_TICKET_ORDER_ID", orderId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public int getContentView() {
        return R.layout.yp_show_pay_success;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "a4a833119fa12e1d99093f9f99c7505d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "a4a833119fa12e1d99093f9f99c7505d", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        this.loadView = (CommonLoadView) findViewById(R.id.common_loading);
        // Retry loading the order from the load view
        this.loadView.setCommonLoadListener(() -> reloadOrder());
        this.scrollView = (ScrollView) findViewById(R.id.pay_info);
        this.orderId = getIntent().getStringExtra("PAY_RESULT_TICKET_ORDER_ID");
        // An empty or missing id makes loadOrder send nothing. The screen then keeps the layout's
        // initial visibility and shows no error.
        loadOrder(this.orderId);
    }

    private void reloadOrder() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "72b88847e2ab23fc86214de45584fc51", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "72b88847e2ab23fc86214de45584fc51", new Class[0], Void.TYPE);
        } else {
            // Reuses the id taken from the launching intent.
            loadOrder(this.orderId);
        }
    }

    /**
     * Reads only the cached fields, so fillFromOrder must run first. An empty name, show or venue
     * leaves the layout's default text.
     */
    private void showPaymentResult() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f6cebf252ac7c75809d2e9b53d5350c0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f6cebf252ac7c75809d2e9b53d5350c0", new Class[0], Void.TYPE);
            return;
        }
        hideActionBar();
        this.actionBar = (PinkActionBar) findViewById(R.id.pay_title);
        ((LinearLayout.LayoutParams) this.actionBar.getLayoutParams()).topMargin = ScreenUtil.getStatusBarHeight(getApplicationContext());
        this.actionBar.setTitle(R.string.show_payment_result_title);
        this.priceView = (TextView) findViewById(R.id.tv_pay_result_price);
        this.itemNameView = (TextView) findViewById(R.id.pay_result_item_name);
        this.itemTimeView = (TextView) findViewById(R.id.pay_result_item_time);
        this.venueNameView = (TextView) findViewById(R.id.pay_result_venue_name);
        this.ticketLineView = findViewById(R.id.view_ticket_line);
        this.ticketCountView = (TextView) findViewById(R.id.pay_result_ticket_count);
        this.ticketInfoView = (TextView) findViewById(R.id.pay_result_ticket_info);
        this.checkOrderButton = (TextView) findViewById(R.id.tv_see_order);
        this.priceView.setText(this.paymentAmount);
        if (!TextUtils.isEmpty(this.performanceName)) {
            this.itemNameView.setText(this.performanceName);
        }
        if (!TextUtils.isEmpty(this.showName)) {
            this.itemTimeView.setText(getString(R.string.show_result_item_time, new Object[]{this.showName}));
        }
        if (!TextUtils.isEmpty(this.shopName)) {
            this.venueNameView.setText(getString(R.string.show_result_venue_name, new Object[]{this.shopName}));
        }
        // When a seat list was built, the count comes from salesPlanCount and the seats go in the
        // info line. Otherwise the summary text stands alone and the info line is GONE.
        if (!TextUtils.isEmpty(this.ticketSeats)) {
            this.ticketLineView.setVisibility(View.VISIBLE);
            this.ticketCountView.setVisibility(View.VISIBLE);
            this.ticketInfoView.setVisibility(View.VISIBLE);
            this.ticketCountView.setText(getString(R.string.show_confirm_order_ticket_num2, new Object[]{Integer.valueOf(this.salesPlanCount)}));
            this.ticketInfoView.setText(this.ticketSeats);
            return;
        }
        this.ticketLineView.setVisibility(View.VISIBLE);
        this.ticketCountView.setVisibility(View.VISIBLE);
        this.ticketCountView.setText(this.ticketSummary);
        this.ticketInfoView.setVisibility(View.GONE);
    }

    /**
     * Relies on showPaymentResult having found actionBar and checkOrderButton. Called earlier, it
     * throws NullPointerException.
     */
    private void bindClickListeners() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cb32827f08e19d4d41d1c3e23dedd83a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cb32827f08e19d4d41d1c3e23dedd83a", new Class[0], Void.TYPE);
            return;
        }
        this.actionBar.setLeftKey(new PinkActionBar.OnActionBarClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onActionBarClicked() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c4a2295409e085557af9f3cbcb2ca0f3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c4a2295409e085557af9f3cbcb2ca0f3", new Class[0], Void.TYPE);
                    return;
                }
                YPShowPaySuccessActivity.this.doUmengCustomEvent("Paymentdetail_Success_Back", "Paymentdetail_Success_Back");
                YPShowPaySuccessActivity.this.finish();
            }
        });
        this.checkOrderButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "ec0dda1fce786003639e4191fb79c070", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "ec0dda1fce786003639e4191fb79c070", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                YPShowPaySuccessActivity.this.doUmengCustomEvent("Payment_Success_Checkorders", "Payment_Success_Checkorders");
                YPMyShowOrderDetailActivity.start(YPShowPaySuccessActivity.this, YPShowPaySuccessActivity.this.orderId, 1003);
            }
        });
    }

    private void loadOrder(String orderId) {
        if (PatchProxy.isSupport(new Object[]{orderId}, this, patchRedirect, false, "24a6cc4a317938708fe51845c586617b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderId}, this, patchRedirect, false, "24a6cc4a317938708fe51845c586617b", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(orderId)) {
            // The callbacks switch between loadView and scrollView; onCreate binds both before
            // this runs.
            YPRequest yPRequest = new YPRequest(MYShowOrderDetailResponse.class, MYParamFactory.getOrderDetail(orderId), new n.a<MYShowOrderDetailResponse>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c9b277a1da4b60ef61f02889ceac148c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c9b277a1da4b60ef61f02889ceac148c", new Class[0], Void.TYPE);
                        return;
                    }
                    YPShowPaySuccessActivity.this.loadView.setVisibility(View.VISIBLE);
                    YPShowPaySuccessActivity.this.scrollView.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(MYShowOrderDetailResponse mYShowOrderDetailResponse) {
                    if (PatchProxy.isSupport(new Object[]{mYShowOrderDetailResponse}, this, patchRedirect, false, "bbc56b4b4e9fc8dd8fb8f715dc459399", 4611686018427387904L, new Class[]{MYShowOrderDetailResponse.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{mYShowOrderDetailResponse}, this, patchRedirect, false, "bbc56b4b4e9fc8dd8fb8f715dc459399", new Class[]{MYShowOrderDetailResponse.class}, Void.TYPE);
                    } else if (mYShowOrderDetailResponse == null || mYShowOrderDetailResponse.data == null) {
                        YPShowPaySuccessActivity.this.loadView.loadFail(R.drawable.icon_no_order, "哎，没有找到订单呢");
                        YPShowPaySuccessActivity.this.scrollView.setVisibility(View.GONE);
                    } else {
                        YPShowPaySuccessActivity.this.order = mYShowOrderDetailResponse.data;
                        // Order matters: fields first, then views, then listeners. A reload
                        // repeats all three and replaces the earlier listeners.
                        YPShowPaySuccessActivity.this.fillFromOrder();
                        YPShowPaySuccessActivity.this.showPaymentResult();
                        YPShowPaySuccessActivity.this.bindClickListeners();
                        YPShowPaySuccessActivity.this.loadView.setVisibility(View.GONE);
                        YPShowPaySuccessActivity.this.scrollView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (PatchProxy.isSupport(new Object[]{volleyError}, this, patchRedirect, false, "afe273de188440484173ab6d79b1b1e3", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{volleyError}, this, patchRedirect, false, "afe273de188440484173ab6d79b1b1e3", new Class[]{VolleyError.class}, Void.TYPE);
                        return;
                    }
                    YPShowPaySuccessActivity.this.loadView.loadFail(R.drawable.icon_no_order, "哎，没有找到订单呢");
                    YPShowPaySuccessActivity.this.scrollView.setVisibility(View.GONE);
                }
            });
            RequestManager.getInstance().addRequest(null, yPRequest, true);
        }
    }

    private void fillFromOrder() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1bf7b03f72a515facc020f957c9e3fe4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1bf7b03f72a515facc020f957c9e3fe4", new Class[0], Void.TYPE);
            return;
        }
        this.paymentAmount = this.order.getPaymentAmount() + "";
        this.performanceName = this.order.getPerformanceName();
        this.showName = this.order.getShowName();
        this.shopName = this.order.getShopName();
        this.salesPlanCount = this.order.getSalesPlanCount();
        this.isSetOrder = this.order.isSet();
        // Seat orders take precedence even if they are also marked as a set, and their
        // ticketSummary stays unset.
        if (this.order.isNeedSeat()) {
            buildTicketSeats(this.order.getOrderTicketVOS());
        } else if (this.order.isSet()) {
            // ticketName must parse as a number, or BigDecimal throws NumberFormatException.
            // Example: ticketName "180", setNum 2 and salesPlanCount 3 give ￥360(180*2）*3套, while
            // "180.5" gives 361.0 for the set price.
            this.ticketSummary = "数量：￥" + new BigDecimal(this.order.getTicketName()).multiply(new BigDecimal(this.order.getSetNum())) + "(" + this.order.getTicketName() + "*" + this.order.getSetNum() + "）*" + this.order.getSalesPlanCount() + "套";
        } else {
            // Example: ticketName "180" and salesPlanCount 3 give 数量：￥180*3张.
            this.ticketSummary = "数量：￥" + this.order.getTicketName() + "*" + this.order.getSalesPlanCount() + "张";
        }
    }

    private void buildTicketSeats(List<MYShowOrder.OrderTicketVO> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "d4de3724d1ba3abdd6df49d8992a2b4f", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "d4de3724d1ba3abdd6df49d8992a2b4f", new Class[]{List.class}, Void.TYPE);
        } else if (list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (MYShowOrder.OrderTicketVO orderTicketVO : list) {
                if (!TextUtils.isEmpty(orderTicketVO.getAreaName())) {
                    // Example: area "A区" and seat "3排5座" give "A区3排5座" followed by two spaces. The
                    // separator also follows the last seat.
                    sb.append(orderTicketVO.getAreaName() + orderTicketVO.getSeatName());
                } else {
                    sb.append(orderTicketVO.getSeatName());
                }
                sb.append("  ");
            }
            this.ticketSeats = sb.toString();
        }
    }
}
