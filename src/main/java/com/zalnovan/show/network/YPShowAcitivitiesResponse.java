package com.zalnovan.show.network;

import com.zalnovan.ypbuild.UnProguardable;

import java.util.List;

/**
 * Activity list response, with the entries in hcis. Times are raw long values and are not
 * converted here.
 */
public class YPShowAcitivitiesResponse extends YPShowResponse {
    public List<Activities> hcis;

    public static class Activities implements UnProguardable {
        public String activity_name;
        public long end_time;
        public String id;
        public String images;
        public String item_id;
        public String item_title;
        public String remark;
        public long saling_time;
        public long start_time;
        public int vote_type;
    }
}
