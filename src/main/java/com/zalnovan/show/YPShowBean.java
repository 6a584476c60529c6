package com.zalnovan.show;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.List;

/**
 * Show session bound by Gson by field name. Java serialization of an instance succeeds only if
 * every non-null nested bean and list element is serializable; YPShowAreaBean and YPDeliveryBean
 * are.
 */
public class YPShowBean implements UnProguardable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null rather than empty when the key is absent, because Gson leaves unset fields at their
     * Java defaults.
     */
    private List<YPShowAreaBean> areas;
    /**
     * Like prices_size, this is a count sent alongside its list and not derived from it. setAreas
     * and setPrices never update these counts.
     */
    private int areas_size;
    private int area_height;
    private int area_width;
    private YPDeliveryBean delivery;
    private String desc;
    private String id;
    /**
     * Boolean fields need a JSON true/false; Gson does not turn 0 or 1 into a boolean.
     */
    private boolean is_pause;
    private String item_id;
    private String name;
    private boolean need_real_name;
    private List<YPShowsPrice> prices;
    private int prices_size;
    private int real_name_limit;
    private int sale_status;
    private int stop_type;
    private String ticket_addr;

    public YPShowBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a389554a8b89df26df42e81afabe879a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a389554a8b89df26df42e81afabe879a", new Class[0], Void.TYPE);
        }
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getArea_height() {
        return this.area_height;
    }

    public void setArea_height(int area_height) {
        this.area_height = area_height;
    }

    public int getArea_width() {
        return this.area_width;
    }

    public void setArea_width(int area_width) {
        this.area_width = area_width;
    }

    public int getAreas_size() {
        return this.areas_size;
    }

    public void setAreas_size(int areas_size) {
        this.areas_size = areas_size;
    }

    public YPDeliveryBean getDelivery() {
        return this.delivery;
    }

    public void setDelivery(YPDeliveryBean delivery) {
        this.delivery = delivery;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The getter is the field name with "is" in front, hence isIs_pause.
     */
    public boolean isIs_pause() {
        return this.is_pause;
    }

    public void setIs_pause(boolean is_pause) {
        this.is_pause = is_pause;
    }

    public String getItem_id() {
        return this.item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNeed_real_name() {
        return this.need_real_name;
    }

    public void setNeed_real_name(boolean need_real_name) {
        this.need_real_name = need_real_name;
    }

    public int getPrices_size() {
        return this.prices_size;
    }

    public void setPrices_size(int prices_size) {
        this.prices_size = prices_size;
    }

    public int getReal_name_limit() {
        return this.real_name_limit;
    }

    public void setReal_name_limit(int real_name_limit) {
        this.real_name_limit = real_name_limit;
    }

    public int getSale_status() {
        return this.sale_status;
    }

    public void setSale_status(int sale_status) {
        this.sale_status = sale_status;
    }

    public int getStop_type() {
        return this.stop_type;
    }

    public void setStop_type(int stop_type) {
        this.stop_type = stop_type;
    }

    public String getTicket_addr() {
        return this.ticket_addr;
    }

    public void setTicket_addr(String ticket_addr) {
        this.ticket_addr = ticket_addr;
    }

    public List<YPShowsPrice> getPrices() {
        return this.prices;
    }

    public void setPrices(List<YPShowsPrice> prices) {
        this.prices = prices;
    }

    public List<YPShowAreaBean> getAreas() {
        return this.areas;
    }

    public void setAreas(List<YPShowAreaBean> areas) {
        this.areas = areas;
    }
}
