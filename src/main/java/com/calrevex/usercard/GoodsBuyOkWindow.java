package com.calrevex.usercard;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.pay.Order;
import com.calrevex.util.StringUtils;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 商品购买成功弹出窗口
 */
public class GoodsBuyOkWindow extends PopupWindow {
    /**
     * Static hook checked at the top of every method; when it claims a call, the dispatched call
     * replaces the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds a popup for a single purchased item from the order. The password and mobile rows are
     * hidden here, unlike in the list window.
     */
    public GoodsBuyOkWindow(final Activity context, Order order) {
        if (PatchProxy.isSupport(new Object[]{context, order}, this, changeQuickRedirect, false, "deda8008b6c861a4d9f030200af27165", 6917529027641081856L, new Class[]{Activity.class, Order.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, order}, this, changeQuickRedirect, false, "deda8008b6c861a4d9f030200af27165", new Class[]{Activity.class, Order.class}, Void.TYPE);
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.user_card_buyedok, null);

        final LinearLayout layout = (LinearLayout) menuView.findViewById(R.id.user_schedule_buyedok_menu);
        // Removes any children declared in the layout XML before the one item row is added.
        layout.removeAllViews();
        View view = inflater.inflate(R.layout.usercard_goods_buyed_item, null);
        TextView usercard_goods_buyed_item_password = (TextView) view.findViewById(R.id
                .usercard_goods_buyed_item_password);
        TextView usercard_goods_buyed_item_mobile = (TextView) view.findViewById(R.id.usercard_goods_buyed_item_mobile);
        TextView usercard_goods_buyed_item_name = (TextView) view.findViewById(R.id.usercard_goods_buyed_item_name);
        TextView usercard_goods_buyed_item_detail = (TextView) view.findViewById(R.id.usercard_goods_buyed_item_detail);
        TextView usercard_goods_buyed_item_price = (TextView) view.findViewById(R.id.usercard_goods_buyed_item_price);
        usercard_goods_buyed_item_password.setVisibility(View.GONE);
        usercard_goods_buyed_item_mobile.setVisibility(View.GONE);
        usercard_goods_buyed_item_name.setText(order.goodsname);
        usercard_goods_buyed_item_detail.setText(order.summary);
        String ticketCount = order.goodsquantity;
        // When the goods quantity is empty, the ticket quantity is used instead, so the price line
        // still gets a count.
        if (StringUtils2.isEmpty(ticketCount)) {
            ticketCount = order.ticketquantity;
        }
        // The result is parsed as HTML, so formatPrice output may carry markup.
        usercard_goods_buyed_item_price.setText(Html.fromHtml(StringUtils.formatPrice
                (order.goodsunitprice, ticketCount)));
        layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // 设置弹出窗体的View
        this.setContentView(menuView);
        // 设置弹出窗体的宽
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupAnimation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // menuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        menuView.setOnTouchListener((v, event) -> {
            if (PatchProxy.isSupport(new Object[]{layout, v, event}, this, changeQuickRedirect, false, "43e95369fac11ef90335fdd08b7fa203", 4611686018427387904L, new Class[]{LinearLayout.class, View.class, MotionEvent.class}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{layout, v, event}, this, changeQuickRedirect, false, "43e95369fac11ef90335fdd08b7fa203", new Class[]{LinearLayout.class, View.class, MotionEvent.class}, Boolean.TYPE);
            }
            // Only a finger lifted above the top of the item layout dismisses the popup. Taps on
            // or below the items leave it open.
            int height = layout.getTop();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (y < height) {
                    dismiss();
                }
            }
            // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this listener,
            // so ACTION_UP is seen.
            return true;
        });

    }
}
