package com.calbefen.model.show;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared. Nested YPShowItem, YPShowBean, YPUserBean and YPIdentitiesBean
 * objects must be Serializable when set, or writing a ticket throws NotSerializableException.
 * Fields sit after their accessors, and that order has no effect.
 */
@Keep
public class YPShowTicketsBean implements Serializable {
    public String qr_code;
    public String chk_code;
    public String chk_time;
    public String chk_status;

    public int getStockout_num() {
        return stockout_num;
    }

    public void setStockout_num(int stockout_num) {
        this.stockout_num = stockout_num;
    }

    public int stockout_num;

    public int getTime_left() {
        return time_left;
    }

    public void setTime_left(int time_left) {
        this.time_left = time_left;
    }

    public int time_left;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int amount;

    /**
     * identities_size is stored, not counted. It can differ from identities.size(), and identities
     * may be null while the count is nonzero.
     */
    public int getIdentities_size() {
        return identities_size;
    }

    public void setIdentities_size(int identities_size) {
        this.identities_size = identities_size;
    }

    public int identities_size;


    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getChk_code() {
        return chk_code;
    }

    public void setChk_code(String chk_code) {
        this.chk_code = chk_code;
    }

    public String getChk_time() {
        return chk_time;
    }

    public void setChk_time(String chk_time) {
        this.chk_time = chk_time;
    }

    public String getChk_status() {
        return chk_status;
    }

    public void setChk_status(String chk_status) {
        this.chk_status = chk_status;
    }

    public List<YPIdentitiesBean> getIdentities() {
        return identities;
    }

    public void setIdentities(List<YPIdentitiesBean> identities) {
        this.identities = identities;
    }

    /**
     * status is an int and chk_status a string; they are separate fields, and setting one leaves
     * the other unchanged.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public YPUserBean getUser() {
        return user;
    }

    public void setUser(YPUserBean user) {
        this.user = user;
    }

    public List<YPIdentitiesBean> identities;
    public int status;
    public int number;

    public YPUserBean user;

    /**
     * item and show are both held and either may be null; the getters return the stored
     * references.
     */
    public YPShowItem item;
    public YPShowBean show;

    public YPShowItem getItem() {
        return item;
    }

    public void setItem(YPShowItem item) {
        this.item = item;
    }

    public YPShowBean getShow() {
        return show;
    }

    public void setShow(YPShowBean show) {
        this.show = show;
    }
}
