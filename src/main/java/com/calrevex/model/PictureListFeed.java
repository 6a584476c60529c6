package com.calrevex.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * Keeps four typed picture lists from JSON plus a combined piclist that initAll builds from them.
 */
public class PictureListFeed extends Feed implements CommonModel {
    private static final long serialVersionUID = -6848937866505444521L;
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<Picture> piclist;
    public String pictureCount;
    @SerializedName("IMG_STILL")
    public ArrayList<Picture> stillList;
    @SerializedName("IMG_POSTER")
    public ArrayList<Picture> posterList;
    @SerializedName("IMG_WORK")
    public ArrayList<Picture> workList;
    @SerializedName("IMG_NEWS")
    public ArrayList<Picture> newList;

    public ArrayList<Picture> getPicList() {
        return piclist;
    }

    public void setPiclist(ArrayList<Picture> piclist) {
        this.piclist = piclist;
    }

    /**
     * If PatchProxy.isSupport is true the call goes to accessDispatch and returns early, so
     * piclist is only created on the normal path.
     */
    public PictureListFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1c30f337eed55e9e86c121a0bcb80574", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1c30f337eed55e9e86c121a0bcb80574", new Class[0], Void.TYPE);
            return;
        }
        this.piclist = new ArrayList<>();
    }

    public void addItem(Picture pic) {
        if (PatchProxy.isSupport(new Object[]{pic}, this, changeQuickRedirect, false, "39c88850e903433275ae58e84209e518", 4611686018427387904L, new Class[]{Picture.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pic}, this, changeQuickRedirect, false, "39c88850e903433275ae58e84209e518", new Class[]{Picture.class}, Void.TYPE);
            return;
        }
        this.piclist.add(pic);
    }

    /**
     * Clears first so repeated calls do not duplicate entries, and anything added through addItem
     * is dropped. Order is stills, posters, works, then news; null or empty lists are skipped.
     */
    public void initAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b5c0b1de18e43962a58367fa1ac5092", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b5c0b1de18e43962a58367fa1ac5092", new Class[0], Void.TYPE);
            return;
        }
        this.piclist.clear();
        if (this.stillList != null && this.stillList.size() > 0) {
            this.piclist.addAll(this.stillList);
        }
        if (this.posterList != null && this.posterList.size() > 0) {
            this.piclist.addAll(this.posterList);
        }
        if (this.workList != null && this.workList.size() > 0) {
            this.piclist.addAll(this.workList);
        }
        if (this.newList != null && this.newList.size() > 0) {
            this.piclist.addAll(this.newList);
        }
    }

    /**
     * Rebuilds piclist from the typed lists unless the call is dispatched through PatchProxy.
     */
    @Override // com.calrevex.model.Feed
    public void afterAnalyze() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "266e6d96bfa94e1c062aa5e778d480cd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "266e6d96bfa94e1c062aa5e778d480cd", new Class[0], Void.TYPE);
        } else {
            initAll();
        }
    }
}
