package com.calrevex.model;

import androidx.annotation.Keep;

import com.calrevex.model.drama.SreachDramaListFeed;
import com.calrevex.model.drama.TheatreListFeed;
import com.calrevex.util.ToastLocationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every sub-feed starts non-null, so the getters can be chained until a setter replaces one.
 */
@Keep
public class SearchFeed extends Feed implements Serializable {
    public MovieFeed movieFeed=new MovieFeed();
    public ActorFeed actorFeed=new ActorFeed();
    public CinemaFeed cinemaFeed=new CinemaFeed();

    public SreachDramaListFeed dramaFeed=new SreachDramaListFeed();

    public TheatreListFeed mTheatreFeed = new TheatreListFeed();

    /**
     * Category codes in the order they were added; duplicates are kept.
     */
    public List<Integer> mTypes = new ArrayList<>();

    public void addType(Integer type){
        mTypes.add(type);
    }
    public ActorFeed getActorFeed() {
        return actorFeed;
    }
    public CinemaFeed getCinemaFeed() {
        return cinemaFeed;
    }
    /**
     * Sums the item counts of all five categories; every sub-feed must be non-null here or this
     * throws.
     */
    public int getCount(){
        return getCinemaFeed().getCinemaCount()
                +getActorFeed().getList().size()
                +getMovieFeed().getMovieCount()
                +getDramaFeed().getDramaList().size()
                +getTheatreFeed().getListTheatre().size();
    }

    public SreachDramaListFeed getDramaFeed() {
        return dramaFeed;
    }

    /**
     * Codes are 1 actor, 3 movie, 5 cinema, 6 drama, 7 theatre, and any other code returns null.
     * The raw cast only retypes the list; it is not copied.
     */
    public List<Object> getFeedWithType(int type) {
        switch (type) {
            case 3:
                return (List<Object>) (List) movieFeed.getMovieList();
            case 1:
                return (List<Object>) (List) actorFeed.getList();
            case 5:
                // Only cinemas turn an empty list into null; the other cases return the sub-feed's
                // list as it is.
                if(cinemaFeed != null && !ToastLocationUtils.isCollectionEmpty(cinemaFeed.getCinemaList())){
                    return (List<Object>) (List) cinemaFeed.getCinemaList();
                }else{
                    return null;
                }
            case 6:
                return (List<Object>) (List) dramaFeed.getDramaList();
            case 7:
                return (List<Object>) (List) mTheatreFeed.getListTheatre();
        }
        return null;
    }

    public String getInfo(int type){
        switch (type) {
            case 3:
                return movieFeed.getInfol();
            case 1:
                return actorFeed.getInfol();
            case 5:
                return cinemaFeed.getInfol();

            // Drama has no info text: this returns an empty string and setInfo ignores it.
            case 6:
                return "";
            case 7:
                return mTheatreFeed.getInfo();
        }
        return "";
    }
    public MovieFeed getMovieFeed() {
        return movieFeed;
    }

    public TheatreListFeed getTheatreFeed() {
        return mTheatreFeed;
    }

    /**
     * Unknown codes give 0.
     */
    public int getTotal(int type){
        switch (type) {
            case 3:
                return movieFeed.getTotal();
            case 1:
                return actorFeed.getTotal();
            case 5:
                return cinemaFeed.getTotal();
            case 6:
                return dramaFeed.getTotal();
            case 7:
                return mTheatreFeed.getTotal();
        }
        return 0;
    }

    public List<Integer> getmTypes() {
        return mTypes;
    }

    public void setActorFeed(ActorFeed actorFeed) {
        this.actorFeed = actorFeed;
    }

    public void setCinemaFeed(CinemaFeed cinemaFeed) {
        this.cinemaFeed = cinemaFeed;
    }

    public void setDramaFeed(SreachDramaListFeed dramaFeed) {
        this.dramaFeed = dramaFeed;
    }

    public void setInfo(int type,String info){
        switch (type) {
            case 3:
                movieFeed.setInfo(info);
                break;
            case 1:
                actorFeed.setInfo(info);
                break;
            case 5:
                cinemaFeed.setInfo(info);
                break;

            // Ignored for dramas, matching getInfo returning an empty string.
            case 6:
                break;
            case 7:
                mTheatreFeed.setInfo(info);
                break;
        }
    }
    public void setMovieFeed(MovieFeed movieFeed) {
        this.movieFeed = movieFeed;
    }
    public void setTotal(int type,int total){
        switch (type) {
            case 3:
                movieFeed.setTotal(total);
                break;
            case 1:
                actorFeed.setTotal(total);
                break;
            case 5:
                cinemaFeed.setTotal(total);
                break;
            case 6:
                dramaFeed.setTotal(total);
                break;
            case 7:
                mTheatreFeed.setTotal(total);
                break;
        }
    }

    public void setmTheatreFeed(TheatreListFeed mTheatreFeed) {
        this.mTheatreFeed = mTheatreFeed;
    }

    public FindedUserFeed findedUserFeed = new FindedUserFeed();
    public SearchCommendActFeed searchCommendActFeed = new SearchCommendActFeed();

    public FindedUserFeed getFindedUserFeed() {
        return findedUserFeed;
    }

    public SearchCommendActFeed getSearchCommendActFeed() {
        return searchCommendActFeed;
    }
}
