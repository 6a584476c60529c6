package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Feed of actors in insertion order. addMovieStar appends without checks, so null and duplicate
 * entries are kept.
 */
public class ActorListFeed extends Feed implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -7648880916819340025L;
    private List<Actor> list;

    /**
     * When PatchProxy reports a patch for this constructor, the patch runs instead and list is not
     * created here.
     */
    public ActorListFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5f3c7b85ff6b8ac8b056e9c1061dbbe", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5f3c7b85ff6b8ac8b056e9c1061dbbe", new Class[0], Void.TYPE);
            return;
        }
        list = new ArrayList<Actor>();
    }

    public void addMovieStar(Actor star) {
        if (PatchProxy.isSupport(new Object[]{star}, this, changeQuickRedirect, false, "78381ae22583421a692858e3efa1fed4", 4611686018427387904L, new Class[]{Actor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{star}, this, changeQuickRedirect, false, "78381ae22583421a692858e3efa1fed4", new Class[]{Actor.class}, Void.TYPE);
            return;
        }
        list.add(star);
    }

    /**
     * Returns the live list, so changes made by callers show up in this feed.
     */
    public List<Actor> getMovieStarList() {
        return list;
    }
}
