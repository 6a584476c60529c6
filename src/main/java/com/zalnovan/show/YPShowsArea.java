package com.zalnovan.show;

import com.calrevex.model.CommonModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.List;

public class YPShowsArea implements CommonModel, UnProguardable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public YPShowsArea() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a97af50783e36421f56c9f3a8e12fe35", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a97af50783e36421f56c9f3a8e12fe35", new Class[0], Void.TYPE);
        }
    }

    public String ele_id;
    public String name;
    public int total_seats;
    public int stock;
    public List<YPShowSeat> seats;
    public String rectId;
    public int sareaId;
    public String show_id;
    public int showId;
    public int type;
    public int created;
    public String entrance;
    public String desc;
    public String floor;
    public int modifed;
    public String id;
    public String price_id;
    public String bg_img;
    public String tpShowId;
    public String tpProjectId;
    public String tpAreaId;
    public String creator;
    public int tpId;

    /**
     * Derives the string ids from the numeric ones and overwrites any id or show_id already
     * present. Example: sareaId 12 and showId 345 give id "12" and show_id "345"; an unset sareaId
     * gives "0". Call it only after the numeric fields are filled.
     */
    @Override
    public void afterAnalyze() {
        // A PatchProxy replacement returns early and skips this derivation.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6acb105d4ed56dbd1261a6cadead859", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6acb105d4ed56dbd1261a6cadead859", new Class[0], Void.TYPE);
            return;
        }
        this.id = String.valueOf(this.sareaId);
        this.show_id = String.valueOf(this.showId);
    }
}
