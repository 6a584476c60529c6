package com.calrevex.model;

import com.zalnovan.pay.model.goods.Rights;

import java.util.ArrayList;
import java.util.List;

public class RightsFeed extends Feed {

    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String logo;
    public String animationImg;
    public String allnum;
    public List<Rights> mRights = new ArrayList<Rights>();
    public int count;
    public String remark;
    public String fromtime;
    public String totime;
    /**
     * Replaces the list and resets count to its size. A null list gives a count of 0.
     */
    public void setList(List<Rights> list) {
        mRights = list;
        count = mRights != null ? mRights.size() : 0;
    }

    public boolean isLegal() {
        return mRights != null && mRights.size() > 0;
    }

    /**
     * Stamps this feed's current id onto the item. A later change to id does not reach items
     * already added.
     */
    public void addItem(Rights rights) {
        if (mRights == null) {
            mRights = new ArrayList<Rights>();
        }
        rights.parentId = id;
        this.mRights.add(rights);
        count++;
    }

    /**
     * Bounded by count, not by the list. Changes made to mRights directly leave count stale. A
     * negative idx throws.
     */
    public Rights getItem(int idx) {
        return idx < count && mRights != null ? mRights.get(idx) : null;
    }

    public int getCount() {
        return count;
    }
}
