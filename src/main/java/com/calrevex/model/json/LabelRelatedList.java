package com.calrevex.model.json;

import com.calrevex.model.Actor;
import com.calrevex.model.Cinema;
import com.calrevex.model.CommendAct;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.helper.MovieHelper;
import com.calrevex.util.DateUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 标签相关
 * */
public class LabelRelatedList extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Related content from the response. When it is null, every getter below treats all sections
     * as empty.
     */
    private RelatedInfo data;
    /**
     * getItems builds this once and caches it, so later changes to data never show up in it.
     */
    private List<Object> items;

    public LabelRelatedList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "084d7cff7eda76dc6dc076d1abccbf46", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "084d7cff7eda76dc6dc076d1abccbf46", new Class[0], Void.TYPE);
        }
    }

    /**
     * True only when showRelated is exactly the string "1". Null data, a null flag or any other
     * value gives false.
     */
    public boolean showRelated() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd2021d9a3b264cffb46b7d24673a84c", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd2021d9a3b264cffb46b7d24673a84c", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (data == null || !"1".equals(data.showRelated)) {
            return false;
        }
        return true;
    }

    /**
     * Header text for the cinema section, or "" when the section is missing; total itself may
     * still be null.
     */
    private String getCinemaInfo() {
        if (data == null || data.cinema == null) {
            return "";
        }
        return data.cinema.total;
    }

    /**
     * Returns null, not an empty list, when the section is missing or empty, so getItems can skip
     * both header and entries. cinemaid becomes its decimal text.
     */
    private List<Cinema> getCinemaList() {
        List<Cinema> arrayList;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6aeb27ba104cba2fce2a75b890fb4296", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6aeb27ba104cba2fce2a75b890fb4296", new Class[0], List.class);
        } else if (data == null || data.cinema == null || data.cinema.data == null || data.cinema.data.size() <= 0) {
            return null;
        } else {
            arrayList = new ArrayList();
            for (CinemaItem cinemaItem : data.cinema.data) {
                Cinema cinema = new Cinema();
                cinema.cinemaId = cinemaItem.cinemaid + "";
                cinema.cinemaName = cinemaItem.cinemaname;
                cinema.address = cinemaItem.address;
                cinema.score = cinemaItem.generalmark;
                cinema.logo = cinemaItem.logo;
                arrayList.add(cinema);
            }
            return arrayList;
        }
    }

    private String getMovieInfo() {
        if (data == null || data.movie == null) {
            return "";
        }
        return data.movie.total;
    }

    /**
     * Same null rule as the cinema list.
     */
    private List<Movie> getMovieList() {
        List<Movie> arrayList;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d532bd8965dff1ab5436f4a6de634d8a", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d532bd8965dff1ab5436f4a6de634d8a", new Class[0], List.class);
        } else if (data == null || data.movie == null || data.movie.data == null || data.movie.data.size() <= 0) {
            return null;
        } else {
            arrayList = new ArrayList();
            for (MovieItem movieItem : data.movie.data) {
                Movie movie = new Movie();
                movie.movieid = movieItem.movieid + "";
                movie.logo = movieItem.logo;
                movie.moviename = movieItem.moviename;
                movie.generalMark = movieItem.generalmark;
                movie.releasedate = movieItem.releasedate;
                // isNotPlay is worked out from the release date when the list is built, so cached
                // items keep that first result.
                movie.isNotPlay = MovieHelper.isNotPlay(movieItem.releasedate);
                movie.englishname = movieItem.englishname;
                movie.highlight = movieItem.highlight;
                arrayList.add(movie);
            }
            return arrayList;
        }
    }

    private String getActorInfo() {
        if (data == null || data.star == null) {
            return "";
        }
        return data.star.total;
    }

    /**
     * Same null rule as the other sections. role is not copied into Actor.
     */
    private List<Actor> getActorList() {
        List<Actor> arrayList;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "162eb799189e6e3573baf3b5e86f829b", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "162eb799189e6e3573baf3b5e86f829b", new Class[0], List.class);
        } else if (data == null || data.star == null || data.star.data == null || data.star.data.size() <= 0) {
            return null;
        } else {
            arrayList = new ArrayList();
            for (ActorItem actorItem : data.star.data) {
                Actor actor = new Actor();
                actor.commentnum = actorItem.commentnum + "";
                actor.headLogo = actorItem.headPicUrl;
                actor.name = actorItem.chinesename;
                actor.englishName = actorItem.engname;
                actor.id = actorItem.starid + "";
                arrayList.add(actor);
            }
            return arrayList;
        }
    }

    private String getActInfo() {
        if (data == null || data.activity == null) {
            return "";
        }
        return data.activity.total;
    }

    /**
     * Same null rule as the other sections. Each activity is added even when its dates fail to
     * format.
     */
    private List<CommendAct> getActList() {
        List<CommendAct> arrayList;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "673a504a0017ad69f1b8e4dc8adedb04", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "673a504a0017ad69f1b8e4dc8adedb04", new Class[0], List.class);
        } else if (data == null || data.activity == null || data.activity.data == null || data.activity.data.size() <= 0) {
            return null;
        } else {
            arrayList = new ArrayList();
            for (ActivityItem activityItem : data.activity.data) {
                CommendAct commendAct = new CommendAct();
                commendAct.endtime = activityItem.endtime;
                commendAct.commentNum = activityItem.commentnum + "";
                commendAct.title = activityItem.title;
                commendAct.starttime = activityItem.starttime;
                commendAct.startdate = activityItem.startdate;
                commendAct.activityid = activityItem.activityid + "";
                commendAct.enddate = activityItem.enddate;
                try {
                    String startDate = commendAct.startdate;
                    String endDate = commendAct.enddate;
                    // Both formatters are local to each item, so no instance is shared between
                    // calls. E gives the weekday in the default locale.
                    SimpleDateFormat displayFormat = new SimpleDateFormat("MM月dd日 E");
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    // Dates must be yyyy-MM-dd. A parse failure here also skips the end-date text,
                    // and both display fields stay unset.
                    commendAct.strStartDate = displayFormat.format(dateFormat.parse(startDate));
                    // The end date is described relative to today, with today formatted the same
                    // way as the input.
                    commendAct.strEndDate = DateUtil.getDateDesc(dateFormat.format(new Date()), endDate);
                } catch (Exception e) {
                }
                arrayList.add(commendAct);
            }
            return arrayList;
        }
    }

    /**
     * A flat list in the order activity, movie, star, cinema. Each non-empty section is a MoreDes
     * header followed by its entries, and empty sections are left out. For example, 2 activities
     * and 3 movies give 7 items. The same cached list is returned on every call.
     */
    public List<Object> getItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8688ac3f5fca3812951eafda18f02b08", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8688ac3f5fca3812951eafda18f02b08", new Class[0], List.class);
        } else if (this.items == null) {
            this.items = new ArrayList();
            List actList = getActList();
            if (actList != null) {
                this.items.add(new MoreDes(getActInfo(), "activity"));
                this.items.addAll(actList);
            }
            actList = getMovieList();
            if (actList != null) {
                this.items.add(new MoreDes(getMovieInfo(), "movie"));
                this.items.addAll(actList);
            }
            actList = getActorList();
            if (actList != null) {
                this.items.add(new MoreDes(getActorInfo(), "star"));
                this.items.addAll(actList);
            }
            List<Cinema> cinemaList = getCinemaList();
            if (cinemaList != null) {
                this.items.add(new MoreDes(getCinemaInfo(), "cinema"));
                this.items.addAll(cinemaList);
            }
            return this.items;
        } else {
            return this.items;
        }
    }

    /**
     * Entries of one section only, with no header. Tags match those in the MoreDes headers. An
     * unknown or null tag gives an empty list. The list is rebuilt on every call.
     */
    public List<Object> getDatas(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "463b5c14dee640afe259d1e08ba37a49", 4611686018427387904L, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "463b5c14dee640afe259d1e08ba37a49", new Class[]{String.class}, List.class);
        }
        List<Object> arrayList = new ArrayList();
        if ("movie".equals(type)) {
            List movieList = getMovieList();
            if (movieList != null) {
                arrayList.addAll(movieList);
            }
        } else if ("star".equals(type)) {
            List<Actor> actorList = getActorList();
            if (actorList != null) {
                arrayList.addAll(actorList);
            }
        } else if ("activity".equals(type)) {
            List actList = getActList();
            if (actList != null) {
                arrayList.addAll(actList);
            }
        } else if ("cinema".equals(type)) {
            List<Cinema> cinemaList = getCinemaList();
            if (cinemaList != null) {
                arrayList.addAll(cinemaList);
            }
        }
        return arrayList;
    }

    /**
     * Constructors are private and unused here, so instances come only from parsing. A showRelated
     * of "1" enables the related view.
     */
    public class RelatedInfo extends Feed {
        public ActivityInfo activity;
        public CinemaInfo cinema;
        public MovieInfo movie;
        public String showRelated;
        public ActorInfo star;

        private RelatedInfo() {
        }
    }

    /**
     * Each section pairs a total string, used as header text, with its entry list.
     */
    public class ActivityInfo extends Feed {
        public List<ActivityItem> data;
        public String total;

        private ActivityInfo() {
        }
    }

    public class ActivityItem extends Feed {
        public int activityid;
        public int commentnum;
        public String enddate;
        public String endtime;
        public String logo;
        public String startdate;
        public String starttime;
        public String title;

        private ActivityItem() {
        }
    }

    public class ActorInfo extends Feed {
        public List<ActorItem> data;
        public String total;

        private ActorInfo() {
        }
    }

    public class ActorItem extends Feed {
        public String chinesename;
        public int commentnum;
        public String engname;
        public String headPicUrl;
        public List<String> role;
        public int starid;

        private ActorItem() {
        }
    }

    public class MovieInfo extends Feed {
        public List<MovieItem> data;
        public String total;

        private MovieInfo() {
        }
    }

    public class MovieItem extends Feed {
        public String englishname;
        public String generalmark;
        public String highlight;
        public String logo;
        public int movieid;
        public String moviename;
        public String releasedate;

        private MovieItem() {
        }
    }

    public class CinemaInfo extends Feed {
        public List<CinemaItem> data;
        public String total;

        private CinemaInfo() {
        }
    }

    public class CinemaItem extends Feed {
        public String address;
        public int cinemaid;
        public String cinemaname;
        public String englishname;
        public String generalmark;
        public String logo;

        private CinemaItem() {
        }
    }

    /**
     * Header row in getItems. des is the section total and tag is the key accepted by getDatas.
     */
    public class MoreDes extends Feed {
        public String des;
        public String tag;

        public MoreDes(String des, String tag) {
            this.des = des;
            this.tag = tag;
        }
    }
}
