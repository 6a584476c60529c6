package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * Search result row. The no-arg constructor sets every string field to "" so readers need no null
 * checks, but movie stays null until initMovie runs.
 */
public class SearchedMovie implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String moviename;
    public String englishname;
    public String generalmark;
    public String movieid;
    public String icon;
    public String logo;
    public String director;
    public String actors;
    public Movie movie;
    public String highlight;

    public SearchedMovie() {
        super();
        // When PatchProxy reports a redirect, the dispatched call runs instead of this body and
        // none of the defaults below are set.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6e89b9deaee66df376caf7ed6775c8b",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "d6e89b9deaee66df376caf7ed6775c8b", new Class[0], void.class);
        } else {
            moviename = "";
            englishname = "";
            highlight = "";
            generalmark = "";
            movieid = "";
            icon = "";
            logo = "";
            director = "";
            actors = "";
        }
    }

    public void initMovie() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e058ca3435db999663bc300dba557b0c",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "e058ca3435db999663bc300dba557b0c", new Class[0], void.class);
        } else {
            // Builds a fresh Movie on every call and copies only name, icon, highlight, director
            // and actors. englishname, generalmark, movieid and logo are not carried over.
            movie = new Movie();
            movie.moviename = moviename;
            movie.icon = icon;
            movie.highlight = highlight;
            movie.director = director;
            movie.actors = actors;
        }
    }
}
