package com.calrevex.model.json;

import com.calrevex.model.Feed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.List;

/**
 * 标签
 * */
public class Label implements UnProguardable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int id;
    public String name;
    public String pinyin;
    public String remark;
    public String logo;
    public String cover;

    public boolean isSelect;
    public String attentioned;
    public int fanscount;
    public int commentcount;
    public int unreadcount;
    public String status;
    public int attStatus;

    public List<TopFanspic> topFanspic;

    public Label() {
        // If a hot patch takes over, the empty-string defaults below are never set.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f0b44f329af4752bf8053d7aee33140", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f0b44f329af4752bf8053d7aee33140", new Class[0], Void.TYPE);
            return;
        }
        id = 0;
        name = "";
        pinyin = "";
        remark = "";
        logo = "";
        cover = "";
        fanscount = 0;
        commentcount = 0;
        unreadcount = 0;
        status = "";
        attStatus = 0;
        isSelect = false;
        attentioned = "";
    }

    /**
     * Any non-zero attStatus counts as favored, including negative values.
     */
    public boolean isFavored() {
        return attStatus != 0;
    }

    public String getRuleName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d77d620f2249dc17af0cff954f1ec76c", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d77d620f2249dc17af0cff954f1ec76c", new Class[0], String.class);
        }
        // Names longer than 8 characters keep the first 8 plus "...", so a 10-character name
        // becomes 11 characters. The name must not be null.
        if (name.length() > 8) {
            return name.substring(0, 8) + "...";
        }
        return name;
    }

    /**
     * Labels match by name alone. A null argument gives false, and the other label's name must be
     * non-null.
     */
    public boolean isSame(Label label) {
        boolean same = false;
        if (PatchProxy.isSupport(new Object[]{label}, this, changeQuickRedirect, false, "3a69a688fcbcf68cd351d7b2c76a4e31", 4611686018427387904L, new Class[]{Label.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{label}, this, changeQuickRedirect, false, "3a69a688fcbcf68cd351d7b2c76a4e31", new Class[]{Label.class}, Boolean.TYPE)).booleanValue();
        } else if (label != null) {
            same = label.name.equals(this.name);
        }
        return same;
    }

    /**
     * attentioned holds the strings "yes" or "no", and starts as "".
     */
    public void attentioned() {
        attentioned = "yes";
    }

    public void unattentioned() {
        attentioned = "no";
    }

    public class TopFanspic extends Feed {
        public int topmemberid;
        public String topmemberpic;
    }
}
