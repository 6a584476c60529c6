package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.model.YPAddressInfo;

import java.io.Serializable;

/**
 * Delivery details. The getters and setters only read and write the public fields, so either path
 * gives the same value.
 */
@Keep
public class YPDeliveryBean implements Serializable {

    /**
     * selected is an int, not a boolean, so callers test it against a number.
     */
    public int selected;
    public String company_name;
    public String company;
    public int rule;
    /**
     * fee is a whole int with no fractional part.
     */
    public int fee;
    public YPAddressInfo addr;
    public String time;
    public int tips_size;
    public int print_status;
    public String sn;
    public String display_status;

    /**
     * Returns the held address object itself, so changes to it change this bean.
     */
    public YPAddressInfo getAddr() {
        return addr;
    }

    public String getCompany() {
        return company;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getDisplay_status() {
        return display_status;
    }

    public int getFee() {
        return fee;
    }

    public int getPrint_status() {
        return print_status;
    }

    public int getRule() {
        return rule;
    }

    public int getSelected() {
        return selected;
    }

    public String getSn() {
        return sn;
    }

    public String getTime() {
        return time;
    }

    public int getTips_size() {
        return tips_size;
    }

    public void setAddr(YPAddressInfo addr) {
        this.addr = addr;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setDisplay_status(String display_status) {
        this.display_status = display_status;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setPrint_status(int print_status) {
        this.print_status = print_status;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTips_size(int tips_size) {
        this.tips_size = tips_size;
    }
}
