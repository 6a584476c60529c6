package com.calrevex.model;

import com.calrevex.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of comments with totals. commentList starts empty, not null, but setCommentList can make
 * it null.
 */
public class CommentFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    public int total;
    public String footmarkCount; //足迹统计数
    public String date; //日期
    public int type;
    public List<Comment> commentList;
    public boolean needRef; //需要刷新数据

    public CommentFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "91eaa3d0ef2b9a697a3256ffe354b2f2", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "91eaa3d0ef2b9a697a3256ffe354b2f2", new Class[0], Void.TYPE);
        } else {
            total = 0;
            footmarkCount = "";
            type = 0;
            needRef = false;
            commentList = new ArrayList<Comment>();
        }
    }

    /**
     * Throws NullPointerException if commentList was set to null; unlike addAll, it does not
     * recreate the list.
     */
    public void addComment(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "8818ba31614640efbe61c45e951437b3", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "8818ba31614640efbe61c45e951437b3", new Class[]{Comment.class}, Void.TYPE);
        } else {
            commentList.add(comment);
        }
    }

    public List<Comment> getCommentList() {
        return commentList;
    }

    public int getCommentCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4756e8926ecf608d33fbd00cec8f7708", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4756e8926ecf608d33fbd00cec8f7708", new Class[0], Integer.TYPE)).intValue();
        } else if (commentList != null) {
            return commentList.size();
        } else {
            return 0;
        }
    }

    /**
     * Stores the list itself, not a copy. A null list makes addComment and getItem(String) throw.
     */
    public void setCommentList(List<Comment> commentList) {
        this.commentList = commentList;
    }

    public void addAll(List<Comment> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "5816e55bbef6add1661827215756aac6", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "5816e55bbef6add1661827215756aac6", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Recreates the list after setCommentList(null) so appending still works.
        if (this.commentList == null) {
            this.commentList = new ArrayList<Comment>();
        }
        // Passing a null list throws NullPointerException.
        this.commentList.addAll(list);
    }


    /**
     * Returns null when isValidIndex rejects pos, instead of throwing.
     */
    public Comment getItem(int pos) {
        if (PatchProxy.isSupport(new Object[]{pos}, this, changeQuickRedirect, false, "abe1d60eda07da4fdf36a7f0e5b1660f", 4611686018427387904L, new Class[]{Integer.TYPE}, Comment.class)) {
            return (Comment) PatchProxy.accessDispatch(new Object[]{pos}, this, changeQuickRedirect, false, "abe1d60eda07da4fdf36a7f0e5b1660f", new Class[]{Integer.TYPE}, Comment.class);
        } else {
            return DensityUtil.isValidIndex(commentList, pos) ? commentList.get(pos) : null;
        }
    }

    /**
     * Linear scan that returns the first match. Unlike Comment.isSameComment, the comparison is
     * case-sensitive. A comment with a null commentid throws, and no match returns null.
     */
    public Comment getItem(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "9269d58ba00deb30cd98e1b5fa03c42c", 4611686018427387904L, new Class[]{String.class}, Comment.class)) {
            return (Comment) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "9269d58ba00deb30cd98e1b5fa03c42c", new Class[]{String.class}, Comment.class);
        } else {
            for (Comment object : commentList) {
                if (object.commentid.equals(id)) {
                    return object;
                }
            }
        }
        return null;
    }
}
