package com.calrevex.activity.usercenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.n;
import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.activity.wala.WalaSend2Activity;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.LoginHelper;
import com.calrevex.base.pulltorefresh.CalrevexPullToRefreshListView;
import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;
import com.calrevex.model.pay.Order;
import com.calrevex.model.pay.OrderListFeed;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.ApiRequest;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.CommonLoadView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the signed-in user's ticket and goods orders ten at a time, and can hand a paid ticket to
 * the wallet app. The wallet round trip is: server sendTicket, then a CHECK_TICKET broadcast, then
 * CHECK_RESULT, then either the detail view or the download screen, whose result comes back as
 * VIEW_RESULT or DOWNLOAD_RESULT.
 */
public class UserOrderlistActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CalrevexPullToRefreshListView more_order_list;
    private List<Order> orderList = new ArrayList<Order>();

    /**
     * When true, the next request starts at offset 0 and its response replaces orderList instead
     * of appending.
     */
    private boolean refresh;
    private MoreOrderListAdapter moreOrderListAdapter;

    private CommonLoadView commonLoadView;

    private boolean supportSumsungWallet = false;

    private static final String DOWNLOAD_RESULT = "com.calrevex.action.DOWNLOAD_TICKET_RESULT";
    private static final String CHECK_RESULT = "com.calrevex.action.CHECK_TICKET_RESULT";
    private static final String VIEW_RESULT = "com.calrevex.action.VIEW_TICKET_RESULT";

    private static final String CODE_100 = "100";
    private static final String CODE_200 = "200";
    private static final String CODE_300 = "300";
    private static final String CODE_400 = "400";
    private static final String CODE_500 = "500";
    private static final String CODE_600 = "600";

    @Override
    public int getContentView() {
        return R.layout.order_list;
    }

    /**
     * Only these exact Build.MODEL strings enable the wallet icon. The match is case-sensitive and
     * whole-string, so "SM-G900T1" needs its own entry next to "SM-G900T". Only the keys are
     * checked; the values are not read.
     */
    private void initWalletState() {
        //白名单
        HashMap<String, String> modelMaps = new HashMap<String, String>();
        modelMaps.put("SM-G900HQ", "SM-G900HQ");
        modelMaps.put("SM-G900J", "SM-G900J");
        modelMaps.put("SM-G900T", "SM-G900T");
        modelMaps.put("SM-G900P", "SM-G900P");
        modelMaps.put("SM-G900M", "SM-G900M");
        modelMaps.put("SM-G9006V", "SM-G9006V");
        modelMaps.put("SM-G900I", "SM-G900I");
        modelMaps.put("SM-G900FQ", "SM-G900FQ");
        modelMaps.put("SM-G900N", "SM-G900N");
        modelMaps.put("SCL23", "SCL23");
        modelMaps.put("SC-04F", "SC-04F");
        modelMaps.put("SGH-N098", "SGH-N098");
        modelMaps.put("SM-G900T1", "SM-G900T1");
        modelMaps.put("SM-G900X", "SM-G900X");
        modelMaps.put("GT-I9295", "GT-I9295");
        modelMaps.put("SGH-I537", "SGH-I537");
        modelMaps.put("SGH-T999L", "SGH-T999L");
        modelMaps.put("SCH-S960L", "SCH-S960L");
        modelMaps.put("SGH-T999N", "SGH-T999N");
        modelMaps.put("SC-06D", "SC-06D");
        modelMaps.put("SGH-N064", "SGH-N064");
        modelMaps.put("SCH-L710", "SCH-L710");
        modelMaps.put("SCL21", "SCL21");
        modelMaps.put("SCH-J021", "SCH-J021");
        modelMaps.put("SCH-R530C", "SCH-R530C");
        modelMaps.put("GT-I9303T", "GT-I9303T");
        modelMaps.put("SGH-T999", "SGH-T999");
        modelMaps.put("SGH-T999V", "SGH-T999V");
        modelMaps.put("SGH-I747", "SGH-I747");
        modelMaps.put("SCH-I535", "SCH-I535");
        modelMaps.put("SGH-I747M", "SGH-I747M");
        modelMaps.put("SHV-E210S", "SHV-E210S");
        modelMaps.put("SHV-E210K", "SHV-E210K");
        modelMaps.put("SHV-E210L", "SHV-E210L");

        String model = Build.MODEL;
        if (StringUtils2.isNotEmpty(model) && modelMaps.containsKey(model)) {
            supportSumsungWallet = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle("全部订单");
        initView();

        IntentFilter filter = new IntentFilter();
        filter.addAction(DOWNLOAD_RESULT);
        filter.addAction(CHECK_RESULT);
        filter.addAction(VIEW_RESULT);
        // Registered before any request is made so no wallet result is missed. It must stay paired
        // with the unregister in onDestroy.
        registerReceiver(ticketResultReceiver, filter);

        // Without a session, orders load only after login succeeds. A failed login closes the
        // screen.
        if (!UserManager.isLogin()) {
            LoginHelper.getInstance().login(this, userInfo -> {
                initData();
            }, error -> {
                finish();
            });
        } else {
            initData();
        }

         /* 三星钱包支持检测 */
        initWalletState();
    }

    private void initView() {
        more_order_list = (CalrevexPullToRefreshListView) findViewById(R.id.more_order_list);
        commonLoadView = (CommonLoadView) findViewById(R.id.tipRL);
        commonLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
            @Override
            public void commonLoad() {
                dealFun();
            }
        });
        // Pull-down does nothing. Pull-up and the retry on the load view both fetch the next page.
        more_order_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                dealFun();
            }
        });
    }

    private void initData() {
        moreOrderListAdapter = new MoreOrderListAdapter(mthis);
        more_order_list.setAdapter(moreOrderListAdapter);
        dealFun();
    }

    /**
     * Runs for both success and error; an error arrives here as null. The loading dialog and
     * pull-up spinner are cleared first on every path, so none of them is left running.
     */
    private void onDealFun(Feed feed) {
        dismissloading();
        commonLoadView.loadSuccess();
        more_order_list.onRefreshComplete();
        OrderListFeed feedOrder = (OrderListFeed) feed;
        if (feedOrder != null && feedOrder.success()) {
            // A success with no list is taken as no more orders. The empty view is shown only if
            // nothing has been loaded yet.
            if (feedOrder.orderList == null) {
                if (orderList.size() == 0) {
                    commonLoadView.noData();
                }
            } else {
                if (refresh) {
                    orderList.clear();
                }
                orderList.addAll(feedOrder.orderList);
                moreOrderListAdapter.notifyDataSetChanged();
                // When a page is appended, this scrolls to its first new row. For example, 10 rows
                // plus 10 new gives 20, so the selection is 20 - 10 = 10. On the first page, or
                // after a refresh clear, both sizes are equal and the list stays at the top.
                if (orderList.size() != feedOrder.orderList.size()) {
                    more_order_list.getRefreshableView().setSelection(
                            orderList.size() - feedOrder.orderList.size());
                }
                if (orderList.size() <= 0) {
                    commonLoadView.noData();
                }
                // The refresh flag is cleared only once a real list has arrived. A failed or
                // list-less response leaves it set, so the next request starts from 0 again.
                refresh = false;
            }
        } else {
            // Failure shows the error view only when the list is empty. Rows already loaded stay
            // on screen, and the user can pull up again to retry.
            if (orderList.size() == 0) {
                commonLoadView.loadFail();
            }
        }
    }

    /**
     * Requests the next page. "from" is the number of rows already loaded, so after 20 rows it
     * asks from 20 with maxnum 10. A pending refresh forces "from" to 0, and the response then
     * replaces the list instead of appending to it.
     */
    private void dealFun() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("memberEncode", UserManager.getMemberEncode());
        if (refresh) {
            map.put("from", "0");
        } else {
            map.put("from", orderList.size() + "");
        }
        map.put("maxnum", "10");
        map.put("ordertype", "ticket,goods");
        map.put("method", "com.calrevex.mobile.order.movieOrderList");
        ApiRequest request = new ApiRequest(57, map,
                new n.a<Feed>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResponse(Feed s) {
                        onDealFun(s);
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Errors go through the same handler as responses so the spinners are
                        // always dismissed.
                        onDealFun(null);
                    }
                });
        ImageLoader2.getInstance(this).addRequest("", request, true);
    }

    /**
     * Answers from the wallet app, matched by the RESULT_ACTION sent with each request. Only "100"
     * counts as success, and a missing RESULT_CODE counts as failure. The bounce id is reused as
     * the ticket id.
     */
    private BroadcastReceiver ticketResultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String resultCode = intent.getStringExtra("RESULT_CODE");
            String bounceId = intent.getStringExtra("BOUNCE_ID");
            if (DOWNLOAD_RESULT.equalsIgnoreCase(action)) {
                if (CODE_100.equalsIgnoreCase(resultCode)) {
                    DensityUtil.showToast(UserOrderlistActivity.this, "票券载入成功!");
                } else {
                    DensityUtil.showToast(UserOrderlistActivity.this, "票券载入失败!");
                }
            } else if (VIEW_RESULT.equalsIgnoreCase(action)) {
                if (!CODE_100.equalsIgnoreCase(resultCode)) {
                    DensityUtil.showToast(UserOrderlistActivity.this, "操作失败!");
                }
            } else if (CHECK_RESULT.equalsIgnoreCase(action)) {
                // CHECK_RESULT "100" means the wallet already holds the ticket, so it is opened
                // for viewing. Any other code starts the download instead.
                if (CODE_100.equalsIgnoreCase(resultCode)) {
                    viewTicket(bounceId, bounceId);
                } else {
                    toWallet(bounceId, bounceId);
                }
            }
        }
    };

    /**
     * Reads the activity's orderList directly, so notifyDataSetChanged must follow any change to
     * that list.
     */
    public class MoreOrderListAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private LayoutInflater inflater;

        public MoreOrderListAdapter(Activity context) {
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return orderList == null ? 0 : orderList.size();
        }

        /**
         * Returns the position, not the Order. Callers must look the order up in orderList
         * themselves.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            public ImageView imgLogo;
            public ImageView imgToWallet;
            public TextView tvMovieName;
            public TextView tvCinemaName;
            public TextView tvOrderTime;
            public TextView tvOrderStatus;

            // 影票
            public TextView orderId;
            public TextView seat;
            public TextView timer;

            // 商品
            public TextView goods_name;
            public TextView goods_content;
            public ImageView goods_pic;
            public View goods_rel;
            public Button wala;
            public Button get_position;
            public TextView goods_num;
            public View tickets_rel;
            public Button get_password;

            ViewHolder() {
            }
        }

        @Override
        public View getView(int index, View view, ViewGroup parent) {
            ViewHolder holder = null;
            if (view == null) {
                view = inflater.inflate(R.layout.my_order_list_item, null);
                holder = new ViewHolder();
                holder.imgLogo = (ImageView) view
                        .findViewById(R.id.imgOrderLogo);
                holder.imgToWallet = (ImageView) view
                        .findViewById(R.id.imgAddToWallet);
                holder.tvMovieName = (TextView) view
                        .findViewById(R.id.tvMovieName);
                holder.tvCinemaName = (TextView) view
                        .findViewById(R.id.tvCinemaName);
                holder.tvOrderTime = (TextView) view
                        .findViewById(R.id.tvOrderTime);
                holder.orderId = (TextView) view.findViewById(R.id.order_id);
                holder.seat = (TextView) view.findViewById(R.id.seat);
                holder.tvOrderStatus = (TextView) view
                        .findViewById(R.id.order_status);
                holder.timer = (TextView) view.findViewById(R.id.timer);
                // 商品
                holder.goods_name = (TextView) view
                        .findViewById(R.id.goods_name);
                holder.goods_content = (TextView) view
                        .findViewById(R.id.goods_content);
                holder.goods_pic = (ImageView) view
                        .findViewById(R.id.goods_pic);
                holder.goods_rel = view
                        .findViewById(R.id.goods_rel);
                holder.wala = (Button) view.findViewById(R.id.wala);
                holder.get_position = (Button) view
                        .findViewById(R.id.get_position);
                holder.goods_num = (TextView) view.findViewById(R.id.goods_num);

                holder.tickets_rel = view.findViewById(R.id.tickets_rel);
                holder.get_password = (Button) view.findViewById(R.id.get_password);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Rows are recycled, so every visibility, text and listener below is set on each bind.
            // A view changed in one branch has to be reset in the other.
            final Order order = orderList.get(index);
            // 添加Wala
            holder.wala.setTag(order.movieid + "," + order.movieName);
            holder.wala.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mthis,
                            WalaSend2Activity.class);
                    intent.putExtra("related_id",
                            view.getTag().toString().split(",")[0]);
                    intent.putExtra("related_name",
                            view.getTag().toString().split(",")[1]);
                    intent.putExtra("related_tag", "movie");
                    startActivity(intent);
                }
            });

            // 添加钱包
            if (supportSumsungWallet) {
                holder.imgToWallet.setVisibility(View.VISIBLE);
                holder.imgToWallet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addToSamsungWallet(order.tradeNo);
                    }
                });
            } else {
                holder.imgToWallet.setVisibility(View.GONE);
            }

            if (order.showTicketPass()) {
                holder.get_password.setVisibility(View.VISIBLE);
                // The tag holds only tradeNo. With no comma in it, split(",")[0] returns the whole
                // value.
                holder.get_password.setTag(order.tradeNo);
                holder.get_password.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mthis, UserGetTicketsPasswordActivity.class);
                        intent.putExtra("tradeNo", view.getTag().toString().split(",")[0]);
                        intent.putExtra("fromOrder", true);
                        startActivity(intent);
                    }
                });
            } else {
                holder.get_password.setVisibility(View.GONE);
            }

            String ticketName = order.goodsname;
            String summary = order.summary;
            String ticketCount = order.goodsquantity;
            // Goods orders carry goodsquantity and ticket orders carry ticketquantity. The label
            // is written only if one of them is present.
            if (StringUtils2.isEmpty(ticketCount)) {
                ticketCount = order.ticketquantity;
            }
            if (StringUtils2.isNotEmpty(ticketCount)) {
                holder.goods_num.setText("数量: " + ticketCount);
            }
            String ticketImg = order.goodslogo;
            String orderType = order.orderType;

            // The goods block appears only for orders with a non-empty goodsname.
            if (ticketName == null || "".equals(ticketName)) {
                holder.goods_rel.setVisibility(View.GONE);
            } else {
                holder.goods_rel.setVisibility(View.VISIBLE);
                holder.goods_name.setText(ticketName);
                holder.goods_content.setText(summary);
                ImageLoader2.getInstance(mthis).displayImage(holder.goods_pic, ticketImg, R.drawable.default_img, R.drawable.default_img);
            }

            holder.get_position.setTag(order.diaryid);
            holder.get_position.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mthis,
                            MachinePositionActivity.class);
                    intent.putExtra("diary_id", view.getTag().toString());
                    startActivity(intent);
                }
            });

            String orderSeat = order.seat;
            if (orderSeat != null) {
                holder.seat.setText(orderSeat);
            }

            String tradeNo = order.tradeNo;// 订单编号
            if (tradeNo != null) {
                holder.orderId.setText("订单号 " + tradeNo);
            }

            String orderAddTime = order.addTime;
            if (orderAddTime != null) {
                holder.timer.setText("下单时间:" + orderAddTime);// 下单时间
            }

            holder.tvCinemaName.setVisibility(View.VISIBLE);
            // Only "ticket" orders get the ticket layout. Every other type is drawn as a goods
            // order.
            if (orderType.equals("ticket")) {
                holder.tickets_rel.setVisibility(View.VISIBLE);
                // Wraps the title in 《》 unless the server already sent it with the opening
                // bracket.
                if (order.movieName.startsWith("《"))
                    holder.tvMovieName.setText(order.movieName);
                else
                    holder.tvMovieName.setText("《" + order.movieName + "》");
                holder.tvCinemaName.setText(order.cinemaName
                        + order.roomname);
                holder.tvOrderTime.setText(order.playtime);// 播放时间
                // Seat lookup and posting a wala are offered only for paid or successful ticket
                // orders.
                if ("paid".equals(order.status)
                        || "success".equals(order.status)) {
                    holder.get_position.setVisibility(View.VISIBLE);
                    holder.wala.setVisibility(View.VISIBLE);
                } else {
                    holder.get_position.setVisibility(View.GONE);
                    holder.wala.setVisibility(View.GONE);
                }
            } else {
                holder.tickets_rel.setVisibility(View.GONE);
                holder.tvMovieName.setText(order.goodsname);
                holder.get_position.setVisibility(View.GONE);
                holder.wala.setVisibility(View.GONE);
                holder.tvCinemaName.setText("数量 ：" + order.goodsquantity);
                holder.tvOrderTime.setText(order.addTime);
            }

            if (StringUtils2.isNotBlank(order.movielogo)) {
                holder.imgLogo.setTag(order.movielogo);
                ImageLoader2.getInstance(mthis).displayImage(holder.imgLogo,
                        order.movielogo, R.drawable.default_img, R.drawable.default_img);
            } else if (StringUtils2.isNotBlank(order.goodslogo)) {
                holder.imgLogo.setTag(order.goodslogo);
            }

            // "new" is shown in red. Every other status, including unrecognised ones, is shown in
            // green with its own label.
            if ("new".equals(order.status)) {
                holder.tvOrderStatus.setText(Html
                        .fromHtml(getString(R.string.more_order_status)
                                + "<font color='#ec342f'>"
                                + getString(R.string.more_order_unpay)));// 未付款
            } else if ("success".equals(order.status)) {
                holder.tvOrderStatus.setText(Html.fromHtml(getString(R.string.more_order_status)
                        + "<font color='#55a408'>"
                        + getString(R.string.more_order_paysuccess)));// 交易成功
            } else if ("refund".equals(order.status)) {
                holder.tvOrderStatus.setText(Html
                        .fromHtml(getString(R.string.more_order_status)
                                + "<font color='#55a408'>"
                                + getString(R.string.more_order_payrefund)));// 已退款
            } else if ("paid".equals(order.status)) {
                holder.tvOrderStatus.setText(Html.fromHtml(getString(R.string.more_order_status)
                        + "<font color='#55a408'>"
                        + getString(R.string.more_order_paid)));// 已付款
            } else {
                holder.tvOrderStatus.setText(Html
                        .fromHtml(getString(R.string.more_order_status)
                                + "<font color='#55a408'>"
                                + getString(R.string.more_order_unknown)));// 未知
            }
            // The holder is stored on every bind so a recycled view returns it from getTag.
            view.setTag(holder);
            return view;
        }

    }

    /**
     * If the wallet is missing, this opens its page in the vendor app store when that store is
     * installed, or in the Play market otherwise. A failed store launch is silent; a failed market
     * launch shows a toast. If the wallet is present, the server pushes the ticket first.
     */
    private void addToSamsungWallet(String tradeNo) {
        if (!isWalletInstalled()) {
            if (isAppInstalled("com.sec.android.app.samsungapps")) {
                try {
                    Uri uri = Uri.parse("samsungapps://ProductDetail/"
                            + "com.sec.android.wallet");
                    Intent tIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(tIntent);
                } catch (Exception e) {
                }

            } else {
                try {
                    Uri uri = Uri
                            .parse("market://details?id=com.sec.android.wallet");
                    Intent tIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(tIntent);
                } catch (Exception e) {
                    DensityUtil.showToast(this, "您还没有安装市场！");
                }
            }
        } else {
            //加载loading
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("tradeNo", tradeNo);
            map.put("method", "com.calrevex.mobile.movie.samsung.sendTicket");
            ApiRequest request = new ApiRequest(4, map,
                    new n.a<Feed>() {
                        @Override
                        public void onStart() {
                            showLoading();
                        }

                        @Override
                        public void onResponse(Feed s) {
                            dismissloading();
                            // instanceof is false for null, so a null feed also lands in the
                            // failure toast.
                            if (s != null && s instanceof CommonResult) {
                                CommonResult feed = (CommonResult) s;
                                if (StringUtils2.isNotEmpty(feed.result)) {
                                    DensityUtil.showToast(UserOrderlistActivity.this, "操作成功");
                                    // A non-empty server result becomes both the ticket id and the
                                    // bounce id for the existence check.
                                    isTicketExist(feed.result, feed.result);
                                } else {
                                    DensityUtil.showToast(UserOrderlistActivity.this, "操作失败");
                                }
                            } else {
                                DensityUtil.showToast(UserOrderlistActivity.this, "操作失败");
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Errors only hide the loading dialog and show no message.
                            dismissloading();
                        }
                    });
            // Queued with the application context rather than the activity.
            ImageLoader2.getInstance(this.getApplicationContext()).addRequest(null, request,
                    true);
        }
    }

    /**
     * Opens the wallet's download screen by explicit component. If that activity cannot be
     * started, the exception is swallowed and nothing is shown. The outcome comes back as
     * DOWNLOAD_RESULT.
     */
    private void toWallet(String ticketID, String bounceId) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.sec.android.wallet",
                    "com.sec.android.wallet.ui.activity.ticket.ExternalTicketDownloadActivity"));

            intent.putExtra("TICKET_ID", ticketID);

            intent.putExtra("BOUNCE_ID", bounceId);
            intent.putExtra("RESULT_ACTION", DOWNLOAD_RESULT);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    // 判断是否安装了三星钱包
    private boolean isWalletInstalled() {
        boolean isInstalled = false;
        PackageManager pm = getPackageManager();
        try {
            pm.getApplicationInfo("com.sec.android.wallet",
                    PackageManager.GET_META_DATA);
            isInstalled = true;
        } catch (Exception e) {
        }
        return isInstalled;
    }

    /**
     * 判断应用程序是否已安装
     *
     * @param packageName 应用程序包名称
     * @return 已安装true<br>
     * 未安装false<br>
     */
    private boolean isAppInstalled(String packageName) {
        boolean isInstalled = false;
        PackageManager pm = getPackageManager();
        try {
            pm.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            isInstalled = true;
        } catch (Exception e) {
        }
        return isInstalled;
    }

    /**
     * Asks the wallet whether it already holds the ticket. The reply arrives as CHECK_RESULT in
     * ticketResultReceiver, and only while this activity is still registered.
     */
    private void isTicketExist(String ticketID, String bounceId) {
        Intent i = new Intent();
        i.setAction("com.sec.android.wallet.action.CHECK_TICKET");
        i.putExtra("TICKET_ID", ticketID);
        i.putExtra("BOUNCE_ID", bounceId);
        i.putExtra("RESULT_ACTION", CHECK_RESULT);
        sendBroadcast(i);
    }

    /**
     * Opens the wallet's detail screen for a ticket it already holds. Failure to start is
     * swallowed, and the outcome comes back as VIEW_RESULT.
     */
    private void viewTicket(String ticketID, String bounceId) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.sec.android.wallet",
                    "com.sec.android.wallet.ui.activity.ticket.ExternalTicketDetailViewActivity"));

            intent.putExtra("TICKET_ID", ticketID);

            intent.putExtra("BOUNCE_ID", bounceId);
            intent.putExtra("RESULT_ACTION", VIEW_RESULT);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ticketResultReceiver != null) {
            unregisterReceiver(ticketResultReceiver);
        }
    }
}
