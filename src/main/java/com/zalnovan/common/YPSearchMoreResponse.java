package com.zalnovan.common;

import android.text.TextUtils;

import com.calrevex.model.Actor;
import com.calrevex.model.ActorFeed;
import com.calrevex.model.Cinema;
import com.calrevex.model.CinemaFeed;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieFeed;
import com.calrevex.model.SearchFeed;
import com.calrevex.model.drama.SreachDramaListFeed;
import com.calrevex.model.drama.SreachCinema;
import com.calrevex.model.drama.SreachDrama;
import com.zalnovan.net.YPResponse;
import com.zalnovan.ypbuild.UnProguardable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.DateFormatUtils;
import unnamed.JsonArrayNode;
import unnamed.JsonUtils;
import unnamed.ToastUtils;

public class YPSearchMoreResponse extends YPResponse {

    public DataBean data;
    public ExtraBean extra;

    /**
     * Section order depends on sale state. Shows lead when any is on sale; otherwise they follow
     * actors and movies. Cinemas always come last. With null data the feed stays empty.
     */
    public SearchFeed getSearchFeed() {
        SearchFeed searchFeed = new SearchFeed();
        if (data != null) {
            if (dramaHaveSell()) {
                addDramaListFeed(searchFeed);
                addActorFeed(searchFeed);
                addMovieFeed(searchFeed);
                addCinemaFeed(searchFeed);
            } else {
                addActorFeed(searchFeed);
                addMovieFeed(searchFeed);
                addDramaListFeed(searchFeed);
                addCinemaFeed(searchFeed);
            }
        }

        return searchFeed;
    }

    /**
     * Movie-only variant with actors, then movies.
     */
    public SearchFeed getMovieSeachFeed() {
        SearchFeed searchFeed = new SearchFeed();
        if (data != null) {
            addActorFeed(searchFeed);
            addMovieFeed(searchFeed);
        }
        return searchFeed;
    }

    private boolean moiveHaveSell() {
        if (!ToastUtils.isEmpty(data.movies)) {
            for (int i = 0; i < data.movies.size(); i++) {
                if (data.movies.get(i).curr_doc_count > 0) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }

    }

    /**
     * True when at least one show has a non-empty sellstate other than "7" or "-1". Empty states
     * and those two values count as not on sale.
     */
    private boolean dramaHaveSell() {
        if (!ToastUtils.isEmpty(data.shows)) {
            for (SreachDrama drama : data.shows) {
                if (!TextUtils.isEmpty(drama.sellstate))
                    if (!drama.sellstate.equalsIgnoreCase("7") && !drama.sellstate.equalsIgnoreCase("-1")) {
                        return true;
                    }
            }
        }
        return false;
    }

    /**
     * Rewrites generalMark on each movie in place as searchScore/10 to one decimal, e.g. 85 gives
     * "8.5". A score of -1 gives "0". Totals come from extra, so extra must be set whenever movies
     * is non-empty.
     */
    private void addMovieFeed(SearchFeed searchFeed) {
        if (!ToastUtils.isEmpty(data.movies)) {
            MovieFeed movieFeed = new MovieFeed();
            for (int i = 0; i < data.movies.size(); i++) {
                if (data.movies.get(i).searchScore != -1) {
                    DecimalFormat df = new DecimalFormat("0.0");
                    data.movies.get(i).generalMark = df.format(data.movies.get(i).searchScore / 10f);
                } else {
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
     * Shows are changed in place: logo is filled and both dates turn from epoch milliseconds into
     * text. This may run only once per response, because a second pass would hand formatted text
     * to Long.parseLong.
     */
    private void addDramaListFeed(SearchFeed searchFeed) {
        if (!ToastUtils.isEmpty(data.shows)) {
            SreachDramaListFeed feed = new SreachDramaListFeed();
            feed.setTotal(extra.shows_count);
            for (SreachDrama drama : data.shows) {
                if (!TextUtils.isEmpty(drama.images)) {
                    JsonArrayNode jsonArray = JsonUtils.parseArray(drama.images);
                    // Each entry overwrites logo, so the last imageUrl in the array wins.
                    for (int i = 0; i < jsonArray.size(); i++) {
                        drama.logo = jsonArray.getJsonObject(i).getString("imageUrl");
                    }
                }
                if (!TextUtils.isEmpty(drama.releasedate)) {
                    // A non-numeric value throws NumberFormatException out of getSearchFeed; it is
                    // not caught here.
                    drama.releasedate = DateFormatUtils.format(new Date(Long.parseLong(drama.releasedate)), DateFormatUtils.DATE_PATTERN);
                }

                if (!TextUtils.isEmpty(drama.enddate)) {
                    drama.enddate = DateFormatUtils.format(new Date(Long.parseLong(drama.enddate)), DateFormatUtils.DATE_PATTERN);
                }


                feed.addDrama(drama);
            }
            searchFeed.addType(6);
            searchFeed.setDramaFeed(feed);
        }
    }

    private void addCinemaFeed(SearchFeed searchFeed) {
        if (!ToastUtils.isEmpty(data.cinemas)) {
            searchFeed.addType(5);
            CinemaFeed cinemaFeed = new CinemaFeed();
            ArrayList<Cinema> cinemas = new ArrayList<>();
            for (int i = 0; i < data.cinemas.size(); i++) {
                // Coordinates are parsed only when no distance came with the cinema. The expected
                // form is "x,y". A missing second part or a bad number ends in the catch, which
                // can leave pointX set while pointY and the b-point fields keep their old values.
                if (TextUtils.isEmpty(data.cinemas.get(i).distance) && !TextUtils.isEmpty(data.cinemas.get(i).coordinate)) {
                    try {
                        String[] strings = data.cinemas.get(i).coordinate.split(",");
                        if (!TextUtils.isEmpty(strings[0])) {
                            data.cinemas.get(i).pointX = Double.parseDouble(strings[0]);
                        }
                        if (!TextUtils.isEmpty(strings[1])) {
                            data.cinemas.get(i).pointY = Double.parseDouble(strings[1]);
                        }

                        // bpointX and bpointY take the same values as pointX and pointY.
                        data.cinemas.get(i).bpointX = data.cinemas.get(i).pointX;
                        data.cinemas.get(i).bpointY = data.cinemas.get(i).pointY;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Index i always equals the current size here, so this appends and keeps source
                // order.
                cinemas.add(i, sreachCinemaToCinema(data.cinemas.get(i)));
            }
            cinemaFeed.setList(cinemas);
            cinemaFeed.setTotal(extra.cinema_count);
            searchFeed.setCinemaFeed(cinemaFeed);
        }

    }

    /**
     * Field-by-field copy in which only cinemaName is altered, stripped of em tags. Lists and
     * objects are shared, not copied.
     */
    private Cinema sreachCinemaToCinema(SreachCinema sreachCinema) {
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
        cinema.card_dis = sreachCinema.card_dis;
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

    private void addActorFeed(SearchFeed searchFeed) {
        if (!ToastUtils.isEmpty(data.actors)) {
            ActorFeed actorFeed = new ActorFeed();
            actorFeed.setTotal(extra.actors_count);
            actorFeed.setActors(data.actors);
            searchFeed.addType(1);
            searchFeed.setActorFeed(actorFeed);
        }
    }

    public class ExtraBean implements UnProguardable {

        public int shows_count;
        public int actors_count;
        public int sports_count;
        public int all_hit_actor;
        public int cinema_count;
        public int movie_count;
        public int malls_count;
    }

    public class DataBean implements UnProguardable {

        public List<Movie> movies;
        public List<SreachCinema> cinemas;
        public List<Actor> actors;
        public List<?> schedules;
        public List<SreachDrama> shows;
        public List<?> sports;
        public List<?> malls;
    }

    /**
     * Trims, then removes only the literal <em> and </em> tags. Null or empty input returns null,
     * not an empty string.
     */
    public String removeHtml(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        } else {
            text = text.trim();
            text = text.replaceAll("</em>", "");
            text = text.replaceAll("<em>", "");
            return text;
        }
    }
}
