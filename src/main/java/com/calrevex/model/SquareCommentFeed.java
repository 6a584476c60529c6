package com.calrevex.model;

import com.calrevex.model.json.SquareRecommendItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps three typed comment lists alongside the inherited commentList. The int constants 0 to 3
 * select a list.
 */
public class SquareCommentFeed extends CommentFeed {
    public static final int COMMENT = 0;
    public static final int VSCOMMENT = 1;
    public static final int MALACOMMENT = 2;
    public static final int ZXCOMMENT = 3;
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -2751417602214315534L;
    private List<SquareRecommendItem> recommendItemList;

    public ArrayList<Comment> vsCommentList;
    public ArrayList<Comment> malaCommentList;
    public ArrayList<Comment> zxCommentList;

    public SquareCommentFeed() {
        super();
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ba42ed990d974f8c1bc7adb6b93154c",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "0ba42ed990d974f8c1bc7adb6b93154c", new Class[0], void.class);
        } else {
            vsCommentList = new ArrayList<Comment>();
            malaCommentList = new ArrayList<Comment>();
            zxCommentList = new ArrayList<Comment>();
            recommendItemList = new ArrayList<SquareRecommendItem>();
        }
    }


    /**
     * Only VSCOMMENT, MALACOMMENT and ZXCOMMENT are stored. COMMENT or any other value adds
     * nothing.
     */
    public void addCommentWithType(Comment comment, int type) {
        if (PatchProxy.isSupport(new Object[]{comment, new Integer(type)}, this, changeQuickRedirect, false,
                "1dd513e902b4318311c59bd226e86808", 4611686018427387904L, new Class[]{Comment.class, int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{comment, new Integer(type)}, this, changeQuickRedirect, false,
                    "1dd513e902b4318311c59bd226e86808", new Class[]{Comment.class, int.class}, void.class);
        } else if (type == SquareCommentFeed.VSCOMMENT) {
            vsCommentList.add(comment);
        } else if (type == SquareCommentFeed.MALACOMMENT) {
            malaCommentList.add(comment);
        } else if (type == SquareCommentFeed.ZXCOMMENT) {
            zxCommentList.add(comment);
        }
    }

    public void addCommentList(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false,
                "5f514b174be6f266ffe31080ea766d98", 4611686018427387904L, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false,
                    "5f514b174be6f266ffe31080ea766d98", new Class[]{int.class}, void.class);
            // This return keeps the local body from running after the dispatched call.
            return;
        }
        // The matching list is attached by reference, not copied, so later additions show through
        // the Comment. Tags are "vipsay", "mala" or "zxlist", and any other type leaves the
        // Comment untagged.
        Comment tempComment = new Comment();
        if (type == SquareCommentFeed.VSCOMMENT) {
            tempComment.vsCommentList = vsCommentList;
            tempComment.type = "vipsay";
        } else if (type == SquareCommentFeed.MALACOMMENT) {
            tempComment.malaCommentList = malaCommentList;
            tempComment.type = "mala";
        } else if (type == SquareCommentFeed.ZXCOMMENT) {
            tempComment.zxCommentList = zxCommentList;
            tempComment.type = "zxlist";
        }
    }


    public void addRecommendItem(SquareRecommendItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false,
                "b9ff3a5db6b5831344d7c6ea799c7f69", 4611686018427387904L, new Class[]{SquareRecommendItem.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false,
                    "b9ff3a5db6b5831344d7c6ea799c7f69", new Class[]{SquareRecommendItem.class}, void.class);
        } else {
            recommendItemList.add(item);
        }
    }

    /**
     * Returns the live list held by this feed.
     */
    public List<SquareRecommendItem> getRecommendItemList() {
        return recommendItemList;
    }


    public void clearComment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "531e03848409edfc32e172cb8f26e150",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "531e03848409edfc32e172cb8f26e150", new Class[0], void.class);
        } else {
            // Clears only the inherited commentList. The three typed lists and the recommend items
            // keep their contents.
            commentList.clear();
        }
    }

}
