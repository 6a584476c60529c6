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
import java.util.Iterator;
import java.util.List;

public class WalaCommentListResponse extends YPResponse implements CommonModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int ACTOR_TYPE = 1;
    private static final int CINEMA_TYPE = 2;
    private static final int DRAMA_TYPE = 6;
    private static final int MOVIE_TYPE = 0;
    /**
     * The JSON key "data1" binds to data and "data" binds to dataTypeList. afterAnalyze rebuilds
     * data from dataTypeList.
     */
    @SerializedName("data1")
    public DataBean data;
    public ExtraBean extra;
    @SerializedName("data")
    public List<SearchedDataType> dataTypeList;

    /**
     * This holds the search results for each category. Only actors, cinemas, movies and shows are
     * read here.
     */
    public class DataBean implements UnProguardable {
        public List<Actor> actors;
        public List<SreachCinema> cinemas;
        public List<?> malls;
        public List<Movie> movies;
        public List<?> schedules;
        public List<SreachDrama> shows;
        public List<?> sports;

        public DataBean() {
        }
    }

    /**
     * This holds the server-side totals for each category. Each feed reports its total from here,
     * not from its list size.
     */
    public class ExtraBean implements UnProguardable {
        public int actors_count;
        public int all_hit_actor;
        public int cinema_count;
        public int malls_count;
        public int movie_count;
        public int shows_count;
        public int sports_count;

        public ExtraBean() {
        }
    }

    public WalaCommentListResponse() {
        // When a Robust hot patch is registered for this method, it runs in place of the body
        // below. The same guard opens every method here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f794377337a8d181352a2691d5587827", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f794377337a8d181352a2691d5587827", new Class[0], Void.TYPE);
        }
    }

    /**
     * Builds the combined search feed. Each add method adds a section and a type tag only when its
     * list is non-empty.
     */
    public SearchFeed getSearchFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ea263f99b41c7cbab4e4d7a6eebb7da", 4611686018427387904L, new Class[0], SearchFeed.class)) {
            return (SearchFeed) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ea263f99b41c7cbab4e4d7a6eebb7da", new Class[0], SearchFeed.class);
        }
        SearchFeed result = new SearchFeed();
        // Returns an empty feed when no data was bound or built. The add methods depend on this
        // check because they dereference data directly.
        if (this.data == null) {
            return result;
        }
        // When at least one drama is selling, the drama section goes first. Otherwise dramas come
        // after actors and movies. Cinemas are always last.
        if (dramaHaveSell()) {
            addDramaListFeed(result);
            addActorFeed(result);
            addMovieFeed(result);
            addCinemaFeed(result);
        } else {
            addActorFeed(result);
            addMovieFeed(result);
            addDramaListFeed(result);
            addCinemaFeed(result);
        }
        return result;
    }

    /**
     * Builds a feed with only the actor and movie sections, always with actors first.
     */
    public SearchFeed getMovieSeachFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fc8b449c03786361d775f1091f25f6f9", 4611686018427387904L, new Class[0], SearchFeed.class)) {
            return (SearchFeed) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fc8b449c03786361d775f1091f25f6f9", new Class[0], SearchFeed.class);
        }
        SearchFeed result = new SearchFeed();
        if (this.data == null) {
            return result;
        }
        addActorFeed(result);
        addMovieFeed(result);
        return result;
    }

    @Override
    public void afterAnalyze() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "11ea10b71ed240432fd54125ddfe81b3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "11ea10b71ed240432fd54125ddfe81b3", new Class[0], Void.TYPE);
            return;
        }
        // This method only rebuilds data and extra when the "data" list is non-empty. Otherwise
        // whatever was bound from "data1" stays in place.
        Log.e("aaa", "afterAnalyze");
        if (this.dataTypeList != null && this.dataTypeList.size() > 0) {
            // Both beans are replaced, so anything bound from "data1" is discarded once the "data"
            // list has entries.
            this.data = new DataBean();
            this.extra = new ExtraBean();
            int count = this.dataTypeList.size();
            for (int index = 0; index < count; index++) {
                // The type codes match MOVIE_TYPE, CINEMA_TYPE, ACTOR_TYPE and DRAMA_TYPE. Entries
                // with any other type are skipped. If a type appears twice, the later entry
                // replaces both the list and the total.
                if (this.dataTypeList.get(index).type == 0) {
                    // A group with a null or empty list leaves its count at 0 and its list null,
                    // so no feed section is built for it.
                    if (this.dataTypeList.get(index).searchedDataList != null && this.dataTypeList.get(index).searchedDataList.size() > 0) {
                        // The total comes from the server, not from the list size, so it can be
                        // larger than the number of items shown.
                        this.extra.movie_count = this.dataTypeList.get(index).total;
                        this.data.movies = new ArrayList();
                        for (SearchedData tempMovie : this.dataTypeList.get(index).searchedDataList) {
                            Movie movie = new Movie();
                            movie.state = tempMovie.fra;
                            movie.playdate = tempMovie.pubDesc;
                            movie.director = tempMovie.dir;
                            movie.xiangkan = "" + tempMovie.wish;
                            movie.movieid = tempMovie.id;
                            movie.moviename = tempMovie.nm;
                            movie.actors = tempMovie.star;
                            movie.logo = tempMovie.img;
                            movie.movieScore = tempMovie.sc;
                            movie.type = tempMovie.cat;
                            movie.sellstate = "" + tempMovie.showst;
                            movie.englishname = tempMovie.enm;
                            this.data.movies.add(movie);
                        }
                    }
                } else if (this.dataTypeList.get(index).type == 2) {
                    if (this.dataTypeList.get(index).searchedDataList != null && this.dataTypeList.get(index).searchedDataList.size() > 0) {
                        this.extra.cinema_count = this.dataTypeList.get(index).total;
                        this.data.cinemas = new ArrayList();
                        for (SearchedData tempCinema : this.dataTypeList.get(index).searchedDataList) {
                            SreachCinema cinema = new SreachCinema();
                            cinema.address = tempCinema.addr;
                            cinema.distance = tempCinema.distance;
                            cinema.cinemaName = tempCinema.nm;
                            cinema.cinemaId = tempCinema.id;
                            this.data.cinemas.add(cinema);
                        }
                    }
                } else if (this.dataTypeList.get(index).type == 1) {
                    if (this.dataTypeList.get(index).searchedDataList != null && this.dataTypeList.get(index).searchedDataList.size() > 0) {
                        this.extra.actors_count = this.dataTypeList.get(index).total;
                        this.data.actors = new ArrayList();
                        for (SearchedData tempActor : this.dataTypeList.get(index).searchedDataList) {
                            Actor actor = new Actor();
                            actor.headLogo = tempActor.img;
                            actor.name = tempActor.nm;
                            actor.englishName = tempActor.enm;
                            actor.intro = tempActor.representative;
                            actor.id = tempActor.id;
                            this.data.actors.add(actor);
                        }
                    }
                } else if (this.dataTypeList.get(index).type == 6 && this.dataTypeList.get(index).searchedDataList != null && this.dataTypeList.get(index).searchedDataList.size() > 0) {
                    this.extra.shows_count = this.dataTypeList.get(index).total;
                    this.data.shows = new ArrayList();
                    for (SearchedData tempDrama : this.dataTypeList.get(index).searchedDataList) {
                        SreachDrama drama = new SreachDrama();
                        drama.logo = tempDrama.posterUrl;
                        drama.dramaname = tempDrama.name;
                        drama.showTimeDesc = tempDrama.showTimeDesc;
                        drama.theatrenames = tempDrama.shopName;
                        drama.theatreaddress = tempDrama.address;
                        drama.priceDesc = tempDrama.priceDesc;
                        drama.tagPromotion = tempDrama.tagPromotion;
                        drama.tagColor = tempDrama.tagColor;
                        drama.dramaid = tempDrama.id;
                        this.data.shows.add(drama);
                    }
                }
            }
        }
    }

    private boolean moiveHaveSell() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "265e7333b924f5fefa7fdc595065193e", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "265e7333b924f5fefa7fdc595065193e", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Requires data to be non-null. It returns true as soon as one movie has curr_doc_count
        // above 0.
        if (DensityUtil.isEmpty(this.data.movies)) {
            return false;
        }
        for (int i = 0; i < this.data.movies.size(); i++) {
            if (this.data.movies.get(i).curr_doc_count > 0) {
                return true;
            }
        }
        return false;
    }

    private boolean dramaHaveSell() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af2a85894dd72e3cbff1c725fa017943", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af2a85894dd72e3cbff1c725fa017943", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Requires data to be non-null. A null or empty show list counts as not selling.
        if (DensityUtil.isEmpty(this.data.shows)) {
            return false;
        }
        // A drama counts as selling when its sell state is set and is neither "7" nor "-1"
        for (SreachDrama drama : this.data.shows) {
            if (!TextUtils.isEmpty(drama.sellstate) && !drama.sellstate.equalsIgnoreCase("7") && !drama.sellstate.equalsIgnoreCase("-1")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires data to be non-null. extra must also be set whenever movies is non-empty.
     */
    private void addMovieFeed(SearchFeed result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "7f73e36d292451a01db80a5208e56f29", 4611686018427387904L, new Class[]{SearchFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "7f73e36d292451a01db80a5208e56f29", new Class[]{SearchFeed.class}, Void.TYPE);
        } else if (!DensityUtil.isEmpty(this.data.movies)) {
            MovieFeed movieFeed = new MovieFeed();
            for (int i = 0; i < this.data.movies.size(); i++) {
                // A searchScore of -1 means there is no score, and it displays as "0". Any other
                // score is divided by 10 and shown with one decimal, so 85 becomes "8.5" and 7
                // becomes "0.7".
                if (this.data.movies.get(i).searchScore != -1) {
                    // The mark is written back into the shared Movie objects, so data.movies is
                    // changed in place.
                    DecimalFormat df = new DecimalFormat("0.0");
                    this.data.movies.get(i).generalMark = df.format(this.data.movies.get(i).searchScore / 10.0f);
                } else {
                    this.data.movies.get(i).generalMark = "0";
                }
            }
            movieFeed.setMovieList(this.data.movies);
            movieFeed.setTotal(this.extra.movie_count);
            result.addType(3);
            result.setMovieFeed(movieFeed);
        }
    }

    private void addDramaListFeed(SearchFeed result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "88c341c18723893f8557cb1c314d6ada", 4611686018427387904L, new Class[]{SearchFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "88c341c18723893f8557cb1c314d6ada", new Class[]{SearchFeed.class}, Void.TYPE);
        } else if (!DensityUtil.isEmpty(this.data.shows)) {
            SreachDramaListFeed dramaFeed = new SreachDramaListFeed();
            // The total is set before the loop, so it does not depend on how many dramas are
            // added.
            dramaFeed.setTotal(this.extra.shows_count);
            for (SreachDrama drama : this.data.shows) {
                // images must be a JSON array of objects. Each one overwrites logo, so the last
                // entry's imageUrl is the one kept.
                if (!TextUtils.isEmpty(drama.images)) {
                    JSONArray jsonArray = JSON.parseArray(drama.images);
                    for (int j = 0; j < jsonArray.size(); j++) {
                        drama.logo = jsonArray.getJSONObject(j).getString("imageUrl");
                    }
                }
                // releasedate and enddate must hold epoch milliseconds as decimal text. They are
                // replaced by the formatted date, so a second pass would try to parse the
                // formatted value.
                if (!TextUtils.isEmpty(drama.releasedate)) {
                    drama.releasedate = DateUtils.format(new Date(Long.parseLong(drama.releasedate)), DateUtils.DATE_FORMAT);
                }
                if (!TextUtils.isEmpty(drama.enddate)) {
                    drama.enddate = DateUtils.format(new Date(Long.parseLong(drama.enddate)), DateUtils.DATE_FORMAT);
                }
                dramaFeed.addDrama(drama);
            }
            result.addType(6);
            result.setDramaFeed(dramaFeed);
        }
    }

    private void addCinemaFeed(SearchFeed result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "402e2dbf1c02875b0c3b5e7a762ab1ee", 4611686018427387904L, new Class[]{SearchFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "402e2dbf1c02875b0c3b5e7a762ab1ee", new Class[]{SearchFeed.class}, Void.TYPE);
        } else if (!DensityUtil.isEmpty(this.data.cinemas)) {
            // The type tag is added before the list is built. An exception from the conversion
            // would leave the tag without a cinema feed.
            result.addType(5);
            CinemaFeed cinemaFeed = new CinemaFeed();
            ArrayList<Cinema> cinemas = new ArrayList<>();
            String[] xy = null;
            for (int i = 0; i < this.data.cinemas.size(); i++) {
                // Coordinates are parsed only when no distance was given. A value like
                // "121.47,31.23" sets pointX to 121.47 and pointY to 31.23.
                if (TextUtils.isEmpty(this.data.cinemas.get(i).distance) && !TextUtils.isEmpty(this.data.cinemas.get(i).coordinate)) {
                    try {
                        // If the coordinate has no comma, reading xy[1] throws and the catch
                        // swallows it. pointX may already be set by then, and the bpoint fields
                        // are left unchanged.
                        xy = this.data.cinemas.get(i).coordinate.split(",");
                        if (!TextUtils.isEmpty(xy[0])) {
                            this.data.cinemas.get(i).pointX = Double.parseDouble(xy[0]);
                        }
                        if (!TextUtils.isEmpty(xy[1])) {
                            this.data.cinemas.get(i).pointY = Double.parseDouble(xy[1]);
                        }
                        // The bpoint fields copy the parsed point, including any value that was
                        // already there when one half was empty.
                        this.data.cinemas.get(i).bpointX = this.data.cinemas.get(i).pointX;
                        this.data.cinemas.get(i).bpointY = this.data.cinemas.get(i).pointY;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // i always equals the current list size here, so this appends and keeps the order
                // of data.cinemas.
                cinemas.add(i, sreachCinemaToCinema(this.data.cinemas.get(i)));
            }
            cinemaFeed.setList(cinemas);
            cinemaFeed.setTotal(this.extra.cinema_count);
            result.setCinemaFeed(cinemaFeed);
        }
    }

    /**
     * Copies the cinema fields one by one and removes <em> tags from the name. A blank name comes
     * back as null.
     */
    private Cinema sreachCinemaToCinema(SreachCinema sreachCinem) {
        if (PatchProxy.isSupport(new Object[]{sreachCinem}, this, changeQuickRedirect, false, "3918f238a22a48f4b2faa8cfe29ad69b", 4611686018427387904L, new Class[]{SreachCinema.class}, Cinema.class)) {
            return (Cinema) PatchProxy.accessDispatch(new Object[]{sreachCinem}, this, changeQuickRedirect, false, "3918f238a22a48f4b2faa8cfe29ad69b", new Class[]{SreachCinema.class}, Cinema.class);
        }
        Cinema cinema = new Cinema();
        cinema.coordinate = sreachCinem.coordinate;
        cinema.memCard = sreachCinem.memCard;
        cinema.discountAll = sreachCinem.discountAll;
        cinema.snack = sreachCinem.snack;
        cinema.min_price = sreachCinem.min_price;
        cinema.minPrice = sreachCinem.minPrice;
        cinema.iscollect = sreachCinem.iscollect;
        cinema.refund = sreachCinem.refund;
        cinema.cinemaBrand = sreachCinem.cinemaBrand;
        cinema.customTicket = sreachCinem.customTicket;
        cinema.cinemaDatail = sreachCinem.cinemaDatail;
        cinema.distanceYp = sreachCinem.distanceYp;
        cinema.distance = sreachCinem.distance;
        cinema.cinemaId = sreachCinem.cinemaId;
        cinema.cinemaName = removeHtml(sreachCinem.cinemaName);
        cinema.address = sreachCinem.address;
        cinema.disDes = sreachCinem.disDes;
        cinema.isCard = sreachCinem.isCard;
        cinema.longitude = sreachCinem.longitude;
        cinema.latitude = sreachCinem.latitude;
        cinema.pointX = sreachCinem.pointX;
        cinema.pointY = sreachCinem.pointY;
        cinema.bpointX = sreachCinem.bpointX;
        cinema.bpointY = sreachCinem.bpointY;
        cinema.score = sreachCinem.score;
        cinema.booking = sreachCinem.booking;
        cinema.logo = sreachCinem.logo;
        cinema.firstpic = sreachCinem.firstpic;
        cinema.contactphone = sreachCinem.contactphone;
        cinema.hasBeenTo = sreachCinem.hasBeenTo;
        cinema.countdes = sreachCinem.countdes;
        cinema.popcorn = sreachCinem.popcorn;
        cinema.characteristic = sreachCinem.characteristic;
        cinema.characteristicIcon = sreachCinem.characteristicIcon;
        cinema.collectedtimes = sreachCinem.collectedtimes;
        cinema.playitemcount = sreachCinem.playitemcount;
        cinema.icon = sreachCinem.icon;
        cinema.itemList = sreachCinem.itemList;
        cinema.numSize = sreachCinem.numSize;
        return cinema;
    }

    /**
     * Hands over the actor list itself together with the server total, and tags the result with
     * type 1.
     */
    private void addActorFeed(SearchFeed result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "8b80bd60d7dd0ae97a120006ed502fa0", 4611686018427387904L, new Class[]{SearchFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "8b80bd60d7dd0ae97a120006ed502fa0", new Class[]{SearchFeed.class}, Void.TYPE);
        } else if (!DensityUtil.isEmpty(this.data.actors)) {
            ActorFeed actorFeed = new ActorFeed();
            actorFeed.setTotal(this.extra.actors_count);
            actorFeed.setActors(this.data.actors);
            result.addType(1);
            result.setActorFeed(actorFeed);
        }
    }

    /**
     * Trims the text and removes every literal <em> and </em> tag. Other markup is left as it is.
     * Null or empty input returns null, not an empty string.
     */
    public String removeHtml(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "ce145e05993472014c00019ac75e4aad", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "ce145e05993472014c00019ac75e4aad", new Class[]{String.class}, String.class);
        } else if (TextUtils.isEmpty(text)) {
            return null;
        } else {
            return text.trim().replaceAll("</em>", "").replaceAll("<em>", "");
        }
    }
}
