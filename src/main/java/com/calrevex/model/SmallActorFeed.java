package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * info starts as "" and actors as an empty list. total is set separately and need not match the
 * list size.
 */
public class SmallActorFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String info;
    private List<Actor> actors;
    private int total;

    public SmallActorFeed() {
        super();
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40b4588e8a0b041debccfe13f7d5703f",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "40b4588e8a0b041debccfe13f7d5703f", new Class[0], void.class);
        } else {
            info = "";
            actors = new ArrayList<Actor>();
        }
    }

    public void addActor(Actor actor) {
        if (PatchProxy.isSupport(new Object[]{actor}, this, changeQuickRedirect, false,
                "11edb1804c06ef8e930f756431eda18b", 4611686018427387904L, new Class[]{Actor.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{actor}, this, changeQuickRedirect, false,
                    "11edb1804c06ef8e930f756431eda18b", new Class[]{Actor.class}, void.class);
        } else {
            actors.add(actor);
        }
    }

    public List<Actor> getList() {
        return actors;
    }

    /**
     * Replaces the list reference, so later addActor calls append to the caller's list. After a
     * null is passed, addActor throws.
     */
    public void setActors(List<Actor> actors) {
        this.actors = actors;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Getter for info, despite the extra letter in its name.
     */
    public String getInfol() {
        return info;
    }

}
