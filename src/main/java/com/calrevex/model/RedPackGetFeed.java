package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Vector;

/**
 * Red packs plus point status, tips and point info strings. The strings stay null until their
 * setters run.
 */
public class RedPackGetFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    private List<RedPackInfo> redPackInfoList;
    private int Count;
    private String pointStatus;
    private String tips;
    private String pointinfo;

    public RedPackGetFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c94718fcfddaae127c8aa585c6502650", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c94718fcfddaae127c8aa585c6502650", new Class[0], Void.TYPE);
            return;
        }
        // Count has to track the list size, and addItem keeps both in step.
        this.Count = 0;
        // Vector is a synchronised List, created here with initial capacity 0.
        this.redPackInfoList = new Vector<>(0);
    }

    public String getPointStatus() {
        return this.pointStatus;
    }

    public void setPointStatus(String pointStatus) {
        this.pointStatus = pointStatus;
    }

    public String getTips() {
        return this.tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getPointinfo() {
        return this.pointinfo;
    }

    public void setPointinfo(String pointinfo) {
        this.pointinfo = pointinfo;
    }

    /**
     * Live list. Items added to it directly are not counted in Count.
     */
    public List<RedPackInfo> getRedPackInfoList() {
        return this.redPackInfoList;
    }

    /**
     * Returns the new count, so after two earlier adds a third call returns 3.
     */
    public int addItem(RedPackInfo item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "2a398208f9f3414a785d714d90c84ed6", 4611686018427387904L, new Class[]{RedPackInfo.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "2a398208f9f3414a785d714d90c84ed6", new Class[]{RedPackInfo.class}, Integer.TYPE)).intValue();
        }
        this.redPackInfoList.add(item);
        RedPackGetFeed redPackGetFeed = this;
        int i = redPackGetFeed.Count + 1;
        redPackGetFeed.Count = i;
        return i;
    }

    /**
     * index must be in 0..size-1, or Vector throws ArrayIndexOutOfBoundsException.
     */
    public RedPackInfo getRedPackInfo(int index) {
        return PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "555dc7fe660f2d637abc6daf13c80596", 4611686018427387904L, new Class[]{Integer.TYPE}, RedPackInfo.class) ? (RedPackInfo) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "555dc7fe660f2d637abc6daf13c80596", new Class[]{Integer.TYPE}, RedPackInfo.class) : this.redPackInfoList.get(index);
    }

    /**
     * Counts only addItem calls, not the actual size of the list.
     */
    public int getCount() {
        return this.Count;
    }
}
