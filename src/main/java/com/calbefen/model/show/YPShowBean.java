package com.calbefen.model.show;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * A show with its prices, areas and delivery. The *_size fields are stored apart from the lists,
 * and this class never syncs them.
 */
@Keep
public class YPShowBean implements Serializable {

    public String id;
    public String name;
    public String item_id;
    public String desc;
    /**
     * need_real_name and real_name_limit are set separately. Neither is checked against the other
     * here.
     */
    public boolean need_real_name; //真实姓名
    /**
     * is_pause and stop_type are independent fields. A stop_type of 0 alongside is_pause true is
     * not rejected.
     */
    public boolean is_pause;       //演出是否暂停
    public int sale_status;        //演出是否正在售卖
    public int stop_type;          //演出暂停类型， 0未暂停, 1到点停演,  2紧急停演
    public int real_name_limit;
    public int prices_size;
    public int areas_size;
    public String ticket_addr;
    /**
     * area_width and area_height are plain ints, with no link to areas_size.
     */
    public int area_width;
    public int area_height;
    /**
     * These prices are not given id, ticket_price or color here. Only MYUnSeatPriceListResponse
     * fills those.
     */
    public List<YPShowsPrice> prices;
    public List<YPShowAreaBean> areas;
    public YPDeliveryBean delivery;

    public int getArea_height() {
        return area_height;
    }

    public int getArea_width() {
        return area_width;
    }

    public List<YPShowAreaBean> getAreas() {
        return areas;
    }

    public int getAreas_size() {
        return areas_size;
    }

    public YPDeliveryBean getDelivery() {
        return delivery;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getName() {
        return name;
    }

    public List<YPShowsPrice> getPrices() {
        return prices;
    }

    public int getPrices_size() {
        return prices_size;
    }

    public int getReal_name_limit() {
        return real_name_limit;
    }

    public int getSale_status() {
        return sale_status;
    }

    public int getStop_type() {
        return stop_type;
    }

    public String getTicket_addr() {
        return ticket_addr;
    }

    /**
     * The getter name follows the boolean is-prefix rule for the field is_pause. Keep it so bean
     * tools map it to that field.
     */
    public boolean isIs_pause() {
        return is_pause;
    }

    public boolean isNeed_real_name() {
        return need_real_name;
    }

    public void setArea_height(int area_height) {
        this.area_height = area_height;
    }

    public void setArea_width(int area_width) {
        this.area_width = area_width;
    }

    public void setAreas(List<YPShowAreaBean> areas) {
        this.areas = areas;
    }

    public void setAreas_size(int areas_size) {
        this.areas_size = areas_size;
    }

    public void setDelivery(YPDeliveryBean delivery) {
        this.delivery = delivery;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_pause(boolean is_pause) {
        this.is_pause = is_pause;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeed_real_name(boolean need_real_name) {
        this.need_real_name = need_real_name;
    }

    public void setPrices(List<YPShowsPrice> prices) {
        this.prices = prices;
    }

    public void setPrices_size(int prices_size) {
        this.prices_size = prices_size;
    }

    public void setReal_name_limit(int real_name_limit) {
        this.real_name_limit = real_name_limit;
    }

    public void setSale_status(int sale_status) {
        this.sale_status = sale_status;
    }

    public void setStop_type(int stop_type) {
        this.stop_type = stop_type;
    }

    public void setTicket_addr(String ticket_addr) {
        this.ticket_addr = ticket_addr;
    }
}
