package com.calrevex.activity.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Feed;
import com.calrevex.model.pay.Order;
import com.calrevex.model.pay.OrderListFeed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.CommonLoadView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;

/**
 * Lists the signed-in member's unpaid orders and lets each one be cancelled. When the last row is
 * cancelled, the screen closes instead of showing an empty list.
 */
public class UserNotPayOrderActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String ORDER_DETAIL = "ORDER_DETAIL";
    private CommonLoadView commonLoadView;
    private MoreOrderListAdapter moreOrderListAdapter;
    private ListView more_order_list;
    private List<Order> orderList;
    private OrderListFeed orderListFeed;

    /**
     * Reads the outer activity's orderList directly, so a notifyDataSetChanged() is all it takes
     * to show a new or shrunk list.
     */
    public class MoreOrderListAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private LayoutInflater inflater;

        public class ViewHolder {
            public Button cancel;
            public TextView goods_content;
            public TextView goods_name;
            public TextView goods_num;
            public ImageView goods_pic;
            public View goods_rel;
            public ImageView imgLogo;
            public TextView orderId;
            public TextView seat;
            public View tickets_rel;
            public TextView timer;
            public Button to_pay;
            public TextView tvCinemaName;
            public TextView tvMovieName;
            public TextView tvOrderStatus;
            public TextView tvOrderTime;

            ViewHolder() {
            }
        }

        public MoreOrderListAdapter(Context context) {
            // When PatchProxy.isSupport is true, the call goes through accessDispatch and the body
            // below is skipped. Every method guarded this way follows the same rule.
            if (PatchProxy.isSupport(new Object[]{UserNotPayOrderActivity.this, context}, this, changeQuickRedirect, false, "d5d4e1220cec2e789fc5da603cf28354", 6917529027641081856L, new Class[]{UserNotPayOrderActivity.class, Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{UserNotPayOrderActivity.this, context}, this, changeQuickRedirect, false, "d5d4e1220cec2e789fc5da603cf28354", new Class[]{UserNotPayOrderActivity.class, Context.class}, Void.TYPE);
                return;
            }
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
            this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e74862369db8f17bf177cb9b29464f7c", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e74862369db8f17bf177cb9b29464f7c", new Class[0], Integer.TYPE)).intValue();
            } else if (UserNotPayOrderActivity.this.orderList != null) {
                return UserNotPayOrderActivity.this.orderList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "0b590d99ac30bbe305d3535be4b5a009", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "0b590d99ac30bbe305d3535be4b5a009", new Class[]{Integer.TYPE}, Object.class);
            }
            // Returns the boxed position, not the Order. Callers needing the order must index
            // orderList themselves.
            return Integer.valueOf(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "5fb04e2bab4addfa723a4de4870f0b67", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "5fb04e2bab4addfa723a4de4870f0b67", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            // A new row gets a fresh holder. A recycled row gets back the holder stored by setTag
            // at the end of this method.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.user_not_pay_item, null);
                holder = new ViewHolder();
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every view is looked up again on each call. The holder only carries the references
            // for this pass.
            holder.imgLogo = (ImageView) convertView.findViewById(R.id.imgOrderLogo);
            holder.tvMovieName = (TextView) convertView.findViewById(R.id.tvMovieName);
            holder.tickets_rel = convertView.findViewById(R.id.tickets_rel);
            holder.tvCinemaName = (TextView) convertView.findViewById(R.id.tvCinemaName);
            // The price block is shown for every order type.
            convertView.findViewById(R.id.price_rel).setVisibility(View.VISIBLE);
            holder.tvOrderTime = (TextView) convertView.findViewById(R.id.tvOrderTime);
            holder.orderId = (TextView) convertView.findViewById(R.id.order_id);
            holder.seat = (TextView) convertView.findViewById(R.id.seat);
            holder.tvOrderStatus = (TextView) convertView.findViewById(R.id.order_status);
            holder.timer = (TextView) convertView.findViewById(R.id.timer);
            holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
            holder.goods_content = (TextView) convertView.findViewById(R.id.goods_content);
            holder.goods_pic = (ImageView) convertView.findViewById(R.id.goods_pic);
            holder.goods_rel = convertView.findViewById(R.id.goods_rel);
            holder.cancel = (Button) convertView.findViewById(R.id.cancel);
            holder.to_pay = (Button) convertView.findViewById(R.id.to_pay);
            holder.goods_num = (TextView) convertView.findViewById(R.id.goods_num);
            // Safe to index here because getView is only asked for positions below getCount(),
            // which is 0 while orderList is null.
            final Order order = UserNotPayOrderActivity.this.orderList.get(position);
            // the cancel button carries "orderId,tradeNo" for its click handler
            holder.cancel.setTag(order.orderId + "," + order.tradeNo);
            holder.cancel.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "2dea14d6aa9e8312e5247789c46efef9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "2dea14d6aa9e8312e5247789c46efef9", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // Splits the tag back into its two parts. For example, "123,T456" gives
                    // cancelOrder("123", "T456"): index 0 is orderId and index 1 is tradeNo.
                    UserNotPayOrderActivity.this.cancelOrder(v.getTag().toString().split(",")[0], v.getTag().toString().split(",")[1]);
                }
            });
            String goods_Name = order.goodsname;
            String s_content = order.summary;
            String goods_info_num = order.goodsquantity;
            if (goods_info_num != null) {
                holder.goods_num.setText("数量: " + goods_info_num);
            }
            holder.to_pay.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "729f34f190cbfb453d0df2b41bcb728d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "729f34f190cbfb453d0df2b41bcb728d", new Class[]{View.class}, Void.TYPE);
                    }
                }
            });
            ((TextView) convertView.findViewById(R.id.price)).setText(order.totalAmount + "元");
            TextView sPrice = (TextView) convertView.findViewById(R.id.s_price);
            // A blank fee and a fee of "0" show the same text. For example, "5" shows "(含服务费5元)".
            if (StringUtils2.isNotBlank(order.servicefee) && !"0".equals(order.servicefee)) {
                sPrice.setText("(含服务费" + order.servicefee + "元)");
            } else {
                sPrice.setText("(含服务费0元)");
            }
            String price_logo = order.goodslogo;
            String price_orderType = order.orderType;
            // The goods block is shown only when the order has a non-empty goods name.
            if (goods_Name == null || "".equals(goods_Name)) {
                holder.goods_rel.setVisibility(View.GONE);
            } else {
                holder.goods_rel.setVisibility(View.VISIBLE);
                holder.goods_name.setText(goods_Name);
                holder.goods_content.setText(s_content);
                ImageLoader2.getInstance(UserNotPayOrderActivity.this.mthis).displayImage(holder.goods_pic, price_logo, R.drawable.default_img, R.drawable.default_img);
            }
            String seatNum = order.seat;
            if (seatNum != null) {
                holder.seat.setText(seatNum);
            }
            String oredrid = order.tradeNo;
            if (oredrid != null) {
                holder.orderId.setText("订单号 " + oredrid);
            }
            String timer = order.addTime;
            if (timer != null) {
                holder.timer.setText("下单时间:" + timer);
            }
            // The cinema-name view is visible for all types. For non-ticket orders it shows the
            // quantity instead.
            holder.tvCinemaName.setVisibility(View.VISIBLE);
            // orderType must not be null here. Only "ticket" shows the ticket block and needs
            // movieName to be non-null.
            if (price_orderType.equals("ticket")) {
                holder.tickets_rel.setVisibility(View.VISIBLE);
                // Titles already starting with 《 are shown as is. Otherwise they are wrapped, so
                // "X" becomes "《X》".
                if (order.movieName.startsWith("《")) {
                    holder.tvMovieName.setText(order.movieName);
                } else {
                    holder.tvMovieName.setText("《" + order.movieName + "》");
                }
                holder.tvCinemaName.setText(order.cinemaName);
                holder.tvOrderTime.setText(order.playtime);
            } else {
                holder.tickets_rel.setVisibility(View.GONE);
                holder.tvMovieName.setText(order.goodsname);
                holder.tvCinemaName.setText("数量 ：" + order.goodsquantity);
                holder.tvOrderTime.setText(order.addTime);
            }
            // movielogo takes precedence over goodslogo for the row image.
            if (StringUtils2.isNotEmpty(order.movielogo)) {
                holder.imgLogo.setTag(order.movielogo);
                ImageLoader2.getInstance(UserNotPayOrderActivity.this.mthis).displayImage(holder.imgLogo, order.movielogo, R.drawable.default_img, R.drawable.default_img);
            } else if (StringUtils2.isNotEmpty(order.goodslogo)) {
                holder.imgLogo.setTag(order.goodslogo);
            }
            // Stored last so that the recycled-row branch above can read the holder back.
            convertView.setTag(holder);
            return convertView;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.not_pay_order;
    }

    /**
     * initView must run before initData, because initData sets the adapter on more_order_list and
     * its callbacks use commonLoadView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "046b8e2cb5c9b3ce5eed5a9917134732", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "046b8e2cb5c9b3ce5eed5a9917134732", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setCustomTitle("未支付订单");
        initView();
        initData();
    }

    public UserNotPayOrderActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "87ddaba912d83d28c0734d99cb77dc14", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "87ddaba912d83d28c0734d99cb77dc14", new Class[0], Void.TYPE);
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7ec8249193f34331103628cc2fa5843", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7ec8249193f34331103628cc2fa5843", new Class[0], Void.TYPE);
            return;
        }
        this.more_order_list = (ListView) findViewById(R.id.more_order_list);
        this.commonLoadView = (CommonLoadView) findViewById(R.id.tipRL);
        // The retry action of the load view simply re-runs the whole fetch.
        this.commonLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void commonLoad() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7bdebdde387b3ae0be7e5890f644de94", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7bdebdde387b3ae0be7e5890f644de94", new Class[0], Void.TYPE);
                } else {
                    UserNotPayOrderActivity.this.initData();
                }
            }
        });
    }

    /**
     * Builds a fresh adapter on every call, including retries, and attaches it before the request.
     * This way the list shows whatever orderList already holds until the response comes in.
     */
    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9982977d79d1c2f5893c1ce493318b04", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9982977d79d1c2f5893c1ce493318b04", new Class[0], Void.TYPE);
            return;
        }
        this.moreOrderListAdapter = new MoreOrderListAdapter(this.mthis);
        this.more_order_list.setAdapter(this.moreOrderListAdapter);
        HashMap<String, String> params = new HashMap<>();
        params.put("memberEncode", UserManager.getMemberEncode());
        params.put("method", "com.calrevex.mobile.order.getNewMovieOrderList");
        ApiRequest request = new ApiRequest(57, params, new n.a<Feed>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cfb8ec385b93d93219b1532a45ccfd3a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cfb8ec385b93d93219b1532a45ccfd3a", new Class[0], Void.TYPE);
                }
            }

            @Override
            public void onResponse(Feed obj) {
                if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "bd670c006dc0058235e46a939f1d7861", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "bd670c006dc0058235e46a939f1d7861", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                // The loading state is cleared before the content is checked. A null feed, a null
                // list or an empty list then switches to the no-data view.
                UserNotPayOrderActivity.this.commonLoadView.loadSuccess();
                UserNotPayOrderActivity.this.orderListFeed = (OrderListFeed) obj;
                if (UserNotPayOrderActivity.this.orderListFeed == null || UserNotPayOrderActivity.this.orderListFeed.orderList == null || UserNotPayOrderActivity.this.orderListFeed.orderList.size() <= 0) {
                    UserNotPayOrderActivity.this.commonLoadView.noData();
                    // On no data, orderList keeps its previous value.
                    return;
                }
                // orderList becomes the feed's own list, so the removals in cancelOrder change
                // that same list.
                UserNotPayOrderActivity.this.orderList = UserNotPayOrderActivity.this.orderListFeed.orderList;
                UserNotPayOrderActivity.this.moreOrderListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "1a98c50e0f4e64e36b0da3ab77611aaa", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "1a98c50e0f4e64e36b0da3ab77611aaa", new Class[]{VolleyError.class}, Void.TYPE);
                } else {
                    UserNotPayOrderActivity.this.commonLoadView.loadFail();
                }
            }
        });
        ImageLoader2.getInstance(this).addRequest("", request, true);
    }

    /**
     * Asks the server to cancel one order, sending both orderId and tradeNo. On success the
     * matching rows are dropped locally, without fetching again.
     */
    public void cancelOrder(final String order_id, final String trade_no) {
        if (PatchProxy.isSupport(new Object[]{order_id, trade_no}, this, changeQuickRedirect, false, "fc149c2c47e0ee64accaaff1c8ff50ba", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order_id, trade_no}, this, changeQuickRedirect, false, "fc149c2c47e0ee64accaaff1c8ff50ba", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("memberEncode", UserManager.getMemberEncode());
        params.put("orderid", order_id);
        params.put("tradeNo", trade_no);
        params.put("method", "com.calrevex.mobile.order.cancelOrder");
        ApiRequest request = new ApiRequest(4, params, new n.a<Feed>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1aa5c64fd7e77b411c61041b58e159ba", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1aa5c64fd7e77b411c61041b58e159ba", new Class[0], Void.TYPE);
                    return;
                }
                // The loading dialog shown here is dismissed in both onResponse and
                // onErrorResponse.
                UserNotPayOrderActivity.this.showLoading("正在取消订单");
            }

            @Override
            public void onResponse(Feed obj) {
                if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "a5be945e29231fdf62ecd5669632be19", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "a5be945e29231fdf62ecd5669632be19", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                UserNotPayOrderActivity.this.dismissloading();
                if (obj != null && obj.success()) {
                    UserNotPayOrderActivity.this.showToast("取消订单成功");
                    // Rows are matched by tradeNo, not by orderId.
                    for (int i = 0; i < UserNotPayOrderActivity.this.orderList.size(); i++) {
                        if (trade_no.equals(UserNotPayOrderActivity.this.orderList.get(i).tradeNo)) {
                            UserNotPayOrderActivity.this.orderList.remove(i);
                        }
                    }
                    // When no unpaid orders are left, the activity finishes rather than showing
                    // the no-data view.
                    if (UserNotPayOrderActivity.this.orderList.size() > 0) {
                        UserNotPayOrderActivity.this.moreOrderListAdapter.notifyDataSetChanged();
                        return;
                    } else {
                        UserNotPayOrderActivity.this.finish();
                        return;
                    }
                } else if (obj == null || obj.success()) {
                    UserNotPayOrderActivity.this.showToast("取消订单失败");
                } else {
                    UserNotPayOrderActivity.this.showToast(obj.error);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "8cabb742a5ed295104b6a98265b5d451", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "8cabb742a5ed295104b6a98265b5d451", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                // The transport error's message is shown before the loading dialog is dismissed.
                UserNotPayOrderActivity.this.showToast(error.getMessage());
                UserNotPayOrderActivity.this.dismissloading();
            }
        });
        ImageLoader2.getInstance(this).addRequest("", request, true);
    }
}
