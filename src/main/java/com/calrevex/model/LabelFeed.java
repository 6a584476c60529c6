package com.calrevex.model;

import com.calrevex.model.json.Label;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds labels in arrival order. isFromMovieDetail stays false unless a caller sets it.
 */
public class LabelFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isFromMovieDetail;
    public List<Label> data;

    public LabelFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                false, "1e4435e9c19701f6f671f3b5cd61b942",
                6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false,
                    "1e4435e9c19701f6f671f3b5cd61b942", new Class[0],
                    Void.TYPE);
            return;
        }
        this.isFromMovieDetail = false;
        // The list is created up front, so addWalaTag needs no null check.
        this.data = new ArrayList();
    }


    public void addWalaTag(Label wt) {
        if (PatchProxy.isSupport(new Object[]{wt}, this, changeQuickRedirect,
                false, "f7600f73c6f25220a6c7b9793f5d8c21",
                4611686018427387904L, new Class[]{Label.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{wt}, this,
                    changeQuickRedirect, false,
                    "f7600f73c6f25220a6c7b9793f5d8c21", new Class[]{Label.class},
                    Void.TYPE);
            return;
        }
        // Duplicates and null labels are appended as given.
        this.data.add(wt);
    }

}
