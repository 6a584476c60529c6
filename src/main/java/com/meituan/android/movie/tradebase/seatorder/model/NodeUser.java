package com.meituan.android.movie.tradebase.seatorder.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class NodeUser implements Serializable {
    /**
     * Neither nested object has a default, so getBenefit and getGroupTransform may return null.
     */
    public Benefit benefit;
    public GroupTransform groupTransform;
    /**
     * level is a plain int with no constants defined here, and 0 also stands for a missing value.
     */
    public int level;

    public Benefit getBenefit() {
        return benefit;
    }

    public GroupTransform getGroupTransform() {
        return groupTransform;
    }

    public int getLevel() {
        return level;
    }

    public void setBenefit(Benefit benefit) {
        this.benefit = benefit;
    }

    public void setGroupTransform(GroupTransform groupTransform) {
        this.groupTransform = groupTransform;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Keep
    public static class Benefit implements Serializable {
        public String hotline;
        /**
         * migrate is held as a String, not a boolean, and is passed on as received.
         */
        public String migrate;

        public String getHotline() {
            return hotline;
        }

        public String getMigrate() {
            return migrate;
        }

        public void setHotline(String hotline) {
            this.hotline = hotline;
        }

        public void setMigrate(String migrate) {
            this.migrate = migrate;
        }
    }

    @Keep
    public static class GroupTransform implements Serializable {
        /**
         * All four fields are plain strings with no checks. A null or empty link or image is
         * handed on as is.
         */
        public String guideDownloadLink;
        public String guideDownloadText;
        public String postFixOrderImg;
        public String postFixOrderText;

        public String getGuideDownloadLink() {
            return guideDownloadLink;
        }

        public String getGuideDownloadText() {
            return guideDownloadText;
        }

        public String getPostFixOrderImg() {
            return postFixOrderImg;
        }

        public String getPostFixOrderText() {
            return postFixOrderText;
        }

        public void setGuideDownloadLink(String guideDownloadLink) {
            this.guideDownloadLink = guideDownloadLink;
        }

        public void setGuideDownloadText(String guideDownloadText) {
            this.guideDownloadText = guideDownloadText;
        }

        public void setPostFixOrderImg(String postFixOrderImg) {
            this.postFixOrderImg = postFixOrderImg;
        }

        public void setPostFixOrderText(String postFixOrderText) {
            this.postFixOrderText = postFixOrderText;
        }
    }
}
