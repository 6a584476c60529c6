package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * total is set separately and need not equal the list size, e.g. 10 items with total 57.
 */
public class SearchCommendActFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String info;
    private List<SearchCommendAct> searchCommendActs;
    private int total;

    public SearchCommendActFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e368315b614253c2a05edd9f9d2c8bb6", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e368315b614253c2a05edd9f9d2c8bb6", new Class[0], Void.TYPE);
            return;
        }
        // info starts as "" and total as 0 until the setters run.
        this.info = "";
        this.searchCommendActs = new ArrayList<>();
    }

    public void addSearchCommendAct(SearchCommendAct searchCommendAct) {
        if (PatchProxy.isSupport(new Object[]{searchCommendAct}, this, changeQuickRedirect, false, "46ed1d3b5cbe7e95245593d503e7478b", 4611686018427387904L, new Class[]{SearchCommendAct.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{searchCommendAct}, this, changeQuickRedirect, false, "46ed1d3b5cbe7e95245593d503e7478b", new Class[]{SearchCommendAct.class}, Void.TYPE);
        } else {
            this.searchCommendActs.add(searchCommendAct);
        }
    }

    /**
     * Live list, kept in insertion order.
     */
    public List<SearchCommendAct> getList() {
        return this.searchCommendActs;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return this.total;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Getter for info, paired with setInfo.
     */
    public String getInfol() {
        return this.info;
    }
}
