package com.calrevex.model.json;

import com.calrevex.model.Advert;
import com.google.gson.internal.LinkedTreeMap;
import com.zalnovan.net.YPResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 从影院接口拿到的banner中的bannerList
 */
public class CinemaBannerFeed extends YPResponse {

    /**
     * Raw map keyed by movie id. parseMovieList reads each value as a list of string maps.
     */
    public LinkedHashMap data;

    public ArrayList<CinemaBanner> movielist;
    public ArrayList<Advert> adverList;

    public CinemaBannerFeed() {
        movielist  = new ArrayList<>();
        adverList = new ArrayList<>();
    }
    /**
     * Appends the banners found under movieid, then adds adverts for them. A second call appends
     * again, so entries repeat.
     */
    public void parseMovieList(String movieid){
        // A feed without data adds nothing and builds no adverts.
        if(data == null) return;
        // The value under movieid is a list; a movie with no entry adds nothing and builds no adverts.
        ArrayList<LinkedTreeMap<String, String>> datalist = (ArrayList<LinkedTreeMap<String, String>>) data.get(movieid);
        if(datalist == null) return;
        for(int i=0; i<datalist.size(); i++){
            CinemaBanner cinemaBanner = new CinemaBanner();
            // A key missing from the map gives null here, replacing the "" default.
            cinemaBanner.summary = datalist.get(i).get("summary");
            cinemaBanner.link = datalist.get(i).get("link");
            cinemaBanner.adverType = datalist.get(i).get("adverType");
            cinemaBanner.title = datalist.get(i).get("title");
            cinemaBanner.advlogo = datalist.get(i).get("advlogo");
            movielist.add(cinemaBanner);
        }


        // Runs after the loop so that adverList gets one Advert per banner, in the same order.
        parseAdverList();
    }

    /**
     * Walks all of movielist, so on a repeat call adverts from earlier calls are added again.
     */
    private void parseAdverList() {
        if(movielist == null) return;
        for (CinemaBanner cinemaBanner : movielist) {
            Advert adver = new Advert();
            adver.adType = cinemaBanner.adverType;
            adver.title = cinemaBanner.title;
            adver.link = cinemaBanner.link;
            adver.advLogo = cinemaBanner.advlogo;
            adver.summary = cinemaBanner.summary;
            adverList.add(adver);
        }
    }

}
