package com.meituan.android.movie.tradebase.seatorder.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MovieRedEnvelopWrapper implements Serializable {

    /**
     * May be null; the getters below return null instead of throwing.
     */
    public RedenvelopData data;

    public RedenvelopData getData() {
        return data;
    }

    /**
     * Null when data is absent, as well as when the inner value is.
     */
    public RedEnvelop getRedEnvelop() {
        return data == null ? null : data.getRedEnvelop();
    }

    public SkipInfo getSkipInfo() {
        return data == null ? null : data.getSkipInfo();
    }

    public void setData(final RedenvelopData data) {
        this.data = data;
    }

    /**
     * Static nested classes serialize without an outer instance; every field type must stay
     * Serializable.
     */
    @Keep
    public static class RedenvelopData implements Serializable {
        public RedEnvelop redEnvelop;
        public SkipInfo skipInfo;

        public RedEnvelop getRedEnvelop() {
            return redEnvelop;
        }

        public SkipInfo getSkipInfo() {
            return skipInfo;
        }

        public void setRedEnvelop(final RedEnvelop redEnvelop) {
            this.redEnvelop = redEnvelop;
        }

        public void setSkipInfo(final SkipInfo skipInfo) {
            this.skipInfo = skipInfo;
        }
    }

    @Keep
    public static class RedEnvelop implements Serializable {
        public String content;
        public String img;
        public String title;
        public String url;

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setContent(final String content) {
            this.content = content;
        }

        public void setImg(final String img) {
            this.img = img;
        }

        public void setTitle(final String title) {
            this.title = title;
        }

        public void setUrl(final String url) {
            this.url = url;
        }
    }

    @Keep
    public static class SkipInfo implements Serializable {
        public String skipUrl;

        public String getSkipUrl() {
            return skipUrl;
        }

        public void setSkipUrl(final String skipUrl) {
            this.skipUrl = skipUrl;
        }
    }
}
