/*
 * Rebuilds a Comment from a Parcel field by field: twenty-five strings and one long. Parcel values
 * carry no names, so adding, removing or reordering a field here without the same change in
 * Comment.writeToParcel shifts every later value.
 */
package com.calrevex.xml.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link Comment} back in the order Comment.writeToParcel wrote it.
 */
class CommentCreator implements Parcelable.Creator<Comment> {

    @Override
    public Comment createFromParcel(Parcel in) {
        Comment c = new Comment();
        c.commentid = in.readString();
        c.body = in.readString();
        c.memberid = in.readString();
        c.nickname = in.readString();
        c.tag = in.readString();
        c.relateid = in.readString();
        c.logo = in.readString();
        c.picture = in.readString();
        c.smallpicture = in.readString();
        c.middlepicture = in.readString();
        c.tansfersmallpicture = in.readString();
        c.transfermiddlepicture = in.readString();
        c.replycount = in.readString();
        c.transfercount = in.readString();
        // The only non-string value is read as a long, so writeToParcel must write a long at this
        // same place.
        c.addtime = in.readLong();
        c.address = in.readString();
        c.isbuy = in.readString();
        c.transferid = in.readString();
        c.transfernickname = in.readString();
        c.transfermemberid = in.readString();
        c.transferbody = in.readString();
        c.transferpicture = in.readString();
        c.transferlogo = in.readString();
        c.pointx = in.readString();
        c.pointy = in.readString();
        c.generalmark = in.readString();
        return c;
    }

    @Override
    public Comment[] newArray(int size) {
        return new Comment[size];
    }
}
