package com.calrevex.model.json;

import com.calrevex.model.Feed;

import java.util.List;

/**
 * 圈子头部信息类
 */
public class CircleHeaderFeed extends Feed {
    /**
     * Null until set; each section below has its own list in CircleData.
     */
    public CircleData data;

    public static class CircleDayQuestion {
        public String logo_url;
        public String width;
        public String height;
        public String title;
        public String content;
        public String link;
    }

    public static class CircleBanner {
        public String logo_url;
        public String width;
        public String height;
        public String link;
    }

    public static class CirclePFGuess {
        public String logo_url;
        public String width;
        public String height;
        public String link;
        public String title;
        public String content;
    }

    public static class CircleLive {
        public String logo_url;
        public String width;
        public String height;
        public String link;
        public String title;
        public String starttime;
        public String endtime;
        public String watchersNums;
        public String id;
    }

    /**
     * Unlike the other sections, width and height here are ints, so they read 0 when unset.
     */
    public static class CircleColumn{
        public String logo_url;
        public int width;
        public int height;
        public String title;
        public String body;
        public String link;
        //专栏头像url、作者昵称、会员标记、作者id
        public String headpicUrl;
        public String bigVurl;
        public String name;
        public String relatedid;
        public String tag;
    }

    public static class CircleInteractive {
        public String logo_url;
        public String width;
        public String height;
        public String link;
    }

    public static class CircleAdvert {
        public String logo_url;
        public String width;
        public String height;
        public String link;
    }

    /**
     * One list per homepage section. A list stays null when its section is never set, so check
     * before iterating.
     */
    public static class CircleData {
        public List<CircleDayQuestion> recommended_dayQuestion;
        public List<CircleBanner> recommended_scene;
        public List<CirclePFGuess> recommended_piaofangGuess;
        public List<CircleLive> recommended_movieLive;
        public List<CircleColumn> recommended_column;
        public List<CircleInteractive> recommended_interactive;
        public List<CircleAdvert> recommended_advertising;
    }
}
