/*
 * Sends analytics events through AnalyticsTracker.onEvent for clicks on the goods and rights (权益)
 * panels of the order confirmation screen. Each static method maps one user action to a fixed
 * event id. The label is either a fixed text or a title or goods name passed in. The methods keep
 * no state and may be called in any order.
 */
package com.calrevex.pay;

import android.content.Context;

import com.zalnovan.pay.model.goods.Goods;
import com.zalnovan.pay.model.goods.Rights;

import unnamed.AnalyticsTracker;

public class ConfirmEventClick {


    public static void onGoodsChanged(Context context, Goods goods, int nextNum, int preNum) {
        if (goods != null) {
            // The sign of nextNum - preNum picks the event: a rise such as 2 to 3 logs the plus
            // event, while equal counts or a drop such as 3 to 2 log the sub event. A null goods
            // logs nothing.
            AnalyticsTracker.onEvent(context, nextNum - preNum > 0 ? "event_id_click_plus_goods" : "event_id_click_sub_goods", goods.goodsName);
        }
    }

    public static void onMoreGoodsClick(Context context) {
        AnalyticsTracker.onEvent(context, "event_id_click_more_goods", "查看更多卖品");
    }

    public static void onMoreRightsClick(Context context, String msTitle) {
        AnalyticsTracker.onEvent(context, "MovieConfirmOrder_ShowMoreQuanyi", msTitle);
    }

    public static void onSubmitGoodsClick(Context context) {
        AnalyticsTracker.onEvent(context, "event_id_click_submit_goods", "确认选择卖品");
    }

    public static void onSubmitRightsClick(Context context) {
        AnalyticsTracker.onEvent(context, "event_id_click_submit_rights", "确认权益");
    }

    public static void onRightsSelected(Context context, Rights right, boolean selectd) {
        if (right != null) {
            // The label is the right's goods name after a selected or unselected marker; a null
            // right logs nothing.
            AnalyticsTracker.onEvent(context, "event_id_click_select_rights", selectd ? "选中权益 " + right.goodsName : "取消选中" + right.goodsName);
        }
    }

    public static void onFirstShowRight(Context context, String msTitle) {
        AnalyticsTracker.onEvent(context, "MovieConfirmOrder_ShowQuanyi", msTitle);
    }

    public static void onShowRightDetails(Context context, String msTitle) {
        AnalyticsTracker.onEvent(context, "MovieConfirmOrder_ShowQuanyiDetail", msTitle);
    }

    public static void onBindingRight(Context context, String msTitle) {
        AnalyticsTracker.onEvent(context, "MovieConfirmOreder_BindQuanyi", msTitle);
    }
}
