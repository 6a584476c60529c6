package com.calrevex.xml.model;

import com.calrevex.util.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FutureMovie implements Serializable {
	public static int FUTURE_TYPE_NONE = 0;
	public static int FUTURE_TYPE_MPI = 1;
	public static int FUTURE_TYPE_OPI = 2;
	public static String UNKNOWN="未知";

	public String id = "";//ID

	public String movieName="";//电影名

	public String generalMark = "";//影院评分(即电影评分)

	public String logo = "";//影片海报

	public String logo2list="";//bike竖版海报

	public String director="";//导演

	public String showDate;//上映日期

	public String actors="";//主演

	public String showActors;

	public String length="";//时长

	public long releasedate=0;//真实的上映日期

	public String presell="";//是否可以预售

	public String clicktimes="";//时光网的点击量

	//edition可有可无，有时是取值是3D或IMAX特效
	public String edition=""; //3D,IMAX

	public String showEdition; // 显示edition出来的文字

	public String videoid=""; //这部影片的预告片

	public String type=""; // 影片的类型

	public String language=""; //语言

	public long playdate=0; //电影的上映日期

	public String mpi="";
	public String opi="";

	public String mpicount=""; //预订数
	public String opicount=""; //想看数
	public String xiangkan=""; //想看 或 订阅

	public int showFlag = 0;
	public String getMonth(){
		// Zero means no release date and yields UNKNOWN. Otherwise the millisecond value is
		// formatted as year and month in the default time zone.
		return (this.releasedate == 0) ? UNKNOWN : (new SimpleDateFormat("yyyy年MM月")).format(new Date(this.releasedate));
	}

	/**
	 * 得到电影想看的分类
	 *
	 * @return
	 */
	public int getFutureType() {
		// A blank count in either field means no category. A non-"0" opicount wins over mpicount:
		// mpicount "5" with opicount "0" gives MPI, and both "3" gives OPI. This is a text
		// compare, so "00" counts as non-zero.
		if (StringUtils.isBlank(mpicount) || StringUtils.isBlank(opicount))
			return FUTURE_TYPE_NONE;
		if (!"0".equals(opicount)) {
			return FUTURE_TYPE_OPI;
		} else if (!"0".equals(mpicount)) {
			return FUTURE_TYPE_MPI;
		} else {
			return FUTURE_TYPE_NONE;
		}
	}
}
