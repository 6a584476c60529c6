package com.calrevex.model.json;

import com.calrevex.model.Feed;

import java.io.Serializable;
import java.util.List;

public class DynamicFeed extends Feed implements Serializable{

    public List<Dynamic> data;

    /**
     * The nested classes are Serializable because the feed is, and serializing data reaches every
     * Dynamic and Commend.
     */
    public static class Dynamic implements Serializable{
        public String ordernum;
        public String head;
        public String title;
        public String summary;
        public String link;
        public String advlogo;
        public List<Commend> commends;

    }

    /**
     * Carries logosize, which Dynamic lacks, and has no head.
     */
    public static class Commend implements Serializable{
        public String ordernum;
        public String title;
        public String summary;
        public String link;
        public String advlogo;
        public String logosize;
    }
}
