/*
 * Holds share data a web page sends as JSON and Gson fills by field name: link, title,
 * description, image and the list of target platforms.
 */
package com.calrevex.util.url;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.List;

/**
 * H5分享的相关参数
 */
public class YPUrlH5Info implements UnProguardable,Serializable {

	public  String shareUrl; // 分享的内容URL
	public  String shareTitle; // 分享的标题
	public  String shareContent; // 分享内容的描述
	public  String shareImg; // 分享的图片
	public List<YPSharePlatForm> platform; // 分享平台

	public List<YPSharePlatForm> getPlatform() {
		return platform;
	}

	public void setPlatform(List<YPSharePlatForm> platform) {
		this.platform = platform;
	}



}
