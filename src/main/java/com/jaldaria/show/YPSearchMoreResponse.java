package com.jaldaria.show;

import android.text.TextUtils;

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
import com.calrevex.util.DensityUtil;
import com.calrevex.util.DateUtils;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.net.YPResponse;
import com.zalnovan.ypbuild.UnProguardable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Search results arrive as typed sections in dataTypeList and are flattened into data and extra by
 * afterAnalyze. The type codes compared below equal MOVIE_TYPE (0), ACTOR_TYPE (1), CINEMA_TYPE
 * (2) and DRAMA_TYPE (6).
 */
public class YPSearchMoreResponse extends YPResponse implements CommonModel {
    private static final int MOVIE_TYPE = 0;
    private static final int ACTOR_TYPE = 1;
    private static final int CINEMA_TYPE = 2;
    private static final int DRAMA_TYPE = 6;
    /**
     * Every method checks this through PatchProxy first. When a loaded patch takes over a method,
     * its result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    public List<SearchedDataType> dataTypeList;
    /**
     * Whenever dataTypeList is non-empty, afterAnalyze replaces this with a freshly built
     * DataBean.
     */
    @SerializedName("data1")
    public DataBean data;
    public ExtraBean extra;

    public YPSearchMoreResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d59198790a88603704bc51e637ac53a7", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d59198790a88603704bc51e637ac53a7", new Class[0], Void.TYPE);
        }
    }

    /**
     * Feeds are added in the order the server listed the sections. A repeated section type calls
     * the same add method again. Nothing is added until both data and dataTypeList are present.
     */
    public SearchFeed getSearchFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ffa35ebb058626f56f6d98ec637ad09", 4611686018427387904L, new Class[0], SearchFeed.class)) {
            return (SearchFeed) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ffa35ebb058626f56f6d98ec637ad09", new Class[0], SearchFeed.class);
        }
        SearchFeed searchFeed = new SearchFeed();
        if (this.data != null && this.dataTypeList != null && this.dataTypeList.size() > 0) {
            int size = this.dataTypeList.size();
            for (int i = 0; i < size; i++) {
                if (this.dataTypeList.get(i).type == 0) {
                    addMovieFeed(searchFeed);
                } else if (this.dataTypeList.get(i).type == 2) {
                    addCinemaFeed(searchFeed);
                } else if (this.dataTypeList.get(i).type == 1) {
                    addActorFeed(searchFeed);
                } else if (this.dataTypeList.get(i).type == 6) {
                    addDramaListFeed(searchFeed);
                }
            }
        }
        return searchFeed;
    }

    /**
     * Actors are always placed before movies here, whatever order the server used.
     */
    public SearchFeed getMovieSeachFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb6559f839379f9916f0d9705fd08c62", 4611686018427387904L, new Class[0], SearchFeed.class)) {
            return (SearchFeed) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb6559f839379f9916f0d9705fd08c62", new Class[0], SearchFeed.class);
        }
        SearchFeed searchFeed = new SearchFeed();
        if (this.data != null) {
            addActorFeed(searchFeed);
            addMovieFeed(searchFeed);
        }
        return searchFeed;
    }

    /**
     * True once any movie has curr_doc_count above 0. A null or empty list gives false. This
     * dereferences data, so data must already be built.
     */
    private boolean moiveHaveSell() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "890e007172098ed84d3252608fff71c3", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "890e007172098ed84d3252608fff71c3", new Class[0], Boolean.TYPE)).booleanValue();
        } else if (!DensityUtil.isEmpty(this.data.movies)) {
            for (int i = 0; i < this.data.movies.size(); i++) {
                if (this.data.movies.get(i).curr_doc_count > 0) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Requires data to be non-null. The scan stops at the first drama that passes the check, and a
     * null or empty show list gives false.
     */
    private boolean dramaHaveSell() {
        boolean hasSell = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68e4617db6c12030f22b1c49362ab2bf", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "68e4617db6c12030f22b1c49362ab2bf", new Class[0], Boolean.TYPE)).booleanValue();
        } else if (!DensityUtil.isEmpty(this.data.shows)) {
            Iterator<SreachDrama> it = this.data.shows.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SreachDrama next = it.next();
                if (!TextUtils.isEmpty(next.sellstate) && (!next.sellstate.equalsIgnoreCase("7") || !next.sellstate.equalsIgnoreCase("-1"))) {
                    hasSell = true;
                    break;
                }
            }
            return hasSell;
        } else {
            return false;
        }
    }

    @Override
    public void afterAnalyze() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a08078a5c1d9748bbf3bf893ccaacfeb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a08078a5c1d9748bbf3bf893ccaacfeb", new Class[0], Void.TYPE);
        } else if (this.dataTypeList != null && this.dataTypeList.size() > 0) {
            this.data = new DataBean();
            this.extra = new ExtraBean();
            int size = this.dataTypeList.size();
            for (int i = 0; i < size; i++) {
                if (this.dataTypeList.get(i).type == 0) {
                    if (this.dataTypeList.get(i).searchedDataList != null && this.dataTypeList.get(i).searchedDataList.size() > 0) {
                        // total is the server's overall hit count, which can exceed the number of
                        // items in this page.
                        this.extra.movie_count = this.dataTypeList.get(i).total;
                        this.data.movies = new ArrayList<>();
                        for (SearchedData searchedData : this.dataTypeList.get(i).searchedDataList) {
                            Movie movie = new Movie();
                            movie.state = searchedData.fra;
                            movie.playdate = searchedData.pubDesc;
                            movie.director = searchedData.dir;
                            // Concatenation turns the numeric value into text, so 120 becomes
                            // "120". The same applies to sellstate below.
                            movie.xiangkan = searchedData.wish + "";
                            movie.movieid = searchedData.id;
                            movie.moviename = searchedData.nm;
                            movie.actors = searchedData.star;
                            movie.logo = searchedData.img;
                            movie.movieScore = searchedData.sc;
                            movie.type = searchedData.cat;
                            movie.sellstate = searchedData.showst + "";
                            movie.englishname = searchedData.enm;
                            this.data.movies.add(movie);
                        }
                    }
                } else if (this.dataTypeList.get(i).type == 2) {
                    if (this.dataTypeList.get(i).searchedDataList != null && this.dataTypeList.get(i).searchedDataList.size() > 0) {
                        this.extra.cinema_count = this.dataTypeList.get(i).total;
                        this.data.cinemas = new ArrayList<>();
                        for (SearchedData searchedData2 : this.dataTypeList.get(i).searchedDataList) {
                            SreachCinema sreachCinema = new SreachCinema();
                            sreachCinema.address = searchedData2.addr;
                            sreachCinema.distance = searchedData2.distance;
                            sreachCinema.cinemaName = searchedData2.nm;
                            sreachCinema.cinemaId = searchedData2.id;
                            this.data.cinemas.add(sreachCinema);
                        }
                    }
                } else if (this.dataTypeList.get(i).type == 1) {
                    if (this.dataTypeList.get(i).searchedDataList != null && this.dataTypeList.get(i).searchedDataList.size() > 0) {
                        this.extra.actors_count = this.dataTypeList.get(i).total;
                        this.data.actors = new ArrayList<>();
                        for (SearchedData searchedData3 : this.dataTypeList.get(i).searchedDataList) {
                            Actor actor = new Actor();
                            actor.headLogo = searchedData3.img;
                            actor.name = searchedData3.nm;
                            actor.englishName = searchedData3.enm;
                            actor.intro = searchedData3.representative;
                            actor.id = searchedData3.id;
                            this.data.actors.add(actor);
                        }
                    }
                } else if (this.dataTypeList.get(i).type == 6 && this.dataTypeList.get(i).searchedDataList != null && this.dataTypeList.get(i).searchedDataList.size() > 0) {
                    this.extra.shows_count = this.dataTypeList.get(i).total;
                    this.data.shows = new ArrayList<>();
                    for (SearchedData searchedData4 : this.dataTypeList.get(i).searchedDataList) {
                        SreachDrama sreachDrama = new SreachDrama();
                        sreachDrama.logo = searchedData4.posterUrl;
                        sreachDrama.dramaname = searchedData4.name;
                        sreachDrama.showTimeDesc = searchedData4.showTimeDesc;
                        sreachDrama.theatrenames = searchedData4.shopName;
                        sreachDrama.theatreaddress = searchedData4.address;
                        sreachDrama.priceDesc = searchedData4.priceDesc;
                        sreachDrama.tagPromotion = searchedData4.tagPromotion;
                        sreachDrama.tagColor = searchedData4.tagColor;
                        sreachDrama.dramaid = searchedData4.id;
                        this.data.shows.add(sreachDrama);
                    }
                }
            }
        }
    }

    /**
     * Fills each movie's generalMark in place on the shared Movie objects, so repeated calls give
     * the same result.
     */
    private void addMovieFeed(SearchFeed searchFeed) {
        if (PatchProxy.isSupport(new Object[]{searchFeed}, this, changeQuickRedirect, false, "636dc3510c06ef9cc304ee8a331e99c1", 4611686018427387904L, new Class[]{SearchFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{searchFeed}, this, changeQuickRedirect, false, "636dc3510c06ef9cc304ee8a331e99c1", new Class[]{SearchFeed.class}, Void.TYPE);
        } else if (!DensityUtil.isEmpty(this.data.movies)) {
            MovieFeed movieFeed = new MovieFeed();
            for (int i = 0; i < this.data.movies.size(); i++) {
                // A searchScore of -1 is shown as "0". Any other score is divided by ten and kept
                // to one decimal, so 87 becomes "8.7" and 90 becomes "9.0".
                if (this.data.movies.get(i).searchScore == -1) {
                    this.data.movies.get(i).generalMark = "0";
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("0.0");
                    this.data.movies.get(i).generalMark = decimalFormat.format(((float) this.data.movies.get(i).searchScore) / 10.0f);
                }
            }
            movieFeed.setMovieList(this.data.movies);
            movieFeed.setTotal(this.extra.movie_count);
            // The feed marks movies with 3, which is not the search section code 0.
            searchFeed.addType(3);
            searchFeed.setMovieFeed(movieFeed);
        }
    }

    /**
     * The drama fields are rewritten in place. The date conversion expects raw millisecond
     * strings, so it should run only once per response.
     */
    private void addDramaListFeed(SearchFeed searchFeed) {
        if (PatchProxy.isSupport(new Object[]{searchFeed}, this, changeQuickRedirect, false, "641701c7c770c82f9afb6b05603bde9f", 4611686018427387904L, new Class[]{SearchFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{searchFeed}, this, changeQuickRedirect, false, "641701c7c770c82f9afb6b05603bde9f", new Class[]{SearchFeed.class}, Void.TYPE);
        } else if (!DensityUtil.isEmpty(this.data.shows)) {
            SreachDramaListFeed sreachDramaListFeed = new SreachDramaListFeed();
            sreachDramaListFeed.setTotal(this.extra.shows_count);
            for (SreachDrama sreachDrama : this.data.shows) {
                if (!TextUtils.isEmpty(sreachDrama.images)) {
                    JSONArray parseArray = JSON.parseArray(sreachDrama.images);
                    // Each element overwrites logo, so the last imageUrl wins. An empty array
                    // keeps the posterUrl set in afterAnalyze.
                    for (int i = 0; i < parseArray.size(); i++) {
                        sreachDrama.logo = parseArray.getJSONObject(i).getString("imageUrl");
                    }
                }
                if (!TextUtils.isEmpty(sreachDrama.releasedate)) {
                    // Long.parseLong throws NumberFormatException on non-numeric text, and nothing
                    // here catches it.
                    sreachDrama.releasedate = DateUtils.formatDate(new Date(Long.parseLong(sreachDrama.releasedate)), DateUtils.DATE_PATTERN);
                }
                if (!TextUtils.isEmpty(sreachDrama.enddate)) {
                    sreachDrama.enddate = DateUtils.formatDate(new Date(Long.parseLong(sreachDrama.enddate)), DateUtils.DATE_PATTERN);
                }
                sreachDramaListFeed.addDrama(sreachDrama);
            }
            searchFeed.addType(6);
            searchFeed.setDramaFeed(sreachDramaListFeed);
        }
    }

    /**
     * Only a cinema with no distance but with a coordinate is parsed. Text such as "121.47,31.23"
     * gives pointX 121.47 and pointY 31.23, and both are copied to the b-point fields.
     */
    private void addCinemaFeed(SearchFeed searchFeed) {
        if (PatchProxy.isSupport(new Object[]{searchFeed}, this, changeQuickRedirect, false, "3746fc392ba99ef26975f215e0c4020b", 4611686018427387904L, new Class[]{SearchFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{searchFeed}, this, changeQuickRedirect, false, "3746fc392ba99ef26975f215e0c4020b", new Class[]{SearchFeed.class}, Void.TYPE);
        } else if (!DensityUtil.isEmpty(this.data.cinemas)) {
            // The feed marks cinemas with 5, which is not the search section code 2.
            searchFeed.addType(5);
            CinemaFeed cinemaFeed = new CinemaFeed();
            ArrayList<Cinema> arrayList = new ArrayList<>();
            for (int i = 0; i < this.data.cinemas.size(); i++) {
                if (TextUtils.isEmpty(this.data.cinemas.get(i).distance) && !TextUtils.isEmpty(this.data.cinemas.get(i).coordinate)) {
                    // The catch also covers a coordinate without a comma. In that case split[1]
                    // throws after pointX has already been set, so pointY and the b-point fields
                    // stay as they were.
                    try {
                        String[] split = this.data.cinemas.get(i).coordinate.split(",");
                        if (!TextUtils.isEmpty(split[0])) {
                            this.data.cinemas.get(i).pointX = Double.parseDouble(split[0]);
                        }
                        if (!TextUtils.isEmpty(split[1])) {
                            this.data.cinemas.get(i).pointY = Double.parseDouble(split[1]);
                        }
                        this.data.cinemas.get(i).bpointX = this.data.cinemas.get(i).pointX;
                        this.data.cinemas.get(i).bpointY = this.data.cinemas.get(i).pointY;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Because i always equals the current size, this insert is a plain append and
                // keeps the server order.
                arrayList.add(i, sreachCinemaToCinema(this.data.cinemas.get(i)));
            }
            cinemaFeed.setList(arrayList);
            cinemaFeed.setTotal(this.extra.cinema_count);
            searchFeed.setCinemaFeed(cinemaFeed);
        }
    }

    /**
     * This is a field-by-field copy. Only cinemaName is changed, by removeHtml, so an empty name
     * comes back as null.
     */
    private Cinema sreachCinemaToCinema(SreachCinema sreachCinema) {
        if (PatchProxy.isSupport(new Object[]{sreachCinema}, this, changeQuickRedirect, false, "715f4687fe18816dd97b0e128ae92206", 4611686018427387904L, new Class[]{SreachCinema.class}, Cinema.class)) {
            return (Cinema) PatchProxy.accessDispatch(new Object[]{sreachCinema}, this, changeQuickRedirect, false, "715f4687fe18816dd97b0e128ae92206", new Class[]{SreachCinema.class}, Cinema.class);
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
     * Actors need no per-item conversion, so the list from data is handed to the feed as is.
     */
    private void addActorFeed(SearchFeed searchFeed) {
        if (PatchProxy.isSupport(new Object[]{searchFeed}, this, changeQuickRedirect, false, "1777834d9990dba4c7e1a0b8c724f103", 4611686018427387904L, new Class[]{SearchFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{searchFeed}, this, changeQuickRedirect, false, "1777834d9990dba4c7e1a0b8c724f103", new Class[]{SearchFeed.class}, Void.TYPE);
        } else if (!DensityUtil.isEmpty(this.data.actors)) {
            ActorFeed actorFeed = new ActorFeed();
            actorFeed.setTotal(this.extra.actors_count);
            actorFeed.setActors(this.data.actors);
            searchFeed.addType(1);
            searchFeed.setActorFeed(actorFeed);
        }
    }

    /**
     * A null or empty input returns null rather than "". The text is trimmed first, then only the
     * exact lowercase <em> and </em> tags are removed. For example, " <em>Star</em> Hall " becomes
     * "Star Hall".
     */
    public String removeHtml(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "2b13abc27d8e369d75cb79fd23c60844", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "2b13abc27d8e369d75cb79fd23c60844", new Class[]{String.class}, String.class);
        }
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return str.trim().replaceAll("</em>", "").replaceAll("<em>", "");
    }

    /**
     * afterAnalyze fills only cinemas, shows, actors and movies. schedules, sports and malls are
     * set only if they arrive through the "data1" JSON.
     */
    public class DataBean implements UnProguardable {
        public List<SreachCinema> cinemas;
        public List<SreachDrama> shows;
        public List<Actor> actors;
        public List<Movie> movies;
        public List<?> schedules;
        public List<?> sports;
        public List<?> malls;

        public DataBean() {
        }
    }

    /**
     * Each count holds the server total for its section and stays 0 when that section is missing
     * or empty.
     */
    public class ExtraBean implements UnProguardable {
        public int shows_count;
        public int actors_count;
        public int movie_count;
        public int cinema_count;
        public int malls_count;
        public int sports_count;
        public int all_hit_actor;

        public ExtraBean() {
        }
    }
}
