package com.calrevex.model.json;

import com.calrevex.model.Feed;

import java.util.List;

public class MethodMapperFeed extends Feed {
    public MethodData data;

    /**
     * Each entry pairs a method name with its ips list; validtime is kept as raw text.
     */
    public static class MethodData {
        public List<MethodList> basicdata;
        public String validtime;
    }

    public static class MethodList {
        public List<String> ips;
        public String method;
    }

}
