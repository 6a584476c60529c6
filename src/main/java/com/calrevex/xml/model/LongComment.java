package com.calrevex.xml.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrevex.xml.model.LongCommentCreator;

public class LongComment implements Parcelable {
	
	public String commentId;	//commentid
	
	public String subject;
	
	public String content;
	
	public String summary;//短评
	
	public String addTime;
	
	public String memberId;
	
	public String memberName;
	
	public String headPic;
	
	public String nickname;
	
	public String isbuy;
	
	public String poohNum;
	
	public int flowerNum = 0;
	
	public LongComment(){}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.commentId);
		dest.writeString(this.subject);
		dest.writeString(this.content);
		dest.writeString(this.addTime);
		dest.writeString(this.memberId);
		dest.writeString(this.memberName);
		dest.writeString(this.headPic);
		dest.writeInt(this.flowerNum);
		dest.writeString(this.poohNum);
		dest.writeString(this.isbuy);
		dest.writeString(this.summary);
		dest.writeString(this.nickname);
	}
	
	 public static final Parcelable.Creator<LongComment> CREATOR = new LongCommentCreator();
	
}
