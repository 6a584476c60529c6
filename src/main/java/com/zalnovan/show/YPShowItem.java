package com.zalnovan.show;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.List;

/**
 * Show item bound by Gson. Under default naming each field reads the JSON key of its own name, and
 * public and private fields bind alike. Renaming any field changes the key it reads.
 */
public class YPShowItem implements UnProguardable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only activities has a list here. The counts for ads, coupons, images, tour items and vvideos
     * stand alone.
     */
    private List<YPShowActivityItem> activities;
    /**
     * Count sent by the server. setActivities does not touch it, so it can differ from
     * activities.size().
     */
    private int activities_size;
    private int ads_size;
    private String area_img_url;
    /**
     * Prices are kept as the text received. Compare them only after parsing, since string order
     * puts "100" before "20".
     */
    private String base_price;
    private String buy_notice;
    /**
     * Public and camelCase, unlike most fields here; the payload key must match this exact
     * spelling.
     */
    public int categoryId;
    private String city_id;
    private String city_name;
    private String cn_name;
    private int coupons_size;
    private String custom_tag;
    private String customize_button;
    private String description;
    private String editor_view;
    /**
     * Times are strings as received, while sale_countdown_time and show_duration are ints.
     */
    private String end_time;
    private String id;
    private int images_size;
    private String img_url;
    /**
     * These flags are ints. The payload may send 1 or "1", but Gson rejects a JSON true/false for
     * an int field.
     */
    private int is_need_answer;
    private int is_pub_on;
    private int is_shout_support;
    private String item_id;
    private String item_pic;
    private String item_title_em;
    private String item_title_tag;
    private String max_price;
    private String min_price;
    private int modular_type;
    /**
     * Boolean fields need a JSON true/false; a number here fails to parse.
     */
    private boolean need_captcha;
    private boolean need_real_name;
    private String online_id;
    private String online_time;
    /**
     * An absent key leaves 0, which cannot be told apart from a sent 0.
     */
    private int order_limit;
    private int sale_countdown_status;
    private int sale_countdown_time;
    private int sale_reminder_status;
    private String short_name;
    private int show_duration;
    private int show_user_limit;
    private String start_time;
    private boolean static_api;
    private int status;
    private String status_name;
    private String time_layout;
    private int tour_items_size;
    private String tour_name;
    private String type_id;
    private String type_name;
    private String type_pid;
    private String type_pname;
    private int user_limit;
    /**
     * Public and read directly as well as through isPayVCard.
     */
    public int vcard_pay;
    /**
     * If venue is set, Java serialization of this item succeeds only when YPShowVenues is
     * serializable.
     */
    private YPShowVenues venue;
    private String venue_name_em;
    private int vote_type;
    private String vote_type_name;
    private int vvideos_size;

    /**
     * While changeQuickRedirect is null, isSupport is false and only the empty body runs. No
     * return follows the dispatch, so that body runs after a patch too.
     */
    public YPShowItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b586268d3a37484c40b3124d28f4c36", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b586268d3a37484c40b3124d28f4c36", new Class[0], Void.TYPE);
        }
    }

    /**
     * True only for exactly 1; 0, 2 or an absent key all give false.
     */
    public boolean isPayVCard() {
        return this.vcard_pay == 1;
    }

    public String getId() {
        return this.id;
    }

    public String getCn_name() {
        return this.cn_name;
    }

    public String getItem_title_em() {
        return this.item_title_em;
    }

    public String getVenue_name_em() {
        return this.venue_name_em;
    }

    public String getItem_title_tag() {
        return this.item_title_tag;
    }

    public String getShort_name() {
        return this.short_name;
    }

    public String getImg_url() {
        return this.img_url;
    }

    public String getItem_pic() {
        return this.item_pic;
    }

    public String getTime_layout() {
        return this.time_layout;
    }

    public int getStatus() {
        return this.status;
    }

    public String getStatus_name() {
        return this.status_name;
    }

    public String getType_id() {
        return this.type_id;
    }

    public String getType_name() {
        return this.type_name;
    }

    public String getType_pid() {
        return this.type_pid;
    }

    public String getType_pname() {
        return this.type_pname;
    }

    public String getDescription() {
        return this.description;
    }

    public String getCity_id() {
        return this.city_id;
    }

    public String getCity_name() {
        return this.city_name;
    }

    public boolean isNeed_real_name() {
        return this.need_real_name;
    }

    public void setNeed_real_name(boolean need_real_name) {
        this.need_real_name = need_real_name;
    }

    public String getOnline_id() {
        return this.online_id;
    }

    public String getOnline_time() {
        return this.online_time;
    }

    public String getBase_price() {
        return this.base_price;
    }

    public String getMax_price() {
        return this.max_price;
    }

    public String getMin_price() {
        return this.min_price;
    }

    public String getStart_time() {
        return this.start_time;
    }

    public String getEnd_time() {
        return this.end_time;
    }

    public int getModular_type() {
        return this.modular_type;
    }

    public int getShow_duration() {
        return this.show_duration;
    }

    public String getBuy_notice() {
        return this.buy_notice;
    }

    public int getOrder_limit() {
        return this.order_limit;
    }

    public int getUser_limit() {
        return this.user_limit;
    }

    public int getShow_user_limit() {
        return this.show_user_limit;
    }

    public String getArea_img_url() {
        return this.area_img_url;
    }

    public YPShowVenues getVenue() {
        return this.venue;
    }

    public int getVote_type() {
        return this.vote_type;
    }

    public String getVote_type_name() {
        return this.vote_type_name;
    }

    public String getEditor_view() {
        return this.editor_view;
    }

    public String getCustomize_button() {
        return this.customize_button;
    }

    public String getTour_name() {
        return this.tour_name;
    }

    /**
     * Boolean getter with a "get" prefix, unlike isNeed_real_name and isStatic_api; bean
     * introspection accepts either prefix for booleans.
     */
    public boolean getNeed_captcha() {
        return this.need_captcha;
    }

    public String getCustom_tag() {
        return this.custom_tag;
    }

    public boolean isStatic_api() {
        return this.static_api;
    }

    public void setStatic_api(boolean static_api) {
        this.static_api = static_api;
    }

    public int getSale_countdown_time() {
        return this.sale_countdown_time;
    }

    public int getSale_reminder_status() {
        return this.sale_reminder_status;
    }

    public int getIs_need_answer() {
        return this.is_need_answer;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCn_name(String cn_name) {
        this.cn_name = cn_name;
    }

    public void setItem_title_em(String item_title_em) {
        this.item_title_em = item_title_em;
    }

    public void setVenue_name_em(String venue_name_em) {
        this.venue_name_em = venue_name_em;
    }

    public void setItem_title_tag(String item_title_tag) {
        this.item_title_tag = item_title_tag;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setItem_pic(String item_pic) {
        this.item_pic = item_pic;
    }

    public void setTime_layout(String time_layout) {
        this.time_layout = time_layout;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setType_pid(String type_pid) {
        this.type_pid = type_pid;
    }

    public void setType_pname(String type_pname) {
        this.type_pname = type_pname;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setOnline_id(String online_id) {
        this.online_id = online_id;
    }

    public void setOnline_time(String online_time) {
        this.online_time = online_time;
    }

    public void setBase_price(String base_price) {
        this.base_price = base_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setModular_type(int modular_type) {
        this.modular_type = modular_type;
    }

    public void setShow_duration(int show_duration) {
        this.show_duration = show_duration;
    }

    public void setBuy_notice(String buy_notice) {
        this.buy_notice = buy_notice;
    }

    public void setOrder_limit(int order_limit) {
        this.order_limit = order_limit;
    }

    public void setUser_limit(int user_limit) {
        this.user_limit = user_limit;
    }

    public void setShow_user_limit(int show_user_limit) {
        this.show_user_limit = show_user_limit;
    }

    public void setArea_img_url(String area_img_url) {
        this.area_img_url = area_img_url;
    }

    public void setVenue(YPShowVenues venue) {
        this.venue = venue;
    }

    public void setVote_type(int vote_type) {
        this.vote_type = vote_type;
    }

    public void setVote_type_name(String vote_type_name) {
        this.vote_type_name = vote_type_name;
    }

    public void setEditor_view(String editor_view) {
        this.editor_view = editor_view;
    }

    public void setCustomize_button(String customize_button) {
        this.customize_button = customize_button;
    }

    public void setTour_name(String tour_name) {
        this.tour_name = tour_name;
    }

    public void setNeed_captcha(boolean need_captcha) {
        this.need_captcha = need_captcha;
    }

    public void setCustom_tag(String custom_tag) {
        this.custom_tag = custom_tag;
    }

    public int getSale_countdown_status() {
        return this.sale_countdown_status;
    }

    public void setSale_countdown_status(int sale_countdown_status) {
        this.sale_countdown_status = sale_countdown_status;
    }

    public void setSale_countdown_time(int sale_countdown_time) {
        this.sale_countdown_time = sale_countdown_time;
    }

    public void setSale_reminder_status(int sale_reminder_status) {
        this.sale_reminder_status = sale_reminder_status;
    }

    public void setIs_need_answer(int is_need_answer) {
        this.is_need_answer = is_need_answer;
    }

    public int getActivities_size() {
        return this.activities_size;
    }

    public void setActivities_size(int activities_size) {
        this.activities_size = activities_size;
    }

    public int getAds_size() {
        return this.ads_size;
    }

    public void setAds_size(int ads_size) {
        this.ads_size = ads_size;
    }

    public int getCoupons_size() {
        return this.coupons_size;
    }

    public void setCoupons_size(int coupons_size) {
        this.coupons_size = coupons_size;
    }

    public int getImages_size() {
        return this.images_size;
    }

    public void setImages_size(int images_size) {
        this.images_size = images_size;
    }

    public int getIs_pub_on() {
        return this.is_pub_on;
    }

    public void setIs_pub_on(int is_pub_on) {
        this.is_pub_on = is_pub_on;
    }

    public int getIs_shout_support() {
        return this.is_shout_support;
    }

    public void setIs_shout_support(int is_shout_support) {
        this.is_shout_support = is_shout_support;
    }

    public String getItem_id() {
        return this.item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public int getTour_items_size() {
        return this.tour_items_size;
    }

    public void setTour_items_size(int tour_items_size) {
        this.tour_items_size = tour_items_size;
    }

    public int getVvideos_size() {
        return this.vvideos_size;
    }

    public void setVvideos_size(int vvideos_size) {
        this.vvideos_size = vvideos_size;
    }

    public List<YPShowActivityItem> getActivities() {
        return this.activities;
    }

    public void setActivities(List<YPShowActivityItem> activities) {
        this.activities = activities;
    }
}
