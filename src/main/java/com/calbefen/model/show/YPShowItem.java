package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.model.theatre.YPShowVenues;

import java.io.Serializable;
import java.util.List;

@Keep
public class YPShowItem implements Serializable {
    public String id;

    public String item_title_em;  //带有图标的话剧名称

    public String type_id;

    public String type_name;

    public String area_img_url;

    public int vote_type;

    public String vote_type_name;

    /**
     * Prices are strings, so they compare as text unless parsed first: "100" sorts before "20".
     * Nothing here checks min_price, max_price and base_price against each other.
     */
    public String min_price;

    public String max_price;

    public String base_price;    //原价

    public String description;

    /**
     * start_time and end_time are plain strings; no format, and no order between them, is enforced
     * here.
     */
    public String start_time;

    public String end_time;

    public String city_id;

    public String city_name;

    public String venue_name_em;  //带有图标的剧院名称

    public String cn_name;

    public String short_name;

    public String img_url;

    public int ads_size;

    public int images_size;

    public int tour_items_size;

    public String status_name;

    public String tour_name;

    /**
     * The *_size counts (ads, images, tour items, activities, vvideos, coupons) are stored values,
     * not list lengths. activities_size can differ from activities.size() and stays 0 if never
     * set, even when the list is filled.
     */
    public int activities_size;

    public int status;

    /**
     * Distinct from show_user_limit and order_limit; each is read on its own and none is derived
     * from another.
     */
    public int user_limit;  //演出限制每个用户购票张数(详情页-详情)

    /**
     * Nothing here keeps item_id equal to id; setId and setItem_id each write only their own
     * field.
     */
    public String item_id;      //与id一致

    /**
     * Int flags like this default to 0, so an unset value reads the same as an explicit "no".
     */
    public int is_need_answer;  //1 有答题环节  0 没有答题环节

    public String type_pname;

    public String type_pid;

    public int is_pub_on;      //现场票

    public boolean static_api;

    public int vcard_pay;  //vcard支付

    /**
     * Null when never set; getActivities returns the field as is, so iterate only after a null
     * check.
     */
    public List<YPShowActivityItem> activities; //带有图标的活动说明

    public int sale_countdown_status; //是否显示销售倒计时

    /**
     * Seconds held in an int, which covers about 68 years before overflowing.
     */
    public int sale_countdown_time;   //距离开售秒数

    public int sale_reminder_status;  //开售提醒 1 显示 0 不显示

    public boolean need_real_name;  //是否需要实名认证

    public boolean need_captcha;     //是否开启验证码

    public int show_duration;        //演出时长

    public int order_limit;   //限制订单购买数

    public String buy_notice; //购买须知

    public int show_user_limit; //演出限制每个用户购票张数（首页-活动列表）

    public YPShowVenues venue;

    /**
     * Same 1/2 coding as YPShowsArea.type.
     */
    public int modular_type; //1-电影 2-演出

    public String item_title_tag; //旧版项目标签（感动、震撼、唯美）

    public String custom_tag;     //项目标签

    public String time_layout;

    public int is_shout_support;

    public String customize_button;

    public String item_pic;  //详情关联项目图片（新）

    public int vvideos_size;

    public String editor_view;

    public String online_id;  //在线直播ID

    /**
     * Kept as a string; comparing it with the current time needs parsing first.
     */
    public String online_time;  //在线直播开始时间（大于此时才能加入直播）

    /**
     * The only camelCase field here and it has no accessors, so it is reached only through the
     * public field.
     */
    public int categoryId;

    public String getTour_name() {
        return tour_name;
    }

    public void setTour_name(String tour_name) {
        this.tour_name = tour_name;
    }


    public String getCustomize_button() {
        return customize_button;
    }

    public void setCustomize_button(String customize_button) {
        this.customize_button = customize_button;
    }

    public int getOrder_limit() {
        return order_limit;
    }

    public void setOrder_limit(int order_limit) {
        this.order_limit = order_limit;
    }

    public int getIs_shout_support() {
        return is_shout_support;
    }

    public void setIs_shout_support(int is_shout_support) {
        this.is_shout_support = is_shout_support;
    }


    public int getModular_type() {
        return modular_type;
    }

    public void setModular_type(int modular_type) {
        this.modular_type = modular_type;
    }


    public String getTime_layout() {
        return time_layout;
    }

    public void setTime_layout(String time_layout) {
        this.time_layout = time_layout;
    }


    public boolean getNeed_captcha() {
        return need_captcha;
    }

    public void setNeed_captcha(boolean need_captcha) {
        this.need_captcha = need_captcha;
    }

    /**
     * Only an exact 1 enables V card payment; 0, 2 or any other value returns false.
     */
    public boolean isPayVCard() {
        return vcard_pay == 1;
    }

    public boolean isNeed_real_name() {
        return need_real_name;
    }

    public void setNeed_real_name(boolean need_real_name) {
        this.need_real_name = need_real_name;
    }

    public List<YPShowActivityItem> getActivities() {
        return activities;
    }

    public void setActivities(List<YPShowActivityItem> activities) {
        this.activities = activities;
    }

    public boolean isStatic_api() {
        return static_api;
    }

    public void setStatic_api(boolean static_api) {
        this.static_api = static_api;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public String getBase_price() {
        return base_price;
    }

    public void setBase_price(String base_price) {
        this.base_price = base_price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCn_name() {
        return cn_name;
    }

    public void setCn_name(String cn_name) {
        this.cn_name = cn_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }


    public int getAds_size() {
        return ads_size;
    }

    public void setAds_size(int ads_size) {
        this.ads_size = ads_size;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getVenue_name_em() {
        return venue_name_em;
    }

    public void setVenue_name_em(String venue_name_em) {
        this.venue_name_em = venue_name_em;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }


    public int getIs_need_answer() {
        return is_need_answer;
    }

    public void setIs_need_answer(int is_need_answer) {
        this.is_need_answer = is_need_answer;
    }

    public int getImages_size() {
        return images_size;
    }

    public void setImages_size(int images_size) {
        this.images_size = images_size;
    }


    public String getArea_img_url() {
        return area_img_url;
    }

    public void setArea_img_url(String area_img_url) {
        this.area_img_url = area_img_url;
    }

    public int getVote_type() {
        return vote_type;
    }

    public void setVote_type(int vote_type) {
        this.vote_type = vote_type;
    }

    public String getVote_type_name() {
        return vote_type_name;
    }

    public void setVote_type_name(String vote_type_name) {
        this.vote_type_name = vote_type_name;
    }

    public String getType_pname() {
        return type_pname;
    }

    public void setType_pname(String type_pname) {
        this.type_pname = type_pname;
    }

    public String getType_pid() {
        return type_pid;
    }

    public void setType_pid(String type_pid) {
        this.type_pid = type_pid;
    }

    public int getIs_pub_on() {
        return is_pub_on;
    }

    public void setIs_pub_on(int is_pub_on) {
        this.is_pub_on = is_pub_on;
    }

    public YPShowVenues getVenue() {
        return venue;
    }

    public void setVenue(YPShowVenues venue) {
        this.venue = venue;
    }

    public int getCoupons_size() {
        return coupons_size;
    }

    public void setCoupons_size(int coupons_size) {
        this.coupons_size = coupons_size;
    }

    public int coupons_size;

    public int getTour_items_size() {
        return tour_items_size;
    }

    public void setTour_items_size(int tour_items_size) {
        this.tour_items_size = tour_items_size;
    }

    public int getSale_countdown_status() {
        return sale_countdown_status;
    }

    public void setSale_countdown_status(int sale_countdown_status) {
        this.sale_countdown_status = sale_countdown_status;
    }

    public int getSale_countdown_time() {
        return sale_countdown_time;
    }

    public void setSale_countdown_time(int sale_countdown_time) {
        this.sale_countdown_time = sale_countdown_time;
    }

    public int getSale_reminder_status() {
        return sale_reminder_status;
    }

    public void setSale_reminder_status(int sale_reminder_status) {
        this.sale_reminder_status = sale_reminder_status;
    }

    public String getItem_title_em() {
        return item_title_em;
    }

    public void setItem_title_em(String item_title_em) {
        this.item_title_em = item_title_em;
    }

    public int getActivities_size() {
        return activities_size;
    }

    public void setActivities_size(int activities_size) {
        this.activities_size = activities_size;
    }

    public int getShow_duration() {
        return show_duration;
    }

    public void setShow_duration(int show_duration) {
        this.show_duration = show_duration;
    }

    public int getUser_limit() {
        return user_limit;
    }

    public void setUser_limit(int user_limit) {
        this.user_limit = user_limit;
    }

    public String getBuy_notice() {
        return buy_notice;
    }

    public void setBuy_notice(String buy_notice) {
        this.buy_notice = buy_notice;
    }

    public int getShow_user_limit() {
        return show_user_limit;
    }

    public void setShow_user_limit(int show_user_limit) {
        this.show_user_limit = show_user_limit;
    }

    public String getItem_title_tag() {
        return item_title_tag;
    }

    public void setItem_title_tag(String item_title_tag) {
        this.item_title_tag = item_title_tag;
    }

    public String getItem_pic() {
        return item_pic;
    }

    public void setItem_pic(String item_pic) {
        this.item_pic = item_pic;
    }


    public String getCustom_tag() {
        return custom_tag;
    }

    public void setCustom_tag(String custom_tag) {
        this.custom_tag = custom_tag;
    }

    public int getVvideos_size() {
        return vvideos_size;
    }

    public void setVvideos_size(int vvideos_size) {
        this.vvideos_size = vvideos_size;
    }

    public String getEditor_view() {
        return editor_view;
    }

    public void setEditor_view(String editor_view) {
        this.editor_view = editor_view;
    }

    public String getOnline_id() {
        return online_id;
    }

    public void setOnline_id(String online_id) {
        this.online_id = online_id;
    }

    public String getOnline_time() {
        return online_time;
    }

    public void setOnline_time(String online_time) {
        this.online_time = online_time;
    }
}
