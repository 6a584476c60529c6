package com.calrevex.model.drama;

import com.calrevex.model.Feed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class DramaPlayMonthListFeed extends Feed {
    /***
     * 剧目排期Feed
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<DramaPlayMonth> mDramaPlayMonth;

    public DramaPlayMonthListFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a5026475f57c3d59a2278947f9c2b137", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a5026475f57c3d59a2278947f9c2b137", new Class[0], Void.TYPE);
        } else {
            // Set here so the add method and the getter never see null, unless a patch replaces
            // this constructor.
            this.mDramaPlayMonth = new ArrayList<>();
        }
    }

    public void addDramaPlayMonth(DramaPlayMonth dramaPlayMonth) {
        if (PatchProxy.isSupport(new Object[]{dramaPlayMonth}, this, changeQuickRedirect, false, "d2a4f93a9b98079a55986ad4495fca03", 4611686018427387904L, new Class[]{DramaPlayMonth.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dramaPlayMonth}, this, changeQuickRedirect, false, "d2a4f93a9b98079a55986ad4495fca03", new Class[]{DramaPlayMonth.class}, Void.TYPE);
        } else if (dramaPlayMonth != null) {
            this.mDramaPlayMonth.add(dramaPlayMonth);
        }
    }

    public List<DramaPlayMonth> getDramaPlayMonth() {
        // Returns the live list, not a copy, so changes made by callers alter this feed.
        return this.mDramaPlayMonth;
    }
}
