package com.calrevex.model.drama;

import com.calrevex.model.Feed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class DramaPlayItemListFeed extends Feed {
    /***
     * 剧目排期Feed
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    /**
     * Empty after construction. addDramaPlayItem never adds null.
     */
    private List<DramaPlayItem> mListDramaPlayItem;
    public Drama drama;
    public List<Theatre> theatreList;

    public DramaPlayItemListFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed73885132639dea50670388479906d6", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed73885132639dea50670388479906d6", new Class[0], Void.TYPE);
        } else {
            // Set here so the add method and the getter never see null, unless a patch replaces
            // this constructor.
            this.mListDramaPlayItem = new ArrayList<>();
        }
    }

    public void addDramaPlayItem(DramaPlayItem dramaPlayItem) {
        if (PatchProxy.isSupport(new Object[]{dramaPlayItem}, this, changeQuickRedirect, false, "c6923ca4d2bcbb1bd1e7f26d3be1824e", 4611686018427387904L, new Class[]{DramaPlayItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dramaPlayItem}, this, changeQuickRedirect, false, "c6923ca4d2bcbb1bd1e7f26d3be1824e", new Class[]{DramaPlayItem.class}, Void.TYPE);
        } else if (dramaPlayItem != null) {
            this.mListDramaPlayItem.add(dramaPlayItem);
        }
    }

    public List<DramaPlayItem> getDramaPlayItem() {
        // Returns the live list, not a copy, so changes made by callers alter this feed.
        return this.mListDramaPlayItem;
    }
}
