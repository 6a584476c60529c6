package com.calrevex.model;

import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * Actor entry in a recommendation feed. The attentioned field inherited from RecommendCircle
 * decides the follow flag.
 */
public class RecommendActor extends RecommendCircle {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String icon;
    public String headPicUrl;
    public String engname;
    public String chinesename;
    public String starid;
    public ArrayList<String> role;
    public String roleDec;

    public RecommendActor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a722f008874ff5de7d080f4bc2d02eb", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a722f008874ff5de7d080f4bc2d02eb", new Class[0], Void.TYPE);
            return;
        }
        this.icon = "";
        this.headPicUrl = "";
        this.engname = "";
        this.chinesename = "";
        this.starid = "";
    }

    public String getRoleDec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c0e279ead71b9ef1b298ad947bc0ff8", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c0e279ead71b9ef1b298ad947bc0ff8", new Class[0], String.class);
        }
        // A non-empty roleDec wins, whether set directly or cached by an earlier call. Later
        // changes to role are then ignored.
        if (StringUtils2.isNotEmpty(this.roleDec)) {
            return this.roleDec;
        }
        // A null or empty role list gives "" and caches nothing.
        if (this.role == null || this.role.size() <= 0) {
            return "";
        }
        // Joins the roles with "、" and puts none after the last, so ["a","b","c"] becomes "a、b、c".
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < this.role.size(); i++) {
            sb.append(this.role.get(i));
            if (i != this.role.size() - 1) {
                sb.append("、");
            }
        }
        this.roleDec = sb.toString();
        return this.roleDec;
    }

    public Actor getActor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b835f34fd3943a8753b3d839e4e66f9", 4611686018427387904L, new Class[0], Actor.class)) {
            return (Actor) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b835f34fd3943a8753b3d839e4e66f9", new Class[0], Actor.class);
        }
        Actor actor = new Actor();
        actor.id = this.starid;
        // This is "1" only when attentioned is "yes" in any case, e.g. "YES". "no", "" or null
        // give "0".
        actor.isCollection = "" + ((StringUtils2.isNotEmpty(this.attentioned) && "yes".equalsIgnoreCase(this.attentioned)) ? 1 : 0);
        return actor;
    }
}
