package com.calrevex.model.json;

import com.calrevex.model.Feed;

public class WholeTheaterContentFeed extends Feed {
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String baoChangContent1;
        private String baoChangContent2;

        public void setBaoChangContent1(String baoChangContent1) {
            this.baoChangContent1 = baoChangContent1;
        }

        public void setBaoChangContent2(String baoChangContent2) {
            this.baoChangContent2 = baoChangContent2;
        }

        public String getBaoChangContent1() {
            return baoChangContent1;
        }

        public String getBaoChangContent2() {
            return baoChangContent2;
        }
    }

    /**
     * These shortcuts return null instead of throwing when no data object was received, so callers
     * need not check getData first.
     */
    public String getContent1() {
        return data != null ? data.getBaoChangContent1() : null;
    }

    public String getContent2() {
        return data != null ? data.getBaoChangContent2() : null;
    }
}
