package com.calrevex.main.discovery;

import android.text.TextUtils;

import com.zenvovia.RequestHelper;
import com.calbefen.model.show.DramaListFeed;
import com.calrevex.base.statistic.StatisticsTracker;
import com.calrevex.main.discovery.delegate.BannerAdapterDelegate;
import com.calrevex.main.discovery.delegate.DiscountBannerDelegate;
import com.calrevex.main.discovery.entity.AdBannerViewable;
import com.calrevex.main.discovery.entity.BooleanViewable;
import com.calrevex.main.discovery.entity.HotShowsViewable;
import com.calrevex.main.discovery.entity.DrareVelAdViewable;
import com.calrevex.main.discovery.entity.VenueListViewable;
import com.calrevex.model.YPShowVenuesResponse;
import com.calrevex.model.YPVenue;
import com.calrevex.model.drama.YPTypeShow;
import com.calrevex.model.json.MYMovie;
import com.calrevex.model.json.MYMovieFeed;
import com.calrevex.net.my.DramaApiProvider;
import com.calrevex.util.SystemUtil;
import com.calrevex.util.ToastLocationUtils;
import com.calbefen.model.DrareVelAdModel;
import com.calbefen.model.DrareVelAdResponse;
import com.calbefen.model.show.Drama;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs the discovery page requests and tracks each one with a bit in two masks. loadState holds
 * the bits of requests still in flight. resultState holds the bits of requests whose last response
 * counted as success. Items go to the store's pending list and are committed once no load bit is
 * left.
 */
public class DiscoveryLoader {
    public static final String TAG = "w";

    /**
     * Discovery 页数据项
     */
    public interface DiscoveryListener {
        /**
         * 有营销数据
         *
         * @param adBanner adBanner
         */
        void onAdsLoaded(AdBannerViewable adBanner);

        // 第二屏营销数据
        void onSecondAdsLoaded(DrareVelAdViewable adBanner);

        /**
         * 空数据标记变更
         *
         * @param booleanViewable booleanViewable
         */
        void onEmptyStateChanged(BooleanViewable booleanViewable);

        /**
         * 场馆数据加载完成
         *
         * @param venues venues
         */
        void onVenuesLoaded(VenueListViewable venues);

        /**
         * 即将上映数据加载完成
         *
         * @param movies movies
         */
        void onComingLoaded(List<MYMovie> movies);

        /**
         * 正在热映数据加载完成
         *
         * @param movies movies
         */
        void onHotLoaded(List<MYMovie> movies);

        /**
         * 加载状态改变
         *
         * @param hasError hasError
         */
        void onLoadingChanged(boolean hasError);

        /**
         * 演出数据加载完成
         *
         * @param shows shows
         */
        void onShowsLoaded(List<HotShowsViewable> shows);
    }

    // 标记每个加载状态
    public int loadState;
    // 标记每个加载结果
    public int resultState;

    // 景深广告
    private static final int FLAG_AD = 1;
    // 热映电影
    private static final int FLAG_HOT_MOVIES = 2;
    // 即将上映
    private static final int FLAG_COMING_MOVIES = 4;
    // 第二屏营销位请求标识
    private static final int FLAG_SECOND_AD = 32;
    // 场馆
    private static final int FLAG_VENUES = 1 << 7;
    // 演唱会
    private static final int FLAG_CONCERTS = 1 << 15;
    // 话剧音乐剧
    private static final int FLAG_DRAMA = 1 << 16;
    // 热门展览
    private static final int FLAG_EXHIBITIONS = 1 << 17;
    // 儿童亲子
    private static final int FLAG_KIDS = 1 << 18;
    // 音乐会
    private static final int FLAG_MUSIC = 1 << 19;
    // 舞蹈芭蕾
    private static final int FLAG_DANCE = 1 << 20;
    // 戏曲艺术
    private static final int FLAG_OPERA = 1 << 21;

    public DiscoveryLoader(DiscoveryItemStore store) {
        this.store = store;
    }

    /**
     * Clearing the subscriptions cancels in-flight requests, so their handlers never run to clear
     * their bits. Zeroing both masks here keeps isIdle true afterwards.
     * CompositeSubscription.clear leaves the composite usable for the next loadAll.
     */
    public void reset() {
        loadState = 0;
        resultState = 0;
        subscriptions.clear();
    }

    public final void setLoadFlag(boolean isRequest, int bit) {
        // Clears the bit, then sets it again only when isRequest is true; & binds tighter than |.
        // Example: loadState 0b110, bit 2, isRequest false gives 0b100.
        loadState = loadState & ~bit | (isRequest ? bit : 0);
    }

    public void setListener(DiscoveryListener lsn) {
        listener = lsn;
    }

    public final void setResultFlag(boolean isOK, int bit) {
        resultState = resultState & ~bit | (isOK ? bit : 0);
    }

    public boolean isComplete() {
        // True only when all twelve result bits are set, that is, every request of the last round
        // succeeded.
        return (resultState & (FLAG_AD | FLAG_HOT_MOVIES | FLAG_COMING_MOVIES | FLAG_SECOND_AD | FLAG_VENUES | FLAG_CONCERTS | FLAG_DRAMA | FLAG_EXHIBITIONS | FLAG_KIDS | FLAG_MUSIC | FLAG_DANCE | FLAG_OPERA))
                == (FLAG_AD | FLAG_HOT_MOVIES | FLAG_COMING_MOVIES | FLAG_SECOND_AD | FLAG_VENUES | FLAG_CONCERTS | FLAG_DRAMA | FLAG_EXHIBITIONS | FLAG_KIDS | FLAG_MUSIC | FLAG_DANCE | FLAG_OPERA);
    }

    public CompositeSubscription subscriptions = new CompositeSubscription();
    public DiscoveryItemStore store;


    /**
     * 所有请求都结束时触发
     */
    public final void dispatchIfReady() {
        // Runs after every handler, so only the last request to finish commits. With no listener
        // set, nothing is committed and the pending items stay.
        if (isIdle()) {
            ToastLocationUtils.logMessage(ToastLocationUtils.LogLevel.DEBUG, TAG, toString());
            if (listener != null) {
                store.commitPending(listener);
                // Reports an error only when every request failed; any single success counts as
                // loaded.
                listener.onLoadingChanged(resultState == 0);
            }
        }
    }

    public DiscoveryListener listener;

    public final void setRequestFlags(boolean success, int type) {
        int loadFlag;
        int resultFlag;
        // Type codes must match those used in typeTitle and the load* methods.
        if (type == 1) {
            loadFlag = FLAG_CONCERTS;
            resultFlag = FLAG_CONCERTS;
        } else if (type == 4) {
            loadFlag = FLAG_DRAMA;
            resultFlag = FLAG_DRAMA;
        } else if (type == 9) {
            loadFlag = FLAG_EXHIBITIONS;
            resultFlag = FLAG_EXHIBITIONS;
        } else if (type == 7) {
            loadFlag = FLAG_KIDS;
            resultFlag = FLAG_KIDS;
        } else if (type == 6) {
            loadFlag = FLAG_MUSIC;
            resultFlag = FLAG_MUSIC;
        } else if (type == 5) {
            loadFlag = FLAG_DANCE;
            resultFlag = FLAG_DANCE;
        } else if (type == 3) {
            loadFlag = FLAG_OPERA;
            resultFlag = FLAG_OPERA;
        } else {
            // Any other type uses bit 16, which neither isIdle nor isComplete checks, so it can
            // neither block nor complete a round.
            loadFlag = 16;
            resultFlag = 16;
        }

        setLoadFlag(false, loadFlag);
        setResultFlag(success, resultFlag);
    }

    // 处理热映电影数据
    public final void handleHotMovies(MYMovieFeed cinemaMovies) {
        // A non-null feed counts as success even when its hot list is empty; an empty list just
        // adds no row.
        boolean success = cinemaMovies != null;
        setLoadFlag(false, FLAG_HOT_MOVIES);
        setResultFlag(success, FLAG_HOT_MOVIES);
        if (success && cinemaMovies != null && cinemaMovies.getHot() != null && cinemaMovies.getHot().size() > 0) {
            store.setHotMovies(cinemaMovies.getHot());
            if (listener != null) {
                listener.onHotLoaded(cinemaMovies.getHot());
            }
        }
        dispatchIfReady();
    }

    // 处理即将上映数据
    public final void handleComingMovies(MYMovieFeed cinemaMovies) {
        boolean success = cinemaMovies != null;
        setLoadFlag(false, FLAG_COMING_MOVIES);
        setResultFlag(success, FLAG_COMING_MOVIES);
        if (success && cinemaMovies != null && cinemaMovies.getComing() != null && cinemaMovies.getComing().size() > 0) {
            store.setComingMovies(cinemaMovies.getComing());
            if (listener != null) {
                listener.onComingLoaded(cinemaMovies.getComing());
            }
        }
        dispatchIfReady();
    }

    public final void handleDramaList(DramaListFeed response, int showTag) {
        boolean success = response != null;
        setRequestFlags(success, showTag);
        if (success) {
            List<Drama> response1 = response.getDramaList();
            // Fewer than three shows still counts as success but adds no row.
            if (!ToastLocationUtils.isCollectionEmpty(response1) && response1.size() >= 3) {
                YPTypeShow show = typeTitle(showTag);
                show.addDramaList(response.getDramaList());
                List<HotShowsViewable> dramas = new ArrayList<>();
                HotShowsViewable viewable = HotShowsViewable.fromShow(show);
                if (viewable != null) {
                    dramas.add(viewable);
                    store.addShowItem(viewable);
                }
                if (listener != null) {
                    // The listener gets an empty list when fromShow returns null.
                    listener.onShowsLoaded(dramas);
                }
            }
        }

        dispatchIfReady();
    }

    public final void handleSecondAd(DrareVelAdResponse response) {
        // Success needs a first data entry with a non-empty config list. Anything less counts as
        // failure and adds no item.
        boolean success = response != null
                && response.getData() != null
                && response.getData().size() > 0
                && response.getData().get(0).getConfig() != null
                && response.getData().get(0).getConfig().size() > 0;
        setLoadFlag(false, FLAG_SECOND_AD);
        setResultFlag(success, FLAG_SECOND_AD);
        if (success && response != null && response.getData() != null && response.getData().size() > 0) {
            if (response != null
                    && response.getData().get(0).getConfig() != null
                    && response.getData().get(0).getConfig().size() > 0) {
                if (DiscountBannerDelegate.getShownAdIdSet() != null) {
                    // Emptied on each response so the new second-screen ads are treated as not yet
                    // shown.
                    DiscountBannerDelegate.getShownAdIdSet().clear();
                }
                DrareVelAdViewable bannerItem = DrareVelAdViewable.withAds(response.getData().get(0).getConfig());
                store.addSecondAdItem(bannerItem);
                if (listener != null) {
                    listener.onSecondAdsLoaded(bannerItem);
                }
            }
        }
        dispatchIfReady();
    }

    public final YPTypeShow typeTitle(int type) {
        // An unknown type gives an empty title.
        String title = "";
        if (type == 1) {
            title = "演唱会";
        } else if (type == 4) {
            title = "话剧音乐剧";
        } else if (type == 9) {
            title = "展览活动";
        } else if (type == 7) {
            title = "儿童亲子";
        } else if (type == 6) {
            title = "音乐会";
        } else if (type == 5) {
            title = "舞蹈芭蕾";
        } else if (type == 3) {
            title = "戏曲艺术";
        }
        YPTypeShow show = new YPTypeShow(title, Integer.toString(type));
        return show;
    }

    /**
     * 开始加载数据
     */
    public void loadAll() {
        // Drops items left from an earlier round so they don't mix with this one. Each request
        // below sets its load bit before subscribing. Results arrive via
        // AndroidSchedulers.mainThread(), so a call made on the main thread sees no handler run
        // until this returns.
        store.clearPending();
        requestAd();
        loadHotMovies();
        loadComingMovies();
        loadConcerts();
        loadTheaterDrama();
        loadExhibitions();
        loadKidsShows();
        loadMusicShows();
        loadDance();
        loadOperaShows();
        loadVenues();
        requestSecondAd();
    }

    public final void loadDramaList(int showTag) {
        // Sets no load bit itself; callers must set the bit matching showTag first. Errors are
        // passed on as null so the bit is still cleared.
        subscriptions.add(
                DramaApiProvider.getInstance().getShowApi().rxDramaList(Integer.toString(showTag), Integer.toString(1), "10")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> handleDramaList(response, showTag), throwable -> {
                            handleDramaList(null, showTag);
                        })
        );
    }

    public final void loadHotMovies() {
        setLoadFlag(true, FLAG_HOT_MOVIES);
        subscriptions.add(
                DramaApiProvider.getInstance()
                        .getMovieApi()
                        .rxHotMovie(15)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> handleHotMovies(response.getMovieModel()),
                                throwable -> {
                                    // Errors are passed as null so the bit is cleared and the
                                    // round can finish.
                                    handleHotMovies(null);
                                })
        );
    }

    public final void loadComingMovies() {
        setLoadFlag(true, FLAG_COMING_MOVIES);
        subscriptions.add(
                DramaApiProvider.getInstance()
                        .getMovieApi()
                        .rxExpectMovie(15)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> handleComingMovies(response.getMovieModel()),
                                throwable -> {
                                    handleComingMovies(null);
                                })
        );
    }

    public final void loadConcerts() {
        setLoadFlag(true, FLAG_CONCERTS);
        loadDramaList(1);
    }

    public final void loadTheaterDrama() {
        setLoadFlag(true, FLAG_DRAMA);
        loadDramaList(4);
    }

    public final void loadExhibitions() {
        setLoadFlag(true, FLAG_EXHIBITIONS);
        loadDramaList(9);
    }

    public final void loadKidsShows() {
        setLoadFlag(true, FLAG_KIDS);
        loadDramaList(7);
    }

    public final void loadMusicShows() {
        setLoadFlag(true, FLAG_MUSIC);
        loadDramaList(6);
    }

    public final void loadDance() {
        setLoadFlag(true, FLAG_DANCE);
        loadDramaList(5);
    }

    public final void loadOperaShows() {
        setLoadFlag(true, FLAG_OPERA);
        loadDramaList(3);
    }


    public final void loadVenues() {
        setLoadFlag(true, FLAG_VENUES);
        subscriptions.add(
                DramaApiProvider.getInstance().getShowApi().rxCreateHotVenues(2, 2, 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> handleVenues(response), throwable -> {
                            handleVenues(null);
                        })
        );
    }

    public final void handleVenues(YPShowVenuesResponse response) {
        // Needs at least two venues; a single venue counts as failure.
        boolean success = response != null
                && response.getVenues() != null
                && response.getVenues().size() > 1;
        setLoadFlag(false, FLAG_VENUES);
        setResultFlag(success, FLAG_VENUES);
        if (success) {
            List<YPVenue> venues = response.getVenues();
            if (!ToastLocationUtils.isCollectionEmpty(venues)) {
                VenueListViewable discountItem = VenueListViewable.of(venues);
                store.addItem(discountItem);
                if (listener != null) {
                    listener.onVenuesLoaded(discountItem);
                }
            }
        }
        dispatchIfReady();
    }

    /**
     * 请求第二屏营销数据
     */
    public final void requestSecondAd() {
        // Uses a different position id from requestAd; its result goes to handleSecondAd and
        // FLAG_SECOND_AD.
        setLoadFlag(true, FLAG_SECOND_AD);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("clientType", "android");
        requestMap.put("version_name", SystemUtil.getVersionName());
        requestMap.put("positionIds", Integer.toString(1043));
        requestMap.put("phoneModel", "android");
        subscriptions.add(DramaApiProvider.getInstance().getAdApi()
                .rxAD(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleSecondAd(response), throwable -> {
                    handleSecondAd(null);
                })
        );
    }

    public final void requestAd() {
        setLoadFlag(true, FLAG_AD);

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("clientType", "android");
        requestMap.put("version_name", SystemUtil.getVersionName());
        requestMap.put("positionIds", Integer.toString(1042));
        requestMap.put("phoneModel", "android");

        subscriptions.add(DramaApiProvider.getInstance().getAdApi()
                .rxAD(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleAdResponse(response);
                }, throwable -> {
                    handleAdResponse(null);
                })
        );
    }

    public final void handleAdResponse(DrareVelAdResponse response) {
        // Same success test as handleSecondAd.
        boolean success = response != null
                && response.getData() != null
                && response.getData().size() > 0
                && response.getData().get(0).getConfig() != null
                && response.getData().get(0).getConfig().size() > 0;

        setLoadFlag(false, FLAG_AD);
        setResultFlag(success, FLAG_AD);

        if (success && response != null && response.getData() != null && response.getData().size() > 0) {

            if (BannerAdapterDelegate.getShownAdIds() != null) {
                // Emptied per response so the first banner's view event is sent once per response.
                // The add below returns false for an id already tracked, which suppresses a
                // repeat.
                BannerAdapterDelegate.getShownAdIds().clear();
            }

            if (response != null
                    && response.getData().get(0).getConfig() != null
                    && response.getData().get(0).getConfig().size() > 0) {

                // Only the first config of the first data entry is tracked.
                DrareVelAdModel config = response.getData().get(0).getConfig().get(0);

                if (config != null && BannerAdapterDelegate.getShownAdIds().add(config.adId)) {
                    Map<String, String> args = new HashMap<>();
                    args.put("positionId", Integer.toString(1042));
                    args.put("ad_id", "" + config.adId);
                    args.put("materialId", "" + config.materialId);
                    args.put("index", "" + config.frame);
                    StatisticsTracker.trackViewEvent("c_hw1gt8n5", "b_cy70t5em", args);

                    // 发送监控
                    if (config.monitor != null && !TextUtils.isEmpty(config.monitor.viewUrl)) {
                        RequestHelper.sendRequest(config.monitor.viewUrl);
                    }
                }
            }

            AdBannerViewable bannerItem = AdBannerViewable.fromAds(response.getData().get(0).getConfig());
            store.addAdItem(bannerItem);
            if (listener != null) {
                listener.onAdsLoaded(bannerItem);
            }
        }
        // Built on every response, but the store keeps it only when the flag is true, that is, on
        // failure. The listener is told either way.
        BooleanViewable emptyItem = BooleanViewable.withFlag(!success);
        store.addEmptyItem(emptyItem);
        if (listener != null) {
            listener.onEmptyStateChanged(emptyItem);
        }
        dispatchIfReady();
    }

    /**
     * 判断所有请求已全部终止
     */
    public boolean isIdle() {
        // True when no load bit is set, including before any load has started.
        return (loadState & (FLAG_AD | FLAG_HOT_MOVIES | FLAG_COMING_MOVIES | FLAG_SECOND_AD | FLAG_VENUES | FLAG_CONCERTS | FLAG_DRAMA | FLAG_EXHIBITIONS | FLAG_KIDS | FLAG_MUSIC | FLAG_DANCE | FLAG_OPERA)) == 0;
    }

    @Override
    public String toString() {
        // Both masks as binary strings, plus one success line per request, for the debug log in
        // dispatchIfReady.
        StringBuilder sb = new StringBuilder();
        sb.append(">>>>>> 加载状态 <<<<<<")
                .append("****** ")
                .append(Integer.toBinaryString(loadState))
                .append(" ******")
                .append('\n');
        sb.append(">>>>>> 结果状态 <<<<<<")
                .append("****** ")
                .append(Integer.toBinaryString(resultState))
                .append(" ******")
                .append('\n');
        sb.append(">>>>>> 景深广告 <<<<<<").append((resultState & FLAG_AD) == FLAG_AD ? "### 成功 ###" : "*** 失败 ***").append('\n');
        sb.append(">>>>>> 热映电影 <<<<<<").append((resultState & FLAG_HOT_MOVIES) == FLAG_HOT_MOVIES ? "### 成功 ###" : "*** 失败 ***").append('\n');
        sb.append(">>>>>> 即将上映 <<<<<<").append((resultState & FLAG_COMING_MOVIES) == FLAG_COMING_MOVIES ? "### 成功 ###" : "*** 失败 ***").append('\n');
        sb.append(">>>>>> 热演唱会 <<<<<<").append((resultState & FLAG_CONCERTS) == FLAG_CONCERTS ? "### 成功 ###" : "*** 失败 ***").append('\n');
        sb.append(">>>>>> 热演话剧 <<<<<<").append((resultState & FLAG_DRAMA) == FLAG_DRAMA ? "### 成功 ###" : "*** 失败 ***").append('\n');
        sb.append(">>>>>> 热门展览 <<<<<<").append((resultState & FLAG_EXHIBITIONS) == FLAG_EXHIBITIONS ? "### 成功 ###" : "*** 失败 ***").append('\n');
        sb.append(">>>>>> 儿童亲子 <<<<<<").append((resultState & FLAG_KIDS) == FLAG_KIDS ? "### 成功 ###" : "*** 失败 ***").append('\n');
        sb.append(">>>>>> 热音乐会 <<<<<<").append((resultState & FLAG_MUSIC) == FLAG_MUSIC ? "### 成功 ###" : "*** 失败 ***").append('\n');
        sb.append(">>>>>> 芭蕾舞蹈 <<<<<<").append((resultState & FLAG_DANCE) == FLAG_DANCE ? "### 成功 ###" : "*** 失败 ***").append('\n');
        sb.append(">>>>>> 戏曲艺术 <<<<<<").append((resultState & FLAG_OPERA) == FLAG_OPERA ? "### 成功 ###" : "*** 失败 ***").append('\n');
        sb.append(">>>>>> 精品场馆 <<<<<<").append((resultState & FLAG_VENUES) == FLAG_VENUES ? "### 成功 ###" : "*** 失败 ***").append('\n');
        sb.append(">>>>>> 优惠不停 <<<<<<").append((resultState & FLAG_SECOND_AD) == FLAG_SECOND_AD ? "### 成功 ###" : "*** 失败 ***").append('\n');
        return sb.toString();
    }
}
