package com.drarevel.android.data.mediumstudio.shortcomment;

import androidx.annotation.Keep;

import com.drarevel.android.common.view.refview.ExpandableItem;

@Keep
public class Reply implements ExpandableItem {
    public long id;
    public long time;
    public long userId;
    public String nick;
    public String avatarUrl;
    public String content;
    /**
     * A nested Reply of the same type, which may be null.
     */
    public Reply ref;
    public int upCount;
    /**
     * Backs the ExpandableItem status through getStatus and setStatus, and starts at 0.
     */
    public int layoutStatus = 0;
    public boolean likedByCurrentUser;
    public int gender;
    public int userLevel;
    public long commentId;
    public boolean deleted;
    public String ipLocName;

    @Override
    public int getStatus() {
        return layoutStatus;
    }

    @Override
    public void setStatus(int status) {
        this.layoutStatus = status;
    }
}
