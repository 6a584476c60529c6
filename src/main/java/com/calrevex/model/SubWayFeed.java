package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds subway entries in the order they are added. The list is created empty and never replaced.
 */
public class SubWayFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    private List<SubWay> subWayList;

    public SubWayFeed() {
        super();
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5356debd2eb3d2fea4b286619a05bbf5",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "5356debd2eb3d2fea4b286619a05bbf5", new Class[0], void.class);
        } else {
            subWayList = new ArrayList<SubWay>();
        }
    }

    public void addItem(SubWay subWay) {
        if (PatchProxy.isSupport(new Object[]{subWay}, this, changeQuickRedirect, false,
                "3be164591b0c44804e741d31a4d36bf4", 4611686018427387904L, new Class[]{SubWay.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{subWay}, this, changeQuickRedirect, false,
                    "3be164591b0c44804e741d31a4d36bf4", new Class[]{SubWay.class}, void.class);
        } else {
            // Accepts null and duplicates without checking.
            subWayList.add(subWay);
        }
    }

    /**
     * Live list, not a copy, so changes by the caller affect this feed.
     */
    public List<SubWay> getSubWayList() {
        return subWayList;
    }

}
