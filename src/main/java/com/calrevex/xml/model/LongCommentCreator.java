/*
 * Rebuilds a LongComment from a Parcel: eleven strings and one int, matched by position only.
 */
package com.calrevex.xml.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link LongComment} back in the order LongComment.writeToParcel wrote it.
 */
class LongCommentCreator implements Parcelable.Creator<LongComment> {

    @Override
    public LongComment createFromParcel(Parcel in) {
        LongComment c = new LongComment();
        c.commentId = in.readString();
        c.subject = in.readString();
        c.content = in.readString();
        c.addTime = in.readString();
        c.memberId = in.readString();
        c.memberName = in.readString();
        c.headPic = in.readString();
        // flowerNum is read as an int while poohNum right after it is a string, so the writer must
        // use the same types at these places.
        c.flowerNum = in.readInt();
        c.poohNum = in.readString();
        c.isbuy = in.readString();
        c.summary = in.readString();
        c.nickname = in.readString();
        return c;
    }

    @Override
    public LongComment[] newArray(int size) {
        return new LongComment[size];
    }
}
