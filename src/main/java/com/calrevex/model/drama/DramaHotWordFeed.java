package com.calrevex.model.drama;

import com.calrevex.model.Feed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取热门关键词Feed
 */
public class DramaHotWordFeed extends Feed {
    /**
     * The list is created in the constructor, so getHotWord returns a non-null list unless a patch
     * replaces the constructor.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;

    private List<HotDrama> mDatas;

    @SuppressWarnings({"unchecked", "rawtypes"})

    public DramaHotWordFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc22c10e0d61c7b9eb11c3fc7c57bb14", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc22c10e0d61c7b9eb11c3fc7c57bb14", new Class[0], Void.TYPE);
            return;
        }
        mDatas = new ArrayList<HotDrama>();
    }

    /**
     * Null entries are dropped, so the list never holds null through this method.
     */
    public void addHotWord(HotDrama hot) {
        if (PatchProxy.isSupport(new Object[]{hot}, this, changeQuickRedirect, false, "46a00ee35aaaba041ec852791761d3b5", 4611686018427387904L, new Class[]{HotDrama.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hot}, this, changeQuickRedirect, false, "46a00ee35aaaba041ec852791761d3b5", new Class[]{HotDrama.class}, Void.TYPE);
        } else if (hot != null) {
            mDatas.add(hot);
        }
    }

    /**
     * Returns the live list, not a copy; changes made by the caller change this feed.
     */
    public List<HotDrama> getHotWord() {
        return mDatas;
    }

}
