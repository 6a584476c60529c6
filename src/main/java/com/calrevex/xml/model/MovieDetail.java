package com.calrevex.xml.model;

import com.calrevex.model.Picture;

import java.io.Serializable;
import java.util.List;

/**
 * Every flag here, such as isbook or iscollect, is a String, so an unset flag reads as the empty
 * string rather than false.
 */
public class MovieDetail implements Serializable {

	public String movieId;//电影id

	public String movieName="";//电影名

	public String englishName="";//电影英文名

	public String language="";//语言

	public String generalMark = "";//影院评分(即电影评分)

	 
	public String type="";//类型

	public String state="";//状态, 点映  上映 点映 首映 上映 revive 公映

	public String director="";//导演

	public String actors="";//主演

	public String length="";//时长

	public String content="";//剧情描述

	public long releasedate=0;//真实的上映日期

	public String logo = "";//影片海报

	public String smalllogo = ""; //海报小图

	public String isbook="";//是否能预订

	public String diaryContent = "";//影片详情

	public String iscollect ="";//是否关注，如果为true，已关注；为false，表示未关注


	/**
	 * 是否能被提吐槽。
	 * 0 不能
	 * 1 能
	 */
	public String isTip = "";//是否能被提吐槽 （如果不能提吐槽，则把吐槽的菜单置灰，true 能被提，false 不可以）

	public String videoid="";// 影片预告片ID ,

	public String highlight=""; // 高亮显示文字

	public String hasLongComment = ""; //是否有长评论 （true 有，false 没有）

	/**
	 * Starts null. When set, its Picture elements must be Serializable for this object to
	 * serialize.
	 */
	public List<Picture> pictureList;

	public String mpicount="";//购买人数
	public String opicount="";//想看人数
}
