package com.calrevex.model;

import com.calrevex.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Feed of comments. dateList stays null until the first addAll.
 */
public class HotWalaCommentFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<Comment> dateList;

    public HotWalaCommentFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                false, "2664b35a01bb2eb96123388447e1f4bc",
                6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false,
                    "2664b35a01bb2eb96123388447e1f4bc", new Class[0],
                    Void.TYPE);
        }
    }

    /**
     * Appends in order and keeps duplicates. walas must not be null, because ArrayList.addAll
     * rejects a null collection.
     */
    public void addAll(List<Comment> walas) {
        if (PatchProxy.isSupport(new Object[]{walas}, this,
                changeQuickRedirect, false, "5d3137e59565029975de071f02776ac3",
                4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{walas}, this,
                    changeQuickRedirect, false,
                    "5d3137e59565029975de071f02776ac3", new Class[]{List.class},
                    Void.TYPE);
            return;
        }
        if (this.dateList == null) {
            this.dateList = new ArrayList();
        }
        this.dateList.addAll(walas);
    }


    /**
     * Returns null whenever DensityUtil.isIndexValid rejects the position.
     */
    public Comment getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this,
                changeQuickRedirect, false, "7ce9ea9cbc779286299ace65773feb64",
                4611686018427387904L, new Class[]{Integer.TYPE}, Comment.class)) {
            return (Comment) PatchProxy.accessDispatch(
                    new Object[]{new Integer(position)}, this,
                    changeQuickRedirect, false,
                    "7ce9ea9cbc779286299ace65773feb64", new Class[]{Integer.TYPE},
                    Comment.class);
        } else if (!DensityUtil.isIndexValid(this.dateList, position)) {
            return null;
        } else {
            return this.dateList.get(position);
        }
    }

    /**
     * Matches the argument against each comment's date field, not an id, and returns the first
     * match or null. addAll must have run first, since dateList is iterated without a null check.
     */
    public Comment getItem(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect,
                false, "b217493cd73884a5ee11ea6b0ce5e60a",
                4611686018427387904L, new Class[]{String.class}, Comment.class)) {
            return (Comment) PatchProxy.accessDispatch(new Object[]{id}, this,
                    changeQuickRedirect, false,
                    "b217493cd73884a5ee11ea6b0ce5e60a", new Class[]{String.class},
                    Comment.class);
        }
        Iterator<Comment> iterator = this.dateList.iterator();
        while (iterator.hasNext()) {
            Comment wala = iterator.next();
            // A comment whose date is null would throw here; a null argument simply matches
            // nothing.
            if (wala.date.equals(id)) {
                return wala;
            }
        }
        return null;
    }
}
