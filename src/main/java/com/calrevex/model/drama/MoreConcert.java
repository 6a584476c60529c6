package com.calrevex.model.drama;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * 添加商业私人订制model
 */
public class MoreConcert implements UnProguardable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    //演唱会所在地
    private String city_name;
    //票务在线ID
    private String online_id;
    //开演时间
    private String show_time;
    //状态
    private String status;
    //演唱会名称
    private String tour_name;

    /**
     * The constructor sets nothing. All five fields stay null until their setters run.
     */
    public MoreConcert() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48451b5080ccd05f14b23c56f05beafb", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48451b5080ccd05f14b23c56f05beafb", new Class[0], Void.TYPE);
            return;
        }
    }

    /**
     * Accessors mirror the snake_case field names one to one and add no checks, so null and empty
     * values pass through.
     */
    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getOnline_id() {
        return online_id;
    }

    public void setOnline_id(String online_id) {
        this.online_id = online_id;
    }

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    /**
     * status is kept as raw text, and no values are checked here.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTour_name() {
        return tour_name;
    }

    public void setTour_name(String tour_name) {
        this.tour_name = tour_name;
    }

    public String dramaid;
    public String enddate;
    public String city;
    public String releasedate;
    public String state;
    public String citycode;
    public String smallname;
}
