package com.calrevex.activity.wala;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calrevex.model.Actor;
import com.calrevex.model.ActorFeed;
import com.calrevex.model.Cinema;
import com.calrevex.model.CinemaFeed;
import com.calrevex.model.CommonModel;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieFeed;
import com.calrevex.model.SearchFeed;
import com.calrevex.model.SearchedData;
import com.calrevex.model.SearchedDataType;
import com.calrevex.model.drama.SreachCinema;
import com.calrevex.model.drama.SreachDrama;
import com.calrevex.model.drama.SreachDramaListFeed;
import com.calrevex.util.DateUtils;
import com.calrevex.util.DensityUtil;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.net.YPResponse;
import com.zalnovan.ypbuild.UnProguardable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 综合的返回jo
 */
public class WalaAddCommentResponse extends YPResponse implements CommonModel {
    /**
     * 电影类型
     */
    private static final int MOVIE_TYPE = 0;
    /**
     * 影院类型
     */
    private static final int CINEMA_TYPE = 2;
    /**
     * 演唱会类型
     */
    private static final int DRAMA_TYPE = 6;
    /**
     * 演员类型
     */
    private static final int ACTOR_TYPE = 1;

    /**
     * Robust hot-patch hook. Every method opens with a PatchProxy check. When the installed patch
     * covers that method, the call goes to the patch and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * data
     */
    @SerializedName(value = "data1")
    public DataBean data;

    /**
     * The JSON key "data" fills this typed list, and "data1" fills data directly. afterAnalyze
     * turns this list into data.
     */
    @SerializedName(value = "data")
    public List<SearchedDataType> dataTypeList;

    /**
     * extra
     */
    public ExtraBean extra;

    public WalaAddCommentResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7568d67499af12e6672056871d45c5ec", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7568d67499af12e6672056871d45c5ec", new Class[0], Void.TYPE);
        }
    }

    /**
     * 获取数据，并组合
     */
    public SearchFeed getSearchFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3397250207bfcc64ee23b5a20b9c77a4", 4611686018427387904L, new Class[0], SearchFeed.class)) {
            return (SearchFeed) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3397250207bfcc64ee23b5a20b9c77a4", new Class[0], SearchFeed.class);
        }
        // A new feed is built on every call, so sections never pile up across calls.
        SearchFeed feed = new SearchFeed();
        // With no data the feed comes back empty. With data, each section is added only when its
        // list is non-empty.
        if (data != null) {
            // Shows go ahead of actors and movies only when at least one show is on sale. Cinemas
            // always come last.
            if (dramaHaveSell()) {
                addDramaListFeed(feed);
                addActorFeed(feed);
                addMovieFeed(feed);
                addCinemaFeed(feed);
            } else {
                addActorFeed(feed);
                addMovieFeed(feed);
                addDramaListFeed(feed);
                addCinemaFeed(feed);
            }
        }

        return feed;
    }

    /**
     * 获取演员和电影的feed
     */
    public SearchFeed getMovieSeachFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7b9a628cdcf965852e3aa0d52e9c9b1", 4611686018427387904L, new Class[0], SearchFeed.class)) {
            return (SearchFeed) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7b9a628cdcf965852e3aa0d52e9c9b1", new Class[0], SearchFeed.class);
        }
        SearchFeed feed = new SearchFeed();
        // Only actors, then movies. Shows and cinemas are left out even when present.
        if (data != null) {
            addActorFeed(feed);
            addMovieFeed(feed);
        }
        return feed;
    }

    /**
     * 判断电影数据是否有售卖中
     */
    private boolean moiveHaveSell() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d92ea56ada9025a4de7aa105cc2a869", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d92ea56ada9025a4de7aa105cc2a869", new Class[0], Boolean.TYPE);
        }
        boolean canBuy = false;
        if (!DensityUtil.isEmpty(data.movies)) {

            for (int i = 0; i < data.movies.size(); i++) {
                if (data.movies.get(i).curr_doc_count > 0) {
                    canBuy = true;
                    return canBuy;
                }
            }
        }
        return canBuy;

    }

    /**
     * 判断演唱会数据是否正在售卖中
     */
    private boolean dramaHaveSell() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ccbcd87a0cd12d46ee5ebb4a3c647faf", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ccbcd87a0cd12d46ee5ebb4a3c647faf", new Class[0], Boolean.TYPE);
        }
        boolean canBuy = false;
        // Stops at the first show on sale. An empty or null sellstate never counts. Shows built by
        // afterAnalyze get no sellstate from this class.
        if (!DensityUtil.isEmpty(data.shows)) {
            for (SreachDrama data : data.shows) {
                // 售卖状态为"7"或"-1"的不算售卖中
                if (!TextUtils.isEmpty(data.sellstate)
                        && !(data.sellstate.equalsIgnoreCase("7") || data.sellstate.equalsIgnoreCase("-1"))) {
                    canBuy = true;
                    return canBuy;
                }
            }
        }
        return canBuy;
    }

    /**
     * 添加电影列表
     */
    private void addMovieFeed(SearchFeed feed) {
        if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "68f9f20c2f8136bcd2e62e8ba325b126", 4611686018427387904L, new Class[]{SearchFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "68f9f20c2f8136bcd2e62e8ba325b126", new Class[]{SearchFeed.class}, Void.TYPE);
            return;
        }
        if (!DensityUtil.isEmpty(data.movies)) {
            MovieFeed movieFeed = new MovieFeed();
            for (int i = 0; i < data.movies.size(); i++) {
                // A searchScore of -1 gives "0". Any other value is divided by ten and kept to one
                // decimal, e.g. 87 becomes "8.7". The mark is written into the movie objects
                // themselves, and each call recomputes it the same way.
                if (data.movies.get(i).searchScore != -1) {
                    // 一位小数
                    DecimalFormat df = new DecimalFormat("0.0");
                    data.movies.get(i).generalMark = df.format(data.movies.get(i).searchScore / 10f);
                } else {
                    // The mark is stored as text, so "0" here matches the type of the formatted
                    // marks.
                    data.movies.get(i).generalMark = "0";

                }
            }
            movieFeed.setMovieList(data.movies);
            // Callers null-check only data, so extra must be non-null whenever data.movies is
            // non-empty. afterAnalyze always creates both together.
            movieFeed.setTotal(extra.movie_count);
            // The codes passed to addType are feed markers. They differ from the MOVIE_TYPE family
            // read in afterAnalyze, so the two sets must not be swapped.
            feed.addType(Integer.valueOf(3));
            feed.setMovieFeed(movieFeed);
        }
    }

    /**
     * 添加演唱会
     */
    private void addDramaListFeed(SearchFeed feed) {
        if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "f53b47cc3b862c307ca1f3f04a28b946", 4611686018427387904L, new Class[]{SearchFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "f53b47cc3b862c307ca1f3f04a28b946", new Class[]{SearchFeed.class}, Void.TYPE);
            return;
        }
        if (!DensityUtil.isEmpty(data.shows)) {
            SreachDramaListFeed dramaListFeed = new SreachDramaListFeed();
            // The total comes from extra.shows_count, so extra must be set whenever shows are
            // present.
            dramaListFeed.setTotal(extra.shows_count);
            // Inside this loop `data` is the current show and hides the field. The `data.shows` in
            // the loop header still reads the field.
            for (SreachDrama data : data.shows) {
                if (!TextUtils.isEmpty(data.images)) {
                    JSONArray jsonObject2 = JSON.parseArray(data.images);
                    for (int j = 0; j < jsonObject2.size(); j++) {
                        // Each image overwrites logo, so the last imageUrl in the array wins. An
                        // empty array keeps the logo already set, such as the posterUrl copied in
                        // afterAnalyze.
                        data.logo = jsonObject2.getJSONObject(j).getString("imageUrl");
                    }
                }
                if (!TextUtils.isEmpty(data.releasedate)) {
                    // This rewrites the field in place, so releasedate must still hold
                    // epoch-millisecond digits when it runs. Any other text makes Long.parseLong
                    // throw NumberFormatException, which nothing here catches. The same holds for
                    // enddate below.
                    data.releasedate = DateUtils.formatDate(new Date(Long.parseLong(data.releasedate)), DateUtils
                            .DATE_FORMAT);
                }
                if (!TextUtils.isEmpty(data.enddate)) {
                    data.enddate = DateUtils.formatDate(new Date(Long.parseLong(data.enddate)), DateUtils
                            .DATE_FORMAT);
                }
                dramaListFeed.addDrama(data);
            }

            feed.addType(Integer.valueOf(6));
            feed.setDramaFeed(dramaListFeed);
        }
    }

    /**
     * 添加影院
     */
    private void addCinemaFeed(SearchFeed feed) {
        if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "643fce2478b2acdca5dee3a2256e6966", 4611686018427387904L, new Class[]{SearchFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "643fce2478b2acdca5dee3a2256e6966", new Class[]{SearchFeed.class}, Void.TYPE);
            return;
        }
        if (!DensityUtil.isEmpty(data.cinemas)) {
            // The cinema type is recorded before the list is built. The list is never empty at
            // this point, because the source list was checked above.
            feed.addType(Integer.valueOf(5));
            CinemaFeed cinemaFeed = new CinemaFeed();
            ArrayList<Cinema> list = new ArrayList<Cinema>();
            for (int i = 0; i < data.cinemas.size(); i++) {
                // Coordinates are parsed only when no distance came back. The string is split on a
                // comma, e.g. "121.5,31.2" gives pointX 121.5 and pointY 31.2, and both values are
                // then copied to bpointX and bpointY.
                if (TextUtils.isEmpty(data.cinemas.get(i).distance)) {
                    if (!TextUtils.isEmpty(data.cinemas.get(i).coordinate)) {
                        try {
                            // A coordinate with no comma, or with a part that is not a number,
                            // throws inside the try. pointX may already be set while bpointX and
                            // bpointY stay unchanged, and the cinema is still added below.
                            String lng_lat[] = data.cinemas.get(i).coordinate.split(",");
                            if (!TextUtils.isEmpty(lng_lat[0])) {
                                data.cinemas.get(i).pointX = Double.parseDouble(lng_lat[0]);
                            }
                            if (!TextUtils.isEmpty(lng_lat[1])) {
                                data.cinemas.get(i).pointY = Double.parseDouble(lng_lat[1]);
                            }
                            data.cinemas.get(i).bpointX = data.cinemas.get(i).pointX;
                            data.cinemas.get(i).bpointY = data.cinemas.get(i).pointY;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Here i always equals the list size, so this appends in source order with one
                // entry per source cinema.
                list.add(i, sreachCinemaToCinema(data.cinemas.get(i)));
            }
            cinemaFeed.setList(list);
            cinemaFeed.setTotal(extra.cinema_count);
            feed.setCinemaFeed(cinemaFeed);
        }
    }

    /**
     * 数据转换
     */
    private Cinema sreachCinemaToCinema(SreachCinema sreachCinema) {
        if (PatchProxy.isSupport(new Object[]{sreachCinema}, this, changeQuickRedirect, false, "b4c0713304d018aed33f04b58f125c01", 4611686018427387904L, new Class[]{SreachCinema.class}, Cinema.class)) {
            return (Cinema) PatchProxy.accessDispatch(new Object[]{sreachCinema}, this, changeQuickRedirect, false, "b4c0713304d018aed33f04b58f125c01", new Class[]{SreachCinema.class}, Cinema.class);
        }
        Cinema cinema = new Cinema();
        cinema.coordinate = sreachCinema.coordinate;
        cinema.memCard = sreachCinema.memCard;
        cinema.discountAll = sreachCinema.discountAll;
        cinema.snack = sreachCinema.snack;
        cinema.min_price = sreachCinema.min_price;
        cinema.minPrice = sreachCinema.minPrice;
        cinema.iscollect = sreachCinema.iscollect;
        cinema.refund = sreachCinema.refund;
        cinema.cinemaBrand = sreachCinema.cinemaBrand;
        cinema.customTicket = sreachCinema.customTicket;
        cinema.cinemaDatail = sreachCinema.cinemaDatail;
        cinema.distanceYp = sreachCinema.distanceYp;
        cinema.distance = sreachCinema.distance;
        cinema.cinemaId = sreachCinema.cinemaId;
        // cinemaName is the only field that is transformed. All others are plain field
        // assignments.
        cinema.cinemaName = removeHtml(sreachCinema.cinemaName);
        cinema.address = sreachCinema.address;
        cinema.disDes = sreachCinema.disDes;
        cinema.isCard = sreachCinema.isCard;
        cinema.longitude = sreachCinema.longitude;
        cinema.latitude = sreachCinema.latitude;
        cinema.pointX = sreachCinema.pointX;
        cinema.pointY = sreachCinema.pointY;
        cinema.bpointX = sreachCinema.bpointX;
        cinema.bpointY = sreachCinema.bpointY;
        cinema.score = sreachCinema.score;
        cinema.booking = sreachCinema.booking;
        cinema.logo = sreachCinema.logo;
        cinema.firstpic = sreachCinema.firstpic;
        cinema.contactphone = sreachCinema.contactphone;
        cinema.hasBeenTo = sreachCinema.hasBeenTo;
        cinema.countdes = sreachCinema.countdes;
        cinema.popcorn = sreachCinema.popcorn;
        cinema.characteristic = sreachCinema.characteristic;
        cinema.characteristicIcon = sreachCinema.characteristicIcon;
        cinema.collectedtimes = sreachCinema.collectedtimes;
        cinema.playitemcount = sreachCinema.playitemcount;
        cinema.icon = sreachCinema.icon;
        cinema.itemList = sreachCinema.itemList;
        cinema.numSize = sreachCinema.numSize;
        return cinema;
    }

    /**
     * 添加演员
     */
    private void addActorFeed(SearchFeed feed) {
        if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "32f917fb66a6538cd4e61c3158bfbeeb", 4611686018427387904L, new Class[]{SearchFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "32f917fb66a6538cd4e61c3158bfbeeb", new Class[]{SearchFeed.class}, Void.TYPE);
            return;
        }
        if (!DensityUtil.isEmpty(data.actors)) {
            ActorFeed actorFeed = new ActorFeed();
            // The actor list is handed over as is, and the total comes from extra.
            actorFeed.setTotal(extra.actors_count);
            // The feed receives the same list object that data holds.
            actorFeed.setActors(data.actors);
            feed.addType(Integer.valueOf(1));
            feed.setActorFeed(actorFeed);
        }

    }

    /**
     * 转换<em></em>标签
     */
    public String removeHtml(String cinemaName) {
        if (PatchProxy.isSupport(new Object[]{cinemaName}, this, changeQuickRedirect, false, "ddab8d07cef18f51e53fb366d86eb797", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cinemaName}, this, changeQuickRedirect, false, "ddab8d07cef18f51e53fb366d86eb797", new Class[]{String.class}, String.class);
        }
        // Null or empty input gives null, not an empty string.
        if (TextUtils.isEmpty(cinemaName)) {
            return null;
        }
        // The name is trimmed before the tags are removed, so a space just inside a tag survives,
        // e.g. "<em> A</em>" becomes " A". replaceAll takes a regex, but these tag strings hold no
        // regex metacharacters.
        return cinemaName.trim().replaceAll("</em>", "").replaceAll("<em>", "");
    }

    /**
     * Json解析之后解析data
     */
    @Override
    public void afterAnalyze() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5918cb617b154122c1acbfb58e4400a8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5918cb617b154122c1acbfb58e4400a8", new Class[0], Void.TYPE);
            return;
        }
        Log.e("aaa", "afterAnalyze");
        // When the "data" list is absent or empty, data and extra keep whatever "data1" parsing
        // produced, possibly null. Otherwise both are replaced. A type with no results keeps a
        // null list and a count of 0. Unknown type codes are ignored. A repeated type code
        // replaces the earlier list and count.
        if (dataTypeList != null && dataTypeList.size() > 0) {
            data = new DataBean();
            extra = new ExtraBean();
            for (int i = 0, length = dataTypeList.size(); i < length; i++) {
                if (dataTypeList.get(i).type == MOVIE_TYPE) {
                    if (dataTypeList.get(i).searchedDataList != null && dataTypeList.get(i).searchedDataList.size
                            () > 0) {
                        //0 电影
                        extra.movie_count = dataTypeList.get(i).total;
                        data.movies = new ArrayList<Movie>();
                        for (SearchedData searchedData : dataTypeList.get(i).searchedDataList) {
                            Movie movie = new Movie();
                            movie.state = searchedData.fra;
                            movie.playdate = searchedData.pubDesc;
                            movie.director = searchedData.dir;
                            // wish becomes text by string concatenation, as does showst below.
                            movie.xiangkan = searchedData.wish + "";
                            movie.movieid = searchedData.id;
                            movie.moviename = searchedData.nm;
                            movie.actors = searchedData.star;
                            movie.logo = searchedData.img;
                            movie.movieScore = searchedData.sc;
                            movie.type = searchedData.cat;
                            movie.sellstate = "" + searchedData.showst;
                            movie.englishname = searchedData.enm;
                            data.movies.add(movie);
                        }
                    }
                } else if (dataTypeList.get(i).type == CINEMA_TYPE) {
                    if (dataTypeList.get(i).searchedDataList != null && dataTypeList.get(i).searchedDataList.size
                            () > 0) {
                        // 2 影院
                        extra.cinema_count = dataTypeList.get(i).total;
                        data.cinemas = new ArrayList<SreachCinema>();
                        for (SearchedData searchedData : dataTypeList.get(i).searchedDataList) {
                            SreachCinema sreachCinema = new SreachCinema();
                            sreachCinema.address = searchedData.addr;
                            sreachCinema.distance = searchedData.distance;
                            sreachCinema.cinemaName = searchedData.nm;
                            sreachCinema.cinemaId = searchedData.id;
                            data.cinemas.add(sreachCinema);
                        }

                    }
                } else if (dataTypeList.get(i).type == ACTOR_TYPE) {
                    if (dataTypeList.get(i).searchedDataList != null && dataTypeList.get(i).searchedDataList.size
                            () > 0) {
                        // 1 演员
                        extra.actors_count = dataTypeList.get(i).total;
                        data.actors = new ArrayList<Actor>();
                        for (SearchedData searchedData : dataTypeList.get(i).searchedDataList) {
                            Actor actor = new Actor();
                            actor.headLogo = searchedData.img;
                            actor.name = searchedData.nm;
                            actor.englishName = searchedData.enm;
                            actor.intro = searchedData.representative;
                            actor.id = searchedData.id;
                            data.actors.add(actor);
                        }

                    }
                } else if (dataTypeList.get(i).type == DRAMA_TYPE) {
                    if (dataTypeList.get(i).searchedDataList != null && dataTypeList.get(i).searchedDataList.size
                            () > 0) {
                        // drama
                        extra.shows_count = dataTypeList.get(i).total;
                        data.shows = new ArrayList<SreachDrama>();
                        for (SearchedData searchedData : dataTypeList.get(i).searchedDataList) {
                            SreachDrama drama = new SreachDrama();
                            drama.logo = searchedData.posterUrl;
                            drama.dramaname = searchedData.name;
                            drama.showTimeDesc = searchedData.showTimeDesc;
                            drama.theatrenames = searchedData.shopName;
                            drama.theatreaddress = searchedData.address;
                            drama.priceDesc = searchedData.priceDesc;
                            drama.tagPromotion = searchedData.tagPromotion;
                            drama.tagColor = searchedData.tagColor;
                            drama.dramaid = searchedData.id;
                            data.shows.add(drama);
                        }
                    }
                }
            }
        }


    }

    /**
     * 各类型的搜索结果
     */
    public class DataBean implements UnProguardable {
        /**
         * 电影
         */
        public List<Movie> movies;
        /**
         * 影院
         */
        public List<SreachCinema> cinemas;
        /**
         * 演员
         */
        public List<Actor> actors;

        public List<?> schedules;
        public List<SreachDrama> shows;
        public List<?> sports;
        public List<?> malls;
    }

    /**
     * 各类型结果的总数
     */
    public class ExtraBean implements UnProguardable {
        /**
         * 电影
         */
        public int movie_count;
        /**
         * 影院
         */
        public int cinema_count;
        /**
         * 演员
         */
        public int actors_count;

        public int shows_count;
        public int sports_count;
        public int all_hit_actor;
        public int malls_count;
    }

}
