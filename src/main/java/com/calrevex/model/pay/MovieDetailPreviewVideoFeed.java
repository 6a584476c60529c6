package com.calrevex.model.pay;

import com.calrevex.model.Feed;
import com.calrevex.model.MovieDetailPreviewVideo;

import java.util.ArrayList;

/**电影详情页上面的视频对象列表*/
public class MovieDetailPreviewVideoFeed extends Feed {
	//分组视频返回
	public ArrayList<MovieDetailPreviewVideoGroup> data;
	/**
	 * Set on its own as a string; nothing ties it to the group list sizes.
	 */
	public String videoTotal;
	/**
	 * Static, so groups can be created without a feed instance.
	 */
	public static class MovieDetailPreviewVideoGroup{
		public String id;
		public String code;
		public String name;
		public ArrayList<MovieDetailPreviewVideo> videoInfoList;
	}
}
