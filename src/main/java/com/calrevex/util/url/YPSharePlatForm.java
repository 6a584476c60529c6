/*
 * Describes one share target a page's JSON can list: a platform number kept as text, plus a URL.
 * Gson fills both fields by name when YPUrlH5Info is parsed. getType parses the text back to an
 * int, and getShareDestination maps known numbers to ShareDestination values. Every other number
 * becomes SHARE_DEST_UNKOWN.
 */
package com.calrevex.util.url;

import android.text.TextUtils;
import android.util.Log;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

public class YPSharePlatForm implements UnProguardable, Serializable{
	public static final String TAG = YPSharePlatForm.class.getSimpleName();
	// 分享的目标平台
	public static final transient int TYPE_UNKNOW = -1;
	public static final transient int TYPE_SINA_WEIBO = 1;
	public static final transient int TYPE_QQ_ZONE = 2;
	public static final transient int TYPE_WECHAT = 6;
	public static final transient int TYPE_WECHAT_FRIEND = 7;
	public static final transient int TYPE_QQ = 8;
	public String platForm;
	public String url;
	
	public YPSharePlatForm(int type, String url) {
		super();
		// The number is stored as decimal text, e.g. TYPE_QQ gives "8".
		this.platForm = Integer.toString(type);
		this.url = url;
	}

	public ShareDestination getShareDestination() {
		ShareDestination destination = ShareDestination.SHARE_DEST_UNKOWN;
		switch (getType()) {
		case YPSharePlatForm.TYPE_WECHAT:
			destination = ShareDestination.SHARE_DEST_WEIXIN;
			break;
		case YPSharePlatForm.TYPE_WECHAT_FRIEND:
			destination = ShareDestination.SHARE_DEST_FRIEND_GROUP;
			break;
		case YPSharePlatForm.TYPE_QQ_ZONE:
			destination = ShareDestination.SHARE_DEST_QZONE;
			break;
		case YPSharePlatForm.TYPE_SINA_WEIBO:
			destination = ShareDestination.SHARE_DEST_SINA;
			break;
		case YPSharePlatForm.TYPE_QQ:
			destination = ShareDestination.SHARE_DEST_QQ;
			break;
		case YPSharePlatForm.TYPE_SAVETO_GALLERY:
			// 保存到相册
			destination = ShareDestination.SHARE_DEST_SAVE;
			break;
		}
		return destination;
	}

	public int getType() {
		// Empty or non-numeric text, e.g. "abc", gives TYPE_UNKNOW instead of throwing.
		if (TextUtils.isEmpty(platForm))
			return TYPE_UNKNOW;
		try {
			return Integer.parseInt(this.platForm);
		} catch (Exception e) {
			Log.i(TAG, e.toString(), e);
		}
		return TYPE_UNKNOW;
	}

	/**
	 * Declared after the switch that uses it, which works because static final int constants are
	 * compile-time constants.
	 */
	public static final transient int TYPE_SAVETO_GALLERY = 9;

}
