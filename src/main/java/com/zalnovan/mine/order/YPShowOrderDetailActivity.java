package com.zalnovan.mine.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.statistic.StatisticConstants;
import com.calrevex.base.statistic.StatisticManager;
import com.calrevex.net.ImageLoader2;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.util.DateUtils;
import com.calrevex.util.StringUtils2;
import com.calrevex.views.CommonLoadView;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.MYParamFactory;
import com.jaldaria.show.YPShowOrderDetailResponseV2;
import com.jaldaria.show.YPShowOrderV2;
import com.jaldaria.show.network.MYAnnounceResponse;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPRequest;
import com.zalnovan.show.YPShowBean;
import com.zalnovan.show.YPShowSeatBean;
import com.zalnovan.show.YPShowTicketsBean;
import com.zalnovan.widget.YPBulletinBoardView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This page shows one show-ticket order. It binds the header, the ticket or fetch codes, the
 * venue, payment, refund and time sections, and which of these appear depends on the order status.
 */
public class YPShowOrderDetailActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 页面上下文
     */
    private static Context activityContext;
    /**
     * 订单详情内容滑动区域
     */
    private ScrollView scrollView;
    /**
     * 公告提示牌
     */
    private YPBulletinBoardView announceBoard;
    /**
     * 页面的加载/加载状态布局
     */
    private CommonLoadView loadView;

    private ImageView itemLogo;
    private TextView showTitle;
    private TextView showVenue;
    private TextView showTime;
    private TextView showTicketNum;
    private View showSeatLayout;
    private TextView seatInfo;
    private TextView showWarmTip;
    private ImageView tipDown;
    private TextView venueName;
    private TextView venueAddress;
    private View cinemaRightIcon;

    private TextView orderStatus;
    private TextView orderIdText;
    private TextView orderTime;
    private TextView orderPayTime;

    private LinearLayout selfCodeContainer;
    private LinearLayout ticketCodeContainer;
    private RelativeLayout largeQrContainer;
    private LinearLayout payInfoContainer;
    private LinearLayout refundInfoContainer;

    private YPShowOrderV2 order;
    /**
     * 用于创建并保存话票的二维码界面
     */
    private List<View> largeQrViews;
    /**
     * 用于创建并保存验票二维码界面
     */
    private List<View> ticketQrViews;

    private String seatText;
    private String orderId;

    public YPShowOrderDetailActivity() {
        // Every method in this class begins with this check. When a patch is registered for the
        // method, the call goes to the patch and the original body is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0605e9b53028cd1a7b0534d59802ef24", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0605e9b53028cd1a7b0534d59802ef24", new Class[0], Void.TYPE);
            return;
        }
        // Both lists are created here so the pager binders can clear and fill them without null
        // checks.
        largeQrViews = new ArrayList<>();
        ticketQrViews = new ArrayList<>();
    }

    /**
     * These static accessors let the anonymous request callbacks reach private members of the
     * activity.
     */
    public static YPBulletinBoardView getAnnounceBoard(YPShowOrderDetailActivity activity) {
        return activity.announceBoard;
    }

    public static void bindOrderFromActivity(YPShowOrderDetailActivity activity, YPShowOrderV2 order) {
        activity.bindOrderByStatus(order);
    }

    public static CommonLoadView getLoadView(YPShowOrderDetailActivity activity) {
        return activity.loadView;
    }

    /**
     * 用于启动话票订单详情界面
     * @param context 页面跳转的上下文
     * @param orderId 查询话票详情的标识
     */
    public static void start(Context context, String orderId) {
        if (PatchProxy.isSupport(new Object[]{context, orderId}, null, changeQuickRedirect, true, "639ebc254f0d73b63efbced5fce3b0b5", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, orderId}, null, changeQuickRedirect, true, "639ebc254f0d73b63efbced5fce3b0b5", new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        // Only the order id is passed, so the opened page always fetches the order from the
        // network.
        Intent intent = new Intent(context, YPShowOrderDetailActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "1143069f810d1cf65b7a05f2f190ee0b", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "1143069f810d1cf65b7a05f2f190ee0b", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        initFromIntent();
        loadAnnouncement();
        EventBus.getDefault().register(this);
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), StatisticConstants.PAGE_SHOW_ORDER_DETAIL);
    }

    @Override
    public int getContentView() {
        return R.layout.yp_activity_my_show_order_detail;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1748d9c114fb75360b19f6174c506acd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1748d9c114fb75360b19f6174c506acd", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        StatisticManager.trackPageView(this, StatisticConstants.PAGE_SHOW_ORDER_DETAIL);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "27ac2313c099d122db0e85a7378e65c6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "27ac2313c099d122db0e85a7378e65c6", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean disableActionBarDivider() {
        return true;
    }

    @Override
    public void findViewBefor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a5878227a5b5b31dcde75993f9dc753d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a5878227a5b5b31dcde75993f9dc753d", new Class[0], Void.TYPE);
            return;
        }
        super.findViewBefor();
        // ImageLoader2 calls in this class use this field as their context.
        activityContext = this;
        setCustomTitle(getString(R.string.my_order_title_text));

        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        loadView = (CommonLoadView) findViewById(R.id.common_loading);
        // A retry from the load view reloads the order by the intent's ORDER_ID.
        loadView.setCommonLoadListener(() -> reloadOrder());

        announceBoard = (YPBulletinBoardView) findViewById(R.id.yp_order_detail_announce);
        itemLogo = (ImageView) findViewById(R.id.item_logo);
        showTitle = (TextView) findViewById(R.id.show_title);
        showVenue = (TextView) findViewById(R.id.show_venue);
        showTime = (TextView) findViewById(R.id.show_time);
        showTicketNum = (TextView) findViewById(R.id.show_ticket_num);
        showSeatLayout = findViewById(R.id.show_seat_ll);
        seatInfo = (TextView) findViewById(R.id.seat_info);
        showWarmTip = (TextView) findViewById(R.id.show_warm_tip);
        tipDown = (ImageView) findViewById(R.id.tip_down);

        venueName = (TextView) findViewById(R.id.venue_name);
        venueAddress = (TextView) findViewById(R.id.venue_address);
        cinemaRightIcon = findViewById(R.id.icon_cinema_right);

        orderStatus = (TextView) findViewById(R.id.order_status);
        orderIdText = (TextView) findViewById(R.id.order_id);
        orderTime = (TextView) findViewById(R.id.order_time);
        orderPayTime = (TextView) findViewById(R.id.order_pay_time);

    }

    /**
     * 初始化参数，并绑定进页面
     */
    private void initFromIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93375829522b87d3ebe5c0370421e359", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93375829522b87d3ebe5c0370421e359", new Class[0], Void.TYPE);
            return;
        }
        try {
            order = (YPShowOrderV2) getIntent().getSerializableExtra("order");
            orderId = getIntent().getStringExtra("ORDER_ID");
            // A serialized order in the intent takes precedence and is bound with no network call.
            // In that case orderId may be null, so the later reloads pass an empty id and do
            // nothing. start() only supplies ORDER_ID, so that path always loads from the network.
            // With neither extra, or on any exception, the page closes.
            if (order != null) {
                bindOrderByStatus(order);
            } else if (!TextUtils.isEmpty(orderId)) {
                loadOrderDetail(orderId);
            } else {
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    /**
     * 根据订单标识加载订单信息
     *
     * @param orderId 订单标识
     */
    private void loadOrderDetail(String orderId) {
        if (PatchProxy.isSupport(new Object[]{orderId}, this, changeQuickRedirect, false, "a1e75c76d4c42fdfd7fe174764440611", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderId}, this, changeQuickRedirect, false, "a1e75c76d4c42fdfd7fe174764440611", new Class[]{String.class}, Void.TYPE);
            return;
        }

        // An empty id sends no request and leaves the page as it is.
        if (!TextUtils.isEmpty(orderId)) {
            YPRequest request = new YPRequest(YPShowOrderDetailResponseV2.class,
                    MYParamFactory.getWepiaoOrderDetail(orderId), new com.android.volley.n.a<YPShowOrderDetailResponseV2>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(YPShowOrderDetailResponseV2 response) {
                    applyOrderDetail(response);
                }

                /**
                 * 绑定话票订单详情数据
                 *
                 * @param response 获取订单详情接口返回的结果
                 */
                public void applyOrderDetail(YPShowOrderDetailResponseV2 response) {
                    if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "3eb8ac1b011b58cfe0359a9b42ab3604", 4611686018427387904L, new Class[]{YPShowOrderDetailResponseV2.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "3eb8ac1b011b58cfe0359a9b42ab3604", new Class[]{YPShowOrderDetailResponseV2.class}, Void.TYPE);
                        return;
                    }
                    // Both a missing response and a response without data show the "order not
                    // found" state. Its retry goes back through reloadOrder.
                    if (response == null || response.data == null) {
                        getLoadView(YPShowOrderDetailActivity.this).loadFail(R.drawable.icon_no_order, "哎，没有找到订单呢");
                        return;
                    }

                    // The load view is hidden before binding so the order content is not left
                    // covered.
                    getLoadView(YPShowOrderDetailActivity.this).setVisibility(View.GONE);
                    bindOrderFromActivity(YPShowOrderDetailActivity.this, response.data);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "17acf90cf0bd05e3d09396e6a38f6a2b", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "17acf90cf0bd05e3d09396e6a38f6a2b", new Class[]{VolleyError.class}, Void.TYPE);
                        return;
                    }

                    getLoadView(YPShowOrderDetailActivity.this).loadFail(R.drawable.icon_no_order, "哎，没有找到订单呢");
                }

                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5c694d878c1cdf6711a7c72791e6672", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5c694d878c1cdf6711a7c72791e6672", new Class[0], Void.TYPE);
                        return;
                    }

                    // The load view is shown when the request starts. The success or failure
                    // callback is what hides it or replaces it.
                    getLoadView(YPShowOrderDetailActivity.this).setVisibility(View.VISIBLE);
                }
            });
            // The order request is added under a null tag.
            RequestManager.getInstance().addRequestWithTag(null, request, true);
        }
    }

    /**
     * 请求公告的接口
     */
    private void loadAnnouncement() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4bb33aa35f515f9338bfe8614ec88612", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4bb33aa35f515f9338bfe8614ec88612", new Class[0], Void.TYPE);
            return;
        }
        YPRequest request = new YPRequest(MYAnnounceResponse.class,
                MYParamFactory.getNotice(18), new com.android.volley.n.a<MYAnnounceResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(MYAnnounceResponse response) {
                applyAnnouncement(response);
            }

            /**
             * 请求到公告之后，更新UI
             * @param response 服务器返回的结果
             */
            public void applyAnnouncement(MYAnnounceResponse response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "2accb5369f98916419475d1e080a3c38", 4611686018427387904L, new Class[]{MYAnnounceResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "2accb5369f98916419475d1e080a3c38", new Class[]{MYAnnounceResponse.class}, Void.TYPE);
                    return;
                }

                // The response may arrive after the page has been closed, so the board is left
                // alone in that case.
                if (isFinishing()) {
                    return;
                }

                // The board is shown only when the notice text is non-empty. A missing
                // announcement or empty text hides it.
                if (response != null && response.getMyAnnounce() != null && !TextUtils.isEmpty(response.getMyAnnounce().noticeInfo)) {
                    getAnnounceBoard(YPShowOrderDetailActivity.this).setText(response.getMyAnnounce().noticeInfo);
                    getAnnounceBoard(YPShowOrderDetailActivity.this).show();
                } else {
                    getAnnounceBoard(YPShowOrderDetailActivity.this).hide();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "c93a121c0fd855385b4e602a1113241e", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "c93a121c0fd855385b4e602a1113241e", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }

                if (isFinishing()) {
                    return;
                }

                // On a network error the board is set to GONE directly, while an empty notice goes
                // through hide().
                getAnnounceBoard(YPShowOrderDetailActivity.this).setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c4092289c90fe2cf2fa906b73bee068", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c4092289c90fe2cf2fa906b73bee068", new Class[0], Void.TYPE);
                }
            }
        });
        // The announcement request is sent on every create, independently of the order load.
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "899faf433fa2976acf0b0e7a7691cbe6", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "899faf433fa2976acf0b0e7a7691cbe6", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // Any result for this request code reloads the order by id, whatever resultCode is.
        if (requestCode == 1002) {
            loadOrderDetail(orderId);
            EventBus.getDefault().post(new EventDeliverModel(28, null));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重新加载订单信息。
     */
    private void reloadOrder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06fafa62848b18c54ab653b11916c2c1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06fafa62848b18c54ab653b11916c2c1", new Class[0], Void.TYPE);
            return;
        }
        loadOrderDetail(orderId);
    }

    /**
     * 对话票订单数据做一些处理，
     *
     * @param order 话票订单数据
     */
    private void bindOrderInfo(YPShowOrderV2 order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "60b4454f5349a55a8fd7557618afa7c5", 4611686018427387904L, new Class[]{YPShowOrderV2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "60b4454f5349a55a8fd7557618afa7c5", new Class[]{YPShowOrderV2.class}, Void.TYPE);
            return;
        }
        if (order != null) {
            if (!TextUtils.isEmpty(order.getPostUrl())) {
                // The poster is loaded only when a URL is present. Otherwise the view keeps its
                // layout default.
                ImageLoader2.getInstance(activityContext).displayImage(itemLogo, order.getPostUrl(), R.drawable.icon_order_log_default, R.drawable.icon_order_log_default, 150, 200);
            }
            // Empty title, venue and time values leave the matching text views unchanged rather
            // than blanking them.
            if (!TextUtils.isEmpty(order.getPerformanceName())) {
                showTitle.setText(order.getPerformanceName());
            }
            if (!TextUtils.isEmpty(order.getShopName())) {
                showVenue.setText(getString(R.string.my_order_venue_text, order.getShopName()));
            }

            String salesPlan = "" + order.getSalesPlanCount();
            String totalPrice = "" + order.getTotalPrice();
            showTicketNum.setText(getString(R.string.my_show_order_amount_text, salesPlan, totalPrice));

            if (!TextUtils.isEmpty(order.getShowName())) {
                showTime.setText(getString(R.string.my_order_time_text, order.getShowName()));
            }
            // Passing null here always takes the empty branch, so the seat row is hidden for every
            // order bound through this method.
            bindSeatInfo((List<YPShowTicketsBean>) null);
            showWarmTip.setVisibility(View.GONE);
            tipDown.setVisibility(View.GONE);
        }
    }

    /**
     * 对话票订单座位进行一些处理，
     *
     * @param list 话票订单座位
     */
    private void bindSeatInfo(List<YPShowTicketsBean> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "0a541d5cdd2d7b1e18011777adba392d", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "0a541d5cdd2d7b1e18011777adba392d", new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (list != null && list.size() > 0) {
            StringBuilder builder = new StringBuilder();
            //add the area name.
            if (list.get(0).getShow() != null && list.get(0).getShow().getAreas() != null && list.get(0).getShow().getAreas().size() > 0 && !TextUtils.isEmpty(list.get(0).getShow().getAreas().get(0).getNameX())) {
                builder.append(list.get(0).getShow().getAreas().get(0).getNameX());
                builder.append("  ");
            }

            // Each ticket adds the name of its first seat plus two spaces. For example, area "A"
            // with seats "R1" and "R2" gives "A  R1  R2  ". If any ticket has no areas or no
            // seats, the whole seat row is hidden, but the text built so far is still set.
            for (YPShowTicketsBean ticket : list) {
                YPShowBean show = ticket.getShow();
                if (show.getAreas() != null && show.getAreas().size() > 0) {
                    List<YPShowSeatBean> seatList = show.getAreas().get(0).getSeats();
                    if (seatList != null && seatList.size() > 0) {
                        builder.append(seatList.get(0).getN());
                        builder.append("  ");
                    } else {
                        showSeatLayout.setVisibility(View.GONE);
                    }
                } else {
                    showSeatLayout.setVisibility(View.GONE);
                }
            }
            seatText = builder.toString();
            seatInfo.setText(builder.toString());
        } else {
            showSeatLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 对话票订单场馆信息进行一些处理，
     *
     * @param order 话票订单
     */
    private void bindVenue(YPShowOrderV2 order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "59a2f19d96c5fa78707a2da8438d4859", 4611686018427387904L, new Class[]{YPShowOrderV2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "59a2f19d96c5fa78707a2da8438d4859", new Class[]{YPShowOrderV2.class}, Void.TYPE);
            return;
        }
        if (order != null) {

            if (!TextUtils.isEmpty(order.getShopName())) {
                venueName.setText(order.getShopName());
            }

            if (!TextUtils.isEmpty(order.getShopAddress())) {
                venueAddress.setText(order.getShopAddress());
            }
            // INVISIBLE rather than GONE keeps the arrow's space, so the venue text keeps its
            // layout.
            cinemaRightIcon.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * 对话票订单验票二维码进行一些处理，
     *
     * @param order    话票订单
     * @param isRefund 该话票订单的是否是退款订单
     */
    private void bindTicketCodes(YPShowOrderV2 order, boolean isRefund) {
        if (PatchProxy.isSupport(new Object[]{order, new Byte(isRefund ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "be34b3b5d6da2ebfdd2c946051fde5e3", 4611686018427387904L, new Class[]{YPShowOrderV2.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, new Byte(isRefund ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "be34b3b5d6da2ebfdd2c946051fde5e3", new Class[]{YPShowOrderV2.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (order != null) {
            // The per-ticket code list wins. The self-fetch block is used only when that list is
            // null or empty and the order has a fetch code or an order-level QR string. If it has
            // neither, no code section is inflated.
            if (order.getQrCodeListOnTicket() != null && order.getQrCodeListOnTicket().size() > 0) {
                bindTicketQrPager(order, isRefund);
            } else if (!TextUtils.isEmpty(order.getOrderCode()) || !TextUtils.isEmpty(order.getQrCodeOnOrder())) {
                bindSelfFetchCode(order, isRefund);
            }
        }
    }

    /**
     * 绑定二维码列表。客户端根据二维码列表信息绘制验票二维码的视图。
     *
     * @param order    订单信息
     * @param isRefund 是否是退款订单
     */
    private void bindTicketQrPager(YPShowOrderV2 order, boolean isRefund) {
        if (PatchProxy.isSupport(new Object[]{order, new Byte(isRefund ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "43ba53fe6835ed404b1b4b4f5896301a", 4611686018427387904L, new Class[]{YPShowOrderV2.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, new Byte(isRefund ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "43ba53fe6835ed404b1b4b4f5896301a", new Class[]{YPShowOrderV2.class, Boolean.TYPE}, Void.TYPE);
            return;
        }

        if (order != null) {
            // A ViewStub can be inflated only once; after that findViewById no longer finds it.
            // The inflated container is kept in the field and reused on later binds.
            if (ticketCodeContainer == null) {
                ViewStub ticketCodeStub = (ViewStub) findViewById(R.id.stub_ticket_code_qr);
                ticketCodeContainer = (LinearLayout) ticketCodeStub.inflate();
            }

            ViewPager codePager = (ViewPager) ticketCodeContainer.findViewById(R.id.code_view_pager);
            final LinearLayout codeDotsContainer = (LinearLayout) ticketCodeContainer.findViewById(R.id.code_dots_container);

            // The container is inflated once and reused, so on a rebind the old dots, pages and
            // views are cleared first. Without this, a reload would append a second set of pages
            // and dots.
            codeDotsContainer.removeAllViews();
            codePager.removeAllViews();
            codePager.clearOnPageChangeListeners();
            ticketQrViews.clear();

            final int count = order.getQrCodeListOnTicket().size();
            boolean showStatusIcon = false;

            for (int i = 0; i < count; i++) {
                String qrCode = order.getQrCodeListOnTicket().get(i);

                View view = View.inflate(this, R.layout.yp_item_order_qr_code_layout, null);

                ImageView orderStatusIcon = (ImageView) view.findViewById(R.id.icon_order_status);
                TextView ticketName = (TextView) view.findViewById(R.id.code_verify);
                View transparent_view = view.findViewById(R.id.transparent_view);

                // Outside a refund, only status "5" counts as used. A used code shows the status
                // icon and overlay and cannot be enlarged. Any other status leaves the code
                // tappable.
                if (isRefund) {
                    if (order.getStatusForList().equals("8")) {
                        orderStatusIcon.setVisibility(View.VISIBLE);
                        orderStatusIcon.setImageResource(R.drawable.icon_myshow_order_refund_success);
                    } else {
                        orderStatusIcon.setVisibility(View.GONE);
                    }
                    // For a refund order this is always true. Every page then gets the grey
                    // overlay and no tap-to-enlarge, whatever the refund status is. Only status
                    // "8" also shows the refund-success icon.
                    showStatusIcon = isRefund;
                } else {
                    showStatusIcon = order.getStatusForList().equals("5");
                    if (showStatusIcon) {
                        orderStatusIcon.setVisibility(View.VISIBLE);
                    } else {
                        orderStatusIcon.setVisibility(View.GONE);
                    }
                }
                if (showStatusIcon) {
                    transparent_view.setVisibility(View.VISIBLE);
                } else {
                    transparent_view.setVisibility(View.GONE);
                }
                // The ticket name label is greyed out exactly when the code is marked used or
                // refunded.
                setPriceText(ticketName, order.getTicketName(), showStatusIcon, true);

                ImageView ticketQrCode = (ImageView) view.findViewById(R.id.iv_qr_code);

                ImageLoader2.getInstance(activityContext).displayQrCode(ticketQrCode, qrCode, 200, 200);

                if (!showStatusIcon) {
                    ticketQrCode.setOnClickListener(qrView -> showTicketQrLarge(order, qrView));
                }

                ImageView voucherDot = new ImageView(this);
                voucherDot.setImageResource(R.drawable.dot_selector_dot_grey);
                if (i == 0) {
                    voucherDot.setEnabled(true);
                } else {
                    voucherDot.setEnabled(false);
                }
                // Each dot is 14 x 14 px with 10 px on both sides, so with 3 codes the dot row is
                // 3 x (14 + 20) = 102 px wide.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(14, 14);
                params.rightMargin = 10;
                params.leftMargin = 10;

                codeDotsContainer.addView(voucherDot, i, params);

                ticketQrViews.add(view);
            }
            codePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "f86e325928976f85208435e501e5f278", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "f86e325928976f85208435e501e5f278", new Class[]{Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    // Only the dot at the selected position is enabled. This relies on the dot
                    // container holding exactly count children in page order, which the loop above
                    // builds.
                    for (int i = 0; i < count; i++) {
                        ImageView imageView = (ImageView) codeDotsContainer.getChildAt(i);
                        if (position == i) {
                            imageView.setEnabled(true);
                        } else {
                            imageView.setEnabled(false);
                        }
                    }
                }
            });

            QrCodeAdapter adapter = new QrCodeAdapter();
            codePager.setAdapter(adapter);
            adapter.setViews(ticketQrViews);
            codePager.measure(codePager.getMeasuredWidth(), codePager.getMeasuredHeight());
            // The dots are shown only when there is more than one code to page through.
            if (count > 1) {
                codeDotsContainer.setVisibility(View.VISIBLE);
            } else {
                codeDotsContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 查看话票订单大的二维码码验票
     *
     * @param order    订单
     * @param ticketQr 验票二维码
     */
    private void showTicketQrLarge(YPShowOrderV2 order, View ticketQr) {
        if (PatchProxy.isSupport(new Object[]{order, ticketQr}, this, changeQuickRedirect, false, "a948e1090dd8179b94f4bcdc9d22e0ec", 4611686018427387904L, new Class[]{YPShowOrderV2.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, ticketQr}, this, changeQuickRedirect, false, "a948e1090dd8179b94f4bcdc9d22e0ec", new Class[]{YPShowOrderV2.class, View.class}, Void.TYPE);
            return;
        }
        // The whole per-ticket list opens in the large pager starting from the first page,
        // whichever code was tapped.
        showLargeQrPager(order, order.getQrCodeListOnTicket(), true);
    }

    /**
     * 用于将二维码放大显示的容器
     *
     * @param order                订单信息
     * @param qrCodeList           二维码列表
     * @param showOrderTicketNames 是否显示票品信息
     */
    private void showLargeQrPager(YPShowOrderV2 order, final List<String> qrCodeList, final boolean showOrderTicketNames) {
        if (PatchProxy.isSupport(new Object[]{order, qrCodeList, new Byte(showOrderTicketNames ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "46ea3a0fe41090aa3af1b312ec346e4a", 4611686018427387904L, new Class[]{YPShowOrderV2.class, List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, qrCodeList, new Byte(showOrderTicketNames ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "46ea3a0fe41090aa3af1b312ec346e4a", new Class[]{YPShowOrderV2.class, List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }

        if (largeQrContainer == null) {
            ViewStub qrLargeStub = (ViewStub) findViewById(R.id.stub_qr_code_large);
            largeQrContainer = (RelativeLayout) qrLargeStub.inflate();
        }
        // The container starts GONE when it is hidden, so every later open has to make it visible
        // again.
        if (largeQrContainer.getVisibility() == View.GONE) {
            largeQrContainer.setVisibility(View.VISIBLE);
        }
        // Tapping the panel or any page hides the whole panel. The pages are rebuilt on every
        // open, so nothing needs restoring on close.
        largeQrContainer.setOnClickListener(panel -> hideLargeQrPanel(panel));

        ViewPager codePager = (ViewPager) largeQrContainer.findViewById(R.id.code_view_pager);
        final LinearLayout codeDotsContainer = (LinearLayout) largeQrContainer
                .findViewById(R.id.code_dots_container);

        codeDotsContainer.removeAllViews();
        codePager.removeAllViews();
        codePager.clearOnPageChangeListeners();
        largeQrViews.clear();

        final int count = qrCodeList.size();

        for (int i = 0; i < count; i++) {
            String qrCode = qrCodeList.get(i);

            View view = View.inflate(this, R.layout.yp_item_show_order_ticket_qr_code_large, null);
            view.setOnClickListener(largeQr -> hideLargeQrView(largeQr));

            TextView ticketNameView = (TextView) view.findViewById(R.id.code_verify);
            // Per-ticket codes are labelled with the ticket name. The order-level code is labelled
            // with the total price, and setPriceText adds "元" to it.
            if (showOrderTicketNames) {
                setPriceText(ticketNameView, order.getTicketName(), false, true);
            } else {
                // The total price goes in as a string and gets "元" appended there.
                setPriceText(ticketNameView, "" + order.getTotalPrice(), false, false);
            }

            if (!TextUtils.isEmpty(qrCode)) {
                ImageView qrCodePager = (ImageView) view.findViewById(R.id.iv_qr_code);
                ImageLoader2.getInstance(activityContext).displayQrCode(qrCodePager, qrCode, 200, 200);
            }

            ImageView voucherDot = new ImageView(this);
            voucherDot.setImageResource(R.drawable.dot_selector_dot_grey);
            if (i == 0) {
                voucherDot.setEnabled(true);
            } else {
                voucherDot.setEnabled(false);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(14, 14);
            params.rightMargin = 10;
            params.leftMargin = 10;

            codeDotsContainer.addView(voucherDot, i, params);

            largeQrViews.add(view);
        }
        codePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "0530212ff2426f1fbb8f438e222732be", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "0530212ff2426f1fbb8f438e222732be", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }

                for (int i = 0; i < count; i++) {
                    ImageView imageView = (ImageView) codeDotsContainer.getChildAt(i);
                    if (position == i) {
                        imageView.setEnabled(true);
                    } else {
                        imageView.setEnabled(false);
                    }
                }
            }
        });
        QrCodeAdapter adapter = new QrCodeAdapter();
        codePager.setAdapter(adapter);
        adapter.setViews(largeQrViews);
        // The pager is measured with its current measured size right after the adapter gets its
        // pages.
        codePager.measure(codePager.getMeasuredWidth(), codePager.getMeasuredHeight());
        if (count > 1) {
            codeDotsContainer.setVisibility(View.VISIBLE);
        } else {
            codeDotsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 点击大的二维码显示窗口时，隐藏该窗口
     *
     * @param largePanel 大的二维码显示窗口
     */
    private void hideLargeQrPanel(View largePanel) {
        if (PatchProxy.isSupport(new Object[]{largePanel}, this, changeQuickRedirect, false, "d32c11851b454b810c00c03f6c3e1520", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{largePanel}, this, changeQuickRedirect, false, "d32c11851b454b810c00c03f6c3e1520", new Class[]{View.class}, Void.TYPE);
            return;
        }
        largeQrContainer.setVisibility(View.GONE);
    }

    /**
     * 隐藏大的二维码显示窗口
     *
     * @param largeQr 二维码
     */
    private void hideLargeQrView(View largeQr) {
        if (PatchProxy.isSupport(new Object[]{largeQr}, this, changeQuickRedirect, false, "8a4a951daf2bfc367408ab56f2432114", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{largeQr}, this, changeQuickRedirect, false, "8a4a951daf2bfc367408ab56f2432114", new Class[]{View.class}, Void.TYPE);
            return;
        }
        largeQrContainer.setVisibility(View.GONE);
    }

    /**
     * 对话票订单自提码相关信息进行一些处理，
     *
     * @param order    话票订单
     * @param isRefund 该话票订单的是否是退款订单
     */
    private void bindSelfFetchCode(YPShowOrderV2 order, boolean isRefund) {
        if (PatchProxy.isSupport(new Object[]{order, new Byte(isRefund ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "992f8ecd3eff49a4c0afc61ac55f5521", 4611686018427387904L, new Class[]{YPShowOrderV2.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, new Byte(isRefund ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "992f8ecd3eff49a4c0afc61ac55f5521", new Class[]{YPShowOrderV2.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (order != null) {
            boolean isUsed = order.getStatusForList().equals("5");
            if (selfCodeContainer == null) {
                ViewStub selfCodeStub = (ViewStub) findViewById(R.id.stub_ticket_code_self);
                selfCodeContainer = (LinearLayout) selfCodeStub.inflate();
            }

            TextView phoneText = (TextView) selfCodeContainer
                    .findViewById(R.id.code_phone_value);
            TextView fetchCodeText = (TextView) selfCodeContainer
                    .findViewById(R.id.code_fetch_code_value);
            TextView placeNumberText = (TextView) selfCodeContainer
                    .findViewById(R.id.code_place_value);

            TextView usedTag = (TextView) selfCodeContainer.findViewById(R.id.code_used_tag);
            TextView codeTipValue = (TextView) selfCodeContainer.findViewById(R.id.code_place_value);
            View fetchTypeLayout = selfCodeContainer.findViewById(R.id.fetchtype_layout);
            View tipValue = selfCodeContainer.findViewById(R.id.code_tip_value);
            // This row is hidden only when the order has no fetch code. The phone and address rows
            // are filled independently.
            View fetchCodeLayout = selfCodeContainer.findViewById(R.id.fetch_code_layout);
            View nameLayout = selfCodeContainer.findViewById(R.id.name_layout);
            View placeLaout = selfCodeContainer.findViewById(R.id.place_layout);
            tipValue.setVisibility(View.GONE);
            //隐藏取票人姓名
            nameLayout.setVisibility(View.GONE);
            //二维码布局
            View qrLayout = selfCodeContainer.findViewById(R.id.qrcode_layout);
            //票品信息
            TextView ticketName = (TextView) selfCodeContainer.findViewById(R.id.ticket_price_tv);
            //二维码
            ImageView ticketQrCode = (ImageView) selfCodeContainer.findViewById(R.id.iv_qr_code);
            //票品不可用时的遮罩view
            View transparent_view = selfCodeContainer.findViewById(R.id.transparent_view);

            if (!TextUtils.isEmpty(order.getTicketAddress())) {
                codeTipValue.setText(order.getTicketAddress());
                placeLaout.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(order.getOrderCode())) {
                fetchCodeText.setText(order.getOrderCode());

                // Outside a refund, the tag always shows and reads either used ("5") or available.
                // A refund shows a tag only for statuses 8, 7 and 9 and hides it for anything
                // else.
                if (!isRefund) {
                    if(isUsed){
                        usedTag.setVisibility(View.VISIBLE);
                        usedTag.setText("已使用");
                        usedTag.setBackgroundResource(R.drawable.bg_myshow_fetchcode_used);
                    }else{
                        usedTag.setVisibility(View.VISIBLE);
                        usedTag.setText("可使用");
                        usedTag.setBackgroundResource(R.drawable.bg_myshow_fetchcode_unused);
                    }
                } else {
                    if (isRefund && order.getStatusForList().equals("8")) {
                        usedTag.setVisibility(View.VISIBLE);
                        usedTag.setText("已退款");
                        usedTag.setBackgroundResource(R.drawable.bg_myshow_fetchcode_refund_success);
                    } else if (isRefund && order.getStatusForList().equals("7")) {
                        usedTag.setVisibility(View.VISIBLE);
                        usedTag.setText("退款中");
                        usedTag.setBackgroundResource(R.drawable.bg_myshow_fetchcode_refund_success);
                    } else if (isRefund && order.getStatusForList().equals("9")) {
                        usedTag.setVisibility(View.VISIBLE);
                        usedTag.setText("退款失败");
                        usedTag.setBackgroundResource(R.drawable.bg_myshow_fetchcode_refund_success);
                    }else{
                        usedTag.setVisibility(View.GONE);
                    }
                }
            } else {
                fetchCodeLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(order.getMobileNo())) {
                phoneText.setText(order.getMobileNo());
            }
            if (!TextUtils.isEmpty(order.getTicketAddress())) {
                placeNumberText.setText(order.getTicketAddress());
            }
            if (!TextUtils.isEmpty(order.getQrCodeOnOrder())) {
                // A refund order always counts as expired. Otherwise the code expires only when
                // the status is "5". An expired code gets the overlay and a grey ticket name, and
                // no click listener is attached, so it cannot be opened large.
                boolean isTicketExpired = isRefund ? true : isUsed;
                if (isTicketExpired) {
                    transparent_view.setVisibility(View.VISIBLE);
                    ticketName.setTextColor(getResources().getColor(R.color.hint_text_color));
                } else {
                    transparent_view.setVisibility(View.GONE);
                }
                // The label reads the ticket name, "*", the count and "张". For example, a name
                // "VIP" with 2 tickets gives "VIP*2张".
                ticketName.setText(order.getTicketName() + "*" + order.getSalesPlanCount() + "张");

                ImageLoader2.getInstance(activityContext).displayQrCode(ticketQrCode, order.getQrCodeOnOrder(), 200, 200);
                qrLayout.setVisibility(View.VISIBLE);
                if (!isTicketExpired) {
                    ticketQrCode.setOnClickListener(orderQrView -> showOrderQrLarge(order, orderQrView));
                }
            } else {
                qrLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 打开大二维码界面
     *
     * @param order       订单信息
     * @param orderQrView 自提二维码视图
     */
    private void showOrderQrLarge(YPShowOrderV2 order, View orderQrView) {
        if (PatchProxy.isSupport(new Object[]{order, orderQrView}, this, changeQuickRedirect, false, "4dd90076ae496776941b9362639fa613", 4611686018427387904L, new Class[]{YPShowOrderV2.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, orderQrView}, this, changeQuickRedirect, false, "4dd90076ae496776941b9362639fa613", new Class[]{YPShowOrderV2.class, View.class}, Void.TYPE);
            return;
        }

        // The single order-level QR is wrapped in a one-item list so the same large pager can show
        // it. With count 1 the dots stay hidden.
        List<String> qrCodeList = new ArrayList<String>();
        // Only the order-level QR string is shown. The per-ticket codes are not used on this path.
        qrCodeList.add(order.getQrCodeOnOrder());
        showLargeQrPager(order, qrCodeList, false);
    }

    /**
     * 为票品名称添加相应的属性
     *
     * @param ticketName 票品名称
     * @param value      票品名称的值
     * @param isExpired  该票品是否已不可用
     * @param hasEnd     为 false 时在值后追加“元”
     */
    private void setPriceText(TextView ticketName, String value, boolean isExpired, boolean hasEnd) {
        if (PatchProxy.isSupport(new Object[]{ticketName, value, new Byte(isExpired ? (byte) 1 : (byte) 0), new Byte(hasEnd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ae4feb63498b86d0cd1f85bf9ad9bc18", 4611686018427387904L, new Class[]{TextView.class, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ticketName, value, new Byte(isExpired ? (byte) 1 : (byte) 0), new Byte(hasEnd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ae4feb63498b86d0cd1f85bf9ad9bc18", new Class[]{TextView.class, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With a null view or an empty value, the label keeps its previous text.
        if (ticketName == null || TextUtils.isEmpty(value)) {
            return;
        }
        try {
            // When hasEnd is false, "元" is appended, so "280" becomes "280元". When it is true, the
            // value is shown as given.
            if (!hasEnd) {
                value += "元";
            }
            ticketName.setText(Html.fromHtml(new StringBuilder().append(StringUtils2.buildHtmlText(null, null, value, isExpired))
                    .toString()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 话票订单支付信息填入相关的数据
     *
     * @param order 话票订单
     */
    private void bindPayInfo(YPShowOrderV2 order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "fab904d3e6ffb80d89f4d7c6ebd6199a", 4611686018427387904L, new Class[]{YPShowOrderV2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "fab904d3e6ffb80d89f4d7c6ebd6199a", new Class[]{YPShowOrderV2.class}, Void.TYPE);
            return;
        }
        if (order != null) {
            if (payInfoContainer == null) {
                ViewStub payViewStub = (ViewStub) findViewById(R.id.stub_pay_info_ll);
                payInfoContainer = (LinearLayout) payViewStub.inflate();
            }
            TextView type = (TextView) payInfoContainer
                    .findViewById(R.id.pay_type_value);
            TextView orderAmount = (TextView) payInfoContainer.findViewById(R.id.order_amount_value);
            TextView couponAmount = (TextView) payInfoContainer
                    .findViewById(R.id.coupon_value);
            View couponTag = payInfoContainer.findViewById(R.id.coupon_rl);
            TextView payActAmount = (TextView) payInfoContainer
                    .findViewById(R.id.order_amount_act_value);

            TextView vcardAmount = (TextView) payInfoContainer.findViewById(R.id.vcard_value);
            View vcardTag = payInfoContainer.findViewById(R.id.vcard_rl);
            TextView pointCardAmount = (TextView) payInfoContainer
                    .findViewById(R.id.point_card_value);
            View pointCardTag = payInfoContainer.findViewById(R.id.point_card_rl);

            //tp卡付款信息行view
            View tpPayLayout = payInfoContainer
                    .findViewById(R.id.tp_layout);
            View tpPayLine = payInfoContainer
                    .findViewById(R.id.tp_line);
            View tpPayTitle = payInfoContainer
                    .findViewById(R.id.tp_pay_titel);

            // The third-party card, stored-value card and points-card rows are always hidden. Only
            // the title and divider above them stay visible.
            tpPayLayout.setVisibility(View.GONE);
            tpPayTitle.setVisibility(View.VISIBLE);
            tpPayLine.setVisibility(View.VISIBLE);

            pointCardTag.setVisibility(View.GONE);
            vcardTag.setVisibility(View.GONE);

            // The line reads the total price, "元", and then the ticket name, "*", the count and
            // "张" inside parentheses.
            orderAmount.setText(order.getTotalPrice() + "元" + "(" + order
                    .getTicketName() + "*" + order.getSalesPlanCount() + "张" + ")");
            // This is the discount line, derived as total minus paid. For example, 280 and 250
            // give 30, shown as "- 30.0元" because coupon is a double. A zero or negative
            // difference hides the whole coupon row instead.
            final double coupon = order.getTotalPrice() - order.getPaymentAmount();
            if (coupon > 0) {
                couponAmount.setText("- " + coupon + "元");
            } else {
                couponTag.setVisibility(View.GONE);
            }
            payActAmount.setText(order.getPaymentAmount() + "元");
        }
    }

    /**
     * 填写话票订单时间的数据
     *
     * @param order 话票订单
     */
    private void bindOrderTimes(YPShowOrderV2 order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "c7d93799fe60670bbe185a6efe44cad9", 4611686018427387904L, new Class[]{YPShowOrderV2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "c7d93799fe60670bbe185a6efe44cad9", new Class[]{YPShowOrderV2.class}, Void.TYPE);
            return;
        }
        if (order != null) {
            orderIdText.setText(getString(R.string.my_order_id_text, order.getOrderId()));
            // The create time is passed to Date as milliseconds since the epoch.
            orderTime.setText(getString(R.string.my_order_timestamp_text, DateUtils.formatDateTime(new Date(order.getCreateTime()))));
            orderStatus.setText(order.getStatusDesc());
            // The payment time row is always hidden.
            orderPayTime.setVisibility(View.GONE);
        }
    }

    /**
     * 当前订单状态为退款时将订单界面信息填入
     *
     * @param order 话票订单
     */
    private void bindRefundedOrder(YPShowOrderV2 order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "89694d150a60f1fbad9bdcd29cd0c605", 4611686018427387904L, new Class[]{YPShowOrderV2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "89694d150a60f1fbad9bdcd29cd0c605", new Class[]{YPShowOrderV2.class}, Void.TYPE);
            return;
        }
        if (order != null) {
            // Only refund orders inflate the refund block. Paid and plain orders never show it.
            bindRefundInfo(order);
            bindOrderInfo(order);
            bindTicketCodes(order, true);
            bindVenue(order);
            bindPayInfo(order);
            bindOrderTimes(order);
        }
    }

    /**
     * 当前订单状态为已付款时将订单界面信息填入
     *
     * @param order 话票订单
     */
    private void bindPaidOrder(YPShowOrderV2 order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "f6d78a07531aa8d3a8c70f1b93476ac5", 4611686018427387904L, new Class[]{YPShowOrderV2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "f6d78a07531aa8d3a8c70f1b93476ac5", new Class[]{YPShowOrderV2.class}, Void.TYPE);
            return;
        }
        if (order != null) {
            bindOrderInfo(order);
            bindTicketCodes(order, false);
            bindVenue(order);
            bindPayInfo(order);
            bindOrderTimes(order);
        }
    }

    /**
     * 向话票订单界面填入订单信息
     *
     * @param order 话票订单
     */
    private void bindPlainOrder(YPShowOrderV2 order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "b4674f347df6f2983ee05eb6b8e624e5", 4611686018427387904L, new Class[]{YPShowOrderV2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "b4674f347df6f2983ee05eb6b8e624e5", new Class[]{YPShowOrderV2.class}, Void.TYPE);
            return;
        }
        if (order != null) {
            // Plain orders skip bindTicketCodes, so no fetch code or QR section is inflated for
            // them.
            bindOrderInfo(order);
            bindVenue(order);
            bindPayInfo(order);
            bindOrderTimes(order);
        }
    }

    /**
     * 对话票订单退款信息进行一些处理，
     *
     * @param order 话票订单
     */
    private void bindRefundInfo(YPShowOrderV2 order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "c7ab930b6ccec897a4e655c3df541e83", 4611686018427387904L, new Class[]{YPShowOrderV2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "c7ab930b6ccec897a4e655c3df541e83", new Class[]{YPShowOrderV2.class}, Void.TYPE);
            return;
        }
        if (order != null) {
            if (refundInfoContainer == null) {
                ViewStub refundViewStub = (ViewStub) findViewById(R.id.stub_refund_info_ll);
                refundInfoContainer = (LinearLayout) refundViewStub.inflate();
            }

            TextView totalRefundPrice = (TextView) refundInfoContainer.findViewById(R.id.refund_amount);
            TextView refundProgressing = (TextView) refundInfoContainer.findViewById(R.id.refund_progressing);
            TextView refundComplete = (TextView) refundInfoContainer.findViewById(R.id.refund_complete);

            // The refund amount shown is the paid amount, not the total price.
            totalRefundPrice.setText("退款金额 " + order.getPaymentAmount() + " 元");
            // Status 7 marks the complete step with a grey dot and labels the progress step.
            // Status 8 swaps in a check icon and the theme color. Status 9 changes only the text
            // and color.
            if (order.getStatusForList().equals("7")) {
                Drawable d = getResources().getDrawable(R.drawable.bg_round_gray);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to the drawable's minimum size first.
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                refundComplete.setCompoundDrawables(null, d, null, null);
                refundProgressing.setText("退款中");
            } else if (order.getStatusForList().equals("8")) {
                Drawable d = getResources().getDrawable(R.drawable.icon_check_selected);
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                refundComplete.setCompoundDrawables(null, d, null, null);
                refundComplete.setTextColor(getResources().getColor(R.color.theme));
                refundComplete.setText("退款成功");
            } else if (order.getStatusForList().equals("9")) {
                refundComplete.setTextColor(getResources().getColor(R.color.theme));
                refundComplete.setText("退款失败");
            }
        }
    }

    /**
     * 根据订单状态将订单界面信息填入
     *
     * @param order 话票订单
     */
    private void bindOrderByStatus(YPShowOrderV2 order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "8f1cb54501c43b5b9f5122da46237f1e", 4611686018427387904L, new Class[]{YPShowOrderV2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "8f1cb54501c43b5b9f5122da46237f1e", new Class[]{YPShowOrderV2.class}, Void.TYPE);
            return;
        }
        if (order != null) {
            int orderStatus = 0;

            try {
                // A status that is null, empty or not a number leaves orderStatus at 0 and falls
                // to the default branch, so it is shown as a plain order without any ticket codes.
                orderStatus = Integer.parseInt(order.getStatusForList());
            } catch (Exception ex) {
            }
            // Statuses 4 and 5 bind the ticket codes as a live order, and 7, 8 and 9 bind them as
            // a refund together with the refund block. Statuses 2, 3 and 6, and every other value,
            // bind no codes at all. Adding a status here also means checking the string
            // comparisons in bindTicketQrPager, bindSelfFetchCode and bindRefundInfo, which test
            // the raw text ("5", "7", "8", "9") rather than this parsed value.
            switch (orderStatus) {
                case 2:
                    bindPlainOrder(order);
                    break;
                case 3:

                    bindPlainOrder(order);
                    break;
                case 4:

                    bindPaidOrder(order);
                    break;
                case 5:

                    bindPaidOrder(order);
                    break;
                case 6:

                    bindPlainOrder(order);
                    break;
                case 7:

                    bindRefundedOrder(order);
                    break;
                case 8:

                    bindRefundedOrder(order);
                    break;
                case 9:

                    bindRefundedOrder(order);
                    break;
                default:
                    bindPlainOrder(order);
                    break;

            }
        }
    }

    public void onEventMainThread(EventDeliverModel object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "857a5c8175221402a623af4106f2a399", 4611686018427387904L, new Class[]{EventDeliverModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "857a5c8175221402a623af4106f2a399", new Class[]{EventDeliverModel.class}, Void.TYPE);
            return;
        }
        if (object != null) {
            // Event type 27 closes this page. Null events and every other type are ignored.
            switch (object.eventType) {
                case 27:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    public static void hideLargeQr(YPShowOrderDetailActivity activity, View largePanel) {
        activity.hideLargeQrPanel(largePanel);
    }

    public static void onTicketQrClick(YPShowOrderDetailActivity activity, YPShowOrderV2 order, View ticketQr) {
        activity.showTicketQrLarge(order, ticketQr);
    }

    public static void hideLargeQrClick(YPShowOrderDetailActivity activity, View largeQr) {
        activity.hideLargeQrView(largeQr);
    }

    public static void onOrderQrClick(YPShowOrderDetailActivity activity, YPShowOrderV2 order, View orderQrView) {
        activity.showOrderQrLarge(order, orderQrView);
    }

    public static void reloadOrderFromActivity(YPShowOrderDetailActivity activity) {
        activity.reloadOrder();
    }
}
