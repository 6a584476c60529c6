package com.calrevex.model.json;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 电影
 */

public class MovieRelevance extends Relevance {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String id;
    public String hLogo;
    public String logo;
    public String name;
    public String score;
    public String highlight;

    public MovieRelevance() {
        // If a hot patch takes over, the empty-string defaults are skipped and the fields stay
        // null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9c44365d501eb72fc75efa535c51c15", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9c44365d501eb72fc75efa535c51c15", new Class[0], Void.TYPE);
            return;
        }
        id = "";
        logo = "";
        name = "";
        score = "";
        highlight = "";
        hLogo = "";
    }

    /**
     * Returns this movie's id field, which starts as "" after normal construction.
     */
    @Override
    public String getId() {
        return id;
    }


}
