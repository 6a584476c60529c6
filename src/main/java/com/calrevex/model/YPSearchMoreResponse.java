package com.calrevex.model;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.calrevex.base.util.DateUtils;
import com.calrevex.model.drama.SreachCinema;
import com.calrevex.model.drama.SreachDrama;
import com.calrevex.model.drama.SreachDramaListFeed;
import com.zalnovan.ypbuild.UnProguardable;
import com.calrevex.util.ToastLocationUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Gson fills dataTypeList from "data"; getSearchFeed turns it into data/extra and then into a
 * SearchFeed.
 */
@Keep
public class YPSearchMoreResponse implements Serializable, UnProguardable {

    public static final String TAG = YPSearchMoreResponse.class.getSimpleName();
    @SerializedName("data")
    public List<SearchedDataType> dataTypeList;
    /**
     * Whatever Gson puts here from "data1" is replaced by getAnalyzedData when dataTypeList is
     * non-empty.
     */
    @SerializedName("data1")
    public DataBean data;
    public ExtraBean extra;

    /**
     * These response codes differ from SearchFeed's codes: movie 0 becomes 3, cinema 2 becomes 5,
     * while actor 1 and drama 6 stay the same.
     */
    public static final int MOVIE_TYPE = 0;
    public static final int CINEMA_TYPE = 2;
    public static final int ACTOR_TYPE = 1;
    public static final int DRAMA_TYPE = 6;


    /**
     * Reads data and extra, so getAnalyzedData must have run first. Type 1 is added only when
     * actors exist.
     */
    private void addActorFeed(SearchFeed searchFeed) {
        if(!ToastLocationUtils.isCollectionEmpty(data.actors)){
            ActorFeed actorFeed = new ActorFeed();
            actorFeed.setTotal(extra.actors_count);
            actorFeed.setActors(data.actors);
            searchFeed.addType(1);
            searchFeed.setActorFeed(actorFeed);
        }
    }

    /**
     * Type 5 is added before the list is built. A cinema with no distance but a "x,y" coordinate
     * is parsed, e.g. "116.4,39.9" gives pointX 116.4 and pointY 39.9, and both values are copied
     * to bpointX/bpointY. A single-part or non-numeric coordinate is logged, and that cinema is
     * still added with whatever was parsed before the failure.
     */
    private void addCinemaFeed(SearchFeed searchFeed) {
        if (!ToastLocationUtils.isCollectionEmpty(data.cinemas)) {
            searchFeed.addType(5);
            CinemaFeed cinemaFeed = new CinemaFeed();
            ArrayList<Cinema> cinemas = new ArrayList<>();
            for (int i = 0; i < data.cinemas.size(); i++) {
                if (TextUtils.isEmpty(data.cinemas.get(i).distance) &&
                        !TextUtils.isEmpty(data.cinemas.get(i).coordinate)) {
                    //影院坐标解析为pointX、pointY
                    try {
                        String[] corrdinate = data.cinemas.get(i).coordinate.split(",");
                        if(!TextUtils.isEmpty(corrdinate[0])) data.cinemas.get(i).pointX = Double.parseDouble(corrdinate[0]);
                        if(!TextUtils.isEmpty(corrdinate[1])) data.cinemas.get(i).pointY = Double.parseDouble(corrdinate[1]);
                        //百度经纬度取GPS坐标
                        data.cinemas.get(i).bpointX = data.cinemas.get(i).pointX;
                        data.cinemas.get(i).bpointY = data.cinemas.get(i).pointY;
                    } catch (Exception e) {
                        Log.i(TAG, e.toString(), e);
                    }
                }
                // The list size equals i at this point, so this appends.
                cinemas.add(i, sreachCinemaToCinema(data.cinemas.get(i)));
            }
            cinemaFeed.setList(cinemas);
            cinemaFeed.setTotal(extra.cinema_count);
            searchFeed.setCinemaFeed(cinemaFeed);
        }
    }

    /**
     * releasedate and enddate are read as epoch milliseconds and rewritten in place as formatted
     * dates. A non-numeric value throws NumberFormatException, which is not caught here.
     */
    private void addDramaListFeed(SearchFeed searchFeed){
        if(!ToastLocationUtils.isCollectionEmpty(data.shows)){
            SreachDramaListFeed dramaListFeed = new SreachDramaListFeed();
            dramaListFeed.setTotal(extra.shows_count);
            for(SreachDrama drama : data.shows){
                if(!TextUtils.isEmpty(drama.releasedate))
                    drama.releasedate = DateUtils.formatDate(new Date(Long.parseLong(drama.releasedate)),DateUtils.getDateFormatPattern());
                if(!TextUtils.isEmpty(drama.enddate))
                    drama.enddate = DateUtils.formatDate(new Date(Long.parseLong(drama.enddate)),DateUtils.getDateFormatPattern());
                dramaListFeed.addDrama(drama);
            }
            searchFeed.addType(6);
            searchFeed.setDramaFeed(dramaListFeed);
        }
    }

    /**
     * A searchScore of -1 gives "0". Otherwise the score is divided by ten and formatted to one
     * decimal, e.g. 85 gives "8.5".
     */
    private void addMovieFeed(SearchFeed searchFeed) {
        if (!ToastLocationUtils.isCollectionEmpty(data.movies)) {
            MovieFeed movieFeed = new MovieFeed();
            DecimalFormat df = null;
            for(int i=0; i<data.movies.size(); i++){
                if(data.movies.get(i).searchScore != -1){
                    df = new DecimalFormat("0.0");
                    String mark = df.format(data.movies.get(i).searchScore/10f);
                    data.movies.get(i).generalMark = mark;
                }else{
                    data.movies.get(i).generalMark = "0";
                }
            }
            movieFeed.setMovieList(data.movies);
            movieFeed.setTotal(extra.movie_count);
            searchFeed.addType(3);
            searchFeed.setMovieFeed(movieFeed);
        }
    }
    /**
     * Copies field by field, and only cinemaName is altered, by stripping <em> tags. A field added
     * to both classes must also be copied here.
     */
    private Cinema sreachCinemaToCinema(SreachCinema sreachCinema) {
        Cinema cinema = new Cinema();
        cinema.coordinate = sreachCinema.coordinate;
        cinema.memCard = sreachCinema.memCard;
        cinema.setDiscountAll(sreachCinema.getDiscountAll());
        cinema.snack = sreachCinema.snack;
        cinema.min_price = sreachCinema.min_price;
        cinema.minPrice = sreachCinema.minPrice;
        cinema.iscollect = sreachCinema.iscollect;
        cinema.refund = sreachCinema.refund;
        cinema.cinemaBrand = sreachCinema.cinemaBrand;
        cinema.customTicket = sreachCinema.customTicket;
        cinema.distanceYp = sreachCinema.distanceYp;
        cinema.distance = sreachCinema.distance;
        cinema.cinemaId = sreachCinema.cinemaId;
        cinema.cinemaName = removeHtml(sreachCinema.cinemaName);
        cinema.address = sreachCinema.address;
        cinema.disDes = sreachCinema.disDes;
        cinema.isCard = sreachCinema.isCard; // 1支持会员卡折扣，0不支持
        cinema.longitude = sreachCinema.longitude;
        cinema.latitude = sreachCinema.latitude;
        cinema.pointX = sreachCinema.pointX; // GPS经度
        cinema.pointY = sreachCinema.pointY; // GPS纬度
        cinema.bpointX = sreachCinema.bpointX; // 百度经度
        cinema.bpointY = sreachCinema.bpointY; // 百度纬度
        cinema.score = sreachCinema.score;
        cinema.booking = sreachCinema.booking;
        cinema.logo = sreachCinema.logo;
        cinema.firstpic = sreachCinema.firstpic; // 小图
        cinema.contactphone = sreachCinema.contactphone;
        cinema.hasBeenTo = sreachCinema.hasBeenTo;
        cinema.countdes = sreachCinema.countdes;
        cinema.popcorn = sreachCinema.popcorn; // 现在有爆米花（大）
        cinema.characteristic = sreachCinema.characteristic; // 影院特色
        cinema.characteristicIcon = sreachCinema.characteristicIcon; // 特色图标
        cinema.collectedtimes = sreachCinema.collectedtimes;
        cinema.playitemcount = sreachCinema.playitemcount;
        cinema.icon = sreachCinema.icon;// 0：免费wifi，1：配有ktv，2：餐厅小吃，3：可在线购卖品，4：可在线选座，
        // 5：影院留停车位，6：有儿童厅，7：有景厅，8：有IMAX厅，9：配有ATMOS
        cinema.setItemList(sreachCinema.getItemList());
        cinema.numSize = sreachCinema.numSize;
        return cinema;
    }

    /**
     * Rebuilds data and extra from dataTypeList and discards any parsed "data1"/extra. An empty
     * dataTypeList returns early and leaves both untouched. A category with no items is skipped,
     * so its list stays null and its count stays 0. A repeated category replaces the earlier list.
     */
    public void getAnalyzedData() {
        if (dataTypeList == null || dataTypeList.isEmpty()) {
            return;
        }
        data = new DataBean();
        extra = new ExtraBean();
        for (int i = 0, n = dataTypeList.size(); i < n; i++) {
            if (dataTypeList.get(i).type == MOVIE_TYPE) {
                if (dataTypeList.get(i).getSearchedDataList() == null || dataTypeList.get(i).getSearchedDataList().size() <= 0) {
                    continue;
                }
                extra.movie_count = dataTypeList.get(i).total;
                data.movies = new ArrayList<>();
                for (SearchedData searchedData : dataTypeList.get(i).getSearchedDataList()) {
                    Movie movie = new Movie();
                    movie.state = searchedData.fra;
                    movie.playdate = searchedData.pubDesc;
                    movie.director = searchedData.dir;
                    // wish is an int, so a missing value shows as "0".
                    movie.xiangkan = String.valueOf(searchedData.wish);
                    movie.movieid = searchedData.id;
                    movie.moviename = searchedData.nm;
                    movie.actors = searchedData.star;
                    movie.logo = searchedData.img;
                    movie.movieScore = searchedData.sc;
                    movie.type = searchedData.cat;
                    movie.sellstate = searchedData.showst + "";
                    movie.englishname = searchedData.enm;
                    data.movies.add(movie);
                }
            } else if (dataTypeList.get(i).type == CINEMA_TYPE) {
                if (dataTypeList.get(i).getSearchedDataList() == null || dataTypeList.get(i).getSearchedDataList().size() <= 0) {
                    continue;
                }
                extra.cinema_count = dataTypeList.get(i).total;
                data.cinemas = new ArrayList<>();
                for (SearchedData searchedData : dataTypeList.get(i).getSearchedDataList()) {
                    SreachCinema sreachCinema = new SreachCinema();
                    sreachCinema.address = searchedData.addr;
                    sreachCinema.distance = searchedData.distance;
                    sreachCinema.cinemaName = searchedData.nm;
                    sreachCinema.cinemaId = searchedData.id;
                    data.cinemas.add(sreachCinema);
                }
            } else if (dataTypeList.get(i).type == ACTOR_TYPE) {
                if (dataTypeList.get(i).getSearchedDataList() == null || dataTypeList.get(i).getSearchedDataList().size() <= 0) {
                    continue;
                }
                extra.actors_count = dataTypeList.get(i).total;
                data.actors = new ArrayList<>();
                for (SearchedData searchedData : dataTypeList.get(i).getSearchedDataList()) {
                    Actor actor = new Actor();
                    actor.headLogo = searchedData.img;
                    actor.name = searchedData.nm;
                    actor.englishName = searchedData.enm;
                    actor.intro = searchedData.representative;
                    //演员id
                    actor.id = searchedData.id;
                    data.actors.add(actor);
                }
            }else if (dataTypeList.get(i).type == DRAMA_TYPE){
                if (dataTypeList.get(i).getSearchedDataList() == null || dataTypeList.get(i).getSearchedDataList().size() <= 0) {
                    continue;
                }
                SreachDrama drama;
                extra.shows_count = dataTypeList.get(i).total;
                data.shows = new ArrayList<>();
                for (SearchedData searchedData : dataTypeList.get(i).getSearchedDataList()) {
                    drama = new SreachDrama();
                    drama.logo = searchedData.posterUrl;
                    drama.dramaname = searchedData.name;
                    drama.showTimeDesc = searchedData.showTimeDesc;
                    drama.theatrenames = searchedData.shopName;
                    drama.theatreaddress = searchedData.address;
                    drama.priceDesc = searchedData.priceDesc;
                    drama.setPriceRangeType(searchedData.getPriceRangeType());
                    drama.tagPromotion = searchedData.tagPromotion;
                    drama.tagColor = searchedData.tagColor;
                    drama.dramaid = searchedData.id;
                    data.shows.add(drama);
                }
            }
        }
    }

    /**
     * Always returns a non-null SearchFeed. Categories are added in response order; a category
     * that repeats in the response is added again, and its code appears twice in mTypes.
     */
    public SearchFeed getSearchFeed() {
        getAnalyzedData();
        SearchFeed searchFeed = new SearchFeed();
        if (data == null || dataTypeList == null || dataTypeList.isEmpty()) {
            return searchFeed; //nonull
        }
        for (int i = 0, n = dataTypeList.size(); i < n; i++) {
            if (dataTypeList.get(i).type == MOVIE_TYPE) {
                addMovieFeed(searchFeed);
            } else if (dataTypeList.get(i).type == CINEMA_TYPE) {
                addCinemaFeed(searchFeed);
            } else if (dataTypeList.get(i).type == ACTOR_TYPE) {
                addActorFeed(searchFeed);
            } else if (dataTypeList.get(i).type == DRAMA_TYPE) {
                addDramaListFeed(searchFeed);
            }
        }
        return searchFeed;
    }

    /**
     * A non-static inner class: each instance holds the enclosing response, so serializing it also
     * serializes that response.
     */
    @Keep
    public class DataBean implements UnProguardable, Serializable {
        public List<Movie> movies;
        public List<SreachCinema> cinemas;
        public List<Actor> actors;
        public List<SreachDrama> shows;
    }

    @Keep
    public class ExtraBean implements UnProguardable, Serializable {
        public int movie_count;
        public int cinema_count;
        public int actors_count;
        public int shows_count;
    }

    /**
     * Empty or null input returns null, not an empty string. Only literal <em> and </em> tags are
     * removed, e.g. " <em>Star</em> Hall " gives "Star Hall".
     */
    public String removeHtml(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        name = name.trim();
        name = name.replaceAll("</em>", "");
        name = name.replaceAll("<em>", "");
        return name;
    }
}
