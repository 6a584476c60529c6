package com.zalnovan.show;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.List;

/**
 * Plain holder for a ticket record. Java serialization also writes identities, item, show and
 * user, so their types must be Serializable as well.
 */
public class YPShowTicketsBean implements UnProguardable, Serializable {

    /**
     * When PatchProxy reports a replacement, that dispatch runs instead; the default body is
     * empty, so nothing else happens either way.
     */
    public YPShowTicketsBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a8341e828139a5f7db96169110d113e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a8341e828139a5f7db96169110d113e", new Class[0], Void.TYPE);
        }
    }

    private List<YPIdentitiesBean> identities;
    private YPShowItem item;
    private YPShowBean show;
    /**
     * Static, so one assignment affects the PatchProxy checks of every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String qr_code;
    private int amount;
    private String chk_code;
    private String chk_status;
    private String chk_time;
    /**
     * Set independently of identities; nothing here keeps it equal to that list's size.
     */
    private int identities_size;
    private int number;
    private int status;
    private int stockout_num;
    /**
     * Like the other int fields, this reads 0 when never set, so 0 cannot be told apart from a
     * missing value.
     */
    private int time_left;

    private YPUserBean user;


    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getChk_code() {
        return chk_code;
    }

    public void setChk_code(String chk_code) {
        this.chk_code = chk_code;
    }

    public String getChk_status() {
        return chk_status;
    }

    public void setChk_status(String chk_status) {
        this.chk_status = chk_status;
    }

    public String getChk_time() {
        return chk_time;
    }

    public void setChk_time(String chk_time) {
        this.chk_time = chk_time;
    }

    public int getIdentities_size() {
        return identities_size;
    }

    public void setIdentities_size(int identities_size) {
        this.identities_size = identities_size;
    }

    public YPShowItem getItem() {
        return item;
    }

    public void setItem(YPShowItem item) {
        this.item = item;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public YPShowBean getShow() {
        return show;
    }

    public void setShow(YPShowBean show) {
        this.show = show;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStockout_num() {
        return stockout_num;
    }

    public void setStockout_num(int stockout_num) {
        this.stockout_num = stockout_num;
    }

    public int getTime_left() {
        return time_left;
    }

    public void setTime_left(int time_left) {
        this.time_left = time_left;
    }


    public YPUserBean getUser() {
        return user;
    }

    public void setUser(YPUserBean user) {
        this.user = user;
    }

    public List<YPIdentitiesBean> getIdentities() {
        return identities;
    }

    public void setIdentities(List<YPIdentitiesBean> identities) {
        this.identities = identities;
    }

}
