package com.zalnovan.show;

import com.calrevex.model.drama.Drama;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.ypbuild.UnProguardable;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson maps the keys type_name, type_id and items to these fields. Unlike its sibling classes,
 * this one is not Serializable. It has no no-argument constructor, so Gson creates instances
 * without running any constructor.
 */
public class YPTypeShow implements UnProguardable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("type_name")
    public String showName;
    @SerializedName("type_id")
    public String showIds;

    @SerializedName("items")
    public List<Drama> shows;


    public YPTypeShow(String name, String showsId) {
        if (PatchProxy.isSupport(new Object[]{name, showsId}, this, changeQuickRedirect, false, "a674f769cb77fba5d2bbec9fbcd701bc", 6917529027641081856L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, showsId}, this, changeQuickRedirect, false, "a674f769cb77fba5d2bbec9fbcd701bc", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        this.showName = name;
        this.showIds = showsId;
    }

    public void addDramaList(List<Drama> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "7c1839aa694e85e3b6e723cfc9422970", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "7c1839aa694e85e3b6e723cfc9422970", new Class[]{List.class}, Void.TYPE);
        } else {
            // A null list is ignored. Otherwise its entries are appended with no duplicate check,
            // and the caller's list object itself is not kept.
            if (list == null) {
                return;
            }
            if (shows == null) {
                shows = new ArrayList<>();
            }
            shows.addAll(list);
        }
    }
}
