package com.calrevex.usercard;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.pay.model.goods.Goods;

import java.util.List;

/**
 * 已购商品列表弹出窗口
 */
public class GoodsBuyedListMenuWindow extends PopupWindow {
    /**
     * Static hook checked at the top of every method; when it claims a call, the dispatched call
     * replaces the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds one row per non-null Goods in list order. An empty list gives a popup with no rows.
     */
    public GoodsBuyedListMenuWindow(final Activity context, List<Goods> goodss) {
        if (PatchProxy.isSupport(new Object[]{context, goodss}, this, changeQuickRedirect, false, "7f5ee9d5af8728f6c53979574ee9fbda", 6917529027641081856L, new Class[]{Activity.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, goodss}, this, changeQuickRedirect, false, "7f5ee9d5af8728f6c53979574ee9fbda", new Class[]{Activity.class, List.class}, Void.TYPE);
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.user_card_buyed_list, null);

        final LinearLayout layout = (LinearLayout) menuView.findViewById(R.id.user_schedule_buyedlist_menu);
        layout.removeAllViews();
        // Index i also counts null entries, so divider placement follows list positions, not shown
        // rows. A null last entry leaves a divider under the last visible row.
        final int count = goodss.size();
        for (int i = 0; i < count; i++) {
            Goods goods = goodss.get(i);
            if (goods == null) {
                continue;
            }
            View view = inflater.inflate(R.layout.usercard_goods_buyed_item, null);
            TextView usercard_goods_buyed_item_password = (TextView) view.findViewById(R.id
                    .usercard_goods_buyed_item_password);
            TextView usercard_goods_buyed_item_mobile = (TextView) view.findViewById(R.id
                    .usercard_goods_buyed_item_mobile);
            TextView usercard_goods_buyed_item_name = (TextView) view.findViewById(R.id.usercard_goods_buyed_item_name);
            TextView usercard_goods_buyed_item_detail = (TextView) view.findViewById(R.id
                    .usercard_goods_buyed_item_detail);
            TextView usercard_goods_buyed_item_price = (TextView) view.findViewById(R.id
                    .usercard_goods_buyed_item_price);
            // Every row except the one at index count - 1 shows a divider, so dividers appear only
            // between rows.
            if (i < count - 1) {
                View divide = view.findViewById(R.id.usercard_goods_buyed_item_divider);
                divide.setVisibility(View.VISIBLE);
                setLayer(divide);
            }
            // The labels are prefixed by concatenation, so a null password or mobile shows as the
            // text "null".
            usercard_goods_buyed_item_password.setText("取票密码: " + goods.password);
            usercard_goods_buyed_item_mobile.setText("取票手机: " + goods.mobile);
            usercard_goods_buyed_item_name.setText(goods.goodsName);
            usercard_goods_buyed_item_detail.setText(goods.summary);
            // The result is parsed as HTML, so formatPrice output may carry markup.
            usercard_goods_buyed_item_price.setText(Html.fromHtml(StringUtils.formatPrice
                    (goods.unitPrice, goods.quantity)));
            layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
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
            if (PatchProxy.isSupport(new Object[]{layout, v, event}, this, changeQuickRedirect, false, "08083b7bff8b19c616b9e435ad2ad39a", 4611686018427387904L, new Class[]{LinearLayout.class, View.class, MotionEvent.class}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{layout, v, event}, this, changeQuickRedirect, false, "08083b7bff8b19c616b9e435ad2ad39a", new Class[]{LinearLayout.class, View.class, MotionEvent.class}, Boolean.TYPE);
            }
            // Only a finger lifted above the top of the item layout dismisses the popup. Taps on
            // or below the rows leave it open.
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
    /**
     * setLayerType exists only from API 11 (HONEYCOMB). The SDK_INT check keeps older devices from
     * calling it.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setLayer(View divide){
        if (PatchProxy.isSupport(new Object[]{divide}, this, changeQuickRedirect, false, "dd906d66df2e4e82a1263e6f7e694ecf", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{divide}, this, changeQuickRedirect, false, "dd906d66df2e4e82a1263e6f7e694ecf", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            divide.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
