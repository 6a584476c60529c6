package com.calrevex.xml.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;

import com.calrevex.util.Utils;

import java.util.HashMap;

import com.calrevex.xml.model.CommentCreator;

/**
 * Parcelable view of a comment. The opt* fields hold display forms built from the text fields and
 * are never written to a parcel.
 */
public class Comment implements Parcelable {
	public static final String TAG = "Parcelable";
	public String commentid;
	public String body = ""; 			//评论内容
	public SpannableString optBody;		//处理了表情和atme且色彩处理的评论内容
	public boolean optIsDing;			//是否进行了色彩处理
	public String memberid;
	public String nickname = ""; 		//昵称
	public String tag = ""; 			//用户等级
	public String relateid;
	public String logo = "";				//自定义头像地址
	public String picture = ""; 			//图片 ,
	public String smallpicture = "";
	public String middlepicture= "";
	public String tansfersmallpicture = "";
	public String transfermiddlepicture = "";
	public String replycount = ""; 	//回复数 ,
	public String transfercount = ""; //转发次数 ,
	public long addtime = 0; 			//发布时间 ,
	public String address = ""; 		//发布地点 ,
	public String isbuy = ""; 			//是否购票 ,
	public String transferid; 		// 原碟id
	public String transfernickname = ""; //原碟昵称 ,
	public String transfermemberid; 	//发布人id ,
	public String transferbody = "";		//原碟内容处理过的
	public String transferpicture = "";  //原碟图片地址
	public String transferlogo = "";   //原碟头像地址
	public String pointx = "";
	public String pointy = "";
	public String generalmark = "";
	public int flowernum = 0;
	public String optTimeAndFrom = "";//处理的时间和来自
	public SpannableString optReplyAndReship;
	public SpannableString optTransferBody;
	/**
	 * Maps each parsed key to a property name. The getter returns this same static map, so a
	 * change made by any caller affects every later lookup.
	 */
	private static HashMap<String,String> parserPropertyMap=new HashMap<String,String>();

	static {
		parserPropertyMap.put("commentid","commentid");
		parserPropertyMap.put("body","body");
		parserPropertyMap.put("memberid","memberid");
		parserPropertyMap.put("nickname","nickname");
		parserPropertyMap.put("tag","tag");
		parserPropertyMap.put("relateid","relateid");
		parserPropertyMap.put("logo","logo");
		parserPropertyMap.put("picture","picture");
		parserPropertyMap.put("replycount","replycount");
		parserPropertyMap.put("transfercount","transfercount");
		parserPropertyMap.put("addtime","addtime");
		parserPropertyMap.put("address","address");
		parserPropertyMap.put("isbuy","isbuy");
		parserPropertyMap.put("transferid","transferid");
		parserPropertyMap.put("transfernickname","transfernickname");
		parserPropertyMap.put("transfermemberid","transfermemberid");
		parserPropertyMap.put("transferbody","transferbody");
		parserPropertyMap.put("transferpicture","transferpicture");
		parserPropertyMap.put("transferlogo","transferlogo");
		parserPropertyMap.put("generalmark","generalmark");
		parserPropertyMap.put("flowernum","flowernum");
	}
	public static HashMap<String,String> getParserPropertyMap(){
		return parserPropertyMap;
	}

	/**
	 * Returns 0 because no field carries a file descriptor.
	 */
	public int describeContents() {
		Utils.Log(TAG,"describeContents");
		return 0;
	}

	/**
	 * A parcel stores no field names. The creator must read these values back in exactly this
	 * order and with these types, including addtime as a long. SpannableString fields and
	 * optIsDing are not written, so they are not carried across a parcel.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		Utils.Log(TAG,"writeToParcel");
		dest.writeString(commentid);
		dest.writeString(body);
		dest.writeString(memberid);
		dest.writeString(nickname);
		dest.writeString(tag);
		dest.writeString(relateid);
		dest.writeString(logo);
		dest.writeString(picture);
		dest.writeString(smallpicture);
		dest.writeString(middlepicture);
		dest.writeString(tansfersmallpicture);
		dest.writeString(transfermiddlepicture);
		dest.writeString(replycount);
		dest.writeString(transfercount);
		dest.writeLong(addtime);
		dest.writeString(address);
		dest.writeString(isbuy);
		dest.writeString(transferid);
		dest.writeString(transfernickname);
		dest.writeString(transfermemberid);
		dest.writeString(transferbody);
		dest.writeString(transferpicture);
		dest.writeString(transferlogo);
		dest.writeString(pointx);
		dest.writeString(pointy);
		dest.writeString(generalmark);
	}
	
	public static final Parcelable.Creator<Comment> CREATOR = new CommentCreator();
}
