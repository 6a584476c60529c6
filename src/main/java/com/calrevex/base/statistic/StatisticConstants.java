/*
 * Holds only string constants and cannot be instantiated. Values starting with c_ name pages and
 * values starting with b_ name events. The remaining values name categories, modules or groups.
 * Callers pass these values to StatisticManager as the cid and bid arguments.
 */
package com.calrevex.base.statistic;

/**
 * Page (c_), event (b_) and category ids the drama and show screens report with
 * {@link StatisticManager}.
 */
public final class StatisticConstants {
    /**
     * Each value is sent as written. Renaming a constant changes nothing on the wire, but editing
     * its string changes the id that the statistics channel receives.
     */
    public static final String ACTION_AD_CLICK = "b_action_ad_click";
    public static final String ACTION_AD_SHOW = "b_action_ad_show";
    public static final String BID_AREA_BLOCK_CLICK = "b_bid_area_block_click";
    public static final String BID_THEATRE_CLICK = "b_bid_theatre_click";
    public static final String BID_THEATRE_FOLLOW = "b_bid_theatre_follow";
    /**
     * CATEGORY_SHOW, MODULE_AD, MODULE_SHOW, UNSEAT_CATEGORY and UNSEAT_EVENT_GROUP carry no c_ or
     * b_ prefix, so they are not page or event ids.
     */
    public static final String CATEGORY_SHOW = "category_show";
    public static final String CID_DRAMA_DETAIL = "c_cid_drama_detail";
    public static final String CID_SEAT_AREA = "c_cid_seat_area";
    public static final String CID_THEATRE_DETAIL = "c_cid_theatre_detail";
    public static final String CLICK_CHANNEL_TIP = "b_click_channel_tip";
    public static final String DRAMA_DETAIL_PAGE = "c_drama_detail_page";
    public static final String DRAMA_DETAIL_TAB_CLICK = "b_drama_detail_tab_click";
    public static final String EVENT_BUY_TICKET_CLICK = "b_event_buy_ticket_click";
    public static final String EVENT_CHOOSE_AREA = "b_event_choose_area";
    public static final String EVENT_NEXT_STEP = "b_event_next_step";
    public static final String EVENT_NOT_ON_SALE_CLICK = "b_event_not_on_sale_click";
    public static final String EVENT_ORDER_PAY = "b_event_order_pay";
    public static final String EVENT_SALE_REMIND_CLICK = "b_event_sale_remind_click";
    public static final String EVENT_SALE_REMIND_SUBMIT = "b_event_sale_remind_submit";
    public static final String EVENT_SEAT_BUY_CLICK = "b_event_seat_buy_click";
    public static final String EVENT_TICKET_COUNT = "b_event_ticket_count";
    public static final String MODULE_AD = "module_ad";
    public static final String MODULE_SHOW = "module_show";
    public static final String PAGE_CHOOSE_SEAT = "c_page_choose_seat";
    public static final String PAGE_CHOOSE_SEAT_LOCK = "c_page_choose_seat_lock";
    public static final String PAGE_NAME = "c_page_name";
    public static final String PAGE_ORDER_DETAIL = "c_page_order_detail";
    public static final String PAGE_SHOW = "c_page_show";
    public static final String PAGE_SHOW_ORDER_DETAIL = "c_page_show_order_detail";
    public static final String PAGE_UN_SEAT = "c_page_un_seat";
    public static final String PRICE_CLICK = "b_price_click";
    public static final String SEAT_ICON_CLICK = "b_seat_icon_click";
    public static final String UNSEAT_CATEGORY = "unseat_category";
    public static final String UNSEAT_CHANNEL_CLICK = "b_unseat_channel_click";
    public static final String UNSEAT_EVENT_GROUP = "unseat_event_group";
    public static final String UNSEAT_PAGE = "c_unseat_page";

    /**
     * The private constructor keeps the class a plain holder of constants.
     */
    private StatisticConstants() {
    }
}
