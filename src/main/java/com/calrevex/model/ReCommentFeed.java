package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds two separate reply lists, the regular ones and the hot ones. hotIsMore is only initialised
 * here.
 */
public class ReCommentFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean hotIsMore;
    private static final long serialVersionUID = 1L;
    private List<ReComment> mReCommentList;
    private List<ReComment> mHotReCommentList;

    public ReCommentFeed() {
        // If PatchProxy reports a patch for this constructor, the patch runs instead and the body
        // is skipped, so both lists stay null. The count methods allow for that.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e301f9f48b084a5a38e36b9b768cd450", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e301f9f48b084a5a38e36b9b768cd450", new Class[0], Void.TYPE);
            return;
        }
        this.hotIsMore = false;
        // Both lists start empty and are never replaced inside this class.
        this.mReCommentList = new ArrayList<>(0);
        this.mHotReCommentList = new ArrayList<>();
    }

    /**
     * Returns the live list, so changes made by the caller show up in this feed.
     */
    public List<ReComment> getReCommentList() {
        return this.mReCommentList;
    }

    public void addItem(ReComment item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "c4b186ae81bf16f80c06bef92b9c2b21", 4611686018427387904L, new Class[]{ReComment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "c4b186ae81bf16f80c06bef92b9c2b21", new Class[]{ReComment.class}, Void.TYPE);
        } else {
            // Duplicates and nulls are kept, since the list does no checks.
            this.mReCommentList.add(item);
        }
    }

    /**
     * position must be in 0..getReCommentCount()-1, or ArrayList throws IndexOutOfBoundsException.
     */
    public ReComment getReComment(int position) {
        return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "4dd8692b7b1babf8cf4155cd160992b2", 4611686018427387904L, new Class[]{Integer.TYPE}, ReComment.class) ? (ReComment) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "4dd8692b7b1babf8cf4155cd160992b2", new Class[]{Integer.TYPE}, ReComment.class) : this.mReCommentList.get(position);
    }

    public int getReCommentCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bfa7b209b1577020fb678184672c8f6c", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bfa7b209b1577020fb678184672c8f6c", new Class[0], Integer.TYPE)).intValue();
        }
        // The list is null only when a patch skipped the constructor, and then this reports 0
        // instead of throwing.
        if (this.mReCommentList != null) {
            return this.mReCommentList.size();
        }
        return 0;
    }

    public List<ReComment> getHotReCommentList() {
        return this.mHotReCommentList;
    }

    public void addHotItem(ReComment item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "69816343737a559f4ea874bf69b99687", 4611686018427387904L, new Class[]{ReComment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "69816343737a559f4ea874bf69b99687", new Class[]{ReComment.class}, Void.TYPE);
        } else {
            this.mHotReCommentList.add(item);
        }
    }

    /**
     * Same index rule as getReComment, applied to the hot list.
     */
    public ReComment getHotReComment(int position) {
        return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "67587b7e3fc84af5cdef023f72c0a7e8", 4611686018427387904L, new Class[]{Integer.TYPE}, ReComment.class) ? (ReComment) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "67587b7e3fc84af5cdef023f72c0a7e8", new Class[]{Integer.TYPE}, ReComment.class) : this.mHotReCommentList.get(position);
    }

    public int getHotReCommentCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8763246e033d87258c815582af5ea0ba", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8763246e033d87258c815582af5ea0ba", new Class[0], Integer.TYPE)).intValue();
        }
        if (this.mHotReCommentList != null) {
            return this.mHotReCommentList.size();
        }
        return 0;
    }
}
