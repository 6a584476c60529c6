package com.zalnovan.mine.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.drama.theatre.MyTheatreDetailActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.DeviceUuid;
import com.calrevex.base.network.FingerprintManager;
import com.calrevex.base.statistic.StatisticConstants;
import com.calrevex.base.statistic.StatisticManager;
import com.calrevex.net.ImageLoader2;
import com.calrevex.pay.drama_order.YPShowPaySuccessActivity;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.util.CityUtil;
import com.calrevex.util.DateUtils;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.NetworkUtils;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ToastUtil;
import com.calrevex.views.CommonLoadView;
import com.drarevel.android.pay.cashier.CashierLauncher;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.MYCommonJsonResponse;
import com.jaldaria.MYParamFactory;
import com.jaldaria.show.MYShowOrder;
import com.jaldaria.show.MYShowOrderDetailResponse;
import com.jaldaria.show.model.ReserveOrderRequest;
import com.jaldaria.show.network.MYAnnounceResponse;
import com.jaldaria.show.network.MYPrePayInfoResponse;
import com.zalnovan.AppContextProvider;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPRequest;
import com.zalnovan.widget.YPBulletinBoardView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Order detail screen for a show order. It renders from an order passed in the "order" extra, or
 * loads one by id from the "ORDER_ID" extra or the "orderid" URI query parameter. An unpaid order
 * can be paid or cancelled from here. Every method first asks PatchProxy whether a replacement is
 * registered under its key; if one is, the call is dispatched there and the body below does not
 * run.
 */
public class YPMyShowOrderDetailActivity extends BaseActivity {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set to this activity in findViewBefor. The ImageLoader2 calls below read it,
     * so it has to be set before any binding runs.
     */
    private Context context;
    /**
     * Whole-order model. bindOrderStatusFlow writes finalType, the display status and the express
     * and digital flags back into it.
     */
    private MYShowOrder order;
    private String orderId;
    private ScrollView scrollView;
    private CommonLoadView loadView;
    private View placeHolderView;
    private YPBulletinBoardView announceView;
    private ImageView logoView;
    private TextView showTitleView;
    private TextView showVenueView;
    private TextView showTimeView;
    private TextView ticketCountView;
    private View seatLayout;
    private TextView seatInfoView;
    private String ticketSeatText;
    private TextView warmTipView;
    private ImageView tipDownView;
    private boolean isExpanded;

    private TextView venueNameView;
    private TextView venueAddressView;

    private TextView orderStatusView;
    private TextView orderIdView;
    private TextView orderTimeView;
    private TextView orderPayTimeView;

    /**
     * The layouts from here to ticketCodeQrLayout come from ViewStubs and stay null until first
     * needed. A ViewStub can be inflated only once, because it replaces itself in the hierarchy.
     * Each binder therefore inflates when the field is null and reuses the field after that.
     */
    private LinearLayout payInfoLayout;
    private LinearLayout unpayInfoLayout;
    private LinearLayout deliveryLayout;
    private LinearLayout refundInfoLayout;
    private RelativeLayout qrCodeLargeLayout;
    private LinearLayout ticketCodeSelfLayout;
    private LinearLayout ticketCodeQrLayout;
    /**
     * Page views for the inline pager and the full-screen QR pager. Each list is cleared and
     * refilled on every rebuild, so a reload does not stack duplicate pages.
     */
    private List<View> qrCodeViews;
    private List<View> qrCodeLargeViews;

    /**
     * Both page lists are created here, so they are never null for the life of the activity.
     */
    public YPMyShowOrderDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a963d19e558d19d464e069090f2db78c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a963d19e558d19d464e069090f2db78c", new Class[0], Void.TYPE);
        } else {
            qrCodeViews = new ArrayList<>();
            qrCodeLargeViews = new ArrayList<>();
        }
    }

    /**
     * Lets a deep link override the id. A non-empty "orderid" query parameter replaces whatever
     * came from the "ORDER_ID" extra; an empty or absent one leaves it as it is. init calls this
     * after reading the extra, so the URI wins.
     */
    @Override
    public void parseUri() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c7787aef8ba865e69da75d0931de6764", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c7787aef8ba865e69da75d0931de6764", new Class[0], Void.TYPE);
        } else {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String orderId = uri.getQueryParameter("orderid");
                if (!StringUtils2.isEmpty(orderId)) {
                    this.orderId = orderId;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "8fbe65152b9eb7bc576306eeffaa68dd", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "8fbe65152b9eb7bc576306eeffaa68dd", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // init may call finish when there is neither an order nor an id; the bulletin request
        // below is still queued in that case.
        super.onCreate(savedInstanceState);
        this.init();
        this.loadAnnounce();
        de.greenrobot.event.EventBus.getDefault().register(this);
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), StatisticConstants.PAGE_ORDER_DETAIL);
    }

    @Override
    public int getContentView() {
        return R.layout.yp_activity_my_show_order_detail;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ad851efc526787de45f143c36d0e7513", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ad851efc526787de45f143c36d0e7513", new Class[0], Void.TYPE);
        } else {
            super.onResume();
            StatisticManager.trackPage(this, StatisticConstants.PAGE_ORDER_DETAIL);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b336379f75f7524ffb804f24d626882f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b336379f75f7524ffb804f24d626882f", new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean disableActionBarDivider() {
        return true;
    }

    @Override
    public void findViewBefor() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "659ffdb7eeffcc6132f553444d39e52e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "659ffdb7eeffcc6132f553444d39e52e", new Class[0], Void.TYPE);
            return;
        }
        super.findViewBefor();
        context = this;
        setCustomTitle(getString(R.string.my_order_title_text));
        scrollView =  findViewById(R.id.scroll_view);
        loadView = findViewById(R.id.common_loading);
        // The load view's retry reloads by the current orderId; with an empty id loadOrder sends
        // nothing.
        loadView.setCommonLoadListener(this::reloadOrder);
        placeHolderView = findViewById(R.id.place_holder);
        announceView = findViewById(R.id.yp_order_detail_announce);

        logoView = findViewById(R.id.item_logo);
        showTitleView = findViewById(R.id.show_title);
        showVenueView = findViewById(R.id.show_venue);
        showTimeView = findViewById(R.id.show_time);
        ticketCountView = findViewById(R.id.show_ticket_num);
        seatLayout = findViewById(R.id.show_seat_ll);
        seatInfoView = findViewById(R.id.seat_info);
        warmTipView = findViewById(R.id.show_warm_tip);
        tipDownView = findViewById(R.id.tip_down);

        venueNameView = findViewById(R.id.venue_name);
        venueAddressView = findViewById(R.id.venue_address);

        orderStatusView = findViewById(R.id.order_status);
        orderIdView = findViewById(R.id.order_id);
        orderTimeView = findViewById(R.id.order_time);
        orderPayTimeView = findViewById(R.id.order_pay_time);
    }

    private void reloadOrder() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f8e10f62104d075e6ec9000ce2ed2190", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f8e10f62104d075e6ec9000ce2ed2190", new Class[0], Void.TYPE);
        } else {
            this.loadOrder(orderId);
        }
    }

    /**
     * Refund panel. finalType 4 means refunding, 5 refunded and 6 refund failed, as set in
     * bindOrderStatusFlow. Any other value leaves the texts and icons as the inflated layout
     * defines them.
     */
    private void showRefundInfo(MYShowOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "25dbc991834047adf645d10ba002c715", 4611686018427387904L, new Class[]{MYShowOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "25dbc991834047adf645d10ba002c715", new Class[]{MYShowOrder.class}, Void.TYPE);
            return;
        }
        if (order == null) {
            return;
        }
        if (refundInfoLayout == null) {
            ViewStub stub = findViewById(R.id.stub_refund_info_ll);
            View view = stub.inflate();
            refundInfoLayout = (LinearLayout) view;
        }
        TextView refundTipView = refundInfoLayout.findViewById(R.id.refund_tip);
        TextView refundAmountView = refundInfoLayout.findViewById(R.id.refund_amount);
        TextView refundProgressingView = refundInfoLayout.findViewById(R.id.refund_progressing);
        TextView refundCompleteView = refundInfoLayout.findViewById(R.id.refund_complete);
        // The refund amount shown is the amount paid. For example, a paymentAmount of 380.0 reads
        // "退款金额 380.0 元".
        refundAmountView.setText("退款金额 " + order.getPaymentAmount() + " 元");
        if (order.getFinalType() == 4) {
            Drawable drawable = getResources().getDrawable(R.drawable.bg_round_gray);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            refundCompleteView.setCompoundDrawables(null, drawable, null, null);
            refundProgressingView.setText("退款中");
        } else if(order.getFinalType() == 5) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_check_selected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            refundCompleteView.setCompoundDrawables(null, drawable, null, null);
            refundCompleteView.setTextColor(getResources().getColor(R.color.theme));
            refundCompleteView.setText("退款成功");
        } else if(order.getFinalType() == 6) {
            refundCompleteView.setTextColor(getResources().getColor(R.color.theme));
            refundCompleteView.setText("退款失败");
        }
        // An empty refund tip keeps the layout's default text rather than clearing it.
        if (!TextUtils.isEmpty(order.getRefundTips())) {
            refundTipView.setText(order.getRefundTips());
        }
    }


    /**
     * Binds poster, title, venue, time, quantity, seats and the warm tip. Each text is set only
     * when the order supplies it, so an absent value leaves the layout text untouched.
     */
    private void bindOrderHeader(MYShowOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "e12cbbd94a9920e263bbcef69b674f04", 4611686018427387904L, new Class[]{MYShowOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "e12cbbd94a9920e263bbcef69b674f04", new Class[]{MYShowOrder.class}, Void.TYPE);
            return;
        }
        if (order == null) {
            return;
        }
        if (!TextUtils.isEmpty(order.getPostUrl())) {
            ImageLoader2.with(context).display(logoView, order.getPostUrl(), R.drawable.icon_order_log_default,
                    R.drawable.icon_order_log_default, 150, 200);
        }
        if (!TextUtils.isEmpty(order.getPerformanceName())) {
            showTitleView.setText(order.getPerformanceName());
        }
        if (!TextUtils.isEmpty(order.getShopName())) {
            showVenueView.setText(getString(R.string.my_order_venue_text, order.getShopName()));
        }

        String seatStr;
        String price = order.getSalesPlanCount() + "";
        String totlaPrice = order.getTotalPrice() + "";


        // The quantity text depends on the ticket kind. A set ticket named "380" with setNum 2 and
        // salesPlanCount 3 reads "数量：套票（￥380*2）*3份". A seated order shows only the count, for
        // example "数量：3张". Other orders show price and count, for example "数量：￥380*3张".
        if (order.isSet()) {
            seatStr = "数量：套票（￥" + order.getTicketName() + "*" + order.getSetNum() + "）*" + order.getSalesPlanCount() + "份";
        } else if (order.isNeedSeat()) {
            seatStr = "数量：" + order.getSalesPlanCount() + "张";
        } else {
            seatStr = "数量：￥" + order.getTicketName() + "*" + order.getSalesPlanCount() + "张";
        }
        ticketCountView.setText(seatStr);
        if (!TextUtils.isEmpty(order.getShowName())) {
            showTimeView.setText(getString(R.string.my_order_time_text, order.getShowName()));
        }
        // Only seated orders list their seats; passing null hides the seat row.
        if (order.isNeedSeat()) {
            buildSeatText(order.getOrderTicketVOS());
        } else {
            buildSeatText(null);
        }

        // The warm tip is the show note and the sales plan name joined by a newline, or whichever
        // one is present when the other is empty.
        String warmTip = "";
        if (!TextUtils.isEmpty(order.getShowNote())) {
            warmTip = order.getShowNote();
        }
        if (!TextUtils.isEmpty(order.getSalesPlanName())) {
            if (!TextUtils.isEmpty(warmTip)) {
                warmTip += "\n" +  order.getSalesPlanName();
            } else {
                warmTip += order.getSalesPlanName();
            }
        }
        // Paid and waiting for tickets while the show is still on presale
        if ((order.getFinalType() == 1
                ||order.getFinalType() == 8
                ||order.getFinalType() == 9
                ||order.getFinalType() == 7)
                && order.getSellStatus() == 2) {
            // This text replaces the note and the plan name entirely.
            warmTip = "本单为预售票，正式开售后我们会尽快为您出票，请耐心等待。如出票失败，系统将全额退款。";
        }
        // After a ticketing failure (finalType 10) the refund notice replaces any other tip.
        if (order.getFinalType() == 10) {
            warmTip = "系统将自动为您退款，钱款将返回您的支付账户";
        }
        if (!TextUtils.isEmpty(warmTip)) {
            warmTipView.setText(getString(R.string.my_show_order_warm_tip_text, warmTip));
            warmTipView.setVisibility(View.VISIBLE);
            // Tips longer than two lines are clipped to two and get the pull-down arrow.
            if (warmTipView.getLineCount() > 2) {
                tipDownView.setVisibility(View.VISIBLE);
                warmTipView.setMaxLines(2);
            } else {
                tipDownView.setVisibility(View.GONE);
            }
            warmTipView.setOnClickListener(this::toggleWarmTip);
        } else {
            warmTipView.setVisibility(View.GONE);
            tipDownView.setVisibility(View.GONE);
        }
    }


    /**
     * Switches between the clipped two-line view and up to nine lines, and swaps the arrow icon to
     * match. isExpanded starts false, so the first tap expands.
     */
    private void toggleWarmTip(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "71e785e20bbc1e4461c56dbd623d36ee", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "71e785e20bbc1e4461c56dbd623d36ee", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (!isExpanded) {
            tipDownView.setImageResource(R.drawable.icon_pullup);
            warmTipView.setMaxLines(9);
        } else {
            tipDownView.setImageResource(R.drawable.icon_pulldown);
            warmTipView.setMaxLines(2);
        }
        isExpanded = !isExpanded;
    }

    /**
     * Joins every ticket into one line: area, seat and price, each entry followed by two spaces.
     * The area is left out when it is empty. Two tickets give, for example, "A区1排1座 价格:380元
     * A区1排2座 价格:380元  ", trailing spaces included. A null or empty list hides the seat row
     * instead.
     */
    private void buildSeatText(List<MYShowOrder.OrderTicketVO> ticketList) {
        if (PatchProxy.isSupport(new Object[]{ticketList}, this, patchRedirect, false, "733034a7b2aa0683de9a108ab02666ac", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ticketList}, this, patchRedirect, false, "733034a7b2aa0683de9a108ab02666ac", new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (ticketList != null && ticketList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (MYShowOrder.OrderTicketVO ticketVO : ticketList) {
                if (!TextUtils.isEmpty(ticketVO.getAreaName())) {
                    builder.append(ticketVO.getAreaName()
                            + ticketVO.getSeatName()
                            + " 价格:" + ticketVO.getTicketPrice() + "元");
                } else {
                    builder.append(ticketVO.getSeatName()
                            + " 价格:" + ticketVO.getTicketPrice() + "元");
                }
                builder.append("  ");
            }
            ticketSeatText = builder.toString();
            seatInfoView.setText(builder.toString());
        } else {
            seatLayout.setVisibility(View.GONE);
        }
    }



    private void bindVenue(MYShowOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "c6927c6655627052a0eceffa41d85623", 4611686018427387904L, new Class[]{MYShowOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "c6927c6655627052a0eceffa41d85623", new Class[]{MYShowOrder.class}, Void.TYPE);
            return;
        }
        if (order == null) {
            return;
        }
        if (!TextUtils.isEmpty(order.getShopName())) {
            venueNameView.setText(order.getShopName());
        }
        if (!TextUtils.isEmpty(order.getShopAddress())) {
            venueAddressView.setText(order.getShopAddress());
        }
        // The whole venue row opens the theatre page for this order's venue.
        findViewById(R.id.venue_add_rl).setOnClickListener(v -> openTheatre(order, v));
    }

    private void openTheatre(MYShowOrder order, View view) {
        if (PatchProxy.isSupport(new Object[]{order, view}, this, patchRedirect, false, "37e2105d55e5b0c1b489f6c5efd62d68", 4611686018427387904L, new Class[]{MYShowOrder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, view}, this, patchRedirect, false, "37e2105d55e5b0c1b489f6c5efd62d68", new Class[]{MYShowOrder.class, View.class}, Void.TYPE);
            return;
        }
        doUmengCustomEvent("Orderdetail_Theatre_Click", "");
        Intent intent = new Intent(this, MyTheatreDetailActivity.class);
        // The shop id is sent as a string extra, together with the shop name.
        intent.putExtra("theatre_id", order.getShopId() + "");
        intent.putExtra("theatre_name", order.getShopName());
        startActivity(intent);
    }

    /**
     * Sets one ticket's seat and price line as HTML built by StringUtils2.formatTicketInfo, which
     * also receives the cancelled flag. A null view or ticket leaves everything unchanged. Any
     * exception from formatting is printed and swallowed, so one bad ticket does not abort the
     * pager build.
     */
    private void bindTicketCode(TextView contentView, MYShowOrder.OrderTicketVO ticketVO, boolean isCanceled) {
        if (PatchProxy.isSupport(new Object[]{contentView, ticketVO, new Byte(isCanceled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "899b8f2b53dfbc3c20699583cef1b7c8", 4611686018427387904L, new Class[]{TextView.class, MYShowOrder.OrderTicketVO.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{contentView, ticketVO, new Byte(isCanceled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "899b8f2b53dfbc3c20699583cef1b7c8", new Class[]{TextView.class, MYShowOrder.OrderTicketVO.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (contentView == null || ticketVO == null) {
            return;
        }
        try {
            StringBuilder builder = new StringBuilder();
            if(ticketVO != null){
                String content = StringUtils2.formatTicketInfo(ticketVO.getAreaName(), ticketVO.getSeatName(),
                        ticketVO.getTicketPrice() + "元", isCanceled);
                builder.append(content);
                contentView.setText(Html.fromHtml(builder.toString()));
            }else{
                contentView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the fetch panel. Digital orders show per-ticket QR codes, except while unpaid
     * (finalType 1). Every non-express order that does not take that branch, an unpaid digital one
     * included, gets the self-fetch panel. Express orders get neither here, since bindExpressInfo
     * covers them. Nothing is bound when there is no DeliveryVO.
     */
    private void bindDelivery(MYShowOrder order, boolean isCanceled) {
        if (PatchProxy.isSupport(new Object[]{order, new Byte(isCanceled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "5c8f36a57210cd5d6561246bdcde105e", 4611686018427387904L, new Class[]{MYShowOrder.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, new Byte(isCanceled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "5c8f36a57210cd5d6561246bdcde105e", new Class[]{MYShowOrder.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (order == null) {
            return;
        }
        MYShowOrder.DeliveryVO deliveryVO = order.getDeliveryVO();
        if (deliveryVO == null) {
            return;
        }
        if (order.isDigitalOrder() && order.getFinalType() != 1) {
            bindDigitalTicketCodes(order, isCanceled);
        } else if (!order.isExpressOrder()) {
            bindSelfFetch(order, isCanceled);
        }
        if (6 == deliveryVO.getFetchType()) {
            bindEmptyDelivery(order);
        }
    }

    /**
     * Builds the inline pager, with one QR page per ticket plus a row of page dots. When
     * isCanceled is true every ticket is greyed. Otherwise only tickets with checkStatus 1 are
     * greyed and marked with the status icon.
     */
    private void bindDigitalTicketCodes(MYShowOrder order, final boolean isCanceled) {
        if (PatchProxy.isSupport(new Object[]{order, new Byte(isCanceled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "82dd8a7ad7bb664441b51ff91d8337bd", 4611686018427387904L, new Class[]{MYShowOrder.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, new Byte(isCanceled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "82dd8a7ad7bb664441b51ff91d8337bd", new Class[]{MYShowOrder.class, Boolean.TYPE}, Void.TYPE);
            return;
        }


        if (order == null || order.getOrderTicketVOS() == null || order.getOrderTicketVOS().size() <= 0) {
            return;
        }
        if (ticketCodeQrLayout == null) {
            ViewStub stub = findViewById(R.id.stub_ticket_code_qr);
            View view = stub.inflate();
            ticketCodeQrLayout = (LinearLayout) view;
        }
        ViewPager viewPager = ticketCodeQrLayout.findViewById(R.id.code_view_pager);
        final LinearLayout dotContainer = ticketCodeQrLayout.findViewById(R.id.code_dots_container);
        // Clears old dots, pages and the page list first, because the inflated layout is reused
        // across reloads.
        dotContainer.removeAllViews();
        viewPager.removeAllViews();
        viewPager.clearOnPageChangeListeners();
        qrCodeViews.clear();
        if (order.getOrderTicketVOS() == null || order.getOrderTicketVOS().size() <= 0) {
            return;
        }
        final int size = order.getOrderTicketVOS().size();
        for (int i = 0; i < size; i++) {
            MYShowOrder.OrderTicketVO ticketVO = order.getOrderTicketVOS().get(i);
            View view = View.inflate(this, R.layout.yp_item_order_qr_code_layout, null);
            ImageView statusIconView = view.findViewById(R.id.icon_order_status);
            TextView contentView = view.findViewById(R.id.code_verify);
            View transparentView = view.findViewById(R.id.transparent_view);
            boolean _isCanceled = isCanceled;
            if (_isCanceled) {
                // Only a completed refund (finalType 5) shows the refund-success stamp. Other
                // cancelled states grey the ticket without an icon.
                if (order.getFinalType() == 5) {
                    statusIconView.setVisibility(View.VISIBLE);
                    statusIconView.setImageResource(R.drawable.icon_myshow_order_refund_success);
                    _isCanceled = true;
                } else {
                    statusIconView.setVisibility(View.GONE);
                    _isCanceled = true;
                }
            } else {
                _isCanceled = ticketVO.getCheckStatus() == 1;
                if (_isCanceled) {
                    statusIconView.setVisibility(View.VISIBLE);
                } else {
                    statusIconView.setVisibility(View.GONE);
                }
            }
            if (_isCanceled) {
                transparentView.setVisibility(View.VISIBLE);
            } else {
                transparentView.setVisibility(View.GONE);
            }
            bindTicketCode(contentView, ticketVO, _isCanceled);
            if (!TextUtils.isEmpty(ticketVO.getQrCode())) {
                ImageView imageView = view.findViewById(R.id.iv_qr_code);
                ImageLoader2.with(context).displayQr(imageView, "https://wx.drarevel.com/qr?text=" + ticketVO.getQrCode(), 200, 200);
                // Only live tickets open the enlarged view. A greyed QR is shown but cannot be
                // tapped, so finalCanceled here is always false.
                if (!_isCanceled) {
                    final boolean finalCanceled = _isCanceled;
                    // The enlarged view shows all tickets of the order, not just the one tapped.
                    imageView.setOnClickListener(v -> showLargeQrCodes(order, finalCanceled, v));
                }
            }
            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.dot_selector_dot_grey);
            // Dot 0 starts enabled, to match the pager's first page.
            if (i == 0) {
                dot.setEnabled(true);
            } else {
                dot.setEnabled(false);
            }

            // Dots are 14 by 14 with a margin of 10 on each side. LinearLayout.LayoutParams takes
            // pixels, so these sizes do not scale with screen density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(14, 14);
            params.rightMargin = 10;
            params.leftMargin = 10;
            // Dots are added at index i in the same loop that builds page i, so child i of the
            // container always belongs to page i. onPageSelected relies on that pairing.
            dotContainer.addView(dot, i, params);
            qrCodeViews.add(view);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, "0452b6e9800394dfddb51cb447e633f6", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, "0452b6e9800394dfddb51cb447e633f6", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Enables exactly the dot of the selected page and disables the rest.
                for (int i = 0; i < size; i++) {
                    ImageView imageView = (ImageView) dotContainer.getChildAt(i);
                    if (position == i) {
                        imageView.setEnabled(true);
                    } else {
                        imageView.setEnabled(false);
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        QrCodeAdapter adapter = new QrCodeAdapter();
        viewPager.setAdapter(adapter);
        adapter.setData(qrCodeViews);
        viewPager.measure(viewPager.getMeasuredWidth(), viewPager.getMeasuredHeight());
        // A single ticket needs no dots.
        dotContainer.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Click adapter for the inline QR; the tapped view itself is not used.
     */
    private void showLargeQrCodes(MYShowOrder order, boolean isCanceled, View view) {
        if (PatchProxy.isSupport(new Object[]{order, new Byte(isCanceled ? (byte) 1 : (byte) 0), view}, this, patchRedirect, false, "cf3fb0d0d1a4a53433452f6426f6ef50", 4611686018427387904L, new Class[]{MYShowOrder.class, Boolean.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, new Byte(isCanceled ? (byte) 1 : (byte) 0), view}, this, patchRedirect, false, "cf3fb0d0d1a4a53433452f6426f6ef50", new Class[]{MYShowOrder.class, Boolean.TYPE, View.class}, Void.TYPE);
            return;
        }
        showLargeQrCodes(order.getOrderTicketVOS(), isCanceled);
    }


    /**
     * Full-screen QR overlay. The overlay is inflated once and then shown, and its pages are
     * rebuilt from ticketVOS on every call. Tapping the background or any page hides it again. A
     * null or empty list does nothing.
     */
    private void showLargeQrCodes(List<MYShowOrder.OrderTicketVO> ticketVOS, boolean isCanceled) {
        if (PatchProxy.isSupport(new Object[]{ticketVOS, new Byte(isCanceled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "ab045440e0c103767235e70e214d1341", 4611686018427387904L, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ticketVOS, new Byte(isCanceled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "ab045440e0c103767235e70e214d1341", new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (ticketVOS == null || ticketVOS.size() <= 0) {
            return;
        }
        if (qrCodeLargeLayout == null) {
            ViewStub stub = findViewById(R.id.stub_qr_code_large);
            View view = stub.inflate();
            qrCodeLargeLayout = (RelativeLayout) view;
        }
        if (qrCodeLargeLayout.getVisibility() == View.GONE) {
            qrCodeLargeLayout.setVisibility(View.VISIBLE);
        }
        qrCodeLargeLayout.setOnClickListener(this::hideLargeQrCodes);
        ViewPager viewPager = qrCodeLargeLayout.findViewById(R.id.code_view_pager);
        final LinearLayout dotContainer = qrCodeLargeLayout.findViewById(R.id.code_dots_container);
        dotContainer.removeAllViews();
        viewPager.removeAllViews();
        viewPager.clearOnPageChangeListeners();
        qrCodeLargeViews.clear();
        final int size = ticketVOS.size();
        for (int i = 0; i < size; i++) {
            MYShowOrder.OrderTicketVO ticketVO = ticketVOS.get(i);
            View view = View.inflate(this, R.layout.yp_item_show_order_ticket_qr_code_large, null);
            view.setOnClickListener(this::dismissLargeQrCodes);
            TextView contentView = view.findViewById(R.id.code_verify);
            View transparentView = view.findViewById(R.id.transparent_view);
            // The grey cover marks every page when isCanceled is true. Both the inline tap and
            // showExpressQr pass false.
            if (isCanceled) {
                transparentView.setVisibility(View.VISIBLE);
            } else {
                transparentView.setVisibility(View.GONE);
            }
            bindTicketCode(contentView, ticketVO, isCanceled);
            if (!TextUtils.isEmpty(ticketVO.getQrCode())) {
                ImageView imageView = view.findViewById(R.id.iv_qr_code);
                ImageLoader2.with(context).displayQr(imageView, "https://wx.drarevel.com/qr?text=" + ticketVO.getQrCode(), 200, 200);
            }
            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.dot_selector_dot_grey);
            if (i == 0) {
                dot.setEnabled(true);
            } else {
                dot.setEnabled(false);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(14, 14);
            params.rightMargin = 10;
            params.leftMargin = 10;
            dotContainer.addView(dot, i, params);
            qrCodeLargeViews.add(view);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }
            public void onPageSelected(int position) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, "adc282bb2c756579d217fa366b3bab0b", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, "adc282bb2c756579d217fa366b3bab0b", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                for (int i = 0; i < size; i++) {
                    ImageView imageView = (ImageView) dotContainer.getChildAt(i);
                    if (position == i) {
                        imageView.setEnabled(true);
                    } else {
                        imageView.setEnabled(false);
                    }
                }
            }
        });
        QrCodeAdapter adapter = new QrCodeAdapter();
        viewPager.setAdapter(adapter);
        adapter.setData(qrCodeLargeViews);
        viewPager.measure(viewPager.getMeasuredWidth(), viewPager.getMeasuredHeight());
        dotContainer.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
    }
    /**
     * Click handler for the overlay background. The overlay stays inflated for the next open.
     */
    private void hideLargeQrCodes(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "3ad061d87f27da263a9c4d1e647fa3c7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "3ad061d87f27da263a9c4d1e647fa3c7", new Class[]{View.class}, Void.TYPE);
            return;
        }
        qrCodeLargeLayout.setVisibility(View.GONE);
    }

    /**
     * Click handler for each overlay page; it hides the same overlay as the background click.
     */
    private void dismissLargeQrCodes(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "fbc3582150a32a01ed586d0e254ac3bc", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "fbc3582150a32a01ed586d0e254ac3bc", new Class[]{View.class}, Void.TYPE);
            return;
        }
        qrCodeLargeLayout.setVisibility(View.GONE);
    }


    private void bindEmptyDelivery(MYShowOrder order) {
    }

    /**
     * Self-fetch panel: fetch method, fetch code with a status tag, recipient, place, on-site
     * contact, phones, time limit and the fetch QR. Each optional row is hidden when its value is
     * empty.
     */
    private void bindSelfFetch(MYShowOrder order, boolean isCanceled) {
        if (PatchProxy.isSupport(new Object[]{order, new Byte(isCanceled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "32e774d4ca74ffd6f5edb6d47d667caf", 4611686018427387904L, new Class[]{MYShowOrder.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, new Byte(isCanceled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "32e774d4ca74ffd6f5edb6d47d667caf", new Class[]{MYShowOrder.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (order == null) {
            return;
        }
        MYShowOrder.DeliveryVO deliveryVO = order.getDeliveryVO();
        if (deliveryVO == null) {
            return;
        }
        // fetchStatus 1 means the fetch code has been used. A used code is tagged, and its QR is
        // greyed and cannot be tapped.
        boolean used = deliveryVO.getFetchStatus() == 1;
        boolean _isCancel = isCanceled;
        if (ticketCodeSelfLayout == null) {
            ViewStub stub = findViewById(R.id.stub_ticket_code_self);
            View view = stub.inflate();
            ticketCodeSelfLayout = (LinearLayout) view;
        }
        TextView fetchTypeView = ticketCodeSelfLayout.findViewById(R.id.code_fetch_type_value);
        TextView tipView = ticketCodeSelfLayout.findViewById(R.id.code_tip_value);
        TextView nameView = ticketCodeSelfLayout.findViewById(R.id.code_name_value);
        TextView phoneView = ticketCodeSelfLayout.findViewById(R.id.code_phone_value);
        TextView placeView = ticketCodeSelfLayout.findViewById(R.id.code_place_value);
        TextView fetchCodeView = ticketCodeSelfLayout.findViewById(R.id.code_fetch_code_value);
        TextView timeView = ticketCodeSelfLayout.findViewById(R.id.code_time_value);
        TextView usedTagView = ticketCodeSelfLayout.findViewById(R.id.code_used_tag);
        View placeLayout = ticketCodeSelfLayout.findViewById(R.id.place_layout);
        View timeLayout = ticketCodeSelfLayout.findViewById(R.id.time_layout);
        View qrcodeLayout = ticketCodeSelfLayout.findViewById(R.id.qrcode_layout);
        View phoneLayout = ticketCodeSelfLayout.findViewById(R.id.phone_layout);
        View contactLayout = ticketCodeSelfLayout.findViewById(R.id.contact_layout);
        View contactNameLayout = ticketCodeSelfLayout.findViewById(R.id.contact_name_layout);
        TextView contactNameView = ticketCodeSelfLayout.findViewById(R.id.contact_name_value);
        View fetchCodeLayout = ticketCodeSelfLayout.findViewById(R.id.fetch_code_layout);
        TextView ticketPriceView = ticketCodeSelfLayout.findViewById(R.id.ticket_price_tv);
        TextView contactPhoneView = ticketCodeSelfLayout.findViewById(R.id.contact_phone_value);
        ImageView imageView = ticketCodeSelfLayout.findViewById(R.id.iv_qr_code);
        View transparentView = ticketCodeSelfLayout.findViewById(R.id.transparent_view);

        if (!TextUtils.isEmpty(deliveryVO.getFetchCode())) {
            fetchCodeView.setText(deliveryVO.getFetchCode());
            // For an active order the tag reads "已使用" once the code is used and "可使用" before that.
            if (!_isCancel) {
                if (used) {
                    usedTagView.setVisibility(View.VISIBLE);
                    usedTagView.setText("已使用");
                    usedTagView.setBackgroundResource(R.drawable.bg_myshow_fetchcode_used);
                } else {
                    usedTagView.setVisibility(View.VISIBLE);
                    usedTagView.setText("可使用");
                    usedTagView.setBackgroundResource(R.drawable.bg_myshow_fetchcode_unused);
                }
            } else {
                // For a cancelled order the tag follows the refund state in finalType (5, 4 or 6).
                // Any other cancelled state hides the tag.
                if (_isCancel && order.getFinalType() == 5) {
                    usedTagView.setVisibility(View.VISIBLE);
                    usedTagView.setText("已退款");
                    usedTagView.setBackgroundResource(R.drawable.bg_myshow_fetchcode_refund_success);
                } else if (_isCancel && order.getFinalType() == 4) {
                    usedTagView.setVisibility(View.VISIBLE);
                    usedTagView.setText("退款中");
                    usedTagView.setBackgroundResource(R.drawable.bg_myshow_fetchcode_refund_success);
                }else if (_isCancel && order.getFinalType() == 6) {
                    usedTagView.setVisibility(View.VISIBLE);
                    usedTagView.setText("退款失败");
                    usedTagView.setBackgroundResource(R.drawable.bg_myshow_fetchcode_refund_success);
                }else {
                    usedTagView.setVisibility(View.GONE);
                }
            }
        } else {
            fetchCodeLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(deliveryVO.getRecipientMobileNo())) {
            phoneView.setText(deliveryVO.getRecipientMobileNo());
        } else {
            phoneLayout.setVisibility(View.GONE);
        }

        fetchTypeView.setText(deliveryVO.getFetchName());
        if (!TextUtils.isEmpty(deliveryVO.getTips())) {
            tipView.setText(deliveryVO.getTips());
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }

        nameView.setText(deliveryVO.getRecipientName());
        if (!TextUtils.isEmpty(deliveryVO.getLocaleAddress())) {
            placeView.setText(deliveryVO.getLocaleAddress());
            placeLayout.setVisibility(View.VISIBLE);
        } else {
            placeLayout.setVisibility(View.GONE);
        }

        // Only the first on-site contact person is shown; later entries are ignored.
        if (deliveryVO.getLocaleContactPersonVOList() != null && deliveryVO.getLocaleContactPersonVOList().size() > 0) {
            if (!TextUtils.isEmpty(deliveryVO.getLocaleContactPersonVOList().get(0).getName())) {
                contactNameView.setText(deliveryVO.getLocaleContactPersonVOList().get(0).getName());
                contactNameLayout.setVisibility(View.VISIBLE);
            } else {
                contactNameLayout.setVisibility(View.GONE);
            }
        } else {
            contactNameLayout.setVisibility(View.GONE);
        }

        // Seller phone first, then the on-site contact's phones, comma separated
        String mContactPhones = "";
        // Each phone is followed by a comma, and the last comma is cut off below. For example,
        // seller "1001" plus contact phones ["1002", "1003"] gives "1001,1002,1003".
        if (!TextUtils.isEmpty(deliveryVO.getSellerContractMobile())) {
            mContactPhones += deliveryVO.getSellerContractMobile() + ",";
        }
        if (deliveryVO.getLocaleContactPersonVOList() != null && deliveryVO.getLocaleContactPersonVOList().size() > 0) {
            List<String> phones = deliveryVO.getLocaleContactPersonVOList().get(0).getPhones();
            if (phones != null && phones.size() > 0) {
                for (String s : phones) {
                    mContactPhones += s + ",";
                }
            }
        }
        if (!TextUtils.isEmpty(mContactPhones)) {
            // Dropping the last character removes the trailing comma. The string is only non-empty
            // when at least one phone has appended one.
            contactPhoneView.setText(mContactPhones.substring(0, mContactPhones.length() - 1));
            contactLayout.setVisibility(View.VISIBLE);
        } else {
            contactLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(deliveryVO.getFetchTimeLimit())) {
            timeView.setText(deliveryVO.getFetchTimeLimit());
            timeLayout.setVisibility(View.VISIBLE);
        } else {
            timeLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(deliveryVO.getFetchQrCode())) {
            // The QR is greyed when the order is cancelled or the code is used, and the price line
            // turns to the hint color as well.
            if (_isCancel || used) {
                transparentView.setVisibility(View.VISIBLE);
                ticketPriceView.setTextColor(getResources().getColor(R.color.hint_text_color));
            } else {
                transparentView.setVisibility(View.GONE);
            }
            String text = "";
            // Same quantity rules as the header, without the "数量：" prefix. For example, a set
            // ticket named "380" with setNum 2 and count 3 gives "套票（￥380*2）*3份".
            if (order.isSet()) {
                text = "套票（￥" + order.getTicketName() + "*" + order.getSetNum() + "）*" + order.getSalesPlanCount() + "份";
            } else if (order.isNeedSeat()) {
                text =   order.getSalesPlanCount() + "张";
            } else {
                text = "￥" + order.getTicketName()  + "*" + order.getSalesPlanCount() + "张";
            }
            ticketPriceView.setText(text);
            ImageLoader2.with(context).displayQr(imageView,
                    "https://wx.drarevel.com/qr?text=" + deliveryVO.getFetchQrCode(), 200, 200);
            qrcodeLayout.setVisibility(View.VISIBLE);
            // Only a live, unused fetch QR opens the enlarged view.
            if (!_isCancel && !used) {
                imageView.setOnClickListener(v -> showExpressQr(deliveryVO, order, v));
            }
        } else {
            qrcodeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the single fetch QR in the full-screen overlay by wrapping it in a one-off ticket
     * whose price is the order's total price; the ticket has no area or seat name. It passes false
     * because the click is only wired for a code that is neither cancelled nor used.
     */
    private void showExpressQr(MYShowOrder.DeliveryVO deliveryVO, MYShowOrder order, View v) {
        if (PatchProxy.isSupport(new Object[]{deliveryVO, order, v}, this, patchRedirect, false, "930a5e1ca1832c27720b1611a9f68dea", 4611686018427387904L, new Class[]{MYShowOrder.DeliveryVO.class, MYShowOrder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{deliveryVO, order, v}, this, patchRedirect, false, "930a5e1ca1832c27720b1611a9f68dea", new Class[]{MYShowOrder.DeliveryVO.class, MYShowOrder.class, View.class}, Void.TYPE);
            return;
        }
        List<MYShowOrder.OrderTicketVO> ticketVOS = new ArrayList<>();
        MYShowOrder.OrderTicketVO ticketVO = new MYShowOrder.OrderTicketVO();
        ticketVO.setQrCode(deliveryVO.getFetchQrCode());
        ticketVO.setTicketPrice(order.getTotalPrice() + "");

        ticketVOS.add(ticketVO);
        showLargeQrCodes(ticketVOS, false);
    }



    /**
     * Payment block: vendor name, service phone, ticket total, discounts, express fee and amount
     * paid.
     */
    private void bindPayInfo(MYShowOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "62c1ead7730bccfd5d1467f59acbc52c", 4611686018427387904L, new Class[]{MYShowOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "62c1ead7730bccfd5d1467f59acbc52c", new Class[]{MYShowOrder.class}, Void.TYPE);
            return;
        }
        if (order == null) {
            return;
        }
        if (payInfoLayout == null) {
            ViewStub stub = findViewById(R.id.stub_pay_info_ll);
            View view = stub.inflate();
            payInfoLayout = (LinearLayout) view;
        }
        TextView titleView = payInfoLayout.findViewById(R.id.tp_title);
        TextView telView = payInfoLayout.findViewById(R.id.tp_tel);

        TextView payTypeView = payInfoLayout.findViewById(R.id.pay_type_value);
        TextView amountView = payInfoLayout.findViewById(R.id.order_amount_value);
        TextView couponView = payInfoLayout.findViewById(R.id.coupon_value);
        View couponLayout = payInfoLayout.findViewById(R.id.coupon_rl);
        View expressFeeLayout = payInfoLayout.findViewById(R.id.express_fee_rl);
        TextView expressFeeView = payInfoLayout.findViewById(R.id.express_fee_value);

        TextView amountActView = payInfoLayout.findViewById(R.id.order_amount_act_value);
        TextView vcardView = payInfoLayout.findViewById(R.id.vcard_value);
        View vcardLayout = payInfoLayout.findViewById(R.id.vcard_rl);
        TextView pointCardView = payInfoLayout.findViewById(R.id.point_card_value);
        View pointCardLayout = payInfoLayout.findViewById(R.id.point_card_rl);
        // All optional rows start hidden, so a reload with fewer discounts does not leave earlier
        // rows showing.
        expressFeeLayout.setVisibility(View.GONE);
        pointCardLayout.setVisibility(View.GONE);
        vcardLayout.setVisibility(View.GONE);
        couponLayout.setVisibility(View.GONE);
        titleView.setText(order.getTpName());
        telView.setText(order.getTpName() + "客服");
        telView.setOnClickListener(v -> callService(order, v));
        // The ticket total is shown here; the amount paid is shown separately at the end.
        amountView.setText(order.getTotalTicketPrice() + "元");

        // Discount types: 1 coupon, 2 vcard, 3 point card
        if (order.getOrderDiscountDetailVOs() != null
                && order.getOrderDiscountDetailVOs().size() > 0) {
            // Rows show only positive amounts. When several entries share a type, the last one
            // wins. Types other than 1 to 3 are ignored.
            for (MYShowOrder.OrderDiscountDetailVO detailVO : order.getOrderDiscountDetailVOs()) {
                if (detailVO.getDiscountType() == 1) {
                    double value = detailVO.getDiscountAmount();
                    if (value > 0) {
                        couponView.setText("- " + value + "元");
                        couponLayout.setVisibility(View.VISIBLE);
                    } else {
                        couponLayout.setVisibility(View.GONE);
                    }
                } else if (detailVO.getDiscountType() == 2) {
                    double amount = detailVO.getDiscountAmount();
                    if (amount > 0) {
                        vcardView.setText("- " + amount + "元");
                        vcardLayout.setVisibility(View.VISIBLE);
                    } else {
                        vcardLayout.setVisibility(View.GONE);
                    }
                } else if (detailVO.getDiscountType() == 3) {
                    double amount = detailVO.getDiscountAmount();
                    if (amount > 0) {
                        pointCardView.setText("- " + amount + "元");
                        pointCardLayout.setVisibility(View.VISIBLE);
                    } else {
                        pointCardLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
        MYShowOrder.DeliveryVO deliveryVO = order.getDeliveryVO();
        // The express fee row appears only for a positive fee.
        if (null != deliveryVO && deliveryVO.getExpressFee() > 0) {
            expressFeeView.setText(deliveryVO.getExpressFee() + "元");
            expressFeeLayout.setVisibility(View.VISIBLE);
        } else {
            expressFeeLayout.setVisibility(View.GONE);
        }

        amountActView.setText(order.getPaymentAmount() + "元");

    }

    /**
     * Confirmation dialog shown before dialling the vendor's service number.
     */
    private void callService(MYShowOrder order, View view) {
        if (PatchProxy.isSupport(new Object[]{order, view}, this, patchRedirect, false, "b66e2e486a0b030b3e5b625cbe93e3ab", 4611686018427387904L, new Class[]{MYShowOrder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, view}, this, patchRedirect, false, "b66e2e486a0b030b3e5b625cbe93e3ab", new Class[]{MYShowOrder.class, View.class}, Void.TYPE);
            return;
        }
        final MYShowOrder currentOrder = order;
        new AlertDialog.Builder(this, R.style.AlertDialog)
                .setTitle("联系客服")
                .setMessage("要拨打电话给客服" + currentOrder.getTpServiceNo() + "吗？")
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        if (PatchProxy.isSupport(new Object[]{di, new Integer(i)}, this, patchRedirect, false, "1e2c95302339f9757fbae3f5603fdacb", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{di, new Integer(i)}, this, patchRedirect, false, "1e2c95302339f9757fbae3f5603fdacb", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                            return;
                        }
                        di.dismiss();
                    }
                })
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        if (PatchProxy.isSupport(new Object[]{di, new Integer(i)}, this, patchRedirect, false, "301a7b33208c01cd404e4527d9ae2c8c", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{di, new Integer(i)}, this, patchRedirect, false, "301a7b33208c01cd404e4527d9ae2c8c", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                            return;
                        }
                        // ACTION_CALL dials without a further prompt, so it is sent only when
                        // CALL_PHONE is already granted. Otherwise a toast is shown and no
                        // permission is requested.
                        if (ToastUtil.hasPermission(YPMyShowOrderDetailActivity.this, "android.permission.CALL_PHONE")) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("tel:" + currentOrder.getTpServiceNo()));
                            startActivity(intent);
                        } else {
                            DensityUtil.showToast(YPMyShowOrderDetailActivity.this, R.string.tip_call_info);
                        }
                        di.dismiss();
                    }
                }).show();
    }

    /**
     * Express block, bound only for express orders that have a DeliveryVO.
     */
    private void bindExpressInfo(MYShowOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "069a62fea3a7374abc7f01e0e1d792d3", 4611686018427387904L, new Class[]{MYShowOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "069a62fea3a7374abc7f01e0e1d792d3", new Class[]{MYShowOrder.class}, Void.TYPE);
            return;
        }
        if (order == null) {
            return;
        }
        MYShowOrder.DeliveryVO deliveryVO = order.getDeliveryVO();
        if (deliveryVO == null) {
            return;
        }
        if (order.isExpressOrder()) {
            if (deliveryLayout == null) {
                ViewStub stub = findViewById(R.id.stub_delivery_ll);
                View view = stub.inflate();
                deliveryLayout = (LinearLayout) view;
            }
            TextView expressIdView = deliveryLayout.findViewById(R.id.express_id);
            TextView expressRecieveView = deliveryLayout.findViewById(R.id.express_recieve);
            TextView expressAddrView = deliveryLayout.findViewById(R.id.express_addr);
            TextView expressStatusView = deliveryLayout.findViewById(R.id.code_express_status);
            TextView expressProgressView = deliveryLayout.findViewById(R.id.code_express_progresss_value);
            View expressProgressLayout = deliveryLayout.findViewById(R.id.delivery_progress_rl);
            String statusText = "";
            // The status line exists for express finalTypes 7, 11, 12 and 13; any other value
            // hides it.
            switch (order.getFinalType()) {
                case 7:
                    statusText = "出票中";
                    break;
                case 11:
                    statusText = "出票待配送";
                    break;
                case 12:
                    statusText = "配送中";
                    break;
                case 13:
                    statusText = "确认收票";
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(statusText)) {
                expressStatusView.setText(getString(R.string.my_show_order_delivery_status_text, statusText));
                expressStatusView.setVisibility(View.VISIBLE);
            } else {
                expressStatusView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(deliveryVO.getRecipientMobileNo())) {
                expressIdView.setText(deliveryVO.getRecipientMobileNo());
            }
            if (!TextUtils.isEmpty(deliveryVO.getRecipientName())) {
                expressRecieveView.setText(getString(R.string.my_show_order_delivery_rec_text, deliveryVO.getRecipientName()));
            }
            // The address is city, district and detail concatenated without separators. It is
            // shown only when the detail part is present.
            if (!TextUtils.isEmpty(deliveryVO.getDetailedAddress())) {
                expressAddrView.setText(getString(R.string.my_show_order_delivery_addr_text,
                        deliveryVO.getCityName()
                                + deliveryVO.getDistrictName()
                                + deliveryVO.getDetailedAddress()));
            }
            // Tracking is shown only when the order is paid (payStatus 1), has no refund
            // (refundStatus 0), did not fail ticketing (ticketStatus 2), has reached at least
            // deliverStatus 3, and has an express number.
            if (order.getRefundStatus() == 0
                    && order.getPayStatus() == 1
                    && order.getTicketStatus() != 2
                    && order.getDeliverStatus() >= 3
                    && !TextUtils.isEmpty(order.getDeliveryVO().getExpressNo())) {
                bindExpressStatus(expressProgressLayout, expressProgressView, order.getDeliveryVO());
            } else {
                expressProgressLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds order id, creation time, paid time and display status.
     */
    private void bindOrderStatus(MYShowOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "bfec23c1208ec8d16adf969e4e2964b8", 4611686018427387904L, new Class[]{MYShowOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "bfec23c1208ec8d16adf969e4e2964b8", new Class[]{MYShowOrder.class}, Void.TYPE);
            return;
        }
        if (order == null) {
            return;
        }
        orderIdView.setText(getString(R.string.my_order_id_text, order.getTpOrderId()));
        // createTime is read as epoch milliseconds.
        orderTimeView.setText(getString(R.string.my_order_timestamp_text,
                DateUtils.format(new Date(order.getCreateTime()))));
        if (!TextUtils.isEmpty(order.getPaidTime())) {
            // paidTime arrives as a string of epoch milliseconds. A non-numeric value throws
            // inside the try, is printed, and leaves the row with its layout text.
            try {
                orderPayTimeView.setText(
                        String.format(getString(R.string.my_order_detail_pay_time_text),
                                DateUtils.format(
                                        new Date(Long.parseLong(order.getPaidTime())))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            orderPayTimeView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(order.getOrderDisplayStatus())) {
            orderStatusView.setText(order.getOrderDisplayStatus());
            // Only the exact text "待支付" is drawn in the theme color.
            if (order.getOrderDisplayStatus().equals("待支付")) {
                orderStatusView.setTextColor(getResources().getColor(R.color.theme));
            }
        } else {
            // INVISIBLE rather than GONE keeps the status row's space in the layout.
            orderStatusView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Wires the cancel and pay buttons for an unpaid order. Both listeners capture this order
     * instance.
     */
    private void bindUnpayButtons(MYShowOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "bbad5ccd9950e8a4ef526c9c518623a2", 4611686018427387904L, new Class[]{MYShowOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "bbad5ccd9950e8a4ef526c9c518623a2", new Class[]{MYShowOrder.class}, Void.TYPE);
            return;
        }
        if (order == null) {
            return;
        }
        if (unpayInfoLayout == null) {
            ViewStub stub = findViewById(R.id.stub_unpay_info_ll);
            View view = stub.inflate();
            unpayInfoLayout = (LinearLayout) view;
        }
        unpayInfoLayout.findViewById(R.id.btn_order_cancel).setOnClickListener(v -> onCancelClick(order, v));
        unpayInfoLayout.findViewById(R.id.btn_order_pay).setOnClickListener(v -> onPayClick(order, v));

    }

    private void onCancelClick(MYShowOrder order, View view) {
        if (PatchProxy.isSupport(new Object[]{order, view}, this, patchRedirect, false, "bc22403e2c34ecaf6a13d8815e591f94", 4611686018427387904L, new Class[]{MYShowOrder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, view}, this, patchRedirect, false, "bc22403e2c34ecaf6a13d8815e591f94", new Class[]{MYShowOrder.class, View.class}, Void.TYPE);
            return;
        }
        doUmengCustomEvent("Orderdetail_Drama_Cancel", "");
        // Cancels straight away, without a confirmation dialog.
        cancelOrder(order.getOrderId() + "");
    }

    private void onPayClick(MYShowOrder order, View view) {
        if (PatchProxy.isSupport(new Object[]{order, view}, this, patchRedirect, false, "fec5e6ff74c0718640aaf87ba7b73160", 4611686018427387904L, new Class[]{MYShowOrder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, view}, this, patchRedirect, false, "fec5e6ff74c0718640aaf87ba7b73160", new Class[]{MYShowOrder.class, View.class}, Void.TYPE);
            return;
        }
        Map<String, String> extra = new HashMap<>();
        extra.put("city_id", CityUtil.getCityId());
        StatisticManager.trackEvent(this,
                StatisticConstants.EVENT_ORDER_PAY,
                StatisticConstants.PAGE_ORDER_DETAIL, extra);
        doUmengCustomEvent("Orderdetail_Drama_Pay", "");
        // Each pay tap builds a fresh risk request.
        prePay(order.getOrderId() + "", buildReserveRequest());
    }


    /**
     * Fallback for a finalType outside 1 to 15: header, venue and status only.
     */
    private void renderStatusBasic(MYShowOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "15947f5b97ecc0478d90dcbdb653e3d8", 4611686018427387904L, new Class[]{MYShowOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "15947f5b97ecc0478d90dcbdb653e3d8", new Class[]{MYShowOrder.class}, Void.TYPE);
            return;
        }
        if (order == null) {
            return;
        }
        bindOrderHeader(order);
        bindVenue(order);
        bindOrderStatus(order);
    }

    /**
     * Unpaid orders get every section plus the pay and cancel buttons. bindDelivery runs with
     * false, and finalType 1 routes a digital order to the self-fetch panel.
     */
    private void renderUnpaid(MYShowOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "ea97ea32ac4a13079c9bc72d4cf5ba8b", 4611686018427387904L, new Class[]{MYShowOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "ea97ea32ac4a13079c9bc72d4cf5ba8b", new Class[]{MYShowOrder.class}, Void.TYPE);
            return;
        }
        if (order == null) {
            return;
        }
        bindOrderHeader(order);
        bindVenue(order);
        bindExpressInfo(order);
        bindOrderStatus(order);
        bindPayInfo(order);
        bindDelivery(order, false);
        bindUnpayButtons(order);
        // The placeholder is shown together with the unpay buttons; onActivityResult hides both
        // after payment.
        placeHolderView.setVisibility(View.VISIBLE);
    }

    /**
     * Failed orders get no payment block and no fetch panels.
     */
    private void renderFailed(MYShowOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "7608f004026ba5283c7e590c99947b8c", 4611686018427387904L, new Class[]{MYShowOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "7608f004026ba5283c7e590c99947b8c", new Class[]{MYShowOrder.class}, Void.TYPE);
            return;
        }
        if (order == null) {
            return;
        }
        bindOrderHeader(order);
        bindVenue(order);
        bindExpressInfo(order);
        bindOrderStatus(order);
    }

    /**
     * Express stages show no fetch panel; bindExpressInfo carries the delivery details.
     */
    private void renderDelivering(MYShowOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "0102081d79e76a4b59e8f4b880a3fd82", 4611686018427387904L, new Class[]{MYShowOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "0102081d79e76a4b59e8f4b880a3fd82", new Class[]{MYShowOrder.class}, Void.TYPE);
            return;
        }
        if (order == null) {
            return;
        }
        bindOrderHeader(order);
        bindExpressInfo(order);
        bindVenue(order);
        bindPayInfo(order);
        bindOrderStatus(order);
    }

    /**
     * Refunding, refunded and refund-failed orders. The fetch panels are bound with isCanceled
     * true, so codes are greyed and tagged with the refund state.
     */
    private void renderRefund(MYShowOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "6ba6496eb5a93895cf708703ab571303", 4611686018427387904L, new Class[]{MYShowOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "6ba6496eb5a93895cf708703ab571303", new Class[]{MYShowOrder.class}, Void.TYPE);
            return;
        }
        if (order == null) {
            return;
        }
        showRefundInfo(order);
        bindExpressInfo(order);
        bindOrderHeader(order);
        bindVenue(order);
        bindPayInfo(order);
        bindOrderStatus(order);
        bindDelivery(order, true);
    }

    private void renderTicketed(MYShowOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "11a4d8a4605de8cbf028f3f6aa3b2452", 4611686018427387904L, new Class[]{MYShowOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "11a4d8a4605de8cbf028f3f6aa3b2452", new Class[]{MYShowOrder.class}, Void.TYPE);
            return;
        }
        if (order == null) {
            return;
        }
        bindOrderHeader(order);
        bindDelivery(order, false);
        bindExpressInfo(order);
        bindVenue(order);
        bindPayInfo(order);
        bindOrderStatus(order);
    }

    /**
     * Non-express, non-digital orders awaiting tickets already get the self-fetch panel.
     */
    private void renderPending(MYShowOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "3634dcc2950b71bc5c4dd6ee09747c9e", 4611686018427387904L, new Class[]{MYShowOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "3634dcc2950b71bc5c4dd6ee09747c9e", new Class[]{MYShowOrder.class}, Void.TYPE);
            return;
        }
        if (order == null) {
            return;
        }
        bindOrderHeader(order);
        bindDelivery(order, false);
        bindVenue(order);
        bindPayInfo(order);
        bindOrderStatus(order);
    }

    /**
     * Digital orders awaiting tickets show no codes yet.
     */
    private void renderWaitTicket(MYShowOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "75127750e7e99447354e4ed3667a71c2", 4611686018427387904L, new Class[]{MYShowOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "75127750e7e99447354e4ed3667a71c2", new Class[]{MYShowOrder.class}, Void.TYPE);
            return;
        }
        if (order == null) {
            return;
        }
        bindOrderHeader(order);
        bindVenue(order);
        bindPayInfo(order);
        bindOrderStatus(order);
    }

    /**
     * Derives finalType and the display status from the server fields, then picks the render
     * method. The checks run in priority order: payStatus 4, 2, 3 first, then refundStatus 1, 2,
     * 3, then ticketStatus. An order with payStatus 4 is therefore treated as unpaid whatever its
     * refund or ticket status says. Resulting finalTypes: 1 unpaid; 2 and 3 pay failed; 4 to 6
     * refunding, refunded, refund failed; 7 to 9 paid and awaiting tickets (express, digital,
     * other); 10 ticketing failed; 11 to 13 express stages; 14 and 15 ticketed (digital, other).
     */
    private void bindOrderStatusFlow(MYShowOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "4a138f0e03516758f9d374efd92113ca", 4611686018427387904L, new Class[]{MYShowOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "4a138f0e03516758f9d374efd92113ca", new Class[]{MYShowOrder.class}, Void.TYPE);
            return;
        }
        if (order == null) {
            return;
        }
        boolean isExpress = false;
        boolean isDigital = false;
        // Both flags are reset first, so rendering the same object again does not keep a stale
        // delivery kind. fetchType 2 marks express and 5 marks digital. Any other type, or no
        // DeliveryVO at all, leaves both false.
        order.setIsExpressOrder(false);
        order.setIsDigitalOrder(false);
        if (order.getDeliveryVO() != null) {
            if (order.getDeliveryVO().getFetchType() == 2) {
                order.setIsExpressOrder(true);
                isExpress = true;
            }
            if (order.getDeliveryVO().getFetchType() == 5) {
                order.setIsDigitalOrder(true);
                isDigital = true;
            }
        }

        // Derive the display type from pay, refund, ticket and delivery status
        if (order.getPayStatus() == 4) {
            order.setFinalType(1);
            order.setOrderDisplayStatus("待支付");
        } else if (order.getPayStatus() == 2) {
            order.setFinalType(2);
            order.setOrderDisplayStatus("支付失败");
        } else if (order.getPayStatus() == 3) {
            order.setFinalType(3);
            order.setOrderDisplayStatus("支付失败");
        } else if (order.getRefundStatus() == 1) {
            order.setFinalType(4);
            order.setOrderDisplayStatus("退款中");
        } else if (order.getRefundStatus() == 2) {
            order.setFinalType(5);
            order.setOrderDisplayStatus("退款成功");
        } else if (order.getRefundStatus() == 3) {
            order.setFinalType(6);
            order.setOrderDisplayStatus("退款失败");
        } else if (order.getTicketStatus() == 1
                || order.getTicketStatus() == 4) {
            // Ticket status 1 and 4 both count as awaiting tickets; the delivery kind only decides
            // which finalType is used.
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
        } else if (order.getTicketStatus() == 2) {
            order.setFinalType(10);
            order.setOrderDisplayStatus("出票失败");
        } else if (order.getTicketStatus() == 3) {
            if (isExpress) {
                // An express order whose deliverStatus is not 2, 3 or 4 matches none of these
                // branches and keeps whatever finalType it already carried. The same holds for any
                // order that matches no branch above.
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
                order.setOrderDisplayStatus("出票成功");
            } else {
                order.setFinalType(15);
                order.setOrderDisplayStatus("出票成功");
            }
        }
        // Several finalTypes share a renderer: 2, 3 and 10 use the failed layout, 4 to 6 the
        // refund layout, 7 and 11 to 13 the express layout, 14 and 15 the ticketed layout.
        // Anything outside 1 to 15 gets the basic layout.
        switch (order.getFinalType()) {
            case 1:
                renderUnpaid(order);
                break;
            case 2:
                renderFailed(order);
                break;
            case 3:
                renderFailed(order);
                break;
            case 4:
                renderRefund(order);
                break;
            case 5:
                renderRefund(order);
                break;
            case 6:
                renderRefund(order);
                break;
            case 7:
                renderDelivering(order);
                break;
            case 8:
                renderWaitTicket(order);
                break;
            case 9:
                renderPending(order);
                break;
            case 10:
                renderFailed(order);
                break;
            case 11:
                renderDelivering(order);
                break;
            case 12:
                renderDelivering(order);
                break;
            case 13:
                renderDelivering(order);
                break;
            case 14:
                renderTicketed(order);
                break;
            case 15:
                renderTicketed(order);
                break;
            default:
                renderStatusBasic(order);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, "cd659048d531f5e21357fc6d840bd31e", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, "cd659048d531f5e21357fc6d840bd31e", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 1010 is the cashier started by prePay. On a successful payment the caller is told
        // RESULT_OK and the success page is opened with request 1011.
        if (requestCode == 1010) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                YPShowPaySuccessActivity.start(this,
                        1011,
                        orderId);
            }
        } else if (requestCode == 1011) {
            // 1011 is the success page, reached either from the cashier result or directly for
            // orders that need no payment. Coming back reloads the order and hides the unpay
            // buttons and the placeholder.
            loadOrder(orderId);
            if (unpayInfoLayout != null) {
                unpayInfoLayout.setVisibility(View.GONE);
            }
            if (placeHolderView != null) {
                placeHolderView.setVisibility(View.GONE);
            }
        } else if (requestCode == 1002) {
            // For 1002 the order is reloaded and event type 28 is posted with no payload.
            loadOrder(orderId);
            de.greenrobot.event.EventBus.getDefault().post(new EventDeliverModel(28, null));
        }
    }

    /**
     * Launches for a result so the caller gets RESULT_OK after a successful payment. The id
     * travels in the "ORDER_ID" extra that init reads.
     */
    public static void start(Activity context, String orderId, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{context, orderId, new Integer(requestCode)}, null, patchRedirect, true, "895966f5b00e227c4f23462cda89ba3f", 4611686018427387904L, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, orderId, new Integer(requestCode)}, null, patchRedirect, true, "895966f5b00e227c4f23462cda89ba3f", new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, YPMyShowOrderDetailActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Resolves the order source in this order. A serialized order in the "order" extra renders at
     * once, without a request. Otherwise a non-empty id loads the order from the network.
     * Otherwise the screen closes. Any exception while reading extras or rendering also closes it.
     */
    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c103714ef051082efd460347609102d6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c103714ef051082efd460347609102d6", new Class[0], Void.TYPE);
            return;
        }
        try {
            order = (MYShowOrder) getIntent().getSerializableExtra("order");
            orderId = getIntent().getStringExtra("ORDER_ID");
            parseUri();
            if (order != null) {
                bindOrderStatusFlow(order);
            } else if (!TextUtils.isEmpty(orderId)) {
                loadOrder(orderId);
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Fetches the order by id and renders it through bindOrderStatusFlow. An empty id sends
     * nothing. A response without data and a network error both show the same not-found state,
     * whose retry calls reloadOrder.
     */
    private void loadOrder(String orderId) {
        if (PatchProxy.isSupport(new Object[]{orderId}, this, patchRedirect, false, "37afe10496058c318e30c0c3ceb529c8", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderId}, this, patchRedirect, false, "37afe10496058c318e30c0c3ceb529c8", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        YPRequest request = new YPRequest<>(MYShowOrderDetailResponse.class,
                MYParamFactory.getOrderDetail(orderId), new com.android.volley.n.a<MYShowOrderDetailResponse>() {

            @Override
            public void onResponse(MYShowOrderDetailResponse response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, patchRedirect, false, "89baad020478e164e88357c891c3aece", 4611686018427387904L, new Class[]{MYShowOrderDetailResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, patchRedirect, false, "89baad020478e164e88357c891c3aece", new Class[]{MYShowOrderDetailResponse.class}, Void.TYPE);
                    return;
                }
                if (null != response && response.data != null) {
                    loadView.setVisibility(View.GONE);
                    bindOrderStatusFlow(response.data);
                } else {
                    loadView.loadFail(R.drawable.icon_no_order, "哎，没有找到订单呢");
                }
            }

            @Override
            public void onErrorResponse(com.android.volley.s error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "7683f12168234355b56805913e748d24", 4611686018427387904L, new Class[]{com.android.volley.s.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "7683f12168234355b56805913e748d24", new Class[]{com.android.volley.s.class}, Void.TYPE);
                } else {
                    loadView.loadFail(R.drawable.icon_no_order, "哎，没有找到订单呢");
                }
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "21b9de714650ce77ddeb8b1c5a991d41", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "21b9de714650ce77ddeb8b1c5a991d41", new Class[0], Void.TYPE);
                } else {
                    loadView.setVisibility(View.VISIBLE);
                }
            }
        });
        RequestManager.getInstance().add(null, request, true);
    }

    /**
     * The progress text comes from StringUtils2.formatExpressInfo and is set only when both
     * company and number are present; otherwise the layout text stays. A null deliveryVO hides the
     * row.
     */
    private void bindExpressStatus(View expressProgressLayout, TextView progressView, MYShowOrder.DeliveryVO deliveryVO) {
        if (PatchProxy.isSupport(new Object[]{expressProgressLayout, progressView, deliveryVO}, this, patchRedirect, false, "67ac863d97ce3d265d282d78ce6bc285", 4611686018427387904L, new Class[]{View.class, TextView.class, MYShowOrder.DeliveryVO.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{expressProgressLayout, progressView, deliveryVO}, this, patchRedirect, false, "67ac863d97ce3d265d282d78ce6bc285", new Class[]{View.class, TextView.class, MYShowOrder.DeliveryVO.class}, Void.TYPE);
            return;
        }
        if (deliveryVO != null) {
            if (!TextUtils.isEmpty(deliveryVO.getExpressCompany())
                    && !TextUtils.isEmpty(deliveryVO.getExpressNo())) {
                progressView.setText(
                        Html.fromHtml(StringUtils2
                                .formatExpressInfo(deliveryVO.getExpressCompany()
                                        , deliveryVO.getExpressNo())));
            }
        } else {
            expressProgressLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Risk fields sent with the prepay call: user uuid, app version and device fingerprint.
     */
    private ReserveOrderRequest buildReserveRequest() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "724cef6b75f2953e99dc9accee6ce148", 4611686018427387904L, new Class[0], ReserveOrderRequest.class)) {
            return (ReserveOrderRequest) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "724cef6b75f2953e99dc9accee6ce148", new Class[0], ReserveOrderRequest.class);
        }
        ReserveOrderRequest reserveRequest = new ReserveOrderRequest();
        ReserveOrderRequest.MOrderRiskRequest riskRequest = new ReserveOrderRequest.MOrderRiskRequest();
        riskRequest.uuid = DeviceUuid.getUuid();
        riskRequest.version = NetworkUtils.getAppVersion(AppContextProvider.getContext());
        riskRequest.fingerprint = FingerprintManager.getInstance().getFingerprint();
        reserveRequest.reserveOrderRiskRequest = riskRequest;
        return reserveRequest;
    }

    /**
     * Asks the server to prepare payment for orderId. When needRedirect is true the app goes
     * straight to the success page (request 1011). Otherwise the cashier opens with the returned
     * trade number and pay token (request 1010). Both results come back through onActivityResult.
     */
    private void prePay(final String orderId, ReserveOrderRequest reserveRequest) {
        if (PatchProxy.isSupport(new Object[]{orderId, reserveRequest}, this, patchRedirect, false, "55b39683c700f4761a1582670716872c", 4611686018427387904L, new Class[]{String.class, ReserveOrderRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderId, reserveRequest}, this, patchRedirect, false, "55b39683c700f4761a1582670716872c", new Class[]{String.class, ReserveOrderRequest.class}, Void.TYPE);
            return;
        }
        showLoading("支付中...");
        YPRequest<MYPrePayInfoResponse> request = new YPRequest<>(MYPrePayInfoResponse.class, MYParamFactory.prePayOrder(orderId, reserveRequest),
                new com.android.volley.n.a<MYPrePayInfoResponse>() {

                    @Override
                    public void onResponse(MYPrePayInfoResponse response) {
                        if (PatchProxy.isSupport(new Object[]{response}, this, patchRedirect, false, "cd55e139e6b8d135939fab12bf4fd410", 4611686018427387904L, new Class[]{MYPrePayInfoResponse.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{response}, this, patchRedirect, false, "cd55e139e6b8d135939fab12bf4fd410", new Class[]{MYPrePayInfoResponse.class}, Void.TYPE);
                        } else {
                            dismissloading();
                            // A successful response with null data only dismisses the loading
                            // dialog. A failed response shows the server message when there is
                            // one, and nothing otherwise.
                            if (null != response && response.successV2()) {
                                if (response.data != null) {
                                    // Orders that need no payment go straight to the success page
                                    boolean isFree = response.data.needRedirect;
                                    if (isFree) {
                                        YPShowPaySuccessActivity.start(YPMyShowOrderDetailActivity.this,
                                                1011, orderId);
                                    } else {
                                        CashierLauncher.launch(YPMyShowOrderDetailActivity.this,
                                                response.data.tradeNo, response.data.payToken, 1010);
                                    }
                                }
                            } else if (null != response && !TextUtils.isEmpty(response.msg)) {
                                DensityUtil.showToast(YPMyShowOrderDetailActivity.this, response.msg);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(com.android.volley.s error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "52c691decadeb700827acec6fef1b618", 4611686018427387904L, new Class[]{com.android.volley.s.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "52c691decadeb700827acec6fef1b618", new Class[]{com.android.volley.s.class}, Void.TYPE);
                        } else {
                            dismissloading();
                            DensityUtil.showToast(YPMyShowOrderDetailActivity.this, "支付失败！");
                        }
                    }

                    @Override
                    public void onStart() {
                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4d951aa558cb3e11c9735b1081001905", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4d951aa558cb3e11c9735b1081001905", new Class[0], Void.TYPE);
                        }
                    }
                });
        RequestManager.getInstance().add(request);
    }

    /**
     * Cancels with the default reason. Success requires code "200" and data true; the app then
     * posts event 27 with the order id and this screen finishes. Anything else shows the failure
     * toast and keeps the screen open.
     */
    private void cancelOrder(final String orderId) {
        if (PatchProxy.isSupport(new Object[]{orderId}, this, patchRedirect, false, "f685f6cb1d8d2dc2032d1fc4e684d5bb", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderId}, this, patchRedirect, false, "f685f6cb1d8d2dc2032d1fc4e684d5bb", new Class[]{String.class}, Void.TYPE);
            return;
        }
        showLoading("取消中...");
        YPRequest request = new YPRequest<>(MYCommonJsonResponse.class,
                MYParamFactory.cancelOrderWithDefaultReason(orderId), new com.android.volley.n.a<MYCommonJsonResponse>() {

            @Override
            public void onResponse(MYCommonJsonResponse response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, patchRedirect, false, "f3b6332c04073c15f46094271ed9401e", 4611686018427387904L, new Class[]{MYCommonJsonResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, patchRedirect, false, "f3b6332c04073c15f46094271ed9401e", new Class[]{MYCommonJsonResponse.class}, Void.TYPE);
                    return;
                }
                dismissloading();
                if (null == response || !response.code.equals("200")) {
                    DensityUtil.showToast(YPMyShowOrderDetailActivity.this, "订单取消失败");
                    return;
                }
                boolean isSuccess = (Boolean) response.getData();
                if (isSuccess) {
                    // onEventMainThread in this class also finishes on event 27.
                    de.greenrobot.event.EventBus.getDefault().post(new EventDeliverModel(27, orderId));
                    DensityUtil.showToast(YPMyShowOrderDetailActivity.this, "订单取消成功");
                    finish();
                } else {
                    DensityUtil.showToast(YPMyShowOrderDetailActivity.this, "订单取消失败");
                }
            }

            @Override
            public void onErrorResponse(com.android.volley.s error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "f054e8391c4f8c08c6827a612c14eb3b", 4611686018427387904L, new Class[]{com.android.volley.s.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "f054e8391c4f8c08c6827a612c14eb3b", new Class[]{com.android.volley.s.class}, Void.TYPE);
                } else {
                    dismissloading();
                    DensityUtil.showToast(YPMyShowOrderDetailActivity.this, "订单取消失败");
                }
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5d67c06dc41c59ce1b087058ffdd5705", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5d67c06dc41c59ce1b087058ffdd5705", new Class[0], Void.TYPE);
                }
            }
        });
        RequestManager.getInstance().add(null, request, true);
    }


    /**
     * Fetches the bulletin board text. The board is shown only for a non-empty noticeInfo; an
     * empty or missing notice, or an error, hides it. Both callbacks skip all view work once the
     * activity is finishing.
     */
    private void loadAnnounce() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "913011e0c3b6d01eadaa9b3c4c09e1af", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "913011e0c3b6d01eadaa9b3c4c09e1af", new Class[0], Void.TYPE);
            return;
        }
        YPRequest request = new YPRequest<MYAnnounceResponse>(MYAnnounceResponse.class, MYParamFactory.getNotice( 18), new com.android.volley.n.a<MYAnnounceResponse>() {

            @Override
            public void onResponse(MYAnnounceResponse response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, patchRedirect, false, "e31cdf3547f4b06756f43d751e5d3464", 4611686018427387904L, new Class[]{MYAnnounceResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, patchRedirect, false, "e31cdf3547f4b06756f43d751e5d3464", new Class[]{MYAnnounceResponse.class}, Void.TYPE);
                } else if (!YPMyShowOrderDetailActivity.this.isFinishing()) {
                    if (null != response && null != response.getMyAnnounce()
                            && !TextUtils.isEmpty(response.getMyAnnounce().noticeInfo)) {

                        announceView.setText(response.getMyAnnounce().noticeInfo);
                        announceView.show();
                    } else {
                        announceView.hide();
                    }
                }
            }

            @Override
            public void onErrorResponse(com.android.volley.s error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "5b3f2df474ddacdb7914e52d525bdb4b", 4611686018427387904L, new Class[]{com.android.volley.s.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "5b3f2df474ddacdb7914e52d525bdb4b", new Class[]{com.android.volley.s.class}, Void.TYPE);
                } else if (!YPMyShowOrderDetailActivity.this.isFinishing()) {
                    announceView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3866df95f7f0f6f9ff2562616ea56059", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3866df95f7f0f6f9ff2562616ea56059", new Class[0], Void.TYPE);
                }
            }
        });
        RequestManager.getInstance().add(request);
    }


    /**
     * Event type 27, posted after a successful cancel, closes this screen. Other types and a null
     * message are ignored.
     */
    public void onEventMainThread(EventDeliverModel message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, "181447a77becde8c1c56ce5f5403b6d4", 4611686018427387904L, new Class[]{EventDeliverModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, "181447a77becde8c1c56ce5f5403b6d4", new Class[]{EventDeliverModel.class}, Void.TYPE);
            return;
        }
        if (message == null) {
            return;
        }
        switch (message.eventType) {
            case 27:
                finish();
                break;
            default:
                break;
        }
    }
}
