package com.calrevex.model.json;

import com.calrevex.model.Feed;

public class PatchFeed extends Feed {

    public PatchData data;

    /**
     * String concatenation prints a null data as "data=null".
     */
    @Override
    public String toString() {
        return "PatchFeed{" +
                "data=" + data +
                '}';
    }

    /**
     * Every field is a String, addtime and status included, so any conversion is up to the caller.
     */
    public static class PatchData {
        public String id;
        public String addtime;
        public String appVersion;
        public String status;
        public String osType;
        public String url;

        @Override
        public String toString() {
            return "PatchData{" +
                    "id='" + id + '\'' +
                    ", addtime='" + addtime + '\'' +
                    ", appVersion='" + appVersion + '\'' +
                    ", status='" + status + '\'' +
                    ", osType='" + osType + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

}
