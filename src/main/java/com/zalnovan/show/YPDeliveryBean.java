package com.zalnovan.show;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * Delivery details of a show. No field is annotated, so under Gson's default naming each private
 * field binds to the JSON key of the same name, and the snake_case getters keep that spelling.
 */
public class YPDeliveryBean implements UnProguardable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gson alone only fills the parsed fields here; full_addr and id are set only once
     * afterAnalyze is called on this address.
     */
    private YPAddressInfo addr;
    private String company;
    private String company_name;
    private String display_status;
    /**
     * Held as an int, so the payload must carry a whole number here.
     */
    private int fee;
    private int print_status;
    private int rule;
    private int selected;
    private String sn;
    private String time;
    private int tips_size;

    /**
     * No return follows the dispatch, unlike afterAnalyze in YPAddressInfo, so the constructor's
     * own empty body still runs afterwards.
     */
    public YPDeliveryBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e06ede0a493e5ebbfb48c0cfd11fb886", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e06ede0a493e5ebbfb48c0cfd11fb886", new Class[0], Void.TYPE);
        }
    }

    public String getCompany() {
        return this.company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany_name() {
        return this.company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getSn() {
        return this.sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public YPAddressInfo getAddr() {
        return this.addr;
    }

    public void setAddr(YPAddressInfo addr) {
        this.addr = addr;
    }

    public String getDisplay_status() {
        return this.display_status;
    }

    public void setDisplay_status(String display_status) {
        this.display_status = display_status;
    }

    public int getFee() {
        return this.fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public int getPrint_status() {
        return this.print_status;
    }

    public void setPrint_status(int print_status) {
        this.print_status = print_status;
    }

    public int getRule() {
        return this.rule;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }

    public int getSelected() {
        return this.selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTips_size() {
        return this.tips_size;
    }

    public void setTips_size(int tips_size) {
        this.tips_size = tips_size;
    }
}
