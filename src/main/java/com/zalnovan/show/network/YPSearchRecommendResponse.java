package com.zalnovan.show.network;

import com.calrevex.model.json.HotWordFeed;
import com.calrevex.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.net.YPResponse;
import com.zalnovan.ypbuild.UnProguardable;

import java.util.ArrayList;
import java.util.List;

/**
 * Search recommendation payload. data holds three word lists, but only movie is turned into a
 * HotWordFeed below. actor and cinema are reachable only through their getters.
 */
public class YPSearchRecommendResponse extends YPResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DataBean data;

    public static class DataBean implements UnProguardable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<String> actor;
        private List<String> cinema;
        private List<String> movie;

        public List<String> getMovie() {
            return this.movie;
        }

        public void setMovie(List<String> movie) {
            this.movie = movie;
        }

        public List<String> getCinema() {
            return this.cinema;
        }

        public void setCinema(List<String> cinema) {
            this.cinema = cinema;
        }

        public List<String> getActor() {
            return this.actor;
        }

        public void setActor(List<String> actor) {
            this.actor = actor;
        }

        /**
         * If a patch is loaded for this constructor, the patched code runs instead.
         */
        public DataBean() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8301f28b77fe7cc9dbca628f86644efa", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8301f28b77fe7cc9dbca628f86644efa", new Class[0], Void.TYPE);
            }
        }
    }

    public YPSearchRecommendResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e23e5425f377bbfcb4cdaf562cc4b958", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e23e5425f377bbfcb4cdaf562cc4b958", new Class[0], Void.TYPE);
        }
    }

    /**
     * data must be set before calling. When the movie list counts as empty by DensityUtil.isEmpty,
     * setMovieWords is not called and the new feed keeps its defaults.
     */
    public HotWordFeed getHotWordFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b99746c017a4447a4dc90d0ef5f4ff65", 4611686018427387904L, new Class[0], HotWordFeed.class)) {
            return (HotWordFeed) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b99746c017a4447a4dc90d0ef5f4ff65", new Class[0], HotWordFeed.class);
        }
        HotWordFeed feed = new HotWordFeed();
        if (!DensityUtil.isEmpty(this.data.movie)) {
            List<HotWordFeed.MovieWordsBean> movieWords = new ArrayList<>();
            // Each string is wrapped in its own MovieWordsBean in list order, so ["A", "B"] gives
            // two beans with the words A and B.
            for (String str : this.data.movie) {
                HotWordFeed.MovieWordsBean movieWordsBean = new HotWordFeed.MovieWordsBean();
                movieWordsBean.setWord(str);
                movieWords.add(movieWordsBean);
            }
            feed.setMovieWords(movieWords);
        }
        return feed;
    }

    /**
     * Builds a feed from the same movie list as getHotWordFeed. Each call returns a new
     * HotWordFeed, so changes to one result do not reach another.
     */
    public HotWordFeed getMovieWordFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b366d34308e5231c3769fc8b13b9cd0", 4611686018427387904L, new Class[0], HotWordFeed.class)) {
            return (HotWordFeed) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b366d34308e5231c3769fc8b13b9cd0", new Class[0], HotWordFeed.class);
        }
        HotWordFeed feed = new HotWordFeed();
        if (!DensityUtil.isEmpty(this.data.movie)) {
            List<HotWordFeed.MovieWordsBean> movieWords = new ArrayList<>();
            for (String str : this.data.movie) {
                HotWordFeed.MovieWordsBean movieWordsBean = new HotWordFeed.MovieWordsBean();
                movieWordsBean.setWord(str);
                movieWords.add(movieWordsBean);
            }
            feed.setMovieWords(movieWords);
        }
        return feed;
    }

    public DataBean getData() {
        return this.data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
